// Stand-in for com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper (Unity Ads SCAR adapter),
// which no registry here serves.
package com.unity3d.scar.adapter.common;

/** Told what becomes of one rewarded ad. */
public interface IScarRewardedAdListenerWrapper {
    void onAdFailedToLoad(int errorCode, String errorMessage);
}
