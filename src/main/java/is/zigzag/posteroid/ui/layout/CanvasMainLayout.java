/*
 * Hosts the poster editing canvas along with its text and filter option controllers, a seek bar, a
 * slider indicator and back and save buttons. It animates the canvas between a full-width state
 * and a minimized state inset by a wider side margin. The constructor inflates the layout, makes
 * the canvas the listener of both controllers and the seek bar, sizes the canvas at 4:5 and pushes
 * the current poster settings into the controls. minimizeCanvas and maximizeCanvas share one
 * animator and cancel any running one first. setGhostImage shrinks a bitmap copy into the canvas
 * slot and then calls showCanvas, which reveals the real canvas and drops the ghost.
 */
package is.zigzag.posteroid.ui.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import timber.log.Timber;
import dagger.Lazy;
import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.filter.FilterProcessor;
import is.zigzag.posteroid.matrix.DrawableUtils;
import is.zigzag.posteroid.storage.Alignment;
import is.zigzag.posteroid.storage.FontType;
import is.zigzag.posteroid.storage.ImageSource;
import is.zigzag.posteroid.storage.Poster2;
import is.zigzag.posteroid.ui.components.FilterOptionsController;
import is.zigzag.posteroid.ui.components.TextOptionsController;
import is.zigzag.posteroid.ui.view.CustomTabHost;

import uk.co.senab.photoview.PhotoView;

public class CanvasMainLayout extends RelativeLayout {
  /**
   * Resolved only on the first get(); setGhostImage uses it to reset the tabs and to move the tab
   * host.
   */
  Lazy<CustomTabHost> tabHostProvider;
  public final   int    shortAnimTime;
  public         View ghostView;
  public         ImageView backButton;
  public         View saveButton;
  public         Poster2 poster;
  public final   TextOptionsController textOptions;
  public final   FilterOptionsController filterOptions;
  public final   ImageView sliderIndicator;
  public final   CanvasLayout canvasView;
  public         SeekBar seekBar;
  public FilterProcessor filterProcessor;
  /**
   * Duration of the ghost image animation in setGhostImage; the canvas resize animations use the
   * system short duration instead.
   */
  int animDuration;
  public Point screenSize;
  /**
   * Side margin of the canvas in its full-width state, which is where minimizeCanvas starts and
   * maximizeCanvas ends.
   */
  private final int buttonPadding;
  private final          int topMargin;
  /**
   * Top margin of the canvas in the full-width state; in the minimized state the canvas sits at
   * topMargin.
   */
  private final          int maxTopMargin;
  /**
   * Holds the one canvas resize animation in flight; each minimize or maximize call replaces it.
   */
  private ValueAnimator  animator;

  public CanvasMainLayout(Context context) {
    this(context, null);
  }

