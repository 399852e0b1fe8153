/*
 * Entry point for handheld-device operations: each function gets a HandyDao from DaoFactory and
 * delegates to it, adding the steps around the call. Registration builds a new HandyData with an
 * ID numbered from the last ID kept in preferences, a localized default name and the first
 * available register person. It inserts that row inside a transaction, then refreshes HandyCache
 * and logs device info. Deletion also refreshes the cache and logs, while the name, person and
 * pause updates only write to the database.
 */
package com.lorbevex.oes.db.task

import android.content.Context

import com.lorbevex.oes.db.dao.HandyDao
import com.lorbevex.oes.io.dto.HandyData
import com.lorbevex.oes.ui.adapter.HandyListAdapter
import com.lorbevex.pos.R
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.io.dto.RegiPersonData
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.HandyCache
import com.lorbevex.pos.preference.dao.LastHandyIdDao
import com.lorbevex.pos.util.LocalizeUtil
import com.lorbevex.pos.util.Monitoring

/**
 * ハンディ機能の入口.
 *
 */
public object HandyTask {

    /**
     * ハンディListView用のアダプターの作成.
     * @param listener ハンディListView用のアダプター用リスナ
     * @return ハンディListView用のアダプター
     */
    @JvmStatic
    public fun getHandyListAdapter(listener : HandyListAdapter.Listener) : HandyListAdapter {
        // The returned adapter holds an open cursor; refresh it through swapCursor so the old
        // cursor gets closed.
        return DaoFactory.getDao(HandyDao::class.java).getHandyListAdapter(listener)
    }

    /**
     * ハンディListView用のアダプターのカーソルを入れ替える.
     * @param adapter カーソルを入れ替えたいアダプター
     */
    @JvmStatic
    public fun swapCursor(adapter : HandyListAdapter) {
        DaoFactory.getDao(HandyDao::class.java).swapCursorHandyListAdapter(adapter)
    }

    /**
     * ハンディの全件取得.
     * @return 取得した全てのハンディ
     */
    @JvmStatic
    public fun requestAllHandies() : List<HandyData> {
        // A null processor is passed, so the DAO's list is built without a supplied
        // post-processor.
        return DaoFactory.getDao(HandyDao::class.java).getAllHandyList(null)
    }

    public fun requestHandyByUuId(uuId : String?) : HandyData? {
        return DaoFactory.getDao(HandyDao::class.java).requestHandyByUuId(uuId)
    }

