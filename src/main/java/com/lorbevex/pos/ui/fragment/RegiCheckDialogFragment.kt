/*
 * Builds the confirmation dialog shown before a regi check print, with print and cancel buttons
 * and a delivery print checkbox. The checkbox appears only when RegiUtil reports a delivery
 * connection. It then starts from the saved preference, which is true when unset, and each change
 * is written back at once, so the choice carries over to later dialogs.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.util.PreferenceUtil
import com.lorbevex.pos.util.RegiUtil

/**
 * レジチェック印刷時のアラートに関するダイアログ
 */
class RegiCheckDialogFragment : AbstractAlertDialogFragment<String>() {
    companion object {
        const val PREFERENCE_NAME_REGI_CHECK = "preference_name_regi_check"
        const val PREFERENCE_KEY_PRINT_DELIVERY = "print_delivery"

        /**
         * ダイアログ生成
         *
         * @return ダイアログフラグメント
         */
        @JvmStatic
        fun newInstance(dialogId: Int): RegiCheckDialogFragment {
            val result = RegiCheckDialogFragment()
            val args = Bundle()
            args.putInt("ARG_DIALOG_ID", dialogId)
            result.arguments = args
            return result
        }
    }

    @BindView(R.id.delivery_print)
    lateinit var deliveryPrintView: CheckBox

    private var unbinder: Unbinder? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view: View = setView(R.layout.fragment_dialog_regi_check)
        // Binding also attaches the checked-change handler; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view)

        setPositiveButton(getString(R.string.regi_check_journal_print_alert_print))
        setNegativeButton(getString(R.string.cancel))

        if (RegiUtil.isDeliveryConnected()) {
            deliveryPrintView.visibility = View.VISIBLE
            deliveryPrintView.isChecked = PreferenceUtil.getBoolean(
                PREFERENCE_NAME_REGI_CHECK,
                PREFERENCE_KEY_PRINT_DELIVERY,
                true
            )
        } else {
            // While hidden, the saved preference is neither read nor changed.
            deliveryPrintView.visibility = View.GONE
        }

        return createDialog(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Null when onCreateDialog never ran, and then there is nothing to unbind.
        if (unbinder != null) {
            unbinder!!.unbind()
        }
    }

    /**配達伝票印刷ON/OFF
     */
    @OnCheckedChanged(R.id.delivery_print)
    fun onClickDeliveryPrint(isChecked: Boolean) {
        // This also fires when onCreateDialog sets isChecked to a value different from the current
        // one. For example, an unchecked box with a saved true becomes checked, and true is
        // written back unchanged.
        PreferenceUtil.putBoolean(
            PREFERENCE_NAME_REGI_CHECK,
            PREFERENCE_KEY_PRINT_DELIVERY,
            isChecked
        )
    }
}
