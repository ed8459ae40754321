/*
 * Runs the poster editor screen: it binds the canvas, the text field and the tab host, then reads
 * the launching intent to choose a path. An intent can open a shared or viewed image, edit a saved
 * poster with a shared-element transition, or fall through to a fresh poster with the last gallery
 * photo or a default colour. Every path stores a Poster snapshot of the shared PosterProperties in
 * mCurrentPoster as a baseline. On leaving, a new snapshot is compared with it to decide whether
 * to ask about discarding changes. Tab picks swap one of three reused fragments into the palette
 * container, and back presses, keyboard hiding and the back button all go through onBackPressed.
 */
package is.zigzag.posteroid.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.transition.Transition;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Lazy;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.db.AppDatabase;
import is.zigzag.posteroid.editor.filter.FilterManager;
import is.zigzag.posteroid.editor.text.ScriptDetector;
import is.zigzag.posteroid.editor.ui.OnKeyboardVisibilityChangedListener;
import is.zigzag.posteroid.editor.ui.fragment.BackgroundFragment;
import is.zigzag.posteroid.editor.ui.fragment.FilterFragment;
import is.zigzag.posteroid.editor.ui.fragment.FontListFragment;
import is.zigzag.posteroid.editor.ui.fragment.FontPagerFragment;
import is.zigzag.posteroid.editor.ui.fragment.GenericQuestionDialog;
import is.zigzag.posteroid.editor.ui.layout.CanvasLayout;
import is.zigzag.posteroid.editor.ui.layout.CanvasMainLayout;
import is.zigzag.posteroid.editor.ui.layout.MainLayout;
import is.zigzag.posteroid.editor.ui.view.MainTabHost;
import is.zigzag.posteroid.editor.ui.view.StableEditText;
import is.zigzag.posteroid.gallery.GalleryActivity;
import is.zigzag.posteroid.gallery.SaveAndShareDialogFragment;
import is.zigzag.posteroid.storage.AspectRatio;
import is.zigzag.posteroid.storage.FontMetaData;
import is.zigzag.posteroid.storage.Image;
import is.zigzag.posteroid.storage.Poster;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;
import is.zigzag.posteroid.utils.FileUtils;
import is.zigzag.posteroid.utils.Helper;
import is.zigzag.posteroid.utils.IntentUtils;
import is.zigzag.posteroid.utils.TransitionListenerAdapter;

import java.io.File;
import java.io.FileNotFoundException;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

import uk.co.senab.photoview.PhotoView;

/**
 * Serves as the listener for the save dialog's click, script detection results, keyboard
 * visibility, font picks and tab picks, so those components call back into this activity rather
 * than holding their own logic.
 */
