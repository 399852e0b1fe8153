/*
 * Dialog for choosing destination tables. newInstance stores a ChangeTableData list and a caller
 * bundle in the arguments, and onCreateView shows the list in a 6-column grid with header and
 * footer margin views. Pressing OK dismisses the dialog, then hands the selected tables and the
 * caller bundle back to the host activity if it implements Listener. The context saved in onAttach
 * builds both the dialog and the adapter.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.ChangeTableData
import com.lorbevex.pos.io.dto.TblData
import com.lorbevex.pos.ui.adapter.ChangeTableAdapter
import com.lorbevex.pos.ui.adapter.SectionRecyclerViewAdapter
import com.lorbevex.pos.util.Debug
import androidx.fragment.app.DialogFragment

/**
 * 移動先選択テーブル
 */
class ChangeTableDialogFragment : DialogFragment() {
    private lateinit var con: Context
    private lateinit var adapter: ChangeTableAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
    }

    interface Listener {
        /**
         * 選択したテーブルをセットする.
         * @param selectedTables 選択したテーブルリスト
         * @param arguments 引数
         */
        fun onConfirmChangeTable(selectedTables: ArrayList<TblData>, arguments: Bundle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setCancelable(true)
        // Cancelling the dialog closes it without calling the listener.
        return Dialog(con, R.style.CustomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.dialog_change_table, container, false).apply {
        findViewById<TextView>(R.id.button_ok).setOnClickListener {
            // The dialog is dismissed first; selectedTables is read afterwards from the adapter,
            // which the fragment still holds.
            dismiss()
            val activity = this@ChangeTableDialogFragment.activity ?: return@setOnClickListener
            if (activity is Listener) {
                val listener: Listener = activity
                // The !! relies on the "ARG_ARGUMENTS" bundle, which newInstance always puts in
                // the arguments.
                listener.onConfirmChangeTable(selectedTables, requireArguments().getBundle("ARG_ARGUMENTS")!!)
            } else {
                Debug.w("activity must implement Listener")
            }
        }
        setAdapter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The size is set here, after the view is created, because the dialog window exists by
        // then; the width and height come from fixed dimension resources.
        dialog!!.window!!.attributes = dialog!!.window!!.attributes
                .let {
                    it.width = resources.getDimensionPixelSize(R.dimen.table_change_dialog_width)
                    it.height = resources.getDimensionPixelSize(R.dimen.table_change_dialog_height)
                    it
                }
    }

    private fun setAdapter(view: View) {
        // The table list is read again from the arguments each time the view is created, so the
        // adapter is rebuilt after recreation.
        val tables = requireArguments().getSerializable(ARG_TABLES) as ArrayList<ChangeTableData>
        adapter = ChangeTableAdapter(con, tables)
        //マージンのビュー
        val headerMargin = layoutInflater.inflate(R.layout.change_table_dialog_header_margin, null)
        val footerMargin = layoutInflater.inflate(R.layout.change_table_dialog_footer_margin, null)
        adapter.setHeader(headerMargin)
        adapter.setFooter(footerMargin)

        view.findViewById<RecyclerView>(R.id.view_tables).run {
            // The grid layout manager with 6 columns comes from the adapter itself.
            layoutManager = this@ChangeTableDialogFragment.adapter.getGridLayoutManager(con, 6)
            adapter = this@ChangeTableDialogFragment.adapter
        }
    }

    /**
     * The selection is recomputed on every read, mapping each selected item to its table in a
     * fresh ArrayList.
     */
    private val selectedTables: ArrayList<TblData>
        get() = ArrayList(adapter.getSelectedDataList().map { it.table })

    companion object {
        const val TAG = "ChangeTableDialogFragment"
        private const val ARG_TABLES = "ARG_TABLES"

        /**
         * 移動先選択ダイアログを生成する.
         * @param tables テーブルリスト
         * @param bundle 選択確定時に返す引数
         */
        fun newInstance(tables: ArrayList<ChangeTableData>, bundle: Bundle) = ChangeTableDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_TABLES, tables)
                // This key must match the literal read in the OK handler, since it is not a shared
                // constant.
                putBundle("ARG_ARGUMENTS", bundle)
            }
        }
    }
}
