/*
 * Builds a fully injected FilterManager on each get() call, acting as a Dagger Factory. The
 * constructor or create stores nine providers and forwards them to provideInstance.
 * provideInstance builds the manager with its no-argument constructor, then sets its fields
 * through the static methods of FilterManager_MembersInjector. The eight filter providers are
 * wrapped in DoubleCheck lazies, so no Filter is created during construction, while AppExecutors
 * is fetched immediately. newFilterManager skips injection entirely.
 */
package is.zigzag.posteroid.editor.filter;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import is.zigzag.posteroid.utils.AppExecutors;

import javax.inject.Provider;

public final class FilterManager_Factory implements Factory<FilterManager> {
  private final Provider<Filter> mFilterWhiteProvider;

  private final Provider<Filter> mFilterRedProvider;

  private final Provider<Filter> mFilterOrangeProvider;

  private final Provider<Filter> mFilterYellowProvider;

  private final Provider<Filter> mFilterGreenProvider;

  private final Provider<Filter> mFilterBlueProvider;

  private final Provider<Filter> mFilterPurpleProvider;

  private final Provider<Filter> mFilterDarkProvider;

  private final Provider<AppExecutors> mAppExecutorsProvider;

  public FilterManager_Factory(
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
   * Every call goes through provideInstance, so each call returns a newly constructed and injected
   * manager.
   */
  @Override
  public FilterManager get() {
    return provideInstance(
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
   * Static, so code holding the providers can build a manager without a factory object. It leaves
   * the manager in the same state as constructing it and then calling
   * FilterManager_MembersInjector.injectMembers.
   */
  public static FilterManager provideInstance(
      Provider<Filter> mFilterWhiteProvider,
      Provider<Filter> mFilterRedProvider,
      Provider<Filter> mFilterOrangeProvider,
      Provider<Filter> mFilterYellowProvider,
      Provider<Filter> mFilterGreenProvider,
      Provider<Filter> mFilterBlueProvider,
      Provider<Filter> mFilterPurpleProvider,
      Provider<Filter> mFilterDarkProvider,
      Provider<AppExecutors> mAppExecutorsProvider) {
    FilterManager instance = new FilterManager();
    // Each filter gets its own new Lazy, so a filter is built only when getFilterByName first asks
    // for it, and that manager then reuses it.
    FilterManager_MembersInjector.injectMFilterWhite(
        instance, DoubleCheck.lazy(mFilterWhiteProvider));
    FilterManager_MembersInjector.injectMFilterRed(instance, DoubleCheck.lazy(mFilterRedProvider));
    FilterManager_MembersInjector.injectMFilterOrange(
        instance, DoubleCheck.lazy(mFilterOrangeProvider));
    FilterManager_MembersInjector.injectMFilterYellow(
        instance, DoubleCheck.lazy(mFilterYellowProvider));
    FilterManager_MembersInjector.injectMFilterGreen(
        instance, DoubleCheck.lazy(mFilterGreenProvider));
    FilterManager_MembersInjector.injectMFilterBlue(instance, DoubleCheck.lazy(mFilterBlueProvider));
    FilterManager_MembersInjector.injectMFilterPurple(
        instance, DoubleCheck.lazy(mFilterPurpleProvider));
    FilterManager_MembersInjector.injectMFilterDark(instance, DoubleCheck.lazy(mFilterDarkProvider));
    // This is the only dependency resolved eagerly, so a provider that throws here makes the whole
    // construction fail.
    FilterManager_MembersInjector.injectMAppExecutors(instance, mAppExecutorsProvider.get());
    return instance;
  }

  public static FilterManager_Factory create(
      Provider<Filter> mFilterWhiteProvider,
      Provider<Filter> mFilterRedProvider,
      Provider<Filter> mFilterOrangeProvider,
      Provider<Filter> mFilterYellowProvider,
      Provider<Filter> mFilterGreenProvider,
      Provider<Filter> mFilterBlueProvider,
      Provider<Filter> mFilterPurpleProvider,
      Provider<Filter> mFilterDarkProvider,
      Provider<AppExecutors> mAppExecutorsProvider) {
    return new FilterManager_Factory(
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
   * Returns a manager with every field null. Until the fields are set, getFilterByName and
   * applyFilter throw NullPointerException on the first field they touch.
   */
  public static FilterManager newFilterManager() {
    return new FilterManager();
  }
}
