/*
 * Fetches notification messages from the server at most once per day. It publishes the ones to pop
 * up through LiveData, or fires a one-shot error event when the fetch fails. The day is marked as
 * checked before the request, so a failed fetch still uses up that day. Marking a message as read
 * is a separate request whose result is not observed.
 */
package com.lorbevex.pos.ui.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorbevex.pos.dao.preference.AppDailyDao
import com.lorbevex.pos.io.dto.renewal.MessageDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.util.SingleLiveEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * メッセージ確認及び既読処理を提供する
 * 
 * 依存関係
 * - RetrofitManager : API呼び出し（メッセージ取得・既読処理）
 * - AppDailyDao : 日次チェックイン状態の永続化
 * - SingleLiveEvent : 一度きりのイベント通知
 *
 * 再送制御
 * - AppDailyDao.checkIn() : 一日一回の制限を実現
 * - showPopupFlg == "1" : ポップアップ表示が必要なメッセージのみを対象
 * - confirmedFlg == "0" : 未確認のメッセージのみを対象
 */
class PopupNotificationMessageViewModel : ViewModel() {

    /**
     * ポップアップ表示すべきメッセージ一覧
     */
    private val _messageLiveData = MutableLiveData<List<MessageDto>>()
    /**
     * Only written with a non-empty filtered list, so a late observer receives the last list
     * again.
     */
    val messageLiveData: LiveData<List<MessageDto>> = _messageLiveData

    /**
     * Exposed as plain LiveData so observers can read errors but not post them.
     */
    private val _messageErrorLiveEvent = SingleLiveEvent<Unit>()
    val messageErrorLiveEvent: LiveData<Unit> = _messageErrorLiveEvent

    /**
     * 一日に一度サーバーからメッセージを取得し、以下の条件を満たすものをポップアップ表示用に設定する。
     * - showPopupFlg が "1" に設定されている
     * - confirmedFlg が "0" に設定されている
     *
     * 取得に失敗した場合はエラーイベントを通知する
     */
    fun checkNotificationMessages() {

        // After today's check-in, neither the list nor the error event fires.
        if (AppDailyDao.hasCheckInToday()) {
            return
        } else {
            // 一日一度のサーバーアクセスとする。API呼び出し前にチェックインする。
            AppDailyDao.checkIn()
        }

        RetrofitManager.getMessage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserver<List<MessageDto>>() {
                override fun onNext(value: List<MessageDto>) {
                    // ポップアップ表示するフラグがある場合のみ設定する
                    // さらに既読ではない場合のみ設定する
                    // msgNoの降順に並べる
                    value.filter { it.showPopupFlg == "1" && it.confirmedFlg == "0" }
                        .sortedByDescending { it.msgNo.toLong() }
                        .let {
                            // An empty result keeps any earlier list unchanged instead of clearing
                            // it.
                            if (it.isNotEmpty()) {
                                _messageLiveData.value = it
                            }
                        }
                }

                override fun onError(e: Throwable) {
                    // The throwable is dropped, and observers only learn that the fetch failed.
                    _messageErrorLiveEvent.value = Unit
                }
            })
    }

    /**
     * メッセージを既読化する。
     */
    fun markMessageAsRead(messageNo: String) {
        // No observeOn is needed because nothing touches the UI, and the popup list is not
        // refreshed after marking.
        RetrofitManager.markMessageAsRead(messageNo)
            .subscribeOn(Schedulers.io())
            .subscribe { }
    }
}
