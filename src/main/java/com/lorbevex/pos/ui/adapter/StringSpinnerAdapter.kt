/*
 * Spinner adapter that shows each string of the given list in the same single-text row layout,
 * both in the closed spinner and in its drop-down entries.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.lorbevex.pos.R

class StringSpinnerAdapter (context: Context, private val items: List<String>) : ArrayAdapter<String>(context, 0, items) {

    /** Inflater */
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewItem: View
        val holder: ViewHolder

        // A recycled view already holds its ViewHolder in the tag, so only a newly inflated row
        // looks up the text view.
        if(convertView == null) {
            viewItem = inflater.inflate(R.layout.item_paper_output_type_list, null)
            holder = ViewHolder(viewItem)
            viewItem.tag = holder
        } else {
            viewItem = convertView
            holder = viewItem.tag as ViewHolder
        }

        holder.textView.text = getItem(position)

        return viewItem
    }

    /**
     * Uses the same layout and binding as getView, so drop-down entries look like the selected
     * item.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewItem: View
        val holder: ViewHolder

        if(convertView == null) {
            viewItem = inflater.inflate(R.layout.item_paper_output_type_list, null)
            holder = ViewHolder(viewItem)
            viewItem.tag = holder
        } else {
            viewItem = convertView
            holder = viewItem.tag as ViewHolder
        }

        holder.textView.text = getItem(position)

        return viewItem
    }

    /**
     * Returns the size of the constructor list, which is the same list ArrayAdapter reads items
     * from.
     */
    override fun getCount(): Int {
        return items.size
    }

    class ViewHolder (baseView: View) {
        val textView: TextView = baseView.findViewById(R.id.paper_output_type_list_text_view)
    }
}
