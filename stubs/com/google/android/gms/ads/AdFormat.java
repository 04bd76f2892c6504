// Stand-in for com.google.android.gms.ads.AdFormat (Google Mobile Ads SDK), which no registry here
// serves.
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
}
