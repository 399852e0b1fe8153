/*
 * Base class for MHT receipt printers that holds the PrinterInstance and the drawer and print
 * flags, which subclasses fill in their open. print initializes the printer, optionally kicks the
 * cash drawer, decodes the Base64 payload and sends its bytes. A send result of -1 becomes a
 * transfer failure; any other result is mapped from the printer status. print and drawer
 * dereference printer with !!, so a subclass open must have assigned it first.
 */
package com.lorbevex.pos.printer.mht

import android.content.Context
import android.util.Base64
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.printer.Printer
import com.lorbevex.pos.printer.PrinterBase
import com.lorbevex.pos.util.Debug
import com.galmedex.print.sdk.PrinterInstance

open class MhtBasePrinter(context: Context, setting: PrinterSetting) :
    PrinterBase(), Printer {

    protected var printer: PrinterInstance? = null
    protected var mIsDrawerOpen: Boolean = false
    protected var mIsPrint: Boolean = false

    init {
        mContext = context
        mPrinterSetting = setting
    }

    override fun initialize() {
        // currently nothing to do
    }

    override fun open(isDrawerOpen: Boolean, isPrint: Boolean): Int {
        return 0
    }

    override fun close() {
    }

    override fun print(data: String): Int {
        printer!!.init()
        if (mIsDrawerOpen) {
            printer!!.openCashbox(true, true)
        }
        val b = Base64.decode(data, Base64.DEFAULT)
        val sent = printer!!.sendByteData(b)
        Debug.log("MHT Printer sendByteData: $sent")
        if (sent == -1) {
            return PrintErrorCode.postPrint(PrintErrorCode.DATA_TRANSFER_FAILED)
        }
        return getErrorCode(printer?.printerStatus)
    }

    override fun drawer(): Int {
        // When open was called for printing, drawer does nothing, because print itself kicks the
        // drawer if mIsDrawerOpen is set.
        if (mPrinterSetting.useDrawer() && !mIsPrint) {
            printer!!.openCashbox(true, true)
        }
        return 0
    }

    /**
     * Status 106 maps to COVER_IS_OPEN and 108 maps to NO_PAPER; null or any other value counts as
     * SUCCESS.
     */
    private fun getErrorCode(printerStatus: Int?): Int {
        Debug.log("printerStatus: $printerStatus")
        return if (printerStatus != null && printerStatus == 106) {
            PrintErrorCode.COVER_IS_OPEN
        } else if (printerStatus != null && printerStatus == 108) {
            PrintErrorCode.NO_PAPER
        } else {
            PrintErrorCode.SUCCESS // OK
        }
    }
}
