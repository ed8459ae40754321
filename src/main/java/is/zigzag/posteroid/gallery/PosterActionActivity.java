/*
 * Shows one saved poster enlarged from the gallery, with share, edit and delete actions, and
 * closes on a pull-down gesture. onCreate reads the URI, size and transition name that start
 * packed into the intent. It fits the image to the screen while keeping its aspect ratio, and
 * holds the shared-element enter transition until Glide has loaded the image; after that the
 * button row slides up. Edit and delete look up the poster row matching the URI on the disk
 * executor, then return to the main thread for UI work. Edit copies that row into the injected
 * PosterProperties before opening the editor.
 */
package is.zigzag.posteroid.gallery;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.google.firebase.analytics.FirebaseAnalytics;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.ActivityPosterActionBinding;
import is.zigzag.posteroid.db.AppDatabase;
import is.zigzag.posteroid.editor.MainActivity;
import is.zigzag.posteroid.editor.ui.layout.PullDownLayout;
import is.zigzag.posteroid.storage.FontMetaData;
import is.zigzag.posteroid.storage.Poster;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;
import is.zigzag.posteroid.utils.FileUtils;
import is.zigzag.posteroid.utils.Helper;
import is.zigzag.posteroid.utils.IntentUtils;

import java.io.File;
import java.util.List;

import timber.log.Timber;

/**
 * Receives the layout's button clicks through PosterActionHandler and the pull-to-close gesture
 * through PullDownLayout.Callback.
 */
public class PosterActionActivity extends AppCompatActivity implements PullDownLayout.Callback, PosterActionHandler {

    /**
     * Milliseconds to wait before the button row starts sliding in; both API branches of onCreate
     * use it.
     */
    private static final int BUTTON_LAYOUT_DELAY_DURATION = 150;
    /**
     * Milliseconds the button row takes to slide to translation 0 and fade to alpha 1.
     */
    private static final int BUTTON_LAYOUT_ANIM_DURATION = 300;

    /**
     * Content URI of the shown poster, set once in onCreate. Edit and delete use it as the key to
     * find the database row, share passes it to ShareActivity, and delete removes it through the
     * content resolver.
     */
    private Uri mUri;

    /**
     * Screen size in pixels, used to bound the enlarged image. This and the fields below it are
     * package-visible because PosterActionActivity_MembersInjector assigns them directly; they
     * stay null until the inject call in onCreate.
     */
    Point mDeviceSize;
    /**
     * Shared poster settings: onEditClicked fills them from the database row, and onShareClicked
     * builds the Poster it logs from them.
     */
    PosterProperties mPosterProperties;
    AppExecutors mAppExecutors;
    AppDatabase appDatabase;
    List<FontMetaData> fontMetaDataList;
    FirebaseAnalytics mFirebaseAnalytics;


    private ActivityPosterActionBinding mBinding;



