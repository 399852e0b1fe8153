/*
 * Stores the chosen locale language code under one preference key, and returns the
 * simplified-Chinese locale's language code when nothing has been saved yet.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.PreferenceUtil
import java.util.Locale

object LanguageSettingPreference {

    private const val NAME = "LanguageSettingPreference"

    private const val KEY = "language"

    @JvmStatic
    fun setLanguage(localeLanguage: String) {
        PreferenceUtil.putString(NAME, KEY, localeLanguage)
    }

    @JvmStatic
    fun getLanguage(): String {
        return PreferenceUtil.getString(NAME, KEY, Locale.SIMPLIFIED_CHINESE.language)
    }
}
