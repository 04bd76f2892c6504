/*
 * Runs the onboarding pager. onCreate reads two SlideshowPrefs values to pick one of four page
 * lists: four pages, or five with a NativeAdPageFragment at index 2. It hands that list to
 * OnboardingPagerAdapter on the ViewPager2 and registers a page callback. Most behavior lives in
 * that callback: it locks swiping on every index except 2, sends an analytics screen for the new
 * index, and switches the window between immersive mode with a light status bar and edge-to-edge
 * mode for the ad page. onNextClick logs a click event and moves one page forward, which is how
 * users leave pages where swiping is locked.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.onbordingnew

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import app.ui.binding.PagerLayoutBinding

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs

import onboarding.NativeAdPageFragment
import onboarding.OnboardingPagerAdapter

import onboarding2.OnboardingFourFragment
import onboarding2.OnboardingImageFragment
import onboarding2.OnboardingInterestsFragment
import onboarding2.OnboardingOneFragment
import onboarding2.OnboardingPage2Fragment
import onboarding2.OnboardingPage3Fragment
import onboarding2.OnboardingPage4Fragment
import onboarding2.OnboardingThreeFragment

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs

class OnBordingActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any view work, and every other member reaches the pager through
     * it, so nothing that uses it may run before onCreate.
     */
    lateinit var binding: PagerLayoutBinding
    /**
     * The page list handed to the adapter; its order decides which index the page callback treats
     * as the ad slot.
     */
    lateinit var fragments: ArrayList<Fragment>
    /**
     * Created empty in onCreate and never filled in this class, so its size is 0 when pageCount
     * reads it.
     */
    lateinit var adFragments: ArrayList<Fragment>
    private var pageCount = 3 // Set from the size of the page list in onCreate
    private var nativeAdEnabled = true
    /**
     * Delay between autoScroller runs in milliseconds; onCreate lowers it from 9000 to 7000.
     */
    private var autoScrollDelay = 9000L
    /**
     * Bound to the main looper so autoScroller changes the pager on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Hides both system bars, and a swipe shows them only for a moment over the content. On API
     * 30+ setDecorFitsSystemWindows(false) lets the layout draw behind the bars. Older versions
     * get the same result from the layout-fullscreen and hide-navigation flags together.
     */
    private fun hideSystemBars() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            window.setDecorFitsSystemWindows(false)
        } else {
            // Legacy API
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    /**
     * Replaces the whole systemUiVisibility value with just these two flags, clearing any set
     * before. onCreate calls it before setContentView, and the later hideSystemBars call overrides
     * it.
     */
    fun hideNavigationBars() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    /**
     * The page callback calls this for the ad slot. FLAG_LAYOUT_NO_LIMITS lets the window extend
     * past the screen decorations so the ad can fill the display. On API 30+ both bars are hidden
     * through the compat controller, and the decor is then set to fit system windows again.
     */
    fun enableEdgeToEdge() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // API 30+ immersive fullscreen (swipe to show hidden bars)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val controller = ViewCompat.getWindowInsetsController(window.decorView)
            controller?.let {
                it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                it.hide(androidx.core.view.WindowInsetsCompat.Type.statusBars())
                it.hide(androidx.core.view.WindowInsetsCompat.Type.navigationBars())

                // Insets are read but not applied
                window.decorView.rootWindowInsets?.let { windowInsets ->
                    windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
                    windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                }

                window.setDecorFitsSystemWindows(true)
            }
        }
        else {
            // Legacy API
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

        // Dark navigation bar icons
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightNavigationBars = true

        // Transparent status bar (edge-to-edge look)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Sets systemUiVisibility to immersive-sticky plus hidden navigation, which drops the
     * fullscreen flags that hideSystemBars set on older versions. It then asks for the light
     * status bar appearance, which draws dark status icons. It runs right after hideSystemBars
     * whenever a non-ad page is selected while the ad is enabled.
     */
    fun setLightStatusBarIcons() {
        val decor = window.decorView
        decor.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // hide navigation bar

        // From API level R on, appearance goes through the insets controller instead of
        // systemUiVisibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The mask equals the value, so only the light-status-bar bit is switched on and the
            // other appearance bits stay as they are.
            decor.windowInsetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            @Suppress("DEPRECATION")
            decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    var scrollEnabled = true
    /**
     * A one-way flag: it is set the first time index 2 is selected and never cleared in this
     * class.
     */
    var hasVisitedThirdPage = false

    /**
     * Re-posts itself on the handler every autoScrollDelay, so once posted it keeps running until
     * it is removed from the handler. It moves the pager only when the ad is enabled and index 2
     * is showing. For example, with five pages nextItem is (2 + 1) % 5 = 3, which steps past the
     * ad.
     */
    private val autoScroller = object : Runnable {
        override fun run() {
            val currentItem = binding.viewPager.currentItem
            Log.d("SEcondssTAG", "run: currentPage:" + currentItem);
            if (nativeAdEnabled && currentItem == 2) {
                Log.w("SEcondssTAG", "native enabled and page is native ad");
                val adapter = binding.viewPager.adapter
                // The modulo would wrap to 0 if the ad were the last item; the !! throws if no
                // adapter is set yet.
                val nextItem = (currentItem + 1) % adapter!!.itemCount

                // Move past the native ad page, then schedule the next check
                binding.viewPager.setCurrentItem(nextItem, true)
                handler.postDelayed(this, autoScrollDelay)
            } else {
                Log.e("SEcondssTAG", "currentItem is not native ad");
                handler.postDelayed(this, autoScrollDelay)
            }
        }
    }

    /**
     * Event numbering depends on pageCount. At 2, indexes 0, 1 and 2 log the three events.
     * Otherwise index 3 logs the third event and index 2 logs nothing. It then always asks for
     * currentItem + 1; on the last page ViewPager2 clamps that to the last index, so the page does
     * not change.
     */
    fun onNextClick(activity: OnBordingActivity, v: View?) {
        if (pageCount == 2) {
            val currentPage = binding.viewPager.getCurrentItem()
            if (currentPage == 0) {
                MyApp.getAppInstance().logEvent("onboarding_1_click_next", Bundle())
            } else if (currentPage == 1) {
                MyApp.getAppInstance().logEvent("onboarding_2_click_next", Bundle())
            } else if (currentPage == 2) {
                MyApp.getAppInstance().logEvent("onboarding_3_click_next", Bundle())
            }
        } else {
            val currentPage = binding.viewPager.getCurrentItem()
            if (currentPage == 0) {
                MyApp.getAppInstance().logEvent("onboarding_1_click_next", Bundle())
            } else if (currentPage == 1) {
                MyApp.getAppInstance().logEvent("onboarding_2_click_next", Bundle())
            } else if (currentPage == 3) {
                MyApp.getAppInstance().logEvent("onboarding_3_click_next", Bundle())
            }
        }

        // Scroll to next page
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
    }

    /**
     * Applies the saved language as soon as the base context is attached, before onCreate inflates
     * any layout; "en" is used when no language is saved.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        MyApp.getApp().applyLanguage(
            this,
            CategoryPrefs.getPrefs(this).getString("select_language", "en")
        );
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = PagerLayoutBinding.inflate(layoutInflater)

        hideNavigationBars()
        setContentView(binding.root)

        MyApp.getApp().preloadOnboarding4(this@OnBordingActivity)
        MyApp.getApp().preloadOnboarding1Dup(this@OnBordingActivity)

        // Applies the language a second time after setContentView, with the same key and default
        // that attachBaseContext used.
        MyApp.getApp().applyLanguage(
            this,
            CategoryPrefs.getPrefs(this).getString("select_language", "en")
        )

        hideSystemBars()

        // Overrides the 9000 field default, so autoScroller waits 7 seconds between runs.
        autoScrollDelay = 7000L

        fragments = ArrayList<Fragment>()
        adFragments = ArrayList<Fragment>()


        // A value of "0" (any case), or a missing key, builds four pages with no
        // NativeAdPageFragment. Any other value builds five pages with the ad at index 2. Index 2
        // is what autoScroller and onPageSelected treat as the ad slot.
        if (SlideshowPrefs.open(this@OnBordingActivity)!!.getString("native_fullscreen_1", "0")
                .equals("0", ignoreCase = true)
        ) {
            // A "ui_onboarding_anime" value of "0" (any case) picks the One/Image/Page3/Page4 set.
            // A missing key defaults to "1" and picks the Interests/Page2/Three/Four set.
            if (SlideshowPrefs.open(this@OnBordingActivity)!!.getString("ui_onboarding_anime", "1")
                    .equals("0", ignoreCase = true)
            ) {
                fragments = ArrayList(
                    listOf(
                        OnboardingOneFragment(),
                        OnboardingImageFragment(),
                        OnboardingPage3Fragment(),
                        OnboardingPage4Fragment(),
                    )
                )
            } else {
                fragments = ArrayList(
                    listOf(
                        OnboardingInterestsFragment(),
                        OnboardingPage2Fragment(),
                        OnboardingThreeFragment(),
                        OnboardingFourFragment()
                    )
                )
            }
        } else {
            // The same choice as above, with NativeAdPageFragment inserted third so the ad lands
            // at index 2 in both sets.
            if (SlideshowPrefs.open(this@OnBordingActivity)!!.getString("ui_onboarding_anime", "1")
                    .equals("0", ignoreCase = true)
            ) {
                fragments = ArrayList<Fragment>(
                    listOf(
                        OnboardingOneFragment(),
                        OnboardingImageFragment(),
                        NativeAdPageFragment(),
                        OnboardingPage3Fragment(),
                        OnboardingPage4Fragment(),
                    )
                )
            } else {
                fragments = ArrayList<Fragment>(
                    listOf(
                        OnboardingInterestsFragment(),
                        OnboardingPage2Fragment(),
                        NativeAdPageFragment(),
                        OnboardingThreeFragment(),
                        OnboardingFourFragment()
                    )
                )
            }
        }

        // Whether the native full-screen ad page is enabled
        if (SlideshowPrefs.open(this@OnBordingActivity)!!.getString("native_fullscreen_1", "0")!!
                .equals("1")
        ) {
            // Reached only for the exact, case-sensitive value "1". A value such as "2" still
            // built the five-page list above but takes the else branch, which leaves
            // nativeAdEnabled false.
            binding.viewPager.setAdapter(OnboardingPagerAdapter(this, fragments))
            // With the ad on, pageCount is the list size, 5.
            pageCount = fragments.size
            nativeAdEnabled = true
        } else {
            binding.viewPager.setAdapter(OnboardingPagerAdapter(this, fragments))
            // adFragments is empty, so pageCount becomes 0 here even though four or five pages are
            // shown.
            pageCount = adFragments.size
            nativeAdEnabled = false
        }

        // Keeps one page on each side of the visible one created, so a neighbouring page is ready
        // before the user moves to it.
        binding.viewPager.setOffscreenPageLimit(1)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // position is the leftmost visible page, so it reads 1 once page 1 is reached or while
            // moving between 1 and 2. When MyApp.adEnabled is false, the pager snaps back to index
            // 0 and shows the locked message. The callback fires on every scroll frame, so one
            // attempt can show the toast more than once.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                Log.e("SCROLL", "onPageScrolled->>" + position);

                if (position == 1 && !MyApp.adEnabled) {
                    binding.viewPager.setCurrentItem(0, false)
                    Toast.makeText(this@OnBordingActivity, getString(R.string.onboarding_locked_message), Toast.LENGTH_LONG)
                        .show()
                }

            }

            override fun onPageSelected(position: Int) {
                // User swiping is allowed only at index 2; on every other index the user has to go
                // through onNextClick to move on.
                if (position == 0 || position == 1 || position == 3 || position == 4) {
                    binding.viewPager.setUserInputEnabled(false)
                } else {
                    binding.viewPager.setUserInputEnabled(true)
                }

                if (position == 2) {
                    if (!hasVisitedThirdPage) {
                        hasVisitedThirdPage = true
                    }
                }

                // The flag, not the list length, decides the mapping. With it on, index 2 is the
                // ad and indexes 3 and 4 are the last two content pages. With it off, indexes 0 to
                // 3 map to the four content pages.
                if (nativeAdEnabled) {
                    // Page 2 holds the native ad
                    if (position == 2) {
                        // Show the native ad page edge-to-edge

                        Analytics.trackScreen(NativeAdPageFragment())

                        enableEdgeToEdge()
                    } else {
                        // Leaving the ad page restores the immersive mode and status bar
                        // appearance that enableEdgeToEdge changed.
                        hideSystemBars()
                        setLightStatusBarIcons()

                        when (position) {
                            0 -> {
                                // Each trackScreen call gets a newly created fragment instance,
                                // not the one the pager is showing.
                                Analytics.trackScreen(OnboardingOneFragment())
                                Log.e("CurrentFrg", "0")
                            }

                            1 -> {
                                Analytics.trackScreen(OnboardingImageFragment())
                                Log.e("CurrentFrg", "1")
                            }

                            3 -> {
                                Analytics.trackScreen(OnboardingPage3Fragment())
                                Log.e("CurrentFrg", "3")
                            }

                            4 -> {
                                Analytics.trackScreen(OnboardingPage4Fragment())
                                Log.e("CurrentFrg", "3")
                            }
                        }
                    }
                } else {
                    // With the ad off, the window mode is not touched here, so pages keep the mode
                    // set in onCreate.
                    when (position) {
                        0 -> {
                            Analytics.trackScreen(OnboardingOneFragment())
                        }

                        1 -> {
                            Analytics.trackScreen(OnboardingImageFragment())
                        }

                        2 -> {
                            Analytics.trackScreen(OnboardingPage3Fragment())
                        }

                        3 -> {
                            Analytics.trackScreen(OnboardingPage4Fragment())
                        }
                    }
                }

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first one right after onCreate and each return to
        // this activity.
        MyApp.getAppInstance().openNextScreen(this)
    }
}
