/*
 * Holds one DiscEx entry: id, display name, money-or-percent type, value, display order,
 * always-apply flag, rank and type, plus an availableAmount. isDiscExDefault turns the flag into a
 * yes or no; beyond that the class only stores and returns values.
 */
package com.lorbevex.pos.io.dto;

import java.math.BigDecimal;

public class DiscExData {

    /**
     * The off value is private, so other code can only read the flag's meaning through
     * isDiscExDefault.
     */
    private static final String ALWAYS_APPLY_FLG_OFF = "0";
    public static final String DISC_EX_TYPE_ALL = "1";
    public static final String RANK_ID_ALL_MEMBER = "0";

    private String discExId;
    private String discExName; // 表示名
    private String moneyPercentType;
    private BigDecimal discExVal = BigDecimal.ZERO; // 倍率やディスクエン金額
    private int dispNo; // 表示順
    // 常に適応フラグ 「0」以外(無指定や空も含む)の場合は自動的に適応される
    private String alwaysApplyFlg;
    private String rankId;
    private String discExType;

    // 割引適応可能金額
    private BigDecimal availableAmount = BigDecimal.ZERO;

    public DiscExData() {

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

    /**
     * Parses with new BigDecimal, so null throws NullPointerException instead of keeping the ZERO
     * default.
     */
    public void setDiscExVal(String discExVal) {
        this.discExVal = new BigDecimal(discExVal);
    }

    public int getDispNo() {
        return dispNo;
    }

    public void setDispNo(int dispNo) {
        this.dispNo = dispNo;
    }

    public String getAlwaysApplyFlg() {
        return alwaysApplyFlg;
    }

    public void setAlwaysApplyFlg(String alwaysApplyFlg) {
        this.alwaysApplyFlg = alwaysApplyFlg;
    }

    /**
     * Calls equals on the constant so a null flag does not throw: null, "" and "1" all give true
     * and only "0" gives false; " 0" with a space also gives true.
     */
    public boolean isDiscExDefault() {
        return !ALWAYS_APPLY_FLG_OFF.equals(alwaysApplyFlg);
    }

    public String getRankId() {
        return rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public String getDiscExType() {
        return discExType;
    }

    public void setDiscExType(String discExType) {
        this.discExType = discExType;
    }

    public BigDecimal getAvailableAmount() {
        return availableAmount;
    }

    /**
     * availableAmount has only a BigDecimal setter, and it stays ZERO until set.
     */
    public void setAvailableAmount(BigDecimal availableAmount) {
        this.availableAmount = availableAmount;
    }
}
