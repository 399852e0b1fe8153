/*
 * Runs the start-up and once-a-day server checks and hands their results to the UI through
 * LiveData set on the main thread. fetchOnBoardingMessages branches on whether a check-in is
 * already recorded for today. If none is, it asks for a logout notice, and unless logout is
 * required, doOnFirstCheckInOfDay reports activity, records the check-in, fetches the pop-up (with
 * messages as the fallback), badge states and limitation info. If one is, it only refetches the
 * pop-up when AppDailyDao says the last pop-up fetch is old enough. AppDailyDao preferences carry
 * the check-in and timestamp state between calls.
 */
package com.lorbevex.pos.ui.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorbevex.pos.common.ext.send
import com.lorbevex.pos.dao.preference.AppDailyDao
import com.lorbevex.pos.dao.preference.IncreasedServiceMenuBadgePreference
import com.lorbevex.pos.dao.preference.ShowAdDisplayDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.StoreBaseInfoDao
import com.lorbevex.pos.io.dto.PopUpDto
import com.lorbevex.pos.io.dto.renewal.IncreasedServiceBadgeInfoResponseDto
import com.lorbevex.pos.io.dto.renewal.LimitationInfoResponseDto
import com.lorbevex.pos.io.dto.renewal.LogoutNoticeResponseDto
import com.lorbevex.pos.io.dto.renewal.MessageDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.util.SingleLiveEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 起動後の初回チェックイン時や、一日一回のお知らせ処理を扱うViewModel
 */
class DailyProcessViewModel : ViewModel() {

    /**
     * Only ever set to a non-empty, filtered and sorted list, so observers never receive an empty
     * message list.
     */
    private val _messageLiveData = MutableLiveData<List<MessageDto>>()
    val messageLiveData: LiveData<List<MessageDto>> = _messageLiveData

    private val _popUpLiveData = MutableLiveData<PopUpDto>()
    val popUpLiveData: LiveData<PopUpDto> = _popUpLiveData

    /**
     * Fires when the pop-up request fails as well as when the message request fails.
     */
    private val _messageFetchingErrorLiveEvent = SingleLiveEvent<Unit>()
    val messageFetchingErrorLiveEvent: LiveData<Unit> = _messageFetchingErrorLiveEvent

    /**
     * Carries no data; it is sent after every genre status has been written to
     * IncreasedServiceMenuBadgePreference, so observers read the preferences.
     */
    private val _increasedServiceBadgeInfoLiveEvent = SingleLiveEvent<Unit>()
    val increasedServiceBadgeInfoLiveEvent: LiveData<Unit> = _increasedServiceBadgeInfoLiveEvent

    //強制的にログアウトさせるための通信結果処理
    private val _requireLogoutLiveEvent = SingleLiveEvent<Unit>()
    val requireLogoutLiveEvent: LiveData<Unit> = _requireLogoutLiveEvent

