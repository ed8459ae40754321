/*
 * Binds the video onboarding item layout, a VideoView above a TextView, with no variables or
 * expressions. The constructor resolves three slots, exposes the two views with ids as fields and
 * forces one pass. Views come from the inflate overloads or from bind, which rejects a view whose
 * root tag is not this layout's. Execution only clears the dirty bit, because nothing is bound.
 */
package is.zigzag.posteroid.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import is.zigzag.posteroid.R;

public class OnboardingItemVideoBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * video_view goes to slot 1 and text to slot 2; slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.video_view, 1);
        sViewsWithIds.put(R.id.text, 2);
    }
    // views
    @NonNull
    public final android.widget.TextView text;
    @NonNull
    public final android.widget.VideoView videoView;

    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // Dirty flag values
    private long mDirtyFlags = -1L;
    /**
     * Nothing is observed, so the third super argument is 0; three slots cover the root and the
     * two views with ids.
     */
    public OnboardingItemVideoBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root's tag is no longer needed once the view has been found.
        this.mboundView0.setTag(null);
        this.text = (android.widget.TextView) bindings[2];
        this.videoView = (android.widget.VideoView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Sets the one dirty bit so a pass is pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for every id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false, because no observable was ever registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing to apply; clearing the flags ends the pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static OnboardingItemVideoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OnboardingItemVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates onboarding_item_video with no parent and validates the result through bind.
     */
    @NonNull
    public static OnboardingItemVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.onboarding_item_video, null, false), bindingComponent);
    }
    @NonNull
    public static OnboardingItemVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup parent, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<OnboardingItemVideoBinding>inflate(inflater, R.layout.onboarding_item_video, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static OnboardingItemVideoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException for any view not tagged as this layout's root, including one whose
     * tag is null.
     */
    @NonNull
    public static OnboardingItemVideoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/onboarding_item_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnboardingItemVideoBinding(bindingComponent, view);
    }
}
