/*
 * Stores and loads Poster objects in the SQLite table posters through Room, mapping every Poster
 * property to one column of the same name and back. Writes go through three Room adapters (insert,
 * delete, update) and one shared delete-by-id statement, all built in the constructor, and each
 * write method wraps its single statement in a transaction of its own. Reads take a pooled query,
 * copy each cursor row into a new Poster through its setters, and close the cursor and release the
 * query in a finally block. Flags are kept as 1 and 0, String columns may hold NULL, and each
 * reading method returns null, or an empty list, when no row matches.
 */
package is.zigzag.posteroid.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import is.zigzag.posteroid.storage.Poster;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are declared without a type argument, so calls such as
 * insertAndReturnId(poster) are unchecked; this annotation keeps those warnings quiet for the
 * whole class.
 */
@SuppressWarnings("unchecked")
public class PosterDao_Impl implements PosterDao {
  /**
   * Database that every adapter and statement below is bound to; it also supplies the transactions
   * the write methods open and the query method the read methods use.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and binds all twenty Poster columns to it; only insert
   * uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPoster;

  /**
   * Deletes the row matching a Poster's id; only the key is bound, so the Poster's other fields
   * play no part.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPoster;

  /**
   * Rewrites every column of the row whose id equals the Poster's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPoster;

  /**
   * One reusable DELETE keyed by a plain id; each use must acquire it and release it again, as
   * deleteById does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public PosterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPoster = new EntityInsertionAdapter<Poster>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Poster that still has id 0 is not stored
        // under key 0. If the row conflicts with an existing one, OR REPLACE removes the old row
        // and inserts this one instead of failing.
        return "INSERT OR REPLACE INTO `posters`(`id`,`imagePath`,`backgroundColor`,`textColor`,`filter`,`lineSpace`,`blurRadius`,`filterIntensity`,`lettersPerLine`,`fontName`,`layoutType`,`alignment`,`posterText`,`printMarkEnabled`,`creditsEnabled`,`guideEnabled`,`saveSizeFactor`,`title`,`displayValues`,`aspectRatio`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Poster value) {
        // Placeholders are numbered from 1 in the column order of the SQL above, and column 1 is
        // the id. Moving a column in the SQL without moving its bind call shifts every later value
        // into the wrong column.
        stmt.bindLong(1, value.getId());
        // String properties get an explicit bindNull, because bindString is not given null; the
        // same pattern repeats for every String column below.
        if (value.getImagePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImagePath());
        }
        // Colours are bound as longs and read back with getInt. For example, 0xFF000000 as an int
        // is -16777216; it is stored as that long, and getInt returns the same int.
        stmt.bindLong(3, value.getBackgroundColor());
        stmt.bindLong(4, value.getTextColor());
        if (value.getFilter() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilter());
        }
        stmt.bindLong(6, value.getLineSpace());
        // blurRadius and filterIntensity are written as doubles but read back with getFloat, so
        // they come back with float precision.
        stmt.bindDouble(7, value.getBlurRadius());
        stmt.bindDouble(8, value.getFilterIntensity());
        stmt.bindLong(9, value.getLettersPerLine());
        if (value.getFontName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFontName());
        }
        if (value.getLayoutType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLayoutType());
        }
        if (value.getAlignment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAlignment());
        }
        if (value.getPosterText() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPosterText());
        }
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false; the
        // read methods treat any nonzero value as true.
        final int _tmp;
        _tmp = value.isPrintMarkEnabled() ? 1 : 0;
        stmt.bindLong(14, (long) _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCreditsEnabled() ? 1 : 0;
        stmt.bindLong(15, (long) _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isGuideEnabled() ? 1 : 0;
        stmt.bindLong(16, (long) _tmp_2);
        stmt.bindLong(17, value.getSaveSizeFactor());
        if (value.getTitle() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTitle());
        }
        if (value.getDisplayValues() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDisplayValues());
        }
        if (value.getAspectRatio() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAspectRatio());
        }
      }
    };
    // Matches by id alone. Passing a Poster whose id has no row deletes nothing and raises no
    // error.
    this.__deletionAdapterOfPoster = new EntityDeletionOrUpdateAdapter<Poster>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `posters` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Poster value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPoster = new EntityDeletionOrUpdateAdapter<Poster>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict fail with an exception instead of replacing
        // a row, unlike the insert. The id appears twice: once as a new value in SET and once as
        // the key in WHERE.
        return "UPDATE OR ABORT `posters` SET `id` = ?,`imagePath` = ?,`backgroundColor` = ?,`textColor` = ?,`filter` = ?,`lineSpace` = ?,`blurRadius` = ?,`filterIntensity` = ?,`lettersPerLine` = ?,`fontName` = ?,`layoutType` = ?,`alignment` = ?,`posterText` = ?,`printMarkEnabled` = ?,`creditsEnabled` = ?,`guideEnabled` = ?,`saveSizeFactor` = ?,`title` = ?,`displayValues` = ?,`aspectRatio` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Poster value) {
        // Binds positions 1 to 20 in the same order as the insert, but the id goes in unchanged
        // with no nullif. A Poster with id 0 therefore matches only a row stored with key 0.
        stmt.bindLong(1, value.getId());
        if (value.getImagePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImagePath());
        }
        stmt.bindLong(3, value.getBackgroundColor());
        stmt.bindLong(4, value.getTextColor());
        if (value.getFilter() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilter());
        }
        stmt.bindLong(6, value.getLineSpace());
        stmt.bindDouble(7, value.getBlurRadius());
        stmt.bindDouble(8, value.getFilterIntensity());
        stmt.bindLong(9, value.getLettersPerLine());
        if (value.getFontName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFontName());
        }
        if (value.getLayoutType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLayoutType());
        }
        if (value.getAlignment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAlignment());
        }
        if (value.getPosterText() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPosterText());
        }
        final int _tmp;
        _tmp = value.isPrintMarkEnabled() ? 1 : 0;
        stmt.bindLong(14, (long) _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCreditsEnabled() ? 1 : 0;
        stmt.bindLong(15, (long) _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isGuideEnabled() ? 1 : 0;
        stmt.bindLong(16, (long) _tmp_2);
        stmt.bindLong(17, value.getSaveSizeFactor());
        if (value.getTitle() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTitle());
        }
        if (value.getDisplayValues() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDisplayValues());
        }
        if (value.getAspectRatio() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAspectRatio());
        }
        // The 21st placeholder is the WHERE key. It is the same id as the one bound to SET, so an
        // update never moves a row to a different key.
        stmt.bindLong(21, value.getId());
      }
    };
    // Unlike the entity adapters, this statement takes a bare id, so a row can be deleted without
    // loading its Poster first.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM posters WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(Poster poster) {
    // setTransactionSuccessful is reached only if the insert does not throw. endTransaction in
    // finally then commits, or rolls back if the transaction was never marked successful.
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row. When the id was 0 and became NULL,
      // this value is how the caller learns the key the row was stored under.
      long _result = __insertionAdapterOfPoster.insertAndReturnId(poster);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Poster poster) {
    __db.beginTransaction();
    try {
      // handle binds the Poster's id and runs the DELETE inside the transaction opened above.
      __deletionAdapterOfPoster.handle(poster);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Poster poster) {
    __db.beginTransaction();
    try {
      // If the update aborts on a constraint, the exception skips setTransactionSuccessful. The
      // finally block then rolls the transaction back, and the exception still reaches the caller.
      __updateAdapterOfPoster.handle(poster);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(long id) {
    // The shared statement is acquired before the transaction opens and released last, after
    // endTransaction. It goes back for reuse whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding on every call replaces any id left on the shared statement from an earlier use.
      _stmt.bindLong(_argIndex, id);
      // executes the delete statement
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<Poster> getAll() {
    // With no WHERE and no ORDER BY, rows come back in whatever order SQLite yields them.
    final String _sql = "SELECT * FROM posters";
    // The second argument is the number of bind arguments, here 0. acquire hands out a query
    // object from Room's pool, which is why release must run in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before the loop, and the loop then reads by
      // index. A missing column makes getColumnIndexOrThrow throw IllegalArgumentException here,
      // before any Poster is built.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
      final int _cursorIndexOfBackgroundColor = _cursor.getColumnIndexOrThrow("backgroundColor");
      final int _cursorIndexOfTextColor = _cursor.getColumnIndexOrThrow("textColor");
      final int _cursorIndexOfFilter = _cursor.getColumnIndexOrThrow("filter");
      final int _cursorIndexOfLineSpace = _cursor.getColumnIndexOrThrow("lineSpace");
      final int _cursorIndexOfBlurRadius = _cursor.getColumnIndexOrThrow("blurRadius");
      final int _cursorIndexOfFilterIntensity = _cursor.getColumnIndexOrThrow("filterIntensity");
      final int _cursorIndexOfLettersPerLine = _cursor.getColumnIndexOrThrow("lettersPerLine");
      final int _cursorIndexOfFontName = _cursor.getColumnIndexOrThrow("fontName");
      final int _cursorIndexOfLayoutType = _cursor.getColumnIndexOrThrow("layoutType");
      final int _cursorIndexOfAlignment = _cursor.getColumnIndexOrThrow("alignment");
      final int _cursorIndexOfPosterText = _cursor.getColumnIndexOrThrow("posterText");
      final int _cursorIndexOfPrintMarkEnabled = _cursor.getColumnIndexOrThrow("printMarkEnabled");
      final int _cursorIndexOfCreditsEnabled = _cursor.getColumnIndexOrThrow("creditsEnabled");
      final int _cursorIndexOfGuideEnabled = _cursor.getColumnIndexOrThrow("guideEnabled");
      final int _cursorIndexOfSaveSizeFactor = _cursor.getColumnIndexOrThrow("saveSizeFactor");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDisplayValues = _cursor.getColumnIndexOrThrow("displayValues");
      final int _cursorIndexOfAspectRatio = _cursor.getColumnIndexOrThrow("aspectRatio");
      // The list is sized to the row count; an empty table gives an empty list, never null.
      final List<Poster> _result = new ArrayList<Poster>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final Poster _item;
        _item = new Poster();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setImagePath(_cursor.getString(_cursorIndexOfImagePath));
        _item.setBackgroundColor(_cursor.getInt(_cursorIndexOfBackgroundColor));
        _item.setTextColor(_cursor.getInt(_cursorIndexOfTextColor));
        _item.setFilter(_cursor.getString(_cursorIndexOfFilter));
        _item.setLineSpace(_cursor.getInt(_cursorIndexOfLineSpace));
        _item.setBlurRadius(_cursor.getFloat(_cursorIndexOfBlurRadius));
        _item.setFilterIntensity(_cursor.getFloat(_cursorIndexOfFilterIntensity));
        _item.setLettersPerLine(_cursor.getInt(_cursorIndexOfLettersPerLine));
        _item.setFontName(_cursor.getString(_cursorIndexOfFontName));
        _item.setLayoutType(_cursor.getString(_cursorIndexOfLayoutType));
        _item.setAlignment(_cursor.getString(_cursorIndexOfAlignment));
        _item.setPosterText(_cursor.getString(_cursorIndexOfPosterText));
        // Each flag column is read as an int and compared with 0, reversing the 1/0 encoding used
        // when binding.
        final boolean _tmp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPrintMarkEnabled);
        _tmp = _tmp_1 != 0;
        _item.setPrintMarkEnabled(_tmp);
        final boolean _tmp_2;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCreditsEnabled);
        _tmp_2 = _tmp_3 != 0;
        _item.setCreditsEnabled(_tmp_2);
        final boolean _tmp_4;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfGuideEnabled);
        _tmp_4 = _tmp_5 != 0;
        _item.setGuideEnabled(_tmp_4);
        _item.setSaveSizeFactor(_cursor.getInt(_cursorIndexOfSaveSizeFactor));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setDisplayValues(_cursor.getString(_cursorIndexOfDisplayValues));
        _item.setAspectRatio(_cursor.getString(_cursorIndexOfAspectRatio));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both calls run even when a column lookup or setter throws, so the cursor is closed and the
      // pooled query goes back on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Poster findByTitle(String title) {
    // The title is compared with SQL equality, which is never true against NULL. A null title is
    // bound as NULL, matches no row, and makes the method return null.
    final String _sql = "SELECT * FROM posters WHERE title = ?";
    // One bind argument is reserved here, matching the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
      final int _cursorIndexOfBackgroundColor = _cursor.getColumnIndexOrThrow("backgroundColor");
      final int _cursorIndexOfTextColor = _cursor.getColumnIndexOrThrow("textColor");
      final int _cursorIndexOfFilter = _cursor.getColumnIndexOrThrow("filter");
      final int _cursorIndexOfLineSpace = _cursor.getColumnIndexOrThrow("lineSpace");
      final int _cursorIndexOfBlurRadius = _cursor.getColumnIndexOrThrow("blurRadius");
      final int _cursorIndexOfFilterIntensity = _cursor.getColumnIndexOrThrow("filterIntensity");
      final int _cursorIndexOfLettersPerLine = _cursor.getColumnIndexOrThrow("lettersPerLine");
      final int _cursorIndexOfFontName = _cursor.getColumnIndexOrThrow("fontName");
      final int _cursorIndexOfLayoutType = _cursor.getColumnIndexOrThrow("layoutType");
      final int _cursorIndexOfAlignment = _cursor.getColumnIndexOrThrow("alignment");
      final int _cursorIndexOfPosterText = _cursor.getColumnIndexOrThrow("posterText");
      final int _cursorIndexOfPrintMarkEnabled = _cursor.getColumnIndexOrThrow("printMarkEnabled");
      final int _cursorIndexOfCreditsEnabled = _cursor.getColumnIndexOrThrow("creditsEnabled");
      final int _cursorIndexOfGuideEnabled = _cursor.getColumnIndexOrThrow("guideEnabled");
      final int _cursorIndexOfSaveSizeFactor = _cursor.getColumnIndexOrThrow("saveSizeFactor");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDisplayValues = _cursor.getColumnIndexOrThrow("displayValues");
      final int _cursorIndexOfAspectRatio = _cursor.getColumnIndexOrThrow("aspectRatio");
      final Poster _result;
      // Only the first row is read. If several posters share a title, the query has no ORDER BY,
      // so which one is returned is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new Poster();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setImagePath(_cursor.getString(_cursorIndexOfImagePath));
        _result.setBackgroundColor(_cursor.getInt(_cursorIndexOfBackgroundColor));
        _result.setTextColor(_cursor.getInt(_cursorIndexOfTextColor));
        _result.setFilter(_cursor.getString(_cursorIndexOfFilter));
        _result.setLineSpace(_cursor.getInt(_cursorIndexOfLineSpace));
        _result.setBlurRadius(_cursor.getFloat(_cursorIndexOfBlurRadius));
        _result.setFilterIntensity(_cursor.getFloat(_cursorIndexOfFilterIntensity));
        _result.setLettersPerLine(_cursor.getInt(_cursorIndexOfLettersPerLine));
        _result.setFontName(_cursor.getString(_cursorIndexOfFontName));
        _result.setLayoutType(_cursor.getString(_cursorIndexOfLayoutType));
        _result.setAlignment(_cursor.getString(_cursorIndexOfAlignment));
        _result.setPosterText(_cursor.getString(_cursorIndexOfPosterText));
        final boolean _tmp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPrintMarkEnabled);
        _tmp = _tmp_1 != 0;
        _result.setPrintMarkEnabled(_tmp);
        final boolean _tmp_2;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCreditsEnabled);
        _tmp_2 = _tmp_3 != 0;
        _result.setCreditsEnabled(_tmp_2);
        final boolean _tmp_4;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfGuideEnabled);
        _tmp_4 = _tmp_5 != 0;
        _result.setGuideEnabled(_tmp_4);
        _result.setSaveSizeFactor(_cursor.getInt(_cursorIndexOfSaveSizeFactor));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setDisplayValues(_cursor.getString(_cursorIndexOfDisplayValues));
        _result.setAspectRatio(_cursor.getString(_cursorIndexOfAspectRatio));
      } else {
        // No matching row yields null, and callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Poster findById(long id) {
    // The id is bound as given, with no nullif. Looking up 0, or any id that has no row, finds
    // nothing and returns null.
    final String _sql = "SELECT * FROM posters WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
      final int _cursorIndexOfBackgroundColor = _cursor.getColumnIndexOrThrow("backgroundColor");
      final int _cursorIndexOfTextColor = _cursor.getColumnIndexOrThrow("textColor");
      final int _cursorIndexOfFilter = _cursor.getColumnIndexOrThrow("filter");
      final int _cursorIndexOfLineSpace = _cursor.getColumnIndexOrThrow("lineSpace");
      final int _cursorIndexOfBlurRadius = _cursor.getColumnIndexOrThrow("blurRadius");
      final int _cursorIndexOfFilterIntensity = _cursor.getColumnIndexOrThrow("filterIntensity");
      final int _cursorIndexOfLettersPerLine = _cursor.getColumnIndexOrThrow("lettersPerLine");
      final int _cursorIndexOfFontName = _cursor.getColumnIndexOrThrow("fontName");
      final int _cursorIndexOfLayoutType = _cursor.getColumnIndexOrThrow("layoutType");
      final int _cursorIndexOfAlignment = _cursor.getColumnIndexOrThrow("alignment");
      final int _cursorIndexOfPosterText = _cursor.getColumnIndexOrThrow("posterText");
      final int _cursorIndexOfPrintMarkEnabled = _cursor.getColumnIndexOrThrow("printMarkEnabled");
      final int _cursorIndexOfCreditsEnabled = _cursor.getColumnIndexOrThrow("creditsEnabled");
      final int _cursorIndexOfGuideEnabled = _cursor.getColumnIndexOrThrow("guideEnabled");
      final int _cursorIndexOfSaveSizeFactor = _cursor.getColumnIndexOrThrow("saveSizeFactor");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDisplayValues = _cursor.getColumnIndexOrThrow("displayValues");
      final int _cursorIndexOfAspectRatio = _cursor.getColumnIndexOrThrow("aspectRatio");
      final Poster _result;
      // moveToFirst returns false on an empty result, which is the not-found case. The mapping
      // below is the same as in getAll.
      if(_cursor.moveToFirst()) {
        _result = new Poster();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setImagePath(_cursor.getString(_cursorIndexOfImagePath));
        _result.setBackgroundColor(_cursor.getInt(_cursorIndexOfBackgroundColor));
        _result.setTextColor(_cursor.getInt(_cursorIndexOfTextColor));
        _result.setFilter(_cursor.getString(_cursorIndexOfFilter));
        _result.setLineSpace(_cursor.getInt(_cursorIndexOfLineSpace));
        _result.setBlurRadius(_cursor.getFloat(_cursorIndexOfBlurRadius));
        _result.setFilterIntensity(_cursor.getFloat(_cursorIndexOfFilterIntensity));
        _result.setLettersPerLine(_cursor.getInt(_cursorIndexOfLettersPerLine));
        _result.setFontName(_cursor.getString(_cursorIndexOfFontName));
        _result.setLayoutType(_cursor.getString(_cursorIndexOfLayoutType));
        _result.setAlignment(_cursor.getString(_cursorIndexOfAlignment));
        _result.setPosterText(_cursor.getString(_cursorIndexOfPosterText));
        final boolean _tmp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPrintMarkEnabled);
        _tmp = _tmp_1 != 0;
        _result.setPrintMarkEnabled(_tmp);
        final boolean _tmp_2;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCreditsEnabled);
        _tmp_2 = _tmp_3 != 0;
        _result.setCreditsEnabled(_tmp_2);
        final boolean _tmp_4;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfGuideEnabled);
        _tmp_4 = _tmp_5 != 0;
        _result.setGuideEnabled(_tmp_4);
        _result.setSaveSizeFactor(_cursor.getInt(_cursorIndexOfSaveSizeFactor));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setDisplayValues(_cursor.getString(_cursorIndexOfDisplayValues));
        _result.setAspectRatio(_cursor.getString(_cursorIndexOfAspectRatio));
      } else {
        // A missing id gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Poster getLastPoster() {
    // Sorting by id descending and keeping one row picks the poster with the largest id. For
    // example, with ids 3, 7 and 5 stored, the poster with id 7 comes back.
    final String _sql = "SELECT * FROM posters ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
      final int _cursorIndexOfBackgroundColor = _cursor.getColumnIndexOrThrow("backgroundColor");
      final int _cursorIndexOfTextColor = _cursor.getColumnIndexOrThrow("textColor");
      final int _cursorIndexOfFilter = _cursor.getColumnIndexOrThrow("filter");
      final int _cursorIndexOfLineSpace = _cursor.getColumnIndexOrThrow("lineSpace");
      final int _cursorIndexOfBlurRadius = _cursor.getColumnIndexOrThrow("blurRadius");
      final int _cursorIndexOfFilterIntensity = _cursor.getColumnIndexOrThrow("filterIntensity");
      final int _cursorIndexOfLettersPerLine = _cursor.getColumnIndexOrThrow("lettersPerLine");
      final int _cursorIndexOfFontName = _cursor.getColumnIndexOrThrow("fontName");
      final int _cursorIndexOfLayoutType = _cursor.getColumnIndexOrThrow("layoutType");
      final int _cursorIndexOfAlignment = _cursor.getColumnIndexOrThrow("alignment");
      final int _cursorIndexOfPosterText = _cursor.getColumnIndexOrThrow("posterText");
      final int _cursorIndexOfPrintMarkEnabled = _cursor.getColumnIndexOrThrow("printMarkEnabled");
      final int _cursorIndexOfCreditsEnabled = _cursor.getColumnIndexOrThrow("creditsEnabled");
      final int _cursorIndexOfGuideEnabled = _cursor.getColumnIndexOrThrow("guideEnabled");
      final int _cursorIndexOfSaveSizeFactor = _cursor.getColumnIndexOrThrow("saveSizeFactor");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDisplayValues = _cursor.getColumnIndexOrThrow("displayValues");
      final int _cursorIndexOfAspectRatio = _cursor.getColumnIndexOrThrow("aspectRatio");
      final Poster _result;
      // An empty table makes moveToFirst return false, and the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new Poster();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setImagePath(_cursor.getString(_cursorIndexOfImagePath));
        _result.setBackgroundColor(_cursor.getInt(_cursorIndexOfBackgroundColor));
        _result.setTextColor(_cursor.getInt(_cursorIndexOfTextColor));
        _result.setFilter(_cursor.getString(_cursorIndexOfFilter));
        _result.setLineSpace(_cursor.getInt(_cursorIndexOfLineSpace));
        _result.setBlurRadius(_cursor.getFloat(_cursorIndexOfBlurRadius));
        _result.setFilterIntensity(_cursor.getFloat(_cursorIndexOfFilterIntensity));
        _result.setLettersPerLine(_cursor.getInt(_cursorIndexOfLettersPerLine));
        _result.setFontName(_cursor.getString(_cursorIndexOfFontName));
        _result.setLayoutType(_cursor.getString(_cursorIndexOfLayoutType));
        _result.setAlignment(_cursor.getString(_cursorIndexOfAlignment));
        _result.setPosterText(_cursor.getString(_cursorIndexOfPosterText));
        final boolean _tmp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPrintMarkEnabled);
        _tmp = _tmp_1 != 0;
        _result.setPrintMarkEnabled(_tmp);
        final boolean _tmp_2;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCreditsEnabled);
        _tmp_2 = _tmp_3 != 0;
        _result.setCreditsEnabled(_tmp_2);
        final boolean _tmp_4;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfGuideEnabled);
        _tmp_4 = _tmp_5 != 0;
        _result.setGuideEnabled(_tmp_4);
        _result.setSaveSizeFactor(_cursor.getInt(_cursorIndexOfSaveSizeFactor));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setDisplayValues(_cursor.getString(_cursorIndexOfDisplayValues));
        _result.setAspectRatio(_cursor.getString(_cursorIndexOfAspectRatio));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // As in the other read methods, the cursor is closed and the pooled query released even if
      // mapping the row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
