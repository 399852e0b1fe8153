/*
 * Fills fixed-height grid tiles for menu items, each tile holding two alternative layouts: a
 * normal one and a repertory one for items with no inventory. getView binds a fresh ViewHolder,
 * writes the name, category colour and price into both layouts, then shows exactly one of them
 * depending on the item's isNull and isNoInventory flags. isEnabled works with this so
 * no-inventory tiles are shown but cannot be selected. The holder's fields are filled by
 * ButterKnife through the generated binding class.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.model.MenuInputInfo
import com.lorbevex.pos.util.DisplayUtil
import com.lorbevex.pos.util.RegiTextUtil

class MenuAdapter constructor(
    context: Context,
    items: List<MenuInputInfo>,
    private val menuItemHeight: Int
) : ArrayAdapter<MenuInputInfo>(context, 0, items) {

     class ViewHolder(view: View) {
        @BindView(R.id.category_color_view)
        var categoryColor: View? = null

        @BindView(R.id.repertory_category_color_view)
        var repertoryCategoryColor: View? = null

        @BindView(R.id.menu_name_text)
        var menuName: TextView? = null

        @BindView(R.id.repertory_menu_name_text)
        var repertoryMenuName: TextView? = null

        @BindView(R.id.tv_sell_out)
        var tvSellOut: TextView? = null

        @BindView(R.id.menu_info)
        var menuInfo: LinearLayout? = null

        @BindView(R.id.grid_menu_info)
        var gridMenu: LinearLayout? = null

        @BindView(R.id.rl_repertory)
        var rlRepertory: RelativeLayout? = null

        @BindView(R.id.price_view)
        var price: TextView? = null

        @BindView(R.id.repertory_menu_price_view)
        var repertoryPrice: TextView? = null

        init {
            ButterKnife.bind(this, view)
        }
    }

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val convertView = convertView ?: inflater.inflate(
            R.layout.item_qsr_menu, parent, false
        )

        // The row view is reused when the list passes one back, but the holder is not cached: the
        // tag holds the menu id, so ButterKnife looks up every view again on each call.
        val viewHolder = ViewHolder(convertView)

        val menu = getItem(position)

        convertView.tag = menu!!.menuId
        if (TextUtils.isEmpty(menu.color)) {
            viewHolder.categoryColor!!.visibility = View.INVISIBLE
            viewHolder.repertoryCategoryColor!!.visibility = View.INVISIBLE
        } else {
            // The colour is stored without its hash, so a value such as FF8800 becomes #FF8800;
            // SRC_IN tints the background drawable while keeping its shape, and an unparsable
            // value makes parseColor throw.
            val categoryColor = Color.parseColor("#" + menu.color)
            viewHolder.categoryColor!!.background.setColorFilter(categoryColor, PorterDuff.Mode.SRC_IN)
            viewHolder.repertoryCategoryColor!!.background.setColorFilter(categoryColor, PorterDuff.Mode.SRC_IN)
            viewHolder.categoryColor!!.visibility = View.VISIBLE
            viewHolder.repertoryCategoryColor!!.visibility = View.VISIBLE
        }
        viewHolder.menuName!!.text = menu.name
        viewHolder.menuName!!.textSize = DisplayUtil.getQsrMenuTextSize(menu.name)
        viewHolder.repertoryMenuName!!.text = menu.name
        viewHolder.repertoryMenuName!!.textSize = DisplayUtil.getQsrMenuTextSize(menu.name)
        // Both price views are set together so whichever layout is shown afterwards carries the
        // same content.
        if (menu.price != null) {
            viewHolder.price!!.visibility = View.VISIBLE
            viewHolder.price!!.text =
                RegiTextUtil.getAmountTextNotSpaceValue(menu.price)
            viewHolder.repertoryPrice!!.visibility = View.VISIBLE
            viewHolder.repertoryPrice!!.text =
                RegiTextUtil.getAmountTextNotSpaceValue(menu.price)
        } else {
            viewHolder.price!!.visibility = View.GONE
            viewHolder.repertoryPrice!!.visibility = View.GONE
        }

        // The height comes from the constructor, so every tile has the same height regardless of
        // its text.
        val layoutParams =
            AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, menuItemHeight)
        viewHolder.gridMenu!!.layoutParams = layoutParams

        // A placeholder tile (isNull) gets the plain background, a no-inventory tile swaps to the
        // repertory layout with a half-transparent colour stripe, and any other tile gets the
        // selectable background.
        if (menu.isNull) {
            viewHolder.menuInfo!!.setBackgroundResource(R.drawable.grid_menu_background)
            viewHolder.menuInfo!!.visibility = View.VISIBLE
            viewHolder.rlRepertory!!.visibility = View.GONE
        } else if (!menu.isNull && menu.isNoInventory) {
            viewHolder.menuInfo!!.visibility = View.GONE
            viewHolder.rlRepertory!!.visibility = View.VISIBLE
            viewHolder.repertoryCategoryColor!!.alpha = 0.5f
        } else {
            viewHolder.menuInfo!!.setBackgroundResource(R.drawable.selector_grid_menu)
            viewHolder.menuInfo!!.visibility = View.VISIBLE
            viewHolder.rlRepertory!!.visibility = View.GONE
        }
        return convertView
    }

    /**
     * Null items and no-inventory items report disabled, so the list ignores taps on them;
     * placeholder tiles stay enabled.
     */
    override fun isEnabled(position: Int): Boolean {
        val menu = getItem(position)
        return menu != null && !menu.isNoInventory
    }
}
