/*
 * A ContentProvider registered at the media store authority that keeps image rows in the SQLite
 * table images. query, update and delete narrow their selection to the id at the end of the uri
 * through where and args; the two must be used together, so that the extra ? and the appended id
 * line up. A uri with a thumbnails segment gets an empty cursor. delete removes the files named in
 * _data before it removes the rows, and getType and openFile look up rows through query. install
 * registers the provider through Robolectric and returns the created instance.
 */
package is.zigzag.posteroid.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

/**
 * Stand-in for the phone's media store (the host's part; Robolectric has none): the images table of
 * content://media/external/images/media backed by SQLite. Queries take the app's own selection and
 * sort order, insert adds a row, delete removes the rows and their files, and openFile opens a
 * row's file. The tests and the start register it with {@link #install()}.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Created in onCreate; SQLiteOpenHelper opens the database and creates the table only on the
     * first getReadableDatabase or getWritableDatabase call.
     */
    private SQLiteOpenHelper helper;

    public static MediaStoreProvider install() {
        // Robolectric creates the provider, calls onCreate and registers it under the authority,
        // so content resolver calls for media uris reach it.
        return org.robolectric.Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // The database is at version 1 and onUpgrade is empty, so the schema is only ever made by
        // onCreate on a new database file.
        helper = new SQLiteOpenHelper(getContext(), "host_media_store.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps the ids of deleted rows from being reused. Rows inserted
                // without an orientation read back 0.
                db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, "
                        + "_display_name TEXT, title TEXT, mime_type TEXT, bucket_display_name TEXT, "
                        + "datetaken INTEGER, date_added INTEGER, orientation INTEGER DEFAULT 0, "
                        + "width INTEGER, height INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Narrows a selection to the row a uri ending in an id names. */
    private static String where(Uri uri, String selection) {
        // Example: for .../images/media the last segment is "media", which is not a number, so the
        // caller's selection is used unchanged.
        if (rowId(uri) == null) {
            return selection;
        }
        // The parentheses keep an OR in the caller's selection from escaping the id test: "a=1 OR
        // b=2" with id 7 becomes "(a=1 OR b=2) AND _id = ?".
        return selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        String id = rowId(uri);
        if (id == null) {
            return selectionArgs;
        }
        // The id is appended as the last argument to fill the trailing ? that where adds: args
        // {"x"} with uri .../7 become {"x", "7"}, and null args become {"7"}.
        String[] args = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
        args[args.length - 1] = id;
        return args;
    }

    private static String rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        // Only an all-digit last segment counts as an id; a uri with no path segments gives null.
        return last != null && last.matches("\\d+") ? last : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        if (uri.getPathSegments().contains("thumbnails")) { // no thumbnails are made
            return new MatrixCursor(projection);
        }
        // Grouping and having are not used; sortOrder is passed through to SQLite as it is.
        return helper.getReadableDatabase().query("images", projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert("images", null, values);
        // The returned uri is always built on the external images content uri, whatever uri the
        // insert was made on.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The files are deleted first, because their paths are gone once the rows are. Using the
        // same uri and selection means the files match the rows removed next. A null _data is
        // skipped, and a failed File.delete is ignored.
        try (Cursor cursor = query(uri, new String[] {"_data"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    new File(cursor.getString(0)).delete();
                }
            }
        }
        return helper.getWritableDatabase().delete("images", where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update("images", values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[] {"mime_type"}, null, null, null)) {
            // A uri with an id whose row exists yields that row's mime_type. Any other uri yields
            // the directory type.
            return rowId(uri) != null && cursor.moveToFirst() ? cursor.getString(0) : "vnd.android.cursor.dir/image";
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Without an id in the uri, the file opened is that of the first row SQLite returns. No
        // row at all gives FileNotFoundException.
        try (Cursor cursor = query(uri, new String[] {"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // parseMode turns mode strings such as "r" or "rw" into ParcelFileDescriptor flags.
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
