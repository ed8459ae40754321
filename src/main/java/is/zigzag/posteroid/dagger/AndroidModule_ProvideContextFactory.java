/*
 * Supplies a Context by asking the module on each get(). Other factories, such as the database,
 * display size and analytics ones, take a Provider<Context>, and this factory can fill that role.
 * A null context throws NullPointerException at this point.
 */
package is.zigzag.posteroid.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class AndroidModule_ProvideContextFactory implements Factory<Context> {
  private final AndroidModule module;

  public AndroidModule_ProvideContextFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public final Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(AndroidModule module) {
    return proxyProvideContext(module);
  }

  public static AndroidModule_ProvideContextFactory create(AndroidModule module) {
    return new AndroidModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(AndroidModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
