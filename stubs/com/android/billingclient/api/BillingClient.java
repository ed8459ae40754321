// Stand-in for com.android.billingclient.api.BillingClient (Play Billing client 1.x, not served by the
// registry). The Play Store is another app and a server; this stand-in store answers "unpaid":
// - setup succeeds (OK), answered later on the main looper;
// - queryPurchases answers OK with no purchases; only a test's own call to recordPurchaseForTest
//   adds one (nothing in the app or the start calls it);
// - every purchase flow ends as cancelled by the user (USER_CANCELED, no purchases);
// - SKU details come from the product list below ("pro", "pro_version", "is_available", all inapp),
//   priced in the currency of the default locale (USD if the locale has no country). The amount is
//   10 units, or the amount the app's own table expects for CZK, HUF, RUB, KRW and TWD, so the
//   "is_available" price tells the app that Pro is sold in the user's country.
// All listener calls are made on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class BillingClient {
    private static final String TAG = "BillingClient";
    private static final List<String> PRODUCTS = Arrays.asList("pro", "pro_version", "is_available");
    private static final List<Purchase> recordedPurchases =
            Collections.synchronizedList(new ArrayList<Purchase>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;
    private volatile boolean closed;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready && !closed;
    }

    public void startConnection(final BillingClientStateListener listener) {
        post(() -> {
            ready = true;
            listener.onBillingSetupFinished(BillingResponse.OK);
        });
    }

    public void endConnection() {
        closed = true;
        ready = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(null, BillingResponse.SERVICE_DISCONNECTED);
        }
        List<Purchase> purchases = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            purchases.addAll(recordedPurchases);
        }
        return new Purchase.PurchasesResult(purchases, BillingResponse.OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!isReady()) {
            listener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null);
            return;
        }
        final List<SkuDetails> details = new ArrayList<>();
        if (SkuType.INAPP.equals(params.getSkuType())) {
            for (String sku : params.getSkusList()) {
                if (PRODUCTS.contains(sku)) {
                    details.add(productDetails(sku));
                }
            }
        }
        post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, details));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    BillingResponse.SERVICE_DISCONNECTED, null));
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        Log.i(TAG, "purchase flow for " + params.getSku() + ": the user cancels it");
        post(() -> purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        return BillingResponse.OK;
    }

    /**
     * Test-only: records that the store account owns the inapp product {@code sku}, so later
     * queryPurchases calls list it. Nothing in the app or the start calls this.
     */
    public static void recordPurchaseForTest(String sku) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.TEST-" + (recordedPurchases.size() + 1))
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", "test-token-" + sku);
            recordedPurchases.add(new Purchase(json.toString(), ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test-only: forgets every purchase recorded with recordPurchaseForTest. */
    public static void clearPurchasesForTest() {
        recordedPurchases.clear();
    }

    private void post(final Runnable callback) {
        mainHandler.post(() -> {
            if (!closed) {
                callback.run();
            }
        });
    }

    private static SkuDetails productDetails(String sku) {
        String currency;
        try {
            currency = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            currency = "USD";
        }
        long micros;
        switch (currency) {
            case "CZK":
            case "RUB":
            case "TWD":
                micros = 100000000L;
                break;
            case "HUF":
                micros = 200000000L;
                break;
            case "KRW":
                micros = 1000000000L;
                break;
            default:
                micros = 10000000L;
        }
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(currency));
        try {
            return new SkuDetails(new JSONObject()
                    .put("productId", sku)
                    .put("type", SkuType.INAPP)
                    .put("price", format.format(micros / 1000000.0))
                    .put("price_amount_micros", micros)
                    .put("price_currency_code", currency)
                    .put("title", sku)
                    .put("description", sku)
                    .toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException(
                        "Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponse {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
