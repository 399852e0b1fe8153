package com.lorbevex.pos.io.dto;

import com.lorbevex.pos.io.data.renewal.SendTargetData;
import com.lorbevex.pos.io.dto.renewal.ReceiptEditHistDto;
import com.lorbevex.pos.io.retrofit.constant.OrderMode;
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType;
import com.lorbevex.pos.util.CurrencyUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Implementing Cloneable is what lets super.clone() in clone() succeed when it reaches
 * Object.clone; without it that call throws CloneNotSupportedException, which clone() turns into a
 * RuntimeException.
 */
public final class CheckHistData extends SendTargetData implements Cloneable {

    private String visStoreId;
    private String lsVisStoreId;
    private String tableId;
    private String tableName;
    private String regiId;
    private String regiPersonId;
    private String regiPersonName;
    /**
     * visitorNum and sortId are primitives, so an unset record reports 0 rather than null.
     */
    private int visitorNum;
    /**
     * Every money field starts at ZERO, so a record that was never filled in still gives 0 from
     * its getters and can be used in BigDecimal arithmetic; passing null to a BigDecimal setter
     * removes that guarantee for the field.
     */
    private BigDecimal orderSubTotal = BigDecimal.ZERO;
    private BigDecimal discExTotal = BigDecimal.ZERO;
    private BigDecimal orderAmount = BigDecimal.ZERO;
    private BigDecimal paymentAmount = BigDecimal.ZERO;
    private BigDecimal roundAmount = BigDecimal.ZERO;
    private BigDecimal change = BigDecimal.ZERO;
    private BigDecimal ticketPay = BigDecimal.ZERO;
    private BigDecimal ticketNoPay = BigDecimal.ZERO;
    /**
     * Unlike the amounts, the two timestamps are boxed Long with no default and stay null until
     * set; callers unboxing them, including through getOperationDate, must handle null.
     */
    private Long visStoreDate;
    private Long checkDate;
    private String receiptNo;
    private long sortId;
    private MemberData memberData;
    private String orderNo;
    /**
     * transactionNo starts as "-" instead of null, so a record with no assigned number still
     * returns a non-null string; orderType and taxType likewise start at 0.
     */
    private String transactionNo = "-";
    private int orderType = 0;
    /**
     * refundId defaults to null while refundReason defaults to an empty string, so the reason
     * getter returns null only if null is set explicitly, whereas refundId returns null until set.
     */
    private String refundId = null;
    private String refundReason = "";
    /**
     * The journal list is stored by reference: setJournal keeps the caller's list and getJournal
     * returns that same list, so changes made through either side show up in this record.
     */
    private List<ReceiptEditHistDto> journal;
    private OrderMode orderMode;
    private String note;
    private String serialNumber;
    private String invoiceUrl;
    private int roundType;
    private BigDecimal settleAmount = BigDecimal.ZERO;
    private BigDecimal correctionAmount = BigDecimal.ZERO;
    /**
     * takeoutType holds the string code of QsrTakeoutType.EAT_IN until setTakeoutType replaces it,
     * so it is non-null by default.
     */
    private String takeoutType = QsrTakeoutType.EAT_IN.getCode();
    private BigDecimal packageFeeTotal = BigDecimal.ZERO;
    private BigDecimal diffPackageFeeTotal = BigDecimal.ZERO;
    private BigDecimal deliveryFee = BigDecimal.ZERO;
    private BigDecimal diffDeliveryFee = BigDecimal.ZERO;
    private String reserveTime = null;
    private String customerName = null;
    private String customerPhone = null;
    private String customerAddress = null;
    private int taxType = 0;
    private BigDecimal taxRate = BigDecimal.ZERO;
    private BigDecimal taxAmount = BigDecimal.ZERO;
    private BigDecimal serviceFeeRate = BigDecimal.ZERO;
    private BigDecimal serviceFeeAmount = BigDecimal.ZERO;
    private BigDecimal diffServiceFeeAmount = BigDecimal.ZERO;
    private BigDecimal diffTaxAmount = BigDecimal.ZERO;

