/*
 * Builds payment-receipt print data for each printer set up for payment receipts, then sends it as
 * a print task or a drawer-open task. Construction first keeps the printers that are available for
 * payment receipts and in use. It then fills receiptDataArray with receipt text and, for a new
 * payment, printDataArray with a PrintData record, both keyed by printer id. The printExecute
 * variants read those arrays, and task results reach weakly held PrintTaskChanged listeners. When
 * no live listener remains, a failed print is saved to the print database and broadcast, so either
 * constructor must finish before any print call.
 */
package com.lorbevex.pos.printer

import android.os.Bundle

import androidx.collection.LongSparseArray

import com.lorbevex.oes.db.task.HandyTask
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.io.data.PrintData
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData.Deposit
import com.lorbevex.pos.io.dto.renewal.ReceiptDataResponseDto
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.PrintTaskChanged
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.printdb.PrintDbDaoFactory
import com.lorbevex.pos.printdb.PrintSQLiteOpenHelper
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao
import com.lorbevex.pos.printer.CheckIpAsyncTask.CheckIpAsyncTaskListener
import com.lorbevex.pos.printer.PrinterAsyncTask.PrinterAsyncTaskListener
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.LocalBroadcastUtil
import com.lorbevex.pos.util.Monitoring

import java.lang.ref.WeakReference

/**
 * 会計伝票印刷クラス
 */
class PrintPaymentReceipt {
    /**
     * Filled only during construction by createPaymentReceiptSettingList; ipUpdated later swaps an
     * entry for the setting with the refreshed IP.
     */
    private val printerSettingList: MutableList<PrinterSetting> = ArrayList(1) // 会計伝票用プリンタ設定
    /**
     * Only printers whose receipt generation returned non-null get an entry here.
     */
    val receiptDataArray = LongSparseArray<String>(1) // 会計伝票用の印刷データ（プリンタID → 印刷データ）
    /**
     * This PrintData is what defaultPrinterError stores in the failed-print table.
     */
    private val printDataArray = LongSparseArray<PrintData>(1) // 印刷タスク用印刷データ（プリンタID → 印刷データ） 印刷依頼が失敗したときのエラーハンドリングで使う
    /**
     * Held weakly so registering does not keep a listener alive; cleared references are skipped
     * when notifying but never removed from the list.
     */
    private val printTaskChangedListeners: MutableList<WeakReference<PrintTaskChanged>> = ArrayList()
    /**
     * True when at least one printer passed both checks in createPaymentReceiptSettingList.
     */
    val isEnablePrinter: Boolean
        get() = !printerSettingList.isEmpty()

    /**
     * 会計伝票用プリンタ設定を取得
     *
     * @return 会計伝票用プリンタ設定リスト
     */
    fun getPrinterSettingList(): List<PrinterSetting>? {
        // Returns the live list, so callers see later IP swaps made by ipUpdated.
        return printerSettingList
    }

    /**
     * 印刷実行
     */
    fun printExecuteAll(isInitialize: Boolean, isOpenCashDrawer: Boolean) {
        // Auto IP update is off here, so a failure goes straight to listeners or to failed-print
        // storage without an IP check.
        for (printSetting in printerSettingList) {
            printExecute(printSetting, false, isInitialize, isOpenCashDrawer)
        }
    }

    /**
     * 印刷実行
     */
    fun printExecuteByPrinterId(printerId: Long) {
        // Matches by id and uses only the first printer found.
        for (printSetting in printerSettingList) {
            if (printSetting.getId() == printerId) {
                // Single-printer reprint: IP check on failure, printer initialized, drawer left
                // closed.
                printExecute(printSetting, true, true, false)
                return
            }
        }
        // No configured payment-receipt printer has this id, so only a log entry is written and no
        // task is sent.
        AnalyticsLog.e("printer " + printerId + "is deleted, can not reprint print failed payment receipt")
    }

    /**
     * 印刷実行
     */
    fun printExecuteAll() {
        // Same as the two-argument version, with initialize on and the drawer kept closed.
        for (printSetting in printerSettingList) {
            printExecute(printSetting, false, true, false)
        }
    }

