/*
 * Shows menu items in a ViewPager split into pages, with a GridView page control kept in step with
 * the pager. The page count comes from the presenter's last used menu position, and createMenuView
 * builds both adapters when the view is created and again on each category change. setPresenter
 * must be called before the view is created, because createMenuView reads the presenter.
 * updateView may run only after that, because it reuses the adapters. A tap on the page control
 * sets isPageChange so the page selection it causes does not update the control's list twice.
 */
package com.lorbevex.pos.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.presenter.qsr.MenuPlacementActivityPresenter
import com.lorbevex.pos.ui.adapter.MenuPageControlAdapter
import com.lorbevex.pos.ui.adapter.MenuPlacementPagerAdapter
import com.lorbevex.pos.util.Debug

class MenuPlacementFragment : Fragment() {

    /**
     * メニューの高さ
     */
    private var menuItemHeight = 0
    /**
     * 最大ページ数
     */
    private var maxPageNum = 84
    /**
     * 1ページに表示できる数
     */
    private var numberItemsOfPage = 30

    /**
     * 現在選択しているカテゴリのID
     */
    private var categoryId = "-2"

    /**
     * page数
     */
    private var pageCount: Int = 0
    /**
     * PageControlからページを変更した場合がtrue
     */
    private var isPageChange: Boolean = false

    /**
     * context
     */
    private lateinit var con: Context

