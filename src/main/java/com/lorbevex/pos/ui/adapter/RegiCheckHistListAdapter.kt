/*
 * Shows register check history rows with the check time and the real and difference amounts
 * formatted by CurrencyUtil, and highlights the row at selectedPosition. A ViewHolder is created
 * once per inflated row and stored in the view's tag, so recycled rows reuse it. The highlight
 * only changes when the host updates selectedPosition and refreshes the list.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.RegiCheckHistDataResponseDto
import com.lorbevex.pos.util.CurrencyUtil

class RegiCheckHistListAdapter(activityContext: Context, items: List<RegiCheckHistDataResponseDto>) :
    ArrayAdapter<RegiCheckHistDataResponseDto>(activityContext, 0, items) {

    /**
     * -1 leaves every row unhighlighted; getView compares each row's position against this value.
     */
    var selectedPosition = -1

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View
        var holder: ViewHolder

        if (convertView == null) {
            // With a null parent, the layout params on the root element are ignored, and the
            // ListView supplies its own.
            view = inflater.inflate(R.layout.item_regi_check_hist_list, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        // If there is no item at this position, the row is returned showing its previous content.
        val item = getItem(position) ?: return view

        holder.regiCheckDate.text = DateFormat.format("yyyy/MM/dd HH:mm", item.regiCheckDate)

        holder.realAmount.text = CurrencyUtil.format(item.realAmount)
        holder.diffAmount.text = CurrencyUtil.format(item.diffAmount)

        if (position == selectedPosition) {
            view.setBackgroundResource(R.color.list_view_item_selected)
        } else {
            // Clearing the background stops a recycled row from keeping the highlight of the
            // position it showed before.
            view.background = null
        }

        return view
    }

    class ViewHolder(view: View) {
        @BindView(R.id.regi_check_hist_datetime)
        lateinit var regiCheckDate: TextView

        @BindView(R.id.regi_check_hist_real_amount)
        lateinit var realAmount: TextView

        @BindView(R.id.regi_check_hist_diff_amount)
        lateinit var diffAmount: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }
}
