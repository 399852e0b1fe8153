/*
 * Supplies spinner rows from a string list, showing each string in one text view and treating
 * position 0 as a row that cannot be selected. The closed view and the drop-down rows both go
 * through the same inflate-or-reuse helper, which caches a ViewHolder in the row's tag. They then
 * set the text and pick a colour by position, so both presentations look alike.
 */
package com.lorbevex.pos.refund.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorbevex.pos.R

class PhSpinnerAdapter(context: Context, items: List<String>) : ArrayAdapter<String>(context, 0, items) {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    inner class ViewHolder(view: View) {
        val item: TextView

        init {
            item = view.findViewById(R.id.paper_output_type_list_text_view) as TextView
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val (view, holder) = getView(convertView, parent)

        holder.item.text = getItem(position)

        setTextColor(position, holder)

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val (view, holder) = getView(convertView, parent)

        holder.item.text = getItem(position)

        setTextColor(position, holder)

        return view
    }

    /**
     * Inflates a new row only when there is none to recycle; a recycled row is assumed to come
     * from this helper, because its tag is cast straight back to ViewHolder.
     */
    private fun getView(convertView: View?, parent: ViewGroup): Pair<View, ViewHolder> {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            view = inflater.inflate(R.layout.item_paper_output_type_list, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        return Pair(view, holder)
    }

    /**
     * Position 0 gets the disabled colour to match isEnabled, so the unselectable row also looks
     * inactive; every other row gets the normal grey.
     */
    private fun setTextColor(position: Int, holder: ViewHolder) {
        if (position == 0) {
            holder.item.setTextColor(ContextCompat.getColor(context, R.color.disabled_text_color))
        } else {
            holder.item.setTextColor(ContextCompat.getColor(context, R.color.regi_grey))
        }
    }

    /**
     * Only position 0 is disabled; with three items, positions 1 and 2 can be chosen and position
     * 0 cannot.
     */
    override fun isEnabled(position: Int): Boolean = position != 0
}
