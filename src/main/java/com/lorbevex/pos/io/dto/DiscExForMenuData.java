/*
 * Holds a DiscEx entry attached to a menu item: the same id, name, type, value, display order and
 * always-apply flag as DiscExData, without rank, type or availableAmount. isDiscExDefault applies
 * the same rule, so the flag means the same thing in both classes.
 */
package com.lorbevex.pos.io.dto;

import java.math.BigDecimal;

public class DiscExForMenuData {

    private static final String ALWAYS_APPLY_FLG_OFF = "0";

    private String discExId;
    private String discExName;
    private String moneyPercentType;
    private BigDecimal discExVal = BigDecimal.ZERO;
    private int dispNo;
    // 常に適応フラグ 「0」以外(無指定や空も含む)の場合は自動的に適応される
    private String alwaysApplyFlg;

    public DiscExForMenuData() {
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
     * Null text throws NullPointerException from new BigDecimal; without a call, discExVal stays
     * ZERO.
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
     * Only "0" returns false; a never-set flag is null and returns true.
     */
    public boolean isDiscExDefault() {
        return !ALWAYS_APPLY_FLG_OFF.equals(alwaysApplyFlg);
    }
}
