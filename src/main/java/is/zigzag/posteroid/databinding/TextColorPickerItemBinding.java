/*
 * Binds one color swatch in a text color picker: the root FrameLayout is marked selected when the
 * swatch's int color equals the poster's text color. The two setters set bits in mDirtyFlags under
 * the lock and request a rebind. Field changes of the observed PosterProperties arrive through
 * onFieldChange. executeBindings takes and clears the bits and recomputes the one selected flag.
 * The inner color box is looked up by id but gets no binding here.
 */
package is.zigzag.posteroid.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import is.zigzag.posteroid.databinding.adapters.StyleViewBindingAdapter;

public class TextColorPickerItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the color_box id to slot 1 of the bindings array, so the constructor can pick it
        // out.
        sViewsWithIds.put(is.zigzag.posteroid.R.id.color_box, 1);
    }
    // views
    public final android.support.v7.widget.AppCompatImageView colorBox;
    private final android.widget.FrameLayout mboundView0;
    // variables
    private int mColor;
    private is.zigzag.posteroid.storage.PosterProperties mPosterProperties;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TextColorPickerItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Two views are mapped: index 0 is the root FrameLayout and index 1 is the color_box found
        // through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.colorBox = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Only the root's tag is cleared; colorBox keeps its own tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 4 goes to setColor. Because the value is unboxed, a null value for it throws
        // NullPointerException, and a non-Integer value fails the cast.
        if (4 == variableId) {
            setColor((java.lang.Integer) variable);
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
     * The swatch color is a primitive int, so it can never be null; before any call it is 0.
     */
    public void setColor(int Color) {
        this.mColor = Color;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public int getColor() {
        return mColor;
    }
    public void setPosterProperties(@Nullable is.zigzag.posteroid.storage.PosterProperties PosterProperties) {
        // Moves the listener of local field 0 to the new object, so later text color changes reach
        // onFieldChange. Passing null only removes it.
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
        // Field id 0 marks the whole object dirty and field id 15 marks 0x4. This layout reacts to
        // field 15, where the photo item reacts to field 3. Other fields are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step keeps changes made during binding
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorValue = mColor;
        is.zigzag.posteroid.storage.PosterProperties posterProperties = mPosterProperties;
        boolean mColorEqualsPropertiesTextColorSelectedInTheForm = false;
        int propertiesTextColor = 0;
        boolean mColorEqualsPropertiesTextColor = false;
        java.lang.Integer posterPropertiesTextColor = null;

        if ((dirtyFlags & 0xfL) != 0) {



                if (posterProperties != null) {
                    // read posterProperties.textColor
                    posterPropertiesTextColor = posterProperties.getTextColor();
                }

                // a missing text color counts as 0
                propertiesTextColor = posterPropertiesTextColor != null ? posterPropertiesTextColor.intValue() : 0;

                // read mColor == properties.textColor
                mColorEqualsPropertiesTextColor = colorValue == propertiesTextColor;
                // read (mColor == properties.textColor) ? true : false
                mColorEqualsPropertiesTextColorSelectedInTheForm = mColorEqualsPropertiesTextColor ? true : false;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Unlike in the photo item, the selected state goes to the root FrameLayout rather
            // than to colorBox.
            StyleViewBindingAdapter.setSelected(this.mboundView0, mColorEqualsPropertiesTextColorSelectedInTheForm);
        }
    }

    @NonNull
    public static TextColorPickerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TextColorPickerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TextColorPickerItemBinding>inflate(inflater, is.zigzag.posteroid.R.layout.text_color_picker_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TextColorPickerItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TextColorPickerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(is.zigzag.posteroid.R.layout.text_color_picker_item, null, false), bindingComponent);
    }
    @NonNull
    public static TextColorPickerItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TextColorPickerItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws RuntimeException, so the view passed in must be
        // the root of text_color_picker_item.
        if (!"layout/text_color_picker_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TextColorPickerItemBinding(bindingComponent, view);
    }
}
