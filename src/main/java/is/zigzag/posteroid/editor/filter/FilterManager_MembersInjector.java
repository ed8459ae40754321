package is.zigzag.posteroid.editor.filter;

import a.b_2;

import is.zigzag.posteroid.utils.AppExecutors;

import javax.a.a_2;

/**
 * Assigns the nine FilterManager fields on an instance that already exists.
 */
public final class FilterManager_MembersInjector implements b_2<FilterManager> {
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
   * The sources are stored as given and are only read when injectMembers runs.
   */
  public FilterManager_MembersInjector(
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
   * Static entry point that builds an injector around the nine sources given.
   */
  public static b_2<FilterManager> create(
      a_2<Filter> mFilterWhiteProvider,
      a_2<Filter> mFilterRedProvider,
      a_2<Filter> mFilterOrangeProvider,
      a_2<Filter> mFilterYellowProvider,
      a_2<Filter> mFilterGreenProvider,
      a_2<Filter> mFilterBlueProvider,
      a_2<Filter> mFilterPurpleProvider,
      a_2<Filter> mFilterDarkProvider,
      a_2<AppExecutors> mAppExecutorsProvider) {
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
   * The sources are read again on every call, so repeated injection replaces the fields with new
   * wrappers.
   */
  @Override
  public void injectMembers(FilterManager instance) {
    // The order of these calls does not matter, because each one writes a different field.
    injectMFilterWhite(instance, a.a.a_2.b(mFilterWhiteProvider));
    injectMFilterRed(instance, a.a.a_2.b(mFilterRedProvider));
    injectMFilterOrange(instance, a.a.a_2.b(mFilterOrangeProvider));
    injectMFilterYellow(instance, a.a.a_2.b(mFilterYellowProvider));
    injectMFilterGreen(instance, a.a.a_2.b(mFilterGreenProvider));
    injectMFilterBlue(instance, a.a.a_2.b(mFilterBlueProvider));
    injectMFilterPurple(instance, a.a.a_2.b(mFilterPurpleProvider));
    injectMFilterDark(instance, a.a.a_2.b(mFilterDarkProvider));
    // The executors are the only plain value here; all the filters are stored as wrappers.
    injectMAppExecutors(instance, mAppExecutorsProvider.get());
  }

  /**
   * The static setters are shared with FilterManager_Factory so that both paths assign the same
   * fields.
   */
  public static void injectMFilterWhite(
      FilterManager instance, a.a_2<Filter> mFilterWhite) {
    instance.mFilterWhite = mFilterWhite;
  }

  public static void injectMFilterRed(FilterManager instance, a.a_2<Filter> mFilterRed) {
    instance.mFilterRed = mFilterRed;
  }

  public static void injectMFilterOrange(FilterManager instance, a.a_2<Filter> mFilterOrange) {
    instance.mFilterOrange = mFilterOrange;
  }

  public static void injectMFilterYellow(FilterManager instance, a.a_2<Filter> mFilterYellow) {
    instance.mFilterYellow = mFilterYellow;
  }

  public static void injectMFilterGreen(FilterManager instance, a.a_2<Filter> mFilterGreen) {
    instance.mFilterGreen = mFilterGreen;
  }

  public static void injectMFilterBlue(FilterManager instance, a.a_2<Filter> mFilterBlue) {
    instance.mFilterBlue = mFilterBlue;
  }

  public static void injectMFilterPurple(FilterManager instance, a.a_2<Filter> mFilterPurple) {
    instance.mFilterPurple = mFilterPurple;
  }

  public static void injectMFilterDark(FilterManager instance, a.a_2<Filter> mFilterDark) {
    instance.mFilterDark = mFilterDark;
  }

  /**
   * Without this field applyFilter cannot schedule its work or its callback.
   */
  public static void injectMAppExecutors(FilterManager instance, AppExecutors mAppExecutors) {
    instance.mAppExecutors = mAppExecutors;
  }
}
