/*
 * Shows the refund screen's category list and routes the user's choices to the presenter.
 * Selecting a row highlights it in the adapter. The special "custom_menu" row opens the direct
 * amount input dialog for this store; any other row passes its category id to
 * presenter.onSelectCategory. The discount frame asks the presenter to show its discount dialog.
 * The store id comes from the arguments on first creation and from the saved state after
 * recreation.
 */
package com.lorbevex.pos.refund.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import androidx.fragment.app.ListFragment
import com.lorbevex.pos.R
import com.lorbevex.pos.refund.presenter.RefundOrderContract
import com.lorbevex.pos.ui.adapter.CategoryListAdapter
import com.lorbevex.pos.util.DialogUtil

class CategoryListFragment : ListFragment(), RefundOrderContract.CategoryView {

    /**
     * Must be assigned before onViewCreated, which reads it to build the list. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: RefundOrderContract.Presenter

    private lateinit var visStoreId: String

    private val onItemClickListener = AdapterView.OnItemClickListener { _: AdapterView<*>, _: View, position: Int, _: Long ->

        val adapter = listView.adapter as CategoryListAdapter
        // The row is highlighted before the branch, so the custom menu row is also marked as
        // selected while its dialog opens.
        adapter.selectCategory(position)
        val categoryData = adapter.getItem(position)!!
        if (categoryData.categoryId == "custom_menu") {
            DialogUtil.showAmountDirectInputDialog(this, DialogUtil.DIALOG_ID_AMOUNT_DIRECT_INPUT, visStoreId)
        } else {
            presenter.onSelectCategory(categoryData.categoryId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over the arguments. Both reads use !!, so a missing store
        // id throws here.
        visStoreId = if (savedInstanceState == null) {
            requireArguments().getString(ARG_VIS_STORE_ID)!!
        } else {
            savedInstanceState.getString(SAVED_VIS_STORE_ID)!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_category_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The localized "all categories" label is passed to the presenter along with the request,
        // and the resulting list becomes the adapter.
        listView.adapter = CategoryListAdapter(requireContext(),
            presenter.getCategoryList(getString(R.string.printer_setting_all_categories)))
        listView.onItemClickListener = onItemClickListener
        requireView().findViewById<FrameLayout>(R.id.discount).setOnClickListener {
            presenter.showDiscountDialog()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under its own key so that onCreate can restore it without the arguments.
        outState.putString(SAVED_VIS_STORE_ID, visStoreId)
        super.onSaveInstanceState(outState)
    }

    companion object {

        const val TAG = "RefundCategoryListFragment"

        /**
         * Private, so newInstance is the only way to supply the store id that onCreate requires.
         */
        private const val ARG_VIS_STORE_ID       = "ARG_VIS_STORE_ID"
        private const val SAVED_VIS_STORE_ID = "SAVE_VIS_STORE_ID"

        fun newInstance(visStoreId: String): CategoryListFragment {
            return CategoryListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_VIS_STORE_ID, visStoreId)
                }
            }
        }
    }
}
