// Stand-in for com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration (Google Mobile
// Ads SDK), which no registry here serves. The code only passes it on.
package com.google.android.gms.ads.mediation;

/** What the mediation SDK hands an adapter for one app-open ad request. */
public class MediationAppOpenAdConfiguration {
}
