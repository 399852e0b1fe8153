// Stand-in for the MHT printer SDK (com.galmedex.print.sdk, not served by any registry): its helper
// functions used by usb.USBPort and the app's MHT command builder.
package com.galmedex.print.sdk.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.lorbevex.standin.EscPos;

public final class Utils {
    private Utils() { }

    public static void Log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Upper-case hex without separators, e.g. "201212"; "" for null. */
    public static String bytesToHexString(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    /** The bitmap as an ESC/POS raster image (GS v 0). */
    public static byte[] escBitmapPrint(Bitmap bitmap) {
        return EscPos.raster(bitmap, 0, 0, false);
    }
}
