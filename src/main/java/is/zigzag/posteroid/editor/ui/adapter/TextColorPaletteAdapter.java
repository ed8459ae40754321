/*
 * Lays out a fixed array of color ints as an 8-column grid of swatches, each tinted with its color
 * and bound together with the shared posterProperties. A tap reports the chosen int through
 * OnItemClickListener and then rebinds that swatch, and the SelectorItemDecoration callbacks ask
 * for a selector but no dividers.
 */
package is.zigzag.posteroid.editor.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.databinding.TextColorPickerItemBinding;
import is.zigzag.posteroid.editor.ui.view.SelectorItemDecoration;
import is.zigzag.posteroid.storage.PosterProperties;

public class TextColorPaletteAdapter extends RecyclerView.Adapter<TextColorPaletteAdapter.ViewHolder>
        implements SelectorItemDecoration.SelectorItemDecorationInterface {
    PosterProperties posterProperties;

    private final OnItemClickListener onItemClickListener;
    private final int[] colors;
    private final int spanCount;


    public TextColorPaletteAdapter(int[] colors,
                                   OnItemClickListener onItemClickListener,
                                   Context context) {
        PosteroidApplication app = (PosteroidApplication) context.getApplicationContext();
        app.appComponent().inject(this);

        this.colors = colors;
        this.onItemClickListener = onItemClickListener;
        // Fixed at 8 columns, and onCreateViewHolder sizes cells from this same value through
        // getSpanCount.
        this.spanCount = 8;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextColorPaletteAdapter.ViewHolder holder =
                new TextColorPaletteAdapter.ViewHolder(TextColorPickerItemBinding
                        .inflate(LayoutInflater.from(parent.getContext()),
                                parent, false));

        View view = holder.binding.getRoot();

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Each cell takes a quarter of the parent's height and an eighth of its width, measured
        // when the holder is created: an 800 x 400 px parent gives 100 x 100 px cells, so 32
        // colors exactly fill four rows.
        layoutParams.height = parent.getHeight() / 4;
        layoutParams.width = parent.getWidth() / getSpanCount();
        view.setLayoutParams(layoutParams);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind();
    }


    public int getItem(int position) {
        // Returns the color int at that index; getItemCount equals the array length, so each bound
        // position falls inside the array.
        return colors[position];
    }


    @Override
    public int getItemCount() {
        return colors.length;
    }


    @Override
    public int getSpanCount() {
        return spanCount;
    }

    @Override
    public boolean isDividerEnabled() {
        return false;
    }

    @Override
    public boolean isSelectorEnabled() {
        return true;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextColorPickerItemBinding binding;

        ViewHolder(TextColorPickerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind() {
            // The swatch's background is tinted with the row's color rather than replaced.
            ViewCompat.setBackgroundTintList(binding.colorBox, ColorStateList.valueOf(getItem(getAdapterPosition())));

            binding.getRoot().setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    // The listener receives the color before the swatch is rebound, so state it
                    // updates can be reflected when the row redraws.
                    onItemClickListener.onTextColorSelected(getItem(getAdapterPosition()));
                    notifyItemChanged(getAdapterPosition());
                }
            });

            binding.setColor(getItem(getAdapterPosition()));
            binding.setPosterProperties(posterProperties);

            binding.executePendingBindings();
        }
    }


    public interface OnItemClickListener {
        void onTextColorSelected(int color);
    }
}
