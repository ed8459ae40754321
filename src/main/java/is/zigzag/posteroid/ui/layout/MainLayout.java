/*
 * Root coordinator layout that estimates the soft keyboard height and moves the tab host between
 * the bottom edge and a raised position above the keyboard. onMeasure keeps the largest and
 * smallest positive heights seen, and their difference is the keyboard height. When the layout
 * shrinks while the tab host is not raised, onSizeChanged computes the usable height and a canvas
 * left margin and asks the canvas layouts to minimize. setAlignToTop raises the tab host and sets
 * the expanded flag, and animateTabHostDown lowers it and clears the flag. That flag stops
 * onSizeChanged from re-anchoring the tab host while it is raised.
 */
package is.zigzag.posteroid.ui.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import timber.log.Timber;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.ui.view.CustomTabHost;

public class MainLayout extends CoordinatorLayout {

	private int measuredMaxHeight;
	private boolean expanded;
	/**
	 * Starts at Integer.MAX_VALUE so the first positive measurement replaces it. Until that
	 * happens, getKeyboardHeight returns a large negative number.
	 */
	private int measuredMinHeight = Integer.MAX_VALUE;
	private int usableHeight;
	private int shortAnimTime;
	/**
	 * Starts at the configured maximum canvas margin. onSizeChanged only replaces it when the
	 * canvas cannot fit, so otherwise it keeps the value from an earlier shrink.
	 */
	int leftMargin;

	public MainLayout(Context context) {
		super(context);
		readConfig(context);
	}

	private void readConfig(Context context) {
		shortAnimTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
		leftMargin = getResources().getDimensionPixelSize(R.dimen.canvas_max_left_margin);
	}

