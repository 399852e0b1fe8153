/*
 * Stores login-screen preferences: a hashed and an encrypted copy of the login id, whether to
 * remember the id, and two boolean flags per chain. Each flag's key is a fixed prefix with the
 * chain id appended.
 */
package com.lorbevex.pos.preference.dao;

import com.lorbevex.pos.util.PreferenceUtil;

public final class UserInfoDao {

    private static final String NAME = "pref_name_user_info";

    private static final String LOGIN_ID = "pref_key_id";

    private static final String LOGIN_ID_ENCODE = "pref_key_id_encode";

    private static final String OMISSION = "pref_key_omission";

    private static final String USE_TABLE_SETTING = "pref_key_use_table_setting";

    private static final String MENU_POSITION_SETTING = "pref_key_menu_posi_setting";

    private UserInfoDao() {
    }

    public static String getHashedLoginId() {
        // Returns null, not an empty string, when no hashed id has been stored; the encrypted id
        // getter behaves the same.
        return PreferenceUtil.getString(NAME, LOGIN_ID, null);
    }

    public static boolean setHashedLoginId(final String loginId) {
        return PreferenceUtil.putString(NAME, LOGIN_ID, loginId);
    }

    public static String getEncryptedLoginId() {
        return PreferenceUtil.getString(NAME, LOGIN_ID_ENCODE, null);
    }

    public static boolean setEncryptedLoginId(final String encryptedLoginId) {
        return PreferenceUtil.putString(NAME, LOGIN_ID_ENCODE, encryptedLoginId);
    }

    public static boolean shouldSaveLoginId() {
        // Defaults to false when the flag was never set.
        return PreferenceUtil.getBoolean(NAME, OMISSION, false);
    }

    public static boolean setShouldSaveLoginId(final boolean shouldSaveLoginId) {
        return PreferenceUtil.putBoolean(NAME, OMISSION, shouldSaveLoginId);
    }

    public static boolean isTableSettingChanged(final String chainId) {
        // The chain id is appended directly to the prefix, so each chain keeps its own flag. For
        // chain "A1" the key is "pref_key_use_table_settingA1", and a null chainId becomes the
        // suffix "null".
        return PreferenceUtil.getBoolean(NAME, USE_TABLE_SETTING + chainId, false);
    }

    public static boolean setTableSettingChanged(final String chainId, final boolean isTableSettingChanged) {
        return PreferenceUtil.putBoolean(NAME, USE_TABLE_SETTING + chainId, isTableSettingChanged);
    }

    public static boolean isMenuPositioned(final String chainId) {
        // Uses the same per-chain key scheme as the table setting flag, but with its own prefix,
        // so the two flags never collide.
        return PreferenceUtil.getBoolean(NAME, MENU_POSITION_SETTING + chainId, false);
    }

    public static boolean setMenuPositioned(final String chainId, final boolean isMenuPositioned) {
        return PreferenceUtil.putBoolean(NAME, MENU_POSITION_SETTING + chainId, isMenuPositioned);
    }

}
