/*
 * Serves menu pages to a ViewPager, each page a grid built from one entry of the given map. The
 * constructor turns every inner map into a list of its values. The page index is both the map key
 * and the grid's tag, and the click listener uses that tag to find the tapped item. On a tap it
 * checks the item's combo model for required groups with no stocked item, then passes the item and
 * that flag to OnMenuEventListener.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter

import androidx.viewpager.widget.PagerAdapter

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.model.ComboMenuModel
import com.lorbevex.pos.model.MenuInputInfo
import com.lorbevex.pos.ui.widget.NoScrollGridView

/**
 * メニューページャのアダプタ
 */
class MenuPagerAdapter(
    private var context: Context,
    private var listener: OnMenuEventListener,
    itemMap: Map<Int, Map<String, MenuInputInfo>>,
    private val menuItemHeight: Int
): PagerAdapter() {
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var menuMap: Map<Int, List<MenuInputInfo>>
    init {
        val map = HashMap<Int, List<MenuInputInfo>>()
        // Item order on a page follows the inner map's iteration order, and the grid position
        // indexes this list.
        itemMap.forEach { (k, v) -> map[k] = v.values.toMutableList() }
        menuMap = map
    }

    /**
     * ViewHolderクラス
     */
    class ViewHolder(view: View) {
        @BindView(R.id.menu_grid_view)
        lateinit var menuGrid: NoScrollGridView

        init { ButterKnife.bind(this, view) }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(R.layout.item_qsr_menu_grid_view, container, false)
        val holder = ViewHolder(view)

        // The tag lets the one shared click listener tell which page's list a grid belongs to.
        holder.menuGrid.tag = position
        holder.menuGrid.onItemClickListener = getItemClickListener()
        holder.menuGrid.adapter = getItemAdapter(position)

        container.addView(view)
        return view
    }

    /**
     * Pages are numbered 0 to size - 1, so the map keys must be exactly those numbers or
     * getItemAdapter fails on a missing key.
     */
    override fun getCount(): Int = menuMap.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * メニュー選択を受け取るリスナ
     */
    interface OnMenuEventListener {
        fun onMenuSelect(menuInfo: MenuInputInfo, nonSelectable: Boolean)
    }

    /**
     * 選択時の処理
     */
    private fun getItemClickListener(): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { parent: AdapterView<*>, _: View?, position: Int, _: Long ->
            val info = menuMap[parent.tag as Int]?.get(position) ?: return@OnItemClickListener
            val menuId = info.menuId
            // 入力が必須のグループの単品アイテムが全て品切れ中の場合は選択不可
            var nonSelectable = false
            val comboModel = ComboMenuModel(menuId)
            // A required group counts as sold out when none of its items is in stock; a required
            // group with no items counts as sold out too.
            val mustGroups = comboModel.groupList.filter { it.isRequired }.map{ it.id }.toList()
            mustGroups.forEach groupForEach@{ groupId ->
                val comboItems = comboModel.itemList.filter { it.groupId == groupId }
                var isOK = true
                comboItems.forEach { if (!it.isNoInventory) isOK = false }
                // 必須の単品アイテムが全て品切れ中だった場合
                if (isOK) {
                    nonSelectable = true
                    // This return ends only the current group's lambda, so later groups are still
                    // checked; once set, the flag stays true.
                    return@groupForEach
                }
            }
            // The listener is called for non-selectable items too, with the flag set to true.
            listener.onMenuSelect(info, nonSelectable)

            //FIREBASE ACTION
            FirebaseMonitoring(Action.ORDER_MENU).track(FirebaseMonitoring.StoreType.QSR)
            FirebaseMonitoring(Action.FSRV2_MENU189).track(FirebaseMonitoring.StoreType.FSR)
        }
    }

    private fun getItemAdapter(position: Int): BaseAdapter {
        // Each page gets its own MenuAdapter over that page's list, sized with the shared item
        // height.
        return MenuAdapter(this.context, menuMap[position]!!, menuItemHeight)
    }

    /**
     * POSITION_NONE makes the ViewPager destroy and recreate every page on notifyDataSetChanged,
     * so the grids pick up new adapters.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE
}
