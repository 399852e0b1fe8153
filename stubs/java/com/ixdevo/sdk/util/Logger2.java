/*
 * Stand-in for the merchant SDK's Logger2 (com.ixdevo.sdk.util), which no registry serves.
 * Written from its caller, HttpClient.
 */
package com.ixdevo.sdk.util;

import android.util.Log;

public class Logger2 {
    private static final String TAG = "LeposSdk";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
