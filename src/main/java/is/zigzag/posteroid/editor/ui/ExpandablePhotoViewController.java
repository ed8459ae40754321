/*
 * Lets the user drag a bottom photo panel upward to enlarge its grid, then drag it down or tap the
 * dim overlay to shrink it, by acting as a touch listener on the grid's RecyclerView.
 * onInterceptTouchEvent records the touch-down point and, on the first touch, the collapsed sizes
 * and position. It then claims a move that starts above the grid, or that pulls down on an
 * expanded grid already scrolled to its top. onTouchEvent resizes the panel and grid on each move,
 * and on release picks expand or collapse from drag distance and panel height. The drag and both
 * animations keep the dim overlay and tab strip in step through updateDimLayout and
 * updateSourceTabHostPosition.
 */
package is.zigzag.posteroid.editor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import timber.log.Timber;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.ui.layout.MainLayout;

public class ExpandablePhotoViewController implements RecyclerView.OnItemTouchListener {

    /**
     * Called once a collapse animation has ended and the layouts have been reset.
     */
    public interface ExpandablePhotoViewListener {
        void onCollapsed();
    }

    /**
     * Full main layout height in pixels; panel y is measured from its top, so this height minus
     * panel y is the panel's visible height.
     */
    private int mActivityHeight;
    private View mRootView;
    private View mDimLayout;

    private int mSpanCount;
    /**
     * Tallest the panel may grow: activity height minus the expanded offset plus one tab height,
     * e.g. 1920 − 200 + 100 = 1820.
     */
    private int mMaxHeight;

    /**
     * Collapsed grid height, panel height and panel y, captured on the first touch-down; a grid
     * height of zero means nothing has been captured yet, and collapse animates back to these
     * values.
     */
    private int mInitialRecyclerViewHeight;
    private float mInitialPaletteY;
    private int mInitialPaletteHeight;

    private View mSourceTabHost;

    /**
     * Raw y at touch-down, used to measure the whole drag on release; mStartDragY holds the raw y
     * of the last applied move, so each move adds only the distance since then.
     */
    private float mDownY;
    private float mStartDragY;

    private boolean mIsExpanded = false;

    private long mAnimDuration;

    private RecyclerView mRecyclerView;

