/*
 * Round-trips categories and wallpapers through CategoryCache in a fresh Robolectric app. The
 * cache starts empty, the saved JSON reads back, and the parsers turn it into models.
 */
package data

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.CategoryCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CategoryCacheTest {
    @Test
    fun storesAndReadsBackCategoriesAndTheirWallpapers() {
        val ctx = RuntimeEnvironment.getApplication()
        // A new app has no cached categories, so this read is null.
        assertNull(CategoryCache.getOfflineCategoriesJson(ctx))
        // The shapes the screens write after a fetch: ids as strings, absolute thumb URLs.
        CategoryCache.saveWallpapers(ctx, """[{"big_thumb":"http://h/big/a.jpg","small_thumb":"http://h/small/a.jpg"},
            {"big_thumb":"http://h/big/b.jpg","small_thumb":"http://h/small/b.jpg"}]""", "Nature")
        // Saved after the wallpapers, so neither store depends on the other being written first.
        CategoryCache.saveCategories(ctx, """[{"id":"3","name":"Nature","wallpaper_count":40},{"id":"7","name":"Cars","wallpaper_count":12}]""")

        val categories = CategoryCache.parseCategories(CategoryCache.getOfflineCategoriesJson(ctx)!!)!!
        // String ids are parsed into numbers: "3" reads as 3.
        assertEquals(listOf(3 to "Nature", 7 to "Cars"), categories.map { it.id to it.name })
        assertEquals(40, categories[0].wallpaperCount)

        val wallpapers = CategoryCache.parseWallpapers(CategoryCache.getCategoryJson(ctx, "Nature"), "Nature")
        // big_thumb becomes path and small_thumb becomes imageUrl.
        assertEquals(listOf("http://h/big/a.jpg", "http://h/big/b.jpg"), wallpapers.map { it.path })
        assertEquals("http://h/small/b.jpg", wallpapers[1].imageUrl)
        // A category without cached wallpapers reads as none.
        assertEquals(0, CategoryCache.parseWallpapers(CategoryCache.getCategoryJson(ctx, "Cars"), "Cars").size)
    }
}
