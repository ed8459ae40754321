/*
 * A poster preview view that keeps PosterProperties in step with the editing controls and redraws
 * after each change. init injects dependencies, inflates the layout, builds a TextDrawer at the
 * device width minus padding and applies the stored colour and overlay switches; onMeasure scales
 * the text holder from that fixed width to the measured width. Text edits, seek bar moves, tab
 * controllers and the palette all write into posterProperties first and then call TextDrawer,
 * PosterOverlayView or updateImageWithFilter, which asks FilterManager for a bitmap and shows it
 * in the PhotoView. A matrix listener saves the photo's pan/zoom in posterProperties and puts it
 * back when PhotoView resets.
 */
package is.zigzag.posteroid.editor.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.firebase.analytics.FirebaseAnalytics;

import timber.log.Timber;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.filter.FilterManager;
import is.zigzag.posteroid.editor.text.TextDrawer;
import is.zigzag.posteroid.editor.ui.components.FilterOptionsController;
import is.zigzag.posteroid.editor.ui.components.TextOptionsController;
import is.zigzag.posteroid.editor.ui.fragment.PaletteFragmentListener;
import is.zigzag.posteroid.editor.ui.view.MainTabHost;
import is.zigzag.posteroid.editor.ui.view.PosterOverlayView;
import is.zigzag.posteroid.storage.AlignmentType;
import is.zigzag.posteroid.storage.Image;
import is.zigzag.posteroid.storage.LayoutType;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;
import is.zigzag.posteroid.utils.Helper;

import java.util.Arrays;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;

/**
 * Creates the canvas responsible for text and image rendering
 */
