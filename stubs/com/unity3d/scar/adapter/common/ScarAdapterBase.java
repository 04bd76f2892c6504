// Stand-in for com.unity3d.scar.adapter.common.ScarAdapterBase (Unity Ads SCAR adapter), which no
// registry here serves.
package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adrequest.AdRequestInfo;
import signals.BaseSignalAdapter;

/** The base of one SCAR adapter version: its signal collector and the ads it has loaded. */
public abstract class ScarAdapterBase {
    protected BaseSignalAdapter _signalCollector;
    protected final Map<String, Object> _loadedAds = new ConcurrentHashMap<>();
    protected final IAdsErrorHandler _adsErrorHandler;

    public ScarAdapterBase(IAdsErrorHandler adsErrorHandler) {
        _adsErrorHandler = adsErrorHandler;
    }

    public abstract void loadBannerAd(Context context, RelativeLayout bannerView, AdRequestInfo requestInfo,
                                      int width, int height, IScarBannerAdListenerWrapper listener);

    public abstract void loadInterstitialAd(Context context, AdRequestInfo requestInfo,
                                            IScarInterstitialAdListenerWrapper listener);

    public abstract void loadRewardedAd(Context context, AdRequestInfo requestInfo,
                                        IScarRewardedAdListenerWrapper listener);
}
