/*
 * Lets the user pick a background from either a photo grid or a color list, and reports each pick
 * to a listener taken from the host activity. The two tab buttons swap one RecyclerView between
 * adapters. Each adapter gets its own data observer while it is attached, and detachAdapter
 * removes that observer before the next adapter goes in. The observers react to change
 * notifications at the adapter's selected position, keep the photo and color selections exclusive,
 * and forward the choice. Photos come from a MediaStore cursor with two placeholder rows in front
 * for the camera and gallery tiles, and camera and gallery results arrive through
 * onActivityResult.
 */
package is.zigzag.posteroid.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dagger.Lazy;
import timber.log.Timber;
import is.zigzag.posteroid.CameraActivity;
import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.matrix.CloudClient;
import is.zigzag.posteroid.matrix.DrawableUtils;
import is.zigzag.posteroid.filter.FilterProcessor;
import is.zigzag.posteroid.storage.ImageSource;
import is.zigzag.posteroid.storage.Poster2;
import is.zigzag.posteroid.ui.TabAnimator;
import is.zigzag.posteroid.ui.adapter.ColorAdapter;
import is.zigzag.posteroid.ui.adapter.ColorPaletteAdapter;
import is.zigzag.posteroid.ui.adapter.FilterPaletteAdapter;
import is.zigzag.posteroid.ui.adapter.PhotoPaletteAdapter;
import is.zigzag.posteroid.ui.view.PaletteItemDecoration;

