/*
 * Binds the item_qsr_payment_method_list layout, whose LinearLayout root is exposed both through
 * getRoot and as the public itemPaymentPaymentMethodLayout field. Seven further views, including a
 * CommaTextView and three member views, are found by id beneath the root in a fixed order. Each
 * inflate overload ends in bind. bind either builds the binding from these references or throws a
 * NullPointerException naming the first id not found.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.CommaTextView;

public final class ItemQsrPaymentMethodListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not searched by id: bind assigns the root itself, so this field and getRoot return the same
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout itemPaymentPaymentMethodLayout;

    @NonNull
    public final TextView memberCancel;

    @NonNull
    public final TextView memberName;

    @NonNull
    public final TextView memberSearchMessage;

    /**
     * Typed as the app's CommaTextView; bind's lookup result is cast to that class, so a plain
     * TextView under payment_method_edit fails with ClassCastException.
     */
    @NonNull
    public final CommaTextView paymentMethodEdit;

    @NonNull
    public final TextView paymentMethodLabel;

    /**
     * Distinct from itemPaymentPaymentMethodLayout: this one is found beneath the root by
     * payment_method_layout, so it cannot be the root itself.
     */
    @NonNull
    public final LinearLayout paymentMethodLayout;

    @NonNull
    public final TextView ixdevoPaymentAuthStatus;

    /**
     * Private; the only caller is bind, which passes rootView twice, once as the root and once as
     * itemPaymentPaymentMethodLayout.
     */
    private ItemQsrPaymentMethodListBinding(@NonNull LinearLayout rootView,
                                            @NonNull LinearLayout itemPaymentPaymentMethodLayout,
                                            @NonNull TextView memberCancel, @NonNull TextView memberName,
                                            @NonNull TextView memberSearchMessage,
                                            @NonNull CommaTextView paymentMethodEdit,
                                            @NonNull TextView paymentMethodLabel,
                                            @NonNull LinearLayout paymentMethodLayout,
                                            @NonNull TextView ixdevoPaymentAuthStatus) {
        this.rootView = rootView;
        this.itemPaymentPaymentMethodLayout = itemPaymentPaymentMethodLayout;
        this.memberCancel = memberCancel;
        this.memberName = memberName;
        this.memberSearchMessage = memberSearchMessage;
        this.paymentMethodEdit = paymentMethodEdit;
        this.paymentMethodLabel = paymentMethodLabel;
        this.paymentMethodLayout = paymentMethodLayout;
        this.ixdevoPaymentAuthStatus = ixdevoPaymentAuthStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQsrPaymentMethodListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQsrPaymentMethodListBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind needs; the
        // addView below then attaches it only when asked.
        View root = inflater.inflate(R.layout.item_qsr_payment_method_list, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true, which requires a non-null parent.
            parent.addView(root);
        }
        // bind runs after the attach, so if a view is missing the root has already been added to
        // parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static ItemQsrPaymentMethodListBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // The cast happens before id is set, so a root that is not a LinearLayout fails with
            // ClassCastException rather than the missing-view error.
            LinearLayout itemPaymentPaymentMethodLayout = (LinearLayout) rootView;

            // Lookups run in this order, which decides the reported id: if member_name and
            // payment_method_edit are both absent, the message names member_name.
            id = R.id.member_cancel;
            TextView memberCancel = ViewBindings.findChildViewById(rootView, id);
            if (memberCancel == null) {
                break missingId;
            }

            id = R.id.member_name;
            TextView memberName = ViewBindings.findChildViewById(rootView, id);
            if (memberName == null) {
                break missingId;
            }

            id = R.id.member_search_message;
            TextView memberSearchMessage = ViewBindings.findChildViewById(rootView, id);
            if (memberSearchMessage == null) {
                break missingId;
            }

            id = R.id.payment_method_edit;
            CommaTextView paymentMethodEdit = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodEdit == null) {
                break missingId;
            }

            id = R.id.payment_method_label;
            TextView paymentMethodLabel = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodLabel == null) {
                break missingId;
            }

            id = R.id.payment_method_layout;
            LinearLayout paymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodLayout == null) {
                break missingId;
            }

            id = R.id.ixdevo_payment_auth_status;
            TextView ixdevoPaymentAuthStatus = ViewBindings.findChildViewById(rootView, id);
            if (ixdevoPaymentAuthStatus == null) {
                break missingId;
            }

            return new ItemQsrPaymentMethodListBinding((LinearLayout) rootView,
                    itemPaymentPaymentMethodLayout, memberCancel, memberName, memberSearchMessage,
                    paymentMethodEdit, paymentMethodLabel, paymentMethodLayout,
                    ixdevoPaymentAuthStatus);
        }
        // The resource name comes from whichever id was assigned last before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
