/*
 * Robolectric tests, drawn with native graphics, of how the editor places letters: block layout
 * makes one child view per text line, and the layout button switches to sudoku with one cell per
 * letter. The same slider sets letters per line in sudoku, where its maximum is 20, and line space
 * in block, where its maximum is 100; the alignment button moves the letters. Each step types or
 * drags through EditorDriver and settles before the text holder's children and the poster
 * properties are read.
 */
package is.zigzag.posteroid.editor;

import static is.zigzag.posteroid.editor.EditorDriver.drag;
import static is.zigzag.posteroid.editor.EditorDriver.letter;
import static is.zigzag.posteroid.editor.EditorDriver.openEditor;
import static is.zigzag.posteroid.editor.EditorDriver.settle;
import static is.zigzag.posteroid.editor.EditorDriver.textHolder;
import static is.zigzag.posteroid.editor.EditorDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.ui.view.LetterView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Layout (block or sudoku), alignment and the slider, each re-rendering the canvas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the layout measures real glyph outlines
public class EditorLayoutTest {

    @Test
    public void layoutButtonShowsTheSudokuGridWhoseSliderSetsLettersPerLine() throws Exception {
        MainActivity editor = openEditor();
        type(editor, "AB\nC");
        // "AB\nC" has two lines, so block layout gives two children.
        assertEquals("block: one element per line", 2, textHolder(editor).getChildCount());

        editor.findViewById(R.id.component_text_button_layout).performClick();
        settle(editor);
        assertEquals("sudoku", editor.mPosterProperties.getLayoutName());
        // The newline gets no cell, so the three letters give three.
        assertEquals("sudoku: one cell per letter", 3, textHolder(editor).getChildCount());
        LetterView a = letter(editor, 0);
        LetterView b = letter(editor, 1);
        LetterView c = letter(editor, 2);
        assertEquals("B", b.getText().toString());
        // A and B share a row and C sits under A, so the newline starts a new grid row.
        assertEquals(a.getY(), b.getY(), 0.01f);
        assertTrue(b.getX() > a.getX());
        assertEquals("C opens the second row", a.getX(), c.getX(), 0.01f);
        assertTrue(c.getY() > a.getY());

        SeekBar slider = editor.findViewById(R.id.main_seek_bar);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(20, slider.getMax());
        float fontSize = a.getTextSize();
        // Dragging to the track's right end takes the progress, and with it letters per line, to
        // the maximum of 20, and the letters are then drawn at a larger text size.
        drag(slider, 1f);
        settle(editor);
        assertEquals(20, editor.mPosterProperties.getLettersPerLine());
        assertTrue(letter(editor, 0).getTextSize() > fontSize);

        // The first letter's y before the alignment change lets the test see the block move down.
        float top = letter(editor, 0).getY();
        editor.findViewById(R.id.component_text_button_alignment).performClick(); // center -> bottom
        settle(editor);
        assertEquals("bottom", editor.mPosterProperties.getAlignment());
        assertTrue(letter(editor, 0).getY() > top);
    }

    @Test
    public void sudokuMirrorsRightToLeftTextThatHoldsADigit() throws Exception {
        MainActivity editor = openEditor();
        // The layout is switched before typing, so the text is laid out in sudoku as soon as it
        // arrives.
        editor.findViewById(R.id.component_text_button_layout).performClick();
        type(editor, "سلام 1");
        // The four Arabic letters, the space and the digit give six cells.
        assertEquals(6, textHolder(editor).getChildCount());
        assertTrue("the first letter sits rightmost", letter(editor, 0).getX() > letter(editor, 5).getX());
    }

    @Test
    public void blockLayoutSkipsBlankLinesAndDropsLinesBelowTheArea() throws Exception {
        MainActivity editor = openEditor();
        // The middle line holds only spaces and gets no child, yet B still lands below A.
        type(editor, "A\n   \nB");
        assertEquals("a line of spaces draws nothing", 2, textHolder(editor).getChildCount());
        assertTrue(letter(editor, 1).getY() > letter(editor, 0).getY());

        // The drag sets the line space to about half its range before the text is typed.
        drag(editor.findViewById(R.id.main_seek_bar), 0.5f);
        type(editor, "I\nI"); // the narrow letter fills the area's height
        assertEquals("no room is left for the second line", 1, textHolder(editor).getChildCount());
    }

    @Test
    public void blockSliderSetsTheLineSpace() throws Exception {
        MainActivity editor = openEditor();
        type(editor, "WIDE\nWIDE");
        SeekBar slider = editor.findViewById(R.id.main_seek_bar);
        // In block layout the slider runs from 0 to 100.
        assertEquals(100, slider.getMax());
        float gap = letter(editor, 1).getY() - letter(editor, 0).getY();

        drag(slider, 0.5f);
        settle(editor);
        assertTrue(slider.getProgress() > 0);
        // The slider's progress is stored unchanged as the line space, and the gap between the two
        // lines grows with it.
        assertEquals(slider.getProgress(), editor.mPosterProperties.getLineSpace());
        assertTrue(letter(editor, 1).getY() - letter(editor, 0).getY() > gap);
    }
}
