/*
 * Forwards OkHttp log text to logcat at debug level under the tag "OkHttp", splitting it into
 * consecutive pieces of at most 3000 characters.
 */
package com.lorbevex.pos.io.retrofit

import android.util.Log
import kotlin.math.min
import okhttp3.logging.HttpLoggingInterceptor

class Logger : HttpLoggingInterceptor.Logger {

    companion object {
        private const val LOG_TAG = "OkHttp"

        // Long messages are split into chunks of this length for logcat
        private const val MAX_LENGTH = 3000
    }

    override fun log(message: String) {
        val length = message.length
        var i = 0
        // The do-while still logs an empty message once. A 7000-character message logs 0–3000,
        // 3000–6000 and 6000–7000.
        do {
            val newLine = min(length, i + MAX_LENGTH)
            Log.d(LOG_TAG, message.substring(i, newLine))
            i = newLine
        } while (i < length)
    }
}