    /**
     * 印刷実行
     */
    fun printExecute(printerSetting: PrinterSetting) {
        // The setting need not come from printerSettingList, but its id must have a PrintData
        // entry or nothing is sent.
        printExecute(printerSetting, true, true, false)
    }

    /**
     * 印刷実行
     *
     * @param printerSetting 会計伝票用プリンター
     */
    private fun printExecute(printerSetting: PrinterSetting, isAutoUpdateIp: Boolean, isInitialize: Boolean, isOpenCashDrawer: Boolean) {
        val printData = printDataArray[printerSetting.getId()]
        // A printer id with no PrintData gets no task at all, not even a drawer open; only the
        // order-data constructor fills printDataArray.
        if (printData == null) {
            return
        }
        val printerAsyncTaskListener: PrinterAsyncTaskListener
        // The IP-checking listener is used only when isAutoUpdateIp is true; its retry uses the
        // plain listener.
        printerAsyncTaskListener = if (isAutoUpdateIp) {
            createPrinterIpChangedAsyncTaskListener(printData)
        } else {
            createPrinterAsyncTaskListener(printData)
        }
        val receiptData = receiptDataArray[printerSetting.getId()]
        // When isPrintReceipt is false, the drawer-only listener is used and printData plays no
        // part; its failures are only logged.
        if (printerSetting.isPrintReceipt()) {
            PrintTaskOperatingModel.sendPrintAndOpenDrawerTask(printerAsyncTaskListener,
                    AirRegiApplication.getInstance(), printerSetting, receiptData, isInitialize, isOpenCashDrawer)
        } else {
            // 伝票を印刷しないプリンタはドロワのみ開ける
            PrintTaskOperatingModel.sendOpenDrawerTask(createDrawerOpenAsyncTaskListener(),
                    AirRegiApplication.getInstance(), printerSetting, isOpenCashDrawer)
        }
    }

    /**
     * 印刷データ生成
     *
     * @param orderDataList          オーダーデータリスト
     * @param checkHistData          会計履歴データ
     * @param discExHistDataList     割引長リストデータ
     * @param paymentMethodHistDataList 支払い方法データ
     */
    private fun createPaymentReceiptDataArray(orderDataList: List<OrderData>, checkHistData: CheckHistData, discExHistDataList: List<DiscExHistData>, paymentMethodHistDataList: List<PaymentMethodHistData>, deposit: Deposit?, shuzuInvoiceUrl: String?, orderMemoText: String?, isFromQsrLs: Boolean) {
        // Read once and reused for every printer's PrintData.
        val handyData = HandyTask.handyDataOfRegiSelf
        for (printerSetting in printerSettingList) {
            // A null result leaves this printer with no entry in either array, so printExecute
            // later skips it.
            val receiptData = PrinterDataManager.generateReceiptData(AirRegiApplication.getInstance(), printerSetting, orderDataList, checkHistData, discExHistDataList, paymentMethodHistDataList, deposit, shuzuInvoiceUrl, orderMemoText, isFromQsrLs)
            receiptData?.let {
                val printData = PrintData(PrintData.DEFAULT_ROW_ID,
                        handyData.handyId,
                        handyData.handyName,
                        checkHistData.getVisStoreId(),
                        PrintData.PRINT_DATA_TYPE_PAYMENT,
                        printerSetting.getId(),
                        0)
                printData.printerName = printerSetting.getName()
                printData.storeName = AllMasterCache.getStoreNameQa()
                printData.orders = orderDataList
                // Both arrays are keyed by the same printer id; a repeated id replaces the earlier
                // value.
                printDataArray.append(printerSetting.getId(), printData)
                receiptDataArray.append(printerSetting.getId(), receiptData)
            }
        }
    }

    /**
     * Reprint path: fills only receiptDataArray, from a stored receipt response; the invoice URL
     * defaults to an empty string.
     */
    private fun createPaymentReceiptDataArray(reprintData: ReceiptDataResponseDto, shuzuInvoiceUrl: String = "", orderMemoText: String?) {
        for (printerSetting in printerSettingList) {
            val receiptData = PrinterDataManager.generateReReceiptData(AirRegiApplication.getInstance(), printerSetting, reprintData, shuzuInvoiceUrl, orderMemoText)
            receiptData?.let {
                receiptDataArray.append(printerSetting.getId(), receiptData)
            }
        }
    }

