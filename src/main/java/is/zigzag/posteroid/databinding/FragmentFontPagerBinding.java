/*
 * Wraps the font pager layout. Its LinearLayout root is exposed as listContainer, and it holds a
 * TabLayout indicator and a ViewPager pager. The two inner views carry ids rather than binding
 * expressions, so the constructor finds them through sViewsWithIds, and only the root's tag is
 * cleared. Nothing is bound, so executeBindings just resets the dirty flag set by invalidateAll.
 * The static inflate and bind methods work as in the other layout wrappers and reject views that
 * lack this layout's tag.
 */
package is.zigzag.posteroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import is.zigzag.posteroid.R;

public class FragmentFontPagerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places indicator in slot 1 and pager in slot 2 of the mapBindings array, after the root in
     * slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TabLayout indicator;
    public final LinearLayout listContainer;
    /**
     * Only bit 1 is used, and invalidateAll sets it.
     */
    private long mDirtyFlags = -1L;
    public final ViewPager pager;

    static {
        sViewsWithIds.put(R.id.indicator, 1);
        sViewsWithIds.put(R.id.pager, 2);
    }

    public FragmentFontPagerBinding(DataBindingComponent dataBindingComponent, View view) {
        super(dataBindingComponent, view, 0);
        // Makes 3 slots: the root plus the two views with ids.
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.indicator = (TabLayout) mapBindings[1];
        this.listContainer = (LinearLayout) mapBindings[0];
        // Only the root carries a binding tag to clear. The tab layout and pager were found by id.
        this.listContainer.setTag(null);
        this.pager = (ViewPager) mapBindings[2];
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
     * There are no expressions, so the pass only clears the flag and hasPendingBindings then
     * returns false.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentFontPagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFontPagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent dataBindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.fragment_font_pager, viewGroup, z, dataBindingComponent);
    }

    public static FragmentFontPagerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFontPagerBinding inflate(LayoutInflater layoutInflater, DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and then validates the tag through bind.
        return bind(layoutInflater.inflate(R.layout.fragment_font_pager, null, false), dataBindingComponent);
    }

    public static FragmentFontPagerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFontPagerBinding bind(View view, DataBindingComponent dataBindingComponent) {
        // Any view not inflated from fragment_font_pager, or with no tag, causes a
        // RuntimeException.
        if ("layout/fragment_font_pager_0".equals(view.getTag())) {
            return new FragmentFontPagerBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Returns false, because no observable fields are registered.
     */
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Accepts every variable id and ignores the value, since the layout has nothing to bind.
     */
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
