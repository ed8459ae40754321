/*
 * Connects the views of the aspect-ratio layout to an AspectRatioViewModel and an
 * AspectRatioHandler, so that nine ratio tiles, their labels, a close button and a bottom action
 * button follow the model's observable state. Setters and observer callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * instance lock and rewrites only the views whose inputs changed. The action button's text,
 * colours and click target come from a chain of checks: isPro, then isFree, then either isStarting
 * or isAvailable, and each later field is read and observed only when the earlier ones make it
 * matter. Tile clicks go through numbered callbacks that look up the current handler at click
 * time.
 */
package is.zigzag.posteroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayMap;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.adapters.StyleViewBindingAdapter;
import is.zigzag.posteroid.editor.ui.viewmodel.AspectRatioState;
import is.zigzag.posteroid.editor.ui.viewmodel.AspectRatioViewModel;
import is.zigzag.posteroid.gallery.AspectRatioHandler;
import is.zigzag.posteroid.storage.AspectRatio;

/**
 * Implements OnClickListener.Listener so the nine numbered tile callbacks created in the
 * constructor route back into _internalCallbackOnClick with their source id.
 */
public class ActivityAspectRatioBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no include slots to fill for this screen.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives R.id.explanations slot 30 of the array mapBindings returns, which is the index the
        // constructor reads the TextSwitcher from; it is the only view in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.explanations, 30);
    }
    // views
    public final ImageView btnClose;
    /**
     * Held here but never written by executeBindings, and its binding tag is not cleared in the
     * constructor.
     */
    public final TextSwitcher explanations;
    /**
     * Ratio tile icons; each gets its icon resource and selected state from the matching
     * AspectRatioState in the model's map.
     */
    public final ImageView imageView11;
    public final ImageView imageView1191;
    public final ImageView imageView169;
    public final ImageView imageView1911;
    public final ImageView imageView23;
    public final ImageView imageView32;
    public final ImageView imageView45;
    public final ImageView imageView54;
    public final ImageView imageView916;
    /**
     * Root of the layout, kept only so its binding tag can be cleared.
     */
    private final ConstraintLayout mboundView0;
    /**
     * Clickable areas for the nine tiles; each receives one fixed numbered callback, attached only
     * on a full refresh (bit 0x80).
     */
    private final View mboundView21;
    private final View mboundView22;
    private final View mboundView23;
    private final View mboundView24;
    private final View mboundView25;
    private final View mboundView26;
    private final View mboundView27;
    private final View mboundView28;
    private final View mboundView29;
    /**
     * Ratio labels: text is set once from AspectRatio.getName, activated follows isUnlocked and
     * selected follows isSelected.
     */
    public final TextView textView11;
    public final TextView textView1191;
    public final TextView textView169;
    public final TextView textView1911;
    public final TextView textView23;
    public final TextView textView32;
    public final TextView textView45;
    public final TextView textView54;
    public final TextView textView916;
    /**
     * The action button whose text, text colour, background and click listener all depend on the
     * isPro/isFree/isStarting/isAvailable chain.
     */
    public final TextView unlockRatiosButton;
    // variables
    private AspectRatioHandler mActionHandler;
    /**
     * Replaced only through setViewModel, so the slot-2 registration always follows the current
     * model.
     */
    private AspectRatioViewModel mViewModel;
    // listeners
    private final View.OnClickListener mCallback15;
    /**
     * Each wraps this binding with a source id from 1 to 9; the id, not the field name, decides
     * which ratio a click selects in _internalCallbackOnClick, e.g. mCallback10 carries id 1.
     */
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback17;
    private final View.OnClickListener mCallback18;
    /**
     * Reusable listener objects, created on first need and re-pointed at the current handler
     * through setValue on later passes instead of being allocated again.
     */
    private OnClickListenerImpl mActionHandlerOnBackButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActionHandlerOnShowNotAvailableClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mActionHandlerOnUnlockButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mActionHandlerOnCreateButtonClickedAndroidViewViewOnClickListener;

    /**
     * super receives 6, the number of observable slots used with updateRegistration here: 0
     * isStarting, 1 aspectRatios, 2 viewModel, 3 isFree, 4 isPro, 5 isAvailable. Each slot's
     * number is also the localFieldId seen in onFieldChange.
     */
    public ActivityAspectRatioBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 6);
        // Index 30 is the one assigned through sViewsWithIds; the casts below assume each index
        // holds the view type they cast to, and a mismatch fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        this.btnClose = (ImageView) bindings[1];
        this.btnClose.setTag(null);
        this.explanations = (TextSwitcher) bindings[30];
        this.imageView11 = (ImageView) bindings[10];
        this.imageView11.setTag(null);
        this.imageView1191 = (ImageView) bindings[17];
        this.imageView1191.setTag(null);
        this.imageView169 = (ImageView) bindings[4];
        this.imageView169.setTag(null);
        this.imageView1911 = (ImageView) bindings[3];
        this.imageView1911.setTag(null);
        this.imageView23 = (ImageView) bindings[15];
        this.imageView23.setTag(null);
        this.imageView32 = (ImageView) bindings[5];
        this.imageView32.setTag(null);
        this.imageView45 = (ImageView) bindings[11];
        this.imageView45.setTag(null);
        this.imageView54 = (ImageView) bindings[9];
        this.imageView54.setTag(null);
        this.imageView916 = (ImageView) bindings[16];
        this.imageView916.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView21 = (View) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (View) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (View) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (View) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (View) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (View) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (View) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (View) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (View) bindings[29];
        this.mboundView29.setTag(null);
        this.textView11 = (TextView) bindings[13];
        this.textView11.setTag(null);
        this.textView1191 = (TextView) bindings[20];
        this.textView1191.setTag(null);
        this.textView169 = (TextView) bindings[7];
        this.textView169.setTag(null);
        this.textView1911 = (TextView) bindings[6];
        this.textView1911.setTag(null);
        this.textView23 = (TextView) bindings[18];
        this.textView23.setTag(null);
        this.textView32 = (TextView) bindings[8];
        this.textView32.setTag(null);
        this.textView45 = (TextView) bindings[14];
        this.textView45.setTag(null);
        this.textView54 = (TextView) bindings[12];
        this.textView54.setTag(null);
        this.textView916 = (TextView) bindings[19];
        this.textView916.setTag(null);
        this.unlockRatiosButton = (TextView) bindings[2];
        this.unlockRatiosButton.setTag(null);
        // Attaches this binding to the root view so the binding can be looked up from the view
        // afterwards.
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 6);
        mCallback16 = new OnClickListener(this, 7);
        mCallback13 = new OnClickListener(this, 4);
        mCallback14 = new OnClickListener(this, 5);
        mCallback11 = new OnClickListener(this, 2);
        mCallback12 = new OnClickListener(this, 3);
        mCallback10 = new OnClickListener(this, 1);
        mCallback17 = new OnClickListener(this, 8);
        mCallback18 = new OnClickListener(this, 9);
        // The first invalidateAll makes the first executeBindings pass fill every view, including
        // the one-time tile callbacks and ratio names that depend only on bit 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActionHandler((AspectRatioHandler) variable);
        }
        else if (16 == variableId) {
            setViewModel((AspectRatioViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The handler is not observed, so this setter is the only way its change reaches the views.
     * Bit 0x40 matches masks 0xc0 (close button), 0xfd and 0xfc (action button listener) but not
     * the colour or text masks. Tile callbacks read mActionHandler at click time and need no
     * rebind.
     */
    public void setActionHandler(AspectRatioHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public AspectRatioHandler getActionHandler() {
        return mActionHandler;
    }
    /**
     * updateRegistration moves the slot-2 observer from the old model to the new one. Bit 0x4
     * falls into masks 0x86, 0xfd, 0xfc, 0x9c and 0x9d, so everything except the close button and
     * the fixed labels is recomputed.
     */
    public void setViewModel(AspectRatioViewModel ViewModel) {
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public AspectRatioViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsStarting((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelAspectRatios((ObservableArrayMap<AspectRatio, AspectRatioState>) object, fieldId);
            case 2 :
                return onChangeViewModel((AspectRatioViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelIsFree((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelIsPro((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelIsAvailable((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 is in masks 0xfd and 0x9d only: isPro is re-read and the button text recomputed,
     * while colours and listener stay as they are.
     */
    private boolean onChangeViewModelIsStarting(ObservableBoolean ViewModelIsStarting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in mask 0x86 but not 0xfd, so edits to the map redraw the nine tiles and labels
     * and leave the action button untouched.
     */
    private boolean onChangeViewModelAspectRatios(ObservableArrayMap<AspectRatio, AspectRatioState> ViewModelAspectRatios, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any change on the model object sets the same bit as replacing the model, so the same
     * sections run as after setViewModel.
     */
    private boolean onChangeViewModel(AspectRatioViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 matches 0xfd, 0xfc, 0x9c and 0x9d: the combined pro-or-free flag, listener, colours
     * and text are all recomputed.
     */
    private boolean onChangeViewModelIsFree(ObservableBoolean ViewModelIsFree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 matches the same masks as isFree, because both feed the combined pro-or-free flag.
     */
    private boolean onChangeViewModelIsPro(ObservableBoolean ViewModelIsPro, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 matches 0xfd and 0xfc but neither 0x9c nor 0x9d, so only the action button's
     * listener can change.
     */
    private boolean onChangeViewModelIsAvailable(ObservableBoolean ViewModelIsAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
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
        // The fields are read once into locals so the whole pass works with one handler and one
        // model even if a setter runs meanwhile.
        AspectRatioHandler actionHandler = mActionHandler;
        AspectRatioViewModel viewModel = mViewModel;
        OnClickListenerImpl actionHandlerOnBackButtonClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 actionHandlerOnShowNotAvailableClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 actionHandlerOnUnlockButtonClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 actionHandlerOnCreateButtonClickedAndroidViewViewOnClickListener = null;
        boolean viewModelIsProGet = false;
        boolean viewModelIsFreeGet = false;
        boolean viewModelIsProGetBooleanTrueViewModelIsFreeGet = false;
        boolean viewModelIsStartingGet = false;
        boolean viewModelIsAvailableGet = false;
        String viewModelIsStartingStartCreatingContinueCreating = null;
        String unlockRatiosButtonText = null;
        int unlockRatiosButtonTextColor = 0;
        Drawable unlockRatiosButtonBackground = null;
        View.OnClickListener viewModelIsAvailableListener = null;
        View.OnClickListener unlockRatiosButtonListener = null;
        int viewModelAspectRatios16_9Icon = 0;
        boolean viewModelAspectRatios16_9IsSelected = false;
        boolean viewModelAspectRatios16_9IsUnlocked = false;
        int viewModelAspectRatios5_4Icon = 0;
        boolean viewModelAspectRatios5_4IsSelected = false;
        boolean viewModelAspectRatios5_4IsUnlocked = false;
        int viewModelAspectRatios1_1Icon = 0;
        boolean viewModelAspectRatios1_1IsSelected = false;
        boolean viewModelAspectRatios1_1IsUnlocked = false;
        int viewModelAspectRatios191_1Icon = 0;
        boolean viewModelAspectRatios191_1IsSelected = false;
        boolean viewModelAspectRatios191_1IsUnlocked = false;
        int viewModelAspectRatios3_2Icon = 0;
        boolean viewModelAspectRatios3_2IsSelected = false;
        boolean viewModelAspectRatios3_2IsUnlocked = false;
        int viewModelAspectRatios4_5Icon = 0;
        boolean viewModelAspectRatios4_5IsSelected = false;
        boolean viewModelAspectRatios4_5IsUnlocked = false;
        int viewModelAspectRatios9_16Icon = 0;
        boolean viewModelAspectRatios9_16IsSelected = false;
        boolean viewModelAspectRatios9_16IsUnlocked = false;
        int viewModelAspectRatios2_3Icon = 0;
        boolean viewModelAspectRatios2_3IsSelected = false;
        boolean viewModelAspectRatios2_3IsUnlocked = false;
        int viewModelAspectRatios1_191Icon = 0;
        boolean viewModelAspectRatios1_191IsSelected = false;
        boolean viewModelAspectRatios1_191IsUnlocked = false;

        // 0xc0 means the handler changed or a full refresh. With a null handler the listener stays
        // null, and the close button's listener is cleared further down.
        if ((dirtyFlags & 0xc0L) != 0) {
            if (actionHandler != null) {
                // read actionHandler::onBackButtonClicked(android.view.View)
                actionHandlerOnBackButtonClickedAndroidViewViewOnClickListener = ((mActionHandlerOnBackButtonClickedAndroidViewViewOnClickListener == null) ? (mActionHandlerOnBackButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActionHandlerOnBackButtonClickedAndroidViewViewOnClickListener).setValue(actionHandler);
            }
        }
        // 0xff matches any base bit, i.e. any setter, observer or full refresh.
        if ((dirtyFlags & 0xffL) != 0) {

            // 0x86 means full refresh, new model or changed map. Re-registering slot 1 keeps the
            // observer on whatever map the current model holds; a null model gives a null map.
            if ((dirtyFlags & 0x86L) != 0) {
                // read viewModel.aspectRatios
                ObservableArrayMap<AspectRatio, AspectRatioState> viewModelAspectRatios = null;
                if (viewModel != null) {
                    viewModelAspectRatios = viewModel.aspectRatios;
                }
                updateRegistration(1, viewModelAspectRatios);

                AspectRatioState viewModelAspectRatios2_3 = null;
                AspectRatioState viewModelAspectRatios191_1 = null;
                AspectRatioState viewModelAspectRatios4_5 = null;
                AspectRatioState viewModelAspectRatios9_16 = null;
                AspectRatioState viewModelAspectRatios3_2 = null;
                AspectRatioState viewModelAspectRatios1_1 = null;
                AspectRatioState viewModelAspectRatios1_191 = null;
                AspectRatioState viewModelAspectRatios5_4 = null;
                AspectRatioState viewModelAspectRatios16_9 = null;

                // With a null map every lookup is skipped, so all nine tiles fall back to icon 0
                // and false flags.
                if (viewModelAspectRatios != null) {
                    // read viewModel.aspectRatios[AspectRatio.RATIO_2_3]
                    viewModelAspectRatios2_3 = viewModelAspectRatios.get(AspectRatio.RATIO_2_3);
                    // read viewModel.aspectRatios[AspectRatio.RATIO_191_1]
                    viewModelAspectRatios191_1 = viewModelAspectRatios.get(AspectRatio.RATIO_191_1);
                    // read viewModel.aspectRatios[AspectRatio.RATIO_4_5]
                    viewModelAspectRatios4_5 = viewModelAspectRatios.get(AspectRatio.RATIO_4_5);
                    // read viewModel.aspectRatios[AspectRatio.RATIO_9_16]
                    viewModelAspectRatios9_16 = viewModelAspectRatios.get(AspectRatio.RATIO_9_16);
                    // read viewModel.aspectRatios[AspectRatio.RATIO_3_2]
                    viewModelAspectRatios3_2 = viewModelAspectRatios.get(AspectRatio.RATIO_3_2);
                    // read viewModel.aspectRatios[AspectRatio.RATIO_1_1]
                    viewModelAspectRatios1_1 = viewModelAspectRatios.get(AspectRatio.RATIO_1_1);
                    // read viewModel.aspectRatios[AspectRatio.RATIO_1_191]
                    viewModelAspectRatios1_191 = viewModelAspectRatios.get(AspectRatio.RATIO_1_191);
                    // read viewModel.aspectRatios[AspectRatio.RATIO_5_4]
                    viewModelAspectRatios5_4 = viewModelAspectRatios.get(AspectRatio.RATIO_5_4);
                    // read viewModel.aspectRatios[AspectRatio.RATIO_16_9]
                    viewModelAspectRatios16_9 = viewModelAspectRatios.get(AspectRatio.RATIO_16_9);
                }

                // Each state found supplies icon, isSelected and isUnlocked for its ratio; a ratio
                // missing from the map reads as null and keeps icon 0 with both flags false.
                if (viewModelAspectRatios9_16 != null) {
                    viewModelAspectRatios9_16IsSelected = viewModelAspectRatios9_16.isSelected;
                    viewModelAspectRatios9_16Icon = viewModelAspectRatios9_16.icon;
                    viewModelAspectRatios9_16IsUnlocked = viewModelAspectRatios9_16.isUnlocked;
                }
                if (viewModelAspectRatios1_191 != null) {
                    viewModelAspectRatios1_191IsUnlocked = viewModelAspectRatios1_191.isUnlocked;
                    viewModelAspectRatios1_191IsSelected = viewModelAspectRatios1_191.isSelected;
                    viewModelAspectRatios1_191Icon = viewModelAspectRatios1_191.icon;
                }
                if (viewModelAspectRatios3_2 != null) {
                    viewModelAspectRatios3_2IsUnlocked = viewModelAspectRatios3_2.isUnlocked;
                    viewModelAspectRatios3_2Icon = viewModelAspectRatios3_2.icon;
                    viewModelAspectRatios3_2IsSelected = viewModelAspectRatios3_2.isSelected;
                }
                if (viewModelAspectRatios2_3 != null) {
                    viewModelAspectRatios2_3Icon = viewModelAspectRatios2_3.icon;
                    viewModelAspectRatios2_3IsSelected = viewModelAspectRatios2_3.isSelected;
                    viewModelAspectRatios2_3IsUnlocked = viewModelAspectRatios2_3.isUnlocked;
                }
                if (viewModelAspectRatios1_1 != null) {
                    viewModelAspectRatios1_1IsSelected = viewModelAspectRatios1_1.isSelected;
                    viewModelAspectRatios1_1Icon = viewModelAspectRatios1_1.icon;
                    viewModelAspectRatios1_1IsUnlocked = viewModelAspectRatios1_1.isUnlocked;
                }
                if (viewModelAspectRatios16_9 != null) {
                    viewModelAspectRatios16_9IsUnlocked = viewModelAspectRatios16_9.isUnlocked;
                    viewModelAspectRatios16_9Icon = viewModelAspectRatios16_9.icon;
                    viewModelAspectRatios16_9IsSelected = viewModelAspectRatios16_9.isSelected;
                }
                if (viewModelAspectRatios191_1 != null) {
                    viewModelAspectRatios191_1IsSelected = viewModelAspectRatios191_1.isSelected;
                    viewModelAspectRatios191_1IsUnlocked = viewModelAspectRatios191_1.isUnlocked;
                    viewModelAspectRatios191_1Icon = viewModelAspectRatios191_1.icon;
                }
                if (viewModelAspectRatios5_4 != null) {
                    viewModelAspectRatios5_4IsUnlocked = viewModelAspectRatios5_4.isUnlocked;
                    viewModelAspectRatios5_4IsSelected = viewModelAspectRatios5_4.isSelected;
                    viewModelAspectRatios5_4Icon = viewModelAspectRatios5_4.icon;
                }
                if (viewModelAspectRatios4_5 != null) {
                    viewModelAspectRatios4_5Icon = viewModelAspectRatios4_5.icon;
                    viewModelAspectRatios4_5IsSelected = viewModelAspectRatios4_5.isSelected;
                    viewModelAspectRatios4_5IsUnlocked = viewModelAspectRatios4_5.isUnlocked;
                }
            }
            // 0xfd is every base bit except 0x2. isPro is read first and its result is recorded in
            // the local copy: 0x8000 when true, 0x4000 when false, and only 0x4000 leads to
            // reading isFree.
            if ((dirtyFlags & 0xfdL) != 0) {
                // read viewModel.isPro
                android.databinding.ObservableBoolean viewModelIsPro = null;
                if (viewModel != null) {
                    viewModelIsPro = viewModel.isPro;
                }
                updateRegistration(4, viewModelIsPro);

                if (viewModelIsPro != null) {
                    // read viewModel.isPro.get()
                    viewModelIsProGet = viewModelIsPro.get();
                }
                if(viewModelIsProGet) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // Short-circuits isPro || isFree: isFree is fetched and registered in slot 3 only when
        // isPro is false. While isPro is true, viewModelIsFreeGet stays false, which the combined
        // ternary below ignores.
        if ((dirtyFlags & 0x4000L) != 0) {
            // read viewModel.isFree
            ObservableBoolean viewModelIsFree = null;
            if (viewModel != null) {
                viewModelIsFree = viewModel.isFree;
            }
            updateRegistration(3, viewModelIsFree);

            if (viewModelIsFree != null) {
                // read viewModel.isFree.get()
                viewModelIsFreeGet = viewModelIsFree.get();
            }
        }
        // Combined flag, true for a pro or a free user. Example: isFree changes to true while
        // isPro is false, so bit 0x8 matches 0xfd, 0x4000 leads to reading isFree, the flag
        // becomes true, and 0x2000, 0x20000/0x200000 and 0x80000 are added, selecting the create
        // listener, the light colours and the isStarting text.
        if ((dirtyFlags & 0xfdL) != 0) {
            // read viewModel.isPro.get() ? true : viewModel.isFree.get()
            viewModelIsProGetBooleanTrueViewModelIsFreeGet = viewModelIsProGet ? true : viewModelIsFreeGet;

            // 0x2000 selects the create listener; 0x1000 sends the pass on to isAvailable to
            // choose between the unlock and not-available listeners.
            if((dirtyFlags & 0xfcL) != 0) {
                if(viewModelIsProGetBooleanTrueViewModelIsFreeGet) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x9cL) != 0) {
                if(viewModelIsProGetBooleanTrueViewModelIsFreeGet) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                }
            }
            // 0x80000 means the button text will be the starting string, so isStarting must be
            // read; 0x40000 means the fixed unlock text is used and isStarting is neither read nor
            // observed.
            if((dirtyFlags & 0x9dL) != 0) {
                if(viewModelIsProGetBooleanTrueViewModelIsFreeGet) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            // Text colour and background depend only on the combined flag: pro or free users get
            // main_background text on light_button_background, everyone else white text on
            // light_border_button_background.
            if ((dirtyFlags & 0x9cL) != 0) {
                unlockRatiosButtonTextColor = getColorFromResource(this.unlockRatiosButton, viewModelIsProGetBooleanTrueViewModelIsFreeGet ? R.color.main_background : android.R.color.white);
                unlockRatiosButtonBackground = getDrawableFromResource(this.unlockRatiosButton, viewModelIsProGetBooleanTrueViewModelIsFreeGet ? R.drawable.light_button_background : R.drawable.light_border_button_background);
            }
        }
        // isStarting is read and registered in slot 0 only on the pro-or-free path; true picks
        // start_creating, false continue_creating.
        if ((dirtyFlags & 0x80000L) != 0) {
            // read viewModel.isStarting
            ObservableBoolean viewModelIsStarting = null;
            if (viewModel != null) {
                viewModelIsStarting = viewModel.isStarting;
            }
            updateRegistration(0, viewModelIsStarting);

            if (viewModelIsStarting != null) {
                // read viewModel.isStarting.get()
                viewModelIsStartingGet = viewModelIsStarting.get();
            }
            if(viewModelIsStartingGet) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
            // read viewModel.isStarting.get() ? @string/start_creating : @string/continue_creating
            viewModelIsStartingStartCreatingContinueCreating = (viewModelIsStartingGet) ? (this.unlockRatiosButton.getResources().getString(R.string.start_creating)) : (this.unlockRatiosButton.getResources().getString(R.string.continue_creating));
        }
        // 0x2000 is set only when the combined flag is true and mask 0xfc matched; a null handler
        // leaves the create listener null.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (actionHandler != null) {
                // read actionHandler::onCreateButtonClicked(android.view.View)
                actionHandlerOnCreateButtonClickedAndroidViewViewOnClickListener = ((mActionHandlerOnCreateButtonClickedAndroidViewViewOnClickListener == null) ? (mActionHandlerOnCreateButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mActionHandlerOnCreateButtonClickedAndroidViewViewOnClickListener).setValue(actionHandler);
            }
        }
        // 0x1000 means neither pro nor free. isAvailable is then read and registered in slot 5;
        // true adds 0x200 (unlock listener), false adds 0x100 (not-available listener).
        if ((dirtyFlags & 0x1000L) != 0) {
            // read viewModel.isAvailable
            ObservableBoolean viewModelIsAvailable = null;
            if (viewModel != null) {
                viewModelIsAvailable = viewModel.isAvailable;
            }
            updateRegistration(5, viewModelIsAvailable);

            if (viewModelIsAvailable != null) {
                // read viewModel.isAvailable.get()
                viewModelIsAvailableGet = viewModelIsAvailable.get();
            }
            if(viewModelIsAvailableGet) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        // 0x9d is the colour mask 0x9c plus isStarting's 0x1, because the text depends on
        // isStarting while the colours do not. When the combined flag is false the fixed
        // unlock_ratios string is used.
        if ((dirtyFlags & 0x9dL) != 0) {
            // read viewModel.isPro.get() || viewModel.isFree.get() ? (starting text) : @string/unlock_ratios
            unlockRatiosButtonText = viewModelIsProGetBooleanTrueViewModelIsFreeGet ? viewModelIsStartingStartCreatingContinueCreating : this.unlockRatiosButton.getResources().getString(R.string.unlock_ratios);
        }
        // 0x300 means isAvailable was evaluated in this pass; only the listener for the branch
        // taken is built, so the other stays null.
        if ((dirtyFlags & 0x300L) != 0) {
            if ((dirtyFlags & 0x100L) != 0 && actionHandler != null) {
                // read actionHandler::onShowNotAvailableClicked(android.view.View)
                actionHandlerOnShowNotAvailableClickedAndroidViewViewOnClickListener = ((mActionHandlerOnShowNotAvailableClickedAndroidViewViewOnClickListener == null) ? (mActionHandlerOnShowNotAvailableClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActionHandlerOnShowNotAvailableClickedAndroidViewViewOnClickListener).setValue(actionHandler);
            }
            if ((dirtyFlags & 0x200L) != 0 && actionHandler != null) {
                // read actionHandler::onUnlockButtonClicked(android.view.View)
                actionHandlerOnUnlockButtonClickedAndroidViewViewOnClickListener = ((mActionHandlerOnUnlockButtonClickedAndroidViewViewOnClickListener == null) ? (mActionHandlerOnUnlockButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mActionHandlerOnUnlockButtonClickedAndroidViewViewOnClickListener).setValue(actionHandler);
            }
        }
        // Chooses between the two listeners built just above; with a null handler both are null.
        if ((dirtyFlags & 0x1000L) != 0) {
            // read viewModel.isAvailable.get() ? actionHandler::onUnlockButtonClicked : actionHandler::onShowNotAvailableClicked
            viewModelIsAvailableListener = viewModelIsAvailableGet ? actionHandlerOnUnlockButtonClickedAndroidViewViewOnClickListener : actionHandlerOnShowNotAvailableClickedAndroidViewViewOnClickListener;
        }
        // For a user who is neither pro nor free this resolves to the isAvailable-based listener.
        // Example: isPro false, isFree false, isAvailable true gives 0x1000, then 0x200, and the
        // button gets the onUnlockButtonClicked listener; with isAvailable false it gets
        // onShowNotAvailableClicked instead.
        if ((dirtyFlags & 0xfcL) != 0) {
            // pro or free users get the create action, others the unlock action
            unlockRatiosButtonListener = viewModelIsProGetBooleanTrueViewModelIsFreeGet ? actionHandlerOnCreateButtonClickedAndroidViewViewOnClickListener : viewModelIsAvailableListener;
        }

        if ((dirtyFlags & 0xc0L) != 0) {
            this.btnClose.setOnClickListener(actionHandlerOnBackButtonClickedAndroidViewViewOnClickListener);
        }
        // For each of the nine ratios the tile gets its icon and selected state, and the label
        // shows isUnlocked as activated plus the same selected state; all nine are rewritten
        // whenever the map or the model changes.
        if ((dirtyFlags & 0x86L) != 0) {
            StyleViewBindingAdapter.setImageResource(this.imageView11, viewModelAspectRatios1_1Icon);
            StyleViewBindingAdapter.setSelected(this.imageView11, viewModelAspectRatios1_1IsSelected);
            StyleViewBindingAdapter.setImageResource(this.imageView1191, viewModelAspectRatios1_191Icon);
            StyleViewBindingAdapter.setSelected(this.imageView1191, viewModelAspectRatios1_191IsSelected);
            StyleViewBindingAdapter.setImageResource(this.imageView169, viewModelAspectRatios16_9Icon);
            StyleViewBindingAdapter.setSelected(this.imageView169, viewModelAspectRatios16_9IsSelected);
            StyleViewBindingAdapter.setImageResource(this.imageView1911, viewModelAspectRatios191_1Icon);
            StyleViewBindingAdapter.setSelected(this.imageView1911, viewModelAspectRatios191_1IsSelected);
            StyleViewBindingAdapter.setImageResource(this.imageView23, viewModelAspectRatios2_3Icon);
            StyleViewBindingAdapter.setSelected(this.imageView23, viewModelAspectRatios2_3IsSelected);
            StyleViewBindingAdapter.setImageResource(this.imageView32, viewModelAspectRatios3_2Icon);
            StyleViewBindingAdapter.setSelected(this.imageView32, viewModelAspectRatios3_2IsSelected);
            StyleViewBindingAdapter.setImageResource(this.imageView45, viewModelAspectRatios4_5Icon);
            StyleViewBindingAdapter.setSelected(this.imageView45, viewModelAspectRatios4_5IsSelected);
            StyleViewBindingAdapter.setImageResource(this.imageView54, viewModelAspectRatios5_4Icon);
            StyleViewBindingAdapter.setSelected(this.imageView54, viewModelAspectRatios5_4IsSelected);
            StyleViewBindingAdapter.setImageResource(this.imageView916, viewModelAspectRatios9_16Icon);
            StyleViewBindingAdapter.setSelected(this.imageView916, viewModelAspectRatios9_16IsSelected);
            StyleViewBindingAdapter.setActivated(this.textView11, viewModelAspectRatios1_1IsUnlocked);
            StyleViewBindingAdapter.setSelected(this.textView11, viewModelAspectRatios1_1IsSelected);
            StyleViewBindingAdapter.setActivated(this.textView1191, viewModelAspectRatios1_191IsUnlocked);
            StyleViewBindingAdapter.setSelected(this.textView1191, viewModelAspectRatios1_191IsSelected);
            StyleViewBindingAdapter.setActivated(this.textView169, viewModelAspectRatios16_9IsUnlocked);
            StyleViewBindingAdapter.setSelected(this.textView169, viewModelAspectRatios16_9IsSelected);
            StyleViewBindingAdapter.setActivated(this.textView1911, viewModelAspectRatios191_1IsUnlocked);
            StyleViewBindingAdapter.setSelected(this.textView1911, viewModelAspectRatios191_1IsSelected);
            StyleViewBindingAdapter.setActivated(this.textView23, viewModelAspectRatios2_3IsUnlocked);
            StyleViewBindingAdapter.setSelected(this.textView23, viewModelAspectRatios2_3IsSelected);
            StyleViewBindingAdapter.setActivated(this.textView32, viewModelAspectRatios3_2IsUnlocked);
            StyleViewBindingAdapter.setSelected(this.textView32, viewModelAspectRatios3_2IsSelected);
            StyleViewBindingAdapter.setActivated(this.textView45, viewModelAspectRatios4_5IsUnlocked);
            StyleViewBindingAdapter.setSelected(this.textView45, viewModelAspectRatios4_5IsSelected);
            StyleViewBindingAdapter.setActivated(this.textView54, viewModelAspectRatios5_4IsUnlocked);
            StyleViewBindingAdapter.setSelected(this.textView54, viewModelAspectRatios5_4IsSelected);
            StyleViewBindingAdapter.setActivated(this.textView916, viewModelAspectRatios9_16IsUnlocked);
            StyleViewBindingAdapter.setSelected(this.textView916, viewModelAspectRatios9_16IsSelected);
        }
        // Tile click callbacks and ratio names never depend on the model or the handler, so they
        // are set only on a full refresh.
        if ((dirtyFlags & 0x80L) != 0) {
            this.mboundView21.setOnClickListener(mCallback10);
            this.mboundView22.setOnClickListener(mCallback11);
            this.mboundView23.setOnClickListener(mCallback12);
            this.mboundView24.setOnClickListener(mCallback13);
            this.mboundView25.setOnClickListener(mCallback14);
            this.mboundView26.setOnClickListener(mCallback15);
            this.mboundView27.setOnClickListener(mCallback16);
            this.mboundView28.setOnClickListener(mCallback17);
            this.mboundView29.setOnClickListener(mCallback18);
            TextViewBindingAdapter.setText(this.textView11, AspectRatio.RATIO_1_1.getName());
            TextViewBindingAdapter.setText(this.textView1191, AspectRatio.RATIO_1_191.getName());
            TextViewBindingAdapter.setText(this.textView169, AspectRatio.RATIO_16_9.getName());
            TextViewBindingAdapter.setText(this.textView1911, AspectRatio.RATIO_191_1.getName());
            TextViewBindingAdapter.setText(this.textView23, AspectRatio.RATIO_2_3.getName());
            TextViewBindingAdapter.setText(this.textView32, AspectRatio.RATIO_3_2.getName());
            TextViewBindingAdapter.setText(this.textView45, AspectRatio.RATIO_4_5.getName());
            TextViewBindingAdapter.setText(this.textView54, AspectRatio.RATIO_5_4.getName());
            TextViewBindingAdapter.setText(this.textView916, AspectRatio.RATIO_9_16.getName());
        }
        // Background and text colour are written together because both come from the same combined
        // flag.
        if ((dirtyFlags & 0x9cL) != 0) {
            ViewBindingAdapter.setBackground(this.unlockRatiosButton, unlockRatiosButtonBackground);
            this.unlockRatiosButton.setTextColor(unlockRatiosButtonTextColor);
        }
        // The listener is replaced on any change within 0xfc, including a handler swap, and may be
        // set to null, which removes the button's click handling.
        if ((dirtyFlags & 0xfcL) != 0) {
            this.unlockRatiosButton.setOnClickListener(unlockRatiosButtonListener);
        }
        if ((dirtyFlags & 0x9dL) != 0) {
            TextViewBindingAdapter.setText(this.unlockRatiosButton, unlockRatiosButtonText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source ids come from the callbacks built in the constructor, each tied to one ratio: id
        // 1 (area 21) selects RATIO_191_1, id 5 (area 25) RATIO_1_1 and id 9 (area 29)
        // RATIO_1_191. A click with no handler set does nothing, and an unknown id matches no
        // case.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                AspectRatioHandler actionHandler = mActionHandler;
                if (actionHandler != null) {
                    actionHandler.onAspectRatioSelected(AspectRatio.RATIO_191_1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                AspectRatioHandler actionHandler = mActionHandler;
                if (actionHandler != null) {
                    actionHandler.onAspectRatioSelected(AspectRatio.RATIO_16_9);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                AspectRatioHandler actionHandler = mActionHandler;
                if (actionHandler != null) {
                    actionHandler.onAspectRatioSelected(AspectRatio.RATIO_3_2);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                AspectRatioHandler actionHandler = mActionHandler;
                if (actionHandler != null) {
                    actionHandler.onAspectRatioSelected(AspectRatio.RATIO_5_4);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                AspectRatioHandler actionHandler = mActionHandler;
                if (actionHandler != null) {
                    actionHandler.onAspectRatioSelected(AspectRatio.RATIO_1_1);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                AspectRatioHandler actionHandler = mActionHandler;
                if (actionHandler != null) {
                    actionHandler.onAspectRatioSelected(AspectRatio.RATIO_4_5);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                AspectRatioHandler actionHandler = mActionHandler;
                if (actionHandler != null) {
                    actionHandler.onAspectRatioSelected(AspectRatio.RATIO_2_3);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                AspectRatioHandler actionHandler = mActionHandler;
                if (actionHandler != null) {
                    actionHandler.onAspectRatioSelected(AspectRatio.RATIO_9_16);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                AspectRatioHandler actionHandler = mActionHandler;
                if (actionHandler != null) {
                    actionHandler.onAspectRatioSelected(AspectRatio.RATIO_1_191);
                }
                break;
            }
        }
    }

    /**
     * Uses the default DataBindingComponent; the inflate overloads differ only in whether a parent
     * and an attach flag are passed.
     */
    public static ActivityAspectRatioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout by id and returns the binding built for it, attached to
     * root when attachToRoot is true.
     */
    public static ActivityAspectRatioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_aspect_ratio, root, attachToRoot, bindingComponent);
    }
    public static ActivityAspectRatioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and then binds, so the returned root is not attached to any view
     * group.
     */
    public static ActivityAspectRatioBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_aspect_ratio, null, false), bindingComponent);
    }
    public static ActivityAspectRatioBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag equals layout/activity_aspect_ratio_0; any other tag,
     * including null, throws RuntimeException before a binding is built.
     */
    public static ActivityAspectRatioBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_aspect_ratio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAspectRatioBinding(bindingComponent, view);
    }

    // Listeners
    public static class OnClickListenerImpl implements View.OnClickListener{
        private AspectRatioHandler value;
        /**
         * Stores the handler and returns this, or null when the handler is null, so the result can
         * go straight to setOnClickListener and clear the listener.
         */
        public OnClickListenerImpl setValue(AspectRatioHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Delegates to the handler stored by the most recent setValue, since the same instance
            // is reused across passes.
            this.value.onBackButtonClicked(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onShowNotAvailableClicked.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private AspectRatioHandler value;
        public OnClickListenerImpl1 setValue(AspectRatioHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onShowNotAvailableClicked(arg0);
        }
    }
    /**
     * Same pattern, forwarding clicks to onUnlockButtonClicked.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private AspectRatioHandler value;
        public OnClickListenerImpl2 setValue(AspectRatioHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onUnlockButtonClicked(arg0);
        }
    }
    /**
     * Same pattern, forwarding clicks to onCreateButtonClicked.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener{
        private AspectRatioHandler value;
        public OnClickListenerImpl3 setValue(AspectRatioHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onCreateButtonClicked(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
