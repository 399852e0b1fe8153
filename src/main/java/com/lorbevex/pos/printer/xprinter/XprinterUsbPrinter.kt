/*
 * Drives a USB receipt printer through the Xprinter PosprinterService. initialize binds the
 * service; open waits for its binder, finds the USB device by the setting's macAddress, asks for
 * USB permission and connects; print and drawer send byte lists; close disconnects and unbinds.
 * The SDK reports results asynchronously through TaskCallback, so open and print poll
 * AtomicBoolean and AtomicInteger flags every DEFAULT_CONNECTION_INTERVAL ms until a result
 * arrives or DEFAULT_CONNECTION_TIMEOUT passes. Calls are expected in the order initialize, open,
 * print or drawer, close, with binder and isUsbConnected carrying state between them.
 */
package com.lorbevex.pos.printer.xprinter

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.hardware.usb.UsbManager
import android.os.IBinder
import android.util.Base64
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.printer.Printer
import com.lorbevex.pos.printer.PrinterBase
import com.lorbevex.pos.printer.UsbPrinterUtil
import com.lorbevex.pos.util.Debug

import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.TaskCallback
import net.posprinter.service.PosprinterService
import net.posprinter.utils.DataForSendToPrinterPos58

/**
 * work with static dependencies:
 * - UsbPrinterUtil
 * - Debug
 */
class XprinterUsbPrinter(context: Context, setting: PrinterSetting) : PrinterBase(), Printer {
    @Volatile
    var binder: IMyBinder? = null
    /**
     * Written by the connect callback and cleared by close; print sends nothing unless it is true.
     */
    @Volatile
    var isUsbConnected = false
    /**
     * Saved by open and read by every later print, which then kicks the drawer before sending
     * data.
     */
    private var isDrawerOpen = false
    /**
     * Guards unbindService in close, since unbinding a connection that is not bound throws
     * IllegalArgumentException.
     */
    private var isServiceBound = false

    init {
        mContext = context
        mPrinterSetting = setting
    }

    private val mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(
            componentName: ComponentName,
            iBinder: IBinder
        ) {
            // 绑定成功后，取得PosprinterService提供的Ibind对象
            binder = iBinder as IMyBinder
            Debug.log(TAG, "ServiceConnection onServiceConnected")
        }

