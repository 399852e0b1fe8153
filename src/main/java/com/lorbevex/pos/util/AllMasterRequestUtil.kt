/*
 * Refreshes the register's local master data from the server and keeps related settings and
 * preferences in step with it. requestAllMaster takes the store and group ids from the access
 * token and fetches the all-master payload. handleClpAllMasterData rewrites the local tables from
 * it inside one transaction. Stamp and delivery data are then fetched and stored in two further
 * transactions, and the listener is told the outcome on the main thread. Each table is replaced by
 * delete-then-insert, and a RegiDatabaseException skips setTransactionSuccessful before
 * endTransaction runs. Merchant registration and cooking-time requests run on their own and only
 * log when they fail.
 */
package com.lorbevex.pos.util

import android.os.Build
import android.text.TextUtils
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.ComboGroupDao
import com.lorbevex.pos.dao.ComboGroupMatchingDao
import com.lorbevex.pos.dao.ComboItemDao
import com.lorbevex.pos.dao.DeliverySettingDao
import com.lorbevex.pos.dao.KdsRegisterDao
import com.lorbevex.pos.dao.LabelPrintingSettingsDao
import com.lorbevex.pos.dao.MenuCookingTimeDao
import com.lorbevex.pos.dao.MenuDao
import com.lorbevex.pos.dao.RepertoryDao
import com.lorbevex.pos.dao.SecondPrivilegeDiscountDao
import com.lorbevex.pos.dao.SecondPrivilegeDiscountMatchingDao
import com.lorbevex.pos.dao.TaxInfoDao
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.dao.preference.AllMasterRequestTimeDao
import com.lorbevex.pos.dao.preference.FirstStartDao
import com.lorbevex.pos.dao.preference.LanguageSettingPreference
import com.lorbevex.pos.dao.preference.MenuCookingTimeRequestTimeDao
import com.lorbevex.pos.dao.preference.OldStoreDao
import com.lorbevex.pos.dao.preference.PrinterFailedCountDao
import com.lorbevex.pos.dao.preference.ShuzuInvoicePreference
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference
import com.lorbevex.pos.dao.preference.YueHuiQuanCouponPreference
import com.lorbevex.pos.db.DaoFactory.getDao
import com.lorbevex.pos.db.RegiSQLiteOpenHelper.beginTransactionNonExclusive
import com.lorbevex.pos.db.RegiSQLiteOpenHelper.endTransaction
import com.lorbevex.pos.db.RegiSQLiteOpenHelper.setTransactionSuccessful
import com.lorbevex.pos.db.dao.CategoryDao
import com.lorbevex.pos.db.dao.CategoryMatchingDao
import com.lorbevex.pos.db.dao.DiscExDao
import com.lorbevex.pos.db.dao.DiscExForMenuDao
import com.lorbevex.pos.db.dao.DiscExForMenuMatchingDao
import com.lorbevex.pos.db.dao.InputIfDispInfoDao
import com.lorbevex.pos.db.dao.MenuOptionDao
import com.lorbevex.pos.db.dao.MenuOptionGroupDao
import com.lorbevex.pos.db.dao.MenuOptionGroupMatchingDao
import com.lorbevex.pos.db.dao.MenuSkuDao
import com.lorbevex.pos.db.dao.OrderMenuOptionDao
import com.lorbevex.pos.db.dao.PaymentMethodDao
import com.lorbevex.pos.db.dao.ReceiptDao
import com.lorbevex.pos.db.dao.RegiPersonDao
import com.lorbevex.pos.db.dao.RegisterDao
import com.lorbevex.pos.db.dao.StampDao
import com.lorbevex.pos.db.dao.StoreBaseInfoDao
import com.lorbevex.pos.db.dao.StoreDao
import com.lorbevex.pos.db.dao.TblDao
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.cos.dto.DeliverySettingDto
import com.lorbevex.pos.io.data.renewal.OtherMasterResponseData
import com.lorbevex.pos.io.dto.renewal.IxdevoMerchantRequestDto
import com.lorbevex.pos.io.dto.renewal.allMasterApi.AllMasterResponseDto
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterStampDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.io.retrofit.throwable.ClpException
import com.lorbevex.pos.io.throwable.RegiException
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.ComboItemModel
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.MenuInputInfoModel
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.preference.dao.AdditionalServiceDao
import com.lorbevex.pos.preference.dao.SessionCookieDao
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import io.reactivex.CompletableObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * Holds no state of its own; every value it reads or writes lives in DAOs, preferences or
 * AllMasterCache.
 */
