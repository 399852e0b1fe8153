/*
 * Shows a list of option rows in which each row is either a group header or a grid of selectable
 * options. Every row uses the same inflated layout. getView reuses rows through a ViewHolder kept
 * in the view tag, then uses isEnabled to pick the mode: group items render the header, and other
 * items render a nested grid. A tap on a grid cell passes the tapped option and the constructor's
 * orderId to OnClickMenuListener.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.MenuOptionListData
import com.lorbevex.pos.io.dto.MenuOptionData
import com.lorbevex.pos.util.Debug

class OptionListAdapter(con: Context, objects : MutableList<MenuOptionListData>, private val listener : OnClickMenuListener, private val orderId: String)
    : ArrayAdapter<MenuOptionListData>(con, 0, objects) {

    private val inflater: LayoutInflater = con.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_qsr_option_group, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        // If getItem returns null, the row is returned without being bound.
        getItem(position)?.let { option ->
            if (isEnabled(position)) {
                setOptions(holder, option.options)
            } else {
                setGroup(holder, option.name, option.isRequire)
            }
        }
        return view
    }

    /**
     * A new grid adapter is built on every bind, so a recycled row never shows an earlier row's
     * options. The click lambda captures this row's list, so the grid position indexes straight
     * into it.
     */
    private fun setOptions(holder: ViewHolder, options: List<MenuOptionData>) {
        val adapter = QsrOptionGridAdapter(context, options)
        // Both halves are set explicitly because a recycled view may last have been shown in group
        // mode.
        holder.titleView.visibility = View.GONE
        holder.optionItems.adapter = adapter
        holder.optionItems.setOnItemClickListener { _, _, position, _ ->
            val option = options[position]
            Debug.v("option: $position, ${option.menuOptionName}, ${option.selectFlg}")
            listener.onClickOption(orderId, option)
        }
        holder.optionItems.visibility = View.VISIBLE
    }

    private fun setGroup(holder: ViewHolder, groupName: String, isRequired: Boolean) {
        // The options grid is hidden here for the same reason: the reused view may last have shown
        // a grid.
        holder.optionItems.visibility = View.GONE
        holder.groupName.text = groupName
        holder.requireLabel.visibility = if (isRequired) View.VISIBLE else View.GONE
        holder.titleView.visibility = View.VISIBLE
    }

    /**
     * Group items are disabled, so the list treats them as headers that cannot be tapped. A
     * missing item is also disabled. getView relies on this result to choose between header and
     * grid.
     */
    override fun isEnabled(position: Int): Boolean {
        return getItem(position)?.let {
            !it.isGroup
        } ?: false
    }

    inner class ViewHolder (view: View) {
        @BindView(R.id.qsr_option_group_title) lateinit var titleView: LinearLayout
        @BindView(R.id.qsr_option_group_name) lateinit var groupName: TextView
        @BindView(R.id.qsr_required_option_text) lateinit var requireLabel: TextView
        @BindView(R.id.qsr_option_items) lateinit var optionItems: GridView

        init {
            ButterKnife.bind(this, view)
        }
    }
}
