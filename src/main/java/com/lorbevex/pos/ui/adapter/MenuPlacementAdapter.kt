/*
 * Draws one page of the menu placement grid. Each slot shows either a vacant placeholder or a
 * placed menu with its category colour bar, name and mark. getView picks the branch from
 * item.isNull and then sets the cell height from menuItemHeight. Selection changes the borders,
 * and for placed menus it also shows the move description. Lifting a finger on the mark reports
 * the item to the presenter and logs an analytics event.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.model.MenuInputInfo
import com.lorbevex.pos.presenter.qsr.MenuPlacementActivityPresenter
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DisplayUtil

/**
 * The layout resource passed to ArrayAdapter is 0 because getView inflates item_qsr_menu itself.
 */
class MenuPlacementAdapter(context: Context, items: Array<MenuInputInfo>, private val presenter: MenuPlacementActivityPresenter, private val menuItemHeight: Int) : ArrayAdapter<MenuInputInfo>(context, 0, items) {
    class ViewHolder(view: View) {
        @BindView(R.id.category_color_view)
        lateinit var categoryColor: View
        @BindView(R.id.menu_name_text)
        lateinit var menuName: TextView
        @BindView(R.id.menu_info)
        lateinit var menuInfo: LinearLayout
        @BindView(R.id.grid_unplaced_menu)
        lateinit var unplacedMenu: RelativeLayout
        @BindView(R.id.grid_menu_info)
        lateinit var gridMenu: LinearLayout
        @BindView(R.id.menu_selected_mark)
        lateinit var mark: ImageView
        @BindView(R.id.menu_move_description)
        lateinit var description: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = inflater.inflate(R.layout.item_qsr_menu, parent, false)
        }

        // A new holder is built and bound on every call, including for recycled views. Nothing is
        // cached on the view.
        val holder = ViewHolder(view!!)
        val item = getItem(position)!!
        if (item.isNull) {
            setVacantItem(holder, item)
        } else {
            setMenuInUse(holder, item)
        }

        // Every cell's gridMenu gets the same fixed height. For example, a menuItemHeight of 120
        // gives a 120 px cell whatever the name length.
        val params = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, menuItemHeight)

        holder.gridMenu.layoutParams = params

        return view
    }

    /**
     * Recycled rows keep whatever was shown before, so this branch hides the menu info, mark and
     * description that a placed-menu row may have left visible.
     */
    private fun setVacantItem(holder: ViewHolder, item: MenuInputInfo) {
        holder.menuInfo.visibility = View.GONE
        holder.unplacedMenu.visibility = View.VISIBLE
        holder.mark.visibility = View.GONE
        holder.description.visibility = View.GONE

        if (item.isSelected) {
            holder.unplacedMenu.setBackgroundResource(R.drawable.round_border_blue_gray_content)
        } else {
            holder.unplacedMenu.setBackgroundResource(R.drawable.grid_unplaced_menu_background)
        }
    }

    private fun setMenuInUse(holder: ViewHolder, item: MenuInputInfo) {
        holder.menuInfo.visibility = View.VISIBLE
        holder.unplacedMenu.visibility = View.GONE
        holder.mark.visibility = View.VISIBLE

        // The colour is stored without a leading '#'. For example, "FF0000" becomes "#FF0000" and
        // parses to red. A value that Color.parseColor cannot read makes it throw
        // IllegalArgumentException.
        if (TextUtils.isEmpty(item.color)) {
            holder.categoryColor.visibility = View.INVISIBLE
        } else {
            val colorCode = Color.parseColor("#" + item.color)
            holder.categoryColor.setBackgroundColor(colorCode)
            holder.categoryColor.visibility = View.VISIBLE
        }

        holder.menuName.text = item.name
        // The text size is chosen per name by DisplayUtil rather than fixed in the layout.
        holder.menuName.textSize = DisplayUtil.getQsrMenuTextSize(item.name)

        // selected mode
        if (item.isSelected) {
            holder.mark.setImageResource(R.drawable.icon_selected_check)
            holder.menuInfo.setBackgroundResource(R.drawable.round_border_blue_frame)
            holder.description.visibility = View.VISIBLE
        } else {
            holder.mark.setImageResource(R.drawable.icon_no_selected_remove)
            holder.menuInfo.setBackgroundResource(R.drawable.selector_grid_menu)
            holder.description.visibility = View.GONE
        }

        // The listener is replaced on every bind, so it always captures this row's current item.
        // Only ACTION_UP triggers removal, so a tap reports once. Returning true consumes every
        // touch on the mark instead of passing it on.
        holder.mark.setOnTouchListener { view, event ->
            Debug.v("onTouch event: $event")
            if (event.action == MotionEvent.ACTION_UP) {
                presenter.onClickRemoveMark(item)

                FirebaseMonitoring(action = Action.MENU_PLACEMENT_REMOVE).track()
            }
            true
        }
    }
}
