/*
 * Shows KdsDisplayData rows in a RecyclerView and styles each row by order state. Provided orders
 * look disabled and read complete, expedite orders show the expedite label, and all other orders
 * show the to-expedite prompt. The adapter is itself the click listener for every row:
 * onBindViewHolder stores the row position in the view tag, and onClick reads it back to find the
 * item. setOnItemClickListener must be called before any row is tapped. replace only swaps the
 * backing list and sends no change notification from here.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.KdsDisplayData
import com.lorbevex.pos.model.KdsOrderStatus

class KdsStatusListViewAdapter(private val context: Context, private var itemList: List<KdsDisplayData>) :
    RecyclerView.Adapter<KdsStatusListViewAdapter.ViewHolder>(), View.OnClickListener {
    /**
     * This stays uninitialized until setOnItemClickListener is called. A click before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: KdsDisplayData?)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]

        // onClick reads this tag back as the row index. It is rewritten on every bind, so a
        // recycled view reports the row it shows now.
        holder.itemView.tag = position

        @DrawableRes val frameId: Int
        @ColorRes val textColorId: Int
        // Provided is checked first. An order that is both provided and flagged expedite is shown
        // as complete, with the label hidden.
        if (item.status == KdsOrderStatus.Provided) {
            frameId = R.drawable.bg_round_frame_gray_disable
            textColorId = R.color.text_color_dark_grey
            holder.status.setText(R.string.complete)
            holder.status.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color_dark_grey
                )
            )
            // Every branch sets the label visibility explicitly, because a recycled holder may
            // still show the label from an earlier expedite row.
            holder.label.visibility = View.GONE
        } else if (item.isExpedite) {
            // must expedite status
            frameId = R.drawable.bg_round_frame_not_yet_option
            textColorId = R.color.text_color_bittersweet
            holder.status.setText(R.string.kds_status_to_impede)
            holder.status.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color_pacific_blue
                )
            )
            holder.label.visibility = View.VISIBLE
        } else {
            frameId = R.drawable.bg_round_frame_enable
            textColorId = R.color.text_color_black
            holder.status.setText(R.string.kds_status_to_expedite)
            holder.status.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color_pacific_blue
                )
            )
            holder.label.visibility = View.GONE
        }

        val deliveryPlatform = item.platform
        // With a delivery platform, the id comes from the sharp format string filled with the
        // platform's name resource and the transaction id. With no platform, the raw transactionId
        // is shown.
        val displayTransId = deliveryPlatform?.let {
            val format = context.getString(R.string.sharp)
            java.lang.String.format(format, context.getString(it.resId), item.transactionId)
        } ?: item.transactionId

        // The id and orders text share the color chosen by the branch above. The status text keeps
        // the separate color that the branch set.
        val textColor = ContextCompat.getColor(context, textColorId)
        holder.id.setText(displayTransId)
        holder.id.setTextColor(textColor)
        holder.ordersText.setText(item.ordersText)
        holder.ordersText.setTextColor(textColor)

        holder.frame.setBackgroundResource(frameId)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view = inflater.inflate(R.layout.item_kds_status, parent, false)
        view.setOnClickListener(this)

        return ViewHolder(view)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // This is the tag set in onBindViewHolder. itemList is indexed with it directly, so the
        // position must still be valid in the current list.
        val position = v.tag as Int
        onItemClickListener.onItemClick(position, itemList[position])
    }

    fun replace(itemList: List<KdsDisplayData>) {
        this.itemList = itemList
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener

    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.kds_order_status_item)
        lateinit var frame: RelativeLayout

        @BindView(R.id.kds_order_status_orders_text)
        lateinit var ordersText: TextView

        @BindView(R.id.kds_order_status_expedite_label)
        lateinit var label: TextView

        @BindView(R.id.kds_order_status_text)
        lateinit var status: TextView

        @BindView(R.id.kds_order_status_transaction_id)
        lateinit var id: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }
}
