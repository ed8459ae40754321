/*
 * Robolectric tests, drawn with native graphics, of the text field: typed lines become letter
 * views on the canvas, multi-line mode shows a clear control, and shaking while the field has
 * focus asks before clearing. The field itself is the SensorEventListener registered with the
 * sensor manager, and it times shakes by the wall clock, so pause really sleeps between shakes.
 * questions counts every question dialog fragment, while button finds the one under the class-name
 * tag and returns one of its buttons.
 */
package is.zigzag.posteroid.editor;

import static is.zigzag.posteroid.editor.EditorDriver.accelerate;
import static is.zigzag.posteroid.editor.EditorDriver.idle;
import static is.zigzag.posteroid.editor.EditorDriver.letter;
import static is.zigzag.posteroid.editor.EditorDriver.openEditor;
import static is.zigzag.posteroid.editor.EditorDriver.settle;
import static is.zigzag.posteroid.editor.EditorDriver.shake;
import static is.zigzag.posteroid.editor.EditorDriver.textHolder;
import static is.zigzag.posteroid.editor.EditorDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.ui.fragment.GenericQuestionDialog;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Typing the poster text, multi-line mode, the clear control and shake to clear. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the layout measures real glyph outlines
public class EditorTextTest {

    @Test
    public void typedLinesBecomeLettersOnTheCanvasAndTheClearControlEmptiesThem() throws Exception {
        MainActivity editor = openEditor();
        EditText field = editor.findViewById(R.id.edit_text);
        assertTrue("the text tab opens with the field focused", field.hasFocus());

        type(editor, "HELLO\nWORLD");
        // In block layout each line is one child whose text is the whole line.
        assertEquals(2, textHolder(editor).getChildCount());
        assertEquals("HELLO", letter(editor, 0).getText().toString());
        assertEquals("WORLD", letter(editor, 1).getText().toString());
        assertTrue(letter(editor, 0).getLayoutParams().width > 0);
        // The second line starts below the whole height of the first, so the lines do not overlap.
        assertTrue(letter(editor, 1).getY() > letter(editor, 0).getY() + letter(editor, 0).getLayoutParams().height);

        View clearButton = editor.findViewById(R.id.clear_button);
        // The clear control is hidden outside multi-line mode; toggling it stretches the tab host
        // to its parent's height and shows the control.
        assertEquals(View.GONE, clearButton.getVisibility());
        editor.findViewById(R.id.toggle_multi_line).performClick();
        idle(editor, 500);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, editor.findViewById(R.id.tab_host).getLayoutParams().height);
        assertEquals(View.VISIBLE, clearButton.getVisibility());

        ((View) clearButton.getParent()).performClick();
        // The click goes to the clear button's parent, and settle lets the text worker lay out the
        // emptied text before the checks.
        settle(editor);
        assertEquals("", field.getText().toString());
        assertEquals(0, textHolder(editor).getChildCount());
    }

    @Test
    public void shakeAsksBeforeClearingAndASecondShakeAddsNoSecondQuestion() throws Exception {
        MainActivity editor = openEditor();
        EditText field = editor.findViewById(R.id.edit_text);
        type(editor, "KEEP ME");

        accelerate(editor, 0f, 0f, 9.81f); // lying still: about 1 g
        // A reading at rest does not count as a shake.
        assertTrue(questions(editor).isEmpty());

        shake(editor);
        // shake sends 30 and 5 m/s² on x and y with gravity on z, enough for one question.
        assertEquals(1, questions(editor).size());
        pause(); // past the 500 ms between shakes
        shake(editor);
        // While a question is showing, a second shake adds no second question.
        assertEquals(1, questions(editor).size());

        button(editor, R.id.negative_button).performClick();
        settle(editor);
        assertTrue(questions(editor).isEmpty());
        assertEquals("KEEP ME", field.getText().toString());
        // No keeps the text, which is one line and so one child.
        assertEquals(1, textHolder(editor).getChildCount());

        pause();
        shake(editor);
        // The positive button shows the clear label, and tapping it empties both the field and the
        // canvas.
        assertEquals(editor.getString(R.string.clear_dialog_positive_button),
                button(editor, R.id.positive_button).getText().toString());
        button(editor, R.id.positive_button).performClick();
        settle(editor);
        assertEquals("", field.getText().toString());
        assertEquals(0, textHolder(editor).getChildCount());

        // The Done action sent through the keyboard's connection takes the field's focus, so the
        // shake afterwards asks nothing.
        field.onCreateInputConnection(new EditorInfo()).performEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse("Done ends editing", field.hasFocus());
        pause();
        shake(editor);
        assertTrue("no shake to clear without the field's focus", questions(editor).isEmpty());
    }

    @Test
    public void closingTheScreenWhileTheFieldHasFocusStopsListeningForShakes() throws Exception {
        MainActivity editor = openEditor();
        // The edit text view is itself the sensor listener, so it can be passed to hasListener
        // directly.
        SensorEventListener field = editor.findViewById(R.id.edit_text);
        SensorManager sensors = (SensorManager) editor.getSystemService(Context.SENSOR_SERVICE);
        // Right after opening, the focused field is registered for sensor events.
        assertTrue(shadowOf(sensors).hasListener(field));

        // what the system does with the screen's window when it destroys the screen
        editor.getWindowManager().removeViewImmediate(editor.getWindow().getDecorView());
        assertFalse(shadowOf(sensors).hasListener(field));
    }

    /** The field times shakes by the wall clock, which the main looper's clock does not move. */
    private static void pause() throws InterruptedException {
        // 600 ms is longer than the 500 ms the field needs between shakes.
        Thread.sleep(600);
    }

    private static List<Fragment> questions(MainActivity editor) {
        List<Fragment> found = new ArrayList<>();
        // Every question dialog is counted, whatever its tag, so a duplicate would show up here.
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GenericQuestionDialog) {
                found.add(fragment);
            }
        }
        return found;
    }

    private static TextView button(MainActivity editor, int id) {
        GenericQuestionDialog dialog = (GenericQuestionDialog) editor.getSupportFragmentManager()
                .findFragmentByTag(GenericQuestionDialog.class.getName());
        // Fails the test when no question is showing under the class-name tag.
        assertNotNull(dialog);
        return dialog.getDialog().findViewById(id);
    }
}
