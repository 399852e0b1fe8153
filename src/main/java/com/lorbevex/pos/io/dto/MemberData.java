/*
 * Carries one member's profile: identity, phone, card codes, rank, deposit balance, coupons, stamp
 * counts and two status flags. Most members are plain accessors. The deposit can also be set from
 * text, the coupon list is copied on set and defaulted to an empty list on get, and the
 * temporary-advance check is derived from the uncommitted payment count. Equality compares the
 * Gson JSON of both objects, while the hash reads the fields directly.
 */
package com.lorbevex.pos.io.dto;

import com.lorbevex.pos.io.dto.mss.CouponData;
import com.google.gson.Gson;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MemberData implements Serializable {

    /**
     * Eleven, as a digit count for phone numbers; being static, Gson leaves it out of the JSON
     * that equals compares.
     */
    public static final int PHONE_NUMBER_DIGITS_LENGTH = 11;

    private String visStoreId;
    private String memberId;
    private String memberName;
    private String nickName;
    private String phoneNumber;
    private String customMemberCardCode;
    private String rankId;
    private String rankName;
    /**
     * Starts at zero rather than null, so an object built without a deposit still reports an
     * amount.
     */
    private BigDecimal depositAmount = BigDecimal.ZERO;
    private int uncommittedPaymentCount;
    private List<CouponData> couponList;
    private String memberCardCode;
    private int acquiredStampCount;
    private int totalStampCount;
    private boolean isOnlineMember;
    private boolean isIntegratable;

    public String getVisStoreId() {
        return visStoreId;
    }

    public void setVisStoreId(String visStoreId) {
        this.visStoreId = visStoreId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCustomMemberCardCode() {
        return customMemberCardCode;
    }

    public void setCustomMemberCardCode(String customMemberCardCode) {
        this.customMemberCardCode = customMemberCardCode;
    }

    public String getRankId() {
        return rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public BigDecimal getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(BigDecimal depositAmount) {
        this.depositAmount = depositAmount;
    }

    /**
     * Parses text such as "1500" into BigDecimal 1500; null throws NullPointerException and
     * non-numeric text throws NumberFormatException, both before the old amount is replaced.
     */
    public void setDepositAmount(String amount) {
        depositAmount = new BigDecimal(amount);
    }

    public int getUncommittedPaymentCount() {
        return uncommittedPaymentCount;
    }

    public void setUncommittedPaymentCount(int uncommittedPaymentCount) {
        this.uncommittedPaymentCount = uncommittedPaymentCount;
    }

    /**
     * True once any payment is uncommitted: a count of 0 gives false, 2 gives true, and a negative
     * count also gives false.
     */
    public boolean hasTemporaryAdvance() {
        return this.uncommittedPaymentCount > 0;
    }

    public List<CouponData> getCouponList() {
        // When no list was ever set, stores an immutable empty list, so callers can read it
        // without a null check but adding to it throws UnsupportedOperationException.
        if (couponList == null) {
            couponList = Collections.emptyList();
        }
        return couponList;
    }

    public void setCouponList(List<CouponData> couponList) {
        // Copies the caller's list, so later changes to that list do not reach this object;
        // passing null throws NullPointerException from the ArrayList constructor.
        this.couponList = new ArrayList<>(couponList);
    }

    public String getMemberCardCode() {
        return memberCardCode;
    }

    public void setMemberCardCode(String memberCardCode) {
        this.memberCardCode = memberCardCode;
    }

    public int getTotalStampCount() {
        return totalStampCount;
    }

    public void setTotalStampCount(int totalStampCount) {
        this.totalStampCount = totalStampCount;
    }

    public int getAcquiredStampCount() {
        return acquiredStampCount;
    }

    public void setAcquiredStampCount(int acquiredStampCount) {
        this.acquiredStampCount = acquiredStampCount;
    }

    public boolean isOnlineMember() {
        return isOnlineMember;
    }

    public void setOnlineMember(boolean onlineMember) {
        isOnlineMember = onlineMember;
    }

    public boolean isIntegratable() {
        return isIntegratable;
    }

    public void setIntegratable(boolean integratable) {
        this.isIntegratable = integratable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Every instance field takes part through the JSON; since Gson skips null fields by
        // default, a null couponList and the empty list stored by getCouponList give different
        // strings.
        MemberData that = (MemberData) o;
        Gson gson = new Gson();
        return Objects.equals(gson.toJson(this), gson.toJson(that));
    }

    @Override
    public int hashCode() {
        // Hashes the same sixteen fields directly, reading couponList without going through the
        // getter.
        return Objects.hash(visStoreId,
                memberId,
                memberName,
                nickName,
                phoneNumber,
                customMemberCardCode,
                rankId,
                rankName,
                depositAmount,
                uncommittedPaymentCount,
                couponList,
                memberCardCode,
                totalStampCount,
                acquiredStampCount,
                isOnlineMember,
                isIntegratable);
    }
}
