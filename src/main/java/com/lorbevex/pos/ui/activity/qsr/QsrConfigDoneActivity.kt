/*
 * Closing screen of the QSR setup. It tracks a page view on every resume and ignores the back key.
 * The close button opens the order screen, passing whether PrinterSettingModel reports a newly
 * created printer setting, and then finishes. The other button shows an image dialog with a
 * bundled QR code drawable.
 */
package com.lorbevex.pos.ui.activity.qsr

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import butterknife.ButterKnife
import butterknife.OnClick
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.util.DialogUtil

class QsrConfigDoneActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qsr_config_done)
        ButterKnife.bind(this)
    }

    override fun onResume() {
        super.onResume()
        FirebaseMonitoring(Page.QSR_CONFIG_DONE).track()
    }

    /**
     * Because this override is empty and never calls super, the only way off this screen is the
     * close button.
     */
    override fun onBackPressed() {
        // back navigation is disabled on this screen
    }

    @OnClick(R.id.close_btn)
    fun onCloseBtnClick() {
        FirebaseMonitoring(Action.QSR_CONFIG_DONE_CLOSE).track()
        // No vis store id is passed, unlike the order-screen intents built from the payment and
        // pending screens.
        val intent = QsrOrderActivity.getStartIntent(
                applicationContext, null,
                PrinterSettingModel.hasNewlyCreated()
        )
        startActivity(intent)
        finish()
    }

    @OnClick(R.id.wechat_follow_btn)
    fun onWechatFollowBtnClick() {
        FirebaseMonitoring(Action.QSR_CONFIG_DONE_WECHAT_FOLLOW).track()
        val title = getString(R.string.qsr_config_done_btn_wechat_follow)
        DialogUtil.showImageDialog(
                this,
                DialogUtil.DIALOG_ID_WECHAT_FOLLOW,
                title,
                R.drawable.qrcode_wechat_public_account
        )
    }
}
