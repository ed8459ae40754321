/*
 * Draws dashed layout guides over a 4:5 area whose height is 5/4 of the view width, whatever the
 * view's own height. There are two horizontal and two vertical lines inset by a tenth of the
 * width, plus centre lines both ways. Stroke width and dash length are derived from the view size
 * whenever it changes. Colour changes can fade between colours.
 */
package is.zigzag.posteroid.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import is.zigzag.posteroid.R;

public class GuideView extends View {

	private Paint paint;
	private Path path;
	private PathEffect dashEffect;

	public GuideView(Context context) {
		super(context);
		init();
	}

	public GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.guide_stroke_width));
		path = new Path();
		// A starting dash pattern of 8 on and 8 off; onSizeChanged replaces it with one scaled to
		// the width.
		dashEffect = new DashPathEffect(new float[]{8, 8}, 0);
	}

	/**
	 * Animates between colours only on Lollipop and later, where ofArgb exists, and only when the
	 * colour actually changes. Otherwise the colour is set at once and the view redrawn.
	 */
	public final void setStrokeColor(int color, boolean animate) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && color != paint.getColor() && animate) {
			// ofArgb interpolates each colour channel from the paint's current colour. Each frame
			// redraws with the new colour.
			ValueAnimator colorAnimator = ValueAnimator.ofArgb(paint.getColor(), color);
			colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public final void onAnimationUpdate(ValueAnimator animation) {
					int newColor = (int) animation.getAnimatedValue();
					paint.setColor(newColor);
					invalidate();
				}
			});
			colorAnimator.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
			colorAnimator.start();
		} else {
			paint.setColor(color);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The path is reset only here, so each drawPath call strokes every line added so far.
		path.reset();
		paint.setPathEffect(dashEffect);
		int height = (int) (((float) getWidth()) * 5 / 4);
		int width = getWidth();
		// Example: width 800 gives height 1000 and margin 80. The lines are at y=80, 920 and 500,
		// and at x=80, 720 and 400.
		int margin = (int) (width * 0.1f);
		path.moveTo(0, margin);
		path.lineTo(width, margin);
		canvas.drawPath(path, paint);
		path.moveTo(0, height - margin);
		path.lineTo(width, height - margin);
		canvas.drawPath(path, paint);
		path.moveTo(margin, 0);
		path.lineTo(margin, height);
		canvas.drawPath(path, paint);
		path.moveTo(width - margin, 0);
		path.lineTo(width - margin, height);
		canvas.drawPath(path, paint);
		path.moveTo(width / 2, 0);
		path.lineTo(width / 2, height);
		canvas.drawPath(path, paint);
		path.moveTo(0, height / 2);
		path.lineTo(width, height / 2);
		canvas.drawPath(path, paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Example: h=2400 gives 2.4 px, while any h below 1000 is held at 1 px. This replaces the
		// resource width set in init.
		float strokeWidth = (float) h / 1000;
		if (strokeWidth < 1) {
			strokeWidth = 1;
		}
		paint.setStrokeWidth(strokeWidth);
		// The dash and the gap are each 1% of the width, e.g. 8 px on an 800 px view.
		dashEffect = new DashPathEffect(new float[]{(float) w / 100, (float) w / 100}, 0);
	}
}
