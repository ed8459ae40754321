/*
 * Bottom tab bar of the editor, with a text field row that can expand. The selected tab lives in
 * an ObservableInt bound into the main_tab_host layout. setSelectedTab shows the text field only
 * for TAB_TEXT and moves an arrow under the chosen tab; collapse hides both and sets TAB_NONE. The
 * multi-line toggle switches this view between full parent height and tab-plus-field height,
 * animated by an AutoTransition whose listener maintains isAnimating. MainLayout calls collapse
 * and sets this view's position.
 */
package is.zigzag.posteroid.editor.ui.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.support.transition.AutoTransition;
import android.support.transition.Transition;
import android.support.transition.TransitionListenerAdapter;
import android.support.transition.TransitionManager;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import timber.log.Timber;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.MainTabHostBinding;

public class MainTabHost extends FrameLayout implements CompoundButton.OnCheckedChangeListener {
    /**
     * TAB_NONE marks a collapsed bar after collapse, while TAB_DISABLE is the initial state; 0 to
     * 3 index the tabContent children when placing the arrow.
     */
    public static final int TAB_NONE = -1;
    public static final int TAB_IMAGE = 0;
    public static final int TAB_TEXT = 1;
    public static final int TAB_FONT = 2;
    public static final int TAB_FILTER = 3;
    public static final int TAB_DISABLE = -2;

    /**
     * Public and observable so the bound layout updates whenever the value is set.
     */
    public final ObservableInt mCurrentTabState = new ObservableInt(TAB_DISABLE);
    private MainTabHostBinding tabHostBinding;
    private OnTabSelectedListener onTabSelectedListener;
    private int mTabContentHeight;
    private int mEditTextDefaultHeight;
    /**
     * True until the first moveArrow, so the first placement after construction or collapse jumps
     * to the tab instead of sliding from a stale position.
     */
    private boolean mIsCollapsed = true;
    private boolean isAnimating = false;
    private AutoTransition transition = new AutoTransition();

    public MainTabHost(Context context) {
        super(context);
        init();
    }

