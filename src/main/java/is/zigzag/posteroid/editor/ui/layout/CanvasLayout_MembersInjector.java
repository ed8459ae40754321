/*
 * Fills the five injectable fields of a CanvasLayout: device size, poster properties, Firebase
 * analytics, filter manager and app executors. injectMembers takes one value from each provider
 * and assigns it directly to the matching package-visible field. Each static inject method instead
 * sets a single field from a value the caller already holds. Nothing is cached here, so whether
 * two injected layouts share an instance depends only on how each provider is scoped.
 */
package is.zigzag.posteroid.editor.ui.layout;

import dagger.MembersInjector;

import android.graphics.Point;

import com.google.firebase.analytics.FirebaseAnalytics;

import is.zigzag.posteroid.editor.filter.FilterManager;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;

import javax.inject.Provider;

public final class CanvasLayout_MembersInjector implements MembersInjector<CanvasLayout> {
  private final Provider<Point> deviceSizeProvider;

  private final Provider<PosterProperties> posterPropertiesProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<FilterManager> filterManagerProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Only stores the providers. No value is requested until injectMembers runs, so building the
   * injector has no side effects on the dependency graph.
   */
  public CanvasLayout_MembersInjector(
      Provider<Point> deviceSizeProvider,
      Provider<PosterProperties> posterPropertiesProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<FilterManager> filterManagerProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.deviceSizeProvider = deviceSizeProvider;
    this.posterPropertiesProvider = posterPropertiesProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.filterManagerProvider = filterManagerProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Static factory that does the same thing as the constructor. Callers can use it without
   * referring to the concrete class.
   */
  public static MembersInjector<CanvasLayout> create(
      Provider<Point> deviceSizeProvider,
      Provider<PosterProperties> posterPropertiesProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<FilterManager> filterManagerProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new CanvasLayout_MembersInjector(
        deviceSizeProvider,
        posterPropertiesProvider,
        firebaseAnalyticsProvider,
        filterManagerProvider,
        appExecutorsProvider);
  }

  @Override
  public void injectMembers(CanvasLayout instance) {
    instance.deviceSize = deviceSizeProvider.get();
    instance.posterProperties = posterPropertiesProvider.get();
    instance.firebaseAnalytics = firebaseAnalyticsProvider.get();
    instance.filterManager = filterManagerProvider.get();
    instance.appExecutors = appExecutorsProvider.get();
  }

  /**
   * Writes one field directly and skips the stored providers. This lets a caller that already has
   * the value set that single dependency by hand.
   */
  public static void injectDeviceSize(CanvasLayout instance, Point deviceSize) {
    instance.deviceSize = deviceSize;
  }

  public static void injectPosterProperties(
      CanvasLayout instance, PosterProperties posterProperties) {
    instance.posterProperties = posterProperties;
  }

  public static void injectFirebaseAnalytics(
      CanvasLayout instance, FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }

  public static void injectFilterManager(
      CanvasLayout instance, FilterManager filterManager) {
    instance.filterManager = filterManager;
  }

  public static void injectAppExecutors(
      CanvasLayout instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
