// Stand-in for com.google.android.gms.ads.AdValue (Google Mobile Ads SDK), which no registry here
// serves. The code only holds it (ads.AdValueHolder); no ad ever earns a value here.
package com.google.android.gms.ads;

public final class AdValue {
    private AdValue() {
    }
}
