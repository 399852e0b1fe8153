/*
 * Gives typed access to the views of the item_print_error_list layout, whose root is a
 * TableLayout. inflate creates the layout and hands it to bind; bind can also wrap a view inflated
 * elsewhere. bind looks up ten child views by id in order, takes the root itself as an eleventh,
 * and builds the binding only when all are present. The first missing id aborts with a
 * NullPointerException naming it.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemPrintErrorListBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView printErrorDate;

  @NonNull
  public final LinearLayout printErrorDateTime;

  @NonNull
  public final ImageView printErrorDelete;

  /**
   * Refers to the very same object as rootView. bind takes it from the root instead of searching
   * children, so it is never null and needs no check.
   */
  @NonNull
  public final TableLayout printErrorLayout;

  @NonNull
  public final TextView printErrorMsg;

  @NonNull
  public final TextView printErrorPrinter;

  @NonNull
  public final ImageView printErrorRetry;

  @NonNull
  public final TextView printErrorTime;

  @NonNull
  public final LinearLayout printErrorType;

  @NonNull
  public final ImageView printErrorTypeImage;

  @NonNull
  public final TextView printErrorTypeText;

  /**
   * Private so that instances come only from bind, after every child lookup has passed its null
   * check.
   */
  private ItemPrintErrorListBinding(@NonNull TableLayout rootView, @NonNull TextView printErrorDate,
      @NonNull LinearLayout printErrorDateTime, @NonNull ImageView printErrorDelete,
      @NonNull TableLayout printErrorLayout, @NonNull TextView printErrorMsg,
      @NonNull TextView printErrorPrinter, @NonNull ImageView printErrorRetry,
      @NonNull TextView printErrorTime, @NonNull LinearLayout printErrorType,
      @NonNull ImageView printErrorTypeImage, @NonNull TextView printErrorTypeText) {
    this.rootView = rootView;
    this.printErrorDate = printErrorDate;
    this.printErrorDateTime = printErrorDateTime;
    this.printErrorDelete = printErrorDelete;
    this.printErrorLayout = printErrorLayout;
    this.printErrorMsg = printErrorMsg;
    this.printErrorPrinter = printErrorPrinter;
    this.printErrorRetry = printErrorRetry;
    this.printErrorTime = printErrorTime;
    this.printErrorType = printErrorType;
    this.printErrorTypeImage = printErrorTypeImage;
    this.printErrorTypeText = printErrorTypeText;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrintErrorListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container. The caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrintErrorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than
    // parent; parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_print_error_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrintErrorListBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to the missing view's id, which
    // the code after the block reports.
    missingId: {
      id = R.id.print_error_date;
      TextView printErrorDate = ViewBindings.findChildViewById(rootView, id);
      if (printErrorDate == null) {
        break missingId;
      }

      id = R.id.print_error_date_time;
      LinearLayout printErrorDateTime = ViewBindings.findChildViewById(rootView, id);
      if (printErrorDateTime == null) {
        break missingId;
      }

      id = R.id.print_error_delete;
      ImageView printErrorDelete = ViewBindings.findChildViewById(rootView, id);
      if (printErrorDelete == null) {
        break missingId;
      }

      // findChildViewById only searches below rootView, so the root's own view is cast directly
      // instead. A root that is not a TableLayout throws ClassCastException here, before the
      // remaining lookups run.
      TableLayout printErrorLayout = (TableLayout) rootView;

      id = R.id.print_error_msg;
      TextView printErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (printErrorMsg == null) {
        break missingId;
      }

      id = R.id.print_error_printer;
      TextView printErrorPrinter = ViewBindings.findChildViewById(rootView, id);
      if (printErrorPrinter == null) {
        break missingId;
      }

      id = R.id.print_error_retry;
      ImageView printErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (printErrorRetry == null) {
        break missingId;
      }

      id = R.id.print_error_time;
      TextView printErrorTime = ViewBindings.findChildViewById(rootView, id);
      if (printErrorTime == null) {
        break missingId;
      }

      id = R.id.print_error_type;
      LinearLayout printErrorType = ViewBindings.findChildViewById(rootView, id);
      if (printErrorType == null) {
        break missingId;
      }

      id = R.id.print_error_type_image;
      ImageView printErrorTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (printErrorTypeImage == null) {
        break missingId;
      }

      id = R.id.print_error_type_text;
      TextView printErrorTypeText = ViewBindings.findChildViewById(rootView, id);
      if (printErrorTypeText == null) {
        break missingId;
      }

      // Example: if print_error_retry is missing, the lookups for date, date time, delete, msg and
      // printer succeed, id is left at R.id.print_error_retry, and construction is skipped for the
      // throw below.
      return new ItemPrintErrorListBinding((TableLayout) rootView, printErrorDate,
          printErrorDateTime, printErrorDelete, printErrorLayout, printErrorMsg, printErrorPrinter,
          printErrorRetry, printErrorTime, printErrorType, printErrorTypeImage,
          printErrorTypeText);
    }
    // Converts the failing numeric id into its package:type/entry resource name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
