/*
 * Collects a refund's cashier, reason and password in a dialog, then hands them to the base
 * dialog's positive-button path. onStart fills both spinners and attaches listeners to the
 * password field. The spinner listener and the text watcher both re-run filledAllFields() to
 * toggle the positive button. Pressing Enter in the password field does the same thing as the
 * positive button, but only once every field is filled. The results go into a nested Bundle inside
 * the fragment's own arguments, together with the store id that arrived in the arguments.
 */
package com.lorbevex.pos.refund.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.io.dto.RegiPersonData
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.refund.ui.adapter.PhSpinnerAdapter
import com.lorbevex.pos.ui.adapter.CashierSpinnerAdapter
import com.lorbevex.pos.ui.fragment.AlertDialogFragment

class RefundReasonSelectDialogFragment : AlertDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setView(R.layout.fragment_dialog_refund_reason_select)
        setTitle(getString(R.string.refund_reason_dialog_title))
        setPositiveButton(getString(R.string.refund_reason_dialog_positive))
        setNegativeButton(getString(R.string.cancel))
        // Starts disabled; filledAllFields() decides when it turns on, from the cashier spinner,
        // the reason spinner and the password field.
        setPositiveButtonEnabled(false)
        // The !! throws if newInstance was given a Bundle without a store id, because that null is
        // copied straight into the arguments.
        visStoreId = requireArguments().getString(ARG_VIS_STORE_ID)!!
        return createDialog(false)
    }

    override fun onStart() {
        super.onStart()
        // Spinners are filled here rather than in onCreateDialog because they are looked up
        // through requireView() and need con, which onAttach has already set.
        setCashiers()
        setReasons()
        requireView().findViewById<EditText>(R.id.refund_dialog_input_password)
            .addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }
            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }
            override fun afterTextChanged(p0: Editable?) {
                setPositiveButtonEnabled(filledAllFields())
            }
        })
        // The listener reacts only to ACTION_DOWN of Enter. If all fields are filled, it dismisses
        // the dialog, runs the positive-button path and returns true to consume the key. Otherwise
        // it returns false, so the EditText handles the key normally.
        requireView().findViewById<EditText>(R.id.refund_dialog_input_password)
            .setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_ENTER -> {
                            if (filledAllFields()) {
                                dismiss()
                                invokeOnPositiveButtonClickListener()
                                return@setOnKeyListener true
                            }
                            false
                        }
                        else -> false
                    }
                } else {
                    false
                }
            }
    }

    override fun onResume() {
        super.onResume()
        FirebaseMonitoring(Page.REFUND_DIALOG).track()
    }

    /**
     * Hides the keyboard first, then builds the result Bundle from the current widget states.
     */
    override fun invokeOnPositiveButtonClickListener() {
        hideSoftKeyboard()
        val arg = Bundle()
        // filledAllFields() keeps the button disabled until a cashier is selected, so selectedItem
        // is set here.
        arg.putSerializable(ARG_SELECTED_CASHIER,
            requireView().findViewById<Spinner>(R.id.refund_dialog_cashier_spinner)
                .selectedItem as RegiPersonData)
        // The cast to String holds because setReasons fills this spinner only with strings.
        arg.putString(ARG_SELECTED_REASON, requireView().findViewById<Spinner>(R.id.refund_dialog_reason_spinner)
            .selectedItem as String)
        arg.putString(ARG_PASSWORD, requireView().findViewById<EditText>(R.id.refund_dialog_input_password)
            .text.toString())
        arg.putString(ARG_VIS_STORE_ID, visStoreId)
        // The results are nested under "ARG_ARGUMENTS" in this fragment's arguments before super
        // is called, so they are in place when the base implementation runs.
        requireArguments().putBundle("ARG_ARGUMENTS", arg)
        super.invokeOnPositiveButtonClickListener()
    }

    /**
     * Hides the keyboard on cancel as well, so it does not stay open after the dialog closes.
     */
    override fun invokeOnNegativeButtonClickListener() {
        hideSoftKeyboard()
        super.invokeOnNegativeButtonClickListener()
    }

    /**
     * Uses the window token of the dialog's root RelativeLayout. HIDE_NOT_ALWAYS asks for the
     * keyboard to be hidden unless it was forced open.
     */
    private fun hideSoftKeyboard() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().findViewById<RelativeLayout>(R.id.refund_dialog)
            .windowToken, InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * The cashier list is taken as-is from the master data cache. If it is empty, selectedItem
     * stays null and the positive button can never turn on.
     */
    private fun setCashiers() {
        val allCashiers = AllMasterCache.getAllMasterData().regiPerson
        val adapter = CashierSpinnerAdapter(con, allCashiers)
        requireView().findViewById<Spinner>(R.id.refund_dialog_cashier_spinner).adapter = adapter
    }

    /**
     * The placeholder is prepended, so the real reasons start at position 1. For example, a
     * three-entry resource array gives four rows, and only positions 1 to 3 count as chosen.
     */
    private fun setReasons() {
        val reasonList = arrayListOf(con.resources.getString(R.string.refund_reason_place_holder))
        val defaultReasonList = con.resources.getStringArray(R.array.reason_delete_order)
        reasonList.addAll(defaultReasonList.toList())

        val adapter = PhSpinnerAdapter(con, reasonList)
        requireView().findViewById<Spinner>(R.id.refund_dialog_reason_spinner).adapter = adapter
        requireView().findViewById<Spinner>(R.id.refund_dialog_reason_spinner)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
                // NO OP
            }
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Position 0 is the placeholder entry
                reasonSelected = p2 != 0
                setPositiveButtonEnabled(filledAllFields())
            }
        }
    }

    /**
     * True only when a cashier is selected, a non-placeholder reason is chosen and the password is
     * non-empty.
     */
    private fun filledAllFields(): Boolean {
        // The reason flag is checked first. The cashier and password are read only when it is
        // true, and an empty password gives false.
        if (reasonSelected && requireView().findViewById<Spinner>(R.id.refund_dialog_cashier_spinner)
                .selectedItem != null) {
            val edt = requireView().findViewById<EditText>(R.id.refund_dialog_input_password).text
            return edt.isNotEmpty()
        }
        return false
    }

    companion object {

        const val TAG = "RefundReasonSelectDialogFragment"

        /**
         * Only the dialog id and the store id are copied from the given Bundle; any other entries
         * in it are dropped.
         */
        fun newInstance(dialogId: Int, argument: Bundle): RefundReasonSelectDialogFragment {
            val fragment = RefundReasonSelectDialogFragment()
            val bundle = Bundle().apply {
                putInt("ARG_DIALOG_ID", dialogId)
                putString(ARG_VIS_STORE_ID, argument.getString(ARG_VIS_STORE_ID))
            }
            fragment.arguments = bundle
            return fragment
        }

        const val ARG_SELECTED_CASHIER = "ARG_SELECTED_CASHIER"
        const val ARG_SELECTED_REASON = "ARG_SELECTED_REASON"
        const val ARG_PASSWORD = "ARG_PASSWORD"
        const val ARG_VIS_STORE_ID = "ARG_VIS_STORE_ID"
    }

    /**
     * Set in onAttach and read by setCashiers and setReasons during onStart.
     */
    private lateinit var con: Context
    /**
     * Starts false and changes only through the reason spinner's listener.
     */
    private var reasonSelected = false
    private lateinit var visStoreId: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
    }
}
