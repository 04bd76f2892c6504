package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper

import android.content.Context
import com.google.gson.JsonElement
import retrofit2.Call
import network.jsonRetrofit
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit client of the wallpaper API. Its address is not part of the sources: baseUrl is the
 * setting, read on every getClient, so a run or a test points it at its own server (for example a
 * MockWebServer) before the first request. Replies are left as JSON for the screens to read.
 */
object ZWAPIClient {
    @JvmField
    var baseUrl: String = "http://localhost:8080/"

    private var retrofit: Retrofit? = null

    /**
     * One client per base URL; a changed baseUrl gets a new one. The context is not needed.
     * Replies reach the screens' callbacks on the main thread, as Retrofit does on a device.
     */
    @JvmStatic
    fun getClient(context: Context): Retrofit {
        if (retrofit?.baseUrl()?.toString() != baseUrl) {
            retrofit = jsonRetrofit(baseUrl)
        }
        return retrofit!!
    }

    interface ApiInterface {
        /**
         * All categories, each with its first wallpapers: {"category_image_path",
         * "big_image_path", "small_image_path", "data": [{"id", "name", "wallpaper_count",
         * "wallpaper": [{"big_thumb", "small_thumb"}]}]}.
         */
        @GET("wallpapers")
        fun getWallPaper(@Query("limit") limit: String, @Query("page") page: String): Call<JsonElement?>

        /** One more page of the wallpapers of one category, in the same shape. */
        @GET("wallpapers/more")
        fun loadMoreWallPaper(
            @Query("limit") limit: String,
            @Query("page") page: String,
            @Query("category_id") categoryId: String
        ): Call<JsonElement?>
    }
}
