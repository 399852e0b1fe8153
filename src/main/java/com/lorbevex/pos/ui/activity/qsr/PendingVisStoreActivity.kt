/*
 * Shows the held (pending) orders in a grid and lets the user resume one or delete one. On create,
 * the presenter builds the list from the current vis store id taken from the intent. Tapping an
 * item opens the order screen for that order. Tapping delete opens a confirmation dialog that
 * carries the order's id. getListener hands that dialog's positive button to
 * DeletePendingDataDialogListener, which deletes the order, reloads the list, and then either
 * leaves or refreshes the grid.
 */
package com.lorbevex.pos.ui.activity.qsr

import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.model.PendingVisStoreModel
import com.lorbevex.pos.presenter.qsr.PendingVisStoreActivityPresenter
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.adapter.PendingVisStoreAdapter
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.DisplayUtil

class PendingVisStoreActivity : VersionCheckActivity() {

    @BindView(R.id.pending_grid)
    lateinit var gridView: GridView

    private lateinit var presenter: PendingVisStoreActivityPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pending_vis_store)
        ButterKnife.bind(this)
        setStatusBar()

        presenter = PendingVisStoreActivityPresenter()
        // A missing extra becomes an empty string, so the presenter and the id comparisons below
        // never receive null.
        val currentId = intent.getStringExtra("EXTRA_CURRENT_VIS_STORE_ID") ?: ""
        val pendingList = presenter.getPendingList(currentId)
        val adapter = PendingVisStoreAdapter(this, pendingList)
        adapter.setOnItemClickListener(object : PendingVisStoreAdapter.OnItemClickListener {

            override fun onPendingDataClick(view: View, position: Int) {
                // Runs before leaving for the chosen held order; forwardOrderActivity then
                // finishes this screen.
                PendingVisStoreModel.removeNoPendingCheckHistMember()
                forwardOrderActivity(adapter.getItem(position).visStoreId)
                FirebaseMonitoring(Action.HOLD_SELECT_PLACEMENT).track()
            }

            override fun onDeleteClick(view: View, position: Int) {
                val args = Bundle()
                // The id goes into the dialog's argument bundle rather than being kept by
                // position, so the listener created later in getListener can read it back.
                args.putString(EXTRA_DELETE_PENDING_VIS_STORE_ID, adapter.getItem(position).visStoreId)
                DialogUtil.show(this@PendingVisStoreActivity, DialogUtil.DIALOG_ID_PENDING_ORDER_DELETE, args)
                FirebaseMonitoring(Action.HOLD_DELETE_PLACEMENT).track()
            }
        })
        gridView.adapter = adapter
        FirebaseMonitoring(Page.HOLD_LIST).track()
    }

    /**
     * Only the pending-delete dialog gets the delete listener; every other dialog id falls through
     * to the parent activity's listener.
     */
    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
        return if (dialogId == DialogUtil.DIALOG_ID_PENDING_ORDER_DELETE) {
            DeletePendingDataDialogListener()
        } else {
            super.getListener(fragment, dialogId, arguments)
        }
    }

    @OnClick(R.id.back_btn)
    fun onCloseClick() {
        val currentId = intent.getStringExtra("EXTRA_CURRENT_VIS_STORE_ID") ?: ""
        forwardOrderActivity(currentId)
    }

    private fun forwardOrderActivity(visStoreId: String) {
        // Every exit from this screen goes through here, and finish() keeps the pending list off
        // the back stack.
        val intent = QsrOrderActivity.getStartIntent(applicationContext, visStoreId, false, false, true, false)
        startActivity(intent)
        finish()
    }

    private inner class DeletePendingDataDialogListener : AbstractAlertDialogFragment.BaseListener() {

        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            if (arguments == null) {
                return
            }
            // If the bundle or the id is missing, the method returns silently and nothing is
            // deleted.
            val deleteVisStoreId = arguments.getString(EXTRA_DELETE_PENDING_VIS_STORE_ID) ?: return
            presenter.deleteVoucherData(deleteVisStoreId)

            val adapter = gridView.adapter as PendingVisStoreAdapter
            // Change notifications are turned off while the list is cleared and refilled, so the
            // grid is refreshed only once by notifyDataSetChanged below.
            adapter.setNotifyOnChange(false)
            adapter.clear()
            val currentId = intent.getStringExtra("EXTRA_CURRENT_VIS_STORE_ID") ?: ""
            adapter.addAll(presenter.getPendingList(currentId))
            // If nothing else is left to pick, go back to the order screen, for example when the
            // list is empty or holds only the order whose id equals currentId; otherwise redraw
            // the grid.
            if (adapter.count == 0 || (adapter.count == 1 && adapter.getItem(0).visStoreId == currentId)) {
                forwardOrderActivity(currentId)
            } else {
                adapter.notifyDataSetChanged()
            }
            // The toast and the tracking event run in both branches, including after
            // forwardOrderActivity has finished the activity.
            DisplayUtil.showActionCompleteToast(applicationContext, R.string.toast_pending_deleted, Toast.LENGTH_SHORT)
            FirebaseMonitoring(Action.DIALOG_HOLD_DELETE_OK_PLACEMENT).track()
        }
    }

    companion object {
        /**
         * This key is shared by onDeleteClick, which writes it, and the dialog listener, which
         * reads it.
         */
        const val EXTRA_DELETE_PENDING_VIS_STORE_ID = "EXTRA_DELETE_PENDING_VIS_STORE_ID"
    }
}
