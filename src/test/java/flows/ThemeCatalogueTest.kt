/*
 * Runs the theme catalogue end to end against a MockWebServer. The home screen fetches
 * getallthemes and shows one tab per category with a two-column grid; a tap on a theme downloads
 * its zip bundle, unzips it under the app's theme folder, stores the chosen paths and opens the
 * editor. The dispatcher serves the catalogue but only the b1 and n1 bundles, so a1 always gets a
 * 404, and the failure tests rely on that. Both API clients are pointed at the server before each
 * test, and the theme folder is wiped before and after each test because an existing folder counts
 * as downloaded.
 */
package flows

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeAdapter
import app.theme.ThemeListAdapter
import app.wallpaper.CategoryPrefs
import app.wallpaper.WallpaperConstants
import app.wallpaper2.WallpaperCache
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWApplyPreviewActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWCustomWallpaperActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWHomeActivityZW
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.ZWAPIClient
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import network.ThemeApiClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The theme catalogue from getallthemes to the editor and the lock screen's bitmaps. */
@RunWith(RobolectricTestRunner::class)
class ThemeCatalogueTest {
    /**
     * One server per test instance; JUnit makes a new instance for each test.
     */
    private val server = MockWebServer()
    /**
     * Paths are added from the server's threads and read from the test thread, hence the
     * synchronized blocks around every use.
     */
    private val requests = mutableListOf<String>()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter because app exists only once a test runs; the path must match where the app unzips
     * themes.
     */
    private val themeRoot get() = File("/data/data/${app.packageName}/${WallpaperConstants.appName}")

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                synchronized(requests) { requests.add(path) }
                return when {
                    // startsWith because this path carries a query string.
                    path.startsWith("/getallthemes") -> MockResponse().setBody(catalogue())
                    // The body is the zip's raw bytes, wrapped in an okio Buffer.
                    path == "/bundles/b1.zip" -> MockResponse().setBody(Buffer().write(bundle("b1")))
                    path == "/bundles/n1.zip" -> MockResponse().setBody(Buffer().write(bundle("n1")))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // Started after the dispatcher is set, so even the first request is answered by it.
        server.start()
        // Both clients are pointed at the server before any activity is built in a test.
        ThemeApiClient.baseUrl = server.url("/").toString()
        ZWAPIClient.baseUrl = server.url("/").toString()
        // Removes folders left behind by an earlier run, so only a test's own mkdirs calls mark
        // themes as downloaded.
        themeRoot.deleteRecursively()
    }

    @After
    fun stop() {
        server.shutdown()
        themeRoot.deleteRecursively()
    }

    /**
     * bundle_path and the thumbnail paths point back at this server. Within Love, b1 is the new
     * release and is listed after a1, which lets the home test show b1 moved to the front.
     */
    private fun catalogue() = """{"status":"1","bundle_path":"${server.url("/bundles/")}",
        "thumb_small_path":"${server.url("/thumbs/")}","thumb_big_path":"${server.url("/big/")}","data":[
        {"Cat_Name":"Love","themes":[
          {"Is_Preimum":"1","GameobjectName":"a1","Theme_Bundle":"a1.zip","Thumnail_Small":"a1.png","isNewRealise":false},
          {"Is_Preimum":"0","GameobjectName":"b1","Theme_Bundle":"b1.zip","Thumnail_Small":"b1.png","isNewRealise":true}]},
        {"Cat_Name":"Neon","themes":[
          {"Is_Preimum":"0","GameobjectName":"n1","Theme_Bundle":"n1.zip","Thumnail_Small":"n1.png","isNewRealise":false}]}]}"""

