/*
 * Hosts two background-editing pages, photo and colour, in a ViewPager with a tab indicator linked
 * to it. Both child fragments are created once per BackgroundFragment instance, when its fields
 * initialise, and are handed to the pager adapter together with the child fragment manager. Back
 * presses are delegated to the photo page only.
 */
package is.zigzag.posteroid.editor.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.FragmentBackgroundBinding;
import is.zigzag.posteroid.editor.ui.adapter.BackgroundPagerAdapter;

public class BackgroundFragment extends Fragment {

    private FragmentBackgroundBinding binding;

    private BackgroundPhotoFragment backgroundPhotoFragment = BackgroundPhotoFragment.newInstance();
    private BackgroundColorFragment backgroundColorFragment = BackgroundColorFragment.newInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_background, container, false);

        BackgroundPagerAdapter backgroundPagerAdapter = new BackgroundPagerAdapter(
                getChildFragmentManager(),
                requireContext(),
                backgroundPhotoFragment,
                backgroundColorFragment
        );

        binding.pager.setAdapter(backgroundPagerAdapter);
        // The indicator is linked after the adapter is set, so it builds its tabs from the
        // adapter's pages.
        binding.indicator.setupWithViewPager(binding.pager);

        return binding.getRoot();
    }

    /**
     * Returns whatever the photo page's onBackPressed returns; the colour page takes no part in
     * back handling.
     */
    public boolean onBackPressed() {
        return backgroundPhotoFragment.onBackPressed();
    }
}
