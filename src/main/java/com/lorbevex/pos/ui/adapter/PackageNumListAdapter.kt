/*
 * Shows a list of number strings as radio-style rows. Only the row at defaultSelectIndex is drawn
 * checked, bold and in the brand color. That index is fixed at construction, so tapping a row only
 * reports its position through NumSelectListener. Any change to the highlight must come from the
 * caller. Rows are reused through a ViewHolder stored in the view tag.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R

class PackageNumListAdapter(context: Context, private val defaultSelectIndex: Int,
                            numList: MutableList<String>, private val listener: NumSelectListener
) : ArrayAdapter<String>(context, 0, numList) {

    private var inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            view = inflater.inflate(R.layout.fragment_dialog_package_num_select_item, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        // A negative index highlights no row. For example, an index of 2 highlights only the third
        // row. Both branches set the color, typeface and checked state, so a recycled row never
        // keeps an old highlight.
        if (defaultSelectIndex > -1 && position == defaultSelectIndex) {
            holder.numText.setTextColor(ContextCompat.getColor(context, R.color.regi_brand_color))
            holder.numText.setTypeface(null, Typeface.BOLD)
            holder.numRadio.isChecked = true
        } else {
            holder.numText.setTextColor(ContextCompat.getColor(context, R.color.regi_black))
            holder.numText.setTypeface(null, Typeface.NORMAL)
            holder.numRadio.isChecked = false
        }
        holder.numText.text = getItem(position)
        // With radio clicks turned off, a touch cannot change the checked state, and the tap goes
        // to numItem.
        holder.numRadio.isClickable = false
        // The listener is set again on every bind, so the captured position always matches the row
        // now shown.
        holder.numItem.setOnClickListener {
            listener.onClick(position)
        }
        return view
    }

    class ViewHolder (view: View) {
        @BindView(R.id.package_num_radio) lateinit var numRadio: RadioButton
        @BindView(R.id.package_num_text) lateinit var numText: TextView
        @BindView(R.id.package_num_item) lateinit var numItem: LinearLayout

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    interface NumSelectListener {
        fun onClick (position: Int)
    }
}
