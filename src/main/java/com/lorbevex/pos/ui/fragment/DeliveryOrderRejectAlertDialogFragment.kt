/*
 * Asks for a free-text reason before confirming that a delivery order is rejected or cancelled,
 * and for two dialog ids also asks for a category from a spinner. newInstance stores the texts,
 * the id, the cancelable flag and an empty nested bundle under ARG_ARGUMENTS. onCreateDialog sets
 * up the buttons, while onCreateView inflates and binds the layout and decides whether the
 * category row is shown. The positive button stays disabled while the reason field is empty. On a
 * positive click the reason, and the category when it applies, are written into the nested bundle
 * before invokeOnPositiveButtonClickListener is called.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.lorbevex.pos.R
import com.lorbevex.pos.ui.adapter.DeliveryOrderRejectSpinnerAdapter
import com.lorbevex.pos.util.DialogUtil

class DeliveryOrderRejectAlertDialogFragment : AlertDialogFragment() {
    @BindView(R.id.delivery_order_reject_category_layout)
    lateinit var categoryLayout: LinearLayout

    @BindView(R.id.delivery_order_reject_category)
    lateinit var rejectCategory: Spinner

    @BindView(R.id.delivery_order_reject_reason)
    lateinit var rejectReason: EditText

    /**
     * Set in onCreateView from the dialog id, and read by onClick to decide whether a category is
     * stored.
     */
    private var isOrderReject = false
    /**
     * Initialised only when isOrderReject is true, so reading it in any other case would throw.
     */
    private lateinit var deliveryOrderRejectSpinnerAdapter: DeliveryOrderRejectSpinnerAdapter
    private lateinit var unbinder: Unbinder

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setTitle(requireArguments().getString("ARG_TITLE"))
        setPositiveButton(requireArguments().getString("ARG_POSITIVE_BUTTON"))
        setNegativeButton(requireArguments().getString("ARG_NEGATIVE_BUTTON"))
        return createDialog(requireArguments().getBoolean("ARG_CANCELABLE"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ButterKnife binds the @BindView fields to the view inflated here, so they can only be
        // used after this point; unbinder releases them in onDestroyView.
        val view = setView(R.layout.fragment_delivery_order_reject)
        unbinder = ButterKnife.bind(this, view)
        val dialogId = requireArguments().getInt("ARG_DIALOG_ID")

        // only these dialog ids reject an order and show the category spinner
        isOrderReject = dialogId == DialogUtil.DIALOG_ID_CONFIRM_DELIVERY_ORDER_REJECT || dialogId == DialogUtil.DIALOG_ID_DELIVERY_CANCEL_ORDER

        if (isOrderReject) {
            categoryLayout.visibility = View.VISIBLE
            // The spinner lists the strings of the reason_delivery_order_reject array in their
            // array order.
            deliveryOrderRejectSpinnerAdapter = DeliveryOrderRejectSpinnerAdapter(requireActivity(), createReasonCancelList())
            deliveryOrderRejectSpinnerAdapter.setDropDownViewResource(R.layout.item_paper_output_type_list)
            rejectCategory.adapter = deliveryOrderRejectSpinnerAdapter
        } else {
            categoryLayout.visibility = View.GONE
        }

        rejectReason.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The check looks only at length, so a reason made only of spaces still enables
                // the button.
                if (TextUtils.isEmpty(s.toString())) {
                    setPositiveButtonEnabled(false)
                } else {
                    setPositiveButtonEnabled(true)
                }
            }
        })

        // Starts disabled because the field is empty when the dialog opens, and the watcher fires
        // only on later edits.
        setPositiveButtonEnabled(false)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder.unbind()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.positive -> {
                // This is the nested bundle that newInstance created empty; it is filled in place
                // and then stored again under the same key.
                val arguments = requireArguments().getBundle("ARG_ARGUMENTS")
                if (isOrderReject && arguments != null) {
                    arguments.putString(REJECT_CATEGORY, rejectCategory.selectedItem.toString())
                }

                // Newlines become spaces, so "late\nno stock" is stored as "late no stock".
                val reason = rejectReason.text.toString().replace('\n',' ')
                arguments?.putString(REJECT_REASON, reason)

                requireArguments().putBundle(
                    "ARG_ARGUMENTS", arguments
                )
                invokeOnPositiveButtonClickListener()
                dismiss()
            }
            // The negative path dismisses without writing any reason or category.
            R.id.negative -> {
                invokeOnNegativeButtonClickListener()
                dismiss()
            }
        }
    }

    private fun createReasonCancelList(): MutableList<String> =
        resources.getStringArray(R.array.reason_delivery_order_reject).toMutableList()

    companion object {
        // These are the keys for the chosen category and the reason inside the nested
        // ARG_ARGUMENTS bundle.
        const val REJECT_CATEGORY = "REJECT_CATEGORY"
        const val REJECT_REASON = "REJECT_REASON"

        fun newInstance(dialogId: Int, title: String, positiveButton: String, negativeButton: String,
                        cancelable: Boolean): DeliveryOrderRejectAlertDialogFragment {
            val fragment = DeliveryOrderRejectAlertDialogFragment()
            val args = Bundle()
            args.putInt("ARG_DIALOG_ID", dialogId)
            args.putString("ARG_TITLE", title)
            args.putString("ARG_POSITIVE_BUTTON", positiveButton)
            args.putString("ARG_NEGATIVE_BUTTON", negativeButton)
            args.putBoolean("ARG_CANCELABLE", cancelable)
            // Starts empty so that a positive click has a bundle to write into; without it,
            // neither the reason nor the category would be stored.
            args.putBundle("ARG_ARGUMENTS", Bundle())
            fragment.arguments = args
            return fragment
        }
    }
}
