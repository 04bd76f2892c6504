/*
 * Declares Retrofit calls that all GET the same getallthemes path. Three of them pass application
 * id, page and languages as query parameters, typed either as Int or as nullable String. The four
 * calls differ in whether the response body is read as a ThemeResponse, a raw JsonObject or an
 * untyped value.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.Retrofit

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import theme.ThemeResponse

interface ZWAPIInterface {
    @GET("getallthemes")
    fun getAllThemes(
        @Query("Application_Id") appId: Int,
        @Query("languages") languages: Int,
        @Query("page") page: Int
    ): Call<ThemeResponse>

    @GET("getallthemes")
    fun getThemes(): Call<Any?>


    @GET("getallthemes")
    fun loadThemes(
        @Query("Application_Id") applicationId: String?,
        @Query("page") page: String?,
        @Query("languages") languages: String?
    ): Call<ThemeResponse?>

    @GET("getallthemes")
    fun loadMoreList(
        @Query("Application_Id") applicationId: String?,
        @Query("page") page: String?,
        @Query("languages") languages: String?
    ): Call<JsonObject?>?
}
