/*
 * Dagger members injector that fills six package-visible fields of GalleryActivity from providers.
 * injectMembers calls get on each provider once, in a fixed order, and writes each result straight
 * into its field; the static methods can also set any single field. The Point it supplies is the
 * display size that onCreate reads for the adapter width, so injection must run before that read.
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

public final class GalleryActivity_MembersInjector implements MembersInjector<GalleryActivity> {
  /**
   * One provider per injected field, each fixed at construction.
   */
  private final Provider<PosterProperties> mPosterPropertiesProvider;
  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;
  private final Provider<AppExecutors> mAppExecutorsProvider;
  private final Provider<AppDatabase> appDatabaseProvider;
  private final Provider<Point> mDisplaySizeProvider;
  private final Provider<List<FontMetaData>> fontMetaDataListProvider;

  public GalleryActivity_MembersInjector(
      Provider<PosterProperties> mPosterPropertiesProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<AppExecutors> mAppExecutorsProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<Point> mDisplaySizeProvider,
      Provider<List<FontMetaData>> fontMetaDataListProvider) {
    this.mPosterPropertiesProvider = mPosterPropertiesProvider;
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
    this.mAppExecutorsProvider = mAppExecutorsProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.mDisplaySizeProvider = mDisplaySizeProvider;
    this.fontMetaDataListProvider = fontMetaDataListProvider;
  }

  /**
   * Factory that does the same as the constructor but returns the MembersInjector interface type.
   */
  public static MembersInjector<GalleryActivity> create(
      Provider<PosterProperties> mPosterPropertiesProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<AppExecutors> mAppExecutorsProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<Point> mDisplaySizeProvider,
      Provider<List<FontMetaData>> fontMetaDataListProvider) {
    return new GalleryActivity_MembersInjector(mPosterPropertiesProvider, mFirebaseAnalyticsProvider, mAppExecutorsProvider, appDatabaseProvider, mDisplaySizeProvider, fontMetaDataListProvider);
  }

  @Override
  public final void injectMembers(GalleryActivity instance) {
    // Each get call is made at injection time, so whether this activity gets a shared or a fresh
    // instance depends on the provider.
    injectMPosterProperties(instance, mPosterPropertiesProvider.get());
    injectMFirebaseAnalytics(instance, mFirebaseAnalyticsProvider.get());
    injectMAppExecutors(instance, mAppExecutorsProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectMDisplaySize(instance, mDisplaySizeProvider.get());
    injectFontMetaDataList(instance, fontMetaDataListProvider.get());
  }

  /**
   * These static setters assign the fields directly, which works because the fields are
   * package-private and this class is in the same package.
   */
  public static void injectMPosterProperties(GalleryActivity instance, PosterProperties mPosterProperties) {
    instance.mPosterProperties = mPosterProperties;
  }

  public static void injectMFirebaseAnalytics(GalleryActivity instance, FirebaseAnalytics mFirebaseAnalytics) {
    instance.mFirebaseAnalytics = mFirebaseAnalytics;
  }

  public static void injectMAppExecutors(GalleryActivity instance, AppExecutors mAppExecutors) {
    instance.mAppExecutors = mAppExecutors;
  }

  public static void injectAppDatabase(GalleryActivity instance, AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  /**
   * Stores the display size Point as given; GalleryActivity reads its x as the adapter width.
   */
  public static void injectMDisplaySize(GalleryActivity instance, Point displaySize) {
    instance.mDisplaySize = displaySize;
  }

  public static void injectFontMetaDataList(GalleryActivity instance,
      List<FontMetaData> fontMetaDataList) {
    instance.fontMetaDataList = fontMetaDataList;
  }
}
