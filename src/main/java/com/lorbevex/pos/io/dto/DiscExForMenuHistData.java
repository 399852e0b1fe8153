package com.lorbevex.pos.io.dto;

import com.lorbevex.pos.util.CurrencyUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Serializable lets the record be written with Java serialization; its BigDecimal, String and enum
 * fields are themselves serializable.
 */
public class DiscExForMenuHistData implements Serializable {

    private String visStoreId;
    private String discExId;
    private String discExName;
    private String moneyPercentType;
    private BigDecimal discExVal = BigDecimal.ZERO;
    private BigDecimal discExPrice = BigDecimal.ZERO;
    private long sortId;
    // ディスクエン種別
    private DiscExHistData.DiscountType discountType = DiscExHistData.DiscountType.FOR_ALL;

    public DiscExForMenuHistData() { }

    public String getVisStoreId() {
        return visStoreId;
    }

    public void setVisStoreId(String visStoreId) {
        this.visStoreId = visStoreId;
    }

    public String getDiscExId() {
        return discExId;
    }

    public void setDiscExId(String discExId) {
        this.discExId = discExId;
    }

    public String getDiscExName() {
        return discExName;
    }

    public void setDiscExName(String discExName) {
        this.discExName = discExName;
    }

    public String getMoneyPercentType() {
        return moneyPercentType;
    }

    public void setMoneyPercentType(String moneyPercentType) {
        this.moneyPercentType = moneyPercentType;
    }

    public BigDecimal getDiscExVal() {
        return discExVal;
    }

    public void setDiscExVal(BigDecimal discExVal) {
        this.discExVal = discExVal;
    }

    public void setDiscExVal(String discExVal) {
        this.discExVal = new BigDecimal(discExVal);
    }

    public BigDecimal getDiscExPrice() {
        return discExPrice;
    }

    /**
     * With 2 currency digits a discExPrice of 150.987 returns 150.98 and -150.987 returns -150.98;
     * a null discExPrice throws NullPointerException.
     */
    public double getDiscExPriceInDouble() {
        return toDoubleValue(discExPrice);
    }

    public void setDiscExPrice(BigDecimal discExPrice) {
        this.discExPrice = discExPrice;
    }

    public void setDiscExPrice(String discExPrice) {
        this.discExPrice = new BigDecimal(discExPrice);
    }

    public long getSortId() {
        return sortId;
    }

    public void setSortId(long sortId) {
        this.sortId = sortId;
    }

    // doubleで変換
    private double toDoubleValue(BigDecimal value) {
        // RoundingMode.DOWN drops extra digits toward zero rather than rounding, so with 0 digits
        // 9.99 becomes 9.
        return value.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN).doubleValue();
    }

    /**
     * Accepts null, replacing the FOR_ALL default.
     */
    public void setDiscountType(DiscExHistData.DiscountType discountType) {
        this.discountType = discountType;
    }

    public DiscExHistData.DiscountType getDiscountType() {
        return discountType;
    }
}
