package is.zigzag.posteroid.dagger;

import a.a.b_2;
import a.a.d_2;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.a.a_2;

/**
 * Supplies FirebaseAnalytics built by the module from a Context. The Context is read from its
 * provider on every get().
 */
public final class AndroidModule_ProvideFirebaseAnalyticsFactory implements b_2<FirebaseAnalytics> {
  private final AndroidModule module;

  private final a_2<Context> contextProvider;

  public AndroidModule_ProvideFirebaseAnalyticsFactory(AndroidModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final FirebaseAnalytics get() {
    return provideInstance(module, contextProvider);
  }

  public static FirebaseAnalytics provideInstance(AndroidModule module,
      a_2<Context> contextProvider) {
    return proxyProvideFirebaseAnalytics(module, contextProvider.get());
  }

  public static AndroidModule_ProvideFirebaseAnalyticsFactory create(AndroidModule module,
      a_2<Context> contextProvider) {
    return new AndroidModule_ProvideFirebaseAnalyticsFactory(module, contextProvider);
  }

  public static FirebaseAnalytics proxyProvideFirebaseAnalytics(AndroidModule instance,
      Context context) {
    // A null analytics instance from the module fails here, not at its first use.
    return d_2.a(instance.provideFirebaseAnalytics(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
