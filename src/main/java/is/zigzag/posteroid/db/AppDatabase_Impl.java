package is.zigzag.posteroid.db;

import android.arch.b.b.d_2;
import android.arch.b.b.g;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppDatabase_Impl extends AppDatabase {
    private volatile PosterDao _posterDao;

    @Override
    protected android.arch.b.a.c_2 createOpenHelper(android.arch.b.b.a_2 configuration) {
        // Schema version 8; the hashes passed below must change whenever the schema does.
        final g _openCallback = new g(configuration, new g.a_2(8) {
            @Override
            public void createAllTables(android.arch.b.a.b_2 _db) {
                // aspectRatio has no default here, while the migrations give it '4:5', so new
                // installs and migrated ones differ in default.
                _db.c("CREATE TABLE IF NOT EXISTS `posters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imagePath` TEXT, `backgroundColor` INTEGER NOT NULL, `textColor` INTEGER NOT NULL, `filter` TEXT, `lineSpace` INTEGER NOT NULL, `blurRadius` REAL NOT NULL, `filterIntensity` REAL NOT NULL, `lettersPerLine` INTEGER NOT NULL, `fontName` TEXT, `layoutType` TEXT, `alignment` TEXT, `posterText` TEXT, `printMarkEnabled` INTEGER NOT NULL, `creditsEnabled` INTEGER NOT NULL, `guideEnabled` INTEGER NOT NULL, `saveSizeFactor` INTEGER NOT NULL, `title` TEXT, `displayValues` TEXT, `aspectRatio` TEXT)");
                _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 stores the identity hash that is checked on open to detect schema
                // changes made without a version bump.
                _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9b7888b5077e4cb09fc13c4e370f8ab4\")");
            }

            @Override
            public void dropAllTables(android.arch.b.a.b_2 _db) {
                _db.c("DROP TABLE IF EXISTS `posters`");
            }

            @Override
            protected void onCreate(android.arch.b.a.b_2 _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        AppDatabase_Impl.this.mCallbacks.get(_i);
                    }
                }

            }

            @Override
            public void onOpen(android.arch.b.a.b_2 _db) {
                // Stores the open database and starts invalidation tracking before any callback
                // runs.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        AppDatabase_Impl.this.mCallbacks.get(_i);
                    }
                }

            }

            @Override
            protected void validateMigration(android.arch.b.a.b_2 _db) {
                // Expected schema; the boolean is NOT NULL and the last number is the primary key
                // position.
                HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsPosters = new HashMap<>(20);
                _columnsPosters.put("id", new android.arch.b.b.b.a_2.a_3("id", "INTEGER", true, 1));
                _columnsPosters.put("imagePath", new android.arch.b.b.b.a_2.a_3("imagePath", "TEXT", false, 0));
                _columnsPosters.put("backgroundColor", new android.arch.b.b.b.a_2.a_3("backgroundColor", "INTEGER", true, 0));
                _columnsPosters.put("textColor", new android.arch.b.b.b.a_2.a_3("textColor", "INTEGER", true, 0));
                _columnsPosters.put("filter", new android.arch.b.b.b.a_2.a_3("filter", "TEXT", false, 0));
                _columnsPosters.put("lineSpace", new android.arch.b.b.b.a_2.a_3("lineSpace", "INTEGER", true, 0));
                _columnsPosters.put("blurRadius", new android.arch.b.b.b.a_2.a_3("blurRadius", "REAL", true, 0));
                _columnsPosters.put("filterIntensity", new android.arch.b.b.b.a_2.a_3("filterIntensity", "REAL", true, 0));
                _columnsPosters.put("lettersPerLine", new android.arch.b.b.b.a_2.a_3("lettersPerLine", "INTEGER", true, 0));
                _columnsPosters.put("fontName", new android.arch.b.b.b.a_2.a_3("fontName", "TEXT", false, 0));
                _columnsPosters.put("layoutType", new android.arch.b.b.b.a_2.a_3("layoutType", "TEXT", false, 0));
                _columnsPosters.put("alignment", new android.arch.b.b.b.a_2.a_3("alignment", "TEXT", false, 0));
                _columnsPosters.put("posterText", new android.arch.b.b.b.a_2.a_3("posterText", "TEXT", false, 0));
                _columnsPosters.put("printMarkEnabled", new android.arch.b.b.b.a_2.a_3("printMarkEnabled", "INTEGER", true, 0));
                _columnsPosters.put("creditsEnabled", new android.arch.b.b.b.a_2.a_3("creditsEnabled", "INTEGER", true, 0));
                _columnsPosters.put("guideEnabled", new android.arch.b.b.b.a_2.a_3("guideEnabled", "INTEGER", true, 0));
                _columnsPosters.put("saveSizeFactor", new android.arch.b.b.b.a_2.a_3("saveSizeFactor", "INTEGER", true, 0));
                _columnsPosters.put("title", new android.arch.b.b.b.a_2.a_3("title", "TEXT", false, 0));
                _columnsPosters.put("displayValues", new android.arch.b.b.b.a_2.a_3("displayValues", "TEXT", false, 0));
                _columnsPosters.put("aspectRatio", new android.arch.b.b.b.a_2.a_3("aspectRatio", "TEXT", false, 0));
                HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysPosters = new HashSet<>(0);
                HashSet<android.arch.b.b.b.a_2.d_2> _indicesPosters = new HashSet<>(0);
                android.arch.b.b.b.a_2 _infoPosters = new android.arch.b.b.b.a_2("posters", _columnsPosters, _foreignKeysPosters, _indicesPosters);
                Map<String, android.arch.b.b.b.a_2.a_3> _existingColumns = android.arch.b.b.b.a_2.b(_db, "posters");
                Set<android.arch.b.b.b.a_2.b_2> _existingForeignKeys = android.arch.b.b.b.a_2.a(_db, "posters");
                Set<android.arch.b.b.b.a_2.d_2> _existingIndices = android.arch.b.b.b.a_2.c(_db, "posters");
                android.arch.b.b.b.a_2 _existingPosters = new android.arch.b.b.b.a_2("posters", _existingColumns, _existingForeignKeys, _existingIndices);
                // Any mismatch between the expected and actual table, including column types or
                // nullability, aborts the open with both descriptions.
                if (!_infoPosters.equals(_existingPosters)) {
                    throw new IllegalStateException("Migration didn't properly handle posters(is.zigzag.posteroid.storage.Poster).\n Expected:\n" + _infoPosters + "\n Found:\n" + _existingPosters);
                }
            }
        }, "9b7888b5077e4cb09fc13c4e370f8ab4", "9a8d3d6676b78182ab8864d460c49f96");
        android.arch.b.a.c_2.b_2.a_2 _sqliteConfigBuilder = new android.arch.b.a.c_2.b_2.a_2(configuration.b);
        _sqliteConfigBuilder.b = configuration.c;
        _sqliteConfigBuilder.c = _openCallback;
        // These checks run before building the configuration so a missing callback or context
        // fails early with a clear message.
        if (_sqliteConfigBuilder.c == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        if (_sqliteConfigBuilder.a == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        android.arch.b.a.c_2.b_2 _sqliteConfig = new android.arch.b.a.c_2.b_2(_sqliteConfigBuilder.a, _sqliteConfigBuilder.b, _sqliteConfigBuilder.c);
        android.arch.b.a.c_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected d_2 createInvalidationTracker() {
        // Only the posters table is tracked for invalidation.
        return new d_2(this, new String[]{"posters"});
    }

    @Override
    public void clearAllTables() {
        // Deleting and vacuuming block, so this must not run on the main thread.
        super.assertNotMainThread();
        android.arch.b.a.b_2 _db = super.getOpenHelper().a();

        try {
            super.beginTransaction();
            _db.c("DELETE FROM `posters`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction is ended before the checkpoint and VACUUM, which cannot run inside a
            // transaction.
            super.endTransaction();
            _db.b("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is skipped while still inside a transaction.
            if (!_db.d()) {
                _db.c("VACUUM");
            }

        }

    }

    @Override
    public PosterDao posterDao() {
        // Double-checked creation; the volatile field makes the instance published inside the lock
        // visible to readers outside it.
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
