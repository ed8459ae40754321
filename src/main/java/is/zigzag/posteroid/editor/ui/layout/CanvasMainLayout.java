/*
 * Hosts the poster canvas together with a seek bar, a slider icon, a back button and three option
 * panels for text, filters and photo size. It switches between these panels as editor tabs are
 * chosen. Construction injects the poster properties, inflates the layout and wires the text
 * panel, filter panel and seek bar to the canvas; photo-size clicks come back to this class. A tab
 * change cross-fades the slider and panels, and swaps the seek bar's range and progress from the
 * poster properties while the slider is invisible. CanvasMainBehaviour drives setCanvasWidth and
 * the back or close button state. setAspectRatio re-runs that behaviour by hand, so setMainTabHost
 * must be called before it.
 */
package is.zigzag.posteroid.editor.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import timber.log.Timber;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.filter.FilterManager;
import is.zigzag.posteroid.editor.ui.components.FilterOptionsController;
import is.zigzag.posteroid.editor.ui.components.PhotoSizeOptionsController;
import is.zigzag.posteroid.editor.ui.components.TextOptionsController;
import is.zigzag.posteroid.editor.ui.view.MainTabHost;
import is.zigzag.posteroid.gallery.AspectRatioActivity;
import is.zigzag.posteroid.storage.AspectRatio;
import is.zigzag.posteroid.storage.Image;
import is.zigzag.posteroid.storage.LayoutType;
import is.zigzag.posteroid.storage.PosterProperties;

public class CanvasMainLayout extends RelativeLayout implements PhotoSizeOptionsController.PhotoSizeOptionControllerListener {

    /**
     * Seek bar range for the sudoku layout, where progress is the number of letters per line. The
     * block layout uses a range of 100, where progress is line spacing.
     */
    public static final int SEEKBAR_LAYOUT_SUDOKU_MAX = 20;
    public static final int SEEKBAR_LAYOUT_BLOCK_MAX = 100;

    public static final int SEEKBAR_BLUR_MAX = 25;

    /**
     * Filter intensity is multiplied by this when shown, so one step of the seek bar is a tenth of
     * the stored intensity.
     */
    public static final int SEEKBAR_FILTER_MAX = 10;

    private final CanvasLayout mCanvasLayout;

    private final ImageView mSliderIndicator;
    private ImageView mBackButton;

    private final View mControlsContainer;

    private final TextOptionsController mTextOptions;
    private final FilterOptionsController mFilterOptions;
    private final PhotoSizeOptionsController mPhotoSizeOptions;

    FilterManager mFilterManager;

    int mDefaultAnimationDuration;

    PosterProperties mPosterProperties;

    Point mDeviceSize;

    private SeekBar mSeekBar;
    private MainTabHost mMainTabHost;
    /**
     * System short animation time, used for every fade in this class.
     */
    private final int mShortAnimDuration;

    public CanvasMainLayout(Context context) {
        this(context, null);
    }

    public CanvasMainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection must come before setControllersUI at the end, which reads mPosterProperties. The
     * context must be an Activity, or the cast throws.
     */
    public CanvasMainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((PosteroidApplication)((Activity) getContext()).getApplication()).appComponent().inject(this);

        LayoutInflater.from(context).inflate(R.layout.canvas_main_layout, this, true);

        mCanvasLayout = findViewById(R.id.canvas_view);
        mSliderIndicator = findViewById(R.id.slider_indicator);
        mBackButton = findViewById(R.id.btn_back);
        // The tag records which drawable the back button shows, because isBackAvailable cannot
        // read that from the ImageView itself.
        mBackButton.setTag(R.drawable.btn_back);

        mControlsContainer = findViewById(R.id.controls_container);

        mTextOptions = findViewById(R.id.text_options_controller);
        mTextOptions.setTextOptionsControllerListener(mCanvasLayout);
        mFilterOptions = findViewById(R.id.filter_options_controller);
        mFilterOptions.setFilterOptionControllerListener(mCanvasLayout);
        mPhotoSizeOptions = findViewById(R.id.photo_size_options_controller);
        // This panel reports to this class rather than to the canvas, so an aspect ratio click can
        // open the picker activity.
        mPhotoSizeOptions.setPhotoSizeOptionControllerListener(this);

