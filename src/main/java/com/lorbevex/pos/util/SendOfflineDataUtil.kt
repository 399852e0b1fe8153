/*
 * Sends locally stored offline records (sales, register operation, register check, staff operation
 * and refund history) to the server one at a time, and marks or deletes each one in the local
 * database once the server accepts it. An entry point fills the shared queue dataList, and
 * sendOfflineData pops the head. sendToNewClp builds and subscribes to the matching request on an
 * IO thread, with results delivered on the main thread. Its success or error callback then calls
 * sendNext, which repeats the cycle until the queue is empty or the run is cancelled. dataList,
 * size, isSending, isUnsentDisplay, runId and the weak listener are shared by every run. runId is
 * a generation counter that lets callbacks from a cancelled run recognise that they are stale.
 */
package com.lorbevex.pos.util

import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.db.dao.RegiCheckHistDao
import com.lorbevex.pos.db.dao.RegiOpHistDao
import com.lorbevex.pos.db.dao.StaffOperationHistDao
import com.lorbevex.pos.interfaces.SendOfflineDataListener
import com.lorbevex.pos.io.data.renewal.SendTargetData
import com.lorbevex.pos.io.dto.RegiCheckHistData
import com.lorbevex.pos.io.dto.RegiOpHistData
import com.lorbevex.pos.io.dto.StaffOperationHistData
import com.lorbevex.pos.io.dto.UnsentCheckHistData
import com.lorbevex.pos.io.dto.UnsentRefundHistData
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.throwable.ClpException
import com.lorbevex.pos.io.throwable.RegiException
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.UnsentDataModel

import io.reactivex.Completable
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.NoSuchElementException

object SendOfflineDataUtil {
    /**
     * Tag for the per-item progress log in sendOfflineData.
     */
    private val TAG = SendOfflineDataUtil::class.java.simpleName
    /**
     * Pending items, consumed from the front by pop. An item is removed before its request is made
     * and is never put back, even when the request fails.
     */
    private val dataList = LinkedList<SendTargetData>()
    /**
     * Guards only the start-or-reject decision in sendTargetData; the later sends triggered from
     * callbacks run outside it.
     */
    private val lock = Any()
    /**
     * Item count when the run started, used for progress: with size 5 and 3 items left after a
     * pop, the log reads "send 2 of 5" and onEachOffLineDataSent receives 2.
     */
    private var size = 0
    /**
     * Each subscription captures this value; cancel increments it, so responses from an earlier
     * run neither notify the listener nor continue the chain.
     */
    private var runId = 0
    /**
     * True from the start of a run until the queue drains, cancel runs, or the store IDs are found
     * missing.
     */
    private var isSending: Boolean = false
    /**
     * A running background send (false) can be pre-empted by an explicit retry (true); any other
     * request arriving mid-run is ignored.
     */
    private var isUnsentDisplay: Boolean = false //未送信一覧からの明示的な再送か、バックグランドでの自動送信かのフラグ
    /**
     * Only explicit retries supply a listener. Every notification goes through get(), so it is
     * silently skipped once the listener object has been garbage-collected.
     */
    private var sendRequestListener: WeakReference<SendOfflineDataListener>? = null

    /**
     * Background send with no listener; it queues all unsent items, including staff operation
     * history.
     */
    fun sendTargetDataBackground() {
        sendTargetData(isUnsentDisplay = false)
    }

    /**
     * Explicit retry of the given items; it replaces a running background send but is ignored
     * while another retry is running.
     */
    fun sendTargetDataUnsentListDisplay(targetData: List<SendTargetData>, listener: SendOfflineDataListener) {
        sendTargetData(true, targetData, listener)
    }

