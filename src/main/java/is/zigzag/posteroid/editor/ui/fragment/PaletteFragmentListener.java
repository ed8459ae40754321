/*
 * Callbacks through which a palette screen pushes background, filter, text colour and image reset
 * changes to the canvas.
 */
package is.zigzag.posteroid.editor.ui.fragment;

import is.zigzag.posteroid.storage.Image;

public interface PaletteFragmentListener {
    void resetImageViewPosition();

    void onBackgroundImageChanged(Image image, Runnable runnable);

    void onBackgroundColorChanged(int color);

    void onFilterChanged(String name);

    void onTextColorChanged(int color);
}
