/*
 * Keeps one IxdevoData object as a JSON string in its own preference file, converting it with Gson
 * when saving and loading.
 */
package com.lorbevex.pos.preference.dao;

import android.text.TextUtils;

import com.lorbevex.pos.model.IxdevoData;
import com.lorbevex.pos.util.PreferenceUtil;
import com.google.gson.Gson;

public class IxdevoDao {

    private static final String NAME = "pref_name_ixdevo";

    private static final String IXDEVO_DATA = "pref_ixdevo_data";

    public static IxdevoData getIxdevoData() {

        Gson gson = new Gson();

        IxdevoData model = null;

        String jsonData = PreferenceUtil.getString(NAME, IXDEVO_DATA, "");

        // An empty or missing string means nothing was saved, so null is returned without parsing.
        if (!TextUtils.isEmpty(jsonData)) {
            model = gson.fromJson(jsonData, IxdevoData.class);
        }

        return model;

    }

    public static void setIxdevoData(IxdevoData data) {
        Gson gson = new Gson();

        String jsonData = gson.toJson(data);

        PreferenceUtil.putString(NAME, IXDEVO_DATA, jsonData);

    }

    public static void deleteIxdevoData() {
        // Clears the whole preference file rather than removing just the one key.
        PreferenceUtil.clear(NAME);
    }


}
