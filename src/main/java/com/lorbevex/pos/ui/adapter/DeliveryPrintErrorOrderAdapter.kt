/*
 * Shows the menu items of a delivery in a RecyclerView, one row per DeliveryMenuDto, with its name
 * and quantity. onCreateViewHolder inflates a row and binds its views once through the ViewHolder.
 * onBindViewHolder then fills the row for each position the RecyclerView asks for.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.delivery.DeliveryMenuDto

class DeliveryPrintErrorOrderAdapter (private val context: Context,
                                      private val orderList: List<DeliveryMenuDto>)
    : RecyclerView.Adapter<DeliveryPrintErrorOrderAdapter.ViewHolder>() {

    private val inflater = context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.item_error_order_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dto = orderList[position]
        holder.orderName!!.text = dto.name
        holder.quantity!!.text = dto.quantity.toString()
        // Visibility is set on every bind rather than left to the layout, so a recycled row always
        // shows the quantity and hides the SKU; for example, a DTO quantity of 2 appears as the
        // text 2.
        holder.quantity!!.visibility = View.VISIBLE
        holder.sku!!.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return orderList.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.item_order_list_label)
        lateinit var orderName: TextView

        @BindView(R.id.item_order_list_label_sku)
        lateinit var sku: TextView

        @BindView(R.id.item_order_list_quantity)
        lateinit var quantity: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }

}
