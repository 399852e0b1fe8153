/*
 * Drives a receipt search screen. It builds a paged request from the date fields held by the base
 * class plus searchType and receiptNo, runs the request on an IO thread and passes results to the
 * view on the main thread. loadList must succeed in its guard before loadMore or refresh can do
 * anything, because it creates the searchDto that both reuse; they only change its pageNum in
 * place. getDetail picks a detail endpoint from the item's journal record type, and refunds need a
 * second, chained fetch. The remaining helpers read local check history and the unsent-data count,
 * and delete print data.
 */
package com.lorbevex.pos.presenter

import android.text.TextUtils
import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.io.data.VoucherSearchTypeData
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.GetReceiptDataListRequestDto
import com.lorbevex.pos.io.dto.ReceiptDataListResponseDto
import com.lorbevex.pos.io.dto.renewal.ReceiptDataResponseDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.wapper.ReceiptDataWrapper
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.PrintOrderModel
import com.lorbevex.pos.model.UnsentDataModel
import com.lorbevex.pos.ui.activity.VoucherSearchView
import com.lorbevex.pos.util.RegiUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VoucherActivityPresenter(val view: VoucherSearchView) : BaseSearchListPresenter() {

    companion object {
        private const val DATA_PURGE_INTERVAL = 7
        /**
         * Every request asks for this many rows. loadMore treats only an empty page as the end,
         * not a short one, so the last partial page is followed by one more request.
         */
        private const val PAGE_SIZE = 30
    }

    /**
     * Null until loadList passes its guard. It is replaced on each new search and shared by
     * loadMore and refresh, which mutate its pageNum rather than building a new request.
     */
    var searchDto: GetReceiptDataListRequestDto? = null
    /**
     * An empty value makes loadList return without clearing the list or sending a request.
     */
    var searchType = ""
    /**
     * Sent unchanged in the request, including when it is empty.
     */
    var receiptNo = ""

    override val purgeInterval: Int get() {
        return DATA_PURGE_INTERVAL
    }

    override fun loadList() {
        // A zero timestamp means that end of the period was never set, the same test isSetPeriod
        // uses. Returning here leaves the shown list and the previous searchDto untouched.
        if (timestampFrom == 0L || timestampTo == 0L || TextUtils.isEmpty(searchType)) {
            return
        }

        // Clearing first means the results of the new search replace the old rows instead of being
        // appended to them.
        view.clearList()
        view.setLoading(true)

        // A fresh request always starts at page 1. Replacing the old object means a later loadMore
        // continues the new search, not the previous one.
        searchDto = GetReceiptDataListRequestDto(
            getApiDateString(fromYear, fromMonth, fromDay),
            getApiDateString(toYear, toMonth, toDay),
            PAGE_SIZE,
            1,
            searchType,
            receiptNo
        )

        RetrofitManager.getReceiptList(searchDto!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.setLoading(false)
                // The first page is appended to the list that was just cleared, so a new search
                // shows only its own rows.
                view.addList(it.list)
            }, {
                view.setLoading(false)
                val errRes = HttpResponseModel.getClpException(it)
                view.showErrorMessage(
                    380,
                    HttpResponseModel.getErrorMessage(errRes)
                )
            })
    }

    override fun loadMore() {
        // Before any search there is nothing to page through, so only the pull indicator is
        // stopped.
        if (searchDto == null) {
            view.setRefreshing(false)
            return
        }

        view.setRefreshing(true)

        // The page is advanced before the call, and requestedPage captures it for the error
        // handler. For example, after loadList (page 1), the first loadMore asks for page 2.
        searchDto!!.pageNum += 1
        val requestedPage = searchDto!!.pageNum
        RetrofitManager.getReceiptList(searchDto!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.setRefreshing(false)

                // An empty page ends paging. pageNum stays advanced, so a further loadMore would
                // ask for the page after it.
                if (it.list.isNotEmpty()) {
                    view.addList(it.list)
                    view.loadMoreSuccess()
                } else {
                    view.loadMoreNoMoreData()
                }

            }, {
                // The failed page is asked for again by the next loadMore, unless a new search or
                // a refresh has reset the page meanwhile.
                if (searchDto!!.pageNum == requestedPage) {
                    // Example: a request for page 3 fails, pageNum goes back to 2, and the next
                    // loadMore asks for page 3 again.
                    searchDto!!.pageNum -= 1
                }
                view.setRefreshing(false)
                view.loadMoreError(AirRegiApplication.getInstance()
                    .getString(R.string.delivery_voucher_load_more_error))
            })
    }

    override fun refresh(isShowSuccessToast: Boolean) {
        // The same guard as in loadMore: with no prior search there is no request to repeat.
        if (searchDto == null) {
            view.setRefreshing(false)
            return
        }

        view.setRefreshing(true)

        // Resetting to page 1 here also makes a loadMore still in flight skip its rollback on
        // failure, because pageNum no longer equals that call's requestedPage.
        searchDto!!.pageNum = 1
        RetrofitManager.getReceiptList(searchDto!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.setRefreshing(false)
                // The list is cleared only on success, so a failed refresh keeps the rows already
                // shown.
                view.clearList()
                view.addList(it.list)
            }, {
                view.setRefreshing(false)
                val errRes = HttpResponseModel.getClpException(it)
                view.showErrorMessage(
                    380,
                    HttpResponseModel.getErrorMessage(errRes)
                )
            })
    }

    override fun setDateFromText(date: String) {
        view.setDateFrom(date)
    }

    override fun setDateToText(date: String) {
        view.setDateTo(date)
    }

    /**
     * Each entry pairs a code with a localized label, in code order. Singapore stores omit codes
     * "1" and "2", so they get five entries instead of seven.
     */
    fun getVoucherSearchTypeDataList(): List<VoucherSearchTypeData> {
        val dataList = ArrayList<VoucherSearchTypeData>()

        dataList.add(
            VoucherSearchTypeData(
                "0",
                AirRegiApplication.getSettingLocalizedContext().getString(R.string.receipt_search_name_type_payment_store)
            )
        )
        if (!RegiUtil.isSingaporeStore()) {
            dataList.add(
                VoucherSearchTypeData(
                    "1",
                    AirRegiApplication.getSettingLocalizedContext().getString(R.string.receipt_search_name_type_delivery)
                )
            )
            dataList.add(
                VoucherSearchTypeData(
                    "2",
                    AirRegiApplication.getSettingLocalizedContext().getString(R.string.receipt_search_name_type_mini_program)
                )
            )
        }
        dataList.add(
            VoucherSearchTypeData(
                "3",
                AirRegiApplication.getSettingLocalizedContext().getString(R.string.receipt_search_name_type_deposit)
            )
        )
        dataList.add(
            VoucherSearchTypeData(
                "4",
                AirRegiApplication.getSettingLocalizedContext().getString(R.string.receipt_search_name_type_register_check)
            )
        )
        dataList.add(
            VoucherSearchTypeData(
                "5",
                AirRegiApplication.getSettingLocalizedContext().getString(R.string.receipt_search_name_type_check_adjust)
            )
        )
        dataList.add(
            VoucherSearchTypeData(
                "6",
                AirRegiApplication.getSettingLocalizedContext().getString(R.string.receipt_search_name_type_fix_receipt)
            )
        )

        return dataList
    }

    private fun getApiDateString(year: Int, month: Int, day: Int): String {
        // The month is stored zero-based, so it is shifted by one. Month index 0 with day 5 yields
        // "01" and "05" after the four-digit year, forming a yyyyMMdd string.
        return String.format("%d%02d%02d", year, month + 1, day)
    }

    fun getDetail(item: ReceiptDataListResponseDto?) {
        // A null item is ignored without showing the loading state.
        if (item == null) {
            return
        }
        view.setLoading(true)

        // Each record type calls a different endpoint and a different view setter. An unknown type
        // only turns loading off.
        when (item.journalRecordType) {
            "C" -> {
                val visStoreId = item.visStoreId!!
                RetrofitManager.getReceiptData(visStoreId, item.regiOperationCd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // When a refund is attached, loading stays on. getRefundReceiptDetail
                        // turns it off once its second request finishes.
                        if (it.receiptData.refundReceiptData != null) {
                            // 返品の場合、再び返品データを取得する
                            getRefundReceiptDetail(item, it)
                        } else {
                            view.setReceiptDetail(
                                it,
                                item.regiOperationCd,
                                ReceiptDataWrapper.getOperationString(
                                    item.journalRecordType,
                                    item.regiOperationCd
                                )
                            )
                            view.setLoading(false)
                        }
                    }, {
                        view.setLoading(false)

                        val errRes = HttpResponseModel.getClpException(it)
                        view.showErrorMessage(
                            380,
                            HttpResponseModel.getErrorMessage(errRes)
                        )
                    })
            }

            "D" -> {
                val deliveryReceiptNo = item.receiptNo
                // Without a receipt number, no request is made and loading is simply turned off.
                if (deliveryReceiptNo != null) {
                    RetrofitManager.getDeliveryReceiptDetail(item.regiOperationCd, deliveryReceiptNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view.setLoading(false)
                            view.setDeliveryReceiptDetail(
                                it,
                                item.regiOperationCd,
                                ReceiptDataWrapper.getOperationString(
                                    item.journalRecordType,
                                    item.regiOperationCd
                                )
                            )
                        }, {
                            view.setLoading(false)

                            val errRes = HttpResponseModel.getClpException(it)
                            view.showErrorMessage(
                                380,
                                HttpResponseModel.getErrorMessage(errRes)
                            )
                        })
                } else {
                    view.setLoading(false)
                }
            }

            "Z" -> {
                val miniProgramReceiptNo = item.receiptNo
                // Same flow as the "D" branch, but with the mini-program endpoint and setter.
                if (miniProgramReceiptNo != null) {
                    RetrofitManager.getMiniProgramReceiptDetail(item.regiOperationCd, miniProgramReceiptNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view.setLoading(false)
                            view.setMiniProgramReceiptDetail(
                                it,
                                item.regiOperationCd,
                                ReceiptDataWrapper.getOperationString(
                                    item.journalRecordType,
                                    item.regiOperationCd
                                )
                            )
                        }, {
                            view.setLoading(false)

                            val errRes = HttpResponseModel.getClpException(it)
                            view.showErrorMessage(
                                380,
                                HttpResponseModel.getErrorMessage(errRes)
                            )
                        })
                } else {
                    view.setLoading(false)
                }
            }

            "R" -> {
                // This branch looks the item up by regiId and regiOperationHistId instead of by
                // store id or receipt number.
                RetrofitManager.getRegiOperationHist(item.regiId, item.regiOperationHistId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view.setLoading(false)
                        view.setRegiOperationHistDetail(it)
                    }, {
                        view.setLoading(false)

                        val errRes = HttpResponseModel.getClpException(it)
                        view.showErrorMessage(
                            380,
                            HttpResponseModel.getErrorMessage(errRes)
                        )
                    })
            }

            else -> view.setLoading(false)
        }
    }

    /**
     * The first response is held until the refund data arrives, and both go to the four-argument
     * setReceiptDetail together. If the refund request fails, only an error is shown and the first
     * response is dropped.
     */
    private fun getRefundReceiptDetail(item: ReceiptDataListResponseDto, data: ReceiptDataResponseDto) {
        // 返品の場合、再び返品データを取得する
        val visStoreId = item.visStoreId!!
        RetrofitManager.getRefundReceiptData(visStoreId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.setReceiptDetail(
                    data,
                    item.regiOperationCd,
                    ReceiptDataWrapper.getOperationString(
                        item.journalRecordType,
                        item.regiOperationCd
                    ),
                    it
                )
                view.setLoading(false)
            }, {
                view.setLoading(false)

                val errRes = HttpResponseModel.getClpException(it)
                view.showErrorMessage(
                    380,
                    HttpResponseModel.getErrorMessage(errRes)
                )
            })
    }

    fun isSetPeriod(): Boolean {
        // Both ends of the period must be positive, which is stricter than the zero check in
        // loadList.
        return timestampFrom > 0 && timestampTo > 0
    }

    /**
     * レジ点検履歴があり、ステータスが0の場合はtrueを返す
     */
    fun isCashierNotChecked(visStoreId: String): Boolean {
        // False both when no history row exists for the store and when its status is anything
        // other than 0.
        val checkHistData = DaoFactory.getDao(CheckHistDao::class.java).get(visStoreId)
        return checkHistData != null && checkHistData.regiCheckStatus == 0
    }

    /**
     * ローカルのレジ点検履歴を検索
     */
    fun searchLocalCheckHist(visStoreId: String): CheckHistData? {
        // Unlike isCashierNotChecked, this uses searchById and returns the row itself, or null.
        return DaoFactory.getDao(CheckHistDao::class.java).searchById(visStoreId)
    }

    /**
     * 送信待ち伝票が存在しない場合はtrueを返す
     */
    fun noUnsentData(): Boolean {
        // Any count of zero or below counts as having no unsent data.
        return UnsentDataModel.requestCountUnsentData() <= 0
    }

    fun deletePrintOrder(rowId: Long) {
        // Delegates the delete directly to PrintOrderModel, using the row id as given.
        PrintOrderModel.deletePrintData(rowId)
    }

}
