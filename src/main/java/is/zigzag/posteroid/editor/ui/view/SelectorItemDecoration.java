package is.zigzag.posteroid.editor.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import is.zigzag.posteroid.R;

/**
 * Provide draw functions is like a selector but outside the parent view
 */
public class SelectorItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * When this is null, dividers and the selector are never drawn, and the span count falls back
     * to 3.
     */
    private SelectorItemDecorationInterface mSelectorItemDecorationInterface;

    private Drawable selectorDrawable = null;
    private Rect selectorRect = new Rect();
    private Paint mPaint = new Paint();
    private Paint mSelectorPaint;

    /**
     * dividerWidth sets the stroke of the white divider lines. selectorColor and stroke configure
     * mSelectorPaint.
     */
    public SelectorItemDecoration(int dividerWidth, int selectorColor, float stroke) {
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(dividerWidth);

        mSelectorPaint = new Paint();
        mSelectorPaint.setColor(selectorColor);
        mSelectorPaint.setAntiAlias(true);
        mSelectorPaint.setStrokeWidth(stroke);
        mSelectorPaint.setStyle(Paint.Style.STROKE);
    }

    public SelectorItemDecorationInterface getSelectorItemDecorationInterface() {
        return mSelectorItemDecorationInterface;
    }

    public void setSelectorItemDecorationInterface(SelectorItemDecorationInterface selectorItemDecorationInterface) {
        mSelectorItemDecorationInterface = selectorItemDecorationInterface;
    }

    // Draw dividers and the selector around items inside the Recycler view
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int spanCount = 3;
        if (mSelectorItemDecorationInterface != null) {
            spanCount = mSelectorItemDecorationInterface.getSpanCount();
        }

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);

            // Getting the position so that we are able to decide where to draw border because the border is hide outside container
            final int position = parent.getChildAdapterPosition(view);
            if (mSelectorItemDecorationInterface != null && mSelectorItemDecorationInterface.isDividerEnabled()) {
                float[] bl = {view.getLeft(), view.getBottom(), view.getLeft(), view.getTop()};
                float[] tl = {view.getLeft(), view.getTop(), view.getRight(), view.getTop()};
                float[] tr = {view.getRight(), view.getTop(), view.getRight(), view.getBottom()};
                float[] br = {view.getRight(), view.getBottom(), view.getLeft(), view.getBottom()};

                // Items in the first row (position < spanCount) get no top line, because it would
                // fall on the container edge and be clipped.
                if (position < spanCount) {
                    drawDividerForInnerRow(spanCount, c, position, bl, tr, null, br);
                } else {
                    drawDividerForInnerRow(spanCount, c, position, bl, tr, tl, br);
                }
            }

            if (mSelectorItemDecorationInterface != null && mSelectorItemDecorationInterface.isSelectorEnabled()) {
                if (view.isSelected()) {
                    drawSelectedChild(parent, view, c);
                }
            }
        }
    }

    private void drawSelectedChild(RecyclerView recyclerView, View view, Canvas c) {
        // The drawable is loaded lazily on first use and then reused for every later selected
        // child.
        if (selectorDrawable == null) {
            selectorDrawable = recyclerView.getResources().getDrawable(R.drawable.recycler_view_item_selector);
        }

        selectorDrawable.getPadding(selectorRect);
        // The bounds grow by the drawable's padding on each side so the selector frame sits
        // outside the item rather than covering its content.
        selectorDrawable.setBounds(view.getLeft() - selectorRect.left, view.getTop() - selectorRect.top, view.getRight() + selectorRect.right, view.getBottom() + selectorRect.bottom);
        selectorDrawable.draw(c);
    }

    // Draw divider for row :
    // The problem of adding a border for parent GridLayout manager will cause last column or first row scroll out of view bound
    // So we need to draw another border parallel to the outside border
    private void drawDividerForInnerRow(int spanCount, Canvas c, int position, float[] bl, float[] tr, float[] tl, float[] br) {
        // Each item draws only the edges it shares with neighbours, plus its bottom edge. The
        // first column skips its left edge and the last column skips its right edge, so no line is
        // drawn on the grid's outer border.
        if (position % spanCount == 0) { // First column
            if (tl != null) {
                c.drawLines(tl, mPaint);
            }
            c.drawLines(tr, mPaint);
        } else if (position % spanCount < spanCount - 1) { // Inner column
            c.drawLines(bl, mPaint);
            if (tl != null) {
                c.drawLines(tl, mPaint);
            }
            c.drawLines(tr, mPaint);
        } else { // last column
            c.drawLines(bl, mPaint);
            if (tl != null) {
                c.drawLines(tl, mPaint);
            }
        }
        c.drawLines(br, mPaint);
    }

    public interface SelectorItemDecorationInterface {
        boolean isDividerEnabled();

        boolean isSelectorEnabled();

        int getSpanCount();
    }
}
