/*
 * Builds a print-error screen from two sources: failed local print jobs read from a print
 * database, and failed delivery print jobs fetched from a server. The local list is held in
 * localPrintFailedDataList and replaced on each refreshLocalData call. The delivery list is loaded
 * in two chained requests, receipt errors then label errors, and the merged status DTOs are handed
 * to the view. createDeliveryPrintErrorList turns such DTOs into display rows. Reprint and delete
 * requests go to the server and then ask the view to reload. Every network call runs on the io
 * scheduler and reports to the DeliveryErrorPrint view on the Android main thread.
 */
package com.lorbevex.pos.presenter

import android.text.TextUtils
import com.lorbevex.pos.dao.preference.PrinterFailedCountDao
import com.lorbevex.pos.io.data.DeliveryPrintErrorData
import com.lorbevex.pos.io.data.LabelPrintData
import com.lorbevex.pos.io.data.PrintData
import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import com.lorbevex.pos.io.dto.delivery.DeliveryPrintDto
import com.lorbevex.pos.io.dto.delivery.DeliveryPrintStatusDto
import com.lorbevex.pos.io.dto.delivery.PrintDeleteBulk
import com.lorbevex.pos.io.dto.delivery.PrintJson
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.throwable.DeliveryException
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.DeliveryPrinterType
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.printdb.PrintDbDaoFactory
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao
import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.util.DateUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.RegiUtil
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * プリントエラーリストのPresenter
 */
class PrintErrorActivityPresenter {

    /**
     * Empty until refreshLocalData runs; each refresh assigns a new list instead of changing this
     * one.
     */
    private var localPrintFailedDataList: MutableList<PrintData> = mutableListOf()

    /**
     * Returns the current list object, so a reference taken before a refresh keeps showing the old
     * entries.
     */
    val localPrintErrorList: List<PrintData>
        get() = localPrintFailedDataList

    fun refreshLocalData() {
        // Reads only the failed entries stored under handy id -1L.
        localPrintFailedDataList = PrintDbDaoFactory.getDao(PrintFailedDataDao::class.java).getPrintFailedDataListByHandyId(-1L).toMutableList()
        // Sorts ascending by the first order's entry date, and a job with no orders or no date
        // counts as 0 and goes first; for example, dates 500, none, 200 become none, 200, 500.
        localPrintFailedDataList.sortBy { it.orders.getOrNull(0)?.ordersEntryDate ?: 0L }
        // Stores the new size so readers of PrinterFailedCountDao match the list just loaded.
        PrinterFailedCountDao.setLocalPrinterFailedCount(localPrintFailedDataList.size)
    }

    /**
     * Keeps only FAILED statuses and orders them by printTime ascending, with a null time sorting
     * first, then returns a read-only copy of the built rows.
     */
    fun createDeliveryPrintErrorList(deliveryList: List<DeliveryPrintStatusDto>): List<DeliveryPrintErrorData> {
        return listOf<DeliveryPrintErrorData>().toMutableList().apply {
            this@PrintErrorActivityPresenter
                .createDeliveryPrintErrorList(
                    list = this,
                    deliveryList = deliveryList.filter { it.printStatus == DeliveryPrinterType.PrintStatus.FAILED }
                        .sortedBy { it.printTime }
                )
        }.toList()
    }

