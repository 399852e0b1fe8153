/*
 * Holds typed references to the views of the activity_fin_payment_content layout, so callers need
 * no id lookups of their own. Both inflate overloads build the tree from that layout and hand its
 * root to bind. bind resolves each required child by id and returns a binding only when all of
 * them are found; otherwise it throws, naming the first id that is missing.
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

public final class ActivityFinPaymentContentBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot, which returns it typed as
     * LinearLayout rather than View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView finPaymentChange;

    @NonNull
    public final TextView finPaymentPayment;

    @NonNull
    public final TextView finPaymentTotal;

    /**
     * Unlike its TextView siblings this one is a LinearLayout; a view of another class under
     * split_payment_remaining makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final LinearLayout splitPaymentRemaining;

    @NonNull
    public final TextView splitPaymentRemainingAmount;

    /**
     * Only bind calls this, after every lookup has succeeded. The arguments are positional, so
     * swapping two TextViews here or in bind still compiles but binds the wrong views.
     */
    private ActivityFinPaymentContentBinding(@NonNull LinearLayout rootView,
            @NonNull TextView finPaymentChange, @NonNull TextView finPaymentPayment,
            @NonNull TextView finPaymentTotal, @NonNull LinearLayout splitPaymentRemaining,
            @NonNull TextView splitPaymentRemainingAmount) {
        this.rootView = rootView;
        this.finPaymentChange = finPaymentChange;
        this.finPaymentPayment = finPaymentPayment;
        this.finPaymentTotal = finPaymentTotal;
        this.splitPaymentRemaining = splitPaymentRemaining;
        this.splitPaymentRemainingAmount = splitPaymentRemainingAmount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFinPaymentContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root gets no layout params from a parent, and the
        // caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFinPaymentContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's attach flag is always false, so parent only supplies layout params. When
        // attachToParent is true, addView below does the attaching, and a null parent throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.activity_fin_payment_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFinPaymentContentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its id before looking up the view. When a view is absent, break leaves
        // id holding that failing id for the message, and later ids are never checked.
        missingId: {
            id = R.id.fin_payment_change;
            TextView finPaymentChange = ViewBindings.findChildViewById(rootView, id);
            if (finPaymentChange == null) {
                break missingId;
            }

            id = R.id.fin_payment_payment;
            TextView finPaymentPayment = ViewBindings.findChildViewById(rootView, id);
            if (finPaymentPayment == null) {
                break missingId;
            }

            id = R.id.fin_payment_total;
            TextView finPaymentTotal = ViewBindings.findChildViewById(rootView, id);
            if (finPaymentTotal == null) {
                break missingId;
            }

            id = R.id.split_payment_remaining;
            LinearLayout splitPaymentRemaining = ViewBindings.findChildViewById(rootView, id);
            if (splitPaymentRemaining == null) {
                break missingId;
            }

            id = R.id.split_payment_remaining_amount;
            TextView splitPaymentRemainingAmount = ViewBindings.findChildViewById(rootView, id);
            if (splitPaymentRemainingAmount == null) {
                break missingId;
            }

            // This is reached only after all five lookups returned non-null. The cast assumes the
            // layout root is a LinearLayout.
            return new ActivityFinPaymentContentBinding((LinearLayout) rootView, finPaymentChange,
                    finPaymentPayment, finPaymentTotal, splitPaymentRemaining,
                    splitPaymentRemainingAmount);
        }
        // The message carries the resource name rather than the raw integer, e.g.
        // "com.lorbevex.pos:id/fin_payment_total".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
