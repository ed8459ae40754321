/*
 * Immutable display state for one aspect ratio: whether it is selected, whether it is unlocked,
 * and its icon value.
 */
package is.zigzag.posteroid.editor.ui.viewmodel;

public class AspectRatioState {
    public final boolean isSelected;
    public final boolean isUnlocked;
    public final int icon;

    public AspectRatioState(boolean isSelected, boolean isUnlocked, int icon) {
        this.isSelected = isSelected;
        this.isUnlocked = isUnlocked;
        this.icon = icon;
    }
}
