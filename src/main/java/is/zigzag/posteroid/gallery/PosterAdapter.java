/*
 * Supplies gallery images to a RecyclerView from a Cursor. Each cell is sized to the column width
 * and the image's own aspect ratio. For each position, onBindViewHolder reads an Image through
 * Helper, reads only the image bounds to size the view, then loads the image with Glide. Clicks
 * report the holder's adapter position to PosterAdapterInterface. The adapter owns its cursor:
 * swapCursor closes the previous one, and a closed or null cursor reads as an empty list.
 */
package is.zigzag.posteroid.gallery;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.storage.Image;
import is.zigzag.posteroid.utils.Helper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterHolder> {

    private final RequestManager mRequestManager;
    private final int mDeviceWidth;
    private final PosterAdapterInterface mPosterAdapterInterface;
    /**
     * A single Options object reused for every bind. inJustDecodeBounds makes decodeStream fill
     * only outWidth and outHeight, without allocating a bitmap.
     */
    private final BitmapFactory.Options mOptions;

    private Cursor mCursor;
    /**
     * Number of columns; the cell width is mDeviceWidth divided by this value, so it should be set
     * before binding.
     */
    private int mSpanCount = 1;


    public PosterAdapter(RequestManager requestManager, PosterAdapterInterface posterAdapterInterface, int deviceWidth) {
        mRequestManager = requestManager;
        mPosterAdapterInterface = posterAdapterInterface;
        mDeviceWidth = deviceWidth;
        mOptions = new BitmapFactory.Options();
        mOptions.inJustDecodeBounds = true;
    }

    public interface PosterAdapterInterface {
        void onPosterClicked(int position);
    }



    /**
     * Closes the old cursor before taking the new one. Passing the cursor already held therefore
     * closes it, and getItemCount then returns 0. Passing null clears the list.
     */
    public void swapCursor(Cursor cursor) {
        if (mCursor != null) mCursor.close();
        mCursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public PosterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.poster_gallery_item,
                            parent, false);
        return new PosterHolder(v, mPosterAdapterInterface);
    }

    @Override
    public void onBindViewHolder(final PosterHolder holder, int position) {

        Image image = getItem(position);

        setImageParams(holder.posterView, image);

        // The date-taken signature changes Glide's cache key when that date changes, so a newer
        // version of the same URI is not served from cache.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .signature(new ObjectKey(String.valueOf(image.getDateTaken())));

        mRequestManager
                .load(image.getUri())
                .apply(options)
                .into(holder.posterView);

        // A name unique to each position, so a shared-element transition can target this exact
        // cell.
        ViewCompat.setTransitionName(holder.posterView, "poster" + position);
    }

    /**
     * Example: mDeviceWidth 1080 with span 2 gives width 540; a 3000x4000 photo then gives height
     * 540*(4000/3000) = 720. On a null stream or an I/O exception, the view keeps the layout size
     * it already had.
     */
    private void setImageParams(ImageView imageView, Image image) {
        try {
            InputStream inputStream = imageView.getContext().getContentResolver().openInputStream(image.getUri());

            if (inputStream == null)
                return;

            // set image view width and height
            BitmapFactory.decodeStream(inputStream, null, mOptions);
            inputStream.close();

            int photoWidth = mOptions.outWidth;
            int photoHeight = mOptions.outHeight;

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            int width = (int) ((float) mDeviceWidth / mSpanCount);
            layoutParams.width = width;

            int height = (int) (width * ((float)photoHeight / (float)photoWidth));
            layoutParams.height = height;


            imageView.setLayoutParams(layoutParams);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled(PosterHolder holder) {
        super.onViewRecycled(holder);
        // Cancels any pending Glide load and releases its resource, so the recycled view does not
        // later receive an image meant for an older position.
        mRequestManager.clear(holder.posterView);
    }

    public Image getItem(int position) {
        return Helper.getImageFromCursor(mCursor, position);
    }

    @Override
    public int getItemCount() {
        return (mCursor == null || mCursor.isClosed()) ? 0: mCursor.getCount();
    }

    public void setSpanCount(int spanCount) {
        mSpanCount = spanCount;
    }


    public static class PosterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView posterView;
        private final PosterAdapterInterface mPosterAdapterInterface;


        PosterHolder(View itemView, PosterAdapterInterface posterAdapterInterface) {
            super(itemView);
            posterView = itemView.findViewById(R.id.poster_image);
            mPosterAdapterInterface = posterAdapterInterface;

            posterView.setOnClickListener(this);
        }

        public ImageView getPosterView() {
            return posterView;
        }

        @Override
        public void onClick(View v) {
            Timber.d("On poster clicked");
            // Reports the position at click time, which can differ from the position the view was
            // bound at after data changes.
            mPosterAdapterInterface.onPosterClicked(getAdapterPosition());
        }
    }
}
