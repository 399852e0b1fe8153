/*
 * Splits menu slots into ViewPager pages. Each page is a grid backed by a MenuPlacementAdapter
 * over the array stored in items under that page's position. instantiateItem inflates a page, tags
 * its grid with the position and attaches a click listener. The listener turns the page and cell
 * back into a slot index across all pages for the presenter. Because getItemPosition returns
 * POSITION_NONE, every page is rebuilt whenever the pager is notified.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.util.SparseArray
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
import com.lorbevex.pos.model.MenuInputInfo
import com.lorbevex.pos.presenter.qsr.MenuPlacementActivityPresenter
import com.lorbevex.pos.ui.widget.NoScrollGridView
import com.lorbevex.pos.util.Debug

class MenuPlacementPagerAdapter(private val con: Context, private val presenter: MenuPlacementActivityPresenter, private val menuItemHeight: Int, private val numberItemsOfPage: Int, private var items: SparseArray<Array<MenuInputInfo>>) : PagerAdapter() {
    /**
     * Holds the adapter of the page instantiated last. It is lateinit, so refreshData throws if no
     * page has been built yet.
     */
    private lateinit var menuPlacementAdapter: BaseAdapter

    class ViewHolder(view: View) {
        @BindView(R.id.menu_grid_view)
        lateinit var menuGrid: NoScrollGridView

        init {
            ButterKnife.bind(this, view)
        }
    }

    private val inflater : LayoutInflater = con.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(R.layout.item_qsr_menu_grid_view, container, false)
        val holder = ViewHolder(view)

        // the page key is read back in the click listener
        holder.menuGrid.tag = position
        menuPlacementAdapter = getItemAdapter(position)
        holder.menuGrid.adapter = menuPlacementAdapter
        holder.menuGrid.onItemClickListener = itemClickListener
        container.addView(view)

        return view
    }

    /**
     * The getter builds a new listener on each access. It reads the page from the grid's tag, so
     * one shape serves every page.
     */
    private val itemClickListener: AdapterView.OnItemClickListener
        get() = AdapterView.OnItemClickListener { adapter, _, position, _ ->
            val key = adapter.tag as Int
            val item = items[key]
            // position across all pages
            val index = key * numberItemsOfPage + position

            Debug.v("OnItemClickListener key: $key, pos: $position, index: $index")

            presenter.onClickItem(item[position], index)

            if (item[position].isNull) {
                FirebaseMonitoring(action = Action.MENU_PLACEMENT_VACANT_ITEM).track()
            } else {
                FirebaseMonitoring(action = Action.MENU_PLACEMENT_MENU_IN_USE).track()
            }
        }

    private fun getItemAdapter(key: Int): BaseAdapter {
        val menuStatuses = items[key]
        return MenuPlacementAdapter(con, menuStatuses, presenter, menuItemHeight)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged, so
     * changed arrays are redrawn.
     */
    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Pages are read with keys 0 to size-1, so the array must contain exactly those keys.
     */
    override fun getCount(): Int {
        return items.size()
    }

    fun refreshData(items: SparseArray<Array<MenuInputInfo>>) {
        this.items = items
        // Only the adapter of the page built last is notified here.
        menuPlacementAdapter.notifyDataSetChanged()
    }
}
