package is.zigzag.posteroid.editor.text;

import a.b_2;

import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;

import javax.a.a_2;

/**
 * Sets the injected fields of ScriptDetector from their providers, one get() call per injection.
 */
public final class ScriptDetector_MembersInjector implements b_2<ScriptDetector> {
  private final a_2<AppExecutors> appExecutorsProvider;

  private final a_2<PosterProperties> posterPropertiesProvider;

  public ScriptDetector_MembersInjector(
      a_2<AppExecutors> appExecutorsProvider,
      a_2<PosterProperties> posterPropertiesProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.posterPropertiesProvider = posterPropertiesProvider;
  }

  public static b_2<ScriptDetector> create(
      a_2<AppExecutors> appExecutorsProvider,
      a_2<PosterProperties> posterPropertiesProvider) {
    return new ScriptDetector_MembersInjector(appExecutorsProvider, posterPropertiesProvider);
  }

  @Override
  public void injectMembers(ScriptDetector instance) {
    // Fields are assigned directly, which is why the injected fields in ScriptDetector are
    // package-private rather than private.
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
