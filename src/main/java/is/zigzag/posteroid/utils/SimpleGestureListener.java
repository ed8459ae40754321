/*
 * Turns raw touches on a view into two overridable callbacks, one for confirmed single taps and
 * one for double taps. Each event goes through a GestureDetector whose inner listener forwards to
 * the empty hooks, so a subclass overrides only the tap it cares about.
 */
package is.zigzag.posteroid.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SimpleGestureListener implements View.OnTouchListener {
  private GestureDetector gestureDetector;

  public SimpleGestureListener(Context context) {
    gestureDetector = new GestureDetector(context, new GestureListener());
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return gestureDetector.onTouchEvent(motionEvent);
  }

  public void onSingleTap(MotionEvent e) {}

  public void onDoubleTap(MotionEvent e) {}

  private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public final boolean onDown(MotionEvent e) {
      // Returning true from onDown is what lets the view keep receiving the rest of the gesture.
      // Without it, neither kind of tap would be detected.
      return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
      SimpleGestureListener.this.onDoubleTap(e);
      return super.onDoubleTap(e);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
      SimpleGestureListener.this.onSingleTap(e);
      return super.onSingleTapConfirmed(e);
    }
  }
}
