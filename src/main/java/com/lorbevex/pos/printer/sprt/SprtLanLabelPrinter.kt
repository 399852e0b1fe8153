/*
 * Drives a label printer over the network through the SDK PrinterInstance, built from the
 * setting's portName and port 9100. open() polls for a connection and, after a timeout, rebuilds
 * the instance and tries once more. print() checks the printer status before sending and hands the
 * bytes to sendDataImmediately(), and close() disconnects. The errorCode getter is what
 * sendDataImmediately() falls back on when the printing status is not accepted.
 */
package com.lorbevex.pos.printer.sprt

import android.content.Context
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.printer.Printer
import com.lorbevex.pos.util.Debug
import com.android.print.sdk.PrinterInstance

class SprtLanLabelPrinter(context: Context, setting: PrinterSetting) : SprtLabelPrinter(), Printer {
    private var isPrint = false

    init {
        mContext = context
        mPrinterSetting = setting
        // No connection is opened here; open() does that through connect().
        printer = PrinterInstance(mContext, mPrinterSetting.portName, SprtPrinterUtil.DEFAULT_PRINTER_PORT, null)
    }

    override fun open(isDrawerOpen: Boolean, isPrint: Boolean): Int {
        this.isPrint = isPrint
        Debug.log("synchronized " + mPrinterSetting.macAddress + " sprt lan label printer open")
        var errorCode = connect(printer)
        // Only a timeout triggers the retry, on a fresh instance; an interrupt is returned
        // directly.
        if (errorCode == PrintErrorCode.openLan(PrintErrorCode.TIMEOUT_OCCURRED)) {
            printer.closeConnection()
            printer = PrinterInstance(mContext, mPrinterSetting.portName, SprtPrinterUtil.DEFAULT_PRINTER_PORT, null)
            errorCode = connect(printer)
        }
        return errorCode
    }

    private fun connect(printerInstance: PrinterInstance): Int {
        var errorCode = 0
        printerInstance.openConnection()
        var delayTime = 0
        try {
            // Polls every 100 ms until connected. After 50 sleeps the total reaches the 5000 ms
            // limit, and the timeout code is set without a final check. delayTime counts only
            // sleep time.
            while (!printerInstance.isConnected) {
                Thread.sleep(SprtPrinterUtil.DEFAULT_CONNECTION_INTERVAL.toLong())
                delayTime += SprtPrinterUtil.DEFAULT_CONNECTION_INTERVAL
                if (delayTime >= SprtPrinterUtil.DEFAULT_LAN_CONNECT_TIMEOUT) {
                    errorCode = PrintErrorCode.openLan(PrintErrorCode.TIMEOUT_OCCURRED)
                    break
                }
            }
        } catch (e: InterruptedException) {
            errorCode = PrintErrorCode.openLan(PrintErrorCode.INTERRUPT_OCCURRED_WAITING_CONNECTION)
        }
        Debug.log("sprt lan label printer connection use time:$delayTime")
        return errorCode
    }

    override fun close() {
        Debug.log("synchronized " + mPrinterSetting.macAddress + " sprt lan label printer close")
        printer.closeConnection()
        Debug.log("sprt lan label printer closeConnection() is completed")
        sleep()
    }

    override fun print(data: String): Int {
        val printerStatus = printer!!.printerStatus
        // preCheck maps connection-failed status 3 to 12, so that status stops sending here.
        val errorCode = SprtPrinterUtil.preCheck(printerStatus)
        val preResult = PrintErrorCode.prePrint(errorCode)
        var result = preResult
        // Any status other than normal stops the job before sending.
        if (preResult == PrintErrorCode.SUCCESS) {
            val printByCommand = printByCommand(data)
            val byteData = printByCommand.command
            result = sendDataImmediately(byteData)
        }
        return result
    }

    /**
     * Reports success without sending anything to the device.
     */
    override fun drawer(): Int {
        Debug.v("sprt lan label printer drawer")
        return PrintErrorCode.SUCCESS
    }

    override fun initialize() {}
    /**
     * Used by sendDataImmediately after printText() returned a status not treated as success, so
     * the default is a transfer failure. A status that the mapping returns as SUCCESS, such as 0
     * or an unrecognised code, leaves that default, while status 1 becomes postPrint(NO_PAPER).
     */
    override val errorCode: Int
        get() {
            // irregular case
            var errorCode = PrintErrorCode.postPrint(PrintErrorCode.DATA_TRANSFER_FAILED)
            val printerStatus = printer!!.printerStatus
            Debug.v("printerStatus: $printerStatus")
            val checkStatus = SprtPrinterUtil.postCheck(printerStatus)
            val statusCode = PrintErrorCode.postPrint(checkStatus)
            if (statusCode != PrintErrorCode.SUCCESS) {
                errorCode = statusCode
            }
            return errorCode
        }

    override fun printText(): Int {
        return printer!!.printTSPL(1, 1)
    }
}
