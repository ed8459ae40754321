/*
 * Sizes the canvas inside a CoordinatorLayout from the top edge of a MainTabHost laid out below
 * it. Each time the tab host moves, onDependentViewChanged treats its top as the height available
 * to the canvas. It widens the recorded smallest and largest such heights, and places the current
 * height within that range. That position interpolates side and top padding between four dimension
 * resources. The leftover area is then shrunk to the poster's aspect ratio and handed to the
 * child. At or below the smallest height, the child is switched to its back-button state instead.
 */
package is.zigzag.posteroid.editor.ui.layout;

import android.content.Context;
import android.graphics.Point;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import timber.log.Timber;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.ui.view.MainTabHost;
import is.zigzag.posteroid.storage.PosterProperties;

public class CanvasMainBehaviour extends CoordinatorLayout.Behavior<CanvasMainLayout> {

    /**
     * Side padding used at the smallest available height; minPadding is the side padding used at
     * the largest.
     */
    private final int maxPadding;
    private final int minPadding;

    /**
     * Top padding grows in the opposite direction to side padding: topMinPadding applies at the
     * smallest height and topMaxPadding at the largest.
     */
    private final int topMinPadding;
    private final int topMaxPadding;

    PosterProperties mPosterProperties;

    Point mDeviceSize;

    /**
     * Last fitted canvas height, set to -1 until the first layout. It is only read for logging.
     */
    private int mCanvasHeight = -1;

    /**
     * Largest tab host top seen so far. It starts at 0, so the first call sets it.
     */
    private int mCanvasMaxHeight;

    /**
     * Smallest positive tab host top seen so far. Starting at MAX_VALUE lets the first positive
     * top replace it.
     */
    private int mCanvasMinHeight = Integer.MAX_VALUE;

    /**
     * Injection runs before anything else so that mPosterProperties is set before
     * CoordinatorLayout can call onDependentViewChanged.
     */
    public CanvasMainBehaviour(Context context, AttributeSet attrs) {
        ((PosteroidApplication) context.getApplicationContext()).appComponent().inject(this);

        maxPadding = context.getResources()
                .getDimensionPixelSize(R.dimen.canvas_max_left_margin);
        minPadding = context.getResources()
                .getDimensionPixelSize(R.dimen.canvas_preview_padding);
        topMinPadding = context.getResources()
                .getDimensionPixelSize(R.dimen.canvas_top_margin);
        topMaxPadding = context.getResources()
                .getDimensionPixelSize(R.dimen.canvas_max_top_margin);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, CanvasMainLayout child, View dependency) {
        // While the tab host reports it is animating, it is not treated as a dependency, so its
        // movement during the animation does not trigger a resize.
        return dependency instanceof MainTabHost && !((MainTabHost) dependency).isAnimating();
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, CanvasMainLayout child, View dependency) {
        // The parent must be a MainLayout or this cast throws. The keyboard height is used only in
        // the log line below.
        int keyboardHeight = ((MainLayout) parent).getKeyboardHeight();
        int availableHeight = dependency.getTop();
        mCanvasMaxHeight = Math.max(mCanvasMaxHeight, availableHeight);
        // A top of 0 is kept out of the minimum; otherwise the minimum would stay at 0 for good.
        if (availableHeight > 0)
            mCanvasMinHeight = Math.min(mCanvasMinHeight, availableHeight);
        int padding, topPadding;
        float ratio = mPosterProperties.getAspectRatio();
        // Whenever this branch runs, max >= available > min, so the divisor below is never zero.
        // Example: min 800, max 1400, available 1100 gives percent 0.5. With minPadding 16 and
        // maxPadding 64, padding = 16 + 48 * 0.5 = 40.
        if (availableHeight - mCanvasMinHeight > 0) {
            float percent = (availableHeight - mCanvasMinHeight) / (float) (mCanvasMaxHeight - mCanvasMinHeight);
            Timber.d("behaviour: %f", percent);
            padding = (int) (minPadding + (maxPadding - minPadding) * (1 - percent));
            topPadding = (int) (topMinPadding + (topMaxPadding - topMinPadding) * percent);
            child.setCloseButtonDrawable(1 - percent);
        } else {
            padding = maxPadding;
            topPadding = topMinPadding;
            child.setBackButtonDrawable();
        }
        Timber.d("behaviour: keyboardHeight %d mainHeight %d main_tab_host height %d availableHeight %d oldTop %d min %d max %d padding %d",
                keyboardHeight, parent.getHeight(), dependency.getHeight(),
                availableHeight, mCanvasHeight, mCanvasMinHeight, mCanvasMaxHeight, padding);
        int width = child.getWidth() - 2 * padding;
        int height = availableHeight - 2 * topPadding;

        // fit the canvas into the available area keeping the poster's aspect ratio
        if (ratio / ((float) width / height) - 1 > 0) {
            height = (int) (width / ratio);
        } else {
            width = (int) (height * ratio);
        }

        ViewGroup.LayoutParams params = child.getLayoutParams();
        // The child itself fills the whole available height; only the inner canvas gets the fitted
        // size, through setCanvasWidth.
        params.height = availableHeight;
        mCanvasHeight = height;
        child.setLayoutParams(params);
        child.setCanvasWidth(width, height);
        // Returning true tells CoordinatorLayout that the child's size or position changed.
        return true;
    }
}