    private fun sendTargetData(isUnsentDisplay: Boolean, targetData: List<SendTargetData>? = null, listener: SendOfflineDataListener? = null) {
        synchronized(lock) {
            // Example: a second background call during a background run returns here, while a
            // retry during a background run cancels that run first.
            if (isSending) {
                //送信中かつ、バックグラウンドでの送信がユーザの明示的な再試行に上書きされるとき
                if (!this.isUnsentDisplay && isUnsentDisplay) {
                    // The cancelled run is a background one, whose listener is always null, so no
                    // cancel callback fires here. The runId bump stops its in-flight response from
                    // popping from the new queue.
                    cancel()
                } else {
                    return
                }
            }
            // Overwrites any earlier listener; background runs leave it null.
            sendRequestListener = listener?.let { WeakReference(listener) }
            isSending = true
            this.isUnsentDisplay = isUnsentDisplay

            // Only the background path passes no list, so createUnsentItems is called with false
            // here.
            if (targetData == null) {
                dataList.addAll(createUnsentItems(isUnsentDisplay))
            } else {
                dataList.addAll(targetData)
            }
            size = dataList.size

            // The first request is issued synchronously under the lock; each later one starts from
            // a subscription callback on the main thread.
            sendOfflineData()
        }
    }

    /**
     * Resets all run state and notifies the listener before dropping it. It is also called on hard
     * network errors and when pop fails.
     */
    fun cancel() {
        runId++
        dataList.clear()
        isUnsentDisplay = false
        isSending = false
        size = 0
        sendRequestListener?.get()?.onSendOfflineDataCanceled()
        sendRequestListener?.clear()
        sendRequestListener = null
    }

    /**
     * Items are sent in this order (sales, register operation, register check, refund, then staff
     * operation) because the queue is consumed from the front.
     */
    fun createUnsentItems(isUnsentDisplay: Boolean): List<SendTargetData> {
        val unsentData = UnsentDataModel.requestAllData()
        val allData: MutableList<SendTargetData> = mutableListOf()
        allData.addAll(unsentData.checkHist)
        allData.addAll(unsentData.regiOpHist)
        allData.addAll(unsentData.regiCheckHist)
        allData.addAll(unsentData.refundHist)
        //未送信一覧からの再送ではスタッフの操作履歴を含めない
        if (!isUnsentDisplay) {
            allData.addAll(unsentData.staffOperationHist)
        }
        return allData
    }

    private fun sendOfflineData() {
        // An empty queue during an active run means every item has been handled, including a run
        // that started with nothing unsent. An empty queue with no active run falls through to the
        // pop below, which throws and reports 10006.
        if (dataList.isEmpty() && isSending) {
            sendRequestListener?.get()?.onSendOffLineDataComplete()
            isSending = false
            isUnsentDisplay = false
        } else {
            // Both IDs come from the cached master data; if either is missing, the case is
            // reported as not logged in.
            val storeId = AllMasterCache.getStoreId()
            val storeGroupId = AllMasterCache.getStoreGroupId()
            if (storeId != null && storeGroupId != null) {
                try {
                    val targetData = dataList.pop()
                    Debug.log(TAG, "send ${size - dataList.size} of $size")

                    sendToNewClp(targetData)
                } catch (e: NoSuchElementException) {
                    sendRequestListener?.get()?.onSendOfflineDataFailure(
                        RegiException(10006, "No Such Element")
                    )
                    cancel()
                }
            } else {
                // Unlike cancel, this path keeps runId, size and the listener reference, and sends
                // no cancel notification.
                sendRequestListener?.get()?.onSendOfflineDataFailure(
                    RegiException(10005, "not login")
                )
                dataList.clear()
                isSending = false
                isUnsentDisplay = false
            }

        }
    }

