/*
 * Sets FontAdapter's package-private posterProperties field, either from a Provider when
 * injectMembers is called or directly through the static injectPosterProperties. create and the
 * constructor only store the provider, and a PosterProperties is fetched from it on every
 * injectMembers call, so what each adapter receives depends on that provider's scope.
 */
package is.zigzag.posteroid.editor.ui.adapter;

import dagger.MembersInjector;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.inject.Provider;

public final class FontAdapter_MembersInjector implements MembersInjector<FontAdapter> {
  private final Provider<PosterProperties> posterPropertiesProvider;

  public FontAdapter_MembersInjector(Provider<PosterProperties> posterPropertiesProvider) {
    this.posterPropertiesProvider = posterPropertiesProvider;
  }

  public static MembersInjector<FontAdapter> create(Provider<PosterProperties> posterPropertiesProvider) {
    return new FontAdapter_MembersInjector(posterPropertiesProvider);
  }

  @Override
  public void injectMembers(FontAdapter instance) {
    injectPosterProperties(instance, posterPropertiesProvider.get());
  }

  public static void injectPosterProperties(
      FontAdapter instance, PosterProperties posterProperties) {
    instance.posterProperties = posterProperties;
  }
}
