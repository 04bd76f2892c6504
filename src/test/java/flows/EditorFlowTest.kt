/*
 * Drives the wallpaper editor, the row and zipper style grids and the apply preview under
 * Robolectric. Each test checks what a screen saves to preferences, which screen it starts and
 * what it draws. The helpers set up the static singletons (MyApp, WallpaperConstants,
 * CategoryPrefs) before any activity is built, because the screens read that shared state.
 * editorFromWallpaper seeds the category cache before launching the editor, and applyPreview sets
 * the apply reward flag before launching the preview. Lists are laid out by hand so their holders
 * bind and can be clicked. Background image work is waited on by polling the main looper.
 */
package flows

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.ExifInterface
import com.google.android.gms.ads.rewarded.RewardItem
import com.makeramen.roundedimageview.RoundedDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.ads.listener.RewardAdListener
import app.theme.RowAdapter
import app.theme.ThemeListAdapter
import app.theme.ZipperAdapter
import app.wallpaper.CategoryPrefs
import app.wallpaper.WallpaperConstants
import app.wallpaper2.WallpaperCache
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWApplyPreviewActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWCustomWallpaperActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWGalleryMainActivityZW
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWHomeActivityZW
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWRowStyleActivityZW
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWWallpaperSeeAllActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWZipperStyleActivityZW
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.CategoryCache
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.time.Duration
import javax.imageio.ImageIO
import model.CategoryItem
import model.WallpaperItem
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import util.UserCacheNamesAndKeys

/** The editor, the row and zipper style screens and the apply preview. */
@RunWith(RobolectricTestRunner::class)
class EditorFlowTest {
    /**
     * A getter, so each access reads the application Robolectric created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The !! makes a test fail at once if getInstance returns null. Saved picks such as
     * SELECTED_POSITION_ZIPPER are read back through this instance.
     */
    private val prefs get() = CategoryPrefs.getInstance(app)!!

    /**
     * Each call creates a new temp directory, so paths differ even though the file is always
     * p.png. The image is width by 30 pixels, and varying the width lets later checks tell images
     * apart by size.
     */
    private fun png(width: Int): File {
        val f = File(Files.createTempDirectory("img").toFile(), "p.png")
        ImageIO.write(BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "png", f)
        return f
    }

