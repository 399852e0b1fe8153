package com.lorbevex.pos.io.retrofit.service

import com.lorbevex.pos.io.dto.IxdevoQueryResponse

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The order query uses a different CGI from the Ixdevo payment calls. Its form fields are
 * URL-encoded, and the reply is parsed into IxdevoQueryResponse.
 */
interface IxdevoQuery {
    /**
     * 伝票注文状態照会
     *
     * @param queryParams          伝票注文状態照会で必要なデータ群
     *
     * @return                    処理結果
     */
    @FormUrlEncoded
    @POST("cgi-bin/lepos_ServerAdmin.cgi")
    fun queryOrders(
        @FieldMap queryParams: Map<String, String>
    ): Observable<IxdevoQueryResponse>

}
