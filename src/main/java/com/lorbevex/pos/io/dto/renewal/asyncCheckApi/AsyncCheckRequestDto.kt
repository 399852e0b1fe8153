/*
 * Bundles one check history with its order, discount and payment history lists and optional
 * customer data into a single Gson-mapped JSON object with snake_case keys.
 */
package com.lorbevex.pos.io.dto.renewal.asyncCheckApi

import com.google.gson.annotations.SerializedName

/**
 * Only the two discount lists and customerData are nullable; the check, order and payment parts
 * are non-null types.
 */
data class AsyncCheckRequestDto(
    @SerializedName("check_hist")
    val checkHist: AsyncCheckHistDto,
    @SerializedName("order_hist")
    val orderHist: List<AsyncOrderHistDto>,
    @SerializedName("disc_ex_hist")
    val discExHist: List<AsyncDiscExHistDto>?,
    @SerializedName("disc_ex_for_menu_hist")
    val discExForMenuHist: List<AsyncDiscExForMenuHistDto>?,
    @SerializedName("payment_method_hist")
    val paymentMethodHist: List<AsyncPaymentMethodHistDto>,
    @SerializedName("customer_data")
    val customerData: AsyncCustomerDataDto?
)
