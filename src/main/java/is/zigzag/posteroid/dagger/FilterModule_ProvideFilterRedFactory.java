/*
 * Supplies a Filter to the injector by calling FilterModule.provideFilterRed with a Context from
 * the injected provider. get() and provideInstance both end in proxyProvideFilterRed, so the null
 * check there applies however the Filter is requested.
 */
package is.zigzag.posteroid.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import is.zigzag.posteroid.editor.filter.Filter;

import javax.inject.Provider;

public final class FilterModule_ProvideFilterRedFactory implements Factory<Filter> {
  private final FilterModule module;

  private final Provider<Context> contextProvider;

  public FilterModule_ProvideFilterRedFactory(
      FilterModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Filter get() {
    // Nothing is cached: every get() reads contextProvider and calls provideFilterRed again, so
    // sharing of one Filter depends only on that module method.
    return provideInstance(module, contextProvider);
  }

  public static Filter provideInstance(FilterModule module, Provider<Context> contextProvider) {
    return proxyProvideFilterRed(module, contextProvider.get());
  }

  public static FilterModule_ProvideFilterRedFactory create(
      FilterModule module, Provider<Context> contextProvider) {
    return new FilterModule_ProvideFilterRedFactory(module, contextProvider);
  }

  /**
   * A null result from provideFilterRed is rejected by Preconditions.checkNotNull with the given message instead of
   * being handed to callers.
   */
  public static Filter proxyProvideFilterRed(FilterModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFilterRed(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
