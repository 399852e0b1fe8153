/*
 * Shows a fixed list of KdsOrderTypeDisplay entries in a RecyclerView, with one
 * item_kds_order_type row per entry showing its icon and title. A tap anywhere on a row passes
 * that entry's type value to the OrderTypeListener given at construction.
 */
package com.lorbevex.pos.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.KdsOrderTypeDisplay

class KdsOrderTypeListAdapter(private val orderTypes: List<KdsOrderTypeDisplay>, private val listener: OrderTypeListener) :
    RecyclerView.Adapter<KdsOrderTypeListAdapter.OrderTypeViewHolder>() {

    inner class OrderTypeViewHolder(v: View) :
        RecyclerView.ViewHolder(v) {
        @BindView(R.id.order_type_item)
        lateinit var typeItem: LinearLayout

        @BindView(R.id.type_icon)
        lateinit var typeIcon: ImageView

        @BindView(R.id.type_title)
        lateinit var typeTitle: TextView

        /**
         * Binding runs in init so the lateinit views are set before onBindViewHolder first reads
         * them.
         */
        init {
            ButterKnife.bind(this, v)
        }
    }

    interface OrderTypeListener {
        fun onClickTypeItem(type: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderTypeViewHolder {
        val viewInflater = LayoutInflater.from(parent.context)

        val view = viewInflater.inflate(R.layout.item_kds_order_type, parent, false)

        return OrderTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderTypeViewHolder, position: Int) {
        val orderTypeDisplay = orderTypes[position]
        holder.typeIcon.setImageResource(orderTypeDisplay.icon)
        holder.typeTitle.setText(orderTypeDisplay.title)
        // The listener gets the Int value of the type, not the display entry. Each bind sets a new
        // click lambda holding the entry for the current position, so a recycled row never reports
        // its old entry.
        holder.typeItem.setOnClickListener { v -> listener.onClickTypeItem(orderTypeDisplay.type.value) }
    }

    override fun getItemCount() = orderTypes.size


}
