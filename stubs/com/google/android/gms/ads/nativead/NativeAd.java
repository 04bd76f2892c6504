// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK), which no
// registry here serves. No native ad is ever loaded here, so nothing creates one.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
