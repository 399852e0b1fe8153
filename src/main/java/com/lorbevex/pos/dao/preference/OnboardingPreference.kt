/*
 * Remembers whether the first sync has succeeded as one boolean that starts false and can only be
 * set to true here, apart from the test-only clear.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.PreferenceUtil

object OnboardingPreference {
    private const val NAME = "pref_onboarding"
    private const val FIRST_SYNC_SUCCESS = "FIRST_SYNC_SUCCESS"

    // 初回同期の成功可否を判定する
    fun isFirstSyncSucceeded() =
        PreferenceUtil.getBoolean(NAME, FIRST_SYNC_SUCCESS, false)

    // 初回同期が成功したことを保存する
    fun setFirstSyncSucceeded() =
        PreferenceUtil.putBoolean(NAME, FIRST_SYNC_SUCCESS, true)

    // 保存したデータを一括削除する
    @Deprecated("テスト用のみ。実際のコードでは使わないでください。")
    fun clear() = PreferenceUtil.clear(NAME)
}
