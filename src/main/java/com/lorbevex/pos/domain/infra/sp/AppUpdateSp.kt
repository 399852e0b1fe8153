package com.lorbevex.pos.domain.infra.sp

import android.content.Context

import com.lorbevex.pos.common.type.BaseSp
import com.lorbevex.pos.util.VersionNumberUtil

/**
 * アプリのバージョン更新を検知するためのSp
 */
class AppUpdateSp(context: Context) : BaseSp(context) {

  override val fileName: String = "app_update"

  /**
   * Stores the running app version.
   *
   * @return true when another version was stored before, i.e. the app has been updated; false on
   * the first run and when the version is unchanged.
   */
  fun updateCurrentVersion(): Boolean {
    val currentVersion = VersionNumberUtil.getAppVersion()
    val storedVersion = sp.getString(KEY_CURRENT_VERSION, null)
    if (storedVersion == currentVersion) {
      return false
    }
    sp.edit().putString(KEY_CURRENT_VERSION, currentVersion).apply()
    return storedVersion != null
  }

  private companion object {
    const val KEY_CURRENT_VERSION = "current_version"
  }

}
