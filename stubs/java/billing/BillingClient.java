/*
 * Stand-in for the billing library's client (the store's billing service, not served by any
 * registry). The store is never reached: a launched purchase ends without a purchase, and the
 * purchases it reports are only those BillingHelper holds, which is none.
 */
package billing;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import products.Purchase;

public class BillingClient {

    public interface BillingListener {
        void onPurchaseSuccess(Purchase purchase);

        void showNoPurchaseDialog(String msg);
    }

    private final Set<String> purchasedSkus;
    private final List<WeakReference<BillingListener>> listeners = new ArrayList<>();

    BillingClient(Set<String> purchasedSkus) {
        this.purchasedSkus = purchasedSkus;
    }

    /** Listeners are held weakly, so a screen that never removes itself is not kept alive. */
    public void addListener(BillingListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    /** The purchase flow cannot reach the store, so it ends at once without a purchase. */
    public void launchPurchase(String sku, String type) {
        for (WeakReference<BillingListener> ref : new ArrayList<>(listeners)) {
            BillingListener listener = ref.get();
            if (listener != null) {
                listener.showNoPurchaseDialog("The store is not available: " + sku + " was not purchased.");
            }
        }
    }

    public void refreshPurchases(String type) {
    }

    public List<Purchase> getPurchases() {
        List<Purchase> purchases = new ArrayList<>();
        for (String sku : purchasedSkus) {
            purchases.add(new Purchase(sku));
        }
        return purchases;
    }
}
