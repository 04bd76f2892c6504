/*
 * Builds an ad request from the injected factory and asks the Google Mobile Ads QueryInfo API to
 * generate query info for an ad unit, in a format mapped from the ad type. Results return through
 * a QueryInfoCallbackAdapter, which tags them with the ad unit id and passes them to an
 * AdResultListener wrapping the dispatch group and the signal listener. The type-only entry point
 * first looks up the ad unit id with getAdUnitId and then takes the same path.
 */
package ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import adtypes.AdType;

import signals.AdResultListener;
import signals.BaseSignalAdapter;
import signals.SignalAdapterListener;

import adfactory.AdRequestFactory;

public class AdQueryGenerator extends BaseSignalAdapter {
    private AdRequestFactory requestFactory;
    public AdQueryGenerator(AdRequestFactory requestFactory)
    {
        this.requestFactory = requestFactory;
    }

    @Override
    public void generateQueryInfo(Context context, String adUnitId, AdType adType, com.unity3d.scar.adapter.common.DispatchGroup aScarAdMetadata, SignalAdapterListener scarSignalAdapterListener) {
        AdRequest adRequest = requestFactory.createAdRequest();
        QueryInfoCallbackAdapter callbackAdapter = new QueryInfoCallbackAdapter(adUnitId,new AdResultListener(aScarAdMetadata,scarSignalAdapterListener));
        QueryInfo.generate(context,toAdFormat(adType),adRequest,callbackAdapter);

    }
    @Override
    public void generateQueryInfoForType(Context context, AdType adType, com.unity3d.scar.adapter.common.DispatchGroup aScarAdMetadata, SignalAdapterListener scarSignalAdapterListener) {
        generateQueryInfo(context,getAdUnitId(adType),adType,aScarAdMetadata,scarSignalAdapterListener);

    }

    public AdFormat toAdFormat(AdType  adType)
    {
        // Only BANNER and REWARDED have their own case. Any other type returns INTERSTITIAL, and a
        // null adType throws NullPointerException at the switch.
        switch (adType)
        {
            case BANNER: {
                return AdFormat.BANNER;
            }
            case REWARDED: {
                return AdFormat.REWARDED;
            }
        }
        return AdFormat.INTERSTITIAL;
    }
}
