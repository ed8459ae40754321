/*
 * Hosts the poster editor. It gets its dependencies from the application component, wires the text
 * editor, canvas and tab host together, and routes incoming images, back presses and tab switches
 * to the canvas and the palette fragment. An image that arrives through an intent goes from
 * handleIntent to loadImageUri, which resolves it locally or downloads it first; applyLocalImage
 * then hands it to the canvas on the next pre-draw. The gallery and palette loaders restart only
 * while storage permission is granted. originalPoster is a snapshot of posterProperties, and
 * closeWithConfirmation compares the current state against it to decide whether leaving needs a
 * confirmation dialog.
 */
package is.zigzag.posteroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import is.zigzag.posteroid.di.module.ActivityModule;
import is.zigzag.posteroid.filter.FilterProcessor;
import is.zigzag.posteroid.fragment.GalleryFragment;
import is.zigzag.posteroid.fragment.PaletteFragment;
import is.zigzag.posteroid.fragment.SaveShareDialogFragment;
import is.zigzag.posteroid.fragment.TextEditDialogFragment;
import is.zigzag.posteroid.storage.ImageSource;
import is.zigzag.posteroid.storage.Poster;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.ui.MainActionListener;
import is.zigzag.posteroid.ui.TabAnimator;
import is.zigzag.posteroid.ui.adapter.ColorAdapter;
import is.zigzag.posteroid.ui.adapter.FilterPaletteAdapter;
import is.zigzag.posteroid.ui.layout.CanvasLayout;
import is.zigzag.posteroid.ui.layout.CanvasMainLayout;
import is.zigzag.posteroid.ui.layout.MainLayout;
import is.zigzag.posteroid.ui.view.CustomTabHost;
import is.zigzag.posteroid.ui.view.StableEditText;
import is.zigzag.posteroid.util.CloudClient;
import is.zigzag.posteroid.util.DrawableUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dagger.Lazy;
import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.senab.photoview.PhotoView;

/**
 * Implements the dialog, tab animation, main action and tab selection callbacks itself, so the
 * fragments and layouts that receive this activity call straight back into the methods below.
 */
