/*
 * Shows the third onboarding screen: an image loaded with Glide, a next button whose look depends
 * on the ui_onboarding preference, and an optional native ad. When native_onboarding_3 is "1", it
 * asks MyApp to preload the ad and observes MyApp.onboarding3Ad; otherwise the ad frame is hidden
 * and nothing is observed. The next button logs an event and hands control to the host
 * OnBordingActivity, so this fragment must be hosted by that activity.
 */
package onboarding2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.AltHomeScreenBinding
import app.wallpaper.CategoryPrefs
import ads.NativeAdHolder
import app.ads.AdManager
import com.bumptech.glide.Glide
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.onbordingnew.OnBordingActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

class OnboardingThreeFragment : Fragment() {

    companion object

    private var binding: AltHomeScreenBinding? = null
    private var hostActivity: Activity? = null

    /* ---------------- Lifecycle ---------------- */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        MyApp.getInstance()!!.applyLanguage(
            context,
            CategoryPrefs.getInstance(context)!!
                .getString("select_language", "en")!!
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AltHomeScreenBinding.inflate(layoutInflater)

        // loadLogo runs first because it sets hostActivity, which showNativeAd passes to
        // populateNativeAd when the observer below delivers an ad.
        loadLogo()
        setNextClickListener()
        // With no stored ui_onboarding, the default "1" applies, giving white text and no
        // background. Only "0" selects the styled color and drawable.
        if (SlideshowPrefs.open(requireContext())!!
                .getString("ui_onboarding", "1") == "0"
        ) {
            binding!!.button.setTextColor(resources.getColor(R.color.colorOnboadingButton))
            binding!!.button.background = resources.getDrawable(R.drawable.button_bg_ob)

        } else {
            binding!!.button.setTextColor(resources.getColor(R.color.white))
            binding!!.button.background = null

        }

        // observe native ad and bind if available
        val nativeOnboarding3 = SlideshowPrefs.open(requireActivity())!!
            .getString("native_onboarding_3", "0")
        // Defaults to "0", so the ad frame stays hidden and no observer is added unless the
        // preference is exactly "1".
        if (nativeOnboarding3 == "1") {

            // The ?. call skips the preload when getInstance() returns null, while the frame is
            // still made visible and observed.
            MyApp.getInstance()?.preloadOnboarding3(requireActivity())

            binding!!.frameContainer.visibility = View.VISIBLE
            observeNativeAd()
        } else {
            binding!!.frameContainer.visibility = View.GONE
        }


        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Logged on every onStart, so coming back to this screen logs it again.
        MyApp.getInstance()!!.logEvent("onboarding_3_view", Bundle().apply {
            putString("EventNote", "Onboarding 3 after native full screen")
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    /* ---------------- Helpers ---------------- */

    private fun loadLogo() {
        hostActivity = activity
        Glide.with(requireActivity())
            .load(R.drawable.onboarding_3_image)
            .into(
                binding!!.badgeImage
            )
    }

    private fun setNextClickListener() {
        binding!!.button.setOnClickListener {
            MyApp.getInstance()!!.logEvent("onboarding_3_click_next", Bundle().apply {
                putString("EventNote", "Onboarding 3 after native full screen")
            })
            // Passes the fragment's root view, not the clicked button
            (requireActivity() as OnBordingActivity).onNextClick(
                (requireActivity() as OnBordingActivity),
                view
            )
        }
    }

    private fun observeNativeAd() {
        // The observer is bound to this fragment's view, so it goes when the view is destroyed.
        MyApp.onboarding3Ad.observe(
            viewLifecycleOwner
        ) { holder -> showNativeAd(holder) }
    }

    private fun showNativeAd(nativeAdHolder: NativeAdHolder?) {
        // Show the loaded native ad, or hide its container when none is available
        if (nativeAdHolder != null) {
            AdManager.getInstance().populateNativeAd(
                hostActivity,
                nativeAdHolder,
                binding!!.frameContainer,
                binding!!.includedPanel.shimmerContainer
            )
        } else {
            // Hides the frame even though onCreateView made it visible, so a null emission leaves
            // no empty space.
            binding!!.frameContainer.visibility = View.GONE
            binding!!.includedPanel.shimmerContainer.visibility = View.GONE
        }
    }
}
