/*
 * Shows the menu lines of a delivery receipt in a RecyclerView: each DeliveryMenuDto becomes a row
 * with name, unit price, quantity and line total, followed by one text line per attribute.
 * onBindViewHolder fills the bound TextViews, then rebuilds the attribute lines in the row's
 * LinearLayout, with createOptionView making each line and tagging it so it can be told apart from
 * the layout's own children.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.delivery.DeliveryMenuDto
import com.lorbevex.pos.util.CurrencyUtil

import java.math.BigDecimal

class DeliveryReceiptDetailMenuListAdapter(private val context: Context, private var menuList: List<DeliveryMenuDto>) : RecyclerView.Adapter<DeliveryReceiptDetailMenuListAdapter.ViewHolder>() {
    private val inflater: LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = inflater.inflate(R.layout.item_delivery_menu_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dto: DeliveryMenuDto = menuList.get(position)
        holder.menuName.setText(dto.name)
        holder.menuOriginalPrice.setText(CurrencyUtil.getAmountValueText(dto.price))
        holder.menuNum.setText(dto.quantity.toString())

        // 合計
        val price: BigDecimal = CurrencyUtil.convertPrice(dto.price)
        // The multiplication is done in BigDecimal and only the product goes back to double for
        // formatting; e.g. a converted price of 2.50 with quantity 3 gives 7.50.
        holder.menuTotalPrice.setText(CurrencyUtil.getAmountValueText(price.multiply(BigDecimal(dto.quantity)).toDouble()))
        // item layout生成
        val attributes = dto.attributes
        // Rows are recycled, so attribute lines from an earlier bind must be removed first or they
        // would pile up; only children tagged true under this id, as createOptionView sets, are
        // dropped. Walking from the last index down keeps the indices still to visit valid after
        // each removal.
        for (i in holder.itemLayout.childCount - 1 downTo 0) {
            if (holder.itemLayout.getChildAt(i).getTag(R.id.delivery_menu_item_layout) == true) {
                holder.itemLayout.removeViewAt(i)
            }
        }
        // A null or empty attribute map adds no lines; otherwise each entry becomes one line of
        // key, full-width colon and value, in the map's iteration order.
        if (attributes != null) {
            if (!attributes.isEmpty()) {
                for (data in attributes.entries) {
                    val line: View = createOptionView(data.key + "：" + data.value)
                    holder.itemLayout.addView(line)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return menuList.size
    }

    private fun createOptionView(option: String): View {
        val optionText: TextView = TextView(context)
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // This margin is in pixels, not dp.
        layoutParams.topMargin = 8
        optionText.setLayoutParams(layoutParams)
        optionText.setTag(R.id.delivery_menu_item_layout, true)
        optionText.setText(context.getString(R.string.delivery_menu_option, option))
        // Below API 23 the Context-taking setTextAppearance is used, because the single-argument
        // form is not available there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            optionText.setTextAppearance(context, R.style.GreyText_16)
        } else {
            optionText.setTextAppearance(R.style.GreyText_16)
        }
        return optionText
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.delivery_menu_item_layout)
        lateinit var itemLayout: LinearLayout

        @BindView(R.id.delivery_menu_name)
        lateinit var menuName: TextView

        @BindView(R.id.delivery_menu_original_price)
        lateinit var menuOriginalPrice: TextView

        @BindView(R.id.delivery_menu_number)
        lateinit var menuNum: TextView

        @BindView(R.id.delivery_menu_total_price)
        lateinit var menuTotalPrice: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
