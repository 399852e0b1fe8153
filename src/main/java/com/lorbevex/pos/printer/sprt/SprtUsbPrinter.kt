/*
 * Drives a USB receipt printer through the PrinterInstance SDK. open() finds the USB device for
 * the configured address, connects, and polls until the connection is up. print() decodes Base64
 * command bytes and sends them, kicking the cash box first when asked. drawer() opens the drawer
 * on its own when no printing was requested. open() must run before print() or drawer(), because
 * it creates the instance they use and stores the drawer and print flags they read. Each call
 * returns 0 on success or a code built by PrintErrorCode.
 */
package com.lorbevex.pos.printer.sprt

import android.content.Context
import android.hardware.usb.UsbManager
import android.util.Base64

import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.printer.Printer
import com.lorbevex.pos.printer.PrinterBase
import com.lorbevex.pos.printer.UsbPrinterUtil
import com.lorbevex.pos.util.Debug
import com.android.print.sdk.PrinterInstance

class SprtUsbPrinter(context: Context, setting: PrinterSetting) : PrinterBase(), Printer {
    /**
     * Null until open() finds a matching device, and replaced by a new instance on each successful
     * lookup.
     */
    private var printer: PrinterInstance? = null
    /**
     * Set by open(); when true, print() opens the cash box before sending the receipt data.
     */
    private var mIsDrawerOpen: Boolean = false
    /**
     * Set by open(); when true, drawer() does nothing and returns 0.
     */
    private var mIsPrint: Boolean = false

    public override fun initialize() {

    }

    init {
        mContext = context
        mPrinterSetting = setting
    }

    override fun open(isDrawerOpen: Boolean, isPrint: Boolean): Int {
        var errorCode = 0

        mIsDrawerOpen = isDrawerOpen
        mIsPrint = isPrint

        Debug.log("synchronized " + mPrinterSetting.getMacAddress() + " SprtPrinter usb open")

        // Returns the lookup error at once when no device matches the address, leaving any earlier
        // instance in printer.
        val usbPrinter = UsbPrinterUtil.getSprtUsbPrinter(mContext, mPrinterSetting.macAddress) ?: return PrintErrorCode.openUsb(PrintErrorCode.CANT_FIND_SPECIFIC_MAC_ADDRESS)
        printer = PrinterInstance(mContext, usbPrinter, null)

        // open
        val manager = mContext.getSystemService(Context.USB_SERVICE) as UsbManager?
        if (manager == null || !manager.hasPermission(usbPrinter)) {
            // Runs only when the USB service is unavailable or permission for this device is not
            // yet granted, before the connection attempt.
            sleep()
        }
        if (printer != null) {
            printer!!.openConnection()
        }
        // Polls once per second. A connection seen on the third check leaves connectTime at 3000
        // and returns 0, while ten checks without one return the timeout code. If the printer is
        // already connected, the loop is skipped and 0 ms is logged.
        var connectTime = 0

        // wait up to 10 seconds for the connection
        while (printer == null || !printer!!.isConnected) {
            try {
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                // An interrupt stops the wait early and is reported in place of the timeout code.
                errorCode = PrintErrorCode.openUsb(PrintErrorCode.INTERRUPT_OCCURRED_WAITING_CONNECTION)
                break
            }
            connectTime += 1000
            if (connectTime >= 10000) {
                if (printer == null || !printer!!.isConnected) {
                    errorCode = PrintErrorCode.openUsb(PrintErrorCode.TIMEOUT_OCCURRED)
                }
                break
            }
        }
        Debug.log("SprtPrinter connection use time:$connectTime")

        return errorCode
    }

    override fun close() {
        Debug.log("synchronized " + mPrinterSetting.getMacAddress() + " SprtPrinter usb close")
        if (printer != null) {
            printer!!.closeConnection()
        }
        Debug.log("SprtPrinter closeConnection() is completed")
        sleep()
    }

    override fun print(data: String): Int {
        var errorCode = 0

        // check connection
        var status = printer!!.printerStatus
        if (printer != null) {
            printer!!.sendByteData(byteArrayOf())
        }

        // check print status
        Debug.v("SprtPrinter check printing status: $status")
        // The status read before sending decides the returned code; the receipt bytes below are
        // still sent when this code is non-zero.
        errorCode = PrintErrorCode.postPrint(SprtPrinterUtil.postCheck(status))

        if (mIsDrawerOpen) {
            if (printer != null) {
                printer!!.openCashbox(true, true)
            }
        }

        // Android Base64.decode throws IllegalArgumentException on malformed input, so bad data
        // fails before any receipt bytes are written.
        val prnPos = Base64.decode(data, Base64.DEFAULT)

        // start print
        val writeDataResult = printer!!.sendByteData(prnPos)
        Debug.log("SprtPrinter writeDataResult:$writeDataResult")

        return errorCode
    }

    override fun drawer(): Int {
        var errorCode = 0
        // Skipped when the setting has no drawer or when open() was called with isPrint true; 0 is
        // returned then.
        if (mPrinterSetting.useDrawer() && !mIsPrint) {
            // check connection
            var status = printer!!.printerStatus
            if (printer != null) {
                printer!!.sendByteData(byteArrayOf())
            }

            // check printer
            errorCode = PrintErrorCode.preDrawer(SprtPrinterUtil.preCheck(status))
            // A failed pre-check returns before the drawer command is sent.
            if (errorCode != 0) {
                return errorCode
            }

            // open drawer
            if (printer != null) {
                printer!!.openCashbox(true, true)
            }

            // check drawer
            status = printer!!.printerStatus
            // The status read after the kick decides the final code.
            errorCode = PrintErrorCode.postDrawer(SprtPrinterUtil.postCheck(status))
        }

        return errorCode
    }
}
