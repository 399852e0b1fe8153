/*
 * Drives the delivery order detail screen: it sends order status changes to the server, reloads
 * the order detail afterwards and prints delivery tickets, order receipts and labels. Each status
 * request goes through requestChangeOrderStatus, which waits, refetches the order and passes the
 * result to the shared success and error handlers. The view then receives either a fresh
 * DeliveryOrderDetailDto or an error dialog, and successful cancellations are also pushed to the
 * KDS model. Requests read platformId and platform from the current orderData, which
 * updateOrderData replaces. Each print job builds its own DeliveryPrintOrderDto and reports
 * progress and failures to the view through printer listener callbacks.
 */
package com.lorbevex.pos.presenter

import android.content.Context
import android.os.Bundle

import com.lorbevex.pos.io.cos.dto.DeliveryOrderRejectDto
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.delivery.CancelDto
import com.lorbevex.pos.io.dto.delivery.DeliveryMenuDto
import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import com.lorbevex.pos.io.dto.delivery.DeliveryPrintOrderDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.throwable.DeliveryException
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.DeliveryPrinterType
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.KdsOrderModel
import com.lorbevex.pos.model.PrintOrderModel
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.printer.PrintDelivery
import com.lorbevex.pos.printer.PrinterAsyncTask
import com.lorbevex.pos.printer.PrinterResult
import com.lorbevex.pos.ui.fragment.DeliveryReceiptDetailView
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.Monitoring
import com.lorbevex.pos.util.RegiPersonUtil

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * Holds the order shown on the screen and the view that receives loading state, refreshed details,
 * dialogs and print progress.
 */
