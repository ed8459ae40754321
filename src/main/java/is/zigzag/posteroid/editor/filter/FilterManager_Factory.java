package is.zigzag.posteroid.editor.filter;

import a.a.b_2;

import is.zigzag.posteroid.utils.AppExecutors;

import javax.a.a_2;

/**
 * Builds a FilterManager, then assigns its fields through the static setters of
 * FilterManager_MembersInjector.
 */
public final class FilterManager_Factory implements b_2<FilterManager> {
  private final a_2<Filter> mFilterWhiteProvider;

  private final a_2<Filter> mFilterRedProvider;

  private final a_2<Filter> mFilterOrangeProvider;

  private final a_2<Filter> mFilterYellowProvider;

  private final a_2<Filter> mFilterGreenProvider;

  private final a_2<Filter> mFilterBlueProvider;

  private final a_2<Filter> mFilterPurpleProvider;

  private final a_2<Filter> mFilterDarkProvider;

  private final a_2<AppExecutors> mAppExecutorsProvider;

  /**
   * Stores one source per filter colour and one for the executors; none of them is read until get
   * runs.
   */
  public FilterManager_Factory(
      a_2<Filter> mFilterWhiteProvider,
      a_2<Filter> mFilterRedProvider,
      a_2<Filter> mFilterOrangeProvider,
      a_2<Filter> mFilterYellowProvider,
      a_2<Filter> mFilterGreenProvider,
      a_2<Filter> mFilterBlueProvider,
      a_2<Filter> mFilterPurpleProvider,
      a_2<Filter> mFilterDarkProvider,
      a_2<AppExecutors> mAppExecutorsProvider) {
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
   * Returns a new FilterManager on every call; this class keeps no instance.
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
   * The eight filter sources are wrapped before they are stored, while the executors are read once
   * here.
   */
  public static FilterManager provideInstance(
      a_2<Filter> mFilterWhiteProvider,
      a_2<Filter> mFilterRedProvider,
      a_2<Filter> mFilterOrangeProvider,
      a_2<Filter> mFilterYellowProvider,
      a_2<Filter> mFilterGreenProvider,
      a_2<Filter> mFilterBlueProvider,
      a_2<Filter> mFilterPurpleProvider,
      a_2<Filter> mFilterDarkProvider,
      a_2<AppExecutors> mAppExecutorsProvider) {
    // FilterManager is built with no arguments and only works after all nine fields are assigned
    // below.
    FilterManager instance = new FilterManager();
    FilterManager_MembersInjector.injectMFilterWhite(
        instance, a.a.a_2.b(mFilterWhiteProvider));
    FilterManager_MembersInjector.injectMFilterRed(instance, a.a.a_2.b(mFilterRedProvider));
    FilterManager_MembersInjector.injectMFilterOrange(
        instance, a.a.a_2.b(mFilterOrangeProvider));
    FilterManager_MembersInjector.injectMFilterYellow(
        instance, a.a.a_2.b(mFilterYellowProvider));
    FilterManager_MembersInjector.injectMFilterGreen(
        instance, a.a.a_2.b(mFilterGreenProvider));
    FilterManager_MembersInjector.injectMFilterBlue(instance, a.a.a_2.b(mFilterBlueProvider));
    FilterManager_MembersInjector.injectMFilterPurple(
        instance, a.a.a_2.b(mFilterPurpleProvider));
    FilterManager_MembersInjector.injectMFilterDark(instance, a.a.a_2.b(mFilterDarkProvider));
    // The same AppExecutors value is used for both the worker and the main-thread posts.
    FilterManager_MembersInjector.injectMAppExecutors(instance, mAppExecutorsProvider.get());
    return instance;
  }

  /**
   * Static entry point that builds a factory around the nine sources given.
   */
  public static FilterManager_Factory create(
      a_2<Filter> mFilterWhiteProvider,
      a_2<Filter> mFilterRedProvider,
      a_2<Filter> mFilterOrangeProvider,
      a_2<Filter> mFilterYellowProvider,
      a_2<Filter> mFilterGreenProvider,
      a_2<Filter> mFilterBlueProvider,
      a_2<Filter> mFilterPurpleProvider,
      a_2<Filter> mFilterDarkProvider,
      a_2<AppExecutors> mAppExecutorsProvider) {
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
   * Gives a FilterManager with no fields set; its filter fields stay null until they are injected.
   */
  public static FilterManager newFilterManager() {
    return new FilterManager();
  }
}
