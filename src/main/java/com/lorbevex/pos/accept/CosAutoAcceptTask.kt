/*
 * Accepts a table automatically. It finds the table by id in the locally stored table list and
 * creates an online visit record from the people count, the current UTC time and the table name.
 * It then broadcasts the record's id so the dashboard refreshes, and uploads the record in the
 * background.
 */
package com.lorbevex.pos.accept

import android.content.Context
import android.util.Log
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.TblDao
import com.lorbevex.pos.db.task.VisStoreTask
import com.lorbevex.pos.io.dto.TblData
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.util.LocalBroadcastUtil
import com.lorbevex.pos.util.TimeUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CosAutoAcceptTask(val context: Context) {

    companion object{
        private const val TAG = "CosAutoAcceptTask"
    }

    fun autoAccept(cosAutoAcceptance: CosAutoAcceptance){
        val tblId = cosAutoAcceptance.tableId
        var tblData: TblData? = null

        val tables = DaoFactory.getDao(TblDao::class.java).tableList
        // Every entry is checked, so if two tables share the id, the last one in the list wins.
        tables.forEach {
            if (it.tableId == tblId){
                tblData = it
            }
        }
        // An unknown table id stops here, before any record is created, broadcast or sent.
        if (tblData == null){
            Log.e(TAG, "failed to auto accept: table data not found")
            return
        }

        val visStore = VisStoreTask.requestCreateOnlineVisStore(cosAutoAcceptance.peopleCount,
                TimeUtil.getUTC(), tblId, tblData!!.tableName)
        LocalBroadcastUtil.broadcastDashboardUpdateMessage(visStore.visStoreId)

        // The upload runs on the io scheduler. onErrorComplete turns a failure into silent
        // completion, so the local record and the dashboard update stay as they are.
        RetrofitManager.requestAddVisStore(visStore)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete()
                .subscribe()
    }

}
