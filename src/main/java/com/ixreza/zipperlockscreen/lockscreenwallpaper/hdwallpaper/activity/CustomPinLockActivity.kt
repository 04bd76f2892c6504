/*
 * Shows a PIN keypad in a full-screen overlay window and closes the activity once the typed digits
 * equal the stored PIN. onCreate reads the stored PIN and attempt limit. setupWindow then inflates
 * and binds the overlay, builds the 4x3 keypad on the main thread, and wires the banner, the
 * forgot-PIN link and the input watcher. Each key view carries an integer tag from 1 to 12, which
 * KeypadTouchListener switches on to append or remove digits in enteredPin. After touches on keys
 * other than 10, the listener writes enteredPin into the input field, whose watcher colours four
 * indicator views, then compares it with savedPin when the lengths match.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.LoadAdError
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import app.ui.binding.PinLockBinding
import app.wallpaper.CategoryPrefs
import app.ads.AdManager
import adcallback.AdCallback
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.DimensionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CustomPinLockActivity : AppCompatActivity() {
    /**
     * Counts wrong full-length entries; it goes back to 0 once it reaches maxAttempts.
     */
    private var attempts = 0
    /**
     * Null means no PIN is stored; onCreate sets it from the preference value.
     */
    private var savedPin: String? = null
    /**
     * Digits typed so far; stays null until setupWindow sets it to an empty string.
     */
    private var enteredPin: String? = null
    private lateinit var binding: PinLockBinding
    private lateinit var indicators: ArrayList<TextView>
    private lateinit var ePreferences: CategoryPrefs
    /**
     * Root of the overlay view added to the WindowManager; onForgotPinClicked and onDestroy both
     * remove it.
     */
    private lateinit var customPinLock: View

    /**
     * Read at keyIndex - 1, so keys 10, 11 and 12 get Back, 0 and Clear.
     */
    private val keyLabels = arrayOf(
        "1", "2", "3",
        "4", "5", "6",
        "7", "8", "9",
        "Back", "0", "Clear"
    )
    private var maxAttempts = 1
    /**
     * 1-based number of the next key to create; setupWindow sets it to 1 before building, and
     * addKey increments it after each key.
     */
    private var keyIndex = 0
    private var keyWidth = 0
    private var keyHeight = 0
    /**
     * Pixel spacing before the first row and column and between keys; setupWindow overwrites it
     * with 50 before building.
     */
    private var gap = 2
    private lateinit var windowManager: WindowManager

    /**
     * Colours the first `state` indicators as filled and the rest as transparent; with state 2,
     * indicators 0 and 1 fill and 2 and 3 clear.
     */
    private fun updateIndicators(state: Int) {

        // Ripristina lo stato dei punti in base alla variabile `state`
        for (points in 1..4) {
            val indicator = indicators[points - 1]

            if (points <= state) {
                indicator.setTextColor(resources.getColor(R.color.pin_indicator_filled))

            } else {
                indicator.setTextColor(resources.getColor(R.color.white_transparent_alpha))
            }
        }
    }


    /**
     * Adds one key to binding.footer at the given margins and tags it with the integer keyIndex,
     * which the touch listener dispatches on. Keys 10 and 12 are image keys wrapped in a
     * LinearLayout; all others are text Buttons.
     */
    private fun addKey(marginLeft: Int, marginTop: Int, tag: String) {
        if (keyIndex == 10 || keyIndex == 12) {
            val layoutParams = RelativeLayout.LayoutParams(keyWidth, keyHeight)
            val mainLayout = LinearLayout(this)
            mainLayout.orientation = LinearLayout.HORIZONTAL
            mainLayout.gravity = Gravity.CENTER
            mainLayout.layoutParams = layoutParams

            layoutParams.leftMargin = marginLeft
            layoutParams.topMargin = marginTop

            val backButton = ImageView(this)
            backButton.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            val keyLabel = TextView(this)
            keyLabel.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            keyLabel.text = keyLabels[keyIndex - 1]
            keyLabel.setTextColor(Color.WHITE)
            keyLabel.setBackgroundColor(Color.TRANSPARENT)

            keyLabel.textSize = 16f

            if (keyIndex == 10) {
                backButton.setImageResource(R.drawable.ic_back)
                backButton.setPadding(
                    DimensionUtils.toPx(resources.getDimension(R.dimen.back_key_padding)),
                    DimensionUtils.toPx(resources.getDimension(R.dimen.back_key_padding)),
                    DimensionUtils.toPx(resources.getDimension(R.dimen.back_key_padding)),
                    DimensionUtils.toPx(resources.getDimension(R.dimen.back_key_padding))
                )
                backButton.background = resources.getDrawable(R.drawable.bg_touch_dimming)
                backButton.setColorFilter(
                    ContextCompat.getColor(
                        this@CustomPinLockActivity,
                        R.color.white
                    ), PorterDuff.Mode.MULTIPLY
                )

                mainLayout.addView(backButton)
                // INVISIBLE keeps the key's space in the layout, so its grid slot stays empty
                // rather than collapsing.
                mainLayout.visibility = View.INVISIBLE

            } else {
                backButton.setImageResource(R.drawable.ic_delete)
                backButton.background = resources.getDrawable(R.drawable.bg_touch_dimming)
                backButton.setColorFilter(
                    ContextCompat.getColor(
                        this@CustomPinLockActivity,
                        R.color.white
                    ), PorterDuff.Mode.MULTIPLY
                )
                mainLayout.addView(backButton)
            }
            mainLayout.tag = keyIndex
            mainLayout.setOnTouchListener(KeypadTouchListener())

            binding.footer.addView(mainLayout)
        } else {
            val keyButton = Button(this)
            keyButton.tag = keyIndex
            keyButton.text = keyLabels[keyIndex - 1]

            val layoutParams = RelativeLayout.LayoutParams(keyWidth, keyHeight)
            layoutParams.setMargins(marginLeft, marginTop, 10, 0)

            keyButton.setOnTouchListener(KeypadTouchListener())
            keyButton.setTextColor(resources.getColor(R.color.white))
            keyButton.background = resources.getDrawable(R.drawable.bg_touch_dimming)
            keyButton.textSize = 22f

            keyButton.layoutParams = layoutParams

            binding.footer.addView(keyButton)
        }
        // Incrementing here keeps keyIndex in step with buildKeypad's row-major loop, so row 3,
        // column 0 becomes key 10.
        keyIndex++
    }



    /**
     * Decodes only the drawable's bounds, without pixels, and scales its height by the aspect
     * ratio: a 200x100 image with desiredWidth 158 gives 79.
     */
    private fun computeScaledHeight(desiredWidth: Int): Float {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, R.drawable.bg_touch_dimming, options)
        return options.outHeight.toFloat() / options.outWidth * desiredWidth
    }

    inner class KeypadTouchListener : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            // Views without a tag are not keys, so the event is left unhandled.
            if (view == null || view.tag == null) return false

            val keyTag = view.tag

            // ACTION_DOWN changes no digits but still reaches the input update and PIN check
            // below.
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    when (keyTag) {
                        1, 2, 3, 4, 5, 6, 7, 8, 9, 11 -> {

                        }

                        10 -> {

                        }

                        12 -> {

                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    when (keyTag) {
                        1, 2, 3, 4, 5, 6, 7, 8, 9 -> {
                            // Tags 1 to 9 are their own digit, so the tag's text is appended.
                            enteredPin = (enteredPin ?: "") + keyTag.toString()

                        }

                        // Tag 11 is the key under 8 and stands for the digit 0.
                        11 -> {
                            enteredPin = (enteredPin ?: "") + "0"
                        }

                        // Drops the last digit, so "123" becomes "12".
                        10 -> {
                            if (!enteredPin.isNullOrEmpty()) {
                                enteredPin =
                                    enteredPin!!.substring(0, enteredPin!!.length - 1)
                            }
                            // Il tasto indietro non aggiorna il campo né verifica il PIN
                            return false
                        }

                        // Removes one digit per tap; when nothing is entered it stores an empty
                        // string, so enteredPin is not left null.
                        12 -> {
                            val mainLayout = view as? LinearLayout

                            mainLayout?.getChildAt(0)
                            if (!enteredPin.isNullOrEmpty()) {
                                enteredPin =
                                    enteredPin!!.substring(0, enteredPin!!.length - 1)
                            } else {
                                if ((enteredPin?.length ?: 0) <= 3) {
                                    enteredPin = ""
                                    binding.input.setText(enteredPin)
                                }
                            }
                        }
                    }
                }
            }
            // Setting the text fires the input watcher, which recolours the indicators.
            binding.input.setText(enteredPin ?: "")

            // Compares only once the entry reaches the saved PIN's length: with a saved PIN of
            // "1234", the fourth digit triggers the check.
            if ((savedPin?.length ?: 0) == (enteredPin?.length ?: 0)) {
                // With no PIN saved, the empty entry matches.
                if (savedPin.orEmpty() == enteredPin.orEmpty()) {

                    finish()
                } else {
                    // A wrong entry is cleared, so the next try starts from zero digits.
                    enteredPin = ""
                    binding.input.setText(enteredPin)
                    attempts++
                    binding.helpText.visibility = View.VISIBLE
                    binding.pinLockView.resetPinLockView()
                    // Once the count reaches maxAttempts (default 1), counting restarts from 0.
                    if (attempts >= maxAttempts) {
                        attempts = 0

                    }
                }
            }
            return true
        }
    }

    /**
     * Turns the activity window into a full-screen overlay. It also adds a separately inflated
     * layout to the WindowManager and rebinds `binding` to that layout, so later view lookups act
     * on the overlay.
     */
    private fun setupWindow() {
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission; without it, addView
        // throws.
        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.attributes = params
        window.navigationBarColor = resources.getColor(R.color.black)

        customPinLock = LayoutInflater.from(this).inflate(R.layout.custom_lock_screen, null)
        binding = PinLockBinding.bind(customPinLock)

        params.gravity = Gravity.BOTTOM
        windowManager.addView(customPinLock, params)

        // Launch queues this block on the main thread, so the keypad is built after setupWindow
        // returns.
        CoroutineScope(Dispatchers.Main).launch {
            runOnUiThread {
                keyLabels[9] = "Back"
                keyLabels[11] = "Clear"
                enteredPin = ""
                keyIndex = 1

                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                // Each key is 1/6.8 of the screen width: on a 1080 px display, keyWidth is 158,
                // and keyHeight follows the drawable's aspect ratio.
                keyWidth = (displayMetrics.widthPixels / 6.8f).toInt()
                keyHeight = computeScaledHeight(keyWidth).toInt()
                // Must be set before buildKeypad, which reads gap for every key position.
                gap = 50
                buildKeypad()
            }

        }

        // The banner loads when the stored flag contains "1", which is also the default.
        val managerShared = SlideshowPrefs.getInstance(this)!!
        val showBanner = managerShared.getString(
            "banner_pin_lock",
            "1"
        )
        if (showBanner.contains("1")) {

            val adManager = AdManager.getInstance()
            adManager.loadBanner(
                this,
                binding.container,
                binding.shimmer,
                MyApp.pinLockBannerId,
                object : AdCallback() {
                    // The shimmer placeholder is hidden whether the ad fails or loads, so it never
                    // stays on screen.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        binding.shimmer.visibility = View.GONE

                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        binding.shimmer.visibility = View.GONE
                    }
                })
        } else {
            binding.shimmer.visibility = View.GONE
        }
        binding.cancelText.setOnClickListener {

            onForgotPinClicked(this, it)
        }

        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Only lengths 1 to 4 fill indicators; an empty or longer text shows all four
                // unfilled.
                if (binding.input.text.toString().isNotEmpty() && binding.input.text.toString().length <= 4) {

                    updateIndicators(binding.input.text.toString().length)
                } else {
                    updateIndicators(0)
                }
            }
        })
    }

    // Costruisci la tastiera 4x3
    private fun buildKeypad() {
        // Places keys row by row at x = keyWidth*j + (j+1)*gap. With keyWidth 158 and gap 50, the
        // third column starts at 466.
        for (i in 0 until 4) {
            for (j in 0 until 3) {
                val x = (keyWidth * j) + ((j + 1) * gap)
                val y = (keyHeight * i) + ((i + 1) * gap)

                val keyTag = "$i,$j"
                addKey(x, y, keyTag)
            }
        }
    }

    /**
     * Removes the overlay first, because it is attached to the WindowManager and would otherwise
     * cover ForgotPasswordActivity.
     */
    private fun onForgotPinClicked(activity: CustomPinLockActivity, v: View) {
        activity.windowManager.removeView(activity.customPinLock)
        activity.startActivity(Intent(activity, ForgotPasswordActivity::class.java))
        activity.finish()
    }


    private fun lockPortrait() {
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupWindow later replaces this binding with one bound to the overlay layout.
        binding = PinLockBinding.inflate(layoutInflater)
        ePreferences = CategoryPrefs.getInstance(this)!!
        attempts = 0
        maxAttempts = ePreferences.getInt("max_attempts", 1)
        val password = ePreferences.getString("saved_pin_password", "")!!
        // A blank or literal "null" value means no PIN, which lets an empty entry unlock.
        savedPin = if (password.isEmpty() || password == "null") null else password
        lockPortrait()

        MyApp.appInstance?.hideSystemUi(this)
        setupWindow()
        // Filled after setupWindow, so the four views come from the overlay binding; their order
        // gives updateIndicators' indices 0 to 3.
        indicators = ArrayList()
        indicators.add(binding.hintText)
        indicators.add(binding.errorText)
        indicators.add(binding.titleText)
        indicators.add(binding.subtitleText)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The forgot-PIN path has already removed this view, so removal can throw here; the
            // exception is ignored.
            windowManager.removeViewImmediate(customPinLock)
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        lockPortrait()
        MyApp.appInstance!!.openNextScreen(this)
    }
}
