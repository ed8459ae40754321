/*
 * Binds the poster action screen's views to fields and sends clicks on four of them (dim
 * background, edit, share, delete) to a PosterActionHandler. The constructor maps the inflated
 * view tree into an array and takes each view from its slot. It then creates four click callbacks
 * with source ids 1 to 4 and marks everything dirty. executeBindings attaches those callbacks when
 * the full-rebind bit is set. Each click reaches _internalCallbackOnClick, which switches on the
 * source id and calls the matching handler method if a handler is set. Callers get instances
 * through the static inflate and bind methods, and bind rejects a view whose tag does not match
 * this layout.
 */
package is.zigzag.posteroid.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import is.zigzag.posteroid.R;

public class ActivityPosterActionBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expressions to their slots in the bindings array, so
     * mapBindings can find them: imageContainer goes to slot 5, buttonLayout to 6 and image to 7.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_container, 5);
        sViewsWithIds.put(R.id.button_layout, 6);
        sViewsWithIds.put(R.id.image, 7);
    }
    // views
    public final android.support.v7.widget.AppCompatTextView buttonDelete;
    public final android.support.v7.widget.AppCompatTextView buttonEdit;
    public final android.widget.LinearLayout buttonLayout;
    public final android.support.v7.widget.AppCompatTextView buttonShare;
    public final android.widget.RelativeLayout dimBackground;
    public final android.widget.ImageView image;
    public final android.widget.RelativeLayout imageContainer;
    public final is.zigzag.posteroid.editor.ui.layout.PullDownLayout puller;
    // variables
    private is.zigzag.posteroid.gallery.PosterActionHandler mActionHandler;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Bit 0x1 means actionHandler changed and 0x2 means rebind everything. Starting at -1 sets
     * every bit, so hasPendingBindings reports true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityPosterActionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 8 slots: slots 0 to 4 hold tagged views from the layout, and slots 5 to 7
        // hold the views found by id through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.buttonDelete = (android.support.v7.widget.AppCompatTextView) bindings[4];
        // Views found by tag get their tag cleared after lookup; the three views found by id
        // (slots 5 to 7) are left as they are.
        this.buttonDelete.setTag(null);
        this.buttonEdit = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.buttonEdit.setTag(null);
        this.buttonLayout = (android.widget.LinearLayout) bindings[6];
        this.buttonShare = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.buttonShare.setTag(null);
        this.dimBackground = (android.widget.RelativeLayout) bindings[1];
        this.dimBackground.setTag(null);
        this.image = (android.widget.ImageView) bindings[7];
        this.imageContainer = (android.widget.RelativeLayout) bindings[5];
        this.puller = (is.zigzag.posteroid.editor.ui.layout.PullDownLayout) bindings[0];
        this.puller.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Sets the full-rebind bit and schedules a pass, so the listeners are attached on the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 on its own forces every binding, because
                // executeBindings tests only that bit.
                mDirtyFlags = 0x2L;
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

    /**
     * Id 1 is actionHandler; any other id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (1 == variableId) {
                setActionHandler((is.zigzag.posteroid.gallery.PosterActionHandler) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setActionHandler(is.zigzag.posteroid.gallery.PosterActionHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            // executeBindings never tests 0x1, so swapping the handler attaches nothing new. The
            // callbacks already read mActionHandler when a click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public is.zigzag.posteroid.gallery.PosterActionHandler getActionHandler() {
        return mActionHandler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a change made during the pass sets new
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are set only on a full rebind, such as the one from invalidateAll; they do not
        // depend on the handler value.
        if ((dirtyFlags & 0x2L) != 0) {

            // Delete gets source id 4, edit 2, share 3 and the dim background 1, which matches the
            // cases in _internalCallbackOnClick.
            this.buttonDelete.setOnClickListener(mCallback4);
            this.buttonEdit.setOnClickListener(mCallback2);
            this.buttonShare.setOnClickListener(mCallback3);
            this.dimBackground.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {


        // An unknown source id falls through the switch and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // actionHandler != null
                boolean actionHandlerJavaLangObjectNull = false;
                // actionHandler
                is.zigzag.posteroid.gallery.PosterActionHandler actionHandler = mActionHandler;


                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {



                    // A click on the dim background (source id 1) maps to onBackClicked.
                    actionHandler.onBackClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // actionHandler
                is.zigzag.posteroid.gallery.PosterActionHandler actionHandler = mActionHandler;
                // actionHandler != null
                boolean actionHandlerJavaLangObjectNull = false;


                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {



                    actionHandler.onEditClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // actionHandler != null
                boolean actionHandlerJavaLangObjectNull = false;
                // actionHandler
                is.zigzag.posteroid.gallery.PosterActionHandler actionHandler = mActionHandler;


                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {



                    actionHandler.onShareClicked();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // actionHandler
                is.zigzag.posteroid.gallery.PosterActionHandler actionHandler = mActionHandler;
                // actionHandler != null
                boolean actionHandlerJavaLangObjectNull = false;


                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {



                    actionHandler.onDeleteClicked();
                }
                break;
            }
        }
    }
    public static ActivityPosterActionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPosterActionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityPosterActionBinding)android.databinding.DataBindingUtil.<ActivityPosterActionBinding>inflate(inflater, is.zigzag.posteroid.R.layout.activity_poster_action, root, attachToRoot, bindingComponent);
    }
    public static ActivityPosterActionBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPosterActionBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, and then passes the view
        // through bind's tag check.
        return bind(inflater.inflate(is.zigzag.posteroid.R.layout.activity_poster_action, null, false), bindingComponent);
    }
    public static ActivityPosterActionBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPosterActionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_poster_action_0"; any other view, including
        // one with no tag, throws RuntimeException.
        if (!"layout/activity_poster_action_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPosterActionBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (0 passed to super), so no field change
        // ever asks for a rebind.
        return false;
    }
}
