package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper

import android.content.Context
import java.util.Locale

object AppConstants {
    /** Preference key of the language the saved category translations are in. */
    const val LAST_SELECTED_LANGUAGE = "last_selected_language"
    const val languageKey = LAST_SELECTED_LANGUAGE

    /** Broadcast of the gallery grid when an image is picked, with its path under EXTRA_IMAGE_PATH. */
    const val ACTION_IMAGE_SELECTED = "com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ACTION_IMAGE_SELECTED"
    const val EXTRA_IMAGE_PATH = "image_path"

    /**
     * Applies the language the user chose ("select_language") to the context's resources and as
     * the default locale, so that the screen shows its texts in it.
     */
    @JvmStatic
    fun attach(context: Context) {
        val locale = Locale(LanguageHelper.getLanguage(context))
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }
}
