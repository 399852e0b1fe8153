/*
 * Gives typed access to the views of the fragment_regi_check_state layout, whose root is a
 * LinearLayout. The inflate overloads build the tree and delegate to bind. bind looks up nine
 * children in order and stops at the first absent one. Only after all of them are found does bind
 * cast the root and construct the object, whose final fields keep the references from then on.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Instances exist only after bind has found every child, so no public field is null.
 */
public final class FragmentRegiCheckStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout depositChargeCashLayout;

  @NonNull
  public final TextView depositChargeCashValue;

  @NonNull
  public final TextView rcCashReserveValue;

  @NonNull
  public final TextView rcCashsalesValue;

  /**
   * Declared as a LinearLayout, so the layout must use that class for rc_other_totals or the
   * lookup's cast fails.
   */
  @NonNull
  public final LinearLayout rcOtherTotals;

  @NonNull
  public final TextView rcReceiveValue;

  @NonNull
  public final TextView rcWithdrawalValue;

  @NonNull
  public final TextView regiCheckExpectedValue;

  @NonNull
  public final TextView regiCheckOtherTitle;

  private FragmentRegiCheckStateBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout depositChargeCashLayout, @NonNull TextView depositChargeCashValue,
      @NonNull TextView rcCashReserveValue, @NonNull TextView rcCashsalesValue,
      @NonNull LinearLayout rcOtherTotals, @NonNull TextView rcReceiveValue,
      @NonNull TextView rcWithdrawalValue, @NonNull TextView regiCheckExpectedValue,
      @NonNull TextView regiCheckOtherTitle) {
    this.rootView = rootView;
    this.depositChargeCashLayout = depositChargeCashLayout;
    this.depositChargeCashValue = depositChargeCashValue;
    this.rcCashReserveValue = rcCashReserveValue;
    this.rcCashsalesValue = rcCashsalesValue;
    this.rcOtherTotals = rcOtherTotals;
    this.rcReceiveValue = rcReceiveValue;
    this.rcWithdrawalValue = rcWithdrawalValue;
    this.regiCheckExpectedValue = regiCheckExpectedValue;
    this.regiCheckOtherTitle = regiCheckOtherTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegiCheckStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a root with no parent and no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegiCheckStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching happens separately
    // so that bind receives the LinearLayout root, not the parent. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_regi_check_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegiCheckStateBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts binding.
    int id;
    // id is overwritten before each lookup, so after a break it still names the failing view. If
    // regi_check_other_title alone is missing, the first eight lookups pass and the thrown message
    // names that id.
    missingId: {
      id = R.id.deposit_charge_cash_layout;
      RelativeLayout depositChargeCashLayout = ViewBindings.findChildViewById(rootView, id);
      if (depositChargeCashLayout == null) {
        break missingId;
      }

      id = R.id.deposit_charge_cash_value;
      TextView depositChargeCashValue = ViewBindings.findChildViewById(rootView, id);
      if (depositChargeCashValue == null) {
        break missingId;
      }

      id = R.id.rc_cash_reserve_value;
      TextView rcCashReserveValue = ViewBindings.findChildViewById(rootView, id);
      if (rcCashReserveValue == null) {
        break missingId;
      }

      id = R.id.rc_cashsales_value;
      TextView rcCashsalesValue = ViewBindings.findChildViewById(rootView, id);
      if (rcCashsalesValue == null) {
        break missingId;
      }

      id = R.id.rc_other_totals;
      LinearLayout rcOtherTotals = ViewBindings.findChildViewById(rootView, id);
      if (rcOtherTotals == null) {
        break missingId;
      }

      id = R.id.rc_receive_value;
      TextView rcReceiveValue = ViewBindings.findChildViewById(rootView, id);
      if (rcReceiveValue == null) {
        break missingId;
      }

      id = R.id.rc_withdrawal_value;
      TextView rcWithdrawalValue = ViewBindings.findChildViewById(rootView, id);
      if (rcWithdrawalValue == null) {
        break missingId;
      }

      id = R.id.regi_check_expected_value;
      TextView regiCheckExpectedValue = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckExpectedValue == null) {
        break missingId;
      }

      id = R.id.regi_check_other_title;
      TextView regiCheckOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (regiCheckOtherTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a missing child is reported before a
      // wrong root type would be.
      return new FragmentRegiCheckStateBinding((LinearLayout) rootView, depositChargeCashLayout,
          depositChargeCashValue, rcCashReserveValue, rcCashsalesValue, rcOtherTotals,
          rcReceiveValue, rcWithdrawalValue, regiCheckExpectedValue, regiCheckOtherTitle);
    }
    // The numeric id becomes a name such as com.lorbevex.pos:id/rc_other_totals, so the missing
    // layout entry is identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of inflate get this same exception, since inflate ends in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
