/*
 * Shows a list of delivery discounts in a RecyclerView, one row per DeliveryExtraDto with its name
 * and formatted amount. onCreateViewHolder inflates a row, whose ViewHolder binds its TextViews on
 * creation, and onBindViewHolder fills them from the list entry at that position.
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
import com.lorbevex.pos.io.dto.delivery.DeliveryExtraDto
import com.lorbevex.pos.util.CurrencyUtil

class DeliveryReceiptDetailDiscountListAdapter(private val context: Context, private var discountList: List<DeliveryExtraDto>) : RecyclerView.Adapter<DeliveryReceiptDetailDiscountListAdapter.ViewHolder>() {
    private val inflater: LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view: View = inflater.inflate(R.layout.item_delivery_discount_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dto: DeliveryExtraDto = discountList.get(position)
        holder.discountName.setText(dto.name)
        holder.discountPrice.setText(CurrencyUtil.getAmountValueText(dto.amount))
    }

    override fun getItemCount(): Int {
        // An empty list shows no rows.
        return discountList.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.delivery_discount_name)
        lateinit var discountName: TextView

        @BindView(R.id.delivery_discount_price)
        lateinit var discountPrice: TextView

        /**
         * Binding in init fills the lateinit fields before onBindViewHolder reads them; reading
         * them before binding would throw.
         */
        init {
            ButterKnife.bind(this, view)
        }
    }

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
