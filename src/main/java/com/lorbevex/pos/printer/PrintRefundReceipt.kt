/*
 * Builds refund receipt print jobs, one for each printer that can print payment receipts and is in
 * use, and sends them through PrintTaskOperatingModel. Both constructors filter the printer list
 * first and then fill two arrays keyed by printer id: the rendered receipt text and the PrintData
 * record that a failure is saved as. Each print call looks up both arrays by the printer's id, so
 * a printer whose receipt could not be rendered is skipped without notice. Results go to weakly
 * held PrintTaskChanged listeners; when none is alive, failures are saved to the print database
 * and broadcast instead.
 */
package com.lorbevex.pos.printer

import android.os.Bundle

import androidx.collection.LongSparseArray

import com.lorbevex.oes.db.task.HandyTask
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.io.data.PrintData
import com.lorbevex.pos.io.data.RefundReceiptData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData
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
import com.lorbevex.pos.util.RefundDataDisplayUtil

import java.lang.ref.WeakReference
import java.util.ArrayList

class PrintRefundReceipt {

    /**
     * Printers chosen at construction. ipUpdated may swap an entry for a refreshed setting, while
     * both arrays keep the keys they were built with.
     */
    val printerSettingList: MutableList<PrinterSetting> = ArrayList()
    /**
     * Rendered receipt per printer id, present only for printers whose generateRefundReceiptData
     * result was non-null.
     */
    val receiptDataArray = LongSparseArray<String>()
    /**
     * Failure record per printer id, written in step with receiptDataArray so both arrays hold the
     * same keys.
     */
    private val printDataArray = LongSparseArray<PrintData>()

    /**
     * Weak references, so registering here does not keep a listener alive; cleared entries are
     * skipped when notifying but never removed.
     */
    private val printTaskChangedListeners = ArrayList<WeakReference<PrintTaskChanged>>()

    /** 票据打印  */
    constructor(reprintData: ReceiptDataResponseDto) {
        for (ps in PrinterSettingModel.getPrinterSettingList()) {
            if (ps.isAvailablePaymentReceipt() && ps.usePrinter()) {
                printerSettingList.add(ps)
            }
        }
        // Must come after the filter loop, because data is generated only for printers already in
        // printerSettingList; with none, both arrays stay empty and every print call returns at
        // once.
        createPaymentReceiptDataArray(reprintData)
    }

    /** 退货票据打印  */
    constructor(refundId: String, visStoreId: String, deposit: MemberSearchResultData.Deposit? = null) {
        for (ps in PrinterSettingModel.getPrinterSettingList()) {
            if (ps.isAvailablePaymentReceipt() && ps.usePrinter()) {
                printerSettingList.add(ps)
            }
        }
        // Refund data is looked up from refundId and visStoreId; the refund id is also stored on
        // each PrintData, while the reprint constructor stores null.
        createPaymentReceiptDataArray(RefundDataDisplayUtil.getRefundReceiptData(refundId, visStoreId, deposit), refundId)
    }

    fun addPrintTaskChangedListeners(listener: PrintTaskChanged?) {
        // Null is dropped; adding the same listener twice makes it notified twice.
        if (listener == null) return
        printTaskChangedListeners.add(WeakReference(listener))
    }

    fun isEnablePrinter(): Boolean {
        // True when any printer passed the constructor's filter, even if no receipt could be
        // rendered for it.
        return printerSettingList.isNotEmpty()
    }

    /**
     * Goes through the printers in list order with no IP re-check on failure; the caller chooses
     * the initialize and drawer flags.
     */
    fun printExecuteAll(isInitialize: Boolean, isOpenCashDrawer: Boolean) {
        for (ps in printerSettingList){
            printExecute(ps, false, isInitialize, isOpenCashDrawer)
        }
    }

    /** 打印未完成时根据PrinterId重新打印  */
    fun printExecuteByPrinterId(printerId: Long) {
        // Unlike the bulk methods, this turns on the IP re-check path; only the first printer with
        // a matching id is used.
        for (ps in printerSettingList){
            if(ps.id == printerId) {
                printExecute(ps, true, true, false)
                return
            }
        }
        // Reached when no printer in the list has this id, such as one filtered out at
        // construction or replaced after an IP update.
        AnalyticsLog.e("printer " + printerId +"is deleted, can not reprint print failed payment receipt")
    }

    /** 顺序打印多张票据  */
    fun printExecuteAll() {
        // Fixed flags: initialize the printer, keep the drawer closed, no IP re-check.
        for (ps in printerSettingList){
            printExecute(ps, false, true, false)
        }
    }

    /** 打印单张票据  */
    fun printExecute(printerSetting: PrinterSetting) {
        // Runs with IP re-check and initialize, without the drawer; a printer that has no entry in
        // printDataArray gets nothing sent.
        printExecute(printerSetting, true, true, false)
    }

