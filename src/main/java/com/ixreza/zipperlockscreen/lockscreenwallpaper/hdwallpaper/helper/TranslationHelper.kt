/*
 * Wraps the listener-based TranslateTask in a suspend function. It also packs string lists into
 * one string joined with " $$ " and splits them back. translateText always translates from
 * English. requestTranslation suspends until the callback's onCompleted or onError resumes it. Any
 * failure, including the exception from onError, is caught in translateText and returned as an
 * empty string.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper

import android.util.Log
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object TranslationHelper {
    suspend fun translateText(text: String?, targetLanguage: String?): String {
        return try {
            requestTranslation(text, from = "en", to = targetLanguage)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("convertText", Unit.toString())
            "" // Return empty string in case of error
        }
    }

    private suspend fun requestTranslation(text: String?, from: String, to: String?): String {
        return suspendCancellableCoroutine { continuation ->
            val translateTask = TranslateTask()
            translateTask.setListener(TranslationCallback(continuation))
            Log.e("Input Text-", "Input Text: $text")
            // The arguments go to the task in the order text, source language, target language.
            translateTask.execute(text, from, to)
        }
    }

    class TranslationCallback(private val continuation: CancellableContinuation<String>) : TranslateTask.TranslateListener {

        override fun onStart() {
        }

        override fun onCompleted(translatedText: String) {
            Log.e("translateText", "onCompleted: -> $translatedText")
            // A continuation can be resumed only once, so a second callback after this would throw
            // IllegalStateException.
            continuation.resume(translatedText)  // Return translated text
        }

        override fun onError(errorMessage: String) {
            // The exception is thrown from requestTranslation and caught by translateText.
            continuation.resumeWithException(Exception("Translation error: $errorMessage"))  // Fail with the error message
        }
    }

    /**
     * For example, ["Nature", "Cars"] becomes "Nature $$ Cars", and an empty list gives an empty
     * string.
     */
    fun convertListToString(categories: List<String>): String {
        val onlyName = ArrayList<String>()
        for (value in categories) {
            try {
                onlyName.add(value)
                Log.e("OnlyName", "convertListToStringWithSeparatorOnlyName: $value")
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("convertListToString", Unit.toString())
            }
        }
        return onlyName.joinToString(separator = " $$ ")
    }

    /**
     * Splits the string made by convertListToString. An empty input returns a list holding one
     * empty string. An item that itself contained " $$ " comes back as several items.
     */
    fun parseStringToList(inputString: String): List<String> {
        Log.e("separator3", "parseStringToList -> inputString -> $inputString")
        Log.e("", "parseStringToList -> size -> ${inputString.split(" $$ ").size}")
        Log.e("separator3", "parseStringToList -> data -> ${inputString.split(" $$ ")}")
        return inputString.split(" $$ ")
    }
}
