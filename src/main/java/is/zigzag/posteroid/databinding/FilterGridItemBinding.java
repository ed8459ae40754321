/*
 * Binds one filter grid cell. A TextColorGroup is configured from the filter, its name and the
 * poster properties. The cell is marked selected and made clickable when the poster's current
 * filter string equals this cell's name. Of the three variables, only PosterProperties is
 * observed, through slot 0, so its internal changes arrive via onFieldChange. Setters and
 * callbacks set dirty bits and request a rebind. executeBindings clears the bits and then updates
 * selection and the text colour group separately, depending on which inputs changed.
 */
package is.zigzag.posteroid.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class FilterGridItemBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No views are found by id; both views are located by tag.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    public final is.zigzag.posteroid.editor.ui.view.TextColorGroup textColorGroup;
    // variables
    private is.zigzag.posteroid.editor.filter.Filter mFilter;
    private String mFilterName;
    private is.zigzag.posteroid.storage.PosterProperties mPosterProperties;
    /**
     * Bit 0x1 means the posterProperties object changed, 0x2 filter, 0x4 filterName, 0x8 field id
     * 6 reported by the properties object, and 0x10 full rebind. The -1 start sets all bits.
     */
    private long mDirtyFlags = -1L;

    public FilterGridItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Two slots: the root in slot 0 and textColorGroup in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textColorGroup = (is.zigzag.posteroid.editor.ui.view.TextColorGroup) bindings[1];
        this.textColorGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls inside every mask in executeBindings, so every view update runs.
                mDirtyFlags = 0x10L;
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 is filter, 7 is filterName and 12 is posterProperties; any other id returns false.
        if (6 == variableId) {
            setFilter((is.zigzag.posteroid.editor.filter.Filter) variable);
        }
        else if (7 == variableId) {
            setFilterName((String) variable);
        }
        else if (12 == variableId) {
            setPosterProperties((is.zigzag.posteroid.storage.PosterProperties) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFilter(is.zigzag.posteroid.editor.filter.Filter Filter) {
        this.mFilter = Filter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public is.zigzag.posteroid.editor.filter.Filter getFilter() {
        return mFilter;
    }
    public void setFilterName(String FilterName) {
        this.mFilterName = FilterName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public String getFilterName() {
        return mFilterName;
    }
    public void setPosterProperties(is.zigzag.posteroid.storage.PosterProperties PosterProperties) {
        // Replaces any earlier observed object in slot 0 before storing, so changes inside the new
        // object trigger onFieldChange.
        updateRegistration(0, PosterProperties);
        this.mPosterProperties = PosterProperties;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public is.zigzag.posteroid.storage.PosterProperties getPosterProperties() {
        return mPosterProperties;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePosterProperties((is.zigzag.posteroid.storage.PosterProperties) object, fieldId);
        }
        return false;
    }
    private boolean onChangePosterProperties(is.zigzag.posteroid.storage.PosterProperties PosterProperties, int fieldId) {
        // Field id 0 sets the same bit as the setter and field id 6 sets 0x8. Other fields return
        // false and cause no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 6: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        is.zigzag.posteroid.editor.filter.Filter filter = this.mFilter;
        String filterName = this.mFilterName;
        boolean selected = false;
        java.lang.String posterPropertiesFilter = null;
        is.zigzag.posteroid.storage.PosterProperties posterProperties = mPosterProperties;

        // The outer mask 0x1f covers every bit. The inner mask 0x1d leaves out 0x2 because
        // selection does not use filter.
        if ((dirtyFlags & 0x1fL) != 0) {

                if ((dirtyFlags & 0x1dL) != 0) {

                        if (posterProperties != null) {
                            // read posterProperties.filter
                            posterPropertiesFilter = posterProperties.getFilter();
                        }


                        // read posterProperties.filter.equals(filterName)
                        selected = (posterPropertiesFilter) != (null) ? posterPropertiesFilter.equals(filterName) : false;
                }
        }
        // 0x1d means the properties object, filterName, field id 6 or a full rebind changed.
        if ((dirtyFlags & 0x1dL) != 0) {

            is.zigzag.posteroid.databinding.adapters.StyleViewBindingAdapter.setSelected(this.mboundView0, selected);
            // Only the selected cell's group accepts clicks.
            this.textColorGroup.setClickable(selected);
        }
        // 0x17 covers the properties object, filter, filterName and full rebind. A field id 6
        // change alone (0x8) does not reconfigure the group.
        if ((dirtyFlags & 0x17L) != 0) {

            is.zigzag.posteroid.databinding.adapters.StyleViewBindingAdapter.setTextColorGroup(this.textColorGroup, filterName, filter, posterProperties);
        }
    }
    public static FilterGridItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FilterGridItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FilterGridItemBinding)android.databinding.DataBindingUtil.<FilterGridItemBinding>inflate(inflater, is.zigzag.posteroid.R.layout.filter_grid_item, root, attachToRoot, bindingComponent);
    }
    public static FilterGridItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FilterGridItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(is.zigzag.posteroid.R.layout.filter_grid_item, null, false), bindingComponent);
    }
    public static FilterGridItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FilterGridItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must be tagged "layout/filter_grid_item_0"; otherwise this throws
        // RuntimeException.
        if (!"layout/filter_grid_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FilterGridItemBinding(bindingComponent, view);
    }
}
