/*
 * Prints a journal receipt on every printer whose settings enable journal output, and reports
 * progress, success and failure to a weakly held listener. On construction it filters the global
 * printer settings, then renders one journal text per kept printer into a map keyed by printer id,
 * so every print call depends on that setup. printExecuteAll sends each text once and reports a
 * failure as it is, while printExecute for one printer attaches a listener that re-detects the
 * printer's IP on failure and resends the same text. Every callback ends in the notify methods,
 * which forward it to the registered listeners.
 */
package com.lorbevex.pos.printer

import android.os.Bundle

import androidx.collection.LongSparseArray

import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.io.dto.ReJournalReceiptPrintDto
import com.lorbevex.pos.model.PrintTaskChanged
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Monitoring

import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Receipt 出力クラス
 */
class PrintJournalReceipt(outerJournalData: ReJournalReceiptPrintDto.OuterJournalData, listener: PrintTaskChanged?) {

    /**
     * Printers with journal output enabled, filled in init; ipUpdated replaces a failed setting
     * with its re-detected one, so a later printExecuteAll uses the new setting.
     */
    private val printerSettingList = ArrayList<PrinterSetting>(1)
    /**
     * Rendered journal text keyed by printer id; a printer whose text came back null has no entry,
     * so its lookup yields null.
     */
    private val receiptDataArray = LongSparseArray<String>(1)
    /**
     * Held weakly so this job does not keep the caller alive; cleared references are skipped when
     * notifying but never removed from the list.
     */
    private val printTaskChangedListeners = ArrayList<WeakReference<PrintTaskChanged>>()

    /**
     * Order matters: createJournalDataArray iterates the filtered printer list, so
     * createJournalSettingList must run first.
     */
    init {
        addPrintTaskChangedListeners(listener)
        val printerSettingList = PrinterSettingModel.getPrinterSettingList()
        createJournalSettingList(printerSettingList)
        createJournalDataArray(outerJournalData)
    }

    /**
     * Uses the plain listener, so a failed printer is reported straight away with no IP
     * re-detection.
     */
    fun printExecuteAll() {
        for (printerSetting in printerSettingList) {
            printExecute(printerSetting, false)
        }
    }

    /**
     * The setting's id must match one kept at construction, or there is no rendered text to send.
     */
    fun printExecute(printerSetting: PrinterSetting) {
        printExecute(printerSetting, true)
    }

    /**
     * False when no printer has journal output enabled, so callers can skip printing entirely.
     */
    val isEnablePrinter: Boolean
        get() = !printerSettingList.isEmpty()

    private fun printExecute(printerSetting: PrinterSetting, isAutoUpdateIp: Boolean) {
        val listener = if (isAutoUpdateIp) {
            createPrinterIpChangedAsyncTaskListener()
        } else {
            createPrinterAsyncTaskListener()
        }
        // Looked up by id rather than by object, so a different instance with the same id still
        // finds its text.
        val journalData = receiptDataArray[printerSetting.id]
        PrintTaskOperatingModel.sendPrintTask(
            listener,
            AirRegiApplication.getInstance(),
            printerSetting,
            journalData
        )
    }

    /**
     * Text is rendered per printer because the printer setting is passed to the generator; null
     * results are logged and left out of the map.
     */
    private fun createJournalDataArray(outerJournalData: ReJournalReceiptPrintDto.OuterJournalData) {
        for (printerSetting in printerSettingList) {
            val journalData = PrinterDataManager.generateJournalData(
                AirRegiApplication.getInstance(),
                printerSetting,
                outerJournalData
            )

            if (journalData != null) {
                receiptDataArray.append(printerSetting.id, journalData)
            } else {
                AnalyticsLog.i("journalData for printer is null")
            }
        }
    }

