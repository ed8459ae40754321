package is.zigzag.posteroid.editor.ui.layout;

import a.b_2;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.a.a_2;

/**
 * Sets the PosterProperties field of a MainLayout from the provider.
 */
public final class MainLayout_MembersInjector implements b_2<MainLayout> {
  private final a_2<PosterProperties> mPosterPropertiesProvider;

  public MainLayout_MembersInjector(a_2<PosterProperties> mPosterPropertiesProvider) {
    this.mPosterPropertiesProvider = mPosterPropertiesProvider;
  }

  public static b_2<MainLayout> create(a_2<PosterProperties> mPosterPropertiesProvider) {
    return new MainLayout_MembersInjector(mPosterPropertiesProvider);
  }

  @Override
  public void injectMembers(MainLayout instance) {
    // A value is fetched from the provider on each injection.
    injectMPosterProperties(instance, mPosterPropertiesProvider.get());
  }

  public static void injectMPosterProperties(
      MainLayout instance, PosterProperties mPosterProperties) {
    // Writes the field directly, so it must stay non-private in MainLayout.
    instance.mPosterProperties = mPosterProperties;
  }
}
