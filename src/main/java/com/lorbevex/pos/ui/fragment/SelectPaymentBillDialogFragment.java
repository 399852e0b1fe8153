/*
 * Alert dialog offering two payment bill choices, regular and Ixdevo. newInstance stores the
 * dialog id, amount and flags as arguments, and onCreateDialog reads them back. If a condition
 * rules Ixdevo out, the Ixdevo choice is disabled and one message is shown. Conditions are checked
 * in this order: split mode, no order, another payment in use, then an amount below
 * IxdevoUtil.MIN_PAYMENT_AMOUNT. A touch on an enabled choice reports its view id through
 * invokeOnItemClickListener.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.lorbevex.pos.R;
import com.lorbevex.pos.util.IxdevoUtil;

import java.math.BigDecimal;

/**
 * Dialog for choosing which payment bill to print. The Ixdevo option is disabled when the order
 * cannot use it.
 */
public class SelectPaymentBillDialogFragment extends AbstractAlertDialogFragment<String> {

    protected static final String ARG_PAYMENT_AMOUNT = "ARG_PAYMENT_AMOUNT";
    protected static final String ARG_USE_OTHER_PAYMENT = "ARG_USE_OTHER_PAYMENT";
    protected static final String ARG_HAVE_ORDER = "ARG_HAVE_ORDER";
    protected static final String ARG_SPLIT_MODE = "ARG_SPLIT_MODE";

    @BindView(R.id.msg)
    TextView msgView;

    @BindView(R.id.payment_bill_ixdevo)
    ImageView paymentBillIxdevoView;

    @BindView(R.id.amount)
    TextView amountView;
    private Unbinder unbinder;

    public static SelectPaymentBillDialogFragment newInstance(int dialogId, int paymentAmount, boolean useOtherPayment, boolean haveOrder, boolean splitMode) {

        SelectPaymentBillDialogFragment fragment = new SelectPaymentBillDialogFragment();
        Bundle arguments = new Bundle();
        // The nested argument bundle and the dialog id are stored under raw key names that this
        // class does not read itself.
        arguments.putBundle("ARG_ARGUMENTS", new Bundle());
        arguments.putInt("ARG_DIALOG_ID", dialogId);
        arguments.putInt(ARG_PAYMENT_AMOUNT, paymentAmount);
        arguments.putBoolean(ARG_USE_OTHER_PAYMENT, useOtherPayment);
        arguments.putBoolean(ARG_HAVE_ORDER, haveOrder);
        arguments.putBoolean(ARG_SPLIT_MODE, splitMode);

        fragment.setArguments(arguments);
        return fragment;
    }

    @OnTouch(R.id.payment_bill_regi)
    public boolean printNormal(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN reports the choice. Returning false leaves the touch unconsumed, so the
        // view still gets the rest of the gesture.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            invokeOnItemClickListener(view.getId(), false);
        }
        return false;
    }

    @OnTouch(R.id.payment_bill_ixdevo)
    public boolean printWechat(View view, MotionEvent motionEvent) {
        // Same handling as the regular choice; disableIxdevoPayment removes this listener, so
        // disabled Ixdevo touches never reach here.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            invokeOnItemClickListener(view.getId(), false);
        }
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setTitle(getString(R.string.message_print_payment_bill));

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_select_payment_bill, null);
        unbinder = ButterKnife.bind(this, view);

        int paymentAmount = getArguments().getInt(ARG_PAYMENT_AMOUNT, 0);

        // Only the first failing condition sets the message. For example, split mode with an
        // amount of 0 shows just the split-mode message.
        if(getArguments().getBoolean(ARG_SPLIT_MODE)){
            disableIxdevoPayment();
            msgView.setText(getString(R.string.split_mode_error_msg));
          //スプリットモードの場合は他のエラーは表示させない
        }else if(!getArguments().getBoolean(ARG_HAVE_ORDER)){
            disableIxdevoPayment();
            msgView.setText(getString(R.string.no_order_error_msg));
            //注文がない場合は、一円以上のエラーは表示させない
        }else if(getArguments().getBoolean(ARG_USE_OTHER_PAYMENT)){
            disableIxdevoPayment();
            msgView.setText(getString(R.string.use_other_payment_error_msg));
        }else if(paymentAmount < IxdevoUtil.MIN_PAYMENT_AMOUNT){
            disableIxdevoPayment();
            msgView.setText(getString(R.string.payment_amount_below_1_error_msg));
        }

        // The amount line is shown whether or not Ixdevo is disabled.
        BigDecimal paymentAmountBD = IxdevoUtil.getAmountFromIxdevoPaymentAmount(String.valueOf(paymentAmount));
        // The int amount is passed to IxdevoUtil as a string, and the converted BigDecimal is
        // shown in the amount line.
        amountView.setText(getString(R.string.select_receipt_amount, paymentAmountBD.toString()));

        setView(view);
        setPositiveButton(getString(R.string.order_input_print_order));
        setNegativeButton(getString(R.string.cancel));

        return createDialog(false);
    }

    /**
     * Removing the touch listener Butter Knife attached stops printWechat from firing, and focus
     * is turned off as well.
     */
    private void disableIxdevoPayment() {
        paymentBillIxdevoView.setFocusable(false);
        paymentBillIxdevoView.setOnTouchListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the Butter Knife bindings created in onCreateDialog when the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
