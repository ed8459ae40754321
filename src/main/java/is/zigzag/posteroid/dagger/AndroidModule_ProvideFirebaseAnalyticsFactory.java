/*
 * Supplies the FirebaseAnalytics client that the module creates from a Context. The Context comes
 * from the injected provider at each get(), and the module is called again every time, so any
 * reuse of one client depends on the module or on scoping outside this class. A null client throws
 * NullPointerException rather than reaching the objects being injected.
 */
package is.zigzag.posteroid.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

public final class AndroidModule_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideFirebaseAnalyticsFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final FirebaseAnalytics get() {
    return provideInstance(module, contextProvider);
  }

  public static FirebaseAnalytics provideInstance(AndroidModule module,
      Provider<Context> contextProvider) {
    // The context provider is consulted on every call, so the module always receives the Context
    // that provider currently yields.
    return proxyProvideFirebaseAnalytics(module, contextProvider.get());
  }

  public static AndroidModule_ProvideFirebaseAnalyticsFactory create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvideFirebaseAnalyticsFactory(module, contextProvider);
  }

  public static FirebaseAnalytics proxyProvideFirebaseAnalytics(AndroidModule instance,
      Context context) {
    // The message names the rule being enforced: a provider method not marked @Nullable must not
    // return null.
    return Preconditions.checkNotNull(instance.provideFirebaseAnalytics(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
