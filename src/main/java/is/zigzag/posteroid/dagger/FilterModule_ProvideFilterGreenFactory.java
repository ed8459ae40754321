package is.zigzag.posteroid.dagger;

import a.a.b_2;
import a.a.d_2;

import android.content.Context;

import is.zigzag.posteroid.editor.filter.Filter;

import javax.a.a_2;

/**
 * Supplies the green Filter through FilterModule.provideFilterGreen, fetching the Context from its
 * provider on every get(), so nothing is cached here.
 */
public final class FilterModule_ProvideFilterGreenFactory implements b_2<Filter> {
  private final FilterModule module;

  private final a_2<Context> contextProvider;

  public FilterModule_ProvideFilterGreenFactory(
      FilterModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Filter get() {
    return provideInstance(module, contextProvider);
  }

  public static Filter provideInstance(FilterModule module, a_2<Context> contextProvider) {
    return proxyProvideFilterGreen(module, contextProvider.get());
  }

  public static FilterModule_ProvideFilterGreenFactory create(
      FilterModule module, a_2<Context> contextProvider) {
    return new FilterModule_ProvideFilterGreenFactory(module, contextProvider);
  }

  /**
   * A null result from provideFilterGreen is rejected by d_2.a with the given message instead of
   * being handed to callers.
   */
  public static Filter proxyProvideFilterGreen(FilterModule instance, Context context) {
    return d_2.a(instance.provideFilterGreen(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
