/*
 * Supplies the text and timing for an alert shown to users of the old interface. It records when
 * an app update was first installed and derives a countdown of remaining days from two DateUtil
 * next-retirement-notice dates, one for now and one for that install time. The title embeds this
 * countdown. shouldShowRemainNotice stays false after setNextShowTime until the current notice
 * date moves on.
 */
package com.lorbevex.pos.dao.preference

import android.os.Bundle
import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.util.DateUtil
import com.lorbevex.pos.util.PreferenceUtil
import com.lorbevex.pos.util.TimeUtil

class OldUserAlertMessageInfoDao private constructor() {
    companion object {
        // タイトル
        @JvmStatic
        fun getTitle(): String =
            AirRegiApplication.getInstance().applicationContext.getString(
                R.string.old_user_alert_title,
                getRemainingDays()
            )

        // メッセージ
        @JvmStatic
        fun getMessage(): String =
            AirRegiApplication.getInstance().applicationContext.getString(R.string.old_user_alert_message)

        // ボタン
        @JvmStatic
        fun getButtonText(arg: Bundle): String =
            if (arg.getBoolean("DIALOG_ARG_IS_NEW_UI_BUTTON")) {
                AirRegiApplication.getInstance().applicationContext.getString(R.string.old_user_alert_change_new_button)
            } else {
                AirRegiApplication.getInstance().applicationContext.getString(R.string.ok)
            }

        // アプリのアップデートをインストールした日時 未取得の場合 -1 初期値 -1
        @JvmStatic
        fun getUpdateInstallTime() = PreferenceUtil.getLong(
            NAME, KEY_UPDATE_INSTALL_TIME, -1
        )

        @JvmStatic
        // アプリのアップデートをインストールした日時を保存（取得済みの場合 未処理）
        fun setUpdateInstallTime() {
            // Only the first call stores a time and later calls leave it unchanged, so the
            // countdown stays anchored to the first recorded install.
            if (getUpdateInstallTime() != -1L) return
            PreferenceUtil.putLong(
                NAME, KEY_UPDATE_INSTALL_TIME, TimeUtil.getUTC()
            )
        }

        // 次回のアラート表示日時取得
        @JvmStatic
        fun getNextShowTime() = PreferenceUtil.getLong(
            NAME, KEY_NEXT_SHOW_TIME, 0
        )

        @JvmStatic
        // 次回のアラート表示日時設定
        fun setNextShowTime() {
            PreferenceUtil.putLong(
                NAME, KEY_NEXT_SHOW_TIME, DateUtil.getNextRetirementNoticeDate()
            )
        }

        @JvmStatic
        // インストール日時より残余日数取得
        fun getRemainingDays(): Int {
            val remainingTime: Long = (DateUtil.getNextRetirementNoticeDate()
                    - DateUtil.getNextRetirementNoticeDate(getUpdateInstallTime())) / 1000
            // Example: if the two notice dates are 5 days apart, remainingTime is 432,000 seconds,
            // 432,000/60/60/24 = 5, and the result is 21 − 5 = 16.
            return (REMAINING_PERIOD_FROM_INSTALLATION - (remainingTime / 60 / 60 / 24).toInt())
        }

        @JvmStatic
        // 表示条件に合致しているか返却する
        fun shouldShowRemainNotice(): Boolean =
            DateUtil.getNextRetirementNoticeDate() != getNextShowTime()

        // NewUIボタンを表示するかを判定する
        @JvmStatic
        fun isNewUiButton(isSwitch: Boolean) =
            !isSwitch && getRemainingDays() <= DISPLAY_PERIOD_OF_THE_NEXT_STEP

        // NAME    Preference名
        private const val NAME = "pref_old_user_alert_message"

        // KEY_UPDATE_INSTALL_TIME    アプリのアップデートをインストールした日時を保存するキー
        private const val KEY_UPDATE_INSTALL_TIME = "pref_update_install_time"

        // KEY_NEXT_SHOW_TIME   次回のアラート表示日時を保存するキー
        private const val KEY_NEXT_SHOW_TIME = "pref_next_show_time"

        // 提供終了迄の残余日数
        private const val REMAINING_PERIOD_FROM_INSTALLATION = 21

        // newUIボタンが表示される期間(日)
        private const val DISPLAY_PERIOD_OF_THE_NEXT_STEP = 14
    }
}
