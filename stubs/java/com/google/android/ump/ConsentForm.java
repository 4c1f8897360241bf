/* Stand-in for Google's User Messaging Platform (not served by any registry): the consent form. */
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
