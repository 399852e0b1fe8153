/*
 * Builds the Koin singletons for HTTP access: one Gson, one OkHttpClient and one Retrofit bound to
 * the domain, plus a VipRequest generated from that Retrofit, and groups this module with
 * adApiModule in apiModules.
 */
package com.lorbevex.pos.domain.infra.api

import com.lorbevex.pos.domain.infra.api.request.VipRequest
import com.lorbevex.pos.io.retrofit.Logger
import com.lorbevex.pos.io.retrofit.authenticator.JwtAuthenticator
import com.lorbevex.pos.io.retrofit.interceptor.HeaderInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

//各クライアント間で共通する依存クラスの定義
val commonApiModule = module {
    val domain = "pos.example"

    single { gson() }
    single { okHttpClient() }
    // Each get() is resolved by type, so the Retrofit singleton receives the shared OkHttpClient
    // and Gson instances.
    single { retrofit(domain, get(), get()) }

    //各クライアントAPIの定義
    single { vipRequest(get()) }
}

//各モジュールクラスをListにまとめ
val apiModules = listOf(
    commonApiModule,
    adApiModule,
)

private fun gson(): Gson {
    return GsonBuilder().create()
}

private fun okHttpClient(): OkHttpClient {
    val builder: OkHttpClient.Builder = OkHttpClient().newBuilder()
    // The 3000 ms callTimeout set below bounds the whole call, so after a slow 2500 ms connect,
    // little time is left for the rest.
    builder.connectTimeout(2500, TimeUnit.MILLISECONDS)
    builder.authenticator(JwtAuthenticator())

    val interceptor = HttpLoggingInterceptor(Logger())
    // BASIC logs only the request and response lines, without headers or bodies.
    interceptor.level = HttpLoggingInterceptor.Level.BASIC

    builder.addInterceptor(interceptor)

    return builder
        .addInterceptor(HeaderInterceptor())
        .callTimeout(3000, TimeUnit.MILLISECONDS)
        .build()
}

private fun retrofit(domain: String, client: OkHttpClient, gson: Gson): Retrofit {
    return Retrofit.Builder()
        .baseUrl("https://$domain/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
}

private fun vipRequest(retrofit: Retrofit): VipRequest {
    return retrofit.create(VipRequest::class.java)
}
