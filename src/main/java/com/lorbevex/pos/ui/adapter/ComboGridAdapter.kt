/*
 * Fills a grid of combo menu items, one cell per ComboItemData, with name, price, a
 * state-dependent background and an option icon. getView reuses convertView and keeps its
 * ViewHolder in the view tag, then setItem writes every visible property so no state leaks from a
 * recycled cell. For items with options the shown price is the base price plus selected option
 * prices from getComboItemTotalPrice. Items flagged isNoInventory swap the normal frame for the
 * repertory layout and are reported disabled by isEnabled.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.ComboItemData
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DisplayUtil
import com.lorbevex.pos.util.RegiTextUtil

import java.math.BigDecimal

/**
 * Resource 0 is passed to ArrayAdapter because getView inflates item_combo_item itself and never
 * falls back to the superclass's view.
 */
class ComboGridAdapter(con: Context, objects: List<ComboItemData>) : ArrayAdapter<ComboItemData>(con, 0, objects)
{
    private val inflater: LayoutInflater

    init
    {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View
    {
        var view: View? = convertView
        val holder: ViewHolder

        if(view == null)
        {
            view = inflater.inflate(R.layout.item_combo_item, parent, false)
            holder = ViewHolder(view)
            // Storing the holder in the tag lets later calls with this convertView skip the ID
            // lookups.
            view.tag = holder
        } else
        {
            holder = view.tag as ViewHolder
        }

        // With no item at this position the cell is returned unchanged, possibly still showing the
        // item it last held.
        val data: ComboItemData = getItem(position) ?: return view

        setItem(holder, data)
        return view
    }

    override fun isEnabled(position: Int): Boolean
    {
        val data: ComboItemData? = getItem(position)
        // A missing item or one with no inventory counts as disabled, so the grid reports that
        // cell as not enabled.
        return data != null && !data.isNoInventory
    }

    private fun setItem(holder: ViewHolder, item: ComboItemData)
    {
        val textPrice: String
        // Only hasOption items add option prices; all others show item.price directly.
        if(item.hasOption)
        {
            val price = getComboItemTotalPrice(item)
            textPrice = RegiTextUtil.getAmountTextNotSpaceValue(price)
        } else
            textPrice = RegiTextUtil.getAmountTextNotSpaceValue(item.price)

        holder.itemName.text = item.name
        holder.itemName.textSize = DisplayUtil.getQsrMenuTextSize(item.name)
        holder.itemPrice.text = textPrice
        // The option icon appears only for hasOption items in OPTION_NOT_YET or SELECTED, with a
        // different drawable for each; UNSELECTED always hides it.
        when(item.selected)
        {
            ComboItemData.ComboMenuStatus.UNSELECTED ->
            {
                holder.hasOption.visibility = View.GONE
                holder.itemView.setBackgroundResource(R.drawable.bg_round_frame_enable)
            }
            ComboItemData.ComboMenuStatus.OPTION_NOT_YET ->
            {
                if(item.hasOption)
                {
                    holder.hasOption.setImageResource(R.drawable.ic_combo_has_unselected_option)
                    holder.hasOption.visibility = View.VISIBLE
                }
                else
                {
                    holder.hasOption.visibility = View.GONE
                }
                holder.itemView.setBackgroundResource(R.drawable.bg_round_frame_not_yet_option)
            }
            ComboItemData.ComboMenuStatus.SELECTED ->
            {
                if(item.hasOption)
                {
                    holder.hasOption.setImageResource(R.drawable.ic_combo_has_option)
                    holder.hasOption.visibility = View.VISIBLE
                }
                else
                {
                    holder.hasOption.visibility = View.GONE
                }
                holder.itemView.setBackgroundResource(R.drawable.bg_round_frame_select)
            }
        }
        // Both branches set both visibilities because a recycled cell may last have been in the
        // other mode; the repertory view repeats the same name, text size and price.
        if(item.isNoInventory)
        {
            holder.repertoryItemName.text = item.name
            holder.repertoryItemName.textSize = DisplayUtil.getQsrMenuTextSize(item.name)
            holder.repertoryItemPrice.text = textPrice
            holder.repertoryView.visibility = View.VISIBLE
            holder.itemView.visibility = View.GONE
        } else
        {
            holder.repertoryView.visibility = View.GONE
            holder.itemView.visibility = View.VISIBLE
        }
    }

    private fun getComboItemTotalPrice(item: ComboItemData): BigDecimal
    {
        var price: BigDecimal = item.price
        for(options in item.options)
        {
            for(innerOption in options.options)
            {
                // Every selected inner option in every group adds its price, and the nonzero test
                // skips zero-priced ones; for example base 500 with selected options of 100 and 0
                // plus an unselected 50 gives 600.
                if(innerOption.isSelected && BigDecimal.ZERO != innerOption.menuOptionPrice)
                {
                    price = price.add(innerOption.menuOptionPrice)
                }
            }
        }
        Debug.v("combo item " + item.name + ", price is " + price)
        return price
    }

    /**
     * The lateinit fields stay unset until ButterKnife.bind in init returns, so nothing may read
     * them earlier.
     */
    inner class ViewHolder(view: View)
    {
        @BindView(R.id.combo_item)
        lateinit var itemView: RelativeLayout
        @BindView(R.id.combo_item_name)
        lateinit var itemName: TextView
        @BindView(R.id.combo_item_price)
        lateinit var itemPrice: TextView
        @BindView(R.id.combo_has_option_label)
        lateinit var hasOption: ImageView

        @BindView(R.id.repertory_layout)
        lateinit var repertoryView: View
        @BindView(R.id.repertory_combo_item_name)
        lateinit var repertoryItemName: TextView
        @BindView(R.id.repertory_combo_item_price)
        lateinit var repertoryItemPrice: TextView

        init
        {
            ButterKnife.bind(this, view)
        }
    }
}
