/*
 * Receives the filtered bitmap, delivered on the main-thread executor.
 */
package is.zigzag.posteroid.editor.filter;

import android.graphics.Bitmap;

public interface FilterCallback {
    void onFilterApplied(Bitmap bitmap);
}
