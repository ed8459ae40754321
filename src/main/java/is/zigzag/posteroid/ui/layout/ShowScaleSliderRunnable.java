/*
 * Maps the poster's intensity onto a 0 to 10 seek bar, so 0.55 truncates to 5, then shows the
 * slider and fades it in.
 */
package is.zigzag.posteroid.ui.layout;

import android.view.View;

public final class ShowScaleSliderRunnable implements Runnable {
  final CanvasMainLayout layout;

  public ShowScaleSliderRunnable(final CanvasMainLayout layout) {this.layout = layout;}

  @Override
  public final void run() {
    layout.seekBar.setMax(10);
    layout.seekBar.setProgress((int) (layout.poster.intensity * 10));
    layout.setSliderVisibility(View.VISIBLE);
    layout.seekBar.animate().alpha(1f).setDuration(layout.shortAnimTime).start();
  }
}
