/*
 * Shows the line icon in the slider indicator and fades it in.
 */
package is.zigzag.posteroid.ui.layout;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.storage.LayoutType;

public final class SliderIconRunnable implements Runnable {
  final CanvasMainLayout layout;

  public SliderIconRunnable(final CanvasMainLayout layout) {this.layout = layout;}
  @Override
  public final void run() {
    // The block layout keeps the line icon upright, while every other layout turns it 90 degrees.
    if (layout.poster.getLayoutType().equals(LayoutType.BLOCK)) {
      layout.sliderIndicator.setRotation(0f);
    } else {
      layout.sliderIndicator.setRotation(90f);
    }
    layout.sliderIndicator.setImageResource(R.drawable.ic_slider_line);
    layout.sliderIndicator.animate().alpha(1f).setDuration(layout.shortAnimTime).start();
  }
}
