/*
 * Dialog that lists package numbers from 1 to the order's orderNum for one order, with the menu
 * name and its options above the list, and reports the tapped number. newInstance stores the
 * dialog id, the serialized order, a default number and a non-cancelable flag in arguments.
 * onCreateDialog builds the dialog through the base class with a title and a close button.
 * onCreateView binds the layout, fills the header and builds the list with the default row
 * selected. A tap writes the chosen number and the order id into a nested bundle in arguments,
 * calls the base positive-button listener and dismisses.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.ui.adapter.PackageNumListAdapter

class PackageNumSelectDialogFragment : AlertDialogFragment(), PackageNumListAdapter.NumSelectListener {
    private var adapter: ArrayAdapter<String>? = null

    @BindView(R.id.menu_name)
    lateinit var menuNameText: TextView
    @BindView(R.id.menu_option)
    lateinit var menuOptionText: TextView
    @BindView(R.id.package_num_list)
    lateinit var listView: ListView

    private lateinit var unbinder: Unbinder
    private lateinit var order: OrderData

    companion object {
        private const val ARG_ORDER_DATA = "ARG_ORDER_DATA"
        private const val ARG_DEFAULT_SELECT_PACKAGE_NUM = "ARG_DEFAULT_SELECT_PACKAGE_NUM"
        const val SELECTED_PACKAGE_NUM = "SELECTED_PACKAGE_NUM"
        const val SELECTED_PACKAGE_ORDER_ID = "SELECTED_PACKAGE_ORDER_ID"
        const val OWNER_TAG = "PackageNumSelectDialogFragment"
        const val NON_DEFAULT_PACKAGE_SELECT = -1

        @JvmStatic
        fun newInstance(dialogId: Int, order: OrderData, defaultSelectNum: Int) =
                PackageNumSelectDialogFragment().apply {
                    arguments = Bundle().apply {
                        putInt("ARG_DIALOG_ID", dialogId)
                        putSerializable(ARG_ORDER_DATA, order)
                        putInt(ARG_DEFAULT_SELECT_PACKAGE_NUM, defaultSelectNum)
                        // Stored as false, so the default of true at onCreateDialog only applies
                        // when the key is absent.
                        putBoolean("ARG_CANCELABLE", false)
                    }
                }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val cancelable = arguments!!.getBoolean("ARG_CANCELABLE", true)
        setTitle(getString(R.string.package_num_title))
        setNeutralButton(getString(R.string.close))

        return createDialog(cancelable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Views are bound to the layout passed to setView before the order is read, so setViews
        // and setSelectionList find their targets.
        unbinder = ButterKnife.bind(this, setView(R.layout.fragment_dialog_package_num_select_list))
        order = arguments!!.getSerializable(ARG_ORDER_DATA) as OrderData

        // Converts the 1-based package number to a list index, e.g. 3 becomes 2; a stored 0 gives
        // -1, which skips setSelection.
        val defaultSelectIndex = arguments!!.getInt(ARG_DEFAULT_SELECT_PACKAGE_NUM) - 1
        setViews()
        setSelectionList(getPackageNums(), defaultSelectIndex)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder.unbind()
    }


    private fun setViews() {
        menuNameText.text = order.menuName
        val builder = StringBuilder()
        // Each option name is followed by a space, e.g. two options give "Large Ice "; with no
        // options the string is empty and menuOptionText is left unchanged.
        for (optionData in order.orderMenuOptionDataList) {
            val optionName = optionData.menuOptionName
            builder.append("$optionName ")
        }
        val menuOptions = builder.toString()
        if (!TextUtils.isEmpty(menuOptions)) {
            menuOptionText.text = menuOptions
        }
    }

    private fun getPackageNums(): List<String> {
        val packageNums = ArrayList<String>()
        val numOfPackage = order.orderNum
        // The range is inclusive, e.g. orderNum 3 gives three rows for 1, 2 and 3, each followed
        // by the unit string; an orderNum below 1 gives an empty list.
        for (num in 1..numOfPackage) {
            val str = (num).toString() + getString(R.string.package_number_unit)
            packageNums.add(str)
        }
        return packageNums
    }

    private fun setSelectionList(packageNums: List<String>, defaultSelectIndex: Int) {
        if (adapter == null) {
            val context = requireContext()
            // The cast holds because getPackageNums builds an ArrayList.
            adapter = PackageNumListAdapter(context, defaultSelectIndex, packageNums as MutableList<String>, this)
            listView.adapter = adapter
        } else {
            adapter!!.clear()
            adapter!!.addAll(packageNums)
            adapter!!.notifyDataSetChanged()
        }
        if (defaultSelectIndex != -1) {
            listView.setSelection(defaultSelectIndex)
        }
    }

    override fun onClick(position: Int) {
        // tell to listener which number of package user selected.
        arguments!!.putBundle("ARG_ARGUMENTS", Bundle().apply {
            // Converts the 0-based row back to a package number, e.g. position 2 reports 3.
            putInt(SELECTED_PACKAGE_NUM, (position + 1))
            putString(SELECTED_PACKAGE_ORDER_ID, order.orderId)
        })

        // call on click listener set by listener.
        invokeOnPositiveButtonClickListener()
        // dismiss dialog.
        dismiss()
    }
}
