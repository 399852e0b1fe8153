/*
 * Drives a USB label printer through the posprinter SDK service, turning each asynchronous SDK
 * callback into a blocking call. `initialize` binds the service, and `open` polls until the binder
 * arrives. `open` then finds the device by the configured `macAddress`, asks for USB permission,
 * connects, and waits for the connect callback. `print` builds a label command from the text and
 * sends it with `WriteSendData`, waiting for its callback. The binder and `isUsbConnected` are
 * shared between these callbacks and the blocking methods, so the calls must come in the order
 * `initialize`, `open`, then `print`.
 */
package com.lorbevex.pos.printer.xprinter

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.hardware.usb.UsbManager
import android.os.IBinder
import java.util.concurrent.atomic.AtomicBoolean
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.printer.Printer
import com.lorbevex.pos.printer.UsbPrinterUtil
import com.lorbevex.pos.printer.labelPrinter.LabelCommonCommand
import com.lorbevex.pos.printer.labelPrinter.LabelPrinter
import com.lorbevex.pos.util.Debug
import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.TaskCallback
import net.posprinter.service.PosprinterService

class XprinterUsbLabelPrinter(
    context: Context,
    setting: PrinterSetting,
) : LabelPrinter(), Printer {

    companion object {
        const val TAG = "XprinterUsbLabelPrinter"
        /**
         * Each wait in this class polls every 100 ms for up to 10 s, so at most 100 polls.
         */
        const val DEFAULT_CONNECTION_TIMEOUT = 10 * 1000
        const val DEFAULT_CONNECTION_INTERVAL = 100
    }

    /**
     * Set once the service binds. open() polls up to 10 s until this is non-null, so initialize()
     * must be called first.
     */
    @Volatile
    var binder: IMyBinder? = null
    /**
     * Set only by the `ConnectUsbPort` callbacks in `open`. `print` sends data only while this is
     * true.
     */
    var isUsbConnected: Boolean = false

    init {
        // These base-class fields supply the context and the device address used by `open` and
        // `print`.
        mContext = context
        mPrinterSetting = setting
    }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        // Storing the binder here is what ends the first wait loop in `open`. A disconnect only
        // logs.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            binder = service as IMyBinder
            Debug.log(TAG, "ServiceConnection onServiceConnected")
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Debug.log(TAG, "ServiceConnection onServiceDisconnected")
        }
    }

    override fun initialize() {
        sleep()

        val intent = Intent(mContext, PosprinterService::class.java)
        // `bindService` returns before the connection exists, so the binder arrives later through
        // `serviceConnection`.
        mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        Debug.log(TAG, "initialize")
    }

    /**
     * Returns `PrintErrorCode.openUsb` of the step's error code, where 0 means success. It can
     * block in three waits of up to 10 s each, so about 30 s in the worst case.
     */
    override fun open(isDrawerOpen: Boolean, isPrint: Boolean): Int {
        val haveResult = AtomicBoolean(false)
        var errorCode = 0

        var bindWait = 0
        while (binder == null) {
            if (bindWait >= DEFAULT_CONNECTION_TIMEOUT) return PrintErrorCode.openUsb(PrintErrorCode.TIMEOUT_OCCURRED)
            Thread.sleep(DEFAULT_CONNECTION_INTERVAL.toLong())
            bindWait += DEFAULT_CONNECTION_INTERVAL
        }

        // A null lookup ends `open` here, before any permission request or connection.
        val usbDevice = UsbPrinterUtil.getXprinterUsbPrinter(mContext, mPrinterSetting.macAddress)
            ?: return PrintErrorCode.openUsb(PrintErrorCode.CANT_FIND_SPECIFIC_MAC_ADDRESS)

        // Request USB permission if not granted yet
        val usbManager = mContext.getSystemService(Context.USB_SERVICE) as UsbManager
        if (!usbManager.hasPermission(usbDevice)) {
            // requestPermission returns at once. The connection below waits up to 10 s for
            // the permission to be granted.
            usbManager.requestPermission(
                usbDevice,
                PendingIntent.getBroadcast(
                    mContext, 0, Intent("com.android.usb.USB_PERMISSION"), 0
                )
            )
            // This wait ends when permission is granted or after 10 s. Reaching the limit sets no
            // error code, and the connection is still attempted.
            var permissionWait = 0
            while (!usbManager.hasPermission(usbDevice) && permissionWait < DEFAULT_CONNECTION_TIMEOUT) {
                Thread.sleep(DEFAULT_CONNECTION_INTERVAL.toLong())
                permissionWait += DEFAULT_CONNECTION_INTERVAL
            }
        }

        // Connect to printer
        binder?.let {
            // Each callback sets its result (`isUsbConnected` and possibly `errorCode`) before
            // setting `haveResult`, so the wait loop below sees the result once it sees the flag.
            it.ConnectUsbPort(
                mContext,
                usbDevice.deviceName,
                object : TaskCallback {
                    override fun OnSucceed() {
                        Debug.log(TAG, "ConnectUsbPort OnSucceed")
                        isUsbConnected = true
                        haveResult.set(true)
                    }

                    override fun OnFailed() {
                        Debug.log(TAG, "ConnectUsbPort OnFailed")
                        isUsbConnected = false
                        errorCode = PrintErrorCode.SDK_RETURNS_FAILURE
                        haveResult.set(true)
                    }
                })
        }

        // Waiting
        var waitTime = 0
        // Stops when a callback has fired, after 100 polls of 100 ms (TIMEOUT_OCCURRED), or when
        // interrupted. For example, a callback at about 2.3 s ends the loop on roughly the 24th
        // poll.
        while (!haveResult.get()) {
            try {
                Thread.sleep(DEFAULT_CONNECTION_INTERVAL.toLong())
                waitTime += DEFAULT_CONNECTION_INTERVAL
                if (waitTime >= DEFAULT_CONNECTION_TIMEOUT) {
                    errorCode = PrintErrorCode.TIMEOUT_OCCURRED
                    break
                }
            } catch (e: InterruptedException) {
                errorCode = PrintErrorCode.INTERRUPT_OCCURRED_WAITING_CONNECTION
                break
            }
        }

        return PrintErrorCode.openUsb(errorCode)
    }

    /**
     * If not connected or the binder is null, nothing is sent and no callback fires. The wait
     * below then runs all 100 polls and returns TIMEOUT_OCCURRED through `postPrint`.
     */
    override fun print(data: String): Int {
        val haveResult = AtomicBoolean(false)
        var errorCode = 0

        if (isUsbConnected) {
            binder?.let {
                it.WriteSendData(object : TaskCallback {
                    override fun OnSucceed() {
                        Debug.log(TAG, "WriteSendData OnSucceed")
                        haveResult.set(true)
                    }

                    override fun OnFailed() {
                        Debug.log(TAG, "WriteSendData OnFailed")
                        errorCode = PrintErrorCode.SDK_RETURNS_FAILURE
                        haveResult.set(true)
                    }
                }, {
                    // Called by the SDK to get the payload. It builds a label command from `data`
                    // with `printByCommand`, adds a print count of LABEL_PRINT_NUM, and sends the
                    // result as one byte array.
                    val sendData = mutableListOf<ByteArray>()
                    val tsc = printByCommand(data)
                    tsc.addPrint(LabelCommonCommand.LABEL_PRINT_NUM)
                    val dataSend = tsc.command.toByteArray()
                    sendData.add(dataSend)
                    sendData
                })
            }
        }

        // Waiting
        var waitTime = 0
        // Same wait pattern as in `open`: a callback result, a 10 s timeout, or an interrupt ends
        // the loop.
        while (!haveResult.get()) {
            try {
                Thread.sleep(DEFAULT_CONNECTION_INTERVAL.toLong())
                waitTime += DEFAULT_CONNECTION_INTERVAL
                if (waitTime >= DEFAULT_CONNECTION_TIMEOUT) {
                    errorCode = PrintErrorCode.TIMEOUT_OCCURRED
                    break
                }
            } catch (e: InterruptedException) {
                errorCode = 4
                break
            }
        }
        return PrintErrorCode.postPrint(errorCode)
    }

    /**
     * Returns 0 without sending any bytes to the printer.
     */
    override fun drawer(): Int {
        Debug.v("Xprinter usb label printer drawer")
        // No support
        return 0
    }

    /**
     * Nothing is released here, and the service binding and USB connection are left as they are.
     */
    override fun close() {
        // No support
    }

}
