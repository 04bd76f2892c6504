/*
 * Builds the theme API's Retrofit once and keeps it until baseUrl changes, then builds it again
 * from the new address. jsonRetrofit makes that Retrofit: it converts replies with Gson and posts
 * async callbacks through a main-looper Handler.
 */
package network

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit client of the theme API (Retrofit/ZWAPIInterface, "getallthemes"). Its address is not
 * part of the sources: baseUrl is the setting, read on every getClient, so a run or a test points
 * it at its own server before the first request.
 */
object ThemeApiClient {
    @JvmField
    var baseUrl: String = "http://localhost:8080/"

    private var retrofit: Retrofit? = null

    @JvmStatic
    fun getClient(): Retrofit {
        // The cached client's own address is compared with baseUrl, so changing baseUrl takes
        // effect on the next getClient. A null cache never matches, so the first call always
        // builds.
        if (retrofit?.baseUrl()?.toString() != baseUrl) {
            retrofit = jsonRetrofit(baseUrl)
        }
        return retrofit!!
    }
}

/**
 * A Gson Retrofit for the given address, its callbacks on the main thread as Retrofit gives them on
 * Android (it can't tell Robolectric's JVM from a desktop one and would answer on OkHttp's thread).
 */
fun jsonRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .addConverterFactory(GsonConverterFactory.create())
    .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
    .build()
