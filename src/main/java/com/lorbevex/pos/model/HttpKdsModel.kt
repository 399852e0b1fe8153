/*
 * Serves the register's side of a local HTTP link with kitchen display (KDS) terminals: doAction
 * receives the request path, query properties, optional JSON body, terminal id and API version,
 * and routes the request to one handler per path. Before routing it computes the API version check
 * and whether the terminal id is registered. The order, status, cooking-time and master handlers
 * reject with those codes first, while the register and check-register paths ignore both so an
 * unregistered terminal can enroll. Every handler ends in createCommonResponse, which serializes a
 * response DTO into a JSON InputStream. Status updates also play a sound, write to the order table
 * and schedule a delayed cleanup on the main thread.
 */
package com.lorbevex.pos.model

import android.content.Context

import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.KdsOrderDao
import com.lorbevex.pos.dao.KdsOrderMemoDao
import com.lorbevex.pos.dao.KdsRegisterDao
import com.lorbevex.pos.dao.MenuCookingTimeDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.dto.KdsAllMasterResponseDto
import com.lorbevex.pos.io.dto.KdsBaseResponseDto
import com.lorbevex.pos.io.dto.KdsCommonResponseDto
import com.lorbevex.pos.io.dto.KdsCookingTimeResponseDto
import com.lorbevex.pos.io.dto.KdsOrderDto
import com.lorbevex.pos.io.dto.KdsRegisterRequestDto
import com.lorbevex.pos.io.dto.KdsRegisterResponseDto
import com.lorbevex.pos.io.dto.KdsResponseDto
import com.lorbevex.pos.io.dto.KdsStatusRequestDto
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.JsonUtil
import com.lorbevex.pos.util.RegiUtil
import com.lorbevex.pos.util.TimeUtil
import com.lorbevex.pos.util.VersionNumberUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.Properties
import java.util.concurrent.TimeUnit

/**
 * KDSからレジへのリクエストを中継するModelクラス
 * KDSからのリクエストに含まれるPATHの値で振り分けている
 */
object HttpKdsModel {

    const val KDS_PATH = "kds/"

    // 取得対象とするオーダーのタイムスタンプのマージン(20秒)
    private const val TIME_TO_MARGIN = 20 * 1000L

    /**
     * doAction compares paths for exact equality, so each of these must equal the path string it
     * receives, "kds/" prefix included.
     */
    private const val REQUEST_ORDERS = KDS_PATH + "orders"
    const val UPDATE_STATUS_LIST = KDS_PATH + "update_order_list"
    private const val REQUEST_COOKING_TIME = KDS_PATH + "data/cooking-time"
    private const val REQUEST_REGISTER = KDS_PATH + "register"
    private const val REQUEST_CHECK_REGISTER = KDS_PATH + "check"
    private const val REQUEST_ALL_MASTER = KDS_PATH + "master"

    private const val PARAM_TIME_STAMP = "timeStamp"
    private const val PARAM_TYPE = "type"

    /**
     * These are rejection codes placed in the result field of a KdsCommonResponseDto, and
     * KDS_SUCCESS (0) means the check passed.
     */
    const val KDS_UNAUTHORIZED = 2000
    const val KDS_API_VERSION_DEPRECATED = 2001
    const val REGI_API_VERSION_DEPRECATED = 2002
    const val KDS_INVALID = 2003
    const val INVALID_REQUEST = 2004

    /**
     * The register handlers return these inside a KdsRegisterResponseDto when the request has no
     * body.
     */
    const val REGISTRATION_FAILED = 128
    const val CHECK_REGISTER_FAILED = 129
    /**
     * Used only in the hand-built fallback JSON of createCommonResponse, when serialization
     * returns null.
     */
    private const val SOME_KIND_OF_PROBLEM = 9000

    const val KDS_SUCCESS = 0

    /**
     * Built once, on first access to the object, from the application instance rather than a
     * request context, and reused for every status update.
     */
    private val kdsSoundModel: KdsSoundModel = KdsSoundModel(AirRegiApplication.getInstance())

