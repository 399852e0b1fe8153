/*
 * Shows a titled notice dialog whose body is a fixed inflated layout and whose only button is OK,
 * with the divider hidden.
 */
package com.lorbevex.pos.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.lorbevex.pos.R

/**
 * FSR移行お知らせダイアログ
 */
class FsrMigrationNoticeDialogFragment : AbstractAlertDialogFragment<String>() {
    companion object {
        /**
         * FSR移行お知らせダイアログのインスタンスを生成する。
         *
         * @param dialogId ダイアログID
         */
        @JvmStatic
        fun newInstance(dialogId: Int): FsrMigrationNoticeDialogFragment {
            val fragment = FsrMigrationNoticeDialogFragment()
            val args = Bundle()
            // An empty nested bundle is stored under "ARG_ARGUMENTS" even though this dialog
            // collects no inputs.
            args.putBundle("ARG_ARGUMENTS", Bundle())
            args.putInt("ARG_DIALOG_ID", dialogId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The layout is inflated with no parent view, which is the case this lint suppression covers.
     */
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setTitle(getString(R.string.fsr_migration_notice_dialog_title))
        val inflater = activity!!.layoutInflater
        setView(inflater.inflate(R.layout.fragment_fsr_migration_notice_dialog, null))
        setPositiveButton(getString(R.string.ok))
        setDividerVisible(View.GONE)
        return createDialog(false)
    }
}
