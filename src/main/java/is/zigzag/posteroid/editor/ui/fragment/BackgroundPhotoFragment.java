/*
 * Shows a grid of device photos as background choices for the poster canvas, along with entries
 * that launch the camera or a system image picker. A CursorLoader queries MediaStore, and
 * onLoadFinished prepends two fixed rows before handing the merged cursor to PhotoPaletteAdapter.
 * The adapter then calls back into onCameraClicked, onPickImageClicked or onPhotoClicked. The
 * chosen image goes to the canvas view, which is found by id in the host activity and used as
 * PaletteFragmentListener. Camera and picker results are posted to it through
 * mAppExecutors.mainThread(). The injected PosterProperties and AppExecutors must be set in
 * onAttach before the view is built.
 */
package is.zigzag.posteroid.editor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.databinding.DataBindingUtil;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.FragmentBackgroundPhotoBinding;
import is.zigzag.posteroid.editor.CameraActivity;
import is.zigzag.posteroid.editor.ui.ExpandablePhotoViewController;
import is.zigzag.posteroid.editor.ui.adapter.PhotoPaletteAdapter;
import is.zigzag.posteroid.editor.ui.view.SelectorItemDecoration;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;
import is.zigzag.posteroid.utils.FileUtils;
import is.zigzag.posteroid.utils.Helper;
import is.zigzag.posteroid.utils.IntentUtils;

import java.io.File;
import java.io.FileNotFoundException;

import timber.log.Timber;

public class BackgroundPhotoFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, PhotoPaletteAdapter.OnItemClickListener {

  private FragmentBackgroundPhotoBinding binding;

  /**
   * Package-private so the same-package injector can assign it; it supplies the aspect ratio that
   * is passed to the camera.
   */
  PosterProperties mPosterProperties;
  /**
   * Package-private for the injector; diskIO() runs the gallery copy and mainThread() delivers
   * results to the listener.
   */
  AppExecutors mAppExecutors;

  private RecyclerView.LayoutManager mPhotoLayoutManager;
  private PhotoPaletteAdapter mPhotoPaletteAdapter;
  /**
   * Created only in a runnable posted from onCreateView, so it is still null for a while after the
   * view exists; onBackPressed checks for that.
   */
  private ExpandablePhotoViewController mExpandableRecyclerViewController;

  /**
   * The canvas view cast to this interface. It is null when the activity has no view with that id,
   * so the uses below check for null first.
   */
  private PaletteFragmentListener mPaletteFragmentListener;

