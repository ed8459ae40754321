/*
 * Button callbacks that BecomeProActivity gives its data-bound layout as the action handler.
 */
package is.zigzag.posteroid.billing;

import android.view.View;

public interface InAppPurchaseHandler {
    void onBackButtonClicked(View view);
    void onPurchaseButtonClicked(View view);
}
