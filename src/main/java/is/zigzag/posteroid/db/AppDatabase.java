/*
 * Declares the Room database for posters, its DAO accessor and three migrations. The migrations
 * from versions 5 and 6 both end at version 7 with the same posters layout and remove the old
 * POSTER table. The 7 to 8 migration rewrites stored font names. AppDatabase_Impl supplies the
 * implementation.
 */
package is.zigzag.posteroid.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;

import timber.log.Timber;

public abstract class AppDatabase extends RoomDatabase {
    public abstract PosterDao posterDao();

    /**
     * Goes straight from version 5 to 7: it creates posters if the table is absent, then drops
     * POSTER.
     */
    public static final Migration MIGRATION_5_7 = new Migration(5, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Timber.d("Migration is called");
            database.execSQL("CREATE TABLE IF NOT EXISTS posters( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "imagePath TEXT, " +
                    "backgroundColor INTEGER NOT NULL, " +
                    "textColor INTEGER NOT NULL, " +
                    "filter TEXT, " +
                    "lineSpace INTEGER NOT NULL, " +
                    "blurRadius REAL NOT NULL, " +
                    "filterIntensity REAL NOT NULL, " +
                    "lettersPerLine INTEGER NOT NULL, " +
                    "fontName TEXT, " +
                    "layoutType TEXT, " +
                    "alignment TEXT, " +
                    "posterText TEXT, " +
                    "printMarkEnabled INTEGER NOT NULL, " +
                    "creditsEnabled INTEGER NOT NULL, " +
                    "guideEnabled INTEGER NOT NULL, " +
                    "saveSizeFactor INTEGER NOT NULL, " +
                    "title TEXT, " +
                    "displayValues TEXT, " +
                    "aspectRatio TEXT DEFAULT '4:5');");
            // SQLite table names are case-insensitive, so this drops the old table whatever case
            // it was created in.
            database.execSQL("DROP TABLE IF EXISTS POSTER;");
        }
    };

    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Timber.d("Migration is called");
            // The old table gets aspectRatio first, so the copy below can select that column by
            // name; existing rows take the default '4:5'.
            database.execSQL("ALTER TABLE POSTER ADD COLUMN aspectRatio TEXT DEFAULT '4:5';");
            database.execSQL("CREATE TABLE IF NOT EXISTS posters( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "imagePath TEXT, " +
                    "backgroundColor INTEGER NOT NULL, " +
                    "textColor INTEGER NOT NULL, " +
                    "filter TEXT, " +
                    "lineSpace INTEGER NOT NULL, " +
                    "blurRadius REAL NOT NULL, " +
                    "filterIntensity REAL NOT NULL, " +
                    "lettersPerLine INTEGER NOT NULL, " +
                    "fontName TEXT, " +
                    "layoutType TEXT, " +
                    "alignment TEXT, " +
                    "posterText TEXT, " +
                    "printMarkEnabled INTEGER NOT NULL, " +
                    "creditsEnabled INTEGER NOT NULL, " +
                    "guideEnabled INTEGER NOT NULL, " +
                    "saveSizeFactor INTEGER NOT NULL, " +
                    "title TEXT, " +
                    "displayValues TEXT, " +
                    "aspectRatio TEXT DEFAULT '4:5');");
            // The INSERT has no column list, so it fills posters by position. The twenty selected
            // columns must keep the exact order of the CREATE above. The old TEXT column lands in
            // posterText.
            database.execSQL("INSERT INTO posters SELECT ID,IMAGE_PATH,BACKGROUND_COLOR,TEXT_COLOR,FILTER,LINE_SPACE,BLUR_RADIUS," +
                    "FILTER_INTENSITY,LETTERS_PER_LINE,FONT_NAME,LAYOUT_TYPE,ALIGNMENT,TEXT,PRINT_MARK_ENABLED,CREDITS_ENABLED," +
                    "GUIDE_ENABLED,SAVE_SIZE_FACTOR,TITLE,DISPLAY_VALUES,aspectRatio FROM POSTER;");
            // Runs only after the copy, since the copy reads from this table.
            database.execSQL("DROP TABLE IF EXISTS POSTER;");
        }
    };

    //Change fontName from starting with an uppercase letter to the lowercase resource name
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Each UPDATE changes only rows holding exactly the old name. Rows already in the new
            // form are untouched, and running the migration twice changes nothing more.
            database.execSQL("UPDATE posters SET fontName = 'quicksand_regular' WHERE fontName = 'Quicksand'");
            database.execSQL("UPDATE posters SET fontName = 'raleway_regular' WHERE fontName = 'Raleway'");
            database.execSQL("UPDATE posters SET fontName = 'oswald_regular' WHERE fontName = 'Oswald'");
            database.execSQL("UPDATE posters SET fontName = 'alfa_slab_one_regular' WHERE fontName = 'AlfaSlabOne'");
            database.execSQL("UPDATE posters SET fontName = 'fjalla_one_regular' WHERE fontName = 'FjallaOne'");
            // 'Fugaz' maps to fugaz_one_regular, so the new names cannot be derived from the old
            // ones by one rule.
            database.execSQL("UPDATE posters SET fontName = 'fugaz_one_regular' WHERE fontName = 'Fugaz'");
        }
    };
}
