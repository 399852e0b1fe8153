/*
 * Shows pending entries as list rows with a time, a date, up to three menu names, an "other"
 * marker and a total menu count. Row views are reused: the holder made for a new row is stored in
 * the view's tag and read back for recycled ones. Taps on the row area and on the delete button go
 * to one listener with the row and its position. The listener is lateinit, so
 * setOnItemClickListener must run before any row is tapped.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.PendingVisStoreData
import com.lorbevex.pos.util.RegiTextUtil

class PendingVisStoreAdapter
constructor(context: Context, list: List<PendingVisStoreData>) : ArrayAdapter<PendingVisStoreData>(context, 0, list) {
    // getCount and getItem read this property, so its contents decide what getView renders.
    var list: List<PendingVisStoreData> = listOf()
    private lateinit var mOnItemClickListener: OnItemClickListener
    private val privateContext: Context
    private val inflater: LayoutInflater

    interface OnItemClickListener {
        fun onDeleteClick(view: View, position: Int)
        fun onPendingDataClick(view: View, position: Int)
    }

    init {
        this.privateContext = context
        this.list = list
        inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): PendingVisStoreData {
        return list[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val root: View
        val holder: ViewHolder

        // The tag cast below assumes every recycled view was inflated here; with attachToRoot
        // false the parent only supplies layout parameters.
        if (convertView == null) {
            val view = inflater.inflate(R.layout.activity_pending_vis_store_item, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
            root = view
        } else {
            holder = convertView.tag as ViewHolder
            root = convertView
        }
        val item = getItem(position)

        // Click handlers are set again on every call because a reused row would otherwise report
        // the position of the item it showed before.
        holder.pendingData.setOnClickListener { _ -> mOnItemClickListener.onPendingDataClick(root, position) }
        holder.pendingTime.text = RegiTextUtil.getDisplayHmStringFromUtcTimeStamp(item.pendingDate)
        holder.pendingDate.text = RegiTextUtil.getDisplayYmdStringFromLong(item.pendingDate)


        // Recycled rows keep their old text, so a one-name item would show stale menu2 and menu3
        // without this reset.
        holder.menu1.text = ""
        holder.menu2.text = ""
        holder.menu3.text = ""
        holder.menuOther.text = ""
        var i = 0

        // The first three menu names are shown individually; any further ones collapse into "other"
        for (menuName in item.menuNameList) {
            when (i) {
                0 -> holder.menu1.text = menuName
                1 -> holder.menu2.text = menuName
                2 -> holder.menu3.text = menuName
                else -> holder.menuOther.text = privateContext.getString(R.string.menu_pending_other)
            }
            // With five names, i = 0, 1 and 2 fill menu1 to menu3, i = 3 sets the "other" text and
            // stops. With exactly three, menuOther stays empty. An empty list leaves all four
            // blank.
            if (i >= 3) {
                break
            }
            i++
        }
        // The count is the full list size, not the number shown: five names give 5 here.
        holder.items.text = privateContext.getString(R.string.menu_pending_items, item.menuNameList.size)
        holder.delete.setOnClickListener { view -> mOnItemClickListener.onDeleteClick(root, position) }
        return root
    }

    // Fields are filled by the generated binding when ButterKnife.bind runs in init, so they are
    // usable as soon as the holder is built.
    inner class ViewHolder(view: View) {
        @BindView(R.id.pending_data)
        lateinit var pendingData: RelativeLayout
        @BindView(R.id.pending_time)
        lateinit var pendingTime: TextView
        @BindView(R.id.pending_date)
        lateinit var pendingDate: TextView
        @BindView(R.id.menu1)
        lateinit var menu1: TextView
        @BindView(R.id.menu2)
        lateinit var menu2: TextView
        @BindView(R.id.menu3)
        lateinit var menu3: TextView
        @BindView(R.id.menu_other)
        lateinit var menuOther: TextView
        @BindView(R.id.items)
        lateinit var items: TextView
        @BindView(R.id.delete)
        lateinit var delete: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }


    // Store the listener before the list can be tapped; a tap before this throws because the field
    // is still uninitialized.
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }
}