  public static BackgroundPhotoFragment newInstance() {
    return new BackgroundPhotoFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    // Injection happens before super.onAttach. The API-level checks in the two overloads are
    // mutually exclusive, so only one of them injects.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      ((PosteroidApplication) activity.getApplicationContext()).appComponent().inject(this);
    }
    super.onAttach(activity);
  }

  /**
   * On M and later this overload does the injection instead of the Activity one.
   */
  @Override public void onAttach(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      ((PosteroidApplication) context.getApplicationContext()).appComponent().inject(this);
    }
    super.onAttach(context);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_background_photo, container, false);

    // The same span-count resource sizes both the grid and the adapter, so they agree on the
    // column count.
    mPhotoLayoutManager = new GridLayoutManager(requireContext(),
        getResources().getInteger(R.integer.palette_photo_grid_span_count), GridLayoutManager.VERTICAL, false);
    mPhotoPaletteAdapter = new PhotoPaletteAdapter(Glide.with(requireContext()),
        getResources().getInteger(R.integer.palette_photo_grid_span_count),
        requireContext(), this);

    binding.recyclerView.setLayoutManager(mPhotoLayoutManager);
    binding.recyclerView.setAdapter(mPhotoPaletteAdapter);
    SelectorItemDecoration itemDecoration = new SelectorItemDecoration(
        getResources().getDimensionPixelSize(R.dimen.palette_photo_item_offset),
        ContextCompat.getColor(requireContext(), R.color.photo_palette_border_color),
        getResources().getDimensionPixelSize(R.dimen.photo_selector_stroke_width));
    itemDecoration.setSelectorItemDecorationInterface(mPhotoPaletteAdapter);
    binding.recyclerView.addItemDecoration(itemDecoration);

    //Disable blinking of items on state change.
    RecyclerView.ItemAnimator itemAnimator = binding.recyclerView.getItemAnimator();
    // Only SimpleItemAnimator offers setSupportsChangeAnimations; any other animator keeps its
    // default behaviour.
    if (itemAnimator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }

    // Deferred with post, so the touch controller exists only once the queued runnable runs after
    // onCreateView returns; until then back presses are not consumed.
    binding.recyclerView.post(() -> {
      mExpandableRecyclerViewController = new ExpandablePhotoViewController(requireActivity());
      binding.recyclerView.addOnItemTouchListener(mExpandableRecyclerViewController);
    });

    try {
      // The listener is the canvas view looked up by id in the activity, not the activity itself.
      // A missing view casts to null without error, while a view of the wrong type is rethrown as
      // a ClassCastException naming the activity.
      this.mPaletteFragmentListener = (PaletteFragmentListener) requireActivity().findViewById(R.id.canvas_view);
    } catch (ClassCastException e) {
      throw new ClassCastException(requireActivity().toString() + " must implement PaletteFragmentListener");
    }
    return binding.getRoot();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Starts, or reconnects to, the photo query that onCreateLoader builds for this id.
    getLoaderManager().initLoader(IntentUtils.REQUEST_CODE_LOADER_ID_PHOTOS, null, this);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Timber.d("ACTIVITY RESULT %d %d", requestCode, resultCode);

    if (requestCode == IntentUtils.CAMERA_REQUEST_CODE) {
      // Camera success is tested against IntentUtils.CAMERA_RESULT_CODE_SUCCESS rather than
      // Activity.RESULT_OK, unlike the gallery branch below.
      boolean tookPhoto = resultCode == IntentUtils.CAMERA_RESULT_CODE_SUCCESS;
      if (tookPhoto && mPaletteFragmentListener != null) {
        // The image position is reset as soon as a photo is taken, before the scan completes and
        // the new image arrives.
        mPaletteFragmentListener.resetImageViewPosition();
        if (data != null) {
          if (data.hasExtra(IntentUtils.CAMERA_RESULT_PATH)) {
            String photoPathString = data.getStringExtra(IntentUtils.CAMERA_RESULT_PATH);
            // Scanning the saved file registers it with MediaStore and yields the Uri that becomes
            // the background. The callback may arrive off the main thread, so delivery is posted
            // through mAppExecutors.mainThread().
            MediaScannerConnection.scanFile(requireContext(), new String[] {photoPathString}, null,
                (path, uri) -> {
                  Timber.i("Scanned %s:", path);
                  Timber.i("-> uri=%s", uri);
                  mAppExecutors.mainThread().execute(
                      () -> mPaletteFragmentListener
                          .onBackgroundImageChanged(Helper.createImageFromUri(uri), null));
                });
          }
        }
      }
    } else if (requestCode == IntentUtils.REQUEST_CODE_PICK_IMAGE_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
      Uri photoUri = data.getData();
      if (photoUri != null) {
        Timber.d("Image uri %s", photoUri);
        // Tries to map the picked Uri to a local file. When that returns null, the stream is
        // copied to a temp file on the disk executor, and updateBackgroundImage then posts the
        // result to the main thread.
        File file = FileUtils.getFile(requireContext(), photoUri);
        if (file == null) {
          mAppExecutors.diskIO().execute(() -> {
            Activity context = requireActivity();
            File internalStorageFile = FileUtils.getTempImageFile(context);
            try {
              FileUtils.copyInputStreamToFile(context.getContentResolver().openInputStream(photoUri), internalStorageFile);
              updateBackgroundImage(internalStorageFile);
            } catch (FileNotFoundException e) {
              e.printStackTrace();
              // A Uri that cannot be opened shows a toast on the main thread instead of changing
              // the background.
              Helper.showToastMessageInMainThread(context, mAppExecutors, R.string.image_not_found_in_gallery,
                  Toast.LENGTH_LONG);
            }
          });
        } else {
          updateBackgroundImage(file);
        }
      }
    }
  }

  @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    if (id == IntentUtils.REQUEST_CODE_LOADER_ID_PHOTOS) {
      // Selects all external images except those whose file path contains a /Posteroid/ folder.
      // Results are ordered newest datetaken first, with _id breaking ties.
      return new CursorLoader(requireContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          Helper.PHOTO_PROJECTION, "_data not like ? ",
          new String[] {"%/Posteroid/%"}, "datetaken DESC,_id DESC");
    }
    // Only the photo loader id is handled here; any other id yields no loader.
    return null;
  }

  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    // A cursor that is already closed is ignored, so the adapter never receives it.
    if (data != null && data.isClosed()) {
      return;
    }
    MatrixCursor matrixCursor = new MatrixCursor(Helper.PHOTO_PROJECTION);
    // Two rows with fixed values are prepended, so MediaStore photos begin at position 2 of the
    // merged cursor.
    matrixCursor.addRow(new Object[] {-1, 0, 0, 0});
    matrixCursor.addRow(new Object[] {-1, 0, 0, 0});
    MergeCursor mergeCursor = new MergeCursor(new Cursor[] {matrixCursor, data});
    Timber.d("cursor update / no photo taken");
    mPhotoPaletteAdapter.swapCursor(mergeCursor);
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {
    // Drops the adapter's cursor so it keeps no reference to the reset loader's data.
    mPhotoPaletteAdapter.swapCursor(null);
  }

  @Override public void onDestroy() {
    // Destroying the loader stops further onLoadFinished calls into the adapter of a destroyed
    // fragment.
    getLoaderManager().destroyLoader(IntentUtils.REQUEST_CODE_LOADER_ID_PHOTOS);
    super.onDestroy();
  }

  /**
   * Returns true when it consumed the back press by collapsing the expanded photo view, and false
   * to let the caller handle it normally.
   */
  public boolean onBackPressed() {
    if (mExpandableRecyclerViewController != null && mExpandableRecyclerViewController.isExpanded()) {
      mExpandableRecyclerViewController.collapsePhotoAdapter(null);
      Timber.d("animation fraction collapse called");
      return true;
    }
    return false;
  }

  @Override public void onPickImageClicked() {
    Timber.d("Second item clicked");

    Intent intent;
    // From KitKat the document picker is used, with the openable category and a persistable
    // permission flag; older versions fall back to GET_CONTENT. Read permission is added in both
    // cases, and the result returns in onActivityResult under
    // REQUEST_CODE_PICK_IMAGE_FROM_GALLERY.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
    } else {
      intent = new Intent(Intent.ACTION_GET_CONTENT);
    }
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.setType("image/*");
    startActivityForResult(Intent.createChooser(intent, ""), IntentUtils.REQUEST_CODE_PICK_IMAGE_FROM_GALLERY);
  }

  @Override public void onCameraClicked() {
    Timber.d("First item clicked");
    // The poster's current aspect ratio is passed to the camera, whose result comes back under
    // CAMERA_REQUEST_CODE.
    CameraActivity.start(this, requireContext(), mPosterProperties.getAspectRatio());
  }

  /**
   * Applies the chosen photo first. Then, if the grid was expanded, it collapses it and afterwards
   * scrolls the collapsed grid so the chosen item stays in view.
   */
  @Override public void onPhotoClicked(int position) {
    if (mPaletteFragmentListener != null) {
      mPaletteFragmentListener.onBackgroundImageChanged(mPhotoPaletteAdapter.getItem(position), null);
    }
    if (mExpandableRecyclerViewController.isExpanded()) {
      mExpandableRecyclerViewController.collapsePhotoAdapter(() -> mPhotoLayoutManager.smoothScrollToPosition(binding.recyclerView, null, position));
    }
  }

  /**
   * Can be called from the disk executor, so the listener update is posted to the main thread; a
   * null file does nothing.
   */
  private void updateBackgroundImage(File imageFile) {
    if (imageFile == null) {
      return;
    }
    mAppExecutors.mainThread().execute(() -> {
      Timber.d("File is loaded %s", imageFile.getAbsolutePath());
      if (mPaletteFragmentListener != null) {
        mPaletteFragmentListener.onBackgroundImageChanged(Helper.createImageFromUri(Uri.fromFile(imageFile)), null);
      }
    });
  }
}
