package is.zigzag.posteroid.dagger;

import a.a.b_2;
import a.a.d_2;

import android.content.Context;

import is.zigzag.posteroid.storage.FontMetaData;
import is.zigzag.posteroid.storage.PosterProperties;

import java.util.List;

import javax.a.a_2;

/**
 * Builds PosterProperties from the Context and the font list; the list provider is queried on
 * every get(), so each call may parse the metadata again unless that provider is scoped.
 */
public final class FontModule_ProvidePosterPropertiesFactory implements b_2<PosterProperties> {
  private final FontModule module;

  private final a_2<Context> contextProvider;

  private final a_2<List<FontMetaData>> metaDataListProvider;

  public FontModule_ProvidePosterPropertiesFactory(
      FontModule module,
      a_2<Context> contextProvider,
      a_2<List<FontMetaData>> metaDataListProvider) {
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
      a_2<Context> contextProvider,
      a_2<List<FontMetaData>> metaDataListProvider) {
    return proxyProvidePosterProperties(module, contextProvider.get(), metaDataListProvider.get());
  }

  public static FontModule_ProvidePosterPropertiesFactory create(
      FontModule module,
      a_2<Context> contextProvider,
      a_2<List<FontMetaData>> metaDataListProvider) {
    return new FontModule_ProvidePosterPropertiesFactory(module, contextProvider, metaDataListProvider);
  }

  /**
   * The list passed in must be non-empty, because providePosterProperties reads its first element.
   */
  public static PosterProperties proxyProvidePosterProperties(
      FontModule instance, Context context, List<FontMetaData> metaDataList) {
    return d_2.a(instance.providePosterProperties(context, metaDataList), "Cannot return null from a non-@Nullable @Provides method");
  }
}