public class CanvasLayout extends RelativeLayout implements TextWatcher, SeekBar.OnSeekBarChangeListener,
        FilterOptionsController.FilterOptionControllerListener, TextOptionsController.TextOptionsControllerListener,
        PaletteFragmentListener {

    /**
     * Filled by the component injection at the start of init; init reads deviceSize and
     * posterProperties right after it, so both must be provided by then.
     */
    PosterProperties posterProperties;
    Point deviceSize;
    AppExecutors appExecutors;
    FilterManager filterManager;
    FirebaseAnalytics firebaseAnalytics;

    private PosterOverlayView posterOverlayView;
    private FrameLayout textHolder;
    private TextDrawer textDrawer;
    private PhotoView backgroundImageView;
    private MainTabHost mainTabHost;
    /**
     * The width the stored pan/zoom is kept at (the first the photo was shown at), the width it is
     * shown at, whether the next PhotoView reset keeps it, and whether it is being put back.
     */
    private int matrixWidth;
    private int shownWidth;
    private boolean keepMatrix;
    private boolean restoringMatrix;

    public CanvasLayout(Context context) {
        super(context);
        init();
    }

    public CanvasLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CanvasLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The context must be an Activity whose application is PosteroidApplication, or the casts
     * fail. Injection comes first because every later step of init reads injected fields.
     */
    private void init() {
        ((PosteroidApplication) ((Activity) getContext()).getApplication())
                .appComponent().inject(this);
        // Inflate from xml
        inflate(getContext(), R.layout.canvas_layout, this);
        // Children such as the scaled text holder are not clipped to their own layout bounds.
        setClipChildren(false);
        setBackgroundColor(getResources().getColor(R.color.canvas_background));

        posterOverlayView = findViewById(R.id.print_mark);
        textHolder = findViewById(R.id.text_holder);
        // Pivot at the top-left corner, so the scaling in onMeasure grows or shrinks the text from
        // the canvas origin instead of around its centre.
        textHolder.setPivotY(0);
        textHolder.setPivotX(0);

        backgroundImageView = findViewById(R.id.background_image);

        backgroundImageView.setOnViewTapListener((view, x, y) -> {
            // tapping the image switches to the text tab unless tab 1 is already selected
            if (mainTabHost != null && mainTabHost.getSelectedTab() != MainTabHost.TAB_TEXT &&
                    mainTabHost.getOnTabSelectedListener() != null) {
                mainTabHost.getOnTabSelectedListener().onTextTabSelected();
            }
        });

        // Text is always laid out at a fixed target width, the device width less the padding on
        // both sides, and only scaled afterwards; e.g. a 1080 px wide device with 16 px padding
        // gives 1048.
        textDrawer = new TextDrawer(textHolder, deviceSize.x - getResources()
                .getDimensionPixelSize(R.dimen.canvas_preview_padding) * 2);
        textDrawer.renderText(false);
        setCredits(posterProperties.isCreditsEnabled());
        setGuides(posterProperties.isGuideEnabled());
        setPrintMarks(posterProperties.isPrintmarkEnabled());
        textDrawer.changeTextColor(posterProperties.getTextColor(), false);

        // Each pan or zoom stores the image matrix as text in the poster properties, so the
        // position is saved with the poster. Only the pan/zoom part is stored: the display matrix
        // also holds the fit, which centres the photo, so the pan/zoom is the scale plus the shift
        // of the photo's centre (rect) from the scaled view centre.
        backgroundImageView.setOnMatrixChangeListener(rect -> {
            int width = backgroundImageView.getWidth();
            // A colour poster, or a view with no size yet, has no pan/zoom of its own to store.
            if (restoringMatrix || width == 0 || posterProperties.getBackgroundImage() == null) {
                return;
            }
            float[] matrixValues = Helper.convertStringToFloatArray(posterProperties.getDisplayValues());
            // The keep flag is consumed by the first matrix change after it was set, so only the
            // reset that follows that bitmap swap puts the stored pan/zoom back.
            boolean keep = keepMatrix;
            keepMatrix = false;
            // PhotoView resets the pan/zoom on a new bitmap and on a resize: the stored one is put
            // back, its shift scaled to the shown width (as the save service does), and stays as
            // stored, so an unchanged poster stays equal to the one it was loaded as.
            if (matrixValues != null && matrixWidth > 0 && (keep || width != shownWidth)) {
                // Only the shifts, at indices 2 and 5 of the row-major 3x3 matrix, depend on
                // width; the scale at 0 and 4 is relative to the fitted photo and stays. E.g.
                // stored at 1000 px with a shift of 100 and shown at 500 px: 100 * 500 / 1000 =
                // 50.
                matrixValues[2] *= (float) width / matrixWidth;
                matrixValues[5] *= (float) width / matrixWidth;
                shownWidth = width;
                Matrix matrix = new Matrix();
                matrix.setValues(matrixValues);
                // While the flag is set, the listener returns at once, so any matrix change fired
                // by setDisplayMatrix is not written back over the stored values.
                restoringMatrix = true;
                backgroundImageView.setDisplayMatrix(matrix);
                restoringMatrix = false;
                return;
            }
            // The first width seen with a photo becomes the reference width for stored shifts;
            // once set, nothing in this class changes it.
            matrixWidth = matrixWidth > 0 ? matrixWidth : width;
            shownWidth = width;
            float scale = backgroundImageView.getScale();
            // toStored turns shifts at the shown width into the reference width. E.g. matrixWidth
            // 1000, width 500, scale 2, rect centre x 600: 600 - 2 * 500 / 2 = 100 at the shown
            // width, times 2 gives 200 stored.
            float toStored = (float) matrixWidth / width;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((rect.centerX() - scale * width / 2f) * toStored,
                    (rect.centerY() - scale * backgroundImageView.getHeight() / 2f) * toStored);
            matrixValues = new float[9];
            matrix.getValues(matrixValues);
            // Saved in the text form Arrays.toString produces, e.g. "[2.0, 0.0, 200.0, ...]".
            posterProperties.setDisplayValues(Arrays.toString(matrixValues));
        });

        Timber.d("Canvas Layout init");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text laid out at the target width fills the measured width with the same factor on both
        // axes; e.g. target 1048 and measured 524 give 0.5.
        float scaleSize = (float) getMeasuredWidth() / textDrawer.getTargetWidth();
        textHolder.setScaleX(scaleSize);
        textHolder.setScaleY(scaleSize);
    }

    /**
     * Hides the photo, makes the canvas transparent, shrinks it to the largest rectangle of the
     * given width/height ratio that fits its current size and re-renders the text at that width.
     * It works from getWidth and getHeight, which are zero before the view is laid out.
     */
    public void applyCameraMode(float ratio) {
        // set to transparent and hide
        backgroundImageView.setVisibility(View.GONE);
        setBackgroundColor(Color.TRANSPARENT);

        // fit the canvas to the given aspect ratio inside its current bounds
        int parentWidth = getWidth();
        int parentHeight = getHeight();
        float parentRatio = (float) parentWidth / parentHeight;
        float diff = (ratio / parentRatio) - 1;
        int targetHeight;
        int targetWidth;
        // diff > 0 means the target is wider than the canvas, so the width is kept and the height
        // cut; otherwise the height is kept. E.g. canvas 1000x1500 (ratio 0.667): ratio 1 gives
        // diff 0.5 and 1000x1000, ratio 0.5 gives diff -0.25 and 750x1500.
        if (diff > 0) {
            targetHeight = (int) (parentWidth / ratio);
            targetWidth = parentWidth;
        } else {
            targetWidth = (int) (parentHeight * ratio);
            targetHeight = parentHeight;
        }
        // The cast expects RelativeLayout params, so the parent must be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        setLayoutParams(layoutParams);
        getTextDrawer().setTargetWidth(targetWidth);
        getTextDrawer().renderText(false);
    }

    public void setMainTabHost(MainTabHost mainTabHost) {
        this.mainTabHost = mainTabHost;
    }

    public void setPrintMarks(boolean enabled) {
        posterOverlayView.setPrintMarkEnabled(enabled);
    }

    /**
     * The overlay colour is refreshed from posterProperties before the switch, so credits and
     * guides appear in the current text colour.
     */
    public void setCredits(boolean enabled) {
        posterOverlayView.setTextColor(posterProperties.getTextColor());
        posterOverlayView.setCreditEnabled(enabled);
    }

    public void setGuides(boolean enabled) {
        posterOverlayView.setTextColor(posterProperties.getTextColor());
        posterOverlayView.setGuideLineEnabled(enabled);
    }

    public TextDrawer getTextDrawer() {
        return textDrawer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Each edit stores the whole text, not just the change, and then re-renders; the other two
     * watcher callbacks stay empty.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        Timber.d("Text drawer is called afterTextChanged");
        String newText = editable.toString();
        posterProperties.setText(newText);
        getTextDrawer().renderText(true);
    }

    public PhotoView getBackgroundImageView() {
        return backgroundImageView;
    }

    /**
     * Reference width of the stored pan/zoom shifts; stays 0 until the first matrix change with a
     * photo is stored.
     */
    public int getMatrixWidth() {
        return matrixWidth;
    }

    /** Called from the palette fragment when the image selection changed
     * @param image newly selected Image metadata
     * @param runnable runnable to be executed on completion
     */
    @Override
    public void onBackgroundImageChanged(Image image, Runnable runnable) {
        // The image is stored first, because updateImageWithFilter and checkBlurSeekBarVisibility
        // both read it from posterProperties.
        posterProperties.setBackgroundImage(image);
        updateImageWithFilter(runnable);
        checkBlurSeekBarVisibility();
    }

    /**
     * Passes the parameters from the poster properties to the filter manager and sets the result to the background view
     * @param runnable runnable to be called on complete or null
     */
    private void updateImageWithFilter(final Runnable runnable) {
        // Inputs are read from posterProperties at call time. With no context or no image nothing
        // is applied and the runnable is never run.
        String name = posterProperties.getFilter();
        float filterIntensity = posterProperties.getFilterIntensity();
        float blurRadius = posterProperties.getBlurRadius();
        Image currentImage = posterProperties.getBackgroundImage();
        float aspectRatio = posterProperties.getAspectRatio();
        if (getContext() != null && currentImage != null) {
            Timber.d("will apply filter %s", currentImage.getUri().toString());
            filterManager.applyFilter(getContext(), currentImage, name, filterIntensity, blurRadius,
                    aspectRatio, bitmap -> {
                        // A photo already shown keeps its pan/zoom (filter or blur changed); a
                        // first photo starts without one.
                        keepMatrix = backgroundImageView.getDrawable() != null;
                        backgroundImageView.setImageBitmap(bitmap);
                        if (runnable != null) {
                            runnable.run();
                        }
                    });
        }
    }

    /** Called from the palette fragment when the background color is changed
     * @param color new color
     */
    @Override
    public void onBackgroundColorChanged(int color) {
        // Clearing the image makes the matrix listener skip storing and, while the image tab is
        // selected, hides the blur slider.
        posterProperties.setBackgroundImage(null);
        posterProperties.setBackgroundColor(color);
        backgroundImageView.setImageBitmap(null);
        backgroundImageView.setBackgroundColor(color);
        checkBlurSeekBarVisibility();
    }

    /**
     * Apply the selected filter
     */
    @Override
    public void onFilterChanged(String filterName) {
        Timber.d("onSetFilter %s", filterName);
        posterProperties.setFilter(filterName);
        // Only the filter name changes; the stored intensity and blur radius are reused for the
        // new bitmap.
        updateImageWithFilter(null);
        // Switching filter also resets the text color to that filter's default; an unknown or
        // null name takes the white filter's.
        updateTextColorsOnPoster(true, Color.parseColor(filterManager.getFilterByName(filterName)
                .getDefaultTextColor()));
        // Analytics are logged only for a non-null name; the item id is built from the name
        // lowercased in the device locale.
        if(filterName!=null) {
            logSelectContent(getResources().getString(R.string.item_id_filter, filterName.toLowerCase(Locale.getDefault())),
                    filterName, getResources().getString(R.string.content_type_filter));
        }
    }

    /**
     * Packs the id, name and content type into a standard SELECT_CONTENT event and hands it to
     * Helper for logging.
     */
    private void logSelectContent(String id, String name, String contentType){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        Helper.logFirebaseEvent(getContext(),firebaseAnalytics,
                FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Set text color
     */
    @Override
    public void onTextColorChanged(int color) {
        updateTextColorsOnPoster(true, color);
    }

    @Override
    public void resetImageViewPosition() {
        Timber.d("Resetting image positions");
        // A scale of 1 returns the PhotoView to its fitted zoom.
        backgroundImageView.setScale(1f);
    }

    /**
     * Keeps the stored colour, the rendered text and the overlay colour in step; animate only
     * affects the text drawer.
     */
    public void updateTextColorsOnPoster(boolean animate, int selectedColor) {
        posterProperties.setTextColor(selectedColor);
        textDrawer.changeTextColor(selectedColor, animate);
        posterOverlayView.setTextColor(selectedColor);
    }

    /**
     * Apply guide text to the poster
     */
    @Override
    public void onGuideStateChanged(boolean guideStateActive) {
        // The formatted id is sent as both item id and item name; "enabled" or "disabled" fills
        // the format argument. Credits and print marks below follow the same pattern.
        String enabled = guideStateActive ? "enabled" : "disabled";
        posterProperties.setGuideEnabled(guideStateActive);
        setGuides(guideStateActive);
        String id = getResources().getString(R.string.item_id_guidelines, enabled);
        logSelectContent(id, id,
                getResources().getString(R.string.content_type_guidelines));
    }

    /**
     * Apply credit text to the poster
     */
    @Override
    public void onCreditStateChange(boolean creditsStateActive) {
        String enabled = creditsStateActive ? "enabled" : "disabled";
        posterProperties.setCreditsEnabled(creditsStateActive);
        setCredits(creditsStateActive);
        String id = getResources().getString(R.string.item_id_credits, enabled);
        logSelectContent(id, id,
                getResources().getString(R.string.content_type_credits));
    }

    /**
     * Apply print mark text to the poster
     */
    @Override
    public void onPrintMarkStateChanged(boolean printMarkActive) {
        String enabled = printMarkActive ? "enabled" : "disabled";
        posterProperties.setPrintmarkEnabled(printMarkActive);
        setPrintMarks(printMarkActive);
        String id = getResources().getString(R.string.item_id_printmark, enabled);
        logSelectContent(id, id,
                getResources().getString(R.string.content_type_printmark));
    }


    /**
     * Set text layout to text
     *
     * @param layoutType layout type
     */
    @Override
    public void onLayoutChanged(LayoutType layoutType) {
        // The slider and its icon are looked up in the parent view, so the parent must hold
        // main_seek_bar and slider_indicator. BLOCK maps the slider to line spacing, SUDOKU to
        // letters per line; other layouts leave it as it was.
        posterProperties.setLayoutName(layoutType.getName());
        ImageView indicator = ((ViewGroup) getParent()).findViewById(R.id.slider_indicator);
        String name = layoutType.getName();
        SeekBar seekBar = ((ViewGroup) getParent()).findViewById(R.id.main_seek_bar);
        if (name.equals(LayoutType.BLOCK.getName())) {
            indicator.setImageResource(R.drawable.ic_slider_line);
            // The max is set before the progress, because SeekBar clamps progress to the current
            // max and a stored value above the old max would otherwise be cut.
            seekBar.setMax(CanvasMainLayout.SEEKBAR_LAYOUT_BLOCK_MAX);
            seekBar.setProgress(posterProperties.getLineSpace());
        } else if (name.equals(LayoutType.SUDOKU.getName())) {
            indicator.setImageResource(R.drawable.ic_slider_size);
            seekBar.setMax(CanvasMainLayout.SEEKBAR_LAYOUT_SUDOKU_MAX);
            seekBar.setProgress(posterProperties.getLettersPerLine());
        }
        textDrawer.renderText(true);
        if(layoutType!=null) {
            logSelectContent(getResources().getString(R.string.item_id_layout,
                    layoutType.getName().toLowerCase(Locale.getDefault())),
                    layoutType.getName(),
                    getResources().getString(R.string.content_type_text_layout));
        }
        Timber.d("Text drawer is called onLayoutChanged");
    }

    /**
     * Set text alignment
     */
    @Override
    public void onAlignmentChanged(AlignmentType alignmentType) {
        posterProperties.setAlignment(alignmentType.getName());
        textDrawer.renderText(true);
        if(alignmentType!=null) {
            logSelectContent(getResources().getString(R.string.item_id_alignment,
                    alignmentType.getName().toLowerCase(Locale.getDefault())),
                    alignmentType.getName(),
                    getResources().getString(R.string.content_type_alignment));
        }
        Timber.d("Text drawer is called onAlignmentChanged");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags apply; programmatic setProgress calls, such as those in onLayoutChanged
        // and checkBlurSeekBarVisibility, return here, so showing a stored value never writes it
        // back.
        if (!fromUser || mainTabHost == null) {
            return;
        }
        switch (mainTabHost.getSelectedTab()) {
            case MainTabHost.TAB_IMAGE:
                // Each branch writes and redraws only when the value differs, so repeated progress
                // values do not rerun the filter or the layout.
                if (Float.compare(progress, posterProperties.getBlurRadius()) != 0) {
                    posterProperties.setBlurRadius(progress);
                    updateImageWithFilter(null);
                }
                break;
            case MainTabHost.TAB_TEXT:
            case MainTabHost.TAB_FONT:
                // Text and font tabs share one slider, and the current layout name decides whether
                // progress means line spacing or letters per line.
                String layoutName = posterProperties.getLayoutName();
                if (layoutName.equals(LayoutType.BLOCK.getName())) {
                    if (progress != posterProperties.getLineSpace()) {
                        posterProperties.setLineSpace(progress);
                        textDrawer.onLineSpaceChanged(false);
                    }
                } else if (layoutName.equals(LayoutType.SUDOKU.getName())) {
                    if (progress != posterProperties.getLettersPerLine()) {
                        posterProperties.setLettersPerLine(progress);
                        textDrawer.onLineSpaceChanged(true);
                    }
                }
                break;
            case MainTabHost.TAB_FILTER:
                // Progress becomes a fraction of SEEKBAR_FILTER_MAX; e.g. progress 40 against a
                // max of 100 gives 0.4.
                float filterIntensity = (float) progress / CanvasMainLayout.SEEKBAR_FILTER_MAX;
                if (Float.compare(filterIntensity, posterProperties.getFilterIntensity()) != 0) {
                    posterProperties.setFilterIntensity(filterIntensity);
                    updateImageWithFilter(null);
                }
                break;
            default:
                break;
        }
        Timber.d("TAB filter intensity : %f  -- blur radius : %f -- lineSpace : %d -- letterPerLine : %d ",
                posterProperties.getFilterIntensity(),
                posterProperties.getBlurRadius(),
                posterProperties.getLineSpace(),
                posterProperties.getLettersPerLine());
    }

    /**
     * Acts only while the image tab is selected. With a photo the slider becomes the blur control
     * showing the stored radius; with a plain colour the slider and its icon are hidden, as there
     * is no image to blur.
     */
    private void checkBlurSeekBarVisibility() {
        if (mainTabHost != null && mainTabHost.getSelectedTab() == MainTabHost.TAB_IMAGE) {
            SeekBar seekBar = ((ViewGroup) getParent()).findViewById(R.id.main_seek_bar);
            ImageView seekBarIcon = ((ViewGroup) getParent()).findViewById(R.id.slider_indicator);

            if (posterProperties.getBackgroundImage() != null) {
                seekBarIcon.setImageResource(R.drawable.ic_slider_blur);
                seekBar.setMax(CanvasMainLayout.SEEKBAR_BLUR_MAX);
                // The float radius is truncated for the slider, e.g. 5.5 shows as 5; an equal
                // value skips the setProgress call.
                if (seekBar.getProgress() != posterProperties.getBlurRadius()) {
                    seekBar.setProgress((int) posterProperties.getBlurRadius());
                }
                seekBar.setVisibility(VISIBLE);
                seekBarIcon.setVisibility(VISIBLE);
            } else {
                seekBar.setVisibility(GONE);
                seekBarIcon.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
