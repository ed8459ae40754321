// Stand-in for com.android.billingclient.api.SkuDetailsResponseListener (Play Billing client 1.x, not
// served by the registry).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