class DeliveryReceiptDetailFragmentPresenter(
    var orderData: DeliveryOrderDetailDto,
    val deliveryReceiptDetailView: DeliveryReceiptDetailView){

    /**
     * Prefix for print progress keys; the printer id is appended, so each printer's progress
     * indicator is shown and hidden separately, e.g. id 3 gives
     * "DeliveryReceiptDetailFragmentPresenter3".
     */
    private val TAG = javaClass.simpleName

    fun updateOrderData(orderData: DeliveryOrderDetailDto) {
        // Later requests use the new order's ids, but a chain that is already built keeps the ids
        // it read when it was built.
        this.orderData = orderData
    }

    /** 注文の承認 **/
    fun requestConfirmOrder() {
        requestChangeOrderStatus(RetrofitManager.requestConfirmDeliveryOrder(orderData.payment.platformId, orderData.platform))
    }

    /** 注文の拒否 **/
    fun requestRejectOrder(reason: String, description: String) {
        // The free-text reason is mapped to a reject reason type, while the description is sent
        // separately, prefixed with the register person's name.
        val reasonType = DeliveryOrderRejectDto.getReasonType(reason)
        val userName = getReasonWithRegiPersonName(description)
        requestChangeOrderStatus(RetrofitManager.requestRejectDeliveryOrder(
            orderData.payment.platformId, orderData.platform, userName, reasonType))
    }

    /** キャンセル同意 **/
    fun requestRefundAgree() {
        requestChangeOrderStatus(RetrofitManager.requestDeliveryRefundAgree(orderData.payment.platformId, orderData.platform))
    }

    /** キャンセル拒否 **/
    fun requestRefundReject(reason: String) {
        val userName = getReasonWithRegiPersonName(reason)
        requestChangeOrderStatus(RetrofitManager.requestDeliveryRefundReject(orderData.payment.platformId, orderData.platform, userName))
    }

    /** 配達中 **/
    fun requestDelivery(platformId: String, platform: String) {
        // Unlike the other status requests, this one takes platformId and platform from the caller
        // rather than from orderData.
        requestChangeOrderStatus(RetrofitManager.requestDelivery(platformId, platform))
    }

    /** 自社配達依頼中 **/
    fun requestSelfDelivery() {
        requestChangeOrderStatus(RetrofitManager.requestSelfDelivery(orderData.payment.platformId, orderData.platform))
    }

    /** 配達希望なし **/
    fun requestNoMoreDelivery() {
        requestChangeOrderStatus(RetrofitManager.requestNoMoreDelivery(orderData.payment.platformId, orderData.platform))
    }

    /** デリバリ伝票印刷 **/
    fun reprintDeliveryTicket(context: Context){
        val printerSettingId = PrinterSettingModel.getDeliveryTicketPrinterId()
        // A negative id means no delivery ticket printer is configured, so dialog 370 is shown and
        // nothing is printed.
        if (printerSettingId < 0) {
            deliveryReceiptDetailView.showDialog(370)
            return
        }
        val printReceiptDto = DeliveryPrintOrderDto(
            orderData.platform, "", "", "", printerSettingId.toString(),
            DeliveryPrinterType.ReceiptType.DELIVERY_TICKET, orderData)
        val printer = PrintDelivery(context, printReceiptDto)
        printer.printDeliveryTicket(object: PrinterAsyncTask.PrinterAsyncTaskListener {
            override fun onProgress(printerSetting: PrinterSetting, message: String) {
                deliveryReceiptDetailView.showPrintProgress(TAG + printerSetting.id, message)
            }

            override fun onSuccess(printerSetting: PrinterSetting, result: PrinterResult) {
                deliveryReceiptDetailView.hidePrintProgress(TAG + printerSetting.id)
            }

            // Logs the failing printer and error number, clears that printer's progress and lets
            // the view show the print error.
            override fun onFailed(printerSetting: PrinterSetting, result: PrinterResult) {
                AnalyticsLog.e(printerSetting.id.toString() + " " + printerSetting.name + " print failed! " + result.errorNo.toString())
                deliveryReceiptDetailView.hidePrintProgress(TAG + printerSetting.id)
                deliveryReceiptDetailView.showPrintError(printerSetting, result.errorNo)
            }

            override fun getMonitoringStartParam(setting: PrinterSetting): Bundle {
                return Monitoring.getDeliveryPrintStartParam(setting)
            }
        })
    }

    fun requestUpdateOrder() {
        val onNext = getOnNext()
        val onError = getOnError()
        // The loading indicator is cleared in both the success and error handlers.
        deliveryReceiptDetailView.setLoading(true)
        RetrofitManager.getDeliveryVoucherDetail(orderData.payment.platformId, orderData.platform)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext, onError)
    }

    private fun requestChangeOrderStatus(completable: Completable) {
        val onNext = getOnNext()
        val onError = getOnError()
        deliveryReceiptDetailView.setLoading(true)
        // Status change, wait and refetch run as one chain, so the screen is refreshed only after
        // the server has accepted the change.
        completable
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { error ->
                Debug.log("retrofit", "onErrorResumeNext PUT")
                // Only failures of the status request itself are converted here; a failure of the
                // refetch below comes after this step and reaches the error handler unconverted.
                Completable.error(HttpResponseModel.getDeliveryException(error))
            }
            .delay(SLEEP_MILL, TimeUnit.MILLISECONDS)
            .andThen(RetrofitManager.getDeliveryVoucherDetail(orderData.payment.platformId, orderData.platform))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext, onError)
    }

    private fun getOnNext() : Consumer<DeliveryOrderDetailDto> {
        return Consumer { orderDetailResponse ->
            Debug.log("retrofit", "onNext")
            deliveryReceiptDetailView.setLoading(false)
            // The view gets the server's current order detail.
            deliveryReceiptDetailView.updateOrderDetail(orderDetailResponse)
            // Must follow the view update; it acts only on orders whose cancellation succeeded.
            updateKdsOrders(orderDetailResponse)
        }
    }

    private fun getOnError() : Consumer<Throwable> {
        return Consumer { error ->
            deliveryReceiptDetailView.setLoading(false)
            // DeliveryException carries a server code and message for the request error dialog;
            // any other error, such as a network failure or an unconverted refetch error, shows
            // dialog 365.
            if (error is DeliveryException) {
                deliveryReceiptDetailView.showRequestErrorDialog(
                    error.code,
                    HttpResponseModel.getErrorMessage(error))
            }else {
                Debug.log("retrofit", "onError GET")
                deliveryReceiptDetailView.showDialog(365)
            }
        }
    }

    /**
     * Prefixes the text with the register person's name in brackets, e.g. name "A" and reason
     * "Sold out" give "[A]Sold out".
     */
    private fun getReasonWithRegiPersonName(reason: String): String {
        val regiPersonList = AllMasterCache.getRegiPersonList()
        val checkHistory = CheckHistData()
        val regiPersonData = RegiPersonUtil.getRegiPerson(regiPersonList, checkHistory)
        return "[" + regiPersonData.regiPersonName + "]" + reason
    }

    /** KDSのデータも削除する **/
    private fun updateKdsOrders(orderDetail: DeliveryOrderDetailDto) {
        val cancelData = orderDetail.cancel
        // A missing cancel block or any other cancel status leaves the KDS untouched.
        if (cancelData == null || cancelData.status != CancelDto.CancelStatus.CANCEL_SUCCESS) {
            return
        }
        val kdsOrderModel = KdsOrderModel()
        // The store id is derived from the order detail, and the cancel data is forwarded with it.
        val storeId = kdsOrderModel.getVisStoreId(orderDetail)
        kdsOrderModel.cancelDeliveryOrder(storeId, cancelData)
    }

    /** デリバリ　注文伝票印刷 **/
    fun printDeliveryOrderReceipt(context: Context, printerId: String, orderDto: DeliveryOrderDetailDto){
        // Order receipt job for the given printer id; the three empty strings are passed through
        // unchanged.
        val printReceiptDto = DeliveryPrintOrderDto(
            orderDto.platform, "", "", "",
            printerId,
            DeliveryPrinterType.ReceiptType.DELIVERY_ORDER, orderDto)
        val printer = PrintDelivery(context, printReceiptDto)
        printer.printOrderDeliveryTicket(object: PrinterAsyncTask.PrinterAsyncTaskListener {
            override fun onProgress(printerSetting: PrinterSetting, message: String) {
                deliveryReceiptDetailView.showPrintProgress(TAG + printerSetting.id, message)
            }

            override fun onSuccess(printerSetting: PrinterSetting, result: PrinterResult) {
                deliveryReceiptDetailView.hidePrintProgress(TAG + printerSetting.id)

                // 注文票の印刷
                val labelPrinterSettingId = PrinterSettingModel.getDeliveryOrderTicketLabelPrinterId()
                // The label print starts only after the receipt prints successfully; if the
                // receipt fails, no label is printed and the view is given the order so it can
                // offer the print again.
                printDeliveryOrderLabel(context, labelPrinterSettingId.toString(), orderDto)
            }

            override fun onFailed(printerSetting: PrinterSetting, result: PrinterResult) {
                AnalyticsLog.e(printerSetting.id.toString() + " " + printerSetting.name + " order print failed! " + result.errorNo.toString())
                deliveryReceiptDetailView.hidePrintProgress(TAG + printerSetting.id)
                deliveryReceiptDetailView.showOrderPrintError(printerSetting, result.errorNo, orderDto)
            }

            // These jobs pass no monitoring start parameters, unlike the delivery ticket reprint.
            override fun getMonitoringStartParam(setting: PrinterSetting): Bundle? {
                return null
            }
        })
    }

    /** デリバリ　注文ラベル印刷 **/
    fun printDeliveryOrderLabel(context: Context, printerId: String, orderDto: DeliveryOrderDetailDto){
        // Label job using the same order; it runs either after a receipt or directly when no order
        // ticket printer is configured.
        val printReceiptDto = DeliveryPrintOrderDto(
            orderDto.platform, "", "", "",
            printerId,
            DeliveryPrinterType.ReceiptType.DELIVERY_LABEL, orderDto)
        val printer = PrintDelivery(context, printReceiptDto)
        printer.printOrderDeliveryLabelTicket(object: PrinterAsyncTask.PrinterAsyncTaskListener {
            override fun onProgress(printerSetting: PrinterSetting, message: String) {
                deliveryReceiptDetailView.showPrintProgress(TAG + printerSetting.id, message)
            }

            override fun onSuccess(printerSetting: PrinterSetting, result: PrinterResult) {
                deliveryReceiptDetailView.hidePrintProgress(TAG + printerSetting.id)
            }

            override fun onFailed(printerSetting: PrinterSetting, result: PrinterResult) {
                AnalyticsLog.e(printerSetting.id.toString() + " " + printerSetting.name + " order print failed! " + result.errorNo.toString())
                deliveryReceiptDetailView.hidePrintProgress(TAG + printerSetting.id)
                // The order is passed on so the view can offer to print the label again.
                deliveryReceiptDetailView.showOrderLabelPrintError(printerSetting, result.errorNo, orderDto)
            }

            override fun getMonitoringStartParam(setting: PrinterSetting): Bundle? {
                return null
            }
        })
    }

    /**　デリバリ　選択した注文の注文伝票印刷　**/
    fun printDeliverySelectedOrderTicket(context: Context, orders: List<OrderData>) {
        // Data class copy, so replacing menuList below leaves the presenter's orderData unchanged.
        val deliveryOrderDto = orderData.copy()
        val deliveryMenuList = mutableListOf<DeliveryMenuDto>()
        // Each selected OrderData becomes one menu line, e.g. two selected orders give a menuList
        // of two entries with converted prices and quantities.
        for (orderData: OrderData in orders) {
            val optionMap = getOptionMap(orderData.orderMenuOptionDataList)
            deliveryMenuList.add(
                DeliveryMenuDto(
                    orderData.menuName, CurrencyUtil.convertPrice(orderData.price),
                    orderData.orderNum, optionMap))
        }
        deliveryOrderDto.menuList = deliveryMenuList

        // 複合機の場合
        val printerSettingId = PrinterSettingModel.getDeliveryOrderTicketPrinterId()
        // With an order ticket printer configured, the receipt prints first and its success then
        // starts the label print.
        if (printerSettingId >= 0) {
            printDeliveryOrderReceipt(context, printerSettingId.toString(), deliveryOrderDto)
            return
        }

        // ラベルプリンタ
        val labelPrinterSettingId = PrinterSettingModel.getDeliveryOrderTicketLabelPrinterId()
        // Without an order ticket printer, only the label is printed.
        printDeliveryOrderLabel(context, labelPrinterSettingId.toString(), deliveryOrderDto)
    }

    /** デリバリ概要からオプションをonline注文の形式に変換 **/
    private fun getOptionMap(optionList: List<OrderMenuOptionData>?): LinkedHashMap<String, String>? {
        if (optionList == null) {
            // Null options give a null map, while an empty list gives an empty map.
            return null
        }

        val optionMap = LinkedHashMap<String, String>()
        for (option in optionList) {
            // Key and value are both derived from the option's single name string.
            val key = PrintOrderModel.getDeliveryOptionName(option.menuOptionName)
            val value = PrintOrderModel.getDeliveryOptionValue(option.menuOptionName)
            // A repeated key keeps its first position in the LinkedHashMap but takes the last
            // value, e.g. options giving keys Size, Sauce, Size keep the order Size, Sauce with
            // the second Size value.
            optionMap[key] = value
        }
        return optionMap
    }

    companion object {
        private const val SLEEP_MILL = 3000L
    }
}
