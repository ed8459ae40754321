/*
 * Shows font lists in a swipeable pager built from the titles in the font_subsets_title array,
 * with a tab indicator tied to the pager. The page index can be set before or after the view
 * exists: setCurrentScriptIndex stores it, and onCreateView applies the stored value once the
 * pager is built. The pager adapter gets this fragment as its click listener, so a font picked in
 * the pager reaches onItemClick, which hands it to the host activity. getIndexForScript turns a
 * script name into a page index for callers.
 */
package is.zigzag.posteroid.editor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.FragmentFontPagerBinding;
import is.zigzag.posteroid.editor.ui.adapter.FontAdapter;
import is.zigzag.posteroid.editor.ui.adapter.FontPagerAdapter;
import is.zigzag.posteroid.storage.FontMetaData;

public class FontPagerFragment extends Fragment implements FontAdapter.OnItemClickListener {
    private FragmentFontPagerBinding binding;
    String[] subsets;
    /**
     * Page to show, kept while there is no view and across view recreation; applied in
     * onCreateView and starts at 0.
     */
    private int currentIndex = 0;

    @Override
    public void onAttach(Activity activity) {
        // Injection runs here only below API 23 and in the Context overload only from API 23 on,
        // so the SDK checks keep just one of the two overloads injecting on a given release.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PosteroidApplication application = (PosteroidApplication) requireContext().getApplicationContext();
            application.appComponent().inject(this);
        }
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PosteroidApplication application = (PosteroidApplication) requireContext().getApplicationContext();
            application.appComponent().inject(this);
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_font_pager, container, false);
        FontPagerAdapter adapter = new FontPagerAdapter(
                getChildFragmentManager(),
                getResources().getStringArray(R.array.font_subsets_title),
                this);
        binding.pager.setAdapter(adapter);
        binding.indicator.setupWithViewPager(binding.pager);
        // Reapplies the stored index to the newly built pager, so a value set before the view
        // existed is not lost.
        setIndex(currentIndex);
        return binding.getRoot();
    }

    private void setIndex(int index) {
        // Posted to the pager's queue so the page change runs after the current pass, once the
        // adapter set in onCreateView is in place.
        binding.pager.post(() ->
                binding.pager.setCurrentItem(index)
        );
    }

    public void setCurrentScriptIndex(int index) {
        currentIndex = index;
        // Before onCreateView, or after the view is gone, there is no binding; the index is only
        // stored then and shown when the view is built.
        if (binding != null) {
            setIndex(currentIndex);
        }
    }

    /**
     * Makes the pager adapter re-query its pages; does nothing while there is no view or no
     * adapter.
     */
    public void updateListIfExist() {
        if (binding != null) {
            FontPagerAdapter adapter = (FontPagerAdapter) binding.pager.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(FontMetaData metaData) {
        // The host activity must implement FontListFragment.OnFontSelectListener, or this cast
        // throws ClassCastException.
        FontListFragment.OnFontSelectListener fontSelectListener =
                (FontListFragment.OnFontSelectListener) requireActivity();
        fontSelectListener.onFontSelected(metaData);
    }

    /**
     * Find index for string
     *
     * @param scripts array to look in
     * @param script  string to search for
     * @return index or 0 if not found
     */
    public static int getIndexForScript(final String[] scripts, String script) {
        // A null array, a null script or no match gives 0, so the first page is the fallback.
        // Matching ignores case and the first hit wins: for {"Latin", "latin"} and "LATIN" the
        // result is 0.
        if (scripts != null) {
            for (int i = 0; i < scripts.length; i++) {
                if (scripts[i].equalsIgnoreCase(script)) {
                    return i;
                }
            }
        }
        return 0;
    }
}
