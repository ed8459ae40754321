package is.zigzag.posteroid.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import timber.log.Timber;

/**
 * Finds the local file behind an image Uri, and keeps copies of images that have none.
 */
public class FileUtils {

  private static final String TEMP_IMAGE_DIR = "images";

  /**
   * Resolves file:// Uris and MediaStore content Uris to their file. Gives null when the Uri has
   * no existing local file (document providers, cloud files, removed photos), so the caller copies
   * the stream instead.
   */
  public static File getFile(Context context, Uri uri) {
    if (uri == null) {
      return null;
    }
    String path = null;
    // Any other scheme, and content Uris of other authorities, leave path null and give no file.
    if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
      path = uri.getPath();
    } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
        && MediaStore.AUTHORITY.equals(uri.getAuthority())) {
      // Only MediaStore rows are asked for a file path; other providers are read as streams by the
      // caller.
      path = getDataColumn(context, uri);
    }
    if (path == null) {
      return null;
    }
    File file = new File(path);
    // A row can outlive its file, so the path is checked on disk.
    return file.exists() ? file : null;
  }

  private static String getDataColumn(Context context, Uri uri) {
    String[] projection = {MediaStore.MediaColumns.DATA};
    Cursor cursor = null;
    try {
      cursor = context.getContentResolver().query(uri, projection, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        // The index is -1 when the provider leaves the column out. A null cell means the row has
        // no local file.
        if (index >= 0 && !cursor.isNull(index)) {
          return cursor.getString(index);
        }
      }
    } catch (RuntimeException e) {
      // A provider may refuse the data column; the caller then copies the stream.
      Timber.e(e, "No data column for %s", uri);
    } finally {
      // Runs on every path, including the return from inside the try.
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * A new file in the app's own files directory. It is kept: its Uri is stored with the poster and
   * read again on save and on a later edit.
   */
  public static File getTempImageFile(Context context) {
    // Files under getFilesDir are private to the app and need no storage permission.
    File dir = new File(context.getFilesDir(), TEMP_IMAGE_DIR);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    String timeStamp = Helper.PATH_DATE_FORMAT.format(new Date());
    // Gives IMG_<timestamp>.jpg first, then IMG_<timestamp>_1.jpg, _2 and so on.
    File file = new File(dir, "IMG_" + timeStamp + ".jpg");
    // Two copies within the same millisecond get a counter.
    for (int i = 1; file.exists(); i++) {
      file = new File(dir, "IMG_" + timeStamp + "_" + i + ".jpg");
    }
    return file;
  }

  /**
   * Copies the stream into the file and closes both. A failed write is logged, not thrown.
   */
  public static void copyInputStreamToFile(InputStream in, File file) {
    OutputStream out = null;
    try {
      out = new FileOutputStream(file);
      byte[] buffer = new byte[8192];
      int length;
      // read returns -1 only at the end of the stream. A short read writes just the bytes it got.
      while ((length = in.read(buffer)) != -1) {
        out.write(buffer, 0, length);
      }
    } catch (IOException e) {
      Timber.e(e, "Copy to %s failed", file);
    } finally {
      try {
        if (out != null) {
          out.close();
        }
        // The input is closed here as well, so the caller must not use the stream again.
        in.close();
      } catch (IOException e) {
        Timber.e(e, "Closing the streams failed");
      }
    }
  }
}