	public MainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readConfig(context);
	}

	private void anchorTabHostToBottom() {
		FrameLayout tabHost = (FrameLayout) findViewById(R.id.tab_host);
		CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) tabHost.getLayoutParams();
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.topMargin = 0;
		tabHost.setLayoutParams(layoutParams);
	}

	public final void animateTabHostDown() {
		final CustomTabHost tabHost = (CustomTabHost) findViewById(R.id.tab_host);
		// Collapses the edit field first, which changes tabHost.getHeight(). The target margin
		// below is then computed from the collapsed height.
		tabHost.resetTabs();
		final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) tabHost.getLayoutParams();
		// The tab host is TOP-gravity while raised, so a top margin of getHeight() -
		// tabHost.getHeight() puts its bottom edge on the layout's bottom edge.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(layoutParams.topMargin, getHeight() - tabHost.getHeight()).setDuration(shortAnimTime);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public final void onAnimationUpdate(ValueAnimator animation) {
				layoutParams.topMargin = (int) animation.getAnimatedValue();
				tabHost.setLayoutParams(layoutParams);
			}
		});
		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public final void onAnimationStart(Animator animator) {
				super.onAnimationStart(animator);
				((CanvasMainLayout) findViewById(R.id.canvas_main_layout)).maximizeCanvas();
				tabHost.resetTabs();
			}

			@Override
			public final void onAnimationEnd(Animator animator) {
				super.onAnimationEnd(animator);
				// Swaps the computed margin for BOTTOM gravity with zero margin, so later resizes
				// keep the tab host at the bottom without any recalculation.
				anchorTabHostToBottom();
				expanded = false;
			}

		});
		valueAnimator.start();
	}

	public int getKeyboardHeight() {
		Timber.d("mMeasuredMaxHeight %d mMeasuredMinHeight %d keyboard height %d", measuredMaxHeight, measuredMinHeight, measuredMaxHeight - measuredMinHeight);
		return measuredMaxHeight - measuredMinHeight;
	}

	public int getMeasuredMaxHeight() {
		return measuredMaxHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: measured at 1800 px without the keyboard and 1000 px with it gives a keyboard
		// height of 800. Zero-height passes are kept out of the minimum so it never becomes 0.
		measuredMaxHeight = Math.max(measuredMaxHeight, getMeasuredHeight());
		if (getMeasuredHeight() > 0) {
			measuredMinHeight = Math.min(measuredMinHeight, getMeasuredHeight());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Timber.d("onSizeChanged h %d oldh %d keepMargin %b ", h, oldh, expanded);
		if (!expanded) {
			anchorTabHostToBottom();
			// A shrinking height is taken as the keyboard appearing; a growing one falls through
			// to the tab reset below.
			if (h < oldh) {
				usableHeight = h - findViewById(R.id.tab_host).getHeight();
				// Height of a 4:5 canvas using the full width minus both maximum side margins,
				// plus top and bottom margins. Example: w=1080, max margin 40, top margin 20 gives
				// 1000*5/4+40=1290.
				float possibleCanvasHeight = (w - (2 * this.getResources().getDimensionPixelSize(R.dimen.canvas_max_left_margin)))* 5f / 4 + 2 * getResources().getDimensionPixelSize(R.dimen.canvas_top_margin);
				if(possibleCanvasHeight > usableHeight) {
					//Use whole width and adjust margin
					leftMargin = -(int) ((((usableHeight - 2 * getResources().getDimensionPixelSize(R.dimen.canvas_top_margin)) * 4f / 5) - w)/2f);
					Timber.d("possibleCanvasHeight %f mUsableHeight % d maxLeftMargin %d mLeftMargin %d",
							possibleCanvasHeight,
							usableHeight,
							getResources().getDimensionPixelSize(R.dimen.canvas_max_left_margin),
							leftMargin);
				}
				final CanvasLayout canvasLayout = (CanvasLayout) findViewById(R.id.canvas_view);
				canvasLayout.setIsMinLayoutHeightCaptured(true);
				canvasLayout.setMaxLeftMargin(leftMargin);
				Timber.d("onSizeChanged main max left margin %d", leftMargin);
				// Comparing against the canvas's current margin avoids starting a second minimize
				// when the canvas is already at this margin.
				if (((ViewGroup.MarginLayoutParams) canvasLayout.getLayoutParams()).leftMargin != leftMargin) {
					Timber.d("canvas is not minimized");
					((CanvasMainLayout) findViewById(R.id.canvas_main_layout)).minimizeCanvas(leftMargin);
				} else {
					Timber.d("canvas is already minimized");
				}
			} else if (!findViewById(R.id.edit_text).hasFocus()) {
				((CustomTabHost) findViewById(R.id.tab_host)).resetTabs();
			}
		}
	}

	public void setAlignToTop(boolean align) {
		if (align && !expanded) {
			final FrameLayout tabHost = (FrameLayout) findViewById(R.id.tab_host);
			final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) tabHost.getLayoutParams();
			layoutParams.gravity = Gravity.TOP;
			// Switching to TOP gravity with this margin keeps the tab host at its current bottom
			// position, so the animation starts without a jump.
			layoutParams.topMargin = getHeight() - tabHost.getHeight();
			Timber.v("isExpanded %b", expanded || getHeight() < measuredMaxHeight);
			// The slide up to usableHeight runs only when the current height is at least the
			// largest measured height, meaning the keyboard is not open. Otherwise the params are
			// applied as they are.
			if (!expanded && getHeight() >= measuredMaxHeight) {
				ValueAnimator valueAnimator = ValueAnimator.ofInt(layoutParams.topMargin, usableHeight).setDuration(shortAnimTime);
				valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public final void onAnimationUpdate(ValueAnimator animation) {
						layoutParams.topMargin = (int) animation.getAnimatedValue();
						tabHost.setLayoutParams(layoutParams);
					}
				});
				valueAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public final void onAnimationStart(Animator animator) {
						super.onAnimationStart(animator);
						((CanvasMainLayout) findViewById(R.id.canvas_main_layout)).minimizeCanvas(leftMargin);
					}
				});
				valueAnimator.start();
			} else {
				tabHost.setLayoutParams(layoutParams);
			}
		}
		// Set on every call, so passing false only clears the flag and does not move the tab host;
		// animateTabHostDown does the lowering.
		expanded = align;
	}
}
