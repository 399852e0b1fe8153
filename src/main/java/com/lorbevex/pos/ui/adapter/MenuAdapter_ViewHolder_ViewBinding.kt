/*
 * Binds each view field of the menu tile holder from its layout, as ButterKnife.bind requests when
 * the holder is created, and clears them again on unbind. Each lookup throws if its id is missing
 * from the view or has the wrong type, naming the field in the message.
 */
package com.lorbevex.pos.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.lorbevex.pos.R

// ButterKnife looks this class up by the binary name of the view holder plus "_ViewBinding"
class `MenuAdapter$ViewHolder_ViewBinding`(target: MenuAdapter.ViewHolder, view: View) : Unbinder {
    /**
     * Kept nullable so unbind can tell whether the bindings were already cleared.
     */
    private var target: MenuAdapter.ViewHolder? = target

    init {
        // findRequiredView returns a plain View, which suits the colour strips since only their
        // background, visibility and alpha are used.
        target.categoryColor = Utils.findRequiredView(view, R.id.category_color_view, "field 'categoryColor'")
        target.repertoryCategoryColor =
            Utils.findRequiredView(view, R.id.repertory_category_color_view, "field 'repertoryCategoryColor'")
        target.menuName = Utils.findRequiredViewAsType(view, R.id.menu_name_text, "field 'menuName'", TextView::class.java)
        target.repertoryMenuName =
            Utils.findRequiredViewAsType(view, R.id.repertory_menu_name_text, "field 'repertoryMenuName'", TextView::class.java)
        target.tvSellOut = Utils.findRequiredViewAsType(view, R.id.tv_sell_out, "field 'tvSellOut'", TextView::class.java)
        target.menuInfo = Utils.findRequiredViewAsType(view, R.id.menu_info, "field 'menuInfo'", LinearLayout::class.java)
        target.gridMenu = Utils.findRequiredViewAsType(view, R.id.grid_menu_info, "field 'gridMenu'", LinearLayout::class.java)
        target.rlRepertory = Utils.findRequiredViewAsType(view, R.id.rl_repertory, "field 'rlRepertory'", RelativeLayout::class.java)
        target.price = Utils.findRequiredViewAsType(view, R.id.price_view, "field 'price'", TextView::class.java)
        target.repertoryPrice =
            Utils.findRequiredViewAsType(view, R.id.repertory_menu_price_view, "field 'repertoryPrice'", TextView::class.java)
    }

    override fun unbind() {
        // A second unbind call fails here instead of silently clearing nothing.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        // The reference is dropped before the fields are cleared, so this binding no longer
        // reaches the holder afterwards.
        this.target = null
        target.categoryColor = null
        target.repertoryCategoryColor = null
        target.menuName = null
        target.repertoryMenuName = null
        target.tvSellOut = null
        target.menuInfo = null
        target.gridMenu = null
        target.rlRepertory = null
        target.price = null
        target.repertoryPrice = null
    }
}
