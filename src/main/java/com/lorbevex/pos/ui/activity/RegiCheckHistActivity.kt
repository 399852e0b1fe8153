/*
 * Shows a date-range search over regi check history: the user picks from and to dates, searches,
 * pages further with load-more or swipe-to-refresh, and taps a row to see its detail in a
 * fragment. The presenter holds the dates and loads the data. It calls back into this activity
 * through RegiCheckHistSearchView to write date text, add or clear rows, report paging results and
 * show detail. Views must be bound and the adapter attached in onCreate before the presenter is
 * first used, and the list and refresh listeners are set again on every onResume.
 */
package com.lorbevex.pos.ui.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.GetRegiCheckHistDataResponseDto
import com.lorbevex.pos.io.dto.RegiCheckHistDataResponseDto
import com.lorbevex.pos.presenter.RegiCheckHistActivityPresenter
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.adapter.RegiCheckHistListAdapter
import com.lorbevex.pos.ui.fragment.RegiCheckHistDetailFragment
import com.lorbevex.pos.ui.widget.LoadMoreListView
import com.lorbevex.pos.util.DialogUtil
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class RegiCheckHistActivity : VersionCheckActivity(), RegiCheckHistSearchView {

    companion object {
        @JvmStatic fun getStartIntent(context: Context): Intent {
            return Intent(context, RegiCheckHistActivity::class.java)
        }
    }

    @BindView(R.id.date_picker_from)
    lateinit var dateFromEditText: EditText

    @BindView(R.id.date_picker_to)
    lateinit var dateToEditText: EditText

    @BindView(R.id.search)
    lateinit var searchButton: Button

    @BindView(R.id.regi_check_hist_list)
    lateinit var regiCheckHistListView: LoadMoreListView

    @BindView(R.id.empty_text_view)
    lateinit var emptyTextView: TextView

    @BindView(R.id.swipe)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Built lazily on first use, which is the setDateTo call in onCreate, after ButterKnife.bind,
     * so the presenter only exists once the views are bound.
     */
    private val presenter: RegiCheckHistActivityPresenter by lazy {
        RegiCheckHistActivityPresenter(this)
    }

    /**
     * Starts with an empty list in onCreate; rows arrive only through addList and are removed
     * through clearList.
     */
    private lateinit var regiCheckHistListAdapter: RegiCheckHistListAdapter

    /**
     * Holds the detail fragment currently shown so clearDetail can remove it; null while no detail
     * is displayed.
     */
    private var detailFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_regi_check_hist)
        ButterKnife.bind(this)
        setupActionBar(R.string.drawer_sales_regi_check_hist)

        regiCheckHistListAdapter = RegiCheckHistListAdapter(this, ArrayList())
        regiCheckHistListView.setAdapter(regiCheckHistListAdapter)
        regiCheckHistListView.setEmptyView(emptyTextView)

        // Default search period: the last seven days up to today.
        val calendar = Calendar.getInstance()
        // The to date is read before calendar.add changes the calendar; for example, today 10
        // March gives to 10 March and from 3 March. Calendar.MONTH is zero-based and is passed on
        // unchanged, the same form DatePickerDialog reports.
        calendar.time = Date(System.currentTimeMillis())
        presenter.setDateTo(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
        calendar.add(Calendar.DAY_OF_MONTH, -7)
        presenter.setDateFrom(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
    }

    override fun onResume() {
        super.onResume()

        // Listeners are set again on each resume, replacing the earlier ones. A tap stores the row
        // as selected and redraws to show it, then asks for detail by regiCheckDate; a null item
        // stops there.
        regiCheckHistListView.setOnItemClickListener { parent, view, position, id ->
            regiCheckHistListAdapter.selectedPosition = position
            regiCheckHistListAdapter.notifyDataSetChanged()
            val item = regiCheckHistListAdapter.getItem(position) ?: return@setOnItemClickListener
            presenter.getDetail(item.regiCheckDate)
        }

        regiCheckHistListView.setLoadMoreListener(object : LoadMoreListView.LoadMoreListener {
            override fun onLoadMore() {
                presenter.loadMore()
            }
        })

        // Swipe-to-refresh hands off to the presenter, which later ends the spinner through
        // setRefreshing.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.refresh(false)
        }

        // Checked again on every resume so the button matches the presenter's period state after
        // returning to the screen.
        setEnabledSearchButton(presenter.isSetPeriod())
    }

    @OnClick(R.id.date_picker_from)
    fun onClickFrom() {
        // The picker is limited by the presenter's max and min dates, passed in that order; a
        // chosen date is stored first and then the search button state is recomputed.
        DialogUtil.showDatePickDialog(
                this,
                DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
                    presenter.setDateFrom(year, month, day)
                    setEnabledSearchButton(presenter.isSetPeriod())
                },
                presenter.getDateFromMaxDate(),
                presenter.getDateFromMinDate())
    }

    @OnClick(R.id.date_picker_to)
    fun onClickTo() {
        DialogUtil.showDatePickDialog(
                this,
                DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
                    presenter.setDateTo(year, month, day)
                    setEnabledSearchButton(presenter.isSetPeriod())
                },
                presenter.getDateToMaxDate(),
                presenter.getDateToMinDate())
    }

    @OnClick(R.id.search)
    fun onClickSearch() {
        presenter.loadList()
    }

    override fun setLoading(value: Boolean) {
        if (value) {
            changeState(BaseFragmentActivity.State.LOADING)
        } else {
            changeState(BaseFragmentActivity.State.DEFAULT)
        }
    }

    override fun setRefreshing(value: Boolean) {
        swipeRefreshLayout.isRefreshing = value
    }

    override fun setDateFrom(value: String) {
        dateFromEditText.setText(value)
    }

    override fun setDateTo(value: String) {
        dateToEditText.setText(value)
    }

    override fun addList(list: List<RegiCheckHistDataResponseDto>) {
        regiCheckHistListAdapter.addAll(list)
    }

    /**
     * Setting selectedPosition to -1 stops updateDetail from finding a selected row. The shown
     * detail is removed and the load-more footer is reset, so paging can start again for a new
     * result.
     */
    override fun clearList() {
        regiCheckHistListAdapter.selectedPosition = -1
        regiCheckHistListAdapter.clear()
        clearDetail()
        regiCheckHistListView.setLoadMoreComplete()
    }

    /**
     * replace keeps at most one detail fragment in the container; the reference is kept so
     * clearDetail can remove it later.
     */
    override fun setRegiCheckHistDetail(value: GetRegiCheckHistDataResponseDto) {
        val transaction = supportFragmentManager.beginTransaction()
        detailFragment = RegiCheckHistDetailFragment.newInstance(value)
        transaction.replace(
                R.id.regi_check_hist_detail_fragment,
                detailFragment as RegiCheckHistDetailFragment,
                RegiCheckHistDetailFragment.OWNER_TAG)
        transaction.commit()
    }

    override fun loadMoreSuccess() {
        regiCheckHistListView.setLoadMoreComplete()
    }

    override fun loadMoreError(message: String?) {
        regiCheckHistListView.setLoadMoreError(message)
    }

    override fun loadMoreNoMoreData() {
        regiCheckHistListView.setLoadMoreNoMoreData()
    }

    override fun showErrorMessage(id: Int, message: String) {
        DialogUtil.showWithCustomMessage(this, id, message)
    }

    override fun updateDetail() {
        // Fetches detail again for the selected row; returns when getItem gives null, for example
        // after clearList has set the selection to -1.
        val item = regiCheckHistListAdapter.getItem(regiCheckHistListAdapter.selectedPosition)
                ?: return
        presenter.getDetail(item.regiCheckDate)
    }

    private fun setEnabledSearchButton(enabled: Boolean) {
        searchButton.isEnabled = enabled
    }

    private fun clearDetail() {
        // Does nothing when no detail is shown; clearing the reference makes a second call do
        // nothing as well.
        if (detailFragment != null) {
            val tx = supportFragmentManager.beginTransaction()
            tx.remove(detailFragment!!)
            tx.commit()
            detailFragment = null
        }
    }
}
