package is.zigzag.posteroid.api;

import a.b_2;

import android.graphics.Point;

import is.zigzag.posteroid.db.AppDatabase;

import javax.a.a_2;

/**
 * Sets the injectable fields of SavePosterService from providers; each injection calls get(), so
 * whether the values are shared depends on the provider's scope.
 */
public final class SavePosterService_MembersInjector implements b_2<SavePosterService> {
  private final a_2<AppDatabase> appDatabaseProvider;

  private final a_2<Point> pointProvider;

  public SavePosterService_MembersInjector(a_2<AppDatabase> appDatabaseProvider,
      a_2<Point> pointProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
    this.pointProvider = pointProvider;
  }

  public static b_2<SavePosterService> create(
      a_2<AppDatabase> appDatabaseProvider, a_2<Point> pointProvider) {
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
