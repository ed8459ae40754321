/*
 * Fills BackgroundPhotoFragment's two package-private dependencies from providers held since
 * construction. injectMembers asks each provider once per call and assigns PosterProperties before
 * AppExecutors. The static inject methods each set one field and can be called on their own.
 */
package is.zigzag.posteroid.editor.ui.fragment;

import dagger.MembersInjector;

import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;

import javax.inject.Provider;

public final class BackgroundPhotoFragment_MembersInjector
    implements MembersInjector<BackgroundPhotoFragment> {
  private final Provider<PosterProperties> mPosterPropertiesProvider;

  private final Provider<AppExecutors> mAppExecutorsProvider;

  public BackgroundPhotoFragment_MembersInjector(
      Provider<PosterProperties> mPosterPropertiesProvider,
      Provider<AppExecutors> mAppExecutorsProvider) {
    this.mPosterPropertiesProvider = mPosterPropertiesProvider;
    this.mAppExecutorsProvider = mAppExecutorsProvider;
  }

  public static MembersInjector<BackgroundPhotoFragment> create(
      Provider<PosterProperties> mPosterPropertiesProvider,
      Provider<AppExecutors> mAppExecutorsProvider) {
    return new BackgroundPhotoFragment_MembersInjector(
        mPosterPropertiesProvider, mAppExecutorsProvider);
  }

  @Override
  public final void injectMembers(BackgroundPhotoFragment instance) {
    // A fresh get() runs on every call, so a provider that returns new objects gives each injected
    // fragment its own.
    injectMPosterProperties(instance, mPosterPropertiesProvider.get());
    injectMAppExecutors(instance, mAppExecutorsProvider.get());
  }

  public static void injectMPosterProperties(
      BackgroundPhotoFragment instance, PosterProperties mPosterProperties) {
    instance.mPosterProperties = mPosterProperties;
  }

  public static void injectMAppExecutors(
      BackgroundPhotoFragment instance, AppExecutors mAppExecutors) {
    instance.mAppExecutors = mAppExecutors;
  }
}
