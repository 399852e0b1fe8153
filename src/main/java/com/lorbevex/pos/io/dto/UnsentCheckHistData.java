/*
 * Final record of one settled check, handled through SendTargetData. It holds the table, staff,
 * visitor count, amounts, receipt and order numbers, order mode and refund data. getOperationDate
 * returns checkDate as is, so the base class gets null when no check date was set. Amounts are
 * doubles, and two values are computed on demand: isUseRounding from rounding, and
 * getRefundDiffAmount from the two refund amounts, which have setters but no getters.
 */
package com.lorbevex.pos.io.dto;

import com.lorbevex.pos.io.data.renewal.SendTargetData;
import com.lorbevex.pos.io.retrofit.constant.OrderMode;

public final class UnsentCheckHistData extends SendTargetData {

    private int id;
    private String visStoreId;
    private String tableId;
    private String regiId;
    private String regiPersonName;
    private String tableName;
    private int visitorNum;
    /**
     * Money values here are double, so sums and differences carry binary rounding error rather
     * than exact decimal amounts.
     */
    private double change;
    /**
     * Boxed Long, so it can be null, unlike the other numeric fields, which default to zero.
     */
    private Long checkDate;
    private double subTotal;
    private double total;
    private double rounding;
    private int roundType;
    private String regiPersonId;
    private String receiptNo;
    private String orderNo;
    private String transactionNo;
    private int orderType;
    /**
     * Stored as the OrderMode value itself, and stays null until setOrderMode is called.
     */
    private OrderMode orderMode;
    private String refundId;
    private String serialNumber;
    private String invoiceUrl;

    // 返金時の金額
    private double correctAmount;            // 修正金額
    private double settleAmount;             // 決済金額

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getRegiId() {
        return regiId;
    }

    public void setRegiId(String regiId) {
        this.regiId = regiId;
    }

    public String getRegiPersonName() {
        return regiPersonName;
    }

    public void setRegiPersonName(String regiPersonName) {
        this.regiPersonName = regiPersonName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getVisitorNum() {
        return visitorNum;
    }

    public void setVisitorNum(int visitorNum) {
        this.visitorNum = visitorNum;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public Long getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(Long checkDate) {
        this.checkDate = checkDate;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getRounding() {
        return rounding;
    }

    public void setRounding(double rounding) {
        this.rounding = rounding;
    }

    public int getRoundType() {
        return roundType;
    }

    public void setRoundType(int roundType) {
        this.roundType = roundType;
    }

    public String getRegiPersonId() {
        return regiPersonId;
    }

    public void setRegiPersonId(String regiPersonId) {
        this.regiPersonId = regiPersonId;
    }

    /**
     * True for any non-zero rounding; for example, -0.02 or 0.05 gives true. Both 0.0 and -0.0
     * give false, because -0.0 != 0 is false.
     */
    public boolean isUseRounding() {
        return this.rounding != 0;
    }

    @Override
    public Long getOperationDate() {
        return this.checkDate;
    }


    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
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

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    // 修正金額設定
    public void setCorrectAmount(double correctAmount) {
        // Write-only: correctAmount and settleAmount are read only by getRefundDiffAmount.
        this.correctAmount = correctAmount;
    }

    // 決済金額設定
    public void setSettleAmount(double settleAmount) {
        this.settleAmount = settleAmount;
    }

    // 差分を返却
    public double getRefundDiffAmount(){return this.correctAmount - this.settleAmount; }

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
}