    fun doAction(
        context: Context, path: String, params: Properties,
        jsonBody: String?, kdsId: String, kdsApiVer: Int
    ): InputStream {
        Debug.log("path: $path, params: $params, kdsId: $kdsId, kdsApiVer: $kdsApiVer, body: $jsonBody")

        // Both values are computed for every path, including register and check, even though those
        // two handlers never read them, so each request queries the register DAO.
        val check = checkApiVer(kdsApiVer)
        val isAuthorized = isAuthorized(kdsId)
        return when (path) {
            REQUEST_ORDERS -> requestOrders(check, isAuthorized, params)
            UPDATE_STATUS_LIST -> updateStatusList(check, isAuthorized, jsonBody)
            REQUEST_COOKING_TIME -> requestCookingTimeData(check, isAuthorized)
            REQUEST_REGISTER -> requestRegister(context, jsonBody)
            REQUEST_CHECK_REGISTER -> requestCheckRegister(jsonBody)
            REQUEST_ALL_MASTER -> requestAllMaster(check, isAuthorized)
            else -> {
                Debug.w("path string:'$path'")
                // Unknown paths get a normal JSON reply with result 2004 rather than an HTTP
                // error.
                createCommonResponse(INVALID_REQUEST)
            }
        }
    }

    private fun requestOrders(check: Int, isAuthorized: Boolean, params: Properties)
            : InputStream {

        // The version check comes before authorization, so an unregistered terminal with the wrong
        // API version sees the version code, not 2000; updateStatusList, requestAllMaster and
        // requestCookingTimeData follow the same order.
        return if (check != KDS_SUCCESS) {
            createCommonResponse(check)
        } else if (!isAuthorized) {
            createCommonResponse(KDS_UNAUTHORIZED)
        } else {
            val response = requestKdsResponse(params)
            createCommonResponse(response)
        }
    }

    private fun updateStatusList(check: Int, isAuthorized: Boolean, jsonParam: String?)
            : InputStream {

        return if (check != KDS_SUCCESS) {
            createCommonResponse(check)
        } else if (!isAuthorized) {
            createCommonResponse(KDS_UNAUTHORIZED)
        } else {
            requestUpdateKdsStatus(jsonParam)
        }
    }

    private fun requestAllMaster(check: Int, isAuthorized: Boolean): InputStream {

        return if (check != KDS_SUCCESS) {
            createCommonResponse(check)
        } else if (!isAuthorized) {
            createCommonResponse(KDS_UNAUTHORIZED)
        } else {
            val result = requestKdsAlMaster()
            createCommonResponse(result)
        }
    }

    /**
     * Builds the order response for either the kitchen (Kds) or the serving (Dds) screen from the
     * orders and memos changed since the client's last timestamp.
     */
    private fun requestKdsResponse(params: Properties): KdsResponseDto {
        // レスポンスの基準時間として、リクエスト受信時のUTC時間を使用する。
        val startUtcTime = TimeUtil.getUTC()

        // A missing timeStamp becomes 0, so the query starts from -20000 and covers everything,
        // while a non-numeric value makes toLong throw.
        val timeStamp = (params[PARAM_TIME_STAMP] as String?)?.toLong() ?: 0L
        // A missing type defaults to the kitchen screen.
        val type = params[PARAM_TYPE] as String? ?: KdsRequestType.Kds.name

        // リクエストのタイムスタンプからマージン時間を引いた時刻以降の
        // オーダーを全て取得する。マージン分は前回のレスポンスと重複することがある。

        val orderDao = DaoFactory.getDao(KdsOrderDao::class.java)
        // Example: timeStamp 100000 queries from 80000, so anything from the 20 seconds before the
        // previous response's base is sent again and the client receives duplicates.
        val orderList = orderDao.getList(timeStamp - TIME_TO_MARGIN)

        // 受け皿が変わってもメモは無条件で全部返す
        val memoList = DaoFactory.getDao(KdsOrderMemoDao::class.java)
                .getList(timeStamp - TIME_TO_MARGIN)

        // リクエストパラメータのtypeでKDSもしくはDDSの画面の取得時に応じて
        // レスポンスに含める内容を変える。
        val list: List<KdsOrderDto> = when {
            // The kitchen screen gets not-yet, in-progress, completing, canceled and
            // quantity-updated orders, and the serving screen gets completed and providing ones.
            // Any other type yields no orders but still returns all memos.
            type == KdsRequestType.Kds.name -> orderList.filter { isOrderForKds(it) }
            type == KdsRequestType.Dds.name -> orderList.filter { isOrderForDds(it) }
            else -> emptyList()
        }

        // 次のInfomationが表示されるまでの秒数を取得する
        val displayInSeconds = RegiUtil.getRemindBeforeInSeconds()

        // When nothing changed, the request's own timeStamp is echoed back so the client's next
        // request keeps the same base. Otherwise startUtcTime, taken before the queries, becomes
        // the new base.
        return if (list.isEmpty() && memoList.isEmpty()) {
            KdsResponseDto(emptyList(), timeStamp, displayInSeconds, memoList)
        } else {
            KdsResponseDto(list, startUtcTime, displayInSeconds, memoList)
        }
    }

