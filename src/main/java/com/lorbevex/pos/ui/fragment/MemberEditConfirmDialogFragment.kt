/*
 * Builds a confirmation dialog that shows the member fields entered in MemberEditActivity. It
 * relies on the AlertDialogFragment helpers setView, setTitle, setPositiveButton, setNeutralButton
 * and createDialog. newInstance stores a dialog id and nests the caller's bundle under
 * ARG_ARGUMENTS. onCreateDialog reads the MemberData from that nested bundle.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.ui.activity.MemberEditActivity

class MemberEditConfirmDialogFragment : AlertDialogFragment() {

    companion object {
        const val OWNER_TAG = "MemberEditConfirmDialogFragment"

        @JvmStatic
        fun newInstance(dialogId: Int, bundle: Bundle?): MemberEditConfirmDialogFragment {
            val dialogArgs = Bundle()
            dialogArgs.putInt("ARG_DIALOG_ID", dialogId)
            dialogArgs.putBundle("ARG_ARGUMENTS", bundle)
            val fragment = MemberEditConfirmDialogFragment()
            fragment.arguments = dialogArgs
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = setView(R.layout.fragment_dialog_member_edit_confirm)
        // If the nested bundle is missing, the !! throws. If the value has a different type, the
        // cast throws.
        val args = requireArguments().getBundle("ARG_ARGUMENTS")!!
        val data = args.getSerializable("key_member_data") as MemberEditActivity.MemberData
        view.findViewById<TextView>(R.id.confirm_member_name).text = data.name
        view.findViewById<TextView>(R.id.confirm_member_phone_number).text = data.phoneNumber
        view.findViewById<TextView>(R.id.confirm_member_birthday).text = data.birthday
        view.findViewById<TextView>(R.id.confirm_member_sex).text = data.sex
        view.findViewById<TextView>(R.id.confirm_member_card_number).text = data.cardCode
        // rank must be set before this dialog is shown, otherwise the !! throws.
        view.findViewById<TextView>(R.id.confirm_member_rank).text = data.rank!!.name
        setTitle(getString(R.string.member_edit_confirm_dialog_title))
        setPositiveButton(getString(R.string.member_edit_confirm_dialog_register_button))
        setNeutralButton(getString(R.string.member_edit_confirm_dialog_cancel_button))
        return createDialog(true)
    }
}
