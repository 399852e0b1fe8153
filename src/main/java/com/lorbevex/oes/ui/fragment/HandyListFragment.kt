/*
 * Shows the handy list in a ListView whose adapter HandyTask builds, and turns the adapter's row
 * events into HandyTask requests. Renaming and deleting go through dialogs: a row event stores the
 * uuId in mSelectedUuId and DialogUtil shows the dialog. getListener then hands back an inner
 * listener whose positive click acts on that uuId and swaps the adapter's cursor. The toggle
 * writes the stop flag at once and refreshes HandyCache, and the add button is forwarded to the
 * host through Listener.
 */
package com.lorbevex.oes.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.lorbevex.oes.db.task.HandyTask
import com.lorbevex.oes.io.dto.HandyData
import com.lorbevex.oes.ui.adapter.HandyListAdapter
import com.lorbevex.pos.R
import com.lorbevex.pos.model.HandyCache
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.util.DialogUtil

class HandyListFragment : Fragment(), AbstractAlertDialogFragment.Callback, HandyListAdapter.Listener {

    private var mListener: Listener? = null
    private var mListView: ListView? = null
    private var mAddBtn: Button? = null
    private var mSelectedUuId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_handy_list, container, false)
        mAddBtn = view.findViewById(R.id.handy_list_btn_add)
        // mListener is set only in onAttach, and only when the host implements Listener, so the
        // host must implement it before this button is pressed.
        mAddBtn!!.setOnClickListener { mListener!!.onClickHandyAddBtn() }
        mListView = view.findViewById(R.id.handy_listview) // ListViewの取得

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached here, after onCreateView has found mListView; onDestroyView and
        // updateHandyListView cast it back and expect it to be set.
        requestHandyList()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            mListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onDestroyView() {
        // Closes the cursor the adapter holds before the view goes away; a null cursor is skipped.
        val adapter = mListView!!.adapter as HandyListAdapter
        adapter.cursor?.close()
        super.onDestroyView()
    }

    fun updateHandyListView() {
        HandyTask.swapCursor(mListView!!.adapter as HandyListAdapter)
    }

    private fun requestHandyList() {
        mListView!!.adapter = getHandyListItems()
    }

    private fun getHandyListItems(): HandyListAdapter {
        return HandyTask.getHandyListAdapter(this)
    }

    override fun onClickHandyName(uuId: String?, handyName: String?) {
        val bundle = Bundle()
        mSelectedUuId = uuId
        bundle.putString(HandyNameInputDialogFragment.ARG_HANDY_NAME_KEY_VALUE, handyName)
        DialogUtil.show(this, DialogUtil.DIALOG_ID_EDIT_HANDY_NAME_DIALOG, bundle)
    }

    override fun onClickDeleteBtn(uuId: String?) {
        // Both dialog listeners read mSelectedUuId only when the user confirms, so it holds the
        // uuId of the last row clicked.
        DialogUtil.show(this, DialogUtil.DIALOG_ID_CONFIRM_DELETE_HANDY)
        mSelectedUuId = uuId
    }

    override fun onChangeToggleBtn(data: HandyData?, isChecked: Boolean) {
        // Checked maps to ENABLED_FLG and unchecked to DISABLED_FLG; the row's data object is
        // updated in place too, then HandyCache reloads from the database.
        if (isChecked) {
            HandyTask.requestUpdateTmpStopStatus(data?.uuId, HandyData.ENABLED_FLG)
            data?.tempStopFlg = HandyData.ENABLED_FLG
        } else {
            HandyTask.requestUpdateTmpStopStatus(data?.uuId, HandyData.DISABLED_FLG)
            data?.tempStopFlg = HandyData.DISABLED_FLG
        }
        HandyCache.refreshDataFromDb()
    }

    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
        // Dialog ids other than these two get no listener.
        return when (dialogId) {
            DialogUtil.DIALOG_ID_EDIT_HANDY_NAME_DIALOG -> EditHandyNameDialogListener()
            DialogUtil.DIALOG_ID_CONFIRM_DELETE_HANDY -> ConfirmDeleteHandyDialogListener()
            else -> null
        }
    }

    private inner class EditHandyNameDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onCancel(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // 処理なし
        }

        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // The edited text arrives under the same key that HandyNameInputDialogFragment writes
            // it with.
            val editedName = arguments?.getString(HandyNameInputDialogFragment.ARG_HANDY_NAME_KEY_VALUE)
            HandyTask.requestUpdateHandyName(mSelectedUuId, editedName)
            updateHandyListView()
        }
    }

    private inner class ConfirmDeleteHandyDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onCancel(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // 処理なし
        }

        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            HandyTask.requestDeleteHandyByDeviceId(mSelectedUuId)
            updateHandyListView()
        }
    }

    interface Listener {
        fun onClickHandyAddBtn()
    }
}
