/*
 * Keeps the last amount entered for the register check as a double in its own preference file, and
 * reads 0 until one is saved.
 */
package com.lorbevex.pos.preference.dao;

import com.lorbevex.pos.util.PreferenceUtil;

/**
 * 前回の「レジあわせ」データを取得
 */
public final class LastRegiCheckDao {

    private static final String AMOUNT_IN_REGI = "pref_amount_in_regi";

    private static final String NAME = "pref_regi_check";

    private LastRegiCheckDao() {
    }

    /**
     * 最後に入力されたレジ内金額を返す
     * 存在しない場合は0を返す
     *
     * @return 最後に入力されたレジ内金額
     */
    public static double getLastAmountInRegi() {
        return PreferenceUtil.getDouble(NAME, AMOUNT_IN_REGI, 0d);
    }

    /**
     * 最後に入力されたレジ内金額を保存
     *
     * @param amount レジ内金額
     * @return 処理結果
     */
    public static boolean setLastAmountInRegi(final double amount) {
        // Saving replaces the previous amount and returns PreferenceUtil's result as is.
        return PreferenceUtil.putDouble(NAME, AMOUNT_IN_REGI, amount);
    }

    /**
     * レジあわせ入力情報削除
     *
     * @return 処理結果
     */
    public static boolean clear() {
        // After clearing, getLastAmountInRegi returns 0 again.
        return PreferenceUtil.clear(NAME);
    }

}
