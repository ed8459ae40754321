package is.zigzag.posteroid.host;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the phone's media scanner (the host's part): scanning a file adds its row to the
 * media store stand-in ({@link MediaStoreProvider}), or finds the row it already has, and calls
 * back with the row's content uri. Registered for every test and the start in robolectric.properties.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        // The callback runs once per path, in order. The mimeTypes argument is ignored because the
        // type comes from decoding.
        for (String path : paths) {
            Uri uri = scan(context, path);
            if (callback != null) {
                callback.onScanCompleted(path, uri);
            }
        }
    }

    private static Uri scan(Context context, String path) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // A path that is already scanned returns its existing row, so a rescan adds no duplicate.
        try (Cursor cursor = context.getContentResolver().query(images, new String[] {"_id"},
                "_data = ?", new String[] {path}, null)) {
            if (cursor.moveToFirst()) {
                return Uri.withAppendedPath(images, cursor.getString(0));
            }
        }
        File file = new File(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the header is read. For a file that is not an image, width and height come back -1
        // and the mime type null.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("_display_name", file.getName());
        // "summer.jpg" becomes "summer", "a.b.jpg" becomes "a.b", and a name with no dot stays
        // whole.
        values.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        values.put("mime_type", bounds.outMimeType);
        // The path must have a parent directory; a bare file name has none.
        values.put("bucket_display_name", file.getParentFile().getName());
        values.put("datetaken", file.lastModified());
        // datetaken is in milliseconds, date_added in seconds: 1_700_000_000_500 ms becomes
        // 1_700_000_000.
        values.put("date_added", file.lastModified() / 1000);
        values.put("width", bounds.outWidth);
        values.put("height", bounds.outHeight);
        return context.getContentResolver().insert(images, values);
    }
}
