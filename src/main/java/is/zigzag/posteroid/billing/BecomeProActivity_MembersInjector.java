package is.zigzag.posteroid.billing;

import a.b_2;

import is.zigzag.posteroid.storage.PosterProperties;

import javax.a.a_2;

/**
 * Writes mPosterProperties directly, which is why that field in BecomeProActivity is not private.
 */
public final class BecomeProActivity_MembersInjector implements b_2<BecomeProActivity> {
    private final a_2<PosterProperties> mPosterPropertiesProvider;

    public BecomeProActivity_MembersInjector(a_2<PosterProperties> mPosterPropertiesProvider) {
        this.mPosterPropertiesProvider = mPosterPropertiesProvider;
    }

    public static b_2<BecomeProActivity> create(a_2<PosterProperties> mPosterPropertiesProvider) {
        return new BecomeProActivity_MembersInjector(mPosterPropertiesProvider);
    }

    @Override
    public void injectMembers(BecomeProActivity instance) {
        // Takes a fresh value from the provider on every injection.
        injectMPosterProperties(instance, this.mPosterPropertiesProvider.get());
    }

    public static void injectMPosterProperties(BecomeProActivity instance, PosterProperties mPosterProperties) {
        instance.mPosterProperties = mPosterProperties;
    }
}
