/*
 * Shows order statuses for one section in a three-column grid and keeps the grid's scroll state
 * and a back-to-start button's visibility across pause, resume and recreation. onCreate sets up
 * the view model for the section and copies its initial position. onCreateView builds the adapter
 * from the view model's current list, jumps to that position and observes the view model's
 * LiveData, which replaces the adapter's contents on each update. Vertical scrolling shows the
 * back-to-start button, and tapping it returns to the initial position. onPause captures the
 * layout manager state and button visibility, which onResume reapplies and
 * onSaveInstanceState/onViewStateRestored carry across recreation.
 */
package com.lorbevex.pos.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.KdsDisplayData
import com.lorbevex.pos.model.KdsOrderStatus
import com.lorbevex.pos.ui.adapter.KdsStatusListViewAdapter
import com.lorbevex.pos.ui.model.OrderStatusPageViewModel
import com.lorbevex.pos.ui.widget.RecyclerViewEmptySupport
import com.lorbevex.pos.util.Debug

class OrderStatusFragment : Fragment(), KdsStatusListViewAdapter.OnItemClickListener {

    @BindView(R.id.order_status_list)
    lateinit var orderStatusListView: RecyclerViewEmptySupport

    @BindView(R.id.order_empty)
    lateinit var emptyView: LinearLayout

    /**
     * Layout manager state captured in onPause or restored from the saved bundle; it stays null
     * until one of those runs.
     */
    private var state: Parcelable? = null
    /**
     * Adapter position that both the first scroll and the back-to-start button jump to; it is
     * re-read from the view model in onCreate and refreshDisplayData.
     */
    private var initialPosition: Int = 0
    /**
     * Starts as GONE, so the button is hidden on the first onResume until a vertical scroll shows
     * it.
     */
    private var backButtonVisibility: Int = View.GONE

    private lateinit var con: Context
    private lateinit var orderStatusPageViewModel: OrderStatusPageViewModel
    private lateinit var unbinder: Unbinder
    private lateinit var backToStart: FrameLayout
    private lateinit var adapter: KdsStatusListViewAdapter

    companion object {
        private const val ARG_SECTION_NUMBER = "ARG_SECTION_NUMBER"
        private const val STATUS_LIST_SAVED_STATE = "STATUS_LIST_SAVED_STATE"
        private const val SAVED_INITIAL_POSITION = "SAVED_INITIAL_POSITION"
        private const val BACK_TO_START_VISIBILITY = "BACK_TO_START_VISIBILITY"
        /**
         * Column count of the GridLayoutManager created in onCreateView.
         */
        private const val NUMBER_OF_GRIDS = 3

        fun newInstance(sectionNumber: Int): OrderStatusFragment {
            return OrderStatusFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderStatusPageViewModel = ViewModelProviders.of(this).get(OrderStatusPageViewModel::class.java).apply {
            // The ?: 1 fallback applies only when arguments is null; a bundle without the key
            // yields getInt's default of 0.
            setupObservingData(arguments?.getInt(ARG_SECTION_NUMBER) ?: 1)
            // Inside apply, `this` is the view model, so the labelled receiver is needed to write
            // the fragment's own field; it is read after setupObservingData has run.
            this@OrderStatusFragment.initialPosition = this.initialPosition
        }
        Debug.v( "initial position: $initialPosition")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_order_status, container, false).also {
            unbinder = ButterKnife.bind(this, it)
            backToStart = it.findViewById(R.id.order_status_back_to_start)

            val dataList = orderStatusPageViewModel.getDisplayDataList()
            // The adapter starts with the view model's current list; later LiveData emissions
            // replace it through updateDataList.
            adapter = KdsStatusListViewAdapter(con, dataList).also {adapter ->
                orderStatusListView.adapter = adapter
                adapter.setOnItemClickListener(this)
            }

            val layoutManager = GridLayoutManager(con, NUMBER_OF_GRIDS)
            orderStatusListView.layoutManager = layoutManager
            orderStatusListView.setEmptyView(emptyView)
            // Must follow the layoutManager assignment, since scrollToPosition does nothing unless
            // the layout manager is a LinearLayoutManager.
            initialScroll()
            // Bound to viewLifecycleOwner, so updates stop with the view; a null emission throws
            // at data!!.
            orderStatusPageViewModel.observingData.observe(viewLifecycleOwner,
                    Observer<List<KdsDisplayData>> { data ->
                        updateDataList(data!!)
                    }
            )
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // With no saved bundle, the fields keep their current values, which onResume then applies.
        if (savedInstanceState == null) {
            return
        }
        state = savedInstanceState.getParcelable(STATUS_LIST_SAVED_STATE)
        initialPosition = savedInstanceState.getInt(SAVED_INITIAL_POSITION)
        backButtonVisibility = savedInstanceState.getInt(BACK_TO_START_VISIBILITY)
    }

    override fun onResume() {
        super.onResume()
        // Relies on onCreateView having set the layout manager; the state from onPause or
        // onViewStateRestored is pushed back into it here.
        val layoutManager = orderStatusListView.layoutManager!!
        layoutManager.onRestoreInstanceState(state)
        changeBackToStartVisibility(backButtonVisibility)
    }

    override fun onPause() {
        val layoutManager = orderStatusListView.layoutManager!!
        // Captured before super.onPause so that onResume, or onSaveInstanceState, has the latest
        // scroll state.
        state = layoutManager.onSaveInstanceState()
        backButtonVisibility = backToStart.visibility
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATUS_LIST_SAVED_STATE, state)
        outState.putInt(SAVED_INITIAL_POSITION, initialPosition)
        outState.putInt(BACK_TO_START_VISIBILITY, backToStart.visibility)
    }

