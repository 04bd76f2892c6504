package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper

import android.content.Context
import app.wallpaper.CategoryPrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import model.CategoryItem

/**
 * The app's language and the small values stored beside it (theme flags, chosen theme paths, the
 * translated category list), all in the CategoryPrefs file where the language screen stores
 * "select_language".
 */
object LanguageHelper {
    private const val TRANSLATIONS_KEY = "saved_translations"

    /** The language the user chose, "en" until one is chosen. */
    @JvmStatic
    fun getLanguage(context: Context): String =
        CategoryPrefs.getInstance(context)!!.getString("select_language", "en")!!

    @JvmStatic
    fun getBooleanPreference(context: Context, key: String): Boolean =
        CategoryPrefs.getInstance(context)!!.getBoolean(key, false)

    @JvmStatic
    fun setFlag(context: Context, key: String, value: Boolean) {
        CategoryPrefs.getInstance(context)!!.putBooleanCommit(key, value)
    }

    /** "" when nothing is stored under key. */
    @JvmStatic
    fun getStringPreference(context: Context, key: String): String =
        CategoryPrefs.getInstance(context)!!.getString(key, "")!!

    @JvmStatic
    fun putStringPref(context: Context, key: String, value: String?): Int =
        CategoryPrefs.getInstance(context)!!.putString(key, value)

    /** The category list as last translated, or null when none is saved. */
    @JvmStatic
    fun getSavedTranslations(context: Context): ArrayList<CategoryItem>? {
        val json = CategoryPrefs.getInstance(context)!!.getString(TRANSLATIONS_KEY, null) ?: return null
        return Gson().fromJson(json, object : TypeToken<ArrayList<CategoryItem>>() {}.type)
    }

    @JvmStatic
    fun saveTranslations(context: Context, categories: ArrayList<CategoryItem>) {
        CategoryPrefs.getInstance(context)!!.putString(TRANSLATIONS_KEY, Gson().toJson(categories))
    }

    // Other names the callers use for the same reads and writes.
    fun getBooleanPref(context: Context, key: String): Boolean = getBooleanPreference(context, key)
    fun getFlag(context: Context, key: String): Boolean = getBooleanPreference(context, key)
    fun getStringPref(context: Context, key: String): String = getStringPreference(context, key)
    @JvmStatic fun setBoolean(context: Context, key: String, value: Boolean) = setFlag(context, key, value)
    @JvmStatic fun putBoolean(context: Context, key: String, value: Boolean) = setFlag(context, key, value)
    fun saveValue(context: Context, key: String, value: Boolean) = setFlag(context, key, value)
}
