// Stand-in for com.unity3d.scar.adapter.v2300.scarads.ScarBannerAd (Unity Ads SCAR adapter), which no
// registry here serves; the code names it adformats.UnityBannerAd.
package adformats;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarBannerAdListenerWrapper;

import adfactory.AdRequestFactory;
import adrequest.AdLoadListener;
import adrequest.AdRequestInfo;

/** One banner ad of a placement. */
public class UnityBannerAd {
    /** The Mobile Ads SDK's code for a request that returned no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final AdRequestFactory requestFactory;
    private final AdRequestInfo requestInfo;
    private final IScarBannerAdListenerWrapper listener;

    public UnityBannerAd(Context context, RelativeLayout bannerView, AdRequestFactory requestFactory, AdRequestInfo requestInfo,
                         int width, int height, IAdsErrorHandler adsErrorHandler, IScarBannerAdListenerWrapper listener) {
        this.requestFactory = requestFactory;
        this.requestInfo = requestInfo;
        this.listener = listener;
    }

    /**
     * Requests the ad. No ad network is reachable here, so the request gets no fill: the listener
     * is told and loadListener (told only of a loaded ad) is not called.
     */
    public void loadAd(AdLoadListener loadListener) {
        requestFactory.createAdRequest();
        listener.onAdFailedToLoad(ERROR_CODE_NO_FILL, "No fill for ad unit " + requestInfo.getAdUnitId());
    }
}
