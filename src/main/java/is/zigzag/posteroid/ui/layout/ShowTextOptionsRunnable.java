/*
 * Swaps the filter options out for the text options and fades the text options to full alpha over
 * the short animation time.
 */
package is.zigzag.posteroid.ui.layout;

import android.view.View;

public final class ShowTextOptionsRunnable implements Runnable {
  final CanvasMainLayout layout;

  public ShowTextOptionsRunnable(final CanvasMainLayout layout) {this.layout = layout;}

  @Override
  public final void run() {
    layout.filterOptions.setVisibility(View.GONE);
    layout.textOptions.setVisibility(View.VISIBLE);
    layout.textOptions.animate().alpha(1f).setDuration(layout.shortAnimTime).start();
  }
}
