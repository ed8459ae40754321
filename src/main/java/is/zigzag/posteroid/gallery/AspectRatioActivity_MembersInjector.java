/*
 * Dagger members injector that fills AspectRatioActivity's package-private mPosterProperties
 * field. injectMembers asks the provider for a value on each call and passes it to the static
 * injectMPosterProperties. That method does the plain field assignment and can also be called
 * directly.
 */
package is.zigzag.posteroid.gallery;

import dagger.MembersInjector;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.inject.Provider;

public final class AspectRatioActivity_MembersInjector implements MembersInjector<AspectRatioActivity> {

    private final Provider<PosterProperties> mPosterPropertiesProvider;

    public AspectRatioActivity_MembersInjector(Provider<PosterProperties> mPosterProperties2) {
        this.mPosterPropertiesProvider = mPosterProperties2;
    }

    public static MembersInjector<AspectRatioActivity> create(Provider<PosterProperties> mPosterProperties2) {
        return new AspectRatioActivity_MembersInjector(mPosterProperties2);
    }

    @Override
    public void injectMembers(AspectRatioActivity instance) {
        injectMPosterProperties(instance, mPosterPropertiesProvider.get());
    }

    public static void injectMPosterProperties(AspectRatioActivity instance, PosterProperties mPosterProperties2) {
        instance.mPosterProperties = mPosterProperties2;
    }
}
