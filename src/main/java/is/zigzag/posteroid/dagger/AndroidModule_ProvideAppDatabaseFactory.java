package is.zigzag.posteroid.dagger;

import a.a.b_2;
import a.a.d_2;

import android.content.Context;

import is.zigzag.posteroid.db.AppDatabase;

import javax.a.a_2;

/**
 * Supplies AppDatabase from AndroidModule. The Context is fetched from its provider on each get(),
 * not when the factory is built.
 */
public final class AndroidModule_ProvideAppDatabaseFactory implements b_2<AppDatabase> {
  private final AndroidModule module;

  private final a_2<Context> contextProvider;

  public AndroidModule_ProvideAppDatabaseFactory(AndroidModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final AppDatabase get() {
    return provideInstance(module, contextProvider);
  }

  public static AppDatabase provideInstance(AndroidModule module,
      a_2<Context> contextProvider) {
    return proxyProvideAppDatabase(module, contextProvider.get());
  }

  public static AndroidModule_ProvideAppDatabaseFactory create(AndroidModule module,
      a_2<Context> contextProvider) {
    return new AndroidModule_ProvideAppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase proxyProvideAppDatabase(AndroidModule instance, Context context) {
    // A null from the module method fails here with this message, not later at the point of use.
    return d_2.a(instance.provideAppDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
