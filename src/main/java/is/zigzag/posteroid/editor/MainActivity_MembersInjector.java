/*
 * Sets the dependency fields of an already constructed MainActivity, acting as a Dagger
 * MembersInjector. The constructor or create stores seven providers without calling them.
 * injectMembers then pulls one value from each provider and hands it to a matching static inject
 * method, which writes straight into the activity's field. The filter manager is the exception:
 * its provider is wrapped in a DoubleCheck lazy, so no FilterManager is built until the activity
 * first calls get() on it. Because the static setters assign fields directly, those MainActivity
 * fields must be non-private and reachable from this package.
 */
package is.zigzag.posteroid.editor;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import android.graphics.Point;

import com.google.firebase.analytics.FirebaseAnalytics;

import is.zigzag.posteroid.db.AppDatabase;
import is.zigzag.posteroid.editor.filter.FilterManager;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Point> mDeviceSizeProvider;

  /**
   * Its Integer value is unboxed to int when passed to injectMDefaultAnimationDuration, so a
   * provider that yields null throws NullPointerException during injection.
   */
  private final Provider<Integer> mDefaultAnimationDurationProvider;

  private final Provider<FilterManager> mFilterManagerProvider;

  private final Provider<PosterProperties> mPosterPropertiesProvider;

  private final Provider<AppExecutors> mAppExecutorsProvider;

  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public MainActivity_MembersInjector(
      Provider<Point> mDeviceSizeProvider,
      Provider<Integer> mDefaultAnimationDurationProvider,
      Provider<FilterManager> mFilterManagerProvider,
      Provider<PosterProperties> mPosterPropertiesProvider,
      Provider<AppExecutors> mAppExecutorsProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.mDeviceSizeProvider = mDeviceSizeProvider;
    this.mDefaultAnimationDurationProvider = mDefaultAnimationDurationProvider;
    this.mFilterManagerProvider = mFilterManagerProvider;
    this.mPosterPropertiesProvider = mPosterPropertiesProvider;
    this.mAppExecutorsProvider = mAppExecutorsProvider;
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  /**
   * Only stores the providers; nothing is resolved until injectMembers is called with an activity.
   */
  public static MembersInjector<MainActivity> create(
      Provider<Point> mDeviceSizeProvider,
      Provider<Integer> mDefaultAnimationDurationProvider,
      Provider<FilterManager> mFilterManagerProvider,
      Provider<PosterProperties> mPosterPropertiesProvider,
      Provider<AppExecutors> mAppExecutorsProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    return new MainActivity_MembersInjector(
        mDeviceSizeProvider,
        mDefaultAnimationDurationProvider,
        mFilterManagerProvider,
        mPosterPropertiesProvider,
        mAppExecutorsProvider,
        mFirebaseAnalyticsProvider,
        appDatabaseProvider);
  }

  /**
   * Resolves the providers in the listed order on every call, so injecting a second activity
   * fetches the values again rather than reusing the first activity's. Whether those values are
   * new or shared objects is up to each provider.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectMDeviceSize(instance, mDeviceSizeProvider.get());
    injectMDefaultAnimationDuration(instance, mDefaultAnimationDurationProvider.get());
    // Each call makes a fresh DoubleCheck wrapper, so each activity gets its own Lazy: the first
    // get() on it creates the FilterManager through the provider, and later get() calls return
    // that same instance.
    injectMFilterManager(instance, DoubleCheck.lazy(mFilterManagerProvider));
    injectMPosterProperties(instance, mPosterPropertiesProvider.get());
    injectMAppExecutors(instance, mAppExecutorsProvider.get());
    injectMFirebaseAnalytics(instance, mFirebaseAnalyticsProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
  }

  /**
   * Static setters like this one need no injector instance, so component code can set single
   * fields; each one simply overwrites the field, null included.
   */
  public static void injectMDeviceSize(MainActivity instance, Point mDeviceSize) {
    instance.mDeviceSize = mDeviceSize;
  }

  public static void injectMDefaultAnimationDuration(
      MainActivity instance, int mDefaultAnimationDuration) {
    instance.mDefaultAnimationDuration = mDefaultAnimationDuration;
  }

  public static void injectMFilterManager(MainActivity instance, Lazy<FilterManager> mFilterManager) {
    instance.mFilterManager = mFilterManager;
  }

  public static void injectMPosterProperties(
      MainActivity instance, PosterProperties mPosterProperties) {
    instance.mPosterProperties = mPosterProperties;
  }

  public static void injectMAppExecutors(MainActivity instance, AppExecutors mAppExecutors) {
    instance.mAppExecutors = mAppExecutors;
  }

  public static void injectMFirebaseAnalytics(
      MainActivity instance, FirebaseAnalytics mFirebaseAnalytics) {
    instance.mFirebaseAnalytics = mFirebaseAnalytics;
  }

  public static void injectAppDatabase(MainActivity instance, AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }
}
