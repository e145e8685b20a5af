package com.google.android.ump;

/** Stand-in for UMP's ConsentForm (its dismissed listener). */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