  public CanvasMainLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CanvasMainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    ((PosteroidApplication) ((Activity) getContext()).getApplication()).injector.inject(this);
    LayoutInflater.from(context).inflate(R.layout.canvas_main_layout, this, true);
    canvasView = (CanvasLayout) findViewById(R.id.canvas_view);
    sliderIndicator = (ImageView) findViewById(R.id.slider_indicator);
    backButton = (ImageView) findViewById(R.id.btn_back);
    // The tag records which icon is shown, so isBackButton can tell back from close.
    backButton.setTag(R.drawable.btn_back);
    saveButton = findViewById(R.id.btn_save);
    buttonPadding = context.getResources().getDimensionPixelSize(R.dimen.canvas_button_padding);
    topMargin = context.getResources().getDimensionPixelSize(R.dimen.canvas_top_margin);
    maxTopMargin = context.getResources().getDimensionPixelSize(R.dimen.canvas_max_top_margin);
    textOptions = (TextOptionsController) findViewById(R.id.text_options_controller);
    filterOptions = (FilterOptionsController) findViewById(R.id.filter_options_controller);
    // The canvas listens to both option controllers and the seek bar, so their changes go straight
    // to it.
    filterOptions.setFilterOptionControllerListener(canvasView);
    textOptions.setTextOptionsControllerListener(canvasView);
    seekBar = (SeekBar) findViewById(R.id.main_seek_bar);
    seekBar.setOnSeekBarChangeListener(canvasView);
    shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
    // The canvas keeps a 4:5 aspect ratio.
    ViewGroup.LayoutParams layoutParams = canvasView.getLayoutParams();
    // screenSize, and poster through setControllersUI below, must already be non-null at this
    // point because both are dereferenced during construction. For example, a 1080 px screen with
    // 40 px padding gives a 1000 by 1250 canvas.
    layoutParams.width = screenSize.x - buttonPadding * 2;
    layoutParams.height = (layoutParams.width * 5) / 4;
    canvasView.setLayoutParams(layoutParams);
    setControllersUI();
  }

  private void cancelAnimation() {
    // Listeners are removed first because cancel() still delivers onAnimationEnd, which would
    // otherwise apply the old target width on top of the new animation.
    if (animator != null) {
      animator.removeAllUpdateListeners();
      animator.removeAllListeners();
      animator.cancel();
    }
  }

  private void setBackButton(int resId) {
    backButton.setImageResource(resId);
    backButton.setTag(resId);
  }

  /**
   * Writes the size and the top and left margins in one layout params update; the view's params
   * must be MarginLayoutParams or the cast fails.
   */
  public static void setMeasuredSizeWithMargins(View view,
                                                int width,
                                                int height,
                                                int topMargin,
                                                int leftMargin) {
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = height;
    layoutParams.topMargin = topMargin;
    layoutParams.leftMargin = leftMargin;
    view.setLayoutParams(layoutParams);
  }

  public final void showCanvas() {
    Timber.d("Text drawer is called showCanvas");
    Timber.d("Edit Poster (showCanvas): %s", poster.toString());
    // The text drawer is resized and laid out again only when its width no longer matches the
    // space between the canvas side margins.
    int availableWidth = screenSize.x - 2 * canvasView.getMaxLeftMargin();
    if (availableWidth != canvasView.getTextDrawer().width) {
      canvasView.getTextDrawer().setWidth(availableWidth);
      canvasView.getTextDrawer().relayout(false);
    }
    canvasView.setTextContainerScale(1);
    // Reveals the canvas and drops the ghost. With an image it runs as the callback of
    // onImageSelected; otherwise it runs at once after the background colour is set.
    Runnable runnable = new Runnable() {
      @Override
      public final void run() {
        canvasView.setVisibility(View.VISIBLE);
        removeView(ghostView);
        ghostView = null;
      }
    };
    ImageSource imageSource = poster.imageSource;
    if (imageSource != null) {
      canvasView.onImageSelected(imageSource, runnable, false);
    } else {
      canvasView.onBackgroundColorSelected(poster.backgroundColor);
      runnable.run();
    }
  }

  public final void minimizeCanvas(final int maxLeftMargin) {
    Timber.d("Minimize Canvas is called");
    cancelAnimation();
    canvasView.setMaxLeftMargin(maxLeftMargin);
    final int width = getWidth();
    // The side margin animates from the full-width padding out to maxLeftMargin.
    animator = ValueAnimator.ofInt(buttonPadding, maxLeftMargin);
    // Ratio of the final canvas width to the current text width: a 1080 px screen with 140 px
    // margins over 1000 px of text gives 0.8.
    final float scale = (((float) (screenSize.x - maxLeftMargin * 2)) / ((float) canvasView.getTextDrawer().width));
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public final void onAnimationUpdate(ValueAnimator animation) {
        Timber.d("Scale minimize canvas from  %f to  %f", 1.0f, scale);

        // The scale moves linearly from 1 to scale; halfway through the example above it is 0.9.
        canvasView.setTextContainerScale(1 + (scale - 1) * animation.getAnimatedFraction());

        int leftMargin = (Integer) animation.getAnimatedValue();
        int canvasWidth = width - 2 * leftMargin;
        int height = canvasWidth * 5 / 4;

        // The top margin goes from maxTopMargin at fraction 0 down to topMargin at fraction 1.
        setMeasuredSizeWithMargins(canvasView,
                                   canvasWidth,
                                   height,
                                   topMargin + (int) ((1 - animation.getAnimatedFraction()) *
                                                      (maxTopMargin - topMargin)),
                                   leftMargin);
      }
    });
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // At the end the canvas gets the exact target width rather than the size of the last
        // animated frame.
        int width = (screenSize.x - 2 * maxLeftMargin);
        canvasView.applyTargetWidth(width);
      }
    });
    animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
    animator.start();
    setBackButton(R.drawable.btn_back);
  }

  public final void maximizeCanvas() {
    Timber.d("Maximize Canvas is called");
    cancelAnimation();
    // The controls are hidden at once while the canvas grows; the runnables in this package are
    // what animate their alpha back to 1.
    seekBar.setAlpha(0);
    filterOptions.setAlpha(0);
    textOptions.setAlpha(0);
    sliderIndicator.setAlpha(0);
    final int width = getWidth();
    animator = ValueAnimator.ofInt(canvasView.getMaxLeftMargin(), buttonPadding);
    final float scale;
    float textWidth = canvasView.getTextDrawer().width;
    float fullWidth = screenSize.x - buttonPadding * 2;

    // Text is scaled up to the full canvas width only when minLayoutHeightCaptured is set;
    // otherwise scale is 1 and the text keeps its size.
    scale = (canvasView.minLayoutHeightCaptured ? fullWidth : textWidth) / textWidth;
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public final void onAnimationUpdate(ValueAnimator animation) {
        Timber.d("Scale minimize canvas from  %f to  %f", 1.0f, scale);
        canvasView.setTextContainerScale(1 + (scale - 1) * animation.getAnimatedFraction());
        int leftMargin = (Integer) animation.getAnimatedValue();
        int canvasWidth = width - 2 * leftMargin;
        int height = canvasWidth * 5 / 4;
        // Mirrors minimizeCanvas: the top margin runs from topMargin up to maxTopMargin while the
        // side margin shrinks back to buttonPadding.
        setMeasuredSizeWithMargins(canvasView,
                                   canvasWidth,
                                   height,
                                   topMargin + (int) (animation.getAnimatedFraction() *
                                                      (maxTopMargin - topMargin)),
                                   leftMargin);
      }
    });
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        int width = (screenSize.x - 2 * buttonPadding);
        canvasView.applyTargetWidth(width);
      }
    });
    animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
    animator.start();
    // The close icon marks the maximized state, so isBackButton then returns false.
    setBackButton(R.drawable.btn_close);
  }

  public final void cancelViewAnimations() {
    seekBar.animate().cancel();
    sliderIndicator.animate().cancel();
    filterOptions.animate().cancel();
    textOptions.animate().cancel();
  }

  public final boolean isBackButton() {
    // A null tag, or any resource id other than the back icon, counts as not the back button.
    return (backButton.getTag() != null) && ((Integer) backButton.getTag() == R.drawable.btn_back);
  }

  public void setControllersUI() {
    // Property indices 0, 1 and 2 map to credits, guides and print marks.
    filterOptions.setPropertyState(0, poster.showCredits);
    filterOptions.setPropertyState(1, poster.showGuides);
    filterOptions.setPropertyState(2, poster.showPrintMarks);
    // Stored names match case-insensitively; an unknown or null alignment falls back to CENTER.
    textOptions.setAlignmentType(Alignment.BOTTOM.value.equalsIgnoreCase(poster.alignment) ? Alignment.BOTTOM :
                                 (Alignment.TOP.value.equalsIgnoreCase(poster.alignment) ? Alignment.TOP :
                                  Alignment.CENTER));
    textOptions.setLayoutType(poster.getLayoutType());
    // An unrecognised or null font name falls back to QUICKSAND.
    textOptions.setFontType(FontType.QUICKSAND.value.equalsIgnoreCase(poster.font) ?
                            FontType.QUICKSAND : (FontType.OSWALD.value
                                                      .equalsIgnoreCase(poster.font) ?
                                                  FontType.OSWALD :
                                                  (FontType.RALEWAY.value
                                                       .equalsIgnoreCase(poster.font) ?
                                                   FontType.RALEWAY :
                                                   FontType.QUICKSAND)));
    canvasView.setGuides(poster.showGuides);
    canvasView.setPrintMarks(poster.showPrintMarks);
    canvasView.setCredits(poster.showCredits);
    canvasView.applyFilter(false, poster.filterId);
  }

  public void setGhostImage(Bitmap bitmap, float widthScale, final int initialTopMargin) {
    setControllersUI();
    // The real canvas stays hidden until showCanvas runs at the end of the ghost animation.
    canvasView.setVisibility(View.INVISIBLE);
    final ImageView ghost = new ImageView(getContext());
    ghost.setLayoutParams(generateDefaultLayoutParams());
    ghost.setImageBitmap(bitmap);
    final int ghostWidth = (int) (getWidth() * widthScale);
    final int ghostHeight = (ghostWidth * 5) / 4;

    // Reads the same dimension as the topMargin field, which this local shadows inside the method.
    int topMargin = getResources().getDimensionPixelSize(R.dimen.canvas_top_margin);
    final int canvasWidth = getWidth() - 2 * canvasView.getMaxLeftMargin();
    final int canvasHeight = (canvasWidth * 5) / 4;
    Timber.v("setGhostImage w %d h %d top %d topM %d",
             ghostWidth,
             ghostHeight,
             initialTopMargin,
             topMargin);
    ghostView = ghost;
    addView(ghost);
    // The ghost starts centred horizontally at initialTopMargin.
    setMeasuredSizeWithMargins(ghost,
                               ghostWidth,
                               ghostHeight,
                               initialTopMargin,
                               (getWidth() - ghostWidth) / 2);
    // The hidden canvas is placed at its minimized size and position, which is the slot the ghost
    // shrinks into.
    setMeasuredSizeWithMargins(canvasView,
                               canvasWidth,
                               canvasHeight,
                               this.topMargin,
                               canvasView.getMaxLeftMargin());
    PhotoView backgroundView = (PhotoView) canvasView.findViewById(R.id.background_image);
    float[] matrixValues = DrawableUtils.parseMatrixValues(poster.imageMatrix);
    // The saved matrix is passed on only when it parses and the background view's a field is set.
    if (matrixValues == null) {
      Timber.d("Matrix values are null");
    } else {
      if (backgroundView.a != null) {
        backgroundView.a();
        backgroundView.a.a(matrixValues);
      }
    }
    // The background bitmap is cleared while the ghost covers the hidden canvas.
    backgroundView.setImageBitmap(null);

    // The ghost image shrinks from its initial size to the canvas size while moving to the top margin.
    final ValueAnimator topAnimator = ValueAnimator.ofInt(initialTopMargin, topMargin);
    topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public final void onAnimationUpdate(final ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        // Width and height shrink linearly towards the canvas size while the left margin keeps the
        // ghost centred. For example, with a layout width of 1080, a ghost width of 1080 and a
        // canvas width of 800, fraction 0.5 gives a 940 px ghost at left 70.
        int width = (int) ((ghostWidth - canvasWidth) * value);
        int height = (int) ((ghostHeight - canvasHeight) * value);
        setMeasuredSizeWithMargins(ghost,
                                   ghostWidth - width,
                                   ghostHeight - height,
                                   (Integer) (animation.getAnimatedValue()),
                                   (width + (getWidth() - ghostWidth)) / 2);
      }
    });
    topAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Once the ghost arrives, the tabs reset and showCanvas swaps the ghost for the real
        // canvas.
        tabHostProvider.get().resetTabs();
        showCanvas();
      }
    });
    tabHostProvider.get().setTranslationY(0);

    topAnimator.setDuration(animDuration);
    topAnimator.start();
    setBackButton(R.drawable.btn_back);
  }

  public void setSliderVisibility(int visibility) {
    // The seek bar and the indicator always share one visibility.
    seekBar.setVisibility(visibility);
    sliderIndicator.setVisibility(visibility);
  }
}
