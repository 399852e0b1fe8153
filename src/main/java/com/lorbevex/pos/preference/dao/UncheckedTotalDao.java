/*
 * Holds running cash sales, deposit and withdrawal totals as doubles, plus an "other" total as a
 * string, in one preference file. Each numeric total can be read as a double or as a BigDecimal
 * built from that double. Numeric totals read as 0 until set, and clear resets every total at
 * once.
 */
package com.lorbevex.pos.preference.dao;

import com.lorbevex.pos.util.PreferenceUtil;

import java.math.BigDecimal;

public final class UncheckedTotalDao {

    private static final String NAME = "pref_unchecked_total";

    private static final String UNCHECKED_CASH_SALES_TOTAL = "pref_unchecked_cash_sales_total";
    private static final String UNCHECKED_DEPOSIT_TOTAL = "pref_unchecked_deposit_total";
    private static final String UNCHECKED_WITHDRAWAL_TOTAL = "pref_unchecked_withdrawal_total";
    private static final String UNCHECKED_OTHER_TOTAL = "pref_unchecked_other_total";

    private UncheckedTotalDao() {
    }

    public static double getSalesCashTotal() {
        return PreferenceUtil.getDouble(NAME, UNCHECKED_CASH_SALES_TOTAL, 0.0d);
    }

    public static BigDecimal getSalesBigDecimalCashTotal() {
        // BigDecimal.valueOf works from the double's string form, so a stored 0.1 becomes exactly
        // 0.1 rather than its binary expansion. The 0.00d default yields BigDecimal 0.0, with
        // scale 1.
        return BigDecimal.valueOf(PreferenceUtil.getDouble(NAME, UNCHECKED_CASH_SALES_TOTAL, 0.00d));
    }

    public static boolean setCashSalesTotal(double total) {
        return PreferenceUtil.putDouble(NAME, UNCHECKED_CASH_SALES_TOTAL, total);
    }

    public static double getDepositTotal() {
        return PreferenceUtil.getDouble(NAME, UNCHECKED_DEPOSIT_TOTAL, 0.0d);
    }

    public static BigDecimal getDepositBigDecimalTotal() {
        return BigDecimal.valueOf(PreferenceUtil.getDouble(NAME, UNCHECKED_DEPOSIT_TOTAL, 0.00d));
    }

    public static boolean setDepositTotal(double total) {
        return PreferenceUtil.putDouble(NAME, UNCHECKED_DEPOSIT_TOTAL, total);
    }

    public static double getWithdrawalTotal() {
        return PreferenceUtil.getDouble(NAME, UNCHECKED_WITHDRAWAL_TOTAL, 0.0d);
    }

    public static BigDecimal getWithdrawalBigDecimalTotal(){
        return BigDecimal.valueOf(PreferenceUtil.getDouble(NAME,UNCHECKED_WITHDRAWAL_TOTAL,0.00d));
    }

    public static boolean setWithdrawalTotal(double total) {
        return PreferenceUtil.putDouble(NAME, UNCHECKED_WITHDRAWAL_TOTAL, total);
    }

    /**
     * Unlike the other totals, this one is stored as a string and defaults to empty, so callers
     * must parse it themselves.
     */
    public static String getOtherTotal() {
        return PreferenceUtil.getString(NAME, UNCHECKED_OTHER_TOTAL, "");
    }

    public static boolean setOtherTotal(String total) {
        return PreferenceUtil.putString(NAME, UNCHECKED_OTHER_TOTAL, total);
    }

    /**
     * Clears this class's preference file, after which numeric totals read as 0 and the other
     * total reads as empty.
     */
    public static boolean clear() {
        return PreferenceUtil.clear(NAME);
    }

}
