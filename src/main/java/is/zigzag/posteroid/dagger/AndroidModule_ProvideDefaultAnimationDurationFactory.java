/*
 * Supplies the default animation duration from the module as an Integer, calling the module again
 * on each get().
 */
package is.zigzag.posteroid.dagger;

import dagger.internal.Factory;

public final class AndroidModule_ProvideDefaultAnimationDurationFactory implements Factory<Integer> {
  private final AndroidModule module;

  public AndroidModule_ProvideDefaultAnimationDurationFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public final Integer get() {
    return provideInstance(module);
  }

  public static Integer provideInstance(AndroidModule module) {
    return proxyProvideDefaultAnimationDuration(module);
  }

  public static AndroidModule_ProvideDefaultAnimationDurationFactory create(AndroidModule module) {
    return new AndroidModule_ProvideDefaultAnimationDurationFactory(module);
  }

  /**
   * The module returns a primitive int, so unlike the other factories there is no null check;
   * boxing to Integer happens when provideInstance returns.
   */
  public static int proxyProvideDefaultAnimationDuration(AndroidModule instance) {
    return instance.provideDefaultAnimationDuration();
  }
}
