/*
 * Drives saving a poster end to end. A test puts a photo in the fake media store and opens
 * MainActivity, frames, blurs or filters the photo, then presses Save and a size button in the
 * save dialog and captures the SavePosterService intent the dialog starts. runService invokes
 * onHandleIntent on a HandlerThread. The test then reads the database row through the DAO off the
 * main thread and decodes the JPEG at Helper.getPosterPath. It also queries the media store for
 * what the gallery lists and inspects the notifications. The main looper is paused, so idleFor
 * advances its clock, waitFor polls while pumping it, and onWorker keeps pumping it while work
 * runs on another thread.
 */
package is.zigzag.posteroid.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import com.bumptech.glide.Glide;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.api.SavePosterService;
import is.zigzag.posteroid.editor.ui.view.MainTabHost;
import is.zigzag.posteroid.gallery.GalleryActivity;
import is.zigzag.posteroid.gallery.PosterActionActivity;
import is.zigzag.posteroid.gallery.ShareActivity;
import is.zigzag.posteroid.host.MediaStoreProvider;
import is.zigzag.posteroid.storage.Poster;
import is.zigzag.posteroid.utils.Helper;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import uk.co.senab.photoview.PhotoView;

/**
 * Saving a poster, with the photo's position, zoom and blur: the editor's save
 * dialog writes the row and starts SavePosterService, which is then run as the system runs it, on
 * a worker thread with a looper. NATIVE graphics give the JPEG real pixels; the phone-sized screen
 * makes the editor ask Glide for a full photo rather than a media store thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SavePosterTest {

    /**
     * The test's application, read anew in setUp for each test; shadows of it record started
     * services and activities.
     */
    private Application app;
    /**
     * Shadowed notification manager; notifications are looked up by poster id cast to int.
     */
    private NotificationManager notifications;

    @Before
    public void setUp() {
        MediaStoreProvider.install();
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        // Glide and FileProvider keep process-wide state (caches, storage roots); each test has
        // its own application and storage
        Glide.tearDown();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Saves a zoomed photo poster at the medium size on a phone with ample memory. The JPEG must
     * be 1638 x 2048, the row must hold save size factor 1, and the pixels must match the framing
     * seen in the editor.
     */
    @Test
    public void savesPhotoPosterAtChosenSizeWithItsFraming() throws Exception {
        setMemory(false);
        addQuadrantPhoto();
        MainActivity editor = newPoster();
        PhotoView photo = editor.findViewById(R.id.background_image);
        // Scale 2 with focus (100, 200) and no animation leaves a display matrix that is both
        // zoomed and panned, so framing errors show in the colours.
        photo.setScale(2f, 100, 200, false); // the end of a pinch
        // The framing is captured before saving, because the save finishes the editor.
        Framing framing = new Framing(photo);

        Intent service = save(editor, R.id.save_button_medium);
        assertTrue(editor.isFinishing());
        // The intent carries the photo view's width, which the service uses as the base for the
        // saved photo matrix.
        assertEquals(photo.getWidth(), service.getIntExtra("photo_matrix_base_width", 0));
        runService(service);

        Poster poster = row(editor, service.getLongExtra("poster_id", 0));
        assertEquals(1, poster.getSaveSizeFactor());
        Bitmap jpeg = BitmapFactory.decodeFile(Helper.getPosterPath(poster));
        // 2048 * 4 / 5 = 1638.4, truncated to 1638 for the short side.
        assertEquals(1638, jpeg.getWidth()); // medium 2048 long side at 4:5
        assertEquals(2048, jpeg.getHeight());
        assertFraming(framing, jpeg);
        assertEquals(poster.getTitle(), galleryTitles());
    }

    /**
     * Builds a colour-only poster with the text "HI" and a print mark. Cancelling the dialog once
     * must start nothing; saving small must then give a 864 x 1080 JPEG of background, frame and
     * white letters.
     */
    @Test
    public void savesColourPosterWithTextAndPrintMark() throws Exception {
        MainActivity editor = newPoster(); // no photo on the phone: the colour picker1
        ((EditText) editor.findViewById(R.id.edit_text)).setText("HI");
        editor.selectTab(MainTabHost.TAB_FILTER);
        idleFor(1000);
        editor.findViewById(R.id.component_filter_button_printmark).performClick();

        editor.findViewById(R.id.btn_save).performClick();
        idleFor(1000);
        // Cancel must close the dialog without starting the service or finishing the editor, as
        // the three asserts below require.
        dialogView(editor, R.id.cancel_button).performClick();
        idleFor(1000);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("saveAndShareDialogFragment"));
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(editor.isFinishing());

        Intent service = save(editor, R.id.save_button_small);
        runService(service);

        Poster poster = row(editor, service.getLongExtra("poster_id", 0));
        Bitmap jpeg = BitmapFactory.decodeFile(Helper.getPosterPath(poster));
        // The small size uses a long side of 1080, so 1080 * 4 / 5 = 864 wide.
        assertEquals(864, jpeg.getWidth());
        assertEquals(1080, jpeg.getHeight());
        // (86, 108) is a tenth into each axis, clear of text and frame, so it shows the background
        // colour.
        assertColour(0xFF3949AB, jpeg.getPixel(86, 108));        // background
        // x = 12 on the middle row falls on the print mark frame near the left edge.
        assertColour(Color.WHITE, jpeg.getPixel(12, 540));        // print mark frame
        boolean text = false;
        // Scans the middle row between the frame margins; one near-white pixel is enough to prove
        // a letter was drawn there.
        for (int x = 40; x < 824; x++) {
            text |= near(Color.WHITE, jpeg.getPixel(x, 540));
        }
        assertTrue("the letters are drawn", text);
        assertEquals(poster.getTitle(), galleryTitles());
    }

    /**
     * The image id 99 is not in the fake media store, so the shared stream cannot be read.
     */
    @Test
    public void savesPosterThatNeverShowedAPhoto() throws Exception {
        // A shared image that cannot be read leaves the editor without a background, so no photo
        // matrix was ever stored (null) when the user saves.
        Intent shared = new Intent(app, MainActivity.class).setAction(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/99"));
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, shared).setup().get();
        idleFor(1000);
        Intent service = save(editor, R.id.save_button_small);
        runService(service);

        Poster poster = row(editor, service.getLongExtra("poster_id", 0));
        // The row keeps null display values, yet the service still writes a full-width 864 px
        // JPEG.
        assertNull(poster.getDisplayValues());
        assertEquals(864, BitmapFactory.decodeFile(Helper.getPosterPath(poster)).getWidth());
    }

    /**
     * Saves a framed photo poster, reopens it from the gallery, adds blur and a filter and saves
     * again at full size on low memory. The same row and file are updated, and the title and the
     * single gallery entry stay.
     */
    @Test
    public void savingAnEditedPosterUpdatesItsRowAndFile() throws Exception {
        // Low memory makes the full size fall back one tier, so the second JPEG is 1638 x 2048 as
        // at medium.
        setMemory(true);
        addQuadrantPhoto();
        MainActivity first = newPoster();
        PhotoView firstPhoto = first.findViewById(R.id.background_image);
        firstPhoto.setScale(2f, 100, 200, false);
        Matrix framing = firstPhoto.getDisplayMatrix();
        Intent service = save(first, R.id.save_button_small);
        runService(service);
        long id = service.getLongExtra("poster_id", 0);
        String title = row(first, id).getTitle();

        MainActivity editor = editSaved();
        PhotoView photo = editor.findViewById(R.id.background_image);
        assertEquals(Long.valueOf(id), editor.mPosterProperties.getEditedPosterId());
        // The reopened editor must rebuild the exact matrix from the stored display values.
        assertEquals(framing, photo.getDisplayMatrix()); // the pan/zoom is restored

        editor.selectTab(MainTabHost.TAB_IMAGE);
        idleFor(1000);
        Object unblurred = photo.getDrawable();
        // Dragging to 0.4 of the track is asserted below to give blur radius 10.
        drag(editor.findViewById(R.id.main_seek_bar), 0.4f);
        // The blurred photo arrives as a new drawable; waitFor needs null to keep polling, hence
        // the "? true : null".
        waitFor(() -> photo.getDrawable() != unblurred ? true : null);
        idleFor(500);
        assertEquals(10f, editor.mPosterProperties.getBlurRadius(), 0f);
        assertEquals(framing, photo.getDisplayMatrix()); // and kept over the blur
        editor.selectTab(MainTabHost.TAB_FILTER);
        idleFor(1000);
        Object unfiltered = photo.getDrawable();
        ((RecyclerView) editor.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1)
                .itemView.performClick();
        waitFor(() -> photo.getDrawable() != unfiltered ? true : null);
        idleFor(500);
        assertEquals("red", editor.mPosterProperties.getFilter());
        // Framing is taken after the filter so the JPEG is compared with the filtered bitmap the
        // user saw.
        Framing filtered = new Framing(photo);

        service = save(editor, R.id.save_button_full); // low memory: one tier down, 2048
        runService(service);
        assertEquals(id, service.getLongExtra("poster_id", 0));
        Poster updated = row(editor, id);
        assertEquals(title, updated.getTitle());
        assertEquals(10f, updated.getBlurRadius(), 0f);
        assertEquals("red", updated.getFilter());
        // One row in total proves the save updated rather than inserted.
        assertEquals(1, (int) onWorker(() -> editor.appDatabase.posterDao().getAll().size()));
        Bitmap jpeg = BitmapFactory.decodeFile(Helper.getPosterPath(updated));
        assertEquals(1638, jpeg.getWidth());
        assertEquals(2048, jpeg.getHeight());
        assertFraming(filtered, jpeg); // though closing the filter tab resized the canvas
        assertEquals(title, galleryTitles());
    }

    /**
     * Reopening a saved poster and only opening and closing a panel is not a change. Two back
     * presses must finish the editor with no discard dialog.
     */
    @Test
    public void editingASavedPosterWithoutChangesLeavesWithoutAsking() throws Exception {
        addQuadrantPhoto();
        MainActivity first = newPoster();
        ((PhotoView) first.findViewById(R.id.background_image)).setScale(2f, 100, 200, false);
        // The first poster is framed so the reopened editor has a stored matrix to restore while
        // the canvas resizes.
        runService(save(first, R.id.save_button_small));

        MainActivity editor = editSaved();
        editor.selectTab(MainTabHost.TAB_FONT); // a panel opens and closes: the canvas resizes
        idleFor(1000);
        editor.onBackPressed();
        idleFor(1000);
        editor.onBackPressed();
        assertTrue("no discard question", editor.isFinishing());
    }

    /**
     * The success notification carries two actions. Action 0 starts ShareActivity with a
     * FileProvider URI that can be opened, and action 1 starts GalleryActivity. Opening the
     * gallery from that intent removes the notification.
     */
    @Test
    public void successNotificationSharesAndViewsThePoster() throws Exception {
        MainActivity editor = newPoster();
        Intent service = save(editor, R.id.save_button_small);
        runService(service);
        // The service posts its notification under the poster id cast to int.
        int id = (int) service.getLongExtra("poster_id", 0);
        // The editor started other activities while closing; clearing them lets the next reads see
        // only what the notification actions start.
        shadowOf(app).clearNextStartedActivities();

        Notification success = shadowOf(notifications).getNotification(id);
        assertEquals("Posteroid", success.getChannelId());
        assertEquals(app.getString(R.string.notification_saving_poster_success),
                success.extras.getString(Notification.EXTRA_TITLE));
        success.actions[0].actionIntent.send();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Uri uri = share.getParcelableExtra("poster_uri");
        assertEquals(app.getString(R.string.file_provider_authorities), uri.getAuthority());
        assertNotNull(app.getContentResolver().openInputStream(uri));
        assertEquals(id, share.getIntExtra("notification_id", -1));

        success.actions[1].actionIntent.send();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), view.getComponent().getClassName());
        Robolectric.buildActivity(GalleryActivity.class, view).setup();
        assertNull(shadowOf(notifications).getNotification(id));
    }

    /**
     * Three failures each post a "failed" notification under their id. They are a missing row
     * (42), a photo row whose image cannot be read (id 99 is not in the fake media store), and a
     * colour row where a plain file named Posteroid blocks the poster folder. No poster ever
     * reaches the gallery.
     */
    @Test
    public void failsWithNotificationOnEachError() throws Exception {
        MainActivity editor = newPoster();
        Poster missingPhoto = new Poster(editor.mPosterProperties);
        missingPhoto.setImagePath("content://media/external/images/media/99");
        // Rows are inserted on a worker because database calls are made off the main thread
        // throughout this test.
        long photoId = onWorker(() -> editor.appDatabase.posterDao().insert(missingPhoto));
        long colourId = onWorker(() -> editor.appDatabase.posterDao().insert(new Poster(editor.mPosterProperties)));

        runService(serviceIntent(42)); // no such row
        runService(serviceIntent(photoId)); // the photo does not load
        // Creating the file before the colour row runs means the folder path already exists as a
        // file.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Posteroid").createNewFile());
        runService(serviceIntent(colourId)); // no poster folder

        for (long id : new long[] {42, photoId, colourId}) {
            Notification failed = shadowOf(notifications).getNotification((int) id);
            assertEquals(app.getString(R.string.notification_saving_poster_failed),
                    failed.extras.getString(Notification.EXTRA_TITLE));
        }
        assertEquals(null, galleryTitles());
    }

    // --- the phone and the user ---

    private void setMemory(boolean low) {
        // Feeds the shadow ActivityManager the memory the save code reads. Low reports zero
        // available and total; otherwise 2L << 30 = 2 GiB free of 4L << 30 = 4 GiB.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.lowMemory = low;
        memory.availMem = low ? 0 : 2L << 30;
        memory.totalMem = low ? 0 : 4L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
    }

    /** A 400 x 200 photo in four flat colours: red, blue / green, yellow. */
    private void addQuadrantPhoto() throws Exception {
        // Each quadrant is 200 x 200, with borders at x = 200 and y = 100, so any misframing
        // changes the colour at a sampled point.
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawColor(Color.RED);
        paint.setColor(Color.BLUE);
        canvas.drawRect(200, 0, 400, 100, paint);
        paint.setColor(Color.GREEN);
        canvas.drawRect(0, 100, 200, 200, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(200, 100, 400, 200, paint);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "photo.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scan registers the file with the media store, which is where the editor finds a
        // photo for a new poster.
        MediaScannerConnection.scanFile(app, new String[] {file.getPath()}, null, null);
    }

    /** A new 4:5 poster, as the aspect ratio screen starts it, with its photo shown and no text. */
    private MainActivity newPoster() throws Exception {
        // Passing "aspect_ratio" directly skips the aspect ratio screen.
        Intent intent = new Intent(app, MainActivity.class).putExtra("aspect_ratio", "4:5");
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Only when the media store had a photo does the editor load it; the text is then cleared
        // so letters do not cover the pixels that assertFraming checks.
        if (editor.mPosterProperties.getBackgroundImage() != null) {
            waitForPhoto(editor.findViewById(R.id.background_image));
            ((EditText) editor.findViewById(R.id.edit_text)).setText("");
        }
        idleFor(1000);
        return editor;
    }

    /** Edits the saved poster again, as the gallery's poster screen opens it. */
    private MainActivity editSaved() throws Exception {
        // Without this, waitFor below could return the gallery intent rather than the edit intent.
        shadowOf(app).clearNextStartedActivities(); // the closed editor opened the gallery
        // The gallery URI is the saved poster's media store entry, which the poster screen reads
        // to find what to edit.
        Intent action = new Intent(app, PosterActionActivity.class)
                .putExtra("edit_image_uri", galleryUri()).putExtra("edit_transition_name", "poster");
        PosterActionActivity poster = Robolectric.buildActivity(PosterActionActivity.class, action).setup().get();
        poster.findViewById(R.id.button_edit).performClick();
        Intent edit = waitFor(() -> shadowOf(app).getNextStartedActivity());
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, edit).setup().get();
        waitForPhoto(editor.findViewById(R.id.background_image));
        return editor;
    }

    /**
     * Opens the save dialog, picks a size, confirms, and returns the service intent once started.
     * The service is only recorded, not run, so callers run it through runService.
     */
    private Intent save(MainActivity editor, int sizeButton) throws Exception {
        editor.findViewById(R.id.btn_save).performClick();
        idleFor(1000);
        dialogView(editor, sizeButton).performClick();
        dialogView(editor, R.id.save_button).performClick();
        Intent service = waitFor(() -> shadowOf(app).getNextStartedService());
        idleFor(1000);
        assertEquals(SavePosterService.class.getName(), service.getComponent().getClassName());
        return service;
    }

    /**
     * Views are looked up in the dialog's own window, because they are not in the activity's
     * hierarchy.
     */
    private static android.view.View dialogView(MainActivity editor, int id) {
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("saveAndShareDialogFragment");
        return dialog.getDialog().findViewById(id);
    }

    /**
     * Sends down, move and up 50 ms apart from the track's left padding to the given fraction of
     * its inner width, on the bar's middle row.
     */
    private static void drag(SeekBar seekBar, float fraction) {
        float y = seekBar.getHeight() / 2f;
        float from = seekBar.getPaddingLeft();
        float to = from + (seekBar.getWidth() - from - seekBar.getPaddingRight()) * fraction;
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to, y, 0));
    }

    /**
     * Builds the same extras the editor sends, for rows inserted straight into the database.
     */
    private Intent serviceIntent(long posterId) {
        return new Intent(app, SavePosterService.class).putExtra("poster_id", posterId)
                .putExtra("photo_matrix_base_width", 696);
    }

    /** Runs the started service as IntentService does: onHandleIntent on a worker with a looper. */
    private void runService(Intent intent) throws Exception {
        // create() runs the service's onCreate; the reflective call is needed because
        // onHandleIntent is protected.
        SavePosterService service = Robolectric.buildIntentService(SavePosterService.class, intent).create().get();
        onWorker(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                ClassParameter.from(Intent.class, intent)));
    }

    // --- what the phone shows ---

    private Poster row(MainActivity editor, long id) throws Exception {
        // The DAO is queried on a worker so the main looper is never blocked by a database call.
        return onWorker(() -> editor.appDatabase.posterDao().findById(id));
    }

    /** The titles of the posters the gallery lists (its media store query), or null for none. */
    private String galleryTitles() {
        // Matches the gallery's query for the Posteroid bucket and joins titles with commas.
        // Comparing with a single title therefore also proves there is exactly one entry.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {"title"}, "bucket_display_name = ?", new String[] {"Posteroid"}, null)) {
            StringBuilder titles = new StringBuilder();
            while (cursor.moveToNext()) {
                titles.append(titles.length() > 0 ? "," : "").append(cursor.getString(0));
            }
            return titles.length() > 0 ? titles.toString() : null;
        }
    }

    private Uri galleryUri() {
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {"_id"}, "bucket_display_name = ?", new String[] {"Posteroid"}, null)) {
            // Uses the first row of the Posteroid bucket; the tests that call this have saved
            // exactly one poster.
            cursor.moveToFirst();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
        }
    }

    /**
     * The JPEG shows the photo as the editor framed it when the user pressed Save: at points across
     * the poster, the colour the editor's photo had under the same point (away from the quadrant
     * borders).
     */
    private static void assertFraming(Framing editor, Bitmap jpeg) {
        // Inverting the display matrix maps a point on the view back onto the bitmap.
        Matrix toPhoto = new Matrix();
        editor.display.invert(toPhoto);
        int compared = 0;
        // A 10 x 10 grid at 0.05, 0.15 ... 0.95 of the view and of the JPEG, so both sample the
        // same relative spots.
        for (float fy = 0.05f; fy < 1; fy += 0.1f) {
            for (float fx = 0.05f; fx < 1; fx += 0.1f) {
                float[] point = {fx * editor.width, fy * editor.height};
                toPhoto.mapPoints(point);
                float px = point[0] / editor.photo.getWidth();
                float py = point[1] / editor.photo.getHeight();
                // A sample outside the bitmap means the poster shows empty space, which a valid
                // framing never does.
                assertTrue("the photo fills the poster", px >= 0 && px < 1 && py >= 0 && py < 1);
                // Points within 2 % of the middle on either axis are skipped, since scaling blurs
                // the quadrant edges there.
                if (Math.abs(px - 0.5f) > 0.02f && Math.abs(py - 0.5f) > 0.02f) {
                    assertColour(editor.photo.getPixel((int) point[0], (int) point[1]),
                            jpeg.getPixel((int) (fx * jpeg.getWidth()), (int) (fy * jpeg.getHeight())));
                    compared++;
                }
            }
        }
        // More than 50 of the 100 samples must be compared, so enough points avoided the borders
        // for the check to mean something.
        assertTrue(compared > 50);
    }

    /** What the editor's photo view shows: its size, display matrix and (filtered) bitmap. */
    private static class Framing {
        final int width;
        final int height;
        final Matrix display;
        final Bitmap photo;

        Framing(PhotoView view) {
            width = view.getWidth();
            height = view.getHeight();
            display = view.getDisplayMatrix();
            // The cast holds while the view shows a decoded bitmap, which the callers wait for
            // first.
            photo = ((BitmapDrawable) view.getDrawable()).getBitmap();
        }
    }

    /**
     * Compares red, green and blue within 15 each and ignores alpha, which absorbs JPEG and
     * scaling error.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16;
    }

    private static void assertColour(int expected, int actual) {
        assertTrue(String.format("expected %08x, was %08x", expected, actual), near(expected, actual));
    }

    // --- waiting for the app's threads ---

    private static void idleFor(long millis) {
        // Advances the paused main looper's clock by the given time, running every task that falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls up to 1000 times, about 10 s of sleeps, pumping the main looper before each call. A
     * non-null result ends the wait, so conditions return null to keep waiting.
     */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static void waitForPhoto(PhotoView photo) throws Exception {
        waitFor(() -> photo.getDrawable());
        idleFor(1000);
    }

    @SuppressWarnings("unchecked")
    private static <T> T onWorker(Callable<T> work) throws Exception {
        // A fresh thread each call, quit afterwards, so no looper outlives the call.
        HandlerThread worker = new HandlerThread("IntentService[SavePosterService]");
        worker.start();
        // Slot 0 holds the result. Slot 1 is null until done, then TRUE or the thrown error, so it
        // also serves as the flag waitFor polls.
        Object[] result = new Object[2];
        new Handler(worker.getLooper()).post(() -> {
            try {
                result[0] = work.call();
            } catch (Throwable e) {
                result[1] = e;
            }
            result[1] = result[1] == null ? Boolean.TRUE : result[1];
        });
        // The main looper keeps being pumped while the worker runs, so worker code that posts to
        // the main thread and waits still moves on.
        waitFor(() -> result[1]);
        worker.quit();
        if (result[1] instanceof Throwable) {
            throw new AssertionError((Throwable) result[1]);
        }
        return (T) result[0];
    }
}
