package com.lorbevex.pos.ui.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorbevex.pos.R
import com.lorbevex.pos.model.DeliveryPlatform
import com.lorbevex.pos.ui.fragment.OrderStatusFragment

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * Tab order decides the index passed to each fragment, so titles and fragments must stay in
     * the same order.
     */
    private val tabTitles = arrayOf(R.string.takeout_type_eat_in,
            DeliveryPlatform.MEITUAN.resId, DeliveryPlatform.ELEME.resId)

    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        return OrderStatusFragment.newInstance(position + 1)
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return context.getString(tabTitles[position])
    }

    override fun getItemPosition(`object`: Any): Int {
        // Reporting POSITION_NONE makes the pager drop and re-add every page on
        // notifyDataSetChanged.
        return POSITION_NONE
    }
}
