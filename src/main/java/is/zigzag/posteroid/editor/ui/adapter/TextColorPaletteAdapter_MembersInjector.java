package is.zigzag.posteroid.editor.ui.adapter;

import a.b_2;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.a.a_2;

/**
 * Sets the adapter's posterProperties field from the provider on each injection.
 */
public final class TextColorPaletteAdapter_MembersInjector
    implements b_2<TextColorPaletteAdapter> {
  private final a_2<PosterProperties> posterPropertiesProvider;

  public TextColorPaletteAdapter_MembersInjector(
      a_2<PosterProperties> posterPropertiesProvider) {
    this.posterPropertiesProvider = posterPropertiesProvider;
  }

  public static b_2<TextColorPaletteAdapter> create(
      a_2<PosterProperties> posterPropertiesProvider) {
    return new TextColorPaletteAdapter_MembersInjector(posterPropertiesProvider);
  }

  @Override
  public void injectMembers(TextColorPaletteAdapter instance) {
    // The provider is read each time members are injected, so the value reflects the provider's
    // current state.
    injectPosterProperties(instance, posterPropertiesProvider.get());
  }

  public static void injectPosterProperties(
      TextColorPaletteAdapter instance, PosterProperties posterProperties) {
    instance.posterProperties = posterProperties;
  }
}
