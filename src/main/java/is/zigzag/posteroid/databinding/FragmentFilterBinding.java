/*
 * Wraps the filter layout, whose root is a RecyclerView exposed as recyclerView, and has no
 * variables to bind. After invalidateAll marks it dirty, executeBindings only clears the flag, so
 * hasPendingBindings is true only until the first pass. The static inflate overloads lead to
 * DataBindingUtil or to bind, which accepts only a view carrying this layout's tag.
 */
package is.zigzag.posteroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zigzag.posteroid.R;

public class FragmentFilterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Only bit 1 is used, and invalidateAll sets it.
     */
    private long mDirtyFlags = -1L;
    public final RecyclerView recyclerView;

    public FragmentFilterBinding(DataBindingComponent dataBindingComponent, View view) {
        super(dataBindingComponent, view, 0);
        // A single slot is mapped, and slot 0 holds the root view itself.
        this.recyclerView = (RecyclerView) mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds)[0];
        // Clears the tag that the layout placed on the root to find it, leaving the tag free.
        this.recyclerView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * There are no expressions to apply. Clearing the flag is the only effect, and it makes
     * hasPendingBindings return false afterwards.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentFilterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFilterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent dataBindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.fragment_filter, viewGroup, z, dataBindingComponent);
    }

    public static FragmentFilterBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFilterBinding inflate(LayoutInflater layoutInflater, DataBindingComponent dataBindingComponent) {
        return bind(layoutInflater.inflate(R.layout.fragment_filter, null, false), dataBindingComponent);
    }

    public static FragmentFilterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFilterBinding bind(View view, DataBindingComponent dataBindingComponent) {
        // Any view not inflated from fragment_filter, or one with no tag, is rejected with a
        // RuntimeException.
        if ("layout/fragment_filter_0".equals(view.getTag())) {
            return new FragmentFilterBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Reports every id as accepted, even though nothing is stored and obj is ignored.
     */
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
