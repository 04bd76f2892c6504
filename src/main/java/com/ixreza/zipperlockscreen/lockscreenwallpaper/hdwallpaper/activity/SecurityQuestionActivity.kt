/*
 * Lets the user pick one of four security questions from a dropdown, type an answer and save it
 * together with a PIN taken from the launching intent, or back out, which turns the PIN lock off.
 * Both exits set nextAction first and then call showInterstitialThenNavigate, which may show an
 * interstitial ad before navigateNext reads nextAction to choose the "from" extra for the home
 * screen. optionsShown holds the dropdown state, and toggleOptions is the only place that changes
 * it. On every resume a native ad is loaded into contentFrame unless a SlideshowPrefs flag turns
 * it off.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.ui.binding.FormLayoutBinding
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import ads.NativeAdHolder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZWBaseActivity
import app.ads.AdManager
import adcallback.AdCallback
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

class SecurityQuestionActivity : ZWBaseActivity<FormLayoutBinding>(
) {

    /**
     * Mirrors whether middleCard (the question list) is visible; onAnswerHeaderClick passes it
     * back into toggleOptions, so each header tap flips the list.
     */
    private var optionsShown = false
    /**
     * Must be assigned before showInterstitialThenNavigate runs, because navigateNext reads it
     * later, possibly from an ad callback; a value other than 0 or 1 makes navigateNext do
     * nothing.
     */
    private var nextAction: Int = 0 // 0 = back, 1 = save

    public override fun setupListeners() {
        binding.subtitleText.text = this.getString(R.string.security_question_title)
        MyApp.app!!.hideSystemUi(this)
        MyApp.app?.logEvent("security_questions_view", Bundle())

    }

    /**
     * Wires the four question rows, the answer field's watcher and the save and back buttons; each
     * row click copies its text into hintText and collapses the list.
     */
    public override fun initViews() {

        binding.hintText.setOnClickListener { onAnswerHeaderClick(it) }

        binding.firstDetailText.setOnClickListener { onQuestion1Click(it) }

        binding.secondDetailText.setOnClickListener { onQuestion2Click(it) }

        binding.thirdDetailText.setOnClickListener { onQuestion3Click(it) }

        binding.fourthDetailText.setOnClickListener { onQuestion4Click(it) }

        binding.inputField.addTextChangedListener(object : TextWatcher {
            // Handler() with no Looper binds to the looper of the thread creating it; initViews
            // runs on the UI thread, so the posted block can touch views.
            private val handler = Handler()

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Remove previous callbacks to avoid multiple executions
                handler.removeCallbacksAndMessages(null)

                // Update the save button after a 200 ms delay
                handler.postDelayed({
                    // Whitespace-only input such as "   " trims to empty and keeps the disabled
                    // background; this only changes the look, since onSaveClick is always attached
                    // and saveAnswer checks emptiness itself.
                    if (!s.isNullOrEmpty() && s.toString().trim().isNotEmpty()) {
                        binding.labelText.setBackgroundResource(R.drawable.bg_button_enabled)
                    } else {
                        binding.labelText.setBackgroundResource(R.drawable.bg_button_disabled)
                    }
                }, 200)
            }
        })

        binding.labelText.setOnClickListener { onSaveClick(it) }

        binding.logoImage.setOnClickListener { onBackClick(it) }

    }

    /**
     * optionsShown false means the list is hidden, and toggleOptions(false) shows it; true
     * collapses it, so the header acts as a toggle.
     */
    private fun onAnswerHeaderClick(view: View) {
        toggleOptions(optionsShown)
    }

    private fun onQuestion1Click(view: View) {
        binding.hintText.text = binding.firstDetailText.text
        // Stores the question's position (0 to 3 across the four handlers) rather than its text;
        // the answer is saved separately under "answer_of_security_ques".
        zwePreferences.putInt("item_index_security_question", 0)
        toggleOptions(true)
    }

    private fun onQuestion2Click(view: View) {
        binding.hintText.text = binding.secondDetailText.text
        zwePreferences.putInt("item_index_security_question", 1)
        toggleOptions(true)
    }

    private fun onQuestion3Click(view: View) {
        binding.hintText.text = binding.thirdDetailText.text
        zwePreferences.putInt("item_index_security_question", 2)
        toggleOptions(true)
    }

    private fun onQuestion4Click(view: View) {
        binding.hintText.text = binding.fourthDetailText.text
        zwePreferences.putInt("item_index_security_question", 3)
        toggleOptions(true)
    }

    private fun onSaveClick(view: View) {
        MyApp.app?.logEvent("security_questions_click_save", Bundle())
        // The answer is trimmed here, so saveAnswer's empty check also rejects input made only of
        // spaces.
        saveAnswer(binding.inputField.text.toString().trim())
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * The back path commits pin_switch false and is_first_time_setup true before navigating, so
     * leaving without an answer leaves the PIN lock disabled.
     */
    override fun onBackAction() {
        MyApp.app?.logEvent("security_questions_click_back", Bundle())
        zwePreferences.putBooleanCommit("pin_switch", false)
        zwePreferences.putBooleanCommit("is_first_time_setup", true)

        zwePreferences.getString("saved_pin_password", "")

        nextAction = 0
        showInterstitialThenNavigate()
    }

    /**
     * Runs on every resume, so a fresh native ad request is made each time the screen returns to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        MyApp.app!!.openNextScreen(this)
        loadNativeAd()
    }

    private fun loadNativeAd() {
        val slideshowPrefs = SlideshowPrefs.open(this)!!
        val tagCheck = slideshowPrefs.getString("native_security_questions", "1")

        // contains is a substring test, so any flag value holding a "0", for example "10", hides
        // the ad area and its shimmer placeholder without making a request.
        if (tagCheck.contains("0")) {
            // Ad disabled
            binding.contentFrame.visibility = View.GONE
            binding.topBar.shimmerContainer.visibility = View.GONE
            return
        }

        val app = MyApp.app!!
        val layoutRes = app.getNativeAdLayoutCompact()

        AdManager.getInstance().loadNativeAd(
            this,
            MyApp.securityQuestionsNativeId,
            layoutRes,
            object : AdCallback() {

                // The failure and show-failure callbacks both hide the ad container and shimmer so
                // no empty placeholder stays on screen; on success populateNativeAdView receives
                // both views to fill.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    binding.contentFrame.visibility = View.GONE
                    binding.topBar.shimmerContainer.visibility = View.GONE
                }

                override fun onNativeAdLoaded(nativeAd: NativeAdHolder) {
                    super.onNativeAdLoaded(nativeAd)
                    AdManager.getInstance().populateNativeAdView(this@SecurityQuestionActivity, nativeAd, binding.contentFrame, binding.topBar.shimmerContainer,)
                }

                override fun onAdFailedToShow(e: AdError) {
                    super.onAdFailedToShow(e)
                    binding.contentFrame.visibility = View.GONE
                    binding.topBar.shimmerContainer.visibility = View.GONE
                }
            }
        )
    }

    /**
     * Expects an already-trimmed answer; an empty one shows a toast and leaves the screen as it
     * is.
     */
    private fun saveAnswer(answer: String) {
        if (answer.isEmpty()) {
            Toast.makeText(
                this,
                this.getString(R.string.please_enter_answer),
                Toast.LENGTH_SHORT
            ).show()
            return
        } else {
            // The PIN comes from the "pinPassWord" extra of the intent that started this screen;
            // getStringExtra returns null when the extra is absent, and that value is stored as
            // is.
            val password: String? = intent.getStringExtra("pinPassWord")
            zwePreferences.putString("saved_pin_password", password)
            zwePreferences.putString("answer_of_security_ques", answer)
            // Only pin_switch is written with the commit variant; the PIN and answer use
            // putString.
            zwePreferences.putBooleanCommit("pin_switch", true)
            Log.d("TAG", "Security lock_enable true")
            hideKeyboard()

            nextAction = 1
            showInterstitialThenNavigate()
        }

    }

    /**
     * Chooses between showing an interstitial and going straight on, based on the
     * "inter_home_show" flag and the time since the last ad; every branch ends up calling
     * navigateNext directly or through the ad callback.
     */
    private fun showInterstitialThenNavigate() {
        val slideshowPrefs = SlideshowPrefs.open(this)!!
        val tagCheck = slideshowPrefs.getString("inter_home_show", "1")
        Log.e("showIntersialAd", "PinLockActivity -> tagCheck = $tagCheck")

        when {
            // Branch order matters: a flag such as "12" contains "1" and takes this branch before
            // the "2"/"3" check is reached.
            tagCheck.contains("1") -> {
                // Check time interval
                val now = System.currentTimeMillis()
                val categoryPrefs = CategoryPrefs.getInstance(this)!!
                val savedTimeInterval = categoryPrefs.getLong("saved_time_interval", 0)
                val timeInterval = SlideshowPrefs.open(this)!!.getLong("time_interval", 35000)

                // An ad shows only once the interval has passed since the last saved time.
                // Example: saved 100000, interval 35000; at now 120000 the sum 135000 is not below
                // now, so the ad is skipped; with nothing saved (0) any current clock time passes.
                if (savedTimeInterval + timeInterval < now) {
                    Log.e("showIntersialAd", "PinLockActivity -> show")
                    Analytics.logEvent("AdClick")
                    AdManager.getInstance().showInterstitialAd(this, MyApp.pinInterstitialId, MyApp.pinInterstitialBackupId,
                        object : AdCallback() {
                            override fun onAdClicked() {
                                super.onAdClicked()
                                Analytics.logEvent("AdClick")
                            }

                            // Closing the ad or failing to show it only restarts the interval
                            // clock; in this callback, leaving the screen happens in onNextAction.
                            override fun onAdClosed() {
                                super.onAdClosed()
                                Log.e("showIntersialAd", "onAdClosed -> SAVED_TIME_INTERVAL")
                                CategoryPrefs.getInstance(this@SecurityQuestionActivity)!!.putLong(
                                    "saved_time_interval",
                                    System.currentTimeMillis()
                                )
                            }

                            override fun onAdFailedToShow(adError: AdError) {
                                super.onAdFailedToShow(adError)
                                Analytics.logEvent("AdClose")
                                CategoryPrefs.getInstance(this@SecurityQuestionActivity)!!.putLong(
                                    "saved_time_interval",
                                    System.currentTimeMillis()
                                )
                            }

                            // Records the time and then calls navigateNext, which finishes this
                            // activity after starting home.
                            override fun onNextAction() {
                                super.onNextAction()
                                Analytics.logEvent("AdClose")
                                CategoryPrefs.getInstance(this@SecurityQuestionActivity)!!.putLong(
                                    "saved_time_interval",
                                    System.currentTimeMillis()
                                )
                                navigateNext()
                            }
                        })
                } else {
                    Log.e("showIntersialAd", "PinLockActivity -> skip")
                    navigateNext()
                }
            }

            tagCheck.contains("2") || tagCheck.contains("3") -> {
                navigateNext()
            }

            else -> {
                Log.e("showIntersialAd", "PinLockActivity -> skip")
                navigateNext()
            }
        }
    }

    /**
     * Both cases open the same home activity and differ only in the "from" extra: "2" after back,
     * "1" after saving; finish() removes this screen from the back stack.
     */
    private fun navigateNext() {
        when (nextAction) {
            0 -> { //back
                val intent = Intent(this, ZWHomeActivityZW::class.java)
                intent.putExtra("from", "2")
                startActivity(intent)
                finish()
            }

            1 -> { // save answer
                val intent = Intent(this, ZWHomeActivityZW::class.java)
                intent.putExtra("from", "1")
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    fun hideKeyboard() {
        val view = this.currentFocus
        if (view != null) {
            val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    // isCollapsed = true → hide the question list, false → show it
    fun toggleOptions(isCollapsed: Boolean) {
        // Showing the list swaps the icon to the open state; collapsing also resets hintText to
        // white, so a chosen question is shown in white once the list closes.
        if (!isCollapsed) {
            optionsShown = true
            binding.middleCard.visibility = View.VISIBLE

            binding.iconImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_dropdown_open
                )
            )
        } else {
            optionsShown = false
            binding.middleCard.visibility = View.GONE

            binding.iconImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_dropdown_closed
                )
            )

            binding.hintText.setTextColor(Color.WHITE)
        }
    }

    /**
     * Inflated with the activity's layoutInflater; the base class uses this binding for the views
     * accessed throughout.
     */
    public override fun createBinding(): FormLayoutBinding {
        return FormLayoutBinding.inflate(layoutInflater)
    }

}
