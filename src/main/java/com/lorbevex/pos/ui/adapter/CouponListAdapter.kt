package com.lorbevex.pos.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.lorbevex.pos.databinding.CellTextWithCheckboxBinding
import com.lorbevex.pos.io.dto.mss.CouponItem

/**
 * Member's usable coupons, each with a checkbox showing isSelected. The host toggles isSelected on
 * a row tap and calls notifyDataSetChanged.
 */
class CouponListAdapter(activity: Activity, private val items: Array<CouponItem>) :
    ArrayAdapter<CouponItem>(activity, 0, items) {

    private val inflater = LayoutInflater.from(activity)

    fun getItems(): Array<CouponItem> = items

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = convertView?.tag as? CellTextWithCheckboxBinding
            ?: CellTextWithCheckboxBinding.inflate(inflater, parent, false).also {
                // The list row takes the tap; the checkbox only shows the state.
                it.listCbCheckbox.isClickable = false
                it.listCbCheckbox.isFocusable = false
                it.root.tag = it
            }
        val item = items[position]
        binding.listCbText.text = item.couponName
        binding.listCbCheckbox.isChecked = item.isSelected
        return binding.root
    }
}
