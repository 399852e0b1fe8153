/*
 * Holds the slip ID in use on the menu input side in its own preference file, through static get,
 * put and clear calls.
 */
package com.lorbevex.pos.preference.dao;

import com.lorbevex.pos.util.PreferenceUtil;

/**
 *
 * 伝票IDの保持Dao
 *
 */
public class MenuInputVisStoreDao {

    private static final String NAME = "pref_name_menu_input_vis_store";
    private static final String PREF_VIS_STORE_ID = "pref_vis_store_id";

    /**
     * 伝票IDの取得
     *
     * @return 伝票ID
     */
    public static final String getVisStoreId() {
        // The default is null, so callers get null when no ID is stored or after clear.
        return PreferenceUtil.getString(NAME, PREF_VIS_STORE_ID, null);
    }

    /**
     * 伝票IDの保持
     *
     * @param visStoreId 伝票ID
     */
    public static void putVisStoreId(final String visStoreId) {
        // Uses the same key string as PaymentVisStoreDao but a different file name, so the two
        // stored IDs stay separate.
        PreferenceUtil.putString(NAME, PREF_VIS_STORE_ID, visStoreId);
    }

    /**
     * 伝票IDの削除
     */
    public static void clear() {
        PreferenceUtil.clear(NAME);
    }
}
