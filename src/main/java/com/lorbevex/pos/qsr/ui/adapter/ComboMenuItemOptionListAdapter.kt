/*
 * Turns a list of option groups into flat rows for a list view. Entries flagged as groups become
 * one header row each, and every other entry adds one row per option it holds. getView draws both
 * kinds of row from one recycled layout, switching between them with visibility. setData is the
 * only way rows are filled, and it replaces both the ArrayAdapter contents and displayDatas. Each
 * inflated row keeps a ButterKnife-bound ViewHolder in its tag, so its views are looked up only
 * once.
 */
package com.lorbevex.pos.qsr.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.ComboOptionListDisplayData
import com.lorbevex.pos.io.data.MenuOptionListData
import com.lorbevex.pos.util.RegiTextUtil

class ComboMenuItemOptionListAdapter(context: Context, data: List<MenuOptionListData>?) : ArrayAdapter<ComboOptionListDisplayData>(context, R.layout.item_cashier) {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Readable from outside but set only here. setData swaps in a new list each time, so a list
     * taken from an earlier call keeps the old rows.
     */
    var displayDatas = ArrayList<ComboOptionListDisplayData>()
        private set

    init {

        if (data != null)
            setData(data)
    }


    fun setData(data: List<MenuOptionListData>) {
        // Empties the adapter's own list before addAll. Without this, rows from earlier calls
        // would pile up.
        clear()
        displayDatas = ArrayList()
        for (menuOptionListData in data) {
            val groupID = menuOptionListData.id
            val groupName = menuOptionListData.name

            // A group entry adds only a header and does not expand its options. For example,
            // entries [A as group, A with two options] give three rows: a header, then two
            // options.
            if (menuOptionListData.isGroup) {
                // Group header row: option fields and selection keep their defaults
                displayDatas.add(ComboOptionListDisplayData(groupID, groupName,
                        isGroup = menuOptionListData.isGroup, isRequire = menuOptionListData.isRequire, isSingleSelect = menuOptionListData.isSingle))
            } else {
                // Each option row copies the id and name of the entry it came from, so it knows
                // which group it was listed under.
                for (menuOptionData in menuOptionListData.options) {
                    displayDatas.add(ComboOptionListDisplayData(groupID, groupName,
                            menuOptionData.menuOptionId, menuOptionData.menuOptionName, menuOptionData.menuOptionPrice,
                            false, isSelected = menuOptionData.isSelected
                    ))
                }
            }
        }
        // getView reads rows through getItem, which uses the adapter's copy filled here, not
        // displayDatas.
        addAll(displayDatas)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        // A row is inflated only when no recycled view is passed in. The holder is stored as the
        // tag so later reuse can cast it back.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_combo_item_option, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        // A null item leaves the view as inflated, or as it was last drawn.
        val data = getItem(position) ?: return view

        // Both branches set the visibility of both sections. A recycled view may have last shown
        // the other kind of row.
        if (data.isGroup) {
            holder.option.visibility = View.GONE
            holder.optionGroup.visibility = View.VISIBLE
            holder.optionGroupName.text = data.menuOptionGroupName
            holder.optionGroupRequire.visibility = if (data.isRequire) View.VISIBLE else View.GONE
        } else {
            holder.option.visibility = View.VISIBLE
            holder.optionGroup.visibility = View.GONE
            holder.optionName.text = data.menuOptionName
            holder.optionPrice.text = RegiTextUtil.getAmountTextNotSpaceValue(data.menuOptionPrice)
            // INVISIBLE, not GONE, keeps the check icon's space in the layout when the option is
            // not selected.
            holder.optionCheck.visibility = if (data.isSelected) View.VISIBLE else View.INVISIBLE
        }
        return view
    }


    internal class ViewHolder(view: View) {
        @BindView(R.id.option)
        lateinit var option: LinearLayout
        @BindView(R.id.option_check)
        lateinit var optionCheck: ImageView
        @BindView(R.id.option_name)
        lateinit var optionName: TextView
        @BindView(R.id.option_price)
        lateinit var optionPrice: TextView
        @BindView(R.id.option_group)
        lateinit var optionGroup: LinearLayout
        @BindView(R.id.option_group_name)
        lateinit var optionGroupName: TextView
        @BindView(R.id.option_group_required_label)
        lateinit var optionGroupRequire: TextView

        init {
            // Fills the lateinit fields from the row view. Because this runs in init, every holder
            // has its views bound by the time it is built.
            ButterKnife.bind(this, view)
        }
    }
}
