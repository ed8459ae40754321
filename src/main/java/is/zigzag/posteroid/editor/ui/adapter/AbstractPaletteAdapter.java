package is.zigzag.posteroid.editor.ui.adapter;

import android.support.v7.widget.RecyclerView;

import timber.log.Timber;

/**
 * Base for palette adapters that keep at most one selected item, where -1 means nothing is
 * selected.
 */
public abstract class AbstractPaletteAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private int mSelectedPosition = -1;
    private int mSelectedPositionOffset;

    /**
     * Check to see if given position matches the selected item
     * @return true if position is the selected item
     */
    public boolean isSelected(int position) {
        return position == mSelectedPosition;
    }

    /**
     * Returns the index of the currently selected item
     * @return index of the selected item
     */
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Set the selected item index to the given value. Will dispatch an itemChanged event for both the old and new position
     */
    public void setSelectedPosition(int position) {
        Timber.d("setSelectedPosition previous %d new %d", mSelectedPosition, position);
        // Setting the same position again sends no change events. A -1 side is skipped, so
        // clearing the selection only refreshes the old item.
        if (mSelectedPosition != position) {
            int previousPosition = mSelectedPosition;
            mSelectedPosition = position;
            if (previousPosition != -1)
                notifyItemChanged(previousPosition);
            if (mSelectedPosition != -1)
                notifyItemChanged(mSelectedPosition);
        }
    }

    public int getSelectedPositionOffset() {
        return mSelectedPositionOffset;
    }

    /**
     * This value is only stored and returned here; nothing in this class reads it.
     */
    public void setSelectedPositionOffset(int selectedPositionOffset) {
        mSelectedPositionOffset = selectedPositionOffset;
    }
}
