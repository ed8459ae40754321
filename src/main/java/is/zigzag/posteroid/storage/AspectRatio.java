package is.zigzag.posteroid.storage;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.ui.viewmodel.AspectRatioState;

/**
 * The poster formats, in the order of the tiles on the aspect ratio screen. The name ("w:h") is
 * what Poster stores and what the intents carry; the value is width / height.
 */
public enum AspectRatio {
    /**
     * The order here is the tile order. Locked icons show only when the user is not Pro.
     */
    RATIO_191_1("1.91:1", 1.91f, R.string.aspect_ratio_explanation_191_1,
            R.drawable.ic_aspect_ratio_191_1, R.drawable.ic_aspect_ratio_191_1_locked),
    RATIO_16_9("16:9", 16f / 9f, R.string.aspect_ratio_explanation_16_9,
            R.drawable.ic_aspect_ratio_16_9, R.drawable.ic_aspect_ratio_16_9_locked),
    RATIO_3_2("3:2", 3f / 2f, R.string.aspect_ratio_explanation_3_2,
            R.drawable.ic_aspect_ratio_3_2, R.drawable.ic_aspect_ratio_3_2_locked),
    /**
     * The free ratios pass the same icon twice, because their locked icon is never shown.
     */
    RATIO_5_4("5:4", 5f / 4f, R.string.aspect_ratio_explanation_5_4,
            R.drawable.ic_aspect_ratio_5_4, R.drawable.ic_aspect_ratio_5_4),
    RATIO_1_1("1:1", 1f, R.string.aspect_ratio_explanation_1_1,
            R.drawable.ic_aspect_ratio_1_1, R.drawable.ic_aspect_ratio_1_1),
    RATIO_4_5("4:5", 4f / 5f, R.string.aspect_ratio_explanation_4_5,
            R.drawable.ic_aspect_ratio_4_5, R.drawable.ic_aspect_ratio_4_5),
    RATIO_2_3("2:3", 2f / 3f, R.string.aspect_ratio_explanation_2_3,
            R.drawable.ic_aspect_ratio_2_3, R.drawable.ic_aspect_ratio_2_3_locked),
    RATIO_9_16("9:16", 9f / 16f, R.string.aspect_ratio_explanation_9_16,
            R.drawable.ic_aspect_ratio_9_16, R.drawable.ic_aspect_ratio_9_16_locked),
    /**
     * The value is width / height: 1 / 1.91 is about 0.524, a tall format; 16:9 above is about
     * 1.778.
     */
    RATIO_1_191("1:1.91", 1f / 1.91f, R.string.aspect_ratio_explanation_1_191,
            R.drawable.ic_aspect_ratio_1_191, R.drawable.ic_aspect_ratio_1_191_locked);

    private final String name;
    private final float value;
    private final int textResId;
    private final int iconResId;
    private final int lockedIconResId;

    AspectRatio(String name, float value, @StringRes int textResId, @DrawableRes int iconResId,
                @DrawableRes int lockedIconResId) {
        this.name = name;
        this.value = value;
        this.textResId = textResId;
        this.iconResId = iconResId;
        this.lockedIconResId = lockedIconResId;
    }

    public String getName() {
        return name;
    }

    public float getValue() {
        return value;
    }

    @StringRes
    public int getTextResId() {
        return textResId;
    }

    /**
     * The Pro gate of the ratios: a ratio is unlocked only for Pro users or when it is one of the
     * free ratios 1:1, 4:5 and 5:4 (the same set AspectRatioActivity treats as free).
     */
    public AspectRatioState createState(boolean isSelected, boolean isPro) {
        boolean isUnlocked = isPro || isFree();
        // The locked icon is chosen only when the ratio is neither free nor covered by Pro.
        return new AspectRatioState(isSelected, isUnlocked, isUnlocked ? iconResId : lockedIconResId);
    }

    private boolean isFree() {
        return this == RATIO_1_1 || this == RATIO_4_5 || this == RATIO_5_4;
    }

    /**
     * Every stored name maps back to its ratio. A null or unknown name (a row or extra without a
     * ratio) gives 4:5, the ratio the database column and PosterProperties default to.
     */
    public static AspectRatio getByName(String name) {
        for (AspectRatio aspectRatio : values()) {
            // Comparing from the constant's side lets a null name fall through to the default
            // instead of throwing.
            if (aspectRatio.name.equals(name)) {
                return aspectRatio;
            }
        }
        return RATIO_4_5;
    }
}