    /**
     * The failure path has no retry; it either notifies listeners or persists the failure.
     */
    private fun createPrinterAsyncTaskListener(printData: PrintData): PrinterAsyncTaskListener {
        return object : PrinterAsyncTaskListener {
            override fun onSuccess(setting: PrinterSetting, value: PrinterResult) {
                notifyPrintTaskSuccess(setting, value)
            }

            override fun onFailed(setting: PrinterSetting, value: PrinterResult) {
                // With at least one live listener, the failure is only reported to listeners; with
                // none, it is written to the database and broadcast instead.
                if (printTaskChangedListeners.none { it.get() != null }) {
                    defaultPrinterError(value, printData)
                } else {
                    notifyPrintTaskFailed(setting, value)
                }
            }

            override fun onProgress(setting: PrinterSetting, message: String) {
                notifyPrintTaskProgress(setting, message)
            }

            override fun getMonitoringStartParam(setting: PrinterSetting): Bundle? {
                return Monitoring.getPaymentReceiptPrintStartParam(setting)
            }
        }
    }

    /**
     * On failure, asks CheckIpAsyncTask whether the printer's IP changed before reporting
     * anything.
     */
    private fun createPrinterIpChangedAsyncTaskListener(printData: PrintData): PrinterAsyncTaskListener {
        return object : PrinterAsyncTaskListener {
            override fun onSuccess(setting: PrinterSetting, value: PrinterResult) {
                notifyPrintTaskSuccess(setting, value)
            }

            override fun onFailed(setting: PrinterSetting, value: PrinterResult) {
                CheckIpAsyncTask(setting, object : CheckIpAsyncTaskListener {
                    override fun ipUpdated(newPrinterSetting: PrinterSetting) {
                        // The refreshed setting is appended at the end, so later loops over
                        // printerSettingList visit it last.
                        printerSettingList.remove(setting)
                        printerSettingList.add(newPrinterSetting)
                        // プリンタIP更新時のみここが動く
                        PrintTaskOperatingModel.sendPrintTask(this@PrintPaymentReceipt.createPrinterAsyncTaskListener(printData), AirRegiApplication.getInstance(),
                                newPrinterSetting, receiptDataArray[setting.getId()])
                    }

                    // Same rule as the plain listener: persist when no live listener exists,
                    // otherwise notify.
                    override fun ipUpdateFailed() {
                        if (printTaskChangedListeners.none { it.get() != null }) {
                            defaultPrinterError(value, printData)
                        } else {
                            notifyPrintTaskFailed(setting, value)
                        }
                    }

                    // A deleted printer is reported only to listeners and is never saved as failed
                    // data, even when no listener is alive.
                    override fun printerDeleted() {
                        notifyPrintTaskFailed(setting, value)
                    }
                }).execute()
            }

            override fun onProgress(setting: PrinterSetting, message: String) {
                notifyPrintTaskProgress(setting, message)
            }

            override fun getMonitoringStartParam(setting: PrinterSetting): Bundle? {
                return Monitoring.getPaymentReceiptPrintStartParam(setting)
            }
        }
    }

    /**
     * Drawer-only tasks ignore success and progress, log failures, and give no monitoring start
     * parameters.
     */
    private fun createDrawerOpenAsyncTaskListener(): PrinterAsyncTaskListener {
        return object : PrinterAsyncTaskListener {
            override fun onSuccess(setting: PrinterSetting, value: PrinterResult) {
            }

            override fun onFailed(setting: PrinterSetting, value: PrinterResult) {
                AnalyticsLog.e("DrawerOpenAsyncTaskListener onFailed " + setting.getName())
            }

            override fun onProgress(setting: PrinterSetting, message: String) {}
            override fun getMonitoringStartParam(setting: PrinterSetting): Bundle? {
                return null
            }
        }
    }

