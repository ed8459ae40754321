package is.zigzag.posteroid.editor.ui.adapter;

import a.b_2;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.a.a_2;

/**
 * Sets the adapter's posterProperties field from the provider on each injection.
 */
public final class FontAdapter_MembersInjector implements b_2<FontAdapter> {
  private final a_2<PosterProperties> posterPropertiesProvider;

  public FontAdapter_MembersInjector(a_2<PosterProperties> posterPropertiesProvider) {
    this.posterPropertiesProvider = posterPropertiesProvider;
  }

  public static b_2<FontAdapter> create(a_2<PosterProperties> posterPropertiesProvider) {
    return new FontAdapter_MembersInjector(posterPropertiesProvider);
  }

  @Override
  public void injectMembers(FontAdapter instance) {
    // Each injection asks the provider again, so the instance gets whatever it supplies at that
    // moment.
    injectPosterProperties(instance, posterPropertiesProvider.get());
  }

  public static void injectPosterProperties(
      FontAdapter instance, PosterProperties posterProperties) {
    instance.posterProperties = posterProperties;
  }
}
