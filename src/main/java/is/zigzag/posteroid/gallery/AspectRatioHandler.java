/*
 * Callbacks the aspect-ratio layout invokes through data binding; AspectRatioActivity implements
 * them and registers itself as the binding's action handler.
 */
package is.zigzag.posteroid.gallery;

import android.view.View;

import is.zigzag.posteroid.storage.AspectRatio;

public interface AspectRatioHandler {
    void onBackButtonClicked(View v);
    void onCreateButtonClicked(View v);
    void onUnlockButtonClicked(View v);
    void onAspectRatioSelected(AspectRatio aspectRatio);
    void onShowNotAvailableClicked(View v);
}
