/*
 * Keeps one OkHttp WebSocket open to the configured server, sends an auth message as soon as it
 * opens, and routes each incoming JSON text frame by its type field to handlers for orders, bills,
 * delivery printing, stock and notifications. These handlers write through DAOs and preferences,
 * start print jobs and send local broadcasts. connectToWebSocket creates a socket only while
 * webSocketClient is null. onClosed and handleWsFailure clear webSocketClient and, unless
 * isAuthFailed or hasLogout is set, hand off to reconnectAfterInterval, whose timer calls
 * connectToWebSocket again. A rejected auth reply or disconnectByLogout sets one of those flags
 * before closing, which stops the retry loop until the next explicit connect resets both flags.
 */
package com.lorbevex.pos.websocket

import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lorbevex.oes.db.task.HandyTask
import com.lorbevex.oes.service.HttpMenuInputTask
import com.lorbevex.pos.R
import com.lorbevex.pos.accept.CosAutoAcceptTask
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.cos.SyncAllTask
import com.lorbevex.pos.dao.RepertoryDao
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.dao.WsNotificationMessageDao
import com.lorbevex.pos.dao.preference.DeliveryPreference
import com.lorbevex.pos.dao.preference.NotifyMessagePreferenceDao
import com.lorbevex.pos.dao.preference.PrintSettingDao
import com.lorbevex.pos.dao.preference.PrinterFailedCountDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.db.task.VisStoreTask
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.AuthParamDto
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.DeliveryRegiParamDto
import com.lorbevex.pos.io.dto.delivery.CancelDto
import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import com.lorbevex.pos.io.dto.renewal.LsMemberDto
import com.lorbevex.pos.io.dto.renewal.PaymentMethod
import com.lorbevex.pos.io.dto.renewal.WebSocketNotificationMessageDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.constant.OrderMode
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.CheckHistModel
import com.lorbevex.pos.model.DeliveryNotifyModel
import com.lorbevex.pos.model.DeliveryReceiptPrintCheckModel
import com.lorbevex.pos.model.KdsOrderModel
import com.lorbevex.pos.model.KdsRegisterModel
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.pay.CosLiteSolutionPayTask
import com.lorbevex.pos.pay.CosQsrLiteSolutionPayTask
import com.lorbevex.pos.preference.dao.SessionCookieDao
import com.lorbevex.pos.printer.PrintDelivery
import com.lorbevex.pos.property.DefaultConfig
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.ArrayDataUtil
import com.lorbevex.pos.util.LocalBroadcastUtil
import com.lorbevex.pos.util.Monitoring
import com.lorbevex.pos.util.SendOfflineDataUtil
import com.lorbevex.pos.util.SoundUtil
import com.lorbevex.pos.util.TimeUtil
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLException

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

object WebSocketClient {

    /**
     * Visible outside the object; as an inbound type it selects the last branch of
     * handleWsMessage, which adds or deletes stored WebSocket notification messages.
     */
    const val NOTIFICATION_MESSAGE = "notificationMessage"

    /**
     * The only outgoing type among these constants, used by sendDeliveryPrintMessage; the ones
     * below are inbound types matched in handleWsMessage.
     */
    private const val MESSAGE_SEND_REGI = "regi"
    private const val MESSAGE_PRINT = "print"
    private const val MESSAGE_DELIVERY_PRINT_ORDER = "deliveryPrintOrder"
    private const val MESSAGE_DELIVERY_PRINT_STATUS = "deliveryPrintStatus"
    private const val MESSAGE_DELIVERY_TASK_COUNT = "deliveryOrderStatus"
    private const val MESSAGE_STOCK_NOTIFY = "stockNotifyMessage"
    private const val MESSAGE_NOTIFY_MESSAGE = "deliveryNotifyMessage"


    /* 수신 전문 type (ws) */
    private const val MESSAGE_TYPE_AUTH = "auth"
    private const val MESSAGE_TYPE_ORDER = "order"
    private const val MESSAGE_TYPE_BILL = "bill"
    private const val MESSAGE_TYPE_ACCEPT = "accept"
    private const val MESSAGE_TYPE_FSR_LITE_SOLUTION_ORDER = "liteSolutionOrder"
    private const val MESSAGE_TYPE_QSR_LITE_SOLUTION_ORDER = "qsrWechatOrder"

