package com.lorbevex.pos.io.retrofit.service

import com.lorbevex.pos.io.dto.YueHuiQuanCouponReqest
import com.lorbevex.pos.io.dto.YueHuiQuanCouponResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Unlike the Ixdevo services, both calls send a JSON body rather than a form. Both take the same
 * YueHuiQuanCouponReqest type, and their paths carry no "COS" or "MSS" prefix, resolving against
 * this instance's base URL.
 */
interface YueHuiQuanCoupon {
    /**
     * 月惠券サーバに対して、店舗認証を要求する
     *
     * @param dto                  月惠券サーバに必要なデータ群
     *
     * @return                     処理結果
     */
    @POST("agent/merchant/verify")
    fun verifyMerchant(
        @Body dto: YueHuiQuanCouponReqest
    ): Observable<YueHuiQuanCouponResponse>

    /**
     * 月惠券サーバに対して、クーポンの消し込みを要求する
     *
     * @param dto                  月惠券サーバに必要なデータ群
     *
     * @return                     処理結果
     */
    @POST("agent/coupon/writeOff")
    fun writeOffCoupon(
        @Body dto: YueHuiQuanCouponReqest
    ): Observable<YueHuiQuanCouponResponse>

}
