/*
 * Saves, for each of five backend services, a selected position index and a local URL in one
 * preference file, with every service using its own pair of keys. Positions read as 0 and URLs as
 * an empty string until they are set. clear resets all of them together.
 */
package com.lorbevex.pos.preference.dao;

import com.lorbevex.pos.util.PreferenceUtil;

public final class SelectServerDao {

    private static final String NAME = "pref_select_server";

    private static final String CLP_POSITION = "pref_clp_position";
    private static final String MSS_FE_POSITION = "pref_mss_fe_position";
    private static final String MSS_BE_POSITION = "pref_mss_be_position";
    private static final String COS_POSITION = "pref_cos_position";
    private static final String WS_POSITION = "pref_ws_position";

    /**
     * These local URL keys share a file with the position keys, so one clear resets both.
     */
    private static final String CLP_LOCAL_URL = "pref_clp_local_url";
    private static final String MSS_FE_LOCAL_URL = "pref_mss_fe_local_url";
    private static final String MSS_BE_LOCAL_URL = "pref_mss_be_local_url";
    private static final String COS_LOCAL_URL = "pref_cos_local_url";
    private static final String WS_LOCAL_URL = "pref_ws_local_url";

    private SelectServerDao() {
    }

    /**
     * Returns 0 both when nothing was stored and when 0 was stored, so callers cannot tell the two
     * apart; the other position getters behave the same.
     */
    public static int getClpPosition() {
        return PreferenceUtil.getInt(NAME, CLP_POSITION, 0);
    }

    public static int getMssFePosition() {
        return PreferenceUtil.getInt(NAME, MSS_FE_POSITION, 0);
    }

    public static int getMssBePosition() {
        return PreferenceUtil.getInt(NAME, MSS_BE_POSITION, 0);
    }

    public static int getCosPosition() {
        return PreferenceUtil.getInt(NAME, COS_POSITION, 0);
    }

    public static int getWsPosition() {
        return PreferenceUtil.getInt(NAME, WS_POSITION, 0);
    }

    /**
     * Returns an empty string when no URL was stored; the setters do not check the URL's format.
     */
    public static String getClpLocalUrl() {
        return PreferenceUtil.getString(NAME, CLP_LOCAL_URL, "");
    }

    public static String getMssFeLocalUrl() {
        return PreferenceUtil.getString(NAME, MSS_FE_LOCAL_URL, "");
    }

    public static String getMssBeLocalUrl() {
        return PreferenceUtil.getString(NAME, MSS_BE_LOCAL_URL, "");
    }

    public static String getCosLocalUrl() {
        return PreferenceUtil.getString(NAME, COS_LOCAL_URL, "");
    }

    public static String getWsLocalUrl() {
        return PreferenceUtil.getString(NAME, WS_LOCAL_URL, "");
    }

    /**
     * Passes back whatever PreferenceUtil.putInt reports for the write; every setter below does
     * the same with its own put call.
     */
    public static boolean setClpPosition(int position) {
        return PreferenceUtil.putInt(NAME, CLP_POSITION, position);
    }

    public static boolean setMssFePosition(int position) {
        return PreferenceUtil.putInt(NAME, MSS_FE_POSITION, position);
    }

    public static boolean setMssBePosition(int position) {
        return PreferenceUtil.putInt(NAME, MSS_BE_POSITION, position);
    }

    public static boolean setCosPosition(int position) {
        return PreferenceUtil.putInt(NAME, COS_POSITION, position);
    }

    public static boolean setWsPosition(int position) {
        return PreferenceUtil.putInt(NAME, WS_POSITION, position);
    }

    public static boolean setClpLocalUrl(String url) {
        return PreferenceUtil.putString(NAME, CLP_LOCAL_URL, url);
    }

    public static boolean setMssFeLocalUrl(String url) {
        return PreferenceUtil.putString(NAME, MSS_FE_LOCAL_URL, url);
    }

    public static boolean setMssBeLocalUrl(String url) {
        return PreferenceUtil.putString(NAME, MSS_BE_LOCAL_URL, url);
    }

    public static boolean setCosLocalUrl(String url) {
        return PreferenceUtil.putString(NAME, COS_LOCAL_URL, url);
    }

    public static boolean setWsLocalUrl(String url) {
        return PreferenceUtil.putString(NAME, WS_LOCAL_URL, url);
    }

    /**
     * Clears this class's preference file, after which each getter returns its default: 0 for
     * positions, empty for URLs.
     */
    public static boolean clear() {
        return PreferenceUtil.clear(NAME);
    }

}