object AllMasterRequestUtil {

    /**
     * Runs the full refresh asynchronously: first the all-master fetch and table rewrite, then the
     * stamp and delivery fetch and store, and finally the cooking-time request before onSuccess.
     */
    @JvmStatic
    fun requestAllMaster(listener: AllMasterRequestListener?) {

        // Both ids stay null if the token cannot be decoded or lacks the claim, and that case is
        // handled below.
        var storeId: String? = null
        var storeGroupId: String? = null
        try {
            // Only DecodeException from a malformed token is caught; the ids then simply remain
            // null.
            val parsed = JWT(SessionCookieDao.getAccessToken())
            storeId = parsed.getClaim("storeid").asString()
            storeGroupId = parsed.getClaim("groupid").asString()
        } catch (e: DecodeException) {
            // no op
        }

        // In this case the listener receives neither onSuccess nor onError; only the expiry
        // broadcast is sent.
        if (storeId == null || storeGroupId == null) {
            AccessTokenUtil.broadcastExpiredAlertMessage()
            return
        }

        // This runs without waiting, and its outcome has no effect on the master request that
        // follows.
        sendIxdevoMerchantId()

        // Dots are swapped for underscores, so "1.2.3" is sent as "1_2_3".
        val appVersion = VersionNumberUtil.getAppVersion().replace(".", "_")
        val androidId = Installation.id(AirRegiApplication.getInstance())

        // Everything in flatMap, including the database writes, runs on the io scheduler; the
        // observer callbacks run on the main thread.
        RetrofitManager
                .getAllMaster(storeId, Build.SERIAL, Build.MODEL, Build.PRODUCT, androidId, appVersion)
                .flatMap { allMasterResponseData: AllMasterResponseDto ->
                    if (!handleClpAllMasterData(allMasterResponseData)) {
                        // Thrown as a RegiException so that onError hands it to the listener
                        // unchanged instead of converting it.
                        throw RegiException(10004, "all master DB insert error")
                    }
                    // The language is only ever switched to simplified Chinese here; for any other
                    // country code the current setting is kept.
                    if (Locale.SIMPLIFIED_CHINESE.country == allMasterResponseData.storeBaseInfo.countryCode) {
                        LanguageSettingPreference.setLanguage(Locale.SIMPLIFIED_CHINESE.language)
                    }
                    // This runs after the language preference is written and after the tables are
                    // stored.
                    PrinterSettingModel.initializePrinterSetting(LocalizeUtil.createLocalizedContext(AirRegiApplication.getInstance(),
                            LocalizeUtil.getSettingLocale()),
                            RegiUtil.isFsr())
                    // The stamp and delivery requests start only once the master data has been
                    // stored successfully.
                    getOtherMasterData(storeGroupId, storeId)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleObserver<OtherMasterResponseData>() {
                    // Because of &&, delivery settings are not stored when storing the stamp
                    // fails.
                    override fun onNext(otherMasterResponseData: OtherMasterResponseData) {
                        // Both handlers open their own transactions here on the main thread.
                        if (handleMssAllMasterData(otherMasterResponseData.stampDto)
                                && handleDeliverySetting(otherMasterResponseData.deliverySettingDto)) {
                            // Cooking times are requested only after both stores succeed, and
                            // onSuccess does not wait for them.
                            requestMenuCookingTime()
                            listener?.onSuccess()
                        } else {
                            listener?.onError(RegiException(10004, "stamp or delivery setting DB insert error"))
                        }
                    }

                    // Every failure in the chain, whether network, conversion or the RegiException
                    // above, ends up here.
                    override fun onError(e: Throwable) {
                        when (e) {
                            is CompositeException -> {
                                // A CompositeException can come from the loyalty onErrorReturn
                                // rethrowing; RxJava then wraps the original error together with
                                // the rethrown one, and index 0 holds the original.
                                listener?.onError(HttpResponseModel.getClpException(e.exceptions[0]))
                            }
                            is RegiException -> {
                                // This passes the DB insert error raised in flatMap straight
                                // through.
                                listener?.onError(e)
                            }
                            else -> {
                                // Any other throwable is turned into a ClpException.
                                listener?.onError(HttpResponseModel.getClpException(e))
                            }
                        }
                    }
                })
    }

