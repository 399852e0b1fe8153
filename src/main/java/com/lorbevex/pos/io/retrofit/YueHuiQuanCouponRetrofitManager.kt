/*
 * Sets up a Retrofit client for the coupon service with two calls, merchant verification and
 * coupon write-off. Each call first builds the request data with
 * YueHuiQuanCouponUtil.getRequestData from the agent id, the serial number and the data map. It
 * then hands that data to the service, which returns an Observable of YueHuiQuanCouponResponse.
 */
package com.lorbevex.pos.io.retrofit

import com.lorbevex.pos.io.dto.YueHuiQuanCouponResponse
import com.lorbevex.pos.io.retrofit.service.YueHuiQuanCoupon
import com.lorbevex.pos.util.YueHuiQuanCouponUtil
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object YueHuiQuanCouponRetrofitManager {

    private const val YUE_HUI_QUAN_BASE_URL = "https://open.salewell.com/"
    /**
     * As with the payment client, only the connect phase is limited to two seconds.
     */
    private const val DEFAULT_TIMEOUT = 2L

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

    /**
     * Keep this below okHttpClient, because object properties initialise in declaration order.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(YUE_HUI_QUAN_BASE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    private val yueHuiQuanCouponService: YueHuiQuanCoupon = retrofit.create(YueHuiQuanCoupon::class.java)

    fun verifyMerchant(agentId: String, reqSerialNo: String, dataMap: Map<String, Any>): Observable<YueHuiQuanCouponResponse> {
        // The request data is built when this method runs, not on subscribe, so an exception from
        // getRequestData reaches the caller directly rather than through onError.
        val requestData = YueHuiQuanCouponUtil.getRequestData(agentId, reqSerialNo, dataMap)
        return yueHuiQuanCouponService.verifyMerchant(requestData)
    }

    fun writeOffCoupon(agentId: String, reqSerialNo: String, dataMap: Map<String, Any>): Observable<YueHuiQuanCouponResponse> {
        // This is built the same way as in verifyMerchant, so a change to the request format
        // affects both calls.
        val requestData = YueHuiQuanCouponUtil.getRequestData(agentId, reqSerialNo, dataMap)
        return yueHuiQuanCouponService.writeOffCoupon(requestData)
    }
}
