/*
 * Holds one refund record as mutable fields on top of SendTargetData. Numbers start at zero and
 * references start at null until they are assigned. The operation date is kept private and read
 * through an override of the base getter. isUseRounding is derived from rounding rather than
 * stored.
 */
package com.lorbevex.pos.io.dto

import com.lorbevex.pos.io.data.renewal.SendTargetData
import com.lorbevex.pos.io.retrofit.constant.OrderMode

class UnsentRefundHistData() : SendTargetData() {

    var refundId: String? = null
    var id = 0
    var refundReason: String? = null
    var subTotal = 0.0
    var total = 0.0
    var change = 0.0
    var rounding = 0.0
    var orderNo: String? = null
    var orderType = 0
    var orderMode: OrderMode? = null
    var receiptNo: String? = null
    var tableId: String? = null
    var tableName: String? = null
    /**
     * Implements the base class getter; null until assigned.
     */
    private var operationDate: Long? = null
    override fun getOperationDate(): Long? = operationDate
    /**
     * Writes the private field that the getOperationDate override above returns.
     */
    fun setOperationDate(operationDate: Long?) { this.operationDate = operationDate }
    var visitorNum = 0
    var roundType = 0
    var checkDate: Long? = null
    var regiPersonId: String? = null
    var regiPersonName: String? = null
    var visStoreId: String? = null
    var regiId: String? = null
    var transactionNo: String? = null

    /**
     * True for any non-zero rounding; for example, -0.5 gives true and 0.0 gives false.
     */
    val isUseRounding: Boolean
        get() = rounding != 0.0

}
