/*
 * Draws a gray four-pixel square outline of rectSize centred on centerX and centerY, but only
 * while showRectangle is set. The drawing state lives in public fields that callers change
 * directly.
 */
package is.zigzag.posteroid.ui.layout;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class FocusRectangleView extends View {
  Paint         paint;
  /**
   * Changing these fields does not redraw the view by itself, so callers must invalidate it
   * afterwards for a change to show.
   */
  public boolean showRectangle = false;
  public int rectSize;
  public float  centerX;
  public float  centerY;

  public FocusRectangleView(final Context context) {
    super(context);
    init();
  }

  public FocusRectangleView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public FocusRectangleView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @SuppressLint("NewApi")
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public FocusRectangleView(final Context    context,
                            final AttributeSet attrs,
                            final int          defStyleAttr,
                            final int          defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  /**
   * Shared by all constructors, so every instance starts centred at 0,0 with the same stroke
   * paint.
   */
  private void init() {
    centerX = centerY = 0;
    paint = new Paint();
    paint.setColor(Color.GRAY);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(4);
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    canvas.drawColor(Color.TRANSPARENT);
    if (showRectangle) {
      // rectSize / 2 uses integer division, so an odd size such as 101 gives a half of 50 and a
      // square 100 px wide.
      canvas.drawRect(centerX - (rectSize / 2),
                      centerY - (rectSize / 2),
                      centerX + (rectSize / 2),
                      centerY + (rectSize / 2),
                      paint);
    }
  }
}
