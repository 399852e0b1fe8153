/*
 * Holds printer settings waiting to be sent to the server, together with the times they were last
 * saved and last changed. The pending payload is a JSON string. removePrintSettingSaveData deletes
 * only that key, which turns hasUnsentPrintSettings false while both timestamps remain. clear
 * removes all three entries.
 */
package com.lorbevex.pos.dao.preference

import android.text.TextUtils
import com.lorbevex.pos.util.PreferenceUtil

// プリンター設定の保存を管理するクラス
object PrintSettingDao {

    /**
     * プリンター設定が最後に保存された日時を取得する
     *
     * @return 最終保存日時
     */
    @JvmStatic
    fun getLastSaveDate(): Long {
        // -1 marks that no save date has been recorded, and getLastChangeDate uses the same marker
        // for the change date.
        return PreferenceUtil.getLong(NAME, LAST_SAVE_DATE, -1L)
    }

    /**
     * プリンター設定が保存された日時を書き込む
     *
     * @param date 最終保存日時
     */
    @JvmStatic
    fun putLastSaveDate(date: Long) {
        PreferenceUtil.putLong(NAME, LAST_SAVE_DATE, date)
    }

    /**
     * プリンター設定の送信データを取得する
     * 設定内容が保存されていない場合はnullを返す
     *
     * @return 設定データ（JsonString形式）
     */
    @JvmStatic
    fun getPrintSettingSaveData(): String? {
        return PreferenceUtil.getString(NAME, PRINT_SETTING_SAVE_DATA, null)
    }

    /**
     * プリンター設定の送信データをPreferenceに保存する
     *
     * @param jsonString 送信データ
     */
    @JvmStatic
    fun putPrintSettingSaveData(jsonString: String) {
        PreferenceUtil.putString(NAME, PRINT_SETTING_SAVE_DATA, jsonString)
    }

    /**
     * プリンター設定を変更した日時を取得する
     *
     * @return 変更日時
     */
    @JvmStatic
    fun getLastChangeDate(): Long {
        return PreferenceUtil.getLong(NAME, LAST_CHANGE_DATE, -1L)
    }

    /**
     * プリンター設定が変更された日時を書き込む
     *
     * @param date 最終変更日時
     */
    @JvmStatic
    fun putLastChangeDate(date: Long) {
        PreferenceUtil.putLong(NAME, LAST_CHANGE_DATE, date)
    }

    /**
     * プリンター設定の内容がサーバーに送信されていないか否かを返す
     *
     * @return 未送信状態か否か
     */
    @JvmStatic
    fun hasUnsentPrintSettings(): Boolean {
        val saveData = getPrintSettingSaveData()
        // TextUtils.isEmpty is true for null and for "", so both a missing key and an empty stored
        // string count as nothing to send.
        return !TextUtils.isEmpty(saveData)
    }

    /**
     * 設定データ（送信データ）をキャッシュから削除する
     *
     * @return 成功の可否
     */
    @JvmStatic
    fun removePrintSettingSaveData(): Boolean = PreferenceUtil.remove(NAME, PRINT_SETTING_SAVE_DATA)

    /**
     * プリンター設定に記録された全データを削除する
     *
     * @return 成功の可否
     */
    @JvmStatic
    fun clear(): Boolean = PreferenceUtil.clear(NAME)

    /**
     * The three keys below all live in this one preference file.
     */
    private const val NAME: String = "pref_print_setting"

    // プリンター設定の変更があった日時
    private const val LAST_CHANGE_DATE: String = "pref_last_change_date"

    // プリンター設定の最終保存日時
    private const val LAST_SAVE_DATE: String = "pref_last_save_date"

    // プリンター設定の送信データ
    private const val PRINT_SETTING_SAVE_DATA: String = "pref_print_setting_save_data"
}
