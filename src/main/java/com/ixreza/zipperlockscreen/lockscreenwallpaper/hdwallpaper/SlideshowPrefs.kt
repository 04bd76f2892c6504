/*
 * Wraps one private SharedPreferences file named slideshow_pref with typed getters and setters,
 * and the same class is also exposed under the AppConfig and RemoteConfigCompanion aliases.
 * Instances come only from open or getInstance. Each call builds a fresh wrapper and returns null
 * if construction throws, so callers must handle a null result.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper

import android.content.Context
import android.content.SharedPreferences

// The home and splash screens read the same remote-config store under these names.
typealias AppConfig = SlideshowPrefs
typealias RemoteConfigCompanion = SlideshowPrefs

class SlideshowPrefs private constructor(context: Context, name: String, mode: Int) {
    private val preferences: SharedPreferences

    init {
        this.preferences = context.getSharedPreferences(name, mode)
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return this.preferences.getBoolean(key, defaultValue)
    }

    fun getLong(key: String?, defaultValue: Long): Long {
        return this.preferences.getLong(key, defaultValue)
    }

    fun getString(key: String?, defaultValue: String): String {
        // The !! holds because SharedPreferences returns the non-null default when the key is
        // absent.
        return this.preferences.getString(key, defaultValue)!!
    }

    /**
     * Each setter uses apply, which updates the in-memory values at once and writes to disk in the
     * background; the returned 0 carries no status.
     */
    fun putBoolean(key: String?, value: Boolean): Int {
        val edit: SharedPreferences.Editor = this.preferences.edit()
        edit.putBoolean(key, value)
        edit.apply()
        return 0
    }

    fun putLong(key: String?, value: Long): Long {
        val edit: SharedPreferences.Editor = this.preferences.edit()
        edit.putLong(key, value)
        edit.apply()
        return 0L
    }

    fun putString(key: String?, value: String?) {
        val edit: SharedPreferences.Editor = this.preferences.edit()
        edit.putString(key, value)
        edit.apply()
    }

    companion object {
        private const val NATIVE_LANGUAGE_KEY = "native_language_one"

        fun open(context: Context): SlideshowPrefs? {
            try {
                return SlideshowPrefs(context, "slideshow_pref", 0)
            } catch (e: Exception) {
            }
            return null
        }

        @JvmStatic
        fun getInstance(context: Context): SlideshowPrefs? = open(context)
    }
}
