/*
 * Fills the two package-visible fields of ScriptDetector from providers; it has to be in the same
 * package to write those non-private fields. injectMembers takes a fresh value from each provider
 * on every call and assigns it through the static setters. The setters can also be called on their
 * own with ready values.
 */
package is.zigzag.posteroid.editor.text;

import dagger.MembersInjector;

import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;

import javax.inject.Provider;

public final class ScriptDetector_MembersInjector implements MembersInjector<ScriptDetector> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<PosterProperties> posterPropertiesProvider;

  public ScriptDetector_MembersInjector(
      Provider<AppExecutors> appExecutorsProvider,
      Provider<PosterProperties> posterPropertiesProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.posterPropertiesProvider = posterPropertiesProvider;
  }

  /**
   * Works the same as the constructor: the providers are only stored, and nothing is fetched until
   * injectMembers runs.
   */
  public static MembersInjector<ScriptDetector> create(
      Provider<AppExecutors> appExecutorsProvider,
      Provider<PosterProperties> posterPropertiesProvider) {
    return new ScriptDetector_MembersInjector(appExecutorsProvider, posterPropertiesProvider);
  }

  @Override
  public void injectMembers(ScriptDetector instance) {
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectPosterProperties(instance, posterPropertiesProvider.get());
  }

  public static void injectAppExecutors(ScriptDetector instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectPosterProperties(
      ScriptDetector instance, PosterProperties posterProperties) {
    instance.posterProperties = posterProperties;
  }
}
