/*
 * Intermediate screen that shows an image and a next button, passes launch flags from its start
 * intent on to the onboarding screen, and closes itself once that screen is started.
 * getStartIntent packs four booleans as extras. onCreate copies three of them into fields, while
 * the clear-top flag is read from the intent only when next is tapped.
 */
package com.lorbevex.pos.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.dao.preference.FirstStartDao
import com.lorbevex.pos.ui.VersionCheckActivity

class WechatLinkActivity : VersionCheckActivity() {

    /**
     * Copied from the start intent in onCreate and passed unchanged to OnBoardingActivity.
     */
    private var notifyPrinterSettings: Boolean = false
    private var isUpdateFailed: Boolean = false
    private var showNoMenuDialog: Boolean = false

    @BindView(R.id.img_wechat_connect) lateinit var imgWechatConnect: ImageView
    @BindView(R.id.bt_next) lateinit var nextButton: Button

    companion object {
        private const val NOTIFY_PRINTER_SETTINGS = "NOTIFY_PRINTER_SETTINGS"
        private const val IS_UPDATE_FAILED = "IS_UPDATE_FAILED"
        private const val SHOW_NO_MENU_DIALOG = "SHOW_NO_MENU_DIALOG"
        private const val DASHBOARD_CLEAR_TOP = "DASHBOARD_CLEAR_TOP"

        /**
         * Lets Java callers call WechatLinkActivity.getStartIntent directly instead of going
         * through the Companion object.
         */
        @JvmStatic
        fun getStartIntent(context: Context, notifyPrinterSettings: Boolean, isUpdateFailed: Boolean, showNoMenuDialog: Boolean, clearTop: Boolean): Intent {
            val intent = Intent(context, WechatLinkActivity::class.java)
            intent.putExtra(NOTIFY_PRINTER_SETTINGS, notifyPrinterSettings)
            intent.putExtra(IS_UPDATE_FAILED, isUpdateFailed)
            intent.putExtra(SHOW_NO_MENU_DIALOG, showNoMenuDialog)
            intent.putExtra(DASHBOARD_CLEAR_TOP, clearTop)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wechat_link)
        // Must follow setContentView so the bound views exist, because nextButton is used right
        // after.
        ButterKnife.bind(this)

        // A missing extra becomes false, so launching without getStartIntent turns every flag off.
        notifyPrinterSettings = intent.getBooleanExtra(NOTIFY_PRINTER_SETTINGS, false)
        isUpdateFailed = intent.getBooleanExtra(IS_UPDATE_FAILED, false)
        showNoMenuDialog = intent.getBooleanExtra(SHOW_NO_MENU_DIALOG, false)

        nextButton.setOnClickListener {
            FirebaseMonitoring(Action.CONNECT_WECHAT_NEXT).track()
            startOnBoardingActivity()
        }
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen tracks the page again.
        FirebaseMonitoring(Page.ConnectWechatSetting).track()
    }

    private fun startOnBoardingActivity(){
        startActivity(OnBoardingActivity.getStartIntent(
            applicationContext,
            notifyPrinterSettings,
            isUpdateFailed,
            intent.getBooleanExtra(DASHBOARD_CLEAR_TOP, false),
            FirstStartDao.getOnBoardingStep(),
            showNoMenuDialog
        ))
        // Finishing removes this screen from the back stack, so pressing back from onboarding does
        // not return here.
        finish()
    }

}
