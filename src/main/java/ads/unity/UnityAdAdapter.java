package ads.unity;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;

import adconfig.AdUnitConfig;

import adrequest.AdLoadListener;
import adrequest.AdRequestInfo;

import adfactory.AdRequestFactory;

import adformats.UnityBannerAd;
import adformats.UnityInterstitialAd;
import adformats.UnityRewardedAd;

import ads.query.AdQueryGenerator;

public class UnityAdAdapter extends k_2 {

    /**
     * One request factory, built from the ad unit id, is shared by every ad format this adapter
     * loads.
     */
    private AdRequestFactory adWrapper;
    public UnityAdAdapter(d_2 callback,String adUnitId) {
        super(callback);
        adWrapper = new AdRequestFactory(new AdUnitConfig(adUnitId));
        // The query generator gets the same factory instance as the ad loaders.
        a = new AdQueryGenerator(adWrapper);
    }

    @Override
    public void e(Context context, RelativeLayout layout , AdRequestInfo requestInfo, int layoutResId, int height, g_2 callback) {
        // The banner is built on the calling thread; only loadAd runs inside the posted Runnable.
        // It passes no load listener, so it is never stored by placement id.
        UnityBannerAd banner = new UnityBannerAd(context, layout, adWrapper, requestInfo, layoutResId, height, d, callback);
        l_2.a(new Runnable() {
            @Override
            public void run() {
                banner.loadAd(null);
            }
        });
    }

    @Override
    public void f(Context context, AdRequestInfo requestInfo, i_2 callback) {
        // Built on the calling thread; loading runs in the posted Runnable.
        UnityInterstitialAd interstitial = new UnityInterstitialAd(context, adWrapper, requestInfo, d, callback);
        l_2.a(new Runnable() {
            @Override
            public void run() {
                // Only onAdLoaded stores the interstitial under its placement id, so storage
                // depends on a successful load.
                interstitial.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        //hold it in reference map
                        UnityAdAdapter.this.b.put(requestInfo.getPlacementId(), interstitial);
                    }
                });
            }
        });
    }

    @Override
    public void g(Context context, AdRequestInfo requestInfo, h_2 callback) {
        // Same as interstitials: the rewarded ad is stored under its placement id only from
        // onAdLoaded.
        UnityRewardedAd rewarded = new UnityRewardedAd(context, adWrapper, requestInfo, d, callback);
        l_2.a(new Runnable() {
            @Override
            public void run() {
                rewarded.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        UnityAdAdapter.this.b.put(requestInfo.getPlacementId(), rewarded);
                    }
                });
            }
        });
    }
}
