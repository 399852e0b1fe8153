/*
 * Carries a refund's payment data as a Gson-mapped payload: the store ID, the reversal ID, the
 * check history, optional customer and discount histories, and the required order and
 * payment-method histories.
 */
package com.lorbevex.pos.io.dto

import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncCustomerDataDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncDiscExForMenuHistDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncDiscExHistDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncOrderHistDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncPaymentMethodHistDto
import com.google.gson.annotations.SerializedName

/**
 * Some Kotlin names differ from their JSON keys, so refundId is written as reversal_id.
 * customerData and both discount lists may be null, while orderHist and paymentMethodHistDto may
 * not.
 */
data class RefundPaymentRequestDto(

    @SerializedName("vis_store_id")
    val visStoreId: String,

    @SerializedName("reversal_id")
    val refundId: String,

    @SerializedName("check_hist")
    val checkHist: RefundCheckHistDto,

    @SerializedName("customer_data")
    val customerData: AsyncCustomerDataDto?,

    @SerializedName("disc_ex_for_menu_hist")
    val discExForMenuHist: List<AsyncDiscExForMenuHistDto>?,

    @SerializedName("disc_ex_hist")
    val discExHist: List<AsyncDiscExHistDto>?,

    @SerializedName("order_hist")
    val orderHist: List<AsyncOrderHistDto>,

    @SerializedName("payment_method_hist")
    val paymentMethodHistDto : List<AsyncPaymentMethodHistDto>
)
