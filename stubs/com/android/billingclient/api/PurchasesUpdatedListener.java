// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Play Billing client 1.x, not
// served by the registry).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
