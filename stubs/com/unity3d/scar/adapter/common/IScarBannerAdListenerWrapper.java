// Stand-in for com.unity3d.scar.adapter.common.IScarBannerAdListenerWrapper (Unity Ads SCAR adapter),
// which no registry here serves; the code names it common.g_2.
package com.unity3d.scar.adapter.common;

/** Told what becomes of one banner ad. */
public interface IScarBannerAdListenerWrapper {
    void onAdFailedToLoad(int errorCode, String errorMessage);
}
