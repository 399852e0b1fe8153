/*
 * Keeps typed references to the receipt header's views: two LinearLayout rows and five text views.
 * inflate creates the tree from R.layout.include_detail_receipt_header, adds it to a parent only
 * on request, and hands the root to bind, which resolves every child id and builds the binding
 * through the private constructor. No binding exists unless all seven views were found, so the
 * public fields are never null.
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

public final class IncludeDetailReceiptHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A whole row, typed as LinearLayout; the view found under this id in bind must be a
   * LinearLayout or the typed assignment there throws ClassCastException.
   */
  @NonNull
  public final LinearLayout receiptDetailVisStoreDateLayout;

  @NonNull
  public final LinearLayout storeMemoRow;

  @NonNull
  public final TextView valueReceiptDetailCheckDate;

  @NonNull
  public final TextView valueReceiptDetailPrice;

  @NonNull
  public final TextView valueReceiptDetailReceiptNo;

  @NonNull
  public final TextView valueReceiptDetailStoreMemo;

  @NonNull
  public final TextView valueReceiptDetailVisStoreDate;

  /**
   * Reached only from bind once all seven lookups have succeeded.
   */
  private IncludeDetailReceiptHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout receiptDetailVisStoreDateLayout, @NonNull LinearLayout storeMemoRow,
      @NonNull TextView valueReceiptDetailCheckDate, @NonNull TextView valueReceiptDetailPrice,
      @NonNull TextView valueReceiptDetailReceiptNo, @NonNull TextView valueReceiptDetailStoreMemo,
      @NonNull TextView valueReceiptDetailVisStoreDate) {
    this.rootView = rootView;
    this.receiptDetailVisStoreDateLayout = receiptDetailVisStoreDateLayout;
    this.storeMemoRow = storeMemoRow;
    this.valueReceiptDetailCheckDate = valueReceiptDetailCheckDate;
    this.valueReceiptDetailPrice = valueReceiptDetailPrice;
    this.valueReceiptDetailReceiptNo = valueReceiptDetailReceiptNo;
    this.valueReceiptDetailStoreMemo = valueReceiptDetailStoreMemo;
    this.valueReceiptDetailVisStoreDate = valueReceiptDetailVisStoreDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDetailReceiptHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDetailReceiptHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false in the inflater call so the parent only supplies layout params; the
    // view is added below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.include_detail_receipt_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDetailReceiptHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each first writes its id, so a break reports the earliest
    // missing view: if store_memo_row is absent, the error names it even when later text views are
    // missing too, and those are never searched.
    missingId: {
      id = R.id.receipt_detail_vis_store_date_layout;
      LinearLayout receiptDetailVisStoreDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiptDetailVisStoreDateLayout == null) {
        break missingId;
      }

      id = R.id.store_memo_row;
      LinearLayout storeMemoRow = ViewBindings.findChildViewById(rootView, id);
      if (storeMemoRow == null) {
        break missingId;
      }

      id = R.id.value_receipt_detail_check_date;
      TextView valueReceiptDetailCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (valueReceiptDetailCheckDate == null) {
        break missingId;
      }

      id = R.id.value_receipt_detail_price;
      TextView valueReceiptDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (valueReceiptDetailPrice == null) {
        break missingId;
      }

      id = R.id.value_receipt_detail_receipt_no;
      TextView valueReceiptDetailReceiptNo = ViewBindings.findChildViewById(rootView, id);
      if (valueReceiptDetailReceiptNo == null) {
        break missingId;
      }

      id = R.id.value_receipt_detail_store_memo;
      TextView valueReceiptDetailStoreMemo = ViewBindings.findChildViewById(rootView, id);
      if (valueReceiptDetailStoreMemo == null) {
        break missingId;
      }

      id = R.id.value_receipt_detail_vis_store_date;
      TextView valueReceiptDetailVisStoreDate = ViewBindings.findChildViewById(rootView, id);
      if (valueReceiptDetailVisStoreDate == null) {
        break missingId;
      }

      return new IncludeDetailReceiptHeaderBinding((LinearLayout) rootView,
          receiptDetailVisStoreDateLayout, storeMemoRow, valueReceiptDetailCheckDate,
          valueReceiptDetailPrice, valueReceiptDetailReceiptNo, valueReceiptDetailStoreMemo,
          valueReceiptDetailVisStoreDate);
    }
    // getResourceName turns the numeric id into its full name, such as
    // com.lorbevex.pos:id/store_memo_row, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
