package com.lorbevex.pos.io.retrofit.service

import com.lorbevex.pos.io.cos.dto.DeliveryCommonRequestDto
import com.lorbevex.pos.io.cos.dto.DeliveryOrderRejectDto
import com.lorbevex.pos.io.cos.dto.DeliveryPrintStatusList
import com.lorbevex.pos.io.cos.dto.DeliveryRefundRejectDto
import com.lorbevex.pos.io.cos.dto.DeliverySettingDto
import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import com.lorbevex.pos.io.dto.delivery.DeliveryPrintStatusDto
import com.lorbevex.pos.io.dto.delivery.DeliveryStoreStatusDto
import com.lorbevex.pos.io.dto.delivery.PrintDeleteBulk
import com.lorbevex.pos.io.dto.delivery.PrintJson
import com.lorbevex.pos.io.dto.delivery.PrintJsonList

import io.reactivex.Completable
import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface Delivery {

    /**
     * デリバリーの注文データを取得します。
     *
     * @param storeId                       店舗ID
     * @param options                       検索条件（クエリパラメータ）
     * @return                              表示する注文情報
     */
    @GET("COS/api/regi/{storeId}/delivery/order/orders")
    fun getDeliveryVoucherList(
        @Path("storeId") storeId: String,
        @QueryMap options: Map<String, String>
    ): Observable<List<DeliveryOrderDetailDto>>

    /**
     * デリバリー注文番号を元に注文詳細を取得します。
     *
     * @param storeId                       店舗ID
     * @param platform                      販売媒体
     * @param orderId                       注文番号
     * @return                              表示する注文情報
     */
    @GET("COS/api/regi/{storeId}/delivery/order/orders/{platform}/{orderId}")
    fun getVoucherDetail(
        @Path("storeId") storeId: String,
        @Path("platform") platform: String,
        @Path("orderId") orderId: String
    ): Observable<DeliveryOrderDetailDto>

    /**
     * デリバリーの店舗通信設定情報を返却します。
     *
     * @param storeId                       店舗ID
     * @return                              通信設定情報
     */
    @GET("COS/api/delivery/store/{storeId}/settings")
    fun getDeliverySetting(
        @Path("storeId") storeId: String
    ): Observable<DeliverySettingDto>

    /**
     * デリバリーの店舗ステータス情報を返却します。
     *
     * @param storeId                       店舗ID
     * @return                              店舗ステータス情報
     */
    @GET("COS/api/delivery/store/{storeId}/status")
    fun getDeliveryStoreStatus(
        @Path("storeId") storeId: String
    ): Observable<DeliveryStoreStatusDto>

    /**
     * デリバリー注文の受注確定を行います。
     *
     * @param storeId                       店舗ID
     * @param options                       受注確定APIリクエスト
     * @return                              api状態
     */
    @PUT("COS/api/regi/{storeId}/delivery/order/confirm")
    fun requestConfirmOrder(
        @Path("storeId") storeId: String,
        @Body options: DeliveryCommonRequestDto
    ): Completable

    /**
     * デリバリー注文の却下要求を行います。
     *
     * @param storeId                       店舗ID
     * @param options                       却下APIリクエスト情報
     * @return                              api状態
     */
    @PUT("COS/api/regi/{storeId}/delivery/order/cancel")
    fun requestRejectOrder(
        @Path("storeId") storeId: String,
        @Body options: DeliveryOrderRejectDto
    ): Completable

    /**
     * デリバリー注文の配達要求を行います。
     *
     * @param storeId                       店舗ID
     * @param options                       配達要求APIリクエスト
     * @return                              api状態
     */
    @PUT("COS/api/regi/{storeId}/delivery/order/call_delivery")
    fun requestDelivery(
        @Path("storeId") storeId: String,
        @Body options: DeliveryCommonRequestDto
    ): Completable

    /**
    * デリバリー注文の自社配達要求を行います。
    *
    * @param storeId                       店舗ID
    * @param options                       配達要求APIリクエスト
    * @return                              api状態
     */
    @PUT("COS/api/regi/{storeId}/delivery/order/delivery_by_self")
    fun requestSelfDelivery(
        @Path("storeId") storeId: String,
        @Body options: DeliveryCommonRequestDto
    ): Completable

    /**
     * デリバリー注文の今後の配達が不可の通知を行います。
     *
     * @param storeId                       店舗ID
     * @param options                       配達要求APIリクエスト
     * @return                              api状態
     */
    @PUT("COS/api/regi/{storeId}/delivery/order/no_more_delivery")
    fun requestNoMoreDelivery(
        @Path("storeId") storeId: String,
        @Body options: DeliveryCommonRequestDto
    ): Completable

    /**
     * デリバリー注文の返金に同意します。
     *
     * @param storeId                       店舗ID
     * @param options                       返金同意APIリクエスト
     * @return                              api状態
     */
    @PUT("COS/api/regi/{storeId}/delivery/order/agree_refund")
    fun requestRefundAgree(
        @Path("storeId") storeId: String,
        @Body options: DeliveryCommonRequestDto
    ): Completable

    /**
     * デリバリー注文の返金を拒否します。
     *
     * @param storeId                       店舗ID
     * @param options                       返金拒否APIリクエスト
     * @return                              api状態
     */
    @PUT("COS/api/regi/{storeId}/delivery/order/disagree_refund")
    fun requestRefundReject(
        @Path("storeId") storeId: String,
        @Body options: DeliveryRefundRejectDto
    ): Completable

    /**
     * 印刷エラーとなったデータの取得を行います。
     *
     * @param storeId                       店舗ID
     * @return                              印刷エラーのリスト
     */
    @GET("COS/api/regi/{storeId}/delivery/print")
    fun getPrintErrorList(
        @Path("storeId") storeId: String
    ): Observable<DeliveryPrintStatusList>
    /**
     * 印刷ステータスの更新を行います。
     *
     * @param storeId                       店舗ID
     * @param options                       印刷ステータス
     * @return                              処理結果
     */
    @PUT("COS/api/regi/{storeId}/delivery/print")
    fun requestUpdatePrintStatus(
        @Path("storeId") storeId: String,
        @Body options: DeliveryPrintStatusDto
    ): Completable
    /**
     * 印刷エラーの詳細を取得します。
     *
     * @param storeId                       店舗ID
     * @param options                       詳細の取得要求
     */
    @GET("COS/api/regi/{storeId}/delivery/print/detail")
    fun getPrintErrorDetail(
        @Path("storeId") storeId: String,
        @QueryMap options: Map<String, String>
    ): Observable<DeliveryPrintStatusDto>

    /**
     * デリバリーの伝票を再印刷します。
     *
     * @param storeId                       店舗ID
     * @param regiId                        レジのデバイスID
     */
    @PUT("COS/api/regi/{storeId}/delivery/print/reprint")
    fun requestReprintData(
        @Path("storeId") storeId: String,
        @Query("regiId") regiId: String
    ): Completable

    /**
     * 印刷エラーデータを削除します。
     *
     * @param storeId                       店舗ID
     * @param options                       印刷エラーデータの削除要求
     */
    @DELETE("COS/api/regi/{storeId}/delivery/print")
    fun deletePrintErrorData(
        @Path("storeId") storeId: String,
        @QueryMap options: Map<String, String>
    ): Completable

    /**
     * ラベルデータ印刷失敗のリストを取得します。
     *
     * @param storeId                       店舗ID
     *
     * @return results                      ラベルデータ印刷失敗のリスト
     */
    @GET("COS/api/regi/{storeId}/print")
    fun getLabelErrorList(
        @Path("storeId") storeId: String
    ): Observable<PrintJsonList>

    /**
     * ラベルデータ印刷失敗を追加します。
     *
     * @param storeId                       店舗ID
     * @param requestJson                   現在の伝票のJSON
     */
    @POST("COS/api/regi/{storeId}/print")
    fun postLabelError(
        @Path("storeId") storeId: String,
        @Body requestJson: PrintJson
    ): Completable

    /**
     * ラベルデータ印刷リプリントをします。
     *
     * @param storeId                       店舗ID
     * @param requestJson                   現在の伝票のJSON
     */
    @POST("COS/api/regi/{storeId}/print")
    fun requestLabelPrint(
        @Path("storeId") storeId: String,
        @Body requestJson: PrintJson
    ): Completable

    /**
     * リストの伝票を削除します。
     *
     * @param storeId                       店舗ID
     * @param requestJson                   削除する伝票のリスト
     */
    @POST("COS/api/regi/{storeId}/print/bulk")
    fun deleteErrorList(
        @Path("storeId") storeId: String,
        @Body requestJson: PrintDeleteBulk
    ): Completable

    /**
     * 現在の伝票を削除します。
     *
     * @param storeId                       店舗ID
     * @param key                           伝票のID
     */
    @DELETE("COS/api/regi/{storeId}/print/{id}")
    fun deleteLabelError(
        @Path("storeId") storeId: String,
        @Path("id") key: String
    ): Completable
}
