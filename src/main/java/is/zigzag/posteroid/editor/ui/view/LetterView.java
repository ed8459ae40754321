/*
 * Renders a single glyph: when a Path has been set, onDraw paints it with a private Paint in place
 * of the normal text drawing. setTextColor(int, boolean) keeps that Paint and the inherited text
 * colour in step, animating between them on API 21 and later.
 */
package is.zigzag.posteroid.editor.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import is.zigzag.posteroid.editor.text.FontMetricsTextEngine;

/**
 * The {@code LetterView} is a custom view that inherits the {@link AppCompatTextView} for rendering type.
 * If a path is set, the path is drawn instead of the text.
 *
 * @see AppCompatTextView
 * @see FontMetricsTextEngine
 */
public class LetterView extends AppCompatTextView {

    private Path path;
    /**
     * Used only to draw the path, and carries the flag set defined by FontMetricsTextEngine.
     */
    private Paint textPaint = new Paint();

    public LetterView(Context context) {
        super(context);
        init();
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Removing font padding and centring keeps the glyph tight to the view bounds.
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);
        textPaint.setFlags(FontMetricsTextEngine.TEXT_PAINT_FLAGS);
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        // No redraw is requested here, so the new path shows on the next draw pass.
        this.path = path;
    }

    public void setTextColor(int textColor, boolean isAnimated) {
        // Animates only on API 21+ (where ofArgb exists), when asked to, and when the paint's
        // colour actually differs; every other case sets the colour at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && textColor != textPaint.getColor() && isAnimated) {
            ValueAnimator valueAnimator = ValueAnimator.ofArgb(textPaint.getColor(), textColor);
            valueAnimator.addUpdateListener(animator -> {
                int colorValue = (int) animator.getAnimatedValue();
                textPaint.setColor(colorValue);

                // Calls the inherited single-argument setter so the text colour follows the
                // animation too.
                setTextColor(colorValue);

                // Needed because the path is drawn with textPaint, whose changes the view does not
                // track by itself.
                invalidate();
            });

            valueAnimator.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
            valueAnimator.start();
        } else {
            textPaint.setColor(textColor);
            setTextColor(textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paint the path instead of the text if it exists
        if (path != null) {
            canvas.drawPath(path, textPaint);
        } else {
            super.onDraw(canvas);
        }
    }
}
