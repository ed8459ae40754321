package is.zigzag.posteroid.dagger;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.graphics.Point;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Module;
import dagger.Provides;
import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.db.AppDatabase;
import is.zigzag.posteroid.utils.AppExecutors;
import is.zigzag.posteroid.utils.Helper;

import javax.inject.Singleton;

/**
 * Supplies the application-wide objects: the application context, the database, the executors,
 * the display size, the default animation duration and the analytics instance. The component
 * caches each result, so every provider method runs at most once per component.
 */
@Module
public class AndroidModule {

    /**
     * The database file written by the earlier ORM (the library's default file name); the
     * migrations below take its POSTER table over into Room's posters table.
     */
    private static final String DATABASE_NAME = "Sugar.db";

    private final Application mApplication;

    public AndroidModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        // This is the application, not an activity, so the singletons that hold it can outlive any
        // screen.
        return mApplication;
    }

    @Provides
    @Singleton
    AppDatabase provideAppDatabase(Context context) {
        // The listed migrations are the only upgrade paths. No destructive fallback is set, so
        // Room throws when an upgrade has no matching migration.
        return Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME)
                .addMigrations(AppDatabase.MIGRATION_5_7, AppDatabase.MIGRATION_6_7,
                        AppDatabase.MIGRATION_7_8)
                .build();
    }

    @Provides
    @Singleton
    AppExecutors provideAppExecutors() {
        return new AppExecutors();
    }

    /**
     * The size of the default display in pixels.
     */
    @Provides
    @Singleton
    Point provideDisplaySize(Context context) {
        return Helper.getDisplaySize(context);
    }

    /**
     * In milliseconds; the app's shared animation length.
     */
    @Provides
    @Singleton
    int provideDefaultAnimationDuration() {
        // This is provided as a bare int, so any other unqualified int binding in the component
        // would clash with it.
        return PosteroidApplication.ANIMATION_DURATION;
    }

    @Provides
    @Singleton
    FirebaseAnalytics provideFirebaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }
}
