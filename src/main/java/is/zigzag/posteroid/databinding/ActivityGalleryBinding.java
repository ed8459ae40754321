/*
 * Holds the gallery screen's root RelativeLayout and its five child views, a poster RecyclerView,
 * a button container and three image buttons, as fields filled once from mapBindings. Nothing is
 * bound to variables, so invalidateAll, hasPendingBindings and executeBindings only set, test and
 * clear a single dirty bit. Each inflate overload ends in DataBindingUtil.inflate or in bind, and
 * bind rejects any view whose tag is not this layout's.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import is.zigzag.posteroid.R;

public class ActivityGalleryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the ids of the five child views their slots 1 to 5; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageButton addPosterButton;
    public final ImageButton btnToggleList;
    public final FrameLayout buttonContainer;
    public final ImageButton buttonSettings;
    public final RelativeLayout container;
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1; nonzero means a rebind is
     * pending.
     */
    private long mDirtyFlags = -1;
    public final RecyclerView posterGalleryView;

    public ActivityGalleryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: the root plus the five registered ids.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addPosterButton = (ImageButton) bindings[5];
        this.btnToggleList = (ImageButton) bindings[4];
        this.buttonContainer = (FrameLayout) bindings[2];
        this.buttonSettings = (ImageButton) bindings[3];
        this.container = (RelativeLayout) bindings[0];
        // Clears the layout tag on the root once the root has been captured.
        this.container.setTag(null);
        this.posterGalleryView = (RecyclerView) bindings[1];
        setRootTag(root);
        // Attaches the binding to the root and then schedules the first pass.
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.posterGalleryView, 1);
        sViewsWithIds.put(R.id.button_container, 2);
        sViewsWithIds.put(R.id.button_settings, 3);
        sViewsWithIds.put(R.id.btn_toggle_list, 4);
        sViewsWithIds.put(R.id.add_poster_button, 5);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this layout uses.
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
            // No variables exist, so clearing the flags completes the pass.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any id even though nothing is stored.
        return true;
    }

    public static ActivityGalleryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGalleryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds, attaching to root only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.activity_gallery, root, attachToRoot, bindingComponent);
    }

    public static ActivityGalleryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGalleryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the tag through bind.
        return bind(inflater.inflate(R.layout.activity_gallery, null, false), bindingComponent);
    }

    public static ActivityGalleryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGalleryBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or one from another layout fails here and reaches the exception, whose
        // message shows the tag found.
        if ("layout/activity_gallery_0".equals(view.getTag())) {
            return new ActivityGalleryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
