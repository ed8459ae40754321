package is.zigzag.posteroid.editor.ui.adapter;

import a.b_2;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.a.a_2;

/**
 * Sets the adapter's posterProperties field from the provider on each injection.
 */
public final class PhotoPaletteAdapter_MembersInjector implements b_2<PhotoPaletteAdapter> {
  private final a_2<PosterProperties> posterPropertiesProvider;

  public PhotoPaletteAdapter_MembersInjector(a_2<PosterProperties> posterPropertiesProvider) {
    this.posterPropertiesProvider = posterPropertiesProvider;
  }

  public static b_2<PhotoPaletteAdapter> create(a_2<PosterProperties> posterPropertiesProvider) {
    return new PhotoPaletteAdapter_MembersInjector(posterPropertiesProvider);
  }

  @Override
  public void injectMembers(PhotoPaletteAdapter instance) {
    // Each call fetches a new value from the provider instead of reusing an earlier one.
    injectPosterProperties(instance, posterPropertiesProvider.get());
  }

  public static void injectPosterProperties(
      PhotoPaletteAdapter instance, PosterProperties posterProperties) {
    instance.posterProperties = posterProperties;
  }
}
