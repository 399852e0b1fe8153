/*
 * Saves and restores the employee chosen for display as an ID and a name under two keys of one
 * preference file, moving them between RegiPersonDisp objects and the preferences.
 */
package com.lorbevex.pos.preference.dao;

import com.lorbevex.pos.model.RegiPersonDisp;
import com.lorbevex.pos.util.PreferenceUtil;

/**
 * 表示しようと設定した従業員を保持
 */
public final class RegiPersonDispDao {

    private static final String NAME = "pref_name_person_info";
    private static final String PERSON_ID = "pref_person_id";
    private static final String PERSON_NAME = "pref_person_name";

    private RegiPersonDispDao() {
    }

    /**
     * 表示する従業員情報を返す
     *
     * @return 表示する従業員情報
     */
    public static RegiPersonDisp getRegiPersonDisp() {
        RegiPersonDisp regiPersonDisp = new RegiPersonDisp();
        // Each call builds a new object, and missing values read as empty strings rather than
        // null.
        regiPersonDisp.regiPersonId = PreferenceUtil.getString(NAME, PERSON_ID, "");
        regiPersonDisp.regiPersonName = PreferenceUtil.getString(NAME, PERSON_NAME, "");
        return regiPersonDisp;
    }

    /**
     * 表示する従業員情報を設定
     *
     * @param personDisp 従業員情報
     * @return 処理結果
     */
    public static boolean setRegiPersonDisp(RegiPersonDisp personDisp) {
        // The ID is written first; if that fails the name isn't written, and if the name write
        // fails the ID already saved stays in place.
        if (!PreferenceUtil.putString(NAME, PERSON_ID, personDisp.regiPersonId)) {
            return false;
        }
        if (!PreferenceUtil.putString(NAME, PERSON_NAME, personDisp.regiPersonName)) {
            return false;
        }
        return true;
    }

    /**
     * 表示する従業員情報の削除
     *
     * @return 処理結果
     */
    public static boolean clear() {
        // Clears both the ID and the name, after which getRegiPersonDisp returns empty strings.
        return PreferenceUtil.clear(NAME);
    }
}
