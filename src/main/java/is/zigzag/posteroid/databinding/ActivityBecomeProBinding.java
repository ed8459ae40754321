/*
 * Binds the upgrade-to-pro screen, holding thirty view slots, of which three buttons get click
 * listeners from an InAppPurchaseHandler variable. setActionHandler stores the handler, sets dirty
 * bit 2 and requests a rebind. executeBindings then reads and clears the flags under the lock,
 * creates or reuses two small listener objects that forward clicks to the handler, and sets them
 * on the close, purchase and lets-create buttons. invalidateAll sets bit 4, which also passes the
 * mask 6, so the first bind after construction wires the listeners as well. The isPro variable is
 * stored and returned but takes no part in executeBindings.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.billing.InAppPurchaseHandler;

public class ActivityBecomeProBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers slots 4 to 29 only; slots 1 to 3 hold the three buttons that get listeners, and
     * mapBindings finds those through their layout binding tags rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView aspectRatio1191;
    public final ImageView aspectRatio169;
    public final ImageView aspectRatio1911;
    public final ImageView aspectRatio23;
    public final ImageView aspectRatio32;
    public final ImageView aspectRatio916;
    public final TextView becomeProButton;
    public final ImageView btnClose;
    public final ImageView cameraBlend;
    public final ProgressBar cameraProgressBar;
    public final View fadeView;
    public final Guideline guidelineCenter50Horizontal;
    public final Guideline guidelineCenterHorizontal;
    public final Guideline guidelineCenterVertical;
    /**
     * The handler the listeners forward to; when it is null, the next bind clears the listeners on
     * all three buttons.
     */
    private InAppPurchaseHandler mActionHandler;
    /**
     * Cached across binds: it is created on the first bind that has a non-null handler, and later
     * binds point it at the current handler instead of allocating a new one.
     */
    private OnClickListenerImpl mActionHandlerOnBackButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActionHandlerOnPurchaseButtonClickedAndroidViewViewOnClickListener;
    private boolean mIsPro;
    /**
     * Holds -1 until the constructor's invalidateAll replaces it with 4.
     */
    private long mDirtyFlags = -1;
    public final TextView letsCreateButton;
    public final FrameLayout polaroid;
    public final ImageView posteroidCameraImageView;
    public final ImageView posteroidImageView;
    public final ImageView posteroidProImageView;
    public final TextView proLabel;
    public final TextView proLabel2;
    public final ConstraintLayout rootLayout;
    public final Space space;
    public final Space spaceVertical;
    public final TextView textFuture;
    public final TextView textFutureDescription;
    public final TextView textPro;
    public final TextView textProDescription;
    public final TextView textUnlock;
    public final TextView textUnlockDescription;

    /**
     * Sends a click to the stored handler's onBackButtonClicked; one instance serves both the
     * close button and the lets-create button.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private InAppPurchaseHandler value;

        public OnClickListenerImpl setValue(InAppPurchaseHandler value) {
            this.value = value;
            // Returns null for a null handler, so the caller sets no listener rather than one
            // whose click would use a null handler.
            return value == null ? null : this;
        }

        public void onClick(View view) {
            this.value.onBackButtonClicked(view);
        }
    }

    /**
     * Sends a click to the stored handler's onPurchaseButtonClicked, for the become-pro button
     * only.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private InAppPurchaseHandler value;

        public OnClickListenerImpl1 setValue(InAppPurchaseHandler value) {
            this.value = value;
            // Same null rule as OnClickListenerImpl.setValue.
            return value == null ? null : this;
        }

        public void onClick(View view) {
            this.value.onPurchaseButtonClicked(view);
        }
    }

    public ActivityBecomeProBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Thirty slots: the root at 0, the three bound buttons at 1 to 3, and the registered ids
        // at 4 to 29.
        Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.aspectRatio1191 = (ImageView) bindings[20];
        this.aspectRatio169 = (ImageView) bindings[24];
        this.aspectRatio1911 = (ImageView) bindings[25];
        this.aspectRatio23 = (ImageView) bindings[22];
        this.aspectRatio32 = (ImageView) bindings[23];
        this.aspectRatio916 = (ImageView) bindings[21];
        this.becomeProButton = (TextView) bindings[2];
        // Only the root and the three bound buttons have their layout tags cleared here; views
        // found by id are left as they are.
        this.becomeProButton.setTag(null);
        this.btnClose = (ImageView) bindings[1];
        this.btnClose.setTag(null);
        this.cameraBlend = (ImageView) bindings[7];
        this.cameraProgressBar = (ProgressBar) bindings[6];
        this.fadeView = (View) bindings[29];
        this.guidelineCenter50Horizontal = (Guideline) bindings[28];
        this.guidelineCenterHorizontal = (Guideline) bindings[27];
        this.guidelineCenterVertical = (Guideline) bindings[26];
        this.letsCreateButton = (TextView) bindings[3];
        this.letsCreateButton.setTag(null);
        this.polaroid = (FrameLayout) bindings[8];
        this.posteroidCameraImageView = (ImageView) bindings[5];
        this.posteroidImageView = (ImageView) bindings[4];
        this.posteroidProImageView = (ImageView) bindings[9];
        this.proLabel = (TextView) bindings[13];
        this.proLabel2 = (TextView) bindings[10];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.space = (Space) bindings[11];
        this.spaceVertical = (Space) bindings[12];
        this.textFuture = (TextView) bindings[16];
        this.textFutureDescription = (TextView) bindings[17];
        this.textPro = (TextView) bindings[18];
        this.textProDescription = (TextView) bindings[19];
        this.textUnlock = (TextView) bindings[14];
        this.textUnlockDescription = (TextView) bindings[15];
        setRootTag(root);
        // Sets bit 4 so that the first executeBindings wires the listeners even if no handler has
        // been set yet.
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.posteroidImageView, 4);
        sViewsWithIds.put(R.id.posteroidCameraImageView, 5);
        sViewsWithIds.put(R.id.cameraProgressBar, 6);
        sViewsWithIds.put(R.id.camera_blend, 7);
        sViewsWithIds.put(R.id.polaroid, 8);
        sViewsWithIds.put(R.id.posteroidProImageView, 9);
        sViewsWithIds.put(R.id.pro_label_2, 10);
        sViewsWithIds.put(R.id.space, 11);
        sViewsWithIds.put(R.id.space_vertical, 12);
        sViewsWithIds.put(R.id.pro_label, 13);
        sViewsWithIds.put(R.id.text_unlock, 14);
        sViewsWithIds.put(R.id.text_unlock_description, 15);
        sViewsWithIds.put(R.id.text_future, 16);
        sViewsWithIds.put(R.id.text_future_description, 17);
        sViewsWithIds.put(R.id.text_pro, 18);
        sViewsWithIds.put(R.id.text_pro_description, 19);
        sViewsWithIds.put(R.id.aspect_ratio_1_191, 20);
        sViewsWithIds.put(R.id.aspect_ratio_9_16, 21);
        sViewsWithIds.put(R.id.aspect_ratio_2_3, 22);
        sViewsWithIds.put(R.id.aspect_ratio_3_2, 23);
        sViewsWithIds.put(R.id.aspect_ratio_16_9, 24);
        sViewsWithIds.put(R.id.aspect_ratio_191_1, 25);
        sViewsWithIds.put(R.id.guideline_center_vertical, 26);
        sViewsWithIds.put(R.id.guideline_center_horizontal, 27);
        sViewsWithIds.put(R.id.guideline_center_50_horizontal, 28);
        sViewsWithIds.put(R.id.fade_view, 29);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 stands for a full rebind; executeBindings tests against 6, that is 2 or 4, so
            // this reaches the listener code just as a handler change does.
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

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Id 10 goes to setIsPro and id 1 to setActionHandler; any other id returns false so the
     * caller knows this layout has no such variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            // The cast and unboxing throw if the value is null or not a Boolean.
            setIsPro((Boolean) variable);
        } else if (1 == variableId) {
            setActionHandler((InAppPurchaseHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setIsPro(boolean IsPro) {
        // Only stores the value; no dirty bit is set and no rebind is requested.
        this.mIsPro = IsPro;
    }

    public boolean getIsPro() {
        return this.mIsPro;
    }

    public void setActionHandler(InAppPurchaseHandler ActionHandler) {
        // Assigned before the dirty bit is set, so the rebind it triggers reads the new handler.
        this.mActionHandler = ActionHandler;
        synchronized (this) {
            // OR keeps bits already pending, so a handler set before the first bind leaves 4 | 2 =
            // 6.
            this.mDirtyFlags |= 2;
        }
        // Uses the same id 1 that setVariable routes to this setter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public InAppPurchaseHandler getActionHandler() {
        return this.mActionHandler;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot and clears it under the lock, so a setter that runs during this
            // pass sets fresh bits and asks for another rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        InAppPurchaseHandler actionHandler = this.mActionHandler;
        OnClickListenerImpl actionHandlerOnBackButtonClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 actionHandlerOnPurchaseButtonClickedAndroidViewViewOnClickListener = null;
        // Example: after setActionHandler(h) the flags are 2, 6 & 2 = 2 is nonzero and h is
        // non-null, so both listeners are prepared; with a null handler both locals stay null.
        if ((6 & dirtyFlags) != 0 && actionHandler != null) {
            if (this.mActionHandlerOnBackButtonClickedAndroidViewViewOnClickListener == null) {
                actionHandlerOnBackButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                this.mActionHandlerOnBackButtonClickedAndroidViewViewOnClickListener = actionHandlerOnBackButtonClickedAndroidViewViewOnClickListener;
            } else {
                actionHandlerOnBackButtonClickedAndroidViewViewOnClickListener = this.mActionHandlerOnBackButtonClickedAndroidViewViewOnClickListener;
            }
            // setValue returns the listener itself here because actionHandler is known to be
            // non-null.
            actionHandlerOnBackButtonClickedAndroidViewViewOnClickListener = actionHandlerOnBackButtonClickedAndroidViewViewOnClickListener.setValue(actionHandler);
            if (this.mActionHandlerOnPurchaseButtonClickedAndroidViewViewOnClickListener == null) {
                actionHandlerOnPurchaseButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                this.mActionHandlerOnPurchaseButtonClickedAndroidViewViewOnClickListener = actionHandlerOnPurchaseButtonClickedAndroidViewViewOnClickListener;
            } else {
                actionHandlerOnPurchaseButtonClickedAndroidViewViewOnClickListener = this.mActionHandlerOnPurchaseButtonClickedAndroidViewViewOnClickListener;
            }
            actionHandlerOnPurchaseButtonClickedAndroidViewViewOnClickListener = actionHandlerOnPurchaseButtonClickedAndroidViewViewOnClickListener.setValue(actionHandler);
        }
        // Tested apart from the null check so that a null handler still reaches this step and
        // clears the old listeners.
        if ((6 & dirtyFlags) != 0) {
            this.becomeProButton.setOnClickListener(actionHandlerOnPurchaseButtonClickedAndroidViewViewOnClickListener);
            // btnClose and letsCreateButton share one listener, so both clicks reach
            // onBackButtonClicked.
            this.btnClose.setOnClickListener(actionHandlerOnBackButtonClickedAndroidViewViewOnClickListener);
            this.letsCreateButton.setOnClickListener(actionHandlerOnBackButtonClickedAndroidViewViewOnClickListener);
        }
    }

    public static ActivityBecomeProBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBecomeProBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding, attaching to root only when
        // asked.
        return DataBindingUtil.inflate(inflater, R.layout.activity_become_pro, root, attachToRoot, bindingComponent);
    }

    public static ActivityBecomeProBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBecomeProBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.activity_become_pro, null, false), bindingComponent);
    }

    public static ActivityBecomeProBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBecomeProBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws, and the message shows the tag that was found.
        if ("layout/activity_become_pro_0".equals(view.getTag())) {
            return new ActivityBecomeProBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
