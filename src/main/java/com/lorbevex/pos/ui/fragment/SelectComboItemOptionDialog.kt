/*
 * Shows a left-anchored bubble popup that lets the user toggle the options of one combo item. The
 * init block inflates and binds the layout and wires up the list. After that, each tap on an
 * option row flips the row, clears its siblings in a single-select group, reports every selected
 * option to the listener and redraws. setData must run before any tap or button press, because it
 * sets the lateinit orderId and comboItem and loads the rows from the listener's order data. OK
 * only closes the popup, while deselect reports removal of the combo item first.
 */
package com.lorbevex.pos.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.ComboItemData
import com.lorbevex.pos.io.data.ComboOptionListDisplayData
import com.lorbevex.pos.io.data.ComboOrderData
import com.lorbevex.pos.model.OptionListDataModel
import com.lorbevex.pos.qsr.ui.adapter.ComboMenuItemOptionListAdapter
import com.lorbevex.pos.ui.widget.BubbleLayout
import com.lorbevex.pos.util.Debug

/**
 * The listener both supplies order data in setData and receives changes. If it is null, setData
 * throws at its non-null assertion.
 */
class SelectComboItemOptionDialog(context: Context, var listener: SelectComboItemOptionEventListener? = null) : BubbleDialog(context), View.OnClickListener {

    @BindView(R.id.modal_menu_name)
    lateinit var menuName: TextView

    var adapter: ComboMenuItemOptionListAdapter
    lateinit var orderId: String
    lateinit var comboItem: ComboItemData

    init {
        calBar(true)
        setTransParentBackground()
        setPosition(Position.LEFT)
        setAutoCancel(true)
        val root = LayoutInflater.from(context).inflate(R.layout.fragment_combo_menu_option_select, null)

        ButterKnife.bind(this, root)

        // The adapter is created with null, and setData supplies the rows later.
        adapter = ComboMenuItemOptionListAdapter(context, null)

        val listView = root.findViewById<ListView>(R.id.option_list_view)
        // Taps on group header rows are ignored.
        listView.onItemClickListener = AdapterView.OnItemClickListener{parent, view, position, id ->
            val item: ComboOptionListDisplayData = ((parent.adapter as? ComboMenuItemOptionListAdapter)?.getItem(position) ?: return@OnItemClickListener).also { data ->

                if (data.isGroup){
                    return@OnItemClickListener
                }
                data.isSelected = !data.isSelected
                // group!! requires a group row with the same menuOptionGroupId in displayDatas, or
                // the tap throws.
                val group = adapter.displayDatas.firstOrNull { it.menuOptionGroupId == data.menuOptionGroupId && it.isGroup }
                val others = adapter.displayDatas.filter { it.menuOptionGroupId == data.menuOptionGroupId && !it.isGroup && it.menuOptionId != data.menuOptionId }

                // In a single-select group, selecting one option clears the others
                if (group!!.isSingleSelect) {
                    others.forEach {
                        it.isSelected = false
                    }
                }
                // The listener gets the whole current selection across all groups, not only the
                // tapped row. For example, with one option picked in each of two groups, the list
                // has two entries.
                listener?.onComboItemOptionChange(orderId, comboItem, adapter.displayDatas.filter {
                    !it.isGroup && it.isSelected
                })

                // The redraw also shows siblings that were just cleared.
                adapter.notifyDataSetChanged()
            }
        }
        listView.setAdapter(adapter)

        // The inflated root must be a BubbleLayout, or this cast throws.
        setBubbleLayout(root as BubbleLayout)
    }

    @OnClick(R.id.modal_ok_button)
    fun onClickOkButton() {
        dismiss()
    }

    @OnClick(R.id.menu_deselect_button)
    fun onClickDeselect() {
        listener?.onComboItemDeSelect(orderId, comboItem)
        dismiss()
    }

    override fun onClick(v: View) {
        Debug.log("Bubble Dialog ${v.id}")
    }

    /**
     * Only orderId is saved; comboItem is not kept across a save and restore.
     */
    override fun onSaveInstanceState(): Bundle {
        val state = super.onSaveInstanceState()
        state.putString(KEY_ORDER_ID, orderId)
        return state
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        Debug.log("${motionEvent.x} + ${motionEvent.y}")
        return super.dispatchTouchEvent(motionEvent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing saved value leaves orderId as an empty string.
        orderId = savedInstanceState.getString(KEY_ORDER_ID) ?: ""
    }

    fun setData(comboItem: ComboItemData, orderId: String) {
        this.orderId = orderId
        this.comboItem = comboItem
        menuName.text = comboItem.name
        val dataModel = OptionListDataModel(comboItem.menuId);
        // The matching entry must have the same groupId and menuId as the combo item. The !!
        // throws if no entry matches or the listener is null.
        val orderedItem = listener?.getComboOrderDataList(orderId)?.firstOrNull { it.groupId == comboItem.groupId && it.menuId == comboItem.menuId }!!
        // The rows are built from the ordered entry's optionList by a model keyed on the item's
        // menuId.
        adapter.setData(dataModel.createOptionListData(orderedItem.optionList))
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val KEY_ORDER_ID = "KEY_ORDER_ID"
    }
}