        // Only logs; binder keeps its old value until close clears it.
        override fun onServiceDisconnected(componentName: ComponentName) {
            Debug.log(TAG, "ServiceConnection onServiceDisconnected")
        }
    }

    /**
     * bindService returns before the connection exists, so binder is still null here and open must
     * wait for onServiceConnected.
     */
    override fun initialize() {
        this.sleep()
        val intent = Intent(mContext, PosprinterService::class.java)
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)
        isServiceBound = true
        Debug.log(TAG, "initialize")
    }

    /**
     * Can block for three waits of DEFAULT_CONNECTION_TIMEOUT each, so it must run off the main
     * thread. On the main thread onServiceConnected could never be delivered and the binder wait
     * would time out.
     */
    override fun open(isDrawerOpen: Boolean, isPrint: Boolean): Int {
        this.isDrawerOpen = isDrawerOpen
        val error = AtomicInteger(0)
        val haveResult = AtomicBoolean(false)
        // Wait for binder initialization
        var bindWait = 0
        // With 100 ms steps and a 10000 ms limit, the loop sleeps at most 100 times, about 10 s,
        // before returning a timeout.
        while (binder == null) {
            if (bindWait >= DEFAULT_CONNECTION_TIMEOUT) return PrintErrorCode.openUsb(PrintErrorCode.TIMEOUT_OCCURRED)
            Thread.sleep(DEFAULT_CONNECTION_INTERVAL.toLong())
            bindWait += DEFAULT_CONNECTION_INTERVAL
        }
        val usbPrinter = UsbPrinterUtil.getXprinterUsbPrinter(mContext, mPrinterSetting.macAddress)
            ?: return PrintErrorCode.openUsb(PrintErrorCode.CANT_FIND_SPECIFIC_MAC_ADDRESS)
        // request permission
        val mUsbManager = mContext.getSystemService(Context.USB_SERVICE) as UsbManager
        val hasPermission = mUsbManager.hasPermission(usbPrinter)
        // requestPermission only shows the system prompt and returns at once, so the connect below
        // waits until permission is granted or the connection timeout passes.
        if (!hasPermission) {
            // No authorization
            mUsbManager.requestPermission(
                usbPrinter,
                PendingIntent.getBroadcast(mContext, 0, Intent("com.android.usb.USB_PERMISSION"), 0)
            )
            var permissionWait = 0
            // Ends as soon as permission is granted. If permission is still denied after 10 s, the
            // code goes on to connect anyway with no separate error.
            while (!mUsbManager.hasPermission(usbPrinter) && permissionWait < DEFAULT_CONNECTION_TIMEOUT) {
                Thread.sleep(DEFAULT_CONNECTION_INTERVAL.toLong())
                permissionWait += DEFAULT_CONNECTION_INTERVAL
            }
        }
        // connect to USB printer
        if (binder != null) {
            // Connects by device name. OnSucceed leaves error at 0 and OnFailed records
            // SDK_RETURNS_FAILURE; both set haveResult to end the wait below.
            binder!!.ConnectUsbPort(mContext, usbPrinter.deviceName,
                object : TaskCallback {
                    override fun OnSucceed() {
                        Debug.log(TAG, "ConnectUsbPort OnSucceed")
                        isUsbConnected = true
                        haveResult.set(true)
                    }

                    override fun OnFailed() {
                        Debug.log(TAG, "ConnectUsbPort OnFailed")
                        isUsbConnected = false
                        error.set(PrintErrorCode.SDK_RETURNS_FAILURE)
                        haveResult.set(true)
                    }
                })
        }
        // Uses the same 100-step wait. A callback that arrives after the timeout still updates
        // isUsbConnected even though open has already returned an error. Together the three waits
        // can make open take about 30 s.
        var timeOut = 0
        while (!haveResult.get()) {
            try {
                Thread.sleep(DEFAULT_CONNECTION_INTERVAL.toLong())
                timeOut += DEFAULT_CONNECTION_INTERVAL
                if (timeOut >= DEFAULT_CONNECTION_TIMEOUT) {
                    error.set(PrintErrorCode.TIMEOUT_OCCURRED)
                    break
                }
            } catch (e: InterruptedException) {
                error.set(PrintErrorCode.INTERRUPT_OCCURRED_WAITING_CONNECTION)
                break
            }
        }
        // error stays 0 unless a callback or the wait set it, and PrintErrorCode.openUsb maps that
        // value to the result.
        return PrintErrorCode.openUsb(error.get())
    }

    override fun print(data: String): Int {
        val error = AtomicInteger(0)
        val haveResult = AtomicBoolean(false)
        // If the printer is not connected or binder is null, no callback is ever registered, so
        // haveResult stays false and the loop below waits the full 10 s and then returns
        // TIMEOUT_OCCURRED.
        if (isUsbConnected) {
            if (isDrawerOpen) {
                // The drawer pulse is queued before the receipt, and its outcome is not awaited.
                drawerOpen()
            }
            if (binder != null) {
                binder!!.WriteSendData(object : TaskCallback {
                    override fun OnSucceed() {
                        Debug.log(TAG, "WriteSendData OnSucceed")
                        haveResult.set(true)
                    }

                    override fun OnFailed() {
                        Debug.log(TAG, "WriteSendData OnFailed")
                        error.set(PrintErrorCode.SDK_RETURNS_FAILURE)
                        haveResult.set(true)
                    }
                }) {
                    // The SDK calls this lambda to build the bytes: printer initialization, then
                    // the caller's data decoded from Base64 as raw printer bytes, then a
                    // print-and-feed line.
                    val list = ArrayList<ByteArray>()
                    list.add(DataForSendToPrinterPos58.initializePrinter())

                    list.add(Base64.decode(data, Base64.DEFAULT))

                    list.add(DataForSendToPrinterPos58.printAndFeedLine())
                    list
                }
            }
        }

        var timeOut = 0
        while (!haveResult.get()) {
            try {
                Thread.sleep(DEFAULT_CONNECTION_INTERVAL.toLong())
                timeOut += DEFAULT_CONNECTION_INTERVAL
                if (timeOut >= DEFAULT_CONNECTION_TIMEOUT) {
                    error.set(PrintErrorCode.TIMEOUT_OCCURRED)
                    break
                }
            } catch (e: InterruptedException) {
                error.set(4)
                break
            }
        }
        // The collected code goes through PrintErrorCode.postPrint, with 0 meaning the SDK
        // reported success.
        return PrintErrorCode.postPrint(error.get())
    }

    /**
     * Always returns 0 because the send is fire and forget; failures show only in the log.
     */
    override fun drawer(): Int {
        drawerOpen()
        return 0
    }

    private fun drawerOpen() {
        if (binder != null) {
            binder!!.WriteSendData(object : TaskCallback {
                override fun OnSucceed() {
                    Debug.log(TAG, "drawer WriteSendData OnSucceed")
                }

                override fun OnFailed() {
                    Debug.log(TAG, "drawer WriteSendData OnFailed")
                }
            }) {
                val list = ArrayList<ByteArray>()
                // Two pulse commands are sent. They differ only in the first argument, 0 and 1,
                // and share the other two arguments, 50 and 50.
                list.add(DataForSendToPrinterPos58.creatCashboxContorlPulse(0, 50, 50))
                list.add(DataForSendToPrinterPos58.creatCashboxContorlPulse(1, 50, 50))
                list
            }
        }
    }

    /**
     * Disconnect is requested without waiting for its callback, and isUsbConnected is cleared at
     * once. Unbinding then nulls binder, so a later open needs initialize to bind again.
     */
    override fun close() {
        if (isUsbConnected && binder != null) {
            binder!!.DisconnectCurrentPort(object : TaskCallback {
                override fun OnSucceed() {
                    Debug.log(TAG, "DisconnectCurrentPort OnSucceed")
                }

                override fun OnFailed() {
                    Debug.log(TAG, "DisconnectCurrentPort OnFailed")
                }
            })
            isUsbConnected = false
        }
        if (isServiceBound) {
            mContext.unbindService(mServiceConnection)
            isServiceBound = false
            binder = null
        }
    }

    companion object {
        private val TAG = XprinterUsbPrinter::class.java.simpleName
        /**
         * Both values are milliseconds, as passed to Thread.sleep; 10000 / 100 gives 100 polling
         * steps per wait.
         */
        const val DEFAULT_CONNECTION_INTERVAL = 100
        const val DEFAULT_CONNECTION_TIMEOUT = 10000
    }
}
