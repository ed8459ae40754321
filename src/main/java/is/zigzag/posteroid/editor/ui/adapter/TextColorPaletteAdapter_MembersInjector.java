/*
 * Writes a PosterProperties into TextColorPaletteAdapter's package-private field, which must stay
 * non-private for this assignment to compile. The Provider handed to create or to the constructor
 * is kept and queried afresh on each injectMembers call, while the static injectPosterProperties
 * assigns a value the caller already has.
 */
package is.zigzag.posteroid.editor.ui.adapter;

import dagger.MembersInjector;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.inject.Provider;

public final class TextColorPaletteAdapter_MembersInjector
    implements MembersInjector<TextColorPaletteAdapter> {
  private final Provider<PosterProperties> posterPropertiesProvider;

  public TextColorPaletteAdapter_MembersInjector(
      Provider<PosterProperties> posterPropertiesProvider) {
    this.posterPropertiesProvider = posterPropertiesProvider;
  }

  public static MembersInjector<TextColorPaletteAdapter> create(
      Provider<PosterProperties> posterPropertiesProvider) {
    return new TextColorPaletteAdapter_MembersInjector(posterPropertiesProvider);
  }

  @Override
  public void injectMembers(TextColorPaletteAdapter instance) {
    injectPosterProperties(instance, posterPropertiesProvider.get());
  }

  public static void injectPosterProperties(
      TextColorPaletteAdapter instance, PosterProperties posterProperties) {
    instance.posterProperties = posterProperties;
  }
}
