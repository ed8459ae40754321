/*
 * Gives typed access to the question text and the two answer buttons of
 * fragment_dialog_generic_question, after bind has checked the root's tag. The views are fixed at
 * construction and never rebound. With no variables, the dirty flag only records that a pass is
 * pending: invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it.
 */
package is.zigzag.posteroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import is.zigzag.posteroid.R;

/**
 * Binding for fragment_dialog_generic_question: the question text and the two answer buttons.
 * Texts, colours and clicks are set by GenericQuestionDialog; there are no binding expressions.
 */
public class FragmentDialogGenericQuestionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The text and the two buttons are found by id into slots 1 to 3. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;
    public final TextView negativeButton;
    public final TextView positiveButton;
    public final TextView text;

    static {
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.negative_button, 2);
        sViewsWithIds.put(R.id.positive_button, 3);
    }

    public FragmentDialogGenericQuestionBinding(DataBindingComponent dataBindingComponent, View view) {
        // No object is observed, so onFieldChange has nothing to handle and returns false.
        super(dataBindingComponent, view, 0);
        // Four slots: the root plus the three views with ids.
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        // With the root's tag cleared, a later bind on this same view fails its check and throws.
        this.mboundView0.setTag(null);
        // Slot 2 is the negative button and slot 3 the positive one, matching the static map;
        // swapping the indices would swap the buttons' roles.
        this.negativeButton = (TextView) mapBindings[2];
        this.positiveButton = (TextView) mapBindings[3];
        this.text = (TextView) mapBindings[1];
        setRootTag(view);
        // Leaves one pending pass, which only clears the flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending, including the initial -1.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * There is nothing to bind, so this only clears the pending flag.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentDialogGenericQuestionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDialogGenericQuestionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent dataBindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding from it.
        return DataBindingUtil.inflate(layoutInflater, R.layout.fragment_dialog_generic_question, viewGroup, z, dataBindingComponent);
    }

    public static FragmentDialogGenericQuestionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDialogGenericQuestionBinding inflate(LayoutInflater layoutInflater, DataBindingComponent dataBindingComponent) {
        // Inflated without a parent and not attached, then checked through bind.
        return bind(layoutInflater.inflate(R.layout.fragment_dialog_generic_question, null, false), dataBindingComponent);
    }

    public static FragmentDialogGenericQuestionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDialogGenericQuestionBinding bind(View view, DataBindingComponent dataBindingComponent) {
        // Only a root carrying this layout's tag marker is accepted; any other view, including one
        // already bound, throws RuntimeException.
        if ("layout/fragment_dialog_generic_question_0".equals(view.getTag())) {
            return new FragmentDialogGenericQuestionBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * This layout declares no variables, so nothing is stored.
     */
    public boolean setVariable(int i, Object obj) {
        // Returns true for every id, so a caller cannot tell that the value was dropped.
        return true;
    }
}
