/*
 * Routes a request path to its handler and returns the handler's reply as a JSON InputStream. For
 * "handy/register", it parses the posted "paramStr" JSON, checks its password with
 * RegiService.authorizeHandy, and then either returns result code 1003 with a failure broadcast,
 * or registers the device through HandyTask and returns 0 with an update broadcast. Any other path
 * returns null.
 */
package com.lorbevex.oes.service

import android.content.Context
import com.lorbevex.oes.db.task.HandyTask
import com.lorbevex.oes.model.HandyData
import com.lorbevex.oes.model.PreProcessResults
import com.lorbevex.pos.service.RegiService
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.JsonUtil
import com.lorbevex.pos.util.LocalBroadcastUtil
import com.lorbevex.pos.util.RegiTextUtil
import java.io.InputStream
import java.util.Properties

object HttpHandyTask {
    private val TAG = "HttpHandyTask"

    private const val SUCCESS = 0
    private const val ERROR_CANT_AUTHORIZE_HANDY = 1003

    /**
     * 必要に応じて処理を実行する（またはレスポンスを返す）
     *
     * @param context InputStreamを取得するためにcontextが必要な場合
     * @param path    リクエストのパス
     * @param params  POSTされる値のMap
     * @param results preProcessの返り値を共有する
     */
    fun doAction(context: Context, path: String, params: Properties, results: PreProcessResults): InputStream? {
        var ret: InputStream? = null
        // Any exception from parsing, authorizing or registering is logged and swallowed, so the
        // caller gets null instead of an error reply.
        try {
            when (path) {
                "handy/register" -> ret = requestAddHandy(params, results, context)
                else -> {
                }
            }
        } catch (e: Exception) {
            val message = RegiTextUtil.getLogMessageFromException(e)
            AnalyticsLog.e(message)
        }

        return ret
    }

    /**
     * ハンディ追加リクエスト
     */
    private fun requestAddHandy(params: Properties, results: PreProcessResults, context: Context): InputStream? {
        val paramStr = params.getProperty("paramStr")

        var body = JsonUtil.parseJsonParam(HandyBody::class.java, paramStr)
        var retData = HandyData()
        // The shared preProcess results travel back inside every reply, whether it reports success
        // or failure.
        retData.results = results

        // Authorization comes first, so a device with a rejected password never reaches HandyTask
        // and the reply carries only the error code.
        if (!RegiService.authorizeHandy(body.password)) {
            Debug.log(TAG, "FAILED TO AUTHORIZE")
            retData.resultCode = ERROR_CANT_AUTHORIZE_HANDY
            LocalBroadcastUtil.broadcastHandyFailedMessage()

            return JsonUtil.getJsonInputStream(retData)
        }
        HandyTask.requestAddHandy(context, body.uuId, body.password)

        retData.resultCode = SUCCESS
        LocalBroadcastUtil.broadcastHandyUpdateMessage()

        return JsonUtil.getJsonInputStream(retData)
    }

    private class HandyBody {
        val uuId: String? = null
        val password: String? = null
    }
}
