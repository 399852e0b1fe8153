/*
 * Binds a dialog layout whose LinearLayout root contains two value views, one of them a
 * CommaTextView, and two buttons, all found by id. Callers either inflate, which creates the view
 * detached, attaches it only on request and then binds, or call bind on a view they already hold.
 * Bind checks all four children in a fixed order and raises a NullPointerException naming the
 * first one absent. The returned binding exposes the four children as public final fields.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.CommaTextView;

public final class FragmentDialogAfterRegicheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rcDwValue;

  @NonNull
  public final CommaTextView rcFundValue;

  @NonNull
  public final Button rcNotRequestDw;

  @NonNull
  public final Button rcRequestDw;

  private FragmentDialogAfterRegicheckBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rcDwValue, @NonNull CommaTextView rcFundValue,
      @NonNull Button rcNotRequestDw, @NonNull Button rcRequestDw) {
    this.rootView = rootView;
    this.rcDwValue = rcDwValue;
    this.rcFundValue = rcFundValue;
    this.rcNotRequestDw = rcNotRequestDw;
    this.rcRequestDw = rcRequestDw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAfterRegicheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAfterRegicheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value as the inflated root; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_after_regicheck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAfterRegicheckBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // Checks run as rc_dw_value, rc_fund_value, rc_not_request_dw, rc_request_dw. If the last two
    // are both absent, the error names rc_not_request_dw.
    missingId: {
      id = R.id.rc_dw_value;
      TextView rcDwValue = ViewBindings.findChildViewById(rootView, id);
      if (rcDwValue == null) {
        break missingId;
      }

      id = R.id.rc_fund_value;
      // The lookup is cast to the declared type on assignment, so a view with this id that is not
      // a CommaTextView throws ClassCastException rather than the missing-view error.
      CommaTextView rcFundValue = ViewBindings.findChildViewById(rootView, id);
      if (rcFundValue == null) {
        break missingId;
      }

      id = R.id.rc_not_request_dw;
      Button rcNotRequestDw = ViewBindings.findChildViewById(rootView, id);
      if (rcNotRequestDw == null) {
        break missingId;
      }

      id = R.id.rc_request_dw;
      Button rcRequestDw = ViewBindings.findChildViewById(rootView, id);
      if (rcRequestDw == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here, and only after all four children were found.
      return new FragmentDialogAfterRegicheckBinding((LinearLayout) rootView, rcDwValue,
          rcFundValue, rcNotRequestDw, rcRequestDw);
    }
    // The id is the one set just before the failing lookup, converted into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
