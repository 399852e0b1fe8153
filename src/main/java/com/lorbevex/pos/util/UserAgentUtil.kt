/*
 * Builds a Mozilla-style User-Agent string from the OS release, manufacturer, model and app
 * version, for example "Mozilla/5.0 (Linux; Android <release>; <manufacturer> <model>) ZhiZhangGui
 * /<app version>".
 */
package com.lorbevex.pos.util

import android.os.Build
import android.text.TextUtils

object UserAgentUtil {
    /**
     * ZhiZhangGui の Mozilla準拠の User-Agent を作成する
     */
    @JvmStatic
    fun getUserAgent(): String = StringBuilder().apply{
        val osVer = Build.VERSION.RELEASE      // OS Version
        val manufacturer = Build.MANUFACTURER  // Manufacturer
        val device = Build.MODEL               // Device
        val appVer = VersionNumberUtil.getAppVersion()

        append("Mozilla/5.0 ")
        append("(Linux; Android $osVer; $manufacturer $device) ")
        append("ZhiZhangGui /")
        // A null or empty version becomes "unknown version".
        if (TextUtils.isEmpty(appVer)) {
            append("unknown version")
        } else {
            append(appVer)
        }
    }.toString()
}