    public ExpandablePhotoViewController(Activity activity) {
        // The cast requires main_layout to be a MainLayout, and its height is read only here, so
        // it must already be measured.
        mActivityHeight = ((MainLayout) activity.findViewById(R.id.main_layout)).getMeasuredMaxHeight();
        Timber.d("activity height %d", mActivityHeight);
        mDimLayout = activity.findViewById(R.id.dim_layout);
        mRootView = activity.findViewById(R.id.palette_fragment_view);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
        mSourceTabHost = mRootView.findViewById(R.id.indicator);

        mSpanCount = mRootView.getResources().getInteger(R.integer.palette_photo_grid_span_count);
        mAnimDuration = mRootView.getResources().getInteger(android.R.integer.config_shortAnimTime);
        mMaxHeight = mActivityHeight - activity.getResources().getDimensionPixelSize(R.dimen.palette_expanded_offset) + activity.getResources().getDimensionPixelSize(R.dimen.palette_tab_height);

        // Taps on the overlay collapse the panel, but it is clickable only while expanded;
        // expandPhotoAdapter turns clicks on and collapsePhotoAdapter turns them off.
        mDimLayout.setOnClickListener(view -> collapsePhotoAdapter(null));
        mDimLayout.setClickable(false);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getRawY();
            // Only the first touch-down captures the collapsed geometry, because later touches may
            // begin while the panel is expanded.
            if (mInitialRecyclerViewHeight == 0) {
                mInitialRecyclerViewHeight = rv.getHeight();
                mInitialPaletteHeight = mRootView.getHeight();
                mInitialPaletteY = mRootView.getY();
            }
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // Without an adapter there is nothing to size; the next check estimates content height
            // as full rows times cell width, e.g. 20 items at span 4 on a 1080-wide grid give 5
            // rows of 270, or 1350 pixels, with a partial last row dropped.
            if (mRecyclerView.getAdapter() == null)
                return false;
            // If the pictures don't fill the view, there's nothing to scroll
            // and no point in intercepting this event
            if ((mRecyclerView.getAdapter().getItemCount() / mSpanCount) * mRecyclerView.getWidth() / mSpanCount < mMaxHeight)
                return false;

            // Positive when the finger has moved up since touch-down, negative when it has moved
            // down.
            int dY = (int) (mDownY - e.getRawY());
            // A negative local y means the finger is above the grid, on the tab strip or panel
            // top; the panel is set to grid plus tab height and the gesture is claimed so
            // onTouchEvent receives later moves.
            if (e.getY() < 0) {
                mStartDragY = e.getRawY();
                ViewGroup.LayoutParams params = mRootView.getLayoutParams();
                Timber.v("params height %d and y %f rv.Y %f", params.height, mRootView.getY(), rv.getY());
                params.height = mRecyclerView.getHeight() + mSourceTabHost.getHeight();
                mRootView.setLayoutParams(params);

                ViewGroup.LayoutParams rvParams = mRecyclerView.getLayoutParams();
                rvParams.height = mRootView.getHeight() - mSourceTabHost.getHeight();
                mRecyclerView.setLayoutParams(rvParams);

                updateSourceTabHostPosition();
                return true;
            } else if (mRecyclerView.computeVerticalScrollOffset() == 0 && dY < 0) {
                if (isExpanded()) {
                    mStartDragY = e.getRawY();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // The panel grows by the distance since the last applied move; if the new height falls
        // outside collapsed grid plus tab height to mMaxHeight the move is ignored and mStartDragY
        // is left as is, so the distance builds up across moves.
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dY = mStartDragY - e.getRawY();
            int newY = (int) (mRootView.getHeight() + dY);
            if (newY >= (mInitialRecyclerViewHeight + mSourceTabHost.getHeight()) && newY <= mMaxHeight) {
                ViewGroup.LayoutParams params = rv.getLayoutParams();
                params.height = (int) (params.height + dY);
                rv.setLayoutParams(params);

                ViewGroup.LayoutParams rootParams = mRootView.getLayoutParams();
                rootParams.height = newY;
                mRootView.setLayoutParams(rootParams);
                // Keeps the panel anchored to the bottom: y is activity height minus new height,
                // e.g. 1920 − 1000 = 920.
                mRootView.setY(mActivityHeight - newY);

                mStartDragY = e.getRawY();

                updateDimLayout(params.height);
                updateSourceTabHostPosition();
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP || (e.getAction() == MotionEvent.ACTION_CANCEL && mRecyclerView.getHeight() != mInitialRecyclerViewHeight)) {
            float deltaDown = mDownY - e.getRawY();
            Timber.d("cancel deltaY %f threshold %d", deltaDown, (mMaxHeight / mSpanCount));
            // The threshold is max height divided by span count, e.g. 1820 / 4 = 455: a drag down
            // of more than 455 collapses, a drag up of more than 455 or a panel at least 60% of
            // max (1092) expands, and anything else collapses.
            if (deltaDown < (-mMaxHeight / mSpanCount)) {
                collapsePhotoAdapter(null);
            } else if (deltaDown > (mMaxHeight / mSpanCount) || mRootView.getHeight() >= mMaxHeight * 0.6F) {
                expandPhotoAdapter();
            } else {
                collapsePhotoAdapter(null);
            }
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Only panel y is animated back to its collapsed y, while the dim overlay and tab strip update
     * each frame; heights are restored at the end, so the panel slides down at its expanded
     * height. The listener may be null.
     */
    public void collapsePhotoAdapter(final ExpandablePhotoViewListener listener) {
        mDimLayout.setClickable(false);

        final ValueAnimator animator = ValueAnimator.ofFloat(mRootView.getY(), mInitialPaletteY);
        animator.addUpdateListener(animation -> {
            mRootView.setY((float) animation.getAnimatedValue());
            // Visible grid height is derived from y as activity height minus y minus tab height.
            updateDimLayout((int) (mActivityHeight - mRootView.getY() - mSourceTabHost.getHeight()));
            updateSourceTabHostPosition();
    });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Grid and panel are both set to the captured panel height and the tab strip
                // returns to the panel top; the expanded flag clears only here, after the motion
                // ends.
                ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
                params.height = mInitialPaletteHeight;
                mRecyclerView.setLayoutParams(params);

                params = mRootView.getLayoutParams();
                params.height = mInitialPaletteHeight;
                mRootView.setLayoutParams(params);

                mSourceTabHost.setY(0);
                mIsExpanded = false;
                if (listener != null) {
                    listener.onCollapsed();
                }
            }
        });
        animator.setDuration(mAnimDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * The expanded flag and overlay clicks are set before the animation starts; each frame keeps
     * the panel bottom-anchored with height equal to activity height minus y, and makes the grid
     * the panel height minus the tab height.
     */
    private void expandPhotoAdapter() {
        mIsExpanded = true;
        mDimLayout.setClickable(true);

        final ValueAnimator animator = ValueAnimator.ofInt((int) mRootView.getY(), mActivityHeight - mMaxHeight);
        animator.addUpdateListener(animation -> {
            int y = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = mRootView.getLayoutParams();
            params.height = mActivityHeight - y;
            mRootView.setLayoutParams(params);
            mRootView.setY(y);

            params = mRecyclerView.getLayoutParams();
            params.height = mRootView.getLayoutParams().height - mSourceTabHost.getHeight();
            mRecyclerView.setLayoutParams(params);

            updateDimLayout(params.height);
            updateSourceTabHostPosition();
    });

        animator.setDuration(mAnimDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public boolean isExpanded() {
        return mIsExpanded;
    }

    /**
     * Alpha runs from 0 at the collapsed grid height to 1 at max height minus tab: collapsed 600,
     * max 1820 and tab 100 give a range of 1120, so a 1160 grid gives 0.5. The overlay height is
     * activity height minus grid height, so it covers the screen above the grid.
     */
    private void updateDimLayout(int recyclerViewHeight) {
        float ratio = (float) (recyclerViewHeight - mInitialRecyclerViewHeight) / (mMaxHeight - mSourceTabHost.getHeight() - mInitialRecyclerViewHeight);
        mDimLayout.setAlpha(ratio);
        ViewGroup.LayoutParams params = mDimLayout.getLayoutParams();
        params.height = mActivityHeight - recyclerViewHeight;
        mDimLayout.setLayoutParams(params);
    }

    /**
     * Places the tab strip at visible panel height minus collapsed grid height minus tab height,
     * e.g. 1000 − 600 − 100 = 300 pixels below the panel top.
     */
    private void updateSourceTabHostPosition() {
        int newY = (int) (mActivityHeight - mRootView.getY() - mInitialRecyclerViewHeight - mSourceTabHost.getHeight());
        Timber.d("tab host - y %d", newY);
        mSourceTabHost.setY(newY);
    }
}
