/*
 * Shows the refund's orders in an editable list and keeps the displayed total in step with the
 * presenter. Adapter callbacks pass each edit to the presenter and then call refreshDisplay, which
 * recomputes the total, reports it back and reloads the list. When the payment password setting is
 * on, adding a second privilege discount or changing its number first opens a password dialog.
 * That dialog's arguments carry the action identifier and IDs, so PasswordRequestDialogListener
 * can resume the action after a positive click. Quantity edits come back through onConfirm, keyed
 * by the order ID stored in the dialog arguments.
 */
package com.lorbevex.pos.refund.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist
import com.lorbevex.pos.preference.dao.PasswordRequestSettingDao
import com.lorbevex.pos.refund.presenter.RefundPaymentContract
import com.lorbevex.pos.ui.adapter.PaymentEditAdapter
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiTextUtil
import java.math.BigDecimal

class RefundPaymentEditFragment : Fragment(), RefundPaymentContract.RefundPaymentEditView, NumberInputDialogFragment
    .Listener, AbstractAlertDialogFragment.Callback {

    companion object {

        const val TAG = "RefundPaymentFragment"

        private const val DIALOG_ARG_PASSWORD_IDENTIFIER = "DIALOG_ARG_PASSWORD_IDENTIFIER"
        private const val DIALOG_ARG_ORDER_ID = "DIALOG_ARG_ORDER_ID"
        private const val DIALOG_ARG_DISCOUNT_ID = "DIALOG_ARG_DISCOUNT_ID"

    }

    // Must be assigned before onViewCreated runs, because that method reads it at once; reading it
    // earlier throws UninitializedPropertyAccessException.
    override lateinit var presenter: RefundPaymentContract.Presenter

    private lateinit var adapter: PaymentEditAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_refund_payment_edit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same presenter list is fetched again on every refreshDisplay, so the adapter always
        // shows the presenter's current state.
        val orders = presenter.getOrderAndDiscList()
        this.adapter = PaymentEditAdapter(
            requireActivity().applicationContext,
            requireActivity().supportFragmentManager,
            orders, false,
            object : PaymentEditAdapter.PaymentEditListener {
            // The presenter recalculates the order's discount value before the refresh, so the new
            // total includes the manual change.
            override fun onManualDcScChanged(order: OrderData) {
                presenter.updateOrderDiscountValue(order)
                refreshDisplay()
            }

            override fun onClickSecondPrivilegeDiscount(
                order: OrderData,
                spd: SecondPrivilegeDiscountData
            ) {
                // When a password is required this only opens the dialog, so this refresh shows
                // the unchanged state; the listener refreshes again once the discount is actually
                // added.
                setSecondPrivilegeDiscount(order, spd)
                refreshDisplay()
            }

            override fun onClickSecondPrivilegeDiscountNumber(order: OrderData) {
                editSecondPrivilegeDiscountNumber(order)
            }

            override fun onClickRemoveSecondPrivilegeDiscount(order: OrderData) {
                presenter.removeSecondPrivilegeDiscount(order)
                refreshDisplay()
            }

            override fun getSecondPrivilegeDiscount(menuId: String): SecondPrivilegeDiscountData? {
                return presenter.getSecondPrivilegeDiscount(menuId)
            }

            // Left empty in this screen; toggling and bulk removal have no effect here.
            override fun onToggleCheckOrder(order: OrderData) {
                // 実装なし
            }

            override fun onRemoveAllDcsc(discExHistData: DiscExHistData) {
                // 実装なし
            }

            override fun onInputInvalidValue() {
                // Shown when the adapter reports a value it rejects, using the payment-amount-over
                // alert.
                DialogUtil.show(this@RefundPaymentEditFragment, DialogUtil.DIALOG_ID_PAYMENT_AMOUNT_OVER_ALERT)
            }
           },
            true
        )

        val ordersListView = requireView().findViewById<ListView>(R.id.order_list)
        ordersListView.adapter = adapter

        requireView().findViewById<TextView>(R.id.total_amount).text =
            RegiTextUtil.getAmountTextValue(presenter.getTotalAmountForDisplay())

        requireView().findViewById<Button>(R.id.confirm_button).setOnClickListener {
            editFinish()
        }
    }

    // Applies the edits to the payment list, leaves this screen by popping the back stack, and
    // only then rebuilds the payment view.
    private fun editFinish() {
        // 修正した内容をリストへ反映する
        presenter.updateEditPaymentView()
        parentFragmentManager.popBackStack()

        presenter.setupPaymentView()
    }

    private fun setSecondPrivilegeDiscount(order: OrderData, spd: SecondPrivilegeDiscountData) {
        // With the payment password setting on, the add is deferred: the order and discount IDs
        // travel in the dialog arguments, and the presenter looks them up again after a positive
        // click.
        if (PasswordRequestSettingDao.isPaymentSettingOn()) {
            val args = Bundle()
            args.putSerializable(DIALOG_ARG_PASSWORD_IDENTIFIER, PasswordIdentifier
                .ADD_SECOND_PRIVILEGE_DISCOUNT)
            args.putString(DIALOG_ARG_ORDER_ID, order.orderId)
            args.putString(DIALOG_ARG_DISCOUNT_ID, spd.id)
            DialogUtil.showPasswordRequestDialog(this, DialogUtil.DIALOG_ID_PASSWORD_REQUEST, args)
        } else {
            presenter.addSecondPrivilegeDiscount(order, spd)
        }
    }

    private fun refreshDisplay() {
        // The total is computed once and used both for the label and for updateCorrectAmount, so
        // the two values cannot differ.
        val totalAmount = presenter.getTotalAmountForDisplay()
        requireView().findViewById<TextView>(R.id.total_amount).text = RegiTextUtil
            .getAmountTextValue(totalAmount)
        presenter.updateCorrectAmount(totalAmount)
        // Reloads the list from the presenter so the row amounts match the new total.
        adapter.update(presenter.getOrderAndDiscList(), false)
    }

    private fun editSecondPrivilegeDiscountNumber(order: OrderData) {
        if (PasswordRequestSettingDao.isPaymentSettingOn()) {
            val args = Bundle()
            args.putSerializable(DIALOG_ARG_PASSWORD_IDENTIFIER, PasswordIdentifier
                .UPDATE_SECOND_PRIVILEGE_NUMBER)
            args.putString(DIALOG_ARG_ORDER_ID, order.orderId)
            DialogUtil.showPasswordRequestDialog(this, DialogUtil.DIALOG_ID_PASSWORD_REQUEST, args)
        } else {
            updateSecondPrivilegeDiscountNumber(order)
        }
    }

    private fun updateSecondPrivilegeDiscountNumber(order: OrderData) {
        // Throws NullPointerException if the order has no second privilege discount history;
        // callers reach this only from rows that offer the number action.
        val spdHist: SecondPrivilegeDiscountHist = order.secondPrivilegeDiscountHist!!
        val args = Bundle()
        // Passes the zero-input flag as true, and the order ID so onConfirm can find the order
        // again.
        args.putBoolean("DIALOG_ARG_ZERO_INPUT_NUM", true )
        args.putString(DIALOG_ARG_ORDER_ID, order.orderId)
        DialogUtil.showNumberInputDialog(
            this,
            DialogUtil.DIALOG_ID_INPUT_NUMBER,
            getString(R.string.order_list_quantity),
            spdHist.number, order.orderNum + 1L, "", "", Color.BLACK, Color.BLACK, args
        )
    }

    override fun onConfirm(
        fragment: NumberInputDialogFragment?,
        dialogId: Int,
        arguments: Bundle?,
        value: BigDecimal?
    ) {
        // Does nothing unless the arguments carry an order ID. The value is forced non-null, and
        // toInt drops any fraction, so 2.7 becomes 2.
        arguments?.let {
            it.getString(DIALOG_ARG_ORDER_ID)?.let { orderId ->
                presenter.updateSecondPrivilegeDiscountNumber(orderId, value!!.toInt())
                refreshDisplay()
            }
        }
    }

    override fun getListener(
        fragment: DialogFragment,
        dialogId: Int,
        arguments: Bundle?
    ): AbstractAlertDialogFragment.Listener? {
        // Supplies a listener only for the password request dialog; every other dialog ID gets
        // null.
        return if (dialogId == DialogUtil.DIALOG_ID_PASSWORD_REQUEST) PasswordRequestDialogListener() else null
    }

    override fun onCancel(fragment: NumberInputDialogFragment?, dialogId: Int, arguments: Bundle?) {
        // Cancelling the number input leaves the count unchanged.
        return
    }

    // Stored in the password dialog arguments so the positive-click handler knows which deferred
    // action to resume.
    private enum class PasswordIdentifier {
        ADD_SECOND_PRIVILEGE_DISCOUNT,
        UPDATE_SECOND_PRIVILEGE_NUMBER;
    }

    private inner class PasswordRequestDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // An identifier that is missing or matches neither value falls through both branches,
            // so nothing happens.
            val identifier = arguments?.getSerializable(DIALOG_ARG_PASSWORD_IDENTIFIER)
            if (identifier == PasswordIdentifier.UPDATE_SECOND_PRIVILEGE_NUMBER) {
                val orderId = arguments!!.getString(DIALOG_ARG_ORDER_ID)
                // The order is looked up by ID rather than passed in, and if it is no longer found
                // the number dialog is skipped.
                val order = presenter.getOrder(orderId)
                if (order != null) {
                    updateSecondPrivilegeDiscountNumber(order)
                }
            } else if (identifier == PasswordIdentifier.ADD_SECOND_PRIVILEGE_DISCOUNT) {
                val orderId = arguments!!.getString(DIALOG_ARG_ORDER_ID)
                val discountId = arguments.getString(DIALOG_ARG_DISCOUNT_ID) ?: ""
                val order = presenter.getOrder(orderId)
                val spd = presenter.getSecondPrivilegeDiscountData(discountId)
                // The discount is added and the display refreshed only if both the order and the
                // discount are still found.
                if (order != null && spd != null) {
                    presenter.addSecondPrivilegeDiscount(order, spd)
                    refreshDisplay()
                }
            }
        }

    }

}
