/*
 * Polls the payment service on a timer while payment requests are pending and the device is bound,
 * querying orders from the last two hours and paging through the results. start() subscribes an
 * interval whose every tick builds a page-1 query in queryTask. getOnNext requests further pages
 * through startQueryList and hands each page to renewPaymentData. A RegiException from queryTask
 * reaches getOnError and disposes the interval, ending polling, while other failures go to the
 * base class onError. Network calls run on the io scheduler and results are handled on the main
 * thread.
 */
package com.lorbevex.pos.ixdevo

import com.lorbevex.pos.io.dto.IxdevoQueryResponse
import com.lorbevex.pos.io.dto.IxdevoResult
import com.lorbevex.pos.io.retrofit.IxdevoQueryRetrofitManager
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayType
import com.lorbevex.pos.io.throwable.RegiException
import com.lorbevex.pos.util.DateUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.TimeUtil
import com.lorbevex.pos.util.IxdevoUtil
import com.lorbevex.pos.util.ixdevo108.Ixdevo108PaymentUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Polls Ixdevo for the status of pending payments and pages through the results.
 */
class PaymentStatusCheckTask : PaymentStatusCheckTaskBase() {

    private var disposable: Disposable? = null

    companion object {
        /**
         * Single shared instance, created lazily by getInstance under a class lock, so every
         * caller of start shares one disposable.
         */
        private var taskInstance: PaymentStatusCheckTask? = null
        @JvmStatic
        fun getInstance(): PaymentStatusCheckTask {
            if (taskInstance == null) {
                synchronized(PaymentStatusCheckTask::class.java) {
                    if (taskInstance == null) {
                        taskInstance =
                            PaymentStatusCheckTask()
                    }
                }
            }
            return taskInstance!!
        }

        // query controlling
        private const val StartOffset: Int = 1
        private const val MaxQueryCount: Int = 30
        /**
         * Seconds before the first poll and between later polls.
         */
        private const val Interval: Long = 10

    }

    fun start() {
        // A live subscription means polling is already running, so a second start does not add a
        // parallel timer; an absent or disposed one is replaced.
        if (disposable != null) {
            if (disposable!!.isDisposed.not()) {
                Debug.v("still in polling")
                return
            }
        }
        disposable = Observable
            .interval(Interval, Interval, TimeUnit.SECONDS)
            // convert long result into queryTask
            .flatMap {
                Debug.v("$it times polling, offset: 1")

                queryTask(StartOffset)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getOnNext(StartOffset), getOnError())
    }

    /**
     * Fetches one further page once; this subscription is not stored in disposable, so stopPolling
     * does not cancel it.
     */
    private fun startQueryList(offset: Int) {
        Debug.v("startQueryList, $offset")
        queryTask(offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getOnNext(offset), getOnError())
    }

    private fun queryTask(offset: Int): Observable<IxdevoQueryResponse> {

        // Abort when there is no payment to check or Ixdevo is not bound
        if (IxdevoUtil.getTargetIxdevoPaymentRequest().isEmpty() || IxdevoUtil.isBindIxdevo().not()) {
            // Thrown inside flatMap, this reaches getOnError, which ends polling when nothing is
            // pending or Ixdevo is not bound.
            throw RegiException(RegiException.ERROR_CODE_STATUS_CHECK_STOP, "payment status check stop polling")
        }
        // The window ends at the current UTC time with DateUtil's offset applied, formatted, then
        // converted by the base class.
        val endString = RegiTextUtil.getDisplayYYmmddhhmmssStringFromLong(
            DateUtil.applyOffset(TimeUtil.getUTC())
        )
        val endTime = getEndTimeFromMatchOrderID(endString)

        // The status check range starts two hours prior to the current time.
        val startString = RegiTextUtil.getDisplayYYmmddhhmmssStringFromLong(
            DateUtil.applyOffset(TimeUtil.getUTC() - 1000 * 60 * 60 * 2)
        )
        // Two hours is 1000 * 60 * 60 * 2 = 7,200,000 ms, taken off before the same offset,
        // formatting and conversion as the end time.
        val startTime = getStartTimeFromMatchOrderID(startString)
        Debug.v("startTime:$startTime endTime:$endTime")
        val body = Ixdevo108PaymentUtil.createQueryParams(startTime, endTime, offset)
        return IxdevoQueryRetrofitManager.queryOrders(body)
    }

    private fun getOnNext(offset: Int): Consumer<IxdevoQueryResponse> {
        return Consumer {
            Debug.v("offset: $offset, onNext, $it, offset: $offset")
            if (it.errorCode == 0) {
                // A page counts as full once the total reaches offset times MaxQueryCount; with
                // recordCount 65, page 2 is fetched (65 >= 30) and page 3 (65 >= 60), but not page
                // 4 (65 < 90). The next page is requested before this one is processed.
                if (it.recordCount >= offset * MaxQueryCount) {
                    // have more data in the next offset.
                    startQueryList(offset + 1)
                }
                processAfterGetPaymentList(it.queryResult)
            } else {
                // A nonzero errorCode skips renewal for this page; the code is passed as text and
                // parsed back to an Int in processWhenGetError.
                processWhenGetError(
                    it.errorCode.toString(),
                    "msg: ${it.errorMsg}, tip: ${it.errorTip}"
                )
            }
        }
    }

    private fun getOnError(): Consumer<Throwable> = Consumer {
        // RegiException is the stop signal from queryTask; any other Throwable, such as a network
        // failure, is reported instead, and in both cases the Rx stream has already ended with
        // this error.
        if (it is RegiException) {
            // finish polling
            Debug.v("stop polling")
            stopPolling()
        } else {
            val errorMessage = RegiTextUtil.getLogMessageFromException(it)
            processWhenGetError(null, errorMessage)
        }
    }

    private fun stopPolling() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    private fun processAfterGetPaymentList(queryResult: List<IxdevoResult>?) {
        if (queryResult.isNullOrEmpty()) {
            return
        }
        for (result in queryResult) {
            // An unknown payType skips only that result; the remaining results in this page are still renewed.
            val payType =
                if (result.payType == "1") IxdevoPayType.Wechat
                else if (result.payType == "2") IxdevoPayType.Alipay
                else continue

            renewPaymentData(
                result.thirdOrderId,
                result.status,
                payType
            )
        }
    }

    private fun processWhenGetError(errorCode: String?, errorMsg: String?) {
        // A missing code becomes -1 and a missing message an empty string before reaching the base
        // class onError.
        onError(errorCode?.toInt() ?: -1, errorMsg ?: "")
    }
}
