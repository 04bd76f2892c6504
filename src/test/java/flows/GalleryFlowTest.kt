/*
 * Tests the image gallery against FakeMediaStore, a provider registered under the media authority,
 * so the gallery's real queries read rows the test chooses. openGallery seeds the provider's
 * static rows, registers it and builds the gallery. firstImage then polls the main looper until
 * the first album's grid has bound its first image. The tests cover grouping by album, picking an
 * image and returning it to the editor by result or by starting it, and closing when only GIFs
 * exist.
 */
package flows

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.WallpaperConstants
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWCustomWallpaperActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWGalleryMainActivityZW
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWHomeActivityZW
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The device's images, as MediaStore serves them: one row per (path, album id, album name). */
class FakeMediaStore : ContentProvider() {
    override fun onCreate() = true
    /**
     * Ignores selection, arguments and sort order: every query returns all rows, with columns in
     * the caller's projection order. _ID is the row index plus one, so the first row's id is 1.
     * Any other requested column gets 100.
     */
    override fun query(uri: Uri, projection: Array<String>?, sel: String?, args: Array<String>?, sort: String?): Cursor =
        MatrixCursor(projection).apply {
            rows.forEachIndexed { i, (path, bucket, name) ->
                addRow(projection!!.map {
                    when (it) {
                        MediaStore.Images.Media._ID -> i + 1L
                        MediaStore.Images.Media.DATA -> path
                        MediaStore.Images.Media.BUCKET_ID -> bucket
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME -> name
                        else -> 100L
                    }
                })
            }
        }.also { last = it }
    /**
     * Writes are refused: insert returns null, and delete and update report 0 rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    /**
     * Static, so rows a test sets are seen by the provider instance Robolectric builds; last
     * starts as null until a query runs.
     */
    companion object { var rows = listOf<Triple<String, String, String>>(); var last: Cursor? = null }
}

