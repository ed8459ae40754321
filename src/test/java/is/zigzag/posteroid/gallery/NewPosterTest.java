/*
 * Robolectric tests of starting a new poster: the gallery's add button opens the ratio screen,
 * whose button opens the editor, and the editor reaches the ratio screen again for a result to
 * change its ratio. setUp clears test purchases, installs the media store provider and commits the
 * analytics preference as done before any screen is built. idle drains the main looper, tapTile
 * clicks the overlay above a ratio tile, and onDisk queues a task behind the disk executor's
 * earlier work and waits for it. jpeg and addImage put real images with chosen dates into the
 * media store, so the choice of background photo can be checked.
 */
package is.zigzag.posteroid.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;
import com.android.billingclient.api.BillingClient;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.MainActivity;
import is.zigzag.posteroid.host.MediaStoreProvider;
import is.zigzag.posteroid.storage.AspectRatio;
import is.zigzag.posteroid.storage.Poster;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Starting a new poster, and changing the ratio from the editor. */
@RunWith(RobolectricTestRunner.class)
public class NewPosterTest {

    @Before
    public void setUp() {
        // Purchases are cleared so none carry over into this test from another.
        BillingClient.clearPurchasesForTest();
        MediaStoreProvider.install();
        // commit() writes the preference synchronously, so it is in place before any activity is
        // built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("analytics_permission_completed", true).commit();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the click area laid over a ratio tile, then lets the binding redraw. */
    static void tapTile(Activity activity, int imageId) {
        ((ViewGroup) activity.findViewById(imageId).getParent().getParent()).getChildAt(1).performClick();
        idle();
    }

    /** Runs the task on the app's disk thread after the work already queued there, and waits. */
    private static void onDisk(GalleryActivity gallery, Runnable task) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        gallery.mAppExecutors.diskIO().execute(() -> {
            task.run();
            done.countDown();
        });
        // The assertion fails after 10 seconds instead of leaving the test hanging when the disk
        // thread never reaches the task.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static String jpeg(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // A real 40x50 JPEG, so a media row pointing at it refers to a decodable file.
        Bitmap bitmap = Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Only the file path and datetaken are set; the tests pick which image counts as newer through
     * datetaken alone.
     */
    private static Uri addImage(String path, long dateTaken) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("datetaken", dateTaken);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void plusStartsPosterInLastStyleAndCreateOpensEditorOnChosenRatio() throws Exception {
        // The photo is taken at 1000 and a file in the Posteroid folder at 2000; the final
        // assertion expects the photo as background, so the newer poster file is passed over.
        Uri photo = addImage(jpeg("IMG_1.jpg"), 1000);
        addImage("/sdcard/Posteroid/newer_poster.jpg", 2000);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // A last saved poster at 5:4 with 9 letters per line, written through the disk executor so
        // it is stored before the add button is tapped.
        Poster last = new Poster(gallery.mPosterProperties);
        last.setAspectRatio("5:4");
        last.setLettersPerLine(9);
        onDisk(gallery, () -> gallery.appDatabase.posterDao().insert(last));

        gallery.findViewById(R.id.add_poster_button).performClick();
        // An empty task waits for the disk work the click queued, then idle runs what it posted
        // back to the main thread.
        onDisk(gallery, () -> { });
        idle();
        Intent toRatio = shadowOf(gallery).getNextStartedActivity();
        assertEquals(AspectRatioActivity.class.getName(), toRatio.getComponent().getClassName());
        // The new poster copies letters per line from the last poster and takes its text from the
        // poster_texts array.
        assertEquals(9, gallery.mPosterProperties.getLettersPerLine());
        String text = gallery.mPosterProperties.getText();
        assertTrue(Arrays.asList(gallery.getResources().getStringArray(R.array.poster_texts)).contains(text));

        AspectRatioActivity ratio = Robolectric.buildActivity(AspectRatioActivity.class, toRatio).setup().get();
        idle();
        // The ratio screen preselects the last poster's ratio, 5:4.
        assertTrue(ratio.findViewById(R.id.image_view_5_4).isSelected()); // the last poster's ratio
        tapTile(ratio, R.id.image_view_1_1);
        TextView button = ratio.findViewById(R.id.unlock_ratios_button);
        // Reached from the gallery rather than for a result, the button reads start_creating.
        assertEquals(ratio.getString(R.string.start_creating), button.getText().toString());
        button.performClick();
        Intent toEditor = shadowOf(ratio).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals("1:1", toEditor.getStringExtra("aspect_ratio"));

        MainActivity editor = Robolectric.buildActivity(MainActivity.class, toEditor).setup().get();
        idle();
        assertEquals("1:1", ((TextView) editor.findViewById(R.id.component_photo_size_button_aspect_ratio)).getText());
        assertEquals(text, ((TextView) editor.findViewById(R.id.edit_text)).getText().toString());
        // A null edited poster id marks this as a new poster rather than an edit of a saved one.
        assertEquals(photo, gallery.mPosterProperties.getBackgroundImage().getUri()); // not the newer poster
        assertNull(gallery.mPosterProperties.getEditedPosterId());
    }

    @Test
    public void plusWithoutSavedPosterStillOpensRatioScreen() throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        gallery.findViewById(R.id.add_poster_button).performClick();
        onDisk(gallery, () -> { });
        idle();
        Intent toRatio = shadowOf(gallery).getNextStartedActivity();
        assertEquals(AspectRatioActivity.class.getName(), toRatio.getComponent().getClassName());
        // With no saved poster to copy, the ratio falls back to RATIO_4_5.
        assertEquals(AspectRatio.RATIO_4_5, gallery.mPosterProperties.getAspectRatioType());
    }

    @Test
    public void editorChangesRatioThroughRatioScreenForResult() {
        MainActivity editor = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("aspect_ratio", "4:5"))
                .setup().get();
        idle();
        editor.findViewById(R.id.image_tab).performClick();
        idle();
        TextView ratioLabel = editor.findViewById(R.id.component_photo_size_button_aspect_ratio);
        ratioLabel.performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(editor).getNextStartedActivityForResult();
        // Request code 800 is the one the editor uses for the ratio screen; the later
        // receiveResult calls reuse this intent.
        assertEquals(800, forResult.requestCode);
        // The default passed is true, so the check passes only if the editor set the extra to
        // false explicitly.
        assertFalse(forResult.intent.getBooleanExtra("is_starting_aspect_ratio", true));

        // Back from the ratio screen gives no data: the editor keeps its ratio.
        shadowOf(editor).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result with null data leaves the label at the launch ratio 4:5.
        assertEquals("4:5", ratioLabel.getText());

        ActivityController<AspectRatioActivity> controller =
                Robolectric.buildActivity(AspectRatioActivity.class, forResult.intent);
        // The calling activity is set on the shadow before setup, so it is in place when the ratio
        // screen is created.
        shadowOf(controller.get()).setCallingActivity(editor.getComponentName());
        AspectRatioActivity ratio = controller.setup().get();
        idle();
        tapTile(ratio, R.id.image_view_1_1);
        TextView button = ratio.findViewById(R.id.unlock_ratios_button);
        // Opened from the editor, the same button reads continue_creating instead of
        // start_creating.
        assertEquals(ratio.getString(R.string.continue_creating), button.getText().toString());
        button.performClick();
        assertTrue(ratio.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ratio).getResultCode());

        // The ratio screen's result intent is handed back to the editor, which then shows 1:1.
        shadowOf(editor).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(ratio).getResultIntent());
        assertEquals("1:1", ratioLabel.getText());
    }
}
