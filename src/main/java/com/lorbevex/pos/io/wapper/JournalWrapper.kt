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
        // Receipt detail is always cleared; only the journal total and delivery data are carried.
        data.setReceiptDetail(null)

        var journalTotal:ReJournalReceiptPrintDto.OuterJournalTotal? =null
        // The total parsed from the stored json wins. The dto is used only when the json is null
        // or parses to no total.
        if (dto.getJournalData().getOuterJournalDataJson() != null) {
            journalTotal = Gson().fromJson(dto.getJournalData().getOuterJournalDataJson(), ReJournalReceiptPrintDto.OuterJournalData::class.java)?.getJournalTotal()
        }
        if (journalTotal == null) {
            journalTotal = toOuterJournalTotal(dto.getJournalData().getJournalTotal())
        }
        data.setJournalTotal(journalTotal)

        val deliveryJournalTotal = dto.getJournalData().getDeliveryJournalTotal()
        // Delivery journal data stays unset when the dto has no delivery total.
        if (deliveryJournalTotal != null) {
            data.setDeliveryJournalData(DeliveryRegiCheckHistData(deliveryJournalTotal))
        }

        return data
    }
    /**
     * Builds a print total from the dto. Used only as the fallback, so the change row added here
     * never appears in a json-sourced total.
     */
    private fun toOuterJournalTotal(dto: OuterJournalTotalDto): ReJournalReceiptPrintDto.OuterJournalTotal {
        val outerJournalTotal = ReJournalReceiptPrintDto.OuterJournalTotal()

        val paymentMethodHistDataList = arrayListOf<PaymentMethodHistData>()
        dto.getPaymentMethodTotal().forEach { totalDto ->
            paymentMethodHistDataList.add(toPaymentMethodTotal(totalDto))
        }
        outerJournalTotal.setPaymentMethodTotal(paymentMethodHistDataList)

        outerJournalTotal.setRegiId(dto.getRegiId())
        outerJournalTotal.setRegiCheckDate(dto.getRegiCheckDate())
        outerJournalTotal.setCheckDateFrom(dto.getCheckDateFrom())
        outerJournalTotal.setCheckDateTo(dto.getCheckDateTo())

        outerJournalTotal.setTotalVisitorNum(dto.getTotalVisitorNum())
        outerJournalTotal.setVisStoreNum(dto.getVisStoreNum())
        outerJournalTotal.setAverageCustomerSpend(dto.getAverageCustomerSpend())
        outerJournalTotal.setAveragePayment(dto.getAveragePayment())
        outerJournalTotal.setRoundingTotal(dto.getRoundingTotal())
        outerJournalTotal.setMoneyAmountTotal(dto.getMoneyAmountTotal())
        outerJournalTotal.setDiscountTotal(dto.getDiscountTotal())

        val discExHistDataList = mutableListOf<DiscExHistData>()
        dto.getDiscountList().forEach { hist -> discExHistDataList.add(toDiscExHistData(hist)) }
        outerJournalTotal.setDiscountList(discExHistDataList)

        outerJournalTotal.setExtraTotal(dto.getExtraTotal())

        val extraList = mutableListOf<DiscExHistData>()
        dto.getExtraList().forEach { dtDiscExHistDto -> extraList.add(toDiscExHistData(dtDiscExHistDto)) }
        outerJournalTotal.setExtraList(extraList)

        // The change amount is appended last, as a row with kinshu code 9999, after every real
        // payment method. It goes through the getter, so it lands in the list set above only if
        // the getter returns that same list.
        val finalPaymentMethodList = outerJournalTotal.getPaymentMethodTotal()
        val beforeChange = PaymentMethodHistData()
        beforeChange.setKinshuCd("9999")
        beforeChange.setMoneyAmount(dto.getChange())
        finalPaymentMethodList.add(beforeChange)

        outerJournalTotal.setRefundCounts(dto.getRefundCounts())
        outerJournalTotal.setReturnOrderCounts(dto.getReturnOrderCounts())
        outerJournalTotal.setAddOrderCounts(dto.getAddOrderCounts())
        return outerJournalTotal
    }

    private fun toPaymentMethodTotal(dto: PaymentMethodTotalDto): PaymentMethodHistData {
        val paymentMethodTotal = PaymentMethodHistData()
        paymentMethodTotal.setPaymentMethodId(dto.getPaymentMethodId())
        paymentMethodTotal.setPaymentMethodName(dto.getPaymentMethodName())
        paymentMethodTotal.setMoneyAmount(dto.getMoneyAmount())
        return paymentMethodTotal
    }

    private fun toDiscExHistData(dto: DiscExHistDto): DiscExHistData {
        val discExHistData = DiscExHistData()
        discExHistData.setVisStoreId(dto.getVisStoreId())
        discExHistData.setDiscExId(dto.getDiscExId())
        discExHistData.setDiscExName(dto.getDiscExName())
        discExHistData.setMoneyPercentType(dto.getMoneyPercentType())
        discExHistData.setDiscExVal(dto.getDiscExVal())
        discExHistData.setDiscExPrice(dto.getDiscExPrice())
        discExHistData.setCouponCode(dto.getCouponCode())
        // Coupon id is set only when present; otherwise the DiscExHistData default stays.
        val couponId = dto.getCouponId()
        if (couponId != null) {
            discExHistData.setCouponId(couponId)
        }
        discExHistData.setCouponName(dto.getCouponName())
        discExHistData.setCouponCodeTransactionId(dto.getCouponCodeTransactionId())
        return discExHistData
    }
}
