/*
 * Shows the detail panel for one dashboard item (arrival time with a colored elapsed time, time
 * limit, table name, combined tables, guest count and amount) and sends taps to the hosting
 * DashboardActivity. The item arrives serialized in the arguments through newInstance and is read
 * in onCreateView. onStart then fetches the combined tables from the activity, clears the
 * combined-table row, rebuilds every field and wires the listeners. updateView repeats that
 * rebuild with data pushed in by the caller, and updateElapsedTime rewrites only the time line.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.model.DashboardItem
import com.lorbevex.pos.model.DashboardModel
import com.lorbevex.pos.ui.DashboardActivity
import com.lorbevex.pos.ui.widget.CombinedTableNameView
import com.lorbevex.pos.util.DateUtil
import com.lorbevex.pos.util.RegiTextUtil

class VisStoreDetailViewFragment : Fragment() {

    /**
     * Set in onCreateView and replaced by updateView; reading it before onCreateView throws.
     */
    private lateinit var item: DashboardItem
    /**
     * Empty by default, in which case addCombinedTables leaves the combined-table row hidden.
     */
    private var combinedTableList: List<DashboardItem> = listOf()

    companion object {
        private const val KEY_DASHBOARD_ITEM = "KEY_DASHBOARD_ITEM"
        const val OWNER_TAG = "VisStoreDetailViewFragment"

        // The only path that fills the arguments that onCreateView requires; DashboardItem must be
        // Serializable for putSerializable.
        fun newInstance(item: DashboardItem): VisStoreDetailViewFragment {
            val args = Bundle()
            args.putSerializable(KEY_DASHBOARD_ITEM, item)

            val fragment = VisStoreDetailViewFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_vis_store_detail_view, container, false)
        // Throws if the fragment was created without newInstance.
        val arguments = arguments!!
        item = arguments.getSerializable(KEY_DASHBOARD_ITEM) as DashboardItem
        return rootView
    }

    override fun onStart() {
        super.onStart()
        setCombinedTableList()
        // addCombinedTables only appends, so without this clear every onStart would add a
        // duplicate set of table name views.
        view!!.findViewById<LinearLayout>(R.id.vis_store_detail_combined_table_layout).removeAllViews()
        refreshView()
        setListeners()
    }

    /**
     * Rewrites only the time line, so it can be called repeatedly. It needs the view to exist,
     * because view!! throws before onCreateView or after the view is destroyed.
     */
    fun updateElapsedTime() {
        view!!.findViewById<TextView>(R.id.vis_store_detail_limit_time).text = getVisStoreDateText()
    }

    private fun refreshView() {
        view!!.findViewById<TextView>(R.id.vis_store_detail_limit_time).text = getVisStoreDateText()
        view!!.findViewById<TextView>(R.id.vis_store_detail_limit_text).text = getTimeLimitText()
        view!!.findViewById<TextView>(R.id.vis_store_detail_table_name).text = DashboardModel.getTableName(item.tableName)
        addCombinedTables()
        view!!.findViewById<TextView>(R.id.vis_store_detail_number_of_customers).text = getString(R.string.number_of_customers, item.visitorNum)
        view!!.findViewById<TextView>(R.id.vis_store_detail_amount_value).text = RegiTextUtil.getAmountTextValueMinusInclude(item.price)
    }

    /**
     * Unlike onStart, this takes the combined tables from the caller instead of asking the
     * activity.
     */
    fun updateView(item: DashboardItem, combinedTableItemList: List<DashboardItem>) {
        this.item = item
        this.combinedTableList = combinedTableItemList

        view!!.findViewById<LinearLayout>(R.id.vis_store_detail_combined_table_layout)
                .removeAllViews()
        refreshView()
        setListeners()
    }

    private fun getVisStoreDateText(): Spanned {
        val visStoreDate: Long = item.visStoreDate
        val ymdHm = RegiTextUtil.getYmdHmString(DateUtil.applyOffset(visStoreDate))

        val context = context
        // With a context, DashboardModel picks the color from scheduleEndDate; otherwise the
        // default text color is used. The SDK check only chooses between the two getColor
        // overloads.
        val elapsedTimeColor = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (context != null) {
                DashboardModel.getElapsedTimeColor(context, item.scheduleEndDate)
            } else {
                resources.getColor(R.color.default_text_color)
            }
        } else {
            if (context != null) {
                DashboardModel.getElapsedTimeColor(context, item.scheduleEndDate)
            } else {
                resources.getColor(R.color.default_text_color, null)
            }
        }
        // Drop the alpha byte to get an RRGGBB string
        val colorHex = String.format("%08x", elapsedTimeColor).substring(2)

        // The formatted string is parsed as HTML below, so markup in the resource styles the
        // result.
        val visitAndLimitTime = getString(R.string.vis_store_detail_visit_and_limit_time, ymdHm, item.elapsedTime, colorHex)
        // The flag-taking fromHtml exists only from API 24; FROM_HTML_MODE_LEGACY keeps the same
        // parsing as the older single-argument call.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Html.fromHtml(visitAndLimitTime)
        } else {
            Html.fromHtml(visitAndLimitTime, Html.FROM_HTML_MODE_LEGACY)
        }
    }

    private fun getTimeLimitText(): String {
        val timeLimit = item.timeLimit
        // A null or empty limit shows the plain label without a time.
        return if (timeLimit.isNullOrEmpty()) {
            getString(R.string.vis_store_detail_limit)
        } else {
            getString(R.string.vis_store_detail_limit_time, timeLimit)
        }
    }

    private fun setCombinedTableList() {
        // If no activity is attached, the method returns and keeps the list already held.
        val activity = activity as DashboardActivity? ?: return
        combinedTableList = activity.getCombinedTableItemList(item)
    }

    private fun addCombinedTables() {
        // The row is hidden first and shown again only after at least one name view is added. If
        // the context is null, the row stays hidden.
        view!!.findViewById<LinearLayout>(R.id.vis_store_detail_combined_table_layout)
                .visibility = View.GONE
        if (combinedTableList.isEmpty()) {
            return
        }

        val context = context ?: return
        for (combinedItem in combinedTableList) {
            val name = combinedItem.tableName
            val tableNameView = CombinedTableNameView(context, name)
            view!!.findViewById<LinearLayout>(R.id.vis_store_detail_combined_table_layout).addView(tableNameView)
        }
        view!!.findViewById<LinearLayout>(R.id.vis_store_detail_combined_table_layout).visibility = View.VISIBLE
    }

    private fun setListeners() {
        val activity = activity as DashboardActivity? ?: return
        // Tapping the outer layout closes the detail panel.
        view!!.findViewById<RelativeLayout>(R.id.dashboard_vis_store_detail)
                .setOnClickListener {
                    activity.hideVisStoreDetailView()
                }
        view!!.findViewById<TextView>(R.id.vis_store_detail_remove)
                .setOnClickListener {
                    // The lambdas read the item property at tap time, so after updateView they act
                    // on the newest item.
                    activity.deleteVisStore(item)
                    FirebaseMonitoring(Action.FSRV2_DELETE_RECEIPT170).track()
                }
        // Without a table ID, the sync button is made INVISIBLE, which keeps its space in the
        // layout.
        if (item.tableID == null) {
            view!!.findViewById<TextView>(R.id.vis_store_detail_sync)
                    .visibility = View.INVISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.vis_store_detail_sync)
                    .visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.vis_store_detail_sync)
                    .setOnClickListener {
                        activity.syncOrder(item)
                        FirebaseMonitoring(Action.FSRV2_SYNC169).track()
                    }
        }
        // Each of these taps opens a dialog on the activity, then logs both an action and a page
        // event.
        view!!.findViewById<TextView>(R.id.vis_store_detail_limit_text)
                .setOnClickListener {
                    activity.showSelectRestTimeDialog(item)
                    FirebaseMonitoring(Action.FSRV2_TIME_LIMITATION171).track()

                    FirebaseMonitoring(Page.FSRV2_CHANGE_TIME_LIMIT179).track()
                }
        view!!.findViewById<TextView>(R.id.vis_store_detail_change_table)
                .setOnClickListener {
                    activity.showTableSelectDialog(item)
                    FirebaseMonitoring(Action.FSRV2_SELECT_TABLE172).track()

                    FirebaseMonitoring(Page.FSRV2_CHANGE_TABLE176).track()
                }
        view!!.findViewById<TextView>(R.id.vis_store_detail_number_of_customers)
                .setOnClickListener {
                    activity.showNumberInputDialog(this.item, false)
                    FirebaseMonitoring(Action.FSRV2_GUEST_NUMBER173).track()

                    FirebaseMonitoring(Page.FSRV2_GUEST174).track()
                }
        // A null listener still marks the panel clickable, so the panel consumes taps itself
        // without running any action.
        view!!.findViewById<RelativeLayout>(R.id.vis_store_detail_view)
                .setOnClickListener(null)
    }

}
