/*
 * Shows the newest information message on a tablet screen and opens a dialog with it when the
 * message area is tapped. onCreateView binds the views. onConnectedChanged then either shows the
 * offline view or fetches messages on an IO thread, and on the main thread hands the first one to
 * setInformationData. isReceiving and informationList are shared by the fetch callback, the view
 * lifecycle and the tap handler. onConnectedChanged must be called only after onCreateView,
 * because it touches the bound views directly.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.io.data.renewal.InformationData
import com.lorbevex.pos.io.dto.renewal.InformationDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.util.DateUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiTextUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic

class RegiInfoTabletFragment : Fragment() {

    private lateinit var unbinder: Unbinder

    /**
     * After a successful non-empty fetch this list holds exactly one item. It is cleared on every
     * connect and whenever the view is destroyed.
     */
    private val informationList = mutableListOf<InformationData>()

    @BindView(R.id.information_error_page_air) lateinit var offlineView: TextView
    @BindView(R.id.information_layout) lateinit var msgView: ViewGroup
    @BindView(R.id.first_information_text) lateinit var titleView: TextView
    @BindView(R.id.first_information_date) lateinit var dateView: TextView
    @BindView(R.id.information_progress) lateinit var progressBar: ProgressBar

    /**
     * Starts true, so the spinner shows the first time the view is created. setInformationData
     * sets it to false, and each new connect sets it back to true.
     */
    private var isReceiving = true

    @OnClick(R.id.information_layout)
    fun onClick() {
        // An empty list means no message has arrived yet, so a tap opens no dialog and sends no
        // tracking event.
        if (informationList.size > 0) {

            DialogUtil.showWithCustomItems(this, REQ_CODE,
                    informationList.toTypedArray())

            FirebaseMonitoring(Page.LOGIN_PAGE).track()
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_informatoin_list, container, false)
        unbinder = ButterKnife.bind(this, view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isReceiving) {
            progressBar.visibility = ProgressBar.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Because the list is cleared here, a tap after the view is recreated does nothing until
        // the next fetch succeeds.
        informationList.clear()
        unbinder.unbind()
    }

    fun onConnectedChanged(connected: Boolean) {
        if (connected) {
            offlineView.visibility = TextView.GONE
            msgView.visibility = ViewGroup.VISIBLE

            // The flag is set before the request starts, so a view created while the request is
            // pending shows the spinner.
            isReceiving = true
            informationList.clear()
            RetrofitManager.getInformationData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SimpleObserver<List<InformationDto>>() {

                        override fun onNext(response: List<InformationDto>) {
                            // The response can arrive after the fragment has lost its activity or view;
                            // returning here avoids touching views in that state.
                            if (activity == null || view == null) return

                            if (response.isNotEmpty()) {
                                // Only the first entry of the response is kept. The list is
                                // cleared just before adding, so it holds at most one item
                                // after each successful fetch.
                                informationList.clear()
                                informationList.add(InformationData(response.first()))
                                setInformationData(informationList)
                            }

                            // The spinner is hidden even for an empty response, but in that case
                            // isReceiving stays true.
                            progressBar.visibility = ProgressBar.GONE
                        }

                        override fun onError(e: Throwable) {
                            if (activity == null || view == null) return
                            Debug.log("error: '" + e.message + "'", e)

                            // The list was cleared when this fetch started, so after an error it
                            // stays empty and taps do nothing until a later fetch succeeds.
                            progressBar.visibility = ProgressBar.GONE
                        }
                    })
        } else {
            msgView.visibility = ViewGroup.GONE
            offlineView.visibility = TextView.VISIBLE
        }
    }

    /**
     * The list must not be empty, because first() throws on an empty list. onNext calls this
     * method only after checking that the response is non-empty.
     */
    fun setInformationData(list: List<InformationData>) {
        isReceiving = false

        val data = list.first()

        progressBar.visibility = ProgressBar.GONE
        msgView.visibility = ViewGroup.VISIBLE

        titleView.text = data.message
        // The start date goes through DateUtil.applyOffset before it is formatted as a
        // year-month-day string.
        dateView.text = RegiTextUtil.getDisplayYmdStringFromLong(DateUtil.applyOffset(data.startDate))
    }

    companion object {
        const val OWNER_TAG = "RegiInfoTabletFragment"
        private const val REQ_CODE = 210

        @JvmStatic
        fun newInstance() = RegiInfoTabletFragment()
    }
}
