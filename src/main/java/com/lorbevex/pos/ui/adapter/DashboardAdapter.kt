/*
 * Binds dashboard table cells, one per DashboardItem, inside a sectioned RecyclerView adapter.
 * onBindItemViewHolder first clears every click listener on the recycled cell, then picks one of
 * four states. The last position is the add-temporary cell, an item without a visit store id is
 * vacant, a dummy item belongs to a combined table, and any other item is an occupied visit store
 * showing guests, amount and elapsed time. Each state toggles the same set of sub-layouts and
 * wires only its own buttons to OnItemClickListener, looking up views by id through the holder's
 * containerView.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorbevex.pos.R
import com.lorbevex.pos.db.task.VisStoreTask
import com.lorbevex.pos.model.DashboardItem
import com.lorbevex.pos.model.DashboardModel
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.RegiTextUtil

import kotlinx.android.extensions.LayoutContainer

class DashboardAdapter(
        private val context: Context,
        private var itemList: List<DashboardItem>,
        private val listener: OnItemClickListener
) : SectionRecyclerViewAdapter<DashboardAdapter.ViewHolder>() {
    
    private val scale: Float
    
    init {
        // Screen density is read once here; setTableNameEndMargin uses it to convert dp margins to
        // pixels.
        scale = context.resources.displayMetrics.density
    }
    
    override fun getAdapterItemCount(): Int {
        return itemList.size
    }
    
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.item_vis_store, parent, false)
        
        return ViewHolder(view)
    }
    
    override fun onBindItemViewHolder(holder: ViewHolder, position: Int) {
        // Recycled holders keep listeners from their previous item; clearing them first stops a
        // disabled pay button, or a cell now in another state, from firing a callback for a stale
        // item.
        clearListener(holder)
        
        val item = itemList[position]
        
        // The table name is set for every state, including the add-temporary cell.
        holder.containerView.findViewById<TextView>(R.id.dashboard_table_name).text = getTableName(item.tableName)
        
        val count = getAdapterItemCount()
        // The last position is chosen by index alone, before any field of the item is checked, so
        // whatever item sits last is drawn as the add-temporary cell.
        if (count == position + 1) {
            addTempVisStore(holder, item)
        }
        else if (item.visStoreId.isNullOrEmpty()) {
            vacancy(holder, item)
        }
        else if (item.isDummy) {
            combined(holder, item)
        }
        else {
            visStore(holder, item)
        }
    }
    
    /**
     * Only the list reference is swapped; rows already bound keep their content until the adapter
     * is told the data changed.
     */
    fun replaceItemList(itemList: List<DashboardItem>){
        this.itemList = itemList
    }
    
    override fun <T: Any> getAdapterItemPosition(item: T): Int {
        
        // The result is the index found by equality, -1 when the item is not in the list, and -2
        // when the argument is not a DashboardItem at all.
        return if (item is DashboardItem) {
            itemList.indexOf(item)
        }
        else {
            Debug.w("param item is not type of DashboardItem: $item")
            -2
        }
    }
    
    /**
     * Callbacks for the clickable parts of a cell; onClickCombined receives the base table of the
     * combined group, not the dummy item that was tapped.
     */
    interface OnItemClickListener {
        fun onClickAddTemporary(item: DashboardItem)
        fun onClickVisStore(item: DashboardItem)
        fun onClickCombined(item: DashboardItem)
        fun onClickOrder(item: DashboardItem)
        fun onClickPay(item: DashboardItem)
        fun onClickMore(item: DashboardItem)
    }
    
    /**
     * Holds only the root view, which LayoutContainer requires as containerView; the binding code
     * looks up every child through it.
     */
    inner class ViewHolder(override val containerView: View): RecyclerView.ViewHolder(containerView),
            LayoutContainer
    
    private fun clearListener(holder: ViewHolder) {
        holder.containerView.findViewById<LinearLayout>(R.id.dashboard_add_temp_vis_store).setOnClickListener(null)
        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_vis_store).setOnClickListener(null)
        holder.containerView.findViewById<TextView>(R.id.dashboard_order_button).setOnClickListener(null)
        holder.containerView.findViewById<TextView>(R.id.dashboard_pay_button).setOnClickListener(null)
        holder.containerView.findViewById<ImageView>(R.id.dashboard_more_button).setOnClickListener(null)
    }
    
    /**
     * Hides the whole table cell and shows only the add-temporary button; the other states show
     * the table cell again and hide this button.
     */
    private fun addTempVisStore(holder: ViewHolder, item: DashboardItem) {
        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_vis_store).visibility = View.GONE
        holder.containerView.findViewById<LinearLayout>(R.id.dashboard_add_temp_vis_store).visibility = View.VISIBLE
        holder.containerView.findViewById<LinearLayout>(R.id.dashboard_add_temp_vis_store).setOnClickListener { listener.onClickAddTemporary(item) }
    }
    
    /**
     * Shows the vacancy sub-layout inside the table cell, and tapping the cell reports the vacant
     * item through onClickVisStore.
     */
    private fun vacancy(holder: ViewHolder, item: DashboardItem) {
        setTableNameEndMargin(holder, 16)
        
        holder.containerView.findViewById<LinearLayout>(R.id.dashboard_add_temp_vis_store).visibility = View.GONE
        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_vis_store_layout).visibility = View.GONE
        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_combined_layout).visibility = View.GONE
        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_vacancy_layout).visibility = View.VISIBLE

        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_vis_store).visibility = View.VISIBLE
        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_vis_store).setOnClickListener { listener.onClickVisStore(item) }
    }
    
    private fun combined(holder: ViewHolder, item: DashboardItem) {
        setTableNameEndMargin(holder, 16)

        // The base item is found by the dummy item's reserveId among all items; its table name
        // labels this cell, and it is the item passed on click.
        val baseItem = DashboardModel.getBaseCombinedTableItem(item.reserveId, itemList)
        
        holder.containerView.findViewById<LinearLayout>(R.id.dashboard_add_temp_vis_store).visibility = View.GONE
        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_vis_store_layout).visibility = View.GONE
        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_combined_layout).visibility = View.VISIBLE
        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_vacancy_layout).visibility = View.GONE

        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_vis_store).visibility = View.VISIBLE
        holder.containerView.findViewById<TextView>(R.id.dashboard_combined_table).text = context.getString(R.string.vis_store_detail_combined_table, baseItem.tableName)
        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_vis_store).setOnClickListener { listener.onClickCombined(baseItem) }
    }
    
    private fun visStore(holder: ViewHolder, item: DashboardItem) {
        // Occupied cells use a 40 dp end margin on the table name, while the other states use 16
        // dp.
        setTableNameEndMargin(holder, 40)
        
        holder.containerView.findViewById<TextView>(R.id.dashboard_number_of_customers).text = context.getString(R.string.number_of_customers, item.visitorNum)
        holder.containerView.findViewById<TextView>(R.id.dashboard_amount).text = RegiTextUtil.getAmountTextValueMinusInclude(item.price)
        holder.containerView.findViewById<TextView>(R.id.dashboard_elapsed_time).text = context.getString(R.string.elapsed_time, item.elapsedTime)
        
        // The colour of the elapsed time text is chosen by DashboardModel from the scheduled end
        // date.
        val colorId = DashboardModel.getElapsedTimeColor(context, item.scheduleEndDate)
    
        holder.containerView.findViewById<TextView>(R.id.dashboard_elapsed_time).setTextColor(colorId)
        
        holder.containerView.findViewById<LinearLayout>(R.id.dashboard_add_temp_vis_store).visibility = View.GONE
        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_vis_store_layout).visibility = View.VISIBLE
        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_combined_layout).visibility = View.GONE
        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_vacancy_layout).visibility = View.GONE
    
        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_vis_store).visibility = View.VISIBLE
        holder.containerView.findViewById<RelativeLayout>(R.id.dashboard_vis_store).setOnClickListener { listener.onClickVisStore(item) }
        holder.containerView.findViewById<TextView>(R.id.dashboard_order_button).setOnClickListener { listener.onClickOrder(item) }
    
        // The pay button is enabled and wired only when the visit store has an order; otherwise it
        // stays disabled, with its listener already cleared at the start of the bind.
        if (VisStoreTask.hasOrder(item.visStoreId)) {
            holder.containerView.findViewById<TextView>(R.id.dashboard_pay_button).isEnabled = true
            holder.containerView.findViewById<TextView>(R.id.dashboard_pay_button).setOnClickListener { listener.onClickPay(item) }
        }
        else {
            holder.containerView.findViewById<TextView>(R.id.dashboard_pay_button).isEnabled = false
        }
        
        holder.containerView.findViewById<ImageView>(R.id.dashboard_more_button).setOnClickListener { listener.onClickMore(item) }
    }
    
    private fun setTableNameEndMargin(holder: ViewHolder, marginDp: Int) {
        // Converts dp to pixels, rounding to the nearest value: 16 dp at density 2.0 gives 32.5,
        // truncated to 32, and 40 dp at 1.5 gives 60.5, truncated to 60.
        val px: Int = (marginDp * scale + 0.5f).toInt()
        val layoutParams: ViewGroup.MarginLayoutParams = holder.containerView.findViewById<TextView>(R.id.dashboard_table_name).layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginEnd = px
        // Assigning the params back makes the view apply the new margin.
        holder.containerView.findViewById<TextView>(R.id.dashboard_table_name).layoutParams = layoutParams
    }
    
    /**
     * Delegates to DashboardModel, which accepts a null name.
     */
    private fun getTableName(tableName: String?): String {
        return DashboardModel.getTableName(tableName)
    }
}
