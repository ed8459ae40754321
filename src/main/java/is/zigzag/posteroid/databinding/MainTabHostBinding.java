/*
 * Wires the main tab host layout to a tab listener and an observable selected-tab index using the
 * Android data binding library. The constructor maps the inflated views into fields, creates five
 * click callbacks and forces a first full pass. Setters and changes to the observable set bits in
 * a shared dirty-flag long, guarded by synchronizing on this instance, and ask for a rebind.
 * executeBindings later takes those bits, dims every tab except the selected one and sets each
 * tab's click handler and clickability. Clicks come back through _internalCallbackOnClick, which
 * uses the callback id to call the listener or clear the edit text.
 */
package is.zigzag.posteroid.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import is.zigzag.posteroid.R;

public class MainTabHostBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for that argument.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots 0 to 5 are left for the root, the
     * four tabs and the slot-5 view, which are found by their layout tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 6 to 14 cover views that have an id but no binding expression, so they are only
        // exposed as fields.
        sViewsWithIds.put(R.id.tab_container, 6);
        sViewsWithIds.put(R.id.arrow, 7);
        sViewsWithIds.put(R.id.tab_content, 8);
        sViewsWithIds.put(R.id.edit_text_container, 9);
        sViewsWithIds.put(R.id.edit_text_scroll, 10);
        sViewsWithIds.put(R.id.edit_text, 11);
        sViewsWithIds.put(R.id.clear_button, 12);
        sViewsWithIds.put(R.id.toggle_multi_line, 13);
        sViewsWithIds.put(R.id.missing_letter_indicator, 14);
    }
    // views
    @NonNull
    public final android.widget.ImageView arrow;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView clearButton;
    @NonNull
    public final is.zigzag.posteroid.editor.ui.view.StableEditText editText;
    @NonNull
    public final android.widget.RelativeLayout editTextContainer;
    @NonNull
    public final android.widget.ScrollView editTextScroll;
    @NonNull
    public final android.widget.ImageButton filterTab;
    @NonNull
    public final android.widget.ImageButton fontTab;
    @NonNull
    public final android.widget.ImageButton imageTab;
    @NonNull
    public final android.widget.ImageView missingLetterIndicator;
    @NonNull
    public final android.widget.RelativeLayout tabContainer;
    @NonNull
    public final android.widget.LinearLayout tabContent;
    @NonNull
    public final android.widget.ImageButton textTab;
    @NonNull
    public final android.support.v7.widget.AppCompatCheckBox toggleMultiLine;
    // variables
    @Nullable
    private is.zigzag.posteroid.editor.ui.view.MainTabHost.OnTabSelectedListener mOnTabSelectedListener;
    /**
     * Observed as field slot 0 through updateRegistration, so a set() on it reaches onFieldChange
     * and sets dirty bit 0x1.
     */
    @Nullable
    private android.databinding.ObservableInt mSelectedTab;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    /**
     * Callback id mapping used by _internalCallbackOnClick: mCallback19 is id 1 (image tab),
     * mCallback20 is id 2 (text tab), mCallback21 is id 3 (font tab), mCallback22 is id 4 (filter
     * tab), and mCallback23 is id 5 (clears the edit text).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    /**
     * Root of the layout at slot 0; its tag is cleared once the binding has located it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * View at slot 5; it only receives the clear-text callback during a full pass.
     */
    @NonNull
    private final android.view.View mboundView5;
    // Dirty flag values
    private long mDirtyFlags = -1L;
    /**
     * The third super argument, 1, reserves one observed-field slot for selectedTab; mapBindings
     * fills 15 slots, 0 to 14, to match the largest index in sViewsWithIds.
     */
    public MainTabHostBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        super(bindingComponent, roots[0], 1);
        final Object[] bindings = mapBindings(bindingComponent, roots, 15, sIncludes, sViewsWithIds);
        this.arrow = (android.widget.ImageView) bindings[7];
        this.clearButton = (android.support.v7.widget.AppCompatTextView) bindings[12];
        this.editText = (is.zigzag.posteroid.editor.ui.view.StableEditText) bindings[11];
        this.editTextContainer = (android.widget.RelativeLayout) bindings[9];
        this.editTextScroll = (android.widget.ScrollView) bindings[10];
        this.filterTab = (android.widget.ImageButton) bindings[4];
        // Tags on views with expressions are only needed to find them, so they are cleared after
        // lookup.
        this.filterTab.setTag(null);
        this.fontTab = (android.widget.ImageButton) bindings[3];
        this.fontTab.setTag(null);
        this.imageTab = (android.widget.ImageButton) bindings[1];
        this.imageTab.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.missingLetterIndicator = (android.widget.ImageView) bindings[14];
        this.tabContainer = (android.widget.RelativeLayout) bindings[6];
        this.tabContent = (android.widget.LinearLayout) bindings[8];
        this.textTab = (android.widget.ImageButton) bindings[2];
        this.textTab.setTag(null);
        this.toggleMultiLine = (android.support.v7.widget.AppCompatCheckBox) bindings[13];
        // Tags the roots so the binding can be found again from its views.
        setRootTag(roots);
        // listeners
        mCallback23 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback19 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback21 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback20 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback22 = new android.databinding.generated.callback.OnClickListener(this, 4);
        // Forces a full first pass so alpha, click handlers and the slot-5 listener are set before
        // any variable is given.
        invalidateAll();
    }
    /**
     * Replaces, rather than ORs, the flags with 0x4; that bit falls inside the 0x5 mask in
     * executeBindings, so the next pass refreshes alpha, click handlers and the slot-5 listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings has taken the flags, including right after invalidateAll or any
     * setter.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 11 and 13 are the binding-resource ids for the listener and the selected tab; any other
     * id returns false. A value of the wrong type throws ClassCastException from the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setOnTabSelectedListener((is.zigzag.posteroid.editor.ui.view.MainTabHost.OnTabSelectedListener) variable);
        }
        else if (13 == variableId) {
            setSelectedTab((android.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, which no mask in executeBindings tests, so no view is touched; a new listener
     * still takes effect because each click reads the field when it happens.
     */
    public void setOnTabSelectedListener(@Nullable is.zigzag.posteroid.editor.ui.view.MainTabHost.OnTabSelectedListener OnTabSelectedListener) {
        this.mOnTabSelectedListener = OnTabSelectedListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that property 11 changed.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public is.zigzag.posteroid.editor.ui.view.MainTabHost.OnTabSelectedListener getOnTabSelectedListener() {
        return mOnTabSelectedListener;
    }
    /**
     * updateRegistration moves observation from the old observable to the new one in slot 0, so
     * later set() calls mark the binding dirty. Passing null is allowed, and the index then reads
     * as 0.
     */
    public void setSelectedTab(@Nullable android.databinding.ObservableInt selectedTab) {
        updateRegistration(0, selectedTab);
        this.mSelectedTab = selectedTab;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Nullable
    public android.databinding.ObservableInt getSelectedTab() {
        return mSelectedTab;
    }

    /**
     * Only slot 0 (selectedTab) is observed; any other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedTab((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the whole-object change that ObservableInt sends on set(); returning true
     * makes the base class schedule a rebind.
     */
    private boolean onChangeSelectedTab(android.databinding.ObservableInt SelectedTab, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock, so a change made during this pass sets fresh
     * bits and triggers another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when selectedTab is null, so the image tab is then drawn as selected.
        int selectedTabGet = 0;
        float filterTabAlphaImageTabAlphaFontTabAlphaTextTabAlphaJavaLangFloat0 = 0f;
        android.databinding.ObservableInt selectedTab = mSelectedTab;
        boolean selectedTabGetBoolean0 = false;
        boolean selectedTabGet1 = false;
        float filterTabAlphaImageTabAlphaFontTabAlphaTextTabAlphaJavaLangFloat1 = 0f;
        float filterTabAlphaImageTabAlphaFontTabAlphaTextTabAlphaJavaLangFloat2 = 0f;
        float filterTabAlphaImageTabAlphaFontTabAlphaTextTabAlphaJavaLangFloat3 = 0f;

        // The index is read once and compared with each tab index (0 image, 1 text, 2 font, 3
        // filter). With an index of 2, fontTab gets alpha 1.0 and the other three get 0.4; with
        // -2, all four are dimmed and also made unclickable.
        if ((dirtyFlags & 0x5L) != 0) {
                    if (selectedTab != null) {
                        // read selectedTab.get()
                        selectedTabGet = selectedTab.get();
                    }


                    // read selectedTab.get() == 1
                    selectedTabGet1 = (selectedTabGet) == (1);
                    // read selectedTab.get() != -2
                    selectedTabGetBoolean0 = (selectedTabGet) != (-2);
                    // read selectedTab.get() == 0
                    boolean selectedTabGet0 = (selectedTabGet) == (0);
                    // read selectedTab.get() == 3
                    boolean selectedTabGet3 = (selectedTabGet) == (3);
                    // read selectedTab.get() == 2
                    boolean selectedTabGet2 = (selectedTabGet) == (2);
                // Each comparison records the branch it took as a bit in the local copy of the
                // flags.
                if((dirtyFlags & 0x5L) != 0) {
                    if(selectedTabGet1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(selectedTabGet0) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(selectedTabGet3) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(selectedTabGet2) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read selectedTab.get() == 1 ? 1.0f : 0.4f
                    filterTabAlphaImageTabAlphaFontTabAlphaTextTabAlphaJavaLangFloat0 = ((selectedTabGet1) ? (1.0f) : (0.4f));
                    // read selectedTab.get() == 0 ? 1.0f : 0.4f
                    filterTabAlphaImageTabAlphaFontTabAlphaTextTabAlphaJavaLangFloat1 = ((selectedTabGet0) ? (1.0f) : (0.4f));
                    // read selectedTab.get() == 3 ? 1.0f : 0.4f
                    filterTabAlphaImageTabAlphaFontTabAlphaTextTabAlphaJavaLangFloat2 = ((selectedTabGet3) ? (1.0f) : (0.4f));
                    // read selectedTab.get() == 2 ? 1.0f : 0.4f
                    filterTabAlphaImageTabAlphaFontTabAlphaTextTabAlphaJavaLangFloat3 = ((selectedTabGet2) ? (1.0f) : (0.4f));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // View.setAlpha exists only from API 11, so on older builds the tabs keep full alpha
            // while click handling still updates.
            if (getBuildSdkInt() >= 11) {

                            // api target 11
                            this.filterTab.setAlpha(filterTabAlphaImageTabAlphaFontTabAlphaTextTabAlphaJavaLangFloat2);
                            this.fontTab.setAlpha(filterTabAlphaImageTabAlphaFontTabAlphaTextTabAlphaJavaLangFloat3);
                            this.imageTab.setAlpha(filterTabAlphaImageTabAlphaFontTabAlphaTextTabAlphaJavaLangFloat1);
                            this.textTab.setAlpha(filterTabAlphaImageTabAlphaFontTabAlphaTextTabAlphaJavaLangFloat0);
            }
            // setOnClick sets the listener and the clickability together; selectedTabGetBoolean0
            // is false only for index -2.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.filterTab, mCallback22, selectedTabGetBoolean0);
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.fontTab, mCallback21, selectedTabGetBoolean0);
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.imageTab, mCallback19, selectedTabGetBoolean0);
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.textTab, mCallback20, selectedTabGetBoolean0);
        }
        // The clear-text callback never changes, so it is set only on a full pass (bit 0x4) and
        // not on tab changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView5.setOnClickListener(mCallback23);
        }
    }
    /**
     * sourceId is the id given to each callback in the constructor; ids 1 to 4 call the matching
     * listener method, and any call is skipped when no listener is set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            case 1: {
                is.zigzag.posteroid.editor.ui.view.MainTabHost.OnTabSelectedListener onTabSelectedListener = mOnTabSelectedListener;
                boolean onTabSelectedListenerJavaLangObjectNull = false;

                onTabSelectedListenerJavaLangObjectNull = (onTabSelectedListener) != (null);
                if (onTabSelectedListenerJavaLangObjectNull) {


                    onTabSelectedListener.onImageTabSelected();
                }
                break;
            }
            case 3: {
                is.zigzag.posteroid.editor.ui.view.MainTabHost.OnTabSelectedListener onTabSelectedListener = mOnTabSelectedListener;
                boolean onTabSelectedListenerJavaLangObjectNull = false;

                onTabSelectedListenerJavaLangObjectNull = (onTabSelectedListener) != (null);
                if (onTabSelectedListenerJavaLangObjectNull) {


                    onTabSelectedListener.onFontTabSelected();
                }
                break;
            }
            case 2: {
                is.zigzag.posteroid.editor.ui.view.MainTabHost.OnTabSelectedListener onTabSelectedListener = mOnTabSelectedListener;
                boolean onTabSelectedListenerJavaLangObjectNull = false;

                onTabSelectedListenerJavaLangObjectNull = (onTabSelectedListener) != (null);
                if (onTabSelectedListenerJavaLangObjectNull) {


                    onTabSelectedListener.onTextTabSelected();
                }
                break;
            }
            case 4: {
                is.zigzag.posteroid.editor.ui.view.MainTabHost.OnTabSelectedListener onTabSelectedListener = mOnTabSelectedListener;
                boolean onTabSelectedListenerJavaLangObjectNull = false;

                onTabSelectedListenerJavaLangObjectNull = (onTabSelectedListener) != (null);
                if (onTabSelectedListenerJavaLangObjectNull) {


                    onTabSelectedListener.onFilterTabSelected();
                }
                break;
            }
            // Clears the Editable in place when the view and its text are non-null, so the same
            // text object stays attached to the view.
            case 5: {
                is.zigzag.posteroid.editor.ui.view.StableEditText editText1 = editText;
                boolean editText1JavaLangObjectNull = false;
                boolean editText1GetTextJavaLangObjectNull = false;

                editText1JavaLangObjectNull = (editText1) != (null);
                if (editText1JavaLangObjectNull) {


                    editText1.getText();

                    editText1GetTextJavaLangObjectNull = (editText1.getText()) != (null);
                    if (editText1GetTextJavaLangObjectNull) {


                        editText1.getText().clear();
                    }
                }
                break;
            }
        }
    }
    /**
     * Uses the default binding component and passes it to the four-argument overload.
     */
    @NonNull
    public static MainTabHostBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates main_tab_host into parent, attaching only when asked, and builds
     * this binding from the inflated views.
     */
    @NonNull
    public static MainTabHostBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup parent, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MainTabHostBinding>inflate(inflater, R.layout.main_tab_host, parent, attachToParent, bindingComponent);
    }
}
