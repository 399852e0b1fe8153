/*
 * Chooses locales for the UI and for receipts, and builds a Context whose resources resolve in a
 * given locale.
 */
package com.lorbevex.pos.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import com.lorbevex.pos.dao.preference.LanguageSettingPreference
import java.util.Locale

object LocalizeUtil {
    @JvmStatic
    fun getSettingLocale(): Locale {
        val setting = LanguageSettingPreference.getLanguage()
        // Only the simplified Chinese language code ("zh") selects Chinese; any other setting
        // falls back to English.
        return if (setting == Locale.SIMPLIFIED_CHINESE.language) {
            Locale.SIMPLIFIED_CHINESE
        } else {
            Locale.ENGLISH
        }
    }
    // Singapore stores print receipts in English, all others in Chinese
    @JvmStatic
    fun getReceiptLocale(): Locale = if (RegiUtil.isSingaporeStore()) Locale.ENGLISH else Locale.SIMPLIFIED_CHINESE
    @JvmStatic
    fun createLocalizedContext(context: Context, locale: Locale): Context {
        val resources = context.resources
        // Works on a copy, so the passed context's own configuration is left unchanged.
        val config = Configuration(resources.configuration)

        // From API 24 a locale list is set; older versions take the single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(LocaleList(locale))
        } else {
            config.setLocale(locale)
        }

        return context.createConfigurationContext(config)
    }
}
