/*
 * Loads register check history for a date range in pages of PAGE_SIZE, appends further pages on
 * demand, refreshes from page one, and fetches one record's detail. loadList fixes the range from
 * the inherited date fields and resets paging. loadMore and refresh reuse the stored range
 * strings, so until loadList has run they only stop the refresh indicator. pageNum is shared by
 * loadMore and refresh. Every request runs on an io thread and reports to the view on the main
 * thread.
 */
package com.lorbevex.pos.presenter

import android.text.TextUtils

import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.ui.activity.RegiCheckHistSearchView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * レジ操作履歴画面
 */
class RegiCheckHistActivityPresenter(
        private val view: RegiCheckHistSearchView
) : BaseSearchListPresenter() {
    /**
     * 一ページごとの取得件数
     */
    companion object {
        /**
         * Number of records requested per page; each call asks for this many starting at pageNum.
         */
        private const val PAGE_SIZE = 30
        private const val DATA_PURGE_INTERVAL = 7
    }

    /**
     * 表示している画面（Viewクラス）
     */
    fun getView() = view

    // 次のページ取得に使うパラメータ
    private var pageNum = 0
    private var searchFromDate: String? = null
    private var searchToDate: String? = null

    override fun loadList() {
        view.setLoading(true)

        view.clearList()

        // The range is frozen here, so later date edits affect loadMore and refresh only after the
        // next loadList.
        searchFromDate = getApiDateString(fromYear, fromMonth, fromDay)
        searchToDate = getApiDateString(toYear, toMonth, toDay)
        pageNum = 1

        // Both strings were just assigned from getApiDateString, which returns a non-null String.
        RetrofitManager.getRegiCheckHistList(searchFromDate!!, searchToDate!!, PAGE_SIZE, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view.setLoading(false)
                            view.addList(response.list)
                        },
                        { throwable ->
                            view.setLoading(false)

                            val clpException = HttpResponseModel.getClpException(throwable)
                            view.showErrorMessage(380, HttpResponseModel.getErrorMessage(clpException))
                        })
    }

    /**
     * Pages after the first are appended to the list, and nothing is cleared.
     */
    override fun loadMore() {
        if (TextUtils.isEmpty(searchFromDate) || TextUtils.isEmpty(searchToDate)) {
            view.setRefreshing(false)
            return
        }

        view.setRefreshing(true)

        // The counter advances before the request. requestedPage remembers which page this call
        // asked for.
        pageNum++
        val requestedPage = pageNum

        RetrofitManager.getRegiCheckHistList(searchFromDate!!, searchToDate!!, PAGE_SIZE, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view.setRefreshing(false)

                            // An empty page is taken as the end of the data; a short but non-empty
                            // page is still appended.
                            if (!response.list.isEmpty()) {
                                view.addList(response.list)
                                view.loadMoreSuccess()
                            } else {
                                // 0件の場合
                                view.loadMoreNoMoreData()
                            }
                        },
                        { throwable ->
                            view.setRefreshing(false)
                            // The counter is rolled back only if nothing else moved it. For
                            // example, if pageNum went 2→3 and page 3 failed, it returns to 2 and
                            // the next loadMore asks for page 3 again. If a refresh has reset it
                            // to 1 in the meantime, it is left alone.
                            if (pageNum == requestedPage) {
                                pageNum--
                            }

                            // メッセージを表示する
                            view.loadMoreError(
                                    AirRegiApplication.getInstance().getString(R.string.delivery_voucher_load_more_error),
                            )
                        })
    }

    override fun refresh(isShowSuccessToast: Boolean) {
        if (TextUtils.isEmpty(searchFromDate) || TextUtils.isEmpty(searchToDate)) {
            view.setRefreshing(false)
            return
        }

        view.setRefreshing(true)

        // Paging restarts at 1. The old rows are cleared only once the first page arrives, so an
        // error keeps them on screen.
        pageNum = 1

        RetrofitManager.getRegiCheckHistList(searchFromDate!!, searchToDate!!, PAGE_SIZE, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view.setRefreshing(false)
                            view.clearList()
                            view.addList(response.list)
                        },
                        { throwable ->
                            view.setRefreshing(false)
                            val clpException = HttpResponseModel.getClpException(throwable)
                            view.showErrorMessage(380, HttpResponseModel.getErrorMessage(clpException))
                        })
    }

    override fun setDateFromText(date: String) {
        view.setDateFrom(date)
    }

    override fun setDateToText(date: String) {
        view.setDateTo(date)
    }

    /**
     * 期間指定が設定済みか
     */
    fun isSetPeriod(): Boolean {
        // 0 or less in either timestamp means that end of the period is unset.
        return this.timestampFrom > 0 && this.timestampTo > 0
    }

    /**
     * レジ操作履歴詳細情報取得.
     *
     * @param regiCheckDate 取得対象のレジ点検日時
     */
    fun getDetail(regiCheckDate: Long) {
        view.setLoading(true)

        // The detail is looked up by the check date as a decimal string of the long value.
        RetrofitManager.getRegiCheckHistData(regiCheckDate.toString())
            .subscribeOn(Schedulers.io())

            .observeOn(AndroidSchedulers.mainThread())
            
            .subscribe(
                { response ->
                    view.setLoading(false)

                    view.setRegiCheckHistDetail(response)
                },
                { throwable ->
                    view.setLoading(false)
                    val clpException = HttpResponseModel.getClpException(throwable)
                    view.showErrorMessage(380, HttpResponseModel.getErrorMessage(clpException))
                }
            )
    }

    private fun getApiDateString(year: Int, month: Int, day: Int): String {
        // month is treated as zero-based and both fields are zero-padded. For example, month 8 and
        // day 3 give 0903 after the year digits.
        return String.format("%d%02d%02d", year, month + 1, day)
    }

    override val purgeInterval: Int get() {
        return DATA_PURGE_INTERVAL;
    }
}
