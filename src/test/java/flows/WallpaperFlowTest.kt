/*
 * Exercises the HD wallpaper screens against a MockWebServer. It covers category listing from the
 * API or a fresh cache, translation of category names, per-category grids with paged loading, the
 * see-all picker, the set-wallpaper preview with a recording WallpaperManager, and the
 * downloaded-image preview. Replies are queued with reply and handed out in request order, so each
 * test queues exactly the responses the screens will ask for, and takeRequest checks which paths
 * were requested. Category data passes through CategoryCache and static MyApp lists; before each
 * test, categoryKeys is cleared and the language is set to en.
 */
package flows

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.Dimensions
import app.wallpaper.CategoryPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.*
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.CategoryCache
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.TranslateTask
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.ZWAPIClient
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.wallpaper.ZWHdWallpaperActivity
import model.CategoryItem
import model.WallpaperItem
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WallpaperFlowTest {
    /**
     * Started as the instance is made; JUnit makes one instance per test, and stop shuts the
     * server down afterwards.
     */
    private val server = MockWebServer().apply { start() }
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks CategoryPrefs again.
     */
    private val prefs get() = CategoryPrefs.getInstance(app)!!

    @Before
    fun pointAtServer() {
        ZWAPIClient.baseUrl = server.url("/").toString()
        // Translation goes to the same server at /translate, so its replies share one queue with
        // the API's.
        TranslateTask.endpoint = server.url("/translate").toString()
        MyApp.categoryKeys.clear()
        // English is the default; a test that expects translation sets another language and queues
        // a translation reply.
        prefs.putString("select_language", "en")
    }

    @After
    fun stop() = server.shutdown()

    /**
     * MockWebServer hands queued responses out in order, one per request, whatever the path.
     */
    private fun reply(body: String) = server.enqueue(MockResponse().setBody(body))

    /**
     * Builds an API page. Category ids count from 1 in argument order, every category claims
     * wallpaper_count 3, and a wallpaper name w becomes big_thumb w and small_thumb sw. The
     * screens prefix big_image_path, so "Cars" to listOf("c1.jpg") gives id 1 and the path
     * B/c1.jpg.
     */
    private fun page(vararg cats: Pair<String, List<String>>) = """{"category_image_path":"c/","big_image_path":"B/",
        "small_image_path":"S/","data":[${cats.mapIndexed { i, (name, walls) ->
        """{"id":"${i + 1}","name":"$name","wallpaper_count":3,"wallpaper":[${walls.joinToString { """{"big_thumb":"$it","small_thumb":"s$it"}""" }}]}"""
    }.joinToString()}]}"""

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Sleeps before each drain so that callbacks posted from the server's threads can run; the
        // final assertTrue fails the test after the ten-second limit.
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(done())
    }

    /**
     * Scrolls, waits until the holder exists, clicks it, then drains the looper so the click's
     * work runs.
     */
    private fun RecyclerView.tap(position: Int) {
        scrollToPosition(position)
        waitFor { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads a possibly private field declared on the receiver's own class; the cast to T is
     * unchecked.
     */
    private fun <T> Any.field(name: String): T = javaClass.getDeclaredField(name).let { it.isAccessible = true; it.get(this) as T }

    /** What the category screen leaves behind: two cached categories, Nature with 2 of its 3 wallpapers. */
    private fun cached(nature: Int = 3, cars: Int = 1) {
        // The counts are what the API claimed, not how many are cached; Nature's default of 3 with
        // 2 cached leaves one more to load.
        CategoryCache.saveCategories(app, """[{"id":"1","name":"Nature","wallpaper_count":$nature},{"id":"2","name":"Cars","wallpaper_count":$cars}]""")
        CategoryCache.saveWallpapers(app, """[{"big_thumb":"B/n1","small_thumb":"S/n1"},{"big_thumb":"B/n2","small_thumb":"S/n2"}]""", "Nature")
        CategoryCache.saveWallpapers(app, """[{"big_thumb":"B/c1","small_thumb":"S/c1"}]""", "Cars")
        // The grid screens read MyApp.wallpaperCategories, so it is filled from the same cache.
        MyApp.wallpaperCategories = CategoryCache.parseCategories(CategoryCache.getOfflineCategoriesJson(app)!!)
    }

    @Test
    fun categoriesComeFromTheApiInThePreferredOrderAndATapOpensOne() {
        // Cars is stored as preferred, so although the API lists Nature first, the screen must put
        // Cars first.
        prefs.putString(CategoryPrefs.getCatArrayListKey(), "[Cars]")
        reply(page("Nature" to listOf("n1.jpg"), "Cars" to listOf("c1.jpg", "c2.jpg")))
        val hd = Robolectric.buildActivity(ZWHdWallpaperActivity::class.java).setup().get()
        val grid = hd.findViewById<RecyclerView>(R.id.recyclerCategory)
        waitFor { grid.adapter?.itemCount == 2 }

        // The first request is the category page, with limit 5 and page 0.
        assertEquals("/wallpapers?limit=5&page=0", server.takeRequest().path)
        assertEquals(listOf("Cars", "Nature"), MyApp.wallpaperCategories.map { it.name })
        // Cars' wallpapers from the page were cached under its name with the B/ prefix.
        assertEquals(listOf("B/c1.jpg", "B/c2.jpg"), CategoryCache.parseWallpapers(CategoryCache.getCategoryJson(app, "Cars"), "Cars").map { it.path })
        // Row 1 is Nature after the reordering, and the intent carries that position.
        grid.tap(1)
        val next = shadowOf(hd).nextStartedActivity
        assertEquals(ZWWallpaperActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("Position", -1))
    }

    @Test
    fun aFreshCacheIsShownWithoutFetchingAndTranslatedInAnotherLanguageAndTilesOpenTheirOwnCategory() {
        cached()
        // A current timestamp marks the cache as fresh, so the API is not called.
        prefs.putString("pref_last_load_wallpaper", System.currentTimeMillis().toString())
        prefs.putString("select_language", "fr")
        // The reply joins the translated names with $$; they are split back in category order,
        // giving Nature and Voitures.
        reply("""{"translatedText":"Nature $$ Voitures"}""")
        val hd = Robolectric.buildActivity(ZWHdWallpaperActivity::class.java).setup().get()
        waitFor { hd.findViewById<RecyclerView>(R.id.recyclerCategory).adapter?.itemCount == 2 }
        assertEquals(listOf("Nature", "Voitures"), MyApp.wallpaperCategories.map { it.name })
        assertEquals("/translate", server.takeRequest().path)
        // Only one request was made, the translation, because the fresh cache kept the API from
        // being called.
        assertEquals(1, server.requestCount)

        // On a later visit the cache is stale, the API lists Space first and Nature is preferred: Space's tile opens Space.
        prefs.putString("pref_last_load_wallpaper", "0")
        prefs.putString(CategoryPrefs.getCatArrayListKey(), "[Nature]")
        reply(page("Space" to listOf("e1"), "Nature" to listOf("n1")))
        reply("""{"translatedText":"Nature $$ Espace"}""")
        val again = Robolectric.buildActivity(ZWHdWallpaperActivity::class.java).setup().get()
        // Nature comes first because it is preferred; Space becomes Espace from the second
        // translation reply.
        waitFor { MyApp.wallpaperCategories.map { it.name } == listOf("Nature", "Espace") }
        // Row 1 is now Space even though the API listed it first, and its tile must open Space's
        // wallpaper, B/e1.
        again.findViewById<RecyclerView>(R.id.recyclerCategory).tap(1)
        val wa = Robolectric.buildActivity(ZWWallpaperActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        assertEquals(listOf("B/e1"), wa.wallpapers.map { (it as WallpaperItem).path })
    }

    @Test
    fun theThemeStyleScreenKeysItsCategoriesInTheOrderItShowsThem() {
        cached()
        prefs.putString("pref_last_load_wallpaper", System.currentTimeMillis().toString())
        prefs.putString(CategoryPrefs.getCatArrayListKey(), "[Cars]")
        // Built twice to show that a second build does not append the keys again: Cars then
        // Nature, each once.
        repeat(2) { Robolectric.buildActivity(ZWThemeStyleActivity::class.java).setup() }
        assertEquals(listOf("Cars", "Nature"), MyApp.categoryKeys)
    }

    @Test
    fun offlineWithNoCacheShowsTheErrorLayoutAndToast() {
        // No active network and no cache: the screen must show its error layout and the toast.
        shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val hd = Robolectric.buildActivity(ZWHdWallpaperActivity::class.java).setup().get()
        assertEquals(android.view.View.VISIBLE, hd.findViewById<android.view.View>(R.id.layoutError).visibility)
        assertEquals("Internet not available", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCachedCategoryWithNoWallpapersIsListedWithTheOthers() {
        cached()
        // Replaces the category list, dropping Cars and adding Space with count 0 and an empty
        // wallpaper list.
        CategoryCache.saveCategories(app, """[{"id":"1","name":"Nature","wallpaper_count":3},{"id":"3","name":"Space","wallpaper_count":0}]""")
        CategoryCache.saveWallpapers(app, "[]", "Space")
        prefs.putString("pref_last_load_wallpaper", System.currentTimeMillis().toString())
        val hd = Robolectric.buildActivity(ZWHdWallpaperActivity::class.java).setup().get()
        assertEquals(listOf("Nature", "Space"), MyApp.wallpaperCategories.map { it.name })
        assertEquals(2, hd.findViewById<RecyclerView>(R.id.recyclerCategory).adapter!!.itemCount)
    }

    @Test
    fun retryTappedTwiceListsEachCategoryOnce() {
        // The first request gets a 500, which brings up the error layout.
        server.enqueue(MockResponse().setResponseCode(500))
        val hd = Robolectric.buildActivity(ZWHdWallpaperActivity::class.java).setup().get()
        waitFor { hd.findViewById<android.view.View>(R.id.layoutError).visibility == android.view.View.VISIBLE }
        // Two replies are queued, one for each retry tap.
        repeat(2) { reply(page("Nature" to listOf("n1"), "Cars" to listOf("c1"))) }
        val retry = hd.findViewById<android.view.View>(R.id.btnRetry)
        retry.performClick(); retry.performClick()
        // Both replies have come back and been handled on the main thread.
        val calls = (ZWAPIClient.getClient(app).callFactory() as okhttp3.OkHttpClient).dispatcher
        // Three requests in all: the failed one and two retries. Both retry replies arrive, yet
        // each category must be listed once.
        waitFor { server.requestCount == 3 && calls.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Nature", "Cars"), MyApp.wallpaperCategories.map { it.name })
        assertEquals(2, hd.findViewById<RecyclerView>(R.id.recyclerCategory).adapter!!.itemCount)
    }

    @Test
    fun aCategoryGridSwitchesLoadsMoreAndOpensTheSetWallpaperPreview() {
        // Nature claims 2 and has 2 cached, so it is complete; Cars claims 3 with only 1 cached.
        cached(nature = 2, cars = 3)
        val wa = Robolectric.buildActivity(ZWWallpaperActivity::class.java, Intent().putExtra("Position", 0)).setup().get()
        val grid = wa.findViewById<RecyclerView>(R.id.wallpaperRecycler)
        assertEquals(listOf("B/n1", "B/n2"), wa.wallpapers.map { (it as WallpaperItem).path })

        wa.findViewById<android.view.View>(R.id.categoryToggle).performClick()   // the title opens the category list
        // Queued before the tap because Cars' grid asks for more as soon as it shows.
        reply(page("Cars" to listOf("c2")))
        // Cars' grid shows its end at once, so the screen asks for its next page by itself.
        wa.findViewById<RecyclerView>(R.id.categoryRecycler).tap(1)
        assertEquals("Cars", wa.findViewById<TextView>(R.id.titleText).text)
        waitFor { wa.wallpapers.size == 2 }
        // page=1 because the cache stands in for page 0; category_id 2 is Cars' id.
        assertEquals("/wallpapers/more?limit=5&page=1&category_id=2", server.takeRequest().path)
        assertEquals(listOf("B/c1", "B/c2"), wa.wallpapers.map { (it as WallpaperItem).path })
        // With PREF_WALLPAPER true, a tile tap opens the P12 preview; the next test leaves it
        // unset.
        prefs.putBoolean("PREF_WALLPAPER", true)
        grid.tap(1)
        val next = shadowOf(wa).nextStartedActivity
        assertEquals(ZWCustomWallpaperP12Activity::class.java.name, next.component!!.className)
        // The intent carries the list and the tapped index; index 1 in Cars is B/c2.
        assertEquals("B/c2", (next.getSerializableExtra("arr") as ArrayList<WallpaperItem>)[next.getIntExtra("pos", -1)].path)
    }

    @Test
    fun aTapWithoutThePreviewSettingStoresTheTappedWallpaper() {
        cached(nature = 2)
        val wa = Robolectric.buildActivity(ZWWallpaperActivity::class.java, Intent().putExtra("Position", 0)).setup().get()
        // Without PREF_WALLPAPER the tap opens the editor and stores the tapped wallpaper's path.
        wa.findViewById<RecyclerView>(R.id.wallpaperRecycler).tap(1)
        assertEquals(ZWCustomWallpaperActivity::class.java.name, shadowOf(wa).nextStartedActivity.component!!.className)
        assertEquals("B/n2", prefs.getString("selected_wallpaper_path", null))
    }

    @Test
    fun reachingTheEndAgainLoadsTheFollowingPageUntilTheCategoryIsComplete() {
        // Nature claims 8 with 2 cached: page 1 brings five more, 7 in all, and page 2 brings the
        // last one.
        cached(nature = 8)
        reply(page("Nature" to listOf("n3", "n4", "n5", "n6", "n7")))
        reply(page("Nature" to listOf("n8")))
        val wa = Robolectric.buildActivity(ZWWallpaperActivity::class.java, Intent().putExtra("Position", 0)).setup().get()
        waitFor { wa.wallpapers.size == 7 }
        // Scrolling to the last item, index 7, makes the grid ask for the following page.
        wa.findViewById<RecyclerView>(R.id.wallpaperRecycler).scrollToPosition(7)
        waitFor { wa.wallpapers.size == 8 }
        assertEquals("/wallpapers/more?limit=5&page=1&category_id=1", server.takeRequest().path)
        assertEquals("/wallpapers/more?limit=5&page=2&category_id=1", server.takeRequest().path)
        // n1 to n8, in order, each once.
        assertEquals((1..8).map { "B/n$it" }, wa.wallpapers.map { (it as WallpaperItem).path })
    }

    @Test
    fun seeAllLoadsMoreAndAPickReturnsItToTheEditor() {
        cached()
        reply(page("Nature" to listOf("n3")))
        // The grid shows its end at once, so the screen asks for the next page by itself.
        val sa = Robolectric.buildActivity(ZWWallpaperSeeAllActivity::class.java, Intent().putExtra("POSITION", 0)).setup().get()
        // takeRequest blocks until a request arrives, so this also waits for the automatic load.
        assertEquals("/wallpapers/more?limit=5&page=1&category_id=1", server.takeRequest().path)
        waitFor { sa.wallpapers.size == 3 }
        // The see-all list sits in a private binding reached by reflection; item 2 is the newly
        // loaded n3.
        sa.field<Any>("binding").field<RecyclerView>("recyclerView").tap(2)
        assertEquals(104, shadowOf(sa).resultCode)
        // The result intent carries the picked path back to the screen that opened see-all.
        assertEquals("B/n3", shadowOf(sa).resultIntent.getStringExtra("WALLPAPER_PATH"))
    }

    @Test
    fun seeAllWithNoCategoriesCloses() {
        // With no category list, the screen must close at once.
        MyApp.wallpaperCategories = null
        val sa = Robolectric.buildActivity(ZWWallpaperSeeAllActivity::class.java, Intent().putExtra("POSITION", 0)).setup().get()
        assertTrue(sa.isFinishing)
    }

    /**
     * Records what is set as the system wallpaper. Robolectric 4.18.1's own ShadowWallpaperManager
     * can't load on the sdk-35 android-all used here (it names android.app.wallpaper.WallpaperDescription).
     */
    @Implements(WallpaperManager::class)
    class RecordingWallpaperManager {
        @Implementation
        fun setBitmap(bitmap: Bitmap, crop: android.graphics.Rect?, backup: Boolean, which: Int): Int { set[which] = bitmap; return 1 }

        companion object {
            /**
             * Shared by all tests in the class; a test that checks for emptiness clears it first.
             */
            val set = HashMap<Int, Bitmap>()
            @JvmStatic @Implementation
            fun getInstance(context: android.content.Context): WallpaperManager = Shadow.newInstanceOf(WallpaperManager::class.java)
        }
    }

    @Test
    @Config(shadows = [RecordingWallpaperManager::class])
    fun setAsWallpaperSetsTheHomeScreenAndOpensTheResult() {
        // An 8 by 8 PNG, served as the first wallpaper so that the preview has a real image to
        // show.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.enqueue(MockResponse().setBody(Buffer().write(png.toByteArray())))
        // Only the first item's URL is served; the second item is never loaded.
        val items = arrayListOf(WallpaperItem(server.url("/B/n1.png").toString(), "S/n1", "Nature"), WallpaperItem("B/n2", "S/n2", "Nature"))
        val p12 = Robolectric.buildActivity(ZWCustomWallpaperP12Activity::class.java,
            Intent().putExtra("pos", 0).putExtra("arr", items).putExtra("wallpapers", items)).setup().get()
        // Waits until the image view has a drawable; the next test shows that Set does nothing
        // before then.
        waitFor { p12.findViewById<ImageView>(R.id.zwImageView).drawable != null }

        p12.findViewById<android.view.View>(R.id.actionButton).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RadioButton>(R.id.rb_wallpaper_homescreen).isChecked = true
        dialog.findViewById<android.view.View>(R.id.btn_set).performClick()
        // Home screen only, so the recorded keys are exactly FLAG_SYSTEM.
        assertEquals(setOf(WallpaperManager.FLAG_SYSTEM), RecordingWallpaperManager.set.keys)

        // One second of looper time passes before the result screen is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val result = shadowOf(p12).nextStartedActivity
        assertEquals(ZWResultWallpaperActivity::class.java.name, result.component!!.className)
        val rw = Robolectric.buildActivity(ZWResultWallpaperActivity::class.java, result).setup().get()
        assertNotNull(rw.findViewById<ImageView>(R.id.icon).drawable)
        // The result screen lists the two wallpapers passed in the intent.
        assertEquals(2, rw.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
        rw.findViewById<android.view.View>(R.id.title).performClick()
        assertEquals(ZWHdWallpaperActivity::class.java.name, shadowOf(rw).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(shadows = [RecordingWallpaperManager::class])
    fun setBeforeThePreviewHasLoadedSetsNothingAndKeepsTheDialog() {
        RecordingWallpaperManager.set.clear()
        val items = arrayListOf(WallpaperItem("B/n1", "S/n1", "Nature"))   // never loads
        val p12 = Robolectric.buildActivity(ZWCustomWallpaperP12Activity::class.java,
            Intent().putExtra("pos", 0).putExtra("arr", items).putExtra("wallpapers", items)).setup().get()
        p12.findViewById<android.view.View>(R.id.actionButton).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RadioButton>(R.id.rb_wallpaper_homescreen).isChecked = true
        dialog.findViewById<android.view.View>(R.id.btn_set).performClick()
        // Nothing may be set, and the dialog must stay open.
        assertTrue(RecordingWallpaperManager.set.isEmpty())
        assertTrue(dialog.isShowing)
    }

    @Test
    fun thePreviewShowsADownloadedImageAndAppliesIt() {
        // The file must sit in the folder the app reads downloaded images from; one byte is enough
        // for it to exist.
        val dir = java.io.File("/data/data/${app.packageName}/" + utils.StorageFolders.imagesFolderName()).apply { mkdirs() }
        val file = java.io.File(dir, "w1.png").apply { writeBytes(byteArrayOf(1)) }
        val wp = Robolectric.buildActivity(ZWWallpaperPreviewActivityZW::class.java,
            Intent().putExtra("ImgPath", file.path).putExtra("imgPathName", "w1.png")).setup().get()
        wp.binding.positiveButton.performClick()
        // Applying stores the file's absolute path under Dimensions.SCREEN, then opens home and
        // finishes.
        assertEquals(file.absolutePath, prefs.getString(Dimensions.SCREEN, null))
        assertEquals(ZWHomeActivityZW::class.java.name, shadowOf(wp).nextStartedActivity.component!!.className)
        assertTrue(wp.isFinishing)
    }
}
