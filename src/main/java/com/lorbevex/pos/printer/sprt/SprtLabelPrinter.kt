/*
 * Sends a label job's bytes to an SDK printer instance and turns the outcome into an app error
 * code. Subclasses supply three things: the PrinterInstance, the printText() call that reports a
 * printing status, and an errorCode getter that queries the device when that status is not
 * accepted as success.
 */
package com.lorbevex.pos.printer.sprt

import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.printer.labelPrinter.LabelPrinter
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Debug
import com.android.print.sdk.PrinterInstance
import java.util.Vector

abstract class SprtLabelPrinter : LabelPrinter() {
    /**
     * Must be assigned in a subclass init block before any call, or access throws.
     */
    protected lateinit var printer: PrinterInstance
    protected fun sendDataImmediately(data: Vector<Byte>): Int {
        var errorCode = 0
        var result: Int
        if (printer.sendByteData(data.toByteArray()) == -1) {
            // A -1 from sendByteData means the bytes were not sent; postCheck maps
            // CODE_PRINTING_DATA_SEND_FAILED to DATA_TRANSFER_FAILED.
            errorCode = SprtPrinterUtil.postCheck(SprtPrinterUtil.CODE_PRINTING_DATA_SEND_FAILED)
            result = PrintErrorCode.postPrint(errorCode)
        } else {
            try {
                val status = printText()
                Debug.log(TAG, "checkout printing status: $status")
                // status 2, or -2 on a TL24, counts as printed
                result = if (status == SprtPrinterUtil.CODE_PRINTER_COVER_OPEN || status == SprtPrinterUtil.CODE_PRINTER_COVER_OPEN_TSPL && isTl24) {
                    PrintErrorCode.SUCCESS
                } else {
                    // The this. prefix reaches the abstract property, which the local errorCode
                    // declared above would otherwise shadow.
                    this.errorCode
                }
            } catch (e: Exception) {
                Debug.log(TAG, "sprt label printer failure! data: " + e.message)
                errorCode = PrintErrorCode.DATA_TRANSFER_FAILED
                result = PrintErrorCode.postPrint(errorCode)
            }
            if (result != PrintErrorCode.SUCCESS) {
                AnalyticsLog.i("Sprt label Printer printing status error: $result")
            }
        }
        return result
    }

    protected abstract fun printText(): Int
    protected abstract val errorCode: Int

    companion object {
        const val TAG = "SprtLabelPrinter"
    }
}
