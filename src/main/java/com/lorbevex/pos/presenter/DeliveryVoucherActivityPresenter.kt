/*
 * Fetches delivery vouchers from the delivery API in pages of 30 and hands them to the view, and
 * on the combined first load also fetches the delivery store status. Paging and filter state live
 * in shared fields: pageNum, items, voucherStatus and needConfirmFlag here, plus timestampFrom,
 * timestampTo and voucherIdInput from the base class. getQueryMap turns that state into request
 * parameters. loadList, refresh and requestVoucherListAndDeliveryStoreStatus reset to page 1 and
 * replace items, while loadMore moves to the next page and appends to items. Network calls run on
 * the io scheduler, and results come back on the main thread so the callbacks can update the view.
 */
package com.lorbevex.pos.presenter

import android.os.Bundle
import android.text.TextUtils
import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import com.lorbevex.pos.io.dto.delivery.DeliveryStoreStatusDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.model.DeliveryReceiptModel
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.ui.activity.DeliveryVoucherView
import com.lorbevex.pos.util.TimeUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * デリバリー伝票一覧画面Presenter
 */
class DeliveryVoucherActivityPresenter constructor(val view: DeliveryVoucherView) : BaseSearchListPresenter() {

    companion object {
        private const val PAGE_SIZE = 30 // ページサイズ

        /** データのパージ間隔 */
        private const val DATA_PURGE_INTERVAL = 7

        /** エラー時のBundleに入れるリクエスト種別のキー */
        const val REQUEST_TYPE = "REQUEST_TYPE"
        /** 伝票一覧・デリバリー店舗ステータス共通を取得するエラーのとき */
        const val VOUCHER_AND_STATUS = "VOUCHER_AND_STATUS"
    }

    /** 選択した配達状況項目ID */
    var voucherStatus = ""
    /**
     * loadMore increments this before its request and decrements it when the request fails or
     * returns an empty page, so it stays at the last page actually loaded.
     */
    var pageNum = 1 // ページ番号
    /** 選択した注文番号ID */
    var voucherIdSelected = ""
    /** 1ページ表示する時の項目数 */
    val pageSize = PAGE_SIZE
    override val purgeInterval: Int
        get() = DATA_PURGE_INTERVAL
    /** デリバリー伝票一覧 */
    var items: MutableList<DeliveryOrderDetailDto> = ArrayList()

    /** 要確認の伝票のみを検索対象とするかのフラグ */
    var needConfirmFlag = false

    override fun setDateFromText(date: String) = view.setDateFrom(date)

    override fun setDateToText(date: String) { view.dateTo = date }

    /**
     * Shows the full loading state, replaces items with page 1 and selects position 0. Errors pass
     * an empty Bundle, which lets the view tell them apart from the combined request that tags its
     * Bundle with VOUCHER_AND_STATUS.
     */
    override fun loadList() {
        view.setLoading(true)
        pageNum = 1

        // 終了日が未指定なら現在時刻までを検索する
        if (TextUtils.isEmpty(view.dateTo)) timestampTo = TimeUtil.getUTC()

        requestVoucherList(getQueryMap(pageNum), Consumer {
            items = it.toMutableList()
            view.setLoading(false)
            view.setVouchers(items, 0)
        }, Consumer {
            view.setLoading(false)
            view.loadVoucherError(HttpResponseModel.getDeliveryException(it), Bundle())
        })
    }

    /**
     * Unlike loadList, this uses the pull-to-refresh indicator and keeps the previously selected
     * voucher highlighted through getSelectedVoucherPosition. On failure it only calls
     * refreshError, without the exception.
     */
    override fun refresh(isShowSuccessToast: Boolean) {
        pageNum = 1
        view.setRefreshing(true)

        // 終了日が未指定なら現在時刻までを検索する
        if (TextUtils.isEmpty(view.dateTo)) timestampTo = TimeUtil.getUTC()

        requestVoucherList(getQueryMap(pageNum), Consumer {
            items = it.toMutableList()
            view.setRefreshing(false)
            view.setVouchers(items, getSelectedVoucherPosition())
            if (isShowSuccessToast) {
                // 更新しましたをtoastで表示させるため
                view.showUpdateSuccessToast()
            }
        }, Consumer {
            view.setRefreshing(false)
            view.refreshError()
        })
    }

    override fun loadMore() {
        // Example: after pages 1 and 2 are loaded, pageNum is 2 and page 3 is requested. If page 3
        // comes back empty, pageNum returns to 2, so the next loadMore asks for page 3 again.
        requestVoucherList(getQueryMap(++pageNum), Consumer {
            if (!it.isEmpty()) {
                // Appending to items lets getSelectedVoucherPosition find the selected voucher on
                // any page loaded so far.
                items.addAll(it)
                view.addVouchers(it, getSelectedVoucherPosition())
                view.loadMoreSuccess()
            } else {
                view.loadMoreNoMoreData()
                pageNum--
            }
        }, Consumer {
            view.loadMoreError(AirRegiApplication.getInstance().getString(R.string.delivery_voucher_load_more_error))
            pageNum--
        })
    }

