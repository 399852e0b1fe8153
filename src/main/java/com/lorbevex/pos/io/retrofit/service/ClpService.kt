/*
 * Declares the register's HTTP calls to the CLP v2 API as a Retrofit interface, and Retrofit
 * builds the implementation from the annotations: it fills each {name} path segment from the
 * matching @Path argument, adds @Query arguments to the URL and serializes @Body objects. Calls
 * that only need success or failure return an RxJava Completable, and calls that read data return
 * an Observable of the converted response, where each subscription sends a new request. A null
 * @Query value, such as the default previous popup id, leaves that parameter out of the URL. The
 * terms download takes a full @Url and streams its body, and the account init URL returns the raw
 * ResponseBody unconverted.
 */
package com.lorbevex.pos.io.retrofit.service

import com.lorbevex.pos.io.dto.AddTableRequestDto
import com.lorbevex.pos.io.dto.AdvertisementRegiResponseDto
import com.lorbevex.pos.io.dto.AgreeToTosDto
import com.lorbevex.pos.io.dto.CreateInvoiceDto
import com.lorbevex.pos.io.dto.CreateSendShotMessageDto
import com.lorbevex.pos.io.dto.GetDeliveryDataResponseDto
import com.lorbevex.pos.io.dto.GetMiniProgramDataResponseDto
import com.lorbevex.pos.io.dto.GetReceiptDataListResponseDto
import com.lorbevex.pos.io.dto.GetRegiCheckHistDataResponseDto
import com.lorbevex.pos.io.dto.GetRegiCheckHistListResponseDto
import com.lorbevex.pos.io.dto.GetRegiOperationHistResponseDto
import com.lorbevex.pos.io.dto.MenuCookingTimeDto
import com.lorbevex.pos.io.dto.MobilePaymentAuthStatusDto
import com.lorbevex.pos.io.dto.MobilePaymentDto
import com.lorbevex.pos.io.dto.PopUpDto
import com.lorbevex.pos.io.dto.PrivacyPolicyDto
import com.lorbevex.pos.io.dto.PutUpdateSerialNumberDto
import com.lorbevex.pos.io.dto.PutUseTableFlgDto
import com.lorbevex.pos.io.dto.RefundBaseDto
import com.lorbevex.pos.io.dto.RefundPaymentRequestDto
import com.lorbevex.pos.io.dto.RefundRequestDto
import com.lorbevex.pos.io.dto.RegiCheckHistUpdateRequestDto
import com.lorbevex.pos.io.dto.SendYqrPaymentQrDto
import com.lorbevex.pos.io.dto.ShuzuInvoiceDto
import com.lorbevex.pos.io.dto.TokenLoginResponseDto
import com.lorbevex.pos.io.dto.WechatLoginQrCodeResponseDto
import com.lorbevex.pos.io.dto.WechatLoginRequestDto
import com.lorbevex.pos.io.dto.WechatLoginStatusRequestDto
import com.lorbevex.pos.io.dto.WechatLoginStatusResponseDto
import com.lorbevex.pos.io.dto.IxdevoBindingStatusDto
import com.lorbevex.pos.io.dto.delivery.PrintSettingBackupInfoDto
import com.lorbevex.pos.io.dto.delivery.PrintSettingBackupListDto
import com.lorbevex.pos.io.dto.delivery.PrintSettingBackupSendDto
import com.lorbevex.pos.io.dto.renewal.AnalyticsLogDto
import com.lorbevex.pos.io.dto.renewal.IncreasedServiceBadgeInfoResponseDto
import com.lorbevex.pos.io.dto.renewal.InformationDto
import com.lorbevex.pos.io.dto.renewal.InputIfDispInfoRequestDto
import com.lorbevex.pos.io.dto.renewal.LimitationInfoResponseDto
import com.lorbevex.pos.io.dto.renewal.LogoutNoticeResponseDto
import com.lorbevex.pos.io.dto.renewal.MessageDto
import com.lorbevex.pos.io.dto.renewal.ReceiptDataResponseDto
import com.lorbevex.pos.io.dto.renewal.SalesJournalDto
import com.lorbevex.pos.io.dto.renewal.StoreKeyDto
import com.lorbevex.pos.io.dto.renewal.UnreadCountDto
import com.lorbevex.pos.io.dto.renewal.UpdateStickerPaymentStatusDto
import com.lorbevex.pos.io.dto.renewal.VersionCheckResultDto
import com.lorbevex.pos.io.dto.renewal.WechatMatchingDto
import com.lorbevex.pos.io.dto.renewal.IxdevoMerchantRequestDto
import com.lorbevex.pos.io.dto.renewal.allMasterApi.AllMasterRequestVersion
import com.lorbevex.pos.io.dto.renewal.allMasterApi.AllMasterResponseDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncCheckRequestDto
import com.lorbevex.pos.io.dto.renewal.loginApi.LoginRequestDto
import com.lorbevex.pos.io.dto.renewal.loginApi.LoginResponseDto
import com.lorbevex.pos.io.dto.renewal.regiCheckApi.DeliveryRegiCheckHistDto
import com.lorbevex.pos.io.dto.renewal.regiCheckApi.RegiCheckRequestDto
import com.lorbevex.pos.io.dto.renewal.regiOperationHistApi.RegiOperationHistRequestDto
import com.lorbevex.pos.io.dto.renewal.resetPasswordApi.ResetPasswordRequestDto
import com.lorbevex.pos.io.dto.renewal.staffOperationHistoryApi.StaffOperationHistRequestDto

