/*
 * Shows a list of ChangeTableData rows as selectable table entries and keeps each row's selection
 * in the data object itself. onCreateItemViewHolder inflates item_change_table, and
 * onBindItemViewHolder copies each row's enabled and selected flags onto the item view, choosing
 * between the icon and the change_table_using view. Only enabled rows get a click listener, which
 * flips isSelected on the shared ChangeTableData. getSelectedDataList later reads those flags,
 * including rows that started out selected.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.ChangeTableData

import kotlinx.android.extensions.LayoutContainer
/**
 * Each property calls findViewById on every access with no caching; the !! throws on a null
 * containerView, which ViewHolder never passes since its constructor takes a non-null View.
 */
private val LayoutContainer.change_table get() = containerView!!.findViewById<View>(R.id.change_table)
private val LayoutContainer.change_table_name get() = containerView!!.findViewById<android.widget.TextView>(R.id.change_table_name)
private val LayoutContainer.change_table_using get() = containerView!!.findViewById<View>(R.id.change_table_using)
private val LayoutContainer.change_table_icon get() = containerView!!.findViewById<View>(R.id.change_table_icon)

@Suppress("NAME_SHADOWING")
class ChangeTableAdapter(private val context: Context,
                         private val tables: MutableList<ChangeTableData>
) : SectionRecyclerViewAdapter<ChangeTableAdapter.ViewHolder>()
{
    override fun getAdapterItemCount(): Int = tables.size

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.item_change_table, parent, false)
        return ViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: ViewHolder, position: Int)
    {
        val change: ChangeTableData = tables[position]
        // Both flags are written on every bind because holders are reused, and a recycled view
        // would otherwise keep the previous row's state.
        holder.itemView.isEnabled = change.isEnabled
        holder.itemView.isSelected = change.isSelected
        holder.change_table_name.text = change.table.tableName
        if(change.isEnabled)
        {
            holder.change_table_using.visibility = View.GONE
            holder.change_table_icon.visibility = View.VISIBLE
            setListener(holder, change)
        }
        else
        {
            holder.change_table_using.visibility = View.VISIBLE
            holder.change_table_icon.visibility = View.GONE
            // Clearing the listener matters for recycled holders: a view that earlier showed an
            // enabled row would otherwise still toggle that older row's data on click.
            holder.change_table.setOnClickListener(null)
        }
    }

    override fun <T : Any> getAdapterItemPosition(item: T): Int
    {
        if(item is ChangeTableData)
            // indexOf compares with equals, so the first of any duplicates wins; an absent item
            // gives -1, the same as an argument that is not ChangeTableData.
            return tables.indexOf(item)

        return -1
    }

    private fun setListener(holder: ViewHolder, change: ChangeTableData)
    {
        // toggles the selection of the table on each click
        holder.change_table.setOnClickListener { view ->
            change.isSelected = !change.isSelected
            view.isSelected = change.isSelected
        }
    }

    fun getSelectedDataList(): MutableList<ChangeTableData>
    {
        // Returns a new ArrayList in list order, empty when nothing is selected, so changing it
        // leaves the adapter's list alone.
        return tables.filterTo(ArrayList()) { it.isSelected }
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
