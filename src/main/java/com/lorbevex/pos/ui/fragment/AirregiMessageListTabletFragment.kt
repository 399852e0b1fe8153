/*
 * Lists information items fetched over the network. When the view is created, it first asks the
 * host activity to refresh its unread badge, then requests every item while a loading dialog is
 * shown. The results are wrapped as InformationData, passed through
 * InformationAdapterPresenter.convertDailyArray and bound to the list view. On failure the loading
 * dialog is closed and a dialog chosen by the error code is shown.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.renewal.InformationData
import com.lorbevex.pos.io.dto.renewal.InformationDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.io.retrofit.throwable.ClpException
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.presenter.InformationAdapterPresenter
import com.lorbevex.pos.ui.adapter.InformationAdapter
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AirregiMessageListTabletFragment : Fragment() {

    /**
     * Bound in onCreateView and released in onDestroyView, so it is only valid while the view
     * exists.
     */
    @BindView(R.id.information_list)
    lateinit var informationListView: ListView

    /**
     * The same tag is used to show and to dismiss, so the dismiss finds this fragment's loading
     * dialog.
     */
    private val TAG_DIALOG_LOADING = "tag_airregi_message_loading"

    private var unbinder: Unbinder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_airregi_information_list, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        // Unbinding drops the bound view references once the view is destroyed.
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 親画面の未読バッジを更新する
        val listener = activity as? MessageListTabletFragment.OnUpdateMessageListener
        listener?.updateAirregiUnreadBadge()

        updateInformationList()
    }

    private fun updateInformationList() {
        // Shown before the request starts and dismissed in both onNext and onError.
        DialogUtil.show(this, DialogUtil.DIALOG_ID_LOADING, TAG_DIALOG_LOADING)
        // The request runs on the io scheduler and its result comes back on the main thread, where
        // views and dialogs are touched.
        RetrofitManager.getInformationDataAllRead()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserver<List<InformationDto>>() {
                override fun onNext(informationDtoList: List<InformationDto>) {
                    // parentFragmentManager throws once the fragment is detached, so the dismiss
                    // is skipped in that case.
                    if (isAdded) {
                        DialogUtil.dismiss(parentFragmentManager, TAG_DIALOG_LOADING)
                    }
                    // Stop if the view has been destroyed, since the list view is no longer bound.
                    if (view == null) return
                    // The adapter needs a context, so without an activity the results are dropped.
                    val context = activity ?: return
                    val list = arrayListOf<InformationData>()
                    for (item in informationDtoList) {
                        val d = InformationData(item)
                        list.add(d)
                    }
                    // Each DTO becomes one InformationData, in the same order, before the list is
                    // converted for the adapter.
                    informationListView.adapter = InformationAdapter(context, InformationAdapterPresenter.convertDailyArray(list), R.layout.item_infomation)
                }

                override fun onError(e: Throwable) {
                    Debug.log("error: '${e.message}'", e)
                    if (isAdded) {
                        DialogUtil.dismiss(parentFragmentManager, TAG_DIALOG_LOADING)
                    }

                    val context = activity ?: return
                    // Every throwable is turned into a ClpException whose code picks the dialog:
                    // timeout and no connection each get their own dialog, and any other code gets
                    // the system error dialog.
                    val exception = HttpResponseModel.getClpException(e)
                    when (exception.code) {
                        ClpException.ERROR_CODE_TIMEOUT -> DialogUtil.show(context, DialogUtil.DIALOG_ID_CONNECTION_TIMEOUT)
                        ClpException.ERROR_CODE_NO_CONNECTION -> DialogUtil.show(context, DialogUtil.DIALOG_ID_CONNECTION_ERROR)
                        else -> DialogUtil.show(context, DialogUtil.DIALOG_ID_SYSTEM_ERROR)
                    }
                }
            })
    }
}
