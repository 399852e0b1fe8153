/*
 * Static wrappers over android.util.Log and Toast. log writes at debug level, v at verbose, w at
 * warn and e at error. The overloads without a tag use the shared default tag, and those taking a
 * Throwable pass it on to Log, which appends its stack trace. The class cannot be instantiated.
 */
package com.lorbevex.pos.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

/**
 * Developer log through android.util.Log, and short messages shown as toasts.
 * Messages may be null (callers pass exception messages); they are logged as "null".
 */
public final class Debug {

    /**
     * Used by every overload that takes no tag.
     */
    private static final String TAG = "Debug";

    /**
     * Private, so the class is used only through its static methods.
     */
    private Debug() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg, Throwable tr) {
        Log.d(TAG, String.valueOf(msg), tr);
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String msg, Throwable tr) {
        Log.w(TAG, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    /**
     * Logs the action, data and every extra of the intent.
     */
    public static void intentLogger(Intent intent) {
        // A null intent is logged as a single line instead of being read.
        if (intent == null) {
            log("intent: null");
            return;
        }
        log("intent action: " + intent.getAction() + ", data: " + intent.getData());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Each extra is written as its own debug line under the default tag, with the
                // value turned into a string by concatenation.
                log("intent extra: " + key + " = " + extras.get(key));
            }
        }
    }

    public static void showShortToast(Context context, String msg) {
        // Unlike the log methods, msg is passed to Toast as it is, without String.valueOf.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
