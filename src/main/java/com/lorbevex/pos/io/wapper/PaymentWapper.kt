/*
 * Turns a receipt response and its discount and payment-method DTOs into the local history
 * records: one check header, a flat discount list and a payment-method list. The list builders
 * take nullable lists and hand each element to a per-item converter. A visStoreId passed in takes
 * precedence over the one carried on each DTO. Fields the DTOs lack are filled with fixed defaults
 * such as zero amounts, zero sort ids and STATUS_SENT. Each converter allocates new result
 * objects, and no state is kept between calls.
 */
package com.lorbevex.pos.io.wapper

import com.lorbevex.pos.io.data.renewal.SendTargetData
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.renewal.DiscExForMenuHistDto
import com.lorbevex.pos.io.dto.renewal.DiscExHistDto
import com.lorbevex.pos.io.dto.renewal.PaymentMethodHistDto
import com.lorbevex.pos.io.dto.renewal.ReceiptDataDto
import com.lorbevex.pos.io.dto.renewal.ReceiptDataResponseDto
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.util.ArrayDataUtil
import java.math.BigDecimal

/**
 * 決済データ変換ワッパー
 */
object PaymentWapper {

    /**
     * CheckHistData変換
     *
     * @param response
     * @return CheckHistData
     */
    @JvmStatic
    fun toCheckHistData(response: ReceiptDataResponseDto): CheckHistData {
        // Most header fields come from receiptData; response.checkHistData supplies only note and
        // serialNumber, further down.
        val receiptDataDto = response.receiptData
        val checkHistData = CheckHistData()
        checkHistData.visStoreId = receiptDataDto.visStoreId
        checkHistData.tableId = receiptDataDto.tableId
        checkHistData.tableName = receiptDataDto.tableName
        checkHistData.regiId = receiptDataDto.regiId
        checkHistData.regiPersonId = receiptDataDto.regiPersonId
        // The receipt carries only the person's id; the name comes from the master, the id where the
        // master no longer has that person.
        checkHistData.regiPersonName = AllMasterCache.getRegiPersonList()
            ?.firstOrNull { it.regiPersonId == receiptDataDto.regiPersonId }?.regiPersonName ?: receiptDataDto.regiPersonId
        checkHistData.visitorNum = receiptDataDto.visitorNum
        // orderSubTotal takes orderTotal while orderAmount takes total. discExTotal is fixed at
        // zero rather than summed from the discounts, which are converted separately by
        // toDiscExHistDataList.
        checkHistData.orderSubTotal = receiptDataDto.orderTotal
        checkHistData.discExTotal = BigDecimal.ZERO
        checkHistData.orderAmount = receiptDataDto.total
        checkHistData.paymentAmount = receiptDataDto.paymentTotal
        // A null round from the response becomes zero, so roundAmount is never null here;
        // roundType is always 0.
        checkHistData.roundAmount = receiptDataDto.round ?: BigDecimal.ZERO
        checkHistData.roundType = 0
        checkHistData.change = receiptDataDto.change
        checkHistData.ticketPay = BigDecimal.ZERO
        checkHistData.ticketNoPay = BigDecimal.ZERO
        checkHistData.visStoreDate = 0L
        checkHistData.checkDate = receiptDataDto.checkDate
        checkHistData.receiptNo = receiptDataDto.receiptNo
        // The header is stored as already sent (STATUS_SENT) rather than left waiting to be sent.
        checkHistData.sendStatus = SendTargetData.STATUS_SENT
        checkHistData.sortId = 0L
        checkHistData.journal = response.journal
        checkHistData.memberData = null
        checkHistData.orderNo = ""
        checkHistData.transactionNo = "-"
        checkHistData.note = response.checkHistData.note
        checkHistData.serialNumber = response.checkHistData.serialNumber

        // receiptData here is the same object as receiptDataDto above, so these fee and tax fields
        // come from the same source as the header amounts.
        checkHistData.takeoutType = response.receiptData.takeoutType
        checkHistData.packageFeeTotal = response.receiptData.packageFeeTotal
        checkHistData.serviceFeeRate = response.receiptData.serviceFeeRate
        checkHistData.serviceFeeAmount = response.receiptData.serviceFeeAmount
        checkHistData.taxType = response.receiptData.taxType
        checkHistData.taxRate = response.receiptData.taxRate
        checkHistData.taxAmount = response.receiptData.taxAmount

        return checkHistData
    }

