/*
 * Drives a networked receipt printer through the posprinter SDK service. initialize binds
 * PosprinterService, and the ServiceConnection stores the returned IMyBinder in binder, which
 * open, print, drawer and close then use. open and print block the caller: each starts an SDK task
 * whose TaskCallback sets local flags, then polls those flags every 100 ms and gives up after 10
 * s. print appends real-time status requests to the decoded job and, on success, reads the reply
 * from the SDK buffer to derive an error code. The expected order is initialize, open, then print
 * or drawer, and finally close.
 */
package com.lorbevex.pos.printer.xprinter

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Base64
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.printer.Printer
import com.lorbevex.pos.printer.PrinterBase
import com.lorbevex.pos.util.Debug
import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.TaskCallback
import net.posprinter.service.PosprinterService
import net.posprinter.utils.DataForSendToPrinterPos80

class Xprinter(
    context: Context,
    setting: PrinterSetting
) : PrinterBase(), Printer {

    @Volatile
    var binder: IMyBinder? = null

    private val mSerconnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Once this is set, the bind wait loop in open can go on to connect.
            binder = service as IMyBinder
            Debug.log("===bindService===", "onServiceConnected")
        }

        // Only logs; binder is cleared by the close callbacks, not here.
        override fun onServiceDisconnected(name: ComponentName) {
            Debug.log("===bindService===", "onServiceDisconnected")
        }
    }

    init {
        this.mContext = context
        this.mPrinterSetting = setting
    }

    override fun initialize() {
        sleep()
        val intent = Intent(mContext, PosprinterService::class.java)
        // The binding completes asynchronously, so binder is usually still null when initialize
        // returns; open waits for it.
        mContext.bindService(intent, mSerconnection, Context.BIND_AUTO_CREATE)
        Debug.log("===bindService===", "initialize")
    }

    /**
     * Returns PrintErrorCode.openLan applied to 0 on success, or to SDK_RETURNS_FAILURE,
     * TIMEOUT_OCCURRED or INTERRUPT_OCCURRED_WAITING_CONNECTION; isDrawerOpen and isPrint are not
     * read.
     */
    override fun open(isDrawerOpen: Boolean, isPrint: Boolean): Int {
        // 接続指示
        var isFinish = false
        var errorCode = 0
        var timeoutMillis = 0

        // Waits in 100 ms steps for up to 10 s until onServiceConnected sets binder, so initialize
        // must have bound the service before open is called; otherwise open ends with a timeout.
        var bindWait = 0
        while (binder == null) {
            if (bindWait >= DEFAULT_CONNECTION_TIMEOUT) return PrintErrorCode.openLan(PrintErrorCode.TIMEOUT_OCCURRED)
            Thread.sleep(DEFAULT_CONNECTION_INTERVAL.toLong())
            bindWait += DEFAULT_CONNECTION_INTERVAL
        }

        Debug.log("===ConnectNetPort===", "ConnectNetPort")
        // Connects to the host in mPrinterSetting.portName on port 9100; the callback runs outside
        // this method and only sets errorCode and isFinish, which the loop below reads.
        binder?.ConnectNetPort(mPrinterSetting.portName, 9100, object : TaskCallback {
            override fun OnSucceed() {
                Debug.log("===ConnectNetPort===", "OnSucceed")
                errorCode = 0
                isFinish = true
            }

            override fun OnFailed() {
                Debug.log("===ConnectNetPort===", "OnFailed")
                errorCode = PrintErrorCode.SDK_RETURNS_FAILURE
                isFinish = true
            }
        })

        // Each pass sleeps 100 ms, so after 100 passes timeoutMillis reaches 10000 and
        // TIMEOUT_OCCURRED is kept even if the callback arrives later. On interrupt, continue
        // skips the count and the loop exits because isFinish is true.
        while (!isFinish) {
            try {
                Thread.sleep(DEFAULT_CONNECTION_INTERVAL.toLong())
            } catch (e: InterruptedException) {
                isFinish = true
                errorCode = PrintErrorCode.INTERRUPT_OCCURRED_WAITING_CONNECTION
                continue
            }

            timeoutMillis += DEFAULT_CONNECTION_INTERVAL
            if (timeoutMillis >= DEFAULT_CONNECTION_TIMEOUT) {
                isFinish = true
                errorCode = PrintErrorCode.TIMEOUT_OCCURRED
            }
        }

        return PrintErrorCode.openLan(errorCode)
    }

    /**
     * Disconnecting is asynchronous and either callback clears binder, so a later open needs
     * initialize to bind again; unbindService runs right away without waiting for those callbacks.
     */
    override fun close() {
        binder?.DisconnectCurrentPort(object : TaskCallback {
            override fun OnSucceed() {
                Debug.log("===close===", "OnSucceed")
                binder = null
            }

            override fun OnFailed() {
                Debug.log("===close===", "OnFailed")
                binder = null
            }
        })

        mContext.unbindService(mSerconnection)
    }

    @Suppress("NAME_SHADOWING")
    override fun print(base64Data: String): Int {

        var isFinish = false
        var errorCode = 0
        var timeoutMillis = 0

        binder?.WriteSendData(object : TaskCallback {

            override fun OnSucceed() {

                Debug.log("===print===", "OnSucceed")

                // プリンタ状態の取得
                val status = getPrinterStatus()
                // With no buffered reply, errorCode stays 0 and the print counts as successful.
                if (status != null) {
                    errorCode = getErrorCode(status)
                }

                Debug.log("===print===", "status: $errorCode")
                isFinish = true

            }

            override fun OnFailed() {

                Debug.log("===print===", "OnFailed")
                errorCode = PrintErrorCode.SDK_RETURNS_FAILURE
                isFinish = true

            }

        }, {

            // プリンタステータスのコールバックを許可する
            var binder: IMyBinder? = this.binder
            if (binder != null) {
                // Turns on reading of printer replies into the SDK buffer that getPrinterStatus
                // reads after the send succeeds; both callbacks are ignored.
                binder.Acceptdatafromprinter(object : TaskCallback {

                    override fun OnSucceed() {
                        // nop
                    }

                    override fun OnFailed() {
                        // nop
                    }
                }, 4)
            }

            // コマンド列を返す
            val printData: ByteArray = Base64.decode(base64Data, Base64.DEFAULT)
            val status1 = DataForSendToPrinterPos80.sendRealtimestatus(1)
            val status2 = DataForSendToPrinterPos80.sendRealtimestatus(2)
            val status3 = DataForSendToPrinterPos80.sendRealtimestatus(3)
            val status4 = DataForSendToPrinterPos80.sendRealtimestatus(4)

            // List order is send order: the job bytes first, then real-time status queries 1
            // through 4.
            ArrayList<ByteArray>().apply {
                add(printData)
                add(status1)
                add(status2)
                add(status3)
                add(status4)
            }
        })

        while (!isFinish) {
            try {
                Thread.sleep(DEFAULT_CONNECTION_INTERVAL.toLong())
            } catch (e: InterruptedException) {
                isFinish = true
                errorCode = 4
                continue
            }

            timeoutMillis += DEFAULT_CONNECTION_INTERVAL
            if (timeoutMillis >= DEFAULT_CONNECTION_TIMEOUT) {
                isFinish = true
                errorCode = PrintErrorCode.TIMEOUT_OCCURRED
            }
        }

        return PrintErrorCode.postPrint(errorCode)
    }

    /**
     * The first matching branch wins, so a status with an open cover and no paper gives
     * COVER_IS_OPEN; any of finishPaper, isEmptyPaper or lowPaper gives NO_PAPER; no flag set
     * gives SUCCESS.
     */
    private fun getErrorCode(status: XprinterStatus): Int {
        return when {
            status.isOpenCover -> PrintErrorCode.COVER_IS_OPEN
            status.haveCutterError -> PrintErrorCode.CUTTER_ERROR
            status.finishPaper || status.isEmptyPaper || status.lowPaper -> PrintErrorCode.NO_PAPER
            status.haveRecoverableError -> 56
            status.haveVoltageError -> PrintErrorCode.VOLTAGE_ERROR
            status.haveError -> PrintErrorCode.OTHER_ERROR
            else -> PrintErrorCode.SUCCESS
        }
    }

    /**
     * Parses only the first entry of the SDK read buffer and then clears the buffer so later reads
     * do not see these replies; returns null when binder or that entry is null.
     */
    private fun getPrinterStatus(): XprinterStatus? {

        val queue = binder?.ReadBuffer()
        val originalData = queue?.getFirst() as ByteArray?
        Debug.log("===readData==", "size: " + queue?.realSize())

        val result = originalData?.run { XprinterStatus(this) }

        binder?.ClearBuffer()

        return result
    }

    /**
     * Returns 0 without waiting for the callbacks, which only log, and sends nothing when binder
     * is null.
     */
    override fun drawer(): Int {
        binder?.WriteSendData(object : TaskCallback {

            override fun OnSucceed() {
                Debug.log("===drawer===", "OnSucceed")
            }

            override fun OnFailed() {
                Debug.log("===drawer===", "OnFailed")
            }

        }, {
            val data = DataForSendToPrinterPos80.openCashboxRealtime(0, 1)
            ArrayList<ByteArray>().apply { add(data) }
        })

        return 0
    }

    companion object {
        /**
         * Polling step and limit in milliseconds for open and print: 10000 / 100 gives at most 100
         * polls.
         */
        const val DEFAULT_CONNECTION_INTERVAL = 100
        const val DEFAULT_CONNECTION_TIMEOUT = 10000
    }
}
