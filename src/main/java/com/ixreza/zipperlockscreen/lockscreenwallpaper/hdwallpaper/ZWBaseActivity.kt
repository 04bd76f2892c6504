/*
 * Base activity that fixes the font scale, applies the saved language, inflates a binding supplied
 * by the subclass and routes the system back action to an overridable hook. Subclasses supply
 * createBinding, setupListeners and initViews. onCreate calls them in that order, after binding
 * and zwePreferences are set, so setupListeners and initViews may use both fields.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.AppConstants
import app.wallpaper.CategoryPrefs
import androidx.viewbinding.ViewBinding

abstract class ZWBaseActivity<T : ViewBinding> : AppCompatActivity() {
    private val requestCode = 101

    lateinit var binding: T
    lateinit var zwePreferences: CategoryPrefs

    var activityContext: Context? = null
        private set

    abstract fun createBinding(): T?

    abstract fun setupListeners()

    abstract fun initViews()

    // Invoked on the system back action; subclasses override it
    open fun onBackAction(){
    }

    /**
     * Overriding the configuration here, before any resources are read, makes layouts ignore the
     * user's font size setting; a system scale of 1.3 still renders at 1.0.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)

        // Keeps text at a font scale of 1.0 regardless of the system setting
        val configuration = Configuration(base?.resources?.configuration)
        configuration.fontScale = 1.0f
        applyOverrideConfiguration(configuration)

        AppConstants.attach(base!!)
    }

    private fun registerBackCallback() {
        // The callback is enabled from the start and consumes every back press, so unless a
        // subclass overrides onBackAction, back does nothing instead of finishing the activity.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackAction()
            }
        }

        onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowInsetsControllerCompat(window, window.decorView)
            .setAppearanceLightStatusBars(false)

        MyApp.instance!!.applyLanguage(
            this,
            CategoryPrefs.getInstance(this)!!.getString("select_language", "en")!!
        )

        binding = createBinding()!!
        setContentView(binding!!.root)

        zwePreferences = CategoryPrefs.getInstance(this)!!
        activityContext = this

        setupListeners()
        initViews()

        registerBackCallback()
    }

}
