/*
 * Keeps login session values in one preference file: the access token, refresh token, client user
 * id, brand code and any other named cookie. A session counts as present only when the access
 * token, refresh token and client user id are all non-empty. clear drops all of them together.
 */
package com.lorbevex.pos.preference.dao;

import com.lorbevex.pos.util.PreferenceUtil;
import com.lorbevex.pos.util.RegiUtil;

public final class SessionCookieDao {

    private static final String NAME = "prefs_name_session_cookie";

    private static final String ACCESS_TOKEN_KEY = "ACCESS_TOKEN_KEY";
    private static final String REFRESH_TOKEN_KEY = "REFRESH_TOKEN_KEY";
    private static final String CLIENT_USER_ID_KEY = "CLIENT_USER_ID_KEY";
    private static final String BRAND_CD_KEY = "BRAND_CD_KEY";

    private SessionCookieDao() {
    }

    /**
     * Any caller-supplied key lands in the same file as the fixed token keys, so a key equal to
     * one of them would overwrite that value.
     */
    public static String getSessionCookie(final String key) {
        return PreferenceUtil.getString(NAME, key, "");
    }

    public static boolean setSessionCookie(final String key, final String value) {
        return PreferenceUtil.putString(NAME, key, value);
    }

    public static String getAccessToken() {
        return PreferenceUtil.getString(NAME, ACCESS_TOKEN_KEY, "");
    }

    public static boolean setAccessToken(final String value) {
        // RegiUtil.setChain receives the token before it is stored, so it is called even if the
        // write then fails.
        RegiUtil.setChain(value);
        return PreferenceUtil.putString(NAME, ACCESS_TOKEN_KEY, value);
    }

    public static String getRefreshToken() {
        return PreferenceUtil.getString(NAME, REFRESH_TOKEN_KEY, "");
    }

    public static boolean setRefreshToken(final String value) {
        return PreferenceUtil.putString(NAME, REFRESH_TOKEN_KEY, value);
    }

    public static String getClientUserId() {
        return PreferenceUtil.getString(NAME, CLIENT_USER_ID_KEY, "");
    }

    public static String getBrandCd() {
        return PreferenceUtil.getString(NAME, BRAND_CD_KEY, "");
    }

    public static boolean setClientUserId(final String value) {
        return PreferenceUtil.putString(NAME, CLIENT_USER_ID_KEY, value);
    }

    public static boolean setBrandCd(final String value) {
        return PreferenceUtil.putString(NAME, BRAND_CD_KEY, value);
    }

    public static boolean clear() {
        return PreferenceUtil.clear(NAME);
    }

    public static boolean hasSessionCookie() {
        // The brand code is not checked, so a session with an empty brand code still counts as
        // present.
        return !getAccessToken().isEmpty() && !getRefreshToken().isEmpty() && !getClientUserId().isEmpty();
    }

}
