// Stand-in (stubs/) for Google's User Messaging Platform consent form (com.google.android.ump.ConsentForm),
// not available here. Only the member the callers name: the listener told when the form is dismissed.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