    /**
     * Appends one row per DTO in input order; a missing printTime shows as the placeholders
     * "----/--/--" and "--:--", and a missing printer name as an empty string.
     */
    private fun createDeliveryPrintErrorList(list: MutableList<DeliveryPrintErrorData>, deliveryList: List<DeliveryPrintStatusDto>) {
        for (dto in deliveryList) {
            list.add(
                DeliveryPrintErrorData(
                    platform = dto.platform,
                    platformId = dto.platformId,
                    type = when (dto.printerType) {
                        // Order and ticket types need a non-null isCancel, which selects the
                        // cancel variant; label rows ignore it.
                        DeliveryPrinterType.ReceiptType.DELIVERY_ORDER -> if (dto.isCancel!!)
                            DeliveryPrintErrorData.DeliveryReceiptType.CANCEL_ORDER else DeliveryPrintErrorData.DeliveryReceiptType.DELIVERY_ORDER
                        DeliveryPrinterType.ReceiptType.DELIVERY_TICKET -> if (dto.isCancel!!)
                            DeliveryPrintErrorData.DeliveryReceiptType.CANCEL_TICKET else DeliveryPrintErrorData.DeliveryReceiptType.DELIVERY_TICKET
                        DeliveryPrinterType.ReceiptType.DELIVERY_LABEL -> DeliveryPrintErrorData.DeliveryReceiptType.DELIVERY_LABEL
                        // ALL has no row type, so one such DTO ends the whole conversion with
                        // NotImplementedError.
                        DeliveryPrinterType.ReceiptType.ALL -> throw NotImplementedError()
                    },
                    printDate = dto.printTime?.let { RegiTextUtil.getYmdString(DateUtil.applyOffset(it)) } ?: "----/--/--",
                    printTime = dto.printTime?.let { RegiTextUtil.getDisplayHmStringFromUtcTimeStamp(it) }
                        ?: "--:--",
                    errorCode = when {
                        // An empty printer id is checked before a missing error code, so a DTO
                        // with both problems reports the printer-id code.
                        dto.printerId == "" -> PrintErrorCode.internalError(PrintErrorCode.DELIVERY_PRINT_DATA_HAS_NO_PRINTER_ID)
                        dto.errorCode == null -> PrintErrorCode.internalError(PrintErrorCode.ERROR_CODE_IN_DELIVERY_PRINT_DATA_IS_NULL)
                        else -> dto.errorCode!!.toInt()
                    },
                    name = dto.printerName ?: "",
                    printerId = dto.printerId,
                    regiId = dto.regiId,
                    labelId = dto.labelId,
                    labelPrintData = dto.labelPrintData
                )
            )
        }
    }

