/*
 * Drives the start-up screens under Robolectric: the splash in resume mode into the get-started
 * screen, the language picker with its two onboarding fragments, the onboarding pager in every
 * settings combination, the ad pages' LiveData observers and the info screen. Each test builds
 * real activities, advances the paused main looper with idle, and follows the chain by reading the
 * next started intent from the shadow activity. The RANDOM_PICKER and slideshow_pref preference
 * files carry flags between screens. The view and clickNext helpers reach binding fields by
 * reflection, so a renamed binding field breaks them only at run time.
 */
package flows

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.arch.core.internal.SafeIterableMap
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWGetStartedActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWHomeActivityZW
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWInfoActivityZW
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWLanguageActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWSplashScreenActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.onbordingnew.OnBordingActivity
import androidx.viewpager2.widget.ViewPager2
import onboarding.OnBoardingSecondFragment
import onboarding.OnBoardingThirdFragment
import onboarding2.OnboardingPage2Fragment
import onboarding2.OnboardingPage3Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Locale

/** The start flow's jobs (the cold start is LauncherTest's). */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    /**
     * A getter rather than a stored value, so the application is resolved when a test runs.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is Context.MODE_PRIVATE; the name must match the file the screens write, such as
     * RANDOM_PICKER or slideshow_pref.
     */
    private fun prefs(name: String) = app.getSharedPreferences(name, 0)
    /**
     * Robolectric's paused main looper runs posted work only when told to. idleFor moves its clock
     * on by s seconds and runs everything due by then, so delayed work needs a large enough s.
     */
    private fun idle(s: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))
    /**
     * Pops the next intent the activity started, so a second call returns the following one or
     * null; call it once for each start that is expected.
     */
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity

    /**
     * The fragment now in frameContainer; the !! makes a test fail at once when the container is
     * empty.
     */
    private fun frame(a: AppCompatActivity) = a.supportFragmentManager.findFragmentById(R.id.frameContainer)!!

    @Test
    fun resumeSplashOpensGetStartedWhoseContinueAndBackCloseAsWritten() {
        // The isResume extra selects the splash's resume path, and the test lets six looper
        // seconds pass before it expects the splash to move on.
        val splash = Robolectric.buildActivity(ZWSplashScreenActivity::class.java,
            Intent().putExtra("isResume", true)).setup().get()
        idle(6)
        val started = next(splash)
        // The splash must hand over to the get-started screen, tag the intent with opened_from =
        // resume, and finish itself.
        assertEquals(ZWGetStartedActivity::class.java.name, started.component!!.className)
        assertEquals("resume", started.getStringExtra("opened_from"))
        assertTrue(splash.isFinishing)

        // Building from the very intent the splash sent keeps its extras, so the screen sees
        // opened_from = resume.
        val getStarted = Robolectric.buildActivity(ZWGetStartedActivity::class.java, started).setup().get()
        // The splash preloaded the resume ad; with no fill its slot and placeholder collapse.
        assertEquals(View.GONE, getStarted.binding.contentFrame.visibility)
        assertEquals(View.GONE, getStarted.binding.topBar.shimmerContainer.visibility)
        // messageText serves as the continue button here; its text is checked so that the test
        // taps the intended control.
        val proceed = getStarted.findViewById<TextView>(R.id.messageText)
        assertEquals(app.getString(R.string.continue_button_text), proceed.text.toString())
        // tap goes through the window's touch dispatch rather than performClick, so the finishing
        // check fails if the button is off screen or another view takes the touch.
        tap(getStarted, proceed)
        assertTrue(getStarted.isFinishing)
        // A fresh instance is built because the first one is already finishing; back must finish
        // this one too.
        val again = Robolectric.buildActivity(ZWGetStartedActivity::class.java, started).setup().get()
        again.onBackPressedDispatcher.onBackPressed()
        assertTrue(again.isFinishing)
    }

    @Test
    fun languagePickIsStoredAppliedAndTheChainLeadsToOnboardingOnAFirstRun() {
        val lang = Robolectric.buildActivity(ZWLanguageActivity::class.java).setup().get()
        // Lets the first fragment be placed in frameContainer before frame reads it.
        idle()
        val first = frame(lang)
        // Pressing the primary button with nothing ticked must be refused with the
        // msg_select_language toast.
        view<View>(first, "primaryButton").performClick()
        assertEquals(app.getString(R.string.msg_select_language), ShadowToast.getTextOfLatestToast())
        idle()

        val grid = view<RecyclerView>(first, "recyclerView")
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so rows 1
        // and 5 must be visible in the grid for tick to work.
        fun tick(row: Int) = grid.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<CheckBox>(R.id.checkBox).performClick()
        tick(1); tick(5); tick(5) // Español and Português ticked, then Português unticked
        // With one choice made, the button stores the language code under select_language, moves
        // to OnBoardingSecondFragment and switches the locale.
        view<View>(first, "primaryButton").performClick()
        idle()
        assertEquals("es", prefs("RANDOM_PICKER").getString("select_language", null))
        assertTrue(frame(lang) is OnBoardingSecondFragment)
        // Locale.getDefault is process-wide, so the choice must reach the JVM default and not only
        // the activity's resources.
        assertEquals("es", Locale.getDefault().language)
        // Each Next replaces the fragment, so frame is looked up again after every click instead
        // of reusing the earlier reference.
        frame(lang).requireView().findViewById<Button>(R.id.btnNext).performClick()
        idle()
        assertTrue(frame(lang) is OnBoardingThirdFragment)
        frame(lang).requireView().findViewById<Button>(R.id.btnNext).performClick()
        // On a first run the third page's Next records ALL_SET = 2, opens the onboarding pager and
        // finishes the language screen.
        assertEquals(2, prefs("RANDOM_PICKER").getInt("ALL_SET", 0))
        assertEquals(OnBordingActivity::class.java.name, next(lang).component!!.className)
        assertTrue(lang.isFinishing)
    }

    @Test
    fun afterTheFirstRunTheLanguageChainEndsInHome() {
        Robolectric.buildActivity(ZWHomeActivityZW::class.java).setup() // home marks the first run over
        // The flag that home writes decides where the third page's Next goes; with it set, the
        // chain must end in home instead of the pager.
        assertTrue(prefs("RANDOM_PICKER").getBoolean("IS_OPEN_APP_SECOND_TIME", false))
        val lang = Robolectric.buildActivity(ZWLanguageActivity::class.java).setup().get()
        // commitNow places the third page synchronously and skips the earlier pages, so its button
        // can be clicked at once.
        lang.supportFragmentManager.beginTransaction().replace(R.id.frameContainer, OnBoardingThirdFragment()).commitNow()
        frame(lang).requireView().findViewById<Button>(R.id.btnNext).performClick()
        assertEquals(ZWHomeActivityZW::class.java.name, next(lang).component!!.className)
    }

    /** A view of a fragment's binding, by the binding's field name. */
    private fun <T> view(owner: Any, name: String): T {
        // getDeclaredField finds only a field declared on owner's own class, not an inherited one,
        // and isAccessible lifts the private guard; a missing binding field throws
        // NoSuchFieldException.
        val binding = owner.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(owner)!!
        // getField needs a public field, which generated view bindings expose; the cast is
        // unchecked, so a wrong T fails only where the caller uses the result.
        @Suppress("UNCHECKED_CAST") return binding.javaClass.getField(name).get(binding) as T
    }

    /** A tap where the user sees the view: its centre lies on screen and the window gets the touch there. */
    private fun tap(a: Activity, v: View) {
        // getLocationInWindow fills the array with the view's left and top in window coordinates,
        // the same frame the decor view's touch dispatch uses.
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        // The centre of the view: a 200 by 60 view whose left and top are 40,100 is touched at
        // 140,130.
        val (x, y) = at[0] + v.width / 2f to at[1] + v.height / 2f
        val root = a.window.decorView
        // A view laid out outside the decor view's bounds fails here with its description and
        // point, instead of silently missing the touch.
        assertTrue("$v at $x,$y", x in 0f..root.width.toFloat() && y in 0f..root.height.toFloat())
        // DOWN then UP at one point is what a view's touch handling takes as a click; both events
        // use downTime 0, the current uptime and meta state 0.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            root.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        // The click is posted rather than run inline, so the looper must run before its effects
        // can be checked.
        idle()
    }

    /** The page's own next view, as each page wires it, with the word it shows. */
    private fun clickNext(a: Activity, page: Fragment) {
        // Each page class names its next control differently. The match is on the simple class
        // name, so any page class not listed falls back to a field named button.
        val name = when (page.javaClass.simpleName) {
            "OnboardingOneFragment" -> "actionButton"; "OnboardingFourFragment" -> "titleText"; else -> "button"
        }
        val next = view<TextView>(page, name)
        // The control must read next or done, which catches a tap on a wrong field that happens to
        // share the name.
        assertTrue(next.text.toString() in listOf(app.getString(R.string.next), app.getString(R.string.done)))
        tap(a, next)
    }

    /**
     * Depth-first: returns the view itself if it has a click listener, otherwise the first such
     * descendant in child order, or null when there is none.
     */
    private fun firstClickable(v: View): View? = if (v.hasOnClickListeners()) v else
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstClickable(g.getChildAt(it)) } }

    @Test
    fun onboardingPagerInEachPageSetWithAndWithoutTheAdPageGatesThenEndsInHome() {
        // All four combinations of the two setting strings. anime changes the first page's grid
        // and gate message; fullscreen "1" adds a page, so there are 5 pages instead of 4.
        for ((anime, fullscreen) in listOf("0" to "0", "0" to "1", "1" to "0", "1" to "1")) {
            // commit writes synchronously, so the pager sees these values when it is built below.
            prefs("slideshow_pref").edit().putString("ui_onboarding_anime", anime).putString("native_fullscreen_1", fullscreen).commit()
            // Cleared so that the check after the tile tap shows that the tap itself turned it on.
            MyApp.adEnabled = false
            val pager = Robolectric.buildActivity(OnBordingActivity::class.java).setup().get()
            idle()
            val vp = pager.binding.viewPager
            val count = vp.adapter!!.itemCount
            assertEquals(if (fullscreen == "0") 4 else 5, count)
            // ViewPager2's fragment adapter tags each page "f" plus its item id, which is the
            // position by default, so this finds the current page.
            fun page() = pager.supportFragmentManager.findFragmentByTag("f${vp.currentItem}")!!

            // Next on the first page before anything is picked must stay on page 0 and show that
            // page set's gate toast.
            clickNext(pager, page())
            assertEquals(0, vp.currentItem)
            val gate = if (anime == "0") R.string.subscribed_user_note else R.string.select_interest_message
            assertEquals(app.getString(gate), ShadowToast.getTextOfLatestToast())
            // The first page's grid sits in a binding field named list or recycler, depending on
            // the set.
            val grid = view<RecyclerView>(page(), if (anime == "0") "list" else "recycler")
            val tile = checkNotNull(grid.findViewHolderForAdapterPosition(0)) { "no tile shows" }.itemView
            // The tile's root may not hold the listener itself, so the first clickable view inside
            // it is tapped.
            tap(pager, firstClickable(tile)!!)
            assertTrue(MyApp.adEnabled)

            // Walks the pages from 1 to count - 1, and after each step currentItem must equal i.
            // With 5 pages: Next from 0 and from 1, a direct jump from 2 to 3, then Next from 3 to
            // reach 4.
            for (i in 1 until count) {
                // Position 2 is the ad page only in the five-page set.
                if (count == 5 && vp.currentItem == 2) {
                    // The ad page shares home_screen with Page3, but its Next would do nothing there.
                    assertFalse(page().requireView().findViewById<View>(R.id.button).isShown)
                    // Jumps without animation, so currentItem is already 3 when it is checked.
                    vp.setCurrentItem(3, false)
                } else clickNext(pager, page())
                idle()
                assertEquals("$anime/$fullscreen", i, vp.currentItem)
            }
            // The last page's Next leaves the pager for home and finishes it.
            clickNext(pager, page())
            assertEquals(ZWHomeActivityZW::class.java.name, next(pager).component!!.className)
            assertTrue(pager.isFinishing)
        }
    }

    @Test
    fun withoutTheAdSettingThePagerBuildsNoAdPageThatItWouldNotHandle() {
        // No slideshow_pref values are written in this test, so the pager must build only its four
        // ordinary pages.
        val pager = Robolectric.buildActivity(OnBordingActivity::class.java).setup().get()
        assertEquals(4, pager.binding.viewPager.adapter!!.itemCount)
    }

    /**
     * Counts a LiveData's registered observers by reading its private mObservers map through
     * reflection; this depends on that androidx field name.
     */
    private fun observers(ld: LiveData<*>) =
        (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(ld) as SafeIterableMap<*, *>).size()

    @Test
    fun onboardingAdPagesWatchTheirAdOnlyWhileTheirViewLives() {
        prefs("slideshow_pref").edit().putString("native_onboarding_2", "1").commit()
        // A bare AppCompatActivity hosts the pages, so only the pages' own observers change the
        // count.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        for ((page, ad) in listOf(OnboardingPage2Fragment() to MyApp.onboarding2Ad, OnboardingPage3Fragment() to MyApp.homeAd)) {
            // The count taken before adding is the baseline; after a full view life and a rebuilt
            // view, exactly one more observer is allowed.
            val before = observers(ad)
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            host.supportFragmentManager.beginTransaction().detach(page).commitNow() // the view goes, the activity stays
            // An observer tied to the fragment rather than its view would survive the detach, and
            // the new view would add a second one, making the count before + 2.
            host.supportFragmentManager.beginTransaction().attach(page).commitNow()
            assertEquals(page.javaClass.simpleName, before + 1, observers(ad))
        }
    }

    @Test
    fun infoContinueStoresAllSetThreeAndOpensHome() {
        val info = Robolectric.buildActivity(ZWInfoActivityZW::class.java).setup().get()
        val proceed = info.findViewById<TextView>(R.id.messageText)
        assertEquals(app.getString(R.string.continue_button_text), proceed.text.toString())
        tap(info, proceed)
        // The info screen's continue stores ALL_SET = 3, where the language chain stores 2, and
        // then opens home.
        assertEquals(3, prefs("RANDOM_PICKER").getInt("ALL_SET", 0))
        assertEquals(ZWHomeActivityZW::class.java.name, next(info).component!!.className)
        assertTrue(info.isFinishing)
    }
}
