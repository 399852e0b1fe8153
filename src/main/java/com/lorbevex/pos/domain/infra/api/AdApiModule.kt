/*
 * Koin module that builds a Retrofit client for ad requests. Gson, OkHttpClient and Retrofit are
 * singletons under the JULIANG_AD qualifier. AdRequest, built from that Retrofit, is resolved
 * without the qualifier.
 */
package com.lorbevex.pos.domain.infra.api

import com.lorbevex.pos.domain.infra.api.request.AdRequest
import com.lorbevex.pos.io.retrofit.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

val adApiModule = module {
    fun gson(): Gson = GsonBuilder().create()

    fun okHttpClient(): OkHttpClient = OkHttpClient().newBuilder().run {
        connectTimeout(2500, TimeUnit.MILLISECONDS)
        addInterceptor(HttpLoggingInterceptor(Logger()).apply {
            level = HttpLoggingInterceptor.Level.BASIC
        })
        // The call timeout limits the whole call, including the 2500 ms connect phase, to 3000 ms.
        callTimeout(3000, TimeUnit.MILLISECONDS)
        build()
    }

    fun retrofit(client: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder().run {
        baseUrl("https://ads.lejuliang.com/")
        client(client)
        addConverterFactory(GsonConverterFactory.create(gson))
        build()
    }

    fun adRequest(retrofit: Retrofit): AdRequest = retrofit.create(AdRequest::class.java)

    // Inside apply, this is the qualifier, so each get(this@apply) resolves the qualified Gson,
    // OkHttpClient or Retrofit singleton.
    named(ApiSource.JULIANG_AD).apply {
        single(this) { gson() }
        single(this) { okHttpClient() }
        single(this) { retrofit(get(this@apply), get(this@apply)) }
        // AdRequest itself is registered without the qualifier
        single { adRequest(get(this@apply)) }
    }
}
