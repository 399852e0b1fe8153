/*
 * Connects to a LAN receipt printer at the setting's portName on port 9100, polling isConnected
 * every 10ms for up to 10 seconds; print and drawer are inherited from the base class. The
 * companion runs discovery: it registers a receiver, starts an MEasyConfig search and blocks the
 * calling thread until the receiver clears the shared searching flag. The results the receiver
 * collected are then converted to PrintDeviceInfo. Because the flag and the result list are
 * companion-wide, one search at a time is assumed.
 */
package com.lorbevex.pos.printer.mht

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.lorbevex.pos.model.PrintDeviceInfo
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.printer.Printer
import com.lorbevex.pos.printer.enums.PrinterModel
import com.lorbevex.pos.util.Debug
import com.galmedex.easyconfig.MEasyConfig
import com.galmedex.print.sdk.PrinterInstance

class MhtLanPrinter(context: Context, setting: PrinterSetting) : MhtBasePrinter(context, setting), Printer {

    /**
     * portName holds the printer's IP address for LAN settings.
     */
    private val ip = setting.portName

    /**
     * Unlike the base class, initialize pauses by calling sleep.
     */
    override fun initialize() {
        sleep()
    }

    override fun open(isDrawerOpen: Boolean, isPrint: Boolean): Int {
        mIsDrawerOpen = isDrawerOpen
        mIsPrint = isPrint
        // A new instance is created on every open; the previous one is not reused.
        printer = PrinterInstance(ip, PRINTER_PORT_NUMBER, null)
        printer?.openConnection()

        /* 接続が確立されるまで待つ */
        var waitTime = 0
        var errorCode = 0
        while (true) {
            if (printer != null && printer!!.isConnected) {
                Debug.log("mht printer connected")
                break
            }
            try {
                // The 10ms step allows up to 1000 polls before the 10000ms limit is hit.
                Thread.sleep(10L)
                waitTime += 10
                if (waitTime >= 10000) {
                    // 一定以上の時間が経過してもPrinterが準備できない場合はエラー
                    errorCode = if (printer == null || !printer!!.isConnected) {
                        PrintErrorCode.openLan(PrintErrorCode.TIMEOUT_OCCURRED)
                    } else {
                        Debug.log("mht printer connected")
                        0
                    }
                    break
                }
            } catch (e: InterruptedException) {
                errorCode = PrintErrorCode.openLan(PrintErrorCode.INTERRUPT_OCCURRED_WAITING_CONNECTION)
                break
            }
        }
        Debug.log("MHT Printer LAN connection use time:$waitTime, errorCode: $errorCode")
        return errorCode
    }

    /**
     * The reference is kept after closing, and the next open replaces it.
     */
    override fun close() {
        printer?.closeConnection()
        Debug.log("MHT Printer LAN close connection")
        sleep()
    }

    companion object {
        const val PRINTER_PORT_NUMBER = 9100
        private const val DEFAULT_PRINTER_SEARCH_TIMEOUT = 5000

        /**
         * searching is set by findPrinterList and cleared only by the receiver when the finish
         * broadcast arrives.
         */
        private var searching = false
        private val findPrinterList: MutableList<MhtPrinterModel> = mutableListOf()

        /**
         * The wait loop can only end after onReceive runs, and a receiver registered without a
         * handler gets its broadcasts on the main thread, so this must be called off the main
         * thread.
         */
        @JvmStatic
        fun findPrinterList(context: Context): List<PrintDeviceInfo> {
            // Clearing here drops the results of any earlier search before the new one starts.
            findPrinterList.clear()
            val broadcastReceiver = PrinterBroadcastReceiver()
            val intentFilter = IntentFilter("mht_find_broadcast")
            context.registerReceiver(broadcastReceiver, intentFilter)
            searching = true
            try {
                MEasyConfig.getInstance(context).searchPrinters(DEFAULT_PRINTER_SEARCH_TIMEOUT)
                // Only the finish broadcast ends this loop. An exception, including an interrupt,
                // jumps past it so that the receiver is still unregistered.
                while (searching) {
                    Thread.sleep(1000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            context.unregisterReceiver(broadcastReceiver)
            return findPrinterList.convertDeviceInfoList()
        }

        /**
         * Every found device is reported with the 80mm LAN model's id and vendorId plus its own
         * ip, mac, model and serial number.
         */
        private fun List<MhtPrinterModel>.convertDeviceInfoList(): List<PrintDeviceInfo> {
            val printDeviceInfoList = mutableListOf<PrintDeviceInfo>()

            forEach {
                printDeviceInfoList.add(PrintDeviceInfo(
                    PrinterModel.MHT_PRINTER_80MM_LAN.id,
                    PrinterModel.MHT_PRINTER_80MM_LAN.vendorId,
                    it.ip,
                    it.mac,
                    it.model,
                    it.serialNumber))
            }
            return printDeviceInfoList
        }
    }

    private class PrinterBroadcastReceiver : BroadcastReceiver() {

        /**
         * receive_data is read first; find_finish is only looked at when receive_data is null or
         * empty.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if ("mht_find_broadcast" == intent.action) {
                //whether search finished
                val receiveData = intent.getStringExtra("receive_data")
                val findFinish = intent.getBooleanExtra("find_finish", false)
                if (receiveData != null && receiveData.isNotEmpty()) {
                    val info = receiveData.split(',').toList()
                    Debug.log("接收到打印机信息广播：$receiveData")
                    // Data that does not split into exactly four comma-separated fields is
                    // dropped, and the fields are passed in the order received.
                    if (info.size == 4) {
                        val printerModel = MhtPrinterModel(info[0], info[1], info[2], info[3])
                        if (isMhtLanPrinter(printerModel)) {
                            findPrinterList.add(printerModel)
                        }
                    }
                } else if (findFinish) {
                    searching = false
                    Debug.log("接收到打印机信息广播：$receiveData")
                }
            }
        }

        /**
         * Only an exact match on the model string is kept.
         */
        private fun isMhtLanPrinter(printerModel: MhtPrinterModel): Boolean {
            return printerModel.model == "MHT-P80H"
        }
    }
}
