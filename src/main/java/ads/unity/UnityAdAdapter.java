/*
 * Loads banner, interstitial and rewarded ads for the adapter base, all built from one request
 * factory tied to a single ad unit id. That factory also backs the signal collector set up in the
 * constructor. Each load method builds its format object on the caller's thread with the shared
 * factory, the base's error handler and the caller's listener, then posts only the load itself to
 * the UI thread. Interstitial and rewarded ads are put into the base's _loadedAds under their
 * placement id once their load listener fires; banners are not stored.
 */
package ads.unity;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarBannerAdListenerWrapper;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;
import com.unity3d.scar.adapter.common.ScarAdapterBase;
import com.unity3d.scar.adapter.common.Utils;

import adconfig.AdUnitConfig;

import adrequest.AdLoadListener;
import adrequest.AdRequestInfo;

import adfactory.AdRequestFactory;

import adformats.UnityBannerAd;
import adformats.UnityInterstitialAd;
import adformats.UnityRewardedAd;

import ads.query.AdQueryGenerator;

public class UnityAdAdapter extends ScarAdapterBase {

    private AdRequestFactory adWrapper;
    public UnityAdAdapter(IAdsErrorHandler callback,String adUnitId) {
        super(callback);
        // One factory is shared by the signal collector and by every ad this adapter loads, so all
        // of them use the same ad unit configuration.
        adWrapper = new AdRequestFactory(new AdUnitConfig(adUnitId));
        _signalCollector = new AdQueryGenerator(adWrapper);
    }

    @Override
    public void loadBannerAd(Context context, RelativeLayout bannerView , AdRequestInfo requestInfo, int width, int height, IScarBannerAdListenerWrapper callback) {
        UnityBannerAd banner = new UnityBannerAd(context, bannerView, adWrapper, requestInfo, width, height, _adsErrorHandler, callback);
        // The banner is constructed before posting; only loadAd runs on the UI thread.
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No load listener is passed, so a banner is never added to _loadedAds.
                banner.loadAd(null);
            }
        });
    }

    @Override
    public void loadInterstitialAd(Context context, AdRequestInfo requestInfo, IScarInterstitialAdListenerWrapper callback) {
        UnityInterstitialAd interstitial = new UnityInterstitialAd(context, adWrapper, requestInfo, _adsErrorHandler, callback);
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The entry is added from the success callback only, so a placement whose load
                // never reports success gets no entry.
                interstitial.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        //hold it in reference map
                        UnityAdAdapter.this._loadedAds.put(requestInfo.getPlacementId(), interstitial);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewardedAd(Context context, AdRequestInfo requestInfo, IScarRewardedAdListenerWrapper callback) {
        UnityRewardedAd rewarded = new UnityRewardedAd(context, adWrapper, requestInfo, _adsErrorHandler, callback);
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewarded.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // The rewarded ad is stored under the request's placement id, the same way
                        // as interstitials.
                        UnityAdAdapter.this._loadedAds.put(requestInfo.getPlacementId(), rewarded);
                    }
                });
            }
        });
    }
}
