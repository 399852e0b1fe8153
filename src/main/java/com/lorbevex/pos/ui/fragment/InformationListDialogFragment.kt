/*
 * Shows a titled dialog listing InformationData items passed in through the fragment arguments.
 * newInstance stores the dialog id and item array in a Bundle. onCreateView binds views with
 * ButterKnife, reads the array back, converts it with
 * InformationAdapterPresenter.convertDailyArray and sets an InformationAdapter on the ListView.
 * The binding made in onCreateView is released in onDestroyView, so the two always pair.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.renewal.InformationData
import com.lorbevex.pos.presenter.InformationAdapterPresenter
import com.lorbevex.pos.ui.adapter.InformationAdapter

import java.util.Arrays

class InformationListDialogFragment : AbstractAlertDialogFragment<InformationData>() {

    @BindView(R.id.information_list)
    lateinit var informationListView: ListView
    private lateinit var unbinder: Unbinder

    companion object {
        @JvmStatic
        fun newInstance(dialogId: Int, items: Array<InformationData>): InformationListDialogFragment {
            return InformationListDialogFragment().also {
                // The capacity of 2 matches the two entries; "ARG_ITEMS" must match the key read
                // back in onCreateView.
                it.arguments = Bundle(2).apply {
                    putInt("ARG_DIALOG_ID", dialogId)
                    putSerializable("ARG_ITEMS", items)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dialog_information_list, container, false)
        unbinder = ButterKnife.bind(this, view)

        arguments?.let { args ->
            val items = args.getSerializable("ARG_ITEMS") as Array<InformationData>

            // With no attached activity no adapter is set and the list stays empty, but the title
            // is still set.
            activity?.let {
                // Copies into a nullable array so it can be spread into a List<InformationData?>
                // for convertDailyArray.
                val itemsCopy: Array<InformationData?> = arrayOfNulls(items.size)
                System.arraycopy(items, 0, itemsCopy, 0, itemsCopy.size)
                informationListView.adapter = InformationAdapter(it, InformationAdapterPresenter.convertDailyArray(Arrays.asList(*itemsCopy)), R.layout.item_dialog_infomation)
            }
        }

        setTitle(this.resources.getString(R.string.login_information_dialog_title))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the ButterKnife view references once the view is gone.
        unbinder.unbind()
    }
}
