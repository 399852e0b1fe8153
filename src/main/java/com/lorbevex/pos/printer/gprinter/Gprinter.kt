/*
 * Drives a network receipt printer over an EthernetPort. A successful open connects to ip and
 * port, then starts a PrinterReader thread and a timer that sends the status query every 1500 ms;
 * a failed open starts neither. Print data arrives as Base64, is decoded and written straight to
 * the port, and drawer sends a real-time pulse command unless the job was opened for printing.
 * Bytes the printer sends back travel from the reader thread to mHandler on the main looper, which
 * turns the first byte into status text for the log. portManager is shared by the caller, reader
 * and timer threads, and closePort stops all of them.
 */
package com.lorbevex.pos.printer.gprinter

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import android.util.Log
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.printer.Printer
import com.lorbevex.pos.printer.PrinterBase
import com.gprinter.command.EscCommand
import com.gprinter.command.LabelCommand
import com.gprinter.io.EthernetPort
import com.gprinter.io.PortManager
import java.io.IOException
import java.util.Vector
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.experimental.and

/**
 * init stores context and setting in the PrinterBase fields, and drawer later reads
 * mPrinterSetting with !!, so a setting must always be passed in.
 */
class Gprinter(context: Context, setting: PrinterSetting): PrinterBase(), Printer {

    companion object {
        private val TAG: String = "Gprinter"
        /**
         * Bit mask that judgeResponseType tests on the first reply byte; only replies with this
         * bit set are decoded as status answers.
         */
        private val FLAG:Byte = 0x10
        // 打印机或者打印机指令错误
        private val ESC_STATE_ERR_OCCURS:Int = 0x40
        // 缺纸
        private val ESC_STATE_PAPER_ERR:Int = 0x20
        // 打印机开盖
        private val ESC_STATE_COVER_OPEN :Int = 0X04
        private val DEFAULT_PRINTER_TIMEOUT :Int = 60 * 1000

        /**
         * 从输入流中读取数据
         */
        private val READ_DATA: Int = 10000
        /**
         * Bundle keys for messages posted by PrinterReader; mHandler reads only the byte array
         * key.
         */
        private val READ_DATA_CNT = "read_data_cnt"
        private val READ_BUFFER_ARRAY = "read_buffer_array"

    }

    private val ip = setting.portName
    private val port = Constant.WIFI_DEFAULT_PORT // Set your port number here
    private val macAddress = setting.macAddress
    /**
     * Status query that the timer writes every 1500 ms; the replies it triggers are what mHandler
     * decodes.
     */
    private var sendCommand:ByteArray = byteArrayOf(0x10, 0x04, 0x02)
    /**
     * True only between a successful openPort and the next closePort; it is reset to false before
     * each connection attempt.
     */
    private var connState = false
    private var isDrawerOpen = false
    /**
     * Set by open; while true, drawer sends no pulse.
     */
    private var isPrint = false



    init {
        mContext = context
        mPrinterSetting = setting
    }

    @Volatile
    private var portManager: PortManager? = null

    /**
     * Holds the running status timer, so a later query schedule or closePort can shut the previous
     * one down.
     */
    @Volatile
    private var statusExecutor: ScheduledThreadPoolExecutor? = null

    /**
     * Runs on the main thread, so status decoding never happens on the reader or timer threads.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {

                Constant.abnormal_Disconnection -> {
                    Log.e(TAG, "str_disconnect")
                }
                READ_DATA -> {
                    // A message without the array is ignored; only byte 0 is examined, the rest of
                    // the up to 100 read bytes is not.
                    val buffer = msg.data.getByteArray(READ_BUFFER_ARRAY) ?: return
                    // Worked example: a first byte of 0x34 has bit 0x10 set, so the type is 1;
                    // 0x20 and 0x04 are also set and 0x40 is not, giving "Printer connected normal
                    // Printer out of paper Printer open cover".
                    if (judgeResponseType(buffer[0]) == 1) {
                        // 已经实时的查询出来该打印机的状态
                        var str = if (buffer[0] and ESC_STATE_PAPER_ERR.toByte() > 0) {
                            "Printer connected normal Printer out of paper"
                        } else {
                            "Printer connected normal"
                        }

                        if (buffer[0] and ESC_STATE_COVER_OPEN.toByte() > 0) {
                            str += " Printer open cover"
                        }

                        if (buffer[0] and ESC_STATE_ERR_OCCURS.toByte() > 0) {
                            str += " Printer error"
                        }
                        val state = "State: $str"
                        println(state)

                        Log.e(TAG, "Print Mode:ESC $str")

                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Current reader thread, replaced on each successful open and cleared by closePort.
     */
    private var reader: PrinterReader? = null

