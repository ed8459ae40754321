/*
 * Supplies the font metadata list to the injector by calling FontModule.provideFontMetaData with a
 * Context and a subset array taken from two injected providers. get() and the static
 * provideInstance both finish in proxyProvideFontMetaData, which applies the null check.
 */
package is.zigzag.posteroid.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import is.zigzag.posteroid.storage.FontMetaData;

import java.util.List;

import javax.inject.Provider;

public final class FontModule_ProvideFontMetaDataFactory implements Factory<List<FontMetaData>> {
  private final FontModule module;

  private final Provider<Context> contextProvider;

  private final Provider<String[]> subsetsProvider;

  public FontModule_ProvideFontMetaDataFactory(
      FontModule module,
      Provider<Context> contextProvider,
      Provider<String[]> subsetsProvider) {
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
      Provider<Context> contextProvider,
      Provider<String[]> subsetsProvider) {
    // Both providers are read on every call, the Context first and then the subsets, and nothing
    // is cached, so each get() reads and parses the metadata asset again.
    return proxyProvideFontMetaData(module, contextProvider.get(), subsetsProvider.get());
  }

  public static FontModule_ProvideFontMetaDataFactory create(
      FontModule module,
      Provider<Context> contextProvider,
      Provider<String[]> subsetsProvider) {
    return new FontModule_ProvideFontMetaDataFactory(module, contextProvider, subsetsProvider);
  }

  public static List<FontMetaData> proxyProvideFontMetaData(
      FontModule instance, Context context, String[] subsets) {
    // A null list from provideFontMetaData makes Preconditions.checkNotNull throw a
    // NullPointerException with this message instead of handing null to the code that asked for
    // the list.
    return Preconditions.checkNotNull(instance.provideFontMetaData(context, subsets), "Cannot return null from a non-@Nullable @Provides method");
  }
}
