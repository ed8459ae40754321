/*
 * Covers the editor image tab's background: a tapped colour swatch, a tapped device photo, a file
 * returned by the document picker, and the background a new poster starts with. Each test tears
 * Glide down and installs MediaStoreProvider, then writes solid-colour photos with time values
 * through EditorImageDriver. It opens the editor and waits for the bitmap it shows. Results are
 * checked on the stored poster properties, the drawn canvas and the grid cells' selection. A last
 * test drags the photo grid open and closes it with back.
 */
package is.zigzag.posteroid.editor;

import static is.zigzag.posteroid.editor.EditorImageDriver.await;
import static is.zigzag.posteroid.editor.EditorImageDriver.awaitNewPhoto;
import static is.zigzag.posteroid.editor.EditorImageDriver.cell;
import static is.zigzag.posteroid.editor.EditorImageDriver.centre;
import static is.zigzag.posteroid.editor.EditorImageDriver.draw;
import static is.zigzag.posteroid.editor.EditorImageDriver.idle;
import static is.zigzag.posteroid.editor.EditorImageDriver.openEditor;
import static is.zigzag.posteroid.editor.EditorImageDriver.palette;
import static is.zigzag.posteroid.editor.EditorImageDriver.photo;
import static is.zigzag.posteroid.editor.EditorImageDriver.shownBitmap;
import static is.zigzag.posteroid.editor.EditorImageDriver.tap;
import static is.zigzag.posteroid.editor.EditorImageDriver.tapPage;
import static is.zigzag.posteroid.editor.EditorImageDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import com.bumptech.glide.Glide;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.ui.view.MainTabHost;
import is.zigzag.posteroid.host.MediaStoreProvider;
import java.io.File;
import java.io.FileInputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * The image tab's background: a plain colour, a device photo or a picked file, and the background
 * a new poster starts with. A phone-sized display keeps Glide on its full-size decoder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class BackgroundTest {

    /**
     * Three distinct solid colours, so the centre pixel of the shown bitmap tells which photo is
     * on screen.
     */
    private static final int RED = Color.rgb(200, 0, 0);
    private static final int BLUE = Color.rgb(0, 0, 200);
    private static final int GREEN = Color.rgb(0, 200, 0);

    /**
     * The DCIM folder under the test's external storage, where most photos are written.
     */
    private final File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");

    @Before
    public void setUp() {
        Glide.tearDown(); // Glide's caches are static and would hand a photo of an earlier test on
        // Installed before the editor opens so the editor's photo queries reach it in each test.
        MediaStoreProvider.install();
    }

    @Test
    public void tappedColourIsThePosterBackground() throws Exception {
        photo(dcim, "red.png", RED, 1000L);
        MainActivity editor = openEditor();
        // A null previous bitmap makes this wait for any shown photo; the photo written above
        // appears before the tab is used.
        awaitNewPhoto(editor, null);

        tap(editor, R.id.image_tab);
        // Page 1 of the image tab holds the colour swatches that palette(editor) returns.
        tapPage(editor, 1);
        cell(palette(editor), 5).performClick();
        idle(500);

        // The expected colour is entry 5 of the colorpickerpalette array, the same index as the
        // swatch clicked.
        int colour = editor.getResources().getIntArray(R.array.colorpickerpalette)[5];
        assertEquals(colour, (int) editor.mPosterProperties.getBackgroundColor());
        assertNull(editor.mPosterProperties.getBackgroundImage());
        assertNull(shownBitmap(editor));
        // Pixel (2, 2) of the drawn canvas view shows the colour is actually painted, not only
        // stored in the properties.
        assertEquals(colour, draw(editor.findViewById(R.id.canvas_view)).getPixel(2, 2));
        assertEquals(View.GONE, editor.findViewById(R.id.main_seek_bar).getVisibility());
        RecyclerView swatches = palette(editor);
        // Swatch 5 alone may be selected; every other swatch must be unselected.
        for (int i = 0; i < swatches.getChildCount(); i++) {
            assertEquals("swatch " + i, i == 5, cell(swatches, i).isSelected());
        }
    }

    @Test
    public void tappedPhotoIsThePosterBackground() throws Exception {
        photo(dcim, "blue.png", BLUE, 1000L);
        photo(dcim, "red.png", RED, 2000L);
        MainActivity editor = openEditor();
        Bitmap newest = awaitNewPhoto(editor, null);

        tap(editor, R.id.image_tab);
        RecyclerView grid = palette(editor);
        // Two photos plus the camera and picker cells make 4, so cell 3 is the older blue photo.
        assertEquals(4, grid.getAdapter().getItemCount()); // camera, picker, then newest first
        cell(grid, 3).performClick();

        // Waits for a bitmap different from the red one shown at start, then checks it is blue.
        assertEquals(BLUE, centre(awaitNewPhoto(editor, newest)));
        assertTrue(cell(grid, 3).isSelected());
    }

    @Test
    public void newPosterStartsOnTheNewestPhotoOutsideThePosterFolder() throws Exception {
        photo(dcim, "green.png", GREEN, 1000L);
        // The photo in the Posteroid folder is newer (2000 against 1000) but is left out, so green
        // is the start photo and the grid holds 3 cells.
        photo(new File(Environment.getExternalStorageDirectory(), "Posteroid"), "poster.png", RED, 2000L);
        MainActivity editor = openEditor();

        assertEquals(GREEN, centre(awaitNewPhoto(editor, null)));
        tap(editor, R.id.image_tab);
        assertEquals(3, palette(editor).getAdapter().getItemCount());
    }

    @Test
    public void newPosterWithoutPhotosStartsOnPicker1() {
        MainActivity editor = openEditor();

        // With no photos at all, the background starts on the picker1 colour, both stored and
        // drawn.
        int picker1 = ContextCompat.getColor(editor, R.color.picker1);
        assertEquals(picker1, (int) editor.mPosterProperties.getBackgroundColor());
        assertEquals(picker1, draw(editor.findViewById(R.id.canvas_view)).getPixel(2, 2));
    }

    @Test
    public void pickedFileIsUsedOrCopiedOrReportedMissing() throws Exception {
        File green = photo(dcim, "green.png", GREEN, 1000L); // media store row 1
        File blue = photo(dcim, "blue.png", BLUE, 2000L);
        File gone = photo(dcim, "gone.png", RED, 3000L); // row 3
        MainActivity editor = openEditor();
        Bitmap shown = awaitNewPhoto(editor, null);
        tap(editor, R.id.image_tab);

        // a media store photo resolves to its file, which is used as it is
        IntentForResult picker = pick(editor);
        // The chooser wraps the open-document request for images in its EXTRA_INTENT.
        Intent request = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        assertEquals("image/*", request.getType());
        // Row 1 of the media store is the green photo, the first one written.
        Uri greenRow = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(greenRow));
        shown = awaitNewPhoto(editor, shown);
        assertEquals(GREEN, centre(shown));
        // The stored background is the green file's own uri, not the content uri the picker
        // returned.
        assertEquals(Uri.fromFile(green), editor.mPosterProperties.getBackgroundImage().getUri());

        // a document without a local file is copied into the app's files first
        Uri document = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // The stream for this documents uri is fed from the blue file's bytes.
        shadowOf(editor.getContentResolver()).registerInputStream(document, new FileInputStream(blue));
        shadowOf(editor).receiveResult(pick(editor).intent, Activity.RESULT_OK, new Intent().setData(document));
        shown = awaitNewPhoto(editor, shown);
        assertEquals(BLUE, centre(shown));
        File copy = new File(editor.mPosterProperties.getBackgroundImage().getUri().getPath());
        // The copy is made in the images folder of the app's files directory.
        assertEquals(new File(editor.getFilesDir(), "images"), copy.getParentFile());

        // a cancelled picker changes nothing
        shadowOf(editor).receiveResult(pick(editor).intent, Activity.RESULT_CANCELED, null);
        // The idle gives a cancelled result time to act; the background uri is still the copy from
        // the previous pick.
        idle(500);
        assertEquals(Uri.fromFile(copy), editor.mPosterProperties.getBackgroundImage().getUri());

        // a photo whose file was removed cannot be read
        assertTrue(gone.delete());
        // Row 3 is the photo whose file was just deleted.
        Uri goneRow = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "3");
        shadowOf(editor).receiveResult(pick(editor).intent, Activity.RESULT_OK, new Intent().setData(goneRow));
        // The toast appears only after the read fails off the main thread, so this polls until one
        // exists.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(editor.getString(R.string.image_not_found_in_gallery), ShadowToast.getTextOfLatestToast());
        // The failed pick leaves the previously shown bitmap in place.
        assertEquals(shown, shownBitmap(editor));
    }

    @Test
    public void dragExpandsThePhotoGridAndBackCollapsesIt() throws Exception {
        for (int i = 0; i < 18; i++) {
            // Eighteen photos give the grid rows to drag; their reds run from 0 to 170, all valid
            // channel values.
            photo(dcim, "photo" + i + ".png", Color.rgb(10 * i, 0, 0), 1000L + i);
        }
        MainActivity editor = openEditor();
        tap(editor, R.id.image_tab);
        View palette = editor.findViewById(R.id.palette_fragment_view);
        int restingHeight = palette.getHeight();
        RecyclerView grid = palette(editor);

        // The drag starts inside the grid at y 8 and moves up past y -400; the small first move
        // starts the drag before the long one.
        touch(grid, MotionEvent.ACTION_DOWN, 10, 8);
        touch(grid, MotionEvent.ACTION_MOVE, 10, -10);
        touch(grid, MotionEvent.ACTION_MOVE, 10, -400);
        touch(grid, MotionEvent.ACTION_UP, 10, -400);
        // 1000 ms lets the expand animation finish before heights and the dim layout's alpha are
        // read.
        idle(1000);
        assertTrue(palette.getHeight() > restingHeight);
        assertEquals(1f, editor.findViewById(R.id.dim_layout).getAlpha(), 0f);

        // Back collapses the expanded grid instead of leaving: the editor stays open on the image
        // tab with the dim layout transparent.
        editor.onBackPressed();
        idle(1000);
        assertEquals(restingHeight, palette.getHeight());
        assertEquals(0f, editor.findViewById(R.id.dim_layout).getAlpha(), 0f);
        assertEquals(MainTabHost.TAB_IMAGE, ((MainTabHost) editor.findViewById(R.id.tab_host)).getSelectedTab());
        assertFalse(editor.isFinishing());
    }

    /** Taps the picker cell and returns the chooser the photo page started. */
    private static IntentForResult pick(MainActivity editor) {
        // Cell 1 of the grid is the picker, after the camera cell at 0.
        cell(palette(editor), 1).performClick();
        idle(100);
        // Each call takes the next started intent, so every pick checks the chooser it started
        // itself.
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        return started;
    }
}