import io.reactivex.Completable
import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * レジからの通信用Service
 */
interface ClpService {

    // appLog

    /**
     * アプリログの送信
     */
    @POST("CLP/api/v2/appLog")
    fun requestSendAppLog(
        @Body dto: List<AnalyticsLogDto>
    ): Completable

    // auth 認証

    /**
     * authForClient(POST)
     */
    @POST("CLP/api/v2/authForClient")
    fun login(
        @Body requestDto: LoginRequestDto
    ): Observable<LoginResponseDto>

    /**
     * tokenLogin(GET)
     */
    @GET("CLP/api/v2/tokenLogin")
    fun getTokenLogin(
        @Query("path") path: String
    ): Observable<TokenLoginResponseDto>

    /**
     * WeChatログイン
     */
    @POST("CLP/api/v2/wechatLogin/login")
    fun wechatLogin(
        @Body requestDto: WechatLoginRequestDto
    ): Observable<LoginResponseDto>

    /**
     * WeChatログイン用QRコード取得
     */
    @GET("CLP/api/v2/wechatLogin/qrcode")
    fun getLoginQrcode(): Observable<WechatLoginQrCodeResponseDto>

    /**
     * WeChatログイン状態確認
     */
    @POST("CLP/api/v2/wechatLogin/status")
    fun checkLoginStatus(
        @Body requestDto: WechatLoginStatusRequestDto
    ): Observable<WechatLoginStatusResponseDto>

    /**
     * アプリのバージョンチェック
     */
    @GET("CLP/api/v2/version/regi/{version}")
    fun getVersionCheckResult(
        @Path("version") version: String
    ): Observable<VersionCheckResultDto>

    // brand

    /**
     * プライバシーポリシーバージョン
     */
    @GET("CLP/api/v2/brand/{brand_cd}/client/{client_user_id}/termsOfService")
    fun getPrivacyPolicyVersion(
        @Path("brand_cd") brandCd: String,
        @Path("client_user_id") clientUserId: String
    ): Observable<PrivacyPolicyDto>

    /**
     * 利用規約ファイルダウンロード
     */
    @Streaming
    @GET
    fun getTermsOfService(
        @Url url: String
    ): Observable<Response<ResponseBody>>

    /**
     * 重要なお知らせの取得
     */
    @GET("CLP/api/v2/informations")
    fun getInformationData(
        @Query("brand_cd") brandCd: String
    ): Observable<List<InformationDto>>

    /**
     * 重要なお知らせの既読
     */
    @GET("CLP/api/v2/store/{storeId}/informations")
    fun getInformationDataAllRead(
        @Path("storeId") storeId: String,
        @Query("brand_cd") brandCd: String
    ): Observable<List<InformationDto>>

    /**
     * Records the client's agreement to the terms of service by sending the AgreeToTosDto as the
     * PUT body, with the user id placed in the {clientUserId} segment. It takes the same client
     * user id as the terms-of-service version lookup above. Because it returns a Completable, the
     * caller gets no response data: completion means a successful status, and a non-success status
     * or network failure arrives as an error.
     */
    @PUT("CLP/api/v2/client/{clientUserId}/agreeToTos")
    fun sendAgreeToTermsOfService(
        @Path("clientUserId") clientUserId: String,
        @Body dto: AgreeToTosDto
    ): Completable

