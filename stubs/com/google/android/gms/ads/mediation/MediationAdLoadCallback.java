// Stand-in for com.google.android.gms.ads.mediation.MediationAdLoadCallback (Google Mobile Ads
// SDK), which no registry here serves.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/** Told the outcome of a mediated ad load. */
public interface MediationAdLoadCallback<AdT, CallbackT> {
    CallbackT onSuccess(AdT ad);

    void onFailure(AdError adError);
}
