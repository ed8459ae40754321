/*
 * Binds one colour swatch: it paints the view with a given colour and marks it selected when the
 * poster's background colour equals that colour. Two variables feed it: the int colour and a
 * PosterProperties object registered as observable slot 0, so changes inside that object reach
 * onFieldChange. Setters and change callbacks OR bits into mDirtyFlags and request a rebind.
 * executeBindings reads and clears those bits and updates only the view properties whose inputs
 * changed.
 */
package is.zigzag.posteroid.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ColorPickerItemBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id; the only view is the root, found by tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final android.view.View colorPickerItemBackground;
    // variables
    private int mColor;
    private is.zigzag.posteroid.storage.PosterProperties mPosterProperties;
    /**
     * Bit 0x1 means the posterProperties object changed, 0x2 colour, 0x4 field id 2 reported by
     * that object, and 0x8 full rebind. The -1 start sets all bits.
     */
    private long mDirtyFlags = -1L;

    public ColorPickerItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, used by posterProperties.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.colorPickerItemBackground = (android.view.View) bindings[0];
        this.colorPickerItemBackground.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both masks in executeBindings (0xf and 0xa), so both view
                // updates run.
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 4 is colour and id 12 is posterProperties. The (int) unboxing cast throws if the
        // value is null or is not an Integer.
        if (4 == variableId) {
            setColor((int) variable);
        }
        else if (12 == variableId) {
            setPosterProperties((is.zigzag.posteroid.storage.PosterProperties) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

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
    public void setPosterProperties(is.zigzag.posteroid.storage.PosterProperties PosterProperties) {
        // Registers the new object in slot 0, replacing any earlier one, before storing it. Later
        // property changes on it then come to onFieldChange with localFieldId 0.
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
        // Slot 0 is the only slot; any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePosterProperties((is.zigzag.posteroid.storage.PosterProperties) object, fieldId);
        }
        return false;
    }
    private boolean onChangePosterProperties(is.zigzag.posteroid.storage.PosterProperties PosterProperties, int fieldId) {
        // Field id 0 sets the same bit as the setter and field id 2 sets 0x4. Any other field
        // returns false and is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 2: {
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
            mDirtyFlags = 0;
        }
        int color = this.mColor;
        // localize variables for thread safety
        // posterProperties
        is.zigzag.posteroid.storage.PosterProperties posterProperties = mPosterProperties;
        boolean selectedColor = false;
        // posterProperties != null
        boolean posterPropertiesJavaLangObjectNull = false;
        // posterProperties.backgroundColor
        java.lang.Integer posterPropertiesBackgroundColor = null;
        // posterProperties.backgroundColor == color
        boolean posterPropertiesBackgroundColorColor = false;

        // Any of the four bits means the selection must be worked out again.
        if ((dirtyFlags & 0xfL) != 0) {



                // posterProperties != null
                posterPropertiesJavaLangObjectNull = (posterProperties) != (null);
            if (posterPropertiesJavaLangObjectNull) {


                    posterPropertiesBackgroundColor = posterProperties.getBackgroundColor();
            }

                // safeUnbox turns a null Integer into 0, so with no properties or no background
                // colour the comparison uses 0. For example, colour 0 with posterProperties null
                // gives selected true.
                posterPropertiesBackgroundColorColor = (android.databinding.ViewDataBinding.safeUnbox(posterPropertiesBackgroundColor)) == (color);


                // read posterProperties.backgroundColor == color
                selectedColor = posterPropertiesBackgroundColorColor;
        }
        // 0xa covers colour (0x2) and full rebind (0x8); a change to the properties alone leaves
        // the background alone.
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.colorPickerItemBackground, android.databinding.adapters.Converters.convertColorToDrawable(color));
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Runs for any dirty bit, since the selection depends on both colour and properties.
            is.zigzag.posteroid.databinding.adapters.StyleViewBindingAdapter.setSelected(this.colorPickerItemBackground, selectedColor);
        }
    }
    public static ColorPickerItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ColorPickerItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ColorPickerItemBinding)android.databinding.DataBindingUtil.<ColorPickerItemBinding>inflate(inflater, is.zigzag.posteroid.R.layout.color_picker_item, root, attachToRoot, bindingComponent);
    }
    public static ColorPickerItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ColorPickerItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(is.zigzag.posteroid.R.layout.color_picker_item, null, false), bindingComponent);
    }
    public static ColorPickerItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ColorPickerItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must be tagged "layout/color_picker_item_0"; otherwise this throws
        // RuntimeException.
        if (!"layout/color_picker_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ColorPickerItemBinding(bindingComponent, view);
    }
}
