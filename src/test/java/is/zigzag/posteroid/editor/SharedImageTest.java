/*
 * Follows an image shared by another app through the manifest's intent filters to
 * AspectRatioActivity, and on to a new poster editor. resolve picks the activity the system would,
 * throughRatioScreen taps 4:5 and Create and returns the editor intent, and openEditor starts
 * MainActivity and waits for its disk work and, if readable, its photo. Covers a media store
 * image, a content URI with no file that is copied locally, an image that cannot be found, and a
 * share before analytics consent, which goes to onboarding instead.
 */
package is.zigzag.posteroid.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.ViewGroup;
import com.android.billingclient.api.BillingClient;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.gallery.AspectRatioActivity;
import is.zigzag.posteroid.host.MediaStoreProvider;
import is.zigzag.posteroid.onboarding.OnboardingActivity;
import is.zigzag.posteroid.storage.AspectRatio;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An image shared by another app becomes the background of a new poster. */
@RunWith(RobolectricTestRunner.class)
public class SharedImageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears the billing purchases, installs the fake media store and marks consent given, so
        // only the last test reaches onboarding.
        BillingClient.clearPurchasesForTest();
        MediaStoreProvider.install();
        setConsent(true);
    }

    private void setConsent(boolean done) {
        // commit() writes at once, so the ratio screen reads the flag on its first launch.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("analytics_permission_completed", done).commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the system picks for the intent from the manifest's filters. */
    private Intent resolve(Intent intent) {
        // Throws on a null ResolveInfo when no manifest filter matches, which fails the test at
        // the resolve step.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** The shared intent goes to the ratio screen; 4:5 and Create give the editor's intent. */
    private Intent throughRatioScreen(Intent shared) {
        AspectRatioActivity ratio = Robolectric.buildActivity(AspectRatioActivity.class, resolve(shared)).setup().get();
        idle();
        ((ViewGroup) ratio.findViewById(R.id.image_view_4_5).getParent().getParent()).getChildAt(1).performClick();
        idle();
        ratio.findViewById(R.id.unlock_ratios_button).performClick();
        assertTrue(ratio.isFinishing());
        return shadowOf(ratio).getNextStartedActivity();
    }

    /**
     * Starts the editor and waits for its disk thread and the main looper, and for a readable image
     * until it is shown, so that no filter work of this test runs into the next one.
     */
    private static MainActivity openEditor(Intent intent, boolean readable) throws InterruptedException {
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        CountDownLatch done = new CountDownLatch(1);
        // The latch's task runs on the editor's disk executor; the assert fails if it has not run
        // within 10 s.
        editor.mAppExecutors.diskIO().execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        idle();
        // An unreadable image never shows, so waiting for a photo there would time out.
        if (readable) {
            EditorImageDriver.awaitNewPhoto(editor, null);
        }
        return editor;
    }

    private File jpeg(File file) throws Exception {
        // A small flat-coloured JPEG, written at quality 90, is enough to load and compare byte
        // for byte.
        Bitmap bitmap = Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void sharedGalleryImageIsTheNewPosterBackground() throws Exception {
        File file = jpeg(new File(app.getExternalFilesDir(null), "shared.jpg"));
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        // The _data column ties the media store row to the file, so the editor resolves the shared
        // URI to a file URI.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent toEditor = throughRatioScreen(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, uri));
        assertEquals(MainActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, toEditor.getAction());
        assertEquals("4:5", toEditor.getStringExtra("aspect_ratio"));

        MainActivity editor = openEditor(toEditor, true);
        assertEquals(Uri.fromFile(file), editor.mPosterProperties.getBackgroundImage().getUri());
        assertEquals(AspectRatio.RATIO_4_5, editor.mPosterProperties.getAspectRatioType());
        // A null edited id marks this as a new poster, not an edit of a saved one.
        assertNull(editor.mPosterProperties.getEditedPosterId());
    }

    @Test
    public void viewedImageWithoutFileIsCopiedToTempFile() throws Exception {
        byte[] bytes = Files.readAllBytes(jpeg(new File(app.getCacheDir(), "cloud.jpg")).toPath());
        Uri uri = Uri.parse("content://com.example.cloud/photos/7");
        // The content URI serves only a stream and has no media store row, so the editor must copy
        // the bytes into files/images.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));

        MainActivity editor = openEditor(throughRatioScreen(
                new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/jpeg")), true);
        Uri background = editor.mPosterProperties.getBackgroundImage().getUri();
        File copy = new File(background.getPath());
        assertEquals(new File(app.getFilesDir(), "images"), copy.getParentFile());
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void unreadableImageShowsToast() throws Exception {
        // Id 404 is never inserted, so the stream cannot be opened and the editor shows
        // poster_data_not_found.
        Uri removed = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "404");
        openEditor(throughRatioScreen(new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, removed)), false);
        assertEquals(app.getString(R.string.poster_data_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareBeforeConsentGoesToOnboardingFirst() {
        // Without consent the ratio screen sends the user to onboarding and finishes, before any
        // image is read.
        setConsent(false);
        Intent shared = resolve(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.example.cloud/photos/8")));
        AspectRatioActivity ratio = Robolectric.buildActivity(AspectRatioActivity.class, shared).setup().get();
        idle();
        assertEquals(OnboardingActivity.class.getName(),
                shadowOf(ratio).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ratio.isFinishing());
    }
}
