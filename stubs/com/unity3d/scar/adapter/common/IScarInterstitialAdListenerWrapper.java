// Stand-in for com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper (Unity Ads SCAR adapter),
// which no registry here serves.
package com.unity3d.scar.adapter.common;

/** Told what becomes of one interstitial ad. */
public interface IScarInterstitialAdListenerWrapper {
    void onAdFailedToLoad(int errorCode, String errorMessage);
}
