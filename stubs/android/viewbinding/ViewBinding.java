package android.viewbinding;

import android.view.View;

/**
 * Stand-in for com.android.databinding:viewbinding (not served by the registry).
 * android.databinding.ViewDataBinding 9.5.0 implements this interface.
 */
public interface ViewBinding {
    View getRoot();
}
