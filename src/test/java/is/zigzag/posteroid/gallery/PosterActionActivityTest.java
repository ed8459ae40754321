/*
 * Robolectric tests of the full-size poster screen reached by tapping a poster in the gallery:
 * closing it by tapping the dimmed background or pulling down, deleting it through a dialog, and
 * opening the editor from its saved database row. Each test saves poster files with
 * SavedPosters.save, then openNewestPoster builds the gallery, taps the first cell and builds
 * PosterActionActivity from the intent the gallery started. insertRow stores the database row,
 * matched to the file by title, through the disk executor, and onDisk waits for queued disk work
 * before each check. The edit tests cover the row carrying a photo, one carrying a colour, and
 * cases where the row, its font or its source photo is missing.
 */
package is.zigzag.posteroid.gallery;

import static is.zigzag.posteroid.gallery.SavedPosters.onDisk;
import static is.zigzag.posteroid.gallery.SavedPosters.openNewestPoster;
import static is.zigzag.posteroid.gallery.SavedPosters.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.MainActivity;
import is.zigzag.posteroid.host.MediaStoreProvider;
import is.zigzag.posteroid.storage.Poster;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PosterActionActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MediaStoreProvider.install();
        // Granted for every test, because openNewestPoster needs the gallery to list the saved
        // posters.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The row the editor saved for a poster file named title.jpg. */
    private static long insertRow(PosterActionActivity activity, String title, String imagePath, String fontName)
            throws Exception {
        // The title is the file name without .jpg; the display values are a 3x3 identity matrix;
        // the value returned is the insert's result, which the edit test compares with
        // getEditedPosterId.
        Poster poster = new Poster(activity.mPosterProperties);
        poster.setTitle(title);
        poster.setImagePath(imagePath);
        poster.setFontName(fontName);
        poster.setPosterText("Sea and sky");
        poster.setDisplayValues("[1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1.0]");
        return onDisk(activity.mAppExecutors, () -> activity.appDatabase.posterDao().insert(poster));
    }

    private static void click(PosterActionActivity activity, int id) {
        activity.findViewById(id).performClick();
        // The main looper is drained so the click's posted work has run before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingAPosterOpensItFullSizeAndTheDimmedBackgroundGoesBack() throws Exception {
        Uri poster = save(app, "Posteroid", "summer");
        PosterActionActivity activity = openNewestPoster();

        Intent intent = activity.getIntent();
        assertEquals(poster, intent.getParcelableExtra("edit_image_uri"));
        // The first cell of the gallery gives the transition name poster0.
        assertEquals("poster0", intent.getStringExtra("edit_transition_name"));
        View image = activity.findViewById(R.id.image);
        // the 40x60 poster keeps its ratio at full size
        assertEquals(1.5f, (float) image.getLayoutParams().height / image.getLayoutParams().width, 0.02f);

        click(activity, R.id.dim_background);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullingDownPastAThirdClosesThePosterAShorterPullDoesNot() throws Exception {
        save(app, "Posteroid", "summer");
        PosterActionActivity activity = openNewestPoster();
        // A pull of 0.35 of the height leaves the screen open while 0.8 closes it, so the closing
        // distance lies between the two.
        pull(activity, 0.35f);
        assertFalse(activity.isFinishing());

        // A fresh screen is opened for the second pull because the first one is still open.
        activity = openNewestPoster();
        pull(activity, 0.8f);
        assertTrue(activity.isFinishing());
    }

    /** A finger drag down from near the top by the fraction of the screen's height. */
    private static void pull(PosterActionActivity activity, float fraction) {
        // Touches go to the parent of the dimmed background, the view that follows the finger.
        View puller = (View) activity.findViewById(R.id.dim_background).getParent();
        float x = puller.getWidth() / 2f;
        // For a height of 1000 the drag starts at 100 and, with fraction 0.8, ends at 100 + 800 =
        // 900.
        float y = puller.getHeight() * 0.1f;
        float distance = puller.getHeight() * fraction;
        long t = SystemClock.uptimeMillis();
        puller.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 100 ms apart, each one tenth of the distance further, then the lift at 1100 ms
        // at the full distance.
        for (int i = 1; i <= 10; i++) {
            puller.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x,
                    y + distance * i / 10, 0));
        }
        puller.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y + distance, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmedDeleteRemovesTheRowTheMediaEntryAndTheFile() throws Exception {
        Uri poster = save(app, "Posteroid", "summer");
        // The path save wrote the file to, checked after the delete.
        File file = new File(Environment.getExternalStorageDirectory(), "Posteroid/summer.jpg");
        PosterActionActivity activity = openNewestPoster();
        insertRow(activity, "summer", null, "system");
        // Only the summer row matches the opened file; the winter row must survive the delete.
        insertRow(activity, "winter", null, "system");

        click(activity, R.id.button_delete);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("deleteDialogFragment");
        dialog.getDialog().findViewById(R.id.deleteButton).performClick();
        assertTrue(activity.isFinishing());

        assertNull(onDisk(activity.mAppExecutors, () -> activity.appDatabase.posterDao().findByTitle("summer")));
        assertNotNull(onDisk(activity.mAppExecutors, () -> activity.appDatabase.posterDao().findByTitle("winter")));
        // Querying the poster's media URI after the delete returns no rows.
        try (Cursor cursor = app.getContentResolver().query(poster, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        assertFalse(file.exists());
    }

    @Test
    public void cancelOnlyClosesTheDeleteDialog() throws Exception {
        save(app, "Posteroid", "summer");
        PosterActionActivity activity = openNewestPoster();
        insertRow(activity, "summer", null, "system");

        click(activity, R.id.button_delete);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("deleteDialogFragment");
        dialog.getDialog().findViewById(R.id.cancelButton).performClick();
        // The dialog fragment is gone only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getFragmentManager().findFragmentByTag("deleteDialogFragment"));
        assertFalse(activity.isFinishing());
        assertNotNull(onDisk(activity.mAppExecutors, () -> activity.appDatabase.posterDao().findByTitle("summer")));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Posteroid/summer.jpg").exists());
    }

    @Test
    public void editOpensTheEditorOnTheSavedRow() throws Exception {
        // The source photo goes in Pictures and the poster is saved after it, so the poster opened
        // is summer.
        Uri photo = save(app, "Pictures", "beach");
        save(app, "Posteroid", "summer");
        PosterActionActivity activity = openNewestPoster();
        // The source photo is stored in the row as its URI string.
        long id = insertRow(activity, "summer", photo.toString(), "oswald_regular");

        click(activity, R.id.button_edit);
        // An empty task waits for the disk lookup the edit button started, and onDisk then drains
        // the main looper.
        onDisk(activity.mAppExecutors, () -> null);

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("is.zigzag.posteroid.poster.EDIT", editor.getAction());
        assertEquals(photo, editor.getParcelableExtra("edit_original_imageUri"));
        // The editing properties are filled from the row: its font and its id as the edited
        // poster.
        assertEquals("oswald_regular", activity.mPosterProperties.getCurrentFontMetaData().getFile());
        assertEquals(Long.valueOf(id), activity.mPosterProperties.getEditedPosterId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, editor).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor built from the EDIT intent shows the row's text.
        assertEquals("Sea and sky", ((EditText) main.findViewById(R.id.edit_text)).getText().toString());
    }

    @Test
    public void editOfAColourPosterCarriesItsColour() throws Exception {
        save(app, "Posteroid", "summer");
        PosterActionActivity activity = openNewestPoster();
        Poster poster = new Poster(activity.mPosterProperties);
        poster.setTitle("summer");
        // A colour poster has no image path, so the EDIT intent carries no source image URI but
        // the properties hold the colour.
        poster.setImagePath(null);
        poster.setBackgroundColor(0xff112233);
        onDisk(activity.mAppExecutors, () -> activity.appDatabase.posterDao().insert(poster));

        click(activity, R.id.button_edit);
        onDisk(activity.mAppExecutors, () -> null);

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals("is.zigzag.posteroid.poster.EDIT", editor.getAction());
        assertNull(editor.getParcelableExtra("edit_original_imageUri"));
        assertEquals(Integer.valueOf(0xff112233), activity.mPosterProperties.getBackgroundColor());
    }

    @Test
    public void editWithoutRowFontOrSourcePhotoShowsNotFound() throws Exception {
        String notFound = app.getString(R.string.poster_data_not_found);
        // Each case is title, image path and font name; a null font name means no row is inserted
        // at all.
        String[][] cases = {
                {"norow", null, null},                                        // no row for the file
                {"nofont", null, "a_font_no_longer_shipped"},                 // font removed since
                {"nophoto", "file:///sdcard/Pictures/removed.jpg", "system"}, // source photo removed
        };
        for (String[] c : cases) {
            // Each case saves a new file, which is then the newest poster and the one opened.
            save(app, "Posteroid", c[0]);
            PosterActionActivity activity = openNewestPoster();
            if (c[2] != null) {
                insertRow(activity, c[0], c[1], c[2]);
            }
            // Toasts are reset so the latest one can only come from this case.
            ShadowToast.reset();

            click(activity, R.id.button_edit);
            onDisk(activity.mAppExecutors, () -> null);

            // The case title is the assertion message, naming which case failed.
            assertEquals(c[0], notFound, ShadowToast.getTextOfLatestToast());
            assertNull(c[0], shadowOf(activity).getNextStartedActivity());
        }
    }
}
