/*
 * Shows the current order list and totals on the customer display. onCreate binds an empty
 * CustomerDisplayOrderListAdapter to the list view. After that, updateOrder replaces its rows,
 * setOrderPosition marks a selection and scrolls to it, and updateOrderTotal fills the total
 * fields.
 */
package com.lorbevex.pos.ui.presentation

import android.content.Context
import android.os.Bundle
import android.view.Display
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.ui.adapter.CustomerDisplayOrderListAdapter

class CustomerDisplayOrderPresentation(context: Context, display: Display): BaseCustomerDisplayPresentation(context, display) {
    private lateinit var adapter: CustomerDisplayOrderListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.presentation_customer_display_order)
        adapter = CustomerDisplayOrderListAdapter(context, mutableListOf())
        val orderList = findViewById<ListView>(R.id.order_list)
        orderList.adapter = adapter
    }

    override fun updateOrder(items: List<OrderListDisplayData>?) {
        // Calls made before onCreate or with null are ignored, so the adapter is never used
        // uninitialized here.
        if (!this::adapter.isInitialized || items == null) return
        adapter.clear()
        adapter.addAll(items)
        adapter.notifyDataSetChanged()
    }

    /**
     * Uses the adapter without the initialized check, so it must only be called after onCreate.
     */
    override fun setOrderPosition(position: Int, selectedOrderId: String?, addMemoFlg: Boolean) {
        adapter.setSelectedOrderId(selectedOrderId)
        adapter.setAddMemoFlag(addMemoFlg)
        val listView = findViewById<ListView>(R.id.order_list)
        // A position of 3 scrolls to row index 2.
        listView.smoothScrollToPosition(position-1)
    }

    override fun updateOrderTotal(amount: String, orders: Int) {
        // The amount is shown exactly as the caller formatted it.
        findViewById<TextView>(R.id.total_amount).text = amount
        findViewById<TextView>(R.id.total_order_num).text = orders.toString()
    }

    /**
     * Gives saveScreenCapture the whole screen root to capture.
     */
    override fun getCaptureView(): View? {
        return findViewById(R.id.customer_display_view_root)
    }
}
