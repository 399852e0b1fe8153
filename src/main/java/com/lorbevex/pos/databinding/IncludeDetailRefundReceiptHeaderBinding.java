/*
 * Binds three text views of the refund receipt header layout to final fields. inflate builds
 * R.layout.include_detail_refund_receipt_header and gives its root to bind, which resolves the ids
 * in field order and throws a NullPointerException naming the first missing one, so a returned
 * binding always has all three views.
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

public final class IncludeDetailRefundReceiptHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView valueRefundCount;

  @NonNull
  public final TextView valueRefundDate;

  @NonNull
  public final TextView valueRefundReason;

  /**
   * Private so instances come only from bind with all views resolved.
   */
  private IncludeDetailRefundReceiptHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView valueRefundCount, @NonNull TextView valueRefundDate,
      @NonNull TextView valueRefundReason) {
    this.rootView = rootView;
    this.valueRefundCount = valueRefundCount;
    this.valueRefundDate = valueRefundDate;
    this.valueRefundReason = valueRefundReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDetailRefundReceiptHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDetailRefundReceiptHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call; the parent only supplies layout params, and addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_detail_refund_receipt_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDetailRefundReceiptHeaderBinding bind(@NonNull View rootView) {
    int id;
    // For example, with value_refund_date absent, value_refund_count is found, id is set to the
    // date id, the break skips the reason lookup, and the exception names value_refund_date.
    missingId: {
      id = R.id.value_refund_count;
      TextView valueRefundCount = ViewBindings.findChildViewById(rootView, id);
      if (valueRefundCount == null) {
        break missingId;
      }

      id = R.id.value_refund_date;
      TextView valueRefundDate = ViewBindings.findChildViewById(rootView, id);
      if (valueRefundDate == null) {
        break missingId;
      }

      id = R.id.value_refund_reason;
      TextView valueRefundReason = ViewBindings.findChildViewById(rootView, id);
      if (valueRefundReason == null) {
        break missingId;
      }

      return new IncludeDetailRefundReceiptHeaderBinding((LinearLayout) rootView, valueRefundCount,
          valueRefundDate, valueRefundReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
