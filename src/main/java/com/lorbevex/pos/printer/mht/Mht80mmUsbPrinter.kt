/*
 * Opens a USB connection to the printer that matches the setting's macAddress, reusing one
 * PrinterInstance per USB device name that is cached in AirRegiApplication, and then polls
 * isConnected once a second for up to 10 seconds. open stores the drawer and print flags that the
 * inherited print and drawer methods read, so it must run before them. It returns 0 on success, or
 * an openUsb-wrapped code for a missing device, a timeout or an interrupt. close only sleeps and
 * leaves the cached instance's connection untouched for the next open.
 */
package com.lorbevex.pos.printer.mht

import android.content.Context
import android.hardware.usb.UsbManager
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.printer.UsbPrinterUtil
import com.lorbevex.pos.util.Debug
import com.galmedex.print.sdk.PrinterInstance

/**
 * Both values are milliseconds, so the loop below gives up after ten 1s sleeps.
 */
private const val PRINT_CONNECTION_WAIT_TIMEOUT = 10000 /* 10s */
private const val PRINT_CONNECTION_WAIT_INTERVAL = 1000 /* 1s */

class Mht80mmUsbPrinter(context: Context, setting: PrinterSetting) : MhtUsbPrinter(context, setting) {

    override fun open(isDrawerOpen: Boolean, isPrint: Boolean): Int {
        mIsDrawerOpen = isDrawerOpen
        mIsPrint = isPrint
        Debug.log("synchronized ${mPrinterSetting.macAddress} MHT Printer usb open")
        val macAddress = mPrinterSetting.macAddress
        // The flags are already set when this early return happens, but no PrinterInstance is
        // looked up or created.
        val usbDevice = UsbPrinterUtil.getMilestoneUsbPrinter(mContext, macAddress) ?: return PrintErrorCode.openUsb(PrintErrorCode.CANT_FIND_SPECIFIC_MAC_ADDRESS)
        // Printerの取得
        printer = AirRegiApplication.getMht80mmPrinter(usbDevice.deviceName)
        // The cache is keyed by deviceName, so repeated opens of the same device share one
        // instance and its connection.
        if (printer == null) {
            printer = PrinterInstance(mContext, usbDevice, MhtPrinterUtil.createHandler(mContext))
            AirRegiApplication.addMht80mmPrinter(usbDevice.deviceName, printer)
        }
        // If the manager is unavailable or permission is not yet granted, this sleeps once and
        // does not re-check permission; the polling loop then absorbs any further delay.
        val usbManager = mContext.getSystemService(Context.USB_SERVICE) as UsbManager?
        if (usbManager == null || !usbManager.hasPermission(usbDevice)) {
            // ユーザーが権限を容認するまで待つ
            sleep()
        }
        /* 接続が確立されるまで待つ */
        var waitTime = 0
        var errorCode = 0
        val currentPrinter = printer
        // openConnection is only called when the instance is not yet connected, so an already
        // connected cached instance is reused as is.
        if (currentPrinter != null && !currentPrinter.isConnected) {
            currentPrinter.openConnection()
        }
        while (true) {
            if (printer != null && printer!!.isConnected) {
                Debug.log("mht printer connected")
                break
            }
            try {
                Thread.sleep(PRINT_CONNECTION_WAIT_INTERVAL.toLong())
                waitTime += PRINT_CONNECTION_WAIT_INTERVAL
                // On reaching the timeout, the connection is checked one last time so that a
                // connection made during the final sleep still returns 0.
                if (waitTime >= PRINT_CONNECTION_WAIT_TIMEOUT) {
                    // 一定以上の時間が経過してもPrinterが準備できない場合はエラー
                    errorCode = if (printer != null && printer!!.isConnected) {
                        Debug.log("mht printer connected")
                        0
                    } else {
                        PrintErrorCode.openUsb(PrintErrorCode.TIMEOUT_OCCURRED)
                    }
                    break
                }
            } catch (e: InterruptedException) {
                // An interrupt ends the wait at once with its own error code rather than the
                // timeout code.
                errorCode = PrintErrorCode.openUsb(PrintErrorCode.INTERRUPT_OCCURRED_WAITING_CONNECTION)
                break
            }
        }
        Debug.log("MHT Printer connection use time:$waitTime, errorCode: $errorCode")
        return errorCode
    }

    /**
     * The connection is deliberately left open because the PrinterInstance is cached and shared
     * across opens.
     */
    override fun close() {
        sleep()
    }
}
