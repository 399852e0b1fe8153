/*
 * Sends in-process broadcasts through a LocalBroadcastManager bound to the application instance.
 * Every method builds an Intent with a fixed action and extras and sends it at once. Three actions
 * are used: "handy_register" for handy results, "http_service" for dashboard updates, and
 * "ALERT_BROADCAST_INTENT_FILTER" for alerts. Alerts differ only in their ALERT_TYPE extra.
 * broadcastPrintFailedMessage also writes the failed-print count to preferences before it sends.
 */
package com.lorbevex.pos.util

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.preference.PrinterFailedCountDao
import com.lorbevex.pos.io.data.PrintData
import com.lorbevex.pos.io.dto.renewal.LsMemberDto
import com.lorbevex.pos.printdb.PrintDbDaoFactory
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao

object LocalBroadcastUtil {
    @JvmStatic
    fun broadcastHandyUpdateMessage() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
        val intent = Intent("handy_register")
        // Receivers of "handy_register" tell success from failure by the "type" extra, which is
        // "added" or "failed".
        intent.putExtra("type", "added")
        localBroadcastManager.sendBroadcast(intent)
    }
    @JvmStatic
    fun broadcastHandyFailedMessage() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
        val intent = Intent("handy_register")
        intent.putExtra("type", "failed")
        localBroadcastManager.sendBroadcast(intent)
    }
    @JvmStatic
    fun broadcastDashboardUpdateMessage(visStoreId: String?, member: LsMemberDto? = null) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
        val intent = Intent("http_service")

        intent.putExtra("INTENT_PARAM_VIS_STORE_ID", visStoreId)
        intent.putExtra("INTENT_PARAM_MEMBER", member)

        localBroadcastManager.sendBroadcast(intent)
    }
    @JvmStatic
    fun broadcastPrintFailedMessage(printerData: PrintData) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
        val intent = Intent("ALERT_BROADCAST_INTENT_FILTER")
        val dao = PrintDbDaoFactory.getDao(PrintFailedDataDao::class.java)
        // Counts the stored failed-print records. The !! throws if the DAO returns null, which
        // stops the method before anything is saved or sent.
        val dataCount: Int = dao.dataCount!!.toInt()
        PrinterFailedCountDao.setLocalPrinterFailedCount(dataCount)
        // The show flag is set only while failures remain. A count of zero is stored as 0 but
        // leaves the flag as it was.
        if (dataCount > 0) PrinterFailedCountDao.setShowFlag()

        intent.putExtra("ALERT_TYPE", "ALERT_TYPE_ORDER_PRINT_FAILED")
        // Sent even when the count is zero.
        localBroadcastManager.sendBroadcast(intent)
    }
    @JvmStatic
    fun showWsErrorNotification() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
        localBroadcastManager.sendBroadcast(getWsNotificationIntent("ALERT_TYPE_SHOW_WS_ERROR"))
    }
    @JvmStatic
    fun showWsConnectionSuccess() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
        localBroadcastManager.sendBroadcast(getWsNotificationIntent("SHOW_WS_CONNECTION_SUCCESS"))
    }
    @JvmStatic
    fun showWsConnectionFailure() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
        localBroadcastManager.sendBroadcast(getWsNotificationIntent("SHOW_WS_CONNECTION_FAILURE"))
    }
    @JvmStatic
    fun showWsCustomMessage() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
        localBroadcastManager.sendBroadcast(getWsNotificationIntent("SHOW_WS_CUSTOM_MESSAGE"))
    }
    @JvmStatic
    fun showLsOrderRemainingCountZeroAlert() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
        localBroadcastManager.sendBroadcast(getWsNotificationIntent("ALERT_TYPE_LS_ORDER_REMAINING_COUNT_0"))
    }
    /**
     * Shared by the Ws and remaining-count alerts, so they use the same action as the
     * print-failure alert.
     */
    private fun getWsNotificationIntent(type: String): Intent {
        val intent = Intent("ALERT_BROADCAST_INTENT_FILTER")
        intent.putExtra("ALERT_TYPE", type)
        return intent
    }
}