    /**
     * 該当IPのプリンタまたは当該プリンタが見つからない場合、IPの再検出後に印刷を実施する
     * 印刷は失敗した場合はIP検出を行う
     *
     * @return IP変更を考慮したリスナー
     */
    private fun createPrinterIpChangedAsyncTaskListener(): PrinterAsyncTask.PrinterAsyncTaskListener {
        return object : PrinterAsyncTask.PrinterAsyncTaskListener {
            override fun onProgress(printerSetting: PrinterSetting, message: String) {
                this@PrintJournalReceipt.notifyPrintTaskProgress(printerSetting, message)
            }

            override fun onSuccess(printerSetting: PrinterSetting, result: PrinterResult) {
                this@PrintJournalReceipt.notifyPrintTaskSuccess(printerSetting, result)
            }

            override fun onFailed(currentPrinterSetting: PrinterSetting, result: PrinterResult) {
                // The IP check decides the outcome: if the printer was deleted or its IP could not
                // be re-detected, the original failure result is reported.
                val checkIpAsyncTask =
                    CheckIpAsyncTask(
                        currentPrinterSetting,
                        object : CheckIpAsyncTask.CheckIpAsyncTaskListener {
                            override fun printerDeleted() {
                                this@PrintJournalReceipt.notifyPrintTaskFailed(
                                    currentPrinterSetting,
                                    result
                                )
                            }

                            override fun ipUpdateFailed() {
                                this@PrintJournalReceipt.notifyPrintTaskFailed(
                                    currentPrinterSetting,
                                    result
                                )
                            }

                            // The map was built with the old setting's id, so the text is fetched
                            // by that id; the resend uses the plain listener, so a second failure
                            // is reported without another IP check and cannot loop.
                            override fun ipUpdated(newPrinterSetting: PrinterSetting) {
                                this@PrintJournalReceipt.printerSettingList.remove(
                                    currentPrinterSetting
                                )
                                this@PrintJournalReceipt.printerSettingList.add(newPrinterSetting)
                                PrintTaskOperatingModel.sendPrintTask(
                                    this@PrintJournalReceipt.createPrinterAsyncTaskListener(),
                                    AirRegiApplication.getInstance(),
                                    newPrinterSetting,
                                    this@PrintJournalReceipt.receiptDataArray[currentPrinterSetting.id]
                                )
                            }
                        })
                // Runs asynchronously; the outcome arrives only through the callbacks above.
                checkIpAsyncTask.execute()
            }

            /**
             * Both listeners supply the same journal-print monitoring parameters.
             */
            override fun getMonitoringStartParam(printerSetting: PrinterSetting): Bundle {
                return Monitoring.getJournalPrintStartParam(printerSetting)
            }
        }
    }

    private fun createPrinterAsyncTaskListener(): PrinterAsyncTask.PrinterAsyncTaskListener {
        return object : PrinterAsyncTask.PrinterAsyncTaskListener {
            override fun onProgress(currentPrinterSetting: PrinterSetting, message: String) {
                this@PrintJournalReceipt.notifyPrintTaskProgress(
                    currentPrinterSetting,
                    message
                )
            }

            override fun onSuccess(currentPrinterSetting: PrinterSetting, result: PrinterResult) {
                this@PrintJournalReceipt.notifyPrintTaskSuccess(currentPrinterSetting, result)
            }

            override fun onFailed(currentPrinterSetting: PrinterSetting, result: PrinterResult) {
                this@PrintJournalReceipt.notifyPrintTaskFailed(currentPrinterSetting, result)
            }

            override fun getMonitoringStartParam(currentPrinterSetting: PrinterSetting): Bundle {
                return Monitoring.getJournalPrintStartParam(currentPrinterSetting)
            }
        }
    }

    /**
     * Keeps only printers whose enableJournal() is true, in the order of the global list.
     */
    private fun createJournalSettingList(printerSettingList: List<PrinterSetting>) {
        for (printerSetting in printerSettingList) {
            if (printerSetting.enableJournal()) {
                this.printerSettingList.add(printerSetting)
            }
        }
    }

    private fun addPrintTaskChangedListeners(printTaskChangedListener: PrintTaskChanged?) {
        // A null listener is not registered, and notifications then reach no one.
        if (printTaskChangedListener == null) return
        printTaskChangedListeners.add(WeakReference(printTaskChangedListener))
    }

    private fun notifyPrintTaskProgress(printerSetting: PrinterSetting, message: String) {
        for (printTaskChangedWeakReference in printTaskChangedListeners) {
            printTaskChangedWeakReference.get()?.onProgress(printerSetting, message)
        }
    }

    private fun notifyPrintTaskSuccess(printerSetting: PrinterSetting, result: PrinterResult) {
        for (printTaskChangedWeakReference in printTaskChangedListeners) {
            printTaskChangedWeakReference.get()?.onSuccess(printerSetting, result)
        }
    }

    /**
     * Internal rather than private, so code elsewhere in the module can report a failure through
     * the same listeners.
     */
    internal fun notifyPrintTaskFailed(printerSetting: PrinterSetting, result: PrinterResult) {
        for (printTaskChangedWeakReference in printTaskChangedListeners) {
            printTaskChangedWeakReference.get()?.onFailed(printerSetting, result)
        }
    }

}
