/*
 * Shows a list of categories, including an entry for all categories labelled with a localized
 * string, on the menu placement screen and reports the tapped category to the host activity. The
 * presenter supplies the list, so setPresenterListener must be called before the view is created,
 * and the host must implement QsrCategoryListFragmentListener before any tap. A tap highlights the
 * row, passes its category id to the host and sends an analytics event chosen by whether the
 * all-categories id was tapped.
 */
package com.lorbevex.pos.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.fragment.app.ListFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.presenter.qsr.MenuPlacementActivityPresenter
import com.lorbevex.pos.ui.adapter.CategoryListAdapter

class QsrCategoryListForMenuPlacementFragment: ListFragment() {
    companion object {
        // 本FragmentのOwnerTag
        val OWNER_TAG = "QsrCategoryListForMenuPlacementFragment"

        /**
         * 本Fragmentを表示するために必要なFragmentを作成して返す
         */
        fun newInstance(): QsrCategoryListForMenuPlacementFragment {
            return QsrCategoryListForMenuPlacementFragment()
        }
    }

    //------------------------------------------------------------------------------------------//
    // Field
    //------------------------------------------------------------------------------------------//
    private var unbinder: Unbinder? = null
    /**
     * Set in onAttach only when the host implements the listener; otherwise a tap reads it
     * uninitialized and throws.
     */
    private lateinit var fragmentListener: QsrCategoryListFragmentListener
    /**
     * Supplied from outside via setPresenterListener and read once in onViewCreated.
     */
    private lateinit var presenterListener: MenuPlacementActivityPresenter
    private lateinit var categoryListAdapter : CategoryListAdapter

    //------------------------------------------------------------------------------------------//
    // Views
    //------------------------------------------------------------------------------------------//
    @BindView(android.R.id.list) lateinit var categoryListView: ListView

    //------------------------------------------------------------------------------------------//
    // Override Methods
    //------------------------------------------------------------------------------------------//
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_category_list, container, false)
        unbinder = ButterKnife.bind(this, root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ユーザー定義のカテゴリーリスト
        val allCategoryName = getString(R.string.printer_setting_all_categories)
        // The localized label for the all-categories entry is passed to the presenter, and the
        // result is copied into a mutable list for the adapter.
        val categoryList = presenterListener.getAllCategoryList(allCategoryName).toMutableList()
        // リストの表示を設定
        categoryListAdapter = CategoryListAdapter(requireContext(), categoryList)
        categoryListView.adapter = categoryListAdapter
        categoryListView.setOnItemClickListener { adapterView, v, position, id ->
            categoryListAdapter.selectCategory(position)
            categoryListAdapter.getItem(position)?.let {
                fragmentListener.onCategorySelect(it.categoryId)
                // ユーザ定義のカテゴリ以外全てが選択されたとき
                if (it.categoryId == "-2") {
                    //FA:カテゴリタブ 全カテゴリタブタップイベント 送信
                    FirebaseMonitoring(Action.MENU_PLACEMENT_TAB_ALL_CATEGORY).track()
                } else {
                    //FA:カテゴリタブ カテゴリタブタップイベント 送信
                    FirebaseMonitoring(Action.MENU_PLACEMENT_TAB_CATEGORY).track()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // unbinder is null if onCreateView never ran, so the safe call skips unbinding.
        unbinder?.unbind()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is QsrCategoryListFragmentListener) {
            fragmentListener = context
        }
    }

    fun setPresenterListener(listener: MenuPlacementActivityPresenter) {
        presenterListener = listener
    }
}
