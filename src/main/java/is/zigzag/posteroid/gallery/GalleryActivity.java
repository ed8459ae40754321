/*
 * Shows poster images saved on the device as a staggered grid read from the media store, and
 * starts either a new poster or the detail screen of a tapped one. onCreate builds the grid and
 * adapter and asks for the storage write permission. onResume and the permission callback then
 * restart a cursor loader. onLoadFinished hands the loader's cursor to the adapter and swaps an
 * empty-state view in or out. The injected PosterProperties object is shared state: a new poster
 * first copies the last saved poster into it on a disk thread, then clears its background and text
 * on the main thread before the aspect ratio screen opens.
 */
package is.zigzag.posteroid.gallery;

import android.Manifest;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.ActivityGalleryBinding;
import is.zigzag.posteroid.db.AppDatabase;
import is.zigzag.posteroid.legal.SettingsActivity;
import is.zigzag.posteroid.storage.FontMetaData;
import is.zigzag.posteroid.storage.Image;
import is.zigzag.posteroid.storage.Poster;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;
import is.zigzag.posteroid.utils.Helper;
import is.zigzag.posteroid.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Gallery of saved posters, loaded from the media store bucket named "Posteroid".
 */
public class GalleryActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        PosterAdapter.PosterAdapterInterface {

    private ActivityGalleryBinding binding;

    /**
     * Provides diskIO and mainThread executors, used to move between the database read and the UI
     * work when a new poster is started.
     */
    AppExecutors mAppExecutors;

    /**
     * Shared poster settings; before the aspect ratio screen opens they are refilled from the last
     * saved poster and then have background and text cleared, so only the font carries over.
     */
    PosterProperties mPosterProperties;

    /**
     * Display size; its x value is passed to the adapter as the available width.
     */
    Point mDisplaySize;

    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Source of the most recently saved poster, read off the main thread in
     * resetPropertiesAndStart.
     */
    AppDatabase appDatabase;

    /**
     * Searched by font name to match the last poster's font metadata.
     */
    List<FontMetaData> fontMetaDataList;

