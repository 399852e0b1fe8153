/*
 * Shows a dialog for changing a member's stamp count. The current count comes from the caller's
 * bundle, and tapping the new-count field opens a numeric input dialog whose chosen number comes
 * back through onConfirm into that field. On the positive button the field's text is written into
 * the caller's bundle under KEY_EDIT_STAMP_NUM before the base class handles the click. The
 * caller's bundle travels nested in arguments under ARG_ARGUMENTS.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.util.DialogUtil
import java.math.BigDecimal

class MemberStampEditDialogFragment: AlertDialogFragment(), NumberInputDialogFragment.Listener {

    /**
     * Belongs to this dialog instance. It is set in onCreateDialog, and reading it
     * before that throws.
     */
    lateinit var editNum: TextView

    companion object {
        const val KEY_STAMP_NUM = "key_stamp_num"
        const val KEY_EDIT_STAMP_NUM = "key_edit_stamp_num"
        const val OWNER_TAG = "MemberEditConfirmDialogFragment"

        @JvmStatic
        fun newInstance(dialogId: Int, bundle: Bundle?): MemberStampEditDialogFragment {
            val args = Bundle()
            args.putInt(ARG_DIALOG_ID, dialogId)
            args.putBundle(ARG_ARGUMENTS, bundle)
            val instance = MemberStampEditDialogFragment()
            instance.arguments = args
            return instance
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = setView(R.layout.fragment_dialog_member_stamp_edit)

        val bundle = arguments!!.getBundle(ARG_ARGUMENTS)

        root.findViewById<TextView>(R.id.before_stamp_num).text = bundle!!.getString(KEY_STAMP_NUM)
        editNum = root.findViewById(R.id.after_stamp_num)
        editNum.setOnClickListener { showNumberInputDialog() }

        setTitle(getString(R.string.member_edit_confirm_dialog_title))
        setPositiveButton(getString(R.string.member_detail_stamp_edit_update))
        setNeutralButton(getString(R.string.member_edit_confirm_dialog_cancel_button))

        return createDialog(true)
    }

    override fun invokeOnPositiveButtonClickListener() {
        // The edited text is stored before super is called, so it is already in arguments when the
        // base class handles the click.
        val bundle = arguments!!.getBundle(ARG_ARGUMENTS)!!
        bundle.putString(KEY_EDIT_STAMP_NUM, editNum.text.toString())
        arguments!!.putBundle(ARG_ARGUMENTS, bundle)

        super.invokeOnPositiveButtonClickListener()
    }

    private fun showNumberInputDialog() {
        DialogUtil.showNumeralInputDialog(
            this,
            DialogUtil.DIALOG_ID_INPUT_NUMERAL,
            getString(R.string.member_detail_stamp_edit_after),
            0,
            Long.MAX_VALUE,
            "",
            "",
            Color.BLACK,
            Color.BLACK,
            false,
            false,
            null,
        )
    }

    override fun onConfirm(
        fragment: NumberInputDialogFragment,
        dialogId: Int,
        arguments: Bundle?,
        value: BigDecimal?
    ) {
        // A null value leaves the field unchanged, and toLong drops any fraction, so 12.7 shows as
        // 12.
        value?.let { editNum.text = it.toLong().toString() }
    }

    override fun onCancel(fragment: NumberInputDialogFragment, dialogId: Int, arguments: Bundle?) {

    }
}
