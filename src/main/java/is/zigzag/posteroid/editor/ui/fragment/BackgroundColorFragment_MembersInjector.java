package is.zigzag.posteroid.editor.ui.fragment;

import a.b_2;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.a.a_2;

/**
 * Sets the injected PosterProperties field, which is why that field is package-private rather than
 * private.
 */
public final class BackgroundColorFragment_MembersInjector implements b_2<BackgroundColorFragment> {
    private final a_2<PosterProperties> mPosterPropertiesProvider;

    public BackgroundColorFragment_MembersInjector(a_2<PosterProperties>
                                                           mPosterPropertiesProvider) {
        this.mPosterPropertiesProvider = mPosterPropertiesProvider;
    }

    @Override
    public void injectMembers(BackgroundColorFragment instance) {
        // Takes a new value from the provider on every injection.
        injectMPosterProperties(instance, mPosterPropertiesProvider.get());
    }

    public static b_2<BackgroundColorFragment> create(a_2<PosterProperties> mPosterPropertiesProvider) {
        return new BackgroundColorFragment_MembersInjector(mPosterPropertiesProvider);
    }

    public static void injectMPosterProperties(BackgroundColorFragment instance, PosterProperties mPosterProperties) {
        instance.mPosterProperties = mPosterProperties;
    }
}
