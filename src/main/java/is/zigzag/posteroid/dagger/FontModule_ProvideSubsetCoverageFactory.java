package is.zigzag.posteroid.dagger;

import a.a.b_2;
import a.a.d_2;

import android.content.Context;

import javax.a.a_2;

/**
 * Supplies the font subset array read from resources on every get().
 */
public final class FontModule_ProvideSubsetCoverageFactory implements b_2<String[]> {
  private final FontModule module;

  private final a_2<Context> contextProvider;

  public FontModule_ProvideSubsetCoverageFactory(
      FontModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String[] get() {
    return provideInstance(module, contextProvider);
  }

  public static String[] provideInstance(FontModule module, a_2<Context> contextProvider) {
    return proxyProvideSubsetCoverage(module, contextProvider.get());
  }

  public static FontModule_ProvideSubsetCoverageFactory create(
      FontModule module, a_2<Context> contextProvider) {
    return new FontModule_ProvideSubsetCoverageFactory(module, contextProvider);
  }

  /**
   * A null array from provideSubsetCoverage is rejected by d_2.a with the given message.
   */
  public static String[] proxyProvideSubsetCoverage(FontModule instance, Context context) {
    return d_2.a(instance.provideSubsetCoverage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