    override fun initialize() {
        sleep()
    }

    /**
     * Returns whatever PrintErrorCode.openLan makes of 0 on success or of CONNECTION_FAILED when
     * the socket did not open.
     */
    override fun open(isDrawerOpen: Boolean, isPrint: Boolean): Int {
        this.isDrawerOpen = isDrawerOpen
        this.isPrint = isPrint
        return openPort()
    }

    override fun print(base64Data: String): Int {
        // A malformed Base64 string makes decode throw IllegalArgumentException before anything is
        // written.
        val byte = Base64.decode(base64Data, Base64.DEFAULT)
        return sendByteDataImmediately(byte)
    }

    override fun drawer(): Int {
        var result = 0
        // With no drawer configured, or with a print job open, result stays 0 and no bytes are
        // sent, yet postDrawer still receives 0.
        if (mPrinterSetting!!.useDrawer() && !isPrint) {
            val escCommand = EscCommand()
            escCommand.addGeneratePluseAtRealtime(LabelCommand.FOOT.F2, 1.toByte())
            val data = escCommand.command
            result = sendDataImmediately(data)
        }
        return PrintErrorCode.postDrawer(result)
    }

    override fun close() {
        closePort()
    }

    private fun openPort(): Int {
        var errorCode = 0
        connState = false
        portManager = EthernetPort(ip, port)
        // On false, portManager is cleared below, so later writes report COMMUNICATION_FAILED
        // instead of using a dead port.
        connState = (portManager as EthernetPort).openPort()

        if (connState) { //链接成功
            // Each successful open creates a new reader and a new timer; any older timer is shut
            // down inside queryPrinterCommand.
            queryCommand()
        } else { //链接失败
            if (portManager != null) {
                portManager = null
            }
            errorCode = PrintErrorCode.CONNECTION_FAILED
        }
        return PrintErrorCode.openLan(errorCode) // 错误コード返却
    }

    private fun queryCommand() {
        reader = PrinterReader()
        reader!!.start()

        queryPrinterCommand()
    }

    /**
     *
     * Close the port
     *
     *
     */
    fun closePort() {
        if (portManager != null) {
            // Cancelling before closing the port means the read failure that follows sees isRun
            // false, so the reader does not call closePort again.
            reader?.cancel()
            portManager!!.closePort()
        }
        // Cleared even when already null, so a second call does nothing more; the reader's catch
        // path calls this when the reader was not cancelled.
        portManager = null
        reader = null
        // shutdownNow stops the periodic status query; otherwise the timer would keep calling
        // sendByteDataImmediately against a null port.
        statusExecutor?.shutdownNow()
        statusExecutor = null
        connState = false
    }


    /**
     * 从输入流中读取数据
     */
    @Throws(IOException::class)
    fun readDataImmediately(out: ByteArray?): Int {
        // Blocks until data arrives; with no open port the !! throws NullPointerException, which
        // PrinterReader handles like a disconnect.
        return portManager!!.readData(out)
    }


    /**
     * 发送打印指令（立即发送）
     */
    private fun sendDataImmediately(data: Vector<Byte>): Int {
        // Returns 12 when no port is open (nothing is written) or 30 after an IOException.
        var errorCode = 0

        try {
            val pm = portManager
            if (pm != null) {
                pm.writeDataImmediately(data, 0, data.size)
            } else {
                errorCode = PrintErrorCode.COMMUNICATION_FAILED
            }
        } catch (e: IOException) {
            // The IOException goes to mHandler as an abnormal disconnection, which only logs it;
            // the port is left open.
            mHandler.obtainMessage(Constant.abnormal_Disconnection).sendToTarget()
            errorCode = PrintErrorCode.EXCEPTION_WAS_THROWN
        }
        return errorCode
    }

