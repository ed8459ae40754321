package is.zigzag.posteroid.editor.ui.fragment;

import a.b_2;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.a.a_2;

/**
 * Sets FilterFragment's only injected field from its provider.
 */
public final class FilterFragment_MembersInjector implements b_2<FilterFragment> {
  private final a_2<PosterProperties> mPosterPropertiesProvider;

  public FilterFragment_MembersInjector(a_2<PosterProperties> mPosterPropertiesProvider) {
    this.mPosterPropertiesProvider = mPosterPropertiesProvider;
  }

  public static b_2<FilterFragment> create(a_2<PosterProperties> mPosterPropertiesProvider) {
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