    /**
     * 会計割引変換 DiscExHistData
     *
     * @param discExHistDtoList
     * @param discExForMenuHistDtoList
     * @param visStoreId
     * @return List<DiscExHistData>
     */
    @JvmOverloads
    @JvmStatic
    fun toDiscExHistDataList(
        discExHistDtoList: List<DiscExHistDto>? = null,
        discExForMenuHistDtoList: List<DiscExForMenuHistDto>? = null,
        visStoreId: String? = null
    ): List<DiscExHistData> {
        // Check-wide discounts are added first and per-menu discounts after them, each keeping its
        // input order. A null source list is skipped, so two nulls give an empty list. For
        // example, two DiscExHistDto and one DiscExForMenuHistDto give three entries tagged
        // FOR_ALL, FOR_ALL, FOR_MENU.
        val discExHistDataList = mutableListOf<DiscExHistData>()
        discExHistDtoList?.forEach { discExHistDto ->
            discExHistDataList.add(toDiscExHistData(discExHistDto, visStoreId))
        }
        discExForMenuHistDtoList?.forEach { discExForMenuHistDto ->
            discExHistDataList.add(toDiscExHistDataFromDiscExForMenuHistDto(discExForMenuHistDto, visStoreId))
        }
        return discExHistDataList
    }

    /**
     * DiscExHistDto → DiscExHistData
     */
    @JvmStatic
    fun toDiscExHistData(discExHistDto: DiscExHistDto, visStoreId: String?): DiscExHistData {
        val discExHistData = DiscExHistData()
        // The caller's visStoreId wins; the DTO's own store id is used only when the argument is
        // null.
        discExHistData.visStoreId = visStoreId ?: discExHistDto.visStoreId
        discExHistData.discExId = discExHistDto.discExId
        discExHistData.discExName = discExHistDto.discExName
        discExHistData.moneyPercentType = discExHistDto.moneyPercentType
        discExHistData.discExVal = discExHistDto.discExVal
        discExHistData.discExPrice = discExHistDto.discExPrice
        // sortId, rankId and availableAmount do not come from the DTO and get fixed defaults.
        discExHistData.sortId = 0
        // FOR_ALL marks a check-wide discount. The menu converter below sets FOR_MENU here, and
        // that is the only field in which the two converters differ.
        discExHistData.discountType = DiscExHistData.DiscountType.FOR_ALL
        discExHistData.rankId = null
        discExHistData.availableAmount = BigDecimal.ZERO
        discExHistData.couponCode = discExHistDto.couponCode
        // A null couponId becomes 0L, so a missing coupon and coupon id 0 cannot be told apart
        // afterwards.
        discExHistData.couponId = if (discExHistDto.couponId != null) discExHistDto.couponId.toLong() else 0L
        discExHistData.couponName = discExHistDto.couponName
        discExHistData.couponCodeTransactionId = discExHistDto.couponCodeTransactionId
        // The reversal flag is translated through RefundStatus.get rather than copied as is.
        discExHistData.refundStatus = DiscExHistData.RefundStatus.get(discExHistDto.discExReversalFlg)
        discExHistData.discOnOrderId = discExHistDto.discOnOrderId
        return discExHistData
    }

