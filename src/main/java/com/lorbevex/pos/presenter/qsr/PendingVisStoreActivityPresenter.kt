/*
 * Thin presenter that returns a new mutable list of pending entries for a visit id and deletes
 * that visit's voucher data through VoucherListTask.
 */
package com.lorbevex.pos.presenter.qsr

import com.lorbevex.pos.db.task.VoucherListTask
import com.lorbevex.pos.io.data.PendingVisStoreData
import com.lorbevex.pos.model.PendingVisStoreModel

class PendingVisStoreActivityPresenter {

    fun getPendingList(visStoreId: String): MutableList<PendingVisStoreData> {
        return PendingVisStoreModel.getPendingListByVisStoreId(visStoreId).toMutableList()
    }

    fun deleteVoucherData(visStoreId: String) {
        VoucherListTask.deleteVoucherData(visStoreId)
    }

}
