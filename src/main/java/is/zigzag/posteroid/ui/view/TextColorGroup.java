/*
 * A RelativeLayout that inflates a fixed layout of color boxes and lets the user pick one text
 * color for a Filter. setFilter defers its work to the next pre-draw pass. There, each child
 * wrapper gets the filter's color at its index and its selected state. It also gets either a click
 * handler, when the group is clickable, or a move to the group's center with only the selected
 * color visible. Clicks mark one child selected and pass its tagged color to the listener.
 */
package is.zigzag.posteroid.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.filter.Filter;
import is.zigzag.posteroid.matrix.DrawableUtils;

import timber.log.Timber;

public class TextColorGroup extends RelativeLayout implements View.OnClickListener {

    private Filter filter;
    private int strokeWidth;
    private TextColorGroup.OnColorSelectedListener listener;

    public TextColorGroup(Context context) {
        super(context);
        initView();
    }

    public TextColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TextColorGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TextColorGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.text_color_group, this);
        // Read once here and reused whenever box backgrounds are painted in setFilter.
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.color_box_stroke_width);
    }

    public Filter getFilter() {
        return filter;
    }

    @Override
    public void onClick(View view) {
        view.setSelected(true);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Deselection goes by view id, so children sharing the clicked view's id, including
            // several with no id, keep their selected state.
            if (v.getId() != view.getId()) {
                v.setSelected(false);
            }
        }
        // The tag holds the color stored by setFilter while the group was clickable.
        int color = (Integer) view.getTag();
        Timber.d("color selected %d", color);
        if (listener != null)
            listener.onColorSelected(color);
    }

    public void setFilter(final Filter filter, final int selectedColor) {
        // Deferred to pre-draw so child positions and sizes are already measured when offsets are
        // computed.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so each setFilter call runs this block exactly once.
                getViewTreeObserver().removeOnPreDrawListener(this);
                for (int i = 0; i < getChildCount(); i++) {
                    // Each child is cast to a ViewGroup whose first child is the color box; the
                    // filter's text color array is read by child position and needs an entry per
                    // child.
                    ViewGroup viewGroup = (ViewGroup) getChildAt(i);
                    View colorBox = viewGroup.getChildAt(0);
                    int newColor = Color.parseColor(filter.getTextColor()[i]);
                    if (TextColorGroup.this.filter == null) {
                        // Boxes are painted only when no filter was set before; mutate keeps the
                        // recolor from reaching other users of the same drawable.
                        DrawableUtils.applyColor((StateListDrawable) colorBox.getBackground().mutate(), newColor, strokeWidth);
                    }
                    viewGroup.setClickable(isClickable());
                    viewGroup.setSelected(newColor == selectedColor);
                    viewGroup.animate().cancel();
                    if (isClickable()) {
                        viewGroup.animate()
                                .translationY(0)
                                .translationX(0)
                                .alpha(1)
                                .start();
                        viewGroup.setTag(newColor);
                        viewGroup.setOnClickListener(TextColorGroup.this);
                    } else {
                        float posX = viewGroup.getLeft();
                        float posY = viewGroup.getTop();
                        // Offset that centers the child, e.g. group height 100, child height 20,
                        // top 10 gives 50 - 10 - 10 = 30.
                        float toY = (getHeight() / 2.0f - viewGroup.getHeight() / 2.0f) - posY;
                        float toX = (getWidth() / 2.0f - viewGroup.getWidth() / 2.0f) - posX;
                        // Animate only when a filter was shown before; otherwise jump into place
                        if (TextColorGroup.this.filter != null) {
                            if (newColor != selectedColor) {
                                viewGroup.animate()
                                        .translationY(toY)
                                        .translationX(toX)
                                        .alpha(0)
                                        .start();
                            } else {
                                viewGroup.animate()
                                        .translationY(toY)
                                        .translationX(toX)
                                        .alpha(1)
                                        .start();
                            }
                        } else {
                            viewGroup.setTranslationY(toY);
                            viewGroup.setTranslationX(toX);
                            if (newColor != selectedColor) {
                                viewGroup.setAlpha(0f);
                            } else {
                                viewGroup.setAlpha(1f);
                            }
                        }
                    }
                }
                // Stored only after the loop so the checks above see the previously shown filter.
                TextColorGroup.this.filter = filter;
                // False cancels the current draw pass, so the next frame is drawn with the new
                // positions and states.
                return false;
            }
        });
    }

    public void setTextColorGroupListener(TextColorGroup.OnColorSelectedListener listener) {
        this.listener = listener;
    }


    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

}