    /**
     * Outgoing type for sendDeliveryPrintResults.
     */
    private const val DELIVERY_PRINT = "delivery_print"

    /**
     * The auth reply's result must equal this exactly; any other value, including null, counts as
     * a failed auth.
     */
    private const val SUCCESS = "0000"

    /**
     * The current socket, or null when none is open or being opened; connectToWebSocket sets it,
     * and onClosed and handleWsFailure clear it so a later connect can run.
     */
    internal var webSocketClient: WebSocket? = null

    /**
     * One client serves every connection; the 10-second ping makes OkHttp report a silently
     * dropped connection through onFailure, which then feeds the retry path.
     */
    private var client : OkHttpClient = OkHttpClient.Builder()
        .pingInterval(10, TimeUnit.SECONDS)
        .build()

    /**
     * Holds the pending reconnect timer so connectToWebSocket and disconnectByLogout can cancel
     * it.
     */
    private var disposable: Disposable? = null

    /**
     * Delay in milliseconds (10 s) before reconnectAfterInterval tries to connect again.
     */
    private const val WS_CONNECT_RETRY_INTERVAL = 10000L

    /**
     * Close codes used here: AUTH_ERROR when the auth reply fails, LOGOUT in disconnectByLogout,
     * ERROR in handleWsFailure.
     */
    private const val CLOSE_CODE_AUTH_ERROR = 3000
    private const val CLOSE_CODE_LOGOUT = 3001
    private const val CLOSE_CODE_ERROR = 3002

    /**
     * Either flag being true stops onClosed and handleWsFailure from scheduling a reconnect;
     * connectToWebSocket resets both to false.
     */
    internal var isAuthFailed = false
    internal var hasLogout = false

    internal val TAG = WebSocketClient::class.java.simpleName

