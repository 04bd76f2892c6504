/*
 * Loads interstitial, rewarded and banner ads through UnityAdAdapter, each with its own listener.
 * It checks that every listener hears back later, through the main looper, exactly once and in the
 * order the loads were made.
 */
package ads

import android.os.Looper
import android.widget.RelativeLayout
import ads.unity.UnityAdAdapter
import adrequest.AdRequestInfo
import com.unity3d.scar.adapter.common.IAdsErrorHandler
import com.unity3d.scar.adapter.common.IScarBannerAdListenerWrapper
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnityAdAdapterTest {

    @Test
    fun eachFormatReportsItsLoadToItsListener() {
        val context = RuntimeEnvironment.getApplication()
        // The error handler is left empty; the test watches only the load listeners.
        val adapter = UnityAdAdapter(object : IAdsErrorHandler {}, "4.9.0")
        val info = AdRequestInfo("video", "ca-app-pub-test/1")
        val outcomes = mutableListOf<String>()

        adapter.loadInterstitialAd(context, info, IScarInterstitialAdListenerWrapper { code, _ -> outcomes.add("interstitial $code") })
        adapter.loadRewardedAd(context, info, IScarRewardedAdListenerWrapper { code, _ -> outcomes.add("rewarded $code") })
        adapter.loadBannerAd(context, RelativeLayout(context), info, 320, 50,
            IScarBannerAdListenerWrapper { code, _ -> outcomes.add("banner $code") })
        // Nothing is reported while the load calls run; results arrive only from work posted to
        // the main looper.
        assertEquals(emptyList<String>(), outcomes)
        shadowOf(Looper.getMainLooper()).idle()

        // One report per format, in request order, each with code 3.
        assertEquals(listOf("interstitial 3", "rewarded 3", "banner 3"), outcomes)
    }
}
