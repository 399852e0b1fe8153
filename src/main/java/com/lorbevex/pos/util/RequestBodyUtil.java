/*
 * Builds values sent to the server: an order discount amount in currency units, text with
 * half-width katakana and most control characters replaced by spaces, and Gson JSON bodies. The
 * print-setting body is URL-encoded JSON taken from a freshly built backup. The re-authentication
 * body is plain JSON carrying the client user id and the URL-decoded refresh token from
 * SessionCookieDao.
 */
package com.lorbevex.pos.util;

import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.OrderHistDto;
import com.lorbevex.pos.model.PrintSettingDataModel;
import com.lorbevex.pos.preference.dao.SessionCookieDao;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class RequestBodyUtil {
    private static final String TAG = "RequestBodyUtil";

    // private constructor
    private RequestBodyUtil() {
    }

    /**
     * For percent discounts, getDiscExVal holds the rate. It is applied to the unit price (price
     * times weight quantity when sold by weight) and divided by 100, rounding down to the
     * currency's decimal digits. Otherwise the value is used as a fixed amount. Either way the
     * result is multiplied by getDiscExNum. Example with 0 digits: 10% of 1250 gives 125, and a
     * count of 2 gives 250.
     */
    public static BigDecimal calculateOrderDiscountValue(OrderHistDto orderHistDto) {
        BigDecimal discValue = orderHistDto.getDiscExVal();
        // 1: パーセント指定
        if (orderHistDto.getMoneyPercentType() == OrderData.DISC_TYPE_PERCENT) {
            if (orderHistDto.isSellByWeight()) {
                // The weighted base and the rate-times-base product each pass through
                // CurrencyUtil.getCurrencyBigDecimal before the division by 100.
                BigDecimal divide = CurrencyUtil.getCurrencyBigDecimal(discValue.multiply(CurrencyUtil.getCurrencyBigDecimal(orderHistDto.getPrice().multiply(orderHistDto.getSellByWeightQuantity()))));
                discValue = divide.divide(BigDecimal.valueOf(100), CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN);
            } else {
                discValue = discValue.multiply(orderHistDto.getPrice()).divide(BigDecimal.valueOf(100), CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN);
            }
        }
        return discValue.multiply(BigDecimal.valueOf(orderHistDto.getDiscExNum()));
    }

    public static String removeIllegalCharacter(String countryName) {
        // Replaces half-width katakana and punctuation, plus control characters 0x00 to 0x1F and
        // 0x7F except line feed and carriage return, with single spaces.
        return countryName.replaceAll("[\uff67-\uff9d\uff9e\uff9f\uff61\uff62\uff63\uff64\uff65\uff66\\x00-\\x09\\x0B-\\x0C\\x0E-\\x1F\\x7F]", " ");
    }

    public static String buildPrintSettingSaveData() {
        PrintSettingDataModel model = new PrintSettingDataModel();
        // createBackupData must run before getBackupData so the backup reflects the current print
        // settings.
        model.createBackupData();
        return encodeRequestBody(model.getBackupData());
    }

    public static String buildReAuthenticator() {
        ReAuthenticator reAuthenticator = new ReAuthenticator();
        reAuthenticator.clientUserId = SessionCookieDao.getClientUserId();
        // The stored refresh token is URL-decoded before serialising; if decoding fails the field
        // is sent as an empty string.
        reAuthenticator.refreshToken = toDecodedString(SessionCookieDao.getRefreshToken());
        Gson gson = new Gson();
        return gson.toJson(reAuthenticator);
    }

    /**
     * Gson writes these field names as the JSON keys, so renaming a field changes the request
     * body.
     */
    static class ReAuthenticator {
        String clientUserId;
        String refreshToken;
    }

    private static String toDecodedString(String src) {
        String result = "";
        try {
            // Returns "" instead of throwing when decoding fails; the failure is logged and
            // reported to analytics.
            result = URLDecoder.decode(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Debug.log(TAG, e.getMessage());
            AnalyticsLog.e("UnsupportedEncodingException:\nStackTrace:" + RegiTextUtil.getLogMessageFromException(e));
        }
        return result;
    }

    /**
     * Gsonライブラリを使ってリクエストボディを作成する
     */
    private static String encodeRequestBody(Object object) {
        String result = "";
        Gson gson = new Gson();
        try {
            // The JSON is form-URL-encoded, so spaces become "+". On failure the result stays ""
            // and the object and its JSON are sent to analytics.
            result = URLEncoder.encode(gson.toJson(object), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Debug.log(TAG, e.getMessage());
            AnalyticsLog.e("UnsupportedEncodingException: src=" + object + "\nJson=" + gson.toJson(object) + "\nStackTrace:" + RegiTextUtil.getLogMessageFromException(e));
        }
        return result;
    }
}