    /**
     * Receipt errors are fetched first. If that fails, the view gets communicationError with
     * position -1 and the label request is never made.
     */
    fun getDeliveryPrintErrorList(view: DeliveryErrorPrint) {
        RetrofitManager.getPrintErrorList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { getDeliveryLabelErrorList(view, it.deliveryPrintStatusDtoList) },
                { view.communicationError(HttpResponseModel.getDeliveryException(it), -1) }
            )
    }

    /**
     * On success the label errors are appended after the receipt errors. On failure the receipt
     * errors are shown alone, so a label fetch error never hides them.
     */
    private fun getDeliveryLabelErrorList(view: DeliveryErrorPrint, deliveryList: List<DeliveryPrintStatusDto>) {
        RetrofitManager.getLabelErrorList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Copies into a new mutable list, so the received receipt list itself is not
                    // changed.
                    deliveryList
                        .toMutableList()
                        .apply {
                            addAll(createDeliveryPrintErrorData(it.regiPrintList))
                            view.setErrorData(this)
                            view.updateDeliveryView()
                        }
                },
                {
                    view.setErrorData(deliveryList)
                    view.updateDeliveryView()
                }
            )
    }

    /**
     * Each PrintJson holds its label as JSON text in printData, parsed here into LabelPrintData.
     * platform and id must be non-null or the !! throws. isCancel is fixed to false, and id is
     * kept as labelId so reprint and delete can address the label later.
     */
    private fun createDeliveryPrintErrorData(labelErrorList: List<PrintJson>): List<DeliveryPrintStatusDto> {
        val gson = Gson()
        return labelErrorList.map {
            val data = gson.fromJson(it.printData, LabelPrintData::class.java)
            DeliveryPrintStatusDto(
                platform = data.platform!!,
                storeId = it.storeId,
                platformId = it.id!!,
                regiId = it.regiId,
                printerId = it.printerId,
                printerName = data.printerName,
                printerType = it.printType,
                printStatus = it.printStatus,
                errorCode = data.errorCode,
                printTime = data.printTime,
                isCancel = false,
                labelId = it.id,
                labelPrintData = data
            )
        }
    }

    /**
     * position is passed through unchanged so the view knows which row to open or report the error
     * on.
     */
    fun getDeliveryPrintErrorDetail(view: DeliveryErrorPrint, platform: String, platformId: String, printerId: String, printerType: DeliveryPrintErrorData.DeliveryReceiptType, position: Int) {
        RetrofitManager.getPrintErrorDetail(createDetailDataMap(platform, platformId, printerId, printerType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The response must carry orderDetail; the detail is stored before the dialog is
                // asked to show.
                view.setErrorDetail(platform, platformId, it.orderDetail!!)
                view.showDetailDialog(position)
            }, {
                view.communicationError(HttpResponseModel.getDeliveryException(it), position)
            })
    }

    /**
     * Builds the query keys the server uses to find one receipt job; because the type is collapsed
     * first, CANCEL_ORDER and DELIVERY_ORDER send the same printerType text.
     */
    private fun createDetailDataMap(platform: String, platformId: String, printerId: String, printerType: DeliveryPrintErrorData.DeliveryReceiptType): Map<String, String> {
        return HashMap<String, String>()
            .apply {
                put("platform", platform)
                put("orderPlatformId", platformId)
                put("printerId", printerId)
                put("printerType", getPrinterTypeString(printerType).toString())
            }
    }

    /**
     * Maps row types back to server receipt types by dropping the cancel distinction; for example,
     * CANCEL_TICKET becomes DELIVERY_TICKET.
     */
    private fun getPrinterTypeString(printerType: DeliveryPrintErrorData.DeliveryReceiptType): DeliveryPrinterType.ReceiptType {
        return when (printerType) {
            DeliveryPrintErrorData.DeliveryReceiptType.DELIVERY_TICKET,
            DeliveryPrintErrorData.DeliveryReceiptType.CANCEL_TICKET -> DeliveryPrinterType.ReceiptType.DELIVERY_TICKET
            DeliveryPrintErrorData.DeliveryReceiptType.DELIVERY_ORDER,
            DeliveryPrintErrorData.DeliveryReceiptType.CANCEL_ORDER -> DeliveryPrinterType.ReceiptType.DELIVERY_ORDER
            DeliveryPrintErrorData.DeliveryReceiptType.DELIVERY_LABEL -> DeliveryPrinterType.ReceiptType.DELIVERY_LABEL
        }
    }

    /**
     * Labels take a separate endpoint. A receipt is reprinted by setting its server status back to
     * PRINTING, which needs the store id to be loaded in AllMasterCache.
     */
    fun reprintDelivery(view: DeliveryErrorPrint, data: DeliveryPrintErrorData) {
        if (data.type == DeliveryPrintErrorData.DeliveryReceiptType.DELIVERY_LABEL) {
            reprintDeliveryLabel(view, data)
            return
        }

        Debug.v("reprint ${data.platformId}")

        RetrofitManager.requestUpdatePrintStatus(
            DeliveryPrintStatusDto(
                platform = data.platform,
                storeId = AllMasterCache.getStoreId()!!,
                platformId = data.platformId,
                regiId = data.regiId,
                printerId = data.printerId,
                printerName = data.name,
                printerType = getPrinterTypeString(data.type),
                printStatus = DeliveryPrinterType.PrintStatus.PRINTING
            )
        )
            .subscribeOn(Schedulers.io())
            .delay(DELAY_TIME, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Debug.v("reprint request ok")
                // Runs only after the DELAY_TIME wait following the server response, so the reload
                // happens at least 3000 ms after acknowledgement.
                view.loadDeliveryData()
            }, {
                view.requestError(HttpResponseModel.getDeliveryException(it))
            })

    }

    /**
     * Resends the stored label under its existing labelId with status PRINTING, serializing
     * labelPrintData back to JSON in the same form that createDeliveryPrintErrorData parsed it
     * from.
     */
    private fun reprintDeliveryLabel(view: DeliveryErrorPrint, data: DeliveryPrintErrorData) {

        Debug.v("reprint label ${data.platformId}")

        RetrofitManager.requestLabelPrint(
            PrintJson(
                id = data.labelId,
                storeId = AllMasterCache.getStoreId()!!,
                regiId = data.regiId,
                printerId = data.printerId,
                printType = DeliveryPrinterType.ReceiptType.DELIVERY_LABEL,
                printStatus = DeliveryPrinterType.PrintStatus.PRINTING,
                printData = Gson().toJson(data.labelPrintData)
            )
        )
            .subscribeOn(Schedulers.io())
            .delay(DELAY_TIME, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Debug.v("reprint label request ok")
                view.loadDeliveryData()
            }, {
                view.requestError(HttpResponseModel.getDeliveryException(it))
            })
    }

    /**
     * Labels are deleted by id, and other rows by platform, order id, printer and collapsed type.
     */
    fun deleteDelivery(view: DeliveryErrorPrint, data: DeliveryPrintErrorData) {
        if (data.type == DeliveryPrintErrorData.DeliveryReceiptType.DELIVERY_LABEL) {
            deleteDeliveryLabel(view, data)
            return
        }

        Debug.v("delete ${data.platformId}")

        RetrofitManager.deletePrintErrorData(createDetailDataMap(data.platform, data.platformId, data.printerId, data.type))
            .subscribeOn(Schedulers.io())
            .delay(DELAY_TIME, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Debug.v("delete request ok")
                view.loadDeliveryData()
            }, {
                view.requestError(HttpResponseModel.getDeliveryException(it))
            })
    }

    /**
     * Splits the selection into label ids and receipt DTOs and sends both in one bulk request. An
     * empty selection still sends a request with two empty lists.
     */
    fun deleteDeliveryList(view: DeliveryErrorPrint, dataList: List<DeliveryPrintErrorData>) {

        val labelIdList: MutableList<String> = mutableListOf()

        dataList
            .filter { it.type == DeliveryPrintErrorData.DeliveryReceiptType.DELIVERY_LABEL }
            .forEach {
                Debug.v("delete label ${it.platformId}")
                // A label row without labelId is skipped here and is not deleted.
                it.labelId?.let { label ->
                    labelIdList.add(label)
                }
            }

        val printDtoList: MutableList<DeliveryPrintDto> = mutableListOf()
        dataList
            .filter { it.type != DeliveryPrintErrorData.DeliveryReceiptType.DELIVERY_LABEL }
            .forEach {
                Debug.v("delete ${it.platformId}")
                // The printerType text uses the collapsed server type, as in createDetailDataMap.
                printDtoList.add(
                    DeliveryPrintDto(
                        platform = it.platform,
                        orderId = it.platformId,
                        printerId = it.printerId,
                        printerType = getPrinterTypeString(it.type).toString()
                    )
                )
            }

        RetrofitManager.deletePrintErrorList(PrintDeleteBulk(labelIdList, printDtoList))
            .subscribeOn(Schedulers.io())
            .delay(DELAY_TIME, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Debug.v("delete request ok")
                view.loadDeliveryData()
            }, {
                view.requestError(HttpResponseModel.getDeliveryException(it))
            })
    }

    private fun deleteDeliveryLabel(view: DeliveryErrorPrint, data: DeliveryPrintErrorData) {

        Debug.v("delete label ${data.platformId}")
        // With no labelId nothing is sent, and the view gets no callback or reload.
        if (TextUtils.isEmpty(data.labelId)) return

        RetrofitManager.deleteLabelPrintError(data.labelId!!)
            .subscribeOn(Schedulers.io())
            .delay(DELAY_TIME, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Debug.v("delete request ok")
                view.loadDeliveryData()
            }, {
                view.requestError(HttpResponseModel.getDeliveryException(it))
            })
    }

    /**
     * Evaluated on each read, so it follows the current connection state.
     */
    val isDeliveryDisabled: Boolean
        get() = !RegiUtil.isDeliveryConnected()

    /**
     * Every callback is invoked on the main thread. setErrorData receives merged receipt and label
     * DTOs, communicationError gets -1 for the list load or the row position for a detail request,
     * and requestError reports failed reprints and deletes.
     */
    interface DeliveryErrorPrint {

        fun setErrorData(errorList: List<DeliveryPrintStatusDto>)

        fun updateDeliveryView()

        fun loadDeliveryData()

        fun communicationError(error: DeliveryException?, position: Int)

        fun requestError(error: DeliveryException?)

        fun setErrorDetail(platform: String, platformId: String, detail: DeliveryOrderDetailDto)

        fun showDetailDialog(position: Int)
    }

    companion object {
        /**
         * Milliseconds to wait before every reprint or delete result reaches the view.
         */
        private const val DELAY_TIME = 3000L
    }
}
