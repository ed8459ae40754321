package is.zigzag.posteroid.storage;

import android.support.annotation.DrawableRes;

import is.zigzag.posteroid.R;

/**
 * Text layouts of a poster. The name is what PosterProperties.layoutName and Poster.layoutType
 * hold ("block", "sudoku"); getNext gives the layout the layout button switches to.
 */
public enum LayoutType {
    BLOCK("block", R.drawable.ic_layout_block),
    SUDOKU("sudoku", R.drawable.ic_layout_sudoku);

    private final String name;
    private final int resIconId;

    LayoutType(String name, @DrawableRes int resIconId) {
        this.name = name;
        this.resIconId = resIconId;
    }

    public String getName() {
        return name;
    }

    @DrawableRes
    public int getResIconId() {
        return resIconId;
    }

    public LayoutType getNext() {
        return values()[(ordinal() + 1) % values().length];
    }
}
