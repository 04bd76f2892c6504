/*
 * Shows the second onboarding page. The page has a background image, a button that moves the
 * hosting onboarding activity forward, and either a native ad slot or a full-page image. Stored
 * string flags, read in onCreateView, choose the button style and which of the two layouts is
 * visible. The ad slot observes a shared app-wide ad value that is tied to the view's lifecycle.
 * The language is applied in onAttach, before any view or string is created.
 */
package onboarding2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ads.AdManager
import com.bumptech.glide.Glide
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.onbordingnew.OnBordingActivity
import app.ui.binding.CardListBinding
import app.wallpaper.CategoryPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

class OnboardingImageFragment : Fragment() {
    /**
     * Set once in onCreateView and never cleared here. Every use unwraps it with !!, so no code
     * may touch it before inflation.
     */
    private var binding: CardListBinding? = null
    /**
     * Filled by loadBackground. It is later handed to the ad manager when a native ad arrives.
     */
    private var activity: Activity? = null

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val app = MyApp.getInstance()!!
        // Reads the stored language code, or "en" when none is stored. It is applied here, before
        // inflation, so the resources this fragment resolves later use that language.
        val language = CategoryPrefs.getInstance(context)!!.getString(
            "select_language", "en"
        )!!
        app.applyLanguage(context, language)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must come first, because loadBackground and setupClickListener both dereference binding.
        binding = CardListBinding.inflate(layoutInflater)

        loadBackground()
        setupClickListener()



        val remoteFlags = SlideshowPrefs.open(requireContext())!!

        val uiOnboarding= remoteFlags.getString("ui_onboarding","1")

        // ui_onboarding "0" gives the filled button colour and background. Any other value,
        // including the default "1", gives plain text with no background.
        if(uiOnboarding=="0"){
            binding!!.button.setTextColor( resources.getColor(R.color.onboarding_button_text_filled))
            binding!!.button.background=resources.getDrawable(R.drawable.onboarding_button_background)

        }else{
            binding!!.button.setTextColor( resources.getColor(R.color.onboarding_button_text_plain))
            binding!!.button.background=null

        }


        val adFlags = SlideshowPrefs.open(requireActivity())!!

        val nativeFullscreen= adFlags.getString("native_fullscreen_1","0")


        // native_fullscreen_1 defaults to "0". That value shows the ad frame and starts observing
        // the ad. Any other value hides the ad frame, shows the image layout and loads the
        // background into it.
        if(nativeFullscreen=="0"){
            binding!!.frameLayout.visibility = View.VISIBLE
            binding!!.linearLayout.visibility = View.GONE
            observeAd()
        }else{
            binding!!.frameLayout.visibility = View.GONE
            binding!!.linearLayout.visibility = View.VISIBLE

            Glide.with(requireActivity()).load(R.drawable.onboarding_background)
            .into(binding!!.extraImage)
        }



        return binding!!.root
    }

    private fun loadBackground() {
        activity = getActivity()
        Glide.with(requireActivity()).load(R.drawable.onboarding_background)
            .into(binding!!.extraImage)
    }

    private fun setupClickListener() {
        binding!!.button.setOnClickListener {
            val onBording = requireActivity() as OnBordingActivity
            // Here, view is the fragment's root view, read at the moment of the click rather than
            // when the listener is set.
            onBording.onNextClick(onBording, view)
        }

    }

    override fun onStart() {
        super.onStart()

        // Logged in onStart, so the event fires again each time the page returns to the started
        // state.
        MyApp.getInstance()!!.logEvent("onboarding_2_view", Bundle())

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }


    private fun observeAd() {
        // Observed with the view as owner, so the observer goes with the view. A null ad hides
        // both ad containers.
        MyApp.homeAd.observe(viewLifecycleOwner) { ad ->

            if (ad != null) {
                // Show native ad
                AdManager.getInstance().showNativeAd(activity, ad, binding!!.frameLayout, binding!!.header.shimmerContainer)
            }
            else{
                binding!!.frameLayout.visibility = View.GONE
                binding!!.header.shimmerContainer.visibility = View.GONE
            }
        }
    }
}