public class MainActivity extends Activity
    implements DialogInterface.OnClickListener, TabAnimator.AnimationCallback,
               MainActionListener,
               CustomTabHost.TabSelectedListener {

  /**
   * Passed to requestPermissions in onCreate and matched in onRequestPermissionsResult; results
   * with any other code go to super.
   */
  private static final int PERMISSION_REQUEST_CODE = 0;

  /**
   * dagger.Lazy creates its value on the first get() and returns that same instance afterwards, so
   * the many tabHostHolder.get() calls all reach one tab host.
   */
  Lazy<CustomTabHost> tabHostHolder;
  public PosterProperties posterProperties;
  Lazy<FilterProcessor> filterHolder;
  CloudClient cloudClient;
  /**
   * x limits the text width in refreshPosterUi; y pushes the tab host below the screen in
   * onCreate.
   */
  Point screenSize;
  /**
   * Duration of the tab host slides, and also the wait in onSaveButtonClicked before the dialog
   * opens.
   */
  int animationDuration;

  private View dimLayout;
  private MainLayout mainLayout;

  public CanvasMainLayout canvasMainLayout;
  public CanvasLayout canvasView;
  public StableEditText textEditor;
  public View addPosterButton;
  /**
   * Set by the add-poster button, by loadImageUri and after a save; closeWithConfirmation compares
   * a fresh Poster against it.
   */
  public Poster originalPoster;

  private void handleIntent(Intent intent) {

    if (intent != null) {
      String action = intent.getAction();
      String type = intent.getType();

      if (type != null && type.startsWith("image/")) {

        if (Intent.ACTION_SEND.equals(action)) {

          Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
          loadImageUri(imageUri);
        } else if (Intent.ACTION_VIEW.equals(action)) {

          Uri imageUri = intent.getData();
          loadImageUri(imageUri);
        }
      } else {
        Bundle bundle = intent.getExtras();

        if (bundle != null && bundle.getParcelable("uri") != null) {
          // A stored uri is ignored when the activity is relaunched from the recent apps list
          if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return;
          } else {
            GalleryFragment fragment =
                (GalleryFragment) getFragmentManager().findFragmentById(
                    R.id.gallery_fragment_container);
            if (fragment != null) {
              fragment.pendingUri = bundle.getParcelable("uri");
            }

            // Dropping the extra means a later pass over this same intent object finds no uri to
            // hand over again.
            intent.removeExtra("uri");
          }
        }
      }
    }
  }

  /**
   * A null uri does nothing. The snapshot is taken before imageSource is cleared, so the dirty
   * check compares against the state before the import. If findLocalImage cannot resolve the uri,
   * it is treated as a cloud uri: it is downloaded through cloudClient, and the media-scanner
   * callback resolves it again from the scanned uri.
   */
  private void loadImageUri(final Uri imageUri) {
    if (imageUri != null) {
      originalPoster = new Poster(posterProperties);

      posterProperties.imageSource = null;

      Timber.d("Image uri %s", imageUri);
      final ImageSource imageSource = DrawableUtils.findLocalImage(this, imageUri);
      if (imageSource != null) {
        Timber.d("Image uri is in local storage %s", imageUri);

        applyLocalImage(imageSource);
      } else {
        Timber.d("Image uri is in cloud storage %s", imageUri);

        DrawableUtils.downloadCloudImage(imageUri, this, cloudClient,
            new MediaScannerConnection.MediaScannerConnectionClient() {
              @Override
              public void onMediaScannerConnected() {
              }

              @Override
              public void onScanCompleted(String path, final Uri uri) {
                final ImageSource imageSource = DrawableUtils.findLocalImage(MainActivity.this, uri);
                if (imageSource != null) {
                  // Media scanner callbacks do not arrive on the main thread, so the view work is
                  // posted with runOnUiThread.
                  runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      Timber.d("Image uri is in local storage %s", imageUri);

                      applyLocalImage(imageSource);
                    }
                  });
                } else {
                  // If the scanned file still has no local source, the image is dropped and only
                  // this log line records it.
                  Timber.d("image is null from cloud ---");
                }
              }
            });
      }
    }
  }

  /**
   * The source is stored at once, but the canvas work waits for the next pre-draw of mainLayout,
   * after layout; before then addPosterButton.getHeight() would still be 0. The listener removes
   * itself so it runs only once, and returning false skips that one frame. Moving the button above
   * the top edge is what onBackPressed later reads, through getY() < 0, as editing mode.
   */
  private void applyLocalImage(final ImageSource imageSource) {
    posterProperties.setImageSource(imageSource);

    mainLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        mainLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        canvasView.onImageSelected(imageSource, null, true);

        tabHostHolder.get().setTranslationY(0);
        addPosterButton.setY(-addPosterButton.getHeight());

        return false;
      }
    });
  }

  /**
   * Gallery selection mode is turned off first. If the poster built from the current properties
   * does not equal originalPoster, a dialog offers Discard, which dismisses the palette, and
   * Cancel, which only closes the dialog; an unchanged poster is dismissed directly.
   */
  private void closeWithConfirmation() {

    GalleryFragment galleryFragment =
        (GalleryFragment) getFragmentManager().findFragmentById(R.id.gallery_fragment_container);
    if (galleryFragment != null) {
      galleryFragment.adapter.setSelectionMode(false);
    }

    if (!new Poster(posterProperties).equals(originalPoster)) {

      Timber.d("Poster data is changed");
      final Dialog dialog = new Dialog(this, R.style.DiscardChangeDialog);

      dialog.setContentView(R.layout.dialog_confirmation_back);
      dialog.findViewById(R.id.discard_button).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
          dismissPalette();
        }
      });

      dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
        }
      });

      dialog.show();
    } else {
      dismissPalette();
    }
  }

  /**
   * The tab host slides down by the full layout height, off screen. The add-poster button returns
   * to the bottom edge at y = layout height minus button height, for example 1920 - 160 = 1760.
   * The palette reset and refreshPosterUi wait for the button animation to end, and both run only
   * if the palette fragment exists.
   */
  private void dismissPalette() {
    tabHostHolder.get().animate().setDuration(animationDuration).translationY(mainLayout.getHeight());

    addPosterButton
        .animate()
        .y(mainLayout.getHeight() - addPosterButton.getHeight())
        .withEndAction(new Runnable() {
          @Override
          public void run() {
            PaletteFragment paletteFragment =
                (PaletteFragment) getFragmentManager().findFragmentById(
                    R.id.palette_fragment_container);
            if (paletteFragment != null) {
              // This needs at least three photo items. The item at index 2 is removed from the
              // list and then applied as the selected image, with the color cleared and the photo
              // tab marked selected.
              if (paletteFragment.photoAdapterHolder.get().getItemCount() > 2) {
                ImageSource imageSource = paletteFragment.photoAdapterHolder.get().getItem(2);
                paletteFragment.photoAdapterHolder.get().removeAt(2);

                paletteFragment.settings.setImage(imageSource);
                paletteFragment.settings.setColor((Integer) null);

                paletteFragment.colorAdapterHolder.get().select(-1);
                paletteFragment.photoTabButton.setSelected(true);
                paletteFragment.colorTabButton.setSelected(false);

                paletteFragment.refresh();

                if (paletteFragment.listener != null) {
                  paletteFragment.listener.onImageSelected(imageSource, null, false);
                }
              }

              refreshPosterUi();
            }
          }
        });
  }

  /**
   * Restarting drops earlier results and queries again, with id 112 for the gallery and id 111 for
   * the palette; each fragment serves as its own loader callbacks. Both callers run this only
   * after WRITE_EXTERNAL_STORAGE is granted.
   */
  private void restartLoaders() {
    Timber.d("restartLoader");

    GalleryFragment fragment =
        (GalleryFragment) getFragmentManager().findFragmentById(R.id.gallery_fragment_container);
    getLoaderManager().restartLoader(112, null, fragment);

    PaletteFragment paletteFragment =
        (PaletteFragment) getFragmentManager().findFragmentById(R.id.palette_fragment_container);
    getLoaderManager().restartLoader(111, null, paletteFragment);
  }

  public final void refreshPosterUi() {
    int screenWidth = screenSize.x;

    // The text may span the screen less one padding on each side, for example 1080 - 2 * 48 = 984
    // pixels.
    canvasView.getTextDrawer().setMaxWidth(
        screenWidth
            - getResources().getDimensionPixelSize(R.dimen.canvas_button_padding) * 2);

    Poster poster = DrawableUtils.getCurrentPoster();
    if (poster != null) {
      // A text color of 0 counts as unset. The filter's default color string is parsed, stored and
      // saved before the stored poster is applied onto canvasMainLayout.poster.
      if (poster.getTextColor() == 0) {
        poster.setTextColor(Color.parseColor(
            canvasMainLayout.filterProcessor.getFilter(canvasMainLayout.poster.filterId)
                .getDefaultTextColor()));
        poster.save();
      }
      canvasMainLayout.poster.applyPoster(poster);
    }

    // Pick a random placeholder text for the poster
    PosterProperties properties = canvasMainLayout.poster;
    Context context = properties.contextRef.get();
    // If contextRef yields no context, the earlier text stays in place.
    if (context != null) {
      String[] texts = context.getResources().getStringArray(R.array.poster_texts);
      properties.text = texts[properties.random.nextInt(texts.length)];
    }

    canvasMainLayout.setControllersUI();

    PhotoView canvasImageView =
        (PhotoView) canvasMainLayout.canvasContainer.findViewById(R.id.background_image);

    canvasImageView.a();

    // The cursor goes after the last character; the length call requires text to be non-null.
    textEditor.setText(posterProperties.text);

    textEditor.setSelection(posterProperties.text.length());
  }

  /**
   * The dim overlay covers the area above the panel: for example, 1920 - 600 gives a height of
   * 1320. Its alpha follows slideOffset, and it takes touches only while the offset is not exactly
   * 0, so a fully closed panel leaves the screen below it usable.
   */
  @Override
  public final void onPanelSlide(float slideOffset, int finalHeight) {

    ViewGroup.LayoutParams params = dimLayout.getLayoutParams();
    params.height = mainLayout.getHeight() - finalHeight;
    dimLayout.setLayoutParams(params);
    dimLayout.setAlpha(slideOffset);

    if (Float.compare(0.0f, slideOffset) == 0) {
      dimLayout.setClickable(false);
    } else {
      dimLayout.setClickable(true);
    }
  }

  /**
   * The activity receives keyboard events only between onResume and onPause, which is when the
   * listener is set. When the keyboard appears, the canvas is maximized only if the tab host had
   * no multi-line state to dismiss and the canvas has captured its minimum height.
   */
  @Override
  public final void onKeyboardVisibilityChanged(boolean visible) {
    Timber.d("keyboard visiblity is changed %s", visible);

    // A hidden keyboard is handled as a back press through this class's own onBackPressed logic.
    if (!visible) {
      onBackPressed();
    } else {
      if (!tabHostHolder.get().dismissMultiLine() && canvasView.minLayoutHeightCaptured) {
        textEditor.clearFocus();
        canvasMainLayout.maximizeCanvas();
        Timber.d("keyboard visiblity is changed maximizing the canvas layout");
      }
    }
  }

  /**
   * Wrapping the base context here, before any view is inflated, lets Calligraphy handle fonts on
   * every view of this activity.
   */
  @Override
  protected void attachBaseContext(Context baseContext) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(baseContext));
  }

  @Override
  public final void onTextTabSelected() {
    // Running canvas animations are cancelled first so the new fades do not compete with older
    // ones. The fades run only when the text options are not already fully visible, and the
    // canvasMainLayout end actions finish each fade.
    canvasMainLayout.cancelViewAnimations();
    final int duration = canvasMainLayout.shortAnimTime;

    if (canvasMainLayout.textOptions.getAlpha() != 1.0f) {
      canvasMainLayout.seekBar
          .animate()
          .alpha(0.0f)
          .setDuration(duration)
          .withEndAction(canvasMainLayout.ON_SEEK_ANIMATION_END)
          .start();

      canvasMainLayout.sliderIndicator
          .animate()
          .alpha(0.0f)
          .setDuration(duration)
          .withEndAction(canvasMainLayout.ON_SLIDER_ANIMATION_END)
          .start();

      canvasMainLayout.filterOptions
          .animate()
          .alpha(0.0f)
          .setDuration(duration)
          .withEndAction(canvasMainLayout.ON_FILTER_ANIMATION_END)
          .start();
    }

    Timber.d("Canvas width %d Ghost image visible %b",
        canvasMainLayout.canvasContainer.getWidth(),
        canvasMainLayout.ghostView != null);

    PaletteFragment fragment =
        (PaletteFragment) getFragmentManager().findFragmentById(R.id.palette_fragment_container);
    // The palette list is emptied for text editing: its adapter is detached, the source tabs are
    // hidden and the recycler view has no adapter.
    fragment.detachAdapter();

    fragment.sourceTabHost.setVisibility(View.GONE);

    fragment.recyclerView.setAdapter(null);
    fragment.recyclerView.b(fragment.tabAnimator);

    mainLayout.setAlignToTop(false);

    // performClick on the editor keeps text entry in focus, which the tab switch relies on.
    textEditor.performClick();
  }

  @Override
  public final void onImageTabSelected() {
    canvasMainLayout.cancelViewAnimations();
    final int duration = canvasMainLayout.shortAnimTime;

    // The slider fades only when a ghost image exists; otherwise it is hidden at once. The filter
    // and text options are hidden immediately, with no animation.
    if (canvasMainLayout.poster.ghostImage != null) {
      canvasMainLayout.seekBar
          .animate()
          .alpha(0.0f)
          .setDuration(duration)
          .withEndAction(canvasMainLayout.ON_SEEK_ANIMATION_END)
          .start();

      canvasMainLayout.sliderIndicator
          .animate()
          .alpha(0.0f)
          .setDuration(duration)
          .withEndAction(canvasMainLayout.ON_SLIDER_ANIMATION_END)
          .start();
    } else {
      canvasMainLayout.setSliderVisibility(View.GONE);
    }

    canvasMainLayout.filterOptions.setAlpha(0.0f);
    canvasMainLayout.textOptions.setAlpha(0.0f);

    canvasMainLayout.filterOptions.setVisibility(View.GONE);
    canvasMainLayout.textOptions.setVisibility(View.GONE);

    PaletteFragment fragment =
        (PaletteFragment) getFragmentManager().findFragmentById(R.id.palette_fragment_container);
    fragment.refresh();

    mainLayout.setAlignToTop(true);
    textEditor.clearFocus();
  }

  /**
   * The palette content depends on whether an image is selected. With no image, it shows the text
   * colors in a linear layout and selects the first entry equal to the current text color; if none
   * matches, select is not called. With an image, it shows the filters and selects the index of
   * the poster's filterId in filters.items, and indexOf gives -1 when that id is absent.
   */
  @Override
  public final void onFilterTabSelected() {
    canvasMainLayout.cancelViewAnimations();
    int duration = canvasMainLayout.shortAnimTime;

    if (canvasMainLayout.filterOptions.getAlpha() != 1.0f) {

      if (canvasMainLayout.poster.ghostImage != null) {
        canvasMainLayout.seekBar
            .animate()
            .alpha(0.0f)
            .setDuration(duration)
            .withEndAction(canvasMainLayout.ON_SEEK_ANIMATION_END)
            .start();

        canvasMainLayout.sliderIndicator
            .animate()
            .alpha(0.0f)
            .setDuration(duration)
            .withEndAction(canvasMainLayout.ON_SLIDER_ANIMATION_END)
            .start();
      } else {
        canvasMainLayout.setSliderVisibility(View.GONE);
      }

      canvasMainLayout.textOptions
          .animate()
          .alpha(0.0f)
          .setDuration(duration)
          .withEndAction(canvasMainLayout.ON_TEXT_ANIMATION_END)
          .start();
    }

    PaletteFragment fragment =
        (PaletteFragment) getFragmentManager().findFragmentById(R.id.palette_fragment_container);

    fragment.detachAdapter();

    fragment.sourceTabHost.setVisibility(View.GONE);

    fragment.recyclerView.b(fragment.tabAnimator);
    if (fragment.settings.selectedImage == null) {
      fragment.textColorAdapterHolder.get().registerObserver(fragment.textColorObserver);

      fragment.recyclerView.setLayoutManager(fragment.linearLayoutHolder.get());

      // The palette's selected color is copied onto the text color adapter before the loop picks
      // the text color position.
      fragment.textColorAdapterHolder.get().selectedColor = fragment.settings.selectedColor;

      final ColorAdapter adapter = fragment.textColorAdapterHolder.get();

      Integer color = fragment.settings.textColor;

      for (int i = 0; i < adapter.colors.length; i++) {
        if (adapter.colors[i] == color.intValue()) {
          adapter.select(i);
          break;
        }
      }

      fragment.recyclerView.setAdapter(fragment.textColorAdapterHolder.get());
      fragment.itemDecoration.adapter = fragment.textColorAdapterHolder.get();
    } else {
      fragment.filterAdapterHolder.get().registerObserver(fragment.filterObserver);

      fragment.recyclerView.setLayoutManager(fragment.paletteLayoutHolder.get());
      fragment.recyclerView.setAdapter(fragment.filterAdapterHolder.get());

      FilterPaletteAdapter adapter = fragment.filterAdapterHolder.get();

      adapter.select(Arrays.asList(adapter.filters.items).indexOf(adapter.poster.filterId));

      fragment.itemDecoration.adapter = fragment.filterAdapterHolder.get();
    }

    mainLayout.setAlignToTop(true);
    textEditor.clearFocus();
  }

  @Override
  public final void onPaletteHidden() {
  }

  /**
   * The tag lookup keeps repeated calls from stacking a second dialog. Clearing the text empties
   * the editor, and that reaches canvasView through the text watcher added in onCreate.
   */
  @Override
  public final void showTextEditDialog() {
    if (getFragmentManager().findFragmentByTag(TextEditDialogFragment.TAG) == null) {
      TextEditDialogFragment fragment = new TextEditDialogFragment();
      fragment.listener = new TextEditDialogFragment.TextEditListener() {
        @Override
        public void onTextCleared() {
          textEditor.setText("");
        }
      };
      fragment.show(getFragmentManager(), TextEditDialogFragment.TAG);
    }
  }

  public void onBackButtonClicked(View v) {
    onBackPressed();
  }

  /**
   * Handling follows a fixed priority. First, an expanded palette collapses. Next, if the canvas
   * is in its back-button state, tab 1 maximizes the canvas unless the tab host dismisses a
   * multi-line state, and any other tab drops the tab host. Next, if the add-poster button sits
   * above the top edge, the editor closes with confirmation. Otherwise the default back handling
   * runs.
   */
  @Override
  public void onBackPressed() {

    boolean consumed = false;

    final PaletteFragment fragment =
        (PaletteFragment) getFragmentManager().findFragmentById(R.id.palette_fragment_container);
    if (fragment.tabAnimator.expanded) {

      consumed = true;
      fragment.tabAnimator.collapse(null);
      Timber.d("animation fraction collapse called");
    }

    if (consumed) {
      Timber.d("Palette Fragment consumes back event");
    } else {
      if (canvasMainLayout.isBackButton()) {
        Timber.d("canvas is maximized selected tab %d ",
               tabHostHolder.get().getSelectedTab());

        if (tabHostHolder.get().getSelectedTab() == 1) {

          if (!tabHostHolder.get().dismissMultiLine()) {
            canvasMainLayout.maximizeCanvas();

            textEditor.clearFocus();
          }
        } else {
          mainLayout.animateTabHostDown();
        }
      } else if (addPosterButton.getY() < 0) {
        Timber.d("poster button get Y");

        closeWithConfirmation();
      } else {
        super.onBackPressed();
      }
    }
  }

  /**
   * Only a which equal to R.id.save_button is handled. After 450 ms the current state becomes the
   * snapshot, so the closeWithConfirmation that follows finds no change and dismisses the editor
   * without asking.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {

    if (which == R.id.save_button) {

      mainLayout.postDelayed(new Runnable() {
        @Override
        public void run() {
          originalPoster = new Poster(posterProperties);
          closeWithConfirmation();
        }
      }, 450);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    Timber.d("onCreate");

    PosteroidApplication application = (PosteroidApplication) getApplication();
    // The component must inject the fields before anything below reads posterProperties,
    // filterHolder or screenSize.
    application.component = application.builder.module(new ActivityModule(this));
    application.component.inject(this);

    setContentView(R.layout.activity_main);

    dimLayout = findViewById(R.id.dim_layout);

    mainLayout = (MainLayout) findViewById(R.id.main_layout);

    textEditor = (StableEditText) findViewById(R.id.edit_text);

    canvasView = (CanvasLayout) findViewById(R.id.canvas_view);

    String text = posterProperties.text;

    int color = posterProperties.textColor;

    // A color of 0 means none has been chosen yet, so the current filter's default text color is
    // used.
    if (color == 0) {
      posterProperties.textColor = Color.parseColor(
          filterHolder.get().getFilter(posterProperties.filterId).getDefaultTextColor());
    }

    textEditor.setText(text);

    textEditor.setSelection(text.length());

    canvasMainLayout = (CanvasMainLayout) findViewById(R.id.canvas_main_layout);

    textEditor.addTextChangedListener(canvasView);

    // Moving the tab host down by the full screen height keeps it hidden until an imported image
    // or the add-poster button brings it back to 0.
    tabHostHolder.get().setTranslationY(screenSize.y);

    addPosterButton = findViewById(R.id.add_poster_button);
    addPosterButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The snapshot is taken before imageSource is cleared. The text tab is selected only after
        // the button has moved off screen.
        originalPoster = new Poster(posterProperties);

        tabHostHolder.get().animate().setDuration(animationDuration).translationY(0);

        addPosterButton
            .animate()
            .y(-addPosterButton.getHeight())
            .withEndAction(new Runnable() {
              @Override
              public void run() {
                tabHostHolder.get().selectTextTab();
              }
            });

        posterProperties.imageSource = null;
      }
    });

    List<String> permissionList = new ArrayList<String>();

    final int permissionCheck =
        ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
      // Below API 23, permissions are granted at install time, so a runtime request is made only
      // on 23 and above.
      if (Build.VERSION.SDK_INT >= 23) {
        permissionList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }
    } else {

      Timber.d("Permission is already granted");
    }

    if (!permissionList.isEmpty()) {
      ActivityCompat.requestPermissions(this,
           permissionList.toArray(new String[permissionList.size()]),
           PERMISSION_REQUEST_CODE);
    }
    // Runs last, so that the views and fields the intent handling touches are already set.
    handleIntent(getIntent());
  }

  public void onLicenseClicked(View v) {
    Intent intent = new Intent(this, SettingsActivity.class);
    startActivity(intent);
  }

  /**
   * Delivers new shares to an instance that is already running. getIntent() still returns the
   * launching intent, and the history-flag check inside handleIntent reads that intent.
   */
  @Override
  protected void onNewIntent(Intent intent) {

    super.onNewIntent(intent);
    handleIntent(intent);
  }

  @Override
  protected void onPause() {

    super.onPause();

    // Removing the listener stops a keyboard hide while the activity is paused from triggering
    // onBackPressed; onResume sets it again.
    textEditor.setOnKeyboardVisibilityChangedListener(null);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String permissions[],
                                         int[] grantResults) {
    switch (requestCode) {
      case PERMISSION_REQUEST_CODE: {

        // Each permission is matched with its result at the same index. A granted storage
        // permission reloads the lists. A denied one shows a dialog that cannot be cancelled and
        // whose OK finishes the activity, so the editor cannot go on without storage.
        for (int i = 0; i < permissions.length; i++) {
          if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            if (permissions[i].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              Timber.d("Permission granted %s", permissions[i]);

              restartLoaders();
            }
          } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
            if (permissions[i].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              Timber.d("Permission denied %s", permissions[i]);
              new AlertDialog.Builder(this)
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
  protected void onResume() {

    super.onResume();

    textEditor.setOnKeyboardVisibilityChangedListener(this);

    final int permissionCheck =
        ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // Checking on every resume also covers a permission that was granted in system settings while
    // the activity was away.
    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

      restartLoaders();
    }

    Timber.d("onResume");

    tabHostHolder.get().setOnTabSelectedListener(this);
  }

  /**
   * If the canvas is in its back-button state, it first collapses the same way onBackPressed does
   * and waits animationDuration before opening the dialog. Otherwise the delay is 0, and the
   * dialog opens on the next pass of the message queue.
   */
  public void onSaveButtonClicked(View v) {

    int delay = 0;
    if (canvasMainLayout.isBackButton()) {
      Timber.d("canvas is maximized selected tab %d ",
               tabHostHolder.get().getSelectedTab());

      if (tabHostHolder.get().getSelectedTab() == 1) {

        canvasMainLayout.maximizeCanvas();
        textEditor.clearFocus();
        delay = animationDuration;
      } else {
        mainLayout.animateTabHostDown();
        delay = animationDuration;
      }
    }

    mainLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        SaveShareDialogFragment fragment = new SaveShareDialogFragment();
        fragment.canvasLayout = (CanvasLayout) MainActivity.this.findViewById(R.id.canvas_view);
        fragment.show(getFragmentManager(), "saveAndShareDialogFragment");
        Timber.d("save button pressed - poster properties : %s", posterProperties.toString());
      }
    }, delay);
  }
}