    private fun sendToNewClp(targetData: SendTargetData) {
        // Each branch casts to the DTO class matching its type constant, so an item's type must
        // agree with its concrete class or a ClassCastException is thrown.
        val observable: Completable? = when (targetData.type) {
            SendTargetData.TYPE_PAYMENT -> {
                //売上データ
                val checkHistData = targetData as UnsentCheckHistData
                val requestDto = UnsentDataModel.getAsyncCheckRequestDto(checkHistData)

                RetrofitManager.sendAsyncCheckData(requestDto)
            }

            SendTargetData.TYPE_REGI_OP -> {
                //通常精算データ
                val regOpHistData = targetData as RegiOpHistData
                val requestDto = UnsentDataModel.getRegiOperationHistRequestDto(regOpHistData)

                RetrofitManager.sendRegiOperationHist(requestDto)
            }

            SendTargetData.TYPE_REGI_CHECK -> {
                //レジ点検データ(閉店精算データ)
                val regiCheckHist = targetData as RegiCheckHistData
                val request = UnsentDataModel.getRegiCheckRequestDto(regiCheckHist)

                RetrofitManager.sendRegiCheckData(request)
            }

            SendTargetData.TYPE_STAFF_OPERATION_HIST -> {
                //従業員勤怠データ
                val staffOperationHistData = targetData as StaffOperationHistData
                val request = UnsentDataModel.getStaffOperationHistRequestDto(staffOperationHistData)

                RetrofitManager.sendStaffOperationHist(request)
            }

            SendTargetData.TYPE_REFUND -> {
                //返品/返金データ
                val refundData = targetData as UnsentRefundHistData
                val refundDto = UnsentDataModel.getRefundPaymentRequestDto(refundData)
                RetrofitManager.postRefundPayment(refundDto)
            }

            else -> null
        }
        // Captured before subscribing so both callbacks can tell whether cancel ran in the
        // meantime.
        val run = runId
        observable?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    //成功時処理
                    if (run == runId) sendRequestListener?.get()?.onEachOffLineDataSent(size - dataList.size)
                    // Runs even for a stale run, because the server has already accepted this
                    // record.
                    processDataOnSendSuccess(targetData)
                    // Only the current run continues to the next item; after cancel the chain
                    // stops here.
                    if (run == runId) sendNext()
                }, Consumer<Throwable> { t ->
                    //失敗時処理
                    if (run != runId) return@Consumer
                    // Converts the throwable into a ClpException so the error code can choose
                    // between stopping and skipping.
                    val exception = HttpResponseModel.getClpException(t)
                    sendRequestListener?.get()?.onSendOfflineDataFailure(exception)
                    // Unauthorized, timeout, unknown and no-connection errors end the whole run
                    // (the listener gets the failure, then the cancel). Any other code skips this
                    // item and continues with the next.
                    when (exception.code) {
                        ClpException.ERROR_CODE_UNAUTHORIZED, ClpException.ERROR_CODE_TIMEOUT, ClpException.ERROR_CODE_UNKNOWN, ClpException.ERROR_CODE_NO_CONNECTION -> {
                            cancel()
                        }
                        else -> sendNext()
                    }
                }
            )
    }

    private fun sendNext() {
        sendOfflineData()
    }

    /**
     * データ送信成功時の処理
     */
    private fun processDataOnSendSuccess(data: SendTargetData) {
        // All status changes for one record share a transaction. If a DAO call throws,
        // setTransactionSuccessful is skipped, endTransaction still runs from the finally block,
        // and the exception leaves the method, so the success callback never reaches sendNext.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        try {
            when (data.type) {
                SendTargetData.TYPE_PAYMENT -> {
                    //売上データ
                    val checkHistDao = DaoFactory.getDao(CheckHistDao::class.java)
                    checkHistDao.updateStatusSentByVisStoreId((data as UnsentCheckHistData).visStoreId)
                }
                SendTargetData.TYPE_REGI_OP -> {
                    //通常精算データ
                    val regOpHistDao = DaoFactory.getDao(RegiOpHistDao::class.java)
                    regOpHistDao.updateStatusSentById((data as RegiOpHistData).id.toLong())
                }
                SendTargetData.TYPE_REGI_CHECK -> {
                    //レジ点検データ(閉店精算データ)
                    val regiCheckDao = DaoFactory.getDao(RegiCheckHistDao::class.java)
                    regiCheckDao.updateStatusSentById((data as RegiCheckHistData).id.toLong())
                }
                SendTargetData.TYPE_STAFF_OPERATION_HIST -> {
                    //従業員勤怠データ
                    val staffOpDao = DaoFactory.getDao(StaffOperationHistDao::class.java)
                    // Staff operation rows are deleted rather than marked as sent.
                    staffOpDao.deleteById((data as StaffOperationHistData).id)
                }
                SendTargetData.TYPE_REFUND -> {
                    //返品/返金データ
                    val checkHistDao = DaoFactory.getDao(CheckHistDao::class.java)
                    // Refunds update sales history identified by both the store visit ID and the
                    // refund ID.
                    checkHistDao.updateStatusSentByVisStoreId((data as UnsentRefundHistData).visStoreId, data.refundId)
                }
            }
            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } finally {
            RegiSQLiteOpenHelper.endTransaction()
        }
    }
}