    /** A theme bundle as the unzip code expects it: one image per part folder. */
    private fun bundle(n: String): ByteArray {
        // Each entry holds a real PNG whose width grows by 10 per entry: 20 for bg, 30 main, 40
        // locate, 50 left and 60 right. The lock screen test tells the images apart by these
        // widths.
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            for ((i, name) in listOf("bg_$n/bg_$n.jpg", "main_$n/main_$n.png", "locate_$n/lockate_$n.png",
                    "left_$n/left_$n.png", "right_$n/right_$n.png").withIndex()) {
                zip.putNextEntry(ZipEntry(name))
                ImageIO.write(BufferedImage(20 + 10 * i, 40, BufferedImage.TYPE_INT_RGB), "png", zip)
                zip.closeEntry()
            }
        }
        return out.toByteArray()
    }

    /**
     * Polls for up to ten seconds and drains the main looper between naps, so callbacks posted
     * from network threads get to run. It does not fail on a timeout; the caller's next assertion
     * does.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A last drain, so work posted just as the condition turned true has also run.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Counts exact paths, so a request with a query string does not match a bare path.
     */
    private fun served(path: String) = synchronized(requests) { requests.count { it == path } }

    /**
     * Builds home and waits until the catalogue has filled its grid.
     */
    private fun home(): ZWHomeActivityZW {
        val home = Robolectric.buildActivity(ZWHomeActivityZW::class.java).setup().get()
        waitFor { grid(home) != null }
        return home
    }

    /**
     * Null until some recycler_view in the window has at least one item, so waitFor can use it as
     * the ready signal.
     */
    private fun grid(a: Activity): RecyclerView? =
        a.window.decorView.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }

    private fun tapTheme(list: RecyclerView, pos: Int, id: Int) {
        // The list is measured and laid out by hand at 1080 by 1920, so the holder at pos exists
        // and findViewHolderForAdapterPosition does not return null.
        list.scrollToPosition(pos); list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(id).performClick()
    }

    /** The editor on the "Love" strip (b1, a1), as the home grid opens it. */
    private fun editor(): ZWCustomWallpaperActivity {
        // Home is built first because it loads the catalogue into MyApp, and the editor's Love
        // strip is read from there.
        home()
        // Sets the editor's entry key to HOME_SCREEN, the value the download test expects after a
        // tap on the home grid.
        MyApp.getAppInstance().fromApiKey = "HOME_SCREEN"
        return Robolectric.buildActivity(ZWCustomWallpaperActivity::class.java,
            Intent(app, ZWCustomWallpaperActivity::class.java).putExtra("selectCatPostion", 0)
                .putExtra("selectCatName", "Love")).setup().get()
    }

    /** a1's bundle is not served: the download fails, says so and closes its dialog. */
    private fun downloadFailed(a: Activity) {
        waitFor { ShadowToast.getLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download failed: HTTP 404"))
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing.not())
        // No screen may be started, so a failed download never reaches the editor.
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun homeFetchesTheCatalogueAndShowsOneTabPerCategoryWithA2ColumnGrid() {
        val home = home()
        val my = MyApp.getAppInstance()
        assertEquals(listOf("Love", "Neon"), my.selectedItems.map { it.catName })
        assertEquals(server.url("/thumbs/").toString(), my.themeThumbSmallPath)
        assertEquals(server.url("/bundles/").toString(), my.themeBundlePath)
        val tabs = home.binding.tabs
        // Tab titles are read from each tab's custom view, not from the tab's own text.
        assertEquals(listOf("Love", "Neon"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab_name).text.toString() })
        val list = grid(home)!!
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        assertTrue(list.adapter is ThemeAdapter)
        // New releases first: b1 is now at the top of the shared list.
        assertEquals("b1", my.selectedItems[0].themeArrayList[0].gameObjectName)
        // Exactly one catalogue request, with these fixed query values; a second load would count
        // 2.
        assertTrue(served("/getallthemes?Application_Id=169&page=0&languages=415") == 1)
    }

    @Test
    fun withRewardsOffATapDownloadsUnzipsStoresThePathsAndOpensTheEditor() {
        val home = home()
        // reward_template "0" turns the reward step off, so the tap goes straight to the download.
        SlideshowPrefs.open(home)!!.putString("reward_template", "0")
        tapTheme(grid(home)!!, 0, R.id.preview_image)
        // peek leaves the intent in place for nextStartedActivity to take below.
        waitFor { shadowOf(home).peekNextStartedActivity() != null }

        // Bundles unzip to category/theme under the theme folder, keeping the zip's part folders.
        val dir = File(themeRoot, "Love/b1")
        assertTrue(File(dir, "left_b1/left_b1.png").isFile)
        val prefs = CategoryPrefs.getInstance(home)!!
        // theme_zip_selected holds the locate image and theme_wallpaper_selected holds the
        // background, both inside the unzipped folder.
        assertEquals("$dir/locate_b1/lockate_b1.png", prefs.getString("theme_zip_selected", ""))
        assertEquals("$dir/bg_b1/bg_b1.jpg", prefs.getString("theme_wallpaper_selected", ""))
        assertTrue(prefs.getBoolean("is_theme_row_select", false))
        assertEquals("HOME_SCREEN", MyApp.getAppInstance().fromApiKey)
        val next = shadowOf(home).nextStartedActivity
        assertEquals(ZWCustomWallpaperActivity::class.java.name, next.component!!.className)
        assertEquals("Love", next.getStringExtra("selectCatName"))
        // finalPosition 0 is b1's index in the reordered Love list.
        assertEquals(0, next.getIntExtra("finalPosition", -1))
    }

    @Test
    fun withNoRewardedFillATapStillDownloadsTheThemeAndOpensTheEditor() {
        val home = home()
        // The reward setting keeps its default here; with no rewarded ad to show, the tap must
        // still fetch b1 exactly once.
        tapTheme(grid(home)!!, 0, R.id.preview_image)
        waitFor { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(1, served("/bundles/b1.zip"))
        assertEquals(ZWCustomWallpaperActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(File(themeRoot, "Love/b1/left_b1/left_b1.png").isFile)
    }

    @Test
    fun aDownloadedThemeSkipsTheRewardedGateAndOpensInTheEditor() {
        // An existing Love/b1 folder marks b1 as downloaded, so the tap skips the reward step and
        // the editor still opens.
        File(themeRoot, "Love/b1").mkdirs()
        val home = home()
        tapTheme(grid(home)!!, 0, R.id.preview_image)
        waitFor { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(ZWCustomWallpaperActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFailedDownloadSaysSoAndClosesTheProgressDialog() {
        val home = home()
        SlideshowPrefs.open(home)!!.putString("reward_template", "0")
        tapTheme(grid(home)!!, 1, R.id.preview_image)   // a1: its bundle is not served
        downloadFailed(home)
    }

    /** a1 with its ad's reward earned, then b1 with its ad closed unearned: only a1 is fetched. */
    private fun anEarlierRewardUnlocksNoLaterTheme(a: Activity, list: RecyclerView, id: Int) {
        // Per the shadow's flag, the next rewarded ad grants its reward; the flag is switched off
        // before the second tap, so b1's ad closes unearned.
        EditorFlowTest.RewardedAdShadow.reward = true
        tapTheme(list, 1, id)
        downloadFailed(a)
        EditorFlowTest.RewardedAdShadow.reward = false
        tapTheme(list, 0, id)
        // A fixed wait and a drain give any b1 download time to reach the server, since no event
        // signals that nothing was fetched.
        Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle()
        // a1 was fetched once and failed; b1 was never fetched.
        assertEquals(listOf(1, 0), listOf(served("/bundles/a1.zip"), served("/bundles/b1.zip")))
    }

    /**
     * instrumentedPackages has Robolectric instrument the app.ads classes so that the shadow
     * applies to them.
     */
    @Test @Config(shadows = [EditorFlowTest.RewardedAdShadow::class], instrumentedPackages = ["app.ads"])
    fun aThemeInTheGridNeedsItsOwnReward() {
        val home = home()
        anEarlierRewardUnlocksNoLaterTheme(home, grid(home)!!, R.id.preview_image)
    }

    @Test @Config(shadows = [EditorFlowTest.RewardedAdShadow::class], instrumentedPackages = ["app.ads"])
    fun aThemeInTheEditorNeedsItsOwnReward() {
        val editor = editor()
        // In the editor the list is categoryList and the tap target is thumbnail, not
        // preview_image.
        anEarlierRewardUnlocksNoLaterTheme(editor, editor.findViewById(R.id.categoryList), R.id.thumbnail)
    }

    @Test
    fun aFailedDownloadOfADownloadedThemeAfterTheInterstitialSaysSo() {
        // a1's folder exists, so it counts as downloaded, yet its bundle is still requested after
        // the interstitial and that request fails.
        File(themeRoot, "Love/a1").mkdirs()
        val home = home()
        tapTheme(grid(home)!!, 1, R.id.preview_image)
        downloadFailed(home)
    }

    @Test
    fun inTheEditorAFailedDownloadOfARecordedThemeSaysSo() {
        // Same as above, but from the editor's theme list.
        File(themeRoot, "Love/a1").mkdirs()
        val editor = editor()
        tapTheme(editor.findViewById(R.id.categoryList), 1, R.id.thumbnail)
        downloadFailed(editor)
    }

    @Test
    fun inTheEditorWithRewardsOffAFailedDownloadSaysSo() {
        val editor = editor()
        // With rewards off, the tap on a1 goes straight to the failing download.
        SlideshowPrefs.open(editor)!!.putString("reward_template", "0")
        tapTheme(editor.findViewById(R.id.categoryList), 1, R.id.thumbnail)
        downloadFailed(editor)
    }

    @Test
    fun theEditorsThemeStripSwitchesCategoryAppliesATheThemeAndTheLockScreenDrawsIt() {
        home()
        File(themeRoot, "Neon/n1").mkdirs()   // n1 was downloaded before
        val my = MyApp.getAppInstance()
        my.fromApiKey = "HOME_SCREEN"
        val editor = Robolectric.buildActivity(ZWCustomWallpaperActivity::class.java,
            Intent(app, ZWCustomWallpaperActivity::class.java).putExtra("selectCatPostion", 0)
                .putExtra("selectCatName", "Love")).setup().get()
        SlideshowPrefs.open(editor)!!.putString("reward_template", "0")
        val strip = editor.findViewById<RecyclerView>(R.id.galleryList)
        // The strip is laid out by hand so that its second item, Neon, has a holder.
        strip.measure(0, 0); strip.layout(0, 0, 1080, 200)
        strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()      // "Neon"
        val themes = editor.findViewById<RecyclerView>(R.id.categoryList)
        // Neon holds one theme, so after the switch the theme list shrinks to one item.
        assertEquals(1, themes.adapter!!.itemCount)
        assertTrue(themes.adapter is ThemeListAdapter)
        themes.measure(0, 0); themes.layout(0, 0, 1080, 1920)
        // n1 is not a new release in the catalogue, and its mood view is expected to be INVISIBLE.
        assertEquals(View.INVISIBLE, themes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mood).visibility)
        tapTheme(themes, 0, R.id.thumbnail)
        // is_theme_bg_select turning true is the signal that applying n1 has finished.
        waitFor { CategoryPrefs.getInstance(editor)!!.getBoolean("is_theme_bg_select", false) }

        val dir = File(themeRoot, "Neon/n1")   // the tapped category's folder
        // leftPathKey is a shared static that the apply sets to the left image inside the tapped
        // category's folder.
        assertEquals("$dir/left_n1/left_n1.png", WallpaperConstants.leftPathKey)
        // Done, then Apply on the preview (rewards off), then the lock screen's bitmaps.
        ZWCustomWallpaperActivity.binding.previewBinding.checkImage.performClick()
        val preview = shadowOf(editor).nextStartedActivity
        assertEquals(ZWApplyPreviewActivity::class.java.name, preview.component!!.className)
        // reward_apply "0" lets Apply go ahead without a rewarded ad.
        SlideshowPrefs.open(editor)!!.putString("reward_apply", "0")
        val ap = Robolectric.buildActivity(ZWApplyPreviewActivity::class.java, preview).setup().get()
        ap.binding!!.actionBar.applyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ZWHomeActivityZW::class.java.name, shadowOf(ap).nextStartedActivity.component!!.className)
        // Loads the bitmaps from the stored paths so that their sizes can be checked.
        WallpaperCache.loadThemeBitmaps()
        // The bundle's images are 20 (bg), 40 (zipper) and 50 (left) px wide; the lock screen scales them by 2.
        assertEquals(listOf(40, 80, 100), listOf(WallpaperCache.backgroundBitmap!!.width, WallpaperCache.zipBitmap!!.width,
            WallpaperCache.leftBitmap!!.width))
    }
}
