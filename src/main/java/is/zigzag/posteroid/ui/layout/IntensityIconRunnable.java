/*
 * Puts the intensity icon into the layout's slider indicator, undoing any rotation, and fades the
 * indicator to full alpha over the short animation time.
 */
package is.zigzag.posteroid.ui.layout;

import is.zigzag.posteroid.R;

public final class IntensityIconRunnable implements Runnable {
  final CanvasMainLayout layout;

  public IntensityIconRunnable(
      final CanvasMainLayout layout) {this.layout = layout;}


  @Override
  public final void run() {
    layout.sliderIndicator.setRotation(0f);
    layout.sliderIndicator.setImageResource(R.drawable.ic_slider_intensity);
    layout.sliderIndicator.animate().alpha(1f).setDuration(layout.shortAnimTime).start();
  }
}
