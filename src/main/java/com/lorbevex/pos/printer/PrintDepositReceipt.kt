/*
 * Prepares deposit receipt data when it is constructed and sends it to every saved printer that
 * has deposit receipts enabled and a port name. The data is generated once per printer and kept
 * under the printer's id. printExecuteAll sends to all these printers with an optional cash drawer
 * flag and reports failures directly. printExecute for a single printer enables one retry: on
 * failure it runs CheckIpAsyncTask, and if the port changed it swaps the setting in the list and
 * resends once. Every outcome is forwarded to the weakly held PrintTaskChanged listeners.
 */
package com.lorbevex.pos.printer

import android.content.Context
import android.os.Bundle
import androidx.collection.LongSparseArray
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.io.dto.DepositReceiptPrintDto
import com.lorbevex.pos.model.PrintTaskChanged
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Monitoring
import java.lang.ref.WeakReference

class PrintDepositReceipt(depositReceiptPrintDto: DepositReceiptPrintDto, listener: PrintTaskChanged?) {
    private val printerSettingList = ArrayList<PrinterSetting>(1)
    /**
     * Keyed by printer id; a printer whose data generation returned null has no entry here, so the
     * lookup when printing yields null.
     */
    private val receiptDataArray = LongSparseArray<String>(1)

    private val printTaskChangedListeners = ArrayList<WeakReference<PrintTaskChanged>>()

    /**
     * The printer list must be filled before the receipt data, because addReceiptDataArray
     * iterates this.printerSettingList.
     */
    init {
        addPrintTaskChangedListeners(listener)

        // This local shadows the field; addPrinterSettingList copies only the qualifying entries
        // into the field.
        val printerSettingList = PrinterSettingModel.getPrinterSettingList()
        addPrinterSettingList(printerSettingList)

        addReceiptDataArray(depositReceiptPrintDto)
    }

    fun printExecuteAll(withCashDrawerOpen: Boolean) {
        for (printerSetting in printerSettingList) {
            // Passing false skips the IP check, so each failure is reported at once.
            printExecute(printerSetting, false, withCashDrawerOpen)
        }
    }

    fun printExecute(printerSetting: PrinterSetting) {
        // The single-printer path enables IP retry but never opens the cash drawer.
        printExecute(printerSetting, true, false)
    }

    private fun addPrintTaskChangedListeners(listener: PrintTaskChanged?) {
        // With a null listener the print still runs, but its events reach no one.
        listener ?: return

        printTaskChangedListeners.add(WeakReference(listener))
    }

    private fun addPrinterSettingList(printerSettingList: List<PrinterSetting>) {
        for (printerSetting in printerSettingList) {
            if (printerSetting.enableDepositReceipt() && printerSetting.portName != null) {
                this.printerSettingList.add(printerSetting)
            }
        }
    }

    private fun addReceiptDataArray(depositReceiptPrintDto: DepositReceiptPrintDto) {
        for (printerSetting in printerSettingList) {
            val receiptData = PrinterDataManager.generateDepositData(AirRegiApplication.getInstance(), printerSetting, depositReceiptPrintDto)

            if (receiptData != null) {
                receiptDataArray.append(printerSetting.id, receiptData)
            } else {
                AnalyticsLog.i("deposit for printer is null")
            }
        }
    }

    private fun printExecute(printerSetting: PrinterSetting, isAutoUpdateIp: Boolean, withCashDrawerOpen: Boolean) {
        val listener = when(isAutoUpdateIp) {
            true -> createPrinterIpChangedAsyncTaskListener()
            false -> createPrinterAsyncTaskListener()
        }

        // Data is looked up by id, so the data for printer id 5 is the data generated for that
        // same printer.
        val receiptData = receiptDataArray[printerSetting.id]

        PrintTaskOperatingModel.sendPrintTask(listener, AirRegiApplication.getInstance(), printerSetting, receiptData, withCashDrawerOpen)
    }

    private fun createPrinterIpChangedAsyncTaskListener() : PrinterAsyncTask.PrinterAsyncTaskListener {
        return object : PrinterAsyncTask.PrinterAsyncTaskListener {
            override fun onProgress(setting: PrinterSetting, message: String) {
                notifyPrintTaskProgress(setting, message)
            }

            override fun onSuccess(setting: PrinterSetting, value: PrinterResult) {
                notifyPrintTaskSuccess(setting, value)
            }

            override fun onFailed(setting: PrinterSetting, value: PrinterResult) {
                // Both a deleted printer and an unchanged port end with the original failure being
                // reported, using the original setting and result.
                val checkIpAsyncTask = CheckIpAsyncTask(setting, object : CheckIpAsyncTask.CheckIpAsyncTaskListener {
                    override fun printerDeleted() {
                        notifyPrintTaskFailed(setting, value)
                    }

                    override fun ipUpdateFailed() {
                        notifyPrintTaskFailed(setting, value)
                    }

                    override fun ipUpdated(newPrinterSetting: PrinterSetting) {
                        // The new setting replaces the old one in the list, so havePrintTask and
                        // later calls to printExecuteAll use it.
                        printerSettingList.remove(setting)
                        printerSettingList.add(newPrinterSetting)

                        // The old id remains the key, because CheckIpAsyncTask reloads the setting
                        // by that same id; the data generated earlier is reused unchanged.
                        val receiptData = receiptDataArray[setting.id]

                        // The retry uses the plain listener, so a second failure is reported
                        // without another IP check, which limits it to one retry; no cash drawer
                        // argument is passed here.
                        PrintTaskOperatingModel.sendPrintTask(createPrinterAsyncTaskListener(), AirRegiApplication.getInstance(), newPrinterSetting, receiptData)
                    }
                })

                // AsyncTask runs the check off the main thread and delivers the listener callbacks
                // back on it.
                checkIpAsyncTask.execute()
            }

            override fun getMonitoringStartParam(setting: PrinterSetting): Bundle? {
                return Monitoring.getDepositPrintStartParam(setting)
            }
        }
    }

    private fun createPrinterAsyncTaskListener() : PrinterAsyncTask.PrinterAsyncTaskListener {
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

            override fun getMonitoringStartParam(setting: PrinterSetting): Bundle? {
                return Monitoring.getDepositPrintStartParam(setting)
            }
        }
    }

    /**
     * The three notify methods call every listener that has not been collected and skip cleared
     * references.
     */
    private fun notifyPrintTaskProgress(setting: PrinterSetting, message: String) {
        for (ref in printTaskChangedListeners) {
            ref.get()?.onProgress(setting, message)
        }
    }

    private fun notifyPrintTaskSuccess(setting: PrinterSetting, result: PrinterResult) {
        for (ref in printTaskChangedListeners) {
            ref.get()?.onSuccess(setting, result)
        }
    }

    private fun notifyPrintTaskFailed(setting: PrinterSetting, result: PrinterResult) {
        for (ref in printTaskChangedListeners) {
            ref.get()?.onFailed(setting, result)
        }
    }

    fun havePrintTask(): Boolean {
        // True when at least one printer qualified at construction; it does not check whether
        // receipt data was generated for that printer.
        return printerSettingList.size > 0
    }
}