    /**
     * アップデートした注文情報を元に、ステータスの変更をこのタイミングでDBに反映する
     */
    private fun requestUpdateKdsStatus(body: String?): InputStream {

        // A missing body, or a parse result that is null or empty, answers 2004 without touching
        // the database.
        if (body == null) {
            return createCommonResponse(INVALID_REQUEST)
        }

        val requestList = JsonUtil.parseJsonParam(Array<KdsStatusRequestDto>::class.java, body)
        if (requestList.isNullOrEmpty()) {
            return createCommonResponse(INVALID_REQUEST)
        }

        // キッチン側が調理完了や配膳完了にステータスを変えたかどうかをチェックする。
        val isSoundPlay = requestList.any { kdsOrder ->
            kdsOrder.status in listOf(
                    KdsOrderStatus.Completing.name,
                    KdsOrderStatus.Completed.name
            )
        }
        // The sound plays once per request, when at least one entry is Completing or Completed,
        // and before the database write.
        if (isSoundPlay) {
            kdsSoundModel.play()
        }

        // ステータスの更新をDBに反映する
        scheduleUpdateStatusOperation(requestList.toList())

        // executeAfterが最大のものに合わせて表示データを整理する
        val latestDto = requestList.maxByOrNull { it.executeAfter }
        // The !! holds because the list was checked as non-empty above. Example: entries with
        // executeAfter 0, 3000 and 5000 schedule a single cleanup 5000 ms later.
        processUpdateStatusOperationLater(latestDto!!.executeAfter)

        return createCommonResponse(KDS_SUCCESS)
    }

    private fun requestKdsAlMaster(): KdsAllMasterResponseDto {
        return KdsAllMasterModel().getKdsMaster()
    }

