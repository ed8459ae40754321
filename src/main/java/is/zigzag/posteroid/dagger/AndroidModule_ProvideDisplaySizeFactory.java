package is.zigzag.posteroid.dagger;

import a.a.b_2;
import a.a.d_2;

import android.content.Context;
import android.graphics.Point;

import javax.a.a_2;

/**
 * Supplies the display size as a Point, worked out from a Context taken from its provider on each
 * get().
 */
public final class AndroidModule_ProvideDisplaySizeFactory implements b_2<Point> {
  private final AndroidModule module;

  private final a_2<Context> contextProvider;

  public AndroidModule_ProvideDisplaySizeFactory(AndroidModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Point get() {
    return provideInstance(module, contextProvider);
  }

  public static Point provideInstance(AndroidModule module,
      a_2<Context> contextProvider) {
    return proxyProvideDisplaySize(module, contextProvider.get());
  }

  public static AndroidModule_ProvideDisplaySizeFactory create(AndroidModule module,
      a_2<Context> contextProvider) {
    return new AndroidModule_ProvideDisplaySizeFactory(module, contextProvider);
  }

  public static Point proxyProvideDisplaySize(AndroidModule instance, Context context) {
    // A null Point from the module is rejected with this message.
    return d_2.a(instance.provideDisplaySize(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
