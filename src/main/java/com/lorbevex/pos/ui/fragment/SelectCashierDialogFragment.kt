/*
 * Shows a cashier picker whose only button is cancel. onCreateDialog reads the array stored in the
 * arguments by newInstance and hands it to setItems with the cashier row layout. It then sets the
 * title and cancel button and builds the dialog by passing false to createDialog. The rows that
 * appear come from getListAdapter, which lists the cached cashiers instead.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.widget.ListAdapter
import androidx.annotation.LayoutRes
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.RegiPersonData
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.ui.adapter.CashierListAdapter
import kotlin.jvm.JvmStatic

class SelectCashierDialogFragment : AbstractAlertDialogFragment<RegiPersonData>() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The stored array is cast back without a type check. copyOf followed by filterNotNull
        // drops null entries, so an array of three with one null gives two items.
        @Suppress("UNCHECKED_CAST")
        setItems(
            requireArguments().getSerializable("ARG_ITEMS")!!.let { items ->
                (items as Array<RegiPersonData>).copyOf().filterNotNull().toTypedArray()
            }, R.layout.item_cashier
        )
        setTitle(getString(R.string.select_cashier_dialog_title))
        setNegativeButton(getString(R.string.cancel))
        return createDialog(false)
    }

    // The adapter always shows the cached cashier list rather than the passed items
    override fun getListAdapter(
        items: Array<RegiPersonData>,
        @LayoutRes resource: Int
    ): ListAdapter {
        return CashierListAdapter(requireContext(), AllMasterCache.getRegiPersonList())
    }

    companion object {
        @JvmStatic
        fun newInstance(dialogId: Int, items: List<RegiPersonData>): SelectCashierDialogFragment {
            return SelectCashierDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("ARG_DIALOG_ID", dialogId)
                    // The list is stored as an array, which is the shape onCreateDialog casts
                    // ARG_ITEMS back to.
                    putSerializable("ARG_ITEMS", items.toTypedArray())
                }
            }
        }

        val OWNER_TAG: String = "PrintFailureListDialogFragment"
    }
}
