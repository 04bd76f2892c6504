/*
 * Wraps one SharedPreferences file, opened with the name "RANDOM_PICKER" and mode 0, in a single
 * instance that is created on first use and shared across the process. The getters and putters
 * pass keys through unchanged. The constructor is private, so callers go through
 * getInstance(context) or its aliases getPrefs, from and getPreferences. The Context from the
 * first call decides where the file is opened from. Writes use apply, which is asynchronous,
 * except putBooleanCommit, which uses commit. Every Int-returning putter returns 0 whatever the
 * outcome.
 */
package app.wallpaper

import android.content.Context
import android.content.SharedPreferences

class CategoryPrefs private constructor(context: Context, name: String?, mode: Int) {

    private val prefs: SharedPreferences = context.getSharedPreferences(name, mode)

    // Keys
    private val lastLoadDripKey: String = "last_load_drip_cat"
    private val categoryJsonKey: String = "api_background_category_array_list_json"
    private val lastBackgroundCallKey: String = "last_background_api_call_time"
    @JvmField
    val lastLoadQuotesKey: String = "pref_last_load_quotes"

    /**
     * If the read throws, for example a ClassCastException because another type is stored under
     * the key, this returns false rather than defaultValue.
     */
    fun getBooleanSafe(key: String?, defaultValue: Boolean): Boolean {
        return try {
            prefs.getBoolean(key, defaultValue)
        } catch (ignored: Exception) {
            false
        }
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    fun getInt(key: String?, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    fun getLong(key: String?, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    fun getString(key: String?, defaultValue: String?): String? {
        return prefs.getString(key, defaultValue)
    }

    fun putInt(key: String?, value: Int) {
        val editor = prefs.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun putBooleanApply(key: String?, value: Boolean): Int {
        val editor = prefs.edit()
        editor.putBoolean(key, value)
        editor.apply()
        return 0
    }

    fun putBoolean(key: String?, value: Boolean): Int = putBooleanApply(key, value)

    /**
     * commit writes synchronously and blocks the caller until it finishes. Its Boolean result is
     * discarded, so a failed write still returns 0.
     */
    fun putBooleanCommit(key: String?, value: Boolean): Int {
        val editor = prefs.edit()
        editor.putBoolean(key, value)
        editor.commit()
        return 0
    }

    fun putLong(key: String?, value: Long): Int {
        val editor = prefs.edit()
        editor.putLong(key, value)
        editor.apply()
        return 0
    }

    fun putString(key: String?, value: String?): Int {
        val editor = prefs.edit()
        editor.putString(key, value)
        editor.apply()
        return 0
    }

    companion object {

        fun getCatArrayListKey(): String = "cat_arraylist"

        // Other names the callers use for getInstance.
        @JvmField
        val factory = this
        @JvmStatic
        fun getPrefs(context: Context): CategoryPrefs = getInstance(context)!!
        @JvmStatic
        fun from(context: Context): CategoryPrefs? = getInstance(context)
        @JvmStatic
        fun getPreferences(context: Context): CategoryPrefs? = getInstance(context)

        private var instance: CategoryPrefs? = null

        @JvmStatic
        fun getInstance(context: Context): CategoryPrefs? {
            // After the first call creates the instance, later calls ignore their context argument
            // and return the cached object.
            if (getInstance() == null) {
                setInstance(CategoryPrefs(context, "RANDOM_PICKER", 0))
            }
            return getInstance()
        }

        fun getInstance(): CategoryPrefs? {
            return instance
        }

        /**
         * Replaces the cached instance. Passing null makes the next getInstance(context) open a
         * fresh one.
         */
        fun setInstance(instance: CategoryPrefs?) {
            Companion.instance = instance
        }
    }
}
