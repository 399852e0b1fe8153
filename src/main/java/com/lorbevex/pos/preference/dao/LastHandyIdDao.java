/*
 * Stores the most recently issued handy ID as a long in its own preference file, and reads 0 when
 * none has been saved.
 */
package com.lorbevex.pos.preference.dao;

import com.lorbevex.pos.util.PreferenceUtil;

/**
 * 前回発行したHandyIDを保持
 */
public final class LastHandyIdDao {

    private static final String NAME = "pref_handy_id";
    private static final String LAST_ISSUED_ID = "pref_last_issued_id";

    private LastHandyIdDao() {
    }

    /**
     * 直近のhandy_idを返す
     * 存在しなければ0
     *
     * @return handy_id
     */
    public static long getLastId() {
        return PreferenceUtil.getLong(NAME, LAST_ISSUED_ID, 0);
    }

    /**
     * その時点で生成したハンディIDを保存
     *
     * @param lastId ハンディID
     * @return 処理結果
     */
    public static boolean setLastId(final long lastId) {
        // Returns PreferenceUtil's write result unchanged.
        return PreferenceUtil.putLong(NAME, LAST_ISSUED_ID, lastId);
    }

    public static boolean clear() {
        // After clearing, getLastId falls back to 0 again.
        return PreferenceUtil.clear(NAME);
    }
}