    // S店舗マスタ

    /**
     * 店舗マスタ取得
     */
    @GET("CLP/api/v2/store/{storeId}/getAllMaster")
    fun getClpAllMaster(
        @Path("storeId") storeId: String,
        @Query("serial") serial: String,
        @Query("device_model") deviceModel: String,
        @Query("device_platform") devicePlatform: String,
        @Query("udid") udid: String,
        @Query("version") version: String,
        @Query("request_version") requestVersion: String = AllMasterRequestVersion.ComboMenu.value
    ): Observable<AllMasterResponseDto>

    /**
     * Because this path begins with a slash, Retrofit resolves it from the root of the base URL's
     * host and drops any path prefix the base URL carries. The relative paths used by most of the
     * other calls are appended to the base URL instead. The store id fills {store_id}, and the
     * response is converted into an IxdevoBindingStatusDto. A non-success HTTP status reaches the
     * subscriber as an error, not as a value.
     */
    @GET("/CLP/api/v2/store/{store_id}/ixdevoLending/status")
    fun getForceIxdevoBindingStatus(
        @Path("store_id") storeId: String
    ): Observable<IxdevoBindingStatusDto>


    /**
     * Fetches the limitation information for one store by placing its id in the {store_id} segment
     * of a register-specific path. Since the return type is the converted DTO and not a Response
     * wrapper, the subscriber never sees the status code or headers. On success it receives a
     * single LimitationInfoResponseDto, and any non-success status arrives through onError.
     */
    @GET("CLP/api/v2/store/{store_id}/vip/fetchLimitation/regi")
    fun getLimitationInfo(
        @Path("store_id") storeId: String
    ): Observable<LimitationInfoResponseDto>


    // S問合せ・依頼

    /**
     * 問合せ入力画面内容更新
     */
    @PUT("CLP/api/v2/store/{storeId}/inputIfDispInfo")
    fun setInputIfDispInfo(
        @Path("storeId") storeId: String,
        @Body requestDto: InputIfDispInfoRequestDto
    ): Completable

    // Sキッチンプリンター連携

    /**
     * メニュー調理時間取得
     */
    @GET("CLP/api/v2/store/{store_id}/menuCookingTime")
    fun getMenuCookingTime(
        @Path("store_id") storeId: String
    ): Observable<List<MenuCookingTimeDto>>

    /**
     * インボイス作成
     */
    @POST("CLP/api/v2/store/{store_id}/shuzuInvoice/invoice")
    fun createInvoice(
        @Path("store_id") storeId: String,
        @Body dto: CreateInvoiceDto
    ): Observable<ShuzuInvoiceDto>

    // S注文取込

    /**
     * テーブル追加
     */
    @POST("CLP/api/v2/store/{store_id}/addTbl")
    fun addTable(
        @Path("store_id") storeId: String,
        @Body requestDto: AddTableRequestDto
    ): Completable

    /**
     * ミニプログラム注文データ取得
     */
    @GET("CLP/api/v2/store/{store_id}/miniProgramData/{platform}/{order_id}")
    fun getMiniProgramReceiptData(
        @Path("store_id") storeId: String,
        @Path("platform") platform: String,
        @Path("order_id") orderId: String
    ): Observable<GetMiniProgramDataResponseDto>

    /**
     * 配達受付売上取得
     */
    @GET("CLP/api/v2/store/{store_id}/deliveryData/{platform}/{order_id}")
    fun getDeliveryReceiptData(
        @Path("store_id") storeId: String,
        @Path("platform") platform: String,
        @Path("order_id") orderId: String
    ): Observable<GetDeliveryDataResponseDto>

    /**
     * Zhichi注文データ取得
     */
    @GET("CLP/api/v2/store/{storeId}/zhichiReceiptData/{orderId}")
    fun getZhichiReceiptData(
        @Path("storeId") storeId: String,
        @Path("orderId") orderId: String
    ): Observable<ReceiptDataResponseDto>

    /**
     * placedOrder配達受付売上取得
     */
    @GET("CLP/api/v2/store/{storeId}/deliverySalesForRegi")
    fun getDeliverySalesForRegi(
        @Path("storeId") storeId: String
    ): Observable<DeliveryRegiCheckHistDto>

