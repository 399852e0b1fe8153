/*
 * Shows the order list for a refund as a ListFragment, with the data coming from the refund
 * presenter and the row editing going through numeric input dialogs. onCreateView reads the
 * selected order id from the arguments and attaches an empty QsrOrderListAdapter. onViewCreated
 * then needs the presenter to be set: it closes the activity when no refund data exists, and
 * otherwise adds an optional member header and fills the list. The adapter calls back into this
 * fragment for edits. Each edit opens a dialog whose Bundle carries the row position and an
 * EditType, and onConfirm reads them back to pick the presenter call.
 */
package com.lorbevex.pos.refund.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.ListFragment
import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.io.data.OrderMemoData
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.presenter.OrderActivityPresenterListener
import com.lorbevex.pos.refund.presenter.RefundOrderContract
import com.lorbevex.pos.ui.adapter.QsrOrderListAdapter
import com.lorbevex.pos.ui.adapter.QsrOrderListAdapterListener
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment
import com.lorbevex.pos.util.DialogUtil
import java.math.BigDecimal

class RefundOrderListFragment : ListFragment(), RefundOrderContract.OrderListView,
    NumberInputDialogFragment.Listener, QsrOrderListAdapterListener, AbstractAlertDialogFragment.Callback {
    /**
     * Must be assigned before onViewCreated runs, because that method and refreshOrderList use it
     * at once; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: RefundOrderContract.Presenter
    /**
     * Set from the arguments in onCreateView, then by refreshOrderList and setSelectedOrderId;
     * refreshOrderList scrolls the list to the row of this order.
     */
    private var selectedOrderId: String? = null

    /**
     * Stored as a Serializable under DIALOG_ARG_EDIT_TYPE in each dialog's arguments and read back
     * in onConfirm. Refund and Package are handled there without a row position; the other values
     * need a valid list position.
     */
    private enum class EditType {
        Refund,
        ComboOption,
        Option,
        SecondPrivilege,
        OrderNum,
        SellByWeight,
        Price,
        Package,
    }

    /**
     * 注文リストの [ListAdapter]
     */
    private lateinit var adapter: QsrOrderListAdapter

    /**
     * 注文リストの [ListView]
     */
    private lateinit var orderListView: ListView

    /**
     * 直前に追加したアイテムが店舗メモかどうかを示すフラグ
     */
    private var isSelectMemo = false

    companion object {

        const val TAG = "RefundOrderListFragment"

        /**
         * オーダー編集ダイアログに渡す引数キー：編集対象のオーダーアイテムを指定
         */
        const val DIALOG_ARG_REFUND_ORDER = "DIALOG_ARG_REFUND_ITEM"

        /**
         * オーダー編集ダイアログに渡す引数キー：リスト位置を指定
         */
        const val DIALOG_ARG_POSITION = "DIALOG_ARG_POSITION"

        /**
         * オーダー編集ダイアログに渡す引数キー：編集種別を指定
         */
        const val DIALOG_ARG_EDIT_TYPE = "DIALOG_ARG_EDIT_TYPE"

        /** ARGUMENTキー：選択中の注文ID */
        private const val KEY_ORDER_ID = "KEY_ORDER_ID"

        /**
         * 渡された引数を元にインスタンスを生成して返却.
         */
        fun newInstance(orderId: String?): RefundOrderListFragment {
            // The id is kept in the fragment arguments rather than a field, so it is still there
            // when the system recreates the fragment; a null id means no row is preselected.
            return RefundOrderListFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_ORDER_ID, orderId)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_order_list, container, false)
        arguments?.let {
            selectedOrderId = it.getString(KEY_ORDER_ID)
        }
        // The adapter starts empty; refreshOrderList fills it from the presenter.
        val displayItemList = ArrayList<OrderListDisplayData>()
        adapter = QsrOrderListAdapter(null, this, requireContext(), displayItemList, this)
        // ListFragment expects its ListView to use android.R.id.list.
        orderListView = view.findViewById(android.R.id.list)
        orderListView.adapter = adapter

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This check runs before any header or rows are built, so a missing refund set never shows
        // a list.
        if (!presenter.isSetRefundData()) {
            //返品データが未設定の場合はActivityを終了する
            activity?.finish()
            return
        }
        // Adds a header row when there is a member, which shifts ListView row numbers;
        // getSelectedPosition and the addMemo branch take this into account.
        setMemberName()

        refreshOrderList(selectedOrderId)
    }

    /**
     * Rebuilds the whole adapter from presenter data on each call instead of patching rows, then
     * scrolls to the last row when a memo was just added, or otherwise to the selected order's
     * row.
     */
    override fun refreshOrderList(orderId: String?, addMemo: Boolean) {
        selectedOrderId = orderId
        isSelectMemo = addMemo

        adapter.clear()
        val resultList = presenter.getOrderDataList()

        adapter.addAll(presenter.getDisplayDataList(resultList))
        adapter.notifyDataSetChanged()

        // With a header, ListView.adapter is a wrapper whose count includes header rows, so count
        // - 1 is the last ListView row (for example 1 header + 3 items gives count 4 and position
        // 3).
        val position = if (addMemo) {
            orderListView.adapter.count - 1
        } else {
            getSelectedPosition(selectedOrderId)
        }
        orderListView.setSelection(position)
    }

    /**
     * 選択中のアイテムが含まれるリスト行のポジションを取得.<br>
     * 選択中のアイテムが含まれない場合は末端のポジションを返却.<br>
     *
     * @param orderId 選択中のアイテム
     */
    private fun getSelectedPosition(orderId: String?): Int {
        // The index of the last ListView row, header included; it is used when no order is
        // selected or none matches.
        val itemCount = orderListView.adapter.count - 1
        if (orderId == null) {
            return itemCount
        }
        // The first row whose orderId matches wins; rows without orderData, such as discounts or
        // the memo, never match.
        adapter.getItemList().forEachIndexed { index, displayItem ->
            if (orderId == displayItem.orderData?.orderId) {
                // The index from the adapter's item list is shifted by the header rows to match
                // the ListView's row numbering.
                return index + orderListView.headerViewsCount
            }
        }
        return itemCount
    }

    /**
     * 会員情報が設定されていればメンバ名を表示する.<br>
     */
    private fun setMemberName() {
        // Without a member, no header is added and list positions equal adapter indexes.
        if (!presenter.hasMember()) {
            return
        }
        val memberName = presenter.getMemberName(requireContext())

        // Inflated with no parent because addHeaderView places the view inside the ListView.
        val memberView: View = View.inflate(requireContext(), R.layout.refund_order_member, null)
        val textView = memberView.findViewById<TextView>(R.id.refund_order_member_view)
        textView.text = getString(R.string.refund_order_member, memberName)
        orderListView.addHeaderView(memberView)
    }

    /**
     * The row kind decides which presenter method runs. Non-order rows are treated as discounts,
     * and `!!` requires discountData to be set on them. Order rows are passed with BigDecimal.ZERO
     * as the quantity.
     */
    override fun onRefundItem(item: OrderListDisplayData, position: Int) {
        if (!item.isOrderData()) {
            //割引
            presenter.refundDiscount(item.discountData!!)
        } else {
            //注文
            presenter.refundOrder(item.orderData!!, BigDecimal.ZERO)
        }
    }

    override fun isSelectMemo(): Boolean {
        return isSelectMemo
    }

    /**
     * The dialog's upper bound is maxValue - 0.01 as a Double, so a maxValue of 1000 allows at
     * most 999.99. The position goes into the args so onConfirm can find the row again.
     */
    override fun editPrice(
        position: Int, value: Number, maxValue: Long,
        prefix: String, suffix: String, zeroColor: Int, nonZeroColor: Int
    ) {
        val args = Bundle().apply {
            this.putInt(DIALOG_ARG_POSITION, position)
            this.putSerializable(DIALOG_ARG_EDIT_TYPE, EditType.Price)
        }
        DialogUtil.showNumeralInputDialog(
            this@RefundOrderListFragment,
            DialogUtil.DIALOG_ID_INPUT_NUMERAL,
            getString(R.string.order_list_price),
            value,
            (maxValue - 0.01),
            prefix,
            suffix,
            zeroColor,
            nonZeroColor,
            true,
            false,
            args
        )
    }

    /**
     * No position is stored because the package fee is not a list row; onConfirm handles
     * EditType.Package before it does any position check.
     */
    override fun editPackageFee(prefix: String, suffix: String, zeroColor: Int, nonZeroColor: Int, currentValue: Number, maxValue: BigDecimal) {
        val args = Bundle().apply {
            this.putSerializable(DIALOG_ARG_EDIT_TYPE, EditType.Package)
        }
        DialogUtil.showNumeralInputDialog(
            this@RefundOrderListFragment,
            DialogUtil.DIALOG_ID_INPUT_NUMERAL,
            getString(R.string.order_list_price),
            currentValue,
            maxValue,
            prefix,
            suffix,
            zeroColor,
            nonZeroColor,
            true,
            false,
            args
        )
    }

    override fun editQuantity(
        position: Int, value: Long, maxValue: Long,
        prefix: String, suffix: String, zeroColor: Int, nonZeroColor: Int, type: OrderDisplayItem.OrderDisplayType?
    ) {
        val args = Bundle().apply {
            this.putInt(DIALOG_ARG_POSITION, position)

            // Maps the row's display type to an EditType for onConfirm; a null or any other type
            // falls back to OrderNum, the plain quantity update.
            val editType = when (type) {
                OrderDisplayItem.OrderDisplayType.OPTION -> EditType.Option
                OrderDisplayItem.OrderDisplayType.COMBO_OPTION -> EditType.ComboOption
                OrderDisplayItem.OrderDisplayType.SECOND_PRIVILEGE_DISCOUNT -> EditType.SecondPrivilege
                else -> EditType.OrderNum
            }
            this.putSerializable(DIALOG_ARG_EDIT_TYPE, editType)
            // A literal key read by the dialog side, not one of this class's constants.
            this.putBoolean("DIALOG_ARG_ZERO_INPUT_NUM", true)
        }
        DialogUtil.showNumberInputDialog(
            this@RefundOrderListFragment,
            DialogUtil.DIALOG_ID_INPUT_NUMBER,
            getString(R.string.order_list_quantity),
            value,
            maxValue,
            prefix,
            suffix,
            zeroColor,
            nonZeroColor,
            args
        )
    }

    override fun editSellByWeightQuantity(
        position: Int,
        maxValue: Long,
        zeroColor: Int,
        nonZeroColor: Int,
        sellByWeightUnit: String?,
        sellByWeightQuantity: BigDecimal?,
    ) {
        // The dialog bound is maxValue - 0.1, so a maxValue of 5 allows at most 4.9.
        val args = Bundle().apply {
            this.putInt(DIALOG_ARG_POSITION, position)
            this.putSerializable(DIALOG_ARG_EDIT_TYPE, EditType.SellByWeight)
        }
        DialogUtil.showSellByWeightQuantityInputDialog(
            this@RefundOrderListFragment,
            DialogUtil.DIALOG_ID_INPUT_SELL_BY_WEIGHT_QUANTITY,
            sellByWeightUnit,
            sellByWeightQuantity,
            (maxValue - 0.1),
            zeroColor,
            nonZeroColor,
            true,
            args
        )
    }

    override fun showOrderMenuOption(orderId: String, menuId: String, position: Int) {
        presenter.showOption(menuId, orderId)
    }

    /**
     * The presenter is cast to OrderActivityPresenterListener, so it must also implement that
     * interface or this throws ClassCastException.
     */
    override fun onDeleteOrder(order: OrderDisplayItem) {
        (presenter as OrderActivityPresenterListener).deleteOrder(order)
    }

    override fun onDeleteDiscount(discount: DiscExHistData) {
        presenter.deleteDiscount(discount)
    }

    /**
     * The memo is cleared in the presenter first and the list is rebuilt afterwards, so the memo
     * row disappears from the adapter.
     */
    override fun onDeleteStoreMemo(storeMemo: OrderMemoData) {
        presenter.updateStoreMemo(null)
        refreshOrderList()
    }

    override fun onEditStoreMemo(storeMemo: OrderMemoData) {
        openMemoEditor()
    }

    override fun showCombo(orderId: String, comboMenuId: String) {
        presenter.showCombo(orderId, comboMenuId)
    }

    override fun getSelectedOrderId(): String? {
        return selectedOrderId
    }

    override fun setSelectedOrderId(orderId: String) {
        selectedOrderId = orderId
    }

    override fun showMenu() {
        presenter.showMenu()
    }

    override fun getSecondPrivilegeDiscount(menuId: String): SecondPrivilegeDiscountData? {
        return presenter.getSecondPrivilegeDiscount(menuId)
    }

    override fun onClickSecondPrivilegeDiscount(orderId: String, discount: SecondPrivilegeDiscountData) {
        presenter.addSecondPrivilegeDiscount(orderId, discount)
    }

    override fun onDeleteSecondPrivilegeDiscount(orderId: String) {
        presenter.deleteSecondPrivilegeDiscount(orderId)
    }

    override fun onClickSelectPackageNum(displayItem: OrderDisplayItem) {
    }

    override fun onChangePackageInfo(order: OrderDisplayItem, count: Int, isPackage: Boolean) {
    }

    override fun onOrderUpdated(position: Int, isAddOrder: Boolean) {
    }

    /**
     * 注文アイテムの個数を更新
     */
    override fun onConfirm(
        fragment: NumberInputDialogFragment?, dialogId: Int,
        arguments: Bundle?, value: BigDecimal
    ) {
        // Falls back to position 0 when there are no arguments; only the branches after the refund
        // and package checks use it.
        val position = arguments?.getInt(DIALOG_ARG_POSITION) ?: 0
        // A non-null cast, so it throws when the arguments or the edit type are missing; after it
        // succeeds, Kotlin treats arguments as non-null, which lets the refund branch read it
        // without a null check.
        val type = arguments?.getSerializable(DIALOG_ARG_EDIT_TYPE) as EditType
        if (type == EditType.Refund) {
            //返品
            val orderDisplayItem = arguments.getSerializable(DIALOG_ARG_REFUND_ORDER) as OrderDisplayItem
            // The refundable limit is the weighed quantity for sell-by-weight items and the item
            // count for the others. With num 3, an entry of 4 shows the exceeds dialog and an
            // entry of 2 calls refundOrder(item, 2).
            val orderNum = if (orderDisplayItem.sellByWeightFlg) {
                orderDisplayItem.sellByWeightQuantity
            } else {
                BigDecimal.valueOf(orderDisplayItem.num.toLong())
            }
            if (value > orderNum) {
                DialogUtil.show(this@RefundOrderListFragment, DialogUtil.DIALOG_ID_REFUND_EXCEEDS)
            } else {
                presenter.refundOrder(orderDisplayItem, value)
            }

            return
        } else if (type === EditType.Package) {
            //パッケージ価格
            presenter.updatePackageFeeManually(value)
            presenter.updatePackageFee(value)

            return
        }

        // Converts the adapter position to an index among the rows currently laid out. With
        // firstVisiblePosition 5 and childCount 8, position 14 gives 9 and is dropped.
        val viewPosition = position - orderListView.firstVisiblePosition

        //不正な位置通知時の対応
        if (0 > viewPosition || orderListView.childCount <= viewPosition) {
            return
        }

        //注文または割引
        val displayItem = adapter.getItem(position)
        // Both `!!` require the row at this position to hold order data; a discount or memo row
        // here throws.
        val order = displayItem!!.orderData!!
        when (type) {
            EditType.ComboOption -> {
                // BigDecimal.toInt drops any fraction, so an entry of 2.7 updates to 2; the same
                // holds for the Option, SecondPrivilege and OrderNum branches.
                presenter.updateComboOptionNum(order, value.toInt())
            }

            EditType.Option -> {
                presenter.updateOptionNum(order, value.toInt())
            }

            EditType.SecondPrivilege -> {
                presenter.updateSecondPrivilegeDiscount(order, value.toInt())
            }

            EditType.OrderNum -> {
                presenter.updateQuantity(order, value.toInt())
            }
            EditType.SellByWeight -> {
                // Only sell-by-weight keeps the full BigDecimal, because weights can be
                // fractional.
                presenter.updateSellByWeightQuantity(order, value)
            }

            EditType.Price -> {
                //単品の修正
                (presenter as OrderActivityPresenterListener).updatePrice(order, value)
            }

            else -> {}
        }
    }

    override fun onCancel(fragment: NumberInputDialogFragment?, dialogId: Int, arguments: Bundle?) {
    }

    override fun getListener(
        fragment: DialogFragment,
        dialogId: Int, arguments: Bundle?
    ): AbstractAlertDialogFragment.Listener? {
        // Only the memo input dialog gets a listener from here; every other dialog id gets null.
        when (dialogId) {
            DialogUtil.DIALOG_ID_INPUT_MEMO -> {
                return InputMemoListener()
            }
        }
        return null
    }

    /**
     * OrderDisplayItem 一覧取得.
     *
     * @return OrderDisplayItem 一覧
     */
    fun getDisplayDataList(): List<OrderListDisplayData> {
        // Guards calls made before onCreateView, when the lateinit adapter does not exist yet;
        // those calls get an empty list.
        return if (::adapter.isInitialized) {
            adapter.getItemList()
        } else {
            emptyList()
        }
    }

    // 店舗メモ入力
    private fun openMemoEditor() {
        // The dialog starts with the presenter's current memo text.
        DialogUtil.showTextInputDialog(
            this,
            DialogUtil.DIALOG_ID_INPUT_MEMO,
            getString(R.string.dialog_input_memo_title),
            presenter.getStoreMemoValue(),
            50,
            getString(R.string.dialog_input_memo_hint),
            null
        )
    }

    private inner class InputMemoListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(
            fragment: DialogFragment, dialogId: Int,
            arguments: Bundle?
        ) {
            if (arguments != null) {
                // A missing ARG_INPUT_MEMO reads as an empty string, so the presenter is told
                // there is no memo (false).
                val inputMemo = arguments.getString("ARG_INPUT_MEMO", "")
                // The memo is stored before refreshStoreMemo runs, so the refresh sees the new
                // text; nothing happens when the dialog returns no arguments.
                presenter.updateStoreMemo(inputMemo)
                presenter.refreshStoreMemo(inputMemo.isNotEmpty())
            }
        }
    }
}
