/*
 * Shows an empty-menu screen whose add-menu and sync buttons forward to the host Activity and log
 * analytics. A click reaches the host only if the Activity implements Listener. Both events for
 * each button are tracked either way, one for the QSR store type and one for FSR.
 */
package com.lorbevex.pos.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import kotlin.jvm.JvmStatic

class NoMenuFragment : Fragment() {
    private var listener: Listener? = null
    private lateinit var unbinder: Unbinder

    /**
     * メニュー追加ボタン押下
     */
    @OnClick(R.id.no_menu_add_btn)
    fun onAddMenuBtnClick() {
        // With no listener attached this does nothing, but the events below are still tracked.
        listener?.onAddMenuBtnClick()
        FirebaseMonitoring(Action.ORDER_TO_MENU_SETTING).track(FirebaseMonitoring.StoreType.QSR)
        FirebaseMonitoring(Action.FSRV2_TO_MENU_SETTING192).track(FirebaseMonitoring.StoreType.FSR)
    }

    /**
     * 同期ボタン押下
     */
    @OnClick(R.id.no_menu_sync_btn)
    fun onSyncBtnClick() {
        listener?.onSyncBtnClick()
        FirebaseMonitoring(Action.ORDER_SYNC).track(FirebaseMonitoring.StoreType.QSR)
        FirebaseMonitoring(Action.FSRV2_SYNC193).track(FirebaseMonitoring.StoreType.FSR)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Hosts that do not implement Listener attach without error; their button clicks only send
        // analytics.
        if (context is Listener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_no_menu, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder.unbind()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped on detach so the fragment keeps no reference to the old Activity.
        listener = null
    }

    /**
     * Implemented by the host Activity; onAttach picks it up from the context.
     */
    interface Listener {
        /**
         * メニュー登録ボタン押下時の処理
         */
        fun onAddMenuBtnClick()

        /**
         * 同期ボタン押下時の処理
         */
        fun onSyncBtnClick()
    }

    companion object {
        @JvmStatic
        fun newInstance(): NoMenuFragment {
            return NoMenuFragment()
        }
    }
}
