/*
 * Static binding adapters that connect layout attributes to plain View, ImageView and
 * TextColorGroup setters. The binding classes in this package call setSelected directly. Each
 * method only forwards its arguments.
 */
package is.zigzag.posteroid.databinding.adapters;

import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;

import is.zigzag.posteroid.editor.filter.Filter;
import is.zigzag.posteroid.editor.ui.view.TextColorGroup;
import is.zigzag.posteroid.storage.PosterProperties;

public class StyleViewBindingAdapter {

    @BindingAdapter("enabled")
    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    @BindingAdapter("selected")
    public static void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    @BindingAdapter("activated")
    public static void setActivated(View view, boolean activated) {
        view.setActivated(activated);
    }

    @BindingAdapter("imageResource")
    public static void setImageResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }

    /**
     * The three attributes share one adapter, so a TextColorGroup gets it only when a layout sets
     * all three, and they reach setFilter in a single call.
     */
    @BindingAdapter({"filterName", "filter", "posterProperties"})
    public static void setTextColorGroup(TextColorGroup textColorGroup, String filterName, Filter filter, PosterProperties posterProperties) {
        textColorGroup.setFilter(filterName, filter, posterProperties);
    }
}
