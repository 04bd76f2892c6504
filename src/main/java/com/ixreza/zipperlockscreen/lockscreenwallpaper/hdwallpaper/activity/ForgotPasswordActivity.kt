/*
 * Password-recovery screen. It shows the saved security question and checks the typed answer
 * against the stored answer. On a match it reveals the saved PIN; otherwise it shows an error
 * label. The right icon and the back action both hide the keyboard and replace this screen with
 * CustomPinLockActivity. A banner ad is loaded when its preference flag is "1", and the shimmer
 * loader is hidden in every outcome.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.SearchHeaderBinding
import app.wallpaper.CategoryPrefs
import com.google.android.gms.ads.LoadAdError
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import app.ads.AdManager
import adcallback.AdCallback
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

class ForgotPasswordActivity : AppCompatActivity() {
    private lateinit var binding: SearchHeaderBinding
    private lateinit var ePreferences: CategoryPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ePreferences = CategoryPrefs.getInstance(this)!!
        binding = SearchHeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        MyApp.getApp()!!.hideSystemUi(this)
        // The stored answer defaults to null. Kotlin's equals on a null String? is false for any
        // non-empty input, so with no saved answer every attempt shows the error label.
        val answerSecurityQuestion = ePreferences.getString("answer_of_security_ques", null)
        val savedPassword = ePreferences.getString("saved_pin_password", "")

        val securityQuestions = listOf(
            getString(R.string.security_question_1),
            getString(R.string.security_question_2),
            getString(R.string.security_question_3),
            getString(R.string.security_question_4)
        )

        // Only indices 0..3 select a question; any other stored value leaves the title as the
        // layout sets it.
        val savedQuestionIndex = ePreferences.getInt("item_index_security_question", 0)
        if (savedQuestionIndex in securityQuestions.indices) {
            binding.titleText.text = securityQuestions[savedQuestionIndex]
        }

        binding.leftIcon.setOnClickListener(View.OnClickListener {
            // Empty input gets a toast and no comparison. Otherwise the comparison is an exact,
            // case-sensitive match against the stored answer.
            if (binding.searchInput.text.toString().length != 0) {
                if (answerSecurityQuestion.equals(binding.searchInput.text.toString())) {
                    // The success and error labels are toggled as a pair, so only one of them is
                    // visible after each attempt.
                    binding.label4.visibility = View.VISIBLE
                    binding.label3.visibility = View.GONE
                    binding.label4.text = "Password is: $savedPassword"
                } else {
                    binding.label3.visibility = View.VISIBLE
                    binding.label4.visibility = View.GONE
                }
            } else {
                Toast.makeText(this, "Please Write Your Answer", Toast.LENGTH_SHORT).show()
            }
        })

        binding.rightIcon.setOnClickListener(View.OnClickListener {
            hideKeyboard()
            startActivity(
                Intent(
                    this@ForgotPasswordActivity,
                    CustomPinLockActivity::class.java
                )
            )
            // Finishing after starting the lock screen removes this screen from the back stack.
            finish()
        })

        // Only "1" loads the banner; any other value just hides the shimmer loader.
        val bannerFlag = SlideshowPrefs.open(this)!!.getString("banner_pin_lock", "1")
        if (bannerFlag.equals("1")) {
            AdManager.getInstance().loadBanner(
                this, binding.overlayFrame, binding.shimmerLoader, MyApp.forgotPinBannerId,
                object : AdCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError?) {
                        super.onAdFailedToLoad(adError)
                        binding.shimmerLoader.visibility = View.GONE
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        binding.shimmerLoader.visibility = View.GONE
                    }
                })
        } else {
            binding.shimmerLoader.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        hideKeyboard()
        startActivity(Intent(this, CustomPinLockActivity::class.java))
        finish()
    }

    fun hideKeyboard() {
        val view = currentFocus
        // With no focused view there is no window token to pass, so nothing is done.
        if (view != null) {
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