public class PaletteFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    /**
     * Request code for the gallery chooser; onActivityResult matches it to tell gallery results
     * from camera results.
     */
    public static int galleryRequestCode = 33;
    public View colorTabButton;
    public View photoTabButton;
    public View sourceTabHost;
    public RecyclerView recyclerView;
    public PaletteItemDecoration itemDecoration;

    /**
     * Shared poster state: the filter, text color, background image and background color are read
     * here, and textColor is written here.
     */
    public Poster2 settings;
    /**
     * Dagger Lazy holders: each object is built on its first get() and the same instance is
     * returned afterwards, so every observer and tab method works on one shared adapter or layout
     * manager.
     */
    Lazy<RecyclerView.LayoutManager> gridLayoutHolder;
    public Lazy<RecyclerView.LayoutManager> linearLayoutHolder;
    public Lazy<RecyclerView.LayoutManager> paletteLayoutHolder;

    public Lazy<PhotoPaletteAdapter> photoAdapterHolder;
    public Lazy<ColorPaletteAdapter> colorAdapterHolder;
    public Lazy<FilterPaletteAdapter> filterAdapterHolder;
    public Lazy<ColorAdapter> textColorAdapterHolder;
    Lazy<FilterProcessor> filterHolder;
    CloudClient cloudClient;
    Point displaySize;

    public TabAnimator tabAnimator;
    public PaletteListener listener;
    /**
     * Set when the camera screen returns without being closed, and consumed by the next
     * onLoadFinished, which then selects the newest photo.
     */
    private boolean cameraReturned = false;

    /**
     * Photo adapter observer, registered only while the photo tab is shown.
     */
    private final RecyclerView.AdapterDataObserver photoObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            Timber.d("onItemRangeChanged PhotoPaletteAdapter positionStart %d %d", positionStart,
                    photoAdapterHolder.get().selectedPosition);
            // Only a change at the currently selected position counts as a pick; changes at other
            // positions, such as the old selection being redrawn, fall through.
            if (positionStart != -1 && photoAdapterHolder.get().selectedPosition == positionStart) {
                // Reset the text color to the filter's default while a color is selected
                if (colorAdapterHolder.get().selectedPosition != -1) {
                    Timber.d("Text Color changed for photos");
                    int color = Color.parseColor(filterHolder.get().getFilter(settings.filter).getDefaultTextColor());
                    settings.textColor = color;
                    if (listener != null) {
                        listener.onTextColorChanged(settings.textColor);
                    }
                }

                // Positions 0 and 1 are the placeholder rows added in onLoadFinished, so they act
                // as the camera and gallery buttons, and from position 2 on the rows are real
                // photos.
                switch (photoAdapterHolder.get().selectedPosition) {
                    case 0:
                        Timber.d("First item clicked");
                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        // The request code used here is the same one onActivityResult checks for
                        // the camera branch.
                        startActivityForResult(intent, CameraActivity.resultFailed);
                        // Clearing the selection keeps the camera tile from staying highlighted
                        // and lets a later tap on it count as a fresh pick.
                        photoAdapterHolder.get().setSelectedPosition(RecyclerView.NO_POSITION);
                        break;
                    case 1:
                        Timber.d("Second item clicked");
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, ""), galleryRequestCode);
                        photoAdapterHolder.get().setSelectedPosition(RecyclerView.NO_POSITION);
                        break;
                    default:
                        // When the tabs are collapsed, the image is shown at once and the offset
                        // is saved and the grid scrolled only after the expand animation ends,
                        // because the item's Y is not final until then.
                        if (tabAnimator.collapsed) {
                            if (listener != null) {
                                listener.onImageSelected(photoAdapterHolder.get().getItem(positionStart), null, false);
                            }
                            tabAnimator.start(new TabAnimator.AnimationCallback() {

                                @Override
                                public final void onProgress(float progress, int progressPx) {
                                }

                                @Override
                                public final void onFinished() {
                                    saveItemOffset(positionStart);
                                    gridLayoutHolder.get().smoothScrollToPosition(recyclerView, null, positionStart);
                                }

                            });
                        } else {
                            saveItemOffset(positionStart);
                            if (listener != null) {
                                listener.onImageSelected(photoAdapterHolder.get().getItem(positionStart), null, false);
                            }
                        }
                }
                // A photo pick always clears the color selection, so at most one background source
                // stays highlighted.
                colorAdapterHolder.get().setSelectedPosition(RecyclerView.NO_POSITION);
            }
        }

        // Stores the selected item's current Y so showPhotoTab can reopen the grid at the same
        // spot; if no holder with a view is found, the previous offset is kept.
        final void saveItemOffset(int positionStart) {
            final RecyclerView.ViewHolder viewHolder = recyclerView.b(positionStart);
            if (viewHolder != null && viewHolder.itemView != null) {
                photoAdapterHolder.get().selectedOffset = (int) viewHolder.itemView.getY();
            }
        }

    };

    /**
     * Color list observer; a color pick forwards the color and clears the photo selection, the
     * reverse of photoObserver.
     */
    private final RecyclerView.AdapterDataObserver colorObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            Timber.d("onItemRangeChanged ColorPaletteAdapter positionStart %d", positionStart);
            if (colorAdapterHolder.get().selectedPosition == positionStart) {
                if (listener != null) {
                    listener.onBackgroundColorSelected(colorAdapterHolder.get().getItem(positionStart));
                }
                photoAdapterHolder.get().setSelectedPosition(RecyclerView.NO_POSITION);
            }
        }
    };

    public final RecyclerView.AdapterDataObserver filterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            Timber.d("onItemRangeChanged FilterPaletteAdapter positionStart %d", positionStart);
            // Filter items are forwarded through onBackgroundColorSelected, not onFilterSelected.
            if (filterAdapterHolder.get().selectedPosition == positionStart && listener != null) {
                listener.onBackgroundColorSelected(filterAdapterHolder.get().getItem(positionStart));
            }
        }
    };

    public final RecyclerView.AdapterDataObserver textColorObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            Timber.d("onItemRangeChanged mTextColorPaletteAdapter positionStart %d", positionStart);
            if (textColorAdapterHolder.get().selectedPosition == positionStart && listener != null) {
                listener.onTextColorChanged(textColorAdapterHolder.get().getItem(positionStart));
            }
        }
    };

    /**
     * The adapter is taken off the RecyclerView first, and then only the observer matching the
     * adapter's type is unregistered. The hasObservers guard skips an adapter that has none.
     */
    public final void detachAdapter() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        recyclerView.setAdapter(null);
        if (adapter != null && adapter.hasObservers()) {
            if (adapter instanceof PhotoPaletteAdapter) {
                adapter.unregisterAdapterDataObserver(photoObserver);
            } else if (adapter instanceof ColorPaletteAdapter) {
                adapter.unregisterAdapterDataObserver(colorObserver);
            } else if (adapter instanceof FilterPaletteAdapter) {
                adapter.unregisterAdapterDataObserver(filterObserver);
            } else if (adapter instanceof ColorAdapter) {
                adapter.unregisterAdapterDataObserver(textColorObserver);
            }
        }
    }

    /**
     * Photo / Color Source Tab Logic
     */
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // Detaching before switching keeps the old tab's observer from firing while the other
            // adapter is shown.
            detachAdapter();
            if (v.getId() == colorTabButton.getId()) {
                colorTabButton.setSelected(true);
                photoTabButton.setSelected(false);
                showColorTab();
            } else if (v.getId() == photoTabButton.getId()) {
                colorTabButton.setSelected(false);
                photoTabButton.setSelected(true);
                showPhotoTab();
            }
        }
    };

    /**
     * Rebuilds whichever tab is selected and makes the tab bar visible. The color tab is used
     * whenever the photo tab button is not selected.
     */
    public final void refresh() {
        detachAdapter();
        sourceTabHost.setVisibility(View.VISIBLE);
        if (photoTabButton.isSelected()) {
            showPhotoTab();
        } else {
            showColorTab();
        }
    }

    /**
     * Registers the observer before the adapter is attached so no selection change goes unseen.
     * itemDecoration is pointed at the same adapter so it decorates that adapter's items.
     */
    private void showColorTab() {
        colorAdapterHolder.get().registerAdapterDataObserver(colorObserver);
        recyclerView.setLayoutManager(linearLayoutHolder.get());
        recyclerView.setAdapter(colorAdapterHolder.get());
        itemDecoration.adapter = colorAdapterHolder.get();
        recyclerView.b(tabAnimator);
    }

    /**
     * The saved selected position and offset are handed to the grid layout manager so the grid
     * reopens where it was. Clearing the pending saved state keeps it from overriding
     * them.
     */
    private void showPhotoTab() {
        photoAdapterHolder.get().registerAdapterDataObserver(photoObserver);
        recyclerView.setLayoutManager(gridLayoutHolder.get());
        recyclerView.setAdapter(photoAdapterHolder.get());
        recyclerView.b(tabAnimator);
        itemDecoration.adapter = photoAdapterHolder.get();
        recyclerView.a(tabAnimator);
        // gridLayoutHolder must supply a GridLayoutManager, or this cast throws
        // ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) gridLayoutHolder.get();
        layoutManager.scrollToPositionWithOffset(photoAdapterHolder.get().selectedPosition,
                photoAdapterHolder.get().selectedOffset);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_palette, container, false);
        sourceTabHost = rootView.findViewById(R.id.source_tab_host);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // No adapter is attached here; one is attached only by showPhotoTab or showColorTab,
        // through a tab click or refresh.
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setLayoutManager(gridLayoutHolder.get());
        itemDecoration = new PaletteItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.palette_photo_item_offset),
                ContextCompat.getColor(getActivity(), R.color.photo_palette_border_color),
                getResources().getDimensionPixelSize(R.dimen.photo_selector_stroke_width));
        recyclerView.addItemDecoration(itemDecoration);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Selection is shown by change notifications, so change animations are turned off to stop
        // items from cross-fading on every pick.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        photoTabButton = rootView.findViewById(R.id.photo_tab_button);
        photoTabButton.setOnClickListener(tabClickListener);
        // The photo tab starts selected, so refresh opens the photo grid unless the user switched
        // tabs.
        photoTabButton.setSelected(true);
        colorTabButton = rootView.findViewById(R.id.color_tab_button);
        colorTabButton.setOnClickListener(tabClickListener);
        colorTabButton.setSelected(false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // tabAnimator stays null until this posted runnable runs after the current frame, and the
        // photo observer and tab methods dereference it.
        recyclerView.post(new Runnable() {
            @Override
            public final void run() {
                tabAnimator = new TabAnimator(getActivity());
            }
        });
        try {
            // The listener is the activity's canvas view, not the activity itself. Casting a null
            // view does not throw, so listener can be null, which is why most calls check it.
            listener = (PaletteListener)getActivity().findViewById(R.id.canvas_view);
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement PaletteFragmentListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this fragment's observer from whichever adapter is still attached.
        detachAdapter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Timber.d("ACTIVITY RESULT %d %d", requestCode, resultCode);
        if (requestCode == CameraActivity.resultFailed) {
            // Any result code other than resultClosed counts as a photo taken. The photo is picked
            // up in onLoadFinished once the MediaStore cursor reloads.
            if (resultCode == CameraActivity.resultClosed) {
                cameraReturned = false;
            } else {
                cameraReturned = true;
            }
        } else if (requestCode == galleryRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = intent.getData();
                if (uri != null) {
                    Timber.d("Image uri %s", uri);
                    // A null result from getImage is taken to mean the image is not on the device,
                    // so it goes to the cloud download branch.
                    ImageSource imageSource = DrawableUtils.getImage(getActivity(), uri);
                    // Present local image.
                    if (imageSource != null) {
                        Timber.d("Image uri is in local storage %s", uri);
                        listener.onImageSelected(imageSource, null, false);
                    } else {
                        Timber.d("Image uri is in cloud storage %s", uri);
                        DrawableUtils.download(uri, getActivity(), cloudClient,
                                new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public final void onMediaScannerConnected() {}
                            @Override
                            public final void onScanCompleted(String path, final Uri fileUri) {
                                // Detached while the download ran (rotated or left): no screen is
                                // left to show the image.
                                final Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                final ImageSource image = DrawableUtils.getImage(activity, fileUri);
                                if (image != null) {
                                    // The scan callback may arrive off the main thread, so the
                                    // listener call is posted to the UI thread.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageSelected(image, null, false);
                                        }
                                    });
                                } else {
                                    Timber.d("image is null from cloud ---");
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // On API 23 and up the framework calls onAttach(Context), whose base version then calls
        // this method. The version checks make injection happen exactly once per attach on every
        // API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ((PosteroidApplication)activity.getApplicationContext()).component.inject(this);
        }
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((PosteroidApplication)context.getApplicationContext()).component.inject(this);
        }
        super.onAttach(context);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Loader<Cursor> cursorLoader = null;
        // Only loader id 111 builds a loader; any other id returns null.
        switch (i) {
            case 111:
                // The query takes external images whose path does not contain /Posteroid/, newest
                // first by date taken, with _ID descending breaking ties.
                cursorLoader = new CursorLoader(getActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, DrawableUtils.PROJECTION,
                        MediaStore.Images.Media.DATA + " not like ? ", new String[] {"%/Posteroid/%"},
                        MediaStore.Images.Media.DATE_TAKEN + " DESC," + MediaStore.Images.Media._ID + " DESC");
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        Cursor data = (Cursor)obj;
        // Two rows of dummy values with NO_POSITION as the first column push real photos to
        // position 2 and onwards, matching the camera and gallery tiles at 0 and 1 in
        // photoObserver.
        MatrixCursor placeholderRows = new MatrixCursor(DrawableUtils.PROJECTION);
        placeholderRows.addRow(new Object[]{
                RecyclerView.NO_POSITION,
                0,
                0,
                0,
                0,
                0
        });
        placeholderRows.addRow(new Object[]{
                RecyclerView.NO_POSITION,
                0,
                0,
                0,
                0,
                0
        });
        MergeCursor combined = new MergeCursor(new Cursor[] {placeholderRows, data});
        // After the camera returns, the newest image sits at position 2 because of the sort order,
        // so that image is selected and shown with reset set to true.
        if (cameraReturned) {
            photoAdapterHolder.get().changeCursor(combined);
            Timber.d("PhotoTaken");
            ImageSource imageSource = DrawableUtils.getImage(combined, 2);
            if (imageSource != null) {
                if (listener != null) {
                    photoAdapterHolder.get().setSelectedPosition(2);
                    listener.onImageSelected(imageSource, null, true);
                }
            }
            cameraReturned = false;
        } else {
            Timber.d("cursor update / no photo taken");
            photoAdapterHolder.get().changeCursor(combined);
            // A background the user already chose is left alone on a plain cursor refresh.
            if (settings.backgroundImage != null || settings.backgroundColor != 0)
                return;
            // Nothing is selected, choose photo
            Timber.d("background image is null cursor update / no photo taken");
            // With nothing chosen, the newest photo is used as the default. If there are no
            // photos, getImage gives null and the first color is used instead.
            ImageSource imageSource = DrawableUtils.getImage(combined, 2);
            if (imageSource != null) {
                photoAdapterHolder.get().setSelectedPosition(2);
                if (listener != null) {
                    listener.onImageSelected(imageSource, null, false);
                }
            }
            // Nothing is selected, choose color
            else {
                colorAdapterHolder.get().setSelectedPosition(0);
                if (listener != null) {
                    listener.onBackgroundColorSelected(colorAdapterHolder.get().getItem(0));
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's cursor so the old MediaStore cursor is not used after the loader
        // resets.
        photoAdapterHolder.get().changeCursor(null);
    }

    /**
     * Callbacks the host's canvas view must implement to receive palette picks.
     */
    public interface PaletteListener {

        void onBackgroundColorSelected(int color);

        /**
         * reset is true only for a photo just taken with the camera; every other pick here passes
         * false. finishCallback is always null in this fragment.
         */
        void onImageSelected(ImageSource imageSource, Runnable finishCallback, boolean reset);

        void onFilterSelected(String filterName);

        void onTextColorChanged(int color);

    }

}