    /**
     * butterknife用
     */
    private lateinit var unbinder: Unbinder
    /**
     * Set only through setPresenter; since it is lateinit, any read before that call throws.
     */
    private lateinit var presenter: MenuPlacementActivityPresenter
    @BindView(R.id.page_control_menu)
    lateinit var menuPageControl: GridView
    @BindView(R.id.menu_pager)
    lateinit var menuPager: ViewPager
    private lateinit var pageControlAdapter: MenuPageControlAdapter
    private lateinit var pagerAdapter: MenuPlacementPagerAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assumes the fragment was made with newInstance; with no arguments this throws, and a
        // missing key reads as 0.
        val args = arguments!!
        menuItemHeight = args.getInt(KEY_ITEM_HEIGHT)
        maxPageNum = args.getInt(KEY_MAX_PAGE_NUM)
        numberItemsOfPage = args.getInt(KEY_NUMBER_ITEMS_OF_PAGE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_menu_pager, container, false)
        unbinder = ButterKnife.bind(this, rootView)
        // Builds the pager and page control at once, so con from onAttach and the presenter must
        // already be set.
        createMenuView()
        return rootView
    }

    override fun onDestroyView() {
        unbinder.unbind()
        super.onDestroyView()
    }

    /**
     * MenuPlacementActivityのpresenterを設定
     *
     * @param presenter MenuPlacementActivityのpresenter
     */
    fun setPresenter(presenter: MenuPlacementActivityPresenter) {
        this.presenter = presenter
    }

    /**
     * 画面の更新をします
     *
     * @param changeNumberOfPage pageの数を更新する場合はtrue、更新しない場合はfalse
     */
    fun updateView(changeNumberOfPage: Boolean) {
        if (changeNumberOfPage) {
            // Without the flag the pager is refilled using the page count from the last
            // computation.
            setPageCount()
        }
        pagerAdapter.refreshData(presenter.createMenuPagingData(pageCount))
        pagerAdapter.notifyDataSetChanged()
        pageControlAdapter.setPageCount(pageCount)
        pageControlAdapter.notifyDataSetChanged()
    }

    /**
     * PageControlGridViewでのページ数を設定する
     */
    private fun setPageCount() {
        //最大のofsetを取得(ofsetが最もでかいメニューのofset)
        pageCount = (presenter.getLastPositionOfMenuInUse() + numberItemsOfPage) / numberItemsOfPage + 1

        //最大ページ数より多い場合は最大ページ数を設定
        if (pageCount > maxPageNum) {
            // Example: if the last position in use is 45 and 30 items fit a page, (45 + 30) / 30 +
            // 1 gives 3 pages; with maxPageNum 2 the count is cut to 2.
            pageCount = maxPageNum
        }
    }

    /**
     * categoryを変更します
     */
    fun changeCategory(categoryId: String) {
        // Choosing the category already shown does nothing, so the pager is not rebuilt.
        if (this.categoryId == categoryId) {
            return
        }
        this.categoryId = categoryId

        // The presenter switches first so the rebuild below pages the new category's data.
        presenter.selectCategory(categoryId)

        createMenuView()
    }

    /**
     * メニューの表示する
     */
    private fun createMenuView() {
        setPageCount()

        val pagingData = presenter.createMenuPagingData(pageCount)

        pagerAdapter = MenuPlacementPagerAdapter(
                con,
                presenter,
                menuItemHeight,
                numberItemsOfPage,
                pagingData)
        menuPager.setAdapter(pagerAdapter)
        // createMenuView runs again on every category change, so earlier listeners are removed;
        // otherwise each page selection would update the page control once per earlier build.
        menuPager.clearOnPageChangeListeners()
        menuPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                Debug.v("onPageSelected pos: $position")
                // The pager position is zero-based while the page control counts from 1, so
                // position 0 is shown as page 1.
                updatePageControl(position + 1, pageCount, "")
                // Clears the flag a page control tap set, so only the selection caused by that tap
                // skips updateList.
                isPageChange = false
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Must follow setPageCount, since the page control adapter is built with the current
        // pageCount.
        setPageControl(menuPageControl)
    }

    /**
     * PageControlのGridViewの設定をします
     * ページ数・ページ操作時の設定がここ
     */
    private fun setPageControl(grid: GridView) {
        pageControlAdapter = MenuPageControlAdapter(con, pageCount)
        grid.setAdapter(pageControlAdapter)
        grid.setOnItemClickListener { _, v, _, _ ->
            if (!v.isEnabled) {
                return@setOnItemClickListener
            }
            val pageNum = v.findViewById<TextView>(R.id.page_number_text_view).text.toString()
            // The cell's tag must hold its page number as an Int, or this cast throws.
            val page = v.tag as Int

            val newpage = updatePageControl(page, pageCount, pageNum)

            // Set after updateList has run, so the onPageSelected call that setCurrentItem
            // triggers skips updateList.
            isPageChange = true

            updatePagePositions(newpage)
        }
    }

    /**
     * PageControlを更新をする
     * curPage - 1 を返す
     *
     * @param curPage ページ番号
     * @param max     最大ページ数
     * @param pageNum number of page view内のText
     */
    private fun updatePageControl(curPage: Int, max: Int, pageNum: String): Int {
        var curPage = curPage
        // The list is updated only for swipes; the adapter may return a different page number,
        // which is then used below.
        if (!isPageChange) {
            curPage = pageControlAdapter.updateList(curPage, max, pageNum)
        }
        pageControlAdapter.setCurrentPosition(curPage)
        pageControlAdapter.notifyDataSetChanged()

        // Turns the one-based page into a pager index, e.g. page 3 becomes index 2.
        curPage -= 1
        return curPage
    }

    /**
     * PagePositionを更新する
     * ページを更新する
     *
     * @param pageNum ページナンバー
     */
    private fun updatePagePositions(pageNum: Int) {
        menuPager.setCurrentItem(pageNum)
    }

    companion object {
        const val OWNER_TAG = "MenuPlacementFragment"

        private const val KEY_MAX_PAGE_NUM = "KEY_MAX_PAGE_NUM"
        private const val KEY_NUMBER_ITEMS_OF_PAGE = "KEY_NUMBER_ITEMS_OF_PAGE"
        private const val KEY_ITEM_HEIGHT = "KEY_ITEM_HEIGHT"

        /**
         * メニュー表示のFragment
         *
         * @param itemHeight        itemの高さ
         * @param maxPageNum        最大Page数
         * @param numberItemsOfPage 1ページあたりのメニュー数
         * @return MenuPlacementFragment
         */
        fun newInstance(itemHeight: Int, maxPageNum: Int, numberItemsOfPage: Int): MenuPlacementFragment {
            val args = Bundle()
            args.putInt(KEY_ITEM_HEIGHT, itemHeight)
            args.putInt(KEY_NUMBER_ITEMS_OF_PAGE, numberItemsOfPage)
            args.putInt(KEY_MAX_PAGE_NUM, maxPageNum)
            val fragment = MenuPlacementFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