    /**
     * Packs every extra that onCreate reads and starts the screen for a result with request code
     * 700. FLAG_ACTIVITY_NO_HISTORY keeps it out of the back stack once the user leaves it.
     * options must be non-null because toBundle is called on it.
     */
    public static void start(Activity activity, int position, Uri uri, int width, int height, String transitionName, ActivityOptionsCompat options) {
        Intent intent = new Intent(activity, PosterActionActivity.class);
        intent.putExtra(IntentUtils.EXTRAS_POSITION, position);
        intent.putExtra(IntentUtils.EXTRAS_EDIT_IMAGE_URI, uri);
        intent.putExtra(IntentUtils.EXTRAS_EDIT_WIDTH, width);
        intent.putExtra(IntentUtils.EXTRAS_EDIT_HEIGHT, height);
        intent.putExtra(IntentUtils.EXTRAS_EDIT_IMAGE_TRANSITION_NAME, transitionName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivityForResult(intent, 700, options.toBundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PosteroidApplication) getApplication()).appComponent().inject(this);

        // setActionHandler routes the layout's button clicks to the PosterActionHandler methods
        // below.
        mBinding =  DataBindingUtil.setContentView(this, R.layout.activity_poster_action);
        mBinding.setActionHandler(this);

        mUri = getIntent().getParcelableExtra(IntentUtils.EXTRAS_EDIT_IMAGE_URI);

        String transitionName = getIntent().getStringExtra(IntentUtils.EXTRAS_EDIT_IMAGE_TRANSITION_NAME);

        // Must equal the name the caller used in its ActivityOptionsCompat, otherwise the
        // shared-element transition cannot pair the thumbnail with this view. Setting it before
        // the image loads is what lets the postponed transition find its target.
        ViewCompat.setTransitionName(mBinding.image, transitionName);


        // calculate initial size of the image and set layout parameters
        float aspectRatio = (float) getIntent().getIntExtra(IntentUtils.EXTRAS_EDIT_WIDTH, -2)
                / (float) getIntent().getIntExtra(IntentUtils.EXTRAS_EDIT_HEIGHT, -2);

        // Side padding shrinks the width; top padding is taken off twice from the height.
        int padding = getResources().getDimensionPixelSize(R.dimen.canvas_preview_padding);
        int topPadding = getResources().getDimensionPixelSize(R.dimen.poster_action_top_padding);

        // Available box, e.g. 1080x1920 with 40 px side and 160 px top padding gives width 1000
        // and height 1600. If the size extras are missing, both default to -2 and the aspect ratio
        // becomes 1, a square.
        int height = mDeviceSize.y - topPadding  * 2;
        int width = mDeviceSize.x - padding  * 2;

        Timber.d("onCreate: height %d width %d", height, width);


        // Compares the image ratio with the box ratio. In a 1000x1600 box (0.625), a 1200x900
        // image (1.333) gives 1.333/0.625-1 > 0, so height = 1000/1.333 = 750. A 600x1200 image
        // (0.5) gives a negative value, so width = 1600*0.5 = 800.
        if (aspectRatio / ((float) width/ (float)height) - 1 > 0)
            // if the picture is too wide for the selected layout, choose device width
            height = (int) (width / aspectRatio);
        else
            // else choose device height
            width = (int) (height * aspectRatio);

        Timber.d("onCreate: padding %d topPadding %d aspect %f height %d width %d", padding, topPadding, aspectRatio, height, width);

        // The button row gets the image's width so that it lines up under the image.
        ViewGroup.LayoutParams params = mBinding.buttonLayout.getLayoutParams();
        params.width = width;
        mBinding.buttonLayout.setLayoutParams(params);

        params = mBinding.image.getLayoutParams();
        params.width = width;
        params.height = height;
        mBinding.image.setLayoutParams(params);


        // Starts the buttons pushed down; the later animation brings them back to translation 0.
        mBinding.buttonLayout.setTranslationY(getResources().getDimension(R.dimen.poster_action_button_translation));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // One-element array so that the anonymous callback can change a flag captured from a
            // local variable. It makes the slide-in run only on the first onSharedElementEnd call.
            final boolean[] isAnimationFinished = {false};
            setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements,
                                                   List<View> sharedElementSnapshots) {
                    super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);

