/*
 * Binds the onboarding layout: a ConstraintLayout root holding a ViewPager, a TabLayout indicator,
 * next and skip buttons, a splash RelativeLayout and a Space. The constructor fills each field
 * once from the slots mapBindings returns, using the static id table. With no variables, the dirty
 * flag only records whether a rebind is pending. The inflate overloads reach the constructor
 * through DataBindingUtil.inflate or through bind, which checks the root's layout tag first.
 */
package is.zigzag.posteroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import is.zigzag.posteroid.R;

public class ActivityOnboardingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the six child ids their slots 1 to 6; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TabLayout indicator;
    public final TextView nextButton;
    public final ViewPager pager;
    /**
     * Unlike the other views this field is private, so outside code reaches the root through
     * getRoot().
     */
    private final ConstraintLayout rootLayout;
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;
    public final RelativeLayout splash;
    public final TextView skipButton;
    public final Space videoView;

    public ActivityOnboardingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Seven slots: the root at 0 and the six registered ids at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.indicator = (TabLayout) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag once the root has been captured.
        this.rootLayout.setTag(null);
        this.nextButton = (TextView) bindings[4];
        this.pager = (ViewPager) bindings[2];
        this.skipButton = (TextView) bindings[5];
        this.splash = (RelativeLayout) bindings[6];
        // The view with id video_view is a Space, so the cast works only while the layout declares
        // that view as a Space.
        this.videoView = (Space) bindings[1];
        // Attaches this binding to the root so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.video_view, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.next_button, 4);
        sViewsWithIds.put(R.id.skip_button, 5);
        sViewsWithIds.put(R.id.splash, 6);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; any nonzero value makes hasPendingBindings true.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flags is all the pass does.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id although no variable is stored.
        return true;
    }

    public static ActivityOnboardingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOnboardingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding, attaching to root only when
        // asked.
        return DataBindingUtil.inflate(inflater, R.layout.activity_onboarding, root, attachToRoot, bindingComponent);
    }

    public static ActivityOnboardingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOnboardingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then validates the tag through bind.
        return bind(inflater.inflate(R.layout.activity_onboarding, null, false), bindingComponent);
    }

    public static ActivityOnboardingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOnboardingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's tag passes; a null or different tag leads to the exception, which
        // shows the tag that was found.
        if ("layout/activity_onboarding_0".equals(view.getTag())) {
            return new ActivityOnboardingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
