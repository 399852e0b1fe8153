/*
 * Adapts the shared order presenter to this flow. It refreshes the order model before the list is
 * built, turns pending into a logged no-op, and writes staff operation history rows. Those rows
 * cover price edits, deletions that carry a reason, and discount operations. Each row is built
 * with StaffOperationHistModel.createOperationHistDto and stored through the StaffOperationHistDao
 * taken from DaoFactory. Staff identity comes from the inherited staffOperationBeforeData, or from
 * the Bundle for discounts.
 */
package com.lorbevex.pos.presenter.fsr

import android.os.Bundle

import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.StaffOperationHistDao
import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.model.KdsOrderModel
import com.lorbevex.pos.model.StaffOperationHistModel
import com.lorbevex.pos.preference.dao.PasswordRequestSettingDao
import com.lorbevex.pos.presenter.OrderActivityPresenter
import com.lorbevex.pos.util.Debug

import java.math.BigDecimal

class FsrOrderActivityPresenter(visStoreId: String,
                                tableName: String? = null)
    : OrderActivityPresenter(visStoreId, tableName) {

    private val kdsOrderModel = KdsOrderModel()

    override fun createOrderListDisplayData(): List<OrderListDisplayData> {
        // The model is refreshed first, so the base class builds the display list from the
        // reloaded order state.
        orderModel.refresh()
        return super.createOrderListDisplayData()
    }

    override fun pending(saveVisStoreId: String) {
        // Pending is not supported here: the call only logs a warning and the current visit is
        // left as it is.
        Debug.w("not use pending vis store on FSR")
    }

    override fun needsToShowPasswordDialog(): Boolean {
        return PasswordRequestSettingDao.isMenuInputSettingOn(false)
    }

    override fun updatePrice(orderListItem: OrderDisplayItem, price: BigDecimal, beforePrice: BigDecimal?) {
        super.updatePrice(orderListItem, price, beforePrice)
        // The base update runs first, then history is written with the old price. beforePrice must
        // be non-null, or the non-null assertion throws after the price has already been applied.
        saveStaffOperation(orderListItem.originalData, price, beforePrice!!, tableName)
    }

    override fun deleteOrder(order: OrderDisplayItem, reason: String?) {
        // A history row is written only when a reason is given; with a null reason the order is
        // still deleted but nothing is logged.
        reason?.let {
            val histDto = StaffOperationHistModel.createOperationHistDto(staffOperationBeforeData.regiPersonId,
                    staffOperationBeforeData.regiPersonName,
                    staffOperationBeforeData.passwordType,
                    "1",
                    "1",
                    tableName,
                    order.name,
                    null,
                    order.originalData.orderNum.toString(),
                    "0",
                    order.price,
                    BigDecimal.ZERO,
                    null,
                    order.originalData,
                    reason)
            DaoFactory.getDao(StaffOperationHistDao::class.java).addOperationHist(histDto)
        }
        // Package info is removed and the order is cancelled through kdsOrderModel before the
        // local order row is deleted by the same orderId.
        kdsPackageModel.deletePackageInfo(order.orderId)
        kdsOrderModel.cancelOrder(order.orderId)
        orderModel.deleteOrderByOrderId(order.orderId)
    }

    override fun saveDiscExOperationHist(arguments: Bundle?, operationType: String, discName: String, discountOrNot: String) {
        var regiPersonId: String? = null
        var regiPersonName: String? = null
        var passwordType: String? = null
        // With a null Bundle the id, name and passwordType stay null, and the history row is still
        // written with those null fields.
        arguments?.let {
            passwordType = arguments.getString("passwordType")
            regiPersonId = arguments.getString("regiPersonId")
            regiPersonName = arguments.getString("regiPersonName")
        }
        // The before price is parsed from the string in staffOperationBeforeData with
        // BigDecimal(String), which throws NumberFormatException on non-numeric text; the after
        // price is the current getTotalPrice().
        val histDto = StaffOperationHistModel.createOperationHistDto(regiPersonId,
                regiPersonName,
                passwordType,
                "1",
                operationType,
                null,
                null,
                discName,
                null,
                null,
                BigDecimal(staffOperationBeforeData.beforePrice),
                getTotalPrice(),
                discountOrNot,
                null)
        DaoFactory.getDao(StaffOperationHistDao::class.java).addOperationHist(histDto)
    }

    /**
     * Records one price change for a single order line, using the menu name, the table and the
     * inherited staff identity.
     */
    private fun saveStaffOperation(orderData: OrderData, newPrice: BigDecimal, beforePrice: BigDecimal, tableName: String?) {
        val histDto = StaffOperationHistModel.createOperationHistDto(staffOperationBeforeData.regiPersonId,
                staffOperationBeforeData.regiPersonName,
                staffOperationBeforeData.passwordType,
                "1",
                "3",
                tableName,
                orderData.menuName,
                null,
                null,
                null,
                beforePrice,
                newPrice,
                null,
                orderData)
        DaoFactory.getDao(StaffOperationHistDao::class.java).addOperationHist(histDto)
    }
}
