/*
 * Supplies AppExecutors by calling the module's provideAppExecutors on each get(), with no
 * dependencies and no caching. A null result throws NullPointerException with the message below,
 * so injected fields never receive null.
 */
package is.zigzag.posteroid.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import is.zigzag.posteroid.utils.AppExecutors;

public final class AndroidModule_ProvideAppExecutorsFactory implements Factory<AppExecutors> {
  private final AndroidModule module;

  public AndroidModule_ProvideAppExecutorsFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public final AppExecutors get() {
    return provideInstance(module);
  }

  public static AppExecutors provideInstance(AndroidModule module) {
    return proxyProvideAppExecutors(module);
  }

  public static AndroidModule_ProvideAppExecutorsFactory create(AndroidModule module) {
    return new AndroidModule_ProvideAppExecutorsFactory(module);
  }

  public static AppExecutors proxyProvideAppExecutors(AndroidModule instance) {
    return Preconditions.checkNotNull(instance.provideAppExecutors(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
