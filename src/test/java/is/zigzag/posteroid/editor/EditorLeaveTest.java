/*
 * Robolectric tests of the editor's back handling, which works in steps: the first press leaves
 * multi-line mode, the next takes the focus from the field, an open panel collapses, and only then
 * does back close the editor. Closing with changes shows a discard dialog whose cancel keeps the
 * editor open and whose discard finishes it. A new colour poster with no changes finishes at once,
 * and an editor that is its task's root starts the gallery as it finishes.
 */
package is.zigzag.posteroid.editor;

import static is.zigzag.posteroid.editor.EditorDriver.idle;
import static is.zigzag.posteroid.editor.EditorDriver.openEditor;
import static is.zigzag.posteroid.editor.EditorDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.ui.layout.CanvasMainLayout;
import is.zigzag.posteroid.gallery.GalleryActivity;
import is.zigzag.posteroid.host.MediaStoreProvider;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Back collapses panels first, then closes, asking before it discards changes. */
@RunWith(RobolectricTestRunner.class)
public class EditorLeaveTest {

    @Test
    public void backCollapsesPanelsThenAsksBeforeDiscardingChanges() throws Exception {
        MainActivity editor = openEditor();
        shadowOf(editor).setIsTaskRoot(false); // opened from the aspect ratio screen in the app's task
        CanvasMainLayout canvas = editor.findViewById(R.id.canvas_main_layout);
        type(editor, "CHANGED");

        editor.findViewById(R.id.toggle_multi_line).performClick();
        idle(editor, 500);
        editor.onBackPressed();
        idle(editor, 500);
        // After the collapse the tab host is exactly as tall as its own height plus the edit
        // field's, both in pixels.
        assertEquals("multi-line mode collapses first", editor.getResources().getDimensionPixelSize(R.dimen.tab_host_height)
                + editor.getResources().getDimensionPixelSize(R.dimen.edit_text_field_height),
                editor.findViewById(R.id.tab_host).getLayoutParams().height);
        assertTrue(editor.findViewById(R.id.edit_text).hasFocus());
        editor.onBackPressed();
        assertFalse("then the field lets go of the focus", editor.findViewById(R.id.edit_text).hasFocus());

        editor.findViewById(R.id.font_tab).performClick();
        idle(editor, 1000);
        // While the font panel is open the canvas reports that back has something to collapse.
        assertTrue(canvas.isBackAvailable());
        editor.onBackPressed();
        idle(editor, 1000);
        assertFalse("the panel collapsed; the back button now closes", canvas.isBackAvailable());
        // No dialog has been shown in this test so far, so the collapse asked nothing.
        assertNull(ShadowDialog.getLatestDialog());

        editor.onBackPressed();
        Dialog discard = ShadowDialog.getLatestDialog();
        assertTrue(discard.isShowing());
        // Cancel only closes the dialog; the editor keeps running.
        discard.findViewById(R.id.cancel_button).performClick();
        assertFalse(discard.isShowing());
        assertFalse(editor.isFinishing());

        // The keyboard's Back arrives as a key-up through the field's pre-IME handling and shows
        // the discard dialog again, which is cancelled on the next line.
        editor.findViewById(R.id.edit_text).dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("the keyboard's Back without the field's focus asks too", editor.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();

        editor.onBackPressed();
        discard = ShadowDialog.getLatestDialog();
        // Discard finishes the editor, and since it is not its task's root it starts no other
        // screen.
        discard.findViewById(R.id.discard_button).performClick();
        assertTrue(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void aNewColourPosterLeavesAtOnceUntilItsColourChanges() throws Exception {
        MainActivity untouched = openEditor();
        untouched.findViewById(R.id.font_tab).performClick();
        idle(untouched, 1000);
        untouched.onBackPressed(); // collapses the panel
        idle(untouched, 1000);
        // Nothing was changed, so this press finishes the editor without a dialog.
        untouched.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(untouched.isFinishing());

        MainActivity editor = openEditor();
        shadowOf(editor).setIsTaskRoot(false);
        EditorImageDriver.tap(editor, R.id.image_tab);
        EditorImageDriver.tapPage(editor, 1);
        // Choosing the colour in cell 5 of the colours page counts as a change, so the press after
        // the collapse shows the discard dialog instead of finishing.
        EditorImageDriver.cell(EditorImageDriver.palette(editor), 5).performClick();
        idle(editor, 1000);
        editor.onBackPressed();
        idle(editor, 1000);
        editor.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void withoutChangesBackClosesAtOnceAndATaskRootOpensTheGallery() throws Exception {
        // the new poster starts on the newest photo; its loading in is no change
        MediaStoreProvider.install();
        // A single red photo is put in DCIM, which makes it the newest one.
        EditorImageDriver.photo(new File(Environment.getExternalStorageDirectory(), "DCIM"), "a.png", Color.RED, 1000L);
        MainActivity editor = openEditor(); // Robolectric makes it its task's root, as a share opens it
        // The test waits until the canvas shows the photo, so the back presses come after loading.
        EditorImageDriver.awaitNewPhoto(editor, null);
        editor.findViewById(R.id.font_tab).performClick();
        idle(editor, 1000);
        editor.onBackPressed();
        idle(editor, 1000);

        editor.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(editor.isFinishing());
        // As the task's root, the finishing editor starts the gallery with exactly the new-task
        // and clear-top flags.
        Intent gallery = shadowOf(editor).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, gallery.getFlags());
    }
}
