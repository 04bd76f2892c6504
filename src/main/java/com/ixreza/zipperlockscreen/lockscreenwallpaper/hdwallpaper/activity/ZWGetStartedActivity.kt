/*
 * Shows the get-started screen with an optional native ad area, driven by the "flow_resume"
 * setting and the "opened_from" extra. setupListeners reads both. When the screen was opened from
 * "resume" and flow_resume is "1", it observes MyApp.resumeAd and either shows the ad or collapses
 * the ad area. When flow_resume is "0", the ad area is collapsed at once. Tapping messageText
 * closes only this screen, while back closes the whole task.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.view.View
import android.view.ViewGroup
import ads.NativeAdHolder
import app.ui.binding.HeaderLayoutBinding
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZWBaseActivity
import app.ads.AdManager
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

class ZWGetStartedActivity : ZWBaseActivity<HeaderLayoutBinding>() {
    private var openedFrom = ""

    private fun observeResumeFlow() {
        // The observer is tied to this activity's lifecycle. Each new resumeAd value runs
        // showResumeAd again.
        MyApp.resumeAd.observe(this) { adHolder ->
            showResumeAd(this, adHolder)
        }
    }

    private fun showResumeAd(activity: ZWGetStartedActivity, adHolder: NativeAdHolder?) {
        // A null holder means there is no ad to show, so the ad frame and its shimmer placeholder
        // are hidden.
        if (adHolder != null) {
            AdManager.getInstance().showNativeAd(
                activity, adHolder,
                activity.binding.contentFrame,
                activity.binding.topBar.shimmerContainer
            )
        } else {
            // The body's bottom margin shrinks to bottom_margin_no_ad so the body does not leave
            // an empty gap where the ad would be.
            val params =
                activity.binding.bodyContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin =
                activity.resources.getDimensionPixelSize(R.dimen.bottom_margin_no_ad)
            activity.binding.bodyContainer.layoutParams = params
            activity.binding.contentFrame.visibility = View.GONE
            activity.binding.topBar.shimmerContainer.visibility = View.GONE
        }
    }

    override fun initViews() {
        binding.messageText.setOnClickListener { view -> closeOnClick(this, view) }
    }

    private fun closeOnClick(activity: ZWGetStartedActivity, view: View) {
        activity.finish()
    }


    override fun onBackAction() {
        super.onBackAction()
        finishAffinity()
    }

    override fun createBinding() = HeaderLayoutBinding.inflate(layoutInflater)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so openNextScreen sees this screen each time
        // it comes to the front.
        MyApp.get()!!.openNextScreen(this)
    }

    override fun setupListeners() {
        openedFrom = intent.getStringExtra("opened_from") ?: ""
        MyApp.get()!!.hideSystemUi(this)

        // The check ignores case, so "Resume" or "RESUME" counts as well. A missing extra becomes
        // "" and skips the observer.
        if (openedFrom.equals("resume", ignoreCase = true)) {
            // A missing flow_resume key counts as "1", so by default a screen opened from resume
            // waits for the ad.
            if (SlideshowPrefs.open(application)!!
                    .getString("flow_resume", "1") == "1"
            ) {
                observeResumeFlow()
            }
        }

        // Only the value "0" collapses the ad area here. Unlike the null-ad path, this leaves the
        // shimmer container's visibility unchanged.
        if (SlideshowPrefs.open(application)!!
                .getString("flow_resume", "1") == "0"
        ) {
            val params =
                binding.bodyContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin =
                resources.getDimensionPixelSize(R.dimen.bottom_margin_no_ad)
            binding.bodyContainer.layoutParams = params
            binding.contentFrame.visibility = View.GONE
        }
    }
}
