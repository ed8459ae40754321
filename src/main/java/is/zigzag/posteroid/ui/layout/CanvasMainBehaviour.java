/*
 * Sizes a CanvasMainLayout so it fills the space above a CustomTabHost sibling: the coordinator
 * uses layoutDependsOn to pick the views to watch, then calls onDependentViewChanged when one
 * moves.
 */
package is.zigzag.posteroid.ui.layout;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import is.zigzag.posteroid.ui.view.CustomTabHost;

public class CanvasMainBehaviour extends CoordinatorLayout.Behavior {
    /**
     * This two-argument constructor lets the behaviour be created from a layout attribute.
     */
    public CanvasMainBehaviour(Context context, AttributeSet attrs) {
    }

    // Keeps the main layout's height equal to the top edge of the dependency view.
    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The cast fails with ClassCastException if the child is another view type.
        CanvasMainLayout mainLayout = (CanvasMainLayout) child;
        ViewGroup.LayoutParams mainLayoutParams = mainLayout.getLayoutParams();

        int mainLayoutHeight = mainLayoutParams.height;

        // Skips the update when unchanged, e.g. top 800 and height 800, so setLayoutParams does
        // not request a fresh layout pass.
        if (dependency.getTop() != mainLayoutHeight) {
            mainLayoutParams.height = dependency.getTop();
            mainLayout.setLayoutParams(mainLayoutParams);
        }
        // True reports that the child's layout changed.
        return true;
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof CustomTabHost;
    }

}
