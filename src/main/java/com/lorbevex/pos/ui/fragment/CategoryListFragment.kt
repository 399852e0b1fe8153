/*
 * Shows the order screen's category list with a discount button. The list is the presenter's
 * categories followed by a "search" row and a final "custom_menu" row. A row tap selects it in the
 * adapter, then opens the direct amount input dialog for "custom_menu" or passes the category id
 * to the hosting OrderActivityView. Taps and discount openings are tracked through
 * FirebaseMonitoring, with FSR or order actions chosen by RegiUtil.isFsr(). Positive-button
 * results from the dialogs return through getListener. setPresenterListener must be called before
 * the view is created, because building the list reads the lateinit presenter.
 */
package com.lorbevex.pos.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.ListFragment
import androidx.fragment.app.activityViewModels
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.databinding.FragmentCategoryListBinding
import com.lorbevex.pos.io.dto.CategoryData
import com.lorbevex.pos.presenter.OrderActivityPresenterListener
import com.lorbevex.pos.ui.OrderActivityView
import com.lorbevex.pos.ui.adapter.CategoryListAdapter
import com.lorbevex.pos.ui.model.CategoryViewModel
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiUtil

/**
 * ListFragment(カテゴリ1,カテゴリ2,…,カスタムメニュー/直接金額入力,割引)
 */
class CategoryListFragment : ListFragment(), AbstractAlertDialogFragment.Callback {
    private val viewModel:CategoryViewModel by activityViewModels()
    private lateinit var presenter: OrderActivityPresenterListener
    private lateinit var fragmentListener: OrderActivityView
    private var adapter: CategoryListAdapter? = null
    private var binding: FragmentCategoryListBinding? = null
    private lateinit var visStoreId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id comes from the arguments that newInstance stores; the !! throws if the fragment
        // was created without them, and setVisStoreId can replace the value later.
        visStoreId = requireArguments().getString(VIS_STORE_ID)!!
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCategoryListBinding.inflate(inflater, container, false)
        // The binding is kept in a field so that reset can reach the list after the view exists.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        adapter = CategoryListAdapter(context, getCategoryListForDisplay())

        binding?.apply {
            list.adapter = adapter
            // The listener is a property set up at construction, so it already exists when it is
            // assigned here.
            list.onItemClickListener = onItemClickListener
            discount.setOnClickListener { v ->
                val discountListArray = presenter.getDiscountListArray()

                val bundle = Bundle()

                // With no discounts configured, only a notice dialog is shown; its OK press is
                // tracked in getListener.
                if (discountListArray.isEmpty()) {
                    //割引設定がない
                    DialogUtil.show(
                        this@CategoryListFragment,
                        DialogUtil.DIALOG_ID_REGISTER_DISCOUNT_BO
                    )
                } else {
                    // On this path the empty bundle goes to the password dialog, and the positive
                    // callback in getListener opens the discount dialog with the arguments it
                    // receives; no tracking happens on this path.
                    if (presenter.needsToShowPasswordDialog()) {
                        //パスワード確認が必要な場合
                        DialogUtil.showPasswordRequestDialog(
                            this@CategoryListFragment,
                            DialogUtil.DIALOG_ID_PASSWORD_REQUEST,
                            bundle
                        )
                    } else {
                        //パスワード種別として0を渡す
                        bundle.putString("passwordType", "0")
                        //割引選択ダイアログ表示
                        showDiscountInputDialog(bundle)
                        val vis = if (RegiUtil.isFsr()) {
                            Action.FSRV2_DISCOUNT191
                        } else {
                            Action.ORDER_DISCOUNT
                        }
                        FirebaseMonitoring(vis).track()
                    }
                }
            }
        }