    public CheckHistData() {
    }

    public String getVisStoreId() {
        return visStoreId;
    }

    public void setVisStoreId(String visStoreId) {
        this.visStoreId = visStoreId;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getRegiId() {
        return regiId;
    }

    public void setRegiId(String regiId) {
        this.regiId = regiId;
    }

    public String getRegiPersonId() {
        return regiPersonId;
    }

    public void setRegiPersonId(String regiPersonId) {
        this.regiPersonId = regiPersonId;
    }

    public String getRegiPersonName() {
        return regiPersonName;
    }

    public void setRegiPersonName(String regiPersonName) {
        this.regiPersonName = regiPersonName;
    }

    public int getVisitorNum() {
        return visitorNum;
    }

    public void setVisitorNum(int visitorNum) {
        this.visitorNum = visitorNum;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * String overloads parse with new BigDecimal(text), which keeps the written scale ("1200.50"
     * gives scale 2) and throws NumberFormatException for text such as "12a"; unlike the fee, tax
     * and service-fee setters further down, these plain ones hand null straight to the
     * constructor, which throws NullPointerException.
     */
    public void setOrderAmount(String orderAmount) {
        this.orderAmount = new BigDecimal(orderAmount);
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = new BigDecimal(paymentAmount);
    }

    public BigDecimal getRoundAmount() {
        return roundAmount;
    }

    public void setRoundAmount(BigDecimal roundAmount) {
        this.roundAmount = roundAmount;
    }

    public void setRoundAmount(String roundAmount) {
        this.roundAmount = new BigDecimal(roundAmount);
    }

    /**
     * Derives the amount before rounding by removing the rounding adjustment: orderAmount 1000
     * with roundAmount 2 gives 998, and with roundAmount -3 gives 1003. Neither field is changed,
     * and both must be non-null or subtract throws.
     */
    public BigDecimal getOrderAmountBeforeRound() {
        return orderAmount.subtract(roundAmount);
    }

    public int getRoundType() {
        return roundType;
    }

    public void setRoundType(int roundType) {
        this.roundType = roundType;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-integer text such as
     * "1.0", and the exception comes before the assignment, so roundType keeps its old value.
     */
    public void setRoundType(String roundType) {
        this.roundType = Integer.parseInt(roundType);
    }

    public BigDecimal getChange() {
        return change;
    }

    public void setChange(BigDecimal change) {
        this.change = change;
    }

    public void setChange(String change) {
        this.change = new BigDecimal(change);
    }

    public BigDecimal getTicketPay() {
        return ticketPay;
    }

    public void setTicketPay(BigDecimal ticketPay) {
        this.ticketPay = ticketPay;
    }

    public void setTicketPay(String ticketPay) {
        this.ticketPay = new BigDecimal(ticketPay);
    }

    public BigDecimal getTicketNoPay() {
        return ticketNoPay;
    }

    public void setTicketNoPay(BigDecimal ticketNoPay) {
        this.ticketNoPay = ticketNoPay;
    }

    public void setTicketNoPay(String ticketNoPay) {
        this.ticketNoPay = new BigDecimal(ticketNoPay);
    }

    public Long getVisStoreDate() {
        return visStoreDate;
    }

    public void setVisStoreDate(Long visStoreDate) {
        this.visStoreDate = visStoreDate;
    }

    public Long getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(Long checkDate) {
        this.checkDate = checkDate;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public long getSortId() {
        return sortId;
    }

    public void setSortId(long sortId) {
        this.sortId = sortId;
    }

    public BigDecimal getOrderSubTotal() {
        return orderSubTotal;
    }

    public void setOrderSubTotal(BigDecimal orderSubTotal) {
        this.orderSubTotal = orderSubTotal;
    }

    public void setOrderSubTotal(String orderSubTotal) {
        this.orderSubTotal = new BigDecimal(orderSubTotal);
    }

    public BigDecimal getDiscExTotal() {
        return discExTotal;
    }

    public void setDiscExTotal(BigDecimal discExTotal) {
        this.discExTotal = discExTotal;
    }

    public void setDiscExTotal(String discExTotal) {
        this.discExTotal = new BigDecimal(discExTotal);
    }

    /**
     * Truncates toward zero to the digit count CurrencyUtil reports, then converts to double: with
     * 2 digits 12.349 becomes 12.34 and -12.349 becomes -12.34, and with 0 digits 99.9 becomes 99.
     * A value with fewer decimals is padded, so 5 stays 5.0. It reads only its argument, not this
     * record, and a null argument throws NullPointerException.
     */
    public double toDoubleValue(BigDecimal value) {
        return value.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN)
                .doubleValue();
    }

    public List<ReceiptEditHistDto> getJournal() {
        return journal;
    }

    public void setJournal(List<ReceiptEditHistDto> journal) {
        this.journal = journal;
    }

    public MemberData getMemberData() {
        return memberData;
    }

    public void setMemberData(MemberData memberData) {
        this.memberData = memberData;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public OrderMode getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(OrderMode orderMode) {
        this.orderMode = orderMode;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    /**
     * Returns whatever super.clone() gives; if that is Object.clone the copy is field by field, so
     * journal and memberData are shared with the original while the String and BigDecimal fields,
     * being immutable, cannot drift between copies. The checked CloneNotSupportedException is
     * wrapped so callers need no try block.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Overrides the SendTargetData method with checkDate, so the operation time reported for this
     * record is the check time and is null until setCheckDate is called.
     */
    @Override
    public Long getOperationDate() {
        return checkDate;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public BigDecimal getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(BigDecimal settleAmount) {
        this.settleAmount = settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = new BigDecimal(settleAmount);
    }

    public BigDecimal getCorrectionAmount() {
        return correctionAmount;
    }

    public void setCorrectionAmount(BigDecimal correctionAmount) {
        this.correctionAmount = correctionAmount;
    }

    public void setCorrectionAmount(String correctionAmount) {
        this.correctionAmount = new BigDecimal(correctionAmount);
    }

    public String getLsVisStoreId() {
        return lsVisStoreId;
    }

    public void setLsVisStoreId(String lsVisStoreId) {
        this.lsVisStoreId = lsVisStoreId;
    }

    public String getTakeoutType() {
        return takeoutType;
    }

    public void setTakeoutType(String takeoutType) {
        this.takeoutType = takeoutType;
    }

    public BigDecimal getPackageFeeTotal() {
        return packageFeeTotal;
    }

    public void setPackageFeeTotal(BigDecimal packageFeeTotal) {
        this.packageFeeTotal = packageFeeTotal;
    }

    /**
     * Fee setters taking text treat null as ZERO rather than throwing, so a missing value leaves
     * 0; non-null text that is not a number still throws NumberFormatException.
     */
    public void setPackageFeeTotal(String packageFeeTotal) {
        if (packageFeeTotal != null) {
            this.packageFeeTotal = new BigDecimal(packageFeeTotal);
        } else {
            this.packageFeeTotal = BigDecimal.ZERO;
        }
    }

    public BigDecimal getDiffPackageFeeTotal() {
        return diffPackageFeeTotal;
    }

    public void setDiffPackageFeeTotal(BigDecimal diffPackageFeeTotal) {
        this.diffPackageFeeTotal = diffPackageFeeTotal;
    }

    public void setDiffPackageFeeTotal(String diffPackageFeeTotal) {
        if (diffPackageFeeTotal != null) {
            this.diffPackageFeeTotal = new BigDecimal(diffPackageFeeTotal);
        } else {
            this.diffPackageFeeTotal = BigDecimal.ZERO;
        }
    }

    public BigDecimal getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(BigDecimal deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    /**
     * Delivery fee and its diff follow the same rule: null text becomes ZERO, other text is parsed
     * as is, so "300" gives 300 with scale 0.
     */
    public void setDeliveryFee(String deliveryFee) {
        if (deliveryFee != null) {
            this.deliveryFee = new BigDecimal(deliveryFee);
        } else {
            this.deliveryFee = BigDecimal.ZERO;
        }
    }

    public BigDecimal getDiffDeliveryFee() {
        return diffDeliveryFee;
    }

    public void setDiffDeliveryFee(BigDecimal diffDeliveryFee) {
        this.diffDeliveryFee = diffDeliveryFee;
    }

    public void setDiffDeliveryFee(String diffDeliveryFee) {
        if (diffDeliveryFee != null) {
            this.diffDeliveryFee = new BigDecimal(diffDeliveryFee);
        } else {
            this.diffDeliveryFee = BigDecimal.ZERO;
        }
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    /**
     * Tax, tax rate, service-fee and diff setters test for null first and fall back to ZERO,
     * mirroring the fee setters above; text "0.10" is stored as 0.10 with scale 2.
     */
    public void setTaxAmount(String taxAmount) {
        if (taxAmount == null) {
            this.taxAmount = BigDecimal.ZERO;
        } else {
            this.taxAmount = new BigDecimal(taxAmount);
        }
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public void setTaxRate(String taxRate) {
        if (taxRate == null) {
            this.taxRate = BigDecimal.ZERO;
        } else {
            this.taxRate = new BigDecimal(taxRate);
        }
    }

    public BigDecimal getServiceFeeAmount() {
        return serviceFeeAmount;
    }

    public BigDecimal getServiceFeeRate() {
        return serviceFeeRate;
    }

    public void setServiceFeeRate(BigDecimal serviceFeeRate) {
        this.serviceFeeRate = serviceFeeRate;
    }

    public void setServiceFeeRate(String serviceFeeRate) {
        if (serviceFeeRate == null) {
            this.serviceFeeRate = BigDecimal.ZERO;
        } else {
            this.serviceFeeRate = new BigDecimal(serviceFeeRate);
        }
    }


    public void setServiceFeeAmount(BigDecimal serviceFeeAmount) {
        this.serviceFeeAmount = serviceFeeAmount;
    }

    /**
     * Null text maps to ZERO as with the other service-fee and tax setters; the BigDecimal
     * overload above stores its argument as given, including null.
     */
    public void setServiceFeeAmount(String serviceFeeAmount) {
        if (serviceFeeAmount == null) {
            this.serviceFeeAmount = BigDecimal.ZERO;
        } else {
            this.serviceFeeAmount = new BigDecimal(serviceFeeAmount);
        }
    }

    public BigDecimal getDiffServiceFeeAmount() {
        return diffServiceFeeAmount;
    }

    public void setDiffServiceFeeAmount(BigDecimal diffServiceFeeAmount) {
        this.diffServiceFeeAmount = diffServiceFeeAmount;
    }

    public void setDiffServiceFeeAmount(String diffServiceFeeAmount) {
        if (diffServiceFeeAmount == null) {
            this.diffServiceFeeAmount = BigDecimal.ZERO;
        } else {
            this.diffServiceFeeAmount = new BigDecimal(diffServiceFeeAmount);
        }
    }

    public BigDecimal getDiffTaxAmount() {
        return diffTaxAmount;
    }

    public void setDiffTaxAmount(BigDecimal diffTaxAmount) {
        this.diffTaxAmount = diffTaxAmount;
    }

    /**
     * Last of the null-tolerant String setters; the diff amounts all default to ZERO, so a record
     * built only from non-diff values reports 0 for each diff.
     */
    public void setDiffTaxAmount(String diffTaxAmount) {
        if (diffTaxAmount == null) {
            this.diffTaxAmount = BigDecimal.ZERO;
        } else {
            this.diffTaxAmount = new BigDecimal(diffTaxAmount);
        }
    }
}