    /**
     * Returns 0 when no voucher is selected, and -1 when a voucher is selected but its order ID is
     * not among the loaded items. The loop does not stop at the first match, so if the ID appears
     * at indices 1 and 4, the result is 4.
     */
    private fun getSelectedVoucherPosition(): Int {
        var selectedVoucherPosition = if (TextUtils.isEmpty(voucherIdSelected)) 0 else -1
        items.forEachIndexed { index, deliveryOrderDetailDto ->
            if (deliveryOrderDetailDto.payment.orderId == voucherIdSelected) selectedVoucherPosition = index
        }
        return selectedVoucherPosition
    }

    private fun requestVoucherList(queryMap: HashMap<String, String>, onNext: Consumer<List<DeliveryOrderDetailDto>>, onError: Consumer<Throwable>) {
        RetrofitManager.getDeliveryVoucherList(queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError)
    }

    fun requestVoucherListAndDeliveryStoreStatus() {
        view.setLoading(true)

        pageNum = 1

        // 終了日が未指定なら現在時刻までを検索する
        if (TextUtils.isEmpty(view.dateTo)) timestampTo = TimeUtil.getUTC()

        // zip emits only after both requests succeed. If either one fails, the error branch runs,
        // and neither the vouchers nor the store status are shown.
        Observable.zip(
                RetrofitManager.getDeliveryVoucherList(getQueryMap(pageNum)),
                RetrofitManager.getDeliveryStoreStatus(),
                BiFunction { o1: List<DeliveryOrderDetailDto>, o2: DeliveryStoreStatusDto ->
                    Pair(o1, o2)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            items = it.first.toMutableList()
                            view.setLoading(false)
                            view.setVouchers(items, 0)
                            view.showDeliveryStoreStatus(it.second)
                        }, {
                    view.setLoading(false)
                    val bundle = Bundle()
                    // The tag tells the view that the failed request was the combined voucher and
                    // store-status load.
                    bundle.putString(REQUEST_TYPE, VOUCHER_AND_STATUS)
                    view.loadVoucherError(HttpResponseModel.getDeliveryException(it), bundle)
                }
                )
    }

    /**
     * Only the page number and page size are always sent, and each filter is added only when it is
     * set. Example: with needConfirmFlag true, voucherStatus "ALL", both timestamps 0 and no ID
     * input, the map holds the page number, the page size and the need-confirm key set to "true".
     */
    private fun getQueryMap(selectedPageNum: Int): HashMap<String, String> = HashMap<String, String>().apply {
        put(DeliveryReceiptModel.Companion.ApiQueryKey.PAGE_NUM.key, selectedPageNum.toString()) // ページ番号。
        put(DeliveryReceiptModel.Companion.ApiQueryKey.PAGE_SIZE.key, pageSize.toString()) // 検索一覧を表示する件数
        if (needConfirmFlag) {
            put(DeliveryReceiptModel.Companion.ApiQueryKey.NEED_CONFIRM_FLAG.key, "true") // 要確認の伝票のみを検索対象とするか
        }
        if (timestampFrom > 0L) {
            put(DeliveryReceiptModel.Companion.ApiQueryKey.TIMESTAMP_FROM.key, (timestampFrom).toString())//日付From
        }
        if (timestampTo > 0L) {
            put(DeliveryReceiptModel.Companion.ApiQueryKey.TIMESTAMP_TO.key, timestampTo.toString())//日付To
        }
        if (!TextUtils.isEmpty(voucherIdInput)) {
            put(DeliveryReceiptModel.Companion.ApiQueryKey.VOUCHER_ID.key, voucherIdInput)//注文番号検索入力値
        }
        if (!TextUtils.isEmpty(voucherStatus) && voucherStatus != "ALL") {
            put(DeliveryReceiptModel.Companion.ApiQueryKey.VOUCHER_STATUS.key, voucherStatus)//配達検索状況
        }
    }

    /**
     * Clears the filters and the view's inputs, but leaves pageNum and items unchanged and does
     * not reload. With both timestamps at 0, getQueryMap omits the date keys until a load sets
     * timestampTo to the current time, which happens when the view's end date is empty.
     */
    fun resetSearchCondition() {
        needConfirmFlag = false
        voucherStatus = ""
        timestampFrom = 0
        timestampTo = 0
        voucherIdInput = ""
        view.resetSearchCondition()
    }
}
