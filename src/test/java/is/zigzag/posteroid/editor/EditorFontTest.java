/*
 * Robolectric tests, drawn with native graphics, that open the editor through EditorDriver, type
 * text and then work the font tab: its script tabs, the font list on each script's page, the
 * choice of a font and the missing-letter indicator with its question. Every tap or tab change is
 * followed by idle or settle, so the main looper and the text worker finish before anything is
 * read. currentList finds the list on the page the pager shows, title scrolls a row into view and
 * reads it, and answer checks the question's text, taps one button and checks that the question is
 * gone.
 */
package is.zigzag.posteroid.editor;

import static is.zigzag.posteroid.editor.EditorDriver.idle;
import static is.zigzag.posteroid.editor.EditorDriver.letter;
import static is.zigzag.posteroid.editor.EditorDriver.openEditor;
import static is.zigzag.posteroid.editor.EditorDriver.settle;
import static is.zigzag.posteroid.editor.EditorDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.ui.fragment.GenericQuestionDialog;
import is.zigzag.posteroid.editor.ui.view.MainTabHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The font tab's script pages and lists, choosing a font, and the missing-letter warning. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the layout measures real glyph outlines
public class EditorFontTest {

    @Test
    public void fontTabListsFontsPerScriptAndATapRendersTheTextInThatFont() throws Exception {
        MainActivity editor = openEditor();
        type(editor, "HI");
        // The first letter's height in the starting font is kept so the final assert can show that
        // the new font's glyphs were measured again.
        int height = letter(editor, 0).getLayoutParams().height;

        editor.findViewById(R.id.font_tab).performClick();
        idle(editor, 500);
        TabLayout scripts = editor.findViewById(R.id.indicator);
        String[] titles = editor.getResources().getStringArray(R.array.font_subsets_title);
        // There is one script tab for each entry of the titles array, so adding a title means
        // adding a page.
        assertEquals(titles.length, scripts.getTabCount());
        assertEquals("Devanagari", scripts.getTabAt(3).getText().toString());

        RecyclerView latin = currentList(editor);
        // The Latin page is the one shown first; its last row, position 6, is the system font.
        assertEquals("six bundled fonts and the system font", 7, latin.getAdapter().getItemCount());
        assertEquals("System Font, Regular", title(latin, 6));

        scripts.getTabAt(3).select();
        idle(editor, 500);
        RecyclerView devanagari = currentList(editor);
        // With no bundled font for the script, the page holds just the system font at position 0.
        assertEquals("no bundled font has devanagari", 1, devanagari.getAdapter().getItemCount());
        assertEquals("System Font, Regular", title(devanagari, 0));

        scripts.getTabAt(0).select();
        idle(editor, 500);
        latin = currentList(editor);
        assertEquals("DejaVu Sans Mono, Bold", title(latin, 4));
        // The tap goes through the row's own click listener, and settle then waits for the text
        // worker to lay the letters out again before the checks.
        latin.findViewHolderForAdapterPosition(4).itemView.performClick();
        settle(editor);
        assertEquals("fjalla_one_regular", editor.mPosterProperties.getCurrentFontMetaData().getFile());
        // assertSame needs the letter to hold the very Typeface object that
        // ResourcesCompat.getFont returns for that resource, not just an equal one.
        assertSame(ResourcesCompat.getFont(editor, R.font.fjalla_one_regular), letter(editor, 0).getTypeface());
        assertNotEquals("other glyph outlines, so another height", height, letter(editor, 0).getLayoutParams().height);
    }

    @Test
    public void missingLetterIndicatorAsksAndYesOpensTheFontPageOfTheTypedScript() throws Exception {
        MainActivity editor = openEditor();
        View indicator = editor.findViewById(R.id.missing_letter_indicator);
        MainTabHost tabs = editor.findViewById(R.id.tab_host);
        // With nothing typed yet, the indicator stays hidden.
        assertEquals(View.GONE, indicator.getVisibility());

        type(editor, "नमस्ते"); // the first font covers latin, cyrillic and arabic only
        assertEquals(View.VISIBLE, indicator.getVisibility());
        indicator.performClick();
        idle(editor, 0);
        // Answering no hides the indicator and leaves the text tab selected.
        answer(editor, R.id.negative_button);
        assertEquals(View.GONE, indicator.getVisibility());
        assertEquals(MainTabHost.TAB_TEXT, tabs.getSelectedTab());

        type(editor, "한글");
        assertEquals(View.VISIBLE, indicator.getVisibility());
        indicator.performClick();
        idle(editor, 0);
        // Answering yes hides the indicator, switches to the font tab and turns the pager to the
        // typed script's page; the test reads the pager's item index as an index into the
        // font_subsets array.
        answer(editor, R.id.positive_button);
        idle(editor, 500);
        assertEquals(View.GONE, indicator.getVisibility());
        assertEquals(MainTabHost.TAB_FONT, tabs.getSelectedTab());
        ViewPager pager = editor.findViewById(R.id.pager);
        int korean = pager.getCurrentItem();
        assertEquals("korean", editor.getResources().getStringArray(R.array.font_subsets)[korean]);

        // choosing a font checks the typed script against it
        TabLayout scripts = editor.findViewById(R.id.indicator);
        // The first font on the Latin page lacks the Korean letters, so choosing it shows the
        // indicator again; position 0 on the Korean page, the system font, hides it.
        scripts.getTabAt(0).select();
        idle(editor, 500);
        currentList(editor).findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(editor);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        scripts.getTabAt(korean).select();
        idle(editor, 500);
        currentList(editor).findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(editor);
        assertEquals("the system font has korean", View.GONE, indicator.getVisibility());
    }

    /**
     * The question is looked up by its class-name tag; after the tap and an idle, that tag must
     * find nothing, so either answer has to dismiss it.
     */
    private static void answer(MainActivity editor, int button) throws Exception {
        GenericQuestionDialog question = (GenericQuestionDialog) editor.getSupportFragmentManager()
                .findFragmentByTag(GenericQuestionDialog.class.getName());
        assertNotNull(question);
        assertEquals(editor.getString(R.string.missing_letter_explanation),
                ((TextView) question.getDialog().findViewById(R.id.text)).getText().toString());
        question.getDialog().findViewById(button).performClick();
        idle(editor, 0);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag(GenericQuestionDialog.class.getName()));
    }

    /** The list on the page the pager shows. */
    private static RecyclerView currentList(MainActivity editor) {
        ViewPager pager = editor.findViewById(R.id.pager);
        // instantiateItem is used to reach the page object at the current index; the cast needs
        // the pager's pages to be fragments, and their view must exist already, or getView is
        // null.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView().findViewById(R.id.recycler_view);
    }

    /** Scrolls the list to a row, as the user would, and reads its title. */
    private static String title(RecyclerView list, int position) {
        // Rows off screen have no view holder, so the list is scrolled and the looper idled to lay
        // the row out before it is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.title)).getText().toString();
    }
}
