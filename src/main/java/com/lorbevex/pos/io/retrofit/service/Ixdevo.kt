/*
 * Declares the Retrofit calls to a payment gateway for paying with a scanned code, checking
 * payment status, getting a QR code, cancelling and refunding. Every call posts URL-encoded form
 * fields to one CGI path and returns the raw response body, which the caller must parse itself.
 */
package com.lorbevex.pos.io.retrofit.service

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * All five methods share the same path and encoding, so the requests they send differ only in the
 * fields the caller puts in the map. Retrofit throws if a FieldMap key or value is null.
 */
interface Ixdevo {
    /**
     * スキャンしたコードで支払いを行う
     *
     * @param params            支払いに必要なデータ群
     *
     * @return                  支払い結果
     */
    @FormUrlEncoded
    @POST("cgi-bin/lepos_pay_gateway.cgi")
    fun scanPayRequest(
        @FieldMap params: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 支払い状況を確認する
     *
     * @param params            支払い状況を確認するために必要なデータ群
     *
     * @return                  支払い結果
     */
    @FormUrlEncoded
    @POST("cgi-bin/lepos_pay_gateway.cgi")
    fun checkStatusRequest(
        @FieldMap params: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * QRコードを取得する
     *
     * @param params            QRコードを取得するために必要なデータ群
     *
     * @return                  支払い結果
     */
    @FormUrlEncoded
    @POST("cgi-bin/lepos_pay_gateway.cgi")
    fun qrcodeRequest(
        @FieldMap params: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 支払いをキャンセルする
     *
     * @param params            キャンセル時に必要なデータ群
     *
     * @return                  処理結果
     */
    @FormUrlEncoded
    @POST("cgi-bin/lepos_pay_gateway.cgi")
    fun cancel(
        @FieldMap params: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 返金する
     * @param refundParams        返金時に必要なデータ群
     * @return                   処理結果
     */
    @FormUrlEncoded
    @POST("cgi-bin/lepos_pay_gateway.cgi")
    fun refund(
        @FieldMap refundParams: Map<String, String>
    ): Observable<ResponseBody>
}
