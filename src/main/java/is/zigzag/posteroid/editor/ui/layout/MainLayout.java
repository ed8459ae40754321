/*
 * Places the editor's tab host either anchored to the bottom or pinned by a top margin above the
 * soft keyboard, and animates it between the two. onMeasure records the tallest and the smallest
 * positive measured heights, and their difference is used as the keyboard height, both by expand
 * here and by PaletteFragmentContainerBehaviour. setAlignToTop(true) switches the tab host to TOP
 * gravity with a margin equal to its bottom-anchored offset, then animates that margin upward if
 * the layout has not already shrunk. collapse animates the margin back and only then restores
 * BOTTOM gravity and clears mAlignToTop. onSizeChanged resets to the bottom placement whenever
 * mAlignToTop is false.
 */
package is.zigzag.posteroid.editor.ui.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import timber.log.Timber;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.ui.view.MainTabHost;
import is.zigzag.posteroid.storage.PosterProperties;

public class MainLayout extends CoordinatorLayout {

    /**
     * Set by MainLayout_MembersInjector through the call in init; this class does not read it.
     */
    PosterProperties mPosterProperties;
    private int mMeasuredMaxHeight;
    /**
     * Starts at MAX_VALUE so that the first positive measurement always replaces it, while the
     * maximum starts at 0.
     */
    private int mMeasuredMinHeight = Integer.MAX_VALUE;
    private int mAnimDuration;
    private boolean mAlignToTop;

    public MainLayout(Context context) {
        super(context);
        init(context);
    }

    public MainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The application context must be a PosteroidApplication or this cast fails while the view is
     * being constructed.
     */
    private void init(Context context) {
        ((PosteroidApplication) getContext().getApplicationContext()).appComponent().inject(this);
        mAnimDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a full height of 1800 followed by a height of 1100 with the keyboard shown
        // leaves max 1800 and min 1100, so getKeyboardHeight returns 700.
        mMeasuredMaxHeight = Math.max(mMeasuredMaxHeight, getMeasuredHeight());
        // Zero heights from early measure passes are skipped so the minimum is not pinned at 0.
        if (getMeasuredHeight() > 0) {
            mMeasuredMinHeight = Math.min(mMeasuredMinHeight, getMeasuredHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Timber.d("onSizeChanged h %d oldh %d keepMargin %b", h, oldh, mAlignToTop);

        // While aligned to top, the margin-based placement is kept across size changes.
        if (!mAlignToTop) {
            // Reset gravity and margin of the tab host
            alignToBottom();

            // h >= oldh means the layout grew or stayed the same, for example when the keyboard is
            // hidden.
            if (h >= oldh && !findViewById(R.id.edit_text).hasFocus()) {
                // The layout did not shrink and the text field has no focus: collapse the tab host
                ((MainTabHost) findViewById(R.id.tab_host)).collapse();
            }
        }
    }

    /**
     * Expanded means top-aligned, or currently shorter than the tallest height seen, which is the
     * case while the keyboard takes space.
     */
    public boolean isExpanded() {
        Timber.v("isExpanded %b", mAlignToTop || getHeight() < mMeasuredMaxHeight);

        return mAlignToTop || getHeight() < mMeasuredMaxHeight;
    }

    public boolean isAlignToTop() {
        return mAlignToTop;
    }

    public void setAlignToTop(boolean alignToTop) {
        // Only a false-to-true change moves the tab host; passing false just clears the flag, and
        // collapse is the path that animates back down.
        if (alignToTop && !mAlignToTop) {
            alignToTop();
        }
        mAlignToTop = alignToTop;
    }

    private void alignToTop() {
        FrameLayout tabHost = findViewById(R.id.tab_host);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) tabHost.getLayoutParams();
        layoutParams.gravity = Gravity.TOP;
        // A margin equal to the bottom-anchored offset means switching gravity to TOP leaves the
        // tab host where it was.
        layoutParams.topMargin = getHeight() - tabHost.getHeight();

        // If the layout has already shrunk, the placement is applied at once; otherwise the margin
        // is animated up.
        if (isExpanded()) {
            tabHost.setLayoutParams(layoutParams);
        } else {
            expand(layoutParams, tabHost);
        }
    }

    private void expand(CoordinatorLayout.LayoutParams layoutParams, FrameLayout tabHost) {
        // Example: height 1800, keyboard 700, tab host 150, text field 100 gives 850, so the tab
        // host and field end at 1100, where the keyboard begins.
        int newMargin = getHeight() - getKeyboardHeight() - getResources().getDimensionPixelSize(R.dimen.tab_host_height) - getResources().getDimensionPixelSize(R.dimen.edit_text_field_height);
        ValueAnimator animator = ValueAnimator.ofInt(layoutParams.topMargin, newMargin).setDuration(mAnimDuration);
        animator.addUpdateListener(animation -> {
            layoutParams.topMargin = (int) animation.getAnimatedValue();
            tabHost.setLayoutParams(layoutParams);
        });
        animator.start();
    }

    public void collapse() {
        Timber.d("Collapse %b", mAlignToTop);
        MainTabHost tabHost = findViewById(R.id.tab_host);
        tabHost.collapse();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) tabHost.getLayoutParams();
        // The target is the bottom-anchored offset, so the BOTTOM gravity with zero margin applied
        // at the end shows no jump.
        ValueAnimator animator = ValueAnimator.ofInt(layoutParams.topMargin, getHeight() - tabHost.getHeight()).setDuration(mAnimDuration);
        animator.addUpdateListener(animation -> {
            layoutParams.topMargin = ((int) animation.getAnimatedValue());
            tabHost.setLayoutParams(layoutParams);
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                tabHost.collapse();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The flag is cleared only after the animation, so a size change during it does
                // not snap the tab host to the bottom.
                alignToBottom();
                mAlignToTop = false;
            }
        });
        animator.start();
    }

    private void alignToBottom() {
        FrameLayout tabHost = findViewById(R.id.tab_host);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) tabHost.getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.topMargin = 0;
        tabHost.setLayoutParams(layoutParams);
    }

    public int getMeasuredMaxHeight() {
        return mMeasuredMaxHeight;
    }

    /**
     * Returns 0 when every positive measurement had the same height.
     */
    public int getKeyboardHeight() {
        Timber.d("mMeasuredMaxHeight %d mMeasuredMinHeight %d keyboard height %d", mMeasuredMaxHeight, mMeasuredMinHeight, mMeasuredMaxHeight - mMeasuredMinHeight);
        return mMeasuredMaxHeight - mMeasuredMinHeight;
    }
}
