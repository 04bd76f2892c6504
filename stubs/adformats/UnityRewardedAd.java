// Stand-in for com.unity3d.scar.adapter.v2300.scarads.ScarRewardedAd (Unity Ads SCAR adapter), which no
// registry here serves; the code names it adformats.UnityRewardedAd.
package adformats;

import android.content.Context;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;

import adfactory.AdRequestFactory;
import adrequest.AdLoadListener;
import adrequest.AdRequestInfo;

/** One rewarded ad of a placement. */
public class UnityRewardedAd {
    /** The Mobile Ads SDK's code for a request that returned no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final AdRequestFactory requestFactory;
    private final AdRequestInfo requestInfo;
    private final IScarRewardedAdListenerWrapper listener;

    public UnityRewardedAd(Context context, AdRequestFactory requestFactory, AdRequestInfo requestInfo,
                         IAdsErrorHandler adsErrorHandler, IScarRewardedAdListenerWrapper listener) {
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
