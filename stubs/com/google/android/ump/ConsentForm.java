// Stand-in for com.google.android.ump.ConsentForm (Google User Messaging Platform SDK), which no
// registry here serves. No form is ever loaded here (see UserMessagingPlatform).
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        /** formError is null when the form closed normally. */
        void onConsentFormDismissed(FormError formError);
    }
}
