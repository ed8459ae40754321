/*
 * Turns poster text into LetterView children of the given ViewGroup, one for each drawing element
 * from a FontMetricsTextEngine, each placed and sized from its element. drawLetters works
 * synchronously from a Poster and a given typeface. renderText reads the injected PosterProperties
 * and reuses the typeface when the font file is unchanged, otherwise loading it asynchronously.
 * createTextLayout then computes elements on the text worker thread and rebuilds the views on the
 * main thread. Each rebuild removes all children first, so the last finished layout is the one
 * that stays on screen.
 */
package is.zigzag.posteroid.editor.text;

import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import timber.log.Timber;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.editor.ui.view.LetterView;
import is.zigzag.posteroid.storage.Poster;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;
import is.zigzag.posteroid.utils.Helper;

import java.util.List;

public class TextDrawer {

    PosterProperties posterProperties;
    AppExecutors appExecutors;

    private final ViewGroup viewGroup;
    /**
     * The width passed to the engine; setTargetWidth changes only what the next render uses.
     */
    private int targetWidth;
    private Typeface currentTypeFace;
    /**
     * File name of the loaded typeface, cached together with currentTypeFace so that renderText
     * can skip reloading.
     */
    private String currentFontFileName = "";
    private TextEngine textEngine;

    /**
     * The ViewGroup's application context must be a PosteroidApplication; injection fills
     * posterProperties and appExecutors before renderText uses them.
     */
    public TextDrawer(ViewGroup viewGroup, int targetWidth) {
        PosteroidApplication posteroidApplication = (PosteroidApplication) viewGroup.getContext().getApplicationContext();
        posteroidApplication.appComponent().inject(this);
        this.viewGroup = viewGroup;
        this.targetWidth = targetWidth;
        this.textEngine = new FontMetricsTextEngine(viewGroup.getContext());
        Timber.d("Text drawer is created %s", this);
    }

    /**
     * Line space is read from posterProperties, so a full render picks up the new value.
     */
    public void onLineSpaceChanged(final boolean animate) {
        renderText(animate);
    }

    public void drawLetters(Poster poster, Typeface typeface) {
        if (poster.getPosterText().equals(" ") || poster.getPosterText().equals("")) {
            viewGroup.removeAllViews(); // Remove all the views if the text is empty!
        }
        List<DrawingElement> drawingElements = textEngine.getDrawingElements(targetWidth, poster, typeface);
        // Each call replaces every child, whether or not the text is empty.
        viewGroup.removeAllViews();
        for (int i = 0; i < drawingElements.size(); i++) {
            LetterView letterView = createLetterView(drawingElements.get(i), typeface, poster.getTextColor());
            viewGroup.addView(letterView, letterView.getLayoutParams());
        }
    }

    public void renderText(final boolean animate) {
        Timber.d("Render text target width %d ", targetWidth);
        String posterText = posterProperties.getText();
        if (posterText.equals(" ") || posterText.equals("")) {
            viewGroup.removeAllViews(); // Remove all the views if the text is empty!
        }
        final String fontFileName = posterProperties.getCurrentFontMetaData().getFile();
        // A cache hit needs both the same file name and a loaded typeface; currentTypeFace stays
        // null until the first load completes.
        if (fontFileName.equals(currentFontFileName) && currentTypeFace != null){
            createTextLayout(animate, currentTypeFace);
            Timber.d("Using same typeface %s", currentFontFileName);
            return;
        } else {
            Timber.d("Loading new typeface %s", currentFontFileName);
        }

        Helper.getTypefaceAsync(viewGroup.getContext(), posterProperties.getCurrentFontMetaData().getFile(), new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface) {
                currentTypeFace = typeface;
                currentFontFileName = fontFileName;
                createTextLayout(animate, currentTypeFace);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                // On failure the default typeface is cached under the requested file name, so
                // later renders for that file reuse it instead of retrying the load.
                currentTypeFace = Typeface.DEFAULT;
                currentFontFileName = fontFileName;
                createTextLayout(animate, currentTypeFace);
                Helper.updateGooglePlayServices(viewGroup.getContext());
            }
        });
    }

    /**
     * Change the letter colors
     *
     * @param textColor - the new color
     * @param anim      - true if the change should be animated, false otherwise
     */
    public void changeTextColor(final int textColor, final boolean anim) {
        // Assumes every child is a LetterView; any other child makes the cast throw.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            LetterView letterView = (LetterView) viewGroup.getChildAt(i);
            letterView.setTextColor(textColor, anim);
            letterView.invalidate();
        }
    }

    private void createTextLayout(final boolean animate, final Typeface typeface) {
        appExecutors.textWorker().execute(() -> {
            // targetWidth and posterProperties are read here on the worker thread, and the text
            // color is read later on the main thread, so each reflects its value at the moment
            // that step runs.
            final List<DrawingElement> drawingElements = textEngine.getDrawingElements(targetWidth, posterProperties, typeface);
            appExecutors.mainThread().execute(() -> {
                viewGroup.removeAllViews();
                for (int i = 0; i < drawingElements.size(); i++) {
                    final LetterView letterByLetterView = createLetterView(drawingElements.get(i), typeface, posterProperties.getTextColor());
                    viewGroup.addView(letterByLetterView, letterByLetterView.getLayoutParams());
                }
            });
        });
    }

    /**
     * The view's size is the element's size rounded up, and its position is the element's x and y.
     * Block elements carry a path; sudoku elements carry text and a font size in pixels.
     */
    private LetterView createLetterView(DrawingElement drawingElement, Typeface typeFace, int textColor) {
        final LetterView letterView = new LetterView(viewGroup.getContext());
        letterView.setLayoutParams(getLetterLayoutParams(drawingElement));
        letterView.setX(drawingElement.getX());
        letterView.setY(drawingElement.getY());
        letterView.setTextColor(textColor, false);
        letterView.setPath(drawingElement.getPath());
        letterView.setTypeface(typeFace);
        letterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, drawingElement.getFontSize());
        letterView.setText(drawingElement.getText());
        letterView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return letterView;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    /**
     * Doesn't re-render; call renderText or drawLetters afterwards for the new width to take
     * effect.
     */
    public void setTargetWidth(int targetWidth) {
        Timber.d("setTargetWidth %d", targetWidth);
        this.targetWidth = targetWidth;
    }

    private FrameLayout.LayoutParams getLetterLayoutParams(DrawingElement drawingElement) {
        return new FrameLayout.LayoutParams(getOptimalWidthForLetter(drawingElement),
                getOptimalHeightForLetter(drawingElement));
    }

    /**
     * Rounded up so the view is at least as large as the element, for example 79.2 becomes 80.
     */
    private int getOptimalWidthForLetter(DrawingElement drawingElement) {
        return (int) Math.ceil(drawingElement.getWidth());
    }

    private int getOptimalHeightForLetter(DrawingElement drawingElement) {
        return (int) Math.ceil(drawingElement.getHeight());
    }
}