public class MainActivity extends AppCompatActivity implements
        DialogInterface.OnClickListener,
        ScriptDetector.ScriptDetectorListener,
        OnKeyboardVisibilityChangedListener,
        FontListFragment.OnFontSelectListener,
        MainTabHost.OnTabSelectedListener {


    private MainLayout mMainLayout;
    private StableEditText mEditText;
    private CanvasLayout mCanvasLayout;
    private CanvasMainLayout mCanvasMainLayout;
    private MainTabHost mTabHost;
    /**
     * The three tab fragments are created once per activity and reused by replaceFragment, so each
     * tab switch shows the same instance with its state; backgroundFragment is also asked first in
     * onBackPressed.
     */
    private BackgroundFragment backgroundFragment = new BackgroundFragment();
    private FilterFragment filterFragment = new FilterFragment();
    private FontPagerFragment fontPagerFragment = new FontPagerFragment();
    /**
     * Baseline snapshot for the unsaved-change check in hidePosterCanvas; it is reassigned on
     * every load path, by the layout listener in onCreate, and after a save in onClick.
     */
    private Poster mCurrentPoster;
    @Inject
    AppExecutors mAppExecutors;
    /**
     * Shared poster state that the canvas, the fragments and this activity read and write; every
     * Poster snapshot here is built from it.
     */
    @Inject
    PosterProperties mPosterProperties;
    @Inject
    FirebaseAnalytics mFirebaseAnalytics;
    @Inject
    Lazy<FilterManager> mFilterManager;
    /**
     * Used as the delay before the save dialog, giving the canvas time to collapse first.
     */
    @Inject
    int mDefaultAnimationDuration;
    @Inject
    AppDatabase appDatabase;
    /**
     * Created only on Android N and later, so it stays null below that and each use checks the
     * version first.
     */
    private ScriptDetector scriptDetector;
    @Inject @Named(Helper.INTENT_DEVICE_SIZE)
    Point mDeviceSize;

    /**
     * Opens the editor with no aspect ratio extra, so handleIntent leaves the current ratio as it
     * is.
     */
    public static void start(Context context) {
        start(context, null);
    }

    /**
     * The extra is added only for a non-null name; handleIntent checks hasExtra, so a null name
     * leaves the aspect ratio untouched.
     */
    public static void start(Context context, String aspectRatioName) {
        Intent starter = new Intent(context, MainActivity.class);
        if (aspectRatioName != null) {
            starter.putExtra(IntentUtils.ASPECT_RATIO, aspectRatioName);
        }
        context.startActivity(starter);
    }

    /**
     * Entry point for editing a saved poster: the original image URI, the view's transition name
     * and ACTION_EDIT_POSTER travel in the intent, and handleIntent gives the canvas the same
     * transition name so the shared-element animation can pair the two views.
     */
    public static void start(Activity activity, Uri imageUri, ImageView transitionView) {
        Intent starter = new Intent(activity, MainActivity.class);
        starter.putExtra(EXTRA_EDIT_ORIGINAL_IMAGE_URI, imageUri);
        starter.putExtra(EXTRA_TRANSITION_NAME, ViewCompat.getTransitionName(transitionView));
        starter.setAction(ACTION_EDIT_POSTER);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, transitionView, ViewCompat.getTransitionName(transitionView));
        activity.startActivity(starter,options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        ((PosteroidApplication) getApplication()).appComponent().inject(this);
        setContentView(R.layout.activity_main);
        mMainLayout = findViewById(R.id.main_layout);
        mEditText = findViewById(R.id.edit_text);
        mCanvasLayout = findViewById(R.id.canvas_view);
        mCanvasMainLayout = findViewById(R.id.canvas_main_layout);
        mTabHost = findViewById(R.id.tab_host);
        // Both the outer canvas layout and the canvas get the same tab host so they can act on its
        // state.
        mCanvasMainLayout.setMainTabHost(mTabHost);
        mCanvasLayout.setMainTabHost(mTabHost);
        // This listener stays attached until the canvas shows the background photo or the
        // properties hold a non-zero color. Only then is mCurrentPoster taken as the baseline that
        // hidePosterCanvas compares against, so the background loading in does not count as an
        // unsaved change.
        mCanvasLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Timber.d("view tree observer image %s color %d",
                        mPosterProperties.getBackgroundImage(),
                        mPosterProperties.getBackgroundColor());
                if(mCanvasLayout.getBackgroundImageView().getDrawable()!=null ||
                        mPosterProperties.getBackgroundColor()!=0) {
                    mCurrentPoster = new Poster(mPosterProperties);
                    mCanvasLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });
        // handleIntent returns true only on a path that loads its own content and sets its own
        // baseline; otherwise a new poster is started here.
        if (!handleIntent(getIntent())) {
            // no incoming image or poster: start a new poster on the text tab
            Timber.d("intent is not handled select text tab");
            mCurrentPoster = new Poster(mPosterProperties);
            // A null edited id marks the poster as new rather than an edit of a saved one.
            mPosterProperties.setEditedPosterId(null);
            String text = mPosterProperties.getText();
            mEditText.setText(text);
            // Puts the cursor after the restored text so typing continues at the end.
            mEditText.setSelection(text.length());
            // Waiting the medium animation time lets the layout settle before the text tab and its
            // focus are applied.
            mEditText.postDelayed(() -> selectTab(MainTabHost.TAB_TEXT),
                    getResources().getInteger(android.R.integer.config_mediumAnimTime));
            Timber.d("background image is null cursor update / no photo taken");
            // The newest gallery photo becomes the background; with no photo the canvas falls back
            // to the picker1 colour.
            Image lastImage = Helper.getLastPhotoInGallery(MainActivity.this);
            if (lastImage != null)
                mCanvasLayout.onBackgroundImageChanged(lastImage,null);
            else
                mCanvasLayout.onBackgroundColorChanged(ContextCompat.getColor(this,R.color.picker1));
        }
        // The watchers are added after the setText calls above, so the text restored synchronously
        // in onCreate is not delivered to the canvas or the script detector through them.
        mEditText.addTextChangedListener(mCanvasLayout);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            scriptDetector =new ScriptDetector(this,this);
            mEditText.addTextChangedListener(scriptDetector);
        }
        // Runs last, once the text, background and aspect ratio chosen above are in place.
        mCanvasMainLayout.setControllersUI();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d("On new Intent is called");
        // The return value is ignored here, so an unhandled new intent leaves the current poster
        // as it is instead of starting a new one.
        handleIntent(intent);
    }

    /**
     * Returns true for an image MIME type with ACTION_SEND or ACTION_VIEW, or for
     * ACTION_EDIT_POSTER with extras. For example, start(context, name) sends an aspect ratio, no
     * type and no action, so the ratio is applied and false is returned.
     */
    private boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        String type = intent.getType();
        Bundle bundle = intent.getExtras();
        // The aspect ratio is applied before the action is checked, so it takes effect whether or
        // not the intent is handled further.
        if (intent.hasExtra(IntentUtils.ASPECT_RATIO) && bundle!= null) {
            AspectRatio aspectRatio = AspectRatio.getByName(bundle.getString(IntentUtils.ASPECT_RATIO));
            mPosterProperties.setAspectRatio(aspectRatio);
            mCanvasMainLayout.setAspectRatio(aspectRatio);
            Timber.d("Handle intent Aspect ratio %s",aspectRatio.toString());
        }
        // An image type with any other action skips the edit branch, because that branch is an
        // else-if, and returns false.
        if (type != null && type.startsWith("image/")) {
            if (Intent.ACTION_SEND.equals(action)) {
                final Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                handleImageUri(imageUri);
                return true;
            } else if (Intent.ACTION_VIEW.equals(action)) {
                handleImageUri(intent.getData());
                return true;
            }
        } else if (ACTION_EDIT_POSTER.equals(action) && bundle!= null) {
            Timber.d("Edit poster is called");
            Uri originalImageUri = bundle.getParcelable(EXTRA_EDIT_ORIGINAL_IMAGE_URI);
            String transitionName = bundle.getString(EXTRA_TRANSITION_NAME);
            // Giving the canvas the caller's transition name lets the postponed shared-element
            // transition in onEditPoster find its target.
            ViewCompat.setTransitionName(mCanvasLayout,transitionName);
            onEditPoster(originalImageUri);
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard listener is attached only while resumed and is detached again in onPause.
        mEditText.setOnKeyboardVisibilityChangedListener(this);
        mTabHost.setOnTabSelectedListener(this);
        Timber.d("on resume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEditText.setOnKeyboardVisibilityChangedListener(null);
    }

    /**
     * A null URI is ignored. A URI that resolves to a local file opens at once; any other is first
     * copied into a temp file on the disk executor, and the result goes back to the main thread.
     */
    private void handleImageUri(Uri imageUri) {
        if(imageUri==null)
            return;
        File imageFile=FileUtils.getFile(this,imageUri);
        if(imageFile==null) {
            mAppExecutors.diskIO().execute(() -> {
                final File tempFile = FileUtils.getTempImageFile(this);
                try {
                    // openInputStream can throw FileNotFoundException; the copy runs off the main
                    // thread, and the editor opens only after it completes.
                    FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(imageUri), tempFile);
                    mAppExecutors.mainThread().execute(() -> {
                        openEditorForIncomingImage(Helper.createImageFromUri(Uri.fromFile(tempFile)));
                    });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mAppExecutors.mainThread().execute(() -> {
                        Toast.makeText(this, R.string.poster_data_not_found, Toast.LENGTH_SHORT).show();
                    });
                }
            });
        }
        else
            openEditorForIncomingImage(Helper.createImageFromUri(Uri.fromFile(imageFile)));

    }

    /**
     * Starts a new poster from an incoming image. The baseline is taken before the image is stored
     * in the properties, and the layout listener from onCreate can replace it once the photo is
     * drawn.
     */
    private void openEditorForIncomingImage(Image image) {
        mCurrentPoster = new Poster(mPosterProperties);
        //start a new poster
        mPosterProperties.setEditedPosterId(null);
        String text = mPosterProperties.getText();
        mEditText.setText(text);
        mEditText.setSelection(text.length());
        mPosterProperties.setBackgroundImage(image);
        // Waiting for the first pre-draw ensures the layout has been measured before the canvas
        // loads the image; the listener removes itself so it runs once.
        mMainLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Timber.d("openEditorForIncomingImage pre draw");
                mMainLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                Runnable runnable = () -> {
                    mTabHost.collapse();
                    onTextTabSelected();
                };
                // The runnable is passed as a callback to onBackgroundImageChanged, so collapsing
                // the tab host and selecting the text tab follow the image change.
                mCanvasLayout.onBackgroundImageChanged(image,runnable);
                // Returning false cancels the current frame's draw, so the canvas is not drawn
                // before the image change has started.
                return false;
            }
        });
    }


    /**
     * Checks run in order: the background fragment may consume the press, then a maximized canvas
     * is shrunk, and only otherwise does the screen try to close.
     */
    @Override
    public void onBackPressed() {
        if (backgroundFragment.onBackPressed()) {
            // backgroundFragment consumes backPressed event
            Timber.d("Palette Fragment consumes back event");
            return;
        }
        if(mCanvasMainLayout.isBackAvailable()) {
            Timber.d("canvas is maximized selected tab %d ",mTabHost.getSelectedTab());
            if(mTabHost.getSelectedTab()==MainTabHost.TAB_TEXT){
                // On the text tab the tab host handles the press first; if it does not, clearing
                // the text focus is the response.
                if(!mTabHost.onBackPressed())
                    mEditText.clearFocus();
            } else {
                mMainLayout.collapse();
            }
        }
        else
            hidePosterCanvas();
    }

    /**
     * When this activity is the task root, the gallery is started with NEW_TASK and CLEAR_TOP so
     * something remains after finish(). Only the other branch clears the background image from the
     * shared properties.
     */
    private void finishActivityWithAnim() {
        if (isTaskRoot()) {
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
            mPosterProperties.setBackgroundImage(null);
        }
        // Called right after finish() so the exit uses these animations instead of the default
        // ones.
        overridePendingTransition(R.anim.scale_up_enter, R.anim.slide_down_exit);
    }

    /**
     * A fresh snapshot that differs from mCurrentPoster, as judged by Poster.equals, shows the
     * discard dialog: discard closes the screen and cancel only dismisses. Equal snapshots close
     * at once.
     */
    private void hidePosterCanvas() {
        Poster p = new Poster(mPosterProperties);
        if (!p.equals(mCurrentPoster)) {
            Timber.d("Poster data is changed");
            final Dialog builder = new Dialog(this, R.style.DiscardChangeDialog);
            builder.setContentView(R.layout.dialog_confirmation_back);
            builder.findViewById(R.id.discard_button).setOnClickListener(view -> {
                builder.dismiss();
                finishActivityWithAnim();
            });
            builder.findViewById(R.id.cancel_button).setOnClickListener(view -> builder.dismiss());
            builder.show();
        } else {
            finishActivityWithAnim();
        }
    }

    /**
     * Loads a saved poster into the editor. The baseline is taken after the original image and
     * text are set, so the loaded state counts as unchanged. A null URI keeps whatever background
     * the properties already hold.
     */
    public void onEditPoster(Uri originalUri) {
        if (originalUri != null) {
            Image originalImage = Helper.createImageFromUri(originalUri);
            Timber.d("founded original image : %s", originalImage.toString());
            mPosterProperties.setBackgroundImage(originalImage);
        }
        String text = mPosterProperties.getText();
        mEditText.setText(text);
        mEditText.setSelection(text.length());
        mCurrentPoster = new Poster(mPosterProperties);
        PhotoView imageView = mCanvasLayout.findViewById(R.id.background_image);
        // The saved pan/zoom can only be set on a shown photo, so it is set once showCanvas has put
        // the photo in. A colour poster that never showed a photo has none (null).
        float[] displayValues = Helper.convertStringToFloatArray(mPosterProperties.getDisplayValues());
        Runnable restoreDisplayMatrix = () -> {
            if (displayValues != null) {
                Matrix displayMatrix = new Matrix();
                displayMatrix.setValues(displayValues);
                imageView.setDisplayMatrix(displayMatrix);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The enter transition waits until showCanvas reports that the photo is in place and
            // the matrix has been restored, so the shared element does not animate onto an empty
            // canvas.
            supportPostponeEnterTransition();
            mCanvasMainLayout.showCanvas(() -> {
                Timber.d("run: ");
                restoreDisplayMatrix.run();
                supportStartPostponedEnterTransition();
            });
            Transition sharedElementEnterTransition = getWindow().getSharedElementEnterTransition();
            // This one-shot listener removes itself when the transition ends and then moves to the
            // text tab, so the keyboard and tab changes do not run during the animation.
            sharedElementEnterTransition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    Timber.d("Transition is end");
                    sharedElementEnterTransition.removeListener(this);
                    onTextTabSelected();
                }
            });
        } else {
            // Posting to the view's queue delays the work until after the pending layout. On this
            // path there is no transition, so the text tab is chosen right after the canvas is
            // shown.
            imageView.post(() -> {
                Runnable after = () -> {
                    restoreDisplayMatrix.run();
                    selectTab(MainTabHost.TAB_TEXT);
                };
                mCanvasMainLayout.showCanvas(after);
            });
        }
    }

    /**
     * Only the text tab unaligns the main layout from the top; performClick on the text field
     * starts the text input.
     */
    @Override
    public void onTextTabSelected() {
        mTabHost.setSelectedTab(MainTabHost.TAB_TEXT);
        mCanvasMainLayout.onTextTabSelected();
        mMainLayout.setAlignToTop(false);
        mEditText.performClick();
    }

    /**
     * The image tab pins the layout to the top, drops the text focus and swaps in the background
     * fragment.
     */
    @Override
    public void onImageTabSelected() {
        mTabHost.setSelectedTab(MainTabHost.TAB_IMAGE);
        mCanvasMainLayout.onImageTabSelected();
        mMainLayout.setAlignToTop(true);
        mEditText.clearFocus();
        replaceFragment(backgroundFragment);
    }


    /**
     * Same steps as the image tab, but with the filter fragment and the canvas's filter mode.
     */
    @Override
    public void onFilterTabSelected() {
        mTabHost.setSelectedTab(MainTabHost.TAB_FILTER);
        mCanvasMainLayout.onFilterTabSelected();
        mMainLayout.setAlignToTop(true);
        mEditText.clearFocus();
        replaceFragment(filterFragment);
    }

    /**
     * The canvas is put in its text mode for the font tab as well, while the palette shows the
     * font pager.
     */
    @Override
    public void onFontTabSelected() {
        mTabHost.setSelectedTab(MainTabHost.TAB_FONT);
        mCanvasMainLayout.onTextTabSelected();
        mMainLayout.setAlignToTop(true);
        mEditText.clearFocus();
        // Opens the pager on the subset that matches the script detected in the typed text, so the
        // fonts offered can render it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && scriptDetector!=null) {
            int idx= FontPagerFragment.getIndexForScript(getResources().getStringArray(R.array.font_subsets),scriptDetector.getCurrentLangScript());
            fontPagerFragment.setCurrentScriptIndex(idx);
        }
        // Refreshes the list before the pager fragment is attached again.
        fontPagerFragment.updateListIfExist();
        replaceFragment(fontPagerFragment);
    }


    public void onBackButtonClicked(View view) {
        onBackPressed();
    }

    public void onAspectRatioClicked(View view) {
    }


    /**
     * If the canvas is maximized, it is first restored by dropping the text focus or collapsing
     * the layout, and the dialog waits one default animation duration. Otherwise it opens with no
     * delay.
     */
    public void onSaveButtonClicked(View view) {
        int delayToSaveDialog = mDefaultAnimationDuration;
        if (mCanvasMainLayout.isBackAvailable()) {
            Timber.d("canvas is maximized selected tab %d ",mTabHost.getSelectedTab());
            if (mTabHost.getSelectedTab() == MainTabHost.TAB_TEXT) {
                mEditText.clearFocus();
            } else {
                mMainLayout.collapse();
            }
        } else
            delayToSaveDialog = 0;

        mMainLayout.postDelayed(() -> {
            final SaveAndShareDialogFragment dialog = new SaveAndShareDialogFragment();
            // The dialog gets the live canvas view so it can work from what is drawn.
            dialog.setCanvasLayout(findViewById(R.id.canvas_view));
            dialog.show(getSupportFragmentManager(), "saveAndShareDialogFragment");
            Timber.d("save button pressed - poster properties : %s", mPosterProperties.toString());
        }, delayToSaveDialog);
    }

    /**
     * Only the save button id acts. After 450 ms the baseline is reset to the saved state, so
     * hidePosterCanvas finds no difference and closes without the discard dialog.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == R.id.save_button) {
            mMainLayout.postDelayed(() -> {
                mCurrentPoster = new Poster(mPosterProperties);
                hidePosterCanvas();
            }, 450L);
        }
    }

    /**
     * When the keyboard shows and the tab host does not consume the event, the text loses focus.
     * When it hides, the back press goes through the checks in onBackPressed.
     */
    @Override
    public void onKeyboardVisibilityChanged(boolean isVisible) {
        Timber.d("keyboard visiblity is changed %s",isVisible);
        if(isVisible) {
            if(!mTabHost.onBackPressed()) {
                mEditText.clearFocus();
                Timber.d("keyboard visiblity is changed maximizing the canvas layout");
            }
        } else {
            // A keyboard that hides is handled as a back press, so it goes through the tab, focus
            // and collapse checks.
            onBackPressed();
        }
    }


    /**
     * A shake offers to clear the text. The tag lookup keeps more than one question dialog from
     * showing at once, and this check is shared with onMissingLetterClicked.
     */
    @Override
    public void onShakeDetected() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment frag = manager.findFragmentByTag(GenericQuestionDialog.class.getName());
        if (frag != null) return; // If there is one, don't continue

        GenericQuestionDialog dialog = GenericQuestionDialog.newInstance(
                R.string.clear_dialog_positive_button,
                R.string.cancel,
                R.color.delete_button_text_color,
                R.color.main_background,
                R.string.clear_text_dialog_explanation
                );
        dialog.setTextDialogListener(new GenericQuestionDialog.TextDialogListener() {
            @Override
            public void onConfirmed() {
                // Clearing through setText reaches the watchers added in onCreate, so the canvas
                // and script detector update as well.
                mEditText.setText("");
            }

            @Override
            public void onDismissed() {

            }
        });
        dialog.show(getSupportFragmentManager(), GenericQuestionDialog.class.getName());
    }

    /**
     * Results without extras are dropped. An aspect-ratio result is applied to the canvas, and an
     * analytics select event is logged only for a non-null ratio, with the item id built from the
     * R.string.item_id_aspect_ratio format and the ratio's name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || data.getExtras() == null) return;
        if (requestCode == IntentUtils.ASPECT_RATIO_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                AspectRatio ratio = AspectRatio.getByName(data.getExtras().getString(IntentUtils.ASPECT_RATIO));
                mCanvasMainLayout.setAspectRatio(ratio);
                if (ratio != null) {
                    Bundle selectItemBundle = new Bundle();
                    selectItemBundle.putString(
                            FirebaseAnalytics.Param.ITEM_ID,
                            getString(
                                    R.string.item_id_aspect_ratio,
                                    ratio.getName()
                            )
                    );
                    selectItemBundle.putString(
                            FirebaseAnalytics.Param.ITEM_NAME,
                            ratio.getName()
                    );
                    selectItemBundle.putString(
                            FirebaseAnalytics.Param.CONTENT_TYPE,
                            getString(R.string.content_type_aspect_ratio)
                    );
                    Helper.logFirebaseEvent(this, mFirebaseAnalytics, FirebaseAnalytics.Event.SELECT_CONTENT, selectItemBundle);
                }

            }
        }
    }

    /**
     * Sends the index to the matching handler. An unknown index does nothing, and nothing happens
     * before the tab host has been bound.
     */
    public void selectTab(int tabIndex) {

        if (mTabHost != null) {
            if(tabIndex == MainTabHost.TAB_TEXT) {
                onTextTabSelected();
            } else if(tabIndex == MainTabHost.TAB_FILTER) {
                onFilterTabSelected();
            } else if(tabIndex == MainTabHost.TAB_IMAGE) {
                onImageTabSelected();
            } else if(tabIndex == MainTabHost.TAB_FONT) {
                onFontTabSelected();
            }
        }

    }

    /**
     * Intent keys and the action that start() writes and handleIntent reads for the edit-poster
     * path.
     */
    public static final String EXTRA_TRANSITION_NAME = "edit_transition_name";
    public static final String EXTRA_EDIT_ORIGINAL_IMAGE_URI = "edit_original_imageUri";
    public static final String ACTION_EDIT_POSTER = "is.zigzag.posteroid.poster.EDIT";

    /**
     * Shows the missing-letter indicator when the detected script is not found.
     */
    @Override
    public void onScriptNotFound(String script) {
        Timber.d("Script is changed to %s",script);
        mTabHost.setMissingLetterIndicatorVisibility(true);

    }

    /**
     * Hides the indicator again once the script becomes available.
     */
    @Override
    public void onScriptAvailable() {
        mTabHost.setMissingLetterIndicatorVisibility(false);
    }

    /**
     * Explains the missing-letter indicator in a dialog. Both answers hide the indicator, and
     * confirming also opens the font tab so another font can be picked.
     */
    public void onMissingLetterClicked(View view) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment frag = manager.findFragmentByTag(GenericQuestionDialog.class.getName());
        if (frag != null) return; // If there is one, don't continue

        GenericQuestionDialog dialog = GenericQuestionDialog.newInstance(
                R.string.yes,
                R.string.no,
                R.color.cerulean_blue,
                R.color.main_background,
                R.string.missing_letter_explanation
        );
        dialog.setTextDialogListener(new GenericQuestionDialog.TextDialogListener() {
            @Override
            public void onConfirmed() {
                mTabHost.setMissingLetterIndicatorVisibility(false);
                onFontTabSelected();
            }

            @Override
            public void onDismissed() {
                mTabHost.setMissingLetterIndicatorVisibility(false);
            }
        });
        dialog.show(getSupportFragmentManager(), GenericQuestionDialog.class.getName());
    }

    @Override
    public void onFontSelected(FontMetaData fontMetaData) {
        // The font is stored in the shared properties before rendering, so renderText draws with
        // the new choice.
        mPosterProperties.setCurrentFontMetaData(fontMetaData);
        mCanvasLayout.getTextDrawer().renderText(true);
        // The typed script is checked again, so the missing letter indicator reflects the newly
        // chosen font. This runs only on N and later, where scriptDetector was created.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            scriptDetector.checkFont();
        }
    }

    /**
     * The fragment replaces whatever is in the palette container. commit() is asynchronous, so the
     * swap is applied later on the main thread rather than by the time this returns.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.palette_fragment_view, fragment);
        transaction.commit();
    }
}
