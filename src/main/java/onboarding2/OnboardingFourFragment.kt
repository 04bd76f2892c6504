/*
 * Shows the fourth onboarding screen. It inflates its layout and binds a native ad from a shared
 * LiveData. When the title text is tapped, it logs a click event, opens the home activity and
 * closes the onboarding host. The saved language is applied in onAttach, before onCreateView
 * inflates anything. The binding is created in onCreateView, and every later helper reads it with
 * !!, so those helpers must run only while a view exists.
 */
package onboarding2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.ConstraintHeaderBinding
import app.wallpaper.CategoryPrefs
import ads.NativeAdHolder
import app.ads.AdManager
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWHomeActivityZW

class OnboardingFourFragment : Fragment() {

    companion object

    private var binding: ConstraintHeaderBinding? = null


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
        // Built from the fragment's own layoutInflater. The ad observer and the click listener set
        // up just below both read this binding, so it has to be assigned first.
        binding = ConstraintHeaderBinding.inflate(layoutInflater)

        observeNativeAd()
        prepareLayout()
        setNextClickListener()

        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Logged on every onStart, so returning to this screen logs the view again.
        MyApp.getInstance()!!.logEvent("onboarding_4_view", Bundle().apply {
            putString(
                "EventNote",
                "Onboarding 4 after Onboarding 3"
            )
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    private fun prepareLayout() {}


    private fun setNextClickListener() {
        binding!!.titleText.setOnClickListener {
            Bundle().apply {
                MyApp.getInstance()!!.logEvent("onboarding_4_click_next", this.apply {
                    putString(
                        "EventNote",
                        "Onboarding 4 after Onboarding 3"
                    )
                })
            }

            // Finishing the host right after starting home leaves onboarding off the back stack.
            // Passing 0, 0 to overridePendingTransition turns off the enter and exit animations
            // for this switch.
            startActivity(Intent(context, ZWHomeActivityZW::class.java))
            requireActivity().finish()
            requireActivity().overridePendingTransition(0, 0)
        }

    }

    private fun observeNativeAd() {
        // Bound to the view's lifecycle, so it stops receiving updates when this fragment's view
        // is destroyed.
        MyApp.onboarding4Ad.observe(
            viewLifecycleOwner
        ) { holder -> showNativeAd(holder) }
    }

    private fun showNativeAd(nativeAdHolder: NativeAdHolder?) {
        // Show the loaded native ad, or hide its container when none is available
        if (nativeAdHolder != null) {
            AdManager.getInstance().populateNativeAd(
                activity,
                nativeAdHolder,
                binding!!.frameContainer,
                binding!!.includedPanel.shimmerContainer
            )
        } else {
            binding!!.frameContainer.visibility = View.GONE
            binding!!.includedPanel.shimmerContainer.visibility = View.GONE
        }
    }
}
