/*
 * Feeds a spinner with VoucherSearchTypeData entries, showing each entry's value text. getView and
 * getDropDownView share one row layout and one holder pattern: a new row is inflated and tagged
 * with a ViewHolder, and a reused row has its holder read back from the tag. getCount takes its
 * size from the list passed to the constructor.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.VoucherSearchTypeData

class VoucherSearchTypeSpinnerAdapter(context: Context, private val items: List<VoucherSearchTypeData>) :
        ArrayAdapter<VoucherSearchTypeData>(context, 0, items) {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, v: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        if (v == null) {
            // Inflating with a null root means the layout params of the row's root element are not
            // applied.
            view = inflater.inflate(R.layout.item_paper_output_type_list, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = v
            holder = v.tag as ViewHolder
        }

        // A null item gives the text view null text, which shows as empty.
        holder.textView.text = getItem(position)?.value

        return view
    }

    /**
     * The open list is built the same way as the closed spinner, so the dropdown rows look like
     * the selected row.
     */
    override fun getDropDownView(position: Int, v: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        if (v == null) {
            view = inflater.inflate(R.layout.item_paper_output_type_list, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = v
            holder = v.tag as ViewHolder
        }

        holder.textView.text = getItem(position)?.value

        return view
    }

    override fun getCount(): Int {
        // The count comes from the constructor list, which is the same list ArrayAdapter was
        // given.
        return items.size
    }

    class ViewHolder(baseView: View) {
        /**
         * The view is looked up once per inflated row, and reused rows keep this holder through
         * their tag.
         */
        val textView: TextView = baseView.findViewById(R.id.paper_output_type_list_text_view)
    }
}
