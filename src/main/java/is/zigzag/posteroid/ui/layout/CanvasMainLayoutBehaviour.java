/*
 * Keeps the canvas main layout directly under the add poster button as that button moves inside a
 * CoordinatorLayout. It declares a dependency on both the add poster button and the tab host, but
 * only the button's position moves the layout.
 */
package is.zigzag.posteroid.ui.layout;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import is.zigzag.posteroid.R;

public class CanvasMainLayoutBehaviour extends CoordinatorLayout.Behavior {

  /**
   * CoordinatorLayout uses this constructor to create the behaviour from XML attributes; the
   * behaviour keeps no state.
   */
  public CanvasMainLayoutBehaviour(Context context, AttributeSet attrs) {
  }

  @Override
  public final boolean onDependentViewChanged(CoordinatorLayout parent, View child,
                                    View dependency) {
    CanvasMainLayout mainLayout = (CanvasMainLayout) child;
    // Keep the layout right below the add poster button.
    if (dependency.getId() ==  R.id.add_poster_button) {
      // Y is the button's bottom edge, clamped at 0 so the layout never moves above the parent's
      // top.
      mainLayout.setY(Math.max(0, (dependency.getY()+dependency.getHeight())));
    } else {
      if (dependency.getId() == R.id.tab_host) {
      }
    }
    // Returning true tells CoordinatorLayout that the child's position may have changed.
    return true;
  }

  @Override
  public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {

    return (dependency.getId() ==  R.id.add_poster_button  || dependency.getId() == R.id.tab_host);
  }
}
