/*
 * Builds a ReJournalReceiptPrintDto.OuterJournalData from a SalesJournalDto. toOuterJournalData
 * prefers the journal total parsed from the stored JSON and falls back to toOuterJournalTotal only
 * when that gives null. toOuterJournalTotal copies the structured totals and maps payment,
 * discount and extra rows through the private per-row helpers. It then appends a change row to the
 * payment list. Delivery totals are attached only when present, and each call builds fresh objects
 * without shared state.
 */
package com.lorbevex.pos.io.wapper

import com.lorbevex.pos.io.data.DeliveryRegiCheckHistData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.ReJournalReceiptPrintDto
import com.lorbevex.pos.io.dto.renewal.DiscExHistDto
import com.lorbevex.pos.io.dto.renewal.OuterJournalTotalDto
import com.lorbevex.pos.io.dto.renewal.PaymentMethodTotalDto
import com.lorbevex.pos.io.dto.renewal.SalesJournalDto
import com.google.gson.Gson

object JournalWrapper {

    @JvmStatic
    fun toOuterJournalData(dto: SalesJournalDto): ReJournalReceiptPrintDto.OuterJournalData {
        val data = ReJournalReceiptPrintDto.OuterJournalData()
        // Receipt detail is always cleared, so only totals and delivery data are filled.
        data.setReceiptDetail(null)

        var journalTotal:ReJournalReceiptPrintDto.OuterJournalTotal? =null
        // The stored JSON is parsed as a whole OuterJournalData and only its total is kept; a null
        // from the parse or from getJournalTotal falls through to the structured conversion, while
        // malformed JSON makes Gson throw out of this method.
        if (dto.journalData.outerJournalDataJson != null) {
            journalTotal = Gson().fromJson(dto.journalData.outerJournalDataJson, ReJournalReceiptPrintDto.OuterJournalData::class.java)?.getJournalTotal()
        }
        if (journalTotal == null) {
            journalTotal = toOuterJournalTotal(dto.journalData.journalTotal)
        }
        data.setJournalTotal(journalTotal)

        val deliveryJournalTotal = dto.journalData.deliveryJournalTotal
        // Delivery data is set only when the total exists; otherwise it stays at the
        // OuterJournalData default.
        if (deliveryJournalTotal != null) {
            data.setDeliveryJournalData(DeliveryRegiCheckHistData(deliveryJournalTotal))
        }

        return data
    }
    /**
     * Copies a structured total field by field, converting each payment, discount and extra entry
     * in list order, then adds the change amount as one more payment row.
     */
    private fun toOuterJournalTotal(dto: OuterJournalTotalDto): ReJournalReceiptPrintDto.OuterJournalTotal {
        val outerJournalTotal = ReJournalReceiptPrintDto.OuterJournalTotal()

        val paymentMethodHistDataList = arrayListOf<PaymentMethodHistData>()
        dto.paymentMethodTotal.forEach { totalDto ->
            paymentMethodHistDataList.add(toPaymentMethodTotal(totalDto))
        }
        outerJournalTotal.setPaymentMethodTotal(paymentMethodHistDataList)

        outerJournalTotal.setRegiId(dto.regiId)
        outerJournalTotal.setRegiCheckDate(dto.regiCheckDate)
        outerJournalTotal.setCheckDateFrom(dto.checkDateFrom)
        outerJournalTotal.setCheckDateTo(dto.checkDateTo)

        outerJournalTotal.setTotalVisitorNum(dto.totalVisitorNum)
        outerJournalTotal.setVisStoreNum(dto.visStoreNum)
        outerJournalTotal.setAverageCustomerSpend(dto.averageCustomerSpend)
        outerJournalTotal.setAveragePayment(dto.averagePayment)
        outerJournalTotal.setRoundingTotal(dto.roundingTotal)
        outerJournalTotal.setMoneyAmountTotal(dto.moneyAmountTotal)
        outerJournalTotal.setDiscountTotal(dto.discountTotal)

        val discExHistDataList = mutableListOf<DiscExHistData>()
        dto.discountList.forEach { hist -> discExHistDataList.add(toDiscExHistData(hist)) }
        outerJournalTotal.setDiscountList(discExHistDataList)

        outerJournalTotal.setExtraTotal(dto.extraTotal)

        val extraList = mutableListOf<DiscExHistData>()
        dto.extraList.forEach { hist -> extraList.add(toDiscExHistData(hist)) }
        outerJournalTotal.setExtraList(extraList)

        // Reads the payment list back after setPaymentMethodTotal and appends the change as the
        // last row, marked by kinshuCd 9999 and holding dto.change as its amount; two payment
        // methods give a list of three rows.
        val finalPaymentMethodList = outerJournalTotal.getPaymentMethodTotal()
        val changeHistData = PaymentMethodHistData()
        changeHistData.kinshuCd = "9999"
        changeHistData.moneyAmount = dto.change
        finalPaymentMethodList.add(changeHistData)

        outerJournalTotal.setRefundCounts(dto.refundCounts)
        outerJournalTotal.setReturnOrderCounts(dto.returnOrderCounts)
        outerJournalTotal.setAddOrderCounts(dto.addOrderCounts)
        return outerJournalTotal
    }

    /**
     * Copies only id, name and amount; kinshuCd is left unset here, unlike the change row.
     */
    private fun toPaymentMethodTotal(dto: PaymentMethodTotalDto): PaymentMethodHistData {
        val paymentMethodTotal = PaymentMethodHistData()
        paymentMethodTotal.paymentMethodId = dto.paymentMethodId
        paymentMethodTotal.paymentMethodName = dto.paymentMethodName
        paymentMethodTotal.moneyAmount = dto.moneyAmount
        return paymentMethodTotal
    }

    /**
     * Copies a discount or extra history entry field by field; the discount and extra lists both
     * use this mapping.
     */
    private fun toDiscExHistData(dto: DiscExHistDto): DiscExHistData {
        val discExHistData = DiscExHistData()
        discExHistData.visStoreId = dto.visStoreId
        discExHistData.discExId = dto.discExId
        discExHistData.discExName = dto.discExName
        discExHistData.moneyPercentType = dto.moneyPercentType
        discExHistData.discExVal = dto.discExVal
        discExHistData.discExPrice = dto.discExPrice
        discExHistData.couponCode = dto.couponCode
        // A null couponId is not written, so the DiscExHistData keeps the couponId it was created
        // with.
        val couponId = dto.couponId
        if (couponId != null) {
            discExHistData.couponId = couponId
        }
        discExHistData.couponName = dto.couponName
        discExHistData.couponCodeTransactionId = dto.couponCodeTransactionId
        return discExHistData
    }
}
