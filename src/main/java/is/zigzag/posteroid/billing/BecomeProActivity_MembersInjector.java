/*
 * Fills BecomeProActivity's injected field. injectMembers takes one PosterProperties from the
 * provider on each call and writes it into mPosterProperties through the static
 * injectMPosterProperties, which can also be called on its own. create builds the same injector as
 * the constructor.
 */
package is.zigzag.posteroid.billing;

import dagger.MembersInjector;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.inject.Provider;

public final class BecomeProActivity_MembersInjector implements MembersInjector<BecomeProActivity> {
    private final Provider<PosterProperties> mPosterPropertiesProvider;

    public BecomeProActivity_MembersInjector(Provider<PosterProperties> mPosterPropertiesProvider) {
        this.mPosterPropertiesProvider = mPosterPropertiesProvider;
    }

    public static MembersInjector<BecomeProActivity> create(Provider<PosterProperties> mPosterPropertiesProvider) {
        return new BecomeProActivity_MembersInjector(mPosterPropertiesProvider);
    }

    @Override
    public void injectMembers(BecomeProActivity instance) {
        injectMPosterProperties(instance, this.mPosterPropertiesProvider.get());
    }

    public static void injectMPosterProperties(BecomeProActivity instance, PosterProperties mPosterProperties) {
        instance.mPosterProperties = mPosterProperties;
    }
}