    /**
     * アプリ起動時の最初のチェックインの処理
     */
    fun fetchOnBoardingMessages() {
        //最終チェックインが今日かどうかで処理を分岐
        if (!AppDailyDao.hasCheckInToday()) {
            // The logout notice is checked before any daily work. A failed request is handled like
            // a notice that needs no logout, so the daily steps still run.
            RetrofitManager.checkLogoutNotice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleObserver<LogoutNoticeResponseDto>() {
                    override fun onNext(t: LogoutNoticeResponseDto) {
                        if (t.isLogoutRequired()) {
                            // The check-in is not recorded on this path, so the next call queries
                            // the logout notice again.
                            _requireLogoutLiveEvent.send()
                        } else {
                            doOnFirstCheckInOfDay()
                        }
                    }

                    override fun onError(e: Throwable) {
                        doOnFirstCheckInOfDay()
                    }
                })
        } else {
            //初回チェックインでない場合、ポップアップ処理を行う
            if (AppDailyDao.hasLastFetchPopupTimestampPast8Hours()) {
                // The timestamp is updated before the request, so a failed fetch still waits for
                // the next interval.
                AppDailyDao.updateLastFetchPopupTimestamp()
                fetchPopUp()
            }
        }
    }

    /**
     * アプリ起動時の最初のチェックイン時に行う処理
     */
    private fun doOnFirstCheckInOfDay() {
        //最終チェックインが今日でない（初回チェックインである）場合、
        //チェックイン報告APIを投げる
        if (!AppDailyDao.hasCheckInToday()) {
            // The check-in test is repeated here because this method runs only after the
            // asynchronous logout check returns. The report's errors are swallowed by
            // onErrorComplete and its result is ignored.
            RetrofitManager.sendRegiActivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete()
                .subscribe()
        }

        //チェックイン情報の更新
        AppDailyDao.checkIn()

        //ポップアップ処理
        AppDailyDao.updateLastFetchPopupTimestamp()
        // onEmpty is invoked only from the pop-up onError. Messages are therefore fetched only
        // when the pop-up request fails, after messageFetchingErrorLiveEvent has already fired.
        fetchPopUp {
            //ポップアップがない場合、お知らせの取得
            fetchMessages()
        }

        //増サービスメニューの新着状況
        RetrofitManager.getIncreasedServiceBadgeInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SimpleObserver<List<IncreasedServiceBadgeInfoResponseDto>>() {
                override fun onNext(
                    t: List<IncreasedServiceBadgeInfoResponseDto>
                ) {
                    t.forEach {
                        // Stores each genre's show flag. A later entry for the same genre
                        // overwrites an earlier one.
                        IncreasedServiceMenuBadgePreference.setStatus(it.genre, it.show)
                    }
                    _increasedServiceBadgeInfoLiveEvent.value = Unit
                }

                // Badge errors are ignored and the stored statuses are left as they were.
                override fun onError(e: Throwable) = Unit
            })

        //制限情報の取得
        fetchLimitation()

    }

    /**
     * ポップアップの取得処理
     * ポップアップが一つもないときの処理を引数で取る
     */
    private fun fetchPopUp(onEmpty: () -> Unit = {}) {
        // The default onEmpty does nothing, so the periodic refetch from fetchOnBoardingMessages
        // has no fallback to messages.
        RetrofitManager.getPopUp()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserver<PopUpDto>() {
                override fun onNext(t: PopUpDto) {
                    _popUpLiveData.value = t
                }

                override fun onError(e: Throwable) {
                    _messageFetchingErrorLiveEvent.value = Unit
                    onEmpty()
                }
            })
    }

    /**
     * お知らせの取得処理
     */
    private fun fetchMessages() {
        RetrofitManager.getMessage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserver<List<MessageDto>>() {
                override fun onNext(t: List<MessageDto>) {
                    // Keeps messages with showPopupFlg "1" and confirmedFlg "0", ordered by msgNo
                    // as a number, highest first. For example, msgNo "9", "30" and "12" become 30,
                    // 12, 9, not the string order 9, 30, 12.
                    t.filter {
                        it.showPopupFlg == "1" && it.confirmedFlg == "0"
                    }.sortedByDescending { it.msgNo.toLong() }
                        .let {
                            // An empty result is not posted, so observers keep any previous value.
                            if (it.isNotEmpty()) {
                                _messageLiveData.value = it
                            }
                        }
                }

                override fun onError(e: Throwable) {
                    _messageFetchingErrorLiveEvent.value = Unit
                }
            })
    }

    /**
     * count tracks retries. onError calls again with count + 1 while count < 3, so one failing
     * chain makes at most four requests (counts 0 to 3), each sent immediately with no delay.
     */
    fun fetchLimitation(count: Int = 0) {

        RetrofitManager.getLimitationInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserver<LimitationInfoResponseDto>() {
                override fun onNext(it: LimitationInfoResponseDto) {
                    // Writes the sales delay and ad settings to store base info and the ad
                    // interval to ShowAdDisplayDao. AllMasterCache.refreshData is called only
                    // after both writes.
                    val storeBaseDao = DaoFactory.getDao(StoreBaseInfoDao::class.java)
                    storeBaseDao.updateAdInfo(
                        it.salesDelayHours,
                        it.adDisplayFlg,
                        it.adDisplayTime
                    )
                    ShowAdDisplayDao.setAdDisplayInterval(it.adDisplayInterval)

                    AllMasterCache.refreshData()
                }

                override fun onError(e: Throwable) {
                    if (count < 3) {
                        fetchLimitation(count + 1)
                    }
                }
            })

    }

    /**
     * お知らせを「既読」として連絡する（返り値は考慮しない）
     * @param messageNo 既読にするお知らせのID
     */
    fun markMessageAsRead(messageNo: String) {
        // No observeOn or result handler is set, so the response is neither delivered to the main
        // thread nor used.
        RetrofitManager.markMessageAsRead(messageNo)
            .subscribeOn(Schedulers.io())
            .subscribe {}
    }

}