    private PosterAdapter mPosterAdapter;
    /**
     * Kept so the toggle button can change the column count in place.
     */
    private StaggeredGridLayoutManager mPosterLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection follows this call and must happen before mDisplaySize.x is read when the
        // adapter is built below.
        super.onCreate(savedInstanceState);
        ((PosteroidApplication) getApplication()).appComponent().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gallery);
        // Cancels a notification only when its id came in the launch intent's extras.
        removeNotification();

        binding.posterGalleryView.setHasFixedSize(true);
        // With no item animator, the full rebind done when the layout is toggled redraws without
        // item animations.
        binding.posterGalleryView.setItemAnimator(null);
        // The stored column count sets both the layout manager and the toggle icon, so they agree
        // on start.
        int layoutSpanCount = Helper.getPosterLayoutSpanCount(this);
        setToggleImageSource(layoutSpanCount);
        mPosterLayoutManager = new StaggeredGridLayoutManager(layoutSpanCount, StaggeredGridLayoutManager.VERTICAL);

        binding.posterGalleryView.setLayoutManager(mPosterLayoutManager);

        // The adapter gets a Glide request manager tied to this activity, this activity as its
        // click callback, and the display width.
        mPosterAdapter = new PosterAdapter(Glide.with(this), this, mDisplaySize.x);
        mPosterAdapter.setSpanCount(layoutSpanCount);
        binding.posterGalleryView.setAdapter(mPosterAdapter);

        findViewById(R.id.add_poster_button).setOnClickListener(
                (view) -> resetPropertiesAndStart());

        // Check for permission
        List<String> allNeededPermissions = new ArrayList<>();
        // The permission is added to the request list only on API 23 and above; on older versions
        // nothing is requested at runtime.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                allNeededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            Timber.d("Permission is already granted");
        }

        // Requests only when something is missing; the answer arrives in
        // onRequestPermissionsResult under the same request code.
        if (!allNeededPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    allNeededPermissions.toArray(new String[allNeededPermissions.size()]),
                    IntentUtils.REQUEST_CODE_PERMISSION_READ_WRITE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading restarts on every resume only while the permission is granted, so posters saved
        // while away appear; without it nothing loads until the grant callback.
        int permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            // Ready to do stuff!
            getLoaderManager().restartLoader(IntentUtils.REQUEST_CODE_LOADER_ID_POSTER, null, this);
        }
        // Brings the button container back after onPosterClicked slid it down by its own height.
        binding.buttonContainer.animate().translationY(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's cursor before the loader is destroyed.
        mPosterAdapter.swapCursor(null);
        getLoaderManager().destroyLoader(IntentUtils.REQUEST_CODE_LOADER_ID_POSTER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        switch (requestCode) {
            case IntentUtils.REQUEST_CODE_PERMISSION_READ_WRITE: {
                // permissions and grantResults are parallel arrays checked index by index; only
                // the storage write permission leads to any action.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Timber.d("Permission granted %s",
                                    permissions[i]);
                            // A grant starts loading at once instead of waiting for the next
                            // onResume.
                            getLoaderManager().restartLoader(IntentUtils.REQUEST_CODE_LOADER_ID_POSTER, null, this);
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Timber.d("Permission denied %s",
                                    permissions[i]);
                            // A denial shows a dialog that cannot be canceled and whose only
                            // button finishes the activity, so the user leaves the screen rather
                            // than seeing it empty.
                            new AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.permission_denied_title))
                                    .setMessage(getString(R.string.permisson_denied_text))
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                        finish();
                                    })
                                    .show();
                        }
                    }
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case IntentUtils.REQUEST_CODE_LOADER_ID_POSTER: {
                // Selects images whose bucket display name is Posteroid, newest id first, using
                // the columns in Helper.PHOTO_PROJECTION.
                return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        Helper.PHOTO_PROJECTION,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = \"Posteroid\"", null,
                        MediaStore.Images.Media._ID + " DESC");
            }
            default:
                // Any other id gets no loader.
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null or already closed cursor is ignored, and the adapter keeps its current contents.
        if (data == null || data.isClosed()) {
            return;
        }
        mPosterAdapter.swapCursor(data);
        if (mPosterAdapter.getItemCount() == 0) {

            ViewGroup container = binding.container;

            // if empty view has been already inflated
            if (container.findViewById(R.id.empty_state_holder) != null) {
                return;
            }

            // The empty layout is inflated without attaching, then inserted at child index 1 to
            // fill the container.
            ViewGroup emptyView = (ViewGroup) LayoutInflater.from(this)
                    .inflate(R.layout.empty_view, container, false);

            container.addView(emptyView, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView empty = findViewById(R.id.oobe_image);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Defaults to true so the first empty gallery ever shown gets the first-run image; the
            // flag is then stored as false, so later empty states use the plain empty image.
            boolean isFirstTime = prefs.getBoolean(IntentUtils.PREF_FIRST_TIME_KEY, true);

            // Moves the arrow down by oobe_arrow_margin and back, forever, at 1000 ms per pass.
            Animation animation = new TranslateAnimation(
                    0,
                    0,
                    0,
                    getResources().getDimension(R.dimen.oobe_arrow_margin)
            );
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(1000);
            findViewById(R.id.oobe_arrow).startAnimation(animation);

            if (isFirstTime) {
                empty.setImageResource(R.drawable.oobe_first);
                prefs.edit().putBoolean(IntentUtils.PREF_FIRST_TIME_KEY, false).apply();
            } else {
                empty.setImageResource(R.drawable.oobe_empty);
            }

        } else {
            // The layout toggle is shown only with more than 6 posters: 7 shows it, 6 hides it.
            if (mPosterAdapter.getItemCount() > 6) {
                binding.btnToggleList.setVisibility(View.VISIBLE);
            } else {
                binding.btnToggleList.setVisibility(View.GONE);
            }
            // Once posters exist, any previously added empty view is removed; if none was added,
            // this returns early.
            View emptyView = findViewById(R.id.empty_state_holder);

            if (emptyView == null) {
                return;
            }

            binding.container.removeView(emptyView);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Clears the adapter's cursor when the loader resets, so it no longer holds the old one.
        mPosterAdapter.swapCursor(null);
    }

    public void onLicenseClicked(View v) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    private void resetPropertiesAndStart() {
        Context context = getApplicationContext();

        // The database read runs on the disk executor; the application context is captured first
        // for the null check inside.
        mAppExecutors.diskIO().execute(() -> {
            Poster lastPoster = appDatabase.posterDao().getLastPoster();

            // With no saved poster the properties are left as they are, and the next screen still
            // starts.
            if (lastPoster != null && context != null) {
                String fontName = lastPoster.getFontName();
                mPosterProperties
                        .setPosterProperties(lastPoster,
                                Helper.getFontMetaData(fontMetaDataList, fontName));
            }

            // Called on the disk thread; the method posts its own work to the main thread.
            startAspectRatioActivity();
        });
    }

    private void startAspectRatioActivity() {
        // Posted to the main thread because it updates UI state and starts an activity.
        mAppExecutors.mainThread().execute(() -> {

            // Reset poster properties except the font
            mPosterProperties.setBackgroundImage(null);
            mPosterProperties.setBackgroundColor(0);
            mPosterProperties.setText(Helper.getRandomText(this));

            AspectRatioActivity.start(this);
            // Applies a slide-up enter animation and a scale-down exit animation to this
            // transition.
            overridePendingTransition(R.anim.slide_in_up, R.anim.scale_down_exit);
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that removeNotification reads the new extras rather than
        // the launch ones.
        setIntent(intent);
        removeNotification();
    }

    private void removeNotification() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();

        if (extras == null) {
            return;
        }

        // -1 means no notification id was passed, so nothing is canceled.
        int notificationId = extras.getInt(IntentUtils.EXTRAS_NOTIFICATION_ID, -1);
        if (notificationId == -1) {
            return;
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            Timber.d("Notification is removed %d" ,
                    notificationId
            );
            notificationManager.cancel(notificationId);
        }
    }

    @Override
    public void onPosterClicked(int position) {
        PosterAdapter.PosterHolder holder = (PosterAdapter.PosterHolder) binding.posterGalleryView
                .findViewHolderForAdapterPosition(position);
        Image selectedPoster = mPosterAdapter.getItem(position);
        if (selectedPoster != null) {

            View v = holder.getPosterView();
            // The poster view's current width and height are captured here and passed to the
            // detail screen, along with the position and the image uri.
            ViewGroup.LayoutParams posterLayoutParams = v.getLayoutParams();
            String uniqueTransitionName = ViewCompat.getTransitionName(v);
            // Window element pairs from Helper are joined with the tapped poster view under its
            // transition name to build a shared-element transition.
            List<Pair<View, String>> allPairs = Helper.getWindowPairs(this);

            allPairs.add(Pair.create(v, uniqueTransitionName));

            // ActivityOptionsCompat is an object that delivers instructions for an activity
            // transition.
            ActivityOptionsCompat options =
                    ActivityOptionsCompat
                            .makeSceneTransitionAnimation(this, allPairs
                                    .toArray(new Pair[allPairs.size()]));

            // Slide the button container out, then start the poster screen.
            binding.buttonContainer.animate()
                    .setDuration(250)
                    .translationY(binding.buttonContainer.getHeight())
                    .withEndAction(() -> PosterActionActivity.start(this,
                            position, selectedPoster.getUri(), posterLayoutParams.width,
                            posterLayoutParams.height, uniqueTransitionName, options));
        }
    }

    public void onToggleLayoutClicked(View btn) {
        // Alternates between 1 and 2 columns: 2 % 2 + 1 = 1, and 1 % 2 + 1 = 2.
        int newSpanCount = (mPosterLayoutManager.getSpanCount() % 2) + 1;
        mPosterAdapter.setSpanCount(newSpanCount);
        mPosterLayoutManager.setSpanCount(newSpanCount);
        // Old span assignments are cleared and every item is rebound, so all items lay out under
        // the new count.
        mPosterLayoutManager.invalidateSpanAssignments();
        mPosterAdapter.notifyDataSetChanged();

        // Stored so that onCreate restores the chosen count next time.
        Helper.setPosterLayoutSpanCount(this, newSpanCount);
        setToggleImageSource(newSpanCount);
    }

    private void setToggleImageSource(int spanCount) {
        // More than one column shows the list-view icon, offering a switch to one column; a single
        // column shows the grid-view icon.
        if (spanCount > 1) {
            binding.btnToggleList.setImageResource(R.drawable.ic_btn_list_view);
        } else {
            binding.btnToggleList.setImageResource(R.drawable.ic_btn_grid_view);
        }
    }
}