    /**
     * 非同期点検データ送信
     */
    @PUT("CLP/api/v2/store/{storeId}/regi/{regiId}/asyncCheck")
    fun sendAsyncCheckData(
        @Path("storeId") storeId: String,
        @Path("regiId") regiId: String,
        @Body requestDto: AsyncCheckRequestDto
    ): Completable


    // Sクラウド連携

    /**
     * Wechat情報読み込み
     */
    @GET("CLP/api/v2/group/{store_group_id}/store/{store_id}/wechat/matching/users")
    fun getWechatMatchingUsers(
        @Path("store_group_id") storeGroupId: String,
        @Path("store_id") storeId: String
    ): Observable<List<WechatMatchingDto>>

    // S共通

    /**
     * メッセージ取得
     */
    @GET("CLP/api/v2/store/{storeId}/message/regi")
    fun getMessage(
        @Path("storeId") storeId: String
    ): Observable<List<MessageDto>>

    /**
     * スタッフ操作履歴送信
     */
    @PUT("CLP/api/v2/store/{storeId}/regi/{regiId}/staffOperationHist")
    fun sendStaffOperationHist(
        @Path("storeId") storeId: String,
        @Path("regiId") regiId: String,
        @Body requestDto: StaffOperationHistRequestDto
    ): Completable

    /**
     * レジ履歴入力
     */
    @PUT("CLP/api/v2/store/{storeId}/regi/{regiId}/regiOperationHist")
    fun sendRegiOperationHist(
        @Path("storeId") storeId: String,
        @Path("regiId") regiId: String,
        @Body requestDto: RegiOperationHistRequestDto
    ): Completable

    /**
     * レジ点検処理入力
     */
    @PUT("CLP/api/v2/store/{storeId}/regi/{regiId}/regiCheck")
    fun sendRegiCheckData(
        @Path("storeId") storeId: String,
        @Path("regiId") regiId: String,
        @Body requestDto: RegiCheckRequestDto
    ): Completable

    /**
     * メッセージ未読数取得
     */
    @GET("CLP/api/v2/store/{storeId}/message/unreadCount/{countType}")
    fun getUnreadMessageCount(
        @Path("storeId") storeId: String,
        @Path("countType") countType: String,
        @Query("brand_cd") brandCd: String
    ): Observable<UnreadCountDto>

    /**
     * YEAHKA向けショートメッセージ送信
     */
    @POST("CLP/api/v2/group/{store_group_id}/store/{store_id}/sendShortMessageForIxdevo")
    fun sendShortMessageForIxdevo(
        @Path("store_group_id") storeGroupId: String,
        @Path("store_id") storeId: String,
        @Body dto: CreateSendShotMessageDto
    ): Completable

    /**
     * メッセージ既読状態変更
     */
    @PATCH("CLP/api/v2/store/{storeId}/message/msgNo/{msgNo}/confirm")
    fun markMessageAsRead(
        @Path("storeId") storeId: String,
        @Path("msgNo") msgNo: String
    ): Completable

    /**
     * レシートデータ取得
     */
    @GET("CLP/api/v2/store/{storeId}/receiptData/{visStoreId}")
    fun getReceiptData(
        @Path("storeId") storeId: String,
        @Path("visStoreId") visStoreId: String
    ): Observable<ReceiptDataResponseDto>

    /**
     * レシートデータ一覧取得
     */
    @GET("CLP/api/v2/store/{store_id}/receiptData")
    fun getReceiptDataList(
        @Path("store_id") storeId: String,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageNum") pageNum: Int,
        @Query("searchType") searchType: String,
        @Query("receiptNo") receiptNo: String?
    ): Observable<GetReceiptDataListResponseDto>

    /**
     * 返品伝票なし操作履歴
     */
    @GET("CLP/api/v2/store/{storeId}/operationHistory/{visStoreId}")
    fun getRefundReceiptData(
        @Path("storeId") storeId: String,
        @Path("visStoreId") visStoreId: String
    ): Observable<ReceiptDataResponseDto>

    /**
     * 売上ジャーナル
     */
    @GET("CLP/api/v2/store/{storeId}/journalData/{regiId}/{regiCheckDate}")
    fun getSalesJournal(
        @Path("storeId") storeId: String,
        @Path("regiId") regiId: String,
        @Path("regiCheckDate") regiCheckDate: Long
    ): Observable<SalesJournalDto>

