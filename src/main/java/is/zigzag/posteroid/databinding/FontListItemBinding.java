/*
 * Holds the views of one font row and keeps the row's selected state in step with two variables:
 * the row's FontMetaData and the shared PosterProperties. Setters and change callbacks only set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the lock, compares the row's font file with the poster's current one, and passes the
 * result to StyleViewBindingAdapter.setSelected on the root. PosterProperties is watched through
 * registration slot 0, so a change to its current font re-runs the comparison without its setter
 * being called again.
 */
package is.zigzag.posteroid.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binds one font row: the sample text and the "family, variant" title are set by FontAdapter; the
 * row is marked selected when its font file is the poster's current font file.
 */
public class FontListItemBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The title and the sample text are found by id into slots 1 and 2. Slot 0 is the tagged
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(is.zigzag.posteroid.R.id.title, 1);
        sViewsWithIds.put(is.zigzag.posteroid.R.id.text, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView text;
    public final android.widget.TextView title;
    // variables
    private is.zigzag.posteroid.storage.FontMetaData mFontMetaData;
    /**
     * Observed through slot 0, which setPosterProperties registers; mFontMetaData, by contrast, is
     * only seen when it is replaced.
     */
    private is.zigzag.posteroid.storage.PosterProperties mPosterProperties;
    /**
     * Bits: 0x1 is posterProperties replaced or wholly changed, 0x2 is fontMetaData, 0x4 is field
     * id 5 (currentFontMetaData) of posterProperties, 0x8 is full invalidation.
     */
    private long mDirtyFlags = -1L;

    public FontListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed-object slots; only slot 0, posterProperties, is used.
        super(bindingComponent, root, 1);
        // Each slot is cast below, so a layout whose views have other types fails with
        // ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag means a later bind on this same view fails the tag check in bind
        // and throws.
        this.mboundView0.setTag(null);
        this.text = (android.widget.TextView) bindings[2];
        this.title = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Leaves 0x8 set, so the first executeBindings computes the selected state even before any
        // variable is set; with both variables null the row comes out unselected.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing into them; 0x8 lies inside the 0xf
                // mask checked in executeBindings, so this one bit is enough to force a full pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since mDirtyFlags starts at
            // -1 and invalidateAll then sets it to 0x8.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 8 and 12 select the fontMetaData and posterProperties setters. Any other id changes
     * nothing and returns false, so the caller can tell the value was not taken. An object of the
     * wrong type for 8 or 12 throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setFontMetaData((is.zigzag.posteroid.storage.FontMetaData) variable);
        }
        else if (12 == variableId) {
            setPosterProperties((is.zigzag.posteroid.storage.PosterProperties) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Nothing is registered here, so later changes inside the same FontMetaData object are not
     * seen; only a new call marks bit 0x2.
     */
    public void setFontMetaData(is.zigzag.posteroid.storage.FontMetaData FontMetaData) {
        this.mFontMetaData = FontMetaData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public is.zigzag.posteroid.storage.FontMetaData getFontMetaData() {
        return mFontMetaData;
    }
    public void setPosterProperties(is.zigzag.posteroid.storage.PosterProperties PosterProperties) {
        // Moves the slot-0 change listener from the previous object to this one; passing null only
        // removes it.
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
        // Slot 0 is the only registered slot, so any other slot id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePosterProperties((is.zigzag.posteroid.storage.PosterProperties) object, fieldId);
        }
        return false;
    }
    private boolean onChangePosterProperties(is.zigzag.posteroid.storage.PosterProperties PosterProperties, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole object changed (setCurrentFontMetaData calls
            // notifyChange). Id 5 is currentFontMetaData itself. Any other id is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // Returning true makes the base class schedule a rebind.
                return true;
            }
            case 5: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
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
            // The flags are read and cleared in one locked step. A change that arrives while the
            // views are being set marks a fresh bit and schedules another pass, so it is not lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // fontMetaData
        is.zigzag.posteroid.storage.FontMetaData fontMetaData = mFontMetaData;
        // posterProperties
        is.zigzag.posteroid.storage.PosterProperties posterProperties = mPosterProperties;
        // posterProperties.currentFontMetaData
        is.zigzag.posteroid.storage.FontMetaData posterPropertiesCurrentFontMetaData = null;
        // posterProperties.currentFontMetaData.file
        java.lang.String posterPropertiesCurrentFontMetaDataFile = null;
        // fontMetaData.file
        java.lang.String fontMetaDataFile = null;
        // fontMetaData.file.equals(posterProperties.currentFontMetaData.file)
        boolean fontMetaDataFileEqualsPosterPropertiesCurrentFontMetaDataFile = false;

        // Every bit feeds the same single output, so any dirty bit recomputes the whole
        // comparison. Example: a row for a.ttf while the poster's current file is a.ttf gives
        // true; after the poster switches to b.ttf, field 5 sets 0x4 and the next pass gives
        // false.
        if ((dirtyFlags & 0xfL) != 0) {

            if (posterProperties != null) {
                // read posterProperties.currentFontMetaData
                posterPropertiesCurrentFontMetaData = posterProperties.getCurrentFontMetaData();
            }
            if (posterPropertiesCurrentFontMetaData != null) {
                // read posterProperties.currentFontMetaData.file
                posterPropertiesCurrentFontMetaDataFile = posterPropertiesCurrentFontMetaData.getFile();
            }
            if (fontMetaData != null) {
                // read fontMetaData.file
                fontMetaDataFile = fontMetaData.getFile();
            }
            // A null on either side leaves the row unselected.
            if (fontMetaDataFile != null) {
                fontMetaDataFileEqualsPosterPropertiesCurrentFontMetaDataFile = fontMetaDataFile.equals(posterPropertiesCurrentFontMetaDataFile);
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Selection is applied to the root LinearLayout, not to either text view.
            is.zigzag.posteroid.databinding.adapters.StyleViewBindingAdapter.setSelected(this.mboundView0, fontMetaDataFileEqualsPosterPropertiesCurrentFontMetaDataFile);
        }
    }
    public static FontListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FontListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates font_list_item and creates the binding from the layout.
        return (FontListItemBinding)android.databinding.DataBindingUtil.<FontListItemBinding>inflate(inflater, is.zigzag.posteroid.R.layout.font_list_item, root, attachToRoot, bindingComponent);
    }
    public static FontListItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FontListItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and left unattached; the tag check then runs through bind.
        return bind(inflater.inflate(is.zigzag.posteroid.R.layout.font_list_item, null, false), bindingComponent);
    }
    public static FontListItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FontListItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag marker is accepted. Any other view throws,
        // including one already bound, whose tag the constructor cleared.
        if (!"layout/font_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FontListItemBinding(bindingComponent, view);
    }
}
