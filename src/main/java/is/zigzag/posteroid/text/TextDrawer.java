/*
 * Lays poster text out as absolutely positioned PosterTextView children of a container and keeps,
 * in elements, the geometry each child currently shows. A layout object turns the target width and
 * poster into TextElement records. setPoster and the non-animated drawElements path rebuild or
 * reposition children on the calling thread. The animated path computes elements on a serial
 * background task, then tweens existing children to their new size, position and inner scale and
 * adds any new ones. Each path pairs element i with child i and ends by replacing elements with
 * the list it drew; renderText and drawElements read the poster field, which must be set first.
 */
package is.zigzag.posteroid.text;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import dagger.Lazy;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.filter.Filter;
import is.zigzag.posteroid.filter.FilterRepository;
import is.zigzag.posteroid.storage.PosterTextData;
import is.zigzag.posteroid.storage.Poster;
import is.zigzag.posteroid.ui.view.PosterTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class TextDrawer {

	public interface Listener {
	}

	/**
	 * Filled by the application component injection in the constructor and resolved only when
	 * createView looks up a filter's text colour.
	 */
	Lazy<FilterRepository> filterProvider;

	public final ViewGroup container;
	/**
	 * Passed to the layout calculation and used as the exact measured width in createView.
	 */
	public int targetWidth;
	/**
	 * Index-aligned with the container's children; animateElement reads the starting geometry of
	 * each tween from here.
	 */
	public ArrayList<TextElement> elements;
	TextLayout layout;
	PosterTextData poster;

	/**
	 * Held weakly so the drawer does not keep the context alive; createView dereferences it each
	 * time it builds a view.
	 */
	private final WeakReference<Context> contextRef;
	private Listener listener;

	public TextDrawer (Context c, ViewGroup container, Listener listener, int targetWidth) {
		contextRef = new WeakReference<>(c);
		this.container = container;
		this.listener = listener;
		this.targetWidth = targetWidth;
		((PosteroidApplication) c.getApplicationContext()).appComponent.inject(this);
		elements = new ArrayList<>();
		layout = new DefaultTextLayout(c);
	}

	/**
	 * Rounded up so the box is never smaller than the laid-out size, e.g. a width of 120.2 gives
	 * 121 pixels.
	 */
	static int elementWidth(TextElement element) {
		return (int) Math.ceil(element.width);
	}

	static int elementHeight(TextElement element) {
		return (int) Math.ceil(element.height);
	}

	/**
	 * Scales position, text size, inner scale and box by the same factor; the box is rounded up
	 * first, then scaled and truncated, e.g. width 100.4 at scale 0.5 gives 101 * 0.5 = 50.5, so
	 * 50.
	 */
	public static void applyElement(PosterTextView textView, TextElement element, float scale) {
		textView.setText(element.text);
		textView.setX(element.x * scale);
		textView.setY(element.y * scale);
		textView.setTextSize(element.textSize * scale);
		textView.setInnerScale(element.innerScaleX * scale, element.innerScaleY * scale);
		textView.setLayoutParams(new FrameLayout.LayoutParams(
				(int)(elementWidth(element) * scale),
				(int)(elementHeight(element) * scale)));
		textView.invalidate();
	}

	/**
	 * Builds a view at the element's unscaled geometry; with needsMeasurement it is measured
	 * exactly at targetWidth by the container height and laid out at the origin before it is
	 * added.
	 */
	final PosterTextView createView(TextElement element, boolean needsMeasurement, String typefaceShortcode,
	                                String filterId) {
		PosterTextView textView = new PosterTextView(contextRef.get());
		textView.setTypeface(layout.getTypeface(typefaceShortcode));
		textView.setLayoutParams(new FrameLayout.LayoutParams(elementWidth(element), elementHeight(element)));
		textView.setX(element.x);
		textView.setY(element.y);
		textView.setInnerScale(element.innerScaleX, element.innerScaleY);
		textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		textView.setTextSize(element.textSize);
		Filter filter = filterProvider.get().findFilter(filterId);
		// An unknown filter id leaves the view's default colour; a known one must have a colour
		// string Color.parseColor accepts, or it throws IllegalArgumentException.
		if (filter != null) {
			textView.setFilterColor(Color.parseColor(filter.getTextColor()), false);
		}

		textView.setText(element.text);

		if (needsMeasurement) {
			textView.measure(
					View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(container.getHeight(), View.MeasureSpec.EXACTLY));
			textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
		}
		return textView;
	}

	public final void setTargetWidth(int width) {
		Timber.d("setTargetWidth %d", width);
		targetWidth = width;
	}

	public final void applyToChildren(int filterColor, boolean animate) {
		// Every child is cast to PosterTextView, so the container must hold only those views.
		for (int i = 0; i < container.getChildCount(); i++){
			PosterTextView textView = (PosterTextView)container.getChildAt(i);
			if (animate) {
				textView.setFilterColor(filterColor, true);
			} else {
				textView.setFilterColor(filterColor, false);
			}
			textView.invalidate();
		}
	}

	public final void setPoster(Poster poster) {
		// Blank text means an empty string or a single space; the layout still runs on it below.
		if (poster.getText().equals(" ") || poster.getText().equals("")){
			container.removeAllViews();
			elements.clear();
		};
		// As in drawElements, elements is updated to the views built here, so a later animated
		// render compares against them.
		List<TextElement> targetElements = layout.calculateElements(targetWidth, poster);
		container.removeAllViews();
		//create missing elements
		for (int i = 0; i < targetElements.size(); i++){
			TextElement element = targetElements.get(i);
			container.addView(createView(
					element,
					true,
					poster.getFontName(),
					poster.getFilter()));
		}
		elements.clear();
		elements.addAll(targetElements);
	}

	final void animateElement(TextElement targetElement, int childIndex){
		final PosterTextView textView = (PosterTextView)container.getChildAt(childIndex);
		TextElement currentElement = elements.get(childIndex);

		// The running tween is stored in the view's tag; ending it jumps to its final values and
		// fires its end listener, so that tween's final box size is applied before the new tween
		// starts from the values in elements.
		if (textView.getTag() instanceof ValueAnimator ){
			((ValueAnimator)textView.getTag()).end();
		}

		if (!currentElement.text.equals(targetElement.text)){
			textView.setText(targetElement.text);
		}
		textView.setTypeface(layout.getTypeface(poster.fontName));

		// The box grows at once if either dimension grows so the text has room during the tween; a
		// shrink waits for the end listener. E.g. 100x40 to 120x30: width grows, so 120x30 is set
		// now.
		if (elementWidth(targetElement) > elementWidth(currentElement) ||
				elementHeight(targetElement) > elementHeight(currentElement)){
			textView.setLayoutParams(new FrameLayout.LayoutParams(
					elementWidth(targetElement),
					elementHeight(targetElement)));
		}

		// Deltas are fixed at start; position and inner scale move linearly with the animated
		// fraction, which already follows the decelerate curve, e.g. x from 10 to 30 is 20 at
		// fraction 0.5. Text size comes from the animator's own value.
		final float innerScaleXdelta = targetElement.innerScaleX - currentElement.innerScaleX;
		final float innerScaleYdelta = targetElement.innerScaleY - currentElement.innerScaleY;
		final float xdelta = targetElement.x - currentElement.x;
		final float ydelta = targetElement.y - currentElement.y;

		ValueAnimator animator =
				ValueAnimator.ofFloat(currentElement.textSize, targetElement.textSize);

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			final TextElement oldElement = currentElement;
			@Override
			public final void onAnimationUpdate(ValueAnimator animation) {
				float scaleX = oldElement.innerScaleX + innerScaleXdelta * animation.getAnimatedFraction();
				float scaleY = oldElement.innerScaleY + innerScaleYdelta * animation.getAnimatedFraction();
				float x = oldElement.x + xdelta * animation.getAnimatedFraction();
				float y = oldElement.y + ydelta * animation.getAnimatedFraction();
				float textSize = (float)animation.getAnimatedValue();
				textView.setX(x);
				textView.setY(y);
				textView.setTextSize(textSize);
				textView.setInnerScale(scaleX, scaleY);
				textView.invalidate();
			}
		});

		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public final void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				textView.setLayoutParams(new FrameLayout.LayoutParams(
						elementWidth(targetElement),
						elementHeight(targetElement)));
			}
		});

		textView.setTag(animator);
		animator.setInterpolator(new DecelerateInterpolator(2.5f));
		animator.setDuration(150);
		animator.start();
	}

	/**
	 * Blank text clears the children and elements before drawing.
	 */
	public final void renderText(boolean animate) {
		Timber.d("Render text target width %d ", targetWidth);

		if (poster.text.equals(" ") || poster.text.equals("")){
			container.removeAllViews();
			elements.clear();
		}

		drawElements(animate);
	}

	/**
	 * The animated path returns before elements is updated; the task's onPostExecute does that.
	 * Without animation, an equal child count reuses the views at scale 1, otherwise all are
	 * rebuilt without measurement.
	 */
	public final void drawElements(boolean animate) {
		if (animate) {
			new CalculateDrawingElementsTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
		} else {
			List<TextElement> layoutElements = layout.calculateElements(targetWidth, poster);
			if (layoutElements.size() == container.getChildCount()) {
				Timber.d("Text Drawer manipulating old elements");
				//just move existing elements
				for (int i = 0; i < layoutElements.size(); i++){
					TextElement targetElement = layoutElements.get(i);
					((PosterTextView)container.getChildAt(i)).setTypeface(layout.getTypeface(poster.fontName));
					applyElement((PosterTextView)container.getChildAt(i), targetElement, 1);
				}
			} else {
				container.removeAllViews();
				//create missing elements
				for (int i = 0; i < layoutElements.size(); i++){
					TextElement element = layoutElements.get(i);
					container.addView(createView(
							element,
							false,
							poster.fontName,
							poster.filterId));
				}
			}

			elements.clear();
			elements.addAll(layoutElements);
		}
	}

	/**
	 * Runs on the serial executor so layout requests finish in submission order; onPostExecute
	 * runs on the main thread and reconciles children with the result.
	 */
	private class CalculateDrawingElementsTask extends AsyncTask<Void, Void, List<TextElement>> {

		@Override
		protected List<TextElement> doInBackground(Void... voids) {
			return layout.calculateElements(targetWidth, poster);
		}

		@Override
		protected void onPostExecute(List<TextElement> targetElements) {
			// Surplus children are removed from the end, e.g. 5 drawn and 3 wanted removes the
			// last 2 and animates indexes 0 to 2.
			if (targetElements.size() < elements.size()) {
				//delete redundant elements
				for (int i = 0; i < elements.size() - targetElements.size(); i++){
					container.removeView(container.getChildAt(container.getChildCount() - 1));
				}

				for (int i = 0; i < targetElements.size(); i++){
					// Guards against the container holding fewer children than elements records.
					if (i < container.getChildCount()) {
						animateElement(targetElements.get(i), i);
					}
				}
			} else if (targetElements.size() - elements.size() == 1) {
				//add last element
				for (int i = 0; i < targetElements.size(); i++) {

					if (i < container.getChildCount()) {
						animateElement(targetElements.get(i), i);
					} else {
						final TextElement newElement = targetElements.get(targetElements.size() - 1);
						final PosterTextView newTextView = createView(newElement,
								false,
								poster.fontName,
								poster.filterId);
						container.addView(newTextView);

						// The view starts offset by half its size and at zero size, then moves
						// back to its element position as it reaches full size, so it appears to
						// grow from its centre.
						final float xOffset = newElement.width / 2;
						final float yOffset = newElement.height / 2;

						ValueAnimator sizeAnimator =
								ValueAnimator.ofFloat(0, newElement.textSize);
						// Full box size is read once so each frame can scale it by the fraction.
						final int layoutWidth = newTextView.getLayoutParams().width;
						final int layoutHeight = newTextView.getLayoutParams().height;
						sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public final void onAnimationUpdate(ValueAnimator animation) {
								float textSize = (float)animation.getAnimatedValue();
								float delta = animation.getAnimatedFraction();
								float x = newElement.x + (xOffset * (1 - delta));
								float y = newElement.y + (yOffset * (1 - delta));

								newTextView.setLayoutParams(
										new FrameLayout.LayoutParams((int)(layoutWidth * delta), (int)(layoutHeight * delta)));
								newTextView.setInnerScale(newElement.innerScaleX * delta, delta * newElement.innerScaleY);
								newTextView.setX(x);
								newTextView.setY(y);
								newTextView.setTextSize(textSize);
								newTextView.invalidate();
							}
						});
						// The overshoot curve pushes the fraction briefly past 1, so size and
						// inner scale overshoot before settling.
						sizeAnimator.setInterpolator(new OvershootInterpolator(1.5f));
						sizeAnimator.setDuration(150);
						sizeAnimator.start();
					}
				}
			} else if (targetElements.size() > elements.size()) {
				//add new elements
				for (int i = 0; i < targetElements.size(); i++){
					if (i < container.getChildCount()) {
						animateElement(targetElements.get(i), i);
					} else {
						container.addView(createView(targetElements.get(i),
								false,
								poster.fontName,
								poster.filterId));
					}
				}
			} else {
				// Same count: each child is tweened in place.
				for (int i = 0; i < targetElements.size(); i++){
					animateElement(targetElements.get(i), i);
				}
			}
			// The new layout becomes the start point for the next animated render.
			elements.clear();
			elements.addAll(targetElements);
		}
	}
}