    /**
     * Unlike sendDataImmediately, the raw code is passed through PrintErrorCode.postPrint; the
     * status timer also uses this path and ignores the result.
     */
    private fun sendByteDataImmediately(command: ByteArray): Int {
        var errorCode = 0
        // byteをVectorに変換
        val data = Vector<Byte>(command.size)
        for (bt in command) {
            data.add(bt)
        }
        // データ送信
        try {
            val pm = portManager
            if (pm != null) {
                pm.writeDataImmediately(data, 0, data.size)
            } else {
                errorCode = PrintErrorCode.COMMUNICATION_FAILED
            }
        } catch (e: IOException) {
            mHandler.obtainMessage(Constant.abnormal_Disconnection).sendToTarget()
            errorCode = PrintErrorCode.EXCEPTION_WAS_THROWN
        }

        return PrintErrorCode.postPrint(errorCode) // 错误コード返却
    }


    inner class PrinterReader : Thread() {
        /**
         * Each read fills at most these 100 bytes, and the same array object is placed in every
         * message.
         */
        private val buffer = ByteArray(100)
        @Volatile
        private var isRun = true

        /**
         * Loops until cancel or a read exception; a read that returns zero or less posts nothing
         * and reads again.
         */
        override fun run() {
            try {
                // socket监听数据返回 阻塞响应
                while (isRun) {
                    // 读取接收的信息 len返回数据长度
                    Log.e(TAG, "wait read ")
                    val len = readDataImmediately(buffer)
                    Log.e(TAG, " read $len")
                    if (len > 0) {
                        // 读取到数据，通知handler更新查询结果
                        val msg = Message.obtain()
                        msg.what = READ_DATA
                        val bundle = Bundle()
                        bundle.putInt(READ_DATA_CNT, len)
                        bundle.putByteArray(READ_BUFFER_ARRAY, buffer)
                        msg.data = bundle

                        mHandler.sendMessage(msg)
                    }
                }
            } catch (e: Exception) {
                // 没有读取到信息，说明端开连接，循环退出
                if (isRun) {
                    // isRun still true means the connection failed on its own, so the reader
                    // closes the port itself; after cancel, closePort is already running on the
                    // caller's side.
                    closePort()
                }
                // Posted on every exit through the exception path, including one that follows a
                // normal cancel.
                mHandler.obtainMessage(Constant.abnormal_Disconnection).sendToTarget()
            }
        }

        /**
         * Only stops the loop after the current read returns or throws; it does not interrupt a
         * read in progress.
         */
        fun cancel() {
            isRun = false
        }
    }

    private fun queryPrinterCommand() {
        val threadPool: ThreadPool? = ThreadPool.getInstantiation()
        // Runs as a serial task on ThreadPool; if the port was closed before the task runs, no
        // timer is created.
        threadPool?.addSerialTask {
            val threadFactoryBuilder = ThreadFactoryBuilder("Timer")
            if (portManager == null) return@addSerialTask
            val mScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(
                1,
                threadFactoryBuilder
            )
            // Shuts down any earlier timer, so repeated opens do not leave two loops sending
            // queries.
            statusExecutor?.shutdownNow()
            statusExecutor = mScheduledThreadPoolExecutor

            val mTimerRunnable = Runnable {
                sendByteDataImmediately(sendCommand)
            }
            // 每隔1500ms执行发送一次请求,循环查询打印机反馈状态，
            mScheduledThreadPoolExecutor.scheduleAtFixedRate(
                threadFactoryBuilder.newThread(mTimerRunnable),
                1500,
                1500,
                TimeUnit.MILLISECONDS
            )
        }
    }

    /**
     * Returns 1 when bit 0x10 is set and 0 otherwise: 0x12 and 0x10 is 0x10, which shifted right
     * by 4 gives 1, while 0x02 gives 0.
     */
    private fun judgeResponseType(r: Byte): Int {
        return (((r and FLAG).toInt()) shr 4).toByte().toInt()
    }
}
