/*
 * Drives a built-in receipt printer and cash drawer on two device families, choosing at every step
 * between the 108-style and 119-style device objects through Ixdevo108Util.isDevice119().
 * getAndCheckPrinterStatus() must run first, since it is the only method here that stores a
 * printer in printer108 or printer119; without it open() and print() get 98. open() records the
 * drawer and print flags, fetches the drawer if asked and checks printer state, retrying once
 * after powering on. print() optionally initializes, checks state, sets density, opens the drawer,
 * sends the data on a background task and checks state again. drawer() opens the drawer only when
 * print() did not, and close() drops every device reference.
 */
package com.lorbevex.pos.printer.ixdevo108

import android.content.Context
import android.hardware.cashier.DrawerDevice
import android.hardware.cashier.PrinterDevice
import android.os.AsyncTask
import com.lorbevex.pos.R
import com.lorbevex.pos.model.PrintDeviceInfo
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.printer.Printer
import com.lorbevex.pos.printer.PrinterBase
import com.lorbevex.pos.printer.enums.PrinterModel
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * isInitialize is kept in a field and decides whether print() sends the printer's initialize
 * command.
 */
class Ixdevo108Printer(
        context: Context,
        setting: PrinterSetting,
        isInitialize: Boolean
) : PrinterBase(), Printer {

    companion object {
        private const val TAG = "Yeahka108Printer"

        /**
         * Seconds print() waits for the print command task before cancelling it.
         */
        private const val PRINTER_TIMEOUT = 20L
        /**
         * Seconds getAndCheckPrinterStatus() waits for the printer lookup task.
         */
        private const val GET_PRINTER_TIMEOUT = 5L

        /**
         * Returns null when there is no built-in printer or the cashier service yields no printer
         * device; otherwise returns a one-element list, 58mm when isDevice119BuildIn58() is true
         * and 80mm in every other case. The device objects fetched here only test presence and are
         * not stored in the instance fields.
         */
        @JvmStatic fun findPrinterList(context: Context): ArrayList<PrintDeviceInfo>? {
            Debug.log("108 printer findprinterlist")
            if (!Ixdevo108Util.hasBuiltInPrinter()) {
                return null
            }
            val printer108: PrinterDevice?
            val printer119: android.hardware.PrinterDevice?
            if (Ixdevo108Util.isDevice119()) {
                // The "cashier" system service is cast to a different CashierManager class per
                // family; a null service leaves the printer null through the safe call.
                val cashierManager = context.getSystemService("cashier") as android.hardware.CashierManager?
                printer119 = cashierManager?.getPrinterDevice(context)
                printer108 = null
            } else {
                val cashierManager = context.getSystemService("cashier") as android.hardware.cashier.CashierManager?
                printer108 = cashierManager?.getPrinterDevice(context)
                printer119 = null
            }
            if (printer108 == null && printer119 == null) {
                return null
            }
            val printerDevice: PrintDeviceInfo = if (Ixdevo108Util.isDevice119BuildIn58()) {
                PrintDeviceInfo(
                        PrinterModel.BUILT_IN_58MM.id,
                        PrinterModel.BUILT_IN_58MM.vendorId,
                        context.getString(R.string.ixdevo_108_local_printer),
                        "macAddress",
                        PrinterModel.BUILT_IN_58MM.name,
                        "usbSerialNumber"
                )
            } else {
                PrintDeviceInfo(
                        PrinterModel.BUILT_IN_80MM.id,
                        PrinterModel.BUILT_IN_80MM.vendorId,
                        context.getString(R.string.ixdevo_108_local_printer),
                        "macAddress",
                        PrinterModel.BUILT_IN_80MM.name,
                        "usbSerialNumber"
                )
            }

            return ArrayList(listOf(printerDevice))
        }
    }

    /**
     * Set by open(); when true, print() opens the drawer before sending the data.
     */
    private var isDrawerOpen = false
    /**
     * Set by open(); when true, drawer() reports SUCCESS without touching the drawer.
     */
    private var isPrint = false

    // Printer device for 108 devices
    private var printer108: PrinterDevice? = null
    // Printer device for 119 devices
    private var printer119: android.hardware.PrinterDevice? = null
    // Drawer device for 108 devices
    private var drawerDevice108: DrawerDevice? = null
    // Drawer device for 119 devices
    private var drawerDevice119: android.hardware.DrawerDevice? = null

    // When true, the printer's initialize command is sent at the start of every print().
    private var isInitialize = true

    init {
        // mContext and mPrinterSetting are PrinterBase fields read later by drawer(),
        // getDrawerDevice() and powerOnAndRetryCheckStatus().
        mContext = context
        mPrinterSetting = setting
        this.isInitialize = isInitialize
    }

    /**
     * Only logs and sleeps; the hardware initialize command is sent from print() instead.
     */
    override fun initialize() {
        Debug.log(TAG, "ixdevo 108 printer initialize, isInitialize: $isInitialize")
        sleep()
    }

    override fun open(isDrawerOpen: Boolean, isPrint: Boolean): Int {
        Debug.log(TAG, "108 printer open")
        this@Ixdevo108Printer.isDrawerOpen = isDrawerOpen
        this@Ixdevo108Printer.isPrint = isPrint

        if (isDrawerOpen) {
            // Drawer devices are fetched only here, so they stay null unless open() was called
            // with isDrawerOpen true.
            getDrawerDevice()
        }
        // Only OTHER_ERROR leads to a single power-on retry. Any other code passes through
        // unchanged, including 98 for missing printers, as does a specific fault such as NO_PAPER.
        val statusCode = checkErrorStatus(printer108, printer119).let {
            if (it == PrintErrorCode.OTHER_ERROR) {
                powerOnAndRetryCheckStatus(printer108, printer119)
            } else {
                it
            }
        }
        return PrintErrorCode.openBuiltIn(statusCode)
    }

    override fun close() {
        Debug.log(TAG, "108 printer close")

        // sleep() runs only when a printer was actually held. After this, print() and the status
        // checks return 98 until getAndCheckPrinterStatus() runs again.
        if (printer108 != null || printer119 != null) {
            printer108 = null
            printer119 = null
            sleep()
        }
        if (drawerDevice108 != null || drawerDevice119 != null) {
            drawerDevice108 = null
            drawerDevice119 = null
        }
    }

    override fun print(base64Data: String?): Int {
        var returnCode = 0
        Debug.log(TAG, "108 printer print")

        // 98 is returned as is, without a PrintErrorCode wrapper.
        if (printer108 == null && printer119 == null) {
            return 98
        }
        try {
            // Send initialize command here, not in initialize().
            if (isInitialize) {
                if (Ixdevo108Util.isDevice119()) {
                    printer119?.initialize()
                } else {
                    printer108?.initialize()
                }
            }
            returnCode = checkErrorStatus(printer108, printer119)
            Debug.v("108 printer error check at first in print : $returnCode")
            // A failed state check stops before any command is sent to the printer and is wrapped
            // by prePrint.
            if (returnCode != PrintErrorCode.SUCCESS) {
                return PrintErrorCode.prePrint(returnCode)
            }
            if (Ixdevo108Util.isDevice119()) {
                printer119?.setPrintDensity(7.toByte())
                printer119?.printAndLineFeed()
                // A missing drawer device is skipped silently by the safe call, so printing
                // continues without opening the drawer.
                if (isDrawerOpen) {
                    drawerDevice119?.openCashierDrawer()
                }
            } else {
                printer108?.setPrintDensity(7.toByte())
                printer108?.printAndLineFeed()
                if (isDrawerOpen) {
                    drawerDevice108?.openCashierDrawer()
                }
            }
            // The task sends base64Data while this thread blocks for up to PRINTER_TIMEOUT. On
            // timeout the task is cancelled with interruption. Any other failure from get() falls
            // through to the outer catch and becomes EXCEPTION_WAS_THROWN.
            val task = Ixdevo108PrintCommandTask(printer108, printer119, base64Data)
            task.execute()
            try {
                task.get(PRINTER_TIMEOUT, TimeUnit.SECONDS)
            } catch (e: TimeoutException) {
                task.cancel(true)
                Debug.e(TAG, e)
                returnCode = PrintErrorCode.TIMEOUT_OCCURRED
                return PrintErrorCode.postPrint(returnCode)
            }
        } catch (e: Exception) {
            Debug.e(TAG, e)
            returnCode = PrintErrorCode.EXCEPTION_WAS_THROWN
            return PrintErrorCode.postPrint(returnCode)
        }
        // Status check after printing
        try {
            // This replaces returnCode with the post-print state. If it throws, returnCode still
            // holds the first check's value, which here can only be PrintErrorCode.SUCCESS,
            // returned without postPrint.
            returnCode = PrintErrorCode.postPrint(checkErrorStatus(printer108, printer119))
            Debug.v("108 printer error check at last in print : $returnCode")
        } catch (ignore: Throwable) {
            // Exception may occur when printer is closed with specific timing.
            // In this case, return the status from the first check.
        }

        return returnCode
    }

    /**
     * The drawer is opened only when the setting uses a drawer and open() received isPrint false;
     * otherwise SUCCESS is returned with no action. For example, open(false, false) followed by
     * drawer() with the drawer enabled gives CANT_OPEN_DRAWER, because no drawer device was
     * fetched.
     */
    override fun drawer(): Int {
        val drawerCode = if (mPrinterSetting.useDrawer() && !isPrint) {
            if (drawerDevice108 == null && drawerDevice119 == null) {
                // This path returns through preDrawer and skips postDrawer.
                return PrintErrorCode.preDrawer(PrintErrorCode.CANT_OPEN_DRAWER)
            }
            try {
                if (Ixdevo108Util.isDevice119()) {
                    drawerDevice119?.openCashierDrawer()
                } else {
                    drawerDevice108?.openCashierDrawer()
                }
                PrintErrorCode.SUCCESS
            } catch (e: Exception) {
                Debug.e(TAG, e.toString())
                PrintErrorCode.EXCEPTION_WAS_THROWN
            }
        } else {
            PrintErrorCode.SUCCESS
        }

        return PrintErrorCode.postDrawer(drawerCode)
    }

    /**
     * The listener writes printer108 or printer119 from the task's background thread while this
     * thread blocks for up to GET_PRINTER_TIMEOUT. No state check runs here: a task that finishes
     * in time gives openBuiltIn(0), even when it delivered a null printer.
     */
    fun getAndCheckPrinterStatus(): Int {
        val getPrinterTask = GetPrinterTask(mContext, object : GetPrinterTask.GetPrinterListener {
            override fun get108Printer(printer: PrinterDevice?) {
                printer108 = printer
            }

            override fun get119Printer(printer: android.hardware.PrinterDevice?) {
                printer119 = printer
            }
        })
        var errorCode = 0
        getPrinterTask.execute()
        try {
            getPrinterTask.get(GET_PRINTER_TIMEOUT, TimeUnit.SECONDS)
        } catch (e: TimeoutException) {
            getPrinterTask.cancel(true)
            val message = RegiTextUtil.getLogMessageFromException(e)
            AnalyticsLog.e(message)
            errorCode = PrintErrorCode.TIMEOUT_OCCURRED
        } catch (e: ArrayIndexOutOfBoundsException) {
            getPrinterTask.cancel(true)
            val message = RegiTextUtil.getLogMessageFromException(e)
            AnalyticsLog.e(message)
            errorCode = PrintErrorCode.BOOT_FAILED_DUE_TO_HARDWARE_PROBLEM
        }

        return PrintErrorCode.openBuiltIn(errorCode)
    }

    /**
     * Type of DrawerDevice is different from each device.
     */
    private fun getDrawerDevice() {
        // Failures are only logged and the drawer fields stay null. drawer() then reports
        // CANT_OPEN_DRAWER and print() skips the drawer.
        try {
            if (Ixdevo108Util.isDevice119()) {
                val cashierManager = mContext.getSystemService("cashier") as android.hardware.CashierManager?
                drawerDevice119 = cashierManager?.getDrawerDevice(mContext)
            } else {
                val cashierManager = mContext.getSystemService("cashier") as android.hardware.cashier.CashierManager?
                drawerDevice108 = cashierManager?.getDrawerDevice(mContext)
            }
        } catch (e: Exception) {
            Debug.e(TAG, e)
        }
    }

    /**
     * State mapping: ready gives SUCCESS, offline asks the device for a detailed error, and
     * anything else gives OTHER_ERROR. The 108 PrinterDevice constants are used for both families.
     * For example, on a 119 device where only printer108 is set, state becomes -1 and the result
     * is OTHER_ERROR.
     */
    private fun checkErrorStatus(printer108: PrinterDevice?, printer119: android.hardware.PrinterDevice?): Int {
        // Devices are null after close().
        if (printer108 == null && printer119 == null) {
            return 98
        }

        val state: Int
        if (Ixdevo108Util.isDevice119()) {
            state = if (printer119 == null) -1 else printer119.state
            Debug.w("printer.Device", "state: $state")
        } else {
            state = if (printer108 == null) -1 else printer108.state
            Debug.w("PrinterDevice", "state: $state")
        }

        return when (state) {
            PrinterDevice.STATE_PRT_READY -> {
                PrintErrorCode.SUCCESS
            }
            PrinterDevice.STATE_PRT_OFFLINE -> {
                getErrorCodeFromApi(printer108, printer119)
            }
            else -> PrintErrorCode.OTHER_ERROR
        }
    }

    /**
     * Reads getErrorCode(0) from the current family's printer and maps it to a PrintErrorCode.
     * ERR_FAKE counts as success and unlisted codes give OTHER_ERROR. The !! means a null printer
     * for the current family throws here.
     */
    private fun getErrorCodeFromApi(printer108: PrinterDevice?, printer119: android.hardware.PrinterDevice?): Int {
        val errorCode: Int
        if (Ixdevo108Util.isDevice119()) {
            errorCode = printer119!!.getErrorCode(0)
            Debug.w("printer.Device", "errorCode: $errorCode")
        } else {
            errorCode = printer108!!.getErrorCode(0)
            Debug.w("PrinterDevice", "errorCode: $errorCode")
        }

        return when (errorCode) {
            PrinterDevice.ERR_FAKE -> PrintErrorCode.SUCCESS
            PrinterDevice.ERR_NO_PAPER -> PrintErrorCode.NO_PAPER
            PrinterDevice.ERR_COVER_OPENED -> PrintErrorCode.COVER_IS_OPEN
            PrinterDevice.ERR_CUT_KNIFE -> PrintErrorCode.CUTTER_ERROR
            PrinterDevice.ERR_TMEPERATURE -> PrintErrorCode.STOPPED_DUE_TO_HEAD_HIGH_HEAT
            PrinterDevice.ERR_VOLTAGE -> PrintErrorCode.VOLTAGE_ERROR
            else -> PrintErrorCode.OTHER_ERROR
        }
    }

    /**
     * This mirrors checkErrorStatus but first calls PrinterPowerOn(0) and reads the state right
     * after it, with no wait.
     */
    fun powerOnAndRetryCheckStatus(printer108: PrinterDevice?, printer119: android.hardware.PrinterDevice?): Int {
        // Devices are null after close().
        if (printer108 == null && printer119 == null) {
            return 98
        }

        val state: Int
        if (Ixdevo108Util.isDevice119()) {
            // This cast is non-null, so a missing cashier service throws here instead of giving a
            // null printer, and open() does not catch it.
            val cashierManager = mContext.getSystemService("cashier") as android.hardware.CashierManager
            cashierManager.PrinterPowerOn(0)
            state = if (printer119 == null) -1 else printer119.state
            Debug.w("printer.Device", "state: $state")
        } else {
            val cashierManager = mContext.getSystemService("cashier") as android.hardware.cashier.CashierManager
            cashierManager.PrinterPowerOn(0)
            state = if (printer108 == null) -1 else printer108.state
            Debug.w("PrinterDevice", "state: $state")
        }

        return when (state) {
            PrinterDevice.STATE_PRT_READY -> {
                PrintErrorCode.SUCCESS
            }
            PrinterDevice.STATE_PRT_OFFLINE -> {
                getErrorCodeFromApi(printer108, printer119)
            }
            else -> PrintErrorCode.OTHER_ERROR
        }
    }

    /**
     * Looks up the printer off the calling thread and passes the result to the listener. Only the
     * callback for the current device family is invoked.
     */
    private class GetPrinterTask(private val context: Context, private val listener: GetPrinterListener) : AsyncTask<Void, Void?, Void?>() {
        override fun doInBackground(vararg params: Void): Void? {
            if (Ixdevo108Util.isDevice119()) {
                val cashierManager = context.getSystemService("cashier") as android.hardware.CashierManager?
                val printer = cashierManager?.getPrinterDevice(context)
                listener.get119Printer(printer)
            } else {
                val cashierManager = context.getSystemService("cashier") as android.hardware.cashier.CashierManager?
                val printer = cashierManager?.getPrinterDevice(context)
                listener.get108Printer(printer)
            }
            return null
        }

        /**
         * Receives the looked-up printer for one family; getAndCheckPrinterStatus() stores it in
         * the matching outer field.
         */
        internal interface GetPrinterListener {

            fun get108Printer(printer: PrinterDevice?)

            fun get119Printer(printer: android.hardware.PrinterDevice?)
        }
    }
}
