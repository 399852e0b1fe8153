/*
 * Holds what is recorded for one settled order on a receipt: table, ordered items, order-level and
 * item-level discounts, payment methods, money amounts, terminal, staff, time, rounding and
 * visitor count. It has no logic; each setter assigns its field and each getter returns it, and
 * lists are shared by reference. Money values are plain doubles, unlike the BigDecimal totals of
 * ReJournalReceiptPrintDto.OuterJournalTotal.
 */
package com.lorbevex.pos.io.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class ReceiptDetailData implements Serializable {

    private String visStoreId; // 注文ID

    /**
     * The table ID and its display name are kept as separate fields; nothing here keeps them in
     * sync.
     */
    private String tableId;
    private String tableName;
    private ArrayList<OrderHistDto> orderHist; // 注文商品/金額履歴のリスト

    // 注文商品から計算した合計。実際の受け取り金額とは別
    private double orderTotal;
    /**
     * Two discount breakdowns are kept apart: this list holds discounts on the whole order, and
     * the next holds discounts tied to single ordered items. One receipt can carry entries in both
     * lists.
     */
    private ArrayList<DiscExHistData> discExHist; // 割引内訳　※注文単位
    private ArrayList<DiscExForMenuHistData> discExForMenuHist; // 割引内訳　※注文商品単位

    private ArrayList<PaymentMethodHistData> paymentMethodHist; // 支払方法履歴リスト

    /**
     * paymentTotal, change and total are set independently; no method here checks that they agree
     * with each other or with orderTotal.
     */
    private double paymentTotal; // 支払金
    private double change; // つり
    private double total; // 実際に受け取った金額

    private String regiId; // 端末ID
    private String regiPersonId;
    /**
     * Primitive long, so an unset time reads as 0 rather than null, unlike the Long check dates in
     * the other history classes.
     */
    private long checkDate; // 会計日時

    /**
     * roundFlg and round are set and read separately; this class never applies round to any total.
     */
    private int roundFlg;
    private double round;
    /**
     * Defaults to 0 when never set.
     */
    private int visitorNum; // この注文の来客数
    /**
     * Kept as a String, so any leading zeros in the number are preserved exactly as given.
     */
    private String receiptNo; // レシート上の処理番号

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

    /**
     * Returns the stored list itself; changes made to it show up in this receipt.
     */
    public ArrayList<OrderHistDto> getOrderHist() {
        return orderHist;
    }

    public void setOrderHist(ArrayList<OrderHistDto> orderHist) {
        this.orderHist = orderHist;
    }

    public double getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(double orderTotal) {
        this.orderTotal = orderTotal;
    }

    public ArrayList<DiscExHistData> getDiscExHist() {
        return discExHist;
    }

    public void setDiscExHist(ArrayList<DiscExHistData> discExHist) {
        this.discExHist = discExHist;
    }

    public ArrayList<DiscExForMenuHistData> getDiscExForMenuHist() {
        return discExForMenuHist;
    }

    public void setDiscExForMenuHist(ArrayList<DiscExForMenuHistData> discExForMenuHist) {
        this.discExForMenuHist = discExForMenuHist;
    }

    public ArrayList<PaymentMethodHistData> getPaymentMethodHist() {
        return paymentMethodHist;
    }

    public void setPaymentMethodHist(ArrayList<PaymentMethodHistData> paymentMethodHist) {
        this.paymentMethodHist = paymentMethodHist;
    }

    public double getPaymentTotal() {
        return paymentTotal;
    }

    public void setPaymentTotal(double paymentTotal) {
        this.paymentTotal = paymentTotal;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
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

    public long getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(long checkDate) {
        this.checkDate = checkDate;
    }

    public int getRoundFlg() {
        return roundFlg;
    }

    public void setRoundFlg(int roundFlg) {
        this.roundFlg = roundFlg;
    }

    public double getRound() {
        return round;
    }

    public void setRound(double round) {
        this.round = round;
    }

    public int getVisitorNum() {
        return visitorNum;
    }

    public void setVisitorNum(int visitorNum) {
        this.visitorNum = visitorNum;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }
}