    private fun printExecute(
        printerSetting: PrinterSetting,
        isAutoUpdateIp: Boolean,
        isInitialize: Boolean,
        isOpenCashDrawer: Boolean
    ) {
        // Printers with no generated data stop here, so neither a receipt nor a drawer-open is
        // sent for them.
        val printData = printDataArray.get(printerSetting.id) ?: return
        // The IP-checking listener runs CheckIpAsyncTask on failure before anything is reported.
        val listener = if (isAutoUpdateIp) createPrinterIpChangedAsyncTaskListener(printData)
        else createPrinterAsyncTaskListener(printData)
        val paymentReceiptData = receiptDataArray.get(printerSetting.id)
        // The drawer-only branch uses a listener that only logs failures, so its results never
        // reach PrintTaskChanged listeners or the failure database.
        if (printerSetting.isPrintReceipt) {
            // 票据打印机，走票据打印逻辑
            PrintTaskOperatingModel.sendPrintAndOpenDrawerTask(
                listener,
                AirRegiApplication.getInstance(),
                printerSetting,
                paymentReceiptData,
                isInitialize,
                isOpenCashDrawer
            )
        } else {
            // 不打印票据的打印机，只走开钱箱逻辑
            PrintTaskOperatingModel.sendOpenDrawerTask(
                createDrawerOpenAsyncTaskListener(),
                AirRegiApplication.getInstance(),
                printerSetting,
                isOpenCashDrawer
            )
        }
    }

    private fun createPaymentReceiptDataArray(refundReceiptData: RefundReceiptData, refundId: String?) {
        // Supplies the handy id and name written into every PrintData built below.
        val handy = HandyTask.handyDataOfRegiSelf
        for (ps in printerSettingList){
            // A null render result skips the printer, leaving both arrays without its id.
            PrinterDataManager.generateRefundReceiptData(AirRegiApplication.getInstance(), ps, refundReceiptData)?.let {pr ->
                val printData = PrintData(
                    PrintData.DEFAULT_ROW_ID,
                    handy.handyId,
                    handy.handyName,
                    refundReceiptData.checkHist.visStoreId,
                    PrintData.PRINT_DATA_TYPE_REFUND,
                    ps.id,
                    0
                )
                printData.printerName = ps.name
                printData.storeName = AllMasterCache.getStoreNameQa()
                // Original orders come before added ones, so the first entry is the first original
                // order whenever one exists.
                val orders = ArrayList<OrderData>()
                refundReceiptData.originalOrder?.let { orders.addAll(it) }
                refundReceiptData.addOrder?.let { orders.addAll(it) }
                // Keeps the list non-empty so the check date below always has an entry to set; a
                // refund with no orders gets one placeholder carrying REFUND_NO_ORDER_ID.
                if (orders.isEmpty()) {
                    val nodataOrder = OrderData()
                    nodataOrder.orderId = PrintData.REFUND_NO_ORDER_ID
                    orders.add(nodataOrder)
                }
                // Only the first order's entry date is overwritten with the check date.
                orders[0].ordersEntryDate = refundReceiptData.checkHist.checkDate
                printData.orders = orders
                printData.refundId = refundId
                // Both arrays are written together and only when the receipt rendered, which keeps
                // their keys the same.
                printDataArray.append(ps.id, printData)
                receiptDataArray.append(ps.id, pr)
            }
        }
    }

    private fun createPaymentReceiptDataArray(reprintData: ReceiptDataResponseDto) {
        // Reprint path: refund data comes from the response DTO, and no refund id is stored.
        createPaymentReceiptDataArray(RefundDataDisplayUtil.getRefundReceiptData(reprintData), null)
    }

    /**
     * Drawer listener: ignores progress and success, logs failures, and supplies no monitoring
     * parameters.
     */
    private fun createDrawerOpenAsyncTaskListener(): PrinterAsyncTaskListener {
        return object : PrinterAsyncTaskListener {
            override fun onProgress(setting: PrinterSetting, message: String) {}
            override fun onSuccess(setting: PrinterSetting, value: PrinterResult) {}
            override fun onFailed(setting: PrinterSetting, value: PrinterResult) {
                AnalyticsLog.e("DrawerOpenAsyncTaskListener onFailed " + setting.name)
            }
            override fun getMonitoringStartParam(setting: PrinterSetting): Bundle? {
                return null
            }
        }
    }

