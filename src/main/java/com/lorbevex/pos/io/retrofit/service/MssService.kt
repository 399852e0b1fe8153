package com.lorbevex.pos.io.retrofit.service

import com.lorbevex.pos.io.dto.mss.CouponCodeTransactions
import com.lorbevex.pos.io.dto.mss.CreateMemberRequestDto
import com.lorbevex.pos.io.dto.mss.DeleteMemberRequestDto
import com.lorbevex.pos.io.dto.mss.DepositCharge
import com.lorbevex.pos.io.dto.mss.DepositHistoryResponseDto
import com.lorbevex.pos.io.dto.mss.DepositPayment
import com.lorbevex.pos.io.dto.mss.IntegrationQrResponseDto
import com.lorbevex.pos.io.dto.mss.MemberSearchDto
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData
import com.lorbevex.pos.io.dto.mss.RankCreateRequestDto
import com.lorbevex.pos.io.dto.mss.RankResponseDto
import com.lorbevex.pos.io.dto.mss.UpdateStampRequestDto
import com.lorbevex.pos.io.dto.mss.VisitHistoryResponseDto
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterStampDto

import io.reactivex.Completable
import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MssService {

    /**
     * 会員データでの情報を検索し、返却します。
     *
     * @param storeGroupId                  チェーンID
     * @param scene                         取得端末の識別子
     * @param searchKeyword                 検索キーワード
     *
     * @return                              会員情報があれば会員情報を格納したDto
     *                                      存在しない場合はスキャンしたコードを格納したDto
     */
    @GET("MSS/api/v1/store_groups/{storeGroupId}/members/search_by_code")
    fun getMember(
            @Path("storeGroupId") storeGroupId: String,
            @Query("identifier") searchKeyword: String,
            @Query("scene") scene: String
    ): Observable<MemberSearchDto>

    /**
     * 会員データの一覧を取得します。
     *
     * @param storeGroupId                  チェーンID
     * @param pageNum                       ページ番号
     *
     * @return                              会員情報
     */
    @GET("MSS/api/v1/group/{storeGroupId}/member")
    fun getMemberList(
        @Path("storeGroupId") storeGroupId: String,
        @Query("page_num") pageNum: Int?
    ): Observable<List<MemberSearchResultData>>

    /**
     * 会員IDを含む会員データを取得します。
     *
     * @param storeGroupId                  チェーンID
     * @param memberId                      会員ID
     *
     * @return                              会員情報
     */
    @GET("MSS/api/v1/group/{storeGroupId}/member/{memberId}")
    fun getMemberByMemberId(
        @Path("storeGroupId") storeGroupId: String,
        @Path("memberId") memberId: String
    ): Observable<MemberSearchResultData>

    /**
     * 会員のスタンプ数を変更します。
     *
     * @param storeGroupId                  チェーンID
     * @param memberId                      会員ID
     * @param updateStampCountDto           スタンプ数の更新情報
     */
    @PUT("MSS/api/v1/store_groups/{storeGroupId}/members/{memberId}/stamp_count")
    fun updateStampCount(
            @Path("storeGroupId") storeGroupId: String,
            @Path("memberId") memberId: String,
            @Body updateStampCountDto: UpdateStampRequestDto
    ): Completable

    /**
     * 会員情報を作成します。
     *
     * @param storeGroupId                  チェーンID
     * @param createMemberDto               会員情報
     */
    @POST("MSS/api/v1/group/{storeGroupId}/member")
    fun createMember(
            @Path("storeGroupId") storeGroupId: String,
            @Body createMemberDto: CreateMemberRequestDto
    ): Observable<MemberSearchResultData>

    /**
     * 会員情報を更新します。
     *
     * @param storeGroupId                  チェーンID
     * @param memberId                      会員ID
     * @param createMemberDto               会員情報
     */
    @PUT("MSS/api/v1/group/{storeGroupId}/member/{memberId}")
    fun updateMember(
            @Path("storeGroupId") storeGroupId: String,
            @Path("memberId") memberId: String,
            @Body createMemberDto: CreateMemberRequestDto
    ): Completable


    /**
     * 会員の情報を削除します
     *
     * @param storeGroupId                  チェーンID
     * @param memberId                      会員ID
     * @param deleteMemberRequestDto        削除要求
     */
    @POST("MSS/api/v1/group/{storeGroupId}/member/{memberId}/delete")
    fun deleteMember(
            @Path("storeGroupId") storeGroupId: String,
            @Path("memberId") memberId: String,
            @Body deleteMemberRequestDto: DeleteMemberRequestDto
    ): Completable

    /**
     * 会員のランク情報を取得します
     *
     * @param storeGroupId                  チェーンID
     *
     * @return                              ランク情報
     */
    @GET("MSS/api/v1/group/{storeGroupId}/rank")
    fun getRank(
            @Path("storeGroupId") storeGroupId: String
    ): Observable<ArrayList<RankResponseDto>>

    /**
     * 会員のランク情報を新規作成します
     *
     * @param storeGroupId                  チェーンID
     * @param rank                          ランク情報
     */
    @POST("MSS/api/v1/group/{storeGroupId}/rank")
    fun createRank(
            @Path("storeGroupId") storeGroupId: String,
            @Body rank: List<RankCreateRequestDto>
    ): Completable

    /**
     * 会員のランク情報を更新します
     *
     * @param storeGroupId                  チェーンID
     * @param rank                          ランク情報
     */
    @PUT("MSS/api/v1/group/{storeGroupId}/rank")
    fun updateRank(
        @Path("storeGroupId") storeGroupId: String,
        @Body rank: List<RankCreateRequestDto>
    ): Completable

    /**
     * 会員のランク情報を削除します
     *
     * @param storeGroupId                  チェーンID
     * @param rank                          ランク情報
     */
    @HTTP(method = "DELETE", path = "MSS/api/v1/group/{storeGroupId}/rank", hasBody = true)
    fun deleteRank(
            @Path("storeGroupId") storeGroupId: String,
            @Body rank: List<RankCreateRequestDto>
    ): Completable

    /**
     * 会員のデポジットを追加します
     *
     * @param storeGroupId                  チェーンID
     * @param memberId                      会員ID
     * @param depositCharge                 デポジット情報
     * @return                              会員情報
     */
    @PUT("MSS/api/v1/group/{storeGroupId}/member/{memberId}/deposit/charge")
    fun requestDepositCharge(
        @Path("storeGroupId") storeGroupId: String,
        @Path("memberId") memberId: String,
        @Body depositCharge: DepositCharge
    ): Observable<MemberSearchResultData>

    /**
     * 会員のデポジットを利用します。
     *
     * @param storeGroupId                  チェーンID
     * @param memberId                      会員ID
     * @param depositPayment                デポジット情報
     * @return                              会員情報
     */
    @PUT("MSS/api/v1/group/{storeGroupId}/member/{memberId}/deposit/payment")
    fun requestDepositPayment(
        @Path("storeGroupId") storeGroupId: String,
        @Path("memberId") memberId: String,
        @Body depositPayment: DepositPayment
    ): Observable<MemberSearchResultData>

    /**
     * 会員の来店履歴を取得します
     *
     * @param storeGroupId                  チェーンID
     * @param memberId                      会員ID
     * @return                              来店履歴
     */
    @GET("MSS/api/v1/group/{storeGroupId}/member/{memberId}/visit")
    fun getVisit(
        @Path("storeGroupId") storeGroupId: String,
        @Path("memberId") memberId: String
    ): Observable<VisitHistoryResponseDto>

    /**
     * 会員のデポジット履歴を取得します
     *
     * @param storeGroupId                  チェーンID
     * @param memberId                      会員ID
     * @return                              デポジット履歴
     */
    @GET("MSS/api/v1/group/{storeGroupId}/member/{memberId}/deposit-hist")
    fun getDepositHist(
        @Path("storeGroupId") storeGroupId: String,
        @Path("memberId") memberId: String
    ): Observable<List<DepositHistoryResponseDto>>

    /**
     * ロイヤリティの取得
     *
     * @param storeGroupId                  チェーンID
     * @param storeId                       店舗ID
     * @return                              ロイヤリティ情報
     */
    @GET("MSS/api/v1/store_groups/{storeGroupId}/loyalty")
    fun getLoyalty(
        @Path("storeGroupId") storeGroupId: String,
        @Query("store_id") storeId: String
    ): Observable<MasterStampDto>

    /**
     * 会員の統合用 QR コードを取得します。
     *
     * @param      storeGroupId                    店舗グループID
     * @param      memberId                        会員ID
     * @param      userName                        レジ担当者名
     * @param      storeId                         店舗ID
     *
     * @return                                     統合用 QR コード情報
     */
    @GET("MSS/api/v1/group/{storeGroupId}/member/{memberId}/integrate_qr")
    fun getIntegrationQr(
        @Path("storeGroupId") storeGroupId: String,
        @Path("memberId") memberId: String,
        @Query("regi_person_name") userName: String,
        @Query("store_id") storeId: String,
    ): Observable<IntegrationQrResponseDto>

    /**
     * *********************************************************************************************
     * *************************************** クーポン系 *****************************************
     * *********************************************************************************************
     */

    /**
     * クーポンをロックします。
     *
     * @param storeGroupId                  チェーンID
     * @param coupon_codes                  クーポンコード
     */
    @PUT("MSS/api/v1/store_groups/{storeGroupId}/coupon_codes/lock")
    fun requestCouponLock(
        @Path("storeGroupId") storeGroupId: String,
        @Body coupon_codes : CouponCodeTransactions
    ): Completable

    /**
     * クーポンのロックを解除します。
     *
     * @param storeGroupId                  チェーンID
     * @param coupon_codes                  クーポンコード
     */
    @PUT("MSS/api/v1/store_groups/{storeGroupId}/coupon_codes/unlock")
    fun requestCouponUnlock(
        @Path("storeGroupId") storeGroupId: String,
        @Body coupon_codes : CouponCodeTransactions
    ): Completable
}
