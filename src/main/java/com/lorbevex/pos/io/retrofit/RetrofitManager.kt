/*
 * Builds one OkHttp client and one Retrofit instance for the server domain from DefaultConfig,
 * creates five Retrofit service proxies from it, and offers one wrapper method per backend call.
 * Most wrappers read the store id, store group id or register id from AllMasterCache, place them
 * in the service arguments, and return the service's RxJava Observable or Completable unchanged,
 * so nothing is sent until the caller subscribes. Those lookups use !!, so a missing cache value
 * throws NullPointerException as soon as the wrapper is called, before any stream exists. After
 * the domain in DefaultConfig changes, setServiceAfterSelectServer must be called, because each
 * service proxy stays bound to the base URL it was created with.
 */
package com.lorbevex.pos.io.retrofit

import android.os.Build

import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference
import com.lorbevex.pos.io.cos.dto.DeliveryCommonRequestDto
import com.lorbevex.pos.io.cos.dto.DeliveryOrderRejectDto
import com.lorbevex.pos.io.cos.dto.DeliveryPrintStatusList
import com.lorbevex.pos.io.cos.dto.DeliveryRefundRejectDto
import com.lorbevex.pos.io.cos.dto.DeliverySettingDto
import com.lorbevex.pos.io.cos.dto.GetIxdevoPaymentFeeCampaignPageUrlResponseDto
import com.lorbevex.pos.io.cos.dto.SyncAllDto
import com.lorbevex.pos.io.cos.dto.SyncDto
import com.lorbevex.pos.io.cos.dto.SyncTableAllResponseDto
import com.lorbevex.pos.io.cos.dto.SyncTableResponseDto
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.AddTableRequestDto
import com.lorbevex.pos.io.dto.AdvertisementRegiResponseDto
import com.lorbevex.pos.io.dto.AgreeToTosDto
import com.lorbevex.pos.io.dto.CreateInvoiceDto
import com.lorbevex.pos.io.dto.CreateSendShotMessageDto
import com.lorbevex.pos.io.dto.GetDeliveryDataResponseDto
import com.lorbevex.pos.io.dto.GetMiniProgramDataResponseDto
import com.lorbevex.pos.io.dto.GetReceiptDataListRequestDto
import com.lorbevex.pos.io.dto.GetReceiptDataListResponseDto
import com.lorbevex.pos.io.dto.GetRegiCheckHistDataResponseDto
import com.lorbevex.pos.io.dto.GetRegiCheckHistListResponseDto
import com.lorbevex.pos.io.dto.GetRegiOperationHistResponseDto
import com.lorbevex.pos.io.dto.MenuCookingTimeDto
import com.lorbevex.pos.io.dto.MobilePaymentAuthStatusDto
import com.lorbevex.pos.io.dto.MobilePaymentDto
import com.lorbevex.pos.io.dto.OrderData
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
import com.lorbevex.pos.io.dto.UpdateBillDto
import com.lorbevex.pos.io.dto.WechatLoginQrCodeResponseDto
import com.lorbevex.pos.io.dto.WechatLoginRequestDto
import com.lorbevex.pos.io.dto.WechatLoginStatusRequestDto
import com.lorbevex.pos.io.dto.WechatLoginStatusResponseDto
import com.lorbevex.pos.io.dto.IxdevoBindingStatusDto
import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import com.lorbevex.pos.io.dto.delivery.DeliveryPrintStatusDto
import com.lorbevex.pos.io.dto.delivery.DeliveryStoreStatusDto
import com.lorbevex.pos.io.dto.delivery.PrintDeleteBulk
import com.lorbevex.pos.io.dto.delivery.PrintJson
import com.lorbevex.pos.io.dto.delivery.PrintJsonList
import com.lorbevex.pos.io.dto.delivery.PrintSettingBackupInfoDto
import com.lorbevex.pos.io.dto.delivery.PrintSettingBackupListDto
import com.lorbevex.pos.io.dto.delivery.PrintSettingBackupSendDto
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
import com.lorbevex.pos.io.dto.renewal.AnalyticsLogDto
import com.lorbevex.pos.io.dto.renewal.IncreasedServiceBadgeInfoResponseDto
import com.lorbevex.pos.io.dto.renewal.InformationDto
import com.lorbevex.pos.io.dto.renewal.InputIfDispInfoRequestDto
import com.lorbevex.pos.io.dto.renewal.LimitationInfoResponseDto
import com.lorbevex.pos.io.dto.renewal.LogoutNoticeResponseDto
import com.lorbevex.pos.io.dto.renewal.MessageDto
import com.lorbevex.pos.io.dto.renewal.QsrLiteSolutionOrderDto
import com.lorbevex.pos.io.dto.renewal.ReAuthenticationRequestDto
import com.lorbevex.pos.io.dto.renewal.ReAuthenticationResponseDto
import com.lorbevex.pos.io.dto.renewal.ReceiptDataResponseDto
import com.lorbevex.pos.io.dto.renewal.SalesJournalDto
import com.lorbevex.pos.io.dto.renewal.StoreKeyDto
import com.lorbevex.pos.io.dto.renewal.SyncDataAllDto
import com.lorbevex.pos.io.dto.renewal.SyncDataDto
import com.lorbevex.pos.io.dto.renewal.UnreadCountDto
import com.lorbevex.pos.io.dto.renewal.UpdateStickerPaymentStatusDto
import com.lorbevex.pos.io.dto.renewal.VersionCheckResultDto
import com.lorbevex.pos.io.dto.renewal.IxdevoMerchantRequestDto
import com.lorbevex.pos.io.dto.renewal.allMasterApi.AllMasterResponseDto
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterInputIfDispInfoDto
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterStampDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncCheckRequestDto
import com.lorbevex.pos.io.dto.renewal.loginApi.LoginRequestDto
import com.lorbevex.pos.io.dto.renewal.loginApi.LoginResponseDto
import com.lorbevex.pos.io.dto.renewal.regiCheckApi.DeliveryRegiCheckHistDto
import com.lorbevex.pos.io.dto.renewal.regiCheckApi.RegiCheckRequestDto
import com.lorbevex.pos.io.dto.renewal.regiOperationHistApi.RegiOperationHistRequestDto
import com.lorbevex.pos.io.dto.renewal.resetPasswordApi.ResetPasswordRequestDto
import com.lorbevex.pos.io.dto.renewal.staffOperationHistoryApi.StaffOperationHistRequestDto
import com.lorbevex.pos.io.retrofit.authenticator.JwtAuthenticator
import com.lorbevex.pos.io.retrofit.constant.UnreadMessageCountType
import com.lorbevex.pos.io.retrofit.interceptor.HeaderInterceptor
import com.lorbevex.pos.io.retrofit.service.Auth
import com.lorbevex.pos.io.retrofit.service.ClpService
import com.lorbevex.pos.io.retrofit.service.Delivery
import com.lorbevex.pos.io.retrofit.service.LiteSolution
import com.lorbevex.pos.io.retrofit.service.MssService
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.preference.dao.SessionCookieDao
import com.lorbevex.pos.property.DefaultConfig

