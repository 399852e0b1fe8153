/*
 * Defines what a delivery voucher screen exposes so other code can push voucher lists, paging
 * outcomes, refresh and loading flags, store delivery status, search reset and print progress or
 * errors to it.
 */
package com.lorbevex.pos.ui.activity

import android.os.Bundle
import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import com.lorbevex.pos.io.dto.delivery.DeliveryStoreStatusDto
import com.lorbevex.pos.io.retrofit.throwable.DeliveryException
import com.lorbevex.pos.model.PrinterSetting

interface DeliveryVoucherView {

    /**
     * Declared as var, so implementers must supply both getter and setter, while the start date is
     * only written through setDateFrom.
     */
    var dateTo: String

    fun setDateFrom(value: String)

    fun showAlertDialog(errorCode: Int)

    fun showUpdateSuccessToast()

    fun addVouchers(value: List<DeliveryOrderDetailDto>, selectVoucherPosition: Int)

    fun setVouchers(value: List<DeliveryOrderDetailDto>, selectVoucherPosition: Int)

    fun reloadList(selectVoucherId: String)

    fun refreshError()

    fun showDeliveryStoreStatus(storeDeliveryInfo: DeliveryStoreStatusDto)

    fun setRefreshing(value: Boolean)

    /**
     * Receives the failure together with a Bundle for the implementation to use.
     */
    fun loadVoucherError(error: DeliveryException, args: Bundle)

    fun loadMoreSuccess()

    fun loadMoreError(vouchersDateTo: String)

    fun loadMoreNoMoreData()

    fun resetSearchCondition()

    fun setLoading(value: Boolean)

    fun showPrintError(printerSetting: PrinterSetting, errorCode: Int)

    /**
     * Unlike showPrintError, this variant also gets the order and a label flag.
     */
    fun showOrderPrintError(printerSetting: PrinterSetting, errorCode: Int, orderDto: DeliveryOrderDetailDto, isLabel: Boolean)

    fun showPrintProgress(tag: String, message: String)

    fun hidePrintProgress(tag: String)
}
