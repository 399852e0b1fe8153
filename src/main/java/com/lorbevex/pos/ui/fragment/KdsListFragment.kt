/*
 * Shows the registered KDS entries in a list whose empty state is handed to
 * RecyclerViewEmptySupport, and hands add and remove actions to the host KdsListActivity. The
 * ViewModel is taken from the activity, so the fragment shares it with its host. The adapter is
 * first filled from viewModel.value, and then its whole contents are replaced each time
 * viewModel.data emits. onAttach must run before onCreateView because the stored context is used
 * to build the list. The ButterKnife binding lasts from onCreateView until onDestroyView.
 */
package com.lorbevex.pos.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.KdsRegisteredData
import com.lorbevex.pos.ui.activity.KdsListActivity
import com.lorbevex.pos.ui.adapter.KdsListAdapter
import com.lorbevex.pos.ui.model.KdsListViewModel
import com.lorbevex.pos.ui.widget.RecyclerViewEmptySupport
import com.lorbevex.pos.util.Debug

class KdsListFragment : Fragment(), KdsListAdapter.OnClickRemoveListener {

    /**
     * Set in onAttach. onCreateView uses it for the adapter, the layout manager and the divider.
     */
    private lateinit var con: Context
    private lateinit var adapter: KdsListAdapter
    @BindView(R.id.kds_list) lateinit var kdsListView: RecyclerViewEmptySupport
    @BindView(R.id.kds_empty) lateinit var emptyView: LinearLayout

    // ViewModel
    private lateinit var viewModel: KdsListViewModel

    private lateinit var unbinder: Unbinder

    companion object {
        const val OWNER_TAG = "KdsListFragment"
        fun newInstance(): KdsListFragment = KdsListFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the ViewModel to activity!! rather than to this fragment means the host
        // KdsListActivity gets the same KdsListViewModel instance.
        viewModel = ViewModelProviders.of(activity!!).get(KdsListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_kds_list, container, false)
        unbinder = ButterKnife.bind(this, view)
        // The adapter starts with the current snapshot in viewModel.value. Later changes arrive
        // only through the observer registered below.
        adapter = KdsListAdapter(con, viewModel.value, this)
        kdsListView.adapter = adapter
        kdsListView.layoutManager = LinearLayoutManager(con)
        kdsListView.setEmptyView(emptyView)
        val divider = DividerItemDecoration(con, DividerItemDecoration.VERTICAL)
        val d = ContextCompat.getDrawable(con, R.drawable.divider_recycler_view)
        // getDrawable can return null. In that case the divider keeps its default drawable instead
        // of the custom one.
        if (d != null) {
            divider.setDrawable(d)
        }
        kdsListView.addItemDecoration(divider)

        val liveData = viewModel.data
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed. This
        // stops a recreated view from adding a second observer alongside a stale one.
        liveData.observe(viewLifecycleOwner, Observer { this.updateView(it!!) })

        return view
    }

    override fun onDestroyView() {
        // Unbinding releases the ButterKnife view references as the view is torn down.
        unbinder.unbind()
        super.onDestroyView()
    }

    /**
     * position is not used. The item is serialized under "ARG_REMOVING_KDS_DATA", and
     * KdsListActivity.showDialogToRemove receives it. If the fragment is detached, activity is
     * null and nothing happens.
     */
    override fun onClickRemove(position: Int, item: KdsRegisteredData) {
        val args = Bundle()
        args.putSerializable("ARG_REMOVING_KDS_DATA", item)
        val activity: KdsListActivity? = activity as KdsListActivity?
        activity?.showDialogToRemove(args)
    }

    /**
     * The list is replaced as a whole rather than diffed, so every row is redrawn.
     */
    fun updateView(dataList: List<KdsRegisteredData>) {
        Debug.v("updateView")
        adapter.replace(dataList)
        adapter.notifyDataSetChanged()
    }

    /**
     * ButterKnife binds this to kds_add_button when onCreateView runs.
     */
    @OnClick(R.id.kds_add_button)
    fun onClickRegister() {
        val activity: KdsListActivity? = activity as KdsListActivity?
        activity?.clickRegister()
    }
}
