/*
 * Fills the poster properties and device size fields of a CanvasMainBehaviour. injectMembers takes
 * one value from each of the two providers on every call. The static methods each set a single
 * field from a value the caller supplies. The behaviour's constructor requests this injection, so
 * both fields are set before any layout callback reads the aspect ratio.
 */
package is.zigzag.posteroid.editor.ui.layout;

import dagger.MembersInjector;

import android.graphics.Point;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.inject.Provider;

public final class CanvasMainBehaviour_MembersInjector implements MembersInjector<CanvasMainBehaviour> {
  private final Provider<PosterProperties> mPosterPropertiesProvider;

  private final Provider<Point> mDeviceSizeProvider;

  /**
   * Only keeps the providers; nothing is requested from them here.
   */
  public CanvasMainBehaviour_MembersInjector(
      Provider<PosterProperties> mPosterPropertiesProvider, Provider<Point> mDeviceSizeProvider) {
    this.mPosterPropertiesProvider = mPosterPropertiesProvider;
    this.mDeviceSizeProvider = mDeviceSizeProvider;
  }

  public static MembersInjector<CanvasMainBehaviour> create(
      Provider<PosterProperties> mPosterPropertiesProvider, Provider<Point> mDeviceSizeProvider) {
    return new CanvasMainBehaviour_MembersInjector(mPosterPropertiesProvider, mDeviceSizeProvider);
  }

  @Override
  public void injectMembers(CanvasMainBehaviour instance) {
    // Poster properties come first, but neither field depends on the other, so the order carries
    // no meaning.
    instance.mPosterProperties = mPosterPropertiesProvider.get();
    instance.mDeviceSize = mDeviceSizeProvider.get();
  }

  public static void injectMPosterProperties(
      CanvasMainBehaviour instance, PosterProperties mPosterProperties) {
    instance.mPosterProperties = mPosterProperties;
  }

  public static void injectMDeviceSize(
      CanvasMainBehaviour instance, Point mDeviceSize) {
    instance.mDeviceSize = mDeviceSize;
  }
}
