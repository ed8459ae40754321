/*
 * Wraps the inflated analytics-permission layout and holds its root and eight child views as final
 * fields, each filled once at construction. The static id table tells mapBindings which array slot
 * each view goes into, and the constructor then casts each slot to its field. Every inflate
 * overload ends in either DataBindingUtil.inflate or bind, and bind reaches the constructor only
 * after checking the view's layout tag. No variables are bound, so the dirty-flag methods do
 * nothing but record whether a rebind is still pending.
 */
package is.zigzag.posteroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import is.zigzag.posteroid.R;

public class ActivityAnalyticsPermissionBinding extends ViewDataBinding {
    /**
     * The layout includes no other layouts, so there is nothing to pass for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the array that mapBindings returns; slot 0 is
     * kept for the root, so the ids use slots 1 to 8.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView acceptButton;
    public final TextView declineButton;
    public final Guideline guidelineCenterVertical;
    public final LottieAnimationView lottieAnimationView;
    /**
     * Holds -1, every bit set, until the constructor's invalidateAll replaces it with 1; while it
     * is nonzero a rebind is pending.
     */
    private long mDirtyFlags;
    public final ConstraintLayout rootLayout;
    public final FrameLayout settingsFragmentContainer;
    public final TextView textAnalyticsDescription;
    public final TextView textAnalyticsPrivacyUrl;
    public final TextView textAnalyticsTitle;

    public ActivityAnalyticsPermissionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Nine slots: the root at 0 plus the eight ids registered below at 1 to 8.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.acceptButton = (TextView) bindings[6];
        this.declineButton = (TextView) bindings[5];
        this.guidelineCenterVertical = (Guideline) bindings[7];
        this.lottieAnimationView = (LottieAnimationView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag the layout put on the root once the root has been captured.
        this.rootLayout.setTag(null);
        this.settingsFragmentContainer = (FrameLayout) bindings[8];
        this.textAnalyticsDescription = (TextView) bindings[3];
        this.textAnalyticsPrivacyUrl = (TextView) bindings[4];
        this.textAnalyticsTitle = (TextView) bindings[2];
        // Attaches this binding to the root view so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottieAnimationView, 1);
        sViewsWithIds.put(R.id.text_analytics_title, 2);
        sViewsWithIds.put(R.id.text_analytics_description, 3);
        sViewsWithIds.put(R.id.text_analytics_privacy_url, 4);
        sViewsWithIds.put(R.id.decline_button, 5);
        sViewsWithIds.put(R.id.accept_button, 6);
        sViewsWithIds.put(R.id.guideline_center_vertical, 7);
        sViewsWithIds.put(R.id.settings_fragment_container, 8);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this layout uses, and any nonzero value makes
            // hasPendingBindings return true.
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
            // With no variables there is nothing to push to the views, so clearing the flags is
            // the whole pass.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here is observed, so a change never asks for a rebind.
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any id, although this class stores no variable.
        return true;
    }

    public static ActivityAnalyticsPermissionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAnalyticsPermissionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding, attaching to root only when
        // attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.activity_analytics_permission, root, attachToRoot, bindingComponent);
    }

    public static ActivityAnalyticsPermissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAnalyticsPermissionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, and then validates the result
        // through bind.
        return bind(inflater.inflate(R.layout.activity_analytics_permission, null, false), bindingComponent);
    }

    public static ActivityAnalyticsPermissionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAnalyticsPermissionBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only this layout's tag; a null tag or one from another layout falls through to
        // the exception.
        if ("layout/activity_analytics_permission_0".equals(view.getTag())) {
            return new ActivityAnalyticsPermissionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
