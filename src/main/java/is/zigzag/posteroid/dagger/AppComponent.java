/*
 * Declares the dependency graph's entry points for objects that are not themselves built by
 * injection. Each inject method fills the @Inject fields and methods of the object passed in,
 * using the providers the graph knows, such as the AndroidModule factories for Context,
 * AppDatabase, AppExecutors, display size, animation duration and FirebaseAnalytics. An object
 * must call the matching method before it uses those members, usually early in its setup. The
 * targets include a service, activities, dialog and plain fragments, list adapters, layouts and a
 * layout behaviour, and text helpers.
 */
package is.zigzag.posteroid.dagger;

import is.zigzag.posteroid.api.SavePosterService;
import is.zigzag.posteroid.billing.BecomeProActivity;
import is.zigzag.posteroid.editor.MainActivity;
import is.zigzag.posteroid.editor.text.FontMetricsTextEngine;
import is.zigzag.posteroid.editor.text.ScriptDetector;
import is.zigzag.posteroid.editor.text.TextDrawer;
import is.zigzag.posteroid.editor.ui.adapter.ColorPaletteAdapter;
import is.zigzag.posteroid.editor.ui.adapter.FilterPaletteAdapter;
import is.zigzag.posteroid.editor.ui.adapter.FontAdapter;
import is.zigzag.posteroid.editor.ui.adapter.PhotoPaletteAdapter;
import is.zigzag.posteroid.editor.ui.adapter.TextColorPaletteAdapter;
import is.zigzag.posteroid.editor.ui.fragment.BackgroundColorFragment;
import is.zigzag.posteroid.editor.ui.fragment.BackgroundPhotoFragment;
import is.zigzag.posteroid.editor.ui.fragment.FilterFragment;
import is.zigzag.posteroid.editor.ui.fragment.FontListFragment;
import is.zigzag.posteroid.editor.ui.fragment.FontPagerFragment;
import is.zigzag.posteroid.editor.ui.layout.CanvasLayout;
import is.zigzag.posteroid.editor.ui.layout.CanvasMainBehaviour;
import is.zigzag.posteroid.editor.ui.layout.CanvasMainLayout;
import is.zigzag.posteroid.editor.ui.layout.MainLayout;
import is.zigzag.posteroid.gallery.AspectRatioActivity;
import is.zigzag.posteroid.gallery.GalleryActivity;
import is.zigzag.posteroid.gallery.PosterActionActivity;
import is.zigzag.posteroid.gallery.SaveAndShareDialogFragment;

/**
 * Injection follows the parameter's declared type, so a subclass passed to one of these methods
 * receives only the members of the declared class and its supertypes; a new injectable class needs
 * its own method here.
 */
public interface AppComponent {
  void inject(SavePosterService service);

  void inject(BecomeProActivity becomeProActivity);

  void inject(MainActivity mainActivity);

  void inject(FontMetricsTextEngine fontMetricsTextEngine);

  void inject(ScriptDetector scriptDetector);

  /**
   * Plain helpers such as the text engine, script detector and drawer are listed alongside
   * screens, so they too expect to be injected by this component before their injected members are
   * used.
   */
  void inject(TextDrawer textDrawer);

  void inject(ColorPaletteAdapter colorPaletteAdapter);

  void inject(FilterPaletteAdapter filterPaletteAdapter);

  void inject(FontAdapter fontAdapter);

  void inject(PhotoPaletteAdapter photoPaletteAdapter);

  void inject(TextColorPaletteAdapter textColorPaletteAdapter);

  void inject(BackgroundColorFragment backgroundColorFragment);

  void inject(BackgroundPhotoFragment backgroundPhotoFragment);

  void inject(FilterFragment filterFragment);

  void inject(FontListFragment fontListFragment);

  void inject(FontPagerFragment fontPagerFragment);

  /**
   * Views and a layout behaviour appear here as well, which means they must be handed to the
   * component themselves, typically once they are constructed.
   */
  void inject(CanvasLayout canvasLayout);

  void inject(CanvasMainBehaviour canvasMainBehaviour);

  void inject(CanvasMainLayout canvasMainLayout);

  void inject(MainLayout mainLayout);

  void inject(AspectRatioActivity aspectRatioActivity);

  void inject(GalleryActivity galleryActivity);

  void inject(PosterActionActivity posterActionActivity);

  void inject(SaveAndShareDialogFragment saveAndShareDialogFragment);
}
