/*
 * Stores a list of additional-service strings as one JSON string in a dedicated preference file,
 * using Gson to convert in both directions.
 */
package com.lorbevex.pos.preference.dao;

import android.text.TextUtils;

import com.lorbevex.pos.util.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 追加サービス情報の保持DAO
 *
 */
public class AdditionalServiceDao {

    private static final String NAME = "pref_name_additional_service";
    private static final String DATA = "pref_additional_service";

    /**
     * 追加サービス情報取得
     *
     * @return オプションリスト
     */
    public static List<String> getAdditionalServiceData() {
        String originData = PreferenceUtil.getString(NAME, DATA, "");
        // A missing or empty stored value gives a new empty list rather than null.
        if (TextUtils.isEmpty(originData)) {
            return new ArrayList<>();
        } else {
            // The TypeToken keeps the generic ArrayList<String> type, so Gson returns a list of
            // strings.
            return new Gson().fromJson(originData, new TypeToken<ArrayList<String>>() {}.getType());
        }
    }

    /**
     * 追加サービス情報設定
     *
     * @param additionalService オプションリスト
     */
    public static void setAdditionalServiceData(List<String> additionalService) {
        // Overwrites the previous list; Gson writes a null list as the text null.
        PreferenceUtil.putString(NAME, DATA, new Gson().toJson(additionalService));
    }

    /**
     * 追加サービス情報削除
     */
    public static void clear() {
        // Clears the whole NAME preference file, which holds only the DATA key here.
        PreferenceUtil.clear(NAME);
    }
}