    /**
     * レジ点検履歴データ取得
     */
    @GET("CLP/api/v2/store/{store_id}/regi/{regi_id}/regiCheck/{regi_check_date}")
    fun getRegiCheckHistoryData(
        @Path("store_id") storeId: String,
        @Path("regi_id") regiId: String,
        @Path("regi_check_date") regiCheckDate: String
    ): Observable<GetRegiCheckHistDataResponseDto>

    /**
     * レジ点検履歴一覧取得
     */
    @GET("CLP/api/v2/store/{store_id}/regi/{regi_id}/regiCheck")
    fun getRegiCheckHistoryList(
        @Path("store_id") storeId: String,
        @Path("regi_id") regiId: String,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageNum") pageNum: Int
    ): Observable<GetRegiCheckHistListResponseDto>

    /**
     * レジ点検履歴データ更新
     */
    @PATCH("CLP/api/v2/store/{store_id}/regi/{regi_id}/regiCheck/{regi_check_date}")
    fun updateRegiCheckHistoryData(
        @Path("store_id") storeId: String,
        @Path("regi_id") regiId: String,
        @Path("regi_check_date") regiCheckDate: String,
        @Body diffHistUpdate: RegiCheckHistUpdateRequestDto
    ): Completable

    /**
     * レジ操作履歴取得
     */
    @GET("CLP/api/v2/store/{store_id}/regi/{regi_id}/regiOperationHist/{regi_operation_hist_id}")
    fun getRegiOperationHist(
        @Path("store_id") storeId: String,
        @Path("regi_id") regiId: String,
        @Path("regi_operation_hist_id") regiOperationHistId: String
    ): Observable<GetRegiOperationHistResponseDto>

    // Sトップメニュー


    /**
     * 店舗別キー取得
     */
    @GET("CLP/api/v2/store/{storeId}/storeKey")
    fun requestStoreKey(
        @Path("storeId") storeId: String
    ): Observable<StoreKeyDto>

    /**
     * 決済アカウント初期化URL取得
     */
    @GET("CLP/api/v2/stores/{store_id}/ixdevoAccount/initUrl")
    fun getIxdevoAccountInitUrl(
        @Path("store_id") storeId: String
    ): Observable<ResponseBody>

    /**
     * 決済アカウント削除
     */
    @DELETE("CLP/api/v2/store/{store_id}/ixdevoMerchant")
    fun unbindIxdevoAccount(
        @Path("store_id") storeId: String
    ): Completable

    /**
     * 決済低レート申請
     */
    @PUT("/CLP/api/v2/store/{store_id}/ixdevoLending/lowRate")
    fun requestIxdevoLowRate(
        @Path("store_id") storeId: String
    ): Completable

    /**
     * ログアウト通知取得
     */
    @GET("CLP/api/v2/store/{store_id}/ixdevoLending/needLogout")
    fun checkLogoutNotice(
        @Path("store_id") storeId: String
    ): Observable<LogoutNoticeResponseDto>

    /**
     * 新機能通知バッジ
     */
    @GET("CLP/api/v2/store/{client_user_id}/badge")
    fun getIncreasedServiceBadgeInfo(
        @Path("client_user_id") clientUserId: String
    ): Observable<List<IncreasedServiceBadgeInfoResponseDto>>

    // Sマーチャント開通

    /**
     * YEAHKA加盟店登録
     */
    @POST("CLP/api/v2/store/{storeId}/ixdevoMerchant")
    fun postIxdevoMerchant(
        @Path("storeId") storeId: String,
        @Body requestDto: IxdevoMerchantRequestDto
    ): Completable

    // Sレジ返品ステッカー決済
    /**
     * 決済認証ステータス取得
     */
    @GET("CLP/api/v2/mpIxdevoZZG/store/{store_id}/auth/status")
    fun getMobilePaymentAuthStatus(
        @Path("store_id") storeId: String
    ): Observable<MobilePaymentAuthStatusDto>

    /**
     * YEAHKA加盟店照会情報
     */
    @GET("CLP/api/v2/store/{store_id}/ixdevoMerchant")
    fun getMobilePayment(
        @Path("store_id") storeId: String
    ): Observable<MobilePaymentDto>

    /**
     * 決済QRコードURLと金額送信
     */
    @POST("CLP/api/v2/store/{store_id}/ixdevoPayment/yqrPaymentAmount")
    fun sendPaymentQrCodeUrl(
        @Path("store_id") storeId: String,
        @Body paymentQrDto: SendYqrPaymentQrDto
    ): Completable

