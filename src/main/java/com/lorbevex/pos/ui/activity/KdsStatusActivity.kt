/*
 * Shows order status in tabbed pages: a ViewPager filled by SectionsPagerAdapter, with a TabLayout
 * linked to it. onCreate binds the views first, then builds the pager and then the tabs. The back
 * button returns through the default back handling. The update button finds the
 * OrderStatusFragment of the selected tab by its pager tag and asks it to refresh.
 */
package com.lorbevex.pos.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lorbevex.pos.R
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.adapter.SectionsPagerAdapter
import com.lorbevex.pos.ui.fragment.OrderStatusFragment
import com.lorbevex.pos.util.Debug
import com.google.android.material.tabs.TabLayout

/**
 * キッチンステータス画面<br>
 */
class KdsStatusActivity : VersionCheckActivity() {

    companion object {
        fun getStartIntent(context: Context) =
                Intent(context, KdsStatusActivity::class.java)
    }

    private lateinit var pagerAdapter: SectionsPagerAdapter

    @BindView(R.id.kds_status_tabs)
    lateinit var tabs: TabLayout

    @BindView(R.id.kds_status_view_pager)
    lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kds_status)
        // Must run before setupPager and setupTabs, which read the bound viewPager and tabs
        // fields.
        ButterKnife.bind(this)
        setStatusBar()
        setupPager()
        setupTabs()
    }

    private fun setupPager() {
        pagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)
        viewPager.adapter = pagerAdapter
    }

    private fun setupTabs() {
        // Depends on setupPager having already set the adapter, since the tabs are built from it.
        tabs.setupWithViewPager(viewPager)
    }

    @OnClick(R.id.kds_status_actionbar_back)
    fun onClickActionbarBack() {
        Debug.v("click actionbar back")
        super.onBackPressed()
    }

    @OnClick(R.id.kds_status_actionbar_update)
    fun onClickActionbarUpdate() {
        Debug.v("click actionbar update")
        updateData()
    }

    private fun getCurrentFragment(tabPosition: Int): OrderStatusFragment {
        val itemId = pagerAdapter.getItemId(tabPosition)
        // Rebuilds the tag that FragmentPagerAdapter gives its pages, from the pager's view id and
        // the item id.
        val tag = "android:switcher:${viewPager.id}:${itemId}"
        return supportFragmentManager.findFragmentByTag(tag) as OrderStatusFragment
    }

    private fun updateData() {
        val tabPosition = tabs.selectedTabPosition
        // Passes a 1-based number, so the first tab (position 0) calls refreshDisplayData(1).
        getCurrentFragment(tabPosition).refreshDisplayData(tabPosition + 1)
    }
}
