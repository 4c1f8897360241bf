package premium.ui;

import android.view.View;

/**
 * What the premium view asks of its presenter: the plan taps, restore and close, and the view's
 * own life cycle.
 */
public interface PremiumListener {

    View getView();

    void refreshPrices();

    void purchaseMonthly();

    void purchaseYearly();

    void purchaseInApp();

    void onDestroy();

    void onClose();

    void restorePurchases();

    void stopVideo();
}
