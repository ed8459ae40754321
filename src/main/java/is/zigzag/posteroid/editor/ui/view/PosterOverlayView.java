/*
 * Draws optional overlays on top of a poster preview: dashed editing guide lines, a print-style
 * white frame with corner crop marks, a registration target, a strip of color boxes, the date, and
 * a centered credit line. Each layer has a setter that stores a flag and calls invalidate. onDraw
 * then paints the enabled layers in the order guides, frame, credit, so later layers cover earlier
 * ones. Every size is a fraction of the view width, passed down as paddingY, so the overlay scales
 * with the view. One Paint and one TextPaint are shared by all draw methods, and drawColors and
 * drawGuideLine put back the style and path effect they change.
 */
package is.zigzag.posteroid.editor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.utils.Helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PosterOverlayView extends View {

    /**
     * Frame thickness as a fraction of width; onDraw turns it into paddingY, for example 30 px on
     * a 1000 px wide view.
     */
    private static final float PRINT_MARK_WIDTH_RATIO = 0.03f;
    /**
     * Crop-mark geometry, also as width fractions: on a 1000 px view each mark starts 10.5 px from
     * the edge and is 13.5 px long, color boxes are 12 px square and the target circle has a
     * radius of 3.6 px.
     */
    private static final float PRINT_MARK_LINE_OFFSET_RATIO = 0.0105f;
    private static final float PRINT_MARK_LINE_WIDTH_RATIO = 0.013499999f;
    private static final float PRINT_MARK_SQUARE_SIZE_RATIO = 0.012f;
    private static final float PRINT_MARK_CIRCLE_RADIUS_RATIO = 0.0036f;
    /**
     * Color resources for the strip of boxes in the top frame band, drawn left to right in this
     * order and resolved to colors on every draw.
     */
    private static final int[] PRINT_MARK_COLORS = {R.color.print_mark_box_color_1,
            R.color.print_mark_box_color_2,
            R.color.print_mark_box_color_3,
            R.color.print_mark_box_color_4,
            R.color.print_mark_box_color_5,
            R.color.print_mark_box_color_6,
            R.color.print_mark_box_color_7,
            R.color.print_mark_box_color_8};

    /**
     * Reused by drawGuideLine, which resets it each time, so no Path is allocated per frame.
     */
    final private Path path = new Path();
    /**
     * Dashes 8 px on and 8 px off, applied only while guide lines are drawn.
     */
    final private PathEffect effects = new DashPathEffect(new float[]{8, 8}, 0);

    private Paint mPaint;
    private TextPaint mTextPaint;

    /**
     * Formatted once in init, so it shows the day the view was built, not the day it is drawn.
     */
    private String mDateText;
    private String mCreditText;
    /**
     * Scratch rectangle filled by getTextBounds for whichever text is drawn next; its values only
     * hold right after that call.
     */
    private final Rect mTextBounds = new Rect();
    /**
     * Used for the credit text and the guide lines; the date is always drawn in black.
     */
    private int mTextColor = Color.WHITE;
    private boolean mCreditEnabled = false;
    private boolean mPrintMarkEnabled = false;
    private boolean mGuideLineEnabled = false;

    public PosterOverlayView(Context context) {
        super(context);
        init();
    }

    public PosterOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PosterOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PosterOverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);

        // The format follows the device locale, so weekday and month names are localized.
        SimpleDateFormat df = new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.getDefault());
        mDateText = df.format(Calendar.getInstance().getTime());

        mCreditText = getResources().getString(R.string.created_by_posteroid);

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // The font arrives through a callback; until then text is drawn with the paint's current
        // typeface, and on failure the system default is set.
        Helper.getTypefaceAsync(getContext(), R.font.quicksand_regular, new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface) {
                mTextPaint.setTypeface(typeface);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                mTextPaint.setTypeface(Typeface.DEFAULT);
            }
        });
    }

    public boolean isCreditEnabled() {
        return mCreditEnabled;
    }

    /**
     * Each setter calls invalidate so the change shows on the next draw.
     */
    public void setCreditEnabled(boolean creditEnabled) {
        mCreditEnabled = creditEnabled;
        invalidate();
    }

    public boolean isPrintMarkEnabled() {
        return mPrintMarkEnabled;
    }

    public void setPrintMarkEnabled(boolean printMarkEnabled) {
        mPrintMarkEnabled = printMarkEnabled;
        invalidate();
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    public boolean isGuideLineEnabled() {
        return mGuideLineEnabled;
    }

    public void setGuideLineEnabled(boolean guideLineEnabled) {
        mGuideLineEnabled = guideLineEnabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Frame band thickness shared by all layers, for example 30 px on a 1000 px wide view.
        float paddingY = getWidth() * PRINT_MARK_WIDTH_RATIO;

        // Layers are drawn in this order, so the credit text is painted over the frame and the
        // frame over the guide lines.
        if (isGuideLineEnabled()) {
            drawGuideLine(canvas);
        }
        if (isPrintMarkEnabled()) {
            drawPrintMark(canvas, paddingY);
        }
        if (isCreditEnabled()) {
            drawCreditText(canvas, paddingY);
        }
    }

    private void drawCreditText(Canvas canvas, float paddingY) {
        // Text size is 65% of the band, for example 19.5 px when paddingY is 30.
        mTextPaint.setTextSize(paddingY * 0.65f);
        mTextPaint.setColor(mTextColor);
        mTextPaint.getTextBounds(mCreditText, 0, mCreditText.length(), mTextBounds);

        // The bottom area is 10% of the width, the same margin the guide lines use.
        float paddingYBottom = getWidth() * 0.1f;
        float baseline;
        // The baseline sits in the middle of that area, and with the frame on it moves up half a
        // band. For example, width 1000 and height 1400 give 1350, or 1335 with the print mark.
        if (isPrintMarkEnabled()) {
            baseline = getHeight() - (paddingYBottom / 2f) - (paddingY / 2f);
        } else {
            baseline = getHeight() - (paddingYBottom / 2f);
        }
        // Subtracting exactCenterY, which is negative for text above the baseline, moves the text
        // down so its vertical middle lands on the computed line; the paint's center alignment
        // centers it horizontally.
        canvas.drawText(mCreditText,
                getWidth() / 2f,
                baseline - mTextBounds.exactCenterY(), mTextPaint);
    }

    private void drawColors(Canvas canvas, float paddingY) {
        // Boxes are filled, and the stroke style is restored at the end because the rest of the
        // print mark draws outlines.
        mPaint.setStyle(Paint.Style.FILL);
        float boxSize = getWidth() * PRINT_MARK_SQUARE_SIZE_RATIO;
        // Integer division: 8 colors give 4 box widths left of center, so the strip is centered.
        // At width 1000 the box is 12, the strip starts at 452 and ends at 548.
        float startX = (getWidth() / 2f) - (PRINT_MARK_COLORS.length / 2 * boxSize);
        // Boxes are vertically centered in the top frame band.
        float startY = (paddingY / 2f) - (boxSize / 2f);

        for (int i = 0; i < PRINT_MARK_COLORS.length; i++) {
            int color = ContextCompat.getColor(getContext(), PRINT_MARK_COLORS[i]);
            float x = startX + (i * boxSize);

            mPaint.setColor(color);
            canvas.drawRect(x, startY, x + boxSize, startY + boxSize, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
    }

    private void drawDate(Canvas canvas, float paddingY) {
        // Date text is half the band height, black on the white frame.
        mTextPaint.setTextSize(paddingY / 2f);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.getTextBounds(mDateText, 0, mDateText.length(), mTextBounds);

        // x pulls the text in from the right edge by one and a half bands plus the horizontal
        // center of its bounds; y centers the text vertically on the bottom band's midline, height
        // - paddingY/2.
        canvas.drawText(mDateText,
                getWidth() - paddingY - mTextBounds.exactCenterX() - (paddingY * 0.5f),
                getHeight() - (paddingY / 2f) - mTextBounds.exactCenterY(), mTextPaint);
    }

    private void drawPrintMark(Canvas canvas, float paddingY) {
        float paddingHalfY = paddingY / 2f;

        // Crop marks sit on the inner edge of the frame, one band in from each side.
        float lineBound = paddingY;

        float lineLen = getWidth() * PRINT_MARK_LINE_WIDTH_RATIO;
        float spaceFromBound = getWidth() * PRINT_MARK_LINE_OFFSET_RATIO;
        // A stroke as wide as the band, centered on a rectangle inset by half a band, covers
        // exactly the outer paddingY pixels on every side; with 30 px it fills 0 to 30 px from
        // each edge.
        mPaint.setStrokeWidth(paddingY);
        mPaint.setColor(Color.WHITE);
        // Border
        canvas.drawRect(paddingHalfY, paddingHalfY, getWidth() - paddingHalfY, getHeight() - paddingHalfY, mPaint);

        // Stroke width 0 draws one-pixel hairlines for the marks.
        mPaint.setStrokeWidth(0);
        mPaint.setColor(Color.BLACK);
        // LT
        canvas.drawLine(spaceFromBound, lineBound, spaceFromBound + lineLen, lineBound, mPaint);
        canvas.drawLine(lineBound, spaceFromBound, lineBound, spaceFromBound + lineLen, mPaint);
        // RT
        canvas.drawLine(getWidth() - spaceFromBound, lineBound, getWidth() - spaceFromBound - lineLen, lineBound, mPaint);
        canvas.drawLine(getWidth() - lineBound, spaceFromBound, getWidth() - lineBound, spaceFromBound + lineLen, mPaint);
        // LB
        canvas.drawLine(spaceFromBound, getHeight() - lineBound, spaceFromBound + lineLen, getHeight() - lineBound, mPaint);
        canvas.drawLine(lineBound, getHeight() - spaceFromBound, lineBound, getHeight() - spaceFromBound - lineLen, mPaint);
        // RB
        canvas.drawLine(getWidth() - spaceFromBound, getHeight() - lineBound, getWidth() - spaceFromBound - lineLen, getHeight() - lineBound, mPaint);
        canvas.drawLine(getWidth() - lineBound, getHeight() - spaceFromBound, getWidth() - lineBound, getHeight() - spaceFromBound - lineLen, mPaint);

        // The registration target is centered on the bottom band: a circle plus a cross whose arms
        // each span lineLen. At width 1000 that is a radius of 3.6 and arms 13.5 px long.
        float radius = getWidth() * PRINT_MARK_CIRCLE_RADIUS_RATIO;
        // Circle
        canvas.drawCircle(getWidth() / 2f, getHeight() - paddingHalfY, radius, mPaint);
        canvas.drawLine((getWidth() / 2f) - (lineLen / 2f), getHeight() - paddingHalfY, (getWidth() / 2f) + (lineLen / 2f), getHeight() - paddingHalfY, mPaint);
        canvas.drawLine(getWidth() / 2f, getHeight() - paddingHalfY - (lineLen / 2f), getWidth() / 2f, getHeight() - paddingHalfY + (lineLen / 2f), mPaint);

        // Drawn after the border, so the color boxes and the date sit on top of the white frame.
        drawColors(canvas, paddingY);
        drawDate(canvas, paddingY);
    }

    // Draw guide lines for editing: margin lines and a center cross
    private void drawGuideLine(Canvas canvas) {
        // The shared path is cleared first, otherwise lines from earlier frames would pile up.
        path.reset();
        // The dash effect is set on the shared paint and cleared at the end, so later strokes are
        // solid.
        mPaint.setPathEffect(effects);
        mPaint.setColor(getTextColor());
        int height = getHeight();
        int width = getWidth();
        // The margin is 10% of the width on all four sides, so the top and bottom lines also use a
        // width-based inset. At width 1000 and height 1400, horizontal lines fall at 100, 700 and
        // 1300, and vertical lines at 100, 500 and 900.
        int deltaY = (int) (width * 0.1f);

        int deltaX = deltaY;

        path.moveTo(0, deltaY);
        path.lineTo(width, deltaY);

        path.moveTo(0, height - deltaY);
        path.lineTo(width, height - deltaY);

        path.moveTo(deltaX, 0);
        path.lineTo(deltaX, height);

        path.moveTo(width - deltaX, 0);
        path.lineTo(width - deltaX, height);

        path.moveTo(width / 2, 0);
        path.lineTo(width / 2, height);

        path.moveTo(0, height / 2);
        path.lineTo(width, height / 2);

        // All six lines go out in one drawPath call.
        canvas.drawPath(path, mPaint);
        mPaint.setPathEffect(null);
    }
}
