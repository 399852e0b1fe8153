/*
 * Shows two selectable panes for choosing the store type and lets the host read the choice through
 * isFSR. The left pane is tracked as QSR and the right pane as FSR. ButterKnife binds the views in
 * onViewCreated and releases them in onDestroyView, so isFSR and the click handlers only work
 * between those calls. Each click selects one pane, clears the other and logs the choice to
 * Firebase.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring

class SelectStoreTypeFragment : Fragment() {

    @BindView(R.id.left_pane)
    lateinit var leftPane: View
    @BindView(R.id.left_cbx)
    lateinit var leftCbx: CheckBox
    @BindView(R.id.right_pane)
    lateinit var rightPane: View
    @BindView(R.id.right_cbx)
    lateinit var rightCbx: CheckBox

    lateinit var unbinder: Unbinder

    /**
     * Reads the right pane's selected state; before any click this is false because onViewCreated
     * preselects only the left pane.
     */
    fun isFSR() = rightPane.isSelected

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must happen before the panes are touched below; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view)

        // 左を選択状態としておく
        leftPane.isSelected = true
    }

    @OnClick(R.id.left_pane)
    fun onClickLeftPane() {
        // Pane selection and checkbox state are set together so the two choices stay mutually
        // exclusive.
        leftPane.isSelected = true
        rightPane.isSelected = false

        leftCbx.isChecked = true
        rightCbx.isChecked = false

        // QSR選択を計測
        FirebaseMonitoring(Action.FSRV2_STORE_TYPE_QSR).track()
    }

    @OnClick(R.id.right_pane)
    fun onClickRightPane() {
        leftPane.isSelected = false
        rightPane.isSelected = true

        leftCbx.isChecked = false
        rightCbx.isChecked = true

        // FSR選択を計測
        FirebaseMonitoring(Action.FSRV2_STORE_TYPE_FSR).track()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_select_store_type, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        unbinder.unbind()
    }

    companion object {

        const val TAG = "SelectStoreTypeFragment"

        fun newInstance() = SelectStoreTypeFragment()
    }
}
