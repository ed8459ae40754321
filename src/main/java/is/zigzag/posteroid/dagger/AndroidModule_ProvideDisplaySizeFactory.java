/*
 * Supplies the display size as a Point. Each get() pulls a fresh Context from the context provider
 * and hands it to the module's provideDisplaySize, so the value reflects the module's answer at
 * call time and is not stored here. A null Point throws NullPointerException.
 */
package is.zigzag.posteroid.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.graphics.Point;

import javax.inject.Provider;

public final class AndroidModule_ProvideDisplaySizeFactory implements Factory<Point> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideDisplaySizeFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Point get() {
    return provideInstance(module, contextProvider);
  }

  public static Point provideInstance(AndroidModule module,
      Provider<Context> contextProvider) {
    // The Context is fetched inside the call rather than in the constructor, so it is resolved
    // only when a Point is actually requested.
    return proxyProvideDisplaySize(module, contextProvider.get());
  }

  public static AndroidModule_ProvideDisplaySizeFactory create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvideDisplaySizeFactory(module, contextProvider);
  }

  public static Point proxyProvideDisplaySize(AndroidModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDisplaySize(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
