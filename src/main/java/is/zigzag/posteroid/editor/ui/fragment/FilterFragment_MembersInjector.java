/*
 * Assigns FilterFragment's package-private PosterProperties from a provider held since
 * construction. injectMembers asks the provider once per call, while injectMPosterProperties sets
 * the field directly without a provider.
 */
package is.zigzag.posteroid.editor.ui.fragment;

import dagger.MembersInjector;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.inject.Provider;

public final class FilterFragment_MembersInjector implements MembersInjector<FilterFragment> {
  private final Provider<PosterProperties> mPosterPropertiesProvider;

  public FilterFragment_MembersInjector(Provider<PosterProperties> mPosterPropertiesProvider) {
    this.mPosterPropertiesProvider = mPosterPropertiesProvider;
  }

  public static MembersInjector<FilterFragment> create(Provider<PosterProperties> mPosterPropertiesProvider) {
    return new FilterFragment_MembersInjector(mPosterPropertiesProvider);
  }

  @Override
  public final void injectMembers(FilterFragment instance) {
    injectMPosterProperties(instance, mPosterPropertiesProvider.get());
  }

  public static void injectMPosterProperties(
      FilterFragment instance, PosterProperties mPosterProperties) {
    instance.mPosterProperties = mPosterProperties;
  }
}
