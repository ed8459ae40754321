/*
 * Shows one page of a font picker: the fonts that support a single character subset, each shown
 * with sample text for that subset. The page index comes from the bundle set in newInstance. It
 * picks both the subset from the injected subsets array and the sample from a string-array
 * resource, so the two arrays must line up by index. Item clicks go to the listener given through
 * setListener.
 */
package is.zigzag.posteroid.editor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.FragmentFontListBinding;
import is.zigzag.posteroid.editor.ui.adapter.FontAdapter;
import is.zigzag.posteroid.storage.FontMetaData;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FontListFragment extends Fragment {

  /**
   * Bundle key under which newInstance stores the page index.
   */
  private static String ARG_POSITION = "arg_font_list_position";

  PosterProperties posterProperties;
  /**
   * Indexed by page position, so it must have an entry for every position used.
   */
  String[] subsets;
  List<FontMetaData> fontMetaDataList;
  AppExecutors appExecutors;

  /**
   * Handed to the adapter when the view is created, so setListener must be called before
   * onCreateView for clicks to reach it; a later call only changes this field.
   */
  private FontAdapter.OnItemClickListener listener;

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment FontListFragment.
   */
  public static FontListFragment newInstance(int position) {
    FontListFragment fragment = new FontListFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_POSITION, position);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onAttach(Activity activity) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      ((PosteroidApplication) requireContext().getApplicationContext()).appComponent().inject(this);
    }
    super.onAttach(activity);
  }

  @Override
  public void onAttach(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      ((PosteroidApplication) requireContext().getApplicationContext()).appComponent().inject(this);
    }
    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Defaults to the first page when no arguments were set.
    int position = 0;
    FragmentFontListBinding binding =
        DataBindingUtil.inflate(inflater, R.layout.fragment_font_list, container, false);
    if (getArguments() != null) {
      position = getArguments().getInt(ARG_POSITION);
    }
    String[] samples = getResources().getStringArray(R.array.font_subsets_samples);
    // The same position indexes both this resource array and subsets; for example, position 1 uses
    // the second sample and the second subset.
    String sampleText = samples[position];

    binding.recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    binding.recyclerView.setAdapter(new FontAdapter(getFontListForPage(position), sampleText, listener, requireContext()));

    return binding.getRoot();
  }

  /**
   * Keeps, in list order, every font whose own subsets include this page's subset, so a font with
   * several subsets appears on several pages. With subsets {"latin", "cyrillic"} and position 1,
   * only fonts listing "cyrillic" are kept.
   */
  private List<FontMetaData> getFontListForPage(int position) {
    String subsetForThePosition = subsets[position];
    List<FontMetaData> filteredFontMetaData = new ArrayList<>();
    for (FontMetaData fontMetaData : fontMetaDataList) {
      if (Arrays.asList(fontMetaData.getSubsets()).contains(subsetForThePosition)) {
        filteredFontMetaData.add(fontMetaData);
      }
    }
    return filteredFontMetaData;
  }

  public void setListener(FontAdapter.OnItemClickListener listener) {
    this.listener = listener;
  }

  public interface OnFontSelectListener {
    void onFontSelected(FontMetaData data);
  }
}
