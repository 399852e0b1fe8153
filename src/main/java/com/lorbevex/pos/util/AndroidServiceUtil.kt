package com.lorbevex.pos.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Utility to handle android service
 *
 * Background:
 * Since Android 8.0 (Oreo) apk can't start service in the background
 * (android service with no UI)
 *
 * Reference:
 * https://developer.android.com/about/versions/oreo/background#services
 * https://developer.android.com/guide/components/services?hl=ja#kotlin
 */
class AndroidServiceUtil {
    companion object {
        const val REGI_SERVICE_ID = 1000

        const val REGI_SERVICE_CHANNEL_ID = "REGI_SERVICE_CHANNEL_ID"

        /**
         * startService and startForegroundService return null when the target service does not
         * exist.
         */
        @JvmStatic
        fun startService(context: Context, intent: Intent): ComponentName? {
            // Since Android 8.0 (Oreo)
            // apk can't start service in the background
            // (android service with no UI)
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A service started this way must call startForeground shortly after starting, or
                // the system stops it.
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }
}
