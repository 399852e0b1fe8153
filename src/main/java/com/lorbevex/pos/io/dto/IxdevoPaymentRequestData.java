/*
 * Serializable holder for one payment request: the order and table it belongs to, the pay URL and
 * amount, the request and expiry times, and two separate int status codes whose allowed values are
 * the public constants. It has no logic of its own. Every field is set and read through plain
 * accessors, and no setter checks its input, so any int or null is accepted.
 */
package com.lorbevex.pos.io.dto;

import java.io.Serializable;

public class IxdevoPaymentRequestData implements Serializable{

    /**
     * Codes for requestStatus. The first is 0, the int default, so a new instance already reads as
     * DEFAULT_REQUEST_STATUS before any setter is called.
     */
    public static final int DEFAULT_REQUEST_STATUS = 0;
    public static final int REQUEST_EXPIRED = 1;
    public static final int REQUEST_PAID_SUCCESS = 2;
    public static final int REQUEST_PAID_CHECK_MANUAL = 3;
    public static final int REQUEST_EXPIRED_CHECK_MANUAL = 4;

    /**
     * Codes for visStoreStatus. This is a separate code set from the request codes above, and the
     * numbers overlap, so a value only has meaning together with the field it came from. This set
     * also starts at 0, the field's default.
     */
    public static final int VISSTORE_DEFAULT_STATUS = 0;
    public static final int VISSTORE_CHECKED = 1;
    public static final int VISSTORE_DELETEED = 2;
    public static final int VISSTORE_SPLIT_DELETEED = 3;

    /**
     * Evaluates to 600,000, which is ten minutes if read as milliseconds. The class itself never
     * applies it to expireDate.
     */
    public static final int EXPIRE_TIME = 10 * 60 * 1000;

    private String visStoreId;

    private String tableName;
    private String matchOrderId;
    private int requestType;

    private String clientOrderId;
    private String payUrl;
    private String requestAmount;     // 请求金额
    private long requestDate;

    private long expireDate;
    private int requestStatus;
    private int visStoreStatus;

    public String getVisStoreId() {
        return visStoreId;
    }

    public void setVisStoreId(String visStoreId) {
        this.visStoreId = visStoreId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getMatchOrderId() {
        return matchOrderId;
    }

    public void setMatchOrderId(String matchOrderId) {
        this.matchOrderId = matchOrderId;
    }

    public String getClientOrderId() {
        return clientOrderId;
    }

    public void setClientOrderId(String clientOrderId) {
        this.clientOrderId = clientOrderId;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getRequestAmount() {
        return requestAmount;
    }

    public void setRequestAmount(String requestAmount) {
        this.requestAmount = requestAmount;
    }

    public long getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(long requestDate) {
        this.requestDate = requestDate;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public int getVisStoreStatus() {
        return visStoreStatus;
    }

    public void setVisStoreStatus(int visStoreStatus) {
        this.visStoreStatus = visStoreStatus;
    }
}
