/*
 * Shows the images saved in the Posteroid media bucket as a vertical list, and sends the user from
 * it to the editor, the share screen or settings. A CursorLoader queries MediaStore for that
 * bucket, newest first. onLoadFinished hands the cursor to the adapter and adds or removes an
 * empty-state view depending on whether any rows came back. The adapter calls back into this
 * activity to edit, share or delete an item. Editing copies the stored poster's data into the
 * injected PosterState before MainActivity starts, so that state must be filled before openEditor
 * runs. The loader starts only once write-storage permission is granted, from onResume or from the
 * permission result.
 */
package is.zigzag.posteroid;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import is.zigzag.posteroid.fragment.DeleteDialogFragment;
import is.zigzag.posteroid.storage.GalleryItem;
import is.zigzag.posteroid.storage.Poster;
import is.zigzag.posteroid.storage.PosterState;
import is.zigzag.posteroid.ui.adapter.PosterAdapter;
import is.zigzag.posteroid.ui.view.GalleryItemDecoration;
import is.zigzag.posteroid.util.PosterStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class GalleryActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, PosterAdapter.PosterAdapterListener {
    /**
     * Ties the request made at the end of onCreate to its branch in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 0;
    /**
     * Shared by onCreateLoader, both restartLoader calls and destroyLoader in onDestroy;
     * onCreateLoader returns null for any other id.
     */
    private static final int GALLERY_LOADER_ID = 112;

    /**
     * Used only in openShare, to log the share event.
     */
    @Inject
    FirebaseAnalytics analytics;
    @Inject
    Point screenSize;
    /**
     * Shared editing state that editPoster and the add-poster button fill before MainActivity is
     * started.
     */
    @Inject
    PosterState posterState;

    private PosterAdapter adapter;
    /**
     * Three places change its visibility: the scroll listener, the layout listener and
     * onLoadFinished.
     */
    private View settingsButton;


    /**
     * Cancels the notification whose id came in the current intent under
     * ShareActivity.NOTIFICATION_ID. The default of -1 means no id was passed, and then nothing is
     * cancelled.
     */
    private void dismissNotification() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int id = bundle.getInt(ShareActivity.NOTIFICATION_ID, -1);
                if (id != -1) {
                    final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        Timber.d("Notification is removed %d", id);
                        notificationManager.cancel(id);
                    }
                }
            }
        }
    }

    /**
     * Starts MainActivity with the EDIT action and passes the item uri, the horizontal scale
     * supplied by the adapter and the tapped view's top offset inside its parent. The no_anim
     * resources replace the default transition.
     */
    private void openEditor(final View view,GalleryItem item, float scaleX) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("edit_image_uri", item.uri);
        intent.putExtra("edit_image_scaleX", scaleX);
        intent.putExtra("edit_image_top", view.getTop());
        intent.setAction("is.zigzag.posteroid.poster.EDIT");
        startActivity(intent);
        overridePendingTransition(R.anim.no_anim,R.anim.no_anim);
    }
    @Override
    public final void showDeleteDialog(DeleteDialogFragment fragment) {
        fragment.show(getFragmentManager(), "deleteDialogFragment");
    }

    @Override
    public final void openShare(GalleryItem item) {
        // ShareActivity's handleIntent finishes at once unless POSTER_URI holds a uri, so this
        // extra is required.
        Intent redirect = new Intent(GalleryActivity.this, ShareActivity.class);
        redirect.putExtra(ShareActivity.POSTER_URI, item.uri);
        startActivity(redirect);
        // The event parameters describe the shared item's own poster, when the store holds it.
        Poster poster = PosterStore.findPoster(item.id);
        // The share screen opens even when no poster record matches; only the analytics event is
        // skipped.
        if (poster != null) {
            analytics.logEvent(getString(R.string.action_report_share), poster.getReadablePosterParams());
        }
    }

    @Override
    public final void editPoster(final GalleryItem item, View view, float scaleX) {
        // Matches the gallery row to its stored poster by id. Without a record there is nothing to
        // load into the editor, so a toast is shown instead.
        Poster poster = PosterStore.findPoster(item.id);
        if (poster == null) {
            Toast.makeText(this, R.string.poster_data_not_found, Toast.LENGTH_LONG).show();
        } else {
            Timber.d("edited Poster id %s ", poster.getId().toString());
            // The poster goes into PosterState first. Each branch below then adds either the
            // background colour or the source image, plus posterId, before openEditor launches
            // MainActivity.
            posterState.setPoster(poster);
            if (poster.getImagePath() == null) {
                // non photographic poster
                posterState.setBackgroundColor(Integer.valueOf(poster.getBackgroundColor()));
                posterState.posterId = poster.getId();
                openEditor(view, item, scaleX);
                Timber.d("selected poster properties is set %s",posterState.posterText);
            } else {
                // A photographic poster can be edited only while its source image file is still on
                // disk. If the file is gone, a toast is shown and the editor is not opened.
                File originalImage = new File(poster.getImagePath());
                Timber.d("original image path of the selected poster : %s",originalImage);
                if (originalImage.exists()) {
                    Timber.d("original image is found to edit path : %s",poster.getImagePath());
                    // Resolves the source image path to a GalleryItem, which replaces any earlier
                    // gallery item held in PosterState.
                    GalleryItem link = PosterStore.loadGalleryItem(this, poster.getImagePath());

                    Timber.d("founded original image : %s",link.toString());
                    posterState.setGalleryItem(link);
                    posterState.posterId = poster.getId();
                    openEditor(view, item, scaleX);
                } else {
                    Toast.makeText(this,  R.string.image_not_found_in_gallery, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that views inflated by this activity get its
        // font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public final void deletePoster(GalleryItem item) {
        // Deletes the MediaStore row first, then the matching poster record if one exists. The
        // running CursorLoader watches its cursor for content changes, which lets the list reload
        // afterwards.
        getContentResolver().delete(item.uri, null, null);
        Poster poster = PosterStore.findPoster(item.id);
        if (poster != null) {
            poster.delete();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PosteroidApplication) getApplication()).appComponent.inject(this);
        setContentView(R.layout.activity_gallery);
        dismissNotification();
        settingsButton = findViewById(R.id.btn_settings);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.posterGalleryView);
        // Tells RecyclerView that changes to the adapter's contents do not change its own size, so
        // it can skip some layout requests.
        recyclerView.setHasFixedSize(true);

        // Keeps up to two views that have just scrolled off screen ready for reuse before they go
        // back to the shared pool.
        recyclerView.setItemViewCacheSize(2);

        recyclerView.addItemDecoration(new GalleryItemDecoration(this));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Glide.with(this) gives the adapter an image request manager bound to this activity's
        // lifecycle.
        adapter = new PosterAdapter(screenSize, Glide.with(this));
        // Edit, share, delete and delete-dialog requests from list items come back to the
        // overrides in this activity.
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The adapter is refreshed at the start of each new drag gesture, not on every
                // scroll step.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && adapter != null) {
                    adapter.refresh();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // offset is how far the content has scrolled, extent is the visible height and
                // range is the total content height, all in RecyclerView scroll units.
                int offset = recyclerView.computeVerticalScrollOffset();
                int extent = recyclerView.computeVerticalScrollExtent();
                int range = recyclerView.computeVerticalScrollRange();

                // The button shows once the visible bottom comes within half the bottom padding of
                // the end. For example, with range 3000, extent 1000 and a padding dimension of
                // 200 (half is 100), an offset of 1901 gives 3001 > 3000 and shows it, while 1900
                // gives exactly 3000 and hides it.
                int bottomPadding = getResources().getDimensionPixelSize(R.dimen.gallery_fragment_bottom_padding) / 2;

                // Show settings when scrolled to the end
                if (offset + extent + bottomPadding > range) {
                    settingsButton.setVisibility(View.VISIBLE);
                } else {
                    settingsButton.setVisibility(View.GONE);
                }

            }
        });
        recyclerView.removeOnLayoutChangeListener(null);
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Handles the case where a layout pass, not a scroll, leaves the last item fully
                // visible, such as a short list that never scrolls. It only ever shows the button.
                // With no items both sides are -1 (RecyclerView.NO_POSITION), so an empty list
                // shows it too.
                if(adapter == null) return;
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Show settings when the last item is completely visible
                if (lastCompletelyVisibleItemPosition == adapter.getItemCount() - 1) {
                    settingsButton.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.add_poster_button).setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public final void onClick(View v) {
                                                                        // Starts a fresh poster. The store's current poster,
                                                                        // if any, seeds PosterState, while the gallery image
                                                                        // is cleared and the background set to transparent.
                                                                        Poster poster = PosterStore.getCurrentPoster();
                                                                        if (poster != null) {
                                                                            posterState.setPoster(poster);
                                                                        }
                                                                        posterState.setGalleryItem(null);
                                                                        posterState.setBackgroundColor(Color.TRANSPARENT);
                                                                        // initializes a new random poster text
                                                                        Context context = posterState.contextRef.get();
                                                                        // If contextRef yields no context, the previous
                                                                        // posterText is kept unchanged.
                                                                        if (context != null) {
                                                                            String[] posterTexts = context.getResources().getStringArray(R.array.poster_texts);
                                                                            // nextInt(length) picks an index from 0 to length -
                                                                            // 1, so any entry of poster_texts can be chosen.
                                                                            posterState.posterText = posterTexts[posterState.random.nextInt(posterTexts.length)];
                                                                        }
                                                                        Intent intent = new Intent(GalleryActivity.this, MainActivity.class);
                                                                        startActivity(intent);
                                                                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                                                                    }
                                                                }

        );
        // check whether the storage permission is granted, otherwise request it


        List<String> permissionsNeeded = new ArrayList<String>();
        // The permission is added only on API 23 (M) and above, where runtime requests exist.
        // Below that, an ungranted check adds nothing, no request is made and the loader is not
        // started.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            Timber.d("Permission is already granted");
        }
        //Check permissions are not empty
        if (!permissionsNeeded.isEmpty()) {
            String[] permissionsArray = new String[permissionsNeeded.size()];
            permissionsArray = permissionsNeeded.toArray(permissionsArray);
            // The outcome arrives in onRequestPermissionsResult under
            // REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS.
            ActivityCompat.requestPermissions(this, permissionsArray, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case GALLERY_LOADER_ID:
                // Selects external images whose bucket display name is Posteroid. They are ordered
                // by _ID descending, so the most recently inserted rows come first;
                // PosterStore.PROJECTION decides the returned columns.
                return new CursorLoader(GalleryActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PosterStore.PROJECTION,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = \"Posteroid\"", null, MediaStore.Images.Media._ID + " DESC");
        }
        return null;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the cursor from the adapter before the loader is destroyed, so the adapter
        // keeps no reference to a cursor the loader closes.
        adapter.swapCursor((Cursor) null);
        getLoaderManager().destroyLoader(GALLERY_LOADER_ID);
    }

    /**
     * Opens SettingsActivity. The View parameter matches the signature of a click handler declared
     * in a layout.
     */
    public void onLicenseClicked(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Swaps in the new cursor first, because the empty-state decision below reads the
        // resulting item count.
        adapter.swapCursor(cursor);
        if (adapter.getItemCount() == 0) {
            final ViewGroup container = (ViewGroup) findViewById(R.id.root);

            // The holder is added only once. Later empty results leave it in place, so the arrow
            // animation and the first-launch flag are not repeated.
            if (container.findViewById(R.id.empty_state_holder) == null) {
                final ViewGroup child = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.empty_view, container, false);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Inserted at index 1 of the root container and fills it in both directions.
                container.addView(child, 1, params);

                final ImageView imageView = (ImageView) findViewById(R.id.oobe_image);
                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                // The "firsttime" flag defaults to true. The first empty gallery ever shown gets
                // oobe_first and flips the flag to false; every later empty state uses oobe_empty.
                boolean firstTimeLaunch = sharedPreferences.getBoolean("firsttime", true);

                float endPosition = getResources().getDimension(R.dimen.oobe_arrow_margin);
                // Moves the arrow down from 0 to the oobe_arrow_margin dimension and back, each
                // leg lasting 1000 ms, repeating without end.
                Animation animation = new TranslateAnimation(0, 0, 0, endPosition);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setDuration(1000);
                findViewById(R.id.oobe_arrow).startAnimation(animation);
                if (firstTimeLaunch) {
                    imageView.setImageResource(R.drawable.oobe_first);
                    sharedPreferences.edit().putBoolean("firsttime", false).apply();
                } else {
                    imageView.setImageResource(R.drawable.oobe_empty);
                }
                // With nothing in the list there is no scroll to reveal the button, so it is shown
                // directly.
                settingsButton.setVisibility(View.VISIBLE);


            }
        } else {
            // Once rows exist, the empty-state view is removed if present and the button is
            // hidden; the scroll and layout listeners decide when it reappears.
            final View child = findViewById(R.id.empty_state_holder);
            if (child != null) {
                ((ViewGroup) findViewById(R.id.root)).removeView(child);
            }
            settingsButton.setVisibility(View.GONE);
        }
    }



    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the cursor the loader is about to release.
        adapter.swapCursor((Cursor) null);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that dismissNotification reads the new intent rather than
        // the one that first started the activity.
        setIntent(intent);
        dismissNotification();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // permissions and grantResults are read pairwise by index, and only
                // WRITE_EXTERNAL_STORAGE has handling.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        //Permission Granted Successfully.
                        switch (permissions[i]) {
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                Timber.d("Permission granted %s", permissions[i]);
                                // onCreate never starts the loader, so granting here is what first
                                // fills the list when permission was missing.
                                getLoaderManager().restartLoader(GALLERY_LOADER_ID, null, this);
                                break;
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        //Permission Denied we will show alert
                        switch (permissions[i]) {
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                Timber.d("Permission denied %s", permissions[i]);
                                // The dialog cannot be cancelled and offers only OK, which
                                // finishes the activity, so the gallery closes when storage
                                // permission is denied.
                                new AlertDialog.Builder(GalleryActivity.this)
                                        .setTitle(getString(R.string.permission_denied_title))
                                        .setMessage(getString(R.string.permisson_denied_text))
                                        .setCancelable(false)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        })
                                        .show();
                                break;
                        }
                    }
                }
            }
            break;
            default:
                // Results for any other request code go to the superclass unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // restartLoader discards any previous query and runs it again on every resume, so the list
        // picks up posters saved while the activity was in the background.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getLoaderManager().restartLoader(GALLERY_LOADER_ID, null, this);
        }
        if (adapter != null) {
            adapter.refresh();
        }
    }

}
