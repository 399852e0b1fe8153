/*
 * Shows the payment result area: the subtotal, the total before rounding and the discount taken
 * from a CheckHistData, plus a discount button and a receipt button whose state callers switch.
 * The constructor inflates the layout into this view and binds its children to the annotated
 * fields. Detaching from the window unbinds them and reattaching binds them again, so the fields
 * are null while the view is detached and the setters must not run then.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevex.pos.R;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.util.RegiTextUtil;

/**
 * 請求・支払い画面　支払い結果リスト.
 */

public class PaymentOrderListResultView extends RelativeLayout {

    private Unbinder unbinder;

    @BindView(R.id.payment_discount_button)
    Button addDiscountButton;

    @BindView(R.id.payment_receipt_button)
    Button printPaymentBillButton;

    @BindView(R.id.payment_subtotal_body)
    TextView subTotalTextView;

    @BindView(R.id.payment_total_body)
    TextView paymentTotalBodyTextView;

    @BindView(R.id.payment_discount_body)
    TextView discountTextView;

    public PaymentOrderListResultView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.custom_layout_payment_result, this);
        // Binding against the inflated view is the same as binding against this view, because
        // inflate with a root attaches the layout to it and returns that root.
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * 割引実行ボタンを有効または無効にします.
     *
     * @param enabled 割引ボタンの有効無効設定.
     */
    public void setDiscExButtonEnabled(boolean enabled) {
        addDiscountButton.setEnabled(enabled);
    }

    /**
     * 支払いリシートボタンを有効または無効にし、表示非表示を設定します.
     *
     * @param isVisible 表示非表示
     * @param enabled   有効無効設定.
     */
    public void setPaymentBillButton(boolean isVisible, boolean enabled) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        printPaymentBillButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        printPaymentBillButton.setEnabled(enabled);
    }

    /**
     * 定額会計　支払い結果リスト　取得した会計履歴データ表示.
     *
     * @param data 会計履歴データ.
     */
    public void drawingPaymentResultData(CheckHistData data) {

        // 小計
        subTotalTextView.setText(RegiTextUtil.getCommaSeparatedValue(data.getOrderSubTotal()));

        // 合計
        paymentTotalBodyTextView.setText(RegiTextUtil.getAmountTextValue(data.getOrderAmountBeforeRound()));

        // 割引け
        discountTextView.setText(RegiTextUtil.getCommaSeparatedValue(data.getDiscExTotal()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again only when a detach has cleared the unbinder, so the first attach after the
        // constructor does not bind twice.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unbind nulls the view fields, and the unbinder is reset so that the next attach can bind
        // again.
        unbinder.unbind();
        unbinder = null;
    }
}
