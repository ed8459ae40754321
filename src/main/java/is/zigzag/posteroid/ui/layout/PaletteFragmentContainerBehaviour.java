/*
 * Coordinator behaviour that runs each time a CustomTabHost sibling changes. It sets the palette
 * container and its recycler view to the keyboard height plus one edit-field height, then puts the
 * container's top at the tab host's bottom. Example: a keyboard of 800 px and a field of 120 px
 * give a height of 920.
 */
package is.zigzag.posteroid.ui.layout;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import timber.log.Timber;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.ui.view.CustomTabHost;

public class PaletteFragmentContainerBehaviour extends CoordinatorLayout.Behavior {
	private int maxHeight = Integer.MAX_VALUE;

	public PaletteFragmentContainerBehaviour(Context context, AttributeSet attrs) {
	}

	@Override
	public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
		final FrameLayout paletteContainer = (FrameLayout) child;
		// Casts the parent, so this behaviour works only inside a MainLayout.
		int height = ((MainLayout) parent).getKeyboardHeight();
		Timber.d("keyboardHeight %d tabHost bottom %d", height, dependency.getBottom());
		height += parent.getResources().getDimensionPixelSize(R.dimen.edit_text_field_height);
		final CoordinatorLayout.LayoutParams layoutParameters = (CoordinatorLayout.LayoutParams) paletteContainer.getLayoutParams();
		layoutParameters.height = height;
		paletteContainer.setLayoutParams(layoutParameters);

		final View recyclerView = paletteContainer.findViewById(R.id.recycler_view);
		final ViewGroup.LayoutParams recyclerLayoutParameters = recyclerView.getLayoutParams();

		recyclerLayoutParameters.height = height;
		recyclerView.setLayoutParams(recyclerLayoutParameters);
		// Uses setY instead of layout params, so the container follows the tab host as it moves
		// during its margin animations.
		paletteContainer.setY(dependency.getBottom());
		return true;
	}

	@Override
	public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
		return dependency instanceof CustomTabHost;
	}
}
