/*
 * Keeps a FrameLayout container directly under the MainTabHost inside a MainLayout. Whenever the
 * tab host moves or resizes, the container and its recycler_view are sized to the keyboard height
 * plus the text field height, and the container's top is moved to the tab host's bottom.
 */
package is.zigzag.posteroid.editor.ui.layout;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import timber.log.Timber;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.ui.view.MainTabHost;

public class PaletteFragmentContainerBehaviour extends CoordinatorLayout.Behavior<FrameLayout> {

    private int mMinBottomOfTabHost = Integer.MAX_VALUE;

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) constructor to create a behaviour named
     * in layout XML.
     */
    public PaletteFragmentContainerBehaviour(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FrameLayout child, View dependency) {
        return dependency instanceof MainTabHost;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FrameLayout child, View dependency) {
        // The cast requires the parent to be a MainLayout.
        int keyboardHeight = ((MainLayout) parent).getKeyboardHeight();
        Timber.d("keyboardHeight %d tabHost bottom %d", keyboardHeight, dependency.getBottom());
        // Example: keyboard 700 plus a text field height of 100 gives 800 pixels.
        int newLayoutHeight = keyboardHeight + parent.getResources().getDimensionPixelSize(R.dimen.edit_text_field_height);
        // Resize the fragment container to the keyboard height plus the text field height
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        layoutParams.height = newLayoutHeight;
        child.setLayoutParams(layoutParams);

        // Resize the recycler view to the same height
        View v = child.findViewById(R.id.recycler_view);
        // Layout params are only reset when the height differs, which avoids a new layout request
        // on every dependency change.
        if (v != null && v.getLayoutParams().height != newLayoutHeight) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = newLayoutHeight;
            v.setLayoutParams(params);
        }

        // Move the fragment container to the bottom of the tab host
        child.setY(dependency.getBottom());
        // Returning true tells CoordinatorLayout that the child's size or position changed.
        return true;
    }
}
