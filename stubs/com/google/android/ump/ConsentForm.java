// Stand-in for UMP's ConsentForm (its dismissal listener is all the code uses).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
