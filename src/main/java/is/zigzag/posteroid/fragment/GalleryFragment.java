/*
 * Shows the app's saved posters as a vertical list, fed by a cursor loader over the device image
 * store and handed to the adapter through swapCursor. When the list is empty it shows an animated
 * onboarding view instead, and the settings button appears only when the end of the list is on
 * screen. A caller can set pendingUri before a load finishes; onLoadFinished then posts to
 * selectionHandler, which finds the matching row, scrolls to it if needed and marks it selected.
 * pendingUri is cleared only once that selection succeeds. Dependencies are injected from the
 * application component during attach.
 */
package is.zigzag.posteroid.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import dagger.Lazy;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.filter.FilterProcessor;
import is.zigzag.posteroid.media.MediaStoreUtils;
import is.zigzag.posteroid.storage.ImageInfo;
import is.zigzag.posteroid.storage.Poster2;
import is.zigzag.posteroid.ui.adapter.GalleryAdapter;
import is.zigzag.posteroid.ui.view.GalleryItemDecoration;

import timber.log.Timber;

public class GalleryFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    /**
     * Poster to select once loaded; it stays set until a matching row is found, so each later load
     * tries again.
     */
    public Uri pendingUri;
    public GalleryAdapter adapter;
    Lazy<Poster2> storageProvider;

    Lazy<FilterProcessor> filterProvider;

    private RecyclerView galleryView;
    private View rootView;
    private View emptyView;
    private View settingsButton;
    private Handler handler = new Handler();

    @Override
    public void onAttach(Activity activity) {
        // Only API levels below 23 inject here. From 23 on, the framework enters through
        // onAttach(Context), which also calls this overload, so the check keeps injection to a
        // single time.
        if (Build.VERSION.SDK_INT < 23) {
            ((PosteroidApplication) activity.getApplicationContext()).component.inject(this);
        }
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((PosteroidApplication) context.getApplicationContext()).component.inject(this);
        }
        super.onAttach(context);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id != 112) return null;
        // Restricts the query to images in the Posteroid bucket and sorts by descending _id, so
        // the newest saved poster comes first.
        return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStoreUtils.PROJECTION, "bucket_display_name = \"Posteroid\"", null, "_id DESC");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gallery_fragment, container, false);
        emptyView = rootView.findViewById(R.id.empty_state_holder);
        settingsButton = rootView.findViewById(R.id.btn_settings);
        galleryView = (RecyclerView) rootView.findViewById(R.id.posterGalleryView);

        GalleryItemDecoration gid = new GalleryItemDecoration(getActivity());
        galleryView.addItemDecoration(gid);
        galleryView.setHasFixedSize(true);
        galleryView.setItemViewCacheSize(5);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        galleryView.setLayoutManager(layoutManager);

        galleryView.setAdapter(adapter);
        galleryView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a drag is reported to the adapter, and this listener only ever
                // passes true.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        adapter.setScrolling(true);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int scrollOffset = recyclerView.computeVerticalScrollOffset();
                int extent = recyclerView.computeVerticalScrollExtent();
                int range = recyclerView.computeVerticalScrollRange();


                // Half the fragment's bottom padding is used as slack, so the button shows
                // slightly before the very bottom.
                int bottomPadding = getResources().getDimensionPixelSize(R.dimen.gallery_fragment_bottom_padding) / 2;

                // Worked example: with range 2000, extent 800 and slack 100, the button shows once
                // the offset passes 1100, that is, within 100 px of the end.
                if(scrollOffset + bottomPadding + extent > range) {
                    settingsButton.setVisibility(View.VISIBLE);
                }
                else {
                    settingsButton.setVisibility(View.GONE);
                }
            }
        });

        galleryView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Covers lists that never scroll: if the last item is fully visible after a
                // layout, the button is shown. With an empty adapter both sides are -1
                // (NO_POSITION), so it is shown then too.
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastCompletelyVisibleItemPosition == adapter.getItemCount() - 1) {
                    settingsButton.setVisibility(View.VISIBLE);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the cursor so the adapter does not use it after the fragment is gone.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        adapter.swapCursor(cursor);

        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The flag defaults to true, so the first empty gallery ever shown gets the first-run
            // image; the flag is then stored as false.
            boolean isFirstTime = sp.getBoolean("firsttime", true);

            // Moves the arrow down by the onboarding margin and back, one second each way,
            // repeating forever.
            Animation animation = new TranslateAnimation(0, 0, 0,
                    getResources().getDimension(R.dimen.oobe_arrow_margin));
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(1000);

            rootView.findViewById(R.id.oobe_arrow).startAnimation(animation);

            ImageView imageView = (ImageView) rootView.findViewById(R.id.oobe_image);
            if (isFirstTime) {
                Glide.with(getActivity())
                        .load(R.drawable.oobe_first)
                        .into(imageView);

                sp.edit().putBoolean("firsttime", false).apply();
            } else {
                Glide.with(getActivity())
                        .load(R.drawable.oobe_empty)
                        .into(imageView);
            }
            settingsButton.setVisibility(View.VISIBLE);

        } else {
            settingsButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }

        if (pendingUri != null) {
            // Selection is posted rather than done inline, so it runs on a later turn of the
            // handler's looper, after this callback has returned.
            selectionHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // The loader is about to close its cursor, so the adapter drops it first.
        adapter.swapCursor(null);
    }

    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * created the fragment. Message 0 is the only one acted on.
     */
    private Handler selectionHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 0) {
                //find the index of the pending image among the loaded ones
                int selectedIndex = RecyclerView.NO_POSITION;
                Activity activity = adapter.activityReference.get();
                if (activity != null) {
                    // Turns the file path of pendingUri into a media store id; a null result
                    // leaves no id, and nothing is selected.
                    ImageInfo selectedImage = MediaStoreUtils.findImageByPath(activity, pendingUri.getPath());
                    String selectedImageId;
                    if (selectedImage != null) {
                        Timber.d("findSelectedImageIndex %s", selectedImage.imageId);
                        selectedImageId = selectedImage.imageId;
                    } else {
                        selectedImageId = null;
                    }
                    if (selectedImageId != null) {
                        // Walks the rows from 0 until a case-insensitive id match, stopping early
                        // if the cursor is closed or the position runs past the last row. For
                        // example, a match at row 3 gives selectedIndex 3 after four reads.
                        for (int i = 0; !adapter.cursor.isClosed() && adapter.cursor.moveToPosition(i); i++) {
                            ImageInfo image = MediaStoreUtils.readImageAt(adapter.cursor, i);
                            Timber.d("findSelectedImageIndex " + i + " imageId :: " + image.imageId);
                            if (image.imageId.equalsIgnoreCase(selectedImageId)) {
                                selectedIndex = i;
                                break;
                            }
                        }
                    }
                }

                // If no row matched, pendingUri is left set so that the next load retries.
                if (selectedIndex != RecyclerView.NO_POSITION) {
                    final int position = selectedIndex;

                    RecyclerView.ViewHolder v = galleryView.b(position);
                    if (v == null) {//the view is not yet laid out
                        // One-shot listener: when the smooth scroll comes to rest it looks the
                        // holder up again, marks the item and removes itself, so it acts for this
                        // selection only.
                        galleryView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView view, int newState) {
                                super.onScrollStateChanged(view, newState);

                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    RecyclerView.ViewHolder v = galleryView.b(position);
                                    adapter.markSelected((GalleryAdapter.ViewHolder) v, position, false);
                                    adapter.setSelectedItem(adapter.getItem(position));
                                    pendingUri = null;
                                    galleryView.removeOnScrollListener(this);
                                }
                            }
                        });

                        //this will cause scrolling to the chosen position
                        galleryView.smoothScrollToPosition(position);
                    } else {
                        adapter.markSelected((GalleryAdapter.ViewHolder) v, position, false);
                        adapter.setSelectedItem(adapter.getItem(position));
                        pendingUri = null;
                    }
                }
            }
        }
    };
}
