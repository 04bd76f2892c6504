/*
 * Runs ConsentManager inside a Robolectric activity. The first test requests consent and drains
 * the main looper. It checks that the callback ran once with true, before AdManager was told, and
 * that AdManager knows afterwards. The second checks hasConsent against IABTCF_PurposeConsents in
 * the default shared preferences.
 */
package ads

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.ads.AdManager
import consent.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {

    @Test
    fun requestConsentReportsOnceThenTellsTheAdManager() {
        // The flag sits on the AdManager singleton, which can keep it from an earlier test, so it
        // is forced to false by reflection first.
        AdManager::class.java.getDeclaredField("consentGathered").apply { isAccessible = true }
            .setBoolean(AdManager.getInstance(), false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<Boolean>()
        // Starts as true, so assertFalse below passes only if the callback ran and saw the flag
        // still unset.
        var gatheredAtResult = true

        ConsentManager(activity).requestConsent { hasConsent ->
            results.add(hasConsent)
            gatheredAtResult = AdManager.getInstance().isConsentGathered
        }
        // Runs the work posted to the main thread, where the consent result is delivered.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true), results)
        assertFalse(gatheredAtResult)
        assertTrue(AdManager.getInstance().isConsentGathered)
    }

    @Test
    fun hasConsentReadsPurposeOneOfTheStoredConsents() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val prefs = activity.getSharedPreferences(activity.packageName + "_preferences", Context.MODE_PRIVATE)

        // With nothing stored, hasConsent reads as true.
        assertTrue(ConsentManager.hasConsent(activity))
        prefs.edit().putString("IABTCF_PurposeConsents", "0111").commit()
        // The first character is purpose one; a 0 there means no consent, whatever the other
        // characters say.
        assertFalse(ConsentManager.hasConsent(activity))
        prefs.edit().putString("IABTCF_PurposeConsents", "1011").commit()
        assertTrue(ConsentManager.hasConsent(activity))
    }
}
