/*
 * Declares the Retrofit calls the register makes to the COS server for LiteSolution. These cover
 * confirming sync, adding, deleting and switching VisStore records, and synchronising register and
 * table data. They also push orders and bills, fetch the fee campaign page URL, update QSR orders,
 * reprint receipts and check whether QR payment can be used. Every method takes storeId as a path
 * segment, which Retrofit percent-encodes, so a store ID containing a slash stays within one
 * segment. Methods returning Completable report only success, or an HttpException on a non-2xx
 * status, and discard any body. Methods returning Observable parse the body into the stated type.
 */
package com.lorbevex.pos.io.retrofit.service

import com.lorbevex.pos.io.cos.dto.GetIxdevoPaymentFeeCampaignPageUrlResponseDto
import com.lorbevex.pos.io.cos.dto.SyncAllDto
import com.lorbevex.pos.io.cos.dto.SyncDto
import com.lorbevex.pos.io.cos.dto.SyncTableAllResponseDto
import com.lorbevex.pos.io.cos.dto.SyncTableResponseDto
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.UpdateBillDto
import com.lorbevex.pos.io.dto.renewal.QsrLiteSolutionOrderDto
import com.lorbevex.pos.io.dto.renewal.SyncDataAllDto
import com.lorbevex.pos.io.dto.renewal.SyncDataDto

import io.reactivex.Completable
import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths resolve relative to the Retrofit base URL. Nine of the fourteen calls use
 * COS/api/regi/{storeId}; the bill, QSR order and reprint calls go under wechat routes, the
 * campaign URL under lite-solution, and the QR check under COS/qr_pay. requestUpdateVisStore
 * passes paidFlag unchanged as a query string, so "1" yields ?paid_lite_solution_flg=1.
 * requestUpdateOrders marks its list with JvmSuppressWildcards because an open OrderData would
 * otherwise appear to reflection as List<? extends OrderData>, and Retrofit rejects parameter
 * types that contain wildcards. isQrPaymentAvailable relies on the configured converter to turn
 * the response body into a Boolean.
 */
interface LiteSolution {

    /**
     * レジからCOSへのデータ同期を確認するためのAPI
     *
     * @param storeId                       店舗ID
     */
    @GET("COS/api/regi/{storeId}")
    fun requestConfirmSync(
        @Path("storeId") storeId: String
        ): Completable

    /**
     * VisStoreを追加します
     *
     * @param storeId                       店舗ID
     * @param visStoreData                  Dto
     */
    @POST("COS/api/regi/{storeId}/visstore")
    fun requestAddVisStore(
        @Path("storeId") storeId: String,
        @Body visStoreData: VisStoreData
        ): Completable

    /**
     * VisStoreを削除します
     *
     * @param storeId                       店舗ID
     * @param visStoreId                    削除するVisStoreId
     */
    @DELETE("COS/api/regi/{storeId}/visstore/{visStoreId}")
    fun requestDeleteVisStore(
        @Path("storeId") storeId: String,
        @Path("visStoreId") visStoreId: String
    ): Completable

    /**
     * VisStoreを更新します。
     * LiteSolutionで連携対象とするレジを引数のpaidFlagと引数のVisStoreDataを利用して切り替えます
     *
     * @param storeId                       店舗ID
     * @param paidFlag                      有料フラグ
     * @param visStoreData                  レジ更新後のVisStoreData
     */
    @PUT("COS/api/regi/{storeId}/visstore")
    fun requestUpdateVisStore(
        @Path("storeId") storeId: String,
        @Query("paid_lite_solution_flg") paidFlag: String,
        @Body visStoreData: VisStoreData
    ): Completable

    /**
     * レジデータを同期するためのAPI
     * @param storeId                       店舗ID
     * @param syncDto                       同期に必要なデータ一式
     * @return                              同期結果のSyncDto
     */
    @POST("COS/api/regi/{storeId}/synchronization")
    fun requestSync(
        @Path("storeId") storeId: String, @Body syncDto: SyncDto
    ): Observable<SyncDto>

