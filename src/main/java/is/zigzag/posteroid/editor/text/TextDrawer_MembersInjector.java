/*
 * Assigns TextDrawer's posterProperties and appExecutors from two providers; it has to be in the
 * same package to reach those package-visible fields. injectMembers asks each provider for a new
 * value on every call. The static inject methods set one field from a value the caller already
 * has. The create factory only stores the providers, so nothing is fetched until injection.
 */
package is.zigzag.posteroid.editor.text;

import dagger.MembersInjector;

import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;

import javax.inject.Provider;

public final class TextDrawer_MembersInjector implements MembersInjector<TextDrawer> {
    private final Provider<PosterProperties> posterPropertiesProvider;
    private final Provider<AppExecutors> appExecutorsProvider;

    public TextDrawer_MembersInjector(
            Provider<PosterProperties> posterPropertiesProvider,
            Provider<AppExecutors> appExecutorsProvider) {
        this.posterPropertiesProvider = posterPropertiesProvider;
        this.appExecutorsProvider = appExecutorsProvider;
    }

    public static MembersInjector<TextDrawer> create(
            Provider<PosterProperties> posterPropertiesProvider,
            Provider<AppExecutors> appExecutorsProvider) {
        return new TextDrawer_MembersInjector(posterPropertiesProvider, appExecutorsProvider);
    }

    @Override
    public void injectMembers(TextDrawer instance) {
        injectPosterProperties(instance, posterPropertiesProvider.get());
        injectAppExecutors(instance, appExecutorsProvider.get());
    }

    public static void injectPosterProperties(
            TextDrawer instance, PosterProperties posterProperties) {
        instance.posterProperties = posterProperties;
    }

    public static void injectAppExecutors(TextDrawer instance, AppExecutors appExecutors) {
        instance.appExecutors = appExecutors;
    }
}
