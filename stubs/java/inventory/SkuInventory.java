/*
 * Stand-in for the billing library's product inventory (the store's billing service, not served by
 * any registry). The store is never reached, so it holds no product details.
 */
package inventory;

import java.util.HashMap;
import java.util.Map;

import products.SkuDetails;

public class SkuInventory {

    private final Map<String, SkuDetails> details = new HashMap<>();

    /** Null while the store has given no details for the SKU. */
    public SkuDetails getSkuDetails(String sku) {
        return details.get(sku);
    }
}
