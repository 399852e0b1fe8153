/*
 * Lists the registered KDS entries and lets the user add, remove or reset them through dialogs.
 * onCreate obtains the KdsListViewModel and calls setupData. onStart attaches the list fragment
 * and subscribes to a local broadcast; onStop unsubscribes. The add button opens a registration
 * dialog carrying the device's private IP, or an offline dialog when no IP is found. The removal
 * dialog's positive button deletes the entry by id and runs cleanup once the list is empty. A
 * broadcast closes the registration dialog and refreshes the view model.
 */
package com.lorbevex.pos.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import butterknife.ButterKnife
import butterknife.OnClick
import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.KdsRegisteredData
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.KdsListFragment
import com.lorbevex.pos.ui.model.KdsListViewModel
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.NetworkUtil

class KdsListActivity : VersionCheckActivity(),
AbstractAlertDialogFragment.Callback {

    companion object {
        /**
         * Action string the receiver is registered for in onStart; a sender has to use exactly
         * this string for the list to refresh.
         */
        const val KDS_REGISTERED_FILTER = "KDS_REGISTERED_FILTER"
        /**
         * Bundle key under which the removal dialog's arguments must hold a serializable
         * KdsRegisteredData for the positive-button handler to read.
         */
        const val ARG_REMOVING_KDS_DATA = "ARG_REMOVING_KDS_DATA"

        fun getStartIntent(context: Context) = Intent(context, KdsListActivity::class.java)
    }

    /**
     * Assigned in onStart and not in onCreate, so it is only set once the activity has started.
     */
    private lateinit var fragment: KdsListFragment
    private lateinit var viewModel: KdsListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kds_list)
        setStatusBar()
        setupActionBar(R.layout.actionbar_kds_list, R.string.kds_list_title)
        ButterKnife.bind(this)
        // ViewModelProviders.of(this) hands back the same instance for this activity across
        // configuration changes, but setupData still runs on every onCreate.
        viewModel = ViewModelProviders.of(this).get(KdsListViewModel::class.java).apply {
            setupData()
        }
    }

    override fun onStart() {
        super.onStart()
        supportFragmentManager.apply {
            val ft = beginTransaction()
            // Reuses a fragment already registered under this tag, so a restart does not create a
            // second list fragment; replace then puts it into the container.
            fragment = findFragmentByTag("KdsListFragment") as KdsListFragment?
                    ?: KdsListFragment.newInstance()
            ft.replace(R.id.kds_list_view, fragment, "KdsListFragment")
            ft.commit()
        }
        // Registered in onStart and removed in onStop, so broadcasts are handled only while the
        // activity is started.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(receiver, IntentFilter(KDS_REGISTERED_FILTER))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }

    // 398: KDS registration dialog, 399: KDS removal dialog
    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) =
            when (dialogId) {
                // Registration gets a listener with only BaseListener behaviour, and removal gets
                // its own handler; other ids fall through to the superclass.
                DialogUtil.DIALOG_ID_REGISTER_KDS -> RegisterKdsDialogListener()
                DialogUtil.DIALOG_ID_REMOVE_KDS -> RemoveKdsDialogListener()
                else -> super.getListener(fragment, dialogId, arguments)
            }

    inner class RegisterKdsDialogListener : AbstractAlertDialogFragment.BaseListener()

    inner class RemoveKdsDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // With no arguments there is no entry to identify, so nothing is removed.
            if (arguments == null) {
                Debug.w("cannot remove kds: arguments is null")
                return
            }
            val data = arguments.getSerializable(ARG_REMOVING_KDS_DATA) as KdsRegisteredData
            viewModel.remove(data.id)
            // Checked after remove, so deleting the last entry triggers cleanupKdsData in the same
            // click.
            if (viewModel.value.isEmpty()) {
                Debug.w("No Registered KDS. Do data cleanup.")
                viewModel.cleanupKdsData()
            }
        }
    }

    /**
     * The caller must put the entry to delete under ARG_REMOVING_KDS_DATA in args.
     */
    fun showDialogToRemove(args: Bundle) {
        DialogUtil.show(this, DialogUtil.DIALOG_ID_REMOVE_KDS, args)
    }

    /**
     * KDS登録中の画面を閉じる
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Closes the registration dialog before refreshing, so the list behind it shows the
            // new entry.
            DialogUtil.dismiss(supportFragmentManager, 398)
            viewModel.refresh()
        }
    }

    @OnClick(R.id.kds_list_button_add)
    fun onClickRegister() {
        Debug.v("click add")
        clickRegister()
    }

    fun clickRegister() {
        // Null when NetworkUtil finds no private IP, which selects the offline dialog instead.
        val ipAddr = getIpAddr()
        if (ipAddr != null) {
            showDialogToRegister(ipAddr)
        } else {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_REGISTER_KDS_OFFLINE)
        }
    }

    @OnClick(R.id.kds_list_button_release)
    fun onClickReset() {
        Debug.v("click reset")
        clickReset()
    }

    fun clickReset() {
        val title = getString(R.string.kds_reset_dialog_title)
        DialogUtil.showImageDialog(
                this, DialogUtil.DIALOG_ID_RESET_KDS, title,
                R.drawable.qrcode_kds_reset)
    }

    /**
     * IPアドレスを取得<br>
     */
    private fun getIpAddr(): String? {
        return NetworkUtil.getPrivateIp(applicationContext)
    }

    private fun showDialogToRegister(ip: String) {
        val message = getString(R.string.kds_register_dialog_message)
        // The IP is placed in the formatted text and is also passed to the dialog on its own.
        val text = getString(R.string.kds_register_dialog_text, ip)
        val title = getString(R.string.kds_register_dialog_title)
        DialogUtil.showImageDialog(
            this, DialogUtil.DIALOG_ID_REGISTER_KDS, title, message,
            text, ip)
    }
}
