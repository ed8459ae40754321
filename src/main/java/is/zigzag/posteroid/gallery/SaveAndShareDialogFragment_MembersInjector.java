/*
 * Fills the four injected fields of a SaveAndShareDialogFragment from providers. The constructor
 * or create stores one Provider per field. injectMembers asks each provider for a value with get()
 * and passes it to the matching static inject method, which does a plain field assignment. The
 * static methods can also be called on their own to set a single field. Because the fields are
 * written directly, they must stay visible to this class inside the package.
 */
package is.zigzag.posteroid.gallery;

import dagger.MembersInjector;

import com.google.firebase.analytics.FirebaseAnalytics;

import is.zigzag.posteroid.db.AppDatabase;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;

import javax.inject.Provider;

public final class SaveAndShareDialogFragment_MembersInjector implements MembersInjector<SaveAndShareDialogFragment> {
  /**
   * Each provider is queried once per injectMembers call, so how often a new instance is made
   * depends on how the provider is scoped.
   */
  private final Provider<PosterProperties> mPosterPropertiesProvider;

  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public SaveAndShareDialogFragment_MembersInjector(
      Provider<PosterProperties> mPosterPropertiesProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.mPosterPropertiesProvider = mPosterPropertiesProvider;
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order as the
   * fields they feed.
   */
  public static MembersInjector<SaveAndShareDialogFragment> create(
      Provider<PosterProperties> mPosterPropertiesProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new SaveAndShareDialogFragment_MembersInjector(
        mPosterPropertiesProvider,
        mFirebaseAnalyticsProvider,
        appDatabaseProvider,
        appExecutorsProvider);
  }

  @Override
  public final void injectMembers(SaveAndShareDialogFragment instance) {
    // Fields are set in this fixed order, so an exception from one provider's get() leaves the
    // later fields unset.
    injectMPosterProperties(instance, mPosterPropertiesProvider.get());
    injectMFirebaseAnalytics(instance, mFirebaseAnalyticsProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void injectMPosterProperties(
      SaveAndShareDialogFragment instance, PosterProperties mPosterProperties) {
    instance.mPosterProperties = mPosterProperties;
  }

  public static void injectMFirebaseAnalytics(
      SaveAndShareDialogFragment instance, FirebaseAnalytics mFirebaseAnalytics) {
    instance.mFirebaseAnalytics = mFirebaseAnalytics;
  }

  public static void injectAppDatabase(
      SaveAndShareDialogFragment instance, AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  public static void injectAppExecutors(
      SaveAndShareDialogFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
