/*
 * Carries one pending register record (a payment, register operation, register check or refund)
 * with its amounts and the order, discount and payment-method histories attached to it. It is a
 * plain mutable bean: setters store values as given, getters return the stored references, and
 * nothing is validated. Because it implements Serializable, any non-null lists and their elements
 * must also be serializable for an instance to go through Java serialization.
 */
package com.lorbevex.pos.model;

import com.lorbevex.pos.io.dto.DiscExHistData;
import com.lorbevex.pos.io.dto.OrderHistDto;
import com.lorbevex.pos.io.dto.PaymentMethodHistData;

import java.io.Serializable;
import java.util.List;

public class UnsentListItem implements Serializable {
    /**
     * Values for the type field; 3 is not among them, so code branching on type must not assume a
     * contiguous range.
     */
    public static final int TYPE_PAYMENT = 0;
    public static final int TYPE_REGI_OPERATION = 1;
    public static final int TYPE_REGI_CHECK = 2;
    public static final int TYPE_REFUND = 4;

    private int id;
    private String visStoreId;
    /**
     * Holds one of the TYPE_ constants. A new instance has the default 0, which isPayment already
     * reads as a payment.
     */
    private int type;
    /**
     * This is a boxed Long, so null means no check date was set, unlike the primitive fields,
     * which default to 0.
     */
    private Long checkDate;
    private String tableName;
    private String regiId;
    private String regiPersonId;
    private String regiPerson;
    /**
     * These amounts are stored as the caller sets them, and no relation among subTotal, total,
     * rounding and change is enforced here.
     */
    private double subTotal;
    private double total;
    private double rounding;
    private double change;
    private int numVisitors;
    private int regiCheckStatus;
    private String comment;
    private String error;
    /**
     * Integer flag read by isUseRouding: 0 means off, and any other value means on.
     */
    private int useRoundingFlg;

    /**
     * The histories stay null until set, and the getters return the stored list itself, so changes
     * made through it affect this item.
     */
    private List<OrderHistDto> orderHists;
    private List<DiscExHistData> discExHists;
    private List<PaymentMethodHistData> paymentMethodHists;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(Long checkDate) {
        this.checkDate = checkDate;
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

    public String getRegiPerson() {
        return regiPerson;
    }

    public void setRegiPerson(String regiPerson) {
        this.regiPerson = regiPerson;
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

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public int getNumVisitors() {
        return numVisitors;
    }

    public void setNumVisitors(int num) {
        this.numVisitors = num;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<OrderHistDto> getOrderHists() {
        return orderHists;
    }

    public void setOrderHists(List<OrderHistDto> orderHists) {
        this.orderHists = orderHists;
    }

    public List<DiscExHistData> getDiscExHists() {
        return discExHists;
    }

    public void setDiscExHists(List<DiscExHistData> discExHists) {
        this.discExHists = discExHists;
    }

    public List<PaymentMethodHistData> getPaymentMethodHists() {
        return paymentMethodHists;
    }

    public void setPaymentMethodHists(List<PaymentMethodHistData> paymentMethodHists) {
        this.paymentMethodHists = paymentMethodHists;
    }

    public int getRegiCheckStatus() {
        return regiCheckStatus;
    }

    public void setRegiCheckStatus(int regiCheckStatus) {
        this.regiCheckStatus = regiCheckStatus;
    }

    public int getUseRoundingFlg() {
        return useRoundingFlg;
    }

    /**
     * Example: a flag of 1 or 2 returns true, and 0 returns false.
     */
    public boolean isUseRouding() {
        return useRoundingFlg != 0;
    }

    public void setUseRoundingFlg(int useRoundingFlg) {
        this.useRoundingFlg = useRoundingFlg;
    }

    /**
     * True only for TYPE_PAYMENT, so refunds (TYPE_REFUND) return false.
     */
    public boolean isPayment() {
        return type == UnsentListItem.TYPE_PAYMENT;
    }
}