    @JvmOverloads
    @Synchronized
    fun connectToWebSocket(manualOperation: Boolean = false) {
        if (webSocketClient != null) {
            return
        }

        // Cancels any scheduled retry so that a manual connect replaces it rather than running
        // alongside it.
        disposable?.dispose()

        // Reset so that the close or failure of this new socket can schedule retries again.
        isAuthFailed = false
        hasLogout = false

        val url = DefaultConfig.getWsUrl()
        // newWebSocket returns at once; the handshake runs in the background and the listener
        // callbacks arrive on OkHttp threads.
        webSocketClient = client.newWebSocket(Request.Builder().url(url).build(),
            object : WebSocketListener() {

                override fun onOpen(webSocket: WebSocket, response: Response) {
                    AnalyticsLog.i("$TAG Connected!")
                    if (manualOperation) {
                        LocalBroadcastUtil.showWsConnectionSuccess()
                    }
                    // Resets the WebSocket-error notification preference that
                    // reconnectAfterInterval sets, then broadcasts so the shown state is
                    // refreshed.
                    NotifyMessagePreferenceDao.turnOffNotifyWebSocketError(0)
                    LocalBroadcastUtil.showWsErrorNotification()
                    // Auth goes out first; the server's auth reply triggers sync, printer-setting
                    // upload and reprint requests in handleWsMessage.
                    sendAuthMessage()
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    // This parse only reads the type; handleWsMessage parses the raw text again
                    // into a class for that type. Frames that fail to parse are logged and
                    // dropped.
                    val message = try {
                        Gson().fromJson(text, WebSocketResponseMessage::class.java)
                    } catch (e: Exception) {
                        AnalyticsLog.i(String.format("$TAG Got unknown type string message! %s", text))
                        null
                    }
                    message?.let { handleWsMessage(message, text, webSocket) }
                }

                // Binary frames are only logged, never handled.
                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    AnalyticsLog.i(String.format("$TAG Got binary message! %s", bytes.toString()))
                }

                // Clearing the reference lets the timer's connectToWebSocket pass its null check.
                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    AnalyticsLog.w("$TAG" + String.format(Locale.ENGLISH, " onClosed! Code: %d Reason: %s", code, reason)
                            + " isAuthFailed:" + isAuthFailed + " hasLogout:" + hasLogout)
                    webSocketClient = null
                    if (!isAuthFailed && !hasLogout) {
                        reconnectAfterInterval(manualOperation)
                    }
                }

                // Failure handling lives in handleWsFailure so its flag checks match onClosed.
                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    handleWsFailure(webSocket, t, response, manualOperation)
                }
            })
    }

    /**
     * Every failure type closes with CLOSE_CODE_ERROR and clears the socket. A retry is scheduled
     * unless isAuthFailed or hasLogout is set.
     */
    internal fun handleWsFailure(webSocket: WebSocket, t: Throwable, response: Response?, manualOperation: Boolean) {
        // The branch only chooses the reason text; known exception types log just their name, and
        // any other throwable is logged in full.
        when (t) {
            is SSLException -> {
                val reason = "SSLException"
                webSocket.close(CLOSE_CODE_ERROR, reason)
                AnalyticsLog.w("$TAG onFailure! Reason: $reason")
            }
            is SocketTimeoutException -> {
                val reason = "SocketTimeoutException"
                webSocket.close(CLOSE_CODE_ERROR, reason)
                AnalyticsLog.w("$TAG onFailure! Reason: $reason")
            }
            is ConnectException -> {
                val reason = "ConnectException"
                webSocket.close(CLOSE_CODE_ERROR, reason)
                AnalyticsLog.w("$TAG onFailure! Reason: $reason")
            }
            is UnknownHostException -> {
                val reason = "UnknownHostException"
                webSocket.close(CLOSE_CODE_ERROR, reason)
                AnalyticsLog.w("$TAG onFailure! Reason: $reason")
            }
            else -> {
                val reason = "unknown exception"
                webSocket.close(CLOSE_CODE_ERROR, reason)
                AnalyticsLog.w(t, "$TAG onFailure! Reason:")
            }
        }
        // Must be cleared before the retry fires, or connectToWebSocket would return early.
        webSocketClient = null
        if (!isAuthFailed && !hasLogout) {
            reconnectAfterInterval(manualOperation)
        }
    }

    /**
     * On each call it sets the WebSocket-error notification preference and broadcasts it. It then
     * starts a timer on the io scheduler whose callback runs on the main thread and calls
     * connectToWebSocket with manualOperation false.
     */
    internal fun reconnectAfterInterval(manualOperation: Boolean) {
        if (manualOperation) {
            LocalBroadcastUtil.showWsConnectionFailure()
        }
        NotifyMessagePreferenceDao.setToNotifyWebSocketError()
        LocalBroadcastUtil.showWsErrorNotification()
        // Replaces the stored reference, so only the newest timer can be cancelled through
        // disposable.
        disposable = Observable.timer(WS_CONNECT_RETRY_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    AnalyticsLog.i("$TAG trying reconnect.")
                    connectToWebSocket()
                }
    }

    /**
     * Returns false when there is no socket; otherwise returns OkHttp's send result, which is
     * false when the socket is closing or its outgoing buffer is full.
     */
    fun sendDeliveryPrintResults(param: DeliveryPrintResultsViaWs): Boolean {
        val message = WebSocketRequestMessage(DELIVERY_PRINT, param)
        val messageJson = Gson().toJson(message)
        return webSocketClient?.send(messageJson) ?: false
    }

    /**
     * Sends the access token together with the cached store id and regi id. It relies on
     * webSocketClient already being set (the !! throws otherwise) and is called from onOpen.
     */
    internal fun sendAuthMessage() {
        val param = AuthParamDto(SessionCookieDao.getAccessToken(), AllMasterCache.getStoreId(), AllMasterCache.getRegiId())
        val message = WebSocketRequestMessage(MESSAGE_TYPE_AUTH, param)
        val messageJson = Gson().toJson(message)
        webSocketClient!!.send(messageJson)
        AnalyticsLog.i("$TAG send MESSAGE_TYPE_AUTH")
    }

    /**
     * When called from onMessage, this runs on OkHttp's reader thread, so the DAO writes, print
     * jobs and network calls below start there. The full frame text is decoded again into a class
     * for the type, and types that match no branch are ignored. Several branches return early when
     * delivery is not valid or the regi id does not match.
     */
    fun handleWsMessage(responseMessage: WebSocketResponseMessage, text: String, webSocket: WebSocket) {
        when (responseMessage.type) {
            MESSAGE_TYPE_ORDER -> {
                // Only the first order is used for the monitoring log; updateOrder receives the
                // whole list with KDS enabled, and an empty list does nothing because no
                // visStoreId is passed.
                val message = Gson().fromJson(text, MessageOrder::class.java)
                AnalyticsLog.i("handle MESSAGE_TYPE_ORDER status: $text")
                Monitoring.logWebsocketMessage("MESSAGE_TYPE_ORDER", message.param.firstOrNull()?.tableId, message.param.firstOrNull()?.visStoreId)
                updateOrder(message.param, addKds = true)
            }
            MESSAGE_PRINT -> {
                AnalyticsLog.i("handle MESSAGE_PRINT: $text")
                // Reprints only when delivery is valid and the cached regi id is non-null and
                // equals the requested regiId; otherwise the message is dropped.
                if (!AllMasterCache.isDeliveryValid()) {
                    return
                }
                val message = Gson().fromJson(text, MessagePrintOrder::class.java)
                val param = message.param

                if (AllMasterCache.getRegiId() != null) {
                    if (AllMasterCache.getRegiId() == param.regiId) {
                        val print = PrintDelivery(AirRegiApplication.getInstance(), param)
                        print.printLabelReprintExecute()
                    }
                }
            }
            MESSAGE_TYPE_BILL -> {
                val message = Gson().fromJson(text, MessageCosBill::class.java)
                AnalyticsLog.i("handle MESSAGE_TYPE_BILL status: ${message.param.status}")
                // "PAID" yields "_PAID"; any other status, null included, logs as "_REQUEST".
                val statusSuffix = if (message.param.status == "PAID") "_PAID" else "_REQUEST"
                Monitoring.logWebsocketMessage("MESSAGE_TYPE_BILL" + statusSuffix, message.param.tableId, message.param.visStoreId)
                // A deposit payment in the history links the check history's lsVisStoreId before
                // the bill is applied.
                if (message.param.paymentMethodHistories.any { it.id == PaymentMethod.DEPOSIT.id }) {
                    DaoFactory.getDao(CheckHistDao::class.java).updateLsVisStoreId(message.param.visStoreId, message.param.lsVisStoreId)
                }
                // Called for every bill message, whatever its status, before the pay task updates
                // the bill.
                DaoFactory.getDao(VisStoreDao::class.java).updateIsPaidLiteSolution(message.param.visStoreId)
                CosLiteSolutionPayTask.getInstance().updateBill(message.param)
            }
            MESSAGE_TYPE_FSR_LITE_SOLUTION_ORDER -> {
                val message = Gson().fromJson(text, MessageLiteSolution::class.java)
                val visStoreId = message.param.visStoreId
                AnalyticsLog.i("handle MESSAGE_TYPE_LITE_SOLUTION_ORDER status: $text")
                Monitoring.logWebsocketMessage("MESSAGE_TYPE_LITE_SOLUTION_ORDER", message.param.cosOrderList.firstOrNull()?.tableId, visStoreId)

                // The order type is set first, so the member and order updates below apply to a
                // record already marked as an FSR lite-solution order.
                DaoFactory.getDao(VisStoreDao::class.java).updateOrderType(visStoreId, VisStoreData.OrderType.FSR_LITE_SOLUTION.value)
                // Replaces the member on the check history; a null member only clears it.
                updateMemberInDb(visStoreId, message.param.member)
                // Passing visStoreId means an empty cosOrderList still refreshes the member
                // discount and printed sync state in updateOrder when lite solution is valid.
                updateOrder(message.param.cosOrderList, addKds = true, note = message.param.note, visStoreId = visStoreId, member = message.param.member)
                if (message.param.cosOrderList.isNotEmpty()) {
                    SoundUtil.play(AirRegiApplication.getInstance(), R.raw.qr_order)
                }
            }
            MESSAGE_TYPE_QSR_LITE_SOLUTION_ORDER -> {
                AnalyticsLog.i("handle MESSAGE_TYPE_QSR_LITE_SOLUTION_ORDER : $text")
                val message = Gson().fromJson(text, QsrMessageLiteSolutionOrder::class.java)
                val orderData = message.param

                // An order without details is logged and not reported back to the server.
                if (orderData.details.isEmpty()) {
                    Log.d(TAG, "QSR LITE SOLUTION ORDER - orders is empty [orderId: ${orderData.orderId}]")
                    return
                }

                // An order that already has a transaction is only reported back as printed
                val transactionNo = CosQsrLiteSolutionPayTask.getTransactionNo(orderData.orderId)
                // Re-reporting lets the server receive PRINT_SUCCESS again without a second vis
                // store or second print.
                if (!transactionNo.isNullOrEmpty()) {
                    Log.d(TAG, "QSR LITE SOLUTION ORDER - Already processed [orderId: ${orderData.orderId}]")
                    message.param.status = "PRINT_SUCCESS"
                    // When lsFlg is false or null, the serial number is replaced with the stored
                    // transaction number, or with an empty string if that second lookup returns
                    // null.
                    if (message.param.lsFlg != true) {
                        message.param.serialNumber = CosQsrLiteSolutionPayTask.getTransactionNo(orderData.orderId) ?: ""
                    }
                    CosQsrLiteSolutionPayTask.requestQsrLiteSolutionOrder(message.param)
                    return
                }

                // Deposit is detected when any payment history entry has the DEPOSIT id.
                val isDeposit = orderData.paymentMethodHistories.any { it.id == PaymentMethod.DEPOSIT.id }
                // Creates the local vis store record from the COS order; its visStoreId and
                // transactionId are used below.
                val visStore = VisStoreTask.requestCreateVisStoreFromCos(
                        1,
                        TimeUtil.getUTC(),
                        orderData.serialNumber,
                        orderData.orderId,
                        VisStoreData.OrderType.QSR_LITE_SOLUTION.value,
                        orderData.note,
                        orderData.tableId,
                        orderData.tableName,
                        isDeposit)

                // Details become OrderData tied to the new visStoreId; updateOrder gets addKds
                // false and no visStoreId, and KDS is handled separately below.
                val orderDatas = CosQsrLiteSolutionPayTask.toOrderDataFromCos(orderData.details, visStore.visStoreId)
                updateOrder(orderDatas, addKds = false, note = orderData.note, visStoreId = null, member = orderData.member, takeoutType = orderData.takeoutType, reserveTime = orderData.reserveTime)
                CosQsrLiteSolutionPayTask.printLabel(orderDatas, visStore, orderData.takeoutType)
                CosQsrLiteSolutionPayTask.printReceipt(visStore.visStoreId, orderData)

                // The serial number sent back is the new vis store's transactionId, which must be
                // non-null here.
                orderData.status = "PRINT_SUCCESS"
                orderData.serialNumber = visStore.transactionId!!
                CosQsrLiteSolutionPayTask.requestQsrLiteSolutionOrder(orderData)
                // The KDS model is notified only when a KDS is registered.
                if (KdsRegisterModel.existKds()) {
                    KdsOrderModel().handleQsrLiteSolutionOrderMessage(visStore, orderData)
                }
                // Sends pending offline data in the background after the order has been stored and
                // reported.
                SendOfflineDataUtil.sendTargetDataBackground()
            }
            MESSAGE_TYPE_AUTH -> {
                val message = Gson().fromJson(text, MessageAuth::class.java)
                // isAuthFailed is set before close, so onClosed sees it and schedules no retry.
                if (SUCCESS != message.param.result) {
                    AnalyticsLog.w("$TAG auth failed")
                    isAuthFailed = true
                    webSocket.close(CLOSE_CODE_AUTH_ERROR, "auth failed")
                } else {
                    AnalyticsLog.i("$TAG auth success.")

                    // With lite solution valid only tables are synced; otherwise everything is.
                    val syncTask = SyncAllTask(AirRegiApplication.getInstance())
                    if (AllMasterCache.isLiteSolutionValid()) {
                        syncTask.syncTableAll()
                    } else {
                        syncTask.syncAll()
                    }

                    // Reports printer settings for this regi right after auth, while the socket is
                    // known to exist.
                    sendDeliveryPrintMessage()
                    // The request starts on subscribe; delay only postpones the ignored success by
                    // 3 s. Errors are logged, and the returned disposable is not kept.
                    RetrofitManager.requestDeliveryReprintData()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .delay(3, TimeUnit.SECONDS)
                            .subscribe(
                                    { },
                                    { AnalyticsLog.i("requestDeliveryReprintData error: ${it.message}") })
                    RetrofitManager.requestQsrLiteSolutionOrderReprintData()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .delay(3, TimeUnit.SECONDS)
                            .subscribe(
                                    { },
                                    { AnalyticsLog.i("requestQsrLiteSolutionOrderReprintData error: ${it.message}") })
                }
            }
            MESSAGE_TYPE_ACCEPT -> {
                val message = Gson().fromJson(text, MessageCosAutoAccept::class.java)
                val param = message.param
                AnalyticsLog.i("handle MESSAGE_TYPE_ACCEPT: $param")
                Monitoring.logWebsocketMessage("MESSAGE_TYPE_ACCEPT", param.tableId, null)

                // Auto-accept runs in a new CosAutoAcceptTask for each message.
                CosAutoAcceptTask(AirRegiApplication.getInstance()).autoAccept(param)
            }
            MESSAGE_DELIVERY_TASK_COUNT -> {
                AnalyticsLog.i("handle MESSAGE_DELIVERY_TASK_COUNT: $text")
                if (!AllMasterCache.isDeliveryValid()) {
                    return
                }

                val message = Gson().fromJson(text, MessageDeliveryTaskCount::class.java)
                val param = message.param

                // The sound depends on currentStatus.
                DeliveryNotifyModel.playSound(AirRegiApplication.getInstance(), param.currentStatus)

                // All four counts must be non-null or the !! throws; for example failed 1, orders
                // 2, refunds 0 and cancels 1 store a count of 4 and pass 4 to setShowFlag.
                DeliveryPreference.setCount(param.deliveryFailedCount!! + param.orderCount!! + param.refundCount!! + param.cancelCount!!)
                DeliveryPreference.setShowFlag(param.deliveryFailedCount!! + param.orderCount!! + param.refundCount!! + param.cancelCount!!)

                // The closed flag is set or cleared on every message, so it follows the latest
                // status.
                if (DeliveryNotifyModel.isStoreClosed(param)) {
                    // 店舗休止中の場合
                    DeliveryPreference.setIsStoreClosedFlag(true)
                } else {
                    DeliveryPreference.clearIsStoreClosedFlag()
                }

                // true selects the ALERT broadcast in sendBroadcastToShowNotification.
                sendBroadcastToShowNotification(true)
            }
            MESSAGE_STOCK_NOTIFY -> {
                val message = Gson().fromJson(text, MessageRepertory::class.java)
                val repertoryDao = DaoFactory.getDao(RepertoryDao::class.java)
                // Adds the received repertory list, then sends the REPERTORY broadcast.
                repertoryDao.addRepertoryList(message.param)
                sendBroadcastToShowNotification(false)
            }
            MESSAGE_NOTIFY_MESSAGE -> {
                AnalyticsLog.i("handle MESSAGE_NOTIFY_MESSAGE : $text")
                // Only JsonSyntaxException is caught; the param is serialized again and stored as
                // a JSON string.
                try {
                    val message = Gson().fromJson(text, MessageNotify::class.java)
                    NotifyMessagePreferenceDao.setNotifyMessage(Gson().toJson(message.param))
                    sendBroadcastToShowNotification(true)
                } catch (e: JsonSyntaxException) {
                    AnalyticsLog.i("ws, JsonSyntaxException MESSAGE_NOTIFY_MESSAGE : $text")
                }
            }
            MESSAGE_DELIVERY_PRINT_STATUS -> {
                AnalyticsLog.i("handle MESSAGE_DELIVERY_PRINT_STATUS: $text")
                if (!AllMasterCache.isDeliveryValid()) {
                    return
                }

                val message = Gson().fromJson(text, MessageDeliveryPrintFailedCount::class.java)
                val printFailedCount = message.param.printFailedCount
                PrinterFailedCountDao.setDeliveryPrinterFailedCount(printFailedCount)

                val notSetting = message.param.notSetting
                PrinterFailedCountDao.setDeliveryPrintNotSetting(notSetting)

                // Both values are always stored, but the show flag is set only when something
                // needs attention; for example count 0 with notSetting false stores both values
                // and still broadcasts, but sets no flag.
                if (printFailedCount > 0 || notSetting) {
                    PrinterFailedCountDao.setShowFlag()
                }
                sendBroadcastToShowNotification(true)
            }
            MESSAGE_DELIVERY_PRINT_ORDER -> {
                AnalyticsLog.i("RECEIVE_MESSAGE_DELIVERY_PRINT_ORDER: $text")
                if (!AllMasterCache.isDeliveryValid()) {
                    AnalyticsLog.w("handle $MESSAGE_DELIVERY_PRINT_ORDER: not printed, delivery not valid.")
                    return
                }

                val message = Gson().fromJson(text, MessageDeliveryPrintOrder::class.java)
                val param = message.param

                // Without a cached regi id nothing is printed, so a message is never printed by a
                // regi that does not know its own id.
                val regiId = AllMasterCache.getRegiId()
                if (regiId == null) {
                    AnalyticsLog.w("handle $MESSAGE_DELIVERY_PRINT_ORDER: ${param.platformId} not printed, regiId is null.")
                    return
                }

                if (regiId == param.regiId) {
                    // No cancel info or a successful cancel prints the order; a pending cancel
                    // only raises the counter; any other status does nothing.
                    when (getStatus(param.orderDetail)) {
                        null, CancelDto.CancelStatus.CANCEL_SUCCESS -> {
                            val print = PrintDelivery(AirRegiApplication.getInstance(), param)
                            // For every deliver status except DELIVER_BY_SELF,
                            // removePrintedReceiptData is called with this print job before
                            // printing.
                            if ("DELIVER_BY_SELF" != param.orderDetail.deliver.status) {
                                DeliveryReceiptPrintCheckModel.removePrintedReceiptData(print)
                            }
                            print.printDeliveryExecute()

                            if (KdsRegisterModel.existKds()) {
                                KdsOrderModel().handleDeliveryOrderMessage(param.orderDetail)
                            }
                        }
                        CancelDto.CancelStatus.CANCEL_APPLIED -> {
                            // 配達キャンセル未承認の場合
                            DeliveryPreference.addCount(1)
                            // Adds one to the stored delivery count and sets the show flag to 1.
                            DeliveryPreference.setShowFlag(1)
                        }
                        else -> {}
                    }
                } else {
                    AnalyticsLog.i("handle $MESSAGE_DELIVERY_PRINT_ORDER: ${param.platformId} not printed," +
                            " regiId = $regiId. requested id = ${param.regiId}")
                }
            }
            NOTIFICATION_MESSAGE -> {
                AnalyticsLog.i("$NOTIFICATION_MESSAGE: $text")
                val message = Gson().fromJson(text, WSNotificationMessage::class.java)
                // Guards against a null parse result before param is read.
                if (message == null) {
                    return
                }

                // Positive ids are added, except LS_ORDER_0_TIMES_LEFT, which shows an alert and
                // is not stored. Zero or negative ids delete the stored entry with that id.
                if (message.param.notificationId > 0) {
                    if (message.param.notificationId == WebSocketNotificationMessageDto.NotificationId.NOTIFICATION_ID_LS_ORDER_0_TIMES_LEFT.value) {
                        LocalBroadcastUtil.showLsOrderRemainingCountZeroAlert()
                    } else {
                        if (message.param.notificationId == WebSocketNotificationMessageDto.NotificationId.NOTIFICATION_ID_LS_ORDER_TIMES_LEFT.value) {
                            // LS_ORDER_TIMES_LEFT first deletes the entry stored under its negated
                            // id before the new one is added.
                            DaoFactory.getDao(WsNotificationMessageDao::class.java).deleteNotification(-message.param.notificationId)
                        }
                        DaoFactory.getDao(WsNotificationMessageDao::class.java).addNotificationMessage(message.param)
                    }
                } else {
                    // 削除対象
                    DaoFactory.getDao(WsNotificationMessageDao::class.java).deleteNotification(message.param.notificationId)
                }

                // Broadcast after every non-null message, whether it added, deleted or alerted.
                LocalBroadcastUtil.showWsCustomMessage()
            }
        }
    }

    /**
     * A blank id does nothing. Otherwise the member is always cleared first, and only a member
     * with non-null data is written back after a check history is looked up or built; the returned
     * data is not used here.
     */
    private fun updateMemberInDb(visStoreId: String?, member: LsMemberDto?) {
        if (visStoreId.isNullOrBlank()) {
            return
        }
        clearMemberInDb(visStoreId)
        member?.data?.let {
            getOrCreateCheckHistData(visStoreId)
            CheckHistModel.updateMember(visStoreId, it)
        }
    }

    /**
     * A blank id is ignored so removeMember is never called without a target.
     */
    private fun clearMemberInDb(visStoreId: String?) {
        if (visStoreId.isNullOrBlank()) {
            return
        }
        CheckHistModel.removeMember(visStoreId)
    }

    /**
     * Returns the stored check history for the id. If there is none but the vis store exists, it
     * returns default data built in FSR mode. It returns null when the id is null or neither
     * record exists.
     */
    private fun getOrCreateCheckHistData(visStoreId: String?): CheckHistData? {
        visStoreId?.let {
            DaoFactory.getDao(CheckHistDao::class.java).get(visStoreId)?.run {
                return this
            } ?: DaoFactory.getDao(VisStoreDao::class.java).getVisStoreByVisStoreId(visStoreId)?.run {
                return CheckHistModel.createDefaultCheckHistData(this, OrderMode.FSR)
            }
        }
        return null
    }

    /**
     * The setting is "1" when a delivery printer is set, else "0", and the printer list is sent
     * only for "1". With no socket the message is not queued; a connect is started instead, and
     * the auth branch calls this method again once auth succeeds.
     */
    fun sendDeliveryPrintMessage() {
        val lastChangeDate = PrintSettingDao.getLastChangeDate()
        val deliveryPrintSetting = if (PrinterSettingModel.hasDeliverySetted()) "1" else "0"
        val printers = if (deliveryPrintSetting == "1") PrinterSettingModel.getPrinterList() else emptyList()
        val storeId = AllMasterCache.getStoreId()
        val param = DeliveryRegiParamDto(storeId, AllMasterCache.getRegiId(), deliveryPrintSetting, lastChangeDate, printers)
        val message = WebSocketRequestMessage(MESSAGE_SEND_REGI, param)
        val messageJson = Gson().toJson(message)
        if (webSocketClient != null) {
            webSocketClient!!.send(messageJson)
            AnalyticsLog.i("$TAG sendDeliveryPrintMessage: $messageJson")
        } else {
            AnalyticsLog.i("$TAG" + "ws closed when sendDeliveryPrintMessage: $messageJson call connectToWebSocket")
            connectToWebSocket()
        }
    }

    /**
     * hasLogout is set before close, so onClosed schedules no retry, and the pending timer is
     * cancelled. With no socket only the flag and the cancel take effect, and the next
     * connectToWebSocket clears hasLogout again.
     */
    fun disconnectByLogout() {
        AnalyticsLog.i("$TAG disconnectByLogout.")
        hasLogout = true
        disposable?.dispose()
        webSocketClient?.close(CLOSE_CODE_LOGOUT, "disconnect by logout")
    }

    /**
     * Null when the order has no cancel info, which handleWsMessage treats as printable.
     */
    private fun getStatus(dto: DeliveryOrderDetailDto): CancelDto.CancelStatus? {
        return dto.cancel?.status
    }

    /**
     * For an empty list, it updates the member discount and printed sync state when lite solution
     * is valid and a visStoreId is given; the vis store must exist (!!). Otherwise an empty list
     * does nothing. A non-empty list is passed whole under the first order's visStoreId, and
     * takeoutType defaults to the EAT_IN code.
     */
    private fun updateOrder(orders: ArrayList<com.lorbevex.pos.io.dto.OrderData>, addKds: Boolean,
                            note: String? = null, visStoreId: String? = null, member: LsMemberDto? = null,
                            takeoutType: String? = QsrTakeoutType.EAT_IN.code,
                            reserveTime: String? = null) {
        if (ArrayDataUtil.isEmpty(orders)) {
            if (AllMasterCache.isLiteSolutionValid() && visStoreId != null) {
                val visStore = DaoFactory.getDao(VisStoreDao::class.java).getVisStoreByVisStoreId(visStoreId)
                HttpMenuInputTask.updateDiscountForMember(member, visStore!!)
                HttpMenuInputTask.updatePrintedSyncTableToCos(visStore)
            }
            return
        }

        HttpMenuInputTask.getInstance(AirRegiApplication.getInstance()).updateOrderFromCos(orders[0].visStoreId, orders, HandyTask.handyDataOfRegiSelf, null, addKds, note, member, takeoutType, reserveTime)
    }

    /**
     * true sends the ALERT intent tagged ALERT_TYPE_ORDER_PRINT_FAILED, and false sends the
     * REPERTORY intent; both are local broadcasts delivered only inside this app.
     */
    private fun sendBroadcastToShowNotification(isVersionCheckActivity: Boolean) {
        val intent = if (isVersionCheckActivity) {
            Intent("ALERT_BROADCAST_INTENT_FILTER").apply {
                putExtra("ALERT_TYPE", "ALERT_TYPE_ORDER_PRINT_FAILED")
            }
        } else {
            Intent("REPERTORY_BROADCAST_INTENT_FILTER")
        }
        LocalBroadcastManager.getInstance(AirRegiApplication.getInstance()).sendBroadcast(intent)
    }

}
