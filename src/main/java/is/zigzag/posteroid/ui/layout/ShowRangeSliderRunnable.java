/*
 * Loads the poster's blur into the seek bar over a range of 0 to 25, truncating fractions, then
 * shows the slider and fades it in.
 */
package is.zigzag.posteroid.ui.layout;

import android.view.View;

public final class ShowRangeSliderRunnable implements Runnable {
  final CanvasMainLayout layout;

  public ShowRangeSliderRunnable(final CanvasMainLayout layout) {this.layout = layout;}

  @Override
  public final void run() {
    layout.seekBar.setMax(25);
    layout.seekBar.setProgress((int) layout.poster.blur);
    layout.setSliderVisibility(View.VISIBLE);
    layout.seekBar.animate().alpha(1f).setDuration(layout.shortAnimTime).start();
  }
}
