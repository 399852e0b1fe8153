/*
 * Shows a searchable list of menu items loaded from MenuModel, each marked with an out-of-stock
 * flag taken from RepertoryDao. Text typed into the SearchView goes to
 * SearchViewModel.updateKeyword. The keyword observer searches menuList, and the result observer
 * fills the adapter and toggles the empty-result text. Tapping an item hands it to onMenuSelect
 * unless it is flagged as out of stock, and most touches ask OrderViewModel to hide the keyboard.
 * Both view models are scoped to the activity, so their state is shared with the host.
 */
package com.lorbevex.pos.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.SearchView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorbevex.pos.R
import com.lorbevex.pos.dao.RepertoryDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.model.MenuInputInfo
import com.lorbevex.pos.model.MenuModel
import com.lorbevex.pos.ui.adapter.SearchMenuAdapter
import com.lorbevex.pos.ui.model.OrderViewModel
import com.lorbevex.pos.ui.model.SearchViewModel

/**
 * 商品検索画面
 */
class SearchMenuFragment : Fragment() {

    // region [Properties]

    private val menuAdapter = SearchMenuAdapter()

    private val menuModel = MenuModel()

    // Menuデータ全てのMap <MenuId, MenuInputInfo?>
    private lateinit var menuMap: Map<String, MenuInputInfo?>

    /**
     * Holds only the items whose categoryMenuType is "0". menuMap points to these same objects, so
     * a flag set through the map also shows up in the list and the search results.
     */
    private lateinit var menuList: List<MenuInputInfo>

    private val viewModel: SearchViewModel by activityViewModels()

    private val orderViewModel: OrderViewModel by activityViewModels()

    /**
     * The host assigns this callback to receive the chosen item. The default does nothing.
     */
    var onMenuSelect: (MenuInputInfo) -> Unit = {}

    // endregion

    // region [General Method]
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_search_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeLiveData()
        // レイアウトのクリックイベント
        requireView().findViewById<ConstraintLayout>(R.id.root_layout).setOnClickListener {
            orderViewModel.requestHideKeyboard()
        }

        // RecyclerView初期化
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = menuAdapter
            // 商品選択処理イベント
            menuAdapter.onItemClick = { menu ->
                orderViewModel.requestHideKeyboard()
                if (!menu.isNoInventory) { // 在庫なしの場合、選択しない
                    // An item flagged isNoInventory still hides the keyboard but never reaches
                    // onMenuSelect.
                    onMenuSelect(menu)
                }
            }
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    //キーボードを隠す処理
                    orderViewModel.requestHideKeyboard()
                }
                this.performClick()
            }
        }

        requireView().findViewById<SearchView>(R.id.search_view).apply {
            // 検索窓を常に展開した状態にする
            isIconifiedByDefault = false
            isSubmitButtonEnabled = false
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    //キーボードを隠す処理
                    orderViewModel.requestHideKeyboard()
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // A null query is turned into an empty string, so clearing the box sends an
                    // empty keyword rather than nothing.
                    viewModel.updateKeyword(newText ?: "")
                    return true
                }
            })
        }.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) showKeyboard()
        }

        // This must run before any keyword emission is handled, because the keyword observer reads
        // the lateinit menuList. Observers tied to viewLifecycleOwner are not called before the
        // view lifecycle starts, which happens after this method returns.
        createMenuMap()
    }

    // endregion

    // region [Private Method]

    private fun observeLiveData() {
        viewModel.run {
            // キーワードの変更を監視して、検索処理実行
            keywordLiveData.observe(viewLifecycleOwner) { keyword ->
                if (requireView().findViewById<SearchView>(R.id.search_view).query.isNullOrEmpty() && keyword!!.isNotEmpty()) {
                    // 検索窓を更新
                    requireView().findViewById<SearchView>(R.id.search_view).setQuery(keyword, false)
                } else {
                    // This branch only runs when the box already has text or the keyword is empty.
                    // When keyword "tea" arrives while the box is empty, the earlier branch only
                    // writes "tea" into the box and does not search here.
                    search(keyword!!, menuList)
                }
            }

            onRequestFocusOnSearchViewLiveEvent.observe(viewLifecycleOwner) { needFocus ->
                // 検索窓の選択状態切り替え
                if (needFocus) {
                    requireView().findViewById<SearchView>(R.id.search_view).requestFocus()
                } else {
                    requireView().findViewById<SearchView>(R.id.search_view).clearFocus()
                }
            }

            // 検索結果の変更を監視して、リスト更新
            searchResultLiveData.observe(viewLifecycleOwner) { menuList ->
                with(menuAdapter) {
                    // The empty text is shown only when the keyword is non-empty and the result is
                    // empty. For example, keyword "x" with 0 hits shows it, while an empty keyword
                    // hides it whatever the result.
                    setItemList(menuList)
                }

                // 検索窓が空の場合は表示しない。
                requireView().findViewById<TextView>(R.id.empty_text).visibility = if (keywordLiveData.value.isNullOrEmpty() || menuList.isNotEmpty()) View.GONE
                else View.VISIBLE
            }
        }
    }

    // Menuのデータを取得、Map を作成・作成後、在庫チェック用メソッドを呼び出す
    private fun createMenuMap() {
        // The map is built first because repertoryDataUpdate looks up items through it.
        menuMap = getMenuMap()
        repertoryDataUpdate()
    }

    private fun getMenuMap(): Map<String, MenuInputInfo> {
        // "-2" is passed to getMenu as it stands. Only categoryMenuType "0" entries are kept.
        menuList = menuModel.getMenu("-2")
            .values.toList()
            .filter { it.categoryMenuType == "0" }
        // If two items share a menuId, associateBy keeps the last one in the map, while menuList
        // keeps both.
        return menuList.associateBy { it.menuId } // <MenuId, MenuInputInfo>のMapを取得
    }

    private fun repertoryDataUpdate(){
        val repertoryDao = DaoFactory.getDao(RepertoryDao::class.java)
        val repertoryList = repertoryDao.getRepertoryList()

        // A record whose menuId is not in the map is skipped. An item with no record keeps the
        // flag it was loaded with.
        for (repertoryModel in repertoryList) {
            // 商品コードからMenuのデータを取得
            val menuIdinfo = menuMap[repertoryModel.menuId]
            // 在庫なしフラグを反映する
            menuIdinfo?.let {
                it.isNoInventory = repertoryModel.isNoInventory
            }
        }
    }

    // キーボードを表示する
    private fun showKeyboard() {
        val inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // The keyboard is aimed at the focused child of the SearchView. If the fragment has no
        // context, the safe cast yields null and nothing is shown.
        inputMethodManager?.showSoftInput(requireView().findViewById<SearchView>(R.id.search_view).findFocus(), 0)
    }

    // endregion

    // region [Object]
    companion object {
        const val OWNER_TAG = "SearchMenuFragment"

        /**
         * [SearchMenuFragment]のインスタンスを作成して返す
         *
         * @return [SearchMenuFragment]のインスタンス
         */
        fun newInstance(): SearchMenuFragment {
            return SearchMenuFragment()
        }
    }
    // endregion
}
