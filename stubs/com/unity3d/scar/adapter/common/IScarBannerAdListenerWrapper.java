// Stand-in for com.unity3d.scar.adapter.common.IScarBannerAdListenerWrapper (Unity Ads SCAR adapter),
// which no registry here serves.
package com.unity3d.scar.adapter.common;

/** Told what becomes of one banner ad. */
public interface IScarBannerAdListenerWrapper {
    void onAdFailedToLoad(int errorCode, String errorMessage);
}
