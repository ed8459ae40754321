/*
 * Fills BackgroundColorFragment's package-private mPosterProperties field from a Provider.
 * injectMembers asks the provider for a value on each call and hands it to the static
 * injectMPosterProperties, which can also be called directly with a value. Instances come from
 * create or the constructor, and both keep the provider for later calls.
 */
package is.zigzag.posteroid.editor.ui.fragment;

import dagger.MembersInjector;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.inject.Provider;

public final class BackgroundColorFragment_MembersInjector implements MembersInjector<BackgroundColorFragment> {
    private final Provider<PosterProperties> mPosterPropertiesProvider;

    public BackgroundColorFragment_MembersInjector(Provider<PosterProperties>
                                                           mPosterPropertiesProvider) {
        this.mPosterPropertiesProvider = mPosterPropertiesProvider;
    }

    @Override
    public void injectMembers(BackgroundColorFragment instance) {
        injectMPosterProperties(instance, mPosterPropertiesProvider.get());
    }

    public static MembersInjector<BackgroundColorFragment> create(Provider<PosterProperties> mPosterPropertiesProvider) {
        return new BackgroundColorFragment_MembersInjector(mPosterPropertiesProvider);
    }

    /**
     * Writes the field directly, so the field must stay visible to this class, which shares the
     * fragment's package.
     */
    public static void injectMPosterProperties(BackgroundColorFragment instance, PosterProperties mPosterProperties) {
        instance.mPosterProperties = mPosterProperties;
    }
}
