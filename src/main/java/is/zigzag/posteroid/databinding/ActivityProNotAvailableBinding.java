/*
 * Holds references to the views of the not-available screen, with no variables or expressions
 * bound to them. The constructor maps the view tree, assigns each view from its slot, clears the
 * root's tag and invalidates. executeBindings only clears the dirty flag, because nothing is
 * written to the views. Callers get an instance through the inflate overloads or through bind,
 * which checks the root's tag first.
 */
package is.zigzag.posteroid.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import is.zigzag.posteroid.R;

public class ActivityProNotAvailableBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven views are found by id and placed into slots 1 to 7; only the root in slot 0 is found
     * by tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon_image_view, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.text_not_available_title, 3);
        sViewsWithIds.put(R.id.text_not_available_description, 4);
        sViewsWithIds.put(R.id.text_not_available_countries_url, 5);
        sViewsWithIds.put(R.id.close_button, 6);
        sViewsWithIds.put(R.id.countries_fragment_container, 7);
    }
    // views
    public final android.widget.TextView closeButton;
    public final android.widget.FrameLayout countriesFragmentContainer;
    public final android.widget.RelativeLayout iconImageView;
    public final android.widget.ImageView image;
    public final android.support.constraint.ConstraintLayout rootLayout;
    public final android.widget.TextView textNotAvailableCountriesUrl;
    public final android.widget.TextView textNotAvailableDescription;
    public final android.widget.TextView textNotAvailableTitle;
    /**
     * Starts at -1 (every bit set), so the binding reports pending work until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityProNotAvailableBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root plus the seven views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.closeButton = (android.widget.TextView) bindings[6];
        this.countriesFragmentContainer = (android.widget.FrameLayout) bindings[7];
        this.iconImageView = (android.widget.RelativeLayout) bindings[1];
        this.image = (android.widget.ImageView) bindings[2];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; the views found by id keep theirs.
        this.rootLayout.setTag(null);
        this.textNotAvailableCountriesUrl = (android.widget.TextView) bindings[5];
        this.textNotAvailableDescription = (android.widget.TextView) bindings[4];
        this.textNotAvailableTitle = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, and it just marks a pass as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so nothing is stored, and every id returns true.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass does no work beyond this, and afterwards hasPendingBindings returns false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    public static ActivityProNotAvailableBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProNotAvailableBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityProNotAvailableBinding)android.databinding.DataBindingUtil.<ActivityProNotAvailableBinding>inflate(inflater, is.zigzag.posteroid.R.layout.activity_pro_not_available, root, attachToRoot, bindingComponent);
    }
    public static ActivityProNotAvailableBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProNotAvailableBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then applies bind's tag check.
        return bind(inflater.inflate(is.zigzag.posteroid.R.layout.activity_pro_not_available, null, false), bindingComponent);
    }
    public static ActivityProNotAvailableBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProNotAvailableBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must be tagged "layout/activity_pro_not_available_0"; otherwise this throws
        // RuntimeException.
        if (!"layout/activity_pro_not_available_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProNotAvailableBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable slots, field changes are ignored.
        return false;
    }
}
