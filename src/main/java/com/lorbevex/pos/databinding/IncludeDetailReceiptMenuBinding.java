/*
 * Binds the three buttons of the receipt detail menu layout so callers can wire their click
 * handlers directly. inflate builds R.layout.include_detail_receipt_menu and passes its root to
 * bind, which looks the buttons up in field order and throws on the first missing id before any
 * binding is made.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class IncludeDetailReceiptMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button editReceiptMenuEdit;

  @NonNull
  public final Button editReceiptMenuPrint;

  @NonNull
  public final Button editReceiptRefund;

  /**
   * Called only from bind after all three buttons were found.
   */
  private IncludeDetailReceiptMenuBinding(@NonNull LinearLayout rootView,
      @NonNull Button editReceiptMenuEdit, @NonNull Button editReceiptMenuPrint,
      @NonNull Button editReceiptRefund) {
    this.rootView = rootView;
    this.editReceiptMenuEdit = editReceiptMenuEdit;
    this.editReceiptMenuPrint = editReceiptMenuPrint;
    this.editReceiptRefund = editReceiptRefund;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDetailReceiptMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDetailReceiptMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_detail_receipt_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDetailReceiptMenuBinding bind(@NonNull View rootView) {
    int id;
    // If edit_receipt_menu_print is missing, the edit lookup has already passed, id now holds the
    // print id, and the refund lookup never runs.
    missingId: {
      id = R.id.edit_receipt_menu_edit;
      Button editReceiptMenuEdit = ViewBindings.findChildViewById(rootView, id);
      if (editReceiptMenuEdit == null) {
        break missingId;
      }

      id = R.id.edit_receipt_menu_print;
      Button editReceiptMenuPrint = ViewBindings.findChildViewById(rootView, id);
      if (editReceiptMenuPrint == null) {
        break missingId;
      }

      id = R.id.edit_receipt_refund;
      Button editReceiptRefund = ViewBindings.findChildViewById(rootView, id);
      if (editReceiptRefund == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new IncludeDetailReceiptMenuBinding((LinearLayout) rootView, editReceiptMenuEdit,
          editReceiptMenuPrint, editReceiptRefund);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
