/*
 * Shows delivery orders as list rows through ArrayAdapter, one DeliveryOrderDetailDto per row.
 * getView either reuses a recycled row or inflates a new one, and keeps a ViewHolder in the row's
 * tag so its TextViews are looked up only once. It then fills the row with the payment time,
 * status label, platform logo, serial number, order id and price. selectedPosition is set from
 * outside; the row at that index gets a highlight background, and every other row has its
 * background cleared.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import com.lorbevex.pos.model.DeliveryPlatform
import com.lorbevex.pos.model.DeliveryReceiptModel
import com.lorbevex.pos.util.RegiTextUtil
import java.math.BigDecimal

class DeliveryVoucherListAdapter( activityContext: Context,
                          items: List<DeliveryOrderDetailDto>)
    : ArrayAdapter<DeliveryOrderDetailDto>(activityContext, 0, items) {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * A value of -1 matches no row, so nothing is highlighted until a caller sets a position.
     * getView reads it only while drawing, so a visible row changes only when it is redrawn.
     */
    var selectedPosition: Int = -1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // A recycled convertView already carries its holder in tag, so only a newly inflated row
        // builds a ViewHolder and binds its fields.
        val view = convertView ?: inflater.inflate(R.layout.item_delivery_voucher_list, null).also {
            it.tag = ViewHolder(it)
        }
        val holder = view.tag as ViewHolder

        // If getItem returns null, the row is returned as it is and keeps whatever it last showed.
        getItem(position)?.let {
            holder.voucherDateTime.text = DateFormat.format("yyyy/MM/dd HH:mm", it.payment.createdDate)
            holder.voucherStatus.text = DeliveryReceiptModel.getStatusValue(context, it.status)

            // Both branches set the text color and the background, because a recycled row may
            // still carry the other state's styling.
            if (DeliveryReceiptModel.isNeedConfirmStatus(it.status)) {
                holder.voucherStatus.setTextColor(ContextCompat.getColor(context, R.color.text_color_bittersweet))
                holder.voucherStatus.setBackgroundResource(R.drawable.bg_delivery_label_alert)
            } else {
                holder.voucherStatus.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark_grey))
                holder.voucherStatus.setBackgroundResource(R.drawable.bg_delivery_label_normal)
            }

            // platform is a String matched against enum constant names. Any other value clears the
            // start drawable, so a reused row does not keep an earlier logo.
            when(it.platform) {
                DeliveryPlatform.ELEME.name -> {
                    holder.voucherPlatform.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.delivery_platform_logo_eleme, 0, 0, 0)
                }
                DeliveryPlatform.ZHICHI.name -> {
                    holder.voucherPlatform.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.delivery_platform_logo_zhichi, 0, 0, 0)
                }
                DeliveryPlatform.MEITUAN.name -> {
                    holder.voucherPlatform.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.delivery_platform_logo_meituan, 0, 0, 0)
                }
                DeliveryPlatform.JD.name -> {
                    holder.voucherPlatform.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.delivery_platform_logo_jd, 0, 0, 0)
                }
                else -> holder.voucherPlatform.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }

            holder.voucherPlatform.text = "#${it.payment.serialNumber}"
            holder.voucherId.text = it.payment.orderId
            // The total is divided by 100 before formatting, so 1250 becomes 12.5. Dividing by 100
            // always gives a finite decimal, so divide without a rounding mode cannot fail here.
            holder.voucherPrice.text = RegiTextUtil.getAmountTextValueMinusInclude(it.payment.totalPrice.toBigDecimal()
                    .divide( BigDecimal ("100") ) )

            // highlight the selected row
            if (position == selectedPosition) {
                view.setBackgroundResource(R.color.list_view_item_selected)
            } else {
                // Clearing is needed because a recycled row may previously have been the
                // highlighted one.
                view.background = null
            }
        }

        return view
    }

    /**
     * ButterKnife.bind in init fills these lateinit fields through
     * DeliveryVoucherListAdapter$ViewHolder_ViewBinding, and throws if the layout lacks any of the
     * ids.
     */
    class ViewHolder(view: View) {
        @BindView(R.id.delivery_voucher_datetime)
        lateinit var voucherDateTime: TextView

        @BindView(R.id.delivery_voucher_status)
        lateinit var voucherStatus: TextView

        @BindView(R.id.delivery_voucher_platform)
        lateinit var voucherPlatform: TextView

        @BindView(R.id.delivery_voucher_id)
        lateinit var voucherId: TextView

        @BindView(R.id.delivery_voucher_price)
        lateinit var voucherPrice: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }
}