    /**
     * Runs due main-looper tasks, then sleeps 20 ms, repeating until the condition holds or 10
     * seconds pass. The sleep lets background threads post their results. The loop runs at least
     * once and never asserts, so callers check the condition themselves afterwards.
     */
    private fun idle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        } while (!until() && System.currentTimeMillis() < end)
    }

    /**
     * Measures the list and lays it out 4000 by 400 so its adapter binds holders that
     * findViewHolderForAdapterPosition can return. The wide bounds keep a horizontal strip's items
     * inside the list.
     */
    private fun list(a: Activity, id: Int): RecyclerView = a.findViewById<RecyclerView>(id).also {
        it.measure(0, 0); it.layout(0, 0, 4000, 400)
    }

    /**
     * Scrolls the list, then lays it out again so the holder at pos is bound before it is clicked.
     * A position outside the adapter fails on the !!.
     */
    private fun tap(l: RecyclerView, pos: Int) {
        l.scrollToPosition(pos); l.measure(0, 0); l.layout(0, 0, 4000, 400)
        l.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    /**
     * Depth-first search from the decor view for the first RecyclerView, for grids found without
     * an id. The 1080 by 4000 layout binds many rows of a tall grid, so positions such as 5 or 6
     * have holders.
     */
    private fun firstList(a: Activity): RecyclerView {
        fun find(v: View): RecyclerView? = v as? RecyclerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(a.window.decorView)!!.also { it.measure(0, 0); it.layout(0, 0, 1080, 4000) }
    }

    /** The editor as a tapped wallpaper opens it (WallpaperChildAdapter's extras), its category's [n] wallpapers cached. */
    private fun editorFromWallpaper(n: Int = 2): ZWCustomWallpaperActivity {
        // Set before the editor is built, as the gallery test later sets GALLERY_SCREEN for the
        // other entry.
        MyApp.getAppInstance().fromApiKey = "WALLPAPER_SCREEN"
        // Widths grow by 20 pixels per item: for n = 2 the images are 40 and 60 pixels wide, named
        // w0 and w1.
        val shots = ArrayList((0 until n).map { WallpaperItem(png(40 + 20 * it).path, "", "w$it") })
        // The same paths are cached as JSON under Nature, one object per wallpaper with an empty
        // small_thumb, so the editor's strip can read the category back.
        CategoryCache.saveWallpapers(app, shots.joinToString(",", "[", "]") { """{"big_thumb":"${it.path}","small_thumb":""}""" }, "Nature")
        // The category count n matches the cached list. The list goes both into MyApp's static
        // field and into the arrCat extra.
        val cats = arrayListOf(CategoryItem(1, "Nature", "", n))
        MyApp.wallpaperCategories = cats
        // pos 1 selects the second wallpaper (60 pixels wide for n = 2), and posCat 0 selects the
        // only category.
        val i = Intent(app, ZWCustomWallpaperActivity::class.java).putExtra("arr", shots).putExtra("arrCat", cats)
            .putExtra("pos", 1).putExtra("posCat", 0).putExtra("from", "WallpaperChildAdapter")
        // setup() runs create, start, post-create, resume and visible, so the returned editor has
        // bound its views.
        return Robolectric.buildActivity(ZWCustomWallpaperActivity::class.java, i).setup().get()
    }

    @Test
    fun editorOpensFromAWallpaperAndFromTheGalleryWithTheirPreviews() {
        val e = editorFromWallpaper()
        // The editor keeps the chosen wallpaper's path as static state, and it must be one of the
        // PNGs just written.
        assertTrue(WallpaperConstants.wallpaperPathKey.endsWith(".png"))
        // The preview drawable arrives asynchronously, so the test polls for it before asserting.
        idle { ZWCustomWallpaperActivity.binding.avatarImage.drawable != null }
        assertNotNull(ZWCustomWallpaperActivity.binding.avatarImage.drawable)
        assertNotNull(e)

        // Second entry: the gallery, which passes a file URI under EdtImg.
        MyApp.getAppInstance().fromApiKey = "GALLERY_SCREEN"
        val g = Robolectric.buildActivity(ZWCustomWallpaperActivity::class.java,
            Intent(app, ZWCustomWallpaperActivity::class.java).putExtra("EdtImg", "file://" + png(70).path)).setup().get()
        // The preview must show the very bitmap instance held in WallpaperConstants, not an equal
        // copy.
        assertSame(WallpaperConstants.wallpaperBitmap!!, (ZWCustomWallpaperActivity.binding.avatarImage.drawable as RoundedDrawable).sourceBitmap)
        assertEquals(2, list(g, R.id.categoryList).adapter!!.itemCount)   // the category's wallpapers, each once
    }

    @Test
    fun tabsShowZipperRowWallpaperAndThemeStrips() {
        val e = editorFromWallpaper()
        // A lambda rather than a value, because a tab click may swap the strip's adapter, so each
        // check re-reads it.
        val strip = { list(e, R.id.categoryList).adapter!! }
        assertEquals(2, strip().itemCount)   // the category's wallpapers, each once
        // Expected counts: tab five shows 10 zipper styles, tab two shows 11 row styles, and tab
        // four shows the category's 2 wallpapers again.
        e.findViewById<View>(R.id.optionRowFive).performClick()
        assertTrue(strip() is ZipperAdapter); assertEquals(10, strip().itemCount)
        e.findViewById<View>(R.id.optionRowTwo).performClick()
        assertTrue(strip() is RowAdapter); assertEquals(11, strip().itemCount)
        e.findViewById<View>(R.id.optionRowFour).performClick()
        assertEquals(2, strip().itemCount)
        // The theme tab reads its data from static state, so one category holding one theme is
        // seeded and selected at index 0 before the tab is clicked.
        MyApp.getAppInstance().selectedItems = arrayListOf(theme.ThemeCategory("Love", arrayListOf(
            theme.ThemeData("0", "b1", "b1.zip", "b1.png", false))))
        WallpaperConstants.selectedThemeCategory = 0
        e.findViewById<View>(R.id.optionRowThree).performClick()
        assertTrue(strip() is ThemeListAdapter); assertEquals(1, strip().itemCount)
    }

    @Test
    fun anEditorBackInFrontActsOnItsOwnViewsAfterALaterOneClosed() {
        // The second editor, built from the same intent, runs a full lifecycle to destroy while
        // the first is paused. After the first resumes, a tab click must change the first
        // activity's own strip.
        val first = Robolectric.buildActivity(ZWCustomWallpaperActivity::class.java, editorFromWallpaper().intent).setup().pause()
        Robolectric.buildActivity(ZWCustomWallpaperActivity::class.java, first.get().intent).setup().pause().stop().destroy()
        first.resume().get().findViewById<View>(R.id.optionRowFive).performClick()
        assertTrue(list(first.get(), R.id.categoryList).adapter is ZipperAdapter)
    }

    @Test
    fun aZipperPickIsSavedWhenFreeAndStaysLockedBehindTheUnfilledRewardedAd() {
        val e = editorFromWallpaper()
        e.findViewById<View>(R.id.optionRowFive).performClick()
        tap(list(e, R.id.categoryList), 4)
        // Tapping zipper 4 leaves the saved position at its default 0, because the pick waits on a
        // rewarded ad that never fills here.
        assertEquals(0, prefs.getInt("SELECTED_POSITION_ZIPPER", 0))
        // With reward_zip_style set to 0 the strip saves picks without an ad, so tapping 3 stores
        // 3.
        SlideshowPrefs.open(e)!!.putString("reward_zip_style", "0")
        tap(list(e, R.id.categoryList), 3)
        assertEquals(3, prefs.getInt("SELECTED_POSITION_ZIPPER", 0))
    }

    /** A rewarded ad that shows and is closed, its reward earned only while [reward] is set. */
    @Implements(AdManager::class)
    class RewardedAdShadow {
        /**
         * Static, so it keeps its value across picks, and a test sets it before each pick it
         * drives.
         */
        companion object { var reward = false }

        /**
         * Runs synchronously: it calls onUserEarnedReward only when reward is set, then always
         * onAdClosed and then onAdDismissed. A pick's outcome is therefore settled before the tap
         * returns.
         */
        @Implementation
        fun showRewarded(context: Context, adId: String?, backupAdId: String?, listener: RewardAdListener) {
            if (reward) listener.onUserEarnedReward(object : RewardItem {})
            listener.onAdClosed(); listener.onAdDismissed()
        }
    }

    /** Picks 3 with its ad's reward earned, then 5 with its ad closed unearned: 3 stays saved under [key]. */
    private fun anEarlierRewardUnlocksNoLaterPick(key: String, pick: (Int) -> Unit) {
        // If the earned reward carried over to the next pick, pick 5 would overwrite the key and
        // the check would read 5.
        RewardedAdShadow.reward = true; pick(3)
        RewardedAdShadow.reward = false; pick(5)
        assertEquals(3, prefs.getInt(key, 0))
    }

    /**
     * The shadow replaces AdManager.showRewarded. instrumentedPackages makes Robolectric
     * instrument app.ads so the shadow can apply there.
     */
    @Test @Config(shadows = [RewardedAdShadow::class], instrumentedPackages = ["app.ads"])
    fun anEditorRowPickNeedsItsOwnReward() {
        val e = editorFromWallpaper()
        e.findViewById<View>(R.id.optionRowTwo).performClick()
        // The row tab is opened first, so taps hit row styles and are stored under
        // SELECTED_POSITION_ROW.
        anEarlierRewardUnlocksNoLaterPick("SELECTED_POSITION_ROW") { tap(list(e, R.id.categoryList), it) }
    }

    @Test @Config(shadows = [RewardedAdShadow::class], instrumentedPackages = ["app.ads"])
    fun anEditorZipperPickNeedsItsOwnReward() {
        val e = editorFromWallpaper()
        e.findViewById<View>(R.id.optionRowFive).performClick()
        anEarlierRewardUnlocksNoLaterPick("SELECTED_POSITION_ZIPPER") { tap(list(e, R.id.categoryList), it) }
    }

    @Test
    fun seeAllTilesAndThePreviewCardOpenTheirScreensAndTheirResultsChangeThePreview() {
        // Ten wallpapers; the test expects strip tile 9 to open the see-all screen. The last
        // zipper tile (9 of 10) and the last row tile (10 of 11) open their grids for results 102
        // and 101, and the preview card opens the gallery with 103.
        val e = editorFromWallpaper(10)
        tap(list(e, R.id.categoryList), 9)
        assertEquals(ZWWallpaperSeeAllActivity::class.java.name, shadowOf(e).nextStartedActivityForResult.intent.component!!.className)
        e.findViewById<View>(R.id.optionRowFive).performClick()
        tap(list(e, R.id.categoryList), 9)
        val zip = shadowOf(e).nextStartedActivityForResult
        assertEquals(ZWZipperStyleActivityZW::class.java.name, zip.intent.component!!.className); assertEquals(102, zip.requestCode)
        e.findViewById<View>(R.id.optionRowTwo).performClick()
        tap(list(e, R.id.categoryList), 10)
        val row = shadowOf(e).nextStartedActivityForResult
        assertEquals(ZWRowStyleActivityZW::class.java.name, row.intent.component!!.className); assertEquals(101, row.requestCode)
        e.findViewById<View>(R.id.previewCard).performClick()
        val gallery = shadowOf(e).nextStartedActivityForResult
        assertEquals(ZWGalleryMainActivityZW::class.java.name, gallery.intent.component!!.className); assertEquals(103, gallery.requestCode)

        // Results are fed back by hand through receiveResult with the request codes captured
        // above.
        val preview = ZWCustomWallpaperActivity.binding.avatarImage
        // A gallery result (103) carrying a file URI shows WallpaperConstants' bitmap at once,
        // with no wait.
        shadowOf(e).receiveResult(gallery.intent, 103, Intent().putExtra("EdtImg", "file://" + png(90).path))
        assertSame(WallpaperConstants.wallpaperBitmap!!, (preview.drawable as RoundedDrawable).sourceBitmap)
        // Cleared first, so any drawable seen afterwards comes from the 104 result with
        // WALLPAPER_PATH, which loads in the background.
        preview.setImageDrawable(null)
        shadowOf(e).receiveResult(gallery.intent, 104, Intent().putExtra("WALLPAPER_PATH", png(20).path))
        idle { preview.drawable != null }
        assertNotNull(preview.drawable)
        val zipPreview = ZWCustomWallpaperActivity.binding.thumbnailSeven
        // Cleared likewise, then a 102 result with no data must still reload the zipper preview.
        zipPreview.setImageDrawable(null)
        shadowOf(e).receiveResult(zip.intent, 102, null)
        idle { zipPreview.drawable != null }
        assertNotNull(zipPreview.drawable)
    }

    @Test
    fun rowStyleScreenSavesThePickAndReturnsToTheEditorOrOpensIt() {
        // The free flag lets picks save without an ad. rowseeall marks the grid as opened from the
        // editor's see-all tile.
        SlideshowPrefs.open(app)!!.putString("reward_row_style", "0")
        WallpaperConstants.openedFrom = "rowseeall"
        val seeAll = Robolectric.buildActivity(ZWRowStyleActivityZW::class.java).setup().get()
        val grid = firstList(seeAll)
        assertEquals(MyApp.getAppInstance().rowStyles.size, grid.adapter!!.itemCount)
        val marked = { p: Int -> grid.findViewHolderForAdapterPosition(p)!!.itemView.findViewById<View>(R.id.iv_row_selected).visibility }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(marked(0), marked(1)))   // none saved yet: row 0, as the lock screen draws
        // Tapping row 2 stores 2 and finishes with 101, the request code the editor used to open
        // the grid.
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(2, prefs.getInt("SELECTED_POSITION_ROW", 0))
        assertEquals(101, shadowOf(seeAll).resultCode); assertTrue(seeAll.isFinishing)

        // Opened from home instead, a pick starts the editor flagged isRowStyleClicked, and back
        // starts home.
        WallpaperConstants.openedFrom = "HOME"
        val fromHome = Robolectric.buildActivity(ZWRowStyleActivityZW::class.java).setup().get()
        firstList(fromHome).findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        val next = shadowOf(fromHome).nextStartedActivity
        assertEquals(ZWCustomWallpaperActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isRowStyleClicked", false))
        fromHome.onBackPressedDispatcher.onBackPressed()
        assertEquals(ZWHomeActivityZW::class.java.name, shadowOf(fromHome).nextStartedActivity.component!!.className)
    }

    @Test
    fun zipperStyleScreenSavesThePickAndReturnsToTheEditorOrOpensIt() {
        // The editor is built first and left running, as it is when its see-all tile opens this
        // grid.
        SlideshowPrefs.open(app)!!.putString("reward_zip_style", "0")
        editorFromWallpaper()
        WallpaperConstants.openedFrom = "zipseeall"
        val seeAll = Robolectric.buildActivity(ZWZipperStyleActivityZW::class.java).setup().get()
        val grid = firstList(seeAll)
        assertEquals(MyApp.getAppInstance().zipperStyles.size, grid.adapter!!.itemCount)
        // Tapping 6 stores 6 and finishes with 102 for the editor.
        grid.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        assertEquals(6, prefs.getInt("SELECTED_POSITION_ZIPPER", 0))
        assertEquals(102, shadowOf(seeAll).resultCode); assertTrue(seeAll.isFinishing)

        WallpaperConstants.openedFrom = "HOME"
        val fromHome = Robolectric.buildActivity(ZWZipperStyleActivityZW::class.java).setup().get()
        firstList(fromHome).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(shadowOf(fromHome).nextStartedActivity.getBooleanExtra("isZipStyleClicked", false))
        fromHome.onBackPressedDispatcher.onBackPressed()
        assertEquals(ZWHomeActivityZW::class.java.name, shadowOf(fromHome).nextStartedActivity.component!!.className)
    }

    /** The row or zipper style screen opened from home, its grid picked in with rewarded ads. */
    private fun styleScreenPicks(screen: Class<out Activity>, key: String) {
        // From home, so both picks land on the same grid activity, and firstList re-finds and lays
        // out its grid before each one.
        WallpaperConstants.openedFrom = "HOME"
        val s = Robolectric.buildActivity(screen).setup().get()
        anEarlierRewardUnlocksNoLaterPick(key) { firstList(s).findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
    }

    @Test @Config(shadows = [RewardedAdShadow::class], instrumentedPackages = ["app.ads"])
    fun theRowStyleScreenNeedsARewardForEachPick() = styleScreenPicks(ZWRowStyleActivityZW::class.java, "SELECTED_POSITION_ROW")

    @Test @Config(shadows = [RewardedAdShadow::class], instrumentedPackages = ["app.ads"])
    fun theZipperStyleScreenNeedsARewardForEachPick() = styleScreenPicks(ZWZipperStyleActivityZW::class.java, "SELECTED_POSITION_ZIPPER")

    /**
     * reward_apply is written before the screen is built. Most tests pass 0, the free setting,
     * while the test passing 1 expects apply to go on even though no ad can show. FROM edit is the
     * editor's entry.
     */
    private fun applyPreview(reward: String = "0"): ZWApplyPreviewActivity {
        SlideshowPrefs.open(app)!!.putString("reward_apply", reward)
        return Robolectric.buildActivity(ZWApplyPreviewActivity::class.java,
            Intent(app, ZWApplyPreviewActivity::class.java).putExtra("FROM", "edit")).setup().get()
    }

    @Test
    fun applyStoresRowZipperAndADownloadedWallpaperForTheLockScreenAndGoesHome() {
        // The wallpaper is served over HTTP as a 64 by 32 PNG, so a cached background 64 pixels
        // wide proves it came from this download.
        val server = MockWebServer()
        val bytes = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", it) }
        server.enqueue(MockResponse().setBody(Buffer().write(bytes.toByteArray())))
        // The saved picks and the static selections are set to the same 2 and 4, so CUSTOM_ROW and
        // CUSTOM_ZIP must come out as 2 and 4 whichever source the preview reads.
        prefs.putInt("SELECTED_POSITION_ROW", 2); prefs.putInt("SELECTED_POSITION_ZIPPER", 4)
        WallpaperConstants.selectedRowStyle = 2; WallpaperConstants.selectedZipperStyle = 4
        WallpaperConstants.wallpaperPathKey = server.url("/w.png").toString()
        val ap = applyPreview()
        val b = ap.binding!!
        // Both style previews load asynchronously.
        idle { b.previewRow.drawable != null && b.previewZip.drawable != null }
        assertTrue(b.previewRow.drawable != null && b.previewZip.drawable != null)
        ap.binding!!.actionBar.applyButton.performClick()
        // CUSTOM_WALLPAPER appears only once apply has stored the download, so it marks the end of
        // the flow.
        idle { prefs.getString("CUSTOM_WALLPAPER", null) != null }
        server.shutdown()
        assertEquals(ZWHomeActivityZW::class.java.name, shadowOf(ap).nextStartedActivity.component!!.className)
        assertEquals(2, prefs.getInt("CUSTOM_ROW", -1)); assertEquals(4, prefs.getInt("CUSTOM_ZIP", -1))
        assertTrue(prefs.getString("CUSTOM_WALLPAPER", "")!!.endsWith("WALLPAPER.png"))
        // Reloads the lock screen's bitmaps from what apply stored, and the background must be the
        // 64-pixel download.
        WallpaperCache.loadThemeBitmaps()
        assertEquals(64, WallpaperCache.backgroundBitmap!!.width)
    }

    @Test
    fun applyCachesTheGalleryBitmapTurnedAsThePreviewShowsItForTheLockScreen() {
        // Marks the flow as coming from the gallery.
        MyApp.getAppInstance().zipStyleHomeKey = "GALLERY_SCREEN"
        // A 48 by 30 JPEG is placed beside a fresh PNG and then tagged with EXIF orientation 6,
        // which means rotate 90 degrees clockwise.
        val jpg = File(png(48).parentFile, "p.jpg")
        ImageIO.write(BufferedImage(48, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpg)
        ExifInterface(jpg.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6"); saveAttributes() }   // turned 90
        prefs.putString("selected_gallery_image", "file://" + jpg.path)
        WallpaperConstants.wallpaperBitmap = BitmapFactory.decodeFile(jpg.path)   // as the gallery leaves it
        val ap = applyPreview()
        assertSame(WallpaperConstants.wallpaperBitmap, ap.previewBitmap)   // the turned copy shown is the one saved
        ap.binding!!.actionBar.applyButton.performClick()
        idle { prefs.getString("CUSTOM_WALLPAPER", null) != null }
        // Apply stores the path of cached_image.png in the cache directory, not the source JPEG's
        // path.
        assertEquals(File(ap.cacheDir, "cached_image.png").path, prefs.getString("CUSTOM_WALLPAPER", ""))
        assertTrue(ap.isFinishing)
    }

    @Test
    fun applyGoesOnWhenTheRewardedAdCannotShow() {
        MyApp.getAppInstance().zipStyleHomeKey = "GALLERY_SCREEN"
        // With reward_apply 1 and no ad able to fill, a single tap must still finish the screen.
        val ap = applyPreview("1")
        ap.binding!!.actionBar.applyButton.performClick()
        assertTrue(ap.isFinishing)
    }

    @Test
    fun aFailedWallpaperDownloadStopsLookingForItsFile() {
        val server = MockWebServer()
        // The only response is a 404. The old WALLPAPER.png is deleted first, so no earlier
        // download can stand in for the failed one.
        server.enqueue(MockResponse().setResponseCode(404))
        File(UserCacheNamesAndKeys.getDownloadDir(app), "WALLPAPER.png").delete()
        WallpaperConstants.wallpaperPathKey = server.url("/w.png").toString()
        val ap = applyPreview()
        ap.binding!!.actionBar.applyButton.performClick()
        idle { ap.binding!!.progressBar.visibility == View.GONE }   // the download failed
        // One more second runs first, then the log is reset so that only later entries count.
        // Three further seconds must log nothing under saveZipperStyle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.shutdown()
        ShadowLog.reset()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(ShadowLog.getLogsForTag("saveZipperStyle").isEmpty())   // each look logs this tag
    }

    @Test
    fun theRateDialogSendsFiveStarsToTheStoreAndRemembersItWasShown() {
        val ap = applyPreview()
        // Opening the apply screen shows the rate dialog. Five stars followed by send opens a
        // store details URI and saves both shown flags.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<ImageView>(R.id.rate5).performClick()
        dialog.findViewById<View>(R.id.btn_send).performClick()
        assertTrue(shadowOf(ap).nextStartedActivity.data.toString().startsWith("market://details?id="))
        assertTrue(prefs.getBoolean("is_show_before", false) && prefs.getBoolean("is_show_preview", false))
    }
}