    /**
     * endTransaction runs in finally, so the row is committed only when setTransactionSuccessful
     * was reached. An exception from addPrintFailedData propagates and skips the broadcast.
     */
    private fun defaultPrinterError(result: PrinterResult, failedPrintData: PrintData) {
        PrintSQLiteOpenHelper.beginTransactionNonExclusive() // begin transaction
        try {
            PrintDbDaoFactory.getDao(PrintFailedDataDao::class.java).addPrintFailedData(failedPrintData, result.errorNo)
            PrintSQLiteOpenHelper.setTransactionSuccessful() // set transaction successful
        } finally {
            PrintSQLiteOpenHelper.endTransaction() // end transaction
        }
        LocalBroadcastUtil.broadcastPrintFailedMessage(failedPrintData)
    }

    /**
     * 会計伝票用プリンタ設定リストを生成
     */
    private fun createPaymentReceiptSettingList(printerSettingList: List<PrinterSetting>) {
        for (printerSetting in printerSettingList) {
            // Both conditions must hold for a printer to be kept.
            if (printerSetting.isAvailablePaymentReceipt() && printerSetting.usePrinter()) {
                this.printerSettingList.add(printerSetting)
            }
        }
    }

    /**
     * Null is ignored. The same listener added twice is notified twice.
     */
    fun addPrintTaskChangedListeners(listener: PrintTaskChanged?) {
        if (listener == null) {
            return
        }
        printTaskChangedListeners.add(WeakReference(listener))
    }

    /**
     * Each live listener is called in registration order; the same pattern holds for success and
     * failure below.
     */
    private fun notifyPrintTaskProgress(printerSetting: PrinterSetting, progress: String) {
        for (listener in printTaskChangedListeners) {
            val l = listener.get()
            if (l != null) {
                l.onProgress(printerSetting, progress)
            }
        }
    }

    private fun notifyPrintTaskSuccess(printerSetting: PrinterSetting, result: PrinterResult) {
        for (listener in printTaskChangedListeners) {
            val l = listener.get()
            if (l != null) {
                l.onSuccess(printerSetting, result)
            }
        }
    }

    private fun notifyPrintTaskFailed(printerSetting: PrinterSetting, result: PrinterResult) {
        for (listener in printTaskChangedListeners) {
            val l = listener.get()
            if (l != null) {
                l.onFailed(printerSetting, result)
            }
        }
    }

    /**
     * The settings list must be filled before data generation, because generation loops over it.
     */
    constructor(orderDataList: List<OrderData>, checkHistData: CheckHistData, discExHistDataList: List<DiscExHistData>, paymentMethodHistDataList: List<PaymentMethodHistData>, deposit: Deposit?, shuzuInvoiceUrl: String?, orderMemoText: String?, isFromQsrLs: Boolean) {
        val printerSettingList = PrinterSettingModel.getPrinterSettingList()
        createPaymentReceiptSettingList(printerSettingList)
        createPaymentReceiptDataArray(orderDataList, checkHistData, discExHistDataList, paymentMethodHistDataList, deposit, shuzuInvoiceUrl, orderMemoText, isFromQsrLs)
    }

    /**
     * The store memo for the reprint is taken from the response's latestStoreMemo.
     */
    constructor(reprintData: ReceiptDataResponseDto, shuzuInvoiceUrl: String = "") {
        val printerSettingList = PrinterSettingModel.getPrinterSettingList()
        createPaymentReceiptSettingList(printerSettingList)
        createPaymentReceiptDataArray(reprintData, shuzuInvoiceUrl, reprintData.receiptData.latestStoreMemo)
    }

    /**
     * These keys are not read anywhere in this class.
     */
    companion object {
        const val ERROR_ORDER_PRINTER_SELECT_ITEM = "ERROR_ORDER_PRINTER_SELECT_ITEM"
        const val ERROR_ORDER_PRINTER_LABEL_FLAG = "ERROR_ORDER_PRINTER_LABEL_FLAG"
        const val ERROR_PRINTER_SETTING = "error_printer_setting"
    }
}
