/*
 * Shows a dialog that lists orders with checkboxes so the user can pick which ones to reprint.
 * newInstance stores the title and a serializable ListItem array in the fragment arguments.
 * onCreateDialog rebuilds the ItemAdapter from them, and onStart attaches it to the list in the
 * inflated layout. Tapping a row flips that ListItem's own selected flag. The positive button
 * gathers the orders of the selected items into the arguments before handing off to the base
 * class.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.ui.widget.RoundRectListView

import java.io.Serializable

import kotlinx.android.extensions.LayoutContainer

class SelectOrderToPrintDialog : AlertDialogFragment() {
    companion object {
        const val ARG_SELECTED_ORDERS = "ARG_SELECTED_ORDERS"

        @JvmStatic
        fun newInstance(
            dialogId: Int,
            title: String,
            items: Array<SelectOrderToPrintDialog.ListItem>,
            arguments: Bundle?
        ): SelectOrderToPrintDialog {
            val dialog = SelectOrderToPrintDialog()

            val bundle = Bundle()
            bundle.putInt(ARG_DIALOG_ID, dialogId)
            bundle.putString(ARG_TITLE, title)
            // The items array is stored as a Serializable, which is why ListItem implements
            // Serializable; the caller's extra arguments bundle is stored as-is and may be null.
            bundle.putSerializable(ARG_ITEMS, items)
            bundle.putBundle(ARG_ARGUMENTS, arguments)
            dialog.arguments = bundle

            return dialog
        }
    }

    /**
     * Created in onCreateDialog and used in onStart and on positive click, so neither of those may
     * run before onCreateDialog.
     */
    lateinit var adapter: ItemAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = this.arguments!!

        setView(R.layout.dialog_select_order_to_print)
        // タイトル
        val title = arguments.getString(ARG_TITLE)
        setTitle(title)
        // ボタン
        setPositiveButton(getString(R.string.button_reprint_orders))
        setNegativeButton(getString(R.string.cancel))

        // Unchecked cast that relies on newInstance having stored an Array<ListItem> under this
        // key.
        val items = arguments.getSerializable(ARG_ITEMS) as Array<ListItem>
        adapter = ItemAdapter(this.context!!, R.layout.cell_reprint_order, items)

        return createDialog(false)
    }

    override fun onStart() {
        super.onStart()

        // requireView throws if there is no content view yet; the list comes from the layout
        // passed to setView in onCreateDialog.
        val view = requireView()
        val listView = view.findViewById<RoundRectListView>(R.id.order_list)
        listView.adapter = adapter

    }

    override fun invokeOnPositiveButtonClickListener() {
        // 印刷対象の商品をputして閉じる
        val items = adapter.items
        // For example, with three items where only the first and third are selected, orders holds
        // those two OrderData in list order; with none selected, the array passed on is empty.
        val listItem = items.filter { it.selected }
        val orders = listItem.map { it.order }

        val bundle = Bundle()
        bundle.putSerializable(ARG_SELECTED_ORDERS, orders.toTypedArray())
        // This replaces the extra arguments bundle the caller gave newInstance, so only the
        // selection is carried forward; it is written before super is called so the base class
        // sees it.
        arguments!!.putBundle(ARG_ARGUMENTS, bundle)

        super.invokeOnPositiveButtonClickListener()

    }

    /**
     * Keeps the inflated row so the adapter can store it as the view tag and find it again when
     * the row is recycled.
     */
    private inner class ViewHolder(override val containerView: View) : LayoutContainer

    inner class ItemAdapter(val con: Context, val resource: Int, val items: Array<ListItem>) : ArrayAdapter<ListItem>(con, resource, items) {
        private val inflater: LayoutInflater = LayoutInflater.from(con)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View? = convertView
            val holder: ViewHolder
            // A fresh row is inflated without a parent and tagged with a new holder; a recycled
            // convertView already carries its holder in the tag.
            if (view == null) {
                val newView = inflater.inflate(resource, null)
                holder = ViewHolder(newView)
                newView.setTag(holder)
            } else {
                holder = view.tag as ViewHolder
            }

            // add element to view
            val item: ListItem = getItem(position)!!
            setItem(holder, item)

            return holder.containerView
        }

        /**
         * アイテムの内容をセットする
         */
        private fun setItem(holder:ViewHolder, item:ListItem) {
            // 色々初期化する
            holder.containerView.findViewById<TextView>(R.id.order_name).visibility = View.GONE
            // Both name views start hidden because a recycled row may still show the one its
            // previous item used; exactly one is made visible below.
            holder.containerView.findViewById<LinearLayoutCompat>(R.id.order_and_option_layout).visibility = View.GONE
            // チェックボックス
            holder.containerView.findViewById<CheckBox>(R.id.reprint_order_checkbox).isChecked = item.selected
            // 注文数
            holder.containerView.findViewById<TextView>(R.id.order_quantity).text = con.getString(R.string.reprint_order_quantity, item.quantity)
            // 商品名
            if(item.options.isNullOrEmpty()) {
                // オプションなし
                holder.containerView.findViewById<TextView>(R.id.order_name).text = item.name
                holder.containerView.findViewById<TextView>(R.id.order_name).visibility = View.VISIBLE
            } else {
                // オプションがあるので名前も一緒に
                holder.containerView.findViewById<TextView>(R.id.name_of_order_with_option).text = item.name
                holder.containerView.findViewById<TextView>(R.id.order_option_name).text = item.options
                holder.containerView.findViewById<LinearLayoutCompat>(R.id.order_and_option_layout).visibility = View.VISIBLE
            }

            // セルタップで選択状態を切り替える
            holder.containerView.findViewById<LinearLayoutCompat>(R.id.reprint_order_cell).setOnClickListener{
                // 逆の状態に更新
                val newValue = item.selected.not()
                holder.containerView.findViewById<CheckBox>(R.id.reprint_order_checkbox).isChecked = newValue
                item.selected = newValue

            }

        }
    }

    /**
     * Serializable so the array can travel in the arguments Bundle; selected is the only mutable
     * field and starts false unless the caller sets it.
     */
    class ListItem(val order: OrderData, val name:String, val quantity:String, val options:String? = null, var selected:Boolean = false) : Serializable
}
