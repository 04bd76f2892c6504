package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.util.Log
import com.google.gson.Gson
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.TranslationHelper
import model.CategoryItem

class CategoryTranslator(
    private val text: String,
    private val activity: ZWHomeActivityZW,
    private val items: kotlin.collections.ArrayList<CategoryItem>
) {
    /**
     * Appends to the activity's lists without clearing them, then publishes on the UI thread.
     */
    suspend fun translate() {
        val language = LanguageHelper.getLanguage(activity)


        val translatedDetail =
            TranslationHelper.translateText(text, language)

        Log.d("CAT_NAME", "Convert -- translatedDetail -- " + Gson().toJson(translatedDetail))


        val parseDetail = TranslationHelper.parseStringToList(translatedDetail)
        Log.d("CAT_NAME","Convert -- parseDetail -- "+ Gson().toJson(parseDetail))

        for (i in parseDetail.indices){
            val s = parseDetail[i]

            // Keeps the text before the first " $ ", e.g. "a $ b" gives "a". Without the separator
            // the whole string is kept.
            val splits = s.split(" $ ")

            activity.convertedCategoryNames.add(splits[0])
        }

        Log.d("CAT_NAME","Convert -- rullingDataArrayConverted -- "+Gson().toJson(activity.convertedCategoryNames))

        // Pairs by position: the i-th translated name gets id, thumbnail and color of items[i].
        val translatedNames = activity.convertedCategoryNames
        for (i in translatedNames.indices) {
            val category = CategoryItem(items[i].id, translatedNames[i], items[i].imageUrl, items[i].wallpaperCount)
            activity.preferredCategories.add(category)
        }

        Log.d("CAT_NAME", "Convert -- con finalCatArrayList -- " + Gson().toJson(activity.preferredCategories))

        // The suspend work may run off the main thread. Storing and saving the categories is
        // posted to the UI thread.
        activity.runOnUiThread { refreshCategories(activity) }
    }


    companion object {
        private fun refreshCategories(activity: ZWHomeActivityZW) {
            MyApp.wallpaperCategories = activity.preferredCategories
            LanguageHelper.saveTranslations(activity, activity.preferredCategories)
        }
    }
}

/**
 * The home screen's TranslationHelper.translateCategories: translates the names joined in text
 * and returns the categories under their translated names. It lives here, beside the screen it
 * needs, so that TranslationHelper does not depend on the screens. The names of an earlier call
 * are dropped first, so the i-th name is paired with items[i] again.
 */
suspend fun TranslationHelper.translateCategories(
    activity: ZWHomeActivityZW,
    text: String,
    items: ArrayList<CategoryItem>
): ArrayList<CategoryItem> {
    activity.convertedCategoryNames.clear()
    CategoryTranslator(text, activity, items).translate()
    return activity.preferredCategories
}
