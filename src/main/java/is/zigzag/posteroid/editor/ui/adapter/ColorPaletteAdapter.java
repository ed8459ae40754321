/*
 * Shows a fixed array of colors as data-bound grid cells and reports the tapped position to a
 * listener. The constructor injects PosterProperties through the application component, and each
 * cell binding then receives both its color and those properties. The adapter also answers
 * SelectorItemDecoration with a fixed span of eight, a selector, and no dividers.
 */
package is.zigzag.posteroid.editor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.databinding.ColorPickerItemBinding;
import is.zigzag.posteroid.editor.ui.view.SelectorItemDecoration;
import is.zigzag.posteroid.storage.PosterProperties;

public class ColorPaletteAdapter extends RecyclerView.Adapter<ColorPaletteAdapter.ViewHolder> implements SelectorItemDecoration.SelectorItemDecorationInterface {

    private final int[] colors;
    private final int spanCount;
    private final OnItemClickListener onItemClickListener;

    /**
     * Package-private so the generated injector can assign it during constructor injection.
     */
    PosterProperties posterProperties;

    public ColorPaletteAdapter(int[] colors, Context context, OnItemClickListener onItemClickListener) {
        ((PosteroidApplication) context.getApplicationContext()).appComponent().inject(this);
        this.colors = colors;
        // The span is fixed at 8 whatever the layout manager uses.
        spanCount = 8;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(ColorPickerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        View v = holder.binding.getRoot();
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // Each cell is a quarter of the parent height so four rows fill the grid, e.g. a 400-pixel
        // parent gives 100-pixel cells; this needs the parent already laid out.
        params.height = parent.getHeight() / 4;
        v.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind();
    }

    public int getItem(int position) {
        return colors[position];
    }

    @Override
    public int getItemCount() {
        return colors.length;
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

    class ViewHolder extends RecyclerView.ViewHolder {

        private ColorPickerItemBinding binding;

        ViewHolder(ColorPickerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind() {
            // The color is read by the holder's current adapter position, not the position passed
            // to onBindViewHolder.
            binding.setColor(getItem(getAdapterPosition()));
            binding.setPosterProperties(posterProperties);
            // Set again on each bind; a tap refreshes the tapped cell and then reports its
            // position, and with no listener a tap does neither.
            binding.getRoot().setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    notifyItemChanged(getAdapterPosition());
                    onItemClickListener.onBackgroundColorSelected(getAdapterPosition());
                }
            });
            binding.executePendingBindings();
        }
    }

    public interface OnItemClickListener {
        void onBackgroundColorSelected(int position);
    }
}
