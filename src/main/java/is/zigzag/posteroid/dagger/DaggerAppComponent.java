/*
 * Builds the app's single object graph and hands its shared objects to screens, layouts, adapters
 * and the save service. The Builder gathers three modules. initialize wraps each module factory in
 * a DoubleCheck provider, wired to the providers that factory depends on. Each public inject call
 * then passes through to a private method that gets the cached objects and sets them on one target
 * through that type's members injector. Every provider field is wrapped by DoubleCheck.provider,
 * so each binding is created at most once per component, on its first get, and the same instance
 * is then shared by all targets. The private constructor runs initialize before the component is
 * returned, so no inject call can reach an unset provider.
 */
package is.zigzag.posteroid.dagger;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import android.content.Context;
import android.graphics.Point;

import com.google.firebase.analytics.FirebaseAnalytics;

import is.zigzag.posteroid.api.SavePosterService;
import is.zigzag.posteroid.api.SavePosterService_MembersInjector;
import is.zigzag.posteroid.billing.BecomeProActivity;
import is.zigzag.posteroid.billing.BecomeProActivity_MembersInjector;
import is.zigzag.posteroid.db.AppDatabase;
import is.zigzag.posteroid.editor.MainActivity;
import is.zigzag.posteroid.editor.MainActivity_MembersInjector;
import is.zigzag.posteroid.editor.filter.Filter;
import is.zigzag.posteroid.editor.filter.FilterManager;
import is.zigzag.posteroid.editor.filter.FilterManager_Factory;
import is.zigzag.posteroid.editor.text.FontMetricsTextEngine;
import is.zigzag.posteroid.editor.text.ScriptDetector;
import is.zigzag.posteroid.editor.text.ScriptDetector_MembersInjector;
import is.zigzag.posteroid.editor.text.TextDrawer;
import is.zigzag.posteroid.editor.text.TextDrawer_MembersInjector;
import is.zigzag.posteroid.editor.ui.adapter.ColorPaletteAdapter;
import is.zigzag.posteroid.editor.ui.adapter.ColorPaletteAdapter_MembersInjector;
import is.zigzag.posteroid.editor.ui.adapter.FilterPaletteAdapter;
import is.zigzag.posteroid.editor.ui.adapter.FilterPaletteAdapter_MembersInjector;
import is.zigzag.posteroid.editor.ui.adapter.FontAdapter;
import is.zigzag.posteroid.editor.ui.adapter.FontAdapter_MembersInjector;
import is.zigzag.posteroid.editor.ui.adapter.PhotoPaletteAdapter;
import is.zigzag.posteroid.editor.ui.adapter.PhotoPaletteAdapter_MembersInjector;
import is.zigzag.posteroid.editor.ui.adapter.TextColorPaletteAdapter;
import is.zigzag.posteroid.editor.ui.adapter.TextColorPaletteAdapter_MembersInjector;
import is.zigzag.posteroid.editor.ui.fragment.BackgroundColorFragment;
import is.zigzag.posteroid.editor.ui.fragment.BackgroundColorFragment_MembersInjector;
import is.zigzag.posteroid.editor.ui.fragment.BackgroundPhotoFragment;
import is.zigzag.posteroid.editor.ui.fragment.BackgroundPhotoFragment_MembersInjector;
import is.zigzag.posteroid.editor.ui.fragment.FilterFragment;
import is.zigzag.posteroid.editor.ui.fragment.FilterFragment_MembersInjector;
import is.zigzag.posteroid.editor.ui.fragment.FontListFragment;
import is.zigzag.posteroid.editor.ui.fragment.FontListFragment_MembersInjector;
import is.zigzag.posteroid.editor.ui.fragment.FontPagerFragment;
import is.zigzag.posteroid.editor.ui.fragment.FontPagerFragment_MembersInjector;
import is.zigzag.posteroid.editor.ui.layout.CanvasLayout;
import is.zigzag.posteroid.editor.ui.layout.CanvasLayout_MembersInjector;
import is.zigzag.posteroid.editor.ui.layout.CanvasMainBehaviour;
import is.zigzag.posteroid.editor.ui.layout.CanvasMainBehaviour_MembersInjector;
import is.zigzag.posteroid.editor.ui.layout.CanvasMainLayout;
import is.zigzag.posteroid.editor.ui.layout.CanvasMainLayout_MembersInjector;
import is.zigzag.posteroid.editor.ui.layout.MainLayout;
import is.zigzag.posteroid.editor.ui.layout.MainLayout_MembersInjector;
import is.zigzag.posteroid.gallery.AspectRatioActivity;
import is.zigzag.posteroid.gallery.AspectRatioActivity_MembersInjector;
import is.zigzag.posteroid.gallery.GalleryActivity;
import is.zigzag.posteroid.gallery.GalleryActivity_MembersInjector;
import is.zigzag.posteroid.gallery.PosterActionActivity;
import is.zigzag.posteroid.gallery.PosterActionActivity_MembersInjector;
import is.zigzag.posteroid.gallery.SaveAndShareDialogFragment;
import is.zigzag.posteroid.gallery.SaveAndShareDialogFragment_MembersInjector;
import is.zigzag.posteroid.storage.FontMetaData;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;

