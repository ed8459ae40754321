/*
 * Drives the editor's filter tab under Robolectric, on a one-colour grey photo or with no photo at
 * all. It checks three things: the poster properties, the photo the editor shows, and how the
 * letters and overlay are drawn. Each test opens the editor through EditorImageDriver helpers,
 * taps the filter tab and clicks cells of the palette RecyclerView, or the text colour swatches
 * nested in a filter cell. With a photo the palette offers filters. Without one it is a
 * TextColorPaletteAdapter of plain colours and the intensity slider stays hidden.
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
import static is.zigzag.posteroid.editor.EditorImageDriver.tap;
import static is.zigzag.posteroid.editor.EditorImageDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.ui.adapter.TextColorPaletteAdapter;
import is.zigzag.posteroid.editor.ui.view.PosterOverlayView;
import is.zigzag.posteroid.host.MediaStoreProvider;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The filter tab: photo filters and their intensity, the text colour and the overlays. A
 * phone-sized display keeps Glide on its full-size decoder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class FilterTabTest {

    /**
     * The colour of the generated test photo; a filter at zero intensity must give exactly this
     * back at the centre.
     */
    private static final int GREY = Color.rgb(128, 128, 128);
    /** The fourth text colour of assets/filters/filter_white.txt. */
    private static final int WHITE_FILTER_RED_TEXT = Color.parseColor("#E53935");

    /**
     * Runs before every test so that each starts with empty Glide caches and the fake media store
     * installed.
     */
    @Before
    public void setUp() {
        Glide.tearDown(); // Glide's caches are static and would hand a photo of an earlier test on
        MediaStoreProvider.install();
    }

    /**
     * Picks a text colour from the first filter's swatches, then taps the second filter cell. The
     * new filter has to recolour the photo and put the text colour back to white.
     */
    @Test
    public void filterTapFiltersThePhotoAndResetsTheTextColour() throws Exception {
        MainActivity editor = openEditorOnGreyPhoto();
        Bitmap unfiltered = awaitNewPhoto(editor, null);
        tap(editor, R.id.filter_tab);
        RecyclerView filters = palette(editor);
        // Swatch 3 of cell 0 is the fourth text colour of the first filter, which is why the text
        // colour must now be WHITE_FILTER_RED_TEXT.
        swatch(cell(filters, 0), 3).performClick();
        assertEquals(WHITE_FILTER_RED_TEXT, (int) editor.mPosterProperties.getTextColor());

        // Cell 1 is the filter the properties then report as "red".
        cell(filters, 1).performClick();

        // The unfiltered bitmap is passed in so the wait is for the photo produced by the filter
        // tap, not the one already shown.
        int red = centre(awaitNewPhoto(editor, unfiltered));
        assertNotEquals(centre(unfiltered), red);
        // A grey centre has equal channels, so red outweighing blue shows the tint really reached
        // the pixels.
        assertTrue(Color.red(red) > Color.blue(red));
        assertEquals("red", editor.mPosterProperties.getFilter());
        assertEquals(Color.WHITE, (int) editor.mPosterProperties.getTextColor());
    }

    /**
     * Applies a filter, then drags the intensity slider to its far left. At zero intensity the
     * photo must be re-rendered as the original grey.
     */
    @Test
    public void intensitySliderFiltersThePhotoAgain() throws Exception {
        MainActivity editor = openEditorOnGreyPhoto();
        Bitmap shown = awaitNewPhoto(editor, null);
        tap(editor, R.id.filter_tab);
        cell(palette(editor), 1).performClick();
        shown = awaitNewPhoto(editor, shown);
        assertNotEquals(GREY, centre(shown));

        // The slider only shows once a photo is loaded; the no-photo test asserts it GONE.
        SeekBar slider = editor.findViewById(R.id.main_seek_bar);
        assertEquals(View.VISIBLE, slider.getVisibility());
        // A down and up at x = 0, half way down the bar, places the thumb at the start of the
        // track without a move in between.
        touch(slider, MotionEvent.ACTION_DOWN, 0, slider.getHeight() / 2f);
        touch(slider, MotionEvent.ACTION_UP, 0, slider.getHeight() / 2f);

        assertEquals(0f, editor.mPosterProperties.getFilterIntensity(), 0f);
        assertEquals(GREY, centre(awaitNewPhoto(editor, shown))); // no intensity, no change
    }

    /**
     * A filter cell's swatches only work on the selected filter. Clicking one on the selected cell
     * colours both the letters and the overlay.
     */
    @Test
    public void textColourOfTheSelectedFilterRecoloursTextAndOverlay() throws Exception {
        MainActivity editor = openEditorOnGreyPhoto();
        awaitNewPhoto(editor, null);
        tap(editor, R.id.filter_tab);
        RecyclerView filters = palette(editor);
        // Cell 1 is not the selected filter, so its swatch must be neither clickable nor visible.
        View otherFilters = swatch(cell(filters, 1), 3);
        assertFalse(otherFilters.isClickable());
        assertEquals(View.GONE, otherFilters.getVisibility());

        // Cell 0 is selected, so its swatch reacts; the idle gives the text and overlay time to
        // redraw before the check.
        swatch(cell(filters, 0), 3).performClick();
        idle(1000);

        assertEquals(WHITE_FILTER_RED_TEXT, (int) editor.mPosterProperties.getTextColor());
        assertLettersAndOverlayIn(editor, WHITE_FILTER_RED_TEXT);
    }

    /**
     * With no photo the tab falls back to a plain text colour palette. Cell 6 has to apply entry 6
     * of R.array.textcolorpickerpalette.
     */
    @Test
    public void withoutPhotoTheTabOffersTextColoursAndNoSlider() throws Exception {
        MainActivity editor = openEditor();
        tap(editor, R.id.filter_tab);
        RecyclerView colours = palette(editor);
        // The adapter type alone tells the colour palette apart from the filter list shown when a
        // photo exists.
        assertTrue(colours.getAdapter() instanceof TextColorPaletteAdapter);
        assertEquals(View.GONE, editor.findViewById(R.id.main_seek_bar).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.slider_indicator).getVisibility());

        cell(colours, 6).performClick();
        idle(1000);

        // The expected colour comes from the same resource array the palette is built from, so
        // cell index and array index match.
        int colour = editor.getResources().getIntArray(R.array.textcolorpickerpalette)[6];
        assertEquals(colour, (int) editor.mPosterProperties.getTextColor());
        assertLettersAndOverlayIn(editor, colour);
    }

    /**
     * Toggles the credit, guide and print mark buttons and compares fresh drawings of
     * PosterOverlayView against a bare one.
     */
    @Test
    public void overlayButtonsToggleCreditsGuidesAndPrintMarks() {
        MainActivity editor = openEditor();
        tap(editor, R.id.filter_tab);
        PosterOverlayView overlay = editor.findViewById(R.id.print_mark);
        Bitmap bare = draw(overlay);
        View credit = editor.findViewById(R.id.component_filter_button_credit);
        View guide = editor.findViewById(R.id.component_filter_button_guide);
        View printMark = editor.findViewById(R.id.component_filter_button_printmark);

        // A button's alpha mirrors its state: 1 when on and 0.4 when off. The drawing must return
        // to the bare bitmap after the second click.
        credit.performClick();
        assertEquals(1f, credit.getAlpha(), 0f);
        assertTrue(editor.mPosterProperties.isCreditsEnabled());
        assertFalse(draw(overlay).sameAs(bare));
        credit.performClick();
        assertEquals(0.4f, credit.getAlpha(), 0f);
        assertFalse(editor.mPosterProperties.isCreditsEnabled());
        assertTrue(draw(overlay).sameAs(bare));

        // The guides drawing is kept so the print mark check below can compare the same pixel
        // before and after.
        guide.performClick();
        assertTrue(editor.mPosterProperties.isGuideEnabled());
        Bitmap guides = draw(overlay);
        assertFalse(guides.sameAs(bare));

        printMark.performClick();
        assertTrue(editor.mPosterProperties.isPrintmarkEnabled());
        // Pixel (1, a third of the height) lies on the print mark frame and is white once the mark
        // is on. The next line shows the same pixel was fully transparent with guides alone.
        assertEquals(Color.WHITE, draw(overlay).getPixel(1, overlay.getHeight() / 3)); // the frame
        assertEquals(0f, Color.alpha(guides.getPixel(1, overlay.getHeight() / 3)), 0f);
    }

    /**
     * Puts a grey PNG in DCIM before opening the editor, so the editor has a photo to show.
     */
    private MainActivity openEditorOnGreyPhoto() throws Exception {
        photo(new File(Environment.getExternalStorageDirectory(), "DCIM"), "grey.png", GREY, 1000L);
        return openEditor();
    }

    /** A text colour swatch of a filter cell's TextColorGroup. */
    private static View swatch(View filterCell, int index) {
        // Child 0 of a filter cell is taken as its swatch group, and the swatch is that group's
        // child at index; a different cell layout breaks the cast or the index.
        return ((ViewGroup) ((ViewGroup) filterCell).getChildAt(0)).getChildAt(index);
    }

    /**
     * Letters are added asynchronously, so the wait comes first and the following assert fails
     * instead of passing over an empty holder. Every TextView must use the colour, as must the
     * overlay.
     */
    private static void assertLettersAndOverlayIn(MainActivity editor, int colour) throws Exception {
        ViewGroup letters = editor.findViewById(R.id.text_holder);
        await(() -> letters.getChildCount() > 0);
        assertTrue(letters.getChildCount() > 0);
        for (int i = 0; i < letters.getChildCount(); i++) {
            assertEquals(colour, ((TextView) letters.getChildAt(i)).getCurrentTextColor());
        }
        assertEquals(colour, ((PosterOverlayView) editor.findViewById(R.id.print_mark)).getTextColor());
    }
}
