/*
 * Fills the six injected fields of a PosterActionActivity from javax.inject Providers through the
 * Dagger MembersInjector interface. injectMembers calls get on each provider once per call and
 * hands the value to a static helper. Each helper assigns straight to a package-visible field, so
 * those fields must not become private and this class must stay in the same package. Whether two
 * activities receive the same instance depends on the providers' bindings, not on this class.
 */
package is.zigzag.posteroid.gallery;

import dagger.MembersInjector;

import android.graphics.Point;

import com.google.firebase.analytics.FirebaseAnalytics;

import is.zigzag.posteroid.db.AppDatabase;
import is.zigzag.posteroid.storage.FontMetaData;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;

import java.util.List;

import javax.inject.Provider;

/**
 * Keeps one Provider per injected field; the field names match the activity members they feed.
 */
public final class PosterActionActivity_MembersInjector implements MembersInjector<PosterActionActivity> {
  private final Provider<Point> mDeviceSizeProvider;

  private final Provider<PosterProperties> mPosterPropertiesProvider;

  private final Provider<AppExecutors> mAppExecutorsProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<List<FontMetaData>> fontMetaDataListProvider;

  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  /**
   * The parameter order differs from the field order: FirebaseAnalytics comes before the font
   * list. Positional callers must follow this order, or the mismatched Provider types will fail to
   * compile.
   */
  public PosterActionActivity_MembersInjector(
      Provider<Point> mDeviceSizeProvider,
      Provider<PosterProperties> mPosterPropertiesProvider,
      Provider<AppExecutors> mAppExecutorsProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<List<FontMetaData>> fontMetaDataListProvider) {
    this.mDeviceSizeProvider = mDeviceSizeProvider;
    this.mPosterPropertiesProvider = mPosterPropertiesProvider;
    this.mAppExecutorsProvider = mAppExecutorsProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
    this.fontMetaDataListProvider = fontMetaDataListProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it only forwards to it.
   */
  public static MembersInjector<PosterActionActivity> create(
      Provider<Point> mDeviceSizeProvider,
      Provider<PosterProperties> mPosterPropertiesProvider,
      Provider<AppExecutors> mAppExecutorsProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<List<FontMetaData>> fontMetaDataListProvider) {
    return new PosterActionActivity_MembersInjector(
        mDeviceSizeProvider,
        mPosterPropertiesProvider,
        mAppExecutorsProvider,
        appDatabaseProvider,
        mFirebaseAnalyticsProvider,
        fontMetaDataListProvider);
  }

  /**
   * Runs during the inject call at the start of PosterActionActivity.onCreate, before any of these
   * fields are read there. Every call fetches a new value from each provider.
   */
  @Override
  public final void injectMembers(PosterActionActivity instance) {
    injectMDeviceSize(instance, mDeviceSizeProvider.get());
    injectMPosterProperties(instance, mPosterPropertiesProvider.get());
    injectMAppExecutors(instance, mAppExecutorsProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectMFirebaseAnalytics(instance, mFirebaseAnalyticsProvider.get());
    injectFontMetaDataList(instance, fontMetaDataListProvider.get());
  }

  /**
   * Static, so a single field can be set without building an injector.
   */
  public static void injectMDeviceSize(PosterActionActivity instance, Point mDeviceSize) {
    instance.mDeviceSize = mDeviceSize;
  }

  public static void injectMPosterProperties(
      PosterActionActivity instance, PosterProperties mPosterProperties) {
    instance.mPosterProperties = mPosterProperties;
  }

  public static void injectMAppExecutors(
      PosterActionActivity instance, AppExecutors mAppExecutors) {
    instance.mAppExecutors = mAppExecutors;
  }

  public static void injectAppDatabase(PosterActionActivity instance, AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  public static void injectMFirebaseAnalytics(
      PosterActionActivity instance, FirebaseAnalytics mFirebaseAnalytics) {
    instance.mFirebaseAnalytics = mFirebaseAnalytics;
  }

  public static void injectFontMetaDataList(
      PosterActionActivity instance, List<FontMetaData> fontMetaDataList) {
    instance.fontMetaDataList = fontMetaDataList;
  }
}