import java.util.List;

import javax.inject.Provider;

/**
 * One instance of this class is one cache. Two components built from two builders each create
 * their own database, filters and poster properties.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Each provider field is assigned once, in initialize, and never reassigned. After its first
     * get it returns the same object to every caller.
     */
    private Provider<AppDatabase> provideAppDatabaseProvider;

    private Provider<AppExecutors> provideAppExecutorsProvider;

    private Provider<Context> provideContextProvider;

    private Provider<Integer> provideDefaultAnimationDurationProvider;

    /**
     * The display size is read once, on first get, and then reused. A later change to the screen
     * does not reach targets injected afterwards.
     */
    private Provider<Point> provideDisplaySizeProvider;

    private Provider<Filter> provideFilterBlueProvider;

    private Provider<Filter> provideFilterDarkProvider;

    private Provider<Filter> provideFilterGreenProvider;

    private Provider<Filter> provideFilterOrangeProvider;

    private Provider<Filter> provideFilterPurpleProvider;

    private Provider<Filter> provideFilterRedProvider;

    private Provider<Filter> provideFilterWhiteProvider;

    private Provider<Filter> provideFilterYellowProvider;

    private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

    /**
     * The same List object is passed to every target that receives it: the gallery, the poster
     * action screen and the font list.
     */
    private Provider<List<FontMetaData>> provideFontMetaDataProvider;

    private Provider<PosterProperties> providePosterPropertiesProvider;

    /**
     * This array is read both by the font metadata factory and, as the same array object, by the
     * two font fragments.
     */
    private Provider<String[]> provideSubsetCoverageProvider;

    /**
     * Built from the eight filter providers plus the executors. It is the only provider here that
     * depends on other caching providers rather than on the context alone.
     */
    private Provider<FilterManager> filterManagerProvider;

    /**
     * Only Builder.build calls this constructor, and only after build has checked or defaulted
     * every module.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns a fresh, empty Builder. androidModule must be set on it before build, or build
     * throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creating these providers builds none of the objects; each object is made on its first get.
     * The order still matters, because each factory stores the provider references it is given. A
     * provider used as an argument before its own line has run would be captured as null, and the
     * first get would then fail. The context provider therefore comes first, since most factories
     * take it.
     */
    private void initialize(final Builder builder) {
        this.provideContextProvider = DoubleCheck.provider(AndroidModule_ProvideContextFactory.create(builder.androidModule));
        // The font chain runs context, then subset coverage, then font metadata, then poster
        // properties. For example, the first get on poster properties builds the metadata list,
        // which first builds the coverage array. All three are then cached.
        this.provideSubsetCoverageProvider = DoubleCheck.provider(FontModule_ProvideSubsetCoverageFactory.create(builder.fontModule, provideContextProvider));
        this.provideFontMetaDataProvider = DoubleCheck.provider(FontModule_ProvideFontMetaDataFactory.create(builder.fontModule, provideContextProvider, provideSubsetCoverageProvider));
        this.providePosterPropertiesProvider = DoubleCheck.provider(FontModule_ProvidePosterPropertiesFactory.create(builder.fontModule, provideContextProvider, provideFontMetaDataProvider));
        this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(AndroidModule_ProvideFirebaseAnalyticsFactory.create(builder.androidModule, provideContextProvider));
        this.provideAppDatabaseProvider = DoubleCheck.provider(AndroidModule_ProvideAppDatabaseFactory.create(builder.androidModule, provideContextProvider));
        // Executors and the animation duration need only the module, not the context, so their
        // order among the others is free.
        this.provideAppExecutorsProvider = DoubleCheck.provider(AndroidModule_ProvideAppExecutorsFactory.create(builder.androidModule));
        this.provideDisplaySizeProvider = DoubleCheck.provider(AndroidModule_ProvideDisplaySizeFactory.create(builder.androidModule, provideContextProvider));
        this.provideDefaultAnimationDurationProvider = DoubleCheck.provider(AndroidModule_ProvideDefaultAnimationDurationFactory.create(builder.androidModule));
        // Each filter provider reads and parses its JSON asset on its first get only. Later gets
        // return the cached Filter.
        this.provideFilterWhiteProvider = DoubleCheck.provider(FilterModule_ProvideFilterWhiteFactory.create(builder.filterModule, provideContextProvider));
        this.provideFilterRedProvider = DoubleCheck.provider(FilterModule_ProvideFilterRedFactory.create(builder.filterModule, provideContextProvider));
        this.provideFilterOrangeProvider = DoubleCheck.provider(FilterModule_ProvideFilterOrangeFactory.create(builder.filterModule, provideContextProvider));
        this.provideFilterYellowProvider = DoubleCheck.provider(FilterModule_ProvideFilterYellowFactory.create(builder.filterModule, provideContextProvider));
        this.provideFilterGreenProvider = DoubleCheck.provider(FilterModule_ProvideFilterGreenFactory.create(builder.filterModule, provideContextProvider));
        this.provideFilterBlueProvider = DoubleCheck.provider(FilterModule_ProvideFilterBlueFactory.create(builder.filterModule, provideContextProvider));
        this.provideFilterPurpleProvider = DoubleCheck.provider(FilterModule_ProvideFilterPurpleFactory.create(builder.filterModule, provideContextProvider));
        this.provideFilterDarkProvider = DoubleCheck.provider(FilterModule_ProvideFilterDarkFactory.create(builder.filterModule, provideContextProvider));
        // The eight Filter arguments all have the same type, so the compiler cannot catch them
        // being swapped. Their positions must match the order FilterManager's factory expects:
        // white, red, orange, yellow, green, blue, purple, dark, then executors. Swapping two
        // would silently swap those colours.
        this.filterManagerProvider = DoubleCheck.provider(FilterManager_Factory.create(provideFilterWhiteProvider, provideFilterRedProvider, provideFilterOrangeProvider, provideFilterYellowProvider, provideFilterGreenProvider, provideFilterBlueProvider, provideFilterPurpleProvider, provideFilterDarkProvider, provideAppExecutorsProvider));
    }

    /**
     * Each public inject method delegates to a private method of the same shape. The interface
     * returns void, so the private method's returned instance is dropped here.
     */
    @Override
    public void inject(SaveAndShareDialogFragment saveAndShareDialogFragment) {
        injectSaveAndShareDialogFragment(saveAndShareDialogFragment);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    @Override
    public void inject(GalleryActivity galleryActivity) {
        injectGalleryActivity(galleryActivity);
    }

    @Override
    public void inject(PosterActionActivity posterActionActivity) {
        injectPosterActionActivity(posterActionActivity);
    }

    @Override
    public void inject(FontListFragment fontListFragment) {
        injectFontListFragment(fontListFragment);
    }

    @Override
    public void inject(FontPagerFragment fontPagerFragment) {
        injectFontPagerFragment(fontPagerFragment);
    }

    @Override
    public void inject(BackgroundColorFragment backgroundColorFragment) {
        injectBackgroundColorFragment(backgroundColorFragment);
    }

    @Override
    public void inject(BackgroundPhotoFragment backgroundPhotoFragment) {
        injectBackgroundPhotoFragment(backgroundPhotoFragment);
    }

    @Override
    public void inject(ColorPaletteAdapter colorPaletteAdapter) {
        injectColorPaletteAdapter(colorPaletteAdapter);
    }

    @Override
    public void inject(PhotoPaletteAdapter photoPaletteAdapter) {
        injectPhotoPaletteAdapter(photoPaletteAdapter);
    }

    @Override
    public void inject(TextColorPaletteAdapter textColorPaletteAdapter) {
        injectTextColorPaletteAdapter(textColorPaletteAdapter);
    }

    @Override
    public void inject(FilterFragment filterFragment) {
        injectFilterFragment(filterFragment);
    }

    @Override
    public void inject(FilterPaletteAdapter filterPaletteAdapter) {
        injectFilterPaletteAdapter(filterPaletteAdapter);
    }

    @Override
    public void inject(CanvasMainLayout canvasMainLayout) {
        injectCanvasMainLayout(canvasMainLayout);
    }

    @Override
    public void inject(CanvasLayout canvasLayout) {
        injectCanvasLayout(canvasLayout);
    }

    @Override
    public void inject(MainLayout mainLayout) {
        injectMainLayout(mainLayout);
    }

    @Override
    public void inject(CanvasMainBehaviour canvasMainBehaviour) {
        injectCanvasMainBehaviour(canvasMainBehaviour);
    }

    @Override
    public void inject(AspectRatioActivity aspectRatioActivity) {
        injectAspectRatioActivity(aspectRatioActivity);
    }

    @Override
    public void inject(TextDrawer textDrawer) {
        injectTextDrawer(textDrawer);
    }

    @Override
    public void inject(FontAdapter fontAdapter) {
        injectFontAdapter(fontAdapter);
    }

    @Override
    public void inject(ScriptDetector scriptDetector) {
        injectScriptDetector(scriptDetector);
    }

    @Override
    public void inject(FontMetricsTextEngine fontMetricsTextEngine) {
        // No injectable members.
    }

    @Override
    public void inject(BecomeProActivity becomeProActivity) {
        injectBecomeProActivity(becomeProActivity);
    }

    @Override
    public void inject(SavePosterService savePosterService) {
        injectSavePosterService(savePosterService);
    }

    /**
     * Each get here may be the first one for its binding. For example, if this dialog is the first
     * target injected, the poster properties get builds the whole font chain at this point.
     */
    private SaveAndShareDialogFragment injectSaveAndShareDialogFragment(SaveAndShareDialogFragment instance) {
        SaveAndShareDialogFragment_MembersInjector.injectMPosterProperties(instance, providePosterPropertiesProvider.get());
        SaveAndShareDialogFragment_MembersInjector.injectMFirebaseAnalytics(instance, provideFirebaseAnalyticsProvider.get());
        SaveAndShareDialogFragment_MembersInjector.injectAppDatabase(instance, provideAppDatabaseProvider.get());
        SaveAndShareDialogFragment_MembersInjector.injectAppExecutors(instance, provideAppExecutorsProvider.get());
        return instance;
    }

    /**
     * The activity is the only target that receives the FilterManager wrapped in DoubleCheck.lazy.
     * Injection therefore does not build it or load the eight filter assets. Those happen on the
     * activity's first Lazy get, which still returns the one shared manager, because the wrapped
     * provider already caches.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
        MainActivity_MembersInjector.injectMDeviceSize(instance, provideDisplaySizeProvider.get());
        MainActivity_MembersInjector.injectMDefaultAnimationDuration(instance, provideDefaultAnimationDurationProvider.get());
        MainActivity_MembersInjector.injectMFilterManager(instance, DoubleCheck.lazy(filterManagerProvider));
        MainActivity_MembersInjector.injectMPosterProperties(instance, providePosterPropertiesProvider.get());
        MainActivity_MembersInjector.injectMAppExecutors(instance, provideAppExecutorsProvider.get());
        MainActivity_MembersInjector.injectMFirebaseAnalytics(instance, provideFirebaseAnalyticsProvider.get());
        MainActivity_MembersInjector.injectAppDatabase(instance, provideAppDatabaseProvider.get());
        return instance;
    }

    /**
     * The gallery gets the shared font metadata list. If it is the first target to ask, the list
     * is built here from the subset coverage array.
     */
    private GalleryActivity injectGalleryActivity(GalleryActivity instance) {
        GalleryActivity_MembersInjector.injectMPosterProperties(instance, providePosterPropertiesProvider.get());
        GalleryActivity_MembersInjector.injectMFirebaseAnalytics(instance, provideFirebaseAnalyticsProvider.get());
        GalleryActivity_MembersInjector.injectMAppExecutors(instance, provideAppExecutorsProvider.get());
        GalleryActivity_MembersInjector.injectAppDatabase(instance, provideAppDatabaseProvider.get());
        GalleryActivity_MembersInjector.injectMDisplaySize(instance, provideDisplaySizeProvider.get());
        GalleryActivity_MembersInjector.injectFontMetaDataList(instance, provideFontMetaDataProvider.get());
        return instance;
    }

    /**
     * Receives the same bindings as the gallery, set in a different order. The order does not
     * change the result, because each get returns the shared instance.
     */
    private PosterActionActivity injectPosterActionActivity(PosterActionActivity instance) {
        PosterActionActivity_MembersInjector.injectMDeviceSize(instance, provideDisplaySizeProvider.get());
        PosterActionActivity_MembersInjector.injectMPosterProperties(instance, providePosterPropertiesProvider.get());
        PosterActionActivity_MembersInjector.injectMAppExecutors(instance, provideAppExecutorsProvider.get());
        PosterActionActivity_MembersInjector.injectAppDatabase(instance, provideAppDatabaseProvider.get());
        PosterActionActivity_MembersInjector.injectMFirebaseAnalytics(instance, provideFirebaseAnalyticsProvider.get());
        PosterActionActivity_MembersInjector.injectFontMetaDataList(instance, provideFontMetaDataProvider.get());
        return instance;
    }

    /**
     * The fragment receives the coverage array and the metadata list that was built from that same
     * array. Both come from one cached chain, so they always agree within a component.
     */
    private FontListFragment injectFontListFragment(FontListFragment instance) {
        FontListFragment_MembersInjector.injectSubsets(instance, provideSubsetCoverageProvider.get());
        FontListFragment_MembersInjector.injectFontMetaDataList(instance, provideFontMetaDataProvider.get());
        FontListFragment_MembersInjector.injectPosterProperties(instance, providePosterPropertiesProvider.get());
        FontListFragment_MembersInjector.injectAppExecutors(instance, provideAppExecutorsProvider.get());
        return instance;
    }

    /**
     * Needs only the coverage array. If this fragment is injected first, only the context and
     * coverage bindings are built, not the metadata list.
     */
    private FontPagerFragment injectFontPagerFragment(FontPagerFragment instance) {
        FontPagerFragment_MembersInjector.injectSubsets(instance, provideSubsetCoverageProvider.get());
        return instance;
    }

    private BackgroundColorFragment injectBackgroundColorFragment(BackgroundColorFragment instance) {
        BackgroundColorFragment_MembersInjector.injectMPosterProperties(instance, providePosterPropertiesProvider.get());
        return instance;
    }

    private BackgroundPhotoFragment injectBackgroundPhotoFragment(BackgroundPhotoFragment instance) {
        BackgroundPhotoFragment_MembersInjector.injectMPosterProperties(instance, providePosterPropertiesProvider.get());
        BackgroundPhotoFragment_MembersInjector.injectMAppExecutors(instance, provideAppExecutorsProvider.get());
        return instance;
    }

    private ColorPaletteAdapter injectColorPaletteAdapter(ColorPaletteAdapter instance) {
        ColorPaletteAdapter_MembersInjector.injectPosterProperties(instance, providePosterPropertiesProvider.get());
        return instance;
    }

    private PhotoPaletteAdapter injectPhotoPaletteAdapter(PhotoPaletteAdapter instance) {
        PhotoPaletteAdapter_MembersInjector.injectPosterProperties(instance, providePosterPropertiesProvider.get());
        return instance;
    }

    private TextColorPaletteAdapter injectTextColorPaletteAdapter(TextColorPaletteAdapter instance) {
        TextColorPaletteAdapter_MembersInjector.injectPosterProperties(instance, providePosterPropertiesProvider.get());
        return instance;
    }

    private FilterFragment injectFilterFragment(FilterFragment instance) {
        FilterFragment_MembersInjector.injectMPosterProperties(instance, providePosterPropertiesProvider.get());
        return instance;
    }

    /**
     * Unlike the activity, this adapter calls get directly. Injecting it builds the FilterManager,
     * and with it all eight filters, if no earlier target has done so.
     */
    private FilterPaletteAdapter injectFilterPaletteAdapter(FilterPaletteAdapter instance) {
        FilterPaletteAdapter_MembersInjector.injectFilterManager(instance, filterManagerProvider.get());
        FilterPaletteAdapter_MembersInjector.injectPosterProperties(instance, providePosterPropertiesProvider.get());
        return instance;
    }

    /**
     * Also gets the FilterManager eagerly. Whichever of this layout, CanvasLayout or the filter
     * adapter is injected first pays the cost of loading the filter assets.
     */
    private CanvasMainLayout injectCanvasMainLayout(CanvasMainLayout instance) {
        CanvasMainLayout_MembersInjector.injectMPosterProperties(instance, providePosterPropertiesProvider.get());
        CanvasMainLayout_MembersInjector.injectMFilterManager(instance, filterManagerProvider.get());
        CanvasMainLayout_MembersInjector.injectMDefaultAnimationDuration(instance, provideDefaultAnimationDurationProvider.get());
        CanvasMainLayout_MembersInjector.injectMDeviceSize(instance, provideDisplaySizeProvider.get());
        return instance;
    }

    /**
     * Receives five bindings, the widest set among the layouts. It includes analytics and
     * executors, which the other layouts do not get.
     */
    private CanvasLayout injectCanvasLayout(CanvasLayout instance) {
        CanvasLayout_MembersInjector.injectDeviceSize(instance, provideDisplaySizeProvider.get());
        CanvasLayout_MembersInjector.injectPosterProperties(instance, providePosterPropertiesProvider.get());
        CanvasLayout_MembersInjector.injectFirebaseAnalytics(instance, provideFirebaseAnalyticsProvider.get());
        CanvasLayout_MembersInjector.injectFilterManager(instance, filterManagerProvider.get());
        CanvasLayout_MembersInjector.injectAppExecutors(instance, provideAppExecutorsProvider.get());
        return instance;
    }

    private MainLayout injectMainLayout(MainLayout instance) {
        MainLayout_MembersInjector.injectMPosterProperties(instance, providePosterPropertiesProvider.get());
        return instance;
    }

    private CanvasMainBehaviour injectCanvasMainBehaviour(CanvasMainBehaviour instance) {
        CanvasMainBehaviour_MembersInjector.injectMPosterProperties(instance, providePosterPropertiesProvider.get());
        CanvasMainBehaviour_MembersInjector.injectMDeviceSize(instance, provideDisplaySizeProvider.get());
        return instance;
    }

    private AspectRatioActivity injectAspectRatioActivity(AspectRatioActivity instance) {
        AspectRatioActivity_MembersInjector.injectMPosterProperties(instance, providePosterPropertiesProvider.get());
        return instance;
    }

    /**
     * Gets poster properties and executors, the same two bindings as ScriptDetector below, set in
     * the opposite order.
     */
    private TextDrawer injectTextDrawer(TextDrawer instance) {
        TextDrawer_MembersInjector.injectPosterProperties(instance, providePosterPropertiesProvider.get());
        TextDrawer_MembersInjector.injectAppExecutors(instance, provideAppExecutorsProvider.get());
        return instance;
    }

    private FontAdapter injectFontAdapter(FontAdapter instance) {
        FontAdapter_MembersInjector.injectPosterProperties(instance, providePosterPropertiesProvider.get());
        return instance;
    }

    private ScriptDetector injectScriptDetector(ScriptDetector instance) {
        ScriptDetector_MembersInjector.injectAppExecutors(instance, provideAppExecutorsProvider.get());
        ScriptDetector_MembersInjector.injectPosterProperties(instance, providePosterPropertiesProvider.get());
        return instance;
    }

    /**
     * Gets only poster properties, so injecting it never touches the database, analytics or
     * filters.
     */
    private BecomeProActivity injectBecomeProActivity(BecomeProActivity instance) {
        BecomeProActivity_MembersInjector.injectMPosterProperties(instance, providePosterPropertiesProvider.get());
        return instance;
    }

    /**
     * The only non-UI target. It gets the database and the display size and nothing from the font
     * or filter bindings.
     */
    private SavePosterService injectSavePosterService(SavePosterService instance) {
        SavePosterService_MembersInjector.injectAppDatabase(instance, provideAppDatabaseProvider.get());
        // The same cached display size provider the activities use.
        SavePosterService_MembersInjector.injectDisplaySize(instance, provideDisplaySizeProvider.get());
        return instance;
    }

    /**
     * androidModule has no default and must be supplied. fontModule and filterModule are optional,
     * and build creates a plain new instance of each that is still unset.
     */
    public static final class Builder {
        private AndroidModule androidModule;

        private FontModule fontModule;

        private FilterModule filterModule;

        private Builder() {
        }

        /**
         * builder().androidModule(m).build() fills in a new FontModule and a new FilterModule,
         * then constructs the component. Leaving androidModule unset throws IllegalStateException,
         * whose message starts with AndroidModule's canonical class name. Calling build twice on
         * one builder gives two components that share module objects but keep separate cached
         * instances.
         */
        public AppComponent build() {
            if (androidModule == null) {
                throw new IllegalStateException(AndroidModule.class.getCanonicalName() + " must be set");
            }
            if (fontModule == null) {
                this.fontModule = new FontModule();
            }
            if (filterModule == null) {
                this.filterModule = new FilterModule();
            }
            return new DaggerAppComponent(this);
        }

        /**
         * checkNotNull throws NullPointerException on null, so a null cannot be stored here and
         * slip past build's own check. A second call replaces the first module, and returning this
         * allows chaining.
         */
        public Builder androidModule(AndroidModule androidModule) {
            this.androidModule = Preconditions.checkNotNull(androidModule);
            return this;
        }

        /**
         * Passing a module here replaces the default that build would otherwise create. Null is
         * rejected at once rather than being defaulted.
         */
        public Builder fontModule(FontModule fontModule) {
            this.fontModule = Preconditions.checkNotNull(fontModule);
            return this;
        }

        public Builder filterModule(FilterModule filterModule) {
            this.filterModule = Preconditions.checkNotNull(filterModule);
            return this;
        }
    }
}
