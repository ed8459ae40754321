/*
 * Holds the product ids used by the billing code and maps a billing type to its SKU list. "inapp"
 * returns both pro SKUs; any other value, null included, returns the subscription list, which is
 * empty.
 */
package is.zigzag.posteroid.billing;

import java.util.Arrays;
import java.util.List;

/**
 * Utility class for in-app billing related constants.
 */
public final class BillingConstants {
    public static final String SKU_OLD_PRO = "pro";
    public static final String SKU_PRO_VERSION = "pro_version";
    public static final String SKU_IS_AVAILABLE = "is_available";

    private final static String[] IN_APP_SKUS = {
            SKU_OLD_PRO,
            SKU_PRO_VERSION,
    };


    // Put subscriptions SKUs here
    private final static String[] SUBSCRIPTIONS_SKUS = new String[]{
    };

    private BillingConstants() {
    }

    /**
     * Arrays.asList gives a fixed-size view backed by the array, so callers cannot add or remove
     * entries.
     */
    public static final List<String> getSkuList(final String billingType) {
        if ("inapp".equals(billingType)) {
            return Arrays.asList(IN_APP_SKUS);
        } else {
            return Arrays.asList(SUBSCRIPTIONS_SKUS);
        }
    }
}
