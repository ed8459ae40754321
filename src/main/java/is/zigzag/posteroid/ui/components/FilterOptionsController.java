/*
 * Builds a vertical panel of three toggle buttons for credits, guides and print marks, and reports
 * each toggle to an optional listener. The only selection state is each button's alpha: 1.0 means
 * on and 0.4 means off. A click flips the alpha first and then reads it back, so the listener
 * always receives the new state. setPropertyState lets outside code restore a state without
 * notifying the listener, for example when the UI is rebuilt from stored poster settings.
 */
package is.zigzag.posteroid.ui.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import is.zigzag.posteroid.R;

public class FilterOptionsController extends LinearLayout implements View.OnClickListener {

  /**
   * These two alpha values double as the on and off states. isFullyVisible and onClick compare
   * against them exactly, so any other alpha set elsewhere would break the toggle.
   */
  private static final float SELECTED = 1.0f;
  private final float UNSELECTED = 0.4f;

  private FilterOptionsListener listener;

  public FilterOptionsController(Context context) {
    super(context);
    initViews();
  }

  public FilterOptionsController(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public FilterOptionsController(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP) public FilterOptionsController(Context context,
      AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initViews();
  }

  /**
   * Every constructor calls this, so the three buttons always have this view as their click
   * handler once construction ends.
   */
  private void initViews() {
    setOrientation(LinearLayout.VERTICAL);
    inflate(getContext(), R.layout.component_filter_options_controller, this);

    findViewById(R.id.component_filter_button_printmark).setOnClickListener(this);
    findViewById(R.id.component_filter_button_credit).setOnClickListener(this);
    findViewById(R.id.component_filter_button_guide).setOnClickListener(this);
  }

  private static boolean isFullyVisible(View v) {
    return (v.getAlpha() == 1.0f);
  }

  @Override public void onClick(View v) {
    // Exact float comparison: only an alpha of exactly 0.4 counts as off. Any other alpha,
    // including the default 1.0, is treated as on. So the first click on a fresh button sets it to
    // 0.4 and sends false.
    if (v.getAlpha() == UNSELECTED) {
      v.setAlpha(SELECTED);
    } else {
      v.setAlpha(UNSELECTED);
    }

    // The alpha has already been flipped above, so isFullyVisible reports the state after this
    // click. Clicks from views other than the three buttons change alpha but notify no one.
    switch (v.getId()) {
      case R.id.component_filter_button_credit:
        if (listener != null) {
          listener.onCreditsToggled(isFullyVisible(v));
        }
        break;
      case R.id.component_filter_button_guide:
        if (listener != null) {
          listener.onGuidesToggled(isFullyVisible(v));
        }
        break;
      case R.id.component_filter_button_printmark:
        if (listener != null) {
          listener.onPrintMarksToggled(isFullyVisible(v));
        }
        break;
    }
  }

  public void setFilterOptionControllerListener(FilterOptionsListener listener) {
    this.listener = listener;
  }

  /**
   * Maps 0 to credits, 1 to guides and 2 to print marks. Any other id leaves v null and does
   * nothing. The listener is not called, so restoring a state cannot trigger a second poster
   * update.
   */
  public void setPropertyState(int propertyId, boolean state) {
    View v = null;
    switch (propertyId) {
      case 0:
        v = findViewById(R.id.component_filter_button_credit);
        break;
      case 1:
        v = findViewById(R.id.component_filter_button_guide);
        break;
      case 2:
        v = findViewById(R.id.component_filter_button_printmark);
        break;
    }

    if (v != null) {
      v.setAlpha(state ? SELECTED : UNSELECTED);
    }
  }

  public interface FilterOptionsListener {
    void onGuidesToggled(boolean isVisible);

    void onCreditsToggled(boolean isVisible);

    void onPrintMarksToggled(boolean isVisible);
  }
}
