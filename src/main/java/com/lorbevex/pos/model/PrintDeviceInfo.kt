/*
 * Immutable printer description whose @JvmOverloads constructor lets Java callers omit usbDevice.
 */
package com.lorbevex.pos.model

import android.hardware.usb.UsbDevice

data class PrintDeviceInfo @JvmOverloads constructor(
        val printerId: String,
        val vendorId: String,
        val portName: String,
        val macAddress: String,
        val modelName: String,
        val usbSerialNumber: String?,
        val usbDevice: UsbDevice? = null,
)
