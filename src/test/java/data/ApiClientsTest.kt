/*
 * Points each API client at a MockWebServer, then checks the request path and the parsed reply.
 * ThemeApiClient gets a base address with an /api/ prefix that has to survive into the path.
 * ZWAPIClient gets the server root.
 */
package data

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.Retrofit.ZWAPIInterface
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.ZWAPIClient
import network.ThemeApiClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiClientsTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own started server,
     * and stop shuts it down afterwards.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun stop() = server.shutdown()

    @Test
    fun themeClientParsesThemesFromTheConfiguredServer() {
        // Set before getClient, which rebuilds whenever the address differs, so no earlier test's
        // server is reused.
        ThemeApiClient.baseUrl = server.url("/api/").toString()
        server.enqueue(MockResponse().setBody("""{"status":"1","bundle_path":"b/","thumb_small_path":"s/","thumb_big_path":"g/",
            "data":[{"Cat_Name":"Anime","themes":[{"Is_Preimum":"0","GameobjectName":"Sakura","Theme_Bundle":"sakura.zip",
            "Thumnail_Small":"sakura.png","isNewRealise":true}]}]}"""))

        // execute runs the call on this thread, so the main-looper callback executor plays no part
        // here.
        val reply = ThemeApiClient.getClient().create(ZWAPIInterface::class.java)
            .loadThemes("169", "0", "415").execute().body()!!

        // The interface's relative path is added after /api/, and the three arguments become these
        // query parameters in this order.
        assertEquals("/api/getallthemes?Application_Id=169&page=0&languages=415", server.takeRequest().path)
        assertEquals("s/", reply.thumbSmallPath)
        assertEquals("Sakura", reply.data[0].themeArrayList[0].gameObjectName)
    }

    @Test
    fun wallpaperClientFetchesCategoriesFromTheConfiguredServer() {
        ZWAPIClient.baseUrl = server.url("/").toString()
        server.enqueue(MockResponse().setBody("""{"big_image_path":"g/","data":[{"id":"3","name":"Nature","wallpaper_count":1}]}"""))

        val reply = ZWAPIClient.getClient(RuntimeEnvironment.getApplication())
            .create(ZWAPIClient.ApiInterface::class.java).getWallPaper("5", "0").execute().body()!!

        assertEquals("/wallpapers?limit=5&page=0", server.takeRequest().path)
        // The reply is read as a raw Gson tree, not as a model class.
        assertEquals("Nature", reply.asJsonObject["data"].asJsonArray[0].asJsonObject["name"].asString)
    }
}
