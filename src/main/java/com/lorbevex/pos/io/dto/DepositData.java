/*
 * Maps a Gson JSON object whose "list" array holds one ChargeData per payment method, taking the
 * method id, name and deposit amount from the "id", "name" and "amount" keys. The outer list is
 * kept by reference and is null until set or filled by Gson.
 */
package com.lorbevex.pos.io.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class DepositData {

    @SerializedName("list")
    private List<ChargeData> chargeDataList;

    public List<ChargeData> getChargeDataList() {
        return chargeDataList;
    }

    public void setChargeDataList(List<ChargeData> chargeDataList) {
        this.chargeDataList = chargeDataList;
    }

    public static final class ChargeData {
        @SerializedName("id")
        private String paymentMethodId;
        @SerializedName("name")
        private String paymentMethodName;
        @SerializedName("amount")
        private BigDecimal depositCharge;
        /**
         * operationDate and dispNo carry no SerializedName, so Gson reads and writes them under
         * their field names.
         */
        private long operationDate;
        private int dispNo;

        public String getPaymentMethodId() {
            return paymentMethodId;
        }

        public void setPaymentMethodId(String paymentMethodId) {
            this.paymentMethodId = paymentMethodId;
        }

        public String getPaymentMethodName() {
            return paymentMethodName;
        }

        public void setPaymentMethodName(String paymentMethodName) {
            this.paymentMethodName = paymentMethodName;
        }

        public BigDecimal getDepositCharge() {
            return depositCharge;
        }

        public void setDepositCharge(BigDecimal depositCharge) {
            this.depositCharge = depositCharge;
        }

        /**
         * Text is parsed with new BigDecimal, so null throws NullPointerException and non-numeric
         * text throws NumberFormatException.
         */
        public void setDepositCharge(String depositCharge) {
            this.depositCharge = new BigDecimal(depositCharge);
        }

        public long getOperationDate() {
            return operationDate;
        }

        public void setOperationDate(long operationDate) {
            this.operationDate = operationDate;
        }

        /**
         * Long.parseLong throws NumberFormatException on null or non-digit text such as "12.5",
         * and the old value is kept.
         */
        public void setOperationDate(String operationDate) {
            this.operationDate = Long.parseLong(operationDate);
        }

        public int getDispNo() {
            return dispNo;
        }

        public void setDispNo(int dispNo) {
            this.dispNo = dispNo;
        }

    }
}
