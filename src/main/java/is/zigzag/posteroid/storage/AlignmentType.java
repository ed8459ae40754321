package is.zigzag.posteroid.storage;

import android.support.annotation.DrawableRes;

import is.zigzag.posteroid.R;

/**
 * Vertical text alignments of a poster. The name is what PosterProperties.alignment and
 * Poster.alignment hold ("top", "center", "bottom"); getNext cycles top, center, bottom, top.
 */
public enum AlignmentType {
    /**
     * Declaration order is the getNext cycle. Only the name is stored, so reordering changes the
     * button's cycle but not saved posters.
     */
    TOP("top", R.drawable.ic_alignment_top),
    CENTER("center", R.drawable.ic_alignment_center),
    BOTTOM("bottom", R.drawable.ic_alignment_bottom);

    private final String name;
    private final int resIconId;

    AlignmentType(String name, @DrawableRes int resIconId) {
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

    public AlignmentType getNext() {
        // BOTTOM has ordinal 2; (2 + 1) % 3 = 0 gives TOP.
        return values()[(ordinal() + 1) % values().length];
    }
}
