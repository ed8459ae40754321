/*
 * Dagger member injector for FontPagerFragment: injectMembers takes an array from the provider on
 * each call and writes it straight into the fragment's subsets field, which is why that field is
 * package-private rather than private.
 */
package is.zigzag.posteroid.editor.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FontPagerFragment_MembersInjector
    implements MembersInjector<FontPagerFragment> {
  private final Provider<String[]> subsetsProvider;

  public FontPagerFragment_MembersInjector(Provider<String[]> subsetsProvider) {
    this.subsetsProvider = subsetsProvider;
  }

  public static MembersInjector<FontPagerFragment> create(Provider<String[]> subsetsProvider) {
    return new FontPagerFragment_MembersInjector(subsetsProvider);
  }

  @Override
  public void injectMembers(FontPagerFragment instance) {
    injectSubsets(instance, subsetsProvider.get());
  }

  public static void injectSubsets(FontPagerFragment instance, String[] subsets) {
    instance.subsets = subsets;
  }
}
