/*
 * Implements AppDatabase for Room. It builds the open helper that creates, checks and opens the
 * version 8 schema, tracks changes to posters, clears data and hands out one PosterDao. On a new
 * file createAllTables runs. After migrations, validateMigration compares the real posters table
 * to the expected one. On each open, onOpen stores the database and starts invalidation tracking
 * before user callbacks run. The two hash strings passed with the delegate tie the stored schema
 * identity to this code.
 */
package is.zigzag.posteroid.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * Marked volatile so the double-checked lazy start in posterDao shows a fully built object to
     * other threads.
     */
    private volatile PosterDao _posterDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 8 is the target, so a version 7 file reaches it through MIGRATION_7_8.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `posters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imagePath` TEXT, `backgroundColor` INTEGER NOT NULL, `textColor` INTEGER NOT NULL, `filter` TEXT, `lineSpace` INTEGER NOT NULL, `blurRadius` REAL NOT NULL, `filterIntensity` REAL NOT NULL, `lettersPerLine` INTEGER NOT NULL, `fontName` TEXT, `layoutType` TEXT, `alignment` TEXT, `posterText` TEXT, `printMarkEnabled` INTEGER NOT NULL, `creditsEnabled` INTEGER NOT NULL, `guideEnabled` INTEGER NOT NULL, `saveSizeFactor` INTEGER NOT NULL, `title` TEXT, `displayValues` TEXT, `aspectRatio` TEXT)");
                // room_master_table keeps one fixed row with the identity hash. Room reads that
                // row on later opens to check that the schema matches this code.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9b7888b5077e4cb09fc13c4e370f8ab4\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only posters is dropped; room_master_table stays.
                _db.execSQL("DROP TABLE IF EXISTS `posters`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks may be null, so the loop runs only when callbacks exist.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the tracker started before user callbacks, so a
                // callback that queries or observes finds both ready.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }

            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsPosters = new HashMap<>(20);
                // Each Column gives the name, type affinity, not-null flag and primary key
                // position. id is the only key column, at position 1.
                _columnsPosters.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPosters.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0));
                _columnsPosters.put("backgroundColor", new TableInfo.Column("backgroundColor", "INTEGER", true, 0));
                _columnsPosters.put("textColor", new TableInfo.Column("textColor", "INTEGER", true, 0));
                _columnsPosters.put("filter", new TableInfo.Column("filter", "TEXT", false, 0));
                _columnsPosters.put("lineSpace", new TableInfo.Column("lineSpace", "INTEGER", true, 0));
                _columnsPosters.put("blurRadius", new TableInfo.Column("blurRadius", "REAL", true, 0));
                _columnsPosters.put("filterIntensity", new TableInfo.Column("filterIntensity", "REAL", true, 0));
                _columnsPosters.put("lettersPerLine", new TableInfo.Column("lettersPerLine", "INTEGER", true, 0));
                _columnsPosters.put("fontName", new TableInfo.Column("fontName", "TEXT", false, 0));
                _columnsPosters.put("layoutType", new TableInfo.Column("layoutType", "TEXT", false, 0));
                _columnsPosters.put("alignment", new TableInfo.Column("alignment", "TEXT", false, 0));
                _columnsPosters.put("posterText", new TableInfo.Column("posterText", "TEXT", false, 0));
                _columnsPosters.put("printMarkEnabled", new TableInfo.Column("printMarkEnabled", "INTEGER", true, 0));
                _columnsPosters.put("creditsEnabled", new TableInfo.Column("creditsEnabled", "INTEGER", true, 0));
                _columnsPosters.put("guideEnabled", new TableInfo.Column("guideEnabled", "INTEGER", true, 0));
                _columnsPosters.put("saveSizeFactor", new TableInfo.Column("saveSizeFactor", "INTEGER", true, 0));
                _columnsPosters.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsPosters.put("displayValues", new TableInfo.Column("displayValues", "TEXT", false, 0));
                _columnsPosters.put("aspectRatio", new TableInfo.Column("aspectRatio", "TEXT", false, 0));
                // No foreign keys or indices are expected, so an index added by a migration would
                // make the comparison fail.
                HashSet<TableInfo.ForeignKey> _foreignKeysPosters = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPosters = new HashSet<>(0);
                TableInfo _infoPosters = new TableInfo("posters", _columnsPosters, _foreignKeysPosters, _indicesPosters);
                TableInfo _existingPosters = TableInfo.read(_db, "posters");
                // Any difference in columns, types, nullability or keys stops the open and puts
                // both schemas in the message.
                if (!_infoPosters.equals(_existingPosters)) {
                    throw new IllegalStateException("Migration didn't properly handle posters(is.zigzag.posteroid.storage.Poster).\n Expected:\n" + _infoPosters + "\n Found:\n" + _existingPosters);
                }
            }
        }, "9b7888b5077e4cb09fc13c4e370f8ab4", "9a8d3d6676b78182ab8864d460c49f96");
        // build() checks the callback and the context, so a missing one fails early with a clear
        // message.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration chooses the actual SQLite helper; this method only
        // wires in the name and the callback.
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only posters is watched, so observers hear only about changes to that table.
        return new InvalidationTracker(this, new String[]{"posters"});
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `posters`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even if the delete failed. The checkpoint moves WAL content into the main file,
            // and the cursor is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while the caller still
            // holds an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }

        }

    }

    @Override
    public PosterDao posterDao() {
        // Returns without locking once the DAO exists. The second check under the lock stops two
        // threads from each building one.
        if (this._posterDao != null) {
            return this._posterDao;
        } else {
            synchronized (this) {
                if (this._posterDao == null) {
                    this._posterDao = new PosterDao_Impl(this);
                }

                return this._posterDao;
            }
        }
    }
}
