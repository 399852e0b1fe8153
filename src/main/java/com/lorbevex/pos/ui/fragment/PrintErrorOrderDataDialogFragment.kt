/*
 * Shows a dialog that reports a print failure for the PrintData passed in through newInstance.
 * onCreateDialog reads that data back from the arguments and fills a failure list with its orders.
 * It builds a message line from the check-history row found for the data's visStoreId, and falls
 * back to values carried by the PrintData itself. A click on the neutral button goes through
 * onClick, which calls the registered neutral listener and closes the dialog.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.io.data.PrintData
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.ui.adapter.PrintFailureListAdapter

private const val ARG_DIALOG_ID = "ARG_DIALOG_ID"
private const val ARG_TITLE = "ARG_TITLE"
private const val ARG_ARGUMENTS = "ARG_ARGUMENTS"
private const val ARG_CANCELABLE = "ARG_CANCELABLE"

class PrintErrorOrderDataDialogFragment : AlertDialogFragment() {

    companion object {
        val OWNER_TAG = "PrintErrorOrderDataDialogFragment"
        /**
         * Stores the PrintData under the literal key ARG_ITEMS, which onCreateDialog reads back.
         * The caller's own bundle is kept under ARG_ARGUMENTS, and the cancelable flag is always
         * written as false.
         */
        fun newInstance(dialogId: Int, printData: PrintData, title: String, arguments: Bundle?) : PrintErrorOrderDataDialogFragment {
            return PrintErrorOrderDataDialogFragment().apply {
                this.arguments = Bundle(3).apply {
                    putInt(ARG_DIALOG_ID, dialogId)
                    putSerializable("ARG_ITEMS", printData)
                    putString(ARG_TITLE, title)
                    putBundle(ARG_ARGUMENTS, arguments)
                    putBoolean(ARG_CANCELABLE, false)
                }
            }
        }
    }

    @BindView(R.id.print_failure_message) lateinit var messageView: TextView
    @BindView(R.id.print_failure_order_message) lateinit var orderOrCancelItemTextView: TextView
    @BindView(R.id.print_failure_possibility_of_print_failure_message) lateinit var possibilityOfPrintFailureMessageView: TextView

    @BindView(R.id.print_failure_list) lateinit var listView: ListView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val activity = this.activity!!
        val inflater = activity.layoutInflater
        // The base layout goes to setBaseView. The failure views below come from a second layout,
        // which is bound here and later passed to setView.
        val viewBase =
            inflater.inflate(R.layout.fragment_dialog_print_error_order_data, null)
        setBaseView(viewBase)

        val view = inflater.inflate(R.layout.fragment_dialog_print_failure, null)
        ButterKnife.bind(this, view)

        // The message about a possible print failure is hidden in every case, and nothing below
        // shows it again.
        possibilityOfPrintFailureMessageView.visibility = View.GONE

        val arguments = this.arguments!!
        val printData = arguments.getSerializable("ARG_ITEMS") as PrintData
        val printDataType = printData.printDataType
        // A refund whose first order has the id REFUND_NO_ORDER has no orders to list, so the
        // heading and the list are hidden. For refund data the orders list must hold at least one
        // entry, and that first entry must be an OrderData, or this line throws.
        if(printDataType == PrintData.PRINT_DATA_TYPE_REFUND
            && ((printData.orders[0]) as OrderData).orderId == "REFUND_NO_ORDER"){
            orderOrCancelItemTextView.visibility = View.GONE
            listView.visibility = View.GONE
        }else {
            listView.adapter = PrintFailureListAdapter(activity, printData.orders)
        }

        setTitle(arguments.getString(ARG_TITLE))
        // This is null when no history row exists for the visStoreId. The branches below then take
        // their values from printData; types 7 and 8 show "-" for a transaction number it lacks.
        val checkHist = DaoFactory.getDao(CheckHistDao::class.java).findByVisStoreId(printData.visStoreId)

        messageView.text = when (printDataType) {
            // Types 7 and 8 take both values from the history row when one exists, whatever its order type.
            PrintData.PRINT_DATA_TYPE_PAYMENT, PrintData.PRINT_DATA_TYPE_REFUND -> getString(R.string.print_error_order_data_msg_visstore_id, checkHist?.visStoreId ?: printData.visStoreId) + getString(R.string.print_error_order_data_msg_transaction_no, checkHist?.transactionNo ?: printData.visStoreData?.transactionId ?: "-")
            else -> {
                // Without a history row this takes the DEFAULT value. Both special branches below
                // put a history field (orderNo or receiptNo) in the slot that other types fill
                // with the visStoreId.
                val orderType = checkHist?.orderType ?: VisStoreData.OrderType.DEFAULT.value

                when (orderType) {
                    VisStoreData.OrderType.MINI_PROGRAM.value -> {
                        getString(R.string.print_error_order_data_msg_visstore_id, checkHist?.orderNo) + getString(R.string.print_error_order_data_msg_transaction_no, checkHist?.transactionNo)
                    }
                    VisStoreData.OrderType.QSR_LITE_SOLUTION.value -> {
                        getString(R.string.print_error_order_data_msg_visstore_id, checkHist?.receiptNo) + getString(R.string.print_error_order_data_msg_transaction_no, checkHist?.transactionNo)
                    }
                    else -> {
                        val builder = StringBuilder()
                        builder.append(getString(R.string.print_error_order_data_msg_visstore_id, printData.visStoreId))
                        // Other order types need visStoreData to be set, and a null value throws
                        // here. A null or empty order id is replaced by the transaction id, so
                        // exactly one of the two numbers follows the visStoreId.
                        printData.visStoreData!!.let { data ->
                            val order = if (data.orderId.isNullOrEmpty()) {
                                getString(R.string.print_error_order_data_msg_transaction_no, data.transactionId)
                            }else {
                                getString(R.string.print_error_order_data_msg_order_no, data.orderId)
                            }
                            builder.append(order)
                        }
                        builder.toString()
                    }
                }
            }
        }

        // Only cancel data gets the cancel heading. Every other type, refunds included, uses the
        // order heading.
        if (printData.printDataType == PrintData.PRINT_DATA_TYPE_CANCEL) {
            orderOrCancelItemTextView.text = getString(R.string.error_dialog_print_failure_cancel)
        } else {
            orderOrCancelItemTextView.text = getString(R.string.error_dialog_print_failure_order)
        }

        setView(view)
        setNeutralButton(getString(R.string.close))

        return createDialog(true)

    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only the neutral button is handled, and its listener runs before dismiss. Clicks on
            // any other view id are ignored.
            R.id.neutral -> {
                invokeOnNeutralButtonClickListener()
                dismiss()
            }
        }
    }
}