        mSeekBar = findViewById(R.id.main_seek_bar);
        mSeekBar.setOnSeekBarChangeListener(mCanvasLayout);

        mShortAnimDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        setControllersUI();
    }

    public void setMainTabHost(MainTabHost mainTabHost) {
        mMainTabHost = mainTabHost;
    }

    /**
     * Only width and height are replaced; the existing margins stay as they are. The view's params
     * must be MarginLayoutParams.
     */
    private void setMeasuredSizeWithMargins(View view, int width, int height) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public void setCanvasWidth(int width, int height) {
        setMeasuredSizeWithMargins(mCanvasLayout, width, height);
    }

    /**
     * Image and tag are always set together so isBackAvailable stays accurate.
     */
    private void setBackButton(int resId) {
        mBackButton.setImageResource(resId);
        mBackButton.setTag(resId);
    }

    /**
     * The canvas stays invisible until its background is applied. With a background image,
     * realEndAction is handed to the canvas to run when it is done. Without one, the colour is set
     * and realEndAction runs at once. endAction may be null.
     */
    public void showCanvas(Runnable endAction) {
        Timber.d("Edit Poster (showCanvas): %s", mPosterProperties.toString());

        setControllersUI();

        mCanvasLayout.setVisibility(INVISIBLE);
        Runnable realEndAction = () -> {
            mCanvasLayout.setVisibility(VISIBLE);
            setBackButton(R.drawable.btn_back);
            if(endAction != null) {
                endAction.run();
            }
        };
        Image backgroundImage = mPosterProperties.getBackgroundImage();
        if (backgroundImage != null) {
            mCanvasLayout.onBackgroundImageChanged(backgroundImage, realEndAction);
        } else {
            mCanvasLayout.onBackgroundColorChanged(mPosterProperties.getBackgroundColor());
            realEndAction.run();
        }
    }

    /**
     * The behaviour passes 1 - percent, so this fires only when the available height equals the
     * largest seen. Any other value leaves the controls as they are.
     */
    public void setCloseButtonDrawable(float percent) {
        if (percent == 0) {
            mControlsContainer.setAlpha(percent);
            setBackButton(R.drawable.btn_close);
            mFilterOptions.setEnabled(false);
            mPhotoSizeOptions.setEnabled(false);
            mTextOptions.setEnabled(false);
        }
    }

    /**
     * Reverses every change setCloseButtonDrawable makes.
     */
    public void setBackButtonDrawable() {
        setBackButton(R.drawable.btn_back);
        mControlsContainer.setAlpha(1);
        mFilterOptions.setEnabled(true);
        mPhotoSizeOptions.setEnabled(true);
        mTextOptions.setEnabled(true);
    }

    /**
     * Cancelling first stops end actions left from an earlier tab switch, since withEndAction
     * callbacks do not run on a cancelled animation.
     */
    public void onTextTabSelected() {
        cancelOnGoingOptionsAnimations();
        animateTextTabOptions();
    }

    public void onImageTabSelected() {
        cancelOnGoingOptionsAnimations();
        animateImageTabOptions();
    }

    public void onFilterTabSelected() {
        cancelOnGoingOptionsAnimations();
        animateFilterTabOptions();
    }

    private void animateTextTabOptions() {
        // The text panel is already fully shown, so the fade is skipped.
        if (mTextOptions.getAlpha() == 1.0) {
            return;
        }

        // The seek bar fades out, gets its range and progress for the current layout while
        // invisible, then fades back in. Layouts other than block and sudoku keep the range the
        // seek bar already had.
        mSeekBar.animate()
                .alpha(0)
                .setDuration(mShortAnimDuration)
                .withEndAction(() -> {
                    String layoutName = mPosterProperties.getLayoutName();
                    if (layoutName.equals(LayoutType.BLOCK.getName())) {
                        mSeekBar.setMax(SEEKBAR_LAYOUT_BLOCK_MAX);
                        mSeekBar.setProgress(mPosterProperties.getLineSpace());
                    } else if (layoutName.equals(LayoutType.SUDOKU.getName())) {
                        mSeekBar.setMax(SEEKBAR_LAYOUT_SUDOKU_MAX);
                        mSeekBar.setProgress(mPosterProperties.getLettersPerLine());
                    }
                    setSliderVisibility(VISIBLE);
                    mSeekBar.animate().alpha(1).setDuration(mShortAnimDuration)
                            .start();
                })
                .start();

        mSliderIndicator.animate()
                .alpha(0)
                .setDuration(mShortAnimDuration)
                .withEndAction(() -> {

                    // Block layouts show the line-spacing icon; every other layout shows the size
                    // icon.
                    if (mPosterProperties.getLayoutType().equals(LayoutType.BLOCK))
                        mSliderIndicator.setImageResource(R.drawable.ic_slider_line);
                    else
                        mSliderIndicator.setImageResource(R.drawable.ic_slider_size);
                    mSliderIndicator.animate().alpha(1).setDuration(mShortAnimDuration)
                            .start();
                })
                .start();

        // Fades out the filter panel, then hides the photo-size panel and shows the text panel,
        // fading it in from whatever alpha it had.
        mFilterOptions.animate()
                .alpha(0)
                .setDuration(mShortAnimDuration)
                .withEndAction(() -> {
                    mPhotoSizeOptions.setVisibility(GONE);
                    mFilterOptions.setVisibility(GONE);
                    mTextOptions.setVisibility(VISIBLE);
                    mTextOptions.animate().alpha(1).setDuration(mShortAnimDuration)
                            .start();
                })
                .start();
    }

    /**
     * Unlike the other tabs, this one has no early return and swaps panels instantly by setting
     * alpha and visibility, with no panel fade.
     */
    private void animateImageTabOptions() {
        if (mPosterProperties.getBackgroundImage() != null) {
            mSeekBar.animate()
                    .alpha(0)
                    .setDuration(mShortAnimDuration)
                    .withEndAction(() -> {
                        mSeekBar.setMax(SEEKBAR_BLUR_MAX);
                        // Blur radius is truncated to an int; the range set just above is 0 to 25.
                        mSeekBar.setProgress((int) mPosterProperties.getBlurRadius());
                        setSliderVisibility(VISIBLE);
                        mSeekBar.animate().alpha(1).setDuration(mShortAnimDuration)
                                .start();
                    })
                    .start();

            mSliderIndicator.animate()
                    .alpha(0)
                    .setDuration(mShortAnimDuration)
                    .withEndAction(() -> {
                        mSliderIndicator.setImageResource(R.drawable.ic_slider_blur);
                        mSliderIndicator.animate().alpha(1).setDuration(mShortAnimDuration)
                                .start();
                    })
                    .start();
        } else {
            // Without a background image there is nothing to blur, so the slider and its icon are
            // hidden.
            setSliderVisibility(GONE);
        }

        mFilterOptions.setAlpha(0f);
        mTextOptions.setAlpha(0f);
        mPhotoSizeOptions.setAlpha(1f);

        mPhotoSizeOptions.setVisibility(VISIBLE);
        mFilterOptions.setVisibility(GONE);
        mTextOptions.setVisibility(GONE);
    }

    private void animateFilterTabOptions() {
        if (mFilterOptions.getAlpha() == 1.0) {
            return;
        }

        if (mPosterProperties.getBackgroundImage() != null) {

            mSeekBar.animate()
                    .alpha(0)
                    .setDuration(mShortAnimDuration)
                    .withEndAction(() -> {
                        mSeekBar.setMax(SEEKBAR_FILTER_MAX);
                        // Example: an intensity of 0.35 becomes 3.5, which is truncated to
                        // progress 3.
                        mSeekBar.setProgress((int) (mPosterProperties.getFilterIntensity() * SEEKBAR_FILTER_MAX));
                        setSliderVisibility(VISIBLE);
                        mSeekBar.animate().alpha(1).setDuration(mShortAnimDuration)
                                .start();
                    })
                    .start();

            mSliderIndicator.animate()
                    .alpha(0)
                    .setDuration(mShortAnimDuration)
                    .withEndAction(() -> {
                        mSliderIndicator.setImageResource(R.drawable.ic_slider_intensity);
                        mSliderIndicator.animate().alpha(1).setDuration(mShortAnimDuration)
                                .start();
                    })
                    .start();
        } else {
            setSliderVisibility(GONE);
        }

        // The text panel is faded whichever panel was showing; the photo-size panel is simply
        // hidden in the end action.
        mTextOptions.animate()
                .alpha(0)
                .setDuration(mShortAnimDuration)
                .withEndAction(() -> {
                    mPhotoSizeOptions.setVisibility(GONE);
                    mTextOptions.setVisibility(GONE);
                    mFilterOptions.setVisibility(VISIBLE);
                    mFilterOptions.animate().alpha(1).setDuration(mShortAnimDuration)
                            .start();
                })
                .start();
    }

    /**
     * Cancelling drops any pending end actions, so a half-finished switch never reconfigures the
     * seek bar later.
     */
    private void cancelOnGoingOptionsAnimations() {
        mSeekBar.animate().cancel();
        mSliderIndicator.animate().cancel();
        mFilterOptions.animate().cancel();
        mTextOptions.animate().cancel();
    }

    private void setSliderVisibility(int visible) {
        mSeekBar.setVisibility(visible);
        mSliderIndicator.setVisibility(visible);
    }

    /**
     * Copies the current poster properties into the three panels and the canvas. It runs on
     * construction and again on each showCanvas.
     */
    public void setControllersUI() {
        mFilterOptions.setPropertyState(FilterOptionsController.FILTER_PROPERTY_CREDIT, mPosterProperties.isCreditsEnabled());
        mFilterOptions.setPropertyState(FilterOptionsController.FILTER_PROPERTY_GUIDE, mPosterProperties.isGuideEnabled());
        mFilterOptions.setPropertyState(FilterOptionsController.FILTER_PROPERTY_PRINT_MARK, mPosterProperties.isPrintmarkEnabled());

        mTextOptions.setAlignmentType(mPosterProperties.getAlignmentType());
        mTextOptions.setLayoutType(mPosterProperties.getLayoutType());

        mPhotoSizeOptions.setAspectRatio(mPosterProperties.getAspectRatioType());
        mCanvasLayout.setGuides(mPosterProperties.isGuideEnabled());
        mCanvasLayout.setPrintMarks(mPosterProperties.isPrintmarkEnabled());
        mCanvasLayout.setCredits(mPosterProperties.isCreditsEnabled());
        mCanvasLayout.updateTextColorsOnPoster(false, mPosterProperties.getTextColor());
    }

    public boolean isBackAvailable() {
        // False when the tag is null or holds the close drawable.
        return mBackButton.getTag() != null && ((Integer) mBackButton.getTag()) == R.drawable.btn_back;
    }

    @Override
    public void onAspectRatioClicked() {
        // Needs an Activity context, both to start the picker for a result and to set its
        // transition.
        Activity context = (Activity) getContext();
        AspectRatioActivity.startForResult(context);
        context.overridePendingTransition(R.anim.slide_in_up, R.anim.scale_down_exit);
    }

    /**
     * Updates the panel and the poster properties, then calls the behaviour directly so the canvas
     * refits to the new ratio without waiting for the tab host to move. This requires a
     * CoordinatorLayout parent whose behaviour is a CanvasMainBehaviour, and a MainTabHost set
     * beforehand.
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        mPhotoSizeOptions.setAspectRatio(aspectRatio);
        mPosterProperties.setAspectRatio(aspectRatio);

        // force update the text drawing
        ((CanvasMainBehaviour) ((CoordinatorLayout.LayoutParams) getLayoutParams()).getBehavior()).onDependentViewChanged((CoordinatorLayout) getParent(), this, mMainTabHost);
        mCanvasLayout.getTextDrawer().renderText(false);
    }
}
