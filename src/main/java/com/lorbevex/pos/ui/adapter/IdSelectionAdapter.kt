/*
 * Lists IdNameTable entries by name, inflating the layout the caller passes in for each row. That
 * layout must contain a TextView with id selection_name. Rows are recycled through a ViewHolder
 * stored in each view's tag.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.IdNameTable
import kotlinx.android.extensions.LayoutContainer

class IdSelectionAdapter(context: Context, val layout: Int, items: List<IdNameTable>) :
    ArrayAdapter<IdNameTable>(context, 0, items) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view = convertView ?: inflater.inflate(layout, null).also {
            it.tag = ViewHolder(it)
        }
        val holder = view.tag as ViewHolder
        // The !! throws if the entry at this position is null.
        setItem(holder, getItem(position)!!.name)
        return view
    }

    private fun setItem(holder: ViewHolder, item: String) {
        // The holder keeps only the row view, so this lookup runs on every bind.
        holder.containerView.findViewById<TextView>(R.id.selection_name).text = item
    }

    private inner class ViewHolder(override val containerView: View) : LayoutContainer
}
