/*
 * Binds the end onboarding item layout, which has no variables or expressions. The constructor
 * looks up the container, image and text views by id and exposes them as fields. The static
 * inflate overloads either go through DataBindingUtil or inflate directly and then pass the view
 * to bind. bind checks the root's layout tag before constructing.
 */
package is.zigzag.posteroid.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import is.zigzag.posteroid.R;

public class OnboardingItemEndBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts in this item.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 hold the views with ids; slot 0 is the root found by its tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.done_image, 2);
        sViewsWithIds.put(R.id.text, 3);
    }
    // views
    @NonNull
    public final android.support.constraint.ConstraintLayout container;
    @NonNull
    public final android.widget.ImageView doneImage;
    @NonNull
    public final android.widget.TextView text;

    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // Dirty flag values
    private long mDirtyFlags = -1L;
    /**
     * Passes 0 observed-field slots because nothing in this layout is observed; mapBindings fills
     * 4 slots.
     */
    public OnboardingItemEndBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (android.support.constraint.ConstraintLayout) bindings[1];
        this.doneImage = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's layout tag once it has been found.
        this.mboundView0.setTag(null);
        this.text = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Marks the binding dirty so hasPendingBindings is true until the first executeBindings.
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
     * Holds no variables and stores nothing; the result is true whatever the id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing is observed, so no field change ever needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With nothing to bind, a pass only clears the flags so hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static OnboardingItemEndBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OnboardingItemEndBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and no attachment, then checks the root's tag through bind.
     */
    @NonNull
    public static OnboardingItemEndBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.onboarding_item_end, null, false), bindingComponent);
    }
    @NonNull
    public static OnboardingItemEndBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup parent, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which can attach the view to parent.
        return android.databinding.DataBindingUtil.<OnboardingItemEndBinding>inflate(inflater, R.layout.onboarding_item_end, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static OnboardingItemEndBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException unless the view's tag is the root tag of onboarding_item_end, so a
     * view from another layout is rejected before any cast.
     */
    @NonNull
    public static OnboardingItemEndBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/onboarding_item_end_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnboardingItemEndBinding(bindingComponent, view);
    }
}
