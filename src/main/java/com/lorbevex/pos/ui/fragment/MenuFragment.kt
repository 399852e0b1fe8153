/*
 * Shows one category's menu as a paged grid in a ViewPager, with a GridView of page numbers below
 * it, and passes taps on available items to the host listener. The view model's create-menu event
 * builds menuMap, which is padded with placeholder entries up to a page boundary.
 * repertoryDataUpdate then applies stock flags from the DAO, rebuilds the pager and page control,
 * and runs again whenever a local repertory broadcast reaches the view model. setListener must be
 * called before the menu is built, because both building and selection go through the listener.
 */
package com.lorbevex.pos.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.lorbevex.pos.R
import com.lorbevex.pos.dao.RepertoryDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.task.MenuInputTask
import com.lorbevex.pos.model.MenuInputInfo
import com.lorbevex.pos.presenter.OrderActivityPresenterListener
import com.lorbevex.pos.ui.adapter.MenuPageControlAdapter
import com.lorbevex.pos.ui.adapter.MenuPagerAdapter
import com.lorbevex.pos.ui.model.OrderMenuViewModel
import com.lorbevex.pos.util.DialogUtil

class MenuFragment : Fragment(), MenuPagerAdapter.OnMenuEventListener {

    private val viewModel: OrderMenuViewModel by viewModels()
    private lateinit var listener: OrderActivityPresenterListener
    private var menuItemHeight = 0
    /**
     * Lazy so that resources are read only after the fragment is attached; for example, 4 columns
     * by 3 rows gives 12 cells per page.
     */
    private val numberItemsOfPage: Int by lazy {
        resources.getInteger(R.integer.grid_menu_num_columns) *
                resources.getInteger(R.integer.grid_menu_num_row)
    }
    private var pageCount = 0
    private lateinit var pagerAdapter: MenuPagerAdapter
    private lateinit var pageControlAdapter: MenuPageControlAdapter
    /**
     * Set by a page-number tap so that the onPageSelected that follows skips recomputing the
     * page-control list; onPageSelected and every rebuild reset it.
     */
    private var isPageChange = false
    /**
     * Kept so the previous page listener can be removed when the pager is rebuilt, which stops
     * listeners from piling up on the same ViewPager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Insertion-ordered map keyed by menuId, so pages fill in position order; it must be set
     * before repertoryDataUpdate runs.
     */
    private lateinit var menuMap: MutableMap<String, MenuInputInfo>
    /**
     * Highest zero-based cell index to fill, rounded up to the last cell of a page by
     * setMaxPositionPageBoundary.
     */
    private var maxPosition = -1

