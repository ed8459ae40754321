/*
 * Maps Android layout resource ids and root-view tags to binding classes, and numeric
 * binding-property ids to their names. Given a layout id and a root view, getDataBinder checks the
 * root's tag against the one tag expected for that layout and builds the matching binding. The
 * View[] overload does the same for a layout bound from an array of roots. getLayoutId runs the
 * other way, turning a root tag back into its layout id, and convertBrIdToString reads the fixed
 * name table in InnerBrLookup. The class holds no instance state, so its methods can be called in
 * any order.
 */
package android.databinding;

import android.view.View;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.ActivityAnalyticsPermissionBinding;
import is.zigzag.posteroid.databinding.ActivityAspectRatioBinding;
import is.zigzag.posteroid.databinding.ActivityBecomeProBinding;
import is.zigzag.posteroid.databinding.ActivityGalleryBinding;
import is.zigzag.posteroid.databinding.ActivityOnboardingBinding;
import is.zigzag.posteroid.databinding.ActivityPosterActionBinding;
import is.zigzag.posteroid.databinding.ActivityProNotAvailableBinding;
import is.zigzag.posteroid.databinding.ColorPickerItemBinding;
import is.zigzag.posteroid.databinding.FilterGridItemBinding;
import is.zigzag.posteroid.databinding.FontListItemBinding;
import is.zigzag.posteroid.databinding.FragmentBackgroundBinding;
import is.zigzag.posteroid.databinding.FragmentBackgroundColorBinding;
import is.zigzag.posteroid.databinding.FragmentBackgroundPhotoBinding;
import is.zigzag.posteroid.databinding.FragmentDialogGenericQuestionBinding;
import is.zigzag.posteroid.databinding.FragmentDialogSaveShareBinding;
import is.zigzag.posteroid.databinding.FragmentFilterBinding;
import is.zigzag.posteroid.databinding.FragmentFontListBinding;
import is.zigzag.posteroid.databinding.FragmentFontPagerBinding;
import is.zigzag.posteroid.databinding.MainTabHostBinding;
import is.zigzag.posteroid.databinding.OnboardingItemEndBinding;
import is.zigzag.posteroid.databinding.OnboardingItemStartBinding;
import is.zigzag.posteroid.databinding.OnboardingItemVideoBinding;
import is.zigzag.posteroid.databinding.PhotoPaletteItemBinding;
import is.zigzag.posteroid.databinding.TextColorPickerItemBinding;