                    if (!isAnimationFinished[0]) {
                        mBinding.buttonLayout.animate().translationY(0).setDuration(BUTTON_LAYOUT_ANIM_DURATION)
                                .setStartDelay(BUTTON_LAYOUT_DELAY_DURATION).alpha(1).start();
                        isAnimationFinished[0] = true;
                    }
                }
            });

            // Postpones the transition so it does not run against an empty ImageView. Both
            // listener callbacks restart it, so a failed load lets the transition go ahead instead
            // of leaving the screen waiting.
            supportPostponeEnterTransition();

            RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                    supportStartPostponedEnterTransition();
                    // Returning false leaves Glide to do its normal handling of the target after
                    // the transition is released.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    supportStartPostponedEnterTransition();
                    return false;
                }
            };

            // A timestamp signature gives every open a fresh cache key, so Glide never reuses an
            // earlier cached bitmap for the same URI. High priority favours this request over
            // pending gallery thumbnails.
            RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH).signature(new ObjectKey(System.currentTimeMillis()));
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(mUri).apply(options);

            // add the request listener and start the transition
            requestBuilder.listener(requestListener);

            requestBuilder.into(mBinding.image);
        } else {
            // Without shared-element transitions there is nothing to wait for, so the image loads
            // plainly and the buttons animate at once.
            Glide.with(this).load(mUri).into(mBinding.image);
            mBinding.buttonLayout.animate().translationY(0).setDuration(BUTTON_LAYOUT_ANIM_DURATION)
                    .setStartDelay(BUTTON_LAYOUT_DELAY_DURATION).alpha(1).start();
        }

        mBinding.puller.setCallback(this);
    }


    @Override
    public void onShareClicked() {
        // Sends the URI to ShareActivity. The logged analytics parameters come from the current
        // mPosterProperties, not from the row belonging to this URI.
        Intent intent = new Intent(this, ShareActivity.class);
        Timber.d("uri to share %s", mUri.toString());
        intent.putExtra(IntentUtils.EXTRAS_POSTER_URI, mUri);
        startActivity(intent);

        Poster poster = new Poster(mPosterProperties);

        Helper.logFirebaseEvent(this, mFirebaseAnalytics, getString(R.string.action_report_share),
                poster.getReadablePosterParams());
    }


    @Override
    public void onEditClicked() {
        // Runs the lookup on the disk executor because it queries the database. Any toast or
        // editor launch from here must be posted to the main thread.
        mAppExecutors.diskIO().execute(() -> {
            Poster poster = Helper.getPosterByFileName(this, mUri, appDatabase);

            if (poster == null) {
                Helper.showToastMessageInMainThread(this, mAppExecutors, R.string.poster_data_not_found,
                        Toast.LENGTH_LONG);
                return;
            }

            Timber.d("edited Poster id %s ", poster.toString());

            String fontname = poster.getFontName();

            // getIdentifier returns 0 when the app has no font resource with that name. "system"
            // needs no resource, so it passes the check on its own.
            int resourceId = getResources().getIdentifier(fontname, "font", getPackageName());

            // check if the font still exists
            if (fontname.equals("system") || resourceId != 0) {

                // Overwrites the shared editor state with the stored poster and the metadata of
                // its font.
                mPosterProperties.setPosterProperties(poster, Helper.getFontMetaData(fontMetaDataList, fontname));

                // set the transition name of the image shared with the editor activity
                ViewCompat.setTransitionName(mBinding.image, "position");

                // A null image path means a colour-only poster. Its background colour and id are
                // set here on the disk thread, and the editor then opens on the main thread with a
                // null image URI.
                if (poster.getImagePath() == null) {
                    mPosterProperties.setBackgroundColor(poster.getBackgroundColor());
                    mPosterProperties.setEditedPosterId(poster.getId());
                    mAppExecutors.mainThread().execute(() -> MainActivity.start(this, null, mBinding.image));
                    Timber.d("selected poster properties is set %s", mPosterProperties.getText());
                } else {
                    // The stored path is parsed as a URI and resolved to a file. The editor opens
                    // only if that file still exists; otherwise the same not-found toast is shown.
                    Uri uri = Uri.parse(poster.getImagePath());
                    File file = FileUtils.getFile(this, uri);

                    if ( file != null && file.exists()) {
                        Timber.d("File exists path %s", poster.getImagePath());
                        mPosterProperties.setEditedPosterId(poster.getId());
                        mAppExecutors.mainThread().execute(() -> MainActivity.start(this, uri, mBinding.image));
                    } else {
                        Timber.d("File does not exist path %s", poster.getImagePath());
                        Helper.showToastMessageInMainThread(this, mAppExecutors, R.string.poster_data_not_found,
                                Toast.LENGTH_LONG);
                    }
                }
            } else {
                Helper.showToastMessageInMainThread(this, mAppExecutors, R.string.poster_data_not_found,
                        Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void onDeleteClicked() {
        // Asks for confirmation first. On confirm, the database row (if one is found) and the
        // content-resolver entry are deleted on the disk executor, while finish runs right away
        // without waiting. The media entry is deleted even when no row matches.
        DeleteDialogFragment dialogFragment = new DeleteDialogFragment();
        dialogFragment.setDeleteDialogListener(() -> {
            mAppExecutors.diskIO().execute(() -> {
                Poster poster = Helper.getPosterByFileName(this, mUri, appDatabase);
                if (poster != null) {
                    appDatabase.posterDao().delete(poster);
                    Timber.d("poster deleted from db %d", poster.getId());
                }
                getContentResolver().delete(mUri, null, null);
            });
            finish();
        });
        dialogFragment.show(getFragmentManager(), "deleteDialogFragment");
    }

    @Override
    public void onBackClicked() {
        // Uses the default back behaviour, which also plays the return transition.
        super.onBackPressed();
    }

    // Pull to close
    @Override
    public void onPullStart() {

    }
    @Override
    public void onPull(float progress) {

    }
    @Override
    public void onPullCancel() {

    }
    @Override
    public void onPullComplete() {
        // Finishing after the transition plays the shared-element animation back into the gallery
        // thumbnail instead of closing the screen at once.
        supportFinishAfterTransition();
    }
}