    private val repertoryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.notifyRepertoryDataUpdate()
        }
    }

    /**
     * Registered here and unregistered in onDestroy, so broadcasts are received for the whole
     * fragment lifetime, not only while the view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(repertoryReceiver, IntentFilter(REPERTORY_INTENT_FILTER)
        )
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View = inflater
            .inflate(R.layout.fragment_menu_pager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.repertoryDataUpdateLiveEvent.observe(viewLifecycleOwner) {
            repertoryDataUpdate()
        }

        // The event carries a category id; the map is rebuilt first because repertoryDataUpdate
        // reads menuMap.
        viewModel.requestCreateMenuViewLiveEvent.observe(viewLifecycleOwner) {
            menuMap = getMenuMap(it)
            repertoryDataUpdate()
        }

        // The category must be present in the arguments, as newInstance puts it there; otherwise
        // the non-null assertion throws.
        val category = requireArguments().getString(KEY_CATEGORY_ID)!!
        menuItemHeight = requireArguments().getInt(KEY_MENU_ITEM_HEIGHT)
        viewModel.requestCreateMenuView(category)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.repertoryDataUpdateLiveEvent.removeObservers(viewLifecycleOwner)
        viewModel.requestCreateMenuViewLiveEvent.removeObservers(viewLifecycleOwner)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(repertoryReceiver)
    }

    /**
     * Items marked non-selectable only show the no-inventory dialog and never reach addOrder.
     */
    override fun onMenuSelect(menuInfo: MenuInputInfo, nonSelectable: Boolean) {
        if (nonSelectable) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_MENU_NO_INVENTORY)
            return
        }

        listener.addOrder(menuInfo.menuId, menuInfo.isComboMenu)
    }

    fun setListener(listener: OrderActivityPresenterListener) {
        this.listener = listener
    }

    /**
     * The result arrives through the same create-menu event, so the whole pager is rebuilt for the
     * new category.
     */
    fun changeCategory(categoryId: String) = viewModel.requestCreateMenuView(categoryId)

    /**
     * Applies stock flags only to repertory rows whose menuId is in menuMap, then rebuilds the
     * pager adapter from scratch.
     */
    private fun repertoryDataUpdate() {
        val dao = DaoFactory.getDao(RepertoryDao::class.java)
        val repertoryList = dao.getRepertoryList()
        for (repertoryData in repertoryList) {
            val menuInfo = menuMap[repertoryData.menuId] ?: continue

            menuInfo.setNoInventory(repertoryData.isNoInventory)
        }
        isPageChange = false
        // Rounds up, so 24 entries at 12 per page give 2 pages and 25 entries give 3.
        pageCount = menuMap.size / numberItemsOfPage
        if (menuMap.size % numberItemsOfPage > 0) {
            pageCount += 1
        }


        val menuPagingMap = listener.convertMenuMapToMenuPagingMap(menuMap, numberItemsOfPage)
        pagerAdapter = MenuPagerAdapter(requireContext(), this, menuPagingMap, menuItemHeight)
        requireView().findViewById<ViewPager>(R.id.menu_pager).adapter = pagerAdapter
        pageChangeListener?.let {
            requireView().findViewById<ViewPager>(R.id.menu_pager).removeOnPageChangeListener(it)
        }

        requireView().findViewById<ViewPager>(R.id.menu_pager)
                .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int,
                                                positionOffset: Float,
                                                positionOffsetPixels: Int) {
                    }

                    // ViewPager positions are zero-based, but the page control works with
                    // one-based page numbers.
                    override fun onPageSelected(position: Int) {
                        updatePageControl(position + 1, pageCount, "")
                        isPageChange = false
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                }.also { pageChangeListener = it })
        val gridView = requireView().findViewById<GridView>(R.id.menu_page_control)
        setPageControl(gridView)
    }

    /**
     * If the task returns no items, the listener's map is used and padded at its end. Otherwise
     * items are placed by their position field, and empty slots become placeholders.
     */
    private fun getMenuMap(category: String): MutableMap<String, MenuInputInfo> {
        val menuInputInfoList = MenuInputTask.getMenuInputInfoList(category)
        var fakeMenuId = 999999
        // Sizing uses the full map size, so 10 entries at 12 per page pad to 12, and 12 entries
        // pad to 24.
        if (menuInputInfoList.isEmpty()) {
            return listener.getMenuMap(category).toMutableMap().also {
                setMaxPositionPageBoundary(it.size)
                var mapSize = it.size
                while (mapSize <= maxPosition) {
                    it[fakeMenuId.toString()] = createFakeMenuInputInfo(fakeMenuId.toString())
                    fakeMenuId++
                    ++mapSize
                }
            }
        }

        val menuInputInfoArray = populate(menuInputInfoList)
        val menuInputInfoMap = mutableMapOf<String, MenuInputInfo>()

        // Walks every cell through the page boundary; for example, maxPosition 11 with a 10-slot
        // array adds placeholders for indices 10 and 11.
        for (i in 0..maxPosition) {
            menuInputInfoArray.getOrNull(i)?.let {
                menuInputInfoMap[it.menuId] = it
            } ?: run {
                menuInputInfoMap[fakeMenuId.toString()] = createFakeMenuInputInfo(fakeMenuId.toString())
                fakeMenuId++
            }
        }
        return menuInputInfoMap
    }

    /**
     * Placeholders get distinct ids counting up from 999999 and have isNull set to true, so they
     * fill the grid cells no real item occupies.
     */
    private fun createFakeMenuInputInfo(fakeMenuId:String): MenuInputInfo {
        return MenuInputInfo().apply {
            categoryMenuType = ""
            categoryId = ""
            menuId = fakeMenuId
            name = ""
            displayName = ""
            color = ""
            version = 0
            isUsed = false
            isNull = true
            position = 0
        }
    }

    /**
     * Returns an array indexed by position minus one, and leaves maxPosition rounded to a page
     * boundary as a side effect.
     */
    private fun populate(menuInputInfoList: List<MenuInputInfo>): Array<MenuInputInfo?> {
        maxPosition =
            menuInputInfoList.maxByOrNull { it: MenuInputInfo -> it.position }?.position ?: return arrayOfNulls(0)
        // With a highest position of 10, maxPosition becomes 9, so the array holds 10 slots.
        maxPosition--
        val listMenuInputInfoArray = arrayOfNulls<MenuInputInfo>(maxPosition + 1)
        // Only categoryMenuType "0" entries with a position above zero are placed; when two
        // entries share a position, the later one wins.
        menuInputInfoList
                .filter { menuInputInfo: MenuInputInfo -> menuInputInfo.categoryMenuType == "0" }
                .forEach { menuInputInfo: MenuInputInfo ->
                    if (menuInputInfo.position > 0) {
                        listMenuInputInfoArray[menuInputInfo.position-1] = menuInputInfo
                    }
                }

        // Set page boundary
        setMaxPositionPageBoundary(maxPosition)
        return listMenuInputInfoArray
    }

    /**
     * Rounds up to the last index of a page: for 9 with 12 per page, (21/12)*12-1 gives 11, and
     * for 12 it gives 23.
     */
    private fun setMaxPositionPageBoundary(positions: Int) {
        maxPosition = (((positions + numberItemsOfPage) / numberItemsOfPage) * numberItemsOfPage) - 1
    }

    private fun setPageControl(gridView: GridView) {
        pageControlAdapter = MenuPageControlAdapter(requireContext(), pageCount)
        gridView.adapter = pageControlAdapter
        // Taps on disabled page numbers, or on cells with no tag, are ignored; the tag holds the
        // one-based page.
        gridView.setOnItemClickListener { _, view, _, _ ->
            val textView = view.findViewById<TextView>(R.id.page_number_text_view)
            val position = view.tag
            if (!textView.isEnabled || position == null) {
                return@setOnItemClickListener
            }
            val text = textView.text.toString()

            // The flag is set before the pager moves so that the onPageSelected it triggers does
            // not call updateList again.
            val pageNum = updatePageControl(position as Int, pageCount, text)
            isPageChange = true
            updatePagePositions(pageNum)
        }
    }

    /**
     * Uses the position that updateList returns unless the change came from a page-number tap,
     * then highlights that position.
     */
    private fun updatePageControl(currentPosition: Int, pageCount: Int, text: String): Int {
        var position = currentPosition
        if (!isPageChange) {
            position = pageControlAdapter.updateList(position, pageCount, text)
        }
        pageControlAdapter.setCurrentPosition(position)
        pageControlAdapter.notifyDataSetChanged()
        // Converts the one-based page number into the zero-based ViewPager index.
        return position - 1
    }

    private fun updatePagePositions(pageNum: Int) {
        requireView().findViewById<ViewPager>(R.id.menu_pager).currentItem = pageNum
    }

    companion object {
        const val OWNER_TAG = "MenuFragment"
        private const val KEY_MENU_ITEM_HEIGHT = "menu_item_height"
        private const val KEY_CATEGORY_ID = "category_id"
        const val REPERTORY_INTENT_FILTER = "REPERTORY_BROADCAST_INTENT_FILTER"

        @JvmStatic
        fun newInstance(categoryId: String, itemHeight: Int) = MenuFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_CATEGORY_ID, categoryId)
                putInt(KEY_MENU_ITEM_HEIGHT, itemHeight)
            }
        }
    }
}
