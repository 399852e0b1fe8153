/*
 * Prints a table's payment bill on the printers that the table relations assign to the
 * PAYMENT_BILL receipt kind. The init block registers the listener and renders per-printer text,
 * storing a setting and its text together only when rendering succeeds, so the list and the
 * id-keyed text stay aligned. printExecuteAll sends to every stored printer with a plain listener;
 * printExecute sends to one printer with a listener that checks the IP after a failure and resends
 * with the refreshed setting. Outcomes reach listeners with the payment-receipt monitoring bundle.
 */
package com.lorbevex.pos.printer

import android.os.Bundle

import androidx.collection.LongSparseArray

import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.IxdevoPaymentRequestData
import com.lorbevex.pos.model.PrintTaskChanged
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.model.TablePrinterRelationsModel
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.Monitoring

import java.util.ArrayList

/**
 * Builds payment-bill receipt data for the printers linked to the check's table. When
 * ixdevoPaymentRequestData is present, the QR variant is built instead. Listeners are held
 * strongly for the life of this object.
 */
class PrintPaymentBillReceipt(
    val orderDataList: List<OrderData>,
    val checkHistData: CheckHistData,
    val discExHistDataList: List<DiscExHistData>,
    val ixdevoPaymentRequestData: IxdevoPaymentRequestData?,
    listener: PrintTaskChanged
) {
    /**
     * Filled together with receiptDataArray, so each listed printer has text under its id until an
     * IP update swaps in a replacement setting.
     */
    internal val printerSettingList = ArrayList<PrinterSetting>(1)
    internal val receiptDataArray = LongSparseArray<String>(1)
    /**
     * These initializers run before the init block because Kotlin runs them in source order;
     * placing init above them would leave the lists uninitialized when the builders add to them.
     */
    private val printTaskChangedListeners: ArrayList<PrintTaskChanged> = ArrayList()

    init {
        addPrintTaskChangedListeners(listener)
        // A null request selects the plain bill; otherwise the QR variant is built, with the
        // request smart-cast to non-null.
        if (ixdevoPaymentRequestData == null) {
            createPaymentBillDataArray(orderDataList, checkHistData, discExHistDataList)
        } else {
            createPaymentBillWithQrDataArray(orderDataList, checkHistData, discExHistDataList, ixdevoPaymentRequestData)
        }
    }

    /**
     * Sends to each stored printer without IP recovery, so each failure is reported at once.
     */
    fun printExecuteAll() {
        printerSettingList.forEach { printExecute(it, false) }
    }

    /**
     * Enables the IP check and single resend for this printer only.
     */
    fun printExecute(printerSetting: PrinterSetting) {
        printExecute(printerSetting, true)
    }

    private fun printExecute(printerSetting: PrinterSetting, isAutoUpdateIp: Boolean) {
        val printerAsyncTaskListener: PrinterAsyncTask.PrinterAsyncTaskListener = if (isAutoUpdateIp) {
            createPrinterIpChangedAsyncTaskListener()
        } else {
            createPrinterAsyncTaskListener()
        }
        PrintTaskOperatingModel.sendPrintTask(
            printerAsyncTaskListener,
            AirRegiApplication.getInstance(),
            printerSetting,
            receiptDataArray[printerSetting.id]
        )
    }

    private fun createPaymentBillDataArray(
        orderDataList: List<OrderData>,
        checkHistData: CheckHistData,
        discExHistDataList: List<DiscExHistData>
    ) {
        // The table is resolved from checkHistData.visStoreId, and the printer ids are those
        // related to that table for PAYMENT_BILL.
        val tableId = TablePrinterRelationsModel.getTableId(checkHistData.visStoreId)
        val idList = TablePrinterRelationsModel.createPrinterIdList(TablePrinterRelationsModel.ReceiptKind.PAYMENT_BILL, tableId)
        idList.forEach {
            val printerSetting = PrinterSettingModel.getPrinterSetting(it)
            // A missing setting and a printer not enabled for payment bills are both skipped under
            // the same log message.
            if (printerSetting == null || !printerSetting.isAvailablePaymentBill) {
                Debug.log("not found PrinterSetting: $it")
                return@forEach
            }
            val receiptData = PrinterDataManager.generateTableReceiptData(
                AirRegiApplication.getInstance(),
                printerSetting,
                orderDataList,
                checkHistData,
                discExHistDataList)
            // A printer is listed only when its text was generated, so printExecuteAll never sends
            // for a printer without data.
            if (receiptData != null) {
                this.printerSettingList.add(printerSetting)
                receiptDataArray.append(printerSetting.id, receiptData)
            }
        }
    }

    /**
     * Same table lookup and printer filtering as the plain bill; only the generator differs, and
     * it also receives the payment request.
     */
    private fun createPaymentBillWithQrDataArray(
        orderDataList: List<OrderData>,
        checkHistData: CheckHistData,
        discExHistDataList: List<DiscExHistData>,
        ixdevoPaymentRequestData: IxdevoPaymentRequestData
    ) {
        val tableId = TablePrinterRelationsModel.getTableId(checkHistData.visStoreId)
        val idList = TablePrinterRelationsModel.createPrinterIdList(TablePrinterRelationsModel.ReceiptKind.PAYMENT_BILL, tableId)
        idList.forEach {
            val printerSetting = PrinterSettingModel.getPrinterSetting(it)
            if (printerSetting == null || !printerSetting.isAvailablePaymentBill) {
                Debug.log("not found PrinterSetting: $it")
                return@forEach
            }
            // Null from the QR generator drops the printer exactly as in the plain path.
            val receiptData = PrinterDataManager.generateTableReceiptWithQrData(
                AirRegiApplication.getInstance(),
                printerSetting,
                orderDataList,
                checkHistData,
                discExHistDataList,
                ixdevoPaymentRequestData)
            if (receiptData != null) {
                this.printerSettingList.add(printerSetting)
                receiptDataArray.append(printerSetting.id, receiptData)
            }
        }
    }

    // On failure, checks the printer's IP and resends once with the updated setting
    private fun createPrinterIpChangedAsyncTaskListener(): PrinterAsyncTask.PrinterAsyncTaskListener {
        return object : PrinterAsyncTask.PrinterAsyncTaskListener {
            override fun onProgress(setting: PrinterSetting, message: String) {
                notifyPrintTaskProgress(setting, message)
            }

            override fun onSuccess(setting: PrinterSetting, value: PrinterResult) {
                notifyPrintTaskSuccess(setting, value)
            }

            /**
             * No failure is forwarded until CheckIpAsyncTask answers; deletion or a failed IP
             * refresh report the original result.
             */
            override fun onFailed(setting: PrinterSetting, value: PrinterResult) {
                CheckIpAsyncTask(setting, object : CheckIpAsyncTask.CheckIpAsyncTaskListener {
                    override fun printerDeleted() {
                        notifyPrintTaskFailed(setting, value)
                    }

                    override fun ipUpdateFailed() {
                        notifyPrintTaskFailed(setting, value)
                    }

                    // The refreshed setting replaces the failed one in printerSettingList so later
                    // whole-list sends use it.
                    override fun ipUpdated(newPrinterSetting: PrinterSetting) {
                        printerSettingList.remove(setting)
                        printerSettingList.add(newPrinterSetting)
                        // The resend reads text stored under the failed setting's id and uses the
                        // plain listener, so a second failure is reported without another IP
                        // check.
                        PrintTaskOperatingModel.sendPrintTask(
                            createPrinterAsyncTaskListener(),
                            AirRegiApplication.getInstance(),
                            newPrinterSetting,
                            receiptDataArray[setting.id]
                        )
                    }
                }).execute()
            }

            /**
             * Both listeners here supply the payment-receipt monitoring bundle rather than the
             * journal one.
             */
            override fun getMonitoringStartParam(setting: PrinterSetting): Bundle {
                return Monitoring.getPaymentReceiptPrintStartParam(setting)
            }
        }
    }

    /**
     * Internal so other code in the module can send with plain forwarding to this object's
     * listeners.
     */
    internal fun createPrinterAsyncTaskListener(): PrinterAsyncTask.PrinterAsyncTaskListener {
        return object : PrinterAsyncTask.PrinterAsyncTaskListener {
            override fun onProgress(setting: PrinterSetting, message: String) {
                notifyPrintTaskProgress(setting, message)
            }

            override fun onSuccess(setting: PrinterSetting, value: PrinterResult) {
                notifyPrintTaskSuccess(setting, value)
            }

            override fun onFailed(setting: PrinterSetting, value: PrinterResult) {
                notifyPrintTaskFailed(setting, value)
            }

            override fun getMonitoringStartParam(setting: PrinterSetting): Bundle {
                return Monitoring.getPaymentReceiptPrintStartParam(setting)
            }
        }
    }

    /**
     * A null listener is skipped; a repeated listener is added again and notified once per entry.
     */
    private fun addPrintTaskChangedListeners(listener: PrintTaskChanged?) {
        listener ?: return
        this.printTaskChangedListeners.add(listener)
    }

    /**
     * Listeners are called in registration order on whatever thread delivers the print callback.
     */
    private fun notifyPrintTaskProgress(printerSetting: PrinterSetting, message: String) {
        printTaskChangedListeners.forEach { it.onProgress(printerSetting, message) }
    }

    private fun notifyPrintTaskSuccess(printerSetting: PrinterSetting, result: PrinterResult) {
        printTaskChangedListeners.forEach { it.onSuccess(printerSetting, result) }
    }

    /**
     * Internal, so other code in the module can report a failure to the same listeners.
     */
    internal fun notifyPrintTaskFailed(printerSetting: PrinterSetting, result: PrinterResult) {
        printTaskChangedListeners.forEach { it.onFailed(printerSetting, result) }
    }
}
