/*
 * Lets staff edit the order and discount list before payment: switch split-payment mode, add
 * whole-order discounts, change manual discounts and add, renumber or remove second-privilege
 * discounts. All data lives in the PaymentPresenter taken from the host activity, and the fragment
 * only changes it. After each change, refreshDisplay reads the total and list back from the
 * presenter and pushes them to the adapter. When the payment password setting is on, actions are
 * held behind a password dialog, and its args say which action to resume. Editing can end only
 * while the presenter has a processing order; then the activity is notified and the fragment is
 * popped.
 */
package com.lorbevex.pos.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.interfaces.OnMultiClickListener
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.preference.dao.PasswordRequestSettingDao
import com.lorbevex.pos.presenter.PaymentPresenter
import com.lorbevex.pos.ui.adapter.PaymentEditAdapter
import com.lorbevex.pos.util.DialogUtil
import java.math.BigDecimal

/**
 * 会計するときに、明細表のデータを編集するフラグメントです。
 */
class PaymentEditFragment : Fragment(), NumberInputDialogFragment.Listener,
    AbstractAlertDialogFragment.Callback {

    /**
     * The host activity must implement this: it supplies the shared presenter and is told when
     * editing ends.
     */
    interface EditFragmentListener {
        val presenter: PaymentPresenter
        fun onEditFinish()
    }

    /**
     * Cache for the presenter property; it stays null until the presenter getter first reads it
     * from the activity.
     */
    private var _presenter: PaymentPresenter? = null
    /**
     * Set in onCreate; requireArguments and !! throw if newInstance was not used to build the
     * fragment.
     */
    private lateinit var visStoreId: String
    /**
     * The close text and the confirm button share this listener, so both pass through the same
     * check in editFinish.
     */
    private val editFinishListener = View.OnClickListener { editFinish() }
    /**
     * Built in onViewCreated; refreshDisplay touches it, so it must not run before the view
     * exists.
     */
    private lateinit var adapter: PaymentEditAdapter

    /**
     * The checkbox is seeded from the presenter before the adapter is built, because the adapter
     * reads the checkbox's split state, not the presenter's.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.close_payment_edit)
            .setOnClickListener(editFinishListener)
        requireView().findViewById<Button>(R.id.confirm_button)
            .setOnClickListener(editFinishListener)

        // 別会計モードでのチェック
        requireView().findViewById<CheckBox>(R.id.split_switch).isChecked =
            presenter.isSplitMode()
        // CheckBox toggles itself before the click reaches this listener, so isChecked already
        // holds the new value in every branch below.
        requireView().findViewById<CheckBox>(R.id.split_switch)
            .setOnClickListener(object : OnMultiClickListener() {
                override fun onMultiClick(v: View) {
                    FirebaseMonitoring(Action.FSRV2_CANCEL227).track()
                    // With a store count of 1 or less, split mode is refused: the box is unticked
                    // again and the presenter is left unchanged.
                    if (arguments!!.getInt(KEY_VIS_STORE_NUM) <= 1) {
                        DialogUtil.show(
                            this@PaymentEditFragment,
                            DialogUtil.DIALOG_ID_CAN_NOT_SPLIT
                        )
                        requireView().findViewById<CheckBox>(R.id.split_switch)
                            .isChecked = false
                    } else if (presenter.hasManualDcSc()) {
                        // The box keeps its new value for now;
                        // ConfirmChangeCheckModeDialogListener either applies it or restores it
                        // from the presenter.
                        DialogUtil.show(this@PaymentEditFragment, DialogUtil.DIALOG_ID_CONFIRM_CHANGE_CHECK_MODE)
                    } else {
                        presenter.setSplitMode(
                            requireView().findViewById<CheckBox>(R.id.split_switch).isChecked)
                        refreshDisplay()
                    }
                }
            })

        // 全品割引
        requireView().findViewById<TextView>(R.id.all_dcsc_link)
            .setOnClickListener(View.OnClickListener {
                FirebaseMonitoring(Action.FSRV2_ALL_ITEM_DISCOUNT228).track()
                // Runs before either dialog, so it is called even if the password or selection is
                // later cancelled.
                presenter.setDiscExOperationBeforeData()
                // This bundle has no DIALOG_ARG_PASSWORD_IDENTIFIER, so after a password,
                // PasswordRequestDialogListener takes its null branch into
                // showSelectDiscountDialog.
                val args = Bundle()
                if (PasswordRequestSettingDao.isPaymentSettingOn()) {
                    DialogUtil.showPasswordRequestDialog(
                        this@PaymentEditFragment,
                        DialogUtil.DIALOG_ID_PASSWORD_REQUEST,
                        args
                    )
                } else {
                    // With no password step, passwordType is "0" and regiPersonId and
                    // regiPersonName stay absent, so the history gets nulls for the person.
                    args.putString("passwordType", "0")
                    showSelectDiscountDialog(args)
                }
            })

        // Adapter の作成
        adapter = PaymentEditAdapter(
            requireActivity().applicationContext,
            requireActivity().supportFragmentManager,
            presenter.getOrderAndDiscList(),
            requireView().findViewById<CheckBox>(R.id.split_switch).isChecked,
            object : PaymentEditAdapter.PaymentEditListener {
                // Each callback below changes presenter state and then calls refreshDisplay, so
                // the total and rows match the presenter again.
                override fun onRemoveAllDcsc(discExHistData: DiscExHistData) {
                    presenter.deleteDiscEx(discExHistData)
                    refreshDisplay()
                }

                override fun onToggleCheckOrder(orderData: OrderData) {
                    presenter.updateOrderInProcessing(orderData)
                    refreshDisplay()
                }

                override fun onManualDcScChanged(orderData: OrderData) {
                    presenter.updateOrderDiscountValue(orderData)
                    refreshDisplay()
                }
                override fun onClickSecondPrivilegeDiscount(order: OrderData, discount: SecondPrivilegeDiscountData) {
                    setSecondPrivilegeDiscount(order, discount)
                    refreshDisplay()
                }

                // No refresh here; it happens in onConfirm once a number is entered, or never if
                // the dialog is cancelled.
                override fun onClickSecondPrivilegeDiscountNumber(order: OrderData) {
                    editSecondPrivilegeDiscountNumber(order)
                }

                override fun onClickRemoveSecondPrivilegeDiscount(order: OrderData) {
                    FirebaseMonitoring(Action.DELETE_SPD_PAYMENT).track()
                    presenter.removeSecondPrivilegeDiscount(order)
                    refreshDisplay()
                }

                // Lookup by menuId; a null result means the menu has no second-privilege discount
                // data.
                override fun getSecondPrivilegeDiscount(menuId: String): SecondPrivilegeDiscountData? {
                    return presenter.getSecondPrivilegeDiscount(menuId)
                }

                // Only warns; nothing in the presenter changes and the view is not refreshed.
                override fun onInputInvalidValue() {
                    DialogUtil.show(this@PaymentEditFragment, DialogUtil.DIALOG_ID_PAYMENT_AMOUNT_OVER_ALERT)
                }
            }
        )

        // 注文一覧
        requireView().findViewById<ListView>(R.id.order_list).adapter = adapter
        // Initial total; later changes go through refreshDisplay.
        requireView().findViewById<TextView>(R.id.total_amount).text =
            presenter.getTotalAmountForDisplay()
    }

    /**
     * With the password setting on, nothing is applied yet: the order and discount ids go into
     * args and PasswordRequestDialogListener applies them after the password. The caller's
     * refreshDisplay then shows unchanged data until that later refresh.
     */
    private fun setSecondPrivilegeDiscount(order: OrderData, discount: SecondPrivilegeDiscountData) {
        FirebaseMonitoring(Action.APPLY_SPD_PAYMENT).track()

        if (PasswordRequestSettingDao.isPaymentSettingOn()) {
            val args = Bundle()
            args.putSerializable(DIALOG_ARG_PASSWORD_IDENTIFIER, PasswordIdentifier.ADD_SECOND_PRIVILEGE_DISCOUNT)
            args.putString(DIALOG_ARG_ORDER_ID, order.orderId)
            args.putString(DIALOG_ARG_DISCOUNT_ID, discount.id)
            DialogUtil.showPasswordRequestDialog(this, DialogUtil.DIALOG_ID_PASSWORD_REQUEST, args)
        } else {
            presenter.addSecondPrivilegeDiscount(order, discount)
        }
    }

    /**
     * Same split as setSecondPrivilegeDiscount: with a password, only the order id is saved and
     * the number dialog opens after confirmation.
     */
    private fun editSecondPrivilegeDiscountNumber(order: OrderData) {
        if (PasswordRequestSettingDao.isPaymentSettingOn()) {
            val args = Bundle()
            args.putSerializable(DIALOG_ARG_PASSWORD_IDENTIFIER, PasswordIdentifier.UPDATE_SECOND_PRIVILEGE_NUMBER)
            args.putString(DIALOG_ARG_ORDER_ID, order.orderId)
            DialogUtil.showPasswordRequestDialog(this, DialogUtil.DIALOG_ID_PASSWORD_REQUEST, args)
        } else {
            updateSecondPrivilegeDiscountNumber(order)
        }
    }

    /**
     * Requires the order to already have a second-privilege discount history; !! throws otherwise.
     * The order id goes in args so onConfirm can find the order.
     */
    private fun updateSecondPrivilegeDiscountNumber(order: OrderData) {
        val hist = order.secondPrivilegeDiscountHist!!
        val args = Bundle()
        // This key is a literal string, not one of the companion constants.
        args.putBoolean("DIALOG_ARG_ZERO_INPUT_NUM", true)
        args.putString(DIALOG_ARG_ORDER_ID, order.orderId)
        DialogUtil.showNumberInputDialog(
            this,
            DialogUtil.DIALOG_ID_INPUT_NUMBER,
            getString(R.string.order_list_quantity),
            hist.number, order.orderNum + 1L, "", "", Color.BLACK, Color.BLACK, args
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment_edit, container, false)
    }

    /**
     * With nothing being processed, an alert is shown and the fragment stays. Otherwise the
     * activity is told first and the fragment is popped after.
     */
    fun editFinish() {
        FirebaseMonitoring(Action.FSRV2_OK236).track()
        if (!presenter.hasProcessingOrder()) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_NO_SELECT_ORDER)
            return
        }
        editFragmentListener.onEditFinish()
        parentFragmentManager.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any failure here happens before the view exists, since onCreate runs before
        // onCreateView.
        visStoreId = requireArguments().getString(KEY_VIS_STORE_ID)!!
    }

    /**
     * Split state comes from the checkbox, so after a refused switch (box reset to false) the
     * adapter shows non-split rows.
     */
    private fun refreshDisplay() {
        requireView().findViewById<TextView>(R.id.total_amount).text =
            presenter.getTotalAmountForDisplay()
        adapter.update(
            presenter.getOrderAndDiscList(),
            requireView().findViewById<CheckBox>(R.id.split_switch).isChecked
        )
    }

    /**
     * With no discounts set up, a registration notice replaces the list. The args are passed on so
     * the password type reaches SelectDiscountDialogListener.
     */
    private fun showSelectDiscountDialog(args: Bundle?) {
        val array = presenter.getDiscExListItemArray()
        if (array.size == 0) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_REGISTER_DISCOUNT_BO)
        } else {
            DialogUtil.showWithCustomItems(
                this, DialogUtil.DIALOG_ID_SELECT_DISCOUNT, array, args
            )
        }
    }

    /**
     * Args without an order id are ignored. value!! throws on null, and toInt drops any fraction,
     * so 2.7 becomes 2.
     */
    override fun onConfirm(
        fragment: NumberInputDialogFragment?, dialogId: Int, args: Bundle?, value: BigDecimal?
    ) {
        val orderId = args?.getString(DIALOG_ARG_ORDER_ID) ?: return
        presenter.updateSecondPrivilegeDiscountNumber(orderId, value!!.toInt())
        refreshDisplay()
    }

    /**
     * Cancelling the number dialog leaves the count as it was.
     */
    override fun onCancel(
        fragment: NumberInputDialogFragment?,
        dialogId: Int,
        args: Bundle?
    ) {
    }

    /**
     * Any other dialog id, such as the cannot-split or no-order alerts, gets no listener and
     * returns null.
     */
    override fun getListener(
        fragment: DialogFragment,
        dialogId: Int,
        args: Bundle?
    ): AbstractAlertDialogFragment.Listener? {
        when (dialogId) {
            DialogUtil.DIALOG_ID_SELECT_DISCOUNT -> {
                return SelectDiscountDialogListener()
            }
            DialogUtil.DIALOG_ID_PASSWORD_REQUEST -> {
                return PasswordRequestDialogListener()
            }
            DialogUtil.DIALOG_ID_CONFIRM_CHANGE_CHECK_MODE -> {
                return ConfirmChangeCheckModeDialogListener()
            }
        }
        return null
    }

    /**
     * The presenter is read once from the activity and cached; the first read needs an attached
     * activity that implements EditFragmentListener.
     */
    private val presenter: PaymentPresenter
        get() {
            if (_presenter == null) {
                _presenter = editFragmentListener.presenter
            }
            return _presenter!!
        }

    /**
     * Checked on every access. A missing activity also fails the is test, so it throws a plain
     * Exception too.
     */
    private val editFragmentListener: EditFragmentListener
        get() {
            if (activity !is EditFragmentListener) {
                throw Exception("System error:EditFragmentListener not implemented in Activity")
            }
            return activity as EditFragmentListener
        }

    companion object {
        private const val DIALOG_ARG_PASSWORD_IDENTIFIER = "DIALOG_ARG_PASSWORD_IDENTIFIER"
        private const val DIALOG_ARG_DISCOUNT_ID = "DIALOG_ARG_DISCOUNT_ID"

        private const val DIALOG_ARG_ORDER_ID = "DIALOG_ARG_ORDER_ID"

        const val TAG = "PaymentEditFragment"
        private const val KEY_VIS_STORE_ID = "KEY_VIS_STORE_ID"
        private const val KEY_VIS_STORE_NUM = "KEY_VIS_STORE_NUM"

        /**
         * onCreate and the split click handler read both values back, so the fragment must be
         * built here.
         */
        fun newInstance(visStoreId: String, visStoreNum: Int): PaymentEditFragment {
            val args = Bundle()
            args.putString(KEY_VIS_STORE_ID, visStoreId)
            args.putInt(KEY_VIS_STORE_NUM, visStoreNum)
            val fragment = PaymentEditFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private inner class SelectDiscountDialogListener :
        AbstractAlertDialogFragment.BaseListener() {
        override fun onItemClick(
            fragment: DialogFragment,
            dialogId: Int,
            args: Bundle?,
            which: Int
        ) {
            FirebaseMonitoring(Action.FSRV2_DISCEX238).track()
            // When the dialog passes no args, all three values are null and the history is saved
            // without password or person data.
            val passwordType: String?
            val regiPersonId: String?
            val regiPersonName: String?
            if (args != null) {
                passwordType = args.getString("passwordType")
                regiPersonId = args.getString("regiPersonId")
                regiPersonName = args.getString("regiPersonName")
            } else {
                passwordType = null
                regiPersonId = null
                regiPersonName = null
            }
            // 選択された割引を追加し、追加した項目を取得
            val item = presenter.addDiscEx(which)
            // 割引情報をもとに操作履歴情報を作成・保存
            presenter.saveDiscExOperationHist(regiPersonId, regiPersonName, passwordType, item)
            refreshDisplay()
            // Scrolls to the last row after the refresh; count is read after the adapter update.
            requireView().findViewById<ListView>(R.id.order_list).setSelection(
                requireView().findViewById<ListView>(R.id.order_list).count - 1
            )
        }

        override fun onCancel(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            super.onCancel(fragment, dialogId, args)
            FirebaseMonitoring(Action.FSRV2_CANCEL239).track()
        }
    }

    /**
     * 別会計モードの切り替え時、手動割引または手動加算がされている場合、表示確認。
     */
    private inner class ConfirmChangeCheckModeDialogListener :
        AbstractAlertDialogFragment.BaseListener() {
        /**
         * Positive: the checkbox's new state becomes the presenter's split mode.
         */
        override fun onPositiveButtonClick(
            fragment: DialogFragment,
            dialogId: Int,
            args: Bundle?
        ) {
            presenter.setSplitMode(
                requireView().findViewById<CheckBox>(R.id.split_switch).isChecked)
            refreshDisplay()
        }

        /**
         * Negative: the box is set back from the presenter, undoing the click.
         */
        override fun onNegativeButtonClick(
            fragment: DialogFragment,
            dialogId: Int,
            args: Bundle?
        ) {
            requireView().findViewById<CheckBox>(R.id.split_switch).isChecked =
                presenter.isSplitMode()
        }
    }

    private inner class PasswordRequestDialogListener :
        AbstractAlertDialogFragment.BaseListener() {
        /**
         * Dispatch uses the identifier stored in args when the password dialog was opened; a value
         * not matched below does nothing.
         */
        override fun onPositiveButtonClick(
            fragment: DialogFragment,
            dialogId: Int,
            args: Bundle?
        ) {
            val passwordIdentifier = args?.getSerializable(DIALOG_ARG_PASSWORD_IDENTIFIER)

            when (passwordIdentifier) {
                // No identifier means the whole-order discount flow from the all-discount link.
                null -> {
                    showSelectDiscountDialog(args)
                }
                PasswordIdentifier.ADD_SECOND_PRIVILEGE_DISCOUNT -> {
                    addSecondPrivilegeDiscount(args!!)
                }
                PasswordIdentifier.UPDATE_SECOND_PRIVILEGE_NUMBER -> {
                    updateSecondPrivilegeDiscountNumber(args!!)
                }
            }
        }

        /**
         * Rebuilds the order and discount from the ids saved in setSecondPrivilegeDiscount, then
         * refreshes because the caller's earlier refresh came too soon.
         */
        private fun addSecondPrivilegeDiscount(args: Bundle) {
            val orderId = args.getString(DIALOG_ARG_ORDER_ID)!!
            val discountId = args.getString(DIALOG_ARG_DISCOUNT_ID)!!

            presenter.also {
                it.addSecondPrivilegeDiscount(it.getOrder(orderId), it.getSecondPrivilegeDiscountData(discountId))
            }
            refreshDisplay()
        }

        /**
         * Resolves the order and calls the fragment's OrderData overload, which opens the number
         * dialog; onConfirm does the refresh.
         */
        private fun updateSecondPrivilegeDiscountNumber(args: Bundle) {
            val orderId = args.getString(DIALOG_ARG_ORDER_ID)!!

            presenter.let {
                updateSecondPrivilegeDiscountNumber(it.getOrder(orderId))
            }
        }
    }

    /**
     * Stored as a Serializable in dialog args to say which second-privilege action waits for the
     * password.
     */
    private enum class PasswordIdentifier {
        ADD_SECOND_PRIVILEGE_DISCOUNT,
        UPDATE_SECOND_PRIVILEGE_NUMBER,
    }
}
