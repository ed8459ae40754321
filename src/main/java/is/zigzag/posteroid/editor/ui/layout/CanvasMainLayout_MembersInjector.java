/*
 * Fills four fields of a CanvasMainLayout: poster properties, filter manager, default animation
 * duration and device size. injectMembers takes one value from each provider per call. Each static
 * method sets a single field from a value the caller already holds. The layout's constructor
 * requests this injection before it reads the poster properties.
 */
package is.zigzag.posteroid.editor.ui.layout;

import dagger.MembersInjector;

import android.graphics.Point;

import is.zigzag.posteroid.editor.filter.FilterManager;
import is.zigzag.posteroid.storage.PosterProperties;

import javax.inject.Provider;

public final class CanvasMainLayout_MembersInjector implements MembersInjector<CanvasMainLayout> {
  private final Provider<PosterProperties> mPosterPropertiesProvider;

  private final Provider<FilterManager> mFilterManagerProvider;

  private final Provider<Integer> mDefaultAnimationDurationProvider;

  private final Provider<Point> mDeviceSizeProvider;

  /**
   * Stores the four providers without requesting any value from them.
   */
  public CanvasMainLayout_MembersInjector(
      Provider<PosterProperties> mPosterPropertiesProvider,
      Provider<FilterManager> mFilterManagerProvider,
      Provider<Integer> mDefaultAnimationDurationProvider,
      Provider<Point> mDeviceSizeProvider) {
    this.mPosterPropertiesProvider = mPosterPropertiesProvider;
    this.mFilterManagerProvider = mFilterManagerProvider;
    this.mDefaultAnimationDurationProvider = mDefaultAnimationDurationProvider;
    this.mDeviceSizeProvider = mDeviceSizeProvider;
  }

  public static MembersInjector<CanvasMainLayout> create(
      Provider<PosterProperties> mPosterPropertiesProvider,
      Provider<FilterManager> mFilterManagerProvider,
      Provider<Integer> mDefaultAnimationDurationProvider,
      Provider<Point> mDeviceSizeProvider) {
    return new CanvasMainLayout_MembersInjector(
        mPosterPropertiesProvider,
        mFilterManagerProvider,
        mDefaultAnimationDurationProvider,
        mDeviceSizeProvider);
  }

  @Override
  public void injectMembers(CanvasMainLayout instance) {
    instance.mPosterProperties = mPosterPropertiesProvider.get();
    instance.mFilterManager = mFilterManagerProvider.get();
    // The provided Integer is unboxed into an int field, so a null from this provider would throw
    // a NullPointerException.
    instance.mDefaultAnimationDuration = mDefaultAnimationDurationProvider.get();
    instance.mDeviceSize = mDeviceSizeProvider.get();
  }

  public static void injectMPosterProperties(
      CanvasMainLayout instance, PosterProperties mPosterProperties) {
    instance.mPosterProperties = mPosterProperties;
  }

  public static void injectMFilterManager(
      CanvasMainLayout instance, FilterManager mFilterManager) {
    instance.mFilterManager = mFilterManager;
  }

  /**
   * Takes a primitive int, so unlike the provider path it cannot receive null.
   */
  public static void injectMDefaultAnimationDuration(
      CanvasMainLayout instance, int mDefaultAnimationDuration) {
    instance.mDefaultAnimationDuration = mDefaultAnimationDuration;
  }

  public static void injectMDeviceSize(
      CanvasMainLayout instance, Point mDeviceSize) {
    instance.mDeviceSize = mDeviceSize;
  }
}
