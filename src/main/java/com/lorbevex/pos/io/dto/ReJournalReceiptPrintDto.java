/*
 * Groups the data for a register check journal into two nested holders. OuterJournalData carries
 * the per-receipt details, one OuterJournalTotal and the delivery check data. OuterJournalTotal
 * carries the check period, staff name, money totals, averages, counters and breakdown lists. The
 * outer class has only a private constructor and no other members, so it is never instantiated and
 * only names the two nested types. Every setter stores the reference it is given and every getter
 * returns that same reference, so lists are shared with callers rather than copied.
 */
package com.lorbevex.pos.io.dto;

import com.lorbevex.pos.io.data.DeliveryRegiCheckHistData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ReJournalReceiptPrintDto {

    /**
     * Private and empty, so no instance of the outer class can be created; callers use
     * ReJournalReceiptPrintDto.OuterJournalData and ReJournalReceiptPrintDto.OuterJournalTotal
     * directly.
     */
    private ReJournalReceiptPrintDto() {
    }

    /**
     * 外部出力リジ点検データ
     */
    public static final class OuterJournalData implements Serializable {

        /**
         * Declared as ArrayList rather than List, so the setter accepts only an ArrayList; this
         * field and the two below stay null until set.
         */
        private ArrayList<ReceiptDetailData> receiptDetail; // 会計ログ
        private OuterJournalTotal journalTotal; // 合計ログ
        /**
         * Unlike the other two fields, this one has a type from the io.data package; it is stored
         * exactly as passed.
         */
        private DeliveryRegiCheckHistData deliveryJournalData; // デリバリーログ


        public ArrayList<ReceiptDetailData> getReceiptDetail() {
            return receiptDetail;
        }

        public void setReceiptDetail(ArrayList<ReceiptDetailData> receiptDetail) {
            this.receiptDetail = receiptDetail;
        }

        public OuterJournalTotal getJournalTotal() {
            return journalTotal;
        }

        public void setJournalTotal(OuterJournalTotal journalTotal) {
            this.journalTotal = journalTotal;
        }

        public DeliveryRegiCheckHistData getDeliveryJournalData() {
            return deliveryJournalData;
        }

        public void setDeliveryJournalData(DeliveryRegiCheckHistData deliveryJournalData) {
            this.deliveryJournalData = deliveryJournalData;
        }
    }

    /**
     * 外部出力リジ点検合計ログ
     */
    public static final class OuterJournalTotal implements Serializable {
        private String regiId; // 端末ID
        /**
         * Boxed Long, so the check time and both range bounds stay null until set, unlike the int
         * counters in this class, which default to zero.
         */
        private Long regiCheckDate; // 点検日時
        private Long checkDateFrom; // 点検日時（開始）
        private Long checkDateTo; // 点検日時（終了）
        private String regiStaffName; // リジ担当者名
        /**
         * Totals and averages are stored exactly as passed; nothing in this class derives them
         * from the lists. Whoever fills the object must keep moneyAmountTotal,
         * averageCustomerSpend and averagePayment consistent with the receipt data.
         */
        private BigDecimal moneyAmountTotal; // 合計金額
        private int totalVisitorNum; // 総客数
        private BigDecimal depositChargeTotal; //デポジット残高計
        /**
         * Elements are the nested ChargeData type of DepositData; the list is not checked against
         * depositChargeTotal.
         */
        private List<DepositData.ChargeData> depositChargeList; // 会員ごとのデポジット残高
        private int visStoreNum; // 来店回数
        private BigDecimal averageCustomerSpend;// 客単価
        private BigDecimal averagePayment;// 平均単価

        /**
         * Discounts and surcharges each come as a total plus a breakdown list with the same
         * element type, DiscExHistData; neither total is recomputed from its list.
         */
        private BigDecimal discountTotal;     // 割引合計
        private BigDecimal extraTotal;        // 割増合計
        private List<DiscExHistData> discountList;  // 割引内訳
        private List<DiscExHistData> extraList;     // 割増内訳
        private BigDecimal roundingTotal;     // 端数処理合計
        /**
         * Per-payment-method totals, declared as ArrayList like the receipt list, unlike the
         * List-typed breakdowns above.
         */
        private ArrayList<PaymentMethodHistData> paymentMethodTotal;

        /**
         * These primitive counters default to 0 when never set, so a zero count cannot be told
         * apart from a missing value.
         */
        private int refundCounts;           // 返品注文数
        private int returnOrderCounts;      // 返却商品数
        private int addOrderCounts;         // 追加注文回数

        /**
         * Returns the stored list itself, so changes made through it show up in this object.
         */
        public ArrayList<PaymentMethodHistData> getPaymentMethodTotal() {
            return paymentMethodTotal;
        }

        public void setPaymentMethodTotal(ArrayList<PaymentMethodHistData> paymentMethodTotal) {
            this.paymentMethodTotal = paymentMethodTotal;
        }

        public String getRegiId() {
            return regiId;
        }

        public void setRegiId(String regiId) {
            this.regiId = regiId;
        }

        public Long getRegiCheckDate() {
            return regiCheckDate;
        }

        public void setRegiCheckDate(Long regiCheckDate) {
            this.regiCheckDate = regiCheckDate;
        }

        public Long getCheckDateFrom() {
            return checkDateFrom;
        }

        public void setCheckDateFrom(Long checkDateFrom) {
            this.checkDateFrom = checkDateFrom;
        }

        public Long getCheckDateTo() {
            return checkDateTo;
        }

        public void setCheckDateTo(Long checkDateTo) {
            this.checkDateTo = checkDateTo;
        }

        public String getRegiStaffName() {
            return regiStaffName;
        }

        public void setRegiStaffName(String regiStaffName) {
            this.regiStaffName = regiStaffName;
        }

        public BigDecimal getMoneyAmountTotal() {
            return moneyAmountTotal;
        }

        public void setMoneyAmountTotal(BigDecimal moneyAmountTotal) {
            this.moneyAmountTotal = moneyAmountTotal;
        }

        /**
         * Returns 0 if setTotalVisitorNum was never called.
         */
        public int getTotalVisitorNum() {
            return totalVisitorNum;
        }

        public void setTotalVisitorNum(int totalVisitorNum) {
            this.totalVisitorNum = totalVisitorNum;
        }

        public BigDecimal getDepositChargeTotal() {
            return depositChargeTotal;
        }

        public void setDepositChargeTotal(BigDecimal depositChargeTotal) {
            this.depositChargeTotal = depositChargeTotal;
        }

        public List<DepositData.ChargeData> getDepositChargeList() {
            return depositChargeList;
        }

        public void setDepositChargeList(List<DepositData.ChargeData> depositChargeList) {
            this.depositChargeList = depositChargeList;
        }

        public int getVisStoreNum() {
            return visStoreNum;
        }

        public void setVisStoreNum(int visStoreNum) {
            this.visStoreNum = visStoreNum;
        }

        public BigDecimal getAverageCustomerSpend() {
            return averageCustomerSpend;
        }

        public void setAverageCustomerSpend(BigDecimal averageCustomerSpend) {
            this.averageCustomerSpend = averageCustomerSpend;
        }

        public BigDecimal getAveragePayment() {
            return averagePayment;
        }

        public void setAveragePayment(BigDecimal averagePayment) {
            this.averagePayment = averagePayment;
        }

        public BigDecimal getDiscountTotal() {
            return discountTotal;
        }

        public void setDiscountTotal(BigDecimal discountTotal) {
            this.discountTotal = discountTotal;
        }

        public BigDecimal getExtraTotal() {
            return extraTotal;
        }

        public void setExtraTotal(BigDecimal extraTotal) {
            this.extraTotal = extraTotal;
        }

        public List<DiscExHistData> getDiscountList() {
            return discountList;
        }

        public void setDiscountList(List<DiscExHistData> discountList) {
            this.discountList = discountList;
        }

        public List<DiscExHistData> getExtraList() {
            return extraList;
        }

        public void setExtraList(List<DiscExHistData> extraList) {
            this.extraList = extraList;
        }

        public BigDecimal getRoundingTotal() {
            return roundingTotal;
        }

        public void setRoundingTotal(BigDecimal roundingTotal) {
            this.roundingTotal = roundingTotal;
        }

        public int getRefundCounts() {
            return refundCounts;
        }

        public void setRefundCounts(int refundCounts) {
            this.refundCounts = refundCounts;
        }

        public int getReturnOrderCounts() {
            return returnOrderCounts;
        }

        public void setReturnOrderCounts(int returnOrderCounts) {
            this.returnOrderCounts = returnOrderCounts;
        }

        public int getAddOrderCounts() {
            return addOrderCounts;
        }

        public void setAddOrderCounts(int addOrderCounts) {
            this.addOrderCounts = addOrderCounts;
        }
    }
}
