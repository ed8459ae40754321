/*
 * Lists the filters named by the injected FilterManager as grid cells, each bound to its Filter,
 * its name and PosterProperties, and reports the chosen name on tap. Both dependencies are
 * injected in the constructor, before any method reads filterManager. Item count and names come
 * from getFilters() on each call, so they follow whatever array it returns. The caller's
 * TextColorGroup listener is attached to every cell.
 */
package is.zigzag.posteroid.editor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.databinding.FilterGridItemBinding;
import is.zigzag.posteroid.editor.filter.Filter;
import is.zigzag.posteroid.editor.filter.FilterManager;
import is.zigzag.posteroid.editor.ui.view.SelectorItemDecoration;
import is.zigzag.posteroid.editor.ui.view.TextColorGroup;
import is.zigzag.posteroid.storage.PosterProperties;

public class FilterPaletteAdapter extends RecyclerView.Adapter<FilterPaletteAdapter.ViewHolder> implements SelectorItemDecoration.SelectorItemDecorationInterface {

    private final TextColorGroup.TextColorGroupListener textColorGroupListener;
    private final int spanCount;
    private final OnItemClickListener onItemClickListener;

    PosterProperties posterProperties;
    FilterManager filterManager;

    public FilterPaletteAdapter(TextColorGroup.TextColorGroupListener textColorGroupListener, Context context, OnItemClickListener onItemClickListener) {
        ((PosteroidApplication) context.getApplicationContext()).appComponent().inject(this);
        this.textColorGroupListener = textColorGroupListener;
        // Fixed at 4 columns; the same value sizes cell width and is reported to the selector
        // decoration.
        spanCount = 4;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(FilterGridItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        View v = holder.binding.getRoot();
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // Two rows by four columns: an 800 by 1080 parent gives cells 400 high and 270 wide.
        params.height = parent.getHeight() / 2;
        params.width = parent.getWidth() / getSpanCount();
        v.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The name is looked up by position, then the Filter is fetched by that name.
        holder.bind(filterManager.getFilterByName(getItem(position)), getItem(position));
    }

    public String getItem(int position) {
        return filterManager.getFilters()[position];
    }

    @Override
    public int getItemCount() {
        return filterManager.getFilters().length;
    }

    @Override
    public boolean isDividerEnabled() {
        return false;
    }

    @Override
    public boolean isSelectorEnabled() {
        return true;
    }

    @Override
    public int getSpanCount() {
        return spanCount;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private FilterGridItemBinding binding;

        ViewHolder(FilterGridItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Filter filter, String filterName) {
            binding.textColorGroup.setTextColorGroupListener(textColorGroupListener);
            // The filter's background color string goes through Color.parseColor, which throws
            // IllegalArgumentException if it cannot be parsed.
            binding.textColorGroup.setBackgroundColor(Color.parseColor(filter.getBackgroundColor()));
            binding.setFilterName(filterName);
            binding.setFilter(filter);
            binding.setPosterProperties(posterProperties);
            binding.executePendingBindings();
            // Set after the bindings run; a tap reports the filter name at the holder's current
            // adapter position.
            binding.getRoot().setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onFilterSelected(getItem(getAdapterPosition()));
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onFilterSelected(String filterName);
    }


}
