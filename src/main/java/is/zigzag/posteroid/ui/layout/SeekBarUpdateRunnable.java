/*
 * Sets the seek bar's range and position from the poster's layout settings, then shows the slider
 * and fades the seek bar in.
 */
package is.zigzag.posteroid.ui.layout;

import android.view.View;

import is.zigzag.posteroid.storage.LayoutType;

public final class SeekBarUpdateRunnable implements Runnable {
  final CanvasMainLayout layout;

  public SeekBarUpdateRunnable(final CanvasMainLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void run() {
    String layoutType = layout.poster.layoutName;
    if (layoutType.equals(LayoutType.BLOCK.value)) {
      layout.seekBar.setMax(100);
      layout.seekBar.setProgress(layout.poster.blockSize);
    } else if (layoutType.equals(LayoutType.SUDOKU.value)) {
      // The progress is inverted from gridSize: a grid of 4 gives progress 12, and 2 gives the
      // maximum of 14. Layouts that are neither block nor sudoku keep the previous range.
      layout.seekBar.setMax(14);
      layout.seekBar.setProgress(16 - layout.poster.gridSize);
    }
    layout.setSliderVisibility(View.VISIBLE);
    layout.seekBar.animate().alpha(1f).setDuration(layout.shortAnimTime).start();
  }
}
