/*
 * Builds an OK/cancel dialog with one text field for editing a handy name, prefilled from the
 * arguments and capped at MAX_LENGTH characters. newInstance copies the title, dialog id and
 * current name into the fragment's arguments, and onCreateDialog reads them back. On OK, the typed
 * text is put into a new bundle stored under "ARG_ARGUMENTS" before the parent class dispatches
 * the click.
 */
package com.lorbevex.oes.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.lorbevex.pos.R
import com.lorbevex.pos.ui.fragment.AlertDialogFragment
import kotlin.jvm.JvmStatic

class HandyNameInputDialogFragment : AlertDialogFragment() {
    private var mEditText: EditText? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setTitle(requireArguments().getString("ARG_TITLE"))
        setPositiveButton(getString(R.string.ok))
        setNegativeButton(getString(R.string.cancel))
        val rootView = setView(R.layout.fragment_dialog_abstract_textview)

        mEditText = rootView.findViewById<View>(R.id.password_edit_text) as? EditText
        mEditText!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_LENGTH))
        mEditText!!.setText(requireArguments().getString(ARG_HANDY_NAME_KEY_VALUE))
        mEditText!!.hint = getString(R.string.dialog_title_handy_name_hint)
        // Places the cursor after the prefilled name so typing appends to it.
        mEditText!!.setSelection(mEditText!!.text.length)
        // The watcher is added after setText, so the prefill does not trigger it; only later edits
        // toggle the OK button.
        mEditText!!.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                //文字数が0の時falseにする
                if (p0.isEmpty()) {
                    // Clearing the field disables OK; any text enables it again.
                    setPositiveButtonEnabled(false)
                } else {
                    setPositiveButtonEnabled(true)
                }
            }
        })
        return createDialog(true)
    }

    override fun invokeOnPositiveButtonClickListener() {
        val bundle = Bundle()
        bundle.putString(ARG_HANDY_NAME_KEY_VALUE, mEditText!!.text.toString()) //テキストの受け渡し
        requireArguments().putBundle("ARG_ARGUMENTS", bundle)
        super.invokeOnPositiveButtonClickListener()
    }

    companion object {
        /**
         * LengthFilter rejects input past 10 characters; for example, an 11th typed character is
         * dropped.
         */
        private const val MAX_LENGTH = 10
        const val ARG_HANDY_NAME_KEY_VALUE = "ARG_HANDY_NAME_KEY_VALUE"

        @JvmStatic
        fun newInstance(dialogId: Int, title: String?, arguments: Bundle): HandyNameInputDialogFragment {
            val dialogFragment = HandyNameInputDialogFragment()
            val args = Bundle(2)
            args.putString("ARG_TITLE", title)
            args.putInt("ARG_DIALOG_ID", dialogId)
            // Only the name is copied from the caller's bundle; its other entries are not kept.
            args.putString(ARG_HANDY_NAME_KEY_VALUE, arguments.getString(ARG_HANDY_NAME_KEY_VALUE))
            dialogFragment.arguments = args
            return dialogFragment
        }
    }
}
