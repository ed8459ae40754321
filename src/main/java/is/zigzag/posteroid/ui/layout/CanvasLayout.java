/*
 * Draws the poster canvas: the background photo or color, the text holder that TextDrawer fills,
 * and the guides, credits, print marks and date overlays. The injected Poster2 object holds all
 * poster state. Each callback from the palette, filter options, text options, text editing or seek
 * bar first writes into poster and then updates the views from it. The shared seek bar means
 * different things depending on the selected tab: tab 0 sets blur radius, tab 2 sets filter
 * intensity, and tab 1 sets line spacing or letters per line. Images load through Glide into a
 * custom target, whose bitmap fills FilterProcessor's allocations before filtering and display.
 */
package is.zigzag.posteroid.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.v8.renderscript.Allocation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.g.f;

import dagger.Lazy;
import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.text.TextDrawer;
import is.zigzag.posteroid.text.TextItem;
import is.zigzag.posteroid.filter.FilterCallback;
import is.zigzag.posteroid.filter.FilterProcessor;
import is.zigzag.posteroid.fragment.PaletteFragment;
import is.zigzag.posteroid.matrix.DrawableUtils;
import is.zigzag.posteroid.storage.Alignment;
import is.zigzag.posteroid.storage.FontType;
import is.zigzag.posteroid.storage.ImageSource;
import is.zigzag.posteroid.storage.LayoutType;
import is.zigzag.posteroid.storage.Poster2;
import is.zigzag.posteroid.ui.components.FilterOptionsController;
import is.zigzag.posteroid.ui.components.TextOptionsController;
import is.zigzag.posteroid.ui.view.CustomTabHost;
import is.zigzag.posteroid.ui.view.GuideView;
import is.zigzag.posteroid.ui.view.TextItemView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CanvasLayout extends RelativeLayout
    implements TextWatcher, SeekBar.OnSeekBarChangeListener, PaletteFragment.PaletteListener,
    FilterOptionsController.FilterOptionsListener, TextOptionsController.TextOptionsListener {

  public boolean minLayoutHeightCaptured; // =false
  @Inject Poster2 poster;
  @Inject FilterProcessor filterProcessor;
  @Inject Point displaySize;
  /**
   * Lazy defers getting the tab host until the first get(), so it does not have to exist when this
   * view is injected.
   */
  @Inject Lazy<CustomTabHost> tabHostProvider;
  // permanent views
  private GuideView guideView;
  private TextView creditsTextView;
  private PhotoView printMarksView;
  private TextView dateTextView;
  private FrameLayout textHolder;
  // text view
  private TextDrawer textDrawer;
  /**
   * Kept so the previous image request can be cleared before a new one starts.
   */
  private BaseTarget glideTarget;
  /**
   * Starts from the canvas_max_left_margin dimension and can be replaced via setMaxLeftMargin.
   */
  private int maxLeftMargin;
  // Background image management
  PhotoView backgroundImageView;

  public PhotoView getBackgroundImageView() {
    return backgroundImageView;
  }

  public int getMaxLeftMargin() {
    return maxLeftMargin;
  }

  public TextDrawer getTextDrawer() {
    return textDrawer;
  }

  public FrameLayout getTextHolder() {
    return textHolder;
  }


  public CanvasLayout(Context context) {
    super(context);
    initViews();
  }

  public CanvasLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public CanvasLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * Needs an Activity context whose application is PosteroidApplication, otherwise the casts
   * throw. Injection comes first because every later step reads poster, filterProcessor or
   * displaySize.
   */
  private void initViews() {
    PosteroidApplication app = (PosteroidApplication) ((Activity) getContext()).getApplication();
    app.component.inject(this);

    inflate(getContext(), R.layout.canvas_layout, this);
    maxLeftMargin = getResources().getDimensionPixelSize(R.dimen.canvas_max_left_margin);

    setBackgroundColor(getResources().getColor(R.color.canvas_background));

    // pre-cache view
    guideView = (GuideView) findViewById(R.id.dynamic_guide_view);
    creditsTextView = (TextView) findViewById(R.id.credits_text_view);
    // A top-left pivot makes later scaling grow the view right and down from its origin instead of
    // around its center.
    creditsTextView.setPivotX(0f);
    creditsTextView.setPivotY(0f);

    printMarksView = (PhotoView) findViewById(R.id.printmarks);
    printMarksView.setZoomable(false);

    dateTextView = (TextView) findViewById(R.id.date_text_view);

    textHolder = (FrameLayout) findViewById(R.id.text_holder);
    textHolder.setPivotY(0f);
    textHolder.setPivotX(0f);

    // add listener to background image
    backgroundImageView = (PhotoView) findViewById(R.id.background_image);
    // Tapping the background switches to the text tab, tab 1, unless it is already selected.
    backgroundImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
      @Override public void onViewTap(View view, float x, float y) {
        if (tabHostProvider.get().getSelectedTab() != 1) {
          tabHostProvider.get().selectTextTab();
        }
      }
    });

    // init text drawer
    textDrawer =
        new TextDrawer(getContext(), textHolder,
            displaySize.x - getResources().getDimensionPixelSize(R.dimen.canvas_button_padding) * 2);
    // The text width is the display width minus the button padding on both sides. For example, a
    // 1080 px display with 16 px padding gives 1048.
    textDrawer.redraw(false);

    // restore poster
    filterProcessor.findFilter(poster.filter);

    //Credits
    setCredits(poster.credits);

    //Guides
    setGuides(poster.guides);

    //Print marks
    setPrintMarks(poster.printMarks);

    //Text color
    textDrawer.setColor(poster.textColor, false);

    //Date
    SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.getDefault());
    String currentDateTimeString = sdf.format(Calendar.getInstance().getTime());
    dateTextView.setText(currentDateTimeString);

    // After every pan or zoom, the full matrix is saved into poster as the text form produced by
    // Arrays.toString, such as "[1.0, 0.0, ...]".
    backgroundImageView.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
      @Override public void onMatrixChanged(RectF rect) {
        poster.matrixValues = Arrays.toString(backgroundImageView.getCurrentMatrixValues());
      }
    });

    Timber.d("Canvas Layout init");
  }

  /**
   * Acts only while tab 0 is selected. The seek bar and indicator are looked up in the parent, so
   * the parent must contain both ids. With a photo (no background color) the bar becomes a blur
   * slider from 0 to 25. With a solid color it is hidden, because blur applies only to photos.
   */
  private void updateSeekBarVisibility() {
    if (tabHostProvider.get().getSelectedTab() == 0) {
      SeekBar seekBar =
          (SeekBar) ((ViewGroup) getParent()).findViewById(R.id.main_seek_bar);
      ImageView indicator =
          (ImageView) ((ViewGroup) getParent()).findViewById(R.id.slider_indicator);
      if (poster.backgroundColor == null) {
        indicator.setImageResource(R.drawable.ic_slider_blur);
        seekBar.setMax(25);
        // Compares the int progress with the float radius, and skips setProgress when they are
        // already equal.
        if (seekBar.getProgress() != poster.blurRadius) {
          seekBar.setProgress((int) poster.blurRadius);
        }
        seekBar.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.VISIBLE);
      } else {
        seekBar.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
      }
    }
  }

  /**
   * PALETTE FRAGMENT
   **/
  @Override public final void onBackgroundColorSelected(final int color) {
    // The image source is cleared and a color stored. From then on, backgroundColor being non-null
    // makes onFilterSelected skip filtering and hides the blur slider.
    poster.setImageSource(null);
    poster.setBackgroundColor(color);

    backgroundImageView.setImageBitmap(null, false);
    backgroundImageView.setBackgroundColor(color);

    updateSeekBarVisibility();
  }

  /**
   * TEXT OPTIONS CONTROLLER
   **/
  @Override public final void onAlignmentChanged(Alignment alignment) {
    poster.alignment = alignment.gravity;
    textDrawer.redraw(true);
    Timber.d("Text drawer is called onAlignmentChanged");
  }

  @Override public final void onFontChanged(FontType fontType) {
    poster.fontId = fontType.fontId;
    textDrawer.redraw(true);
    Timber.d("Text drawer is called onFontChanged");
  }

  /**
   * Flow: store the source, clear the old drawable and any pending request, request a bitmap at a
   * fixed target size, then build RenderScript allocations from it, filter it, show it, and
   * finally run the optional runnable.
   */
  @Override public final void onImageSelected(final ImageSource imageSource,
      final Runnable runnable, boolean hiRes) {
    poster.setImageSource(imageSource);
    // reset background image

    backgroundImageView
        .setBackground(null);
    backgroundImageView.destroyDrawingCache();

    // unregister previous request
    if (glideTarget != null) {
      // Clearing the old target keeps a slower earlier load from delivering its bitmap after this
      // one.
      Glide.with(getContext()).clear(glideTarget);
    }

    final int[] targetSize = DrawableUtils.computeTargetSize(
        displaySize.x - getResources().getDimensionPixelSize(R.dimen.canvas_button_padding) * 2,
        imageSource);
    Timber.d("Requested image size  W : %d H : %d", targetSize[0], targetSize[1]);

    // recreate
    glideTarget = new BaseTarget() {
      @Override public void removeCallback(SizeReadyCallback cb) {
      }

      @Override public void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(targetSize[0], targetSize[1]);
      }

      @Override public void onResourceReady(Object res, Transition transition) {
        Bitmap bitmap = (Bitmap) res;
        // Create allocations for the bitmap
        filterProcessor.inputBitmap = bitmap;
        // Input, output and scratch allocations are rebuilt for each loaded bitmap, all with the
        // input's type, and must exist before applyFilter runs on them.
        filterProcessor.inputAllocation = Allocation.createFromBitmap(filterProcessor.renderScript,
            filterProcessor.inputBitmap, Allocation.MipmapControl.MIPMAP_NONE,
            Allocation.USAGE_SCRIPT);
        filterProcessor.outputAllocation = Allocation.createTyped(filterProcessor.renderScript,
            filterProcessor.inputAllocation.getType());
        filterProcessor.scratchAllocation = Allocation.createTyped(filterProcessor.renderScript,
            filterProcessor.inputAllocation.getType());

        // Filter settings are read when the bitmap arrives rather than when it was requested, so
        // slider changes made during loading are applied.
        String filterName = poster.filter;
        float normIntensity = poster.filterIntensity;
        float radius = poster.blurRadius;

        filterProcessor.applyFilter(filterName, normIntensity, radius, new FilterCallback() {
          @Override public void onFiltered(Bitmap bitmap) {
            backgroundImageView.setImageBitmap(bitmap, true);
            if (runnable != null) {
              runnable.run();
            }
          }
        });
      }
    };

    // The two requests differ only by one extra builder call in the hi-res branch.
    if (hiRes) {
      Glide.with(getContext()).asBitmap().load(imageSource.url)
          .a(f.a()).a().a(glideTarget);
    } else {
      Glide.with(getContext()).asBitmap().load(imageSource.url)
          .a(f.a()).a(glideTarget);
    }

    updateSeekBarVisibility();
  }

  @Override public final void onLayoutChanged(LayoutType layoutType) {
    // For BLOCK the slider runs from 0 to 100 and equals lineSpace. For SUDOKU its maximum is 14
    // and progress equals 16 minus letterPerLine, so progress 0 to 14 covers 16 down to 2 letters;
    // for example, 4 letters per line shows as progress 12. Other layout codes only trigger the
    // redraw.
    poster.layoutCode = layoutType.code;
    // update seek bar max and position
    View sliderIndicator =
        ((ViewGroup) getParent()).findViewById(R.id.slider_indicator);
    String layoutCode = layoutType.code;

    SeekBar seekBar =
        (SeekBar) ((ViewGroup) getParent()).findViewById(R.id.main_seek_bar);
    if (layoutCode.equals(LayoutType.BLOCK.code)) {
      sliderIndicator.animate().rotation(0f);
      seekBar.setMax(100);
      seekBar.setProgress(poster.lineSpace);
    } else if (layoutCode.equals(LayoutType.SUDOKU.code)) {
      sliderIndicator.animate().rotation(90f);
      seekBar.setMax(14);
      seekBar.setProgress(16 - poster.letterPerLine);
    }
    textDrawer.redraw(true);
    Timber.d("Text drawer is called onLayoutChanged");
  }

  @Override public final void onFilterSelected(final String filterName) {
    Timber.d("onSetFilter %s", filterName);
    poster.filter = filterName;
    float normIntensity = poster.filterIntensity;
    float radius = poster.blurRadius;

    // Filtering runs only when no background color is set (a photo is shown); the text color is
    // reset to the filter default in both cases.
    if (poster.backgroundColor == null) {
      filterProcessor
          .applyFilter(filterName, normIntensity, radius, new FilterCallback() {
            @Override public void onFiltered(Bitmap bitmap) {
              backgroundImageView.setImageBitmap(bitmap, true);
            }
          });
    }
    // Runs whether or not a photo is shown, replacing any custom text color with the filter's
    // default color string.
    applyTextColor(true,
        Color.parseColor(filterProcessor.findFilter(filterName).getDefaultTextColor()));
  }

  @Override public final void onGuidesToggled(boolean isVisible) {
    poster.guides = isVisible;
    setGuides(isVisible);
  }

  /**
   * Sets the color on the poster, the text, the credits and the guides. Only the credits change
   * without animation.
   */
  public final void applyTextColor(boolean animate, int color) {
    poster.textColor = color;
    textDrawer.setColor(color, animate);
    creditsTextView.setTextColor(color);
    guideView.setStrokeColor(color, animate);
  }

  @Override public void afterTextChanged(Editable s) {
    Timber.d("Text drawer is called afterTextChanged");
    poster.text = s.toString();
    getTextDrawer().redraw(true);
  }

  @Override public final void onTextColorChanged(int color) {
    applyTextColor(true, color);
  }

  @Override public final void onCreditsToggled(boolean isVisible) {
    poster.credits = isVisible;
    setCredits(isVisible);
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  /**
   * Redraws only when the width actually changes, and resets credit and date sizes to scale 1 for
   * the new width.
   */
  public final void applyTargetWidth(int targetWidth) {
    if (targetWidth != textDrawer.targetWidth) {
      textDrawer.setTargetWidth(targetWidth);
      textDrawer.redraw(false);
      setCreditsAndPrintmarksPositions(1f);
      Timber.d("Text drawer is called applyTargetWidthIfNeeded");
    }
  }

  @Override public final void onPrintMarksToggled(boolean isVisible) {
    poster.printMarks = isVisible;
    setPrintMarks(isVisible);
  }

  /**
   * Acts only on user changes, so the setProgress calls in onLayoutChanged and
   * updateSeekBarVisibility cannot loop back into here. Each branch reprocesses only when the
   * derived value differs from the stored one.
   */
  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      switch (tabHostProvider.get().getSelectedTab()) {
        case 0: {
          if (Float.compare(progress, poster.blurRadius) != 0) {
            float radius = progress;
            poster.blurRadius = radius;
            filterProcessor.applyFilter(poster.filter, poster.filterIntensity, radius,
                new FilterCallback() {
                  @Override public void onFiltered(Bitmap bitmap) {
                    backgroundImageView.setImageBitmap(bitmap, true);
                  }
                });
          }
        }
        break;
        case 2: {
          // Progress is in tenths; for example, 7 gives an intensity of 0.7.
          float normIntensity = ((float) progress) / 10f;
          // value has changed
          if (Float.compare(normIntensity, poster.filterIntensity) != 0) {
            poster.filterIntensity = normIntensity;
            filterProcessor.applyFilter(poster.filter, normIntensity, poster.blurRadius,
                new FilterCallback() {
                  @Override public void onFiltered(Bitmap bitmap) {
                    backgroundImageView.setImageBitmap(bitmap, true);
                  }
                });
          }
        }
        break;

        case 1: {
          String layoutCode = poster.layoutCode;
          if (layoutCode.equals(LayoutType.BLOCK.code)) {
            // value has changed
            if (progress != poster.lineSpace) {
              poster.lineSpace = progress;
              textDrawer.relayout(false);
            }
          } else if (layoutCode.equals(LayoutType.SUDOKU.code)) {
            // Reverses the mapping set in onLayoutChanged; for example, progress 10 gives 6
            // letters per line.
            int newLetterPerLine = 16 - progress;
            if (newLetterPerLine != poster.letterPerLine) {
              poster.letterPerLine = newLetterPerLine;
              textDrawer.relayout(true);
            }
          }
        }
        break;
      } // switch
      Timber.d(
          "TAB filter intensity : %f  -- blur radius : %f -- lineSpace : %d -- letterPerLine : %d ",
          poster.filterIntensity, poster.blurRadius, poster.lineSpace, poster.letterPerLine);
    }
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {

  }

  /**
   * Showing the credits re-applies the poster's current text color before making them visible.
   */
  public void setCredits(boolean isVisible) {
    if (isVisible) {
      creditsTextView.setTextColor(poster.textColor);
      creditsTextView.setVisibility(View.VISIBLE);
    } else {
      creditsTextView.setVisibility(View.GONE);
    }
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  /**
   * Sizes derive from the text width times scale. With width 1048 and scale 1, the credit size is
   * (int)13.1 = 13 and the date size is (int)8.73 = 8. The credits bottom margin is 4×13 = 52 with
   * print marks on, or 26 without. The date gets a bottom margin of 13 and a right margin of 48,
   * and it is only touched while print marks are on.
   */
  public void setCreditsAndPrintmarksPositions(float scale) {
    int creditTextSize = (int) (textDrawer.targetWidth * 1.25f / 100f * scale);
    int printMarkDateTextSize = (int) (textDrawer.targetWidth * 1.25f / 150f * scale);

    int margin = (poster.printMarks ? 4 : 2) * creditTextSize;
    ViewGroup.MarginLayoutParams elp = (MarginLayoutParams) creditsTextView.getLayoutParams();

    elp.bottomMargin = margin;
    creditsTextView.setLayoutParams(elp);
    creditsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, creditTextSize);

    if (poster.printMarks) {
      dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, printMarkDateTextSize);
      ViewGroup.MarginLayoutParams dateLP = (MarginLayoutParams) dateTextView.getLayoutParams();
      dateLP.bottomMargin = creditTextSize;
      dateLP.rightMargin = 6 * printMarkDateTextSize;
      dateTextView.setLayoutParams(dateLP);
    }
  }

  public void setGuides(boolean isVisible) {
    if (isVisible) {
      guideView.setStrokeColor(poster.textColor, true);
      guideView.setVisibility(View.VISIBLE);
    } else {
      guideView.setVisibility(View.GONE);
    }
  }

  public void setIsMinLayoutHeightCaptured(boolean isCaptured) {
    minLayoutHeightCaptured = isCaptured;
  }

  public void setMaxLeftMargin(int maxLeftMargin) {
    this.maxLeftMargin = maxLeftMargin;
  }

  /**
   * Reads poster.printMarks through setCreditsAndPrintmarksPositions, so the poster flag must be
   * stored before this call, as onPrintMarksToggled does.
   */
  public void setPrintMarks(boolean isVisible) {
    setCreditsAndPrintmarksPositions(1f);
    if (isVisible) {
      printMarksView.setVisibility(View.VISIBLE);
      dateTextView.setVisibility(View.VISIBLE);
    } else {
      printMarksView.setVisibility(View.GONE);
      dateTextView.setVisibility(View.GONE);
    }
  }

  protected void setTextContainerScale(float scale) {
    TextDrawer td = getTextDrawer();

    // scale letters
    Timber.d("Scale texts %f", scale);
    // Assumes child i of the text holder is the view for textItems entry i; the two must stay in
    // the same order and count.
    for (int i = 0; i < td.textItems.size(); i++) {
      TextItem item = td.textItems.get(i);
      TextDrawer.scaleItem((TextItemView) td.textHolder.getChildAt(i), item, scale);
    }
    setCreditsAndPrintmarksPositions(scale);
  }
}
