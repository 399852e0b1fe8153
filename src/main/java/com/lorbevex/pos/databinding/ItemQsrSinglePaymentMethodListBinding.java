/*
 * Binds the item_qsr_single_payment_method_list layout, whose RelativeLayout root holds a
 * CheckBox, a LinearLayout and five TextViews for label, member and status text. Unlike the other
 * payment list binding, the root has no public field of its own, and every public field comes from
 * an id lookup beneath it. inflate creates the view tree and calls bind, which returns a binding
 * only when all seven ids are found.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemQsrSinglePaymentMethodListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView memberCancel;

    @NonNull
    public final TextView memberName;

    @NonNull
    public final TextView memberSearchMessage;

    /**
     * Looked up as a CheckBox; a view of another class under payment_method_checkbox fails with
     * ClassCastException in bind.
     */
    @NonNull
    public final CheckBox paymentMethodCheckbox;

    @NonNull
    public final TextView paymentMethodLabel;

    @NonNull
    public final LinearLayout paymentMethodLayout;

    @NonNull
    public final TextView ixdevoPaymentAuthStatus;

    /**
     * Private; bind is the only caller and passes a found view for each argument.
     */
    private ItemQsrSinglePaymentMethodListBinding(@NonNull RelativeLayout rootView,
                                                  @NonNull TextView memberCancel, @NonNull TextView memberName,
                                                  @NonNull TextView memberSearchMessage,
                                                  @NonNull CheckBox paymentMethodCheckbox,
                                                  @NonNull TextView paymentMethodLabel,
                                                  @NonNull LinearLayout paymentMethodLayout,
                                                  @NonNull TextView ixdevoPaymentAuthStatus) {
        this.rootView = rootView;
        this.memberCancel = memberCancel;
        this.memberName = memberName;
        this.memberSearchMessage = memberSearchMessage;
        this.paymentMethodCheckbox = paymentMethodCheckbox;
        this.paymentMethodLabel = paymentMethodLabel;
        this.paymentMethodLayout = paymentMethodLayout;
        this.ixdevoPaymentAuthStatus = ixdevoPaymentAuthStatus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQsrSinglePaymentMethodListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attach, so the root gets no layout params from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQsrSinglePaymentMethodListBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout's own root rather than parent;
        // bind relies on that, and attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_qsr_single_payment_method_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQsrSinglePaymentMethodListBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // First of seven lookups; the order fixes which id is reported when more than one is
            // absent, for example member_cancel before payment_method_checkbox.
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

            id = R.id.payment_method_checkbox;
            CheckBox paymentMethodCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodCheckbox == null) {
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

            // The RelativeLayout cast happens only here, after all seven views were found; a root
            // of another class fails with ClassCastException at this point.
            return new ItemQsrSinglePaymentMethodListBinding((RelativeLayout) rootView, memberCancel,
                    memberName, memberSearchMessage, paymentMethodCheckbox, paymentMethodLabel,
                    paymentMethodLayout, ixdevoPaymentAuthStatus);
        }
        // getResourceName maps the numeric id held in id to its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
