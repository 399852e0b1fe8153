/*
 * Declares the contract between the refund order screen's presenter and its three views. The
 * presenter edits refund orders, discounts, quantities, the store memo, tax and fees. The views
 * display amounts, dialogs, categories and the order list. Each view is typed to this Presenter
 * through BaseView.
 */
package com.lorbevex.pos.refund.presenter

import android.content.Context
import android.os.Bundle

import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.io.data.RefundTakeoutData
import com.lorbevex.pos.io.data.TaxInfoData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.presenter.OrderActivityPresenterListener
import com.lorbevex.pos.refund.ui.BasePresenter
import com.lorbevex.pos.refund.ui.BaseView
import com.lorbevex.pos.ui.fragment.DiscExListDialogFragment

import java.math.BigDecimal

interface RefundOrderContract {

    /**
     * The presenter also extends OrderActivityPresenterListener, so one implementing object must
     * satisfy both sets of callbacks.
     */
    interface Presenter : BasePresenter, OrderActivityPresenterListener {
        fun refundOrder(orderData: OrderDisplayItem, priceNum: BigDecimal)
        fun refundDiscount(discountData: DiscExHistData)
        /**
         * The order being changed arrives as a Bundle rather than as a typed object.
         */
        fun updateQuantity(quantity: Int, orderData: Bundle)
        fun updateStoreMemo(memo: String?)
        fun getRefundBaseOrder(baseOrderId: String): OrderDisplayItem
        fun onSelectCategory(categoryId: String)
        fun getMemberName(context: Context): String
        fun getStoreMemoValue(): String?
        fun getDisplayDataList(orderDataList: List<OrderData>): List<OrderListDisplayData>
        fun hasNotFilledOrder(orderList: List<OrderListDisplayData>): Boolean
        fun isSetRefundData(): Boolean
        fun deleteUnnecessaryData()
        fun getTakeoutData(): RefundTakeoutData
        fun getOrderDataList(): List<OrderData>
        fun getTaxInfo(): TaxInfoData
        fun getTaxAmount(): BigDecimal
        fun getServiceFeeAmount(): BigDecimal
        fun updatePackageFee(fee: BigDecimal)
        fun notChangedOriginalOrderAndNoAdditionalOrder(): Boolean
        fun showDiscountDialog()
        fun hasMember(): Boolean
        fun isAnyUnenteredSellByWeightOrder(): Int
    }

    interface OrderBaseView : BaseView<Presenter> {
        val refundId: String
        fun closeFragment()
        fun updateAmount(totalAmount: BigDecimal, paidAmount: BigDecimal, correctedAmount: BigDecimal)
        /**
         * Default arguments declared in an interface apply to every implementation, and overrides
         * may not redeclare them. Callers can therefore omit bundle, and it is then null.
         */
        fun showDialogById(dialogId: Int, bundle: Bundle? = null)
        fun showDiscountListDialog(dialogId: Int, discountListItems: Array<DiscExListDialogFragment.DiscExListItem>)
        fun showEditQuantityDialog(maxQuantity: Long, argument: Bundle? = null)
        fun showCombos(menuItemBaseId: String, orderMenuItemId: String, menuId: String)
        fun showOptions(menuItemBaseId: String, orderMenuItemId: String)
        fun updateMenuFragmentCategory(categoryId: String)
    }

    interface OrderListView : BaseView<Presenter> {
        /**
         * Both arguments are optional, so a bare call passes a null orderId and addMemo false.
         */
        fun refreshOrderList(orderId: String? = null, addMemo: Boolean = false)
    }

    /**
     * Has no members beyond those inherited from BaseView.
     */
    interface CategoryView : BaseView<Presenter>
}
