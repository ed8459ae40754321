/*
 * Supplies PosterProperties to the injector by calling FontModule.providePosterProperties with a
 * Context and a FontMetaData list from two injected providers. The list provider is resolved on
 * each request, so whatever builds that list runs before the properties are built.
 */
package is.zigzag.posteroid.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import is.zigzag.posteroid.storage.FontMetaData;
import is.zigzag.posteroid.storage.PosterProperties;

import java.util.List;

import javax.inject.Provider;

public final class FontModule_ProvidePosterPropertiesFactory implements Factory<PosterProperties> {
  private final FontModule module;

  private final Provider<Context> contextProvider;

  private final Provider<List<FontMetaData>> metaDataListProvider;

  public FontModule_ProvidePosterPropertiesFactory(
      FontModule module,
      Provider<Context> contextProvider,
      Provider<List<FontMetaData>> metaDataListProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.metaDataListProvider = metaDataListProvider;
  }

  @Override
  public PosterProperties get() {
    return provideInstance(module, contextProvider, metaDataListProvider);
  }

  public static PosterProperties provideInstance(
      FontModule module,
      Provider<Context> contextProvider,
      Provider<List<FontMetaData>> metaDataListProvider) {
    // No PosterProperties is kept between calls; each get() builds a new one from a freshly
    // requested Context and list, and each new one gets whatever text Helper.getRandomText returns
    // for that call.
    return proxyProvidePosterProperties(module, contextProvider.get(), metaDataListProvider.get());
  }

  public static FontModule_ProvidePosterPropertiesFactory create(
      FontModule module,
      Provider<Context> contextProvider,
      Provider<List<FontMetaData>> metaDataListProvider) {
    return new FontModule_ProvidePosterPropertiesFactory(module, contextProvider, metaDataListProvider);
  }

  public static PosterProperties proxyProvidePosterProperties(
      FontModule instance, Context context, List<FontMetaData> metaDataList) {
    // A null result from providePosterProperties makes Preconditions.checkNotNull throw a
    // NullPointerException with this message rather than passing null on to the code that
    // requested it.
    return Preconditions.checkNotNull(instance.providePosterProperties(context, metaDataList), "Cannot return null from a non-@Nullable @Provides method");
  }
}
