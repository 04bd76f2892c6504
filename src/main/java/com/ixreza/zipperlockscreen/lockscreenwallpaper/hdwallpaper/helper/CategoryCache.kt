package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper

import android.content.Context
import android.content.SharedPreferences
import model.CategoryItem
import model.WallpaperItem
import org.json.JSONArray
import org.json.JSONException

/**
 * Offline copy of the wallpaper API, kept in the preferences file "category_cache": the category
 * list as a JSON array of {"id", "name", "wallpaper_count"}, and per category name the JSON array
 * of its wallpapers ({"big_thumb", "small_thumb", ...} with absolute URLs). The screens write both
 * after each fetch and read them back to show categories without a network.
 */
object CategoryCache {
    private const val CATEGORIES_KEY = "category_list"
    private const val WALLPAPERS_KEY = "category_wallpapers_"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("category_cache", Context.MODE_PRIVATE)

    /** The cached category list, or null before the first successful fetch. */
    @JvmStatic
    fun getOfflineCategoriesJson(context: Context): String? =
        prefs(context).getString(CATEGORIES_KEY, null)

    fun getOfflineCategories(context: Context): String? = getOfflineCategoriesJson(context)

    fun getCachedCategories(context: Context): String? = getOfflineCategoriesJson(context)

    @JvmStatic
    fun saveCategories(context: Context, json: String) {
        prefs(context).edit().putString(CATEGORIES_KEY, json).apply()
    }

    /** The cached wallpapers of the category called name, or null when none are cached. */
    @JvmStatic
    fun getCategoryJson(context: Context, name: String?): String? =
        prefs(context).getString(WALLPAPERS_KEY + name, null)

    @JvmStatic
    fun load(context: Context, name: String?): String? = getCategoryJson(context, name)

    fun readCategoryJson(context: Context, name: String?): String? = getCategoryJson(context, name)

    /** Replaces the cached wallpapers of the category called name. */
    @JvmStatic
    fun saveWallpapers(context: Context, json: String, name: String?) {
        prefs(context).edit().putString(WALLPAPERS_KEY + name, json).apply()
    }

    /** "id" is stored as a string and read as a number. Null when the JSON cannot be read. */
    @JvmStatic
    fun parseCategories(json: String): ArrayList<CategoryItem>? {
        return try {
            val array = JSONArray(json)
            val list = ArrayList<CategoryItem>()
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                // The image is set by the screens from the category's own wallpapers.
                list.add(CategoryItem(item.getInt("id"), item.getString("name"), null, item.getInt("wallpaper_count")))
            }
            list
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Each entry becomes a WallpaperItem with big_thumb as its path, small_thumb as its thumbnail
     * and name as its category. No JSON gives an empty list; a broken entry ends the list there.
     */
    @JvmStatic
    fun parseWallpapers(json: String?, name: String?): ArrayList<WallpaperItem> {
        val list = ArrayList<WallpaperItem>()
        if (json == null) return list
        try {
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                list.add(WallpaperItem(item.getString("big_thumb"), item.getString("small_thumb"), name))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return list
    }
}
