package is.zigzag.posteroid.gallery;

import a.b_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import is.zigzag.posteroid.db.AppDatabase;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;

import javax.a.a_2;

/**
 * Sets the four fields of a SaveAndShareDialogFragment from providers supplied at construction,
 * one provider per field.
 */
public final class SaveAndShareDialogFragment_MembersInjector implements b_2<SaveAndShareDialogFragment> {
  private final a_2<PosterProperties> mPosterPropertiesProvider;

  private final a_2<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  private final a_2<AppDatabase> appDatabaseProvider;

  private final a_2<AppExecutors> appExecutorsProvider;

  public SaveAndShareDialogFragment_MembersInjector(
      a_2<PosterProperties> mPosterPropertiesProvider,
      a_2<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      a_2<AppDatabase> appDatabaseProvider,
      a_2<AppExecutors> appExecutorsProvider) {
    this.mPosterPropertiesProvider = mPosterPropertiesProvider;
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Static factory that only wraps the four providers; no provider is read until injectMembers
   * runs.
   */
  public static b_2<SaveAndShareDialogFragment> create(
      a_2<PosterProperties> mPosterPropertiesProvider,
      a_2<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      a_2<AppDatabase> appDatabaseProvider,
      a_2<AppExecutors> appExecutorsProvider) {
    return new SaveAndShareDialogFragment_MembersInjector(
        mPosterPropertiesProvider,
        mFirebaseAnalyticsProvider,
        appDatabaseProvider,
        appExecutorsProvider);
  }

  @Override
  public final void injectMembers(SaveAndShareDialogFragment instance) {
    // Each provider is read on every call, so injecting twice may hand the fragment fresh
    // instances if a provider does not cache.
    injectMPosterProperties(instance, mPosterPropertiesProvider.get());
    injectMFirebaseAnalytics(instance, mFirebaseAnalyticsProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Assigns the field directly, so the field must stay non-private and in this package for this to
   * compile.
   */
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
