/*
 * Stand-in for the billing library's provider (the store's billing service, not served by any
 * registry): the store's product details and the purchase state, which it takes from BillingHelper.
 * It is light and holds only the application context, so each call gets a fresh one.
 */
package billing;

import android.content.Context;

import inventory.SkuInventory;

public class BillingProvider {

    private final Context context;
    private final SkuInventory skuInventory;

    private BillingProvider(Context context) {
        this.context = context.getApplicationContext();
        this.skuInventory = new SkuInventory(this.context);
    }

    public static BillingProvider getInstance(Context context) {
        return new BillingProvider(context);
    }

    public SkuInventory getSkuInventory() {
        return skuInventory;
    }

    public boolean isPurchased(String sku) {
        return BillingHelper.getInstance(context).isPurchased(sku);
    }
}
