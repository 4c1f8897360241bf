/*
 * Stand-in for the billing library's facade (the store's billing service, not served by any
 * registry). It answers "unpaid": nothing is ever purchased.
 */
package billing;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingHelper {

    private static BillingHelper instance;

    private final List<String> oneTimeSkus = new ArrayList<>();
    private final List<String> subscriptionSkus = new ArrayList<>();
    private final Set<String> purchasedSkus = new HashSet<>();
    private final BillingClient billingClient = new BillingClient(purchasedSkus);

    private BillingHelper() {
    }

    public static synchronized BillingHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BillingHelper();
        }
        return instance;
    }

    public static BillingHelper with(Context context) {
        return getInstance(context);
    }

    public static BillingHelper from(Context context) {
        return getInstance(context);
    }

    public BillingHelper get() {
        return this;
    }

    public BillingHelper setOneTimeSkus(List<String> skus) {
        oneTimeSkus.clear();
        oneTimeSkus.addAll(skus);
        return this;
    }

    public BillingHelper setSubscriptionSkus(List<String> skus) {
        subscriptionSkus.clear();
        subscriptionSkus.addAll(skus);
        return this;
    }

    public BillingHelper init() {
        return this;
    }

    public boolean isPurchased(String sku) {
        return purchasedSkus.contains(sku);
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }
}
