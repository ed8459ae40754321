/*
 * Renders a stored poster offscreen at print size, writes it as a JPEG, and reports the outcome
 * through notifications. onHandleIntent reads a poster id from the extras, and findPoster loads
 * that row. startProcess stacks photo, overlay and text views in a RelativeLayout, draws them into
 * a bitmap, compresses it to the path from Helper, updates the row and posts a success
 * notification. Every notification uses the poster id cast to int as its id, so progress, success
 * and fail replace one another for the same poster. onError swaps the progress notification for a
 * fail one.
 */
package is.zigzag.posteroid.api;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.db.AppDatabase;
import is.zigzag.posteroid.editor.filter.Filter;
import is.zigzag.posteroid.editor.filter.FilterManager;
import is.zigzag.posteroid.editor.text.TextDrawer;
import is.zigzag.posteroid.editor.ui.view.PosterOverlayView;
import is.zigzag.posteroid.gallery.GalleryActivity;
import is.zigzag.posteroid.gallery.ShareActivity;
import is.zigzag.posteroid.storage.AspectRatio;
import is.zigzag.posteroid.storage.Poster;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.Helper;
import is.zigzag.posteroid.utils.IntentUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

import uk.co.senab.photoview.PhotoView;

/**
 * Save the give poster configs as a Bitmap and notify the user when process is completed
 */
public class SavePosterService extends IntentService {

  /**
   * 150MB
   */
  private static final int MIN_AVAILABLE_MEMORY = 150 * 1024 * 1024;
  /**
   * 1.5GB
   */
  private static final int MIN_TOTAL_MEMORY = (int) (1.5 * 1024 * 1024 * 1024);

  /**
   * Injected in onCreate and read by findPoster for the lookup and by startProcess for the final
   * update.
   */
  AppDatabase appDatabase;

  Point displaySize;

  /**
   * Set from the extras on each handled intent; IntentService handles intents one at a time, so
   * each notification call in that run sees this intent's id.
   */
  private long posterId;

  public SavePosterService() {
    // IntentService uses this string to name its worker thread.
    super("SavePosterService");
  }

  /**
   * Injection has to happen here, because onCreate runs before any onHandleIntent, and findPoster
   * needs appDatabase.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    ((PosteroidApplication) getApplication()).appComponent().inject(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Timber.d("Service is destroyed");
  }

  @Override
  protected void onHandleIntent(Intent intent) {

    // An intent with no extras is ignored, and no notification is posted.
    if (intent != null && intent.getExtras() != null) {
      Bundle bundle = intent.getExtras();
      // If the extra is absent, Bundle.getLong yields 0, and 0 is then looked up like any other
      // id.
      posterId = bundle.getLong(IntentUtils.EXTRAS_POSTER_ID);

      findPoster(posterId, bundle);

    }
  }

  /**
   * Finds a poster from database using the given id
   *
   * @param posterId posterId
   * @param bundle   Bundle
   */
  private void findPoster(long posterId, Bundle bundle) {
    // A missing row goes straight to the fail notification; no progress notification has been
    // posted at this point.
    Poster poster;
    poster = appDatabase.posterDao().findById(posterId);

    if (poster != null) {
      startProcess(poster, bundle);
    } else {
      onError(); // poster not found
    }
  }

