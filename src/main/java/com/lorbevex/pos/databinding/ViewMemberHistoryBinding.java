/*
 * Gives typed access to the view_member_history layout: a LinearLayout root with a date text, a
 * free message text and a nested LinearLayout, typeAndAmountView. inflate creates the tree and
 * calls bind. bind finds each child by id, in that order, and throws a NullPointerException naming
 * the first missing one, so callers get either every view or none.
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

public final class ViewMemberHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView freeMessage;

  @NonNull
  public final LinearLayout typeAndAmountView;

  private ViewMemberHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText,
      @NonNull TextView freeMessage, @NonNull LinearLayout typeAndAmountView) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.freeMessage = freeMessage;
    this.typeAndAmountView = typeAndAmountView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMemberHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not derived from any container and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMemberHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_member_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMemberHistoryBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.free_message;
      TextView freeMessage = ViewBindings.findChildViewById(rootView, id);
      if (freeMessage == null) {
        break missingId;
      }

      id = R.id.type_and_amount_view;
      // The lookup result is typed as LinearLayout here, so a view with this id of another type
      // fails with a ClassCastException at this assignment.
      LinearLayout typeAndAmountView = ViewBindings.findChildViewById(rootView, id);
      if (typeAndAmountView == null) {
        break missingId;
      }

      return new ViewMemberHistoryBinding((LinearLayout) rootView, dateText, freeMessage,
          typeAndAmountView);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
