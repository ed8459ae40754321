package is.zigzag.posteroid.editor.ui.adapter;

import a.b_2;

import is.zigzag.posteroid.editor.filter.FilterManager;
import is.zigzag.posteroid.storage.PosterProperties;

import javax.a.a_2;

/**
 * Sets the injected FilterManager and then PosterProperties on a FilterPaletteAdapter by direct
 * field assignment.
 */
public final class FilterPaletteAdapter_MembersInjector
    implements b_2<FilterPaletteAdapter> {
  private final a_2<FilterManager> filterManagerProvider;
  private final a_2<PosterProperties> posterPropertiesProvider;

  public FilterPaletteAdapter_MembersInjector(
      a_2<FilterManager> filterManagerProvider,
      a_2<PosterProperties> posterPropertiesProvider) {
    this.filterManagerProvider = filterManagerProvider;
    this.posterPropertiesProvider = posterPropertiesProvider;
  }

  public static b_2<FilterPaletteAdapter> create(
      a_2<FilterManager> filterManagerProvider,
      a_2<PosterProperties> posterPropertiesProvider) {
    return new FilterPaletteAdapter_MembersInjector(filterManagerProvider, posterPropertiesProvider);
  }

  @Override
  public final void injectMembers(FilterPaletteAdapter instance) {
    // Each provider is called once for each adapter, in the order filterManager then
    // posterProperties.
    injectFilterManager(instance, filterManagerProvider.get());
    injectPosterProperties(instance, posterPropertiesProvider.get());
  }

  public static void injectFilterManager(FilterPaletteAdapter instance, FilterManager filterManager) {
    instance.filterManager = filterManager;
  }

  public static void injectPosterProperties(FilterPaletteAdapter instance, PosterProperties posterProperties) {
    instance.posterProperties = posterProperties;
  }
}
