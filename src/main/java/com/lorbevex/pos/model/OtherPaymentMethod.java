/*
 * Holds the name and ID of one "other" payment method, and lets Android pass it between components
 * as a Parcelable; Serializable is also declared. Both fields can be changed through setters.
 * Parcel support writes the name and then the ID. The private Parcel constructor, reached only
 * through CREATOR, reads them back in that same order.
 */
package com.lorbevex.pos.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 「その他」支払い機能のデータモデルです。
 */

public class OtherPaymentMethod implements Parcelable, Serializable {

    /** 支払い方法の名前 */
    private String paymentMethodName;

    /** 支払い方法のID */
    private String paymentMethodId;

    public OtherPaymentMethod(String paymentMethodName, String paymentMethodId) {
        this.paymentMethodName = paymentMethodName;
        this.paymentMethodId = paymentMethodId;
    }

    /**
     * Reads in the exact order writeToParcel writes; swapping either side would put the ID into
     * the name and the name into the ID.
     */
    private OtherPaymentMethod(Parcel src) {
        this.paymentMethodName = src.readString();
        this.paymentMethodId = src.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentMethodName);
        dest.writeString(paymentMethodId);
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OtherPaymentMethod> CREATOR = new Creator<OtherPaymentMethod>() {
        @Override
        public OtherPaymentMethod createFromParcel(Parcel in) {
            return new OtherPaymentMethod(in);
        }

        @Override
        public OtherPaymentMethod[] newArray(int size) {
            return new OtherPaymentMethod[size];
        }
    };
}
