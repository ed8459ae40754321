/*
 * Fills FontListFragment's four package-private fields (the subset names, the font metadata list,
 * PosterProperties and AppExecutors) from providers given at construction. injectMembers asks each
 * provider once per call, in that order. Each static inject method assigns a single field, so
 * callers can set the fields one by one.
 */
package is.zigzag.posteroid.editor.ui.fragment;

import dagger.MembersInjector;

import is.zigzag.posteroid.storage.FontMetaData;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;

import java.util.List;

import javax.inject.Provider;

public final class FontListFragment_MembersInjector implements MembersInjector<FontListFragment> {
  private final Provider<String[]> subsetsProvider;

  private final Provider<List<FontMetaData>> fontMetaDataListProvider;

  private final Provider<PosterProperties> posterPropertiesProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * The create factory takes the same four providers in the same order and just calls this
   * constructor.
   */
  public FontListFragment_MembersInjector(
      Provider<String[]> subsetsProvider,
      Provider<List<FontMetaData>> fontMetaDataListProvider,
      Provider<PosterProperties> posterPropertiesProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.subsetsProvider = subsetsProvider;
    this.fontMetaDataListProvider = fontMetaDataListProvider;
    this.posterPropertiesProvider = posterPropertiesProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<FontListFragment> create(
      Provider<String[]> subsetsProvider,
      Provider<List<FontMetaData>> fontMetaDataListProvider,
      Provider<PosterProperties> posterPropertiesProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new FontListFragment_MembersInjector(
        subsetsProvider, fontMetaDataListProvider, posterPropertiesProvider, appExecutorsProvider);
  }

  @Override
  public final void injectMembers(FontListFragment instance) {
    // subsets and fontMetaDataList must be set before onCreateView, which indexes the array and
    // filters the list.
    injectSubsets(instance, subsetsProvider.get());
    injectFontMetaDataList(instance, fontMetaDataListProvider.get());
    injectPosterProperties(instance, posterPropertiesProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void injectSubsets(FontListFragment instance, String[] subsets) {
    instance.subsets = subsets;
  }

  public static void injectFontMetaDataList(
      FontListFragment instance, List<FontMetaData> fontMetaDataList) {
    instance.fontMetaDataList = fontMetaDataList;
  }

  public static void injectPosterProperties(
      FontListFragment instance, PosterProperties posterProperties) {
    instance.posterProperties = posterProperties;
  }

  public static void injectAppExecutors(FontListFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
