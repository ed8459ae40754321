/*
 * Shows a grid of square tiles in which the first two tiles are fixed camera and gallery icons and
 * every later tile is a photo loaded with Glide from the row of the current Cursor at the same
 * position. Callers push data through swapCursor, which replaces the cursor and redraws
 * everything, and the item count, getItem and binding all read that one cursor field. Taps are
 * routed by position to OnItemClickListener, and the SelectorItemDecoration callbacks report the
 * span count with divider and selector both turned on.
 */
package is.zigzag.posteroid.editor.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.PhotoPaletteItemBinding;
import is.zigzag.posteroid.editor.ui.view.SelectorItemDecoration;
import is.zigzag.posteroid.storage.Image;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.Helper;

public class PhotoPaletteAdapter extends RecyclerView.Adapter<PhotoPaletteAdapter.ViewHolder>
        implements SelectorItemDecoration.SelectorItemDecorationInterface {
    private final RequestManager requestManager;
    private final RequestOptions requestOptions;

    private Cursor cursor;
    private final int spanCount;

    PosterProperties posterProperties;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 marks the icon padding as not yet read, and onCreateViewHolder loads it from resources
     * once.
     */
    private int padding = -1;

    public PhotoPaletteAdapter(RequestManager requestManager, int spanCount,
                               Context context, OnItemClickListener onItemClickListener) {
        this.requestManager = requestManager;
        this.spanCount = spanCount;

        // Decoding center-cropped images in RGB_565 for both bitmaps and GIF frames uses 2 bytes
        // per pixel instead of 4, halving thumbnail memory at the cost of alpha and some color
        // depth.
        requestOptions = RequestOptions.centerCropTransform()
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565);

        PosteroidApplication app = (PosteroidApplication) context.getApplicationContext();
        app.appComponent().inject(this);

        this.onItemClickListener = onItemClickListener;
    }


    /**
     * The old cursor is neither closed nor kept here, so closing it stays with the caller.
     */
    public void swapCursor(Cursor newCursor) {
        cursor = newCursor;
        notifyDataSetChanged();
    }

    public Image getItem(int position) {
        // The adapter position is used unchanged as the cursor row, so rows 0 and 1 are never
        // shown as photos because the camera and gallery tiles cover them.
        return Helper.getImageFromCursor(cursor, position);
    }


    @Override
    public int getItemCount() {
        // A missing or already closed cursor counts as empty, so no row is read from it.
        if (cursor == null || cursor.isClosed()) {
            return 0;
        }

        return cursor.getCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (padding == -1) {
            padding = viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.palette_image_ic_padding);
        }

        ViewHolder holder = new ViewHolder(PhotoPaletteItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                viewGroup, false));

        ViewGroup.LayoutParams imageParams = holder.binding.getRoot().getLayoutParams();
        // Tiles are square, with a side equal to the parent width at creation time divided by
        // spanCount: a 1080 px wide grid with 4 spans gives 270 x 270 px tiles.
        imageParams.height = viewGroup.getWidth() / spanCount;
        imageParams.width = viewGroup.getWidth() / spanCount;
        holder.binding.getRoot().setLayoutParams(imageParams);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bind();

        if (position == 0) {
            // Clearing first cancels any photo load still pending for this recycled view, which
            // would otherwise replace the icon later.
            requestManager.clear(holder.binding.topImage);
            holder.binding.topImage.setImageResource(R.drawable.ic_cam);
            holder.binding.topImage.setPadding(padding, padding, padding, padding);
        } else if (position == 1) {
            requestManager.clear(holder.binding.topImage);
            holder.binding.topImage.setImageResource(R.drawable.ic_gallery);
            holder.binding.topImage.setPadding(padding, padding, padding, padding);
        } else {
            Image image = getItem(position);
            // Padding is reset because the holder may previously have shown a padded icon.
            holder.binding.topImage.setPadding(0, 0, 0, 0);

            requestManager.load(image.getUri())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(holder.binding.topImage);
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels any load for the view and releases its image when the view leaves the screen.
        requestManager.clear(holder.binding.topImage);
    }


    @Override
    public int getSpanCount() {
        return spanCount;
    }

    @Override
    public boolean isDividerEnabled() {
        return true;
    }

    @Override
    public boolean isSelectorEnabled() {
        return true;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private PhotoPaletteItemBinding binding;

        ViewHolder(PhotoPaletteItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind() {
            binding.setImage(getItem(getAdapterPosition()));
            binding.setPosterProperties(posterProperties);

            binding.getRoot().setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    // The tile is rebound before the listener runs, and its position is read again
                    // afterwards; photos are reported by adapter position, which equals their
                    // cursor row as it does in getItem.
                    notifyItemChanged(getAdapterPosition());

                    int position = getAdapterPosition();
                    if (position == 0) {
                        onItemClickListener.onCameraClicked();
                    } else if (position == 1) {
                        onItemClickListener.onPickImageClicked();
                    } else {
                        onItemClickListener.onPhotoClicked(position);
                    }
                }
            });

            binding.executePendingBindings();
        }
    }

    public interface OnItemClickListener {
        void onCameraClicked();

        void onPickImageClicked();

        void onPhotoClicked(int position);
    }
}
