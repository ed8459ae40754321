/*
 * Supplies a two-page pager holding a photo background page and a color background page, built
 * from fragment instances the caller passes in rather than created here. Page titles are read from
 * string resources once in the constructor, and the length of the title array sets the page count.
 */
package is.zigzag.posteroid.editor.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.ui.fragment.BackgroundColorFragment;
import is.zigzag.posteroid.editor.ui.fragment.BackgroundPhotoFragment;

public class BackgroundPagerAdapter extends FragmentStatePagerAdapter {

    private final BackgroundPhotoFragment backgroundPhotoFragment;
    private final BackgroundColorFragment backgroundColorFragment;
    private final CharSequence[] titleList;

    public BackgroundPagerAdapter(FragmentManager fm, Context context, BackgroundPhotoFragment backgroundPhotoFragment, BackgroundColorFragment backgroundColorFragment) {
        super(fm);
        this.backgroundPhotoFragment = backgroundPhotoFragment;
        this.backgroundColorFragment = backgroundColorFragment;
        this.titleList = new CharSequence[2];
        this.titleList[0] = context.getResources().getString(R.string.palette_fragment_title_photo);
        this.titleList[1] = context.getResources().getString(R.string.palette_fragment_title_color);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the photo fragment; every other position gives the color fragment.
        if (position == 0) {
            return backgroundPhotoFragment;
        }

        return backgroundColorFragment;
    }

    @Override
    public int getCount() {
        return this.titleList.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 or 1 throw ArrayIndexOutOfBoundsException.
        return this.titleList[position];
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // A NullPointerException thrown during the superclass restore is caught and dropped, so
        // the pager carries on with the state it already had.
        try{
            super.restoreState(state, loader);
        } catch (NullPointerException ignored){}
    }
}
