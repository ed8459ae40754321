package is.zigzag.posteroid.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Wraps the Play billing client for one screen: connects on creation, then reports the owned
 * in-app purchases to the BillingUpdatesListener and, when a SkuDetailsResponseListener is given,
 * the details of the "is_available" product. Requests made while disconnected connect first.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * The response code until the billing client has answered the setup.
     */
    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;

    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private final SkuDetailsResponseListener mSkuDetailsResponseListener;
    /**
     * The listener receives this same list object each time, not a copy. Its contents change on
     * later updates.
     */
    private final List<Purchase> mPurchases = new ArrayList<>();

    private BillingClient mBillingClient;
    /**
     * True only between a successful setup and a disconnect. While it is false, each request opens
     * a new connection first.
     */
    private boolean mIsServiceConnected;
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;

    /**
     * Callbacks of the screen that owns the manager; purchases are never null.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    /**
     * skuDetailsResponseListener may be null; then no product details are queried.
     */
    public BillingManager(Activity activity, BillingUpdatesListener updatesListener,
                          SkuDetailsResponseListener skuDetailsResponseListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mSkuDetailsResponseListener = skuDetailsResponseListener;
        // This manager is the purchases listener, so the results of a purchase flow arrive in
        // onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();

        // Once connected: tell the screen, then fetch what it needs without being asked.
        startServiceConnection(() -> {
            mBillingUpdatesListener.onBillingClientSetupFinished();
            queryPurchases();
            if (mSkuDetailsResponseListener != null) {
                querySkuDetailsAsync(SkuType.INAPP,
                        Collections.singletonList(BillingConstants.SKU_IS_AVAILABLE),
                        mSkuDetailsResponseListener);
            }
        });
    }

    /**
     * Called by the billing client when a purchase flow ends, and by queryPurchases with the owned
     * purchases.
     */
    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        if (resultCode == BillingResponse.OK) {
            if (purchases != null) {
                // Purchase-flow results are appended to the kept list. Only a purchases query
                // clears the list before adding.
                mPurchases.addAll(purchases);
            }
            // This also runs when purchases is null, and then reports the list as it stands.
            mBillingUpdatesListener.onPurchasesUpdated(mPurchases);
        } else if (resultCode == BillingResponse.USER_CANCELED) {
            Timber.d("onPurchasesUpdated: the user cancelled the purchase flow");
        } else {
            Timber.d("onPurchasesUpdated: response code %d", resultCode);
        }
    }

    public void initiatePurchaseFlow(final String skuId, final String billingType) {
        executeServiceRequest(() -> {
            Timber.d("Launching the purchase flow for %s", skuId);
            BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                    .setSku(skuId)
                    .setType(billingType)
                    .build();
            // The outcome of the flow arrives later through onPurchasesUpdated, not here.
            mBillingClient.launchBillingFlow(mActivity, purchaseParams);
        });
    }

    private void querySkuDetailsAsync(final String itemType, final List<String> skuList,
                                      final SkuDetailsResponseListener listener) {
        executeServiceRequest(() -> {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(itemType)
                    .build();
            mBillingClient.querySkuDetailsAsync(params, listener);
        });
    }

    /**
     * Queries the owned in-app purchases and reports them through onPurchasesUpdated.
     */
    public void queryPurchases() {
        executeServiceRequest(() -> {
            // The result is returned directly, so it is handled within the same request.
            Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(SkuType.INAPP);
            onQueryPurchasesFinished(purchasesResult);
        });
    }

    private void onQueryPurchasesFinished(Purchase.PurchasesResult result) {
        // A null client means destroy has run. A failed query leaves the previous list unchanged
        // and reports nothing to the listener.
        if (mBillingClient == null || result.getResponseCode() != BillingResponse.OK) {
            Timber.d("Purchases query failed with response code %d", result.getResponseCode());
            return;
        }
        // The query lists every owned purchase, so the previous list is replaced.
        mPurchases.clear();
        onPurchasesUpdated(BillingResponse.OK, result.getPurchasesList());
    }

    /**
     * BillingResponse.OK (0) once connected, the setup's error code after a failed setup, and
     * BILLING_MANAGER_NOT_INITIALIZED before the setup has answered.
     */
    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    private void startServiceConnection(final Runnable executeOnSuccess) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                Timber.d("Billing setup finished with response code %d", billingResponseCode);
                // Every answer is stored, so a failed setup can be seen through
                // getBillingClientResponseCode.
                mBillingClientResponseCode = billingResponseCode;
                // After a failed setup, the pending request is dropped and never retried.
                if (billingResponseCode == BillingResponse.OK) {
                    mIsServiceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next request reconnects through executeServiceRequest.
                mIsServiceConnected = false;
            }
        });
    }

    private void executeServiceRequest(Runnable runnable) {
        // After destroy there is no client left to ask.
        if (mBillingClient == null) {
            return;
        }
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            // The request runs only if the setup of this new connection succeeds.
            startServiceConnection(runnable);
        }
    }

    /**
     * Ends the connection; call it when the screen is destroyed.
     */
    public void destroy() {
        if (mBillingClient != null) {
            mBillingClient.endConnection();
            // Clearing the client makes later requests and late query results do nothing.
            mBillingClient = null;
        }
    }
}
