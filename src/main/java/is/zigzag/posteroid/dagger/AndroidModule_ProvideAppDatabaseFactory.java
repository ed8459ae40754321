/*
 * Supplies AppDatabase through AndroidModule. Each get() asks the context provider for a Context
 * and passes it to the module's provideAppDatabase. Nothing is cached here, so every get() calls
 * the module again, and any single shared instance has to come from whatever wraps this factory. A
 * null from the module throws NullPointerException with the given message instead of reaching an
 * injection target.
 */
package is.zigzag.posteroid.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import is.zigzag.posteroid.db.AppDatabase;

import javax.inject.Provider;

public final class AndroidModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideAppDatabaseFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final AppDatabase get() {
    return provideInstance(module, contextProvider);
  }

  /**
   * This static form serves callers that already hold the module and the provider, without
   * building a factory object.
   */
  public static AppDatabase provideInstance(AndroidModule module,
      Provider<Context> contextProvider) {
    return proxyProvideAppDatabase(module, contextProvider.get());
  }

  public static AndroidModule_ProvideAppDatabaseFactory create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvideAppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase proxyProvideAppDatabase(AndroidModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAppDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
