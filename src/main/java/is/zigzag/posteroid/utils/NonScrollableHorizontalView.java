/*
 * A HorizontalScrollView that the user cannot drag-scroll, because it refuses its own touch
 * events. Scrolling from code, such as scrollTo or smoothScrollTo, still moves it.
 */
package is.zigzag.posteroid.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class NonScrollableHorizontalView extends HorizontalScrollView {
  public NonScrollableHorizontalView(Context context) {
    super(context);
  }

  public NonScrollableHorizontalView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NonScrollableHorizontalView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public NonScrollableHorizontalView(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Returning false means this view does not consume the gesture, so a drag never scrolls it.
    return false;
  }
}