import io.reactivex.Completable
import io.reactivex.Observable

import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * As a Kotlin object, the init block below runs once, on first access to any member, so the client
 * and the services exist before the first wrapper returns.
 */
@Suppress("LargeClass")
object RetrofitManager {
    /**
     * Connect timeout in milliseconds (2.5 s). Only connectTimeout uses it, so read and write
     * timeouts keep OkHttp's defaults.
     */
    private const val DEFAULT_TIMEOUT = 2500L
    lateinit var domain: String
        private set
    /**
     * Built once in init and kept across server switches: setServiceAfterSelectServer derives the
     * new Retrofit from the old one, and that carries this same client, timeout, authenticator and
     * interceptors.
     */
    private val okHttpClient: OkHttpClient
    /**
     * Replaced on each server switch. The five service fields below must be recreated from it
     * whenever it changes, or they keep calling the previous host.
     */
    private lateinit var retrofit: Retrofit

    /**
     * One proxy per backend interface. Each wrapper reads its field at call time, so reassigning
     * these fields redirects later calls without any change to callers.
     */
    private lateinit var authService: Auth
    private lateinit var deliveryService: Delivery
    private lateinit var liteSolutionService: LiteSolution
    private lateinit var clpService: ClpService
    private lateinit var mssService: MssService

    init {
        // The client is configured first because the Retrofit builder below takes it, and every
        // service created from that Retrofit shares its settings.
        okHttpClient = OkHttpClient.Builder().apply {
            connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            // OkHttp asks the authenticator for a follow-up request when a response comes back
            // 401, so JwtAuthenticator handles that case for all five services through this shared
            // client.
            authenticator(JwtAuthenticator())

            // Application interceptors run in the order they are added, so the logger sees the
            // request before HeaderInterceptor changes it. At BASIC level it logs only the request
            // line and the response status, timing and body size, not headers or bodies.
            val loggingInterceptor =
                HttpLoggingInterceptor(Logger())
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
            addInterceptor(loggingInterceptor)
            addInterceptor(HeaderInterceptor())
        }.build()

        // Read once here. Later domain changes in DefaultConfig have no effect until
        // setServiceAfterSelectServer reads it again.
        domain = DefaultConfig.getDomain()

        // Retrofit needs a base URL that ends in a slash so relative endpoint paths resolve under
        // it. The RxJava2 adapter lets service methods return Observable or Completable, and Gson
        // converts JSON to and from the DTOs.
        retrofit = Retrofit.Builder()
            .baseUrl("https://$domain/")
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        // Each proxy is tied to the base URL of the Retrofit that created it, which is why the
        // same five lines are repeated after a server switch.
        authService = retrofit.create(Auth::class.java)
        deliveryService = retrofit.create(Delivery::class.java)
        liteSolutionService = retrofit.create(LiteSolution::class.java)
        clpService = retrofit.create(ClpService::class.java)
        mssService = retrofit.create(MssService::class.java)
    }

    // Apply the newly updated data to the retrofit service
    @JvmStatic
    fun setServiceAfterSelectServer() {
        domain = DefaultConfig.getDomain()
        // newBuilder copies the client, the call adapter and the converter factories, so only the
        // base URL changes. Observables or Completables created before this call came from the old
        // proxies and still target the old host when subscribed.
        retrofit = retrofit.newBuilder()
            .baseUrl("https://$domain/")
            .build()
        // The proxies must be recreated, because a proxy made from the previous Retrofit keeps the
        // previous base URL.
        authService = retrofit.create(Auth::class.java)
        deliveryService = retrofit.create(Delivery::class.java)
        liteSolutionService = retrofit.create(LiteSolution::class.java)
        clpService = retrofit.create(ClpService::class.java)
        mssService = retrofit.create(MssService::class.java)
    }

