/*
 * Defines detail error codes and builds composite codes by adding stage and target offsets to a
 * detail code, so the last three digits always give the detail back. The classification functions
 * test either that detail or the range of the leading digits. Every builder passes SUCCESS (0)
 * through unchanged, so 0 means success before and after encoding.
 */
package com.lorbevex.pos.printer

import kotlin.jvm.JvmStatic

object PrintErrorCode {
    const val SUCCESS = 0
    const val CONNECTION_FAILED = 1
    const val CANT_FIND_SPECIFIC_MAC_ADDRESS = 2
    const val TIMEOUT_OCCURRED = 3
    const val INTERRUPT_OCCURRED_WAITING_CONNECTION = 4

    const val NO_PAPER = 11
    const val COVER_IS_OPEN = 10
    const val PRINTER_STATUS_IS_UNKNOWN = 19
    const val COMMUNICATION_FAILED = 12
    const val DATA_TRANSFER_FAILED = 13
    const val DATA_FORMAT_IS_INCORRECT = 14

    const val EXCEPTION_WAS_THROWN = 30
    const val BOOT_FAILED_DUE_TO_HARDWARE_PROBLEM = 70
    const val SDK_RETURNS_FAILURE = 15
    const val PAPER_JAMMING = 53
    const val CUTTER_ERROR = 50
    const val HEAD_THERMISTOR_ERROR = 51
    const val STOPPED_DUE_TO_HEAD_HIGH_HEAT = 52
    const val VOLTAGE_ERROR = 58
    const val OFFLINE = 57
    const val BROKEN = 56
    const val BUFFER_OVERFLOW = 55
    const val PAPER_POSITION_ERROR = 54
    const val CANT_OPEN_DRAWER = 71

    const val DELIVERY_PRINT_DATA_HAS_NO_PRINTER_ID = 80
    const val ERROR_CODE_IN_DELIVERY_PRINT_DATA_IS_NULL = 81

    const val OTHER_ERROR = 99
    const val ERROR_INTERNAL_PROCESSING = 98
    const val PRINTER_INSTANCE_INITIALIZE_ERROR = 102
    const val PRINT_DATA_EMPTY = 103
    const val REGI_APP_DOWN = 101

    // Offsets combined with a detail code (the last three digits) to build the full error code
    private const val PRE_CHECK    = 1000
    /**
     * PRE_CHECK and POST_CHECK pair with PRINT or DRAWER, and LAN, USB and BUILT_IN pair with
     * OPEN, so equal values in different groups do not produce the same code.
     */
    private const val POST_CHECK   = 3000
    private const val LAN          = 1000
    private const val USB          = 2000
    private const val OPEN         = 20000
    private const val BUILT_IN     = 3000
    private const val PRINT        = 30000
    private const val DRAWER       = 50000
    private const val INNER        = 80000

    /**
     * Membership is tested on the detail part; codes left out, such as PRINTER_STATUS_IS_UNKNOWN
     * or CANT_OPEN_DRAWER, are not counted as actual print failures.
     */
    private val actualPrintFailedErrorSet = hashSetOf(CONNECTION_FAILED, CANT_FIND_SPECIFIC_MAC_ADDRESS, TIMEOUT_OCCURRED, INTERRUPT_OCCURRED_WAITING_CONNECTION,
        NO_PAPER, COVER_IS_OPEN, COMMUNICATION_FAILED, PRINTER_INSTANCE_INITIALIZE_ERROR, PRINT_DATA_EMPTY,
        SDK_RETURNS_FAILURE, PAPER_JAMMING, CUTTER_ERROR, HEAD_THERMISTOR_ERROR, STOPPED_DUE_TO_HEAD_HIGH_HEAT, VOLTAGE_ERROR, OFFLINE, BROKEN, BUFFER_OVERFLOW, PAPER_POSITION_ERROR,
        EXCEPTION_WAS_THROWN, BOOT_FAILED_DUE_TO_HARDWARE_PROBLEM)

    /**
     * Every member is also in actualPrintFailedErrorSet.
     */
    private val networkErrorSet        = hashSetOf(CONNECTION_FAILED, CANT_FIND_SPECIFIC_MAC_ADDRESS, OFFLINE, COMMUNICATION_FAILED)

    @JvmStatic
    fun isActualPrintFailedError(errorCode: Int) = actualPrintFailedErrorSet.contains(getDetail(errorCode))

    @JvmStatic
    fun isNetworkError(errorCode: Int) = networkErrorSet.contains(getDetail(errorCode))

    /**
     * 31012 % 1000 = 12, which is COMMUNICATION_FAILED, so isNetworkError(31012) is true.
     */
    @JvmStatic
    fun getDetail(errorCode: Int) = errorCode % 1000

    /**
     * openUsb always produces 22xxx, for example openUsb(1) = 22001, and 22001 / 1000 = 22.
     */
    @JvmStatic
    fun isUsbError(errorCode: Int) = errorCode / 1000 == 22

    /**
     * The drawer builders produce 5xxxx, for example preDrawer(71) = 51071, and 51071 / 10000 = 5.
     */
    @JvmStatic
    fun isDrawerError(errorCode: Int) = errorCode / 10000 == 5

    @JvmStatic
    fun internalError(code: Int) = when (code) {
        SUCCESS ->
            SUCCESS

        else ->
            INNER + code
    }

    @JvmStatic
    fun openBuiltIn(code: Int) = when (code) {
        SUCCESS ->
            SUCCESS

        else ->
            OPEN + BUILT_IN + code
    }

    @JvmStatic
    fun openLan(code: Int) = when (code) {
        SUCCESS ->
            SUCCESS

        else ->
            OPEN + LAN + code
    }

    @JvmStatic
    fun openUsb(code: Int) = when (code) {
        SUCCESS ->
            SUCCESS

        else ->
            OPEN + USB + code
    }

    @JvmStatic
    fun postDrawer(code: Int) = when (code) {
        SUCCESS ->
            SUCCESS

        else ->
            DRAWER + POST_CHECK + code
    }

    @JvmStatic
    fun postPrint(code: Int) = when (code) {
        SUCCESS ->
            SUCCESS

        else ->
            PRINT + POST_CHECK + code
    }

    @JvmStatic
    fun preDrawer(code: Int) = when (code) {
        SUCCESS ->
            SUCCESS

        else ->
            DRAWER + PRE_CHECK + code
    }

    @JvmStatic
    fun prePrint(code: Int) = when (code) {
        SUCCESS ->
            SUCCESS

        else ->
            PRINT + PRE_CHECK + code
    }
}