    /**
     * ハンディの新規追加.
     * @return HandyData 追加されたハンディ詳細 DBへの追加処理はこのメソッド内で実施する.
     * @param uuId 端末固有ID(アプリケーション独自の特殊なユニークID)
     * @param password ハンディ登録時に設定したパスワード
     */
    @JvmStatic
    public fun requestAddHandy(context : Context, uuId: String?, password: String?) : HandyData {
        var newHandy : HandyData
        // endTransaction runs in finally so the transaction is closed even when a step throws;
        // only a run that reaches setTransactionSuccessful marks it successful.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        try {
            //ハンディ登録時に必要なので、利用可能ユーザ取得
            var person : RegiPersonData?  = AllMasterCache.getAvailableRegiPerson(0)

            //ハンディIDを取得
            newHandy = HandyData()
            newHandy.uuId = uuId
            // newHandyId also saves this ID as the last used one before the insert runs.
            newHandy.handyId = newHandyId()
            newHandy.password = password
            val locContext = LocalizeUtil.createLocalizedContext(context, LocalizeUtil.getSettingLocale())
            val defNameBase = locContext.getString(R.string.handy_default_name_format)
            // Only the last four decimal digits of the ID go into the default name, e.g. ID 12345
            // passes 2345 to the format string.
            val defName = String.format(defNameBase, newHandy.handyId % 10000)
            newHandy.handyName = defName
            newHandy.tempStopFlg = HandyData.ENABLED_FLG
            // If no register person is available, person is null and !! throws, so the transaction
            // ends without being marked successful.
            newHandy.handyPersonId = person!!.regiPersonId
            newHandy.handyPersonName = person!!.regiPersonName
            DaoFactory.getDao(HandyDao::class.java).requestAddHandy(newHandy)
            // The cache refresh and status log below run after success is marked but before
            // endTransaction.
            RegiSQLiteOpenHelper.setTransactionSuccessful()
            //ハンディキャッシュリフレッシュ
            HandyCache.refreshDataFromDb()
            //ステータスログ
            Monitoring.logStoreDeviceInfo()
        } finally {
            RegiSQLiteOpenHelper.endTransaction()
        }
        return newHandy
    }

    /**
     * ハンディの名前変更.
     * @param uuId 変更対象のハンディの端末固有ID
     * @param handyName 変更後のハンディ名
     */
    @JvmStatic
    public fun requestUpdateHandyName(uuId: String?, handyName : String?) {
        DaoFactory.getDao(HandyDao::class.java).updateHandyName(uuId, handyName)
    }

    /**
     * ハンディの担当者変更.
     * @param uuId 変更対象のハンディの端末固有ID
     * @param person 新しい担当者
     */
    @JvmStatic
    public fun requestUpdateHandyPerson(uuId: String?, person : RegiPersonData) {
        DaoFactory.getDao(HandyDao::class.java).updateHandyPerson(uuId, person)
    }

    /**
     * ハンディの一時停止状態変更.
     * @param uuId 変更対象のハンディの端末固有ID
     * @param tmpStopFlg 一時停止状態
     */
    @JvmStatic
    public fun requestUpdateTmpStopStatus(uuId: String?, tmpStopFlg : Int) {
        DaoFactory.getDao(HandyDao::class.java).updateTmpStopStatus(uuId, tmpStopFlg)
    }


    /**
     * ハンディの削除.
     * @param deviceId 削除対象のハンディの端末固有ID
     */
    @JvmStatic
    public fun requestDeleteHandyByDeviceId(deviceId : String?) {
        DaoFactory.getDao(HandyDao::class.java).deleteHandyByDeviceId(deviceId)
        // The cache is reloaded from the database after the delete, then the device info is
        // logged.
        HandyCache.refreshDataFromDb()
        Monitoring.logStoreDeviceInfo()
    }

    /** 利用可能なハンディIDを使用順に取得し、最後に使用したIDとして保存する.
     */
    private fun newHandyId() : Long {
        // Reading nextHandyId and then saving it means the following call numbers on from this ID.
        val id = nextHandyId
        LastHandyIdDao.setLastId(id)
        return id
    }

    /**
     * 新規ハンディIDの採番処理
     *
     * 設定されている最後に使用したIDから次に使用するべきIDを返す.
     * 既存のハンディは存在を確認せずに現在の最後に使用したIDの次に使用するべきIDを返す
     *
     * また、桁数の制限があるので最大IDに達した場合には1に戻す.
     *
     * @return ハンディを新規登録する場合のID
     */
    private val nextHandyId : Long
    get() {
        // Existing handies are not checked; e.g. a last ID of 41 gives 42, and once last ID plus
        // one reaches HandyData.MAX_ID the numbering starts again at 1.
        val nextId = LastHandyIdDao.getLastId() + 1
        if (nextId < HandyData.MAX_ID) {
            return nextId
        } else {
            return 1L
        }
    }

    /**
     * セルフレジ自体を表すHandyDataを取得する
     *
     * @return セルフレジ自体を表す HandyData
     */
    @JvmStatic
    public val handyDataOfRegiSelf : HandyData
    get() {
        // A new object is built on each access, with only its ID and name set from HandyData's
        // constants for the register itself.
        var handy = HandyData()
        handy.handyId = HandyData.HANDY_ID_FOR_AIRREGI_SELF
        handy.handyName = HandyData.HANDY_NAME_FOR_AIRREGI_SELF
        return handy
    }
}
