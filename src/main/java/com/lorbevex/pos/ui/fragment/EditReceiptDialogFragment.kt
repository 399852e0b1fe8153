/*
 * Builds a receipt-correction dialog that collects a cashier, a signed amount, a password and a
 * reason, then passes them to the base dialog's positive-button handling. onCreateDialog inflates
 * the layout and binds the views. It fills the cashier spinner from the master cache and the sign
 * spinner with "+" and "-", and attaches text watchers that recompute whether the positive button
 * may be enabled. On confirm, invokeOnPositiveButtonClickListener gathers the inputs into a nested
 * bundle stored under "ARG_ARGUMENTS" in the fragment arguments before delegating to the base
 * class. The views are bound in onCreateDialog, so the helper methods rely on it having run first.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.RegiPersonData
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.ui.adapter.CashierSpinnerAdapter
import com.lorbevex.pos.ui.adapter.StringSpinnerAdapter

import java.math.BigDecimal

/**
 * 以降レシート修正を行うダイアログ
 */
class EditReceiptDialogFragment : AbstractAlertDialogFragment<String>() {

    /**
     * The ARGS_ keys name the entries of the nested result bundle built on confirm, while
     * MAX_NOTE_TEXT_SIZE serves only as the second number of the reason counter.
     */
    companion object {
        /** 引数 担当者 */
        const val ARGS_CASHIER = "ARGS_CASHIER"
        /** 引数 修正金額 */
        const val ARGS_FIX_VALUE = "ARGS_FIX_VALUE"
        /** 引数 パスワード */
        const val ARGS_PASSWORD = "ARGS_PASSWORD"
        /** 引数 修正理由 */
        const val ARGS_NOTE = "ARGS_NOTE"
        /** 修正理由の最大文字数 */
        const val MAX_NOTE_TEXT_SIZE = 256

        /** 文字数カウント項目フォーマット */
        private const val FORMAT_TEXT_COUNT = "%d/%d"

        /**
         * レシート修正ダイアログのインスタンスを生成する
         *
         * @param dialogId ダイアログID
         */
        @JvmStatic
        fun newInstance(dialogId: Int) : EditReceiptDialogFragment {
            // Only the dialog ID is stored here; the result bundle under "ARG_ARGUMENTS" is added
            // later, when the positive button is pressed.
            return EditReceiptDialogFragment().also{
                val args = Bundle()
                args.putInt("ARG_DIALOG_ID", dialogId)
                it.arguments = args
            }
        }
    }

    /** 担当者一覧のAdapter */
    private var cashierListAdapter : CashierSpinnerAdapter? = null
    /** ±のAdapter */
    private var symbolListAdapter : StringSpinnerAdapter? = null

    /** 担当者表示スピナー */
    @BindView(R.id.edit_receipt_spn_select_cashier)
    lateinit var cashierSpinner: Spinner

    /** 修正金額入力エリア */
    @BindView(R.id.edit_receipt_value)
    lateinit var editValue: EditText

    /** ±表示スピナー */
    @BindView(R.id.edit_receipt_spn_plus_minus)
    lateinit var symbolSpinner: Spinner

    /** パスワード入力エリア */
    @BindView(R.id.edit_receipt_password)
    lateinit var inputPassword: EditText

    /** 修正理由入力エリア */
    @BindView(R.id.detail_receipt_edit_note)
    lateinit var inputNote: EditText

    /** 備考文字数カウント項目 */
    @BindView(R.id.edit_receipt_edit_note_cnt)
    lateinit var noteCnt: TextView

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
        val view = setView(R.layout.fragment_dialog_edit_receipt)

        // ButterKnifeへviewを登録する。
        ButterKnife.bind(this, view)

        // ウィジェットの設定
        setPositiveButton(getString(R.string.edit_receipt_dialog_label_positive_button))
        setNegativeButton(getString(R.string.cancel))
        setTitle(getString(R.string.edit_receipt_menu_label_edit))

        // 担当者一覧作成
        val cashiers = AllMasterCache.getAllMasterData().regiPerson
        // If the fragment has no context, the adapter stays null and the spinner is left without
        // items.
        cashierListAdapter = context?.let { CashierSpinnerAdapter(it, cashiers) }
        cashierSpinner.adapter = cashierListAdapter

        // ±設定
        val symbols = listOf("+", "-")
        // The order of this list matters, because getFixValue treats position 1, "-", as a
        // negative amount.
        symbolListAdapter = context?.let { StringSpinnerAdapter(it, symbols) }
        symbolSpinner.adapter = symbolListAdapter

        // 金額入力エリア
        editValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each of the three watchers re-runs isFinishInput, so the button state follows every
            // edit in any of the fields.
            override fun afterTextChanged(s: Editable?) {
                setPositiveButtonEnabled(isFinishInput())
            }
        })
        // パスワード入力エリア
        inputPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                setPositiveButtonEnabled(isFinishInput())
            }

        })

        // 修正理由入力エリア
        inputNote.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // For example, a reason of 3 characters shows "3/256".
                    noteCnt.text = getTextCnt(s.length)
                    // "修正"ボタンの活性確認を実行
                    setPositiveButtonEnabled(isFinishInput())
                }
            }
        })
        // Shows "0/256" before any typing, since the watcher only fires on a change.
        noteCnt.text = getTextCnt(0)

        // All three fields start empty, so the positive button starts disabled.
        setPositiveButtonEnabled(isFinishInput())
        val dialog = createDialog(false)
        // The soft keyboard is kept hidden when the dialog window appears.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        return dialog
    }

    /**
     * 入力内容を引数に設定してから確定ボタンのリスナーを呼び出す
     */
    override fun invokeOnPositiveButtonClickListener() {

        // 入力パラメータの取得
        val args = Bundle().apply {
            // 各動作に必要な引数の設定
            putSerializable(ARGS_CASHIER, cashierSpinner.selectedItem as RegiPersonData)
            // The amount is stored as one signed BigDecimal rather than as text plus a separate
            // sign.
            putSerializable(ARGS_FIX_VALUE, getFixValue())
            putString(ARGS_PASSWORD, inputPassword.text.toString())
            putString(ARGS_NOTE, inputNote.text.toString())
        }

        // The inputs are attached to the existing arguments before the base class handles the
        // click, so this step must come before the super call.
        arguments!!.putBundle("ARG_ARGUMENTS", args)
        super.invokeOnPositiveButtonClickListener()
    }

    private fun getFixValue(): BigDecimal {
        // The amount text is parsed as entered: "500" becomes 500, and with "-" selected it
        // becomes -500.
        var fixValue = BigDecimal(editValue.text.toString())
        if(symbolSpinner.selectedItemPosition == 1) {
            fixValue *= BigDecimal(-1)
        }
        return fixValue
    }

    /**
     * 確定可能かどうかを返す
     */
    private fun isFinishInput(): Boolean {
        // Only emptiness is checked, and the cashier and sign spinners are not consulted.
        return editValue.text.isNotEmpty() &&
                inputPassword.text.isNotEmpty() &&
                inputNote.text.isNotEmpty()
    }

    /**
     * 文字数入力項目に表示する文字数カウントを取得する
     */
    private fun getTextCnt(size: Int): CharSequence {
        // The result has the form length/maximum, for example "12/256".
        return String.format(FORMAT_TEXT_COUNT, size, MAX_NOTE_TEXT_SIZE)
    }

}
