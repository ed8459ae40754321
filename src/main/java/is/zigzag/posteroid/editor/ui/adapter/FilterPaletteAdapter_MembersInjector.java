/*
 * Dagger members injector for FilterPaletteAdapter's two package-private fields. injectMembers
 * takes one instance from each provider, FilterManager first and then PosterProperties, and
 * assigns them through the static helpers. Those helpers can also be called directly with objects
 * already in hand.
 */
package is.zigzag.posteroid.editor.ui.adapter;

import dagger.MembersInjector;

import is.zigzag.posteroid.editor.filter.FilterManager;
import is.zigzag.posteroid.storage.PosterProperties;

import javax.inject.Provider;

public final class FilterPaletteAdapter_MembersInjector
    implements MembersInjector<FilterPaletteAdapter> {
  private final Provider<FilterManager> filterManagerProvider;
  private final Provider<PosterProperties> posterPropertiesProvider;

  public FilterPaletteAdapter_MembersInjector(
      Provider<FilterManager> filterManagerProvider,
      Provider<PosterProperties> posterPropertiesProvider) {
    this.filterManagerProvider = filterManagerProvider;
    this.posterPropertiesProvider = posterPropertiesProvider;
  }

  /**
   * Factory that wraps the two providers; it stores them without querying either.
   */
  public static MembersInjector<FilterPaletteAdapter> create(
      Provider<FilterManager> filterManagerProvider,
      Provider<PosterProperties> posterPropertiesProvider) {
    return new FilterPaletteAdapter_MembersInjector(filterManagerProvider, posterPropertiesProvider);
  }

  @Override
  public final void injectMembers(FilterPaletteAdapter instance) {
    // Both providers are queried on every call.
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
