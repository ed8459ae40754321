// Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing client 1.x,
// not served by the registry).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
