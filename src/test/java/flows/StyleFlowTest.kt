/*
 * Checks that theme list pages keep showing their category's themes after their view is rebuilt or
 * their activity is recreated, and that the theme-style screen keys every cached wallpaper
 * category, including one with no wallpapers. The before hook fills the shared selectedItems list,
 * and each page takes its category by index, so index 1 is Neon with its single theme.
 */
package flows

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.CategoryPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWThemeStyleActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.CategoryCache
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import theme.ThemeCategory
import theme.ThemeData
import theme.ui.ThemeListFragment

/** The theme-style screen's categories and the home theme pager's pages. */
@RunWith(RobolectricTestRunner::class)
class StyleFlowTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Love with two themes, Neon with one. */
    @Before
    fun themes() {
        // Only the name varies; the other fields follow from it, so a1 gives a1.zip and a1.png.
        fun t(n: String) = ThemeData("0", n, "$n.zip", "$n.png", false)
        MyApp.getAppInstance().selectedItems = arrayListOf(ThemeCategory("Love", arrayListOf(t("a1"), t("b1"))),
            ThemeCategory("Neon", arrayListOf(t("n1"))))
    }

    /**
     * Null when the list has no adapter, which then fails the equality check against a count.
     */
    private fun shown(page: androidx.fragment.app.Fragment) =
        page.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount

    @Test
    fun aThemePageWhoseViewIsRebuiltShowsItsThemesAgain() {
        val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        val page = ThemeListFragment(1)
        fm.beginTransaction().add(android.R.id.content, page).commitNow()
        // Detach destroys the page's view but keeps the fragment; attach builds a new view that
        // must be filled again.
        fm.beginTransaction().detach(page).commitNow()
        fm.beginTransaction().attach(page).commitNow()
        assertEquals(1, shown(page))
    }

    @Test
    fun aThemePageRecreatedWithItsActivityKeepsItsCategory() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, ThemeListFragment(1), "page").commitNow()
        // recreate destroys the activity and restores its fragments from saved state through the
        // no-argument constructor, so the category index must come back without the constructor
        // argument.
        host.recreate()
        assertEquals(1, shown(host.get().supportFragmentManager.findFragmentByTag("page")!!))
    }

    @Test
    fun theThemeStyleScreenListsACategoryWithNoCachedWallpapers() {
        CategoryCache.saveCategories(app, """[{"id":"1","name":"Nature","wallpaper_count":1},{"id":"2","name":"Cars","wallpaper_count":0}]""")
        CategoryCache.saveWallpapers(app, """[{"big_thumb":"B/n1","small_thumb":"S/n1"}]""", "Nature")
        CategoryCache.saveWallpapers(app, "[]", "Cars")
        // A current timestamp marks the cache as fresh, so the screen works from the cache.
        CategoryPrefs.getInstance(app)!!.putString("pref_last_load_wallpaper", System.currentTimeMillis().toString())
        // categoryKeys is a static list, cleared so that only this screen's entries are compared.
        MyApp.categoryKeys.clear()
        Robolectric.buildActivity(ZWThemeStyleActivity::class.java).setup()
        assertEquals(listOf("Nature", "Cars"), MyApp.categoryKeys)
    }
}