    /**
     * テーブルのデータを同期するためのAPI
     * @param storeId                          店舗ID
     * @param syncDataDto                      同期するデータのDTO
     * @return                                 同期結果のSyncTableResponseDto
     */
    @Suppress("unused")
    @POST("COS/api/regi/{storeId}/syncTable")
    fun requestSyncTable(
        @Path("storeId") storeId: String, @Body syncDataDto: SyncDataDto
    ): Observable<SyncTableResponseDto>

    /**
     * 全テーブルのデータを同期するためのAPI
     * @param storeId                          店舗ID
     * @param syncDataDtoAllDto                同期するデータのDTO
     * @return                                 同期結果のSyncTableAllResponseDto
     */
    @Suppress("unused")
    @POST("COS/api/regi/{storeId}/syncTableAll")
    fun requestSyncTableAll(
        @Path("storeId") storeId: String, @Body syncDataDtoAllDto: SyncDataAllDto
    ): Observable<SyncTableAllResponseDto>

    /**
     * データを一括同期するためのAPI
     * @param storeId                             店舗ID
     * @param syncAllDto                          同期対象のデータ
     * @return                                    同期結果のSyncAllDto
     */
    @Suppress("unused")
    @POST("COS/api/regi/{storeId}/synchronizeAll")
    fun requestSyncAll(
        @Path("storeId") storeId: String, @Body syncAllDto: SyncAllDto
    ): Observable<SyncAllDto>

    /**
     * 注文データを更新するためのAPI
     * @param orders                            注文データ一式
     * @return                                  処理結果（ステータスコードのみ）
     */
    @Suppress("unused")
    @POST("COS/api/regi/{storeId}/orders/{visStoreId}")
    fun requestUpdateOrders(
            @Path("storeId") storeId: String,
            @Path("visStoreId") visStoreId: String,
            @Body orders: @JvmSuppressWildcards List<OrderData>
    ): Completable

    /**
     * お会計データ更新のためのAPI
     * @param billDto                            お会計Dto
     * @return                                   処理結果（ステータスコードのみ）
     */
    @POST("COS/api/wechat/store/{storeId}/table/{tableId}/pay/bill")
    fun requestUpdateBill(
            @Path("storeId") storeId: String,
            @Path("tableId") tableId: String,
            @Body billDto: UpdateBillDto
    ): Completable

    /**
     * Yeahka決済の手数料キャンペーンのLPのURLを取得するためのAPI
     * @param storeId                           店舗ID
     * @return                                  キャンペーンページのURL情報
     */
    @GET("COS/api/lite-solution/v1/fee_campaign_lp_url/{storeId}")
    fun requestGetIxdevoPaymentFeeCampaignPageUrl(
            @Path("storeId") storeId: String
    ): Observable<GetIxdevoPaymentFeeCampaignPageUrlResponseDto>

    /**
     * Orderを更新するためのAPI
     * @param qsrLiteSolutionOrderDto                QrLiteSolutionOrder
     * @return                                       処理結果（ステータスコードのみ）
     */
    @PUT("COS/api/qsr_wechat/stores/{storeId}/orders/{orderId}")
    fun requestQsrLiteSolutionOrder(
            @Path("storeId") storeId: String,
            @Path("orderId") orderId: String,
            @Body qsrLiteSolutionOrderDto: QsrLiteSolutionOrderDto
    ): Completable

    /**
     * レシートを再印刷する
     *
     * @param storeId                       店舗ID
     *
     * @return results                      処理結果（ステータスコードのみ）
     */
    @PUT("COS/api/qsr_wechat/stores/{storeId}/reprint")
    fun requestReprintData(
            @Path("storeId") storeId: String
    ): Completable

    /**
     * QR支払いが利用できるか判定するためのAPI
     * @param storeId                       店舗ID
     * @param merchantId                    加盟店ID
     *
     * @return Boolean (QR支払いが利用可能)
     */
    @GET("COS/qr_pay/{storeId}/verify")
    fun isQrPaymentAvailable(
        @Path("storeId") storeId: String,
        @Query("merchantId") merchantId: String
    ): Observable<Boolean>
}