    /**
     * Returns a plain Retrofit Call instead of an Rx type, so the caller chooses between blocking
     * execute() and enqueue(). Nothing is read from AllMasterCache: both the client user id and
     * the body come from the caller.
     */
    fun refreshToken(clientUserId: String, dto: ReAuthenticationRequestDto): Call<ReAuthenticationResponseDto> {
        return authService.refreshToken(clientUserId, dto)
    }

    fun getDeliveryVoucherList(options: Map<String, String>): Observable<List<DeliveryOrderDetailDto>> {
        // If the cache holds no store id, !! throws NullPointerException right here, at call time.
        // The exception escapes the wrapper instead of reaching the returned Observable's onError,
        // and the same holds for every !! lookup below.
        val storeId = AllMasterCache.getStoreId()!!
        return deliveryService.getDeliveryVoucherList(storeId, options)
    }

    /**
     * The arguments are reordered for the service as store id, platform, order id. The platform is
     * lowercased with the device's default locale, so "ABC" is sent as "abc".
     */
    fun getDeliveryVoucherDetail(orderId: String, platform: String): Observable<DeliveryOrderDetailDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return deliveryService.getVoucherDetail(storeId, platform.lowercase(Locale.getDefault()), orderId)
    }

    /**
     * The order id and platform go in a DeliveryCommonRequestDto body, and the store id is passed
     * separately. The Completable has no payload on success, and failures arrive through onError.
     */
    fun requestConfirmDeliveryOrder(orderId: String, platform: String): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        val dto = DeliveryCommonRequestDto(orderId, platform)
        return deliveryService.requestConfirmOrder(storeId, dto)
    }

    /**
     * Same shape as the confirm call, but DeliveryOrderRejectDto also carries the caller's reason
     * text and type.
     */
    fun requestRejectDeliveryOrder(orderId: String, platform: String, reason: String, type: String): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        val dto = DeliveryOrderRejectDto(orderId, platform, reason, type)
        return deliveryService.requestRejectOrder(storeId, dto)
    }

    /**
     * Fills the same DeliveryCommonRequestDto as the order calls, but puts platformId in the first
     * position, where the other methods pass an order id.
     */
    fun requestDelivery(platformId: String, platform: String): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        val dto = DeliveryCommonRequestDto(platformId, platform)
        return deliveryService.requestDelivery(storeId, dto)
    }

    /**
     * Refund agreement and refund rejection share the order-id-and-platform layout. Only rejection
     * adds a reason, through DeliveryRefundRejectDto.
     */
    fun requestDeliveryRefundAgree(orderId: String, platform: String): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        val dto = DeliveryCommonRequestDto(orderId, platform)
        return deliveryService.requestRefundAgree(storeId, dto)
    }

    fun requestDeliveryRefundReject(orderId: String, platform: String, reason: String): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        val dto = DeliveryRefundRejectDto(orderId, platform, reason)
        return deliveryService.requestRefundReject(storeId, dto)
    }

    /**
     * Builds the same two-field body as requestConfirmDeliveryOrder and sends it to the
     * self-delivery endpoint.
     */
    fun requestSelfDelivery(orderId: String, platform: String): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        val dto = DeliveryCommonRequestDto(orderId, platform)
        return deliveryService.requestSelfDelivery(storeId, dto)
    }

    /**
     * Builds the same two-field body again, for the no-more-delivery endpoint.
     */
    fun requestNoMoreDelivery(orderId: String, platform: String): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        val dto = DeliveryCommonRequestDto(orderId, platform)
        return deliveryService.requestNoMoreDelivery(storeId, dto)
    }

    /**
     * All three printer backup calls fix the backup kind id to PRINT_SETTINGS. This list is scoped
     * to the store, not to this register.
     */
    @JvmStatic
    fun getPrinterBackupList(): Observable<List<PrintSettingBackupListDto>> {
        val storeId = AllMasterCache.getStoreId()!!
        val id = DefaultConfig.BackupDataKind.PRINT_SETTINGS.id
        return clpService.getPrinterBackupRegiList(storeId, id)
    }

    /**
     * The register id comes from the caller rather than the cache, so this can fetch a backup
     * saved by any register of the store, such as one chosen from getPrinterBackupList.
     */
    @JvmStatic
    fun getPrinterBackupDetail(regiId: String): Observable<PrintSettingBackupInfoDto> {
        val storeId = AllMasterCache.getStoreId()!!
        val id = DefaultConfig.BackupDataKind.PRINT_SETTINGS.id
        return clpService.getPrinterBackupInfo(storeId, id, regiId)
    }

    /**
     * Saves the backup under this device's cached register id. The store id and the register id
     * must both be cached, or !! throws before the Completable is created.
     */
    @JvmStatic
    fun requestPrinterBackup(backupBody: PrintSettingBackupSendDto): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        val regiId = AllMasterCache.getRegiId()!!
        val id = DefaultConfig.BackupDataKind.PRINT_SETTINGS.id
        return clpService.requestPrinterSettingBackup(storeId, id, regiId, backupBody)
    }

    /**
     * Picks the endpoint by platform code: exactly "301" goes to the service's
     * getZhichiReceiptData, and any other string goes to getReceiptData. Both receive the cached
     * store id and the caller's visStoreId.
     */
    @JvmStatic
    fun getReceiptData(visStoreId: String, platform: String): Observable<ReceiptDataResponseDto> {
        if (platform == "301") {
            val id = AllMasterCache.getStoreId()!!
            return clpService.getZhichiReceiptData(id, visStoreId)
        }
        val id = AllMasterCache.getStoreId()!!
        return clpService.getReceiptData(id, visStoreId)
    }

    /**
     * Refund receipts use a single endpoint whatever the platform, unlike getReceiptData.
     */
    @JvmStatic
    fun getRefundReceiptData(visStoreId: String): Observable<ReceiptDataResponseDto> {
        val id = AllMasterCache.getStoreId()!!
        return clpService.getRefundReceiptData(id, visStoreId)
    }

    /**
     * The brand code is the R.string.brand_code resource resolved through the application's
     * settings-localized context, not the caller's context. The server receives the enum's value
     * field, not its name.
     */
    @JvmStatic
    fun getUnreadMessageCount(type: UnreadMessageCountType): Observable<UnreadCountDto> {
        val brandCode = AirRegiApplication.getSettingLocalizedContext().getString(R.string.brand_code)
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getUnreadMessageCount(storeId, type.value, brandCode)
    }

    /**
     * Reads no cached id, so it works while AllMasterCache is empty. The whole log list goes in
     * one request.
     */
    @JvmStatic
    fun sendAppLog(logData: List<AnalyticsLogDto>): Completable {
        return clpService.requestSendAppLog(logData)
    }

    @JvmStatic
    fun getMessage(): Observable<List<MessageDto>> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getMessage(storeId)
    }

    /**
     * Marks one message, identified by messageNo, as read for the cached store. The Completable
     * carries no body.
     */
    @JvmStatic
    fun markMessageAsRead(messageNo: String): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.markMessageAsRead(storeId, messageNo)
    }

    @JvmStatic
    fun getStoreKey(): Observable<StoreKeyDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.requestStoreKey(storeId)
    }

    /**
     * Both information calls send the brand code, but only this one adds the cached store id.
     */
    @JvmStatic
    fun getInformationDataAllRead(): Observable<List<InformationDto>> {
        val storeId = AllMasterCache.getStoreId()!!
        val brandCode = AirRegiApplication.getSettingLocalizedContext().getString(R.string.brand_code)
        return clpService.getInformationDataAllRead(storeId, brandCode)
    }

    /**
     * Sends only the brand code, so unlike getInformationDataAllRead it needs no cached store id
     * and cannot throw for a missing one.
     */
    @JvmStatic
    fun getInformationData(): Observable<List<InformationDto>> {
        val brandCode = AirRegiApplication.getSettingLocalizedContext().getString(R.string.brand_code)
        return clpService.getInformationData(brandCode)
    }

    /**
     * Dots become underscores before sending, so "3.12.0" is sent as "3_12_0". This String.replace
     * matches the literal dot, not a regular expression.
     */
    @JvmStatic
    fun getVersionCheckResult(version: String): Observable<VersionCheckResultDto> {
        return clpService.getVersionCheckResult(version.replace(".", "_"))
    }

    /**
     * The parameter order is swapped for the service, which takes store id, register id, then the
     * check date as a Long.
     */
    @JvmStatic
    fun getSalesJournal(regiCheckDate: Long, regiId: String): Observable<SalesJournalDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getSalesJournal(storeId, regiId, regiCheckDate)
    }

    /**
     * Every identifier comes from the caller and AllMasterCache is not read, so this call works
     * while the cache has no store id yet.
     */
    @JvmStatic
    fun getAllMaster(
        storeId: String,
        serial: String,
        deviceModel: String,
        devicePlatform: String,
        udid: String,
        version: String
    ): Observable<AllMasterResponseDto> {
        return clpService.getClpAllMaster(storeId, serial, deviceModel, devicePlatform, udid, version)
    }

    @JvmStatic
    fun postIxdevoMerchant(requestDto: IxdevoMerchantRequestDto): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.postIxdevoMerchant(storeId, requestDto)
    }

    /**
     * The only wrapper here that does not throw on a missing store id: it falls back to an empty
     * string instead. The list is wrapped in InputIfDispInfoRequestDto before sending.
     */
    @JvmStatic
    fun setInputIfDispInfo(dto: List<MasterInputIfDispInfoDto>): Completable {
        val storeId = AllMasterCache.getStoreId() ?: ""
        return clpService.setInputIfDispInfo(storeId, InputIfDispInfoRequestDto(dto))
    }

    fun getDeliveryStoreStatus(): Observable<DeliveryStoreStatusDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return deliveryService.getDeliveryStoreStatus(storeId)
    }
    /**
     * The print-error list, detail and delete calls work on the cached store. The detail and
     * delete calls pass the caller's map to the service unchanged.
     */
    fun getPrintErrorList(): Observable<DeliveryPrintStatusList> {
        val storeId = AllMasterCache.getStoreId()!!
        return deliveryService.getPrintErrorList(storeId)
    }

    fun getPrintErrorDetail(data: Map<String, String>): Observable<DeliveryPrintStatusDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return deliveryService.getPrintErrorDetail(storeId, data)
    }

    /**
     * Takes the store id from the DTO, not from the cache, so it targets whatever store the DTO
     * names and does not throw when the cache is empty.
     */
    fun requestUpdatePrintStatus(dto: DeliveryPrintStatusDto): Completable {
        return deliveryService.requestUpdatePrintStatus(dto.storeId, dto)
    }

    fun deletePrintErrorData(data: Map<String, String>): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return deliveryService.deletePrintErrorData(storeId, data)
    }

    @JvmStatic
    fun getDeliverySetting(): Observable<DeliverySettingDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return deliveryService.getDeliverySetting(storeId)
    }

    /**
     * The two label print calls each send the caller's PrintJson unchanged to their own endpoint
     * for the cached store.
     */
    fun postLabelError(dto: PrintJson): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return deliveryService.postLabelError(storeId, dto)
    }

    fun requestLabelPrint(dto: PrintJson): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return deliveryService.requestLabelPrint(storeId, dto)
    }

    fun getLabelErrorList(): Observable<PrintJsonList> {
        val storeId = AllMasterCache.getStoreId()!!
        return deliveryService.getLabelErrorList(storeId)
    }

    /**
     * Deletes a single entry by id. deletePrintErrorList below sends a PrintDeleteBulk body
     * instead.
     */
    fun deleteLabelPrintError(id: String): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return deliveryService.deleteLabelError(storeId, id)
    }

    fun deletePrintErrorList(dto: PrintDeleteBulk): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return deliveryService.deleteErrorList(storeId, dto)
    }

    /**
     * Member-service calls are keyed by store group id rather than store id. This one alone takes
     * both ids from the caller and does not read the cache.
     */
    @JvmStatic
    fun getLoyalty(storeGroupId: String, storeId: String): Observable<MasterStampDto> {
        return mssService.getLoyalty(storeGroupId, storeId)
    }

    @JvmStatic
    @JvmOverloads
    fun getMember(searchKeyword: String, fromMemberList: Boolean = false): Observable<MemberSearchDto> {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        return mssService.getMember(storeGroupId, searchKeyword, if (fromMemberList) "list" else "order")
    }

    @JvmStatic
    fun getMemberByMemberId(memberId: String): Observable<MemberSearchResultData> {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        return mssService.getMemberByMemberId(storeGroupId, memberId)
    }

    /**
     * Lock and unlock take the same CouponCodeTransactions type and the same store group id; only
     * the endpoint differs.
     */
    @JvmStatic
    fun requestCouponLock(couponCodes: CouponCodeTransactions): Completable {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        return mssService.requestCouponLock(storeGroupId, couponCodes)
    }

    @JvmStatic
    fun requestCouponUnlock(couponCodes: CouponCodeTransactions): Completable {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        return mssService.requestCouponUnlock(storeGroupId, couponCodes)
    }

    /**
     * The member id in the path is read from the payment itself, so the path and the body cannot
     * name different members.
     */
    @JvmStatic
    fun requestDepositPayment(payment: DepositPayment): Observable<MemberSearchResultData> {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        return mssService.requestDepositPayment(storeGroupId, payment.memberId, payment)
    }

    /**
     * pageNum may be null and is passed to the service unchanged. How a null is sent depends on
     * the service's parameter annotation.
     */
    fun getMemberList(pageNum: Int?): Observable<List<MemberSearchResultData>> {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        return mssService.getMemberList(storeGroupId, pageNum)
    }

    fun getDepositHist(memberId: String): Observable<List<DepositHistoryResponseDto>> {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        return mssService.getDepositHist(storeGroupId, memberId)
    }

    fun getVisit(memberId: String): Observable<VisitHistoryResponseDto> {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        return mssService.getVisit(storeGroupId, memberId)
    }

    @JvmStatic
    fun getRank(): Observable<ArrayList<RankResponseDto>> {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        return mssService.getRank(storeGroupId)
    }

    /**
     * Create returns the stored member as MemberSearchResultData. Update below takes the same
     * request type but only completes.
     */
    fun createMember(createMemberRequestDto: CreateMemberRequestDto): Observable<MemberSearchResultData> {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        return mssService.createMember(storeGroupId, createMemberRequestDto)
    }

    /**
     * !! throws NullPointerException before any request exists if the DTO's memberId is null. The
     * id is sent both in the path and inside the body.
     */
    fun updateMember(createMemberRequestDto: CreateMemberRequestDto): Completable {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        val memberId = createMemberRequestDto.memberId!!
        return mssService.updateMember(storeGroupId, memberId, createMemberRequestDto)
    }

    /**
     * The member id is taken from the DTO as it is, without the !! check used in updateMember.
     */
    @JvmStatic
    fun deleteMember(deleteMemberRequestDto: DeleteMemberRequestDto): Completable {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        val memberId = deleteMemberRequestDto.memberId
        return mssService.deleteMember(storeGroupId, memberId, deleteMemberRequestDto)
    }

    /**
     * The store id comes from the caller, while the store group id still comes from the cache.
     * Both go to the service together with memberId and regiPersonName.
     */
    @JvmStatic
    fun getIntegrationQr(memberId: String, regiPersonName: String, storeId: String): Observable<IntegrationQrResponseDto> {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        return mssService.getIntegrationQr(storeGroupId, memberId, regiPersonName, storeId)
    }

    /**
     * Forwards to the service's updateStampCount, with the member id as its own argument and the
     * DTO alongside.
     */
    fun updateStamp(memberId: String, updateStampRequestDto: UpdateStampRequestDto): Completable {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        return mssService.updateStampCount(storeGroupId, memberId, updateStampRequestDto)
    }

    /**
     * Unlike requestDepositPayment, the member id is a separate argument rather than being read
     * from the DTO.
     */
    @JvmStatic
    fun requestDepositCharge(charge: DepositCharge, memberId: String): Observable<MemberSearchResultData> {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        return mssService.requestDepositCharge(storeGroupId, memberId, charge)
    }

    /**
     * Rank create, update and delete each take a whole list in one request. An empty list is
     * passed through unchanged.
     */
    fun createRank(rankCreateRequestDto: List<RankCreateRequestDto>): Completable {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        return mssService.createRank(storeGroupId, rankCreateRequestDto)
    }

    fun updateRank(rankCreateRequestDto: List<RankCreateRequestDto>): Completable {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        return mssService.updateRank(storeGroupId, rankCreateRequestDto)
    }

    fun deleteRank(rankCreateRequestDto: List<RankCreateRequestDto>): Completable {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        return mssService.deleteRank(storeGroupId, rankCreateRequestDto)
    }

    /**
     * Sends only the cached store id; no body is built here.
     */
    fun requestConfirmSync(): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return liteSolutionService.requestConfirmSync(storeId)
    }

    fun requestAddVisStore(visStoreData: VisStoreData): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return liteSolutionService.requestAddVisStore(storeId, visStoreData)
    }

    /**
     * paidLiteSolutionFlg is passed as its own argument and also inside the full VisStoreData
     * body, both taken from the same object.
     */
    fun requestUpdateVisStore(visStoreData: VisStoreData): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return liteSolutionService.requestUpdateVisStore(storeId, visStoreData.paidLiteSolutionFlg, visStoreData)
    }

    fun requestDeleteVisStore(visStoreId: String): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return liteSolutionService.requestDeleteVisStore(storeId, visStoreId)
    }

    /**
     * Wraps the visit store and the orders into a new SyncDto: the store goes in through
     * setCosVisStore and the list is assigned to cosOrderList. The reply comes back as another
     * SyncDto.
     */
    fun requestSync(visStoreData: VisStoreData, orders: List<OrderData>): Observable<SyncDto> {
        val storeId = AllMasterCache.getStoreId()!!
        val dto = SyncDto().apply {
            setCosVisStore(visStoreData)
            cosOrderList = orders
        }
        return liteSolutionService.requestSync(storeId, dto)
    }

    fun requestSyncAll(syncAllDto: SyncAllDto): Observable<SyncAllDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return liteSolutionService.requestSyncAll(storeId, syncAllDto)
    }

    /**
     * Forwards the visit store id and the whole order list together for the cached store.
     */
    fun requestUpdateOrders(visStoreId: String, orders: List<OrderData>): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return liteSolutionService.requestUpdateOrders(storeId, visStoreId, orders)
    }

    /**
     * Table sync has two forms: this one sends a SyncDataDto, and requestSyncTableAll sends a
     * SyncDataAllDto. Each has its own response type.
     */
    fun requestUpdateSyncTable(syncDataDto: SyncDataDto): Observable<SyncTableResponseDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return liteSolutionService.requestSyncTable(storeId, syncDataDto)
    }

    fun requestSyncTableAll(syncDataAllDto: SyncDataAllDto): Observable<SyncTableAllResponseDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return liteSolutionService.requestSyncTableAll(storeId, syncDataAllDto)
    }

    /**
     * The table id is passed apart from the body, which holds only the visit store id and the
     * total. For example, a total of 1500 sends UpdateBillDto(visStoreId, 1500).
     */
    fun requestUpdateBill(visStoreId: String, tableId: String, total: Int): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        val dto = UpdateBillDto(visStoreId, total)
        return liteSolutionService.requestUpdateBill(storeId, tableId, dto)
    }

    /**
     * The store id comes from the caller and the order id from params, so the cache is not read.
     */
    fun requestQsrLiteSolutionOrder(storeId: String, params: QsrLiteSolutionOrderDto): Completable {
        return liteSolutionService.requestQsrLiteSolutionOrder(storeId, params.orderId, params)
    }

    /**
     * The four send calls below each need both the cached store id and the cached register id. A
     * missing register id throws just as a missing store id does.
     */
    fun sendAsyncCheckData(requestDto: AsyncCheckRequestDto): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        val regiId = AllMasterCache.getRegiId()!!
        return clpService.sendAsyncCheckData(storeId, regiId, requestDto)
    }

    fun sendRegiOperationHist(requestDto: RegiOperationHistRequestDto): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        val regiId = AllMasterCache.getRegiId()!!
        return clpService.sendRegiOperationHist(storeId, regiId, requestDto)
    }

    fun sendRegiCheckData(requestDto: RegiCheckRequestDto): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        val regiId = AllMasterCache.getRegiId()!!
        return clpService.sendRegiCheckData(storeId, regiId, requestDto)
    }

    fun sendStaffOperationHist(requestDto: StaffOperationHistRequestDto): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        val regiId = AllMasterCache.getRegiId()!!
        return clpService.sendStaffOperationHist(storeId, regiId, requestDto)
    }

    @JvmStatic
    fun getDeliverySalesForRegi(): Observable<DeliveryRegiCheckHistDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getDeliverySalesForRegi(storeId)
    }

    /**
     * Fetches from a caller-supplied url and returns the raw Response, so the caller gets the
     * status and headers, and Gson does not convert the body.
     */
    fun getTermsOfService(url: String): Observable<Response<ResponseBody>> {
        return clpService.getTermsOfService(url)
    }

    /**
     * Keyed by the caller's client user id rather than by store, so no cached id is needed.
     */
    fun sendAgreeToTermsOfService(clientUserId: String, dto: AgreeToTosDto): Completable {
        return clpService.sendAgreeToTermsOfService(clientUserId, dto)
    }

    /**
     * Sends the brand code resource together with the caller's client user id.
     */
    fun getPrivacyPolicyVersion(clientUserId: String): Observable<PrivacyPolicyDto> {
        val brandCode = AirRegiApplication.getSettingLocalizedContext().getString(R.string.brand_code)
        return clpService.getPrivacyPolicyVersion(brandCode, clientUserId)
    }

    fun isQrPaymentAvailable(): Observable<Boolean> {
        val storeId = AllMasterCache.getStoreId()!!
        // Merchant id comes from IxdevoPaymentPreference, while the store id comes from the cache.
        return liteSolutionService.isQrPaymentAvailable(storeId, IxdevoPaymentPreference.getIxdevoMerchantId())
    }

    /**
     * Spreads the request DTO into separate service arguments in the order from, to, pageSize,
     * pageNum, searchType, receiptNo. The DTO itself is not sent.
     */
    fun getReceiptList(dto: GetReceiptDataListRequestDto): Observable<GetReceiptDataListResponseDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getReceiptDataList(storeId, dto.from, dto.to, dto.pageSize, dto.pageNum, dto.searchType, dto.receiptNo)
    }

    /**
     * Both ids are declared nullable but forced with !!, so passing null for either throws
     * NullPointerException at once. The register id comes from the caller, not the cache.
     */
    fun getRegiOperationHist(regiId: String?, regiOperationHistId: String?): Observable<GetRegiOperationHistResponseDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getRegiOperationHist(storeId, regiId!!, regiOperationHistId!!)
    }

    /**
     * The mini-program and delivery receipt calls take the same platform-and-order-id pair; they
     * differ only in endpoint and response type.
     */
    fun getMiniProgramReceiptDetail(platform: String, orderId: String): Observable<GetMiniProgramDataResponseDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getMiniProgramReceiptData(storeId, platform, orderId)
    }

    fun getDeliveryReceiptDetail(platform: String, orderId: String): Observable<GetDeliveryDataResponseDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getDeliveryReceiptData(storeId, platform, orderId)
    }

    /**
     * pageSize and pageNum pass through unchanged, and the list is scoped to the cached register
     * id as well as the store.
     */
    fun getRegiCheckHistList(from: String, to: String, pageSize: Int, pageNum: Int): Observable<GetRegiCheckHistListResponseDto> {
        val storeId = AllMasterCache.getStoreId()!!
        val regiId = AllMasterCache.getRegiId()!!
        return clpService.getRegiCheckHistoryList(storeId, regiId, from, to, pageSize, pageNum)
    }

    fun getRegiCheckHistData(regiCheckDate: String): Observable<GetRegiCheckHistDataResponseDto> {
        val storeId = AllMasterCache.getStoreId()!!
        val regiId = AllMasterCache.getRegiId()!!
        return clpService.getRegiCheckHistoryData(storeId, regiId, regiCheckDate)
    }

    /**
     * The comment text is wrapped in RegiCheckHistUpdateRequestDto, and regiCheckDate selects the
     * record under the cached store and register.
     */
    fun updateRegiCheckHistoryData(regiCheckDate: String, comment: String): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        val regiId = AllMasterCache.getRegiId()!!
        return clpService.updateRegiCheckHistoryData(storeId, regiId, regiCheckDate, RegiCheckHistUpdateRequestDto(comment))
    }

    /**
     * The delivery reprint needs the cached register id too, while the lite-solution reprint below
     * uses only the store id.
     */
    fun requestDeliveryReprintData(): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        val regiId = AllMasterCache.getRegiId()!!
        return deliveryService.requestReprintData(storeId, regiId)
    }

    fun requestQsrLiteSolutionOrderReprintData(): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return liteSolutionService.requestReprintData(storeId)
    }

    /**
     * Login and password reset read no cached ids, so they work before AllMasterCache holds a
     * store id.
     */
    @JvmStatic
    fun requestLogin(loginRequestDto: LoginRequestDto): Observable<LoginResponseDto> {
        return clpService.login(loginRequestDto)
    }

    @JvmStatic
    fun resetPassword(requestDto: ResetPasswordRequestDto): Completable {
        return clpService.resetPassword(requestDto)
    }

    /**
     * The Boolean is sent as a string: true becomes "1" and false becomes "0".
     */
    fun putUseTableFlg(useTableFlg: Boolean): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.putUseTableFlg(storeId, PutUseTableFlgDto(if (useTableFlg) "1" else "0"))
    }

    /**
     * Wraps tableNum in AddTableRequestDto for the cached store.
     */
    @JvmStatic
    fun addTable(tableNum: Int): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.addTable(storeId, AddTableRequestDto(tableNum))
    }

    // 返金
    fun getRefundData(visStoreId: String, requestData: RefundRequestDto): Observable<RefundBaseDto> {
        // The visit store id is passed apart from the refund request body.
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getRefundData(storeId, visStoreId, requestData)
    }

    /**
     * Posting the refund also needs the cached register id, unlike getRefundData.
     */
    fun postRefundPayment(requestData: RefundPaymentRequestDto): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        val regiId = AllMasterCache.getRegiId()!!
        return clpService.postRefundPayment(storeId, regiId, requestData)
    }

    // メニュー調理時間
    fun getMenuCookingTime(): Observable<List<MenuCookingTimeDto>> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getMenuCookingTime(storeId)
    }

    /**
     * The caller supplies the path, and no cached id is read.
     */
    fun getTokenLogin(path: String): Observable<TokenLoginResponseDto> {
        return clpService.getTokenLogin(path)
    }

    fun getMobilePayment(): Observable<MobilePaymentDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getMobilePayment(storeId)
    }

    fun getMobilePaymentAuthStatus(): Observable<MobilePaymentAuthStatusDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getMobilePaymentAuthStatus(storeId)
    }

    /**
     * Returns the raw ResponseBody without Gson conversion, so the caller reads its content.
     */
    fun getIxdevoAccountInitUrl(): Observable<ResponseBody> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getIxdevoAccountInitUrl(storeId)
    }

    fun unbindIxdevoAccount(): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.unbindIxdevoAccount(storeId)
    }

    /**
     * Needs both cached ids. The store group id is checked first, so if both are missing the !! on
     * it is the one that throws.
     */
    @JvmStatic
    fun sendShortMessageForIxdevo(dto: CreateSendShotMessageDto): Completable {
        val storeGroupId = AllMasterCache.getStoreGroupId()!!
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.sendShortMessageForIxdevo(storeGroupId, storeId, dto)
    }

    @JvmStatic
    fun getForceIxdevoBindingStatus(): Observable<IxdevoBindingStatusDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getForceIxdevoBindingStatus(storeId)
    }

    @JvmStatic
    fun requestIxdevoLowRate(): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.requestIxdevoLowRate(storeId)
    }

    @JvmStatic
    fun createInvoice(dto: CreateInvoiceDto): Observable<ShuzuInvoiceDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.createInvoice(storeId, dto)
    }

    @JvmStatic
    fun updateSerialNumber(requestDto: PutUpdateSerialNumberDto): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.updateSerialNumber(storeId, requestDto)
    }

    @JvmStatic
    fun getAdFileList(): Observable<AdvertisementRegiResponseDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getAdFileList(storeId)
    }

    @JvmStatic
    fun getLoginQrcode(): Observable<WechatLoginQrCodeResponseDto> {
        return clpService.getLoginQrcode()
    }

    /**
     * The QR login flow reads no cached ids. Here id and token are packed into a
     * WechatLoginStatusRequestDto, and wechatLogin below returns the same LoginResponseDto type as
     * requestLogin.
     */
    @JvmStatic
    fun checkLoginStatus(id: String, token: String): Observable<WechatLoginStatusResponseDto> {
        return clpService.checkLoginStatus(WechatLoginStatusRequestDto(id, token))
    }

    @JvmStatic
    fun wechatLogin(requestDto: WechatLoginRequestDto): Observable<LoginResponseDto> {
        return clpService.wechatLogin(requestDto)
    }

    fun getIxdevoPaymentFeeCampaignPageUrl(): Observable<GetIxdevoPaymentFeeCampaignPageUrlResponseDto>{
        val storeId = AllMasterCache.getStoreId()!!
        return liteSolutionService.requestGetIxdevoPaymentFeeCampaignPageUrl(storeId)
    }

    fun getPopUp(): Observable<PopUpDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getPopUp(storeId)
    }

    /**
     * Dismisses one pop-up, chosen by popUpId, for the cached store.
     */
    fun dismissPopUpForever(popUpId: String): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.dismissPopUpForever(storeId, popUpId)
    }

    /**
     * visStoreId may be null and goes into SendYqrPaymentQrDto as given, next to qrCodeUrl and
     * thirdOrderId.
     */
    fun sendPaymentQrCodeUrl(qrCodeUrl: String, visStoreId: String?, thirdOrderId: String): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.sendPaymentQrCodeUrl(storeId, SendYqrPaymentQrDto(
            qrCodeUrl, visStoreId, thirdOrderId))
    }

    /**
     * Wraps thirdOrderId and status in UpdateStickerPaymentStatusDto for the cached store.
     */
    fun updatePaymentUrlStatus(thirdOrderId: String, status: String): Completable {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.updatePaymentUrlStatus(storeId, UpdateStickerPaymentStatusDto(thirdOrderId, status))
    }

    /**
     * The id comes from SessionCookieDao instead of AllMasterCache, so this throws
     * NullPointerException when no client user id is stored, even if a store is cached.
     */
    @JvmStatic
    fun getIncreasedServiceBadgeInfo(): Observable<List<IncreasedServiceBadgeInfoResponseDto>> {
        val clientUserId = SessionCookieDao.getClientUserId()!!
        return clpService.getIncreasedServiceBadgeInfo(clientUserId)
    }

    @JvmStatic
    fun getLimitationInfo(): Observable<LimitationInfoResponseDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.getLimitationInfo(storeId)
    }

    @JvmStatic
    fun checkLogoutNotice(): Observable<LogoutNoticeResponseDto> {
        val storeId = AllMasterCache.getStoreId()!!
        return clpService.checkLogoutNotice(storeId)
    }

    /**
     * Sends the cached store id together with Build.SERIAL, the device serial value the platform
     * reports. The lookup happens at call time, like the others.
     */
    @JvmStatic
    fun sendRegiActivity(): Completable {
        return clpService.sendRegiActivity(AllMasterCache.getStoreId()!!, Build.SERIAL)
    }

}
