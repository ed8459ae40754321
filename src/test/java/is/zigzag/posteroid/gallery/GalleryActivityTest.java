/*
 * Robolectric tests of the gallery screen: asking for storage access, listing saved posters newest
 * first, the first-run and empty pictures, the list layout toggle, and cancelling a notification
 * named in the launch intent. Each test installs the media store provider, writes JPEGs with
 * SavedPosters.save, builds a GalleryActivity and then polls with waitFor, because the list and
 * the images arrive from other threads. openGranted grants storage before setup, so the gallery
 * lists posters without going through the permission request.
 */
package is.zigzag.posteroid.gallery;

import static is.zigzag.posteroid.gallery.SavedPosters.save;
import static is.zigzag.posteroid.gallery.SavedPosters.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.host.MediaStoreProvider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Installed before each test, ahead of any save or activity build in it.
        MediaStoreProvider.install();
    }

    /**
     * Casts the adapter of the gallery's RecyclerView; the tests use it both to count the listed
     * posters and to read each one's URI.
     */
    private static PosterAdapter adapter(GalleryActivity activity) {
        return (PosterAdapter) ((RecyclerView) activity.findViewById(R.id.posterGalleryView)).getAdapter();
    }

    /**
     * Callers must have saved at least one poster: waitFor stops after 500 rounds of 10 ms looper
     * time plus a 10 ms sleep without failing, so an empty gallery only makes this slow.
     */
    private GalleryActivity openGranted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        waitFor(() -> adapter(activity).getItemCount() > 0);
        return activity;
    }

    @Test
    public void asksForStorageThenListsOwnPostersNewestFirst() throws Exception {
        // Two posters in the Posteroid folder and one in Pictures; the expected list [newer,
        // older] shows that only the Posteroid ones are listed and that the later save comes
        // first.
        Uri older = save(app, "Posteroid", "first");
        save(app, "Pictures", "holiday");
        Uri newer = save(app, "Posteroid", "second");

        // Storage is not granted yet, so setup asks for it and the test reads back exactly what
        // was asked.
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked));

        // The grant goes into the shadow before the result is delivered, so any permission check
        // the activity makes afterwards also passes.
        shadowOf(app).grantPermissions(asked);
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        waitFor(() -> adapter(activity).getItemCount() > 0);

        List<Uri> shown = new ArrayList<>();
        for (int i = 0; i < adapter(activity).getItemCount(); i++) {
            shown.add(adapter(activity).getItem(i).getUri());
        }
        assertEquals(Arrays.asList(newer, older), shown);

        // the newest poster's picture is loaded into its cell
        RecyclerView list = activity.findViewById(R.id.posterGalleryView);
        // Child 0 is the first laid-out cell, which after the ordering above holds the newest
        // poster.
        ImageView cell = list.getChildAt(0).findViewById(R.id.poster_image);
        // The picture is decoded off the main thread, so its drawable is polled for rather than
        // read at once.
        waitFor(() -> cell.getDrawable() != null);
        assertNotNull(cell.getDrawable());
    }

    @Test
    public void deniedStorageShowsDialogAndOkClosesTheGallery() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_denied_title), shadowOf(dialog).getTitle().toString());
        // Denial alone does not close the gallery; only the dialog's positive button does.
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effects are drained from the main looper before checking whether the
        // activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyGalleryShowsFirstRunPictureOnceThenTheEmptyOne() throws Exception {
        // Both launches run inside one test with no posters saved, so whatever the first launch
        // records is still there for the second one.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] pictures = new int[2];
        for (int i = 0; i < 2; i++) {
            GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
            waitFor(() -> activity.findViewById(R.id.oobe_image) != null);
            ImageView picture = activity.findViewById(R.id.oobe_image);
            // getCreatedFromResId tells which drawable resource the empty-state image was loaded
            // from.
            pictures[i] = shadowOf(picture.getDrawable()).getCreatedFromResId();
        }
        assertEquals(R.drawable.oobe_first, pictures[0]);
        assertEquals(R.drawable.oobe_empty, pictures[1]);
    }

    @Test
    public void layoutToggleShowsPastSixPostersAndKeepsItsColumns() throws Exception {
        // Exactly six posters keep the toggle hidden; the seventh saved below is what makes it
        // visible.
        for (int i = 0; i < 6; i++) {
            save(app, "Posteroid", "poster" + i);
        }
        assertEquals(View.GONE, openGranted().findViewById(R.id.btn_toggle_list).getVisibility());

        save(app, "Posteroid", "poster6");
        GalleryActivity activity = openGranted();
        View toggle = activity.findViewById(R.id.btn_toggle_list);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        // One tap switches the grid to two columns.
        assertEquals(2, spanCount(activity));

        // A freshly built gallery still shows two columns, so the choice outlasts the activity.
        assertEquals(2, spanCount(openGranted()));
    }

    private static int spanCount(GalleryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.posterGalleryView);
        // The cast holds only while the gallery uses a StaggeredGridLayoutManager.
        return ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount();
    }

    @Test
    public void notificationIdCancelsThatNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(app, "Posteroid")
                .setSmallIcon(R.drawable.ic_launcher).build();
        // Two notifications, ids 5 and 6, so the test can check that only the named one is
        // cancelled.
        manager.notify(5, notification);
        manager.notify(6, notification);

        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(app, GalleryActivity.class).putExtra("notification_id", 5)).setup();
        assertNull(shadowOf(manager).getNotification(5));
        assertNotNull(shadowOf(manager).getNotification(6));

        // The id arriving through newIntent on the running gallery is handled as well as the one
        // in the launch intent.
        controller.newIntent(new Intent(app, GalleryActivity.class).putExtra("notification_id", 6));
        assertNull(shadowOf(manager).getNotification(6));
    }
}
