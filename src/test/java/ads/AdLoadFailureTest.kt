/*
 * Checks that ad load failures reach their callbacks. The first test asks AdQueryGenerator for
 * rewarded query info with a null context. It expects an error message on the
 * SignalAdapterListener and the DispatchGroup left again. The second renders a Vungle app-open ad
 * from a bare configuration and expects exactly one failure on the mediation callback.
 */
package ads

import adconfig.AdUnitConfig
import adfactory.AdRequestFactory
import ads.query.AdQueryGenerator
import adtypes.AdType
import com.google.ads.mediation.vungle.VungleFactory
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.unity3d.scar.adapter.common.DispatchGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import signals.SignalAdapterListener
import vungle.appopen.VungleAppOpenAdapter

class AdLoadFailureTest {

    @Test
    fun failedQueryInfoReachesTheSignalsResultAndLeavesTheGroup() {
        val group = DispatchGroup()
        val result = SignalAdapterListener()
        var groupDone = false
        // Entered once on the generator's behalf, so the notify block can only run after the
        // generator leaves it.
        group.enter()

        AdQueryGenerator(AdRequestFactory(AdUnitConfig("4.9.0")))
            .generateQueryInfoForType(null, AdType.REWARDED, group, result)
        // Registered after the call returns; the assertion below expects its block to have run by
        // then, with no waiting.
        group.notify { groupDone = true }

        assertNotNull(result.errorMessage)
        assertTrue(groupDone)
    }

    @Test
    fun failedAppOpenLoadReachesTheMediationCallback() {
        val failures = mutableListOf<AdError>()
        val callback = object : MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback> {
            // A success would throw and fail the test.
            override fun onSuccess(ad: MediationAppOpenAd): MediationAppOpenAdCallback = error("no ad expected")
            override fun onFailure(adError: AdError) {
                failures.add(adError)
            }
        }

        VungleAppOpenAdapter(MediationAppOpenAdConfiguration(), callback, VungleFactory()).render()

        assertEquals(1, failures.size)
        assertEquals(3, failures[0].code)
    }
}
