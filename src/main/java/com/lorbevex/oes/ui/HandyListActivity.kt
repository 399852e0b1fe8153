/*
 * Hosts the handy list fragment under a custom action bar title, issues a passcode for adding a
 * device, and refreshes the list when a registration broadcast arrives. Tapping add makes a
 * 5-character key, passes it to RegiService and shows it in a dialog. A local broadcast on
 * "handy_register" whose "type" extra is "added" reloads the fragment's list and closes that
 * dialog. The receiver is registered in onCreate and unregistered in onDestroy, so it is active
 * for the whole life of the activity.
 */
package com.lorbevex.oes.ui

import android.app.ActionBar
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorbevex.oes.ui.fragment.HandyListFragment
import com.lorbevex.oes.util.PasscodeUtil
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.service.RegiService
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.util.DialogUtil

class HandyListActivity : BaseFragmentActivity(), HandyListFragment.Listener {
    private var mHandyListFragment: HandyListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_handy_list)

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        // Looking the fragment up by tag first means a recreated activity reuses the fragment the
        // system restored, rather than stacking a second one.
        mHandyListFragment = fm.findFragmentByTag("HandyListFragment") as HandyListFragment?

        if (mHandyListFragment == null) {
            mHandyListFragment = HandyListFragment()
            ft.replace(R.id.handy_list_content, mHandyListFragment!!, "HandyListFragment")
        }

        ft.commit()

        val filter = IntentFilter(INTENT_FILTER)
        val lbm = LocalBroadcastManager.getInstance(this)
        // The fragment is assigned just above, before the receiver can fire, which is what the
        // non-null assertion in onReceive relies on.
        lbm.registerReceiver(mHttpServerReceiver, filter)

        setupActionBar()
    }

    override fun onResume() {
        super.onResume()

        val fbMonitoring = FirebaseMonitoring(Page.HANDY_LIST)
        fbMonitoring.track()
    }

    override fun onDestroy() {
        val lbm = LocalBroadcastManager.getInstance(this)
        lbm.unregisterReceiver(mHttpServerReceiver)

        super.onDestroy()
    }

    override fun onClickHandyAddBtn() {
        // ハンディを追加するダイアログを表示する
        val key = PasscodeUtil.generateKey(OES_PASSCODE_LENGTH)
        // The key goes to RegiService before the dialog shows it. The dialog uses DIALOG_TAG, so
        // the receiver can later close it by that tag.
        RegiService.setPasswordForNewHandy(key)
        DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_PASSCODE_INSSUE_DIALOG,
                key, DIALOG_TAG)
    }

    private val mHttpServerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val type = intent.getStringExtra(INTENT_KEY)
            // Only "added" is acted on. A "failed" type or a missing extra leaves the list and the
            // dialog as they are.
            if (ADDED == type) {
                mHandyListFragment!!.updateHandyListView()
                DialogUtil.dismiss(supportFragmentManager, DIALOG_TAG)
            }
        }
    }

    private fun setupActionBar() {
        // This is the framework ActionBar, which can be null, for example under a theme without
        // one; the title is then simply not set.
        val actionBar = actionBar
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayShowHomeEnabled(false)

            // タイトルをつける
            val customView = layoutInflater.inflate(R.layout.actionbar_tablet, findViewById<View>(R.id.content) as? ViewGroup, false) as ViewGroup
            val title = customView.findViewById<View>(R.id.title_text) as TextView
            title.setText(R.string.drawer_setting_handy_settings)
            val layout = ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER)

            actionBar.setCustomView(customView, layout)
        }
    }

    companion object {

        /**
         * Length passed to PasscodeUtil.generateKey for each new device's key.
         */
        private const val OES_PASSCODE_LENGTH = 5
        // ハンディ登録結果のブロードキャストを受け取るキー
        const val INTENT_FILTER = "handy_register"
        const val INTENT_KEY = "type"
        const val FAILED = "failed"
        const val ADDED = "added"

        private const val DIALOG_TAG = "DIALOG_TAG"
    }
}
