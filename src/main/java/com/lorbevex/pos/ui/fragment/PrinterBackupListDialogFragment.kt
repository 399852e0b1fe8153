/*
 * Lists the print-setting backups passed to newInstance by register name, and shows the current
 * register id above the list. onCreateDialog sets the title, the close button and the cancelable
 * flag. onCreateView binds the views, fills the list and then defers to the base class. Tapping an
 * entry stores a register id in the fragment's arguments, calls the positive listener and
 * dismisses the dialog.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.delivery.PrintSettingBackupListDto
import com.lorbevex.pos.model.AllMasterCache
import java.io.Serializable

class PrinterBackupListDialogFragment : AlertDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(
            dialogId: Int,
            items: List<PrintSettingBackupListDto>
        ): PrinterBackupListDialogFragment {

            val args = Bundle()
            // The list is wrapped in a Serializable data class so it can be stored with
            // putSerializable and read back in onCreateView.
            val backups = PrintSettingBackups(items)
            args.putInt(ARG_DIALOG_ID, dialogId)
            args.putSerializable("ARG_ITEMS", backups)
            args.putBoolean(ARG_CANCELABLE, true)
            val fragment = PrinterBackupListDialogFragment()
            fragment.arguments = args
            return fragment
        }

        const val OWNER_TAG = "PrinterBackupListDialogFragment"

        const val BACKUP_SELECT_REGI_ID = "BACKUP_SELECT_REGI_ID"
    }

    private data class PrintSettingBackups(val regis: List<PrintSettingBackupListDto>) : Serializable

    @BindView(R.id.current_regi) lateinit var currentRegiText: TextView
    @BindView(R.id.regi_list) lateinit var listView: ListView
    private var adapter: ArrayAdapter<String>? = null

    private lateinit var unbinder: Unbinder

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val cancelable = requireArguments().getBoolean(ARG_CANCELABLE, true)

        setTitle(getString(R.string.printer_settings_select_backup_reji_list))
        setNeutralButton(getString(R.string.close))

        return createDialog(cancelable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = setView(R.layout.fragment_dialog_print_backup_select_list)
        // Binding must happen before setCurrentRegiName and setSelectionList, because both write
        // to bound views. The binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view)

        val arguments = requireArguments()
        val regis = arguments.getSerializable("ARG_ITEMS") as PrintSettingBackups

        setCurrentRegiName()

        setSelectionList(getRegiNames(regis.regis))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        unbinder.unbind()
    }

    private fun setCurrentRegiName () {
        currentRegiText.text = getString(R.string.printer_settings_select_list_current_reji_msg,  AllMasterCache.getRegiId())
    }

    private fun getRegiNames(data: List<PrintSettingBackupListDto>) : List<String> {

        val list = arrayListOf<String>()

        data.forEach {
            // A backup with no register name shows the history-backup label, and the click handler
            // later recognises that same label.
            val name = it.regiName ?: getString(R.string.printer_settings_select_list_history_backup_data_msg)
            list.add(name)
        }

        return list

    }

    private fun setSelectionList (regis: List<String>) {

        // The first call creates the adapter and the click handler, and later calls only replace
        // the adapter's contents.
        if(adapter == null) {

            adapter = ArrayAdapter(requireContext(), R.layout.fragment_dialog_print_backup_select_item, regis)

            listView.adapter = adapter

            listView.setOnItemClickListener { _, _, position, _ ->

                val regiId = if (regis[position] == getString(R.string.printer_settings_select_list_history_backup_data_msg)) "0000" else regis[position].takeLast(4)

                val bundle = Bundle()
                bundle.putString(BACKUP_SELECT_REGI_ID, regiId)
                // The id is put into the arguments before the positive listener runs, so it is
                // already there when that listener is called.
                requireArguments().putBundle(ARG_ARGUMENTS, bundle)

                this.invokeOnPositiveButtonClickListener()
                dismiss()
            }

        } else {
            adapter?.let {
                it.clear()
                it.addAll(regis)
                it.notifyDataSetChanged()
            }
        }

    }

}