  /**
   * Main method to save given poster
   */
  private void startProcess(Poster poster, Bundle bundle) {
    // Posted before any work. Each early return below goes through onError, which cancels it, and
    // the success path cancels it before posting its own notification.
    createSavingProgressNotification();
    ActivityManager.MemoryInfo memoryInfo = getMemoryInfo();

    Timber.d("onHandleIntent: totalMem %d availableMem %d lowMem %s", memoryInfo.totalMem, memoryInfo.availMem,
        memoryInfo.lowMemory);

    float[] matrixValues = Helper.convertStringToFloatArray(poster.getDisplayValues());

    // targetWidth is really the longer side. Example: 3000 with aspect 1.5 gives 3000 x 2000; 3000
    // with aspect 0.75 gives 2250 x 3000; aspect 1 gives a 3000 x 3000 square.
    int targetWidth = getTargetWidth(poster, memoryInfo);
    float aspectRatio = AspectRatio.getByName(poster.getAspectRatio()).getValue();

    int targetHeight;
    if (aspectRatio > 1) {
      targetHeight = (int) (targetWidth / aspectRatio);
    } else {
      targetHeight = targetWidth;
      targetWidth = (int) (targetWidth * aspectRatio);
    }

    Timber.d("poster size factor %d (W x H): %d x %d, aspect %f", poster.getSaveSizeFactor(), targetWidth,
        targetHeight, aspectRatio);

    // The width of the on-screen photo that the stored matrix was recorded against; the ratio
    // rescales that matrix to the output width.
    int photoMatrixBaseWidth = bundle.getInt(IntentUtils.EXTRAS_PHOTO_MATRIX_BASE_WIDTH);
    float scale = (float) targetWidth / (float) photoMatrixBaseWidth;

    // A colour poster that never showed a photo has no stored matrix (null), and needs none.
    if (matrixValues != null) {
      // In Android's 3x3 matrix value layout, indices 2 and 5 are the x and y translation, so only
      // the offset is rescaled. Example: base width 1080 and target 2160 give scale 2, turning a
      // -100 offset into -200.
      matrixValues[2] *= scale;
      matrixValues[5] *= scale;
    }

    RelativeLayout layout = createPosterLayout(targetWidth, targetHeight);

    Bitmap photoBitmap = null;

    // Only posters with an image path get a photo layer. The order of the addView calls sets the
    // stacking: photo at the bottom, then the overlay, then the text on top.
    if (poster.getImagePath() != null) {
      try {
        photoBitmap = createPhotoBitmap(poster, targetWidth, targetHeight);
        if (photoBitmap == null) {
          onError(); // image load error
          return;
        }
      } catch (OutOfMemoryError error) {
        onError(); // memory error
        return;
      }

      drawImageView(matrixValues, layout, photoBitmap, targetWidth, targetHeight);
    }

    drawPrintMark(layout, targetWidth, targetHeight, poster);

    drawPosterText(layout, poster, targetWidth, targetHeight);

    Bitmap bitmap;
    try {
      // ARGB_8888 takes 4 bytes per pixel, so a 3000 x 2000 poster needs 24,000,000 bytes on top
      // of the photo bitmap.
      bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
    } catch (OutOfMemoryError error) {
      onError(); // memory error
      return;
    }

    Canvas canvas = new Canvas(bitmap);

    // Painted first, so any area the photo or the layers leave uncovered shows the poster's
    // background colour.
    canvas.drawColor(poster.getBackgroundColor());

    layout.measure(View.MeasureSpec.makeMeasureSpec(0,
        View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); //создаём мерку для нашей вьюшки, делать это обязательно, иначе наши вьюшки не отрисуются
    layout.layout(layout.getLeft(), layout.getTop(), layout.getRight(), layout.getBottom()); // задаём вьюшке расположение

    // Draws the measured view tree over the background; layers are painted in the order they were
    // added.
    layout.draw(canvas);

    // A null path is treated as a storage error and ends the save.
    String filePath = Helper.getPosterPath(poster);

    if (filePath == null) {
      Timber.d("Error creating media file, check storage permissions");
      onError(); // file error
      return;
    } else {
      Timber.d("Saved File Path %s", filePath);
    }

    File posterFile = new File(filePath);

    // Removes an older file at the same path so the new JPEG replaces it. The delete result is
    // ignored, so a failed delete only shows up if opening the stream then fails.
    if (posterFile.exists()) {
      Timber.d("deleting previous poster");
      //noinspection ResultOfMethodCallIgnored
      posterFile.delete();
    }

    try {
      FileOutputStream out = new FileOutputStream(posterFile);
      // JPEG at quality 90; a compress that fails to write (storage full) is a file error.
      boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
      // Closed before the result is checked, so a failed write does not leave the stream open.
      out.close();
      if (!written) {
        onError(); // write error
        return;
      }
    } catch (FileNotFoundException e) {
      Timber.e(e, "File not found");
      onError(); // file error
      return;
    } catch (IOException e) {
      Timber.e(e, "Error accessing file");
      onError(); // access error
      return;
    }

    Helper.scanMediaFiles(getApplicationContext(), posterFile.toString());

    // Wraps the file in a content Uri under the authority from resources; FileProvider throws
    // IllegalArgumentException if the file lies outside its configured paths. The notification
    // intents and the thumbnail load use this Uri, not the raw path.
    Uri fileUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authorities), posterFile);

    // Cancelled before the success notification is posted under the same id, so the ongoing
    // progress notification does not linger.
    removeSavingProgressNotification();

    // The row is written back only after the JPEG has been written.
    appDatabase.posterDao().update(poster);

    createSaveSuccessNotification(fileUri);

