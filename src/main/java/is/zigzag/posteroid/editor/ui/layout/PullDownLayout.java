/*
 * Touches reach a ViewDragHelper through onInterceptTouchEvent and onTouchEvent; its DragCallback
 * holds the captured child to downward movement from where the drag began, and computeScroll steps
 * the settle animation frame by frame. mOriginLeft and mOriginTop are recorded in onViewCaptured
 * and then shared by the clamping, the progress reports and the release decision. The Callback
 * sees onPullStart, then onPull on each move, then onPullComplete or onPullCancel on release. A
 * completed pull leaves the child where it was released.
 */
package is.zigzag.posteroid.editor.ui.layout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Lets the user pull its content down to close the screen. The content follows the finger
 * downwards only; released past a third of the height (a sixth on a downward fling) the pull is
 * complete, otherwise it settles back to the top.
 */
public class PullDownLayout extends FrameLayout {

    private final ViewDragHelper mDragHelper;
    private final int mMinimumFlingVelocity;

    private Callback mCallback;

    /**
     * Where the captured child sat when the pull started; it settles back there on a cancel.
     */
    private int mOriginLeft;
    private int mOriginTop;

    public PullDownLayout(Context context) {
        this(context, null);
    }

    public PullDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A sensitivity of 1/8 multiplies the helper's touch slop by eight, so a pull is only
        // intercepted after a long movement and shorter gestures stay with the content.
        mDragHelper = ViewDragHelper.create(this, 1f / 8f, new DragCallback());
        mMinimumFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mDragHelper.processTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming here even when no child took the
        // down event.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the captured view one step; posting another invalidate calls
        // computeScroll again until the settle ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child and any pointer may be captured.
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return mOriginLeft;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Only downward movement is allowed: with origin 0, a drag to -40 stays at 0 and a
            // drag to 90 goes to 90.
            return Math.max(mOriginTop, top);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A range above zero lets vertical movement start a drag; the horizontal range of 0
            // means sideways movement never does.
            return getHeight();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            mOriginLeft = capturedChild.getLeft();
            mOriginTop = capturedChild.getTop();
            if (mCallback != null) {
                mCallback.onPullStart();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (mCallback != null) {
                // Progress is the distance below the origin over the height: 300 px down in a 1200
                // px layout gives 0.25.
                mCallback.onPull((float) (top - mOriginTop) / getHeight());
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A positive yvel is downward. With height 1200, a fast downward fling needs 200 px to
            // complete and a slow release needs 400, so a release at 300 px completes only when
            // flung.
            int slop = yvel > mMinimumFlingVelocity ? getHeight() / 6 : getHeight() / 3;
            if (releasedChild.getTop() - mOriginTop > slop) {
                if (mCallback != null) {
                    mCallback.onPullComplete();
                }
            } else {
                if (mCallback != null) {
                    mCallback.onPullCancel();
                }
                // settleCapturedViewAt may only be called from onViewReleased; invalidate triggers
                // the first computeScroll that runs the animation.
                mDragHelper.settleCapturedViewAt(mOriginLeft, mOriginTop);
                invalidate();
            }
        }
    }

    /**
     * progress in onPull is the pulled distance as a fraction of the layout height.
     */
    public interface Callback {
        void onPullStart();

        void onPull(float progress);

        void onPullCancel();

        void onPullComplete();
    }
}
