/*
 * Swaps the text options out for the filter options and fades the filter options to full alpha
 * over the layout's short animation time.
 */
package is.zigzag.posteroid.ui.layout;

import android.view.View;

public final class ShowFilterOptionsRunnable implements Runnable {
  final CanvasMainLayout layout;

  public ShowFilterOptionsRunnable(final CanvasMainLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void run() {
    layout.textOptions.setVisibility(View.GONE);
    layout.filterOptions.setVisibility(View.VISIBLE);
    layout.filterOptions.animate().alpha(1f).setDuration(layout.shortAnimTime).start();
  }
}
