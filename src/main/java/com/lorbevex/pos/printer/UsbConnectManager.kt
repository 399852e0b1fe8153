/*
 * Opens and closes a USB printer connection held in one companion-level field, so only the most
 * recently opened PrinterInstance is tracked. openConnection creates the instance and opens it
 * when permission is already granted and USBPort recognises the device as a printer. Otherwise it
 * asks for permission through a broadcast PendingIntent carrying ACTION_USB_PERMISSION and returns
 * the instance unopened.
 */
package com.lorbevex.pos.printer

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Handler

import com.lorbevex.pos.util.Debug
import com.android.print.sdk.PrinterInstance
import com.android.print.sdk.usb.USBPort

import kotlin.jvm.JvmStatic

class UsbConnectManager {
    companion object {
        const val ACTION_USB_PERMISSION = "com.android.usb.USB_PERMISSION"

        /**
         * Overwritten by every openConnection call; closeConnection acts only on the latest
         * instance.
         */
        private var usbPrinter: PrinterInstance? = null

        @JvmStatic
        fun openConnection(
            context: Context,
            usbDevice: UsbDevice,
            handler: Handler?
        ): PrinterInstance? {
            usbPrinter = PrinterInstance(context, usbDevice, handler)
            Debug.v(
                "open connection, " + usbDevice.deviceName
                        + ", vid: " + usbDevice.vendorId + ", pid: " + usbDevice.productId
            )
            if (null != handler && usbPrinter!!.isConnected()) {
                handler.obtainMessage(101).sendToTarget()
            }
            val mUsbManager =
                context.getSystemService(Context.USB_SERVICE) as UsbManager
            // Without permission, the returned instance has not been opened.
            if (mUsbManager.hasPermission(usbDevice)) {
                if (USBPort.isUsbPrinter(usbDevice)) {
                    usbPrinter!!.openConnection()
                }
            } else {
                val mPermissionIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(ACTION_USB_PERMISSION),
                    0
                )
                mUsbManager.requestPermission(usbDevice, mPermissionIntent)
            }
            return usbPrinter
        }

        @JvmStatic
        fun closeConnection() {
            // Does nothing if openConnection was never called; the field keeps the closed instance
            // afterwards.
            if (null != usbPrinter) {
                usbPrinter!!.closeConnection()
            }
        }
    }
}
