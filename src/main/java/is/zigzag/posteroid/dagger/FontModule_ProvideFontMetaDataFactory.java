package is.zigzag.posteroid.dagger;

import a.a.b_2;
import a.a.d_2;

import android.content.Context;

import is.zigzag.posteroid.storage.FontMetaData;

import java.util.List;

import javax.a.a_2;

/**
 * Builds the font list from the Context and the subset array, taking both from their providers on
 * each get().
 */
public final class FontModule_ProvideFontMetaDataFactory implements b_2<List<FontMetaData>> {
  private final FontModule module;

  private final a_2<Context> contextProvider;

  private final a_2<String[]> subsetsProvider;

  public FontModule_ProvideFontMetaDataFactory(
      FontModule module,
      a_2<Context> contextProvider,
      a_2<String[]> subsetsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.subsetsProvider = subsetsProvider;
  }

  @Override
  public List<FontMetaData> get() {
    return provideInstance(module, contextProvider, subsetsProvider);
  }

  public static List<FontMetaData> provideInstance(
      FontModule module,
      a_2<Context> contextProvider,
      a_2<String[]> subsetsProvider) {
    return proxyProvideFontMetaData(module, contextProvider.get(), subsetsProvider.get());
  }

  public static FontModule_ProvideFontMetaDataFactory create(
      FontModule module,
      a_2<Context> contextProvider,
      a_2<String[]> subsetsProvider) {
    return new FontModule_ProvideFontMetaDataFactory(module, contextProvider, subsetsProvider);
  }

  /**
   * The subsets array is passed through to become the system font entry's subsets.
   */
  public static List<FontMetaData> proxyProvideFontMetaData(
      FontModule instance, Context context, String[] subsets) {
    return d_2.a(instance.provideFontMetaData(context, subsets), "Cannot return null from a non-@Nullable @Provides method");
  }
}
