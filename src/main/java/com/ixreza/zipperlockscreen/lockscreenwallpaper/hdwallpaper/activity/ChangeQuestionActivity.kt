/*
 * Lets the user change the security question and answer after proving they know the current
 * answer, with the same interstitial flow as the PIN screen. onCreate loads the stored answer and
 * shows the stored question. The confirm click checks filterInput against the stored answer,
 * requires a question picked from the dropdown, sets pendingAction, and goes through
 * showInterstitialAd. That method runs runPendingAction at once or after the ad is dismissed,
 * which writes queryInput's text and the chosen index. Native ad loading and interstitial
 * throttling use the same remote settings and shared timestamp as the other screens.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ui.binding.SearchBinding
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import ads.NativeAdHolder
import app.ads.AdManager
import adcallback.AdCallback
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

class ChangeQuestionActivity : AppCompatActivity() {

    // 0 = leave the screen, 1 = store the new answer
    private var pendingAction = 0
    private lateinit var preferences: CategoryPrefs

    lateinit var binding: SearchBinding

    /**
     * True while cardThree, the question list, is open; only setDropdownVisible changes it.
     */
    private var dropdownVisible = false
    /**
     * Set only by tapping one of the four options, so a question stored earlier does not count for
     * saving.
     */
    private var questionChosen = false
    // Stored with the new answer only
    private var chosenIndex = 0
    /**
     * The stored answer that filterInput must match before any change is allowed.
     */
    private var savedAnswer = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.hintText.setText(R.string.change_question_title)
        MyApp.getApp()!!.hideSystemUi(this@ChangeQuestionActivity)
        preferences = CategoryPrefs.getInstance(this)!!
        // The !! throws when no answer is stored, because the default is null, so an answer must
        // already exist before this screen opens.
        savedAnswer = preferences.getString("answer_of_security_ques", null)!!
        Log.e("ANSWER", "saved answer loaded")

        setupListeners()
        val options = listOf(
            getString(R.string.security_question_1),
            getString(R.string.security_question_2),
            getString(R.string.security_question_3),
            getString(R.string.security_question_4)
        )
        // The stored index points into options, in the same order as chosenIndex 0 to 3; an
        // out-of-range value such as 4 leaves resultCountText unchanged.
        val selectedIndex = preferences.getInt("item_index_security_question", 0)
        if (selectedIndex in options.indices) {
            binding.resultCountText.setText(options[selectedIndex])
        }
    }
    
    fun setupListeners() {
        binding.clearIcon.setOnClickListener {
            pendingAction = 0
            showInterstitialAd()
        }

        binding.titleText.setOnClickListener {
            // The checks run in order: both fields filled, then the answer matches, then a
            // question is chosen. Example: a correct answer with no option tapped shows "Please
            // Select Question".
            if (binding.filterInput.text.toString().isNotEmpty() && binding.queryInput.text.toString().isNotEmpty()) {
                if (binding.filterInput.text.toString() != savedAnswer) {
                    // The wrong-answer label is hidden again only by runPendingAction, when the
                    // new answer is saved.
                    binding.labelThree.visibility = View.VISIBLE
                } else {
                    if (questionChosen) {
                        pendingAction = 1
                        showInterstitialAd()
                    } else {
                        Toast.makeText(this, "Please Select Question", Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                Toast.makeText(this, "Please Fill Your Answer First", Toast.LENGTH_LONG).show()
            }
        }

        binding.emptyText.setOnClickListener {
            // Passing the current state toggles the list: false opens it and true closes it.
            setDropdownVisible(dropdownVisible)
        }

        // Each option copies its text into emptyText, records its index for saving, and closes the
        // list.
        binding.labelFour.setOnClickListener {
            binding.emptyText.setText(binding.labelFour.text)
            chosenIndex = 0
            setDropdownVisible(true)
            questionChosen = true
        }

        binding.labelFive.setOnClickListener {
            binding.emptyText.setText(binding.labelFive.text)
            chosenIndex = 1
            setDropdownVisible(true)
            questionChosen = true
        }

        binding.labelSix.setOnClickListener {
            binding.emptyText.setText(binding.labelSix.text)
            chosenIndex = 2
            setDropdownVisible(true)
            questionChosen = true
        }

        binding.labelSeven.setOnClickListener {
            binding.emptyText.setText(binding.labelSeven.text)
            chosenIndex = 3
            setDropdownVisible(true)
            questionChosen = true
        }

        binding.queryInput.addTextChangedListener(object : android.text.TextWatcher {
            // Created on the main thread, so the delayed callbacks run on the UI thread.
            private val handler = android.os.Handler()

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: android.text.Editable?) {
                // Clearing pending callbacks debounces the update: only the last edit within 200
                // ms changes the background. This affects only the look of the button, not whether
                // a click is accepted.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    if (s.isNullOrEmpty() || s.toString().trim().isEmpty()) {
                        binding.titleText.setBackgroundResource(R.drawable.bg_button_disabled)
                    } else {
                        binding.titleText.setBackgroundResource(R.drawable.bg_button_enabled)
                    }
                }, 200)
            }
        })
    }

    /**
     * The argument is the current state: false opens the list and sets dropdownVisible, true
     * closes it and resets the text colour to white.
     */
    fun setDropdownVisible(visible: Boolean) {
        if (!visible) {
            dropdownVisible = true
            binding.cardThree.visibility = View.VISIBLE
            binding.searchIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dropdown_open))
        } else {
            dropdownVisible = false
            binding.cardThree.visibility = View.GONE
            binding.searchIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dropdown_closed))
            binding.emptyText.setTextColor(Color.WHITE)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after an interstitial closes, so the native ad is
        // requested again.
        MyApp.getApp()!!.openNextScreen(this@ChangeQuestionActivity)
        loadNativeAd()
    }

    private fun loadNativeAd() {
        val remote = SlideshowPrefs.open(this)!!
        val cfg = remote.getString("native_security_questions", "1")
        // Any "0" in the setting turns the ad off; a missing setting defaults to "1", so the ad
        // loads.
        if (!cfg.contains("0")) {
            val layout = MyApp.getApp()!!.getNativeAdLayoutCompact()
            AdManager.getInstance().loadNative(this@ChangeQuestionActivity, MyApp.securityQuestionsNativeId, layout, object : AdCallback() {
                // Hides both views on failure so no empty ad slot stays on screen.
                override fun onAdFailedToLoad(adError: LoadAdError?) {
                    super.onAdFailedToLoad(adError)
                    binding.resultFrame.visibility = View.GONE
                    binding.toolbarBinding.nativeAdView.visibility = View.GONE
                }

                override fun onAdFailedToShow(adError: AdError?) {
                    super.onAdFailedToShow(adError)
                    binding.resultFrame.visibility = View.GONE
                    binding.toolbarBinding.nativeAdView.visibility = View.GONE
                }

                override fun onNativeAdLoaded(nativeAd: NativeAdHolder) {
                    super.onNativeAdLoaded(nativeAd)
                    AdManager.getInstance().showNative(this@ChangeQuestionActivity, nativeAd, binding.resultFrame, binding.toolbarBinding.nativeAdView)
                }
            })
        } else {
            binding.resultFrame.visibility = View.GONE
            binding.toolbarBinding.nativeAdView.visibility = View.GONE
        }
    }

    /**
     * Unlike the PIN screen, this closes without logging an event.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun runPendingAction() {
        when (pendingAction) {
            0 -> onBackPressed()
            1 -> {
                binding.labelThree.visibility = View.GONE
                // Stores the text of queryInput, not filterInput, as the new answer, together with
                // the index of the chosen option.
                preferences.putString("answer_of_security_ques", binding.queryInput.text.toString())
                preferences.putInt("item_index_security_question", chosenIndex)
                finish()
            }
        }
    }

    private fun showInterstitialAd() {
        val remote = SlideshowPrefs.open(this)!!
        val tag = remote.getString("inter_home_show", "1")
        Log.e("showIntersialAd", "PinLockActivity -> tagCheck = $tag")
        // Same rule as the PIN screen: "1" anywhere gates on time; every other value runs the
        // action at once.
        if (tag.contains("1")) {
            val saved = CategoryPrefs.getInstance(this)!!
            val interval = saved.getLong("saved_time_interval", 0)
            val now = System.currentTimeMillis()
            val configInterval = SlideshowPrefs.open(this)!!.getLong("time_interval", 35000)

            // Example: last stamp 0 with the default gap 35000 always shows an ad, since any
            // current time is above 35000.
            if (interval + configInterval < now) {
                Log.e("showIntersialAd", "PinLockActivity -> show")
                Analytics.logEvent("AdClick")
                AdManager.getInstance().showInterstitial(
                    this, MyApp.pinInterstitialId, MyApp.pinInterstitialBackupId,
                    object : AdCallback() {
                        override fun onAdClicked() {
                            super.onAdClicked()
                            Analytics.logEvent("AdClick")
                        }

                        // Stamps the time without continuing; the saved action waits for
                        // onAdDismissed.
                        override fun onAdClosed() {
                            super.onAdClosed()
                            Log.e("showIntersialAd", "onAdClosed -> SAVED_TIME_INTERVAL")
                            val prefs =   CategoryPrefs.getInstance(this@ChangeQuestionActivity)!!
                            prefs.putLong("saved_time_interval" , System.currentTimeMillis())
                        }

                        // Does not call runPendingAction, so neither the save nor the exit happens
                        // on this path.
                        override fun onAdFailedToShow(adError: AdError?) {
                            super.onAdFailedToShow(adError)
                            Analytics.logEvent("AdClose")
                            val prefs =   CategoryPrefs.getInstance(this@ChangeQuestionActivity)!!
                            prefs.putLong("saved_time_interval" , System.currentTimeMillis())
                        }

                        // The only ad callback that carries out the saved action, after stamping
                        // the time.
                        override fun onAdDismissed() {
                            super.onAdDismissed()
                            Analytics.logEvent("AdClose")
                            val prefs =   CategoryPrefs.getInstance(this@ChangeQuestionActivity)!!
                            prefs.putLong("saved_time_interval" , System.currentTimeMillis())
                            runPendingAction()
                        }
                    }
                )
            } else {
                Log.e("showIntersialAd", "ChangeQuestionActivity -> skip")
                runPendingAction()
            }
        } else if (tag.contains("2") || tag.contains("3")) {
            runPendingAction()
        } else {
            Log.e("showIntersialAd", "ChangeQuestionActivity -> skip")
            runPendingAction()
        }
    }
}