    /**
     * Plain listener with no IP re-check, used by the bulk print methods and for the single retry
     * after an IP update.
     */
    private fun createPrinterAsyncTaskListener(printData: PrintData): PrinterAsyncTaskListener {
        return object : PrinterAsyncTaskListener {
            override fun onProgress(setting: PrinterSetting, message: String) {
                notifyPrintTaskProgress(setting, message)
            }

            override fun onSuccess(setting: PrinterSetting, value: PrinterResult) {
                notifyPrintTaskSuccess(setting, value)
            }

            override fun onFailed(setting: PrinterSetting, value: PrinterResult) {
                // With no listener registered, the failure is saved to the print database and
                // broadcast; otherwise only listeners are told. A list holding only cleared
                // references counts as having no listener.
                if (printTaskChangedListeners.none { it.get() != null }) {
                    defaultPrinterError(value, printData)
                } else {
                    notifyPrintTaskFailed(setting, value)
                }
            }

            override fun getMonitoringStartParam(setting: PrinterSetting): Bundle? {
                return Monitoring.getPaymentReceiptPrintStartParam(setting)
            }
        }
    }

    private fun createPrinterIpChangedAsyncTaskListener(printData: PrintData): PrinterAsyncTaskListener {
        return object : PrinterAsyncTaskListener {
            override fun onProgress(setting: PrinterSetting, message: String) {
                notifyPrintTaskProgress(setting, message)
            }

            override fun onSuccess(setting: PrinterSetting, value: PrinterResult) {
                notifyPrintTaskSuccess(setting, value)
            }

            override fun onFailed(setting: PrinterSetting, value: PrinterResult) {
                // CheckIpAsyncTask reports one of three outcomes, each handled below.
                CheckIpAsyncTask(
                    setting,
                    object : CheckIpAsyncTaskListener {
                        override fun printerDeleted() {
                            // Only listeners are told here, with no database fallback, so with no
                            // live listener this failure is not recorded.
                            notifyPrintTaskFailed(setting, value)
                        }

                        override fun ipUpdateFailed() {
                            if (printTaskChangedListeners.none { it.get() != null }) {
                                defaultPrinterError(value, printData)
                            } else {
                                notifyPrintTaskFailed(setting, value)
                            }
                        }

                        override fun ipUpdated(newPrinterSetting: PrinterSetting) {
                            // Replaces the old setting so later calls use the new one; the arrays
                            // stay keyed by the old id, which is why the receipt is read with
                            // setting.id.
                            printerSettingList.remove(setting)
                            printerSettingList.add(newPrinterSetting)
                            // Resends once with the plain listener, so a second failure is not
                            // re-checked again, and no initialize or drawer flags are passed.
                            PrintTaskOperatingModel.sendPrintTask(
                                createPrinterAsyncTaskListener(printData),
                                AirRegiApplication.getInstance(),
                                newPrinterSetting,
                                receiptDataArray.get(setting.id)
                            )
                        }
                    }
                ).execute()
            }

            override fun getMonitoringStartParam(setting: PrinterSetting): Bundle? {
                return Monitoring.getPaymentReceiptPrintStartParam(setting)
            }
        }
    }

    private fun defaultPrinterError(value: PrinterResult, printData: PrintData) {
        // The failed data and its errorNo are written in one transaction; if addPrintFailedData
        // throws, setTransactionSuccessful is skipped and endTransaction in finally does not
        // commit.
        PrintSQLiteOpenHelper.beginTransactionNonExclusive()
        try {
            val printFailedDataDao: PrintFailedDataDao =
                PrintDbDaoFactory.getDao(PrintFailedDataDao::class.java)
            printFailedDataDao.addPrintFailedData(printData, value.errorNo)
            // トランザクションの成功をセットします。
            PrintSQLiteOpenHelper.setTransactionSuccessful()
        } finally {
            // トランザクションを終了します。
            PrintSQLiteOpenHelper.endTransaction()
        }
        // Broadcast only after the transaction has ended, and only when no exception was thrown.
        LocalBroadcastUtil.broadcastPrintFailedMessage(printData)
    }

    /**
     * Each notify method calls live listeners in the order they were registered and skips cleared
     * references.
     */
    private fun notifyPrintTaskProgress(setting: PrinterSetting, message: String) {
        for (ptc in printTaskChangedListeners) {
            val changed = ptc.get()
            if (changed != null){
                changed.onProgress(setting, message)
            }
        }
    }

    private fun notifyPrintTaskSuccess(setting: PrinterSetting, result: PrinterResult) {
        for (ptc in printTaskChangedListeners) {
            val changed = ptc.get()
            if (changed != null){
                changed.onSuccess(setting, result)
            }
        }
    }

    private fun notifyPrintTaskFailed(setting: PrinterSetting, result: PrinterResult) {
        for (ptc in printTaskChangedListeners) {
            val changed = ptc.get()
            if (changed != null){
                changed.onFailed(setting, result)
            }
        }
    }

}
