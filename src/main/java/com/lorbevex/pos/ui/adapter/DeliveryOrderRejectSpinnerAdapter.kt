/*
 * Supplies spinner rows for reject reasons, one String per row, each shown in a single TextView.
 * getView inflates the row layout only when no recycled view is given and stores a ViewHolder in
 * the view's tag. On later calls it reads the holder back from the tag, so ButterKnife binds each
 * row once.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R

class DeliveryOrderRejectSpinnerAdapter(context: Context,
                                        items: MutableList<String>
) : ArrayAdapter<String>(context, 0, items) {

    private val inflater = context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            // The tag set here is what the else branch later casts back to a ViewHolder when this
            // view returns as convertView.
            view = inflater.inflate(R.layout.item_delivery_order_reject_list, null)
            holder = ViewHolder(view)
            view.setTag(holder)
        } else {
            view = convertView
            holder = convertView.getTag() as DeliveryOrderRejectSpinnerAdapter.ViewHolder
        }

        holder.deliveryOrderRejectTextView!!.text = getItem(position)
        return view
    }

    inner class ViewHolder(view: View) {
        @BindView(R.id.delivery_order_reject_list_text_view)
        lateinit var deliveryOrderRejectTextView : TextView

        init {
            ButterKnife.bind(this,view)
        }

    }
}
