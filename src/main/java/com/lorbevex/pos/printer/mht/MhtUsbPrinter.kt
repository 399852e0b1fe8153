/*
 * Connects to and disconnects from a USB printer that is looked up by the MAC address in its
 * settings. open stores the drawer and print flags and creates a PrinterInstance in the shared
 * printer field. If USB permission is missing it waits once, then polls isConnected every second
 * for up to ten seconds. It returns 0 on success, or an openUsb error code when the device is
 * missing, the wait is interrupted, or the poll times out.
 */
package com.lorbevex.pos.printer.mht

import android.content.Context
import android.hardware.usb.UsbManager
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.printer.Printer
import com.lorbevex.pos.printer.UsbPrinterUtil
import com.lorbevex.pos.util.Debug
import com.galmedex.print.sdk.PrinterInstance

open class MhtUsbPrinter(context: Context, setting: PrinterSetting) : MhtBasePrinter(context, setting), Printer {

    override fun open(isDrawerOpen: Boolean, isPrint: Boolean): Int {
        var errorCode = 0
        mIsDrawerOpen = isDrawerOpen
        mIsPrint = isPrint

        Debug.log("synchronized " + mPrinterSetting.macAddress + " MHT Printer usb open")
        val device = UsbPrinterUtil.getMilestoneUsbPrinter(mContext, mPrinterSetting.macAddress) ?: return PrintErrorCode.openUsb(PrintErrorCode.CANT_FIND_SPECIFIC_MAC_ADDRESS)

        // start printer
        printer = PrinterInstance(mContext, device, null)

        val usbManager = mContext.getSystemService(Context.USB_SERVICE) as UsbManager?
        var enumTime = 0
        val checkTime = 1000
        val checkOverTime = 10000
        // 指定されたデバイスのアクセス権限の有無確認
        val hasPermission = usbManager != null && usbManager.hasPermission(device)

        if (!hasPermission) {
            // アクセス権限が無い場合は待つ
            sleep()
        }
        printer?.openConnection()
        // The first check runs right after openConnection. If the printer is still not connected
        // after ten sleeps of 1000 ms, enumTime reaches 10000 and the loop ends.
        do {

            if (printer != null && printer!!.isConnected) {
                Debug.log("mht printer connected")
                break
            }

            try {
                Thread.sleep(checkTime.toLong())
                enumTime += checkTime
            } catch (e: InterruptedException) {
                // Because enumTime stays below 10000 here, the timeout check below is skipped and
                // this error code is the one returned.
                errorCode = PrintErrorCode.openUsb(PrintErrorCode.INTERRUPT_OCCURRED_WAITING_CONNECTION)
                break
            }

        } while (enumTime < checkOverTime)
        // This rechecks the connection once, so a connection made during the final sleep still
        // counts as success.
        if (enumTime >= checkOverTime) {
            if (printer != null && printer!!.isConnected) {
                Debug.log("mht printer connected")
            } else {
                errorCode = PrintErrorCode.openUsb(PrintErrorCode.TIMEOUT_OCCURRED)
            }
        }
        Debug.log("MHT Printer connection use time:$enumTime, errorCode: $errorCode")
        // printer status
        return errorCode
    }

    override fun close() {
        if (printer != null) {
            printer!!.closeConnection()
        }
        Debug.log("MHT Printer closeConnection() is completed")
        sleep()
    }

    override fun initialize() {}
}
