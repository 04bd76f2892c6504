// Stand-in for the Vungle adapter's app-open renderer
// (com.google.ads.mediation.vungle.renderers.VungleAppOpenAd, Vungle adapter for Google Mobile Ads
// mediation), which no registry here serves; the code names it vungle.base.BaseAppOpenAd.
package vungle.base;

import com.google.ads.mediation.vungle.VungleFactory;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;
import com.vungle.ads.AdConfig;

public abstract class BaseAppOpenAd implements MediationAppOpenAd {
    /** The Vungle adapter's error domain and its code for an ad that could not be loaded. */
    public static final String VUNGLE_SDK_ERROR_DOMAIN = "com.vungle.ads";
    public static final int ERROR_NO_FILL = 3;

    private final MediationAppOpenAdConfiguration mediationAppOpenAdConfiguration;
    private final MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback> mediationAdLoadCallback;
    private final VungleFactory vungleFactory;

    public BaseAppOpenAd(MediationAppOpenAdConfiguration mediationAppOpenAdConfiguration,
                         MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback> mediationAdLoadCallback,
                         VungleFactory vungleFactory) {
        this.mediationAppOpenAdConfiguration = mediationAppOpenAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        this.vungleFactory = vungleFactory;
    }

    /** Lets the subclass adjust the ad configuration for this request. */
    public abstract void configureAdConfig(AdConfig adConfig,
                                           MediationAppOpenAdConfiguration mediationAppOpenAdConfiguration);

    /** The bid markup of a bidding request, or null for a waterfall request. */
    public abstract String getAdMarkup(MediationAppOpenAdConfiguration mediationAppOpenAdConfiguration);

    /**
     * Loads the ad. The Vungle SDK is not present here, so after preparing the request the load
     * fails with no fill and the mediation callback is told.
     */
    public void render() {
        AdConfig adConfig = vungleFactory.createAdConfig();
        configureAdConfig(adConfig, mediationAppOpenAdConfiguration);
        String markup = getAdMarkup(mediationAppOpenAdConfiguration);
        // The call always fails, unlike the Vungle adapter's renderer, which rejects a missing app
        // ID or placement ID, initializes the Vungle SDK and loads the ad with this markup, so
        // that a load can succeed through onSuccess.
        mediationAdLoadCallback.onFailure(new AdError(ERROR_NO_FILL,
                "No Vungle app-open ad to load" + (markup == null ? "" : " for the bid"),
                VUNGLE_SDK_ERROR_DOMAIN));
    }
}
