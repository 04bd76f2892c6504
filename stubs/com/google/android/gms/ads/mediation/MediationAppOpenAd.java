// Stand-in for com.google.android.gms.ads.mediation.MediationAppOpenAd (Google Mobile Ads SDK),
// which no registry here serves.
package com.google.android.gms.ads.mediation;

public interface MediationAppOpenAd {
}
