/*
 * Gives MainLayout its package-private mPosterProperties field by direct assignment, taking a
 * value from the Provider each time injectMembers runs.
 */
package is.zigzag.posteroid.editor.ui.layout;

import dagger.MembersInjector;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.inject.Provider;

public final class MainLayout_MembersInjector implements MembersInjector<MainLayout> {
  private final Provider<PosterProperties> mPosterPropertiesProvider;

  public MainLayout_MembersInjector(Provider<PosterProperties> mPosterPropertiesProvider) {
    this.mPosterPropertiesProvider = mPosterPropertiesProvider;
  }

  public static MembersInjector<MainLayout> create(Provider<PosterProperties> mPosterPropertiesProvider) {
    return new MainLayout_MembersInjector(mPosterPropertiesProvider);
  }

  @Override
  public void injectMembers(MainLayout instance) {
    injectMPosterProperties(instance, mPosterPropertiesProvider.get());
  }

  public static void injectMPosterProperties(
      MainLayout instance, PosterProperties mPosterProperties) {
    // Direct field assignment needs the field to be visible from this package, which is why it is
    // not private in MainLayout.
    instance.mPosterProperties = mPosterProperties;
  }
}
