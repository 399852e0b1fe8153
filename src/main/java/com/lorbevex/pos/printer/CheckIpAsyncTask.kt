/*
 * Refreshes a saved printer's stored IP on a background thread, reloads the setting by its id and
 * compares the reloaded port name with the one the task was built with. doInBackground turns that
 * comparison into a result code, and onPostExecute, which runs on the main thread, turns the code
 * into exactly one listener callback. newSetting is written in the background and read again in
 * onPostExecute. Listeners are held through WeakReference, so a listener that has been collected
 * before the task finishes gets no callback.
 */
package com.lorbevex.pos.printer

import android.content.Context
import android.os.AsyncTask
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.util.AnalyticsLog
import java.lang.ref.WeakReference

class CheckIpAsyncTask(val printerSetting: PrinterSetting,
                       listener: CheckIpAsyncTaskListener
) : AsyncTask<Void, Void, Int>() {
    companion object {
        const val TAG = "CheckIpAsyncTask"
    }

    interface CheckIpAsyncTaskListener {
        fun ipUpdated(newPrinterSetting: PrinterSetting)
        fun ipUpdateFailed()
        fun printerDeleted()
    }

    /**
     * Weak references let the task outlive its caller; init adds exactly one entry, and cleared
     * references are skipped by the notify methods.
     */
    private val checkIpAsyncTaskListeners = ArrayList<WeakReference<CheckIpAsyncTaskListener>>()

    /**
     * Starts as the constructor's setting and is replaced in doInBackground by the reloaded one,
     * which is null when the printer no longer exists.
     */
    private var newSetting: PrinterSetting? = null

    init {
        newSetting = printerSetting

        checkIpAsyncTaskListeners.add(WeakReference(listener))
    }

    // Returns -1 if the printer was deleted, 1 if its port changed, 0 otherwise
    override fun doInBackground(vararg params: Void): Int {
        AnalyticsLog.e("${TAG} check if printer ${printerSetting.name} ip is changed")

        // The update must run before the reload so the reload sees any new port; its boolean
        // return only decides whether the monitoring event is tracked, and the comparison below
        // does not use it.
        if (PrinterSettingModel.updatePrinterIpByPrinterId(AirRegiApplication.getInstance(), printerSetting.id)) {
            FirebaseMonitoring(Action.PRINTER_SETTING_REPRINT_REFRESH_IP).track()
        }

        newSetting = PrinterSettingModel.getPrinterSetting(printerSetting.id)
        if (newSetting == null) {
            AnalyticsLog.e("${TAG} printer ${printerSetting.name} ip is deleted")
            return -1
        } else if (newSetting!!.portName != printerSetting.portName) {
            AnalyticsLog.e("${TAG} printer ${printerSetting.name} ip is changed")
            return 1
        } else {
            AnalyticsLog.e("${TAG} printer ${printerSetting.name} ip is not changed")
            return 0
        }
    }

    /**
     * A port that did not change (0) is reported as ipUpdateFailed, so callers treat "no new
     * address found" as a failure; doInBackground returns only -1, 0 or 1.
     */
    override fun onPostExecute(result: Int) {
        super.onPostExecute(result)

        when (result) {
            -1 -> notifyPrinterDeleted()
            0 -> notifyIpUpdateFailed()
            // Result 1 is returned only after newSetting was checked to be non-null.
            1 -> notifyIpUpdated(newSetting!!)
        }
    }

    private fun notifyIpUpdated(newPrinterSetting: PrinterSetting) {
        for (ref in checkIpAsyncTaskListeners) {
            ref.get()?.ipUpdated(newPrinterSetting)
        }
    }

    private fun notifyIpUpdateFailed() {
        for (ref in checkIpAsyncTaskListeners) {
            ref.get()?.ipUpdateFailed()
        }
    }

    private fun notifyPrinterDeleted() {
        for (ref in checkIpAsyncTaskListeners) {
            ref.get()?.printerDeleted()
        }
    }
}
