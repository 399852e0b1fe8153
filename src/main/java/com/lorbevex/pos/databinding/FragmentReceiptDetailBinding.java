/*
 * Binds the fragment_receipt_detail layout: a ScrollView root holding a LinearLayout body, a title
 * TextView, a plain View and four sub-layouts that each have their own binding class. For each
 * sub-layout, bind finds its root view by id and passes it straight to that class's bind, so those
 * four fields hold nested bindings whose own fields reach the inner views. Plain lookups and
 * nested binds are interleaved in one pass, so the order of the steps in bind decides which
 * failure is reported first.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/** Binding class for fragment_receipt_detail UI. */
public final class FragmentReceiptDetailBinding implements ViewBinding {
  @NonNull private final ScrollView rootView;

  @NonNull public final LinearLayout receiptDetailBodyLayout;

  @NonNull public final IncludeDetailDeliveryReceiptBinding receiptDetailDeliveryHeader;

  /**
   * Typed as View, so bind accepts any widget class under receipt_detail_menu_boarder.
   */
  @NonNull public final View receiptDetailMenuBoarder;

  @NonNull public final IncludeDetailReceiptMenuBinding receiptDetailMenuLayout;

  @NonNull public final IncludeDetailReceiptHeaderBinding receiptDetailReceiptHeader;

  @NonNull public final IncludeDetailRefundReceiptHeaderBinding receiptDetailRefundReceiptHeader;

  @NonNull public final TextView receiptDetailTitle;

  private FragmentReceiptDetailBinding(
      @NonNull ScrollView rootView,
      @NonNull LinearLayout receiptDetailBodyLayout,
      @NonNull IncludeDetailDeliveryReceiptBinding receiptDetailDeliveryHeader,
      @NonNull View receiptDetailMenuBoarder,
      @NonNull IncludeDetailReceiptMenuBinding receiptDetailMenuLayout,
      @NonNull IncludeDetailReceiptHeaderBinding receiptDetailReceiptHeader,
      @NonNull IncludeDetailRefundReceiptHeaderBinding receiptDetailRefundReceiptHeader,
      @NonNull TextView receiptDetailTitle) {
    this.rootView = rootView;
    this.receiptDetailBodyLayout = receiptDetailBodyLayout;
    this.receiptDetailDeliveryHeader = receiptDetailDeliveryHeader;
    this.receiptDetailMenuBoarder = receiptDetailMenuBoarder;
    this.receiptDetailMenuLayout = receiptDetailMenuLayout;
    this.receiptDetailReceiptHeader = receiptDetailReceiptHeader;
    this.receiptDetailRefundReceiptHeader = receiptDetailRefundReceiptHeader;
    this.receiptDetailTitle = receiptDetailTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching waits until inflation
    // returns.
    View root = inflater.inflate(R.layout.fragment_receipt_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptDetailBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    // Every outer lookup still breaks out with its own id, but a nested bind is not guarded by
    // this block: whatever it throws leaves the method directly.
    missingId: {
      id = R.id.receipt_detail_body_layout;
      LinearLayout receiptDetailBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiptDetailBodyLayout == null) {
        break missingId;
      }

      id = R.id.receipt_detail_delivery_header;
      // Looked up as a plain View because it is only the root handed to the nested binding class.
      View receiptDetailDeliveryHeader = ViewBindings.findChildViewById(rootView, id);
      if (receiptDetailDeliveryHeader == null) {
        break missingId;
      }
      // Runs before receipt_detail_menu_boarder and the later ids are looked up, so an exception
      // from this nested bind is reported ahead of any outer view that is also missing.
      IncludeDetailDeliveryReceiptBinding binding_receiptDetailDeliveryHeader = IncludeDetailDeliveryReceiptBinding.bind(receiptDetailDeliveryHeader);

      id = R.id.receipt_detail_menu_boarder;
      View receiptDetailMenuBoarder = ViewBindings.findChildViewById(rootView, id);
      if (receiptDetailMenuBoarder == null) {
        break missingId;
      }

      id = R.id.receipt_detail_menu_layout;
      View receiptDetailMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiptDetailMenuLayout == null) {
        break missingId;
      }
      IncludeDetailReceiptMenuBinding binding_receiptDetailMenuLayout = IncludeDetailReceiptMenuBinding.bind(receiptDetailMenuLayout);

      id = R.id.receipt_detail_receipt_header;
      View receiptDetailReceiptHeader = ViewBindings.findChildViewById(rootView, id);
      if (receiptDetailReceiptHeader == null) {
        break missingId;
      }
      IncludeDetailReceiptHeaderBinding binding_receiptDetailReceiptHeader = IncludeDetailReceiptHeaderBinding.bind(receiptDetailReceiptHeader);

      id = R.id.receipt_detail_refund_receipt_header;
      View receiptDetailRefundReceiptHeader = ViewBindings.findChildViewById(rootView, id);
      if (receiptDetailRefundReceiptHeader == null) {
        break missingId;
      }
      // Last nested bind; only receipt_detail_title is checked after it.
      IncludeDetailRefundReceiptHeaderBinding binding_receiptDetailRefundReceiptHeader = IncludeDetailRefundReceiptHeaderBinding.bind(receiptDetailRefundReceiptHeader);

      id = R.id.receipt_detail_title;
      TextView receiptDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptDetailTitle == null) {
        break missingId;
      }

      // The nested bindings, not the raw sub-layout roots, go to the constructor; the root cast
      // needs a ScrollView.
      return new FragmentReceiptDetailBinding((ScrollView) rootView, receiptDetailBodyLayout,
          binding_receiptDetailDeliveryHeader, receiptDetailMenuBoarder,
          binding_receiptDetailMenuLayout, binding_receiptDetailReceiptHeader,
          binding_receiptDetailRefundReceiptHeader, receiptDetailTitle);
    }
    // id here is always one of the seven outer ids assigned above, since nested binds never break
    // out of this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
