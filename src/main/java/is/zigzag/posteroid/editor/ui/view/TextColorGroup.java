/*
 * Shows a two-column grid of text color swatches for one poster filter and reports the color the
 * user picks. setFilter must run first. It tints each swatch with the filter's color at the same
 * index, stores that color as the child's tag, decides which swatches are visible and clickable,
 * and starts a bounds transition so shown or hidden swatches animate. Clicks then reach onClick,
 * which selects only the clicked swatch and passes its tag to the listener.
 */
package is.zigzag.posteroid.editor.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.transition.ArcMotion;
import android.support.transition.ChangeBounds;
import android.support.transition.TransitionManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import timber.log.Timber;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.filter.Filter;
import is.zigzag.posteroid.storage.PosterProperties;

public class TextColorGroup extends GridLayout implements View.OnClickListener {

    private Filter mFilter;

    /**
     * Shared transition for swatch layout changes, configured once in init.
     */
    private final ChangeBounds changeBounds = new ChangeBounds();
    private TextColorGroupListener mTextColorGroupListener;

    public TextColorGroup(Context context) {
        super(context);
        init();
    }

    public TextColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextColorGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onClick(View view) {
        // Single selection
        view.setSelected(true);
        // Other children are deselected by comparing their view ids with the clicked one.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() != view.getId()) {
                child.setSelected(false);
            }
        }
        // Relies on setFilter having run, since the tag holding the int color is set there.
        int color = (int) view.getTag();
        Timber.d("color selected %d", color);

        if (mTextColorGroupListener != null) {
            mTextColorGroupListener.onColorSelected(color);
        }
    }

    private void init() {
        // Children come from the inflated layout; setFilter treats each one as a ViewGroup whose
        // first child is the tinted swatch.
        inflate(getContext(), R.layout.text_color_group, this);

        setColumnCount(2);

        final ArcMotion arcMotion = new ArcMotion();
        changeBounds.setPathMotion(arcMotion);
        changeBounds.setStartDelay(0L);
        // Swatches move along an arc over 250 ms, slowing toward the end.
        changeBounds.setDuration(250L);
        changeBounds.setInterpolator(new DecelerateInterpolator());
    }

    public Filter getFilter() {
        return mFilter;
    }

    public void setFilter(String name, Filter filter, PosterProperties properties) {
        int selectedColor;

        // If this filter is the one saved in the properties, the saved text color is preselected;
        // otherwise the filter's default color is.
        boolean defaultIsSelected = properties.getFilter().equals(name);
        if (defaultIsSelected) {
            selectedColor = properties.getTextColor();
        } else {
            selectedColor = Color.parseColor(filter.getDefaultTextColor());
        }

        // Only the active filter's swatches can be clicked. For any other filter, just the swatch
        // equal to its default color stays visible, and if none matches, all are hidden.
        boolean clickable = properties.getFilter().equals(name);
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup child = (ViewGroup) getChildAt(i);
            View imageView = child.getChildAt(0);
            // Child i takes color i, so the filter's color array needs at least as many entries as
            // there are children; parseColor throws IllegalArgumentException on a string it cannot
            // parse.
            int color = Color.parseColor(filter.getTextColor()[i]);
            ViewCompat.setBackgroundTintList(imageView, ColorStateList.valueOf(color));

            child.setClickable(clickable);
            child.setSelected(color == selectedColor);
            child.setTag(color);

            if (clickable) {
                child.setOnClickListener(this);
                child.setVisibility(View.VISIBLE);
            } else if (child.isSelected()) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }

            if (child.getVisibility() == View.VISIBLE) {
                ViewCompat.setBackgroundTintList(imageView, ColorStateList.valueOf(color));
            }

            Timber.d("set filter called %s clickable %s selected %s", name, clickable, child.isSelected());
            // Any running transition is ended first, so the new one starts from the current
            // layout.
            TransitionManager.endTransitions(this);
            TransitionManager.beginDelayedTransition(this, changeBounds);
        }
        this.mFilter = filter;
    }

    public void setTextColorGroupListener(TextColorGroupListener textColorGroupListener) {
        mTextColorGroupListener = textColorGroupListener;
    }

    public interface TextColorGroupListener {
        void onColorSelected(int color);
    }
}
