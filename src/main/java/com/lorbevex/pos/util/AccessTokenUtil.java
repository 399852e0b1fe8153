/*
 * Stores and reads the session's access and refresh tokens through SessionCookieDao, and signals
 * refresh-token expiry to the app. The three saveTokens overloads cover login, token refresh and
 * re-authentication responses. Only the login overload also stores the client user id and brand
 * code. Only the re-authentication overload stores the refresh token URL-encoded, and
 * getDecodedRefreshToken reverses that encoding when the token is read for API use.
 */
package com.lorbevex.pos.util;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.io.auth.dto.RefreshTokenResultData;
import com.lorbevex.pos.io.dto.renewal.ReAuthenticationResponseDto;
import com.lorbevex.pos.io.dto.renewal.loginApi.LoginResponseDto;
import com.lorbevex.pos.preference.dao.SessionCookieDao;
import com.lorbevex.pos.websocket.WebSocketClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * アクセストークン・認証トークンの取り扱い処理
 */
public class AccessTokenUtil {

    private AccessTokenUtil() {
        // 処理なし
    }

    public static void saveTokens(LoginResponseDto response) {
        SessionCookieDao.setAccessToken(response.getAccessToken());
        SessionCookieDao.setRefreshToken(response.getRefreshToken());
        SessionCookieDao.setClientUserId(response.getClientUserId());
        SessionCookieDao.setBrandCd(response.getBrandCd());
    }

    public static void saveTokens(RefreshTokenResultData response) {
        SessionCookieDao.setAccessToken(response.getAccessToken());
        SessionCookieDao.setRefreshToken(response.getRefreshToken());
    }

    public static void saveTokens(ReAuthenticationResponseDto response) {
        SessionCookieDao.setAccessToken(response.getAccessToken());
        // URL encoding turns characters such as "+" and "/" into "%2B" and "%2F", so a token "a+b"
        // is stored as "a%2Bb".
        SessionCookieDao.setRefreshToken(toEncodedString(response.getRefreshToken()));
    }

    /**
     * Both tokens must be non-empty; a null or empty value in either one makes this false.
     */
    public static boolean isTokenExist() {
        return !TextUtils.isEmpty(SessionCookieDao.getAccessToken())
                && !TextUtils.isEmpty(SessionCookieDao.getRefreshToken());
    }

    public static void broadcastExpiredAlertMessage() {
        // The WebSocket is disconnected before the alert is sent, so the connection is already
        // closed when receivers get it.
        WebSocketClient.INSTANCE.disconnectByLogout();

        LocalBroadcastManager localBroadcastManager =
                LocalBroadcastManager.getInstance(AirRegiApplication.getInstance());
        // Receivers registered with LocalBroadcastManager for this action read ALERT_TYPE to
        // recognise the expiry alert.
        Intent intent = new Intent("ALERT_BROADCAST_INTENT_FILTER");
        intent.putExtra("ALERT_TYPE", "ALERT_TYPE_REFRESH_TOKEN_EXPIRED");
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * デコード処理
     * @param src デコード対象
     */
    private static String toDecodedString(String src) {
        String result = "";
        try {
            // URLDecoder also turns "+" into a space, so "a%2Bb" decodes to "a+b" but an unencoded
            // "a+b" decodes to "a b".
            result = URLDecoder.decode(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            AnalyticsLog.e(
                    "decode jwt UnsupportedEncodingException: src="
                            + src
                            + "\nStackTrace:"
                            + RegiTextUtil.getLogMessageFromException(e)
            );
        }
        // An empty string is returned if the charset lookup fails.
        return result;
    }

    /**
     * エンコード処理
     * @param src エンコード対象
     */
    private static String toEncodedString(String src) {
        String result = "";
        try {
            result = URLEncoder.encode(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            AnalyticsLog.e(
                    "encode jwt UnsupportedEncodingException: src="
                            + src
                            + "\nStackTrace:"
                            + RegiTextUtil.getLogMessageFromException(e)
            );
        }
        return result;
    }

    /**
     * 端末内cookie情報からAPI連携用のRereshTokenを取得
     * @return デコード済RereshToken
     */
    public static String getDecodedRefreshToken () {
        String refreshToken = SessionCookieDao.getRefreshToken();
        return toDecodedString(refreshToken);
    }

}