    // Both bitmaps are recycled only on this success path, after the thumbnail load has read the
    // saved file.
    if (photoBitmap != null) {
      photoBitmap.recycle();
    }
    bitmap.recycle();
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
    Log.d("SavePosterService", " task removed ");
    // When the app's task is removed, the progress notification for the current posterId is
    // withdrawn.
    removeSavingProgressNotification();
  }

  /**
   * The cancel comes first: the fail notification shares the poster's id, so cancelling afterwards
   * would remove it.
   */
  private void onError() {
    removeSavingProgressNotification();
    createSaveFailNotification();
  }

  /**
   * Create a notification after a poster is successfully saved.
   */
  private void createSaveSuccessNotification(Uri fileUri) {
    // Adds a share action (ShareActivity with the file Uri) and a view action (GalleryActivity),
    // and a body tap opens the gallery. The large icon is a thumbnail of the saved file. The id is
    // the poster id cast to int, so a long such as 4294967297 maps to 1.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
            IntentUtils.NOTIFICATION_CHANNEL_ID);
    final int notificationId = (int) posterId;
    Timber.d("Notification id is %d", notificationId);

    Intent sharePosterIntent = new Intent(this, ShareActivity.class);
    sharePosterIntent.putExtra(IntentUtils.EXTRAS_POSTER_URI, fileUri);
    sharePosterIntent.putExtra(IntentUtils.EXTRAS_NOTIFICATION_ID, notificationId);
    sharePosterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    // The request code is currentTimeMillis % 10000, in 0 to 9999. With FLAG_UPDATE_CURRENT, a
    // later notification built from the same component and code would share this pending intent
    // and overwrite its extras.
    PendingIntent sharePendingIntent =
        PendingIntent.getActivity(this, (int) (System.currentTimeMillis() % 10000), sharePosterIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);

    Intent openPosterIntent = new Intent(this, GalleryActivity.class);
    openPosterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    openPosterIntent.putExtra(IntentUtils.EXTRAS_NOTIFICATION_ID, notificationId);
    PendingIntent openPosterPendingIntent =
        PendingIntent.getActivity(this, (int) (System.currentTimeMillis() % 10000), openPosterIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);

    // This priority applies before Android O; from O on, the channel's importance decides.
    builder.setPriority(Notification.PRIORITY_HIGH);
    builder.addAction(R.drawable.ic_share_notification_action, getResources().getString(R.string.share),
        sharePendingIntent);
    builder.addAction(R.drawable.ic_view_notification_action, getResources().getString(R.string.view),
        openPosterPendingIntent);

    Intent openLibraryIntent = new Intent(this, GalleryActivity.class);
    openLibraryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    // Its request codes lie above the view action's, so the two gallery intents never share one
    // pending intent (whose update would drop the view action's notification id).
    PendingIntent resultPendingIntent =
        PendingIntent.getActivity(this, (int) (System.currentTimeMillis() % 10000) + 10000, openLibraryIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);

    builder.setContentIntent(resultPendingIntent);

    // The thumbnail is sized to the platform's large-icon box and fit within it.
    int width = getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
    int height = getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);

    Bitmap bitmap = null;
    try {
      RequestOptions   options = new RequestOptions()
              .fitCenter()
              .override(width, height)
              .priority(Priority.HIGH);

      // get() blocks the worker thread until Glide has decoded the file just written, so the icon
      // shows the saved poster.
      bitmap = Glide.with(this).asBitmap()
              .apply(options)
              .load(fileUri)
              .submit()
              .get();
    } catch (Exception e) {
      e.printStackTrace();
      // If the thumbnail fails, the success notification is posted without it.
    }

    if (bitmap != null) {
      Timber.d("notification thumb width %d height %d",
          bitmap.getWidth(), bitmap.getHeight());
    }

    builder.setContentTitle(getString(R.string.notification_saving_poster_success))
        .setContentText(getString(R.string.notification_saving_poster_success))
        .setSmallIcon(R.drawable.notification_ico_saved);
    builder.setLargeIcon(bitmap);
    // Auto-cancel covers only a tap on the notification body; the two actions instead carry the
    // notification id as an extra.
    builder.setAutoCancel(true);

    Notification notification = builder.build();

    getNotificationManager().notify(
        notificationId,
        notification
    );
  }

  /**
   * Creates the notification that tells user a poster is being saved.
   */
  private void createSavingProgressNotification() {
    // Ongoing, so the user cannot swipe it away; it stays until removeSavingProgressNotification
    // cancels it. setProgress(0, 0, true) shows an indeterminate bar.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
            IntentUtils.NOTIFICATION_CHANNEL_ID);
    builder.setPriority(Notification.PRIORITY_HIGH);
    builder.setContentTitle(getString(R.string.notification_poster_saving))
        .setContentText(getString(R.string.notification_poster_saving))
        .setSmallIcon(R.drawable.notification_ico_saving);
    builder.setOngoing(true);
    builder.setPriority(Notification.PRIORITY_HIGH);
    builder.setProgress(0, 0, true);

    Notification notification = builder.build();

    getNotificationManager().notify(
        (int) posterId,
        notification
    );
  }

  /**
   * Create a notification to inform the user that a poster is not saved normally.
   */
  private void createSaveFailNotification() {
    // Has no content intent, actions or auto-cancel, and replaces the progress notification
    // because it uses the same id.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
            IntentUtils.NOTIFICATION_CHANNEL_ID);
    builder.setPriority(Notification.PRIORITY_HIGH);
    builder.setContentTitle(getString(R.string.notification_saving_poster_failed))
        .setContentText(getString(R.string.notification_saving_poster_failed))
        .setSmallIcon(R.drawable.notification_ico_notice);

    Notification notification = builder.build();

    getNotificationManager().notify(
        (int) posterId,
        notification
    );
  }

  /**
   * Deletes the progress notification.
   */
  private void removeSavingProgressNotification() {
    // Cancels whatever is showing under the poster's id: progress, success or fail alike.
    getNotificationManager().cancel((int) posterId);
  }

  /**
   * Returns the NotificationManager, creating the notification channel on Android O and above.
   */
  private NotificationManager getNotificationManager() {
    NotificationManager notificationManager =
            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // Run on every call. Creating a channel that already exists does not change its importance, so
    // the first settings stay in force.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel notificationChannel = new NotificationChannel(
              IntentUtils.NOTIFICATION_CHANNEL_ID,
              IntentUtils.NOTIFICATION_CHANNEL_ID,
              NotificationManager.IMPORTANCE_HIGH);

      notificationChannel.setDescription(IntentUtils.NOTIFICATION_CHANNEL_ID);
      notificationChannel.enableLights(true);
      notificationChannel.setLightColor(Color.RED);

      if (notificationManager != null) {
        notificationManager.createNotificationChannel(notificationChannel);
      }
    }

    return notificationManager;
  }

  /**
   * Returns the max poster width in pixels based on the user defined size factor and memory
   */
  private int getTargetWidth(Poster poster, ActivityManager.MemoryInfo memoryInfo) {
    // Low memory drops medium to the small-medium width and big to the medium width; small is
    // never reduced.
    boolean isLowMemory = isLowMemory(memoryInfo);
    Timber.d("getTargetWidth: isLowMemeory %s", isLowMemory);
    switch (poster.getSaveSizeFactor()) {
      // default shares the small branch, so any unrecognised size factor saves at the small width.
      case PosterProperties.SAVE_SIZE_FACTOR_SMALL:
      default:
        return getResources().getInteger(R.integer.poster_small_size_width);
      case PosterProperties.SAVE_SIZE_FACTOR_MEDIUM:
        return isLowMemory ?
            getResources().getInteger(R.integer.poster_small_medium_size_width) :
            getResources().getInteger(R.integer.poster_medium_size_width);
      case PosterProperties.SAVE_SIZE_FACTOR_BIG:
        return isLowMemory ?
            getResources().getInteger(R.integer.poster_medium_size_width) :
            getResources().getInteger(R.integer.poster_big_size_width);
    }
  }

  /**
   * Creates a RelativeLayout instance with the given size
   */
  private RelativeLayout createPosterLayout(int width, int height) {
    RelativeLayout layout = new RelativeLayout(this);
    layout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    return layout;
  }

  /**
   * Loads the selected image into a bitmap instance and applies the selected filter,
   * filter intensity
   */
  private Bitmap createPhotoBitmap(Poster poster, int width, int height) {
    // The stored image path is parsed as a Uri string and loaded by Glide at the requested target
    // size. Any Exception gives null, which startProcess reports as an image load error. An
    // OutOfMemoryError passes through to startProcess.
    Uri imageUri = Uri.parse(poster.getImagePath());

    Bitmap bitmap = null;
    try {
      RequestOptions options = new RequestOptions()
              .override(width, height)
              .priority(Priority.HIGH);

      bitmap = Glide.with(this).asBitmap()
              .apply(options)
              .load(imageUri)
              .submit()// Needed to preload using a FutureTarget
              .get();

      Timber.d("Requested size with Glide(W X H) %d X %d --- Loaded bitmap into memory (W X H) %d X %d"
          , width, height, bitmap.getWidth(), bitmap.getHeight());

      // Applies the named filter with the poster's intensity and blur radius to the loaded bitmap
      // before it goes into the photo view.
      return FilterManager.applyFilterToBitmap(this, bitmap,
          getFilterFromName(poster.getFilter()), poster.getFilterIntensity(), poster.getBlurRadius());
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Filter conversion method
   */
  private Filter getFilterFromName(String filterName) {
    // Reads and parses the filter JSON asset on each call. Any name not listed, including "white",
    // falls back to the white filter. A null name throws NullPointerException in the switch, which
    // createPhotoBitmap catches and turns into null.
    Gson gson = new Gson();
    switch (filterName) {
      case "white":
        return gson.fromJson(Helper.loadJSONFromAsset(this, "filters/filter_white.txt"), Filter.class);
      case "red":
        return gson.fromJson(Helper.loadJSONFromAsset(this, "filters/filter_red.txt"), Filter.class);
      case "orange":
        return gson.fromJson(Helper.loadJSONFromAsset(this, "filters/filter_orange.txt"), Filter.class);
      case "yellow":
        return gson.fromJson(Helper.loadJSONFromAsset(this, "filters/filter_yellow.txt"), Filter.class);
      case "green":
        return gson.fromJson(Helper.loadJSONFromAsset(this, "filters/filter_green.txt"), Filter.class);
      case "blue":
        return gson.fromJson(Helper.loadJSONFromAsset(this, "filters/filter_blue.txt"), Filter.class);
      case "purple":
        return gson.fromJson(Helper.loadJSONFromAsset(this, "filters/filter_purple.txt"), Filter.class);
      case "dark":
        return gson.fromJson(Helper.loadJSONFromAsset(this, "filters/filter_dark.txt"), Filter.class);
      default:
        return gson.fromJson(Helper.loadJSONFromAsset(this, "filters/filter_white.txt"), Filter.class);
    }
  }

  /**
   * Creates the view that will draw the bitmap and offset the image with the default values
   */
  private void drawImageView(float[] transforms, RelativeLayout layout, Bitmap bitmap,
                             int width, int height) {
    // Builds the bottom photo layer at full poster size and applies the stored display matrix,
    // whose translation startProcess has already rescaled to the target width.
    PhotoView imageView = new PhotoView(this);
    imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    layout.addView(imageView, imageView.getLayoutParams());
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // PhotoView fits the bitmap to the view's size when it is set, so the view is sized first.
    imageView.layout(0, 0, width, height);
    imageView.setImageBitmap(bitmap);
    Matrix matrix = new Matrix();
    matrix.setValues(transforms);
    imageView.setDisplayMatrix(matrix);
  }

  /**
   * Adds a full-size child layout for the text layer; it is added last, so it sits above the photo
   * and the overlay. TextDrawer lays out the letters using the target width and the poster's font.
   */
  private void drawPosterText(RelativeLayout layout, Poster poster, int width, int height) {
    RelativeLayout textLayout = new RelativeLayout(this);
    textLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    layout.addView(textLayout, textLayout.getLayoutParams());

    TextDrawer textDrawer = new TextDrawer(textLayout, width);
    textDrawer.drawLetters(poster, Helper.getTypeface(this,
        poster.getFontName()));
  }

  /**
   * Creates a PosterOverlayView and draws the poster overly items like print mark, credit text
   */
  private void drawPrintMark(RelativeLayout layout, int width, int height, Poster poster) {
    // Configures the overlay from the poster's text colour and its credit, print mark and guide
    // flags, and adds it above the photo layer.
    PosterOverlayView overlayView = new PosterOverlayView(this);
    overlayView.setTextColor(poster.getTextColor());
    overlayView.setCreditEnabled(poster.isCreditsEnabled());
    overlayView.setPrintMarkEnabled(poster.isPrintMarkEnabled());
    overlayView.setGuideLineEnabled(poster.isGuideEnabled());
    overlayView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    layout.addView(overlayView, overlayView.getLayoutParams());
  }

  /**
   * Check if the current memory state is low
   */
  private boolean isLowMemory(ActivityManager.MemoryInfo memoryInfo) {
    // && binds tighter than ||, so memory counts as low if the system flag is set, or if available
    // memory is under 150MB and total memory is under 1.5GB. Example: 100MB free on a 4GB device
    // is not low; on a 1GB device it is.
    return memoryInfo.lowMemory || memoryInfo.availMem < MIN_AVAILABLE_MEMORY
        && memoryInfo.totalMem < MIN_TOTAL_MEMORY;
  }

  /**
   * Get the memory state of the device
   */
  private ActivityManager.MemoryInfo getMemoryInfo() {
    // If no ActivityManager is returned, the fields keep their defaults: lowMemory false and both
    // sizes 0. isLowMemory then reports low, because 0 falls under both limits.
    ActivityManager activityManager =
        (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

    if (activityManager != null) {
      activityManager.getMemoryInfo(memoryInfo);
    }
    return memoryInfo;
  }
}
