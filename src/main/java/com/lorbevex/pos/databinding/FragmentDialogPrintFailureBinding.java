/*
 * Binds the print failure dialog layout: a LinearLayout root with a ListView of failures and three
 * message TextViews. inflate delegates to bind, which looks the four children up by id and stops
 * at the first one not found, throwing with its resource name. Otherwise bind hands all four to
 * the private constructor, so every public field is set and non-null.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogPrintFailureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView printFailureList;

  @NonNull
  public final TextView printFailureMessage;

  @NonNull
  public final TextView printFailureOrderMessage;

  @NonNull
  public final TextView printFailurePossibilityOfPrintFailureMessage;

  private FragmentDialogPrintFailureBinding(@NonNull LinearLayout rootView,
      @NonNull ListView printFailureList, @NonNull TextView printFailureMessage,
      @NonNull TextView printFailureOrderMessage,
      @NonNull TextView printFailurePossibilityOfPrintFailureMessage) {
    this.rootView = rootView;
    this.printFailureList = printFailureList;
    this.printFailureMessage = printFailureMessage;
    this.printFailureOrderMessage = printFailureOrderMessage;
    this.printFailurePossibilityOfPrintFailureMessage = printFailurePossibilityOfPrintFailureMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPrintFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPrintFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than passed to the inflater. The
    // inflater therefore returns the new root instead of the parent, and bind can use it directly.
    // With true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.fragment_dialog_print_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPrintFailureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before every lookup, and a null result breaks out of this block with id
    // pointing at that view. For example, a layout lacking print_failure_order_message leaves id
    // equal to R.id.print_failure_order_message.
    missingId: {
      id = R.id.print_failure_list;
      ListView printFailureList = ViewBindings.findChildViewById(rootView, id);
      if (printFailureList == null) {
        break missingId;
      }

      id = R.id.print_failure_message;
      TextView printFailureMessage = ViewBindings.findChildViewById(rootView, id);
      if (printFailureMessage == null) {
        break missingId;
      }

      id = R.id.print_failure_order_message;
      TextView printFailureOrderMessage = ViewBindings.findChildViewById(rootView, id);
      if (printFailureOrderMessage == null) {
        break missingId;
      }

      id = R.id.print_failure_possibility_of_print_failure_message;
      TextView printFailurePossibilityOfPrintFailureMessage = ViewBindings.findChildViewById(rootView, id);
      if (printFailurePossibilityOfPrintFailureMessage == null) {
        break missingId;
      }

      return new FragmentDialogPrintFailureBinding((LinearLayout) rootView, printFailureList,
          printFailureMessage, printFailureOrderMessage, printFailurePossibilityOfPrintFailureMessage);
    }
    // getResourceName converts the numeric id into its package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
