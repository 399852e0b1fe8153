/*
 * Counts outstanding order print jobs and clears the view's loading state once every job has
 * reported back. A caller calls inc before each job, and each success or failure calls dec. A
 * success also deletes that job's row from the print database, so only failed jobs keep their
 * stored data. Each failure additionally shows its own error.
 */
package com.lorbevex.pos.printer

import android.os.Bundle
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printdb.PrintDbDaoFactory
import com.lorbevex.pos.printdb.dao.PrintDataDao
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class OrderPrinterAsyncTaskListener(private val view: ProcessingView?) : PrinterAsyncTask.PrinterAsyncTaskListener {
    interface ProcessingView {
        fun setLoading(value: Boolean)
        fun showOrderPrintError(printerSetting: PrinterSetting, result: PrinterResult)
    }
    private var count: Int = 0
    val lock = ReentrantLock()

    /**
     * Call once per print task before starting it, so the dec in each callback balances it.
     */
    fun inc() {
        lock.withLock { count++ }
    }

    fun dec() {
        lock.withLock { count-- }
    }

    override fun onProgress(setting: PrinterSetting, message: String) {
    }
    override fun onSuccess(setting: PrinterSetting, value: PrinterResult) {
        PrintDbDaoFactory.getDao(PrintDataDao::class.java).deletePrintDataByRowId(value.printDbRowId)
        dec()
        // The check uses <= rather than ==, so a callback that arrives without a matching inc
        // still clears loading instead of leaving it on.
        if (count <= 0) view?.setLoading(false)
    }
    override fun onFailed(printerSetting: PrinterSetting, result: PrinterResult) {
        dec()
        if (count <= 0) view?.setLoading(false)
        // The error is shown even when other jobs are still running, once for every failed job.
        view?.showOrderPrintError(printerSetting, result)
    }
    override fun getMonitoringStartParam(setting: PrinterSetting): Bundle? {
        // Returning null supplies no monitoring start parameters for order prints.
        return null
    }
}
