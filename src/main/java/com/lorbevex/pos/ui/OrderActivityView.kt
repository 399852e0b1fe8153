/*
 * Declares the callbacks an order screen exposes so other code can drive it: opening option, combo
 * and quantity dialogs, refreshing order, discount and confirm views, switching loading state,
 * scrolling to the last order and resetting after pending orders.
 */
package com.lorbevex.pos.ui

import android.os.Bundle
import com.lorbevex.pos.model.OrderEvent

interface OrderActivityView {

    fun showOptions(menuId: String, orderId: String)

    fun showEditQuantityDialog(presetQuantity: Long, args: Bundle? = null)

    fun showDialogById(id: Int, args: Bundle? = null)

    fun restart()

    fun closeFragment()

    fun onCategorySelect(categoryId: String)

    fun refreshDiscountList()

    fun setLoadingState(state: BaseFragmentActivity.State)

    /**
     * event may be null; orderId and isAddMemo have defaults, so callers can pass only the event.
     */
    fun refreshOrderList(event: OrderEvent.OrderMenuEvent?, orderId: String? = null, isAddMemo: Boolean = false)

    fun showCombos(menuId: String, orderId: String, visStoreId: String)

    fun scrollToLastOrder()

    fun refreshConfirmButton()

    fun updateAmount(remainQuantity: Int, updatedAmount: String)

    fun resetDataAfterPending(visStoreId: String, pendingCount: Int)

}
