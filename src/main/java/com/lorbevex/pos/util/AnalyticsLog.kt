/*
 * Stores leveled log messages, tagged with the store ID and the calling class and method, through
 * AnalyticsLogDao and uploads them in batches. Each public method builds a message and calls log,
 * which reads the caller from the stack trace and posts the insert to one background
 * HandlerThread. sendAllLogs posts an upload on that same thread: up to LIMIT rows go through
 * RetrofitManager, and the result is observed back on the handler's looper. Each accepted batch is
 * deleted and the next one fetched, until a fetch finds none.
 */
package com.lorbevex.pos.util

import android.os.Handler
import android.os.HandlerThread
import com.lorbevex.pos.dao.AnalyticsLogDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.io.dto.renewal.AnalyticsLogDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.property.DefaultConfig
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Utility to handle dblogging.
 */
object AnalyticsLog {

    /**
     * Batch size passed to getLatestAnalyticsLog for one upload request.
     */
    private const val LIMIT  = 50
    /**
     * Every insert, upload start and upload result runs on this handler's looper, so they are
     * handled one after another off the caller's thread.
     */
    private val handler: Handler

    /**
     * True from the moment an upload is subscribed until a batch fails or a fetch finds no rows;
     * sendAnalyticsLog checks it so repeated sendAllLogs calls start no second chain.
     */
    internal var isSendingLog = false

    init {
        val handlerThread = HandlerThread("AnalyticsLog")
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    /********************** Private methods **********************/
    private fun getStoreId(): String {
        return AllMasterCache.getStoreId() ?: "Unknown Store ID"
    }

    private fun appendLog(className: String, methodName: String, logLevel: String, message: String) {
        // The store ID is read when the posted block runs, not when the message was logged; if
        // DaoFactory is not initialized by then, the record is dropped and only the debug line
        // remains.
        handler.post {
            Debug.v("Trying to append log [$logLevel] $className:$methodName - ${getStoreId()}, $message")

            if (DaoFactory.initialized().not()) {
                return@post
            }

            val analyticsLogDao: AnalyticsLogDao = DaoFactory.getDao(AnalyticsLogDao::class.java)

            analyticsLogDao.addAnalyticsLog(getStoreId(), logLevel, className, methodName, message)
        }
    }

    private fun log(logLevel: DefaultConfig.LogLevel, message: String) {
        // runCatching covers only stack inspection and posting; a failure goes to Debug.log and
        // never reaches the caller, and errors inside the posted insert are not caught here.
        runCatching {
            val classNameAndMethodName = getClassNameAndMethodName()
            appendLog(classNameAndMethodName[0], classNameAndMethodName[1], logLevel.name, message)
        }.onFailure {
            Debug.log(it.message)
        }
    }

    private fun getClassNameAndMethodName(): List<String> {
        val stackTrace = Throwable().stackTrace

        // This assumes the chain getClassNameAndMethodName, then log, then a public method, then
        // the caller. Each public method calls log directly, so frame 3 is the caller.
        if (stackTrace.size < 4) return listOf("Unknown Class Name", "Unknown Method Name")

        return listOf(stackTrace[3].className, stackTrace[3].methodName)
    }

    private fun sendLogs() {
        handler.post {
            sendAnalyticsLog()
        }
    }

    internal fun getRowIdList(logDataDto: List<AnalyticsLogDto>): List<String> {
        val rowIdList = mutableListOf<String>()

        logDataDto.forEach {
            rowIdList += it.component1()
        }

        return rowIdList
    }

    private fun sendAnalyticsLogRequest(logDataDto: List<AnalyticsLogDto>) {
        RetrofitManager.sendAppLog(logDataDto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.from(handler.looper))
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                    isSendingLog = true
                }

                // Rows are deleted only after the server accepts the batch; isSendingLog then
                // stays true only while another batch is found and sent.
                override fun onComplete() {
                    DaoFactory.getDao(AnalyticsLogDao::class.java).deleteAnalyticsLogByRowIdList(getRowIdList(logDataDto))

                    // Call again to check if there are other log records
                    isSendingLog = sendNextLogs()
                }

                // The failed rows stay in the table, so the next sendAllLogs call sends them
                // again.
                override fun onError(e: Throwable) {
                    isSendingLog = false
                }
            })
    }

    private fun sendAnalyticsLog() {
        if (isSendingLog) return

        sendNextLogs()
    }

    /**
     * Returns whether a request was started; an empty table returns false, which ends the chain in
     * onComplete.
     */
    internal fun sendNextLogs(): Boolean {
        val analyticsLogDao: AnalyticsLogDao = DaoFactory.getDao(AnalyticsLogDao::class.java)
        val logDataDto: List<AnalyticsLogDto> = analyticsLogDao.getLatestAnalyticsLog(LIMIT)

        if (logDataDto.isEmpty()) return false

        sendAnalyticsLogRequest(logDataDto)
        return true
    }

    /********************** Public methods **********************/
    @JvmStatic fun e(message: String) {
        log(DefaultConfig.LogLevel.ERROR, message)
    }

    @JvmStatic fun e(th: Throwable, message: String? = null) {
        var allMessage = RegiTextUtil.getLogMessageFromException(th)
        // E.g. message "sync" with exception text "timeout" gives "sync timeout"; a null message
        // logs the exception text alone.
        if (message != null) allMessage = message + " " + allMessage
        log(DefaultConfig.LogLevel.ERROR, allMessage)
    }

    @JvmStatic fun e(th: Throwable) {
        log(DefaultConfig.LogLevel.ERROR, RegiTextUtil.getLogMessageFromException(th))
    }

    @JvmStatic fun w(message: String) {
        log(DefaultConfig.LogLevel.WARN, message)
    }

    @JvmStatic fun w(th: Throwable, message: String? = null) {
        var allMessage = RegiTextUtil.getLogMessageFromException(th)
        if (message != null) allMessage = message + " " + allMessage
        log(DefaultConfig.LogLevel.WARN, allMessage)
    }

    @JvmStatic fun w(th: Throwable) {
        log(DefaultConfig.LogLevel.WARN, RegiTextUtil.getLogMessageFromException(th))
    }

    @JvmStatic fun i(message: String) {
        log(DefaultConfig.LogLevel.INFO, message)
    }

    @JvmStatic fun i(th: Throwable, message: String? = null) {
        var allMessage = RegiTextUtil.getLogMessageFromException(th)
        if (message != null) allMessage = message + " " + allMessage
        log(DefaultConfig.LogLevel.INFO, allMessage)
    }

    @JvmStatic fun i(th: Throwable) {
        log(DefaultConfig.LogLevel.INFO, RegiTextUtil.getLogMessageFromException(th))
    }

    @JvmStatic fun d(message: String) {
        log(DefaultConfig.LogLevel.DEBUG, message)
    }

    /**
     * Only posts the upload, so it returns at once; results arrive later on the handler thread.
     */
    @JvmStatic fun sendAllLogs() {
        sendLogs()
    }
}