/**
 * Each public method overrides a lookup from DataBinderMapper. An id or tag this mapper does not
 * know gives null or 0 instead of an exception.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * There are no fields to set up, because all lookup data is static.
   */
  public DataBinderMapperImpl() {
  }
  
  /**
   * Builds the binding for one root view. The layout id picks the case, and the root's tag must
   * then equal the matching "layout/<layout>_0" string exactly. A missing tag throws
   * RuntimeException, and a different String or a non-String tag throws IllegalArgumentException
   * naming the tag received. A layout id that matches no case falls out of both switches and
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // The cases are split over two switch statements, and an id with no case in the first falls
    // through to the second. Which switch holds a case does not change the outcome, as long as
    // each id appears in only one of them; if an id appeared in both, the first switch would win.
    switch (layoutId) {
      case R.layout.activity_gallery:{
        // The tag is read as an Object because View.getTag can hold any value. Only a String equal
        // to the expected literal passes the equals check below.
        final Object tag = view.getTag();
        // A root with no tag cannot be matched at all, so it fails with RuntimeException rather
        // than the IllegalArgumentException used for a wrong tag.
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_gallery_0".equals(tag)) {
          return new ActivityGalleryBinding(bindingComponent, view);
        }
        // Reached when the view carries another value, for example a root tagged
        // "layout/color_picker_item_0" passed with R.layout.activity_gallery. That tag names a
        // valid layout but not this one, so the layout id and the view do not belong together.
        throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
      }
      case R.layout.color_picker_item:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/color_picker_item_0".equals(tag)) {
          return new ColorPickerItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for color_picker_item is invalid. Received: " + tag);
      }
    }
    // Layout ids with no case in the first switch are checked here. Every case follows the same
    // three steps: read the tag, reject null, and compare it with one literal.
    switch(layoutId) {
      // This layout also has a View[] overload. Here the single root is wrapped in a one-element
      // array so both entry points reach the same constructor.
      case R.layout.main_tab_host:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/main_tab_host_0".equals(tag)) {
          // main_tab_host is bound through its multi-root binding
          return new MainTabHostBinding(bindingComponent, new View[] {view});
        }
        throw new IllegalArgumentException("The tag for main_tab_host is invalid. Received: " + tag);
      }
      // From here on, only the layout id, the expected tag and the binding class differ between
      // cases. Each expected tag must be the same string that getLayoutId maps back to that case's
      // layout id, or the two lookups stop agreeing.
      case R.layout.text_color_picker_item:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/text_color_picker_item_0".equals(tag)) {
          return new TextColorPickerItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for text_color_picker_item is invalid. Received: " + tag);
      }
      case R.layout.activity_aspect_ratio:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_aspect_ratio_0".equals(tag)) {
          return new ActivityAspectRatioBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_aspect_ratio is invalid. Received: " + tag);
      }
      case R.layout.activity_analytics_permission:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_analytics_permission_0".equals(tag)) {
          return new ActivityAnalyticsPermissionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_analytics_permission is invalid. Received: " + tag);
      }
      case R.layout.fragment_background_photo:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_background_photo_0".equals(tag)) {
          return new FragmentBackgroundPhotoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_background_photo is invalid. Received: " + tag);
      }
      case R.layout.activity_become_pro:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_become_pro_0".equals(tag)) {
          return new ActivityBecomeProBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_become_pro is invalid. Received: " + tag);
      }
      case R.layout.font_list_item:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/font_list_item_0".equals(tag)) {
          return new FontListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for font_list_item is invalid. Received: " + tag);
      }
      case R.layout.fragment_dialog_generic_question:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_dialog_generic_question_0".equals(tag)) {
          return new FragmentDialogGenericQuestionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_generic_question is invalid. Received: " + tag);
      }
      case R.layout.onboarding_item_end:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/onboarding_item_end_0".equals(tag)) {
          return new OnboardingItemEndBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_item_end is invalid. Received: " + tag);
      }
      case R.layout.onboarding_item_start:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/onboarding_item_start_0".equals(tag)) {
          return new OnboardingItemStartBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_item_start is invalid. Received: " + tag);
      }
      case R.layout.activity_pro_not_available:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_pro_not_available_0".equals(tag)) {
          return new ActivityProNotAvailableBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pro_not_available is invalid. Received: " + tag);
      }
      case R.layout.filter_grid_item:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/filter_grid_item_0".equals(tag)) {
          return new FilterGridItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_grid_item is invalid. Received: " + tag);
      }
      case R.layout.photo_palette_item:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/photo_palette_item_0".equals(tag)) {
          return new PhotoPaletteItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for photo_palette_item is invalid. Received: " + tag);
      }
      case R.layout.fragment_font_list:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_font_list_0".equals(tag)) {
          return new FragmentFontListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_font_list is invalid. Received: " + tag);
      }
      case R.layout.fragment_filter:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_filter_0".equals(tag)) {
          return new FragmentFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter is invalid. Received: " + tag);
      }
      case R.layout.fragment_background:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_background_0".equals(tag)) {
          return new FragmentBackgroundBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_background is invalid. Received: " + tag);
      }
      case R.layout.fragment_dialog_save_share:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_dialog_save_share_0".equals(tag)) {
          return new FragmentDialogSaveShareBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_save_share is invalid. Received: " + tag);
      }
      case R.layout.fragment_background_color:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_background_color_0".equals(tag)) {
          return new FragmentBackgroundColorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_background_color is invalid. Received: " + tag);
      }
      case R.layout.onboarding_item_video:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/onboarding_item_video_0".equals(tag)) {
          return new OnboardingItemVideoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_item_video is invalid. Received: " + tag);
      }
      case R.layout.activity_onboarding:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_onboarding_0".equals(tag)) {
          return new ActivityOnboardingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
      }
      case R.layout.fragment_font_pager:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_font_pager_0".equals(tag)) {
          return new FragmentFontPagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_font_pager is invalid. Received: " + tag);
      }
      case R.layout.activity_poster_action:{
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_poster_action_0".equals(tag)) {
          return new ActivityPosterActionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_poster_action is invalid. Received: " + tag);
      }
    }
    // Only a layout id listed in neither switch gets this far. A known id with a bad tag has
    // already thrown, so null here means the id is not one of this mapper's layouts.
    return null;
  }
  
  /**
   * Binds a layout given as an array of root views. Only main_tab_host is handled, and the array
   * is handed to its binding with no tag check, unlike the single-view path. Any other layout id
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    switch (layoutId) {
      case R.layout.main_tab_host:{
        return new MainTabHostBinding(bindingComponent, views);
      }
    }
    return null;
  }
  
  /**
   * Inverse of the tag check in getDataBinder: a root tag such as "layout/fragment_filter_0"
   * becomes R.layout.fragment_filter. A null tag and an unlisted tag both give 0, so the result
   * alone cannot tell those two cases apart.
   */
  @Override
  public int getLayoutId(String tag) {
    // This check comes first because a switch on a null String throws NullPointerException.
    if (tag == null) {
      return 0;
    }
    
    // A String switch matches by hashCode and then equals, so a tag must match exactly, including
    // case and the trailing "_0". The order of the cases has no effect on the result.
    switch (tag) {
      case "layout/activity_onboarding_0":
        return R.layout.activity_onboarding;
      case "layout/onboarding_item_start_0":
        return R.layout.onboarding_item_start;
      case "layout/color_picker_item_0":
        return R.layout.color_picker_item;
      case "layout/activity_aspect_ratio_0":
        return R.layout.activity_aspect_ratio;
      case "layout/activity_poster_action_0":
        return R.layout.activity_poster_action;
      case "layout/fragment_background_0":
        return R.layout.fragment_background;
      case "layout/activity_pro_not_available_0":
        return R.layout.activity_pro_not_available;
      case "layout/fragment_dialog_save_share_0":
        return R.layout.fragment_dialog_save_share;
      case "layout/fragment_background_photo_0":
        return R.layout.fragment_background_photo;
      case "layout/filter_grid_item_0":
        return R.layout.filter_grid_item;
      case "layout/photo_palette_item_0":
        return R.layout.photo_palette_item;
      case "layout/activity_become_pro_0":
        return R.layout.activity_become_pro;
      case "layout/onboarding_item_end_0":
        return R.layout.onboarding_item_end;
      case "layout/fragment_dialog_generic_question_0":
        return R.layout.fragment_dialog_generic_question;
      case "layout/fragment_font_pager_0":
        return R.layout.fragment_font_pager;
      case "layout/onboarding_item_video_0":
        return R.layout.onboarding_item_video;
      case "layout/main_tab_host_0":
        return R.layout.main_tab_host;
      case "layout/activity_analytics_permission_0":
        return R.layout.activity_analytics_permission;
      case "layout/text_color_picker_item_0":
        return R.layout.text_color_picker_item;
      case "layout/fragment_filter_0":
        return R.layout.fragment_filter;
      case "layout/fragment_background_color_0":
        return R.layout.fragment_background_color;
      case "layout/activity_gallery_0":
        return R.layout.activity_gallery;
      case "layout/font_list_item_0":
        return R.layout.font_list_item;
      case "layout/fragment_font_list_0":
        return R.layout.fragment_font_list;
      // Unknown tags break out here instead of returning, so they share the 0 result at the end of
      // the method.
      default:
        break;
    }
    return 0;
  }
  
  /**
   * Returns the property name for a numeric binding id by indexing InnerBrLookup.sKeys, so each id
   * must equal its name's position in that array. For example, 1 gives "actionHandler", 16 gives
   * "viewModel", and both -1 and 17 give null because the table holds 17 entries.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Both bounds are tested so that a negative or too-large id returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[localId];
  }
  
  /**
   * Keeping the table in a nested class means the array is built only when that class is first
   * used. In the code here, that is the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Index 0 is "_all", and the remaining names follow in alphabetical order. Inserting a name
     * anywhere but the end shifts every later index, so an id meant for one of those later names
     * would then resolve to a different name.
     */
    static String[] sKeys = new String[] {
      "_all",
      "actionHandler",
      "backgroundColor",
      "backgroundImage",
      "color",
      "currentFontMetaData",
      "filter",
      "filterName",
      "fontMetaData",
      "image",
      "isPro",
      "onTabSelectedListener",
      "posterProperties",
      "selectedTab",
      "sizeFactor",
      "textColor",
      "viewModel"};
  }
}