    /**
     * 未だに送っていない場合に実行される
     */
    @JvmStatic
    fun sendIxdevoMerchantId() {
        // Once the flag is set, this does nothing on later calls.
        if (IxdevoPaymentPreference.getSentFlag()) return

        val merchantId = IxdevoPaymentPreference.getIxdevoMerchantId()
        val merchantAgentId = IxdevoPaymentPreference.getIxdevoMerchantAgentId()
        val encryptedKey = IxdevoPaymentPreference.getEncryptedIxdevoSecretKey()
        // Writes the merchant id into the debug log before any check is made.
        Debug.v("pre send IxdevoMerchantID by method post [$merchantId]")
        // An empty or null merchant id skips the request and marks it as sent, as the else branch
        // shows.
        if (!TextUtils.isEmpty(merchantId)) {

            // The flag is set only in onComplete, so a failed post is tried again the next time
            // this method runs.
            RetrofitManager.postIxdevoMerchant(
                    IxdevoMerchantRequestDto(
                            merchantId,
                            merchantAgentId,
                            encryptedKey))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : CompletableObserver {
                        // Called on the main thread once the server accepts the post.
                        override fun onComplete() {
                            Debug.v("sent IxdevoMerchantID by method post [$merchantId], [$merchantAgentId]")
                            AnalyticsLog.i("sent IxdevoMerchantID success")
                            // Setting the flag here stops any repeat post for as long as the
                            // preference stays set.
                            IxdevoPaymentPreference.setSentFlag()

                        }

                        // The disposable is not kept, so nothing here can cancel the request.
                        override fun onSubscribe(d: Disposable) {
                        }

                        // A failure is only logged and the sent flag stays unset.
                        override fun onError(e: Throwable) {
                            AnalyticsLog.e("failed sent IxdevoMerchantID: " + RegiTextUtil.getLogMessageFromException(e))
                        }
                    })
        } else {
            // IxdevoMerchanIDを設定していないお店は送る必要がないので送ったことにしてしまう。
            IxdevoPaymentPreference.setSentFlag()
        }
    }

    /**
     * Builds the second stage of requestAllMaster and runs inside its flatMap, after
     * AllMasterCache has been refreshed by handleClpAllMasterData.
     */
    private fun getOtherMasterData(storeGroupId: String, storeId: String): Observable<OtherMasterResponseData> {

        // A not-found loyalty response becomes an empty stamp record, so a store without loyalty
        // data still completes the refresh.
        val getLoyaltyRequest = RetrofitManager
                .getLoyalty(storeGroupId, storeId)
                .onErrorReturn { e ->
                    if (HttpResponseModel.getClpException(e).code == ClpException.ERROR_CODE_NOT_FOUND) {
                        // Two empty strings and an empty list; handleMssAllMasterData then clears
                        // the stamp table and stores this empty dto.
                        return@onErrorReturn MasterStampDto("", "", listOf())
                    } else {
                        // Any other error is rethrown, which reaches onError as a
                        // CompositeException that is handled above.
                        throw e
                    }
                }
        // The request is only built here; it is subscribed only in the zip branch, so with
        // delivery invalid no delivery call is made.
        val getDeliverySettingRequest = RetrofitManager.getDeliverySetting()

        // This reads the cache that handleClpAllMasterData just refreshed, so it reflects the
        // newly downloaded master.
        return if (AllMasterCache.isDeliveryValid()) {
            // zip emits once both responses arrive, and the error of either request fails the
            // whole refresh.
            Observable.zip(getLoyaltyRequest, getDeliverySettingRequest, BiFunction<MasterStampDto, DeliverySettingDto, OtherMasterResponseData> { masterStampDto, deliverySettingDto ->
                OtherMasterResponseData(masterStampDto, deliverySettingDto)
            })
        } else {
            // deliveryが無効の時はputしない
            getDao(DeliverySettingDao::class.java).deleteAll()
            // The local delivery table is cleared just before this, while the observable is still
            // being built.
            PrinterFailedCountDao.removeDeliveryPrinterFailedCount()
            // With delivery invalid, a null delivery dto reaches onNext and is passed to
            // handleDeliverySetting.
            getLoyaltyRequest.map { stampDto ->
                OtherMasterResponseData(stampDto, null)
            }
        }
    }

    /**
     * Replaces the stored cooking times only when the KDS service is valid and at least one KDS
     * device is registered.
     */
    @JvmStatic
    fun requestMenuCookingTime() {
        // Checked first, so a store without a valid KDS service never counts devices or calls the
        // API.
        if (!AllMasterCache.isKdsValid()) {
            return
        }

        // dataCount is a Long, hence the comparison with 0L below.
        val kdsDevices = getDao(KdsRegisterDao::class.java).dataCount
        if (kdsDevices == 0L) {
            return
        }

        // The table is rewritten in the success callback on the main thread after the response
        // arrives.
        RetrofitManager.getMenuCookingTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ menuCookingTimeMap ->
                    getDao(MenuCookingTimeDao::class.java).deleteAll()
                    // The rows are removed just before this, and the replacement runs outside any
                    // transaction opened here.
                    getDao(MenuCookingTimeDao::class.java).add(menuCookingTimeMap)
                    // Updated only after add returns, so a failure while adding leaves the old
                    // timestamp.
                    MenuCookingTimeRequestTimeDao.setLastUpdateTime(TimeUtil.getUTC())
                }, {
                    // An API failure is only logged and leaves the existing cooking times and
                    // update time untouched.
                    Debug.v("requestMenuCookingTime api error")
                })
    }


    /**
     * Public, so code outside this object can call it; it opens its own transaction.
     */
    @JvmStatic
    fun handleDeliverySetting(deliverySettingDto: DeliverySettingDto?): Boolean {
        var result: Boolean
        // The transaction makes the delete and add below one unit of work.
        beginTransactionNonExclusive()
        try {
            // A null store id throws NullPointerException, which this catch does not handle;
            // finally still ends the transaction.
            val storeId = AllMasterCache.getStoreId()!!
            getDao(DeliverySettingDao::class.java).let {
                it.deleteAll()
                it.addDeliverySetting(deliverySettingDto, storeId)
            }
            setTransactionSuccessful()
            // The connected state is updated only after the transaction is marked successful.
            RegiUtil.setDeliveryConnected(deliverySettingDto)
            result = true
        } catch (e: RegiDatabaseException) {
            result = false
            AnalyticsLog.w("update delivery setting failed.\n" + RegiTextUtil.getLogMessageFromException(e))
        } finally {
            // Runs on every path, so the transaction begun above is always closed.
            endTransaction()
        }
        return result
    }

    /**
     * Stores the stamp dto, which may be the empty one from a not-found loyalty response, in its
     * own transaction.
     */
    private fun handleMssAllMasterData(masterStampDto: MasterStampDto?): Boolean {
        var result: Boolean
        beginTransactionNonExclusive()
        try {
            getDao(StampDao::class.java).let {
                it.deleteAll()
                it.addStampDto(masterStampDto)
            }

            setTransactionSuccessful()
            result = true
        } catch (e: RegiDatabaseException) {
            result = false
            AnalyticsLog.w("update all master failed")
        } finally {
            endTransaction()
        }
        return result
    }

    /**
     * Replaces the master tables, preferences and payment settings from one response inside one
     * transaction, returning false on a RegiDatabaseException.
     */
    private fun handleClpAllMasterData(allMasterResponseData: AllMasterResponseDto): Boolean {
        var result: Boolean

        beginTransactionNonExclusive()
        try {
            // Each block deletes all rows first, so a table holds only the latest server data.
            getDao(TblDao::class.java).let {
                it.deleteAll()
                it.addTableList(allMasterResponseData.tableList)
            }
            getDao(MenuDao::class.java).let {
                it.deleteAll()
                // Menus are stored together with the category matching list, which is also stored
                // on its own further down.
                it.addMenuList(allMasterResponseData.menuList, allMasterResponseData.categoryMatchingList)
            }
            getDao(CategoryDao::class.java).let {
                it.deleteAll()
                it.addCategoryList(allMasterResponseData.categoryList)
            }
            getDao(CategoryMatchingDao::class.java).let {
                it.deleteAll()
                it.addCategoryMatchingList(allMasterResponseData.categoryMatchingList)
            }
            getDao(InputIfDispInfoDao::class.java).let {
                it.deleteAll()
                // Menu-level and category-level entries are concatenated into one list before
                // being stored.
                it.addInputIfDispInfoList(
                        allMasterResponseData.inputIfDispInfo + allMasterResponseData.inputIfDispInfoByCategory,
                        allMasterResponseData.categoryMatchingList)
            }
            // When menuSkuList is null the SKU table is neither cleared nor reloaded, so the
            // previous rows remain.
            allMasterResponseData.menuSkuList?.also {
                getDao(MenuSkuDao::class.java).let { menuSkuDao ->
                    menuSkuDao.deleteAll()
                    menuSkuDao.addMenuSkuList(it, null)
                }
            }
            getDao(DiscExDao::class.java).let {
                it.deleteAll()
                it.addDiscExList(allMasterResponseData.discExForAllList)
            }
            getDao(StoreDao::class.java).let {
                it.deleteAll()
                it.addStore(allMasterResponseData.store)
            }
            getDao(RegiPersonDao::class.java).let {
                it.deleteAll()
                it.addRegiPersonList(allMasterResponseData.regiPersonList)
            }
            getDao(PaymentMethodDao::class.java).let {
                it.deleteAll()
                it.addPaymentMethodList(allMasterResponseData.paymentMethodList)
            }
            getDao(StoreBaseInfoDao::class.java).let {
                it.deleteAll()
                it.addStoreBaseInfo(allMasterResponseData.storeBaseInfo)
            }
            getDao(RegisterDao::class.java).let {
                it.deleteAll()
                it.addRegister(allMasterResponseData.register)
            }

            getDao(ReceiptDao::class.java).let{
                it.deleteAll()
                it.addReceiptDto(allMasterResponseData.receipt)
            }
            getDao(MenuOptionDao::class.java).let {
                it.deleteAll()
                it.addMenuOptionList(allMasterResponseData.menuOptionList,
                        allMasterResponseData.menuOptionMatchingList)
            }
            getDao(MenuOptionGroupDao::class.java).let {
                it.deleteAll()
                it.addMenuOptionGroup(allMasterResponseData.menuOptionGroupList)
            }
            getDao(MenuOptionGroupMatchingDao::class.java).let {
                it.deleteAll()
                it.addMenuOptionGroupMatchingList(allMasterResponseData.menuOptionGroupMatchingList)
            }
            getDao(DiscExForMenuDao::class.java).let {
                it.deleteAll()
                it.addDiscExForMenuList(allMasterResponseData.discExForMenuList)
            }
            getDao(DiscExForMenuMatchingDao::class.java).let {
                it.deleteAll()
                it.addDiscExForMenuMatchingList(allMasterResponseData.discExForMenuMatchingList)
            }
            getDao(SecondPrivilegeDiscountDao::class.java).let {
                it.deleteAll()
                it.add(allMasterResponseData.secondPrivilegeDiscountList)
            }
            getDao(SecondPrivilegeDiscountMatchingDao::class.java).let {
                it.deleteAll()
                it.add(allMasterResponseData.secondPrivilegeDiscountMatchingList)
            }

            // Written before the KDS check and cleanup just below.
            AdditionalServiceDao.setAdditionalServiceData(allMasterResponseData.additionalServiceList)
            // When the cache reports KDS as invalid, the related data is removed within the same
            // refresh.
            if (!AllMasterCache.isKdsValid()) {
                Debug.v("Cleanup KDS related data. Because service is invalid.")
                KdsUtil.cleanup()
            }

            getDao(ComboGroupDao::class.java).let {
                it.deleteAll()
                it.addComboGroup(allMasterResponseData.comboGroupList)
            }

            getDao(ComboGroupMatchingDao::class.java).let {
                it.deleteAll()
                it.addComboGroupMatching(allMasterResponseData.comboGroupMatchingList)
            }

            getDao(ComboItemDao::class.java).let {
                it.deleteAll()
                // Combo item rows are derived from three lists in the response rather than stored
                // as received.
                val comboItemList = ComboItemModel.createComboItemDataList(
                        allMasterResponseData.comboItemList,
                        allMasterResponseData.menuList,
                        allMasterResponseData.menuOptionGroupMatchingList)
                it.addComboItem(comboItemList)
            }

            getDao(LabelPrintingSettingsDao::class.java).let {
                it.deleteAll()
                it.addLabelPrintingSettings(allMasterResponseData.labelPrintingSettings)
            }

            // A null flag counts as "1", so it is treated as linked; any other value, for example
            // "0", counts as not linked.
            FirstStartDao.setWechatLinked((allMasterResponseData.wechatLinkedFlg ?: "1") == "1")
            AllMasterRequestTimeDao.setLastRequestTime(allMasterResponseData.lastMasterRequestTime)
            // A null flag is stored as an empty string.
            OldStoreDao.setOldStoreFlag(allMasterResponseData.oldStoreFlg ?: "")

            // vis_storeを更新し、dummyレコードを削除
            deleteAndUpdateVisStore()

            // 在庫管理
            getDao(RepertoryDao::class.java).let {
                // The stock table is cleared even when no stock list is sent, so a null list
                // leaves it empty, unlike the SKU table.
                it.deleteAll()
                allMasterResponseData.menuSkuStockList?.also { stockList ->
                    it.addStockList(stockList)
                }
            }

            // YueHuiQuanクーポン
            YueHuiQuanCouponPreference.setYueHuiQuanAgentId(allMasterResponseData.yueHuiQuanAgentId
                    ?: "")
            // Null values are stored as empty strings, so the three coupon settings are
            // overwritten on every refresh.
            YueHuiQuanCouponPreference.setYueHuiQuanMerchantId(allMasterResponseData.yueHuiQuanMerchantId
                    ?: "")
            YueHuiQuanCouponPreference.setYueHuiQuanEncryptedPrivateKey(allMasterResponseData.yueHuiQuanEncryptedPrivateKey
                    ?: "")


            // Yeahka決済
            allMasterResponseData.mobilePayment.let { pay ->
                if (pay == null || pay.ixdevoMchId.isNullOrEmpty() || pay.agentId.isNullOrEmpty()) {
                    // A missing payment block, merchant id or agent id wipes every stored Ixdevo
                    // value and unbinds.
                    IxdevoPaymentPreference.removeEncryptedIxdevoSecretKey()
                    // Every stored credential and both auth statuses and QR codes are removed
                    // before the unbind call.
                    IxdevoPaymentPreference.removeIxdevoMerchantId()
                    IxdevoPaymentPreference.removeIxdevoMerchantAgentId()
                    IxdevoPaymentPreference.removeWechatPayAuthStatus()
                    IxdevoPaymentPreference.removeWechatPayAuthQrCode()
                    IxdevoPaymentPreference.removeAlipayPayAuthStatus()
                    IxdevoPaymentPreference.removeAlipayPayAuthQrCode()
                    IxdevoUtil.unbindIxdevo()
                } else if (!pay.mchKey.isNullOrEmpty()) {
                    // mchKeyが空の場合は現在の設定をそのまま残す
                    IxdevoPaymentPreference.setEncryptedIxdevoSecretKey(pay.mchKey)
                    // The merchant id and agent id are stored together with the key, so the three
                    // always change together.
                    IxdevoPaymentPreference.setIxdevoMerchantId(pay.ixdevoMchId)
                    IxdevoPaymentPreference.setIxdevoMerchantAgentId(pay.agentId)
                    // An auth status that is null leaves the stored value for that payment type
                    // unchanged.
                    if(pay.wechatPay != null) IxdevoPaymentPreference.setWechatPayAuthStatus(pay.wechatPay!!)
                    if(pay.alipay != null) IxdevoPaymentPreference.setAliPayAuthStatus(pay.alipay!!)
                    // Binding is called with two empty strings once the preferences above are
                    // stored.
                    IxdevoUtil.bindIxdevo(AirRegiApplication.getInstance(), "", "")
                }


            }

            // 電子発票
            allMasterResponseData.invoiceAccount.also {
                // When the invoice account is null, the stored status and expiry date are left
                // unchanged.
                if (it != null) {
                    ShuzuInvoicePreference.setStatus(it.status)
                    // The expiry value is passed to Date(long), which reads it as epoch
                    // milliseconds.
                    ShuzuInvoicePreference.setExpirationDate(Date(it.expirationDate))
                }
            }
            // A null tax info list leaves the table empty, because deleteAll has already run.
            getDao(TaxInfoDao::class.java).let {
                it.deleteAll()
                allMasterResponseData.taxInfoList?.also { taxInfos ->
                    it.addTaxInfoList(taxInfos)
                }
            }

            // Everything after this line runs before endTransaction, so it reads the data written
            // above.
            setTransactionSuccessful()
            result = true

            // The cache is refreshed only on success, so getOtherMasterData and
            // deleteOrderMenuOption see the new master.
            AllMasterCache.refreshData()
            MenuInputInfoModel.update()
            // Needs the refreshed cache, which is why it comes after refreshData.
            deleteOrderMenuOption()
        } catch (e: RegiDatabaseException) {
            result = false
            AnalyticsLog.w("update all master failed")
        } finally {
            endTransaction()
            // Device and printer info are logged on success and on failure alike.
            Monitoring.logStoreDeviceInfo()
            Monitoring.logPrinterSettings()
        }
        // Only false tells requestAllMaster to raise its RegiException.
        return result
    }

    /**
     * Called from inside the master transaction, so its changes are made together with the table
     * rewrite.
     */
    private fun deleteAndUpdateVisStore() {
        val dao = getDao(VisStoreDao::class.java)
        // The update runs before both dummy-record deletions.
        dao.updateVisStoreWithoutTable()
        dao.deleteDummyVisStoreWithoutTable()
        dao.deleteDummyVisStoreWithoutMergedParentTable()
    }

    /**
     * Removes stored order options whose group is no longer matched to their menu, or whose option
     * no longer exists, in the refreshed master.
     */
    private fun deleteOrderMenuOption() {
        val dao = getDao(OrderMenuOptionDao::class.java)
        // Read from AllMasterCache, so this depends on refreshData having run first.
        val allMasterData = AllMasterCache.getAllMasterData()

        // A row with menu M1, group G2 and option O3 is kept only if G2 is matched to M1 and O3 is
        // in the option list; if either is missing, it is deleted.
        dao.getAll()
                .filter { orderMenuOption ->
                    val groupIds = allMasterData.menuOptionGroupMatching
                            .filter { it.menuId == orderMenuOption.menuId }
                            .map { it.menuOptionGroupId }
                    // A group still present in the master but no longer matched to this menu also
                    // counts as deleted.
                    val groupDeleted = groupIds.contains(orderMenuOption.menuOptionGroupId).not()

                    // The option id list is rebuilt for every stored row.
                    val optionIds = allMasterData.menuOption.map { it.menuOptionId }
                    val optionDeleted = optionIds.contains(orderMenuOption.menuOptionId).not()

                    // Either condition on its own is enough to delete the row.
                    groupDeleted || optionDeleted
                }
                .forEach { dao.deleteOrderMenuOptionByOptionId(it.menuId, it.menuOptionGroupId, it.menuOptionId) }
    }
}
