/*
 * Builds a dialog for entering a reason, prefilled from a bundle that the caller supplies.
 * newInstance nests that bundle under "ARG_ARGUMENTS" together with a flag that keeps the dialog
 * open after the positive button is pressed. onCreateDialog reads the prefilled reason from it and
 * keeps a character counter in step with the field. On confirm, the current text is written back
 * into the same nested bundle under ARGS_REASON before the base class handles the click.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R

class EditRegiCheckHistDialogFragment : AbstractAlertDialogFragment<String>() {

    companion object {
        /** 引数 理由 */
        const val ARGS_REASON = "ARGS_REASON"
        /** 最大文字数 */
        private const val MAX_NOTE_TEXT_SIZE = 256
        /** 文字数カウント項目フォーマット */
        private const val FORMAT_TEXT_COUNT = "%d/%d"

        /**
         * インスタンスを生成する
         *
         * @param dialogId ダイアログID
         */
        @JvmStatic
        fun newInstance(dialogId: Int, bundle: Bundle) : EditRegiCheckHistDialogFragment {
            val fragmentArgs = Bundle().apply {
                putInt("ARG_DIALOG_ID", dialogId)
            }
            // The caller's bundle is changed in place: the dismiss flag is added to it before it
            // is nested in the fragment arguments.
            return EditRegiCheckHistDialogFragment().also { fragment ->
                // 確定ボタン押下時に自動では閉じない
                bundle.putBoolean("ARG_DISMISS_CLICK_POSITIVE", false)
                fragmentArgs.putBundle("ARG_ARGUMENTS", bundle)
                fragment.arguments = fragmentArgs
            }
        }
    }

    /** 理由を入力する */
    @BindView(R.id.edit_regi_check_hist_reason)
    lateinit var inputReason: EditText

    @BindView(R.id.edit_regi_check_hist_reason_cnt)
    lateinit var reasonCnt: TextView

    /**
     * ダイアログの作成
     *
     * @param savedInstanceState The last saved instance state of the Fragment,
     * or null if this is a freshly created Fragment.
     *
     * @return Return a new Dialog instance to be displayed by the Fragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Viewのセットアップ
        val view = setView(R.layout.fragment_dialog_edit_regi_check_hist)

        // ButterKnifeへviewを登録する。
        ButterKnife.bind(this, view)

        // ウィジェットの設定
        setPositiveButton(getString(R.string.regi_check_hist_edit_label))
        setNegativeButton(getString(R.string.cancel))
        setTitle(getString(R.string.edit_receipt_menu_label_edit))

        // This is null if no nested bundle is present, and in that case the field starts empty.
        val args = requireArguments().getBundle("ARG_ARGUMENTS")

        inputReason.setText(args?.getString(ARGS_REASON) ?: "")

        // The counter is set before the watcher is attached, so a prefilled reason of 12
        // characters shows "12/256" right away.
        reasonCnt.text = getTextCnt(inputReason.text.length)

        // 理由入力エリア
        inputReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit refreshes the counter and re-evaluates whether the reason is non-empty.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    reasonCnt.text = getTextCnt(s.length)
                    // "修正"ボタンの活性確認を実行
                    setPositiveButtonEnabled(isFinishInput())
                }
            }
        })

        val dialog = createDialog(false)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        return dialog
    }

    /**
     * 入力された理由を引数に設定してから確定ボタンのリスナーを呼び出す
     */
    override fun invokeOnPositiveButtonClickListener() {
        // Writing the current text over ARGS_REASON replaces the prefilled value, so the base
        // class receives what is in the field now.
        val args = requireArguments().getBundle("ARG_ARGUMENTS")
        args?.putString(ARGS_REASON, inputReason.text.toString())
        super.invokeOnPositiveButtonClickListener()
    }

    /**
     * 確定可能かどうかを返す
     */
    private fun isFinishInput(): Boolean {
        // A reason made only of spaces still counts as input, since only emptiness is checked.
        return inputReason.text.isNotEmpty()
    }

    /**
     * 文字数入力項目に表示する文字数カウントを取得する
     */
    private fun getTextCnt(size: Int): CharSequence {
        return String.format(FORMAT_TEXT_COUNT, size, MAX_NOTE_TEXT_SIZE)
    }

}
