/*
 * Shows the third onboarding page, built like the second but with its ad flag read the other way.
 * When "native_fullscreen_1" is "0", its default, the ad frame is shown and MyApp.homeAd is
 * observed. Any other value hides the frame and shows listContainer with the illustration. The
 * Next button logs a click event before delegating to the hosting OnBordingActivity, and onStart
 * logs a view event.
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
import app.ui.binding.HomeScreenBinding2
import app.wallpaper.CategoryPrefs
import ads.NativeAdHolder
import com.bumptech.glide.Glide
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.onbordingnew.OnBordingActivity
import app.ads.AdManager
import java.util.Objects

class OnboardingPage3Fragment : Fragment() {

    /**
     * Assigned in onCreateView and read with !! everywhere, so the observer callback and the click
     * handler depend on it being set first.
     */
    private var binding: HomeScreenBinding2? = null

    /**
     * Captured by loadImage, which onCreateView runs before observeAd, so the ad manager gets the
     * activity this fragment was attached to.
     */
    private var activity: Activity? = null
    /**
     * The observer's lifetime follows this fragment's view, not the activity.
     */
    private fun observeAd() {
        MyApp.homeAd.observe(viewLifecycleOwner) { nativeAdHolder ->
            updateAd(nativeAdHolder)
        }
    }

    private fun updateAd(nativeAdHolder: NativeAdHolder?) {
        if (nativeAdHolder != null) {
            AdManager.getInstance().showNativeAd(
                activity,
                nativeAdHolder,
                binding!!.frameContainer, binding!!.includedPanel.shimmerContainer
            )
        } else {
            // With no holder, both the ad frame and the shimmer inside includedPanel are hidden.
            binding!!.frameContainer.visibility = View.GONE
            binding!!.includedPanel.shimmerContainer.visibility = View.GONE
        }
    }


    private fun bindClickListener() {
        binding!!.button.setOnClickListener { view -> openNext(view) }
    }

    private fun openNext(view: View) {
        val application = MyApp.getInstance()
        // requireNonNull throws NullPointerException when the app instance is missing, so the
        // event is logged only when an application object exists. The cast below fails unless the
        // host is OnBordingActivity.
        Objects.requireNonNull(application)
        application!!.logEvent("onboarding_3_click_next", Bundle())
        (requireActivity() as OnBordingActivity).onNextClick(
            (requireActivity() as OnBordingActivity),
            this.view
        )
    }

    private fun loadImage() {
        activity = getActivity()
        Glide.with(requireActivity()).load(R.drawable.onboarding_illustration).into(binding!!.badgeImage)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val app = MyApp.getInstance()!!
        // Applied on attach, ahead of view inflation, so the layout's text resolves in the stored
        // language, or in "en" when none is saved.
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
        binding = HomeScreenBinding2.inflate(layoutInflater)
        loadImage()
        bindClickListener()
        // Remote setting chooses between the filled and the plain button style
        if (SlideshowPrefs.open(requireContext())!!.getString("ui_onboarding", "1") == "0") {
            // A stored "0" selects the filled style. The default "1" or anything else gives plain
            // text with no background.
            binding!!.button.setTextColor(resources.getColor(R.color.button_text_filled))
            binding!!.button.background = resources.getDrawable(R.drawable.button_background)
        } else {
            binding!!.button.setTextColor(resources.getColor(R.color.button_text_plain))
            binding!!.button.background = null
        }
        // Either the native ad or the fallback picture is shown
        if (SlideshowPrefs.open(requireActivity())!!.getString("native_fullscreen_1", "0") == "0") {
            // Because the default is "0", a missing flag takes the ad path. A stored "1" takes the
            // picture path instead.
            binding!!.frameContainer.visibility = View.VISIBLE
            binding!!.listContainer.visibility = View.GONE
            observeAd()
        } else {
            binding!!.frameContainer.visibility = View.GONE
            binding!!.listContainer.visibility = View.VISIBLE
            Glide.with(requireActivity()).load(R.drawable.onboarding_illustration).into(binding!!.badgeImage)
        }
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Logged on each start, so returning to this page counts again.
        MyApp.getInstance()!!.logEvent("onboarding_3_view", Bundle())
    }

    companion object
}