    /**
     * DiscExForMenuHistDto → DiscExHistData
     */
    @JvmStatic
    fun toDiscExHistDataFromDiscExForMenuHistDto(
        discExForMenuHistDto: DiscExForMenuHistDto,
        visStoreId: String?
    ): DiscExHistData {
        val discExHistData = DiscExHistData()
        // Same field mapping and store-id rule as toDiscExHistData, so a change to one converter
        // usually belongs in both.
        discExHistData.visStoreId = visStoreId ?: discExForMenuHistDto.visStoreId
        discExHistData.discExId = discExForMenuHistDto.discExId
        discExHistData.discExName = discExForMenuHistDto.discExName
        discExHistData.moneyPercentType = discExForMenuHistDto.moneyPercentType
        discExHistData.discExVal = discExForMenuHistDto.discExVal
        discExHistData.discExPrice = discExForMenuHistDto.discExPrice
        discExHistData.sortId = 0
        discExHistData.discountType = DiscExHistData.DiscountType.FOR_MENU
        discExHistData.rankId = null
        discExHistData.availableAmount = BigDecimal.ZERO
        discExHistData.couponCode = discExForMenuHistDto.couponCode
        discExHistData.couponId = if (discExForMenuHistDto.couponId != null) discExForMenuHistDto.couponId.toLong() else 0L
        discExHistData.couponName = discExForMenuHistDto.couponName
        discExHistData.couponCodeTransactionId = discExForMenuHistDto.couponCodeTransactionId
        discExHistData.refundStatus = DiscExHistData.RefundStatus.get(discExForMenuHistDto.discExReversalFlg)
        discExHistData.discOnOrderId = discExForMenuHistDto.discOnOrderId
        return discExHistData
    }

    /**
     * 支払い方法変換 PaymentMethodHistData
     *
     * @param paymentMethodHistDtoList
     * @param visStoreId
     * @return List<PaymentMethodHistData>
     */
    @JvmOverloads
    @JvmStatic
    fun toPaymentMethodHistDataList(
        paymentMethodHistDtoList: List<PaymentMethodHistDto>?,
        visStoreId: String? = null
    ): List<PaymentMethodHistData> {
        // Empty input yields an empty list from emptyList(). Any other input yields a new
        // ArrayList with one converted entry per DTO, in input order.
        if (ArrayDataUtil.isEmpty(paymentMethodHistDtoList)) {
            return emptyList<PaymentMethodHistData>()
        }

        val paymentMethodHistDataList: MutableList<PaymentMethodHistData> = ArrayList<PaymentMethodHistData>()
        // Kotlin cannot narrow the nullable parameter from the isEmpty call, so this null check is
        // what allows the loop.
        if (paymentMethodHistDtoList != null) {
            for (paymentMethodHistDto in paymentMethodHistDtoList) {
                paymentMethodHistDataList.add(toPaymentMethodHistData(paymentMethodHistDto, visStoreId))
            }
        }
        return paymentMethodHistDataList
    }

    /**
     *  PaymentMethodHistDto → PaymentMethodHistData
     */
    @JvmStatic
    fun toPaymentMethodHistData(
        paymentMethodHistDto: PaymentMethodHistDto,
        visStoreId: String?
    ): PaymentMethodHistData {
        val paymentMethodHistData = PaymentMethodHistData()
        // As with discounts, an explicit visStoreId overrides the DTO's store id.
        paymentMethodHistData.visStoreId = visStoreId ?: paymentMethodHistDto.visStoreId
        paymentMethodHistData.paymentMethodId = paymentMethodHistDto.paymentMethodId
        paymentMethodHistData.paymentDate = paymentMethodHistDto.paymentDate
        paymentMethodHistData.paymentMethodName = paymentMethodHistDto.paymentMethodName
        paymentMethodHistData.kinshuCd = paymentMethodHistDto.kinshuCd
        paymentMethodHistData.moneyAmount = paymentMethodHistDto.moneyAmount
        paymentMethodHistData.transactionId = paymentMethodHistDto.transactionId
        // Every converted payment is marked visible; the DTO carries no flag for this.
        paymentMethodHistData.isViewDisable = false
        return paymentMethodHistData;
    }
}
