/*
 * Adds common headers to each request in the OkHttp chain: a bearer token read from
 * SessionCookieDao when the request is sent, a fixed X-REGI-APP flag, and an Accept-Language
 * value.
 */
package com.lorbevex.pos.io.retrofit.interceptor

import com.lorbevex.pos.dao.preference.LanguageSettingPreference
import com.lorbevex.pos.preference.dao.SessionCookieDao
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val chainRequest = chain.request()

        val authorizedRequest = chainRequest.newBuilder()
                .header("authorization", "Bearer " + SessionCookieDao.getAccessToken())
                .header("X-REGI-APP", "1")
                .header("Accept-Language", getAcceptLanguageValue())

        return chain.proceed(authorizedRequest.build())
    }
    
    /**
     * Compares the saved language code with the platform locale codes: "zh" gives zh-CN, "en"
     * gives en-US, and anything else gives the literal "undefined".
     */
    private fun getAcceptLanguageValue(): String {
        val language = LanguageSettingPreference.getLanguage()
        return when(language) {
            Locale.SIMPLIFIED_CHINESE.language ->
                "zh-CN"
            Locale.ENGLISH.language ->
                "en-US"
            else ->
                "undefined"
        }
    }
}
