package com.lorbevex.pos.io.retrofit

import com.lorbevex.pos.io.dto.IxdevoQueryResponse
import com.lorbevex.pos.io.retrofit.service.IxdevoQuery
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Order queries use their own client, separate from IxdevoRetrofitManager, with a different host
 * and a 10-second connect timeout.
 */
object IxdevoQueryRetrofitManager {

    private const val IXDEVO_QUERY_BASE_URL = "https://mobilepos.leshuazf.com/"
    private const val DEFAULT_TIMEOUT = 10L

    /**
     * Only the connect timeout is set; read and write timeouts keep OkHttp defaults.
     */
    private val okHttpClient: OkHttpClient = run {
        // Create logging interceptor (logging is disabled)
        val interceptor = HttpLoggingInterceptor()
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        // Build http client
        OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build()
    }

    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(IXDEVO_QUERY_BASE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    private val queryService: IxdevoQuery = retrofit.create(IxdevoQuery::class.java)

    /**
     * Responses are decoded by Gson, unlike payment calls, which go through
     * IxdevoRetrofitFunction.
     */
    fun queryOrders(params: Map<String, String>): Observable<IxdevoQueryResponse> {
        return queryService.queryOrders(params)
    }
}
