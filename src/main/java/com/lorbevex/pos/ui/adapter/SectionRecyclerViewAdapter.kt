/*
 * Base adapter that places an optional header view before a subclass's items and an optional
 * footer view after them. getItemViewType maps each position to a SectionType ordinal.
 * onCreateViewHolder returns either the subclass's holder or a plain holder wrapping the header or
 * footer view. onBindViewHolder passes only item positions on, shifted back by the header count.
 * getGridLayoutManager makes the header and footer span a full grid row.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class SectionRecyclerViewAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var header: View? = null
    private var footer: View? = null

    private val headerCount
        get() = if (header == null) 0 else 1

    private val footerCount
        get() = if (footer == null) 0 else 1

    val actualItemCount: Int
        get() = getAdapterItemCount()

    protected abstract fun getAdapterItemCount(): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SectionType.ITEM.ordinal -> {
                this.onCreateItemViewHolder(parent, viewType)
            }
            SectionType.HEADER.ordinal -> {
                // The header or footer must already be set when RecyclerView asks for this view
                // type; their holders are never bound afterwards.
                ViewHolder(this.header!!)
            }
            SectionType.FOOTER.ordinal -> {
                ViewHolder(this.footer!!)
            }
            else -> {
                throw IllegalStateException(
                    "invalid viewType: $viewType"
                )
            }
        }
    }

    protected abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VH

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == SectionType.ITEM.ordinal) {
            this.onBindItemViewHolder(holder as VH, position - headerCount)
        }
    }

    protected abstract fun onBindItemViewHolder(holder: VH, position: Int)

    override fun getItemCount(): Int {
        return getAdapterItemCount() + headerCount + footerCount
    }

    override fun getItemViewType(position: Int): Int {
        // With a header, a footer and 3 items, position 0 is HEADER, 1 to 3 are ITEM and 4 is
        // FOOTER; without a footer, the middle branch is reached only for positions past the
        // items.
        return if (position < headerCount) {
            SectionType.HEADER.ordinal
        } else if (position - headerCount >= getAdapterItemCount()) {
            SectionType.FOOTER.ordinal
        } else {
            SectionType.ITEM.ordinal
        }
    }

    private fun isHeader(position: Int): Boolean {
        return header != null && position == 0
    }

    private fun isFooter(position: Int): Boolean {
        return footer != null && position == getAdapterItemCount() + headerCount
    }

    protected abstract fun <T : Any> getAdapterItemPosition(item: T): Int

    fun <T : Any> getItemPosition(item: T): Int {
        // Turns the subclass's own index into an adapter position, e.g. index 2 becomes 3 when a
        // header is set.
        return headerCount + getAdapterItemPosition(item)
    }

    fun setHeader(header: View) {
        // headerCount and every later position change at once; this adapter sends no change
        // notification here.
        this.header = header
    }

    fun setFooter(footer: View) {
        this.footer = footer
    }

    enum class SectionType {
        ITEM,
        HEADER,
        FOOTER
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    @JvmOverloads
    fun getGridLayoutManager(context: Context, spanCount: Int, itemSpanSize: Int = 1): GridLayoutManager {
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With spanCount 3, the header and footer fill a whole row, while each item takes
                // itemSpanSize columns.
                return if (isHeader(position) || isFooter(position)) {
                    spanCount
                } else {
                    itemSpanSize
                }
            }
        }

        return gridLayoutManager
    }
}