    /**
     * executeAfterミリ秒後に、メインスレッドでKDSの注文表示データを整理する。
     */
    private fun processUpdateStatusOperationLater(executeAfter: Int) {
        // The subscription is not kept, so the cleanup cannot be cancelled and still runs when
        // later requests schedule their own; cleanupKdsOrderData runs on the main thread.
        Observable.timer(executeAfter.toLong(), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { KdsOrderDisplayModel.cleanupKdsOrderData() }
    }

    /**
     * 受け取ったステータスをDBに反映する。
     */
    private fun scheduleUpdateStatusOperation(statusRequestList: List<KdsStatusRequestDto>): Int {
        // The returned value is ignored by requestUpdateKdsStatus.
        return DaoFactory.getDao(KdsOrderDao::class.java).updateStatus(statusRequestList)
    }

    // *******
    // KDSに関連する機能
    // *******

    private fun requestRegister(context: Context, jsonParam: String?): InputStream {

        val register: KdsRegisterResponseDto
        // A missing body answers 128 without calling KdsRegisterModel.
        if (jsonParam == null) {
            register = KdsRegisterResponseDto(REGISTRATION_FAILED)
        } else {
            val registerDto =
                    JsonUtil.parseJsonParam(KdsRegisterRequestDto::class.java, jsonParam)
            val model = KdsRegisterModel()
            // The parsed request goes to KdsRegisterModel.addKds, and the DTO it returns is
            // serialized as is.
            register = model.addKds(context, registerDto)
        }

        return createCommonResponse(register)
    }

    private fun requestCheckRegister(jsonParam: String?): InputStream {

        val register: KdsRegisterResponseDto
        if (jsonParam == null) {
            // A missing body answers 129 without calling KdsRegisterModel.
            register = KdsRegisterResponseDto(CHECK_REGISTER_FAILED)
        } else {
            val requestDto =
                    JsonUtil.parseJsonParam(KdsRegisterRequestDto::class.java, jsonParam)
            val model = KdsRegisterModel()
            val kdsId = requestDto.kdsId
            // Only kdsId is taken from the body.
            register = model.checkRegister(kdsId)
        }
        return createCommonResponse(register)
    }

    /**
     * Returns the full menu cooking-time list, with no timestamp filtering.
     */
    private fun requestCookingTimeData(check: Int, isAuthorized: Boolean): InputStream {
        return if (check != KDS_SUCCESS) {
            createCommonResponse(check)
        } else if (!isAuthorized) {
            createCommonResponse(KDS_UNAUTHORIZED)
        } else {
            val dao = DaoFactory.getDao(MenuCookingTimeDao::class.java)
            val cookingTimeList = dao.getList()
            val responseDto = KdsCookingTimeResponseDto(cookingTimeList)
            return createCommonResponse(responseDto)
        }
    }

    // *******
    // 共通処理
    // *******

    private fun createCommonResponse(result: Int): InputStream {
        // Wraps a bare result code in a KdsCommonResponseDto, so codes and data responses share
        // one serialization path.
        val commonDto = KdsCommonResponseDto(result)
        return createCommonResponse(commonDto)
    }

    private fun createCommonResponse(t: KdsBaseResponseDto): InputStream {
        val inputStream = JsonUtil.getJsonInputStream(t)

        // If serialization returns null, a hand-built body with result 9000 and the app version is
        // returned instead, so the terminal still gets a JSON reply.
        return if (inputStream != null) {
            inputStream
        } else {
            Debug.w("getJsonInputStream returns null: '$t'")

            // レジのバージョンを含めたエラーレスポンスを返す
            val errorJson = """
              {"result":$SOME_KIND_OF_PROBLEM,
               "regiAppVer":"${ VersionNumberUtil.getAppVersion() }"}
              """.trimIndent()
            ByteArrayInputStream(errorJson.toByteArray())
        }
    }
    // ***********
    // PAD/KDS連携のためのバージョンチェック
    // ***********

    /**
     * レジのKDS APIバージョン(8)とKDSから受け取ったバージョンナンバーが異なる場合エラー
     */
    private fun checkApiVer(kdsApiVer: Int): Int {
        // The supported version is fixed at 8: kdsApiVer 7 gives 2001, 9 gives 2002, and 8 gives
        // 0.
        return when {
            8 > kdsApiVer -> KDS_API_VERSION_DEPRECATED
            8 < kdsApiVer -> REGI_API_VERSION_DEPRECATED
            else -> KDS_SUCCESS //バージョンが同じなので何もしない
        }
    }

    private fun isOrderForKds(order: KdsOrderDto): Boolean {
        return order.status == KdsOrderStatus.NotYet.name ||
                order.status == KdsOrderStatus.Doing.name ||
                order.status == KdsOrderStatus.Completing.name ||
                order.status == KdsOrderStatus.Canceled.name ||
                order.status == KdsOrderStatus.QuantityUpdated.name
    }

    private fun isOrderForDds(order: KdsOrderDto): Boolean {
        return order.status == KdsOrderStatus.Completed.name ||
                order.status == KdsOrderStatus.Providing.name
    }

    /**
     * すでに登録されたKDS端末かどうかチェックを行う
     */
    private fun isAuthorized(kdsId: String): Boolean {
        val dao = DaoFactory.getDao(KdsRegisterDao::class.java)
        return try {
            // A terminal counts as registered when the DAO returns a row for its id. A
            // RegiDatabaseException counts as not registered, so the request gets 2000 instead of
            // failing.
            dao.get(kdsId) != null
        } catch (e: RegiDatabaseException) {
            false
        }
    }
}
