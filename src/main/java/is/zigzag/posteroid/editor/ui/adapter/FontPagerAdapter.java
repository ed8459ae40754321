/*
 * Backs a ViewPager with one FontListFragment per entry in subsetList, titling each tab with that
 * entry and handing each fragment built by getItem the shared font click listener.
 */
package is.zigzag.posteroid.editor.ui.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import is.zigzag.posteroid.editor.ui.fragment.FontListFragment;

public class FontPagerAdapter extends FragmentStatePagerAdapter {
    private final FontAdapter.OnItemClickListener onItemClickListener;
    private final String[] subsetList;

    public FontPagerAdapter(FragmentManager fm, String[] subsetList, FontAdapter.OnItemClickListener listener) {
        super(fm);
        this.subsetList = subsetList;
        this.onItemClickListener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment receives the page index rather than the subset name, and getPageTitle uses
        // that same index into subsetList.
        FontListFragment fragment = FontListFragment.newInstance(position);
        fragment.setListener(onItemClickListener);
        return fragment;
    }

    @Override
    public int getCount() {
        return subsetList.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return subsetList[position];
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Only NullPointerException is caught here, so any other exception from the superclass
        // still propagates.
        try {
            super.restoreState(state, loader);
        } catch (NullPointerException e) {
            // state that cannot be restored is ignored
        }
    }
}
