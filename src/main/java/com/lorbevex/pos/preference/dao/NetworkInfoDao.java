/*
 * Stores two network settings in one preference file: whether the network is switched off, and
 * whether access goes over LAN or Wi-Fi. The access mode is a single int, so the LAN and Wi-Fi
 * setters overwrite each other. For any value these setters write, exactly one of the two readers
 * returns true.
 */
package com.lorbevex.pos.preference.dao;

import com.lorbevex.pos.util.PreferenceUtil;

/**
 * ネットワーク設定情報を保持
 */
public final class NetworkInfoDao {

    /**
     * Stored codes for the access mode; WIFI is also the default read when nothing is saved.
     */
    public static final int WIFI = 1;
    public static final int LAN = 2;

    private static final String NAME = "pref_name_network_info";
    private static final String NETWORK_OFF = "pref_network_off";
    private static final String NETWORK_ACCESS = "pref_network_access";

    private NetworkInfoDao() {
    }

    /**
     * ネットワーク状態がoffかどうかを判定
     * @param defaultValue 無い場合の返り値
     * @return true:ネットワークがオフの状態 false:ネットワークに接続できる状態
     */
    public static boolean isNetworkOff(boolean defaultValue) {
        // The caller supplies the value returned before any setting is saved.
        return PreferenceUtil.getBoolean(NAME, NETWORK_OFF, defaultValue);
    }

    /**
     * ネットワーク状態を保持
     * @param networkOff true:ネットワークがオフの状態 false:ネットワークに接続できる状態
     * @return 処理結果
     */
    public static boolean setNetworkOff(boolean networkOff) {
        return PreferenceUtil.putBoolean(NAME, NETWORK_OFF, networkOff);
    }

    /**
     * LANでのネットワークアクセスの設定を保持
     * @return 処理結果
     */
    public static boolean setNetworkAccessByLan() {
        return PreferenceUtil.putInt(NAME, NETWORK_ACCESS, LAN);
    }

    /**
     * Wifiでのネットワークアクセスの設定を保持
     * @return 処理結果
     */
    public static boolean setNetworkAccessByWifi() {
        return PreferenceUtil.putInt(NAME, NETWORK_ACCESS, WIFI);
    }

    /**
     * LANでアクセスするか取得
     * @return true:LANでアクセスする
     */
    public static boolean isNetworkAccessByLan() {
        // With no saved setting the WIFI default applies, so this returns false until
        // setNetworkAccessByLan is called.
        return PreferenceUtil.getInt(NAME, NETWORK_ACCESS, WIFI) == LAN;
    }

    /**
     * Wifiでアクセスするかの取得
     * @return true:Wifiでアクセスする
     */
    public static boolean isNetworkAccessByWifi() {
        // Returns true when nothing is saved, because the default read is WIFI.
        return PreferenceUtil.getInt(NAME, NETWORK_ACCESS, WIFI) == WIFI;
    }
}
