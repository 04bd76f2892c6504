/*
 * Calls TranslationHelper.translateText twice against a MockWebServer reached through
 * TranslateTask.endpoint. The first reply succeeds and its translatedText is returned as it is.
 * The second is a 500, and translateText then returns an empty string instead of throwing.
 */
package data

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.TranslateTask
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.TranslationHelper
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TranslationHelperTest {
    private val server = MockWebServer().apply { start() }

    @After
    fun stop() = server.shutdown()

    @Test
    fun translateTextReturnsTheTranslationOrEmptyOnFailure() = runBlocking {
        TranslateTask.endpoint = server.url("/translate").toString()
        server.enqueue(MockResponse().setBody("""{"translatedText":"Nature $$ Voitures"}"""))
        // Replies are served in the order they were queued, one per request, so the second call
        // gets the failure.
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"error":"down"}"""))

        // The names are joined with " $$ " between them, as the q sent below shows.
        val names = TranslationHelper.convertListToString(listOf("Nature", "Cars"))
        assertEquals("Nature $$ Voitures", TranslationHelper.translateText(names, "fr"))
        val sent = JSONObject(server.takeRequest().body.readUtf8())
        // The request body is JSON carrying the joined text, source "en" and the target language
        // that was passed in.
        assertEquals(listOf("Nature $$ Cars", "en", "fr"), listOf(sent["q"], sent["source"], sent["target"]))

        assertEquals("", TranslationHelper.translateText(names, "fr"))
    }
}
