/*
 * Holds the SDK status and result codes, timing values and USB device names for the label
 * printers, and three mappers used before a job, after it, and for the TSPL status query. Every
 * mapper logs a code it does not recognise. preCheck turns such a code into OTHER_ERROR, while
 * postCheck and checkTspl turn it into SUCCESS.
 */
package com.lorbevex.pos.printer.sprt

import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.util.AnalyticsLog
import kotlin.jvm.JvmStatic

/**
 * Maps SDK status codes to the app codes passed to PrintErrorCode. Printer statuses are 0..4,
 * printing results are negative, and the TSPL statuses reuse -1..-3. Each mapper must therefore
 * get codes from its own source; postCheck takes printer statuses and printing results alike.
 */
object SprtPrinterUtil {
    /**
     * Results of a print attempt. 0 equals CODE_PRINTER_NORMAL, so postCheck's first branch covers
     * both.
     */
    const val CODE_PRINTING_SUCCESS = 0
    const val CODE_PRINTING_UNKNOWN_ERROR = -1
    const val CODE_PRINTING_CHECK_PRINTING_STATUS_TIMEOUT = -2
    const val CODE_PRINTING_NO_PAPER = -3
    const val CODE_PRINTING_COVER_OPEN = -4
    const val CODE_PRINTING_CONNECTION_FAILED = -5
    const val CODE_PRINTING_DATA_SEND_FAILED = -6
    const val CODE_PRINTING_DATA_FORMAT_ERROR = -7
    /**
     * Printer statuses, checked by preCheck and postCheck.
     */
    const val CODE_PRINTER_NORMAL = 0
    const val CODE_PRINTER_NO_PAPER = 1
    const val CODE_PRINTER_COVER_OPEN = 2
    const val CODE_PRINTER_CONNECTION_FAILED = 3
    const val CODE_PRINTER_HEADER_HOT = 4
    /**
     * TSPL statuses, mapped by checkTspl.
     */
    const val CODE_PRINTER_NO_PAPER_TSPL = -1
    const val CODE_PRINTER_COVER_OPEN_TSPL = -2
    const val CODE_PRINTER_OTHER_TSPL = -3
    const val DEVICE_NAME_TL21 = "TL21"
    const val DEFAULT_PRINTER_TIMEOUT = 60000
    const val DEFAULT_PRINTER_PORT = 9100
    const val DEFAULT_DRAWER_OPEN_TIMEOUT = 10000
    const val DEFAULT_PRINTER_CONNECT_TIMEOUT = 3000
    const val DEFAULT_USB_PRINTER_CONNECT_TIMEOUT = 10000
    /**
     * Together with DEFAULT_CONNECTION_INTERVAL, this lets the network connect loop sleep up to 50
     * times of 100 ms.
     */
    const val DEFAULT_LAN_CONNECT_TIMEOUT = 5000
    const val DEFAULT_PRINTER_SEARCH_TIMEOUT = 5000
    const val DEFAULT_CONNECTION_INTERVAL = 100
    const val SPRT_LAN_CONNECTION_INTERVAL = 1000
    /**
     * With DEFAULT_USB_PRINTER_CONNECT_TIMEOUT, the USB connect loop waits up to 10 intervals of
     * 1000 ms.
     */
    const val SPRT_USB_CONNECTION_INTERVAL = 1000
    const val USB_DEVICE_SPRT_DEFAULT = "SPRT Printer"
    const val USB_DEVICE_TL24 = "TL24 Printer"
    const val USB_DEVICE_TL21 = "TL21 Printer"
    const val USB_DEVICE_POS892 = "POS892 Printer"
    const val USB_DEVICE_POS5810 = "POS5810 Printer"

    @JvmStatic
    fun preCheck(status: Int): Int {
        var result = PrintErrorCode.SUCCESS
        // Only the five printer statuses are known here; a printing result such as -4 falls
        // through to OTHER_ERROR.
        if (status == CODE_PRINTER_NORMAL) {
            result = PrintErrorCode.SUCCESS
        } else if (status == CODE_PRINTER_CONNECTION_FAILED) {
            result = PrintErrorCode.COMMUNICATION_FAILED
            AnalyticsLog.i("SprtPrinter PrinterStatus:" + status)
        } else if (status == CODE_PRINTER_COVER_OPEN) {
            result = PrintErrorCode.COVER_IS_OPEN
        } else if (status == CODE_PRINTER_NO_PAPER) {
            result = PrintErrorCode.NO_PAPER
        } else if (status == CODE_PRINTER_HEADER_HOT) {
            result = PrintErrorCode.STOPPED_DUE_TO_HEAD_HIGH_HEAT
        } else {
            result = PrintErrorCode.OTHER_ERROR
            AnalyticsLog.i("SprtPrinter unknown PrinterStatus:" + status)
        }
        return result
    }

    @JvmStatic
    fun postCheck(status: Int): Int {
        var result = PrintErrorCode.SUCCESS
        if (status == CODE_PRINTER_NORMAL) {
            result = PrintErrorCode.SUCCESS
        } else if (status == CODE_PRINTER_CONNECTION_FAILED || status == CODE_PRINTING_CONNECTION_FAILED) {
            result = PrintErrorCode.COMMUNICATION_FAILED
        } else if (status == CODE_PRINTER_COVER_OPEN || status == CODE_PRINTING_COVER_OPEN) {
            result = PrintErrorCode.COVER_IS_OPEN
        } else if (status == CODE_PRINTER_NO_PAPER || status == CODE_PRINTING_NO_PAPER) {
            result = PrintErrorCode.NO_PAPER
        } else if (status == CODE_PRINTER_HEADER_HOT) {
            result = PrintErrorCode.STOPPED_DUE_TO_HEAD_HIGH_HEAT
        } else if (status == CODE_PRINTING_DATA_SEND_FAILED) {
            result = PrintErrorCode.DATA_TRANSFER_FAILED
        } else if (status == CODE_PRINTING_DATA_FORMAT_ERROR) {
            result = PrintErrorCode.DATA_FORMAT_IS_INCORRECT
        } else {
            // For codes not matched so far, -1 gives OTHER_ERROR and -2 gives TIMEOUT_OCCURRED.
            // Anything else, such as 5, is logged and passed on as SUCCESS.
            result = if (status == CODE_PRINTING_UNKNOWN_ERROR) {
                PrintErrorCode.OTHER_ERROR
            } else if (status == CODE_PRINTING_CHECK_PRINTING_STATUS_TIMEOUT) {
                PrintErrorCode.TIMEOUT_OCCURRED
            } else {
                AnalyticsLog.i("SprtPrinter unknown PrinterStatus:" + status)
                PrintErrorCode.SUCCESS
            }
        }
        return result
    }

    @JvmStatic
    fun checkTspl(status: Int): Int {
        var result = PrintErrorCode.SUCCESS
        // Here -2 means cover open, -1 no paper and -3 other; any other code, such as 1, is logged
        // and gives SUCCESS.
        if (status == CODE_PRINTER_NORMAL) {
            result = PrintErrorCode.SUCCESS
        } else if (status == CODE_PRINTER_COVER_OPEN_TSPL) {
            result = PrintErrorCode.COVER_IS_OPEN
        } else if (status == CODE_PRINTER_NO_PAPER_TSPL) {
            result = PrintErrorCode.NO_PAPER
        } else {
            result = if (status == CODE_PRINTER_OTHER_TSPL) {
                PrintErrorCode.OTHER_ERROR
            } else {
                AnalyticsLog.i("SprtPrinter unknown printerStatusTSPL:" + status)
                PrintErrorCode.SUCCESS
            }
        }
        return result
    }
}
