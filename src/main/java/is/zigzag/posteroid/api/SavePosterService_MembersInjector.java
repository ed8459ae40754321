/*
 * Sets the two injected fields of SavePosterService from providers. The constructor or create
 * stores the providers. injectMembers draws one value from each and writes it into the service.
 * The static inject methods write a single field directly, without a provider.
 */
package is.zigzag.posteroid.api;

import dagger.MembersInjector;

import android.graphics.Point;

import is.zigzag.posteroid.db.AppDatabase;

import javax.inject.Provider;

public final class SavePosterService_MembersInjector implements MembersInjector<SavePosterService> {
  /**
   * Queried once per injectMembers call; whether the same instance comes back each time depends on
   * the provider.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<Point> displaySizeProvider;

  public SavePosterService_MembersInjector(Provider<AppDatabase> appDatabaseProvider,
      Provider<Point> displaySizeProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
    this.displaySizeProvider = displaySizeProvider;
  }

  public static MembersInjector<SavePosterService> create(
      Provider<AppDatabase> appDatabaseProvider, Provider<Point> displaySizeProvider) {
    return new SavePosterService_MembersInjector(appDatabaseProvider, displaySizeProvider);
  }

  /**
   * The database is injected before the display size; each is a separate field write with no
   * cross-check.
   */
  @Override
  public void injectMembers(SavePosterService instance) {
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectDisplaySize(instance, displaySizeProvider.get());
  }

  public static void injectAppDatabase(SavePosterService instance, AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  /**
   * Writes the field as given, so a null Point leaves displaySize null.
   */
  public static void injectDisplaySize(SavePosterService instance, Point displaySize) {
    instance.displaySize = displaySize;
  }
}
