/*
 * Swaps visibility between this list and a separate empty view, based on whether the adapter has
 * items. An observer on the current adapter rechecks in onChanged and once on each setAdapter
 * call. setEmptyView does not recheck, so call it before setAdapter.
 */
package com.lorbevex.pos.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorbevex.pos.ui.adapter.SectionRecyclerViewAdapter

class RecyclerViewEmptySupport : RecyclerView {
    private var emptyView: View? = null

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    private val emptyObserver: AdapterDataObserver = object : AdapterDataObserver() {
        override fun onChanged() {
            // Without an empty view or an adapter, nothing changes.
            val emptyView = emptyView ?: return
            val adapter = adapter ?: return

            // A SectionRecyclerViewAdapter is judged by its actualItemCount instead of itemCount.
            val emptyViewVisible: Boolean = if (adapter is SectionRecyclerViewAdapter<*>) {
                adapter.actualItemCount == 0
            } else {
                adapter.itemCount == 0
            }

            if (emptyViewVisible) {
                emptyView.visibility = VISIBLE
                this@RecyclerViewEmptySupport.visibility = GONE
            } else {
                emptyView.visibility = GONE
                this@RecyclerViewEmptySupport.visibility = VISIBLE
            }
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        val oldAdapter = getAdapter()
        // Detaches from the old adapter first, so its later changes no longer toggle this view.
        oldAdapter?.unregisterAdapterDataObserver(emptyObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(emptyObserver)
        emptyObserver.onChanged()
    }

    fun setEmptyView(emptyView: View) {
        this.emptyView = emptyView
    }
}