    /**
     * 支払いステータス更新
     */
    @PUT("CLP/api/v2/store/{store_id}/ixdevoPayment/status")
    fun updatePaymentUrlStatus(
        @Path("store_id") storeId: String,
        @Body paymentQrDto: UpdateStickerPaymentStatusDto
    ): Completable

    /**
     * 広告ファイル一覧取得
     */
    @GET("CLP/api/v2/advertisement/{store_id}/regi")
    fun getAdFileList(
        @Path("store_id") storeId: String
    ): Observable<AdvertisementRegiResponseDto>

    // S返品系

    /**
     * 返品履歴問合せ
     */
    @POST("CLP/api/v2/store/{store_id}/reversalPostingData/{vis_store_id}")
    fun getRefundData(
        @Path("store_id") storeId: String,
        @Path("vis_store_id") visStoreId: String,
        @Body requestData: RefundRequestDto
    ): Observable<RefundBaseDto>

    /**
     * 返品処理
     */
    @PUT("CLP/api/v2/store/{store_id}/reversalPostingData/regi/{regi_id}")
    fun postRefundPayment(
        @Path("store_id") storeId: String,
        @Path("regi_id") regiId: String,
        @Body requestData: RefundPaymentRequestDto
    ): Completable

    // Sレジ店舗販売設定

    /**
     * テーブル使用フラグ更新
     */
    @PUT("CLP/api/v2/store/{store_id}/storeBaseInfo/useTableFlg")
    fun putUseTableFlg(
        @Path("store_id") storeId: String,
        @Body requestDto: PutUseTableFlgDto
    ): Completable

    // Sレジ状態表示

    /**
     * レジアクティビティ送信
     */
    @PUT("CLP/api/v2/store/{store_id}/regiActivity/{serial_number}")
    fun sendRegiActivity(
        @Path("store_id") storeId: String,
        @Path("serial_number") serialNumber: String
    ): Completable

    // Sレジ通信設定

    /**
     * 端末シリアル登録
     */
    @PUT("CLP/api/v2/store/{store_id}/checkHist")
    fun updateSerialNumber(
        @Path("store_id") storeId: String,
        @Body requestDto: PutUpdateSerialNumberDto
    ): Completable


    // Sポップアップ画面

    /**
     * ポップアップ取得
     */
    @GET("CLP/api/v2/store/{store_id}/popup/regi")
    fun getPopUp(
        @Path("store_id") storeId: String,
        @Query("prev_pop_up_id") prevPopUpId: String? = null
    ): Observable<PopUpDto>

    /**
     * ポップアップ今後非表示
     */
    @PUT("CLP/api/v2/store/{store_id}/popup/dontDisplayAgain/regi/popupId/{pop_up_id}")
    fun dismissPopUpForever(
        @Path("store_id") storeId: String,
        @Path("pop_up_id") popUpId: String
    ): Completable

    // 管理機能

    @POST("CLP/api/v2/users/resetPasswordWithoutRoleCheck")
    fun resetPassword(
        @Body requestDto: ResetPasswordRequestDto
    ): Completable

    // 自動バックアップ機能

    /**
     * レジ用プリンター設定バックアップリストを取得
     */
    @GET("CLP/api/v2/appBackup/{storeId}/{backupType}")
    fun getPrinterBackupRegiList(
        @Path("storeId") storeId: String,
        @Path("backupType") backupType: String,
    ): Observable<List<PrintSettingBackupListDto>>


    /**
     * レジ用プリンター設定バックアップリクエストを送信
     */
    @PUT("CLP/api/v2/appBackup/{storeId}/{backupType}/{regiId}")
    fun requestPrinterSettingBackup(
        @Path("storeId") storeId: String,
        @Path("backupType") backupType: String,
        @Path("regiId") regiId: String,
        @Body dto: PrintSettingBackupSendDto
    ): Completable


    /**
     * レジ用プリンター設定バックアップをダウンロードするのに必要な情報を取得
     */
    @GET("CLP/api/v2/appBackup/{storeId}/{backupType}/{regiId}")
    fun getPrinterBackupInfo(
        @Path("storeId") storeId: String,
        @Path("backupType") backupType: String,
        @Path("regiId") regiId: String,
    ): Observable<PrintSettingBackupInfoDto>

}
