/*
 * Spinner adapter that shows each status entry's value text. The closed spinner and its drop-down
 * list both use the same single-text layout. getView and getDropDownView reuse a recycled view
 * when one is passed in and keep a ViewHolder in that view's tag. The row count is taken from the
 * list given to the constructor.
 */
package com.lorbevex.pos.qsr.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.DeliveryReceiptStatusData

internal class DeliveryReceiptStatusSpinnerAdapter(context: Context, private val items: List<DeliveryReceiptStatusData>) : ArrayAdapter<DeliveryReceiptStatusData>(context, 0, items) {
    private val inflater: LayoutInflater

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_paper_output_type_list, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        // A null value shows empty text, because TextView treats a null text as an empty string.
        holder.textView.text = getItem(position)?.value

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_paper_output_type_list, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        holder.textView.text = getItem(position)?.value

        return view
    }

    /**
     * The count follows items. getItem reads the same list, which was handed to ArrayAdapter in
     * the constructor.
     */
    override fun getCount(): Int {
        return items.size
    }

    class ViewHolder(baseView: View) {
        /**
         * The lookup runs once per inflated row, and reused rows get the holder back from the tag.
         */
        val textView: TextView = baseView.findViewById(R.id.paper_output_type_list_text_view)
    }
}
