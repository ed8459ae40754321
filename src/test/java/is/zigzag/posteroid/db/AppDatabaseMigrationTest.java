/*
 * Checks that a database left by the earlier Sugar ORM version opens under this version's Room
 * database. A Sugar.db with the old POSTER table and a chosen SQLite version is written at the
 * app's database path. The database is then built through the app's Dagger factory and queried on
 * a single-thread executor. Version 6 rows must come through with the fields the test checks,
 * including a 4:5 aspect ratio and a renamed font. A version 5 file must open empty, without the
 * old table. tearDown closes the database and shuts down the executor.
 */
package is.zigzag.posteroid.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import is.zigzag.posteroid.dagger.AndroidModule;
import is.zigzag.posteroid.dagger.AndroidModule_ProvideAppDatabaseFactory;
import is.zigzag.posteroid.storage.Poster;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database of an earlier version of the app, opened by this version's Room database. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseMigrationTest {

    /** The earlier ORM's table, with the columns the 6 to 7 migration copies. */
    private static final String SUGAR_POSTER_TABLE = "CREATE TABLE IF NOT EXISTS POSTER ( ID INTEGER PRIMARY KEY AUTOINCREMENT , "
            + "IMAGE_PATH TEXT, BACKGROUND_COLOR INTEGER, TEXT_COLOR INTEGER, FILTER TEXT, LINE_SPACE INTEGER, "
            + "BLUR_RADIUS FLOAT, FILTER_INTENSITY FLOAT, LETTERS_PER_LINE INTEGER, FONT_NAME TEXT, LAYOUT_TYPE TEXT, "
            + "ALIGNMENT TEXT, TEXT TEXT, PRINT_MARK_ENABLED INTEGER, CREDITS_ENABLED INTEGER, GUIDE_ENABLED INTEGER, "
            + "SAVE_SIZE_FACTOR INTEGER, TITLE TEXT, DISPLAY_VALUES TEXT )";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A single disk thread keeps queries off the main thread, where Room refuses them, and runs
     * them one after another in order.
     */
    private final ExecutorService diskIO = Executors.newSingleThreadExecutor();
    /**
     * Set by openAppDatabase so later queries reuse it and tearDown can close it.
     */
    private AppDatabase database;

    @After
    public void tearDown() {
        // Still null when a test fails before opening the database.
        if (database != null) {
            database.close();
        }
        diskIO.shutdown();
    }

    @Test
    public void version6PostersSurviveWithAspectRatioAndRenamedFonts() throws Exception {
        SQLiteDatabase old = oldDatabase(6);
        // "Quicksand" is expected back as quicksand_regular after migration, while "my_font" must
        // pass through unchanged.
        insertSugarPoster(old, "20180101_120000000", "HELLO WORLD", "Quicksand");
        insertSugarPoster(old, "20180102_120000000", "SECOND", "my_font");
        old.close();

        // Building the database and its first query both run on the disk thread; Room opens the
        // file and runs migrations when it is first used.
        List<Poster> posters = onDisk(() -> openAppDatabase().posterDao().getAll());

        assertEquals(2, posters.size());
        Poster first = posters.get(0);
        assertEquals("20180101_120000000", first.getTitle());
        assertEquals("HELLO WORLD", first.getPosterText());
        assertEquals("quicksand_regular", first.getFontName());
        // Version 6 had no aspect ratio column, so the 4:5 value comes from the migration.
        assertEquals("4:5", first.getAspectRatio());
        // The inserted TEXT_COLOR 0xff112233 survives unchanged, and CREDITS_ENABLED 1 reads back
        // as true.
        assertEquals(0xff112233, first.getTextColor());
        assertTrue(first.isCreditsEnabled());
        assertEquals("my_font", posters.get(1).getFontName());
        // The last poster is the second of the two inserted rows, compared by id.
        assertEquals(posters.get(1).getId(), (long) onDisk(() -> database.posterDao().getLastPoster().getId()));
    }

    @Test
    public void version5DatabaseOpensWithTheNewTableAndWithoutTheOldOne() throws Exception {
        // A version 5 file with an empty POSTER table.
        oldDatabase(5).close();

        assertTrue(onDisk(() -> openAppDatabase().posterDao().getAll()).isEmpty());

        assertFalse(onDisk(() -> {
            // sqlite_master lists every table, so finding no row named POSTER shows the old table
            // was dropped.
            try (Cursor tables = database.query("SELECT name FROM sqlite_master WHERE name = 'POSTER'", null)) {
                return tables.moveToFirst();
            }
        }));
    }

    /** The file the earlier version left, at the path the app's database builder opens. */
    private SQLiteDatabase oldDatabase(int version) {
        File file = app.getDatabasePath("Sugar.db");
        // The databases directory may not exist yet in a fresh test sandbox, so it is created
        // before the file is opened.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL(SUGAR_POSTER_TABLE);
        // This sets SQLite's user_version, which Room reads as the version to migrate from.
        db.setVersion(version);
        return db;
    }

    private static void insertSugarPoster(SQLiteDatabase db, String title, String text, String font) {
        // Values follow the column list in order: TEXT_COLOR 0xff112233, CREDITS_ENABLED 1,
        // PRINT_MARK_ENABLED and GUIDE_ENABLED 0, DISPLAY_VALUES null.
        db.execSQL("INSERT INTO POSTER (IMAGE_PATH, BACKGROUND_COLOR, TEXT_COLOR, FILTER, LINE_SPACE, BLUR_RADIUS, "
                        + "FILTER_INTENSITY, LETTERS_PER_LINE, FONT_NAME, LAYOUT_TYPE, ALIGNMENT, TEXT, PRINT_MARK_ENABLED, "
                        + "CREDITS_ENABLED, GUIDE_ENABLED, SAVE_SIZE_FACTOR, TITLE, DISPLAY_VALUES) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"/sdcard/photo.jpg", 0xff000000, 0xff112233, "WHITE", 10, 2.5f, 0.5f, 4, font,
                        "BLOCK", "CENTER", text, 0, 1, 0, 2, title, null});
    }

    private AppDatabase openAppDatabase() {
        // The generated factory method builds the database with the module's own configuration, so
        // the test opens it as the app does.
        database = AndroidModule_ProvideAppDatabaseFactory.proxyProvideAppDatabase(new AndroidModule(app), app);
        return database;
    }

    /** Room refuses queries on the main thread; the app runs them on its disk executor. */
    private <T> T onDisk(Callable<T> query) throws Exception {
        // get() blocks until the query finishes and rethrows its failure wrapped in an
        // ExecutionException, which fails the test.
        return diskIO.submit(query).get();
    }
}
