/*
 * Shows each MenuOptionData as a grid cell with the option name, its price formatted by
 * RegiTextUtil, and a selected state taken from the item's isSelected flag. getView reuses cells
 * through a ViewHolder kept in the view's tag, so the ButterKnife lookups run only once per
 * inflated cell.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.MenuOptionData
import com.lorbevex.pos.util.RegiTextUtil

/**
 * QSRのオプション選択肢グリッドのアダプタ
 */
class QsrOptionGridAdapter(context: Context, objects: List<MenuOptionData>) :
    ArrayAdapter<MenuOptionData>(context, 0, objects) {

    /**
     * The inflater is fetched once from the construction context and then reused for every new
     * cell.
     */
    private val inflater: LayoutInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the layout's root parameters apply,
            // while the grid still attaches the cell itself.
            view = inflater.inflate(R.layout.item_qsr_option, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            // A recycled cell was tagged with its holder when it was inflated, so the stored
            // holder is reused instead of binding again.
            holder = view.tag as ViewHolder
        }

        // If there is no item at this position, the cell is returned still showing whatever it
        // last displayed.
        val optionItem = getItem(position) ?: return view

        holder.itemName.text = optionItem.menuOptionName
        holder.itemPrice.text = RegiTextUtil.getAmountTextNotSpaceValue(optionItem.menuOptionPrice)
        // Selection is set again on every call because a recycled cell may still show the previous
        // option's state.
        holder.itemView.isSelected = optionItem.isSelected
        return view
    }

    inner class ViewHolder(view: View) {

        @BindView(R.id.qsr_option_item_name)
        lateinit var itemName: TextView

        @BindView(R.id.qsr_option_item_price)
        lateinit var itemPrice: TextView

        @BindView(R.id.qsr_option_item)
        lateinit var itemView: RelativeLayout

        init {
            ButterKnife.bind(this, view)
        }
    }
}
