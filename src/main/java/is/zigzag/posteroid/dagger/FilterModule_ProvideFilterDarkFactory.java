package is.zigzag.posteroid.dagger;

import a.a.b_2;
import a.a.d_2;

import android.content.Context;

import is.zigzag.posteroid.editor.filter.Filter;

import javax.a.a_2;

/**
 * Supplies the dark Filter through FilterModule.provideFilterDark, fetching the Context from its
 * provider on every get(), so nothing is cached here.
 */
public final class FilterModule_ProvideFilterDarkFactory implements b_2<Filter> {
  private final FilterModule module;

  private final a_2<Context> contextProvider;

  public FilterModule_ProvideFilterDarkFactory(
      FilterModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Filter get() {
    return provideInstance(module, contextProvider);
  }

  public static Filter provideInstance(FilterModule module, a_2<Context> contextProvider) {
    return proxyProvideFilterDark(module, contextProvider.get());
  }

  public static FilterModule_ProvideFilterDarkFactory create(
      FilterModule module, a_2<Context> contextProvider) {
    return new FilterModule_ProvideFilterDarkFactory(module, contextProvider);
  }

  /**
   * A null result from provideFilterDark is rejected by d_2.a with the given message instead of
   * being handed to callers.
   */
  public static Filter proxyProvideFilterDark(FilterModule instance, Context context) {
    return d_2.a(instance.provideFilterDark(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
