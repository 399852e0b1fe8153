/*
 * Adapts the shared order presenter to visits without a table. Pending parks the current visit and
 * switches the view to another one. Deletion removes package info and the order without writing
 * history or cancelling through a KDS model.
 */
package com.lorbevex.pos.presenter.qsr

import com.lorbevex.pos.db.task.VisStoreTask
import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.model.PendingVisStoreModel
import com.lorbevex.pos.preference.dao.PasswordRequestSettingDao
import com.lorbevex.pos.presenter.OrderActivityPresenter
import com.lorbevex.pos.util.TimeUtil

class QsrOrderActivityPresenter(visStoreId: String) : OrderActivityPresenter(visStoreId, null) {

    override fun pending(saveVisStoreId: String) {

        // Update pending date
        PendingVisStoreModel.updatePendingDate(saveVisStoreId)
        // Reuses a visit that has no pending entry, or else creates a new visit with 1 and the
        // current UTC time. The view is then reset to it and the member is cleared.
        val nextVisStoreId = PendingVisStoreModel.getNoPendingVisStoreId()
                ?: VisStoreTask.createVisStoreData(1, TimeUtil.getUTC()).visStoreId

        orderActivityView.resetDataAfterPending(nextVisStoreId, getPendingCount(nextVisStoreId))
        getOrderListView()?.setMember(null)
    }

    override fun needsToShowPasswordDialog(): Boolean {
        return PasswordRequestSettingDao.isMenuInputSettingOn(false)
    }

    override fun deleteOrder(order: OrderDisplayItem, reason: String?) {
        kdsPackageModel.deletePackageInfo(order.orderId)
        orderModel.deleteOrderByOrderId(order.orderId)
    }
}
