/*
 * Supplies PhotoPaletteAdapter's package-private posterProperties field, which the adapter hands
 * to every tile's binding. injectMembers asks the stored Provider for a value on each call and
 * writes it through the static injectPosterProperties, which a component can also call directly
 * with an instance it already holds.
 */
package is.zigzag.posteroid.editor.ui.adapter;

import dagger.MembersInjector;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.inject.Provider;

public final class PhotoPaletteAdapter_MembersInjector implements MembersInjector<PhotoPaletteAdapter> {
  private final Provider<PosterProperties> posterPropertiesProvider;

  public PhotoPaletteAdapter_MembersInjector(Provider<PosterProperties> posterPropertiesProvider) {
    this.posterPropertiesProvider = posterPropertiesProvider;
  }

  public static MembersInjector<PhotoPaletteAdapter> create(Provider<PosterProperties> posterPropertiesProvider) {
    return new PhotoPaletteAdapter_MembersInjector(posterPropertiesProvider);
  }

  @Override
  public void injectMembers(PhotoPaletteAdapter instance) {
    injectPosterProperties(instance, posterPropertiesProvider.get());
  }

  public static void injectPosterProperties(
      PhotoPaletteAdapter instance, PosterProperties posterProperties) {
    instance.posterProperties = posterProperties;
  }
}
