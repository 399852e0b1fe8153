/*
 * Drives a label printer over USB through the SDK PrinterInstance. open() looks up the USB device
 * by the setting's macAddress, rebuilds the instance around it and polls until connected. print()
 * resets the printer with init() and passes the command bytes to sendDataImmediately(), with no
 * status check first, and close() disconnects. When the printing status is not accepted, the
 * errorCode getter maps the TSPL status.
 */
package com.lorbevex.pos.printer.sprt

import android.content.Context
import android.hardware.usb.UsbManager
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.printer.Printer
import com.lorbevex.pos.printer.UsbPrinterUtil
import com.lorbevex.pos.util.Debug
import com.android.print.sdk.LabelPrint
import com.android.print.sdk.PrinterInstance

class SprtUsbLabelPrinter(context: Context, setting: PrinterSetting) : SprtLabelPrinter(), Printer {
    private var isDrawerOpen = false
    private var isPrint = false

    init {
        mContext = context
        mPrinterSetting = setting
        // open() replaces this instance with one built on the USB device before connecting.
        printer = PrinterInstance(mContext, mPrinterSetting.portName, SprtPrinterUtil.DEFAULT_PRINTER_PORT, null)
    }

    override fun open(isDrawerOpen: Boolean, isPrint: Boolean): Int {
        var errorCode = 0
        this.isDrawerOpen = isDrawerOpen
        this.isPrint = isPrint
        Debug.log("synchronized " + mPrinterSetting.macAddress + " SprtPrinter usb open")
        val usbDevice = UsbPrinterUtil.getSprtUsbPrinter(mContext, mPrinterSetting.macAddress)
                ?: return PrintErrorCode.openUsb(PrintErrorCode.CANT_FIND_SPECIFIC_MAC_ADDRESS)
        printer = PrinterInstance(mContext, usbDevice, null)
        val usbManager = mContext.getSystemService(Context.USB_SERVICE) as UsbManager?
        var usbHasPermission = false
        if (usbManager != null) {
            usbHasPermission = usbManager.hasPermission(usbDevice)
        }
        // A missing permission only adds the sleep() delay; the connection is still attempted.
        if (!usbHasPermission) {
            sleep()
        }
        printer!!.openConnection()
        var delayTime = 0
        try {
            // Polls every 1000 ms. Once 10 sleeps reach 10000 ms the state is read once more, so a
            // connection that arrives on the last interval still returns 0.
            while (!printer.isConnected) {
                Thread.sleep(SprtPrinterUtil.SPRT_USB_CONNECTION_INTERVAL.toLong())
                delayTime += SprtPrinterUtil.SPRT_USB_CONNECTION_INTERVAL
                if (delayTime >= SprtPrinterUtil.DEFAULT_USB_PRINTER_CONNECT_TIMEOUT) {
                    val connectStatus = printer.isConnected
                    if (!connectStatus) {
                        errorCode = PrintErrorCode.openUsb(PrintErrorCode.TIMEOUT_OCCURRED)
                    }
                    break
                }
            }
        } catch (e: InterruptedException) {
            errorCode = PrintErrorCode.openUsb(PrintErrorCode.INTERRUPT_OCCURRED_WAITING_CONNECTION)
        }
        Debug.log("SprtPrinter connection use time:$delayTime")
        return errorCode
    }

    override fun close() {
        Debug.log("synchronized " + mPrinterSetting.macAddress + " SprtPrinter usb close")
        printer.closeConnection()
        Debug.log("SprtPrinter closeConnection() is completed")
        sleep()
    }

    override fun print(data: String): Int {
        printer!!.init()
        val printByCommand = printByCommand(data)
        val byteData = printByCommand.command
        return sendDataImmediately(byteData)
    }

    /**
     * Reports success without sending anything to the device.
     */
    override fun drawer(): Int {
        Debug.v("sprt usb label printer drawer")
        return PrintErrorCode.SUCCESS
    }

    override fun initialize() {}
    /**
     * Reads the TSPL status. 0 returns SUCCESS without postPrint, and -2 becomes
     * postPrint(COVER_IS_OPEN). An unknown code, which checkTspl turns into SUCCESS, comes back as
     * postPrint(SUCCESS). A failed query gives postPrint(DATA_TRANSFER_FAILED).
     */
    override val errorCode: Int
        get() {
            var errorCode = 0
            try {
                val status = printer!!.printerStatusTSPL
                Debug.log(TAG, "printerStatusTSPL: $status")
                errorCode = if (status == 0) {
                    PrintErrorCode.SUCCESS
                } else {
                    val checkStatus = SprtPrinterUtil.checkTspl(status)
                    PrintErrorCode.postPrint(checkStatus)
                }
            } catch (e: Exception) {
                Debug.log(TAG, "sprt label printer failure! data: " + e.message)
                errorCode = PrintErrorCode.DATA_TRANSFER_FAILED
                errorCode = PrintErrorCode.postPrint(errorCode)
            }
            return errorCode
        }

    /**
     * Its return value is the status that sendDataImmediately() compares against the cover-open
     * codes.
     */
    override fun printText(): Int {
        return printer!!.printText(LabelPrint.label_printTSPL(1, 1))
    }

    companion object {
        const val TAG = "SprtUsbLabelPrinter"
    }
}
