/*
 * Prints a member-integration QR receipt on the printers whose settings are flagged for receipts.
 * Construction registers one weakly held listener, copies the receipt-enabled printer settings,
 * then renders one receipt string per printer from the QR response's URL and expiry time, keyed by
 * printer id. printExecuteAll sends to every listed printer with no IP recovery, while
 * printExecute for one printer uses a listener that checks the IP after a failure and may resend.
 * Progress, success and final failure outcomes are relayed to the listeners that are still
 * reachable.
 */
package com.lorbevex.pos.printer

import android.os.Bundle

import androidx.collection.LongSparseArray

import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.io.data.MemberIntegrationReceiptData
import com.lorbevex.pos.io.dto.mss.IntegrationQrResponseDto
import com.lorbevex.pos.model.PrintTaskChanged
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Monitoring

import java.lang.ref.WeakReference
import java.util.ArrayList

class PrintMemberIntegrationReceipt {
    /**
     * Listeners are held through weak references, so one that nothing else references can be
     * collected; entries are never removed, and a cleared one is simply skipped when notifying.
     */
    private val printTaskChangedListeners: ArrayList<WeakReference<PrintTaskChanged>> = ArrayList()

    constructor(qrDto: IntegrationQrResponseDto, listener: PrintTaskChanged) {
        addPrintTaskChangedListeners(listener)
        // The settings list must be filled before the next call, because receipt generation
        // iterates printerSettingList and would produce nothing if it were still empty.
        createIntegrationQrSettingList(PrinterSettingModel.getPrinterSettingList())
        createQrIntegrationDataArray(qrDto)
    }

    /**
     * Although declared below the constructor, this and receiptDataArray are initialized before
     * the constructor body runs, because with no primary constructor Kotlin runs property
     * initializers ahead of a secondary constructor's body.
     */
    internal val printerSettingList = ArrayList<PrinterSetting>(1)
    /**
     * Receipt text keyed by printer id; a printer whose generated data was null stays in
     * printerSettingList but has no entry here, so its lookup yields null.
     */
    internal val receiptDataArray = LongSparseArray<String>(1)

    /**
     * Every listed printer gets the plain listener, so a failure is reported immediately without
     * an IP check.
     */
    fun printExecuteAll() {
        printerSettingList.forEach { printExecute(it, false) }
    }

    /**
     * Single-printer send that turns on IP recovery for a failed attempt.
     */
    fun printExecute(printerSetting: PrinterSetting) {
        printExecute(printerSetting, true)
    }

    /**
     * True when at least one printer has isPrintReceipt set, even if no receipt text could be
     * generated for it.
     */
    fun isEnablePrinter(): Boolean {
        return printerSettingList.isNotEmpty()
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

    /**
     * Title, message, URL and formatted expiry text are the same for each printer; only the
     * printer setting handed to the generator differs, so the rendered output can still vary per
     * printer.
     */
    private fun createQrIntegrationDataArray(qrDto: IntegrationQrResponseDto) {
        printerSettingList.forEach {
            val mContext = AirRegiApplication.getInstance()
            val receiptData = PrinterDataManager.generateMemberIntegrationReceiptData(
                mContext,
                it,
                MemberIntegrationReceiptData(
                    mContext.getString(R.string.member_integration_title),
                    mContext.getString(R.string.member_integration_print_message),
                    qrDto.url,
                    mContext.getString(R.string.member_integration_print_expired_time, qrDto.expiredTime)
                )
            )
            if (receiptData != null) {
                receiptDataArray.append(it.id, receiptData)
            } else {
                AnalyticsLog.i("qrData for printer is null")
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
             * The failure is not forwarded yet: CheckIpAsyncTask reports whether the printer was
             * deleted, its IP could not be refreshed, or a new setting was found, and only the
             * first two report the original failure.
             */
            override fun onFailed(setting: PrinterSetting, value: PrinterResult) {
                CheckIpAsyncTask(setting, object : CheckIpAsyncTask.CheckIpAsyncTaskListener {
                    override fun printerDeleted() {
                        notifyPrintTaskFailed(setting, value)
                    }

                    override fun ipUpdateFailed() {
                        notifyPrintTaskFailed(setting, value)
                    }

                    // The new setting replaces the old one in printerSettingList, but the receipt
                    // text is read under the failed setting's id; the resend uses the plain
                    // listener, so a second failure goes straight to the listeners without another
                    // IP check.
                    override fun ipUpdated(newPrinterSetting: PrinterSetting) {
                        printerSettingList.remove(setting)
                        printerSettingList.add(newPrinterSetting)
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
             * Both listeners in this class supply the journal-print monitoring bundle.
             */
            override fun getMonitoringStartParam(setting: PrinterSetting): Bundle {
                return Monitoring.getJournalPrintStartParam(setting)
            }
        }
    }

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
                return Monitoring.getJournalPrintStartParam(setting)
            }
        }
    }

    /**
     * Keeps only settings whose isPrintReceipt flag is set, in their original order; the parameter
     * shadows the property, which is why the add goes through this.
     */
    private fun createIntegrationQrSettingList(printerSettingList: List<PrinterSetting>) {
        printerSettingList.forEach {
            if (it.isPrintReceipt) {
                this.printerSettingList.add(it)
            }
        }
    }

    /**
     * A null listener is ignored; a repeated one is added again and notified once per entry.
     */
    private fun addPrintTaskChangedListeners(listener: PrintTaskChanged?) {
        listener ?: return
        printTaskChangedListeners.add(WeakReference(listener))
    }

    private fun notifyPrintTaskProgress(printerSetting: PrinterSetting, message: String) {
        for (printTaskChangedListener in printTaskChangedListeners) {
            printTaskChangedListener.get()?.onProgress(printerSetting, message)
        }
    }

    private fun notifyPrintTaskSuccess(printerSetting: PrinterSetting, result: PrinterResult) {
        for (printTaskChangedListener in printTaskChangedListeners) {
            printTaskChangedListener.get()?.onSuccess(printerSetting, result)
        }
    }

    internal fun notifyPrintTaskFailed(printerSetting: PrinterSetting, result: PrinterResult) {
        for (printTaskChangedListener in printTaskChangedListeners) {
            printTaskChangedListener.get()?.onFailed(printerSetting, result)
        }
    }
}