    public MainTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
        tabHostBinding.setOnTabSelectedListener(this.onTabSelectedListener);
    }

    public OnTabSelectedListener getOnTabSelectedListener() {
        return onTabSelectedListener;
    }

    private void init() {
        // Attaching to root makes the inflated layout a child of this FrameLayout.
        tabHostBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.main_tab_host, this, true);
        tabHostBinding.setSelectedTab(mCurrentTabState);
        tabHostBinding.toggleMultiLine.setOnCheckedChangeListener(this);
        mTabContentHeight = getResources().getDimensionPixelSize(R.dimen.tab_host_height);
        mEditTextDefaultHeight = getResources().getDimensionPixelSize(R.dimen.edit_text_field_height);
        Drawable cancel = AppCompatResources.getDrawable(getContext(), R.drawable.ic_btn_clear);
        tabHostBinding.clearButton.setCompoundDrawablesWithIntrinsicBounds(cancel, null, null, null);

        // Track whether the transition is running
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition transition) {
                super.onTransitionStart(transition);
                Timber.d("animating start");
                isAnimating = true;
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                super.onTransitionEnd(transition);
                Timber.d("animating end");
                isAnimating = false;
            }
        });
    }

    public int getSelectedTab() {
        return mCurrentTabState.get();
    }

    public void setSelectedTab(int index) {
        mCurrentTabState.set(index);
        enableEditableField(index == TAB_TEXT);
        moveArrow(index);
    }

    public void collapse() {
        enableEditableField(false);
        tabHostBinding.arrow.setVisibility(INVISIBLE);
        mIsCollapsed = true;
        // Sets TAB_NONE rather than TAB_DISABLE; with mIsCollapsed true again, the next selection
        // places the arrow without animation.
        mCurrentTabState.set(TAB_NONE);
    }

    private void enableEditableField(boolean enable) {
        if (enable) {
            tabHostBinding.editTextContainer.setVisibility(VISIBLE);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Example: tab height 150 plus field height 100 gives 250 with the field shown, versus
            // 150 with it hidden.
            layoutParams.height = mTabContentHeight + mEditTextDefaultHeight;
            setLayoutParams(layoutParams);
            // Add some padding to the root ViewGroup to make room for the text input
            tabHostBinding.tabContainer.setPadding(0, 0, 0, mEditTextDefaultHeight);
        } else {
            tabHostBinding.editTextContainer.setVisibility(GONE);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.tab_host_height);
            setLayoutParams(layoutParams);
            tabHostBinding.tabContainer.setPadding(0, 0, 0, 0);
        }
    }

    private void moveArrow(int index) {
        // Find the center of the active tab
        float target = (((float) getWidth() / tabHostBinding.tabContent.getChildCount()) * (index + 0.5f)) - tabHostBinding.arrow.getWidth() / 2;
        if (mIsCollapsed) {
            tabHostBinding.arrow.setX(target);
            tabHostBinding.arrow.setVisibility(VISIBLE);
            mIsCollapsed = false;
        } else {
            // Later moves slide the arrow over 300 ms.
            tabHostBinding.arrow.animate().x(target).setDuration(300);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Set here so isAnimating() is true before the transition's start callback arrives.
        isAnimating = true;
        // Multi-line mode fills the parent; otherwise the height returns to the tab row plus one
        // field row.
        int newHeight = isChecked ? ViewGroup.LayoutParams.MATCH_PARENT : (mEditTextDefaultHeight + mTabContentHeight);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = newHeight;
        setLayoutParams(params);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabHostBinding.editTextContainer.getLayoutParams();
        // Expanded, the field sits at the top over the tab row; otherwise it is pushed below the
        // tab row by the tab height.
        layoutParams.topMargin = isChecked ? 0 : getResources().getDimensionPixelSize(R.dimen.tab_host_height);
        tabHostBinding.editTextContainer.setLayoutParams(layoutParams);

        int paddingTop = isChecked ? getResources().getDimensionPixelSize(R.dimen.edit_text_padding_top_expanded) : 0;
        tabHostBinding.editTextContainer.setPadding(0, paddingTop, 0, 0);
        tabHostBinding.clearButton.setVisibility(isChecked ? VISIBLE : GONE);
        // Perform an animation
        TransitionManager.beginDelayedTransition(this, transition);
    }

    /**
     * In case that multi-line mode is enabled, the back press event will be intercepted and
     * the multi-line mode will be disabled (the view will be collapsed). Otherwise false is
     * returned
     * @return true if mode was collapsed or false otherwise
     */
    public boolean onBackPressed() {
        if (tabHostBinding.toggleMultiLine.isChecked()) {
            // Unchecking fires onCheckedChanged, which shrinks the view back.
            tabHostBinding.toggleMultiLine.setChecked(false);
            return true;
        }
        return false;
    }

    public boolean isAnimating() {
        // Reports true for as long as multi-line mode is on, not only while the transition runs.
        return tabHostBinding.toggleMultiLine.isChecked() || isAnimating;
    }

    public void setMissingLetterIndicatorVisibility(boolean visible) {
        int paddingRight = getResources().getDimensionPixelSize(R.dimen.edit_text_padding_right);
        if (visible) {
            tabHostBinding.missingLetterIndicator.setVisibility(VISIBLE);
            // Double right padding leaves room for the indicator beside the text.
            tabHostBinding.editText.setPadding(tabHostBinding.editText.getPaddingLeft(), tabHostBinding.editText.getPaddingTop(),
                    paddingRight * 2, tabHostBinding.editText.getPaddingBottom());
        } else {
            tabHostBinding.missingLetterIndicator.setVisibility(GONE);
            tabHostBinding.editText.setPadding(tabHostBinding.editText.getPaddingLeft(), tabHostBinding.editText.getPaddingTop(),
                    paddingRight, tabHostBinding.editText.getPaddingBottom());
        }
    }

    /**
     * Handed to the binding in setOnTabSelectedListener; this class does not call these methods
     * itself.
     */
    public interface OnTabSelectedListener {
        void onImageTabSelected();

        void onTextTabSelected();

        void onFontTabSelected();

        void onFilterTabSelected();
    }

}
