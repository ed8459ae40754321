/*
 * Covers taking a background photo with CameraActivity from the editor's image tab. Tapping photo
 * cell 0 starts the camera for a result, and that intent is built into a real CameraActivity. The
 * permission answer is then delivered to it by hand. The granted path shoots, retakes, shoots
 * again and keeps, checks result code 701 and the saved file, then feeds the result back to the
 * editor. The editor's new background must resolve in the media store to that file. The denied
 * path shows a dialog whose positive button closes the camera. waitFor idles the main looper until
 * background work yields a value.
 */
package is.zigzag.posteroid.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.host.MediaStoreProvider;
import is.zigzag.posteroid.storage.AspectRatio;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import io.fotoapparat.Fotoapparat;

/**
 * The background photo taken with the camera screen from the editor's image tab. Loading the
 * scanned content uri closes a ParcelFileDescriptor, which on JDK 17 needs the surefire argLine
 * flag --add-opens java.base/java.io=ALL-UNNAMED.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * Set in setUp once the media store provider is installed.
     */
    private Application app;

    @Before
    public void setUp() {
        MediaStoreProvider.install();
        app = RuntimeEnvironment.getApplication();
    }

    /** The editor as MainActivity.start(context, ratio name) opens it. */
    private MainActivity openEditor(AspectRatio ratio) {
        // The ratio's name travels as the aspect_ratio extra, which the editor turns into the
        // float the camera receives.
        Intent intent = new Intent(app, MainActivity.class).putExtra("aspect_ratio", ratio.getName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Opens the image tab and taps photo cell 0; returns the camera intent. */
    private ShadowActivity.IntentForResult openCameraFromEditor(MainActivity editor) {
        editor.findViewById(R.id.image_tab).performClick();
        // The grid appears only after the tab's work runs, so the test polls until it exists.
        RecyclerView grid = waitFor(() -> editor.findViewById(R.id.recycler_view));
        // Adapter position 0 is the camera cell, whose click starts CameraActivity for a result.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0)).itemView.performClick();
        idle();
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    /** The user's answer in the system's camera permission dialog. */
    private void answerPermission(CameraActivity camera, int grantResult) {
        ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
        // The camera must ask for exactly the CAMERA permission first.
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            // On a grant the shadow app also holds the permission, so later checks agree with the
            // result; a denial leaves it ungranted.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        // Robolectric shows no permission dialog, so the answer is delivered straight to the
        // activity's callback.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {grantResult});
        idle();
    }

    @Test
    public void takenPhotoBecomesThePosterBackground() {
        MainActivity editor = openEditor(AspectRatio.RATIO_1_1);
        ShadowActivity.IntentForResult opened = openCameraFromEditor(editor);
        assertEquals(CameraActivity.class.getName(), opened.intent.getComponent().getClassName());
        // RATIO_1_1 must reach the camera as 1f; the default 0 would fail here.
        assertEquals(1f, opened.intent.getFloatExtra("aspect_ratio", 0), 0f);

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, opened.intent).setup().get();
        answerPermission(camera, PackageManager.PERMISSION_GRANTED);
        View overlay = camera.findViewById(R.id.canvas_overlay);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.cameraView).getVisibility());
        assertTrue(overlay.getWidth() > 0);
        // A 1:1 ratio makes the overlay square with a non-zero width.
        assertEquals(overlay.getWidth(), overlay.getHeight());
        assertEquals(0.6f, camera.findViewById(R.id.text_holder).getAlpha(), 0f);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.switch_camera_button).getVisibility());

        // shoot, retake, shoot again, keep
        View actions = camera.findViewById(R.id.photo_action_host);
        camera.findViewById(R.id.photo_button).performClick();
        waitFor(() -> actions.getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.cancel_button).performClick();
        assertEquals(View.GONE, actions.getVisibility());
        camera.findViewById(R.id.photo_button).performClick();
        waitFor(() -> actions.getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) camera.findViewById(R.id.result)).getDrawable());
        camera.findViewById(R.id.save_button).performClick();
        assertTrue(camera.isFinishing());
        // 701 is the result code the camera sets when a photo is kept.
        assertEquals(701, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        File photo = new File(result.getStringExtra("camera_taken_photo_path"));
        // The PosteroidCamera folder holds exactly one file, so the retake reused the same file.
        assertEquals(1, photo.getParentFile().list().length); // the retake reused the file
        assertEquals("PosteroidCamera", photo.getParentFile().getName());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), bounds);
        // Only the bounds are decoded; the saved height must equal Fotoapparat.PHOTO_HEIGHT.
        assertEquals(Fotoapparat.PHOTO_HEIGHT, bounds.outHeight);

        // The camera's result is delivered to the editor against its original request intent.
        shadowOf(editor).receiveResult(opened.intent, 701, result);
        ImageView background = editor.findViewById(R.id.canvas_view).findViewById(R.id.background_image);
        waitFor(() -> background.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) background.getDrawable()).getBitmap() != null);
        Uri uri = editor.mPosterProperties.getBackgroundImage().getUri();
        // Reading the _data column of the background's content uri gives the file path, which must
        // be the taken photo.
        try (Cursor row = app.getContentResolver().query(uri, new String[] {"_data"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(photo.getPath(), row.getString(0));
        }
    }

    @Test
    public void deniedPermissionShowsTheDialogAndCloses() {
        MainActivity editor = openEditor(AspectRatio.RATIO_4_5);
        Intent intent = openCameraFromEditor(editor).intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        answerPermission(camera, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(camera.getString(R.string.permission_denied_title),
                shadowOf(dialog).getTitle().toString());
        // The dialog is showing but the camera stays open until the user answers it.
        assertFalse(camera.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(camera.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while the app's background threads work, until the value is there. */
    private static <T> T waitFor(java.util.function.Supplier<T> value) {
        // A 60-second real-time deadline, since background threads advance in real time rather
        // than with the looper's clock.
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            idle();
            T result = value.get();
            // Null and Boolean.FALSE both mean not ready yet; any other value, Boolean.TRUE
            // included, is returned.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The 20 ms sleep gives background threads time to work between main-looper idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
