/*
 * Shows one palette below the canvas: image filters when the poster has a background image,
 * otherwise a grid of text colours. Whichever adapter is built sends its item callbacks to the
 * three listener methods here. Those methods forward the chosen filter name or colour to the
 * canvas view found in the activity. The choice is made once in onCreateView from the injected
 * PosterProperties, so injection must happen in onAttach first, and switching palettes after a
 * background change needs a new view.
 */
package is.zigzag.posteroid.editor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.FragmentFilterBinding;
import is.zigzag.posteroid.editor.ui.adapter.FilterPaletteAdapter;
import is.zigzag.posteroid.editor.ui.adapter.TextColorPaletteAdapter;
import is.zigzag.posteroid.editor.ui.view.SelectorItemDecoration;
import is.zigzag.posteroid.editor.ui.view.TextColorGroup;
import is.zigzag.posteroid.storage.PosterProperties;

import timber.log.Timber;

public class FilterFragment extends Fragment implements FilterPaletteAdapter.OnItemClickListener, TextColorPaletteAdapter.OnItemClickListener, TextColorGroup.TextColorGroupListener {

  private FragmentFilterBinding binding;

  /**
   * Package-private so the same-package injector can set it; it is read only to decide which
   * palette to show.
   */
  PosterProperties mPosterProperties;

  private PaletteFragmentListener mPaletteFragmentListener;

  /**
   * Only one of the two onAttach overloads injects, chosen by API level, and it always does so
   * before super.onAttach.
   */
  @Override public void onAttach(Activity activity) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      ((PosteroidApplication) activity.getApplicationContext()).appComponent().inject(this);
    }
    super.onAttach(activity);
  }

  @Override public void onAttach(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      ((PosteroidApplication) context.getApplicationContext()).appComponent().inject(this);
    }
    super.onAttach(context);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Timber.d("Oncreate view filter fragment");
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter, container, false);
    SelectorItemDecoration itemDecoration = new SelectorItemDecoration(getResources().getDimensionPixelSize(R.dimen.palette_photo_item_offset),
        ContextCompat.getColor(requireContext(), R.color.photo_palette_border_color), getResources().getDimensionPixelSize(R.dimen.photo_selector_stroke_width));
    // A non-null background image selects the 4-column filter palette. Otherwise the 8-column
    // colour palette, filled from R.array.textcolorpickerpalette, is used.
    if (mPosterProperties.getBackgroundImage() != null) {
      FilterPaletteAdapter filterPaletteAdapter = new FilterPaletteAdapter(this, requireContext(), this);
      GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 4, GridLayoutManager.VERTICAL, false);
      binding.recyclerView.setLayoutManager(gridLayoutManager);
      binding.recyclerView.setAdapter(filterPaletteAdapter);
      // The decoration is linked to whichever adapter was chosen and is added to the list only
      // once, below.
      itemDecoration.setSelectorItemDecorationInterface(filterPaletteAdapter);

    } else {
      TextColorPaletteAdapter textColorPaletteAdapter = new TextColorPaletteAdapter(requireContext()
          .getResources().getIntArray(R.array.textcolorpickerpalette), this, requireContext());
      final int COLUMN_COUNT = 8;
      GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), COLUMN_COUNT, GridLayoutManager.VERTICAL, false);
      binding.recyclerView.setLayoutManager(gridLayoutManager);
      binding.recyclerView.setAdapter(textColorPaletteAdapter);
      itemDecoration.setSelectorItemDecorationInterface(textColorPaletteAdapter);
    }
    binding.recyclerView.addItemDecoration(itemDecoration);

    //Disable blinking of items on state change.
    RecyclerView.ItemAnimator itemAnimator = binding.recyclerView.getItemAnimator();
    // Only SimpleItemAnimator supports turning off change animations.
    if (itemAnimator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }
    return binding.getRoot();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    try {
      // Resolved after the view is created, so callbacks that arrive before onActivityCreated see
      // a null listener and are dropped. A missing view casts to null, while a wrong type is
      // rethrown naming the activity.
      mPaletteFragmentListener = (PaletteFragmentListener) requireActivity().findViewById(R.id.canvas_view);
    } catch (ClassCastException e) {
      throw new ClassCastException(requireActivity().toString() + " must implement PaletteFragmentListener");
    }
  }

  @Override public void onFilterSelected(String filterName) {
    if (mPaletteFragmentListener != null) {
      mPaletteFragmentListener.onFilterChanged(filterName);
    }
  }

  /**
   * Colour picks from the palette and from TextColorGroup both go to onTextColorChanged.
   */
  @Override public void onColorSelected(int color) {
    if (mPaletteFragmentListener != null) {
      mPaletteFragmentListener.onTextColorChanged(color);
    }
  }

  @Override
  public void onTextColorSelected(int color) {
    if (mPaletteFragmentListener != null) {
      mPaletteFragmentListener.onTextColorChanged(color);
    }
  }
}
