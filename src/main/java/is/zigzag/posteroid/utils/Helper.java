/*
 * Static helpers used across the app. They query the MediaStore for photos and turn cursor rows
 * into Image objects, build output paths for posters and camera shots on external storage, and map
 * a saved poster file back to its database row by title. They also parse a bracketed float list,
 * store the poster grid span count, send analytics events only when reporting is enabled, and load
 * fonts synchronously or through callbacks with Typeface.DEFAULT as the fallback. The only shared
 * state is PATH_DATE_FORMAT and the two shared-preference files.
 */
package is.zigzag.posteroid.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

import timber.log.Timber;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.db.AppDatabase;
import is.zigzag.posteroid.legal.SettingsActivity;
import is.zigzag.posteroid.storage.FontMetaData;
import is.zigzag.posteroid.storage.Image;
import is.zigzag.posteroid.storage.Poster;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Helper {
  /**
   * A digits-only timestamp down to milliseconds. getPosterPath and getOutputMediaFile use it to
   * name files, so two calls within the same millisecond produce the same name.
   */
  public static final SimpleDateFormat PATH_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmssSSS",
      Locale.getDefault());
  /**
   * Other methods read these columns by position: 0 is the id, 1 is the date taken, 2 is the file
   * path and 3 is the orientation. Reordering the array breaks those reads.
   */
  public static final String[] PHOTO_PROJECTION = {
      "_id",
      "datetaken",
      "_data",
      "orientation",
  };
  public static final String INTENT_DEVICE_SIZE = "device_size";

  private static String LINK_TO_GOOGLE_PLAY_SERVICES = "play.google.com/store/apps/details?id=" +
      "com.google.android.gms";

  private static final String SHARED_PREF_NAME = "posteroid_app_prefs";
  /**
   * Renaming either key makes previously saved span counts unreadable, so the default of 1 comes
   * back.
   */
  private static final String SHARED_PREF_KEY_SPAN_COUNT = "posteroid_app_prefs_soan_count";


  /**
   * Asynchronous: the scanner indexes the file so that MediaStore queries can see it, and the
   * callback only logs the path and the URI it was given.
   */
  public static void scanMediaFiles(Context context, String imagePath) {
    MediaScannerConnection.scanFile(context, new String[]{imagePath}, null,
        (path, uri) -> {
          Timber.i("Scanned %s:", path);
          Timber.i("-> uri=%s", uri);
        });
  }


  /**
   * Returns null when the cursor is null or closed, when pos is past the end or negative
   * (moveToPosition fails), or when the id is null. A null orientation or date leaves that Image
   * field at its default.
   */
  public static Image getImageFromCursor(Cursor photoCursor, int pos) {
    if (photoCursor == null || photoCursor.isClosed()) {
      return null;
    }

    if (pos >= photoCursor.getCount()) {
      return null;
    }

    if (!photoCursor.moveToPosition(pos)) {
      return null;
    }

    Image image = new Image();

    if (photoCursor.isNull(photoCursor.getColumnIndex(PHOTO_PROJECTION[0]))) {
      return null;
    }

    image.setImageId(photoCursor.getString(photoCursor.getColumnIndex(PHOTO_PROJECTION[0])));
    // The content URI is the external images URI with the id appended as its last path segment.
    image.setUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        image.getImageId()));

    if (!photoCursor.isNull(photoCursor.getColumnIndex(PHOTO_PROJECTION[3]))) {
      image.setOrientation(photoCursor.getInt(photoCursor.getColumnIndex(PHOTO_PROJECTION[3])));
    }

    if (!photoCursor.isNull(photoCursor.getColumnIndex(PHOTO_PROJECTION[1]))) {
      image.setDateTaken(photoCursor.getLong(photoCursor.getColumnIndex(PHOTO_PROJECTION[1])));
    }

    return image;
  }

  /**
   * Returns the newest photo by date taken, skipping any file under a /Posteroid/ folder, which is
   * where getPosterPath writes. An empty result reaches getImageFromCursor with a count of 0 and
   * yields null.
   */
  public static Image getLastPhotoInGallery(Context context) {
    ContentResolver contentResolver = context.getContentResolver();
    String params = "_data not like ? ";

    Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        Helper.PHOTO_PROJECTION, params, new String[]{"%/Posteroid/%"},
        MediaStore.Images.Media.DATE_TAKEN + " DESC");

    Image image = null;
    if (cursor != null) {
      image = getImageFromCursor(cursor, 0);
      cursor.close();
    }

    return image;
  }

  /**
   * The resulting Image has only its URI set, with no id, orientation or date.
   */
  public static Image createImageFromUri(Uri uri) {
    Image image = new Image();
    image.setUri(uri);
    return image;
  }


  /**
   * Returns null if the /Posteroid directory cannot be created. An untitled poster gets the
   * timestamp as its title as a side effect, so later calls return the same path. A poster titled
   * "Summer" maps to <external>/Posteroid/Summer.jpg.
   */
  public static String getPosterPath(Poster poster) {
    String path;
    File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Posteroid");

    if (!mediaStorageDir.exists()) {
      if (!mediaStorageDir.mkdirs()) {
        return null;
      }
    }
    if (poster.getTitle() != null) {
      path = poster.getTitle();
    } else {
      path = Helper.PATH_DATE_FORMAT.format(new Date());
      poster.setTitle(path);
    }
    return mediaStorageDir.getPath() + File.separator + path + ".jpg";
  }

  /**
   * Only builds the File object and does not create the file. Returns null when
   * Pictures/PosteroidCamera cannot be created.
   */
  public static File getOutputMediaFile() {
    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES), "PosteroidCamera");

    if (!mediaStorageDir.exists()) {
      if (!mediaStorageDir.mkdirs()) {
        return null;
      }
    }

    String timeStamp = Helper.PATH_DATE_FORMAT.format(new Date());
    return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp +
        ".jpg");
  }

  /**
   * Expects the format Arrays.toString gives a float array, with items split by exactly ", ".
   * Exactly nine values are accepted. "[1.0, 2.0]" gives two items and so returns null, and so
   * does any item that does not parse.
   */
  public static float[] convertStringToFloatArray(String data) {
    if (data == null) {
      return null;
    }
    data = data.replace("[", "");
    data = data.replace("]", "");
    String[] items = data.split(", ");
    if (items.length != 9) {
      return null;
    }
    float[] results = new float[items.length];
    try {
      for (int i = 0; i < results.length; i++) {
        results[i] = Float.parseFloat(items[i]);
      }
    } catch (NumberFormatException nfe) {
      return null;
    }
    return results;
  }

  /**
   * Reverses getPosterPath's naming: the file path ".../Posteroid/Summer.jpg" becomes the title
   * "Summer", which is then looked up through the DAO. Returns null for a null URI, a null cursor,
   * no rows or a null path.
   */
  public static Poster getPosterByFileName(Context context, Uri uri, AppDatabase database) {
    if (uri == null) {
      return null;
    }
    Cursor cursor = context.getContentResolver().query(uri, PHOTO_PROJECTION, null, null, null);
    if (cursor == null) {
      return null;
    }
    if (!cursor.moveToPosition(0) || cursor.isNull(cursor.getColumnIndex(PHOTO_PROJECTION[2]))) {
      cursor.close();
      return null;
    }
    String path = cursor.getString(cursor.getColumnIndex(PHOTO_PROJECTION[2]));
    cursor.close();
    Timber.d("poster path %s", path);
    String fileName = path.substring(path.lastIndexOf(File.separator) + 1);
    String posterTitleText = fileName.contains(".")
        ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
    Timber.d("poster path  posterTitleText %s", posterTitleText);
    return database.posterDao().findByTitle(posterTitleText);
  }

  /**
   * Decodes the asset's bytes as UTF-8 and returns null if opening or reading throws IOException.
   */
  public static String loadJSONFromAsset(Context context, String fileName) {
    String json;
    try {
      InputStream is = context.getAssets().open(fileName);
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();
      json = new String(buffer, "UTF-8");
    } catch (IOException ex) {
      ex.printStackTrace();
      return null;
    }
    return json;
  }

  /**
   * Returns (0, 0) when no WindowManager is available, otherwise the default display's size in
   * pixels.
   */
  public static Point getDisplaySize(Context context) {
    Point size = new Point(0, 0);
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (wm != null) {
      Display display = wm.getDefaultDisplay();
      size = new Point();
      display.getSize(size);
    }
    return size;
  }

  public static int getPosterLayoutSpanCount(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(
        SHARED_PREF_NAME, Context.MODE_PRIVATE);
    // Defaults to a span count of 1 until a value has been saved.
    return sharedPreferences.getInt(SHARED_PREF_KEY_SPAN_COUNT, 1);
  }

  public static void setPosterLayoutSpanCount(Context context, int spanCount) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME,
        Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt(SHARED_PREF_KEY_SPAN_COUNT, spanCount);
    // apply() updates the in-memory preferences at once and writes to disk in the background.
    editor.apply();
  }

  public static void logFirebaseEvent(Context context, FirebaseAnalytics firebaseAnalytics,
                                      String event, Bundle bundle) {
    SharedPreferences prefs = context.getSharedPreferences(SettingsActivity.SHARED_PREF_NAME_SETTINGS,
        Context.MODE_PRIVATE);
    // Reporting is off unless the user has turned it on in settings, because the flag defaults to
    // false.
    if (prefs.getBoolean(SettingsActivity.SHARED_PREF_KEY_SETTINGS_REPORT, false)) {
      Timber.d("Firebase Logging Enabled");
      firebaseAnalytics.logEvent(event, bundle);
    } else {
      Timber.d("Firebase Logging Disabled, don't send event");
    }
  }

  public static void showToastMessageInMainThread(Context applicationContext,
                                                  AppExecutors appExecutors,
                                                  int text,
                                                  int duration) {
    // text is a string resource id. Posting through the main-thread executor makes this callable
    // from background threads.
    appExecutors.mainThread().execute(() -> {
      Toast.makeText(applicationContext, text, duration).show();
    });
  }

  // get window pairs
  public static List<Pair<View, String>> getWindowPairs(Activity activity) {
    // Returns an empty list below Lollipop. Each bar's background view is added only if it is
    // found, paired with its framework transition name.
    List<Pair<View, String>> pairs = new ArrayList<>();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      View statusBar = activity.findViewById(android.R.id.statusBarBackground);
      View navigationBar = activity.findViewById(android.R.id.navigationBarBackground);
      if (statusBar != null) {
        pairs.add(Pair.create(statusBar, "android:status:background"));
      }
      if (navigationBar != null) {
        pairs.add(Pair.create(navigationBar, "android:navigation:background"));
      }
    }
    return pairs;
  }

  public static String getRandomText(Context context) {
    Random r = new Random();
    String[] texts = context.getResources().getStringArray(R.array.poster_texts);
    // Throws if the poster_texts array is empty, since nextInt(0) rejects a bound of zero.
    return texts[r.nextInt(texts.length)];
  }

  public static FontMetaData getFontMetaData(List<FontMetaData> fontMetaDataList, String fileName) {
    // A linear scan that returns the first entry whose file equals fileName, or null if none
    // matches.
    for (FontMetaData fontMetaData : fontMetaDataList) {
      if (fontMetaData.getFile().equals(fileName)) {
        return fontMetaData;
      }
    }
    return null;
  }

  /**
   * A resId of 0 gives DEFAULT, a restricted context gives null, and any exception from getFont
   * gives DEFAULT. Null is therefore possible only for a restricted context.
   */
  public static Typeface getTypeface(Context context, int resId) {
    Typeface typeface;
    try {
      if (resId == 0) {
        typeface = Typeface.DEFAULT;
      } else if (context.isRestricted()) {
        // Restricted Contexts cannot retrieve Fonts.
        typeface = null;
      } else {
        typeface = ResourcesCompat.getFont(context, resId);
      }
    } catch (Exception e) {
      typeface = Typeface.DEFAULT;
    }
    return typeface;
  }

  public static Typeface getTypeface(Context context, String name) {
    // getIdentifier returns 0 for an unknown font name, which falls through to Typeface.DEFAULT.
    int resId = context.getResources().getIdentifier(name, "font", context.getPackageName());
    return getTypeface(context, resId);
  }

  /**
   * A null context means the callback is never called. A resId of 0 or a thrown exception reports
   * DEFAULT through onFontRetrieved. With a null handler, getFont delivers the callback on the UI
   * thread.
   */
  public static void getTypefaceAsync(Context context, int resId, ResourcesCompat.FontCallback fetcher) {
    try {
      if (context == null) {
        return;
      }
      if (resId == 0) {
        fetcher.onFontRetrieved(Typeface.DEFAULT);
        return;
      }
      // Restricted contexts cannot load fonts; getFont then tells the callback of failure instead.
      ResourcesCompat.getFont(context, resId, fetcher, null);
    } catch (Exception e) {
      fetcher.onFontRetrieved(Typeface.DEFAULT);
    }
  }

  public static void getTypefaceAsync(Context context, String name, ResourcesCompat.FontCallback fetcher) {
    // A null context does nothing, and the callback is never called.
    if (context != null) {
      int resId = context.getResources().getIdentifier(name, "font", context.getPackageName());
      getTypefaceAsync(context, resId, fetcher);
    }
  }

  /**
   * If loading fails, the view falls back to DEFAULT, so it always ends up with some typeface
   * unless its context is null.
   */
  public static void setFontAsync(TextView textView, int resId) {
    Context context;
    if ((context = textView.getContext()) == null) {
      return;
    }
    getTypefaceAsync(context, resId, new ResourcesCompat.FontCallback() {
      @Override
      public void onFontRetrieved(Typeface typeface) {
        textView.setTypeface(typeface);
      }

      @Override
      public void onFontRetrievalFailed(int reason) {
        textView.setTypeface(Typeface.DEFAULT);
      }
    });
  }

  public static void setFontAsync(TextView textView, String name) {
    Context context;
    if ((context = textView.getContext()) != null) {
      // An unknown name resolves to 0, which getTypefaceAsync turns into DEFAULT.
      int resId = context.getResources().getIdentifier(name, "font",
          textView.getContext().getPackageName());
      setFontAsync(textView, resId);
    }
  }

  /**
   * Anything other than SUCCESS shows the Play services error dialog, so context must be an
   * Activity for the cast in dialog() to succeed.
   */
  public static void updateGooglePlayServices(Context context) {
    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
    int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
    if (status != ConnectionResult.SUCCESS) {
      dialog(googleApiAvailability, context, status);
    }
  }

  private static void dialog(GoogleApiAvailability googleApiAvailability, Context context, int status) {
    // Uses request code 0, and cancelling the dialog does nothing.
    Dialog dialog = googleApiAvailability.getErrorDialog((Activity) context, status, 0,
        new DialogInterface.OnCancelListener() {

          @Override
          public void onCancel(DialogInterface dialog) {
          }
        });
    dialog.show();
  }

}
