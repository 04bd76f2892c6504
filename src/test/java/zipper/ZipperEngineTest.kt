/*
 * Runs the zipper scene and the wallpaper cache without a real lock window. startScene hands the
 * game a plain layout, and touches go in as a press on the root layer followed by drags. runFrames
 * advances the main looper and then steps the physics engine. WallpaperCache is static, so
 * tearDown releases it after each test to keep bitmaps from leaking into the next one.
 */
package zipper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.widget.RelativeLayout
import app.config.Dimensions
import app.wallpaper.CategoryPrefs
import app.wallpaper2.WallpaperCache
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZipperViews.canvaszipper.adapters.ZWGameAdapter
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWLockServiceActivityZW
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper
import game.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import physics.PhysicsEngine
import shapes.Shape
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ZipperEngineTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = WallpaperCache.release()

    /** Builds the scene as the lock overlay does, without the window. */
    private fun startScene() {
        // The game adapter works on this static layout, which holds one child with the main_layout
        // id.
        ZWLockServiceActivityZW.lockLayout = RelativeLayout(app).apply {
            addView(RelativeLayout(app).apply { id = R.id.main_layout })
        }
        ZWGameAdapter.startGame()
    }

    /**
     * Presses the centre of the pull, then drags straight down at the pull's own x, first to half
     * of y and then to y.
     */
    private fun pressAndDragPullTo(y: Double) {
        val pull = ZipperTouchListener.getZipper()!!
        val x = (pull.getX() + pull.getWidth() / 2).toFloat()
        ZWGameAdapter.rootLayer!!.onPress(x, (pull.getY() + pull.getHeight() / 2).toFloat())
        Shape.onDrag(x, (y / 2).toFloat())
        Shape.onDrag(x, y.toFloat())
    }

    private fun runFrames(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        PhysicsEngine.step()
    }

    @Test
    fun dragOpensThePartsAboveThePullAndAFarReleaseRunsItOff() {
        startScene()
        val left = ZipperView.leftParts!!
        val right = ZipperView.rightParts!!
        assertEquals(40, left.size)
        assertEquals(41, right.size)
        assertTrue(left.all { it.getWidth() == Screen.width / 2 })

        pressAndDragPullTo(Screen.height * 0.6)
        val pull = ZipperTouchListener.getZipper()!!
        // The pull's top sits half its height above the finger, so the pull stays centred under
        // the touch.
        assertEquals(Screen.height * 0.6 - pull.getHeight() / 2, pull.getY(), 0.01)
        // Above the pull the wallpaper opens; below it stays zipped.
        assertTrue(left.first().getWidth() < Screen.width / 2)
        assertTrue(right.first().getX() > Screen.width / 2 + ZipperView.spacing)
        // The bottom parts keep their closed geometry: half-width on the left, and the right strip
        // starting one spacing past the centre.
        assertEquals(Screen.width / 2, left.last().getWidth(), 0.01)
        assertEquals(Screen.width / 2 + ZipperView.spacing, right.last().getX(), 0.01)

        // This ends the touch; released at 60% of the height, the pull runs off to twice the
        // screen height and every left part stays open.
        Shape.resetAll()
        runFrames(3000)
        assertEquals(Screen.height * 2, pull.getY(), 0.01)
        assertTrue(left.all { it.getWidth() < Screen.width / 2 })
    }

    @Test
    fun anEarlyReleaseReturnsThePullAndClosesTheParts() {
        startScene()
        // Released at 20%, the pull returns to the top and the parts close, so the release point
        // for running off lies between 20% and 60%.
        pressAndDragPullTo(Screen.height * 0.2)
        Shape.resetAll()
        runFrames(3000)
        assertEquals(0.0, ZipperTouchListener.getZipper()!!.getY(), 0.01)
        assertTrue(ZipperView.leftParts!!.all { it.getWidth() == Screen.width / 2 })
    }

    /**
     * Writes a blank PNG of the given size into the files folder and returns its absolute path for
     * storing in preferences.
     */
    private fun store(name: String, w: Int, h: Int) = File(app.filesDir, name).apply {
        outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.absolutePath

    @Test
    fun cacheUsesStoredThemeFilesWhenAppliedAndBundledArtOtherwise() {
        WallpaperCache.loadThemeBitmaps()
        val bundled = BitmapFactory.decodeResource(app.resources, R.drawable.wallpaper_theme_1_left)
        // With nothing stored, the left image comes from the bundled theme 1 art, and the zip from
        // zipper_6, compared at one pixel.
        assertEquals(bundled.width, WallpaperCache.leftBitmap!!.width)
        assertEquals(BitmapFactory.decodeResource(app.resources, R.drawable.zipper_6).getPixel(24, 10), WallpaperCache.zipBitmap!!.getPixel(24, 10))
        WallpaperCache.release()
        assertNull(WallpaperCache.leftBitmap)
        assertNull(WallpaperCache.backgroundBitmap)

        LanguageHelper.putStringPref(app, "selected_theme_left", store("left.png", 10, 5))
        LanguageHelper.putStringPref(app, "selected_theme_right", store("right.png", 12, 6))
        // Both flags plus the two stored paths make the loader take the stored files.
        LanguageHelper.setFlag(app, "is_theme_row_select", true)
        LanguageHelper.setFlag(app, "is_applied_to_set", true)
        CategoryPrefs.getInstance(app)!!.putInt("CUSTOM_ZIP", 1)
        WallpaperCache.loadThemeBitmaps()
        // Stored widths come back doubled: 10 becomes 20 and 12 becomes 24.
        assertEquals(20, WallpaperCache.leftBitmap!!.width)
        assertEquals(24, WallpaperCache.rightBitmap!!.width)
        // The zip is the bundled one at the stored index.
        val zip7 = BitmapFactory.decodeResource(app.resources, R.drawable.zipper_7)
        assertEquals(zip7.getPixel(24, 10), WallpaperCache.zipBitmap!!.getPixel(24, 10))
    }

    @Test
    fun aFileUriBackgroundIsTheOneLoadedAndItsKeyKept() {
        CategoryPrefs.getInstance(app)!!.putString(Dimensions.CUSTOM_WALLPAPER, "file://" + store("bg.png", 12, 34))
        MyApp.getInstance()!!.wallpaperImageKey = "WALLPAPER_IMG"
        WallpaperCache.loadThemeBitmaps()
        assertEquals(12, WallpaperCache.backgroundBitmap!!.width)
        // Loading must leave the key set before it unchanged.
        assertEquals("WALLPAPER_IMG", MyApp.getInstance()!!.wallpaperImageKey)
    }

    @Test
    fun aMissingFileUriBackgroundKeepsTheFallback() {
        CategoryPrefs.getInstance(app)!!.putString(Dimensions.CUSTOM_WALLPAPER, "file://" + File(app.filesDir, "gone.png").path)
        WallpaperCache.loadThemeBitmaps()
        // Time for any decode still under way to land.
        repeat(20) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        // The fallback background is still in place after the decode of the missing file.
        assertNotNull(WallpaperCache.backgroundBitmap)
    }
}