@RunWith(RobolectricTestRunner::class)
class GalleryFlowTest {
    /**
     * Rows must be set before the provider is built and registered under MediaStore.AUTHORITY.
     */
    private fun openGallery(vararg images: Triple<String, String, String>): ZWGalleryMainActivityZW {
        FakeMediaStore.rows = images.toList()
        Robolectric.buildContentProvider(FakeMediaStore::class.java).create(ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        return Robolectric.buildActivity(ZWGalleryMainActivityZW::class.java).setup().get()
    }

    /**
     * Polls like the editor test's idle but asserts at the end, so a timeout after about 10
     * seconds fails the test here.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(done())
    }

    private fun firstImage(gallery: ZWGalleryMainActivityZW): View {
        lateinit var grid: RecyclerView
        // Waits until the fragment tagged f0 has a grid with a bound holder at position 0,
        // capturing the grid on the way.
        waitFor { gallery.supportFragmentManager.findFragmentByTag("f0")?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.also { grid = it }?.findViewHolderForAdapterPosition(0) != null }
        return grid.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** loadImages groups the images by album (bucket id) and leaves GIFs out. */
    @Test
    fun loadImagesGroupsByAlbumAndSkipsGifs() {
        // Four rows, one of them a GIF. Album 1 holds a.jpg and d.jpg in that order, and album 2's
        // name is the string 0.
        val gallery = openGallery(Triple("/d/a.jpg", "1", "camera"), Triple("/d/b.gif", "1", "camera"),
            Triple("/d/c.png", "2", "0"), Triple("/d/d.jpg", "1", "camera"))
        // Waits for the gallery's own load, which creates two tabs, before calling loadImages
        // again directly.
        waitFor { gallery.binding.tabLayout.tabCount == 2 }
        WallpaperConstants.loadImages(gallery)
        val albums = WallpaperConstants.albumMap
        // Keys keep first-seen order: album 1, then album 2.
        assertEquals(listOf("1", "2"), albums.keys.toList())
        assertEquals(listOf("/d/a.jpg", "/d/d.jpg"), albums["1"]!!.map { it.path })
        // Names come back capitalized, and the album named 0 is expected as Internal Storage.
        assertEquals(listOf("Camera", "Internal Storage"), albums.values.map { it[0].bucketName })
        // The provider's cursor must be closed once loading ends.
        assertTrue(FakeMediaStore.last!!.isClosed)
    }

    @Test
    fun albumsBecomeTabsAndAPickedImageGoesBackToTheEditor() {
        // EDIT_SCREEN marks the gallery as opened by the editor, so a pick is returned as a
        // result.
        MyApp.app!!.packageTag = "EDIT_SCREEN"
        val gallery = openGallery(Triple("/d/a.jpg", "1", "camera"), Triple("/d/c.png", "2", "downloads"))
        val tabs = gallery.binding.tabLayout
        waitFor { tabs.tabCount == 2 }
        assertEquals("Downloads", tabs.getTabAt(1)!!.customView!!.findViewById<android.widget.TextView>(R.id.textCustom).text)

        // Tapping the title with nothing picked shows the select-image toast.
        gallery.binding.titleText.performClick()
        assertEquals(gallery.getString(R.string.please_select_image_toast), ShadowToast.getTextOfLatestToast())

        val image = firstImage(gallery)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        image.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        gallery.binding.titleText.performClick()

        // The pick is reported as the external images content URI plus the row id, so the first
        // row gives /1.
        val picked = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/1"
        // Result 103 matches the code the editor uses to open the gallery, and the URI is also
        // left in WallpaperConstants.
        assertEquals(103, shadowOf(gallery).resultCode)
        assertEquals(picked, shadowOf(gallery).resultIntent.getStringExtra("EdtImg"))
        assertEquals(picked, WallpaperConstants.wallpaperPathKey)
        assertTrue(gallery.isFinishing)

        // The next visit starts with no pick: the image shows unchecked, and a tap picks it.
        val again = openGallery(Triple("/d/a.jpg", "1", "camera"))
        val same = firstImage(again)
        assertEquals(View.GONE, same.findViewById<View>(R.id.checkIcon).visibility)
        same.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        again.binding.titleText.performClick()
        assertEquals(picked, shadowOf(again).resultIntent.getStringExtra("EdtImg"))
    }

    @Test
    fun homesGalleryCardAfterTheEditorSendsThePickToTheEditor() {
        MyApp.app!!.packageTag = "EDIT_SCREEN"   // as the editor's own gallery entry leaves it
        val home = Robolectric.buildActivity(ZWHomeActivityZW::class.java).setup().get()
        // Page 2 of home's carousel is the gallery card. Two seconds of looper time let the pager
        // settle before its holder is clicked.
        home.binding.pager.setCurrentItem(2, false); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        (home.binding.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(ZWGalleryMainActivityZW::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // The tag still says EDIT_SCREEN, yet after home's card the gallery must start the editor
        // itself with the pick and set fromApiKey to GALLERY_SCREEN.
        val gallery = openGallery(Triple("/d/a.jpg", "1", "camera"))
        firstImage(gallery).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        gallery.binding.titleText.performClick()
        val next = shadowOf(gallery).nextStartedActivity
        assertEquals(ZWCustomWallpaperActivity::class.java.name, next.component!!.className)
        assertEquals("content://media/external/images/media/1", next.getStringExtra("EdtImg"))
        assertEquals("GALLERY_SCREEN", MyApp.app!!.fromApiKey)
    }

    @Test
    fun onlyGifsShowTheNoImagesToastAndClose() {
        // With only a GIF nothing is left after filtering, so the gallery toasts and finishes by
        // itself.
        val gallery = openGallery(Triple("/d/b.gif", "1", "camera"))
        waitFor { gallery.isFinishing }
        assertEquals(gallery.getString(R.string.no_images_found), ShadowToast.getTextOfLatestToast())
    }
}
