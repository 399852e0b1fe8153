/*
 * Shows a dialog for typing a slip memo on the order screen, set up from the title, memo, maximum
 * length and hint given to newInstance. On the positive button the typed text goes into a new
 * bundle under ARG_INPUT_MEMO, which is stored in arguments as ARG_ARGUMENTS before the base class
 * handles the click.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import com.lorbevex.pos.R

/* *
 * 注文画面で伝票のメモを入力する際のダイアログ
 *
 */
class MemoInputDialogFragment : AlertDialogFragment() {

  companion object {
    const val ARG_MEMO = "ARG_MEMO"
    const val ARG_MAX_LENGTH = "ARG_MAX_LENGTH"
    const val ARG_HINT = "ARG_HINT"
    const val ARG_INPUT_MEMO = "ARG_INPUT_MEMO"

    @JvmStatic
    fun newInstance(dialogId: Int,
                    title: String?,
                    memo: String?,
                    maxLength: Int,
                    hint: String?): MemoInputDialogFragment {
      val args = Bundle()
      args.putInt(ARG_DIALOG_ID, dialogId)
      args.putString(ARG_TITLE, title)
      args.putString(ARG_MEMO, memo)
      args.putInt(ARG_MAX_LENGTH, maxLength)
      args.putString(ARG_HINT, hint)
      val instance = MemoInputDialogFragment()
      instance.arguments = args
      return instance
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val view: View = setView(R.layout.fragment_dialog_input_memo)

    val title: String? = arguments?.getString(ARG_TITLE)
    val memo: String? = arguments?.getString(ARG_MEMO)
    // This is null only when arguments is null. A missing key gives 0, and a LengthFilter of 0
    // accepts no characters.
    val maxLength: Int? = arguments?.getInt(ARG_MAX_LENGTH)
    val hint: String? = arguments?.getString(ARG_HINT)

    setTitle(title)
    setPositiveButton(getString(R.string.dialog_input_memo_save_button))
    setNegativeButton(getString(R.string.cancel))

    val editTextMemo: EditText = view.findViewById(R.id.dialog_input_memo_edittext)
    editTextMemo.hint = hint
    if (memo != null) {
      editTextMemo.setText(memo)
      // Puts the cursor after the existing memo so that typing appends to it.
      editTextMemo.setSelection(memo.length)
    }

    if (maxLength != null) {
      val filterArray = arrayOfNulls<InputFilter>(1)
      filterArray[0] = InputFilter.LengthFilter(maxLength)
      // Assigning filters replaces any filters the EditText already had with this one length
      // filter.
      editTextMemo.filters = filterArray
    }

    return createDialog(true)
  }

  override fun invokeOnPositiveButtonClickListener() {
    val memo: Editable? =
        view?.findViewById<EditText>(R.id.dialog_input_memo_edittext)?.text
    // When the field cannot be found no bundle is stored, but super is still called.
    if (memo != null) {
      val bundle = Bundle()
      bundle.putString(ARG_INPUT_MEMO, memo.toString())
      arguments?.putBundle(ARG_ARGUMENTS, bundle)
    }

    super.invokeOnPositiveButtonClickListener()
  }
}
