/*
 * Shows the second onboarding page. onCreateView inflates the layout, loads the illustration and
 * styles the Next button from a stored setting. Only when a second stored flag reads "1" does it
 * request a native ad preload and observe MyApp.onboarding2Ad to render it. onAttach applies the
 * saved language before any view exists, and the button hands control to the hosting
 * OnBordingActivity.
 */
package onboarding2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import app.ui.binding.DetailPageBinding
import app.wallpaper.CategoryPrefs
import ads.NativeAdHolder
import com.bumptech.glide.Glide
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.onbordingnew.OnBordingActivity
import app.ads.AdManager

class OnboardingPage2Fragment : Fragment() {

    /**
     * Set only in onCreateView and read with !! everywhere, so any method that uses it must run
     * after inflation.
     */
    private var binding: DetailPageBinding? = null
    /**
     * Filled in by loadImage and passed to the ad manager; it stays null until onCreateView has
     * run loadImage.
     */
    private var activity: Activity? = null
    /**
     * The view is the lifecycle owner, so the observer goes with this fragment's view rather than
     * staying with the activity.
     */
    private fun observeAd() {
        MyApp.onboarding2Ad.observe(viewLifecycleOwner) { nativeAdHolder ->
            updateAd(nativeAdHolder)
        }
    }

    private fun updateAd(nativeAdHolder: NativeAdHolder?) {
        // A null holder means no ad is available, so both the ad frame and its shimmer placeholder
        // are hidden instead of being left as blank space.
        if (nativeAdHolder != null) {
            AdManager.getInstance().showNativeAd(
                activity,
                nativeAdHolder,
                binding!!.frameLayout, binding!!.header.shimmerContainer
            )
        } else {
            binding!!.frameLayout.visibility = View.GONE
            binding!!.header.shimmerContainer.visibility = View.GONE
        }
    }



    private fun bindClickListener() {
        binding!!.button.setOnClickListener { view -> openNext(view) }
    }

    /**
     * The host must be OnBordingActivity or the cast throws. The fragment's root view, not the
     * tapped button, is handed on.
     */
    private fun openNext(view: View) {
        (requireActivity() as OnBordingActivity).onNextClick(
            (requireActivity() as OnBordingActivity),
            this.view
        )
    }

    private fun loadImage() {
        activity = getActivity()
        Glide.with(requireActivity()).load(R.drawable.onboarding_illustration).into(binding!!.extraImage)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs before onCreateView, so resources inflated later resolve in the chosen
        // language. With nothing stored, "en" is used.
        val app = MyApp.getInstance()!!
        val selectLanguage = CategoryPrefs.getInstance(context)!!
            .getString("select_language", "en")!!
        app.applyLanguage(context, selectLanguage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DetailPageBinding.inflate(layoutInflater)
        loadImage()
        bindClickListener()
        // Remote setting chooses between the filled and the plain button style
        if (SlideshowPrefs.open(requireContext())!!.getString("ui_onboarding", "1") == "0") {
            // Only a stored "0" gives the filled style. The default "1" or any other value, such
            // as "2", gives plain text with no background.
            binding!!.button.setTextColor(resources.getColor(R.color.button_text_filled))
            binding!!.button.background = resources.getDrawable(R.drawable.button_background)
        } else {
            binding!!.button.setTextColor(resources.getColor(R.color.button_text_plain))
            binding!!.button.background = null
        }
        // The flag defaults to "0", so the ad area stays hidden unless "1" was stored. The preload
        // is requested just before the observer is attached.
        if (SlideshowPrefs.open(requireActivity())!!.getString("native_onboarding_2", "0") == "1") {
            MyApp.getInstance()?.preloadOnboarding2(requireActivity())
            binding!!.frameLayout.visibility = View.VISIBLE
            observeAd()
        } else {
            binding!!.frameLayout.visibility = View.GONE
        }
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the page becomes visible again, so one instance can log this
        // event more than once.
        MyApp.getInstance()!!.logEvent("onboarding_2_view", Bundle())

    }

    companion object
}
