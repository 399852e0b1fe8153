/*
 * Shows the menu items that are not yet placed, in a list the user can filter by category. The
 * host must call setPresenter before the view is created, because onCreateView reads the presenter
 * at once. If the presenter's current category is the top level, the fragment shows every unplaced
 * item and fills a category spinner. Otherwise it lists only that category's items and shows the
 * category name instead of the spinner. Item taps go to the presenter, and onCategorySelected
 * reloads the list in place.
 */
package com.lorbevex.pos.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.model.MenuInputInfo
import com.lorbevex.pos.presenter.qsr.MenuPlacementActivityPresenter
import com.lorbevex.pos.ui.adapter.CategoryArrayAdapter
import com.lorbevex.pos.ui.adapter.UnplacedMenuAdapter
import com.lorbevex.pos.util.Debug

class UnplacedMenuListFragment : Fragment() {

    @BindView(R.id.unplaced_menu_list)
    lateinit var unplacedMenuList: ListView

    @BindView(R.id.spinner_description)
    lateinit var spinnerDescription: TextView

    @BindView(R.id.select_category_text)
    lateinit var categoryText: TextView

    @BindView(R.id.select_category_spinner)
    lateinit var categorySpinner: Spinner

    private lateinit var unplacedAdapter: UnplacedMenuAdapter
    private lateinit var unbinder: Unbinder
    private lateinit var presenter: MenuPlacementActivityPresenter
    /**
     * Index of the last handled spinner selection. It starts at 0 to match setSelection(0), so a
     * first callback for position 0 does nothing.
     */
    private var categoryPosition: Int = 0

    /**
     * Set in onAttach, which runs before onCreateView, where the adapters are built with it.
     */
    private lateinit var con: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.con = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_unplaced_menu_list, container, false)
        // Binding must happen before any @BindView field below is used; the Unbinder is kept so
        // onDestroyView can release the views.
        this.unbinder = ButterKnife.bind(this, rootView)

        val currentCategoryId = presenter.getCurrentCategoryId()
        // "-2": top level, no single category chosen
        this.unplacedAdapter = if (currentCategoryId == "-2") {
            UnplacedMenuAdapter(con, presenter.getUnplacedMenuList())
        } else {
            UnplacedMenuAdapter(con, presenter.getUnplacedMenuList(currentCategoryId))
        }
        unplacedMenuList.apply {
            adapter = unplacedAdapter
            onItemClickListener = unplacedMenuClickListener()
        }

        if (currentCategoryId == "-2") {
            // Top level: the spinner lists the categories, and onCategorySelected treats position
            // 0 as the unfiltered list.
            val categoryAdapter = CategoryArrayAdapter(con)
            val separator = getString(R.string.menu_edit_unused_list_top)
            categoryAdapter.addAll(presenter.getCategoryList(separator))
            categorySpinner.apply {
                adapter = categoryAdapter
                setSelection(0)
            }
        } else {
            spinnerDescription.text = ""
            // A null category shows an empty label rather than failing.
            categoryText.text = presenter.getCategory(currentCategoryId)?.name ?: ""
            categoryText.visibility = View.VISIBLE
            categorySpinner.visibility = View.GONE
        }

        return rootView
    }

    override fun onDestroyView() {
        // Unbinding drops the references to the destroyed view; the fragment's fields outlive it.
        this.unbinder.unbind()
        super.onDestroyView()
    }

    fun updateUnplacedMenu() {
        // Refreshes only while resumed; a call at any other time is dropped, not queued.
        if (!isResumed) {
            return
        }
        unplacedAdapter.notifyDataSetChanged()
    }

    fun setPresenter(presenter: MenuPlacementActivityPresenter) {
        this.presenter = presenter
    }

    private fun unplacedMenuClickListener(): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { parent, _, i, _ ->
            val item: MenuInputInfo = parent.getItemAtPosition(i) as MenuInputInfo
            Debug.v("pos: $i, item: $item")
            presenter.onClickUnplacedListItem(item)
            FirebaseMonitoring(Action.MENU_PLACEMENT_UNPLACED_ITEM).track()
        }
    }

    /**
     * The spinner listener is not attached in this fragment, so a caller passes the spinner and
     * position. Selecting position 2 twice reloads only once, and position 0 reloads every
     * unplaced item.
     */
    fun onCategorySelected(parent: AdapterView<*>, position: Int) {
        if (this.categoryPosition == position) {
            return
        }
        this.categoryPosition = position
        val unplacedMenuList: List<MenuInputInfo>
        if (position == 0) {
            unplacedMenuList = presenter.getUnplacedMenuList()
        } else {
            val selectedCategory = parent.selectedItem as MenuInputInfo
            val selectedCategoryId = selectedCategory.getCategoryId()
            unplacedMenuList = presenter.getUnplacedMenuList(selectedCategoryId)
        }
        // The adapter's contents are replaced, so the ListView keeps the adapter it already has.
        unplacedAdapter.clear()
        unplacedAdapter.addAll(unplacedMenuList)
        unplacedAdapter.notifyDataSetChanged()
        FirebaseMonitoring(Action.MENU_PLACEMENT_CATEGORY).track()
    }

    companion object {
        const val OWNER_TAG = "UnplacedMenuListFragment"
        /**
         * Takes no arguments; the presenter is supplied afterwards through setPresenter.
         */
        fun newInstance(): UnplacedMenuListFragment {
            return UnplacedMenuListFragment()
        }
    }
}