        observeLiveEvent()
    }

    private fun observeLiveEvent() {
        // The observer is bound to viewLifecycleOwner, so selection requests stop arriving once
        // the view is destroyed.
        viewModel.onRequestSelectCategoryLiveEvent.observe(viewLifecycleOwner) { categoryId ->
            adapter?.selectCategory(categoryId)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OrderActivityView) {
            // If the host is not an OrderActivityView, fragmentListener stays uninitialized and a
            // later category tap or reset throws.
            fragmentListener = context
        }
    }

    private val onItemClickListener =  AdapterView.OnItemClickListener { adapterView, _, position, _ ->
        val currentAdapter = adapter ?: return@OnItemClickListener
        currentAdapter.selectCategory(position)
        val data = currentAdapter.getItem(position) as CategoryData
        val categoryId = data.categoryId

        // "custom_menu" is the id that getCategoryListForDisplay appends as the last row.
        if (categoryId == "custom_menu") {
            DialogUtil.showAmountDirectInputDialog(
                this@CategoryListFragment,
                DialogUtil.DIALOG_ID_AMOUNT_DIRECT_INPUT,
                visStoreId
            )
        } else {
            fragmentListener.onCategorySelect(categoryId)
        }

        // The action depends only on position: the last row counts as custom menu, row 0 as all
        // menus, and any other row as a category, including the "search" row. For example, with 5
        // rows, position 4 gives the custom-menu action and position 3 (search) gives the category
        // action.
        val vis = if (RegiUtil.isFsr()) {
            //カスタムメニューのfsrv2
            if ((adapterView.count - position) == 1) {
                Action.FSRV2_CUSTOM_MENU190
            } else if (position == 0) {
                //全てのメニューfsrv2
                Action.FSRV2_ALL_MENU187
            } else {
                //カテゴリfsrv2
                Action.FSRV2_CATEGORY188
            }
        } else {
            //カスタムメニューオーダー
            if ((adapterView.count - position) == 1) {
                Action.ORDER_CUSTOM_MENU
            } else if (position == 0) {
                //全てのメニュー
                Action.ORDER_ALL_MENU
            } else {
                //カテゴリ
                Action.ORDER_CATEGORY
            }
        }
        FirebaseMonitoring(vis).track()
    }

    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener {
        return object : AbstractAlertDialogFragment.BaseListener() {
            override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
                // Positive clicks from any other dialog id are ignored.
                when (dialogId) {
                    DialogUtil.DIALOG_ID_PASSWORD_REQUEST -> {
                        showDiscountInputDialog(arguments)
                    }
                    DialogUtil.DIALOG_ID_REGISTER_DISCOUNT_BO -> {
                        FirebaseMonitoring(Action.DIALOG_INFO_ON_DISCOUNT_SETTING_OK).track()
                    }
                }
            }
        }
    }

    fun setPresenterListener(presenter: OrderActivityPresenterListener) {
        this.presenter = presenter
    }

    fun setVisStoreId(visStoreId: String) {
        this.visStoreId = visStoreId
    }

    private fun showDiscountInputDialog(arguments: Bundle?) {
        presenter.setDiscountOperationBeforeData()

        // The selection dialog is shown on the activity, not on this fragment, so its result does
        // not come back through getListener here.
        DialogUtil.showWithCustomItems(
                activity,
                DialogUtil.DIALOG_ID_SELECT_DISCOUNT,
                presenter.getDiscountListArray(),
                arguments,
                null
        )
    }

    /**
     * カテゴリを「全てのカテゴリ」に戻す.
     */
    fun reset(syncMaster: Boolean? = false) {
        // reset does nothing before the view exists. With syncMaster true it first rebuilds the
        // rows from the presenter. It then selects row 0, passes the fixed id "-2" to the host and
        // scrolls to the top.
        if (binding?.list != null) {
            // The cast assumes the list still holds the CategoryListAdapter set in onViewCreated.
            val adapter: CategoryListAdapter = binding?.list?.adapter as CategoryListAdapter
            if (syncMaster == true) {
                adapter.clear()
                adapter.addAll(getCategoryListForDisplay())
            }
            adapter.selectCategory(0)
            fragmentListener.onCategorySelect("-2")
            binding?.list?.setSelection(0)
        }
    }

    /**
     * The rows come out in this order: the presenter's entries, then "search", then "custom_menu".
     * If the presenter returns 3 entries, there are 5 rows and custom_menu is at index 4, which
     * the tracking in onItemClickListener relies on. getString requires the fragment to be
     * attached.
     */
    private fun getCategoryListForDisplay(): List<CategoryData> {
        //"全てのカテゴリ" 項目付きのカテゴリリスト取得
        val allCategoriesLabel =  getString(R.string.printer_setting_all_categories)
        val categoryList = presenter.getCategoryList(allCategoriesLabel).toMutableList()

        //"商品検索" 項目付きのカテゴリリスト取得
        val searchData = CategoryData()
        searchData.categoryId = "search"
        categoryList.add(searchData)

        //カスタムメニュー/直接金額入力をリスト末尾に追加
        val customMenuData = CategoryData()
        customMenuData.categoryId = "custom_menu"
        categoryList.add(customMenuData)
        return categoryList
    }

    companion object {
        const val VIS_STORE_ID = "VIS_STORE_ID"
        const val OWNER_TAG = "CategoryListFragment"
        @JvmStatic
        fun newInstance(visStoreId: String): CategoryListFragment {
            // Passing the id through arguments lets the framework restore it when it recreates the
            // fragment.
            val bundle = Bundle()
            bundle.putString(VIS_STORE_ID, visStoreId)
            val fragment = CategoryListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
