/*
 * Builds one Retrofit client for the payment gateway, plus thin methods that pass the caller's
 * parameter map to the Ixdevo service. Each method maps the response body to IxdevoPaymentDto
 * through the single shared IxdevoRetrofitFunction. The properties are initialised once, top to
 * bottom, on first use of the object.
 */
package com.lorbevex.pos.io.retrofit

import com.lorbevex.pos.io.dto.IxdevoPaymentDto
import com.lorbevex.pos.io.retrofit.service.Ixdevo
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Payment calls get raw bodies and decode them as XML through the shared IxdevoRetrofitFunction.
 */
object IxdevoRetrofitManager {

    private const val IXDEVO_BASE_URL = "https://paygate.leshuazf.com/"
    /**
     * This is only the connect limit: read and write timeouts stay at OkHttp's defaults.
     */
    private const val DEFAULT_TIMEOUT = 2L

    private val okHttpClient: OkHttpClient = run {
        // Create logging interceptor (logging is disabled)
        val interceptor = HttpLoggingInterceptor()
        // No custom Logger is passed, so raising this level would log through OkHttp's default
        // logger rather than the chunking Logger in this package.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        // Build http client
        OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build()
    }

    /**
     * This must stay below okHttpClient and above ixdevoService, because the object's properties
     * initialise in order and moving it would pass along a value that is not yet set.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(IXDEVO_BASE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    private val ixdevoService: Ixdevo = retrofit.create(Ixdevo::class.java)

    /**
     * One instance is safe to share, because apply builds a fresh DTO and parser for each body and
     * keeps no state between responses.
     */
    private val ixdevoFunction: IxdevoRetrofitFunction = IxdevoRetrofitFunction()

    @JvmStatic
    fun ixdevoQrcodeRequest(payParams: Map<String, String>): Observable<IxdevoPaymentDto>{
        // Parsing runs inside map, so an XML or reflection failure reaches subscribers as onError
        // instead of being thrown here.
        return ixdevoService.qrcodeRequest(payParams)
                .map(ixdevoFunction)
    }

    fun ixdevoScanPayRequest(payParams: Map<String, String>): Observable<IxdevoPaymentDto> {
        return ixdevoService.scanPayRequest(payParams)
                .map(ixdevoFunction)
    }

    fun ixdevoCheckPayStatus(payParams: Map<String, String>): Observable<IxdevoPaymentDto> {
        return ixdevoService.checkStatusRequest(payParams)
                .map(ixdevoFunction)
    }

    fun ixdevoPayCancel(payParams: Map<String, String>): Observable<IxdevoPaymentDto> {
        return ixdevoService.cancel(payParams)
                .map(ixdevoFunction)
    }

    fun ixdevoRefundRequest(refundParams: Map<String, String>): Observable<IxdevoPaymentDto> {
        return ixdevoService.refund(refundParams).map(ixdevoFunction)
    }

    fun ixdevoRefundCheckRequest(refundParams: Map<String, String>): Observable<IxdevoPaymentDto> {
        return ixdevoService.refund(refundParams).map(ixdevoFunction)
    }
}
