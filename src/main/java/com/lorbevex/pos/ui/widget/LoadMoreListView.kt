/*
 * Adds a loading footer to a list and asks a listener for the next page once scrolling stops at
 * the end. onScroll records the position after the last visible row and the item total.
 * onScrollStateChanged checks them when scrolling goes idle, and setIsLoading shows the footer
 * before the listener runs. The isLoading flag blocks further requests until the host calls
 * setLoadMoreComplete, setLoadMoreNoMoreData or setLoadMoreError.
 */
package com.lorbevex.pos.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R

class LoadMoreListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs), AbsListView.OnScrollListener {
    @BindView(R.id.footer_view)
    lateinit var footerView: LinearLayout
    @BindView(R.id.load_more_text_view)
    lateinit var loadingText: TextView
    @BindView(R.id.load_more_progress_bar)
    lateinit var loadingProgressBar: ProgressBar
    var loadListener: LoadMoreListener? = null
    /**
     * Set by setIsLoading and cleared only by the three setLoadMore result methods.
     */
    private var isLoading = false
    var lastVisibleItem = 0
    var totalItemCount = 0

    interface LoadMoreListener {
        fun onLoadMore()
    }

    init {
        initView(context)
    }

    fun setLoadMoreListener(loadListener: LoadMoreListener) {
        this.loadListener = loadListener
    }

    fun setLoadMoreComplete() {
        isLoading = false
        footerView.visibility = GONE
    }

    fun setLoadMoreNoMoreData() {
        isLoading = false
        loadingProgressBar.visibility = GONE
        loadingText.setText(R.string.delivery_voucher_list_no_more)
    }

    fun setLoadMoreError(message: String?) {
        isLoading = false
        loadingProgressBar.visibility = GONE
        loadingText.text = message
    }

    fun initView(context: Context) {
        val footerView: View = LayoutInflater.from(context).inflate(R.layout.load_more_list_view_footer, null)
        // Binds the annotated fields to views inside the inflated footer, so it must run before
        // any field is used; the local footerView shadows the field here.
        ButterKnife.bind(this, footerView)
        // Passing false keeps the footer row from being selectable.
        addFooterView(footerView, null, false)
        this.footerView.visibility = GONE
        setOnScrollListener(this)
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        if (totalItemCount == lastVisibleItem //已经加载完最后一条
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE // 滚动已停止
                && !isLoading // 没有正在加载下一页
        ) {
            setIsLoading()
            // 通知加载下一页
            if (loadListener != null) {
                loadListener!!.onLoadMore()
            }
        }
    }

    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // Index one past the last visible row: first 10 with 5 visible gives 15, which matches a
        // total of 15 when the last row is on screen.
        lastVisibleItem = firstVisibleItem + visibleItemCount
        this.totalItemCount = totalItemCount
    }

    private fun setIsLoading() {
        isLoading = true
        footerView.visibility = VISIBLE
        loadingProgressBar.visibility = VISIBLE
        loadingText.setText(R.string.delivery_voucher_list_loading_more)
    }

}
