/*
 * Stores one boolean per screen (dashboard, menu input and payment) for whether the device
 * password is requested, all in one preference file. Dashboard and payment read false when unset,
 * while menu input lets the caller choose the default. The dashboard and payment setters discard
 * PreferenceUtil's result, whereas the menu input setter and clear return it.
 */
package com.lorbevex.pos.preference.dao;

import com.lorbevex.pos.util.PreferenceUtil;

/**
 * 端末パスワード要求設定情報を保持
 */
public class PasswordRequestSettingDao {

    private static final String NAME = "pref_name_password_request_setting";
    private static final String DASHBOARD_SETTING = "pref_dashboard_setting";
    private static final String MENU_INPUT_SETTING = "pref_menu_input_setting";
    private static final String PAYMENT_SETTING = "pref_payment_setting";

    private PasswordRequestSettingDao() {
    }

    /**
     * ダッシュボードのパスワード要求設定を取得
     *
     * @return true:要求する, false:要求しない
     */
    public static boolean isDashboardSettingOn() {
        // When unset, no password is requested for the dashboard.
        return PreferenceUtil.getBoolean(NAME, DASHBOARD_SETTING, false);
    }

    /**
     * ダッシュボードのパスワード要求設定を保存
     *
     * @param settingOn true:要求する, false:要求しない
     */
    public static void setDashboardSetting(boolean settingOn) {
        PreferenceUtil.putBoolean(NAME, DASHBOARD_SETTING, settingOn);
    }

    /**
     * 商品入力のパスワード要求設定を取得
     *
     * @param defaultValue 無い場合の返り値
     * @return true:要求する, false:要求しない
     */
    public static boolean isMenuInputSettingOn(boolean defaultValue) {
        // Example: isMenuInputSettingOn(true) returns true until setMenuInputSetting(false) is
        // saved.
        return PreferenceUtil.getBoolean(NAME, MENU_INPUT_SETTING, defaultValue);
    }

    /**
     * 商品入力のパスワード要求設定を保存
     *
     * @param settingOn true:要求する, false:要求しない
     * @return 処理結果
     */
    public static boolean setMenuInputSetting(boolean settingOn) {
        return PreferenceUtil.putBoolean(NAME, MENU_INPUT_SETTING, settingOn);
    }

    /**
     * 会計のパスワード要求設定を取得
     *
     * @return true:要求する, false:要求しない
     */
    public static boolean isPaymentSettingOn() {
        // When unset, no password is requested for payment.
        return PreferenceUtil.getBoolean(NAME, PAYMENT_SETTING, false);
    }

    /**
     * 会計のパスワード要求設定を保存
     *
     * @param settingOn true:要求する, false:要求しない
     */
    public static void setPaymentSetting(boolean settingOn) {
        PreferenceUtil.putBoolean(NAME, PAYMENT_SETTING, settingOn);
    }

    /**
     * パスワード要求設定情報の削除
     *
     * @return 処理結果
     */
    public static boolean clear() {
        // Resets all three flags at once, since they share the NAME file.
        return PreferenceUtil.clear(NAME);
    }
}
