/*
 * Connects the save-and-share dialog layout to a SaveAndShareHandler and an integer size factor.
 * The constructor takes the views out of the inflated hierarchy, creates five click callbacks with
 * ids 1 to 5, and then requests a full first rebind. Each setter stores its value, sets a dirty
 * bit (1 for the handler, 2 for the size factor) and requests a rebind. executeBindings then reads
 * and clears those bits under the object's lock and applies only the work they call for. Clicks go
 * through _internalCallbackOnClick, which picks a handler method by callback id, and the static
 * inflate and bind methods check the root view's layout tag before constructing.
 */
package is.zigzag.posteroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.gallery.SaveAndShareHandler;

public class FragmentDialogSaveShareBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the views that carry an id but no binding expression, with their slots in the
     * mapBindings array: size_button_host goes to 6 and explanations goes to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 marks the handler, bit 2 the size factor and bit 4 a full invalidation. The starting
     * value of -1 is replaced by invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = -1L;
    public final TextView cancelButton;
    public final TextSwitcher explanations;
    private final LinearLayout mboundView0;
    private SaveAndShareHandler mActionHandler;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback5;
    /**
     * The values 0, 1 and 2 choose which of the small, medium or full buttons is drawn opaque in
     * executeBindings.
     */
    private int mSizeFactor;
    public final TextView saveButton;
    public final AppCompatTextView saveButtonFull;
    public final AppCompatTextView saveButtonMedium;
    public final AppCompatTextView saveButtonSmall;
    public final LinearLayout sizeButtonHost;

    static {
        sViewsWithIds.put(R.id.size_button_host, 6);
        sViewsWithIds.put(R.id.explanations, 7);
    }

    public FragmentDialogSaveShareBinding(DataBindingComponent dataBindingComponent, View view) {
        super(dataBindingComponent, view, 0);
        // Returns 8 slots. Slots 0 to 5 hold the views bound from the layout and slots 6 and 7
        // come from sViewsWithIds.
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.cancelButton = (TextView) mapBindings[4];
        // Clears the tag that the layout used to locate this view. explanations and sizeButtonHost
        // are found by id, so their tags are left as they are.
        this.cancelButton.setTag(null);
        this.explanations = (TextSwitcher) mapBindings[7];
        this.mboundView0 = (LinearLayout) mapBindings[0];
        this.mboundView0.setTag(null);
        this.saveButton = (TextView) mapBindings[5];
        this.saveButton.setTag(null);
        this.saveButtonFull = (AppCompatTextView) mapBindings[3];
        this.saveButtonFull.setTag(null);
        this.saveButtonMedium = (AppCompatTextView) mapBindings[2];
        this.saveButtonMedium.setTag(null);
        this.saveButtonSmall = (AppCompatTextView) mapBindings[1];
        this.saveButtonSmall.setTag(null);
        this.sizeButtonHost = (LinearLayout) mapBindings[6];
        setRootTag(view);
        // These ids must match the cases in _internalCallbackOnClick. mCallback5 carries id 1 and
        // mCallback9 carries id 5.
        this.mCallback9 = new OnClickListener(this, 5);
        this.mCallback8 = new OnClickListener(this, 4);
        this.mCallback7 = new OnClickListener(this, 3);
        this.mCallback6 = new OnClickListener(this, 2);
        this.mCallback5 = new OnClickListener(this, 1);
        // Runs last, so every view and callback field is set before the first rebind can read
        // them.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so only bit 4 is left pending. executeBindings treats bit 4
            // as covering both the listeners and the alphas.
            this.mDirtyFlags = 4;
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
     * Id 1 sets the handler, id 14 sets the size factor, and any other id returns false. For id 14
     * the value must be a non-null Integer, or the cast or the unboxing throws.
     */
    public boolean setVariable(int i, Object obj) {
        boolean z = true;
        if (1 == i) {
            setActionHandler((SaveAndShareHandler) obj);
        } else if (14 == i) {
            setSizeFactor(((Integer) obj).intValue());
        } else {
            z = false;
        }
        return z;
    }

    public void setActionHandler(SaveAndShareHandler saveAndShareHandler) {
        // Only the dirty bit is changed under the lock. The field itself is written before the
        // lock is taken.
        this.mActionHandler = saveAndShareHandler;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public SaveAndShareHandler getActionHandler() {
        return this.mActionHandler;
    }

    public void setSizeFactor(int i) {
        this.mSizeFactor = i;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public int getSizeFactor() {
        return this.mSizeFactor;
    }

    protected void executeBindings() {
        long j;
        float f;
        float f2;
        float f3;
        synchronized (this) {
            // Takes a snapshot of the flags and clears them under the lock. A setter that runs
            // during binding then sets fresh bits and causes another pass instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int i = this.mSizeFactor;
        // Mask 6 covers both the size-factor bit and the full-invalidation bit, so a full rebind
        // also works out the alphas again.
        if ((j & 6) != 0) {
            boolean z = i == 0;
            boolean z2 = i == 2;
            boolean z3 = i == 1;
            if ((j & 6) != 0) {
                if (z) {
                    j |= 256;
                } else {
                    j |= 128;
                }
            }
            if ((6 & j) != 0) {
                if (z2) {
                    j |= 16;
                } else {
                    j |= 8;
                }
            }
            if ((6 & j) != 0) {
                if (z3) {
                    j |= 64;
                } else {
                    j |= 32;
                }
            }
            // The chosen button gets alpha 1.0 and the other two get 0.4. For example, size factor
            // 1 gives small 0.4, medium 1.0 and full 0.4, and any value outside 0 to 2 dims all
            // three.
            f3 = z ? 1.0f : 0.4f;
            if (z2) {
                f2 = 1.0f;
            } else {
                f2 = 0.4f;
            }
            if (z3) {
                f = 1.0f;
            } else {
                f = 0.4f;
            }
        } else {
            // These zeros are never applied, because the setAlpha block below is guarded by the
            // same mask.
            f3 = 0.0f;
            f = 0.0f;
            f2 = 0.0f;
        }
        // Listeners are attached only on a full invalidation. Each callback reads mActionHandler
        // when it is clicked, so replacing the handler later needs no new listeners.
        if ((j & 4) != 0) {
            this.cancelButton.setOnClickListener(this.mCallback8);
            this.saveButton.setOnClickListener(this.mCallback9);
            this.saveButtonFull.setOnClickListener(this.mCallback7);
            this.saveButtonMedium.setOnClickListener(this.mCallback6);
            this.saveButtonSmall.setOnClickListener(this.mCallback5);
        }
        // View.setAlpha exists only from API level 11, so older platforms keep their default
        // opacity.
        if ((j & 6) != 0 && getBuildSdkInt() >= 11) {
            this.saveButtonFull.setAlpha(f2);
            this.saveButtonMedium.setAlpha(f);
            this.saveButtonSmall.setAlpha(f3);
        }
    }

    /**
     * Id 1 calls setSaveSizeFactor(0), id 2 calls setSaveSizeFactor(1) and id 3 calls
     * setSaveSizeFactor(2). Id 4 calls cancel and id 5 calls save, and clicks are ignored while no
     * handler is set. A click does not change mSizeFactor here; the alphas change only when
     * setSizeFactor is called.
     */
    public final void _internalCallbackOnClick(int i, View view) {
        SaveAndShareHandler saveAndShareHandler;
        SaveAndShareHandler saveAndShareHandler2;
        switch (i) {
            case 1:
                saveAndShareHandler = this.mActionHandler;
                if (saveAndShareHandler != null) {
                    saveAndShareHandler.setSaveSizeFactor(0);
                    return;
                }
                return;
            case 2:
                saveAndShareHandler2 = this.mActionHandler;
                if (saveAndShareHandler2 != null) {
                    saveAndShareHandler2.setSaveSizeFactor(1);
                    return;
                }
                return;
            case 3:
                saveAndShareHandler2 = this.mActionHandler;
                if (saveAndShareHandler2 != null) {
                    saveAndShareHandler2.setSaveSizeFactor(2);
                    return;
                }
                return;
            case 4:
                saveAndShareHandler = this.mActionHandler;
                if (saveAndShareHandler != null) {
                    saveAndShareHandler.onCancelButtonClicked();
                    return;
                }
                return;
            case 5:
                saveAndShareHandler = this.mActionHandler;
                if (saveAndShareHandler != null) {
                    saveAndShareHandler.onSaveButtonClicked();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Uses the default binding component, and z decides whether the inflated view is attached to
     * viewGroup.
     */
    public static FragmentDialogSaveShareBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDialogSaveShareBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent dataBindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.fragment_dialog_save_share, viewGroup, z, dataBindingComponent);
    }

    public static FragmentDialogSaveShareBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the layout parameters of the root are not resolved against any
     * container.
     */
    public static FragmentDialogSaveShareBinding inflate(LayoutInflater layoutInflater, DataBindingComponent dataBindingComponent) {
        return bind(layoutInflater.inflate(R.layout.fragment_dialog_save_share, null, false), dataBindingComponent);
    }

    public static FragmentDialogSaveShareBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDialogSaveShareBinding bind(View view, DataBindingComponent dataBindingComponent) {
        // The tag shows that the view was inflated from this layout. Any other view, including one
        // with no tag, causes a RuntimeException.
        if ("layout/fragment_dialog_save_share_0".equals(view.getTag())) {
            return new FragmentDialogSaveShareBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * No observable fields are tracked, because the constructor registered zero local field
     * observers.
     */
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
