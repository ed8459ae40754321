/*
 * Wraps the font list layout, a single RecyclerView exposed as recyclerView, with no bound
 * variables or expressions. The constructor maps that one view, clears its layout tag and marks
 * the binding dirty. The first executeBindings only resets the flag. inflate either delegates to
 * DataBindingUtil or inflates without a parent and passes the view to bind, which checks the root
 * tag.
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

public class FragmentFontListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Only bit 1 is used, and invalidateAll sets it.
     */
    private long mDirtyFlags = -1L;
    public final RecyclerView recyclerView;

    public FragmentFontListBinding(DataBindingComponent dataBindingComponent, View view) {
        super(dataBindingComponent, view, 0);
        // Maps one slot, and slot 0 is the root RecyclerView.
        this.recyclerView = (RecyclerView) mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds)[0];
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
     * The only work is clearing the flag, after which hasPendingBindings returns false until the
     * next invalidateAll.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentFontListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFontListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent dataBindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.fragment_font_list, viewGroup, z, dataBindingComponent);
    }

    public static FragmentFontListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFontListBinding inflate(LayoutInflater layoutInflater, DataBindingComponent dataBindingComponent) {
        // The view is inflated with a null parent and attachToRoot false, then checked and wrapped
        // by bind.
        return bind(layoutInflater.inflate(R.layout.fragment_font_list, null, false), dataBindingComponent);
    }

    public static FragmentFontListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFontListBinding bind(View view, DataBindingComponent dataBindingComponent) {
        // A view from any other layout, or one with no tag, causes a RuntimeException.
        if ("layout/fragment_font_list_0".equals(view.getTag())) {
            return new FragmentFontListBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Returns true for every id and keeps nothing, because the layout declares no variables.
     */
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
