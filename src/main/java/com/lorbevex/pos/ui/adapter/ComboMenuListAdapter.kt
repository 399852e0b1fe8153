/*
 * Shows a list of combo menu groups in which each entry is either a header row or a grid of
 * selectable combo items. getView reuses the row's holder, then asks isEnabled, which is false for
 * group entries, to choose between setGroup and setCombos. Clicks in a grid go to the shared
 * listener, and items with options also open the single option dialog, which the owner can close
 * through closeOptionDialog.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.ComboItemData
import com.lorbevex.pos.io.data.ComboMenuData
import com.lorbevex.pos.ui.fragment.BubbleDialog
import com.lorbevex.pos.ui.fragment.SelectComboItemOptionDialog
import com.lorbevex.pos.ui.fragment.SelectComboItemOptionEventListener
import com.lorbevex.pos.util.Debug

class ComboMenuListAdapter(
        con: Context,
        objects: MutableList<ComboMenuData>,
        private val listener: OnClickMenuListener,
        selectComboItemOptionEventListener: SelectComboItemOptionEventListener,
        private val orderId: String,
        private val visStoreId: String
): ArrayAdapter<ComboMenuData>(con, 0, objects) {
    
    private val inflater: LayoutInflater = con.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * One option dialog is built per adapter and shared by every grid, so each click overwrites
     * its data and anchor before showing it.
     */
    private val optionDialog: SelectComboItemOptionDialog = SelectComboItemOptionDialog(con, selectComboItemOptionEventListener)
    
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var tempView = convertView
        
        /* create a new view of my layout and inflate it in the row */
        val viewHolder: ViewHolder
        // A new row is inflated only when no recycled view is given; its holder travels in the
        // view's tag, so recycled rows skip the view lookups.
        if (tempView == null) {
            tempView = inflater.inflate(R.layout.item_combo_menu_group, parent, false)
            viewHolder = ViewHolder(tempView)
            tempView.tag = viewHolder
        }
        else {
            viewHolder = tempView.tag as ViewHolder
        }
        
        // With no item at this position, the row is returned without being filled.
        val model = getItem(position) ?: return tempView
        
        if (isEnabled(position)) {
            setCombos(viewHolder, model.name, model.items)
        }
        else {
            setGroup(viewHolder, model.name, model.require)
        }
        
        return tempView
    }
    
    inner class ViewHolder(view: View) {
    
        @BindView(R.id.combo_group_title)
        lateinit var titleView: LinearLayout //group

        @BindView(R.id.combo_group_name)
        lateinit var groupName: TextView //group
        
        @BindView(R.id.required_group_text)
        lateinit var requiredLabel: TextView //group
        
        @BindView(R.id.combo_items)
        lateinit var comboItems: GridView

        var adapter: ComboGridAdapter? = null
        
        init {
            ButterKnife.bind(this, view)
        }
    }
    
    /**
     * Because rows are recycled, this hides the header and shows the grid, undoing what setGroup
     * may have done on the same row.
     */
    private fun setCombos(holder: ViewHolder, name: String, combos: List<ComboItemData>) {
    
        holder.comboItems.adapter = ComboGridAdapter(context, combos)
        holder.titleView.visibility = View.GONE
        holder.groupName.text = name
        
        // A new listener is set on each bind, so the click position indexes the combos list of the
        // item now shown.
        holder.comboItems.onItemClickListener = AdapterView.OnItemClickListener { _, view, position, _ ->
        
            val menu = combos[position]
            
            Debug.v("combo: $position, ${menu.menuId}, ${menu.selected}")
            
            // An item with options notifies the listener only while it is still unselected but
            // opens the dialog on every click; an item without options notifies on every click.
            if (menu.hasOption) {
            
                /* update info when it firstly selected full option */
                if (menu.selected == ComboItemData.ComboMenuStatus.UNSELECTED) {
                    listener.onClickCombo(orderId, menu) // notify the parent of the selected combo menu.
                }
    
                // Positions whose remainder modulo 5 is 0 or 1 open the dialog to the right, all
                // others to the left: position 6 leaves 1, so RIGHT; position 8 leaves 3, so LEFT.
                val direction = if (position % 5 < 2) BubbleDialog.Position.RIGHT else BubbleDialog.Position.LEFT
                optionDialog.setData(menu, orderId)
                optionDialog.setPosition(direction)
                    .setClickedView(view)
                    .show()
            }
            else {
                listener.onClickCombo(orderId, menu)
            }
        }
        
        holder.comboItems.visibility = View.VISIBLE
    }
    
    /**
     * Counterpart of setCombos for header rows: it hides the grid, shows the header and shows the
     * required label only for required groups.
     */
    private fun setGroup(holder: ViewHolder, name: String, isRequire: Boolean) {
        
        holder.comboItems.visibility = View.GONE
        holder.groupName.text = name
        
        holder.requiredLabel.visibility = if (isRequire) View.VISIBLE else View.GONE
        holder.titleView.visibility     = View.VISIBLE
    }
    
    override fun isEnabled(position: Int): Boolean {
        /* if item is group return false else return true */
        val model = getItem(position)
        // Group entries and missing items count as disabled; getView relies on this to pick the
        // header layout.
        return model != null && !model.group
    }
    
    fun closeOptionDialog() {
        optionDialog.dismiss()
    }
}
