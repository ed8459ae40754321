/*
 * Binds one photo choice to its view: the ImageView is marked selected when the poster's
 * background image has the same URI path as this item's image. The two setters store their value,
 * set a bit in mDirtyFlags under the object lock and ask for a rebind. Changes inside an observed
 * PosterProperties arrive through onFieldChange and also set bits. executeBindings later takes and
 * clears every bit at once and recomputes the single selected state. The inflate and bind
 * factories check the root view's tag before they build an instance.
 */
package is.zigzag.posteroid.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import is.zigzag.posteroid.databinding.adapters.StyleViewBindingAdapter;

public class PhotoPaletteItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.widget.ImageView topImage;
    // variables
    private is.zigzag.posteroid.storage.Image mImage;
    private is.zigzag.posteroid.storage.PosterProperties mPosterProperties;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PhotoPaletteItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observable slot, which setPosterProperties fills as local
        // field 0.
        super(bindingComponent, root, 1);
        // Index 0 of the returned array is the root view, which in this layout is the ImageView
        // itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.topImage = (android.widget.ImageView) bindings[0];
        // Clears the layout tag string that bind checked on this view.
        this.topImage.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings treat every input as changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone makes executeBindings recompute
                // everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings runs, since
            // invalidateAll leaves 0x8 set.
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
        // Variable id 9 goes to setImage and id 12 goes to setPosterProperties. Any other id
        // returns false, so the caller can tell that the variable does not belong to this layout.
        // A value of the wrong type fails with ClassCastException.
        if (9 == variableId) {
            setImage((is.zigzag.posteroid.storage.Image) variable);
        }
        else if (12 == variableId) {
            setPosterProperties((is.zigzag.posteroid.storage.PosterProperties) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImage(@Nullable is.zigzag.posteroid.storage.Image Image) {
        // Null is accepted. executeBindings then sees a null item path, and the item is never
        // selected.
        this.mImage = Image;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public is.zigzag.posteroid.storage.Image getImage() {
        return mImage;
    }
    public void setPosterProperties(@Nullable is.zigzag.posteroid.storage.PosterProperties PosterProperties) {
        // Registers a listener on the new object as local field 0 and drops the listener on the
        // previous object, so later property changes reach onFieldChange. Passing null only
        // removes the listener.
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
        // Only local field 0 is registered, so any other id is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangePosterProperties((is.zigzag.posteroid.storage.PosterProperties) object, fieldId);
        }
        return false;
    }
    private boolean onChangePosterProperties(is.zigzag.posteroid.storage.PosterProperties PosterProperties, int fieldId) {
        // Field id 0 marks the same bit as replacing the object, and field id 3 marks 0x4. Both
        // return true so a rebind follows. Any other field id is ignored and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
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
            // Snapshots and clears the bits under the lock, so a setter that runs during binding
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        is.zigzag.posteroid.storage.Image image = mImage;
        boolean posterProperties_backgroundImageImagePathMatchesImageImagePathSelectedInTheForm = false;
        is.zigzag.posteroid.storage.PosterProperties posterProperties = mPosterProperties;
        java.lang.String imagePathgetImage5BI = null;
        android.net.Uri imageUri = null;
        boolean posterPropertiesBackgroundImageImagePathgetImage6BIEqualsTheFormselectedInTheForm = false;
        android.net.Uri posterProperties_backgroundImageImageUri = null;
        is.zigzag.posteroid.storage.Image posterProperties_backgroundImageImage = null;
        java.lang.String posterProperties_backgroundImageImagePathgetImage6BI = null;

        // Any dirty bit reruns the whole chain, because the one output depends on both inputs.
        if ((dirtyFlags & 0xfL) != 0) {



                // Each step of the chain is skipped on null, which leaves every later value null.
                if (image != null) {
                    // read image.uri
                    imageUri = image.getUri();
                }
                if (posterProperties != null) {
                    // read posterProperties.backgroundImage
                    posterProperties_backgroundImageImage = posterProperties.getBackgroundImage();
                }


                if (imageUri != null) {
                    // read image.uri.path
                    imagePathgetImage5BI = imageUri.getPath();
                }
                if (posterProperties_backgroundImageImage != null) {
                    // read posterProperties.backgroundImage.uri
                    posterProperties_backgroundImageImageUri = posterProperties_backgroundImageImage.getUri();
                }


                if (posterProperties_backgroundImageImageUri != null) {
                    // read posterProperties.backgroundImage.uri.path
                    posterProperties_backgroundImageImagePathgetImage6BI = posterProperties_backgroundImageImageUri.getPath();
                }


                // The result is true only when the background path is non-null and equal to the
                // item's path. A background path of /a.jpg and an item path of /a.jpg give true. A
                // null item image gives equals(null), which is false. A null background gives
                // false without any call.
                if (posterProperties_backgroundImageImagePathgetImage6BI != null) {
                    // read posterProperties.backgroundImage.uri.path.equals(image.uri.path)
                    posterPropertiesBackgroundImageImagePathgetImage6BIEqualsTheFormselectedInTheForm = posterProperties_backgroundImageImagePathgetImage6BI.equals(imagePathgetImage5BI);
                }
                posterProperties_backgroundImageImagePathMatchesImageImagePathSelectedInTheForm = posterPropertiesBackgroundImageImagePathgetImage6BIEqualsTheFormselectedInTheForm;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Passes the result to the view's selected state through the shared adapter.
            StyleViewBindingAdapter.setSelected(this.topImage, posterProperties_backgroundImageImagePathMatchesImageImagePathSelectedInTheForm);
        }
    }

    @NonNull
    public static PhotoPaletteItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhotoPaletteItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which builds the binding for the layout root and
        // honors the parent and attachToRoot.
        return android.databinding.DataBindingUtil.<PhotoPaletteItemBinding>inflate(inflater, is.zigzag.posteroid.R.layout.photo_palette_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PhotoPaletteItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhotoPaletteItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds the root directly, so no parent layout params
        // are applied.
        return bind(inflater.inflate(is.zigzag.posteroid.R.layout.photo_palette_item, null, false), bindingComponent);
    }
    @NonNull
    public static PhotoPaletteItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhotoPaletteItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws RuntimeException, so the view passed in must be
        // the root of photo_palette_item.
        if (!"layout/photo_palette_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PhotoPaletteItemBinding(bindingComponent, view);
    }
}
