/*
 * Shows the last onboarding page. onCreateView inflates the layout, observes MyApp.welcomeAd at
 * once and styles the button from a stored setting. The button leaves onboarding: it logs a click,
 * starts the home activity and finishes the host with no transition. This page keeps no activity
 * field of its own; updateAd passes the fragment's own activity property.
 */
package onboarding2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import app.ui.binding.ToolbarItemBinding
import app.wallpaper.CategoryPrefs
import ads.NativeAdHolder
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWHomeActivityZW
import app.ads.AdManager
import java.util.Objects

class OnboardingPage4Fragment : Fragment() {

    /**
     * Set in onCreateView before observeAd, since updateAd reads it with !! whenever a holder
     * arrives.
     */
    private var binding: ToolbarItemBinding? = null
    /**
     * No remote flag gates this page: the welcome ad is observed on every view creation, tied to
     * the view's lifecycle.
     */
    private fun observeAd() {
        MyApp.welcomeAd.observe(viewLifecycleOwner) { nativeAdHolder ->
            updateAd(nativeAdHolder)
        }
    }

    private fun updateAd(nativeAdHolder: NativeAdHolder?) {
        if (nativeAdHolder != null) {
            AdManager.getInstance().showNativeAd(
                activity,
                nativeAdHolder,
                binding!!.holder,
                binding!!.header.shimmerContainer
            )
        } else {
            // With no ad, the holder frame and the header shimmer are hidden, so only the page
            // content remains.
            binding!!.holder.visibility = View.GONE
            binding!!.header.shimmerContainer.visibility = View.GONE
        }
    }
    private fun bindClickListener() {
        binding!!.button.setOnClickListener { view -> goToHome(view) }
    }

    private fun goToHome(view: View) {
        val application = MyApp.getInstance()
        Objects.requireNonNull(application)
        application!!.logEvent("onboarding_4_click_next", Bundle())
        startActivity(Intent(context, ZWHomeActivityZW::class.java))
        // Finishing the host after starting home means pressing Back from home does not return to
        // onboarding.
        requireActivity().finish()
        // Called right after finish with 0 for both animations, so the switch happens without a
        // transition.
        requireActivity().overridePendingTransition(0, 0)
    }

    private fun setupPlaceholder() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val app = MyApp.getInstance()!!
        val selectLanguage = CategoryPrefs.getInstance(context)!!
            .getString("select_language", "en")!!
        // The language is applied on attach, before inflation; "en" is used when nothing is
        // stored.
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
        binding = ToolbarItemBinding.inflate(layoutInflater)
        // Registered before the button setup. Binding is assigned on the line above, and updateAd
        // needs it.
        observeAd()
        setupPlaceholder()
        bindClickListener()
        // Remote setting chooses between the filled and the plain button style
        if (SlideshowPrefs.open(requireContext())!!.getString("ui_onboarding", "1") == "0") {
            // Only "0" gives the filled look. The default "1" clears the background.
            binding!!.button.setTextColor(resources.getColor(R.color.button_text_filled))
            binding!!.button.background = resources.getDrawable(R.drawable.button_background)
        } else {
            binding!!.button.setTextColor(resources.getColor(R.color.button_text_plain))
            binding!!.button.background = null
        }
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Logged on every start of this page, not once per instance.
        MyApp.getInstance()!!.logEvent("onboarding_4_view", Bundle())

    }

    companion object
}
