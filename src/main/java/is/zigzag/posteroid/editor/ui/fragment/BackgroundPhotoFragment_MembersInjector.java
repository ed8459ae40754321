package is.zigzag.posteroid.editor.ui.fragment;

import a.b_2;

import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;

import javax.a.a_2;

/**
 * Sets the two injected fields of BackgroundPhotoFragment from their providers. Those fields are
 * package-private so this class can write them directly.
 */
public final class BackgroundPhotoFragment_MembersInjector
    implements b_2<BackgroundPhotoFragment> {
  private final a_2<PosterProperties> mPosterPropertiesProvider;

  private final a_2<AppExecutors> mAppExecutorsProvider;

  public BackgroundPhotoFragment_MembersInjector(
      a_2<PosterProperties> mPosterPropertiesProvider,
      a_2<AppExecutors> mAppExecutorsProvider) {
    this.mPosterPropertiesProvider = mPosterPropertiesProvider;
    this.mAppExecutorsProvider = mAppExecutorsProvider;
  }

  public static b_2<BackgroundPhotoFragment> create(
      a_2<PosterProperties> mPosterPropertiesProvider,
      a_2<AppExecutors> mAppExecutorsProvider) {
    return new BackgroundPhotoFragment_MembersInjector(
        mPosterPropertiesProvider, mAppExecutorsProvider);
  }

  /**
   * Each provider is queried once per injection, and the fields are set in the order shown.
   */
  @Override
  public final void injectMembers(BackgroundPhotoFragment instance) {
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
