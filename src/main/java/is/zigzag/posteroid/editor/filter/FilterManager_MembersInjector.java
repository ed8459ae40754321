/*
 * Sets the nine dependency fields of an existing FilterManager, acting as a Dagger
 * MembersInjector. The constructor or create stores the providers without calling them.
 * injectMembers then wraps each of the eight Filter providers in a new DoubleCheck lazy, fetches
 * AppExecutors directly, and passes each value to a static setter.
 * FilterManager_Factory.provideInstance calls these same static setters, so both routes leave a
 * manager in the same state. The setters assign package-visible fields directly, so this class has
 * to live in FilterManager's package.
 */
package is.zigzag.posteroid.editor.filter;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import is.zigzag.posteroid.utils.AppExecutors;

import javax.inject.Provider;

public final class FilterManager_MembersInjector implements MembersInjector<FilterManager> {
  private final Provider<Filter> mFilterWhiteProvider;

  private final Provider<Filter> mFilterRedProvider;

  private final Provider<Filter> mFilterOrangeProvider;

  private final Provider<Filter> mFilterYellowProvider;

  private final Provider<Filter> mFilterGreenProvider;

  private final Provider<Filter> mFilterBlueProvider;

  private final Provider<Filter> mFilterPurpleProvider;

  private final Provider<Filter> mFilterDarkProvider;

  private final Provider<AppExecutors> mAppExecutorsProvider;

  public FilterManager_MembersInjector(
      Provider<Filter> mFilterWhiteProvider,
      Provider<Filter> mFilterRedProvider,
      Provider<Filter> mFilterOrangeProvider,
      Provider<Filter> mFilterYellowProvider,
      Provider<Filter> mFilterGreenProvider,
      Provider<Filter> mFilterBlueProvider,
      Provider<Filter> mFilterPurpleProvider,
      Provider<Filter> mFilterDarkProvider,
      Provider<AppExecutors> mAppExecutorsProvider) {
    this.mFilterWhiteProvider = mFilterWhiteProvider;
    this.mFilterRedProvider = mFilterRedProvider;
    this.mFilterOrangeProvider = mFilterOrangeProvider;
    this.mFilterYellowProvider = mFilterYellowProvider;
    this.mFilterGreenProvider = mFilterGreenProvider;
    this.mFilterBlueProvider = mFilterBlueProvider;
    this.mFilterPurpleProvider = mFilterPurpleProvider;
    this.mFilterDarkProvider = mFilterDarkProvider;
    this.mAppExecutorsProvider = mAppExecutorsProvider;
  }

  /**
   * Only captures the providers; nothing is resolved here.
   */
  public static MembersInjector<FilterManager> create(
      Provider<Filter> mFilterWhiteProvider,
      Provider<Filter> mFilterRedProvider,
      Provider<Filter> mFilterOrangeProvider,
      Provider<Filter> mFilterYellowProvider,
      Provider<Filter> mFilterGreenProvider,
      Provider<Filter> mFilterBlueProvider,
      Provider<Filter> mFilterPurpleProvider,
      Provider<Filter> mFilterDarkProvider,
      Provider<AppExecutors> mAppExecutorsProvider) {
    return new FilterManager_MembersInjector(
        mFilterWhiteProvider,
        mFilterRedProvider,
        mFilterOrangeProvider,
        mFilterYellowProvider,
        mFilterGreenProvider,
        mFilterBlueProvider,
        mFilterPurpleProvider,
        mFilterDarkProvider,
        mAppExecutorsProvider);
  }

  /**
   * Injecting the same manager again replaces every field, dropping Lazy wrappers that may already
   * have built and cached filters.
   */
  @Override
  public void injectMembers(FilterManager instance) {
    // A new DoubleCheck is made per field and per call, so two managers injected by this injector
    // never share a cached Filter through these wrappers. They can still share one if the provider
    // itself returns a shared instance.
    injectMFilterWhite(instance, DoubleCheck.lazy(mFilterWhiteProvider));
    injectMFilterRed(instance, DoubleCheck.lazy(mFilterRedProvider));
    injectMFilterOrange(instance, DoubleCheck.lazy(mFilterOrangeProvider));
    injectMFilterYellow(instance, DoubleCheck.lazy(mFilterYellowProvider));
    injectMFilterGreen(instance, DoubleCheck.lazy(mFilterGreenProvider));
    injectMFilterBlue(instance, DoubleCheck.lazy(mFilterBlueProvider));
    injectMFilterPurple(instance, DoubleCheck.lazy(mFilterPurpleProvider));
    injectMFilterDark(instance, DoubleCheck.lazy(mFilterDarkProvider));
    // AppExecutors is fetched now rather than wrapped, so the manager holds the instance itself.
    injectMAppExecutors(instance, mAppExecutorsProvider.get());
  }

  /**
   * Overwrites the field without checks. A null Lazy here makes getFilterByName throw for the
   * white name, a null name, and every unmatched name.
   */
  public static void injectMFilterWhite(
      FilterManager instance, Lazy<Filter> mFilterWhite) {
    instance.mFilterWhite = mFilterWhite;
  }

  public static void injectMFilterRed(FilterManager instance, Lazy<Filter> mFilterRed) {
    instance.mFilterRed = mFilterRed;
  }

  public static void injectMFilterOrange(FilterManager instance, Lazy<Filter> mFilterOrange) {
    instance.mFilterOrange = mFilterOrange;
  }

  public static void injectMFilterYellow(FilterManager instance, Lazy<Filter> mFilterYellow) {
    instance.mFilterYellow = mFilterYellow;
  }

  public static void injectMFilterGreen(FilterManager instance, Lazy<Filter> mFilterGreen) {
    instance.mFilterGreen = mFilterGreen;
  }

  public static void injectMFilterBlue(FilterManager instance, Lazy<Filter> mFilterBlue) {
    instance.mFilterBlue = mFilterBlue;
  }

  public static void injectMFilterPurple(FilterManager instance, Lazy<Filter> mFilterPurple) {
    instance.mFilterPurple = mFilterPurple;
  }

  public static void injectMFilterDark(FilterManager instance, Lazy<Filter> mFilterDark) {
    instance.mFilterDark = mFilterDark;
  }

  /**
   * Both executors that applyFilter uses come from this object, so it must be set before
   * applyFilter is called.
   */
  public static void injectMAppExecutors(FilterManager instance, AppExecutors mAppExecutors) {
    instance.mAppExecutors = mAppExecutors;
  }
}
