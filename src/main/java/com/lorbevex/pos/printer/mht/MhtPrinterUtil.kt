package com.lorbevex.pos.printer.mht

import android.content.Context
import android.os.Handler
import android.os.Message
import com.lorbevex.pos.util.Debug

object MhtPrinterUtil {

    /**
     * Handler for the connection states the MHT SDK posts as "what": 101 connected, 102 failed,
     * 103 closed. They are only logged; the printers poll isConnected themselves.
     */
    @JvmStatic
    fun createHandler(context: Context): Handler {
        return object : Handler(context.mainLooper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    101 -> Debug.log("mht printer connected")
                    102 -> Debug.log("mht printer connection failed")
                    103 -> Debug.log("mht printer connection closed")
                }
            }
        }
    }
}
