package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * One web translation. execute posts {"q", "source", "target", "format": "text"} to endpoint
 * (a LibreTranslate-style service, which a run can host on its own machine) and reports the
 * reply's "translatedText" to the listener, or an error. The listener is called on OkHttp's
 * thread.
 */
class TranslateTask {
    private var listener: TranslateListener? = null

    fun setListener(listener: TranslateListener) {
        this.listener = listener
    }

    fun execute(text: String?, from: String, to: String?) {
        listener?.onStart()
        val body = JSONObject()
            .put("q", text ?: "")
            .put("source", from)
            .put("target", to)
            .put("format", "text")
            .toString()
            .toRequestBody("application/json".toMediaType())
        client.newCall(Request.Builder().url(endpoint).post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.onError(e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val reply = it.body?.string() ?: ""
                    if (!it.isSuccessful) {
                        listener?.onError("HTTP ${it.code}: $reply")
                        return
                    }
                    try {
                        listener?.onCompleted(JSONObject(reply).getString("translatedText"))
                    } catch (e: JSONException) {
                        listener?.onError(e.toString())
                    }
                }
            }
        })
    }

    interface TranslateListener {
        fun onStart()
        fun onCompleted(translatedText: String)
        fun onError(errorMessage: String)
    }

    companion object {
        /** The translation service's address: the setting. */
        @JvmField
        var endpoint: String = "http://localhost:5000/translate"

        private val client = OkHttpClient()
    }
}
