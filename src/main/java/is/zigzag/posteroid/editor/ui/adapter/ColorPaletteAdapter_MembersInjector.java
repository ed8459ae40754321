package is.zigzag.posteroid.editor.ui.adapter;

import a.b_2;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.a.a_2;

/**
 * Sets the injected PosterProperties on a ColorPaletteAdapter by direct field assignment.
 */
public final class ColorPaletteAdapter_MembersInjector
    implements b_2<ColorPaletteAdapter> {
  private final a_2<PosterProperties> posterPropertiesProvider;

  public ColorPaletteAdapter_MembersInjector(
      a_2<PosterProperties> posterPropertiesProvider) {
    this.posterPropertiesProvider = posterPropertiesProvider;
  }

  public static b_2<ColorPaletteAdapter> create(
      a_2<PosterProperties> posterPropertiesProvider) {
    return new ColorPaletteAdapter_MembersInjector(posterPropertiesProvider);
  }

  @Override
  public final void injectMembers(ColorPaletteAdapter instance) {
    // Calls the provider once for each injected adapter.
    injectPosterProperties(instance, posterPropertiesProvider.get());
  }

  public static void injectPosterProperties(ColorPaletteAdapter instance, PosterProperties posterProperties) {
    instance.posterProperties = posterProperties;
  }
}
