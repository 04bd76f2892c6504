/*
 * Serves an app-open ad load by extending BaseAppOpenAd with the given configuration, callback and
 * factory, and overriding two of its hooks. It adds no settings to the ad config and returns no ad
 * markup.
 */
package vungle.appopen

import com.google.ads.mediation.vungle.VungleFactory
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.AdConfig
import vungle.base.BaseAppOpenAd

class VungleAppOpenAdapter(
    mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration,
    mediationAdLoadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    vungleFactory: VungleFactory
) : BaseAppOpenAd(mediationAppOpenAdConfiguration, mediationAdLoadCallback, vungleFactory) {
    override fun configureAdConfig(
        adConfig: AdConfig, mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration
    ) {
        // Nothing to configure.
    }

    /**
     * Always returns null, whatever the configuration holds.
     */
    override fun getAdMarkup(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration): String? {
        return null
    }
}
