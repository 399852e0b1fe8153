/*
 * Feeds cashier records to a spinner and shows each record's regiPersonName both in the closed
 * spinner and in its drop-down list. Both view methods inflate the same row layout and keep a
 * ViewHolder in the view's tag. When the spinner hands back a recycled view, they reuse that
 * holder.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.RegiPersonData

class CashierSpinnerAdapter(context: Context, private var items: List<RegiPersonData>) : ArrayAdapter<RegiPersonData?>(context, 0, items) {
    private var inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Caches the row's text view so a recycled row skips the findViewById lookup.
     */
    class ViewHolder(baseView: View) {
        val textView: TextView = baseView.findViewById(R.id.paper_output_type_list_text_view)
    }

    /**
     * The row count follows items. getItem is inherited and reads the list given to ArrayAdapter's
     * constructor, which starts as the same list.
     */
    override fun getCount(): Int {
        return items.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder?
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_paper_output_type_list, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder?
            view = convertView
        }
        // A null name leaves the row's text empty.
        holder!!.textView.text = getItem(position)?.regiPersonName
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder?
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_paper_output_type_list, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder?
            view = convertView
        }
        holder!!.textView.text = getItem(position)?.regiPersonName
        return view
    }
}
