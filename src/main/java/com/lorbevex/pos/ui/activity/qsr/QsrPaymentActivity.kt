/*
 * QSR version of the payment screen. It fills in the hooks of BasePaymentActivity: the layout, the
 * footer order-number button, printing, routing after payment, and KDS saving. The footer button
 * opens a number keypad dialog, and its result comes back through onConfirm to setOrderId, which
 * updates both the footer label and the presenter's order number. Pressing back first writes the
 * order number to the database.
 */
package com.lorbevex.pos.ui.activity.qsr

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import com.lorbevex.oes.db.task.HandyTask
import com.lorbevex.oes.service.HttpMenuInputTask
import com.lorbevex.pos.R
import com.lorbevex.pos.db.task.MenuInputTask
import com.lorbevex.pos.printer.PrinterUtil
import com.lorbevex.pos.ui.activity.BasePaymentActivity
import com.lorbevex.pos.ui.activity.FinPaymentActivity
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.SendOfflineDataUtil
import java.math.BigDecimal

class QsrPaymentActivity : BasePaymentActivity(), NumberInputDialogFragment.Listener {

    override fun onBackPressed() {
        // The order number is saved before the base class handles back, so a number typed on this
        // screen survives leaving it.
        paymentPresenter.updateOrderNoInDb()
        super.onBackPressed()
    }

    override fun getContentView(): Int {
        return R.layout.activity_qsr_payment
    }

    override fun setFooterButton() {
        // 選択済み（id-注文番号）の表示
        val orderNo = paymentPresenter.getOrderNo() ?: resources.getString(R.string.qsr_not_input)
        // フッターの注文番号入力ボタンをセット
        val view = findViewById<Button>(R.id.footer_number_button)
        view.text = String.format(resources.getString(R.string.qsr_order_number_with_input), orderNo)
        // イベント登録
        findViewById<Button>(R.id.footer_number_button).setOnClickListener { displayOrderIdInputDialog() }
    }

    /**
     * Steps run in order: save the order number to the vis store DB, read the order DTOs, print
     * the order, then print the labels. The label title is built from checkHistData's order and
     * transaction numbers.
     */
    override fun printMenu() {
        // 注文番号を保存する
        paymentPresenter.updateOrderNoInVisStoreDb()
        // 注文構成DTOのリストを作成
        val orders = MenuInputTask.requestOrderDataList(visStoreId)
        // 注文を出力
        HttpMenuInputTask.printOrderFromAirREGI(applicationContext, orders, visStoreId, HandyTask.handyDataOfRegiSelf)
        // タイトル
        val title = PrinterUtil.getTitle("", "", paymentPresenter.checkHistData.orderNo, paymentPresenter.checkHistData.transactionNo)
        // ラベル出力
        HttpMenuInputTask.printLabel(applicationContext, orders, visStoreId, title, paymentPresenter.checkHistData.takeoutType)
    }

    /**
     * With change due, the next screen is FinPaymentActivity showing the change, order and paid
     * amounts. With no change, offline data and analytics logs are sent in the background and the
     * next screen is the order entry screen. The customer display is updated in both cases before
     * the intent is returned.
     */
    override fun completePayment(): Intent {
        val intent = if (paymentPresenter.hasChange()) {
            // おつりありの場合は、支払完了画面へ
            val change = paymentPresenter.checkHistData.change
            val orderAmount = paymentPresenter.checkHistData.orderAmount
            val payAmount = paymentPresenter.checkHistData.paymentAmount
            FinPaymentActivity.getStartIntent(this, null, false, change, orderAmount, payAmount)
        } else {
            // バックグラウンドで送信する
            SendOfflineDataUtil.sendTargetDataBackground()
            // アナリティクスのログもここで送信する
            AnalyticsLog.sendAllLogs()
            // 注文メニュー入力へ戻る
            QsrOrderActivity
                    .getStartIntent(this, null, false, false, true, false)
        }
        showCustomerDisplayPaymentResult(
                paymentPresenter.checkHistData.orderAmount,
                paymentPresenter.checkHistData.paymentAmount,
                paymentPresenter.checkHistData.change)

        return intent
    }

    override fun goBackToTopPage() {
        // Unlike the other screens in this package, this does not call finish() after starting the
        // order screen.
        val i = QsrOrderActivity.getStartIntent(this, null, false, false, true, false)
        startActivity(i)
    }

    override fun saveKdsData() {
        paymentPresenter.saveKdsData(visStoreId)
    }

    override fun onCancel(fragment: NumberInputDialogFragment, dialogId: Int, arguments: Bundle?) {
        // nothing to do
    }

    /**
     * value may be null, and setOrderId treats null as clearing the order number.
     */
    override fun onConfirm(fragment: NumberInputDialogFragment, dialogId: Int, arguments: Bundle?, value: BigDecimal?) {
        setOrderId(value)
    }

    private fun displayOrderIdInputDialog() {
        // ナンバーキーパッドを出す
        val prompt = resources.getString(R.string.qsr_order_number)
        // The entered number is delivered to onConfirm or onCancel, because this activity is the
        // dialog's NumberInputDialogFragment.Listener.
        DialogUtil.showNumberInputDialog(
                this,
                DialogUtil.DIALOG_ID_INPUT_NUMBER,
                prompt,
                0,
                9_999L,
                null,
                null,
                Color.BLACK,
                Color.BLACK,
                null,
                null
        )
    }

    private fun setOrderId(value: BigDecimal?) {
        // Only a positive value is kept, and toInt drops any fraction, so 12.7 is shown and stored
        // as "12"; zero, a negative value or null resets the label to "not input" and sets the
        // order number to null.
        if (value != null && value > BigDecimal.ZERO) {
            // フッター情報にセット
            var view = findViewById<Button>(R.id.footer_number_button)
            view.text = String.format(resources.getString(R.string.qsr_order_number_with_input), value.toInt())
            // 注文番号をセット
            paymentPresenter.updateOrderNo(value.toInt().toString())
        } else {
            // フッター情報にセット
            var view = findViewById<Button>(R.id.footer_number_button)
            view.text = String.format(resources.getString(R.string.qsr_order_number_with_input), resources.getString(R.string.qsr_not_input))
            // 注文番号をNULLに
            paymentPresenter.updateOrderNo(null)
        }

        //ログを出力
        Debug.v("order no in Payment: " + value?.toInt())
    }

    companion object {

        @JvmStatic
        fun getStartIntent(context: Context, visStoreId: String): Intent {
            // Only the vis store id is put into the intent.
            return Intent(context, QsrPaymentActivity::class.java).apply {
                putExtra("xtra_vis_store_id", visStoreId)
            }
        }
    }

}
