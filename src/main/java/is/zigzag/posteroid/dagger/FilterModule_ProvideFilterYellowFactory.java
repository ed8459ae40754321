/*
 * Supplies a Filter to the injector by calling FilterModule.provideFilterYellow with a Context
 * taken from the injected provider. Requests go get(), then provideInstance, then
 * proxyProvideFilterYellow, which applies the null check.
 */
package is.zigzag.posteroid.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import is.zigzag.posteroid.editor.filter.Filter;

import javax.inject.Provider;

public final class FilterModule_ProvideFilterYellowFactory implements Factory<Filter> {
  private final FilterModule module;

  private final Provider<Context> contextProvider;

  public FilterModule_ProvideFilterYellowFactory(
      FilterModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Filter get() {
    // Each call reads contextProvider anew and calls provideFilterYellow again; this factory
    // stores no Context or Filter between requests.
    return provideInstance(module, contextProvider);
  }

  public static Filter provideInstance(FilterModule module, Provider<Context> contextProvider) {
    return proxyProvideFilterYellow(module, contextProvider.get());
  }

  public static FilterModule_ProvideFilterYellowFactory create(
      FilterModule module, Provider<Context> contextProvider) {
    return new FilterModule_ProvideFilterYellowFactory(module, contextProvider);
  }

  /**
   * A null result from provideFilterYellow is rejected by Preconditions.checkNotNull with the given message instead of
   * being handed to callers.
   */
  public static Filter proxyProvideFilterYellow(FilterModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFilterYellow(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
