/*
 * Forwards to the order screen and passes on three flags given by its caller. getStartIntent packs
 * the flags into the intent, and startOrder reads them back, defaulting to false, then starts
 * QsrOrderActivity and finishes. startOrder runs from onCreate, and the OK button set up in
 * onStart calls it again; onStart also clears the first-start flag.
 */
package com.lorbevex.pos.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.lorbevex.pos.R
import com.lorbevex.pos.dao.preference.FirstStartDao
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity
import kotlin.jvm.JvmStatic

class NewFeaturesActivity : VersionCheckActivity() {
    companion object {
        private const val NOTIFY_PRINTER_SETTING = "NOTIFY_PRINTER_SETTING"
        private const val IS_UPDATE_FAILED = "IS_UPDATE_FAILED"
        private const val SHOW_NO_MENU_DIALOG = "SHOW_NO_MENU_DIALOG"

        /**
         * Each flag is stored under its own key so that startOrder can read it back from this
         * activity's intent.
         */
        @JvmStatic
        fun getStartIntent(
            context: Context,
            notifyPrinterSettings: Boolean,
            isUpdateFailed: Boolean,
            showNoMenuDialog: Boolean,
        ): Intent {
            val intent = Intent(context, NewFeaturesActivity::class.java)
            intent.putExtra(NOTIFY_PRINTER_SETTING, notifyPrinterSettings)
            intent.putExtra(IS_UPDATE_FAILED, isUpdateFailed)
            intent.putExtra(SHOW_NO_MENU_DIALOG, showNoMenuDialog)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_features)
        startOrder()
    }

    override fun onStart() {
        super.onStart()
        findViewById<Button>(R.id.bt_ok).setOnClickListener { startOrder() }
        //ここでFirstStartDaoのfirstStartをfalseに
        FirstStartDao.setFirstStart(false)
    }

    /**
     * The flags come from the intent, so every call gives the same values; absent extras count as
     * false.
     */
    private fun startOrder() {
        val notifyPrinterSettings = intent.getBooleanExtra(NOTIFY_PRINTER_SETTING, false)
        val isUpdateFailed = intent.getBooleanExtra(IS_UPDATE_FAILED, false)
        val showNoMenuDialog = intent.getBooleanExtra(SHOW_NO_MENU_DIALOG, false)
        startActivity(QsrOrderActivity.getStartIntent(
            this,
            null,
            notifyPrinterSettings,
            isUpdateFailed,
            true,
            showNoMenuDialog,
        ))
        finish()
    }
}
