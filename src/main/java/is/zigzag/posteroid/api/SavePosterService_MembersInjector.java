package is.zigzag.posteroid.api;

import dagger.MembersInjector;

import android.graphics.Point;

import is.zigzag.posteroid.db.AppDatabase;

import javax.inject.Provider;

/**
 * Sets the injectable fields of SavePosterService from providers; each injection calls get(), so
 * whether the values are shared depends on the provider's scope.
 */
public final class SavePosterService_MembersInjector implements MembersInjector<SavePosterService> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<Point> pointProvider;

  public SavePosterService_MembersInjector(Provider<AppDatabase> appDatabaseProvider,
      Provider<Point> pointProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
    this.pointProvider = pointProvider;
  }

  public static MembersInjector<SavePosterService> create(
      Provider<AppDatabase> appDatabaseProvider, Provider<Point> pointProvider) {
    return new SavePosterService_MembersInjector(appDatabaseProvider, pointProvider);
  }

  /**
   * The database is injected before the point; each is a separate field write with no cross-check.
   */
  @Override
  public void injectMembers(SavePosterService instance) {
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectPoint(instance, pointProvider.get());
  }

  public static void injectAppDatabase(SavePosterService instance, AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  public static void injectPoint(SavePosterService instance, Point point) {
    instance.point = point;
  }
}
