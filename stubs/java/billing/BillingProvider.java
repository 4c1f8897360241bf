/*
 * Stand-in for the billing library's provider (the store's billing service, not served by any
 * registry): the store's product details and the purchase state, which it takes from BillingHelper.
 */
package billing;

import android.content.Context;

import inventory.SkuInventory;

public class BillingProvider {

    private static BillingProvider instance;

    private final Context context;
    private final SkuInventory skuInventory = new SkuInventory();

    private BillingProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BillingProvider getInstance(Context context) {
        if (instance == null) {
            instance = new BillingProvider(context);
        }
        return instance;
    }

    public SkuInventory getSkuInventory() {
        return skuInventory;
    }

    public boolean isPurchased(String sku) {
        return BillingHelper.getInstance(context).isPurchased(sku);
    }
}
