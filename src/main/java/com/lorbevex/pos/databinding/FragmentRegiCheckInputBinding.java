/*
 * Gives typed access to the views of the fragment_regi_check_input layout so callers never look
 * them up by id. Both inflate overloads build the view tree and hand its root to bind. bind
 * resolves each child in a fixed order, casts the root, and passes everything to the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. The object keeps
 * only final references, so it reflects the views found at bind time, and a missing child makes
 * bind throw rather than return a partial object.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.CommaTextView;
import com.lorbevex.pos.ui.widget.CustomDialogSpinner;

/**
 * Instances come only from bind, so every public field holds a view that was found.
 */
public final class FragmentRegiCheckInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout as rootView, because bind fills it by casting the root
   * instead of looking up an id.
   */
  @NonNull
  public final RelativeLayout itemPaymentPaymentMethodLayout;

  @NonNull
  public final TextView rcAmountLabel;

  @NonNull
  public final CommaTextView rcAmountValue;

  @NonNull
  public final ImageView rcCompareArrow;

  @NonNull
  public final TextView rcExpectedLabel;

  @NonNull
  public final TextView rcExpectedValue;

  @NonNull
  public final LinearLayout rcInputCashier;

  @NonNull
  public final LinearLayout rcInputReason;

  @NonNull
  public final TextView rcOvershortValue;

  @NonNull
  public final EditText rcReasonValue;

  @NonNull
  public final CustomDialogSpinner spnSelectRcStaff;

  @NonNull
  public final RelativeLayout spnSelectRcStaffBase;

  @NonNull
  public final ImageView spnSelectRcStaffTriger;

  private FragmentRegiCheckInputBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemPaymentPaymentMethodLayout, @NonNull TextView rcAmountLabel,
      @NonNull CommaTextView rcAmountValue, @NonNull ImageView rcCompareArrow,
      @NonNull TextView rcExpectedLabel, @NonNull TextView rcExpectedValue,
      @NonNull LinearLayout rcInputCashier, @NonNull LinearLayout rcInputReason,
      @NonNull TextView rcOvershortValue, @NonNull EditText rcReasonValue,
      @NonNull CustomDialogSpinner spnSelectRcStaff,
      @NonNull RelativeLayout spnSelectRcStaffBase, @NonNull ImageView spnSelectRcStaffTriger) {
    this.rootView = rootView;
    this.itemPaymentPaymentMethodLayout = itemPaymentPaymentMethodLayout;
    this.rcAmountLabel = rcAmountLabel;
    this.rcAmountValue = rcAmountValue;
    this.rcCompareArrow = rcCompareArrow;
    this.rcExpectedLabel = rcExpectedLabel;
    this.rcExpectedValue = rcExpectedValue;
    this.rcInputCashier = rcInputCashier;
    this.rcInputReason = rcInputReason;
    this.rcOvershortValue = rcOvershortValue;
    this.rcReasonValue = rcReasonValue;
    this.spnSelectRcStaff = spnSelectRcStaff;
    this.spnSelectRcStaffBase = spnSelectRcStaffBase;
    this.spnSelectRcStaffTriger = spnSelectRcStaffTriger;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegiCheckInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false gives a detached root with no parent layout parameters, and the
    // caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegiCheckInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root, which bind must cast,
    // rather than the parent. The parent is still used to build matching layout parameters. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_regi_check_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegiCheckInputBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts binding.
    int id;
    // Each failed check jumps past the return to the error path, and id still holds the last id
    // tried. For example, if rc_overshort_value is absent, seven lookups succeed, id becomes
    // R.id.rc_overshort_value, and that name reaches the message.
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when every child exists.
      RelativeLayout itemPaymentPaymentMethodLayout = (RelativeLayout) rootView;

      id = R.id.rc_amount_label;
      TextView rcAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (rcAmountLabel == null) {
        break missingId;
      }

      id = R.id.rc_amount_value;
      // The typed result comes from an unchecked generic cast, so a layout that declares another
      // class under this id fails with ClassCastException, not at the null check.
      CommaTextView rcAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (rcAmountValue == null) {
        break missingId;
      }

      id = R.id.rc_compare_arrow;
      ImageView rcCompareArrow = ViewBindings.findChildViewById(rootView, id);
      if (rcCompareArrow == null) {
        break missingId;
      }

      id = R.id.rc_expected_label;
      TextView rcExpectedLabel = ViewBindings.findChildViewById(rootView, id);
      if (rcExpectedLabel == null) {
        break missingId;
      }

      id = R.id.rc_expected_value;
      TextView rcExpectedValue = ViewBindings.findChildViewById(rootView, id);
      if (rcExpectedValue == null) {
        break missingId;
      }

      id = R.id.rc_input_cashier;
      LinearLayout rcInputCashier = ViewBindings.findChildViewById(rootView, id);
      if (rcInputCashier == null) {
        break missingId;
      }

      id = R.id.rc_input_reason;
      LinearLayout rcInputReason = ViewBindings.findChildViewById(rootView, id);
      if (rcInputReason == null) {
        break missingId;
      }

      id = R.id.rc_overshort_value;
      TextView rcOvershortValue = ViewBindings.findChildViewById(rootView, id);
      if (rcOvershortValue == null) {
        break missingId;
      }

      id = R.id.rc_reason_value;
      EditText rcReasonValue = ViewBindings.findChildViewById(rootView, id);
      if (rcReasonValue == null) {
        break missingId;
      }

      id = R.id.spn_select_rc_staff;
      CustomDialogSpinner spnSelectRcStaff = ViewBindings.findChildViewById(rootView, id);
      if (spnSelectRcStaff == null) {
        break missingId;
      }

      id = R.id.spn_select_rc_staff_base;
      RelativeLayout spnSelectRcStaffBase = ViewBindings.findChildViewById(rootView, id);
      if (spnSelectRcStaffBase == null) {
        break missingId;
      }

      id = R.id.spn_select_rc_staff_triger;
      ImageView spnSelectRcStaffTriger = ViewBindings.findChildViewById(rootView, id);
      if (spnSelectRcStaffTriger == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as itemPaymentPaymentMethodLayout.
      return new FragmentRegiCheckInputBinding((RelativeLayout) rootView,
          itemPaymentPaymentMethodLayout, rcAmountLabel, rcAmountValue, rcCompareArrow,
          rcExpectedLabel, rcExpectedValue, rcInputCashier, rcInputReason, rcOvershortValue,
          rcReasonValue, spnSelectRcStaff, spnSelectRcStaffBase, spnSelectRcStaffTriger);
    }
    // Converts the numeric id to its resource name, e.g. com.lorbevex.pos:id/rc_reason_value, so
    // the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
