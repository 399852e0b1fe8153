/*
 * Shows menu input entries by name in a drop-down control. It uses one row layout with text size
 * 18 for both the closed view and the drop-down list. It starts with no items, so its rows are
 * entries added through ArrayAdapter's inherited methods. Each row keeps a ViewHolder in its tag,
 * and ButterKnife fills the holder's text view when the holder is created.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.model.MenuInputInfo

class CategoryArrayAdapter(con: Context): ArrayAdapter<MenuInputInfo?>(con, 0) {
    private val inflater = con.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_paper_output_type_list, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            // A recycled row already carries the ViewHolder that was set when it was first
            // inflated.
            holder = convertView.tag as ViewHolder
        }

        // The !! throws if a null entry was added.
        val info = getItem(position)!!
        holder.categoryText.text = info.name
        // setTextSize with a bare float uses scaled pixels, so this gives 18sp.
        holder.categoryText.textSize = 18f
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_paper_output_type_list, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        val info = getItem(position)!!
        holder.categoryText.text = info.name
        holder.categoryText.textSize = 18f
        return view
    }

    inner class ViewHolder(view: View) {
        @BindView(R.id.paper_output_type_list_text_view)
        lateinit var categoryText: TextView
        init {
            ButterKnife.bind(this, view)
        }
    }
}
