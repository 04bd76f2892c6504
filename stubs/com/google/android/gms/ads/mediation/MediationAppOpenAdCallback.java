// Stand-in for com.google.android.gms.ads.mediation.MediationAppOpenAdCallback (Google Mobile Ads
// SDK), which no registry here serves.
package com.google.android.gms.ads.mediation;

public interface MediationAppOpenAdCallback {
}
