/*
 * Supplies the font subset array to the injector by calling FontModule.provideSubsetCoverage with
 * a Context from the injected provider. get() and the static provideInstance both route through
 * proxyProvideSubsetCoverage, so the null check applies on either path.
 */
package is.zigzag.posteroid.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import javax.inject.Provider;

public final class FontModule_ProvideSubsetCoverageFactory implements Factory<String[]> {
  private final FontModule module;

  private final Provider<Context> contextProvider;

  public FontModule_ProvideSubsetCoverageFactory(
      FontModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String[] get() {
    return provideInstance(module, contextProvider);
  }

  public static String[] provideInstance(FontModule module, Provider<Context> contextProvider) {
    // The Context is looked up on each call and the resource array is read again; this factory
    // caches no array between requests.
    return proxyProvideSubsetCoverage(module, contextProvider.get());
  }

  public static FontModule_ProvideSubsetCoverageFactory create(
      FontModule module, Provider<Context> contextProvider) {
    return new FontModule_ProvideSubsetCoverageFactory(module, contextProvider);
  }

  /**
   * A null array from provideSubsetCoverage is rejected by Preconditions.checkNotNull with the given message.
   */
  public static String[] proxyProvideSubsetCoverage(FontModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSubsetCoverage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
