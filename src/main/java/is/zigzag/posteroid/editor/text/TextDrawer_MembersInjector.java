package is.zigzag.posteroid.editor.text;

import a.b_2;

import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;

import javax.a.a_2;

/**
 * Sets the injected fields of TextDrawer from their providers.
 */
public final class TextDrawer_MembersInjector implements b_2<TextDrawer> {
    private final a_2<PosterProperties> posterPropertiesProvider;
    private final a_2<AppExecutors> appExecutorsProvider;

    public TextDrawer_MembersInjector(
            a_2<PosterProperties> posterPropertiesProvider,
            a_2<AppExecutors> appExecutorsProvider) {
        this.posterPropertiesProvider = posterPropertiesProvider;
        this.appExecutorsProvider = appExecutorsProvider;
    }

    public static b_2<TextDrawer> create(
            a_2<PosterProperties> posterPropertiesProvider,
            a_2<AppExecutors> appExecutorsProvider) {
        return new TextDrawer_MembersInjector(posterPropertiesProvider, appExecutorsProvider);
    }

    @Override
    public void injectMembers(TextDrawer instance) {
        // A new value is taken from each provider on every injection.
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
