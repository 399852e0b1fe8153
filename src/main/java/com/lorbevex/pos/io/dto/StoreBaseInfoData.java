/*
 * Store-wide settings: time offset, date and currency formatting, rounding, table use, package fee
 * mode, service fee rate, sales delay and advertising display. Almost all members are plain
 * accessors. The logic is in two places: useTable turns the table flag into a boolean, and
 * PackageFeeType maps the string code passed to setPackageFeeType onto an enum constant, or onto
 * null when the code is unknown.
 */
package com.lorbevex.pos.io.dto;

import java.math.BigDecimal;
import java.util.Objects;

public class StoreBaseInfoData {

    // 使用区分
    public static final String USE_TABLE_FLG_OFF   = "0";

    public static final int ROUND_FLG_OFF = 0;
    /**
     * Read and written through getOffset and setOffset, whose names differ from the field name. No
     * unit or time zone handling is applied here.
     */
    private long utcTime;
    private String dateFormat;
    private String currencyCode;
    private String currencyFormat;
    private int currencyDeciPoint;
    /**
     * Both separator chars hold the char zero value until their setters are called.
     */
    private char currencyThousandSeparator;
    private char currencyDeciSeparator;
    private int roundType;
    private int roundDigits;
    private String storeNameQa;
    private String closingTime;
    private String useTableFlg;
    private String targetTypeCd;
    /**
     * Holds the parsed enum, not the raw code. It is null when never set or when the code given
     * was not one of the three known values.
     */
    private PackageFeeType packageFeeType;
    private BigDecimal packageFee;
    private String countryCode;
    private BigDecimal serviceFeeRate;
    private int salesDelayHours;                    // 売上データ遅延日時

    private String adDisplayFlg;               // 広告画像の表示/非表示
    private int adDisplayTime;                  // 広告画像表示時間（秒）



    public String getStoreNameQa() {
        return storeNameQa;
    }

    public void setStoreNameQa(String storeNameQa) {
        this.storeNameQa = storeNameQa;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public String getUseTableFlg() {
        return useTableFlg;
    }

    public void setUseTableFlg(String useTableFlg) {
        this.useTableFlg = useTableFlg;
    }

    /**
     * Only the exact string "0" turns table use off, so "1" gives true. A null flag also gives
     * true, because equals is called on the constant, not on the possibly null field.
     */
    public boolean useTable(){
        return !USE_TABLE_FLG_OFF.equals(useTableFlg);
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyFormat() {
        return currencyFormat;
    }

    public void setCurrencyFormat(String currencyFormat) {
        this.currencyFormat = currencyFormat;
    }

    public int getCurrencyDeciPoint() {
        return currencyDeciPoint;
    }

    public void setCurrencyDeciPoint(int currencyDeciPoint) {
        this.currencyDeciPoint = currencyDeciPoint;
    }

    public char getCurrencyThousandSeparator() {
        return currencyThousandSeparator;
    }

    public void setCurrencyThousandSeparator(char currencyThousandSeparator) {
        this.currencyThousandSeparator = currencyThousandSeparator;
    }

    public char getCurrencyDeciSeparator() {
        return currencyDeciSeparator;
    }

    public void setCurrencyDeciSeparator(char currencyDeciSeparator) {
        this.currencyDeciSeparator = currencyDeciSeparator;
    }

    public int getRoundType() {
        return roundType;
    }

    public void setRoundType(int roundType) {
        this.roundType = roundType;
    }

    public int getRoundDigits() {
        return roundDigits;
    }

    public void setRoundDigits(int roundDigits) {
        this.roundDigits = roundDigits;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public long getOffset() {
        return utcTime;
    }

    public void setOffset(long utcTime) {
        this.utcTime = utcTime;
    }
    public String getTargetTypeCd() {
        return targetTypeCd;
    }

    public void setTargetTypeCd(String targetTypeCd) {
        this.targetTypeCd = targetTypeCd;
    }

    public PackageFeeType getPackageFeeType() {
        return packageFeeType;
    }

    /**
     * The parameter is the string code while the getter returns the enum. For example, "3" becomes
     * PACKAGE_FEE_EACH_ORDER and "4" becomes null.
     */
    public void setPackageFeeType(String packageFeeType) {
        this.packageFeeType = PackageFeeType.of(packageFeeType);
    }

    public BigDecimal getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(BigDecimal packageFee) {
        this.packageFee = packageFee;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public BigDecimal getServiceFeeRate() {
        return serviceFeeRate;
    }

    public void setServiceFeeRate(BigDecimal serviceFeeRate) {
        this.serviceFeeRate = serviceFeeRate;
    }

    public int getSalesDelayHours() {
        return salesDelayHours;
    }

    public void setSalesDelayHours(int salesDelayHours) {
        this.salesDelayHours = salesDelayHours;
    }

    public String getAdDisplayFlg() { return adDisplayFlg; }

    public void setAdDisplayFlg(String adDisplayFlg) { this.adDisplayFlg = adDisplayFlg; }

    public int getAdDisplayTime() { return adDisplayTime; }

    public void setAdDisplayTime(int adDisplayTime) { this.adDisplayTime = adDisplayTime;}

    /**
     * Each constant carries the string code it is read from. The three codes are distinct, so a
     * code matches at most one constant.
     */
    public enum PackageFeeType {

        NO_PACKAGE_FEE("1"),
        PACKAGE_FEE_EACH_ITEM("2"),
        PACKAGE_FEE_EACH_ORDER("3");

        public final String value;

        PackageFeeType(String value) {
            this.value = value;
        }

        /**
         * Linear scan over values(). Because Objects.equals is used, a null argument returns null
         * instead of throwing, since no constant has a null code.
         */
        public static PackageFeeType of(String value) {
            for (PackageFeeType packageFeeType : values()) {
                if (Objects.equals(packageFeeType.value, value)) {
                    return packageFeeType;
                }
            }
            // Unknown codes give null rather than an exception, so callers of getPackageFeeType
            // must handle null.
            return null;
        }
    }
}
