/*
 * Exposes the shared BillingManager and whether pro has been purchased.
 */
package is.zigzag.posteroid.billing;

public interface BillingProvider {
    BillingManager getBillingManager();
    boolean isProPurchased();
}