    override fun onDestroyView() {
        // Removed so the listener object, a fragment field, is not left on the old view;
        // initialScroll adds it again to each new view.
        orderStatusListView.removeOnScrollListener(onScrollListener)
        unbinder.unbind()
        super.onDestroyView()
    }

    override fun onItemClick(position: Int, item: KdsDisplayData?) {
        Debug.v( "click item: $position")
        // Provided orders ignore taps; any other status raises that position's priority in the
        // view model. A null item throws at item!!.
        if (item!!.status == KdsOrderStatus.Provided) {
            // do nothing
            return
        }
        orderStatusPageViewModel.updatePriority(position)
    }

    /**
     * Refreshes the view model for the given tab, then re-reads its initial position and jumps
     * there.
     */
    fun refreshDisplayData(tabPosition : Int) {
        orderStatusPageViewModel.refresh(tabPosition)
        initialPosition = orderStatusPageViewModel.initialPosition
        scrollToPosition(initialPosition)
    }

    private fun updateDataList(dataList: List<KdsDisplayData>) {
        adapter.replace(dataList)
        // Signals a full data change, so every visible cell is rebound after each replace.
        adapter.notifyDataSetChanged()
    }

    private fun initialScroll() {
        scrollToPosition(initialPosition)
        orderStatusListView.addOnScrollListener(onScrollListener)
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only vertical movement shows the button; nothing here hides it again, only
            // onClickBackToStart or a restored GONE value.
            if (dy != 0) {
                changeBackToStartVisibility(View.VISIBLE)
            }
        }
    }

    private fun changeBackToStartVisibility(visibility : Int) {
        backToStart.visibility = visibility
    }

    private fun scrollToPosition(position : Int){
        val layoutManager = orderStatusListView.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so this branch runs for the grid; offset
        // 0 aligns the item with the top edge.
        if (layoutManager is LinearLayoutManager) {
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    @Optional
    @OnClick(R.id.status_empty_update)
    fun onClickUpdateOnEmptyView() {
        Debug.v( "update on empty view")
        // The section number from arguments doubles as the tab position for the refresh.
        val position = arguments?.getInt(ARG_SECTION_NUMBER) ?: 1
        refreshDisplayData(position)
    }

    @Optional
    @OnClick(R.id.order_status_back_to_start)
    fun onClickBackToStart() {
        Debug.v( "back to start")
        scrollToPosition(initialPosition)
        changeBackToStartVisibility(View.GONE)
    }
}
