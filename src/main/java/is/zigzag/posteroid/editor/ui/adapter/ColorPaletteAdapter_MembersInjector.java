/*
 * Dagger members injector that fills ColorPaletteAdapter's posterProperties field from a provider.
 * injectMembers asks the provider for an instance on each call, and the static helper assigns the
 * field directly, so it can also be used with an object already in hand.
 */
package is.zigzag.posteroid.editor.ui.adapter;

import dagger.MembersInjector;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.inject.Provider;

public final class ColorPaletteAdapter_MembersInjector
    implements MembersInjector<ColorPaletteAdapter> {
  private final Provider<PosterProperties> posterPropertiesProvider;

  public ColorPaletteAdapter_MembersInjector(
      Provider<PosterProperties> posterPropertiesProvider) {
    this.posterPropertiesProvider = posterPropertiesProvider;
  }

  public static MembersInjector<ColorPaletteAdapter> create(
      Provider<PosterProperties> posterPropertiesProvider) {
    return new ColorPaletteAdapter_MembersInjector(posterPropertiesProvider);
  }

  @Override
  public final void injectMembers(ColorPaletteAdapter instance) {
    // The provider is queried on every call; whether it returns the same object depends on how the
    // binding is scoped.
    injectPosterProperties(instance, posterPropertiesProvider.get());
  }

  public static void injectPosterProperties(ColorPaletteAdapter instance, PosterProperties posterProperties) {
    instance.posterProperties = posterProperties;
  }
}
