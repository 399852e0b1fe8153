/*
 * Gives typed access to the views of the fragment_regi_check_op_history layout under a
 * RelativeLayout root. The inflate overloads create the tree and defer to bind. bind looks up ten
 * children in a fixed order and aborts at the first one missing. bind then casts the root and
 * stores each reference in a final field through the private constructor. The object does no
 * lookup after that, so it reflects the tree as it stood at bind time.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * All public fields are set once by the constructor, and bind calls it only when every lookup
 * succeeded.
 */
public final class FragmentRegiOpHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRegiOpHistorySend;

  @NonNull
  public final FrameLayout btnRegiOpHistorySendBase;

  @NonNull
  public final EditText editRegiOpHistComment;

  /**
   * Declared as CommaTextView, so the layout must use that widget class for this id or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final CommaTextView editRegiOpHistPayment;

  @NonNull
  public final CommaTextView editRegiOpHistReceiving;

  @NonNull
  public final CustomDialogSpinner spnSelectRegiOpHistStaff;

  /**
   * The field name is used exactly as the id spn_select_regi_op_hist_staff_abse maps to it, so
   * renaming either side breaks the lookup.
   */
  @NonNull
  public final RelativeLayout spnSelectRegiOpHistStaffAbse;

  @NonNull
  public final ImageView spnSelectRegiOpHistStaffTriger;

  @NonNull
  public final TextView tvRegiOpHistPayment;

  @NonNull
  public final TextView tvSelectRegiOpHistStaff;

  private FragmentRegiOpHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnRegiOpHistorySend, @NonNull FrameLayout btnRegiOpHistorySendBase,
      @NonNull EditText editRegiOpHistComment, @NonNull CommaTextView editRegiOpHistPayment,
      @NonNull CommaTextView editRegiOpHistReceiving,
      @NonNull CustomDialogSpinner spnSelectRegiOpHistStaff,
      @NonNull RelativeLayout spnSelectRegiOpHistStaffAbse,
      @NonNull ImageView spnSelectRegiOpHistStaffTriger, @NonNull TextView tvRegiOpHistPayment,
      @NonNull TextView tvSelectRegiOpHistStaff) {
    this.rootView = rootView;
    this.btnRegiOpHistorySend = btnRegiOpHistorySend;
    this.btnRegiOpHistorySendBase = btnRegiOpHistorySendBase;
    this.editRegiOpHistComment = editRegiOpHistComment;
    this.editRegiOpHistPayment = editRegiOpHistPayment;
    this.editRegiOpHistReceiving = editRegiOpHistReceiving;
    this.spnSelectRegiOpHistStaff = spnSelectRegiOpHistStaff;
    this.spnSelectRegiOpHistStaffAbse = spnSelectRegiOpHistStaffAbse;
    this.spnSelectRegiOpHistStaffTriger = spnSelectRegiOpHistStaffTriger;
    this.tvRegiOpHistPayment = tvRegiOpHistPayment;
    this.tvSelectRegiOpHistStaff = tvSelectRegiOpHistStaff;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegiOpHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no parent layout parameters until it is attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegiOpHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts. The parent,
    // if any, still supplies layout parameters. Attaching is done afterwards only when asked, and
    // doing so with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_regi_op_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegiOpHistoryBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts binding.
    int id;
    // Because id is reassigned before each lookup, a break leaves it naming the failing view. With
    // tv_regi_op_hist_payment missing, nine lookups pass, id becomes R.id.tv_regi_op_hist_payment,
    // and the exception reports that name.
    missingId: {
      id = R.id.btn_regi_op_history_send;
      Button btnRegiOpHistorySend = ViewBindings.findChildViewById(rootView, id);
      if (btnRegiOpHistorySend == null) {
        break missingId;
      }

      id = R.id.btn_regi_op_history_send_base;
      FrameLayout btnRegiOpHistorySendBase = ViewBindings.findChildViewById(rootView, id);
      if (btnRegiOpHistorySendBase == null) {
        break missingId;
      }

      id = R.id.edit_regi_op_hist_comment;
      EditText editRegiOpHistComment = ViewBindings.findChildViewById(rootView, id);
      if (editRegiOpHistComment == null) {
        break missingId;
      }

      id = R.id.edit_regi_op_hist_payment;
      CommaTextView editRegiOpHistPayment = ViewBindings.findChildViewById(rootView, id);
      if (editRegiOpHistPayment == null) {
        break missingId;
      }

      id = R.id.edit_regi_op_hist_receiving;
      CommaTextView editRegiOpHistReceiving = ViewBindings.findChildViewById(rootView, id);
      if (editRegiOpHistReceiving == null) {
        break missingId;
      }

      id = R.id.spn_select_regi_op_hist_staff;
      // The lookup only succeeds if the layout declares CustomDialogSpinner here; a plain Spinner
      // would fail the generic cast.
      CustomDialogSpinner spnSelectRegiOpHistStaff = ViewBindings.findChildViewById(rootView, id);
      if (spnSelectRegiOpHistStaff == null) {
        break missingId;
      }

      id = R.id.spn_select_regi_op_hist_staff_abse;
      RelativeLayout spnSelectRegiOpHistStaffAbse = ViewBindings.findChildViewById(rootView, id);
      if (spnSelectRegiOpHistStaffAbse == null) {
        break missingId;
      }

      id = R.id.spn_select_regi_op_hist_staff_triger;
      ImageView spnSelectRegiOpHistStaffTriger = ViewBindings.findChildViewById(rootView, id);
      if (spnSelectRegiOpHistStaffTriger == null) {
        break missingId;
      }

      id = R.id.tv_regi_op_hist_payment;
      TextView tvRegiOpHistPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvRegiOpHistPayment == null) {
        break missingId;
      }

      id = R.id.tv_select_regi_op_hist_staff;
      TextView tvSelectRegiOpHistStaff = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectRegiOpHistStaff == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child is found, so a wrong root type
      // surfaces last.
      return new FragmentRegiOpHistoryBinding((RelativeLayout) rootView, btnRegiOpHistorySend,
          btnRegiOpHistorySendBase, editRegiOpHistComment, editRegiOpHistPayment,
          editRegiOpHistReceiving, spnSelectRegiOpHistStaff, spnSelectRegiOpHistStaffAbse,
          spnSelectRegiOpHistStaffTriger, tvRegiOpHistPayment, tvSelectRegiOpHistStaff);
    }
    // The numeric id becomes its resource name, e.g. com.lorbevex.pos:id/tv_regi_op_hist_payment,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // inflate ends in bind, so its callers see this same exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
