/*
 * Wraps the view tree inflated from R.layout.fragment_delivery_receipt_detail, whose root is used
 * as a ScrollView, and exposes 64 of its descendants as typed final fields. Control enters through
 * either inflate overload, which inflates the layout and hands the root to bind, or through bind
 * directly for a view that is already inflated. bind resolves every required ID below the root,
 * stops at the first one that is absent and throws; otherwise it passes all the views to the
 * private constructor, so a returned binding never holds a null field. The object keeps no state
 * beyond these view references and the root that getRoot returns.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * A view binding class for the layout resource {@code fragment_delivery_receipt_detail.xml}.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class FragmentDeliveryReceiptDetailBinding implements ViewBinding {
  // The exact view passed to bind, cast to ScrollView; it is private and reached only through
  // getRoot, while the descendants below are public fields.
  @NonNull
  private final ScrollView rootView;

  // Bound in bind from R.id.delivery_cancel_adjustment_amount; like every field here it is final
  // and set only by the private constructor, so it never changes after binding.
  @NonNull
  public final TextView deliveryCancelAdjustmentAmount;

  // TableRow found under R.id.delivery_cancel_adjustment_amount_layout; the layout must declare a
  // TableRow or a subclass at that ID, or bind fails with a ClassCastException.
  @NonNull
  public final TableRow deliveryCancelAdjustmentAmountLayout;

  // TableRow bound from R.id.delivery_cancel_menu_all_layout.
  @NonNull
  public final TableRow deliveryCancelMenuAllLayout;

  // RecyclerView from R.id.delivery_cancel_menu_list; this class only checks that it exists and
  // sets no adapter or layout manager on it.
  @NonNull
  public final RecyclerView deliveryCancelMenuList;

  // TableRow bound from R.id.delivery_cancel_menu_parts_layout.
  @NonNull
  public final TableRow deliveryCancelMenuPartsLayout;

  // Declared as TableRow and resolved from R.id.delivery_cancel_menu_parts_title, so the element
  // at that ID must be a TableRow, whatever its ID suggests.
  @NonNull
  public final TableRow deliveryCancelMenuPartsTitle;

  // TextView bound from R.id.delivery_cancel_total_price.
  @NonNull
  public final TextView deliveryCancelTotalPrice;

  // LinearLayout from R.id.delivery_detail_activity_button_layout; the Button fields are each
  // resolved by their own ID from the root, not through this container.
  @NonNull
  public final LinearLayout deliveryDetailActivityButtonLayout;

  // Button bound from R.id.delivery_detail_cancel_button; no click listener is attached anywhere
  // in this class.
  @NonNull
  public final Button deliveryDetailCancelButton;

  // Button from R.id.delivery_detail_cancelling_agree_button.
  @NonNull
  public final Button deliveryDetailCancellingAgreeButton;

  // TextView from R.id.delivery_detail_cancelling_info_all_menu_title.
  @NonNull
  public final TextView deliveryDetailCancellingInfoAllMenuTitle;

  // TableLayout bound from R.id.delivery_detail_cancelling_info_layout.
  @NonNull
  public final TableLayout deliveryDetailCancellingInfoLayout;

  // TextView from R.id.delivery_detail_cancelling_info_part_menu_title.
  @NonNull
  public final TextView deliveryDetailCancellingInfoPartMenuTitle;

  // TextView from R.id.delivery_detail_cancelling_info_price_title.
  @NonNull
  public final TextView deliveryDetailCancellingInfoPriceTitle;

  // TextView from R.id.delivery_detail_cancelling_info_reason.
  @NonNull
  public final TextView deliveryDetailCancellingInfoReason;

  // TextView from R.id.delivery_detail_cancelling_info_reason_title.
  @NonNull
  public final TextView deliveryDetailCancellingInfoReasonTitle;

  // RelativeLayout bound from R.id.delivery_detail_cancelling_layout.
  @NonNull
  public final RelativeLayout deliveryDetailCancellingLayout;

  // Button from R.id.delivery_detail_cancelling_reject_button.
  @NonNull
  public final Button deliveryDetailCancellingRejectButton;

  // TextView from R.id.delivery_detail_cancelling_text.
  @NonNull
  public final TextView deliveryDetailCancellingText;

  // TextView from R.id.delivery_detail_delivery_address_text.
  @NonNull
  public final TextView deliveryDetailDeliveryAddressText;

  // Button from R.id.delivery_detail_delivery_failed_button.
  @NonNull
  public final Button deliveryDetailDeliveryFailedButton;

  // RelativeLayout bound from R.id.delivery_detail_delivery_failed_layout.
  @NonNull
  public final RelativeLayout deliveryDetailDeliveryFailedLayout;

  // TextView from R.id.delivery_detail_delivery_failed_text.
  @NonNull
  public final TextView deliveryDetailDeliveryFailedText;

  // TextView from R.id.delivery_detail_delivery_id_text.
  @NonNull
  public final TextView deliveryDetailDeliveryIdText;

  // LinearLayout bound from R.id.delivery_detail_delivery_layout.
  @NonNull
  public final LinearLayout deliveryDetailDeliveryLayout;

  // TextView from R.id.delivery_detail_delivery_memo_text.
  @NonNull
  public final TextView deliveryDetailDeliveryMemoText;

  // TextView from R.id.delivery_detail_delivery_memo_title.
  @NonNull
  public final TextView deliveryDetailDeliveryMemoTitle;

  // TextView from R.id.delivery_detail_delivery_name_text.
  @NonNull
  public final TextView deliveryDetailDeliveryNameText;

  // TextView from R.id.delivery_detail_delivery_phone_text.
  @NonNull
  public final TextView deliveryDetailDeliveryPhoneText;

  // TextView from R.id.delivery_detail_delivery_time_text.
  @NonNull
  public final TextView deliveryDetailDeliveryTimeText;

  // TextView from R.id.delivery_detail_delivery_title.
  @NonNull
  public final TextView deliveryDetailDeliveryTitle;

  // LinearLayout bound from R.id.delivery_detail_history_layout.
  @NonNull
  public final LinearLayout deliveryDetailHistoryLayout;

  // RecyclerView from R.id.delivery_detail_history_list; as with the other list, bind checks only
  // its presence and type.
  @NonNull
  public final RecyclerView deliveryDetailHistoryList;

  // TextView from R.id.delivery_detail_invoice_info.
  @NonNull
  public final TextView deliveryDetailInvoiceInfo;

  // LinearLayout bound from R.id.delivery_detail_invoice_layout.
  @NonNull
  public final LinearLayout deliveryDetailInvoiceLayout;

  // Button from R.id.delivery_detail_no_more_delivery_button.
  @NonNull
  public final Button deliveryDetailNoMoreDeliveryButton;

  // TextView from R.id.delivery_detail_order_basic_info_amount_text.
  @NonNull
  public final TextView deliveryDetailOrderBasicInfoAmountText;

  // TextView from R.id.delivery_detail_order_basic_info_createAt_text; the ID keeps its mixed
  // case, and the lookup uses that exact R.id name.
  @NonNull
  public final TextView deliveryDetailOrderBasicInfoCreateAtText;

  // TextView from R.id.delivery_detail_order_basic_info_orderId_text, another ID with mixed case.
  @NonNull
  public final TextView deliveryDetailOrderBasicInfoOrderIdText;

  // A TextView, unlike the TableRow bound under R.id.delivery_detail_order_info_req_invoice; the
  // two IDs differ only in basic_info versus info, so it is easy to edit the wrong one.
  @NonNull
  public final TextView deliveryDetailOrderBasicInfoReqInvoice;

  // TableLayout bound from R.id.delivery_detail_order_basic_info_table.
  @NonNull
  public final TableLayout deliveryDetailOrderBasicInfoTable;

  // TableLayout bound from R.id.delivery_detail_order_delivery_table.
  @NonNull
  public final TableLayout deliveryDetailOrderDeliveryTable;

  // The only FrameLayout field, bound from R.id.delivery_detail_order_detail_layout.
  @NonNull
  public final FrameLayout deliveryDetailOrderDetailLayout;

  // LinearLayout bound from R.id.delivery_detail_order_info_layout.
  @NonNull
  public final LinearLayout deliveryDetailOrderInfoLayout;

  // TableRow from R.id.delivery_detail_order_info_req_invoice; see the TextView field with the
  // similar basic_info ID above.
  @NonNull
  public final TableRow deliveryDetailOrderInfoReqInvoice;

  // TextView from R.id.delivery_detail_order_info_serial.
  @NonNull
  public final TextView deliveryDetailOrderInfoSerial;

  // TextView from R.id.delivery_detail_order_info_status.
  @NonNull
  public final TextView deliveryDetailOrderInfoStatus;

  // Button from R.id.delivery_detail_order_receive_button.
  @NonNull
  public final Button deliveryDetailOrderReceiveButton;

  // RelativeLayout bound from R.id.delivery_detail_order_receive_layout.
  @NonNull
  public final RelativeLayout deliveryDetailOrderReceiveLayout;

  // TextView from R.id.delivery_detail_order_receive_text.
  @NonNull
  public final TextView deliveryDetailOrderReceiveText;

  // Button from R.id.delivery_detail_order_reject_button.
  @NonNull
  public final Button deliveryDetailOrderRejectButton;

  // TableLayout bound from R.id.delivery_detail_pre_order_info_layout.
  @NonNull
  public final TableLayout deliveryDetailPreOrderInfoLayout;

  // RelativeLayout bound from R.id.delivery_detail_pre_order_layout.
  @NonNull
  public final RelativeLayout deliveryDetailPreOrderLayout;

  // Button from R.id.delivery_detail_pre_order_negative_button.
  @NonNull
  public final Button deliveryDetailPreOrderNegativeButton;

  // Button from R.id.delivery_detail_pre_order_positive_button.
  @NonNull
  public final Button deliveryDetailPreOrderPositiveButton;

  // TextView from R.id.delivery_detail_pre_order_text.
  @NonNull
  public final TextView deliveryDetailPreOrderText;

  // TextView from R.id.delivery_detail_pre_order_time.
  @NonNull
  public final TextView deliveryDetailPreOrderTime;

  // Button from R.id.delivery_detail_reprint_button.
  @NonNull
  public final Button deliveryDetailReprintButton;

  // Button from R.id.delivery_detail_request_delivery_button.
  @NonNull
  public final Button deliveryDetailRequestDeliveryButton;

  // RelativeLayout bound from R.id.delivery_detail_request_delivery_layout.
  @NonNull
  public final RelativeLayout deliveryDetailRequestDeliveryLayout;

  // TextView from R.id.delivery_detail_request_delivery_text.
  @NonNull
  public final TextView deliveryDetailRequestDeliveryText;

  // Button from R.id.delivery_detail_self_delivery_button.
  @NonNull
  public final Button deliveryDetailSelfDeliveryButton;

  // TextView from R.id.delivery_receipt_detail_invoice_taxpayer; this ID and the next use the
  // delivery_receipt_detail prefix rather than delivery_detail.
  @NonNull
  public final TextView deliveryReceiptDetailInvoiceTaxpayer;

  // TextView from R.id.delivery_receipt_detail_invoive_title; the field name follows the ID
  // spelling exactly, so searches must use that spelling.
  @NonNull
  public final TextView deliveryReceiptDetailInvoiveTitle;

  // Private, so instances come only from bind, which has already checked every argument against
  // null. The parameter order must match the argument list in bind exactly: many parameters share
  // a type, such as TextView or Button, and two swapped arguments would still compile but bind
  // each field to the other's view.
  private FragmentDeliveryReceiptDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView deliveryCancelAdjustmentAmount,
      @NonNull TableRow deliveryCancelAdjustmentAmountLayout,
      @NonNull TableRow deliveryCancelMenuAllLayout, @NonNull RecyclerView deliveryCancelMenuList,
      @NonNull TableRow deliveryCancelMenuPartsLayout,
      @NonNull TableRow deliveryCancelMenuPartsTitle, @NonNull TextView deliveryCancelTotalPrice,
      @NonNull LinearLayout deliveryDetailActivityButtonLayout,
      @NonNull Button deliveryDetailCancelButton,
      @NonNull Button deliveryDetailCancellingAgreeButton,
      @NonNull TextView deliveryDetailCancellingInfoAllMenuTitle,
      @NonNull TableLayout deliveryDetailCancellingInfoLayout,
      @NonNull TextView deliveryDetailCancellingInfoPartMenuTitle,
      @NonNull TextView deliveryDetailCancellingInfoPriceTitle,
      @NonNull TextView deliveryDetailCancellingInfoReason,
      @NonNull TextView deliveryDetailCancellingInfoReasonTitle,
      @NonNull RelativeLayout deliveryDetailCancellingLayout,
      @NonNull Button deliveryDetailCancellingRejectButton,
      @NonNull TextView deliveryDetailCancellingText,
      @NonNull TextView deliveryDetailDeliveryAddressText,
      @NonNull Button deliveryDetailDeliveryFailedButton,
      @NonNull RelativeLayout deliveryDetailDeliveryFailedLayout,
      @NonNull TextView deliveryDetailDeliveryFailedText,
      @NonNull TextView deliveryDetailDeliveryIdText, @NonNull LinearLayout deliveryDetailDeliveryLayout,
      @NonNull TextView deliveryDetailDeliveryMemoText,
      @NonNull TextView deliveryDetailDeliveryMemoTitle,
      @NonNull TextView deliveryDetailDeliveryNameText,
      @NonNull TextView deliveryDetailDeliveryPhoneText,
      @NonNull TextView deliveryDetailDeliveryTimeText,
      @NonNull TextView deliveryDetailDeliveryTitle,
      @NonNull LinearLayout deliveryDetailHistoryLayout,
      @NonNull RecyclerView deliveryDetailHistoryList, @NonNull TextView deliveryDetailInvoiceInfo,
      @NonNull LinearLayout deliveryDetailInvoiceLayout,
      @NonNull Button deliveryDetailNoMoreDeliveryButton,
      @NonNull TextView deliveryDetailOrderBasicInfoAmountText,
      @NonNull TextView deliveryDetailOrderBasicInfoCreateAtText,
      @NonNull TextView deliveryDetailOrderBasicInfoOrderIdText,
      @NonNull TextView deliveryDetailOrderBasicInfoReqInvoice,
      @NonNull TableLayout deliveryDetailOrderBasicInfoTable,
      @NonNull TableLayout deliveryDetailOrderDeliveryTable,
      @NonNull FrameLayout deliveryDetailOrderDetailLayout,
      @NonNull LinearLayout deliveryDetailOrderInfoLayout,
      @NonNull TableRow deliveryDetailOrderInfoReqInvoice,
      @NonNull TextView deliveryDetailOrderInfoSerial,
      @NonNull TextView deliveryDetailOrderInfoStatus,
      @NonNull Button deliveryDetailOrderReceiveButton,
      @NonNull RelativeLayout deliveryDetailOrderReceiveLayout,
      @NonNull TextView deliveryDetailOrderReceiveText,
      @NonNull Button deliveryDetailOrderRejectButton,
      @NonNull TableLayout deliveryDetailPreOrderInfoLayout,
      @NonNull RelativeLayout deliveryDetailPreOrderLayout,
      @NonNull Button deliveryDetailPreOrderNegativeButton,
      @NonNull Button deliveryDetailPreOrderPositiveButton,
      @NonNull TextView deliveryDetailPreOrderText, @NonNull TextView deliveryDetailPreOrderTime,
      @NonNull Button deliveryDetailReprintButton,
      @NonNull Button deliveryDetailRequestDeliveryButton,
      @NonNull RelativeLayout deliveryDetailRequestDeliveryLayout,
      @NonNull TextView deliveryDetailRequestDeliveryText,
      @NonNull Button deliveryDetailSelfDeliveryButton,
      @NonNull TextView deliveryReceiptDetailInvoiceTaxpayer,
      @NonNull TextView deliveryReceiptDetailInvoiveTitle) {
    // Stores the root; this and the assignments below copy each argument into the field of the
    // same name and add no checks of their own.
    this.rootView = rootView;
    this.deliveryCancelAdjustmentAmount = deliveryCancelAdjustmentAmount;
    this.deliveryCancelAdjustmentAmountLayout = deliveryCancelAdjustmentAmountLayout;
    this.deliveryCancelMenuAllLayout = deliveryCancelMenuAllLayout;
    this.deliveryCancelMenuList = deliveryCancelMenuList;
    this.deliveryCancelMenuPartsLayout = deliveryCancelMenuPartsLayout;
    this.deliveryCancelMenuPartsTitle = deliveryCancelMenuPartsTitle;
    this.deliveryCancelTotalPrice = deliveryCancelTotalPrice;
    this.deliveryDetailActivityButtonLayout = deliveryDetailActivityButtonLayout;
    this.deliveryDetailCancelButton = deliveryDetailCancelButton;
    this.deliveryDetailCancellingAgreeButton = deliveryDetailCancellingAgreeButton;
    this.deliveryDetailCancellingInfoAllMenuTitle = deliveryDetailCancellingInfoAllMenuTitle;
    this.deliveryDetailCancellingInfoLayout = deliveryDetailCancellingInfoLayout;
    this.deliveryDetailCancellingInfoPartMenuTitle = deliveryDetailCancellingInfoPartMenuTitle;
    this.deliveryDetailCancellingInfoPriceTitle = deliveryDetailCancellingInfoPriceTitle;
    this.deliveryDetailCancellingInfoReason = deliveryDetailCancellingInfoReason;
    this.deliveryDetailCancellingInfoReasonTitle = deliveryDetailCancellingInfoReasonTitle;
    this.deliveryDetailCancellingLayout = deliveryDetailCancellingLayout;
    this.deliveryDetailCancellingRejectButton = deliveryDetailCancellingRejectButton;
    this.deliveryDetailCancellingText = deliveryDetailCancellingText;
    this.deliveryDetailDeliveryAddressText = deliveryDetailDeliveryAddressText;
    this.deliveryDetailDeliveryFailedButton = deliveryDetailDeliveryFailedButton;
    this.deliveryDetailDeliveryFailedLayout = deliveryDetailDeliveryFailedLayout;
    this.deliveryDetailDeliveryFailedText = deliveryDetailDeliveryFailedText;
    this.deliveryDetailDeliveryIdText = deliveryDetailDeliveryIdText;
    this.deliveryDetailDeliveryLayout = deliveryDetailDeliveryLayout;
    this.deliveryDetailDeliveryMemoText = deliveryDetailDeliveryMemoText;
    this.deliveryDetailDeliveryMemoTitle = deliveryDetailDeliveryMemoTitle;
    this.deliveryDetailDeliveryNameText = deliveryDetailDeliveryNameText;
    this.deliveryDetailDeliveryPhoneText = deliveryDetailDeliveryPhoneText;
    this.deliveryDetailDeliveryTimeText = deliveryDetailDeliveryTimeText;
    this.deliveryDetailDeliveryTitle = deliveryDetailDeliveryTitle;
    this.deliveryDetailHistoryLayout = deliveryDetailHistoryLayout;
    this.deliveryDetailHistoryList = deliveryDetailHistoryList;
    this.deliveryDetailInvoiceInfo = deliveryDetailInvoiceInfo;
    this.deliveryDetailInvoiceLayout = deliveryDetailInvoiceLayout;
    this.deliveryDetailNoMoreDeliveryButton = deliveryDetailNoMoreDeliveryButton;
    this.deliveryDetailOrderBasicInfoAmountText = deliveryDetailOrderBasicInfoAmountText;
    this.deliveryDetailOrderBasicInfoCreateAtText = deliveryDetailOrderBasicInfoCreateAtText;
    this.deliveryDetailOrderBasicInfoOrderIdText = deliveryDetailOrderBasicInfoOrderIdText;
    this.deliveryDetailOrderBasicInfoReqInvoice = deliveryDetailOrderBasicInfoReqInvoice;
    this.deliveryDetailOrderBasicInfoTable = deliveryDetailOrderBasicInfoTable;
    this.deliveryDetailOrderDeliveryTable = deliveryDetailOrderDeliveryTable;
    this.deliveryDetailOrderDetailLayout = deliveryDetailOrderDetailLayout;
    this.deliveryDetailOrderInfoLayout = deliveryDetailOrderInfoLayout;
    this.deliveryDetailOrderInfoReqInvoice = deliveryDetailOrderInfoReqInvoice;
    this.deliveryDetailOrderInfoSerial = deliveryDetailOrderInfoSerial;
    this.deliveryDetailOrderInfoStatus = deliveryDetailOrderInfoStatus;
    this.deliveryDetailOrderReceiveButton = deliveryDetailOrderReceiveButton;
    this.deliveryDetailOrderReceiveLayout = deliveryDetailOrderReceiveLayout;
    this.deliveryDetailOrderReceiveText = deliveryDetailOrderReceiveText;
    this.deliveryDetailOrderRejectButton = deliveryDetailOrderRejectButton;
    this.deliveryDetailPreOrderInfoLayout = deliveryDetailPreOrderInfoLayout;
    this.deliveryDetailPreOrderLayout = deliveryDetailPreOrderLayout;
    this.deliveryDetailPreOrderNegativeButton = deliveryDetailPreOrderNegativeButton;
    this.deliveryDetailPreOrderPositiveButton = deliveryDetailPreOrderPositiveButton;
    this.deliveryDetailPreOrderText = deliveryDetailPreOrderText;
    this.deliveryDetailPreOrderTime = deliveryDetailPreOrderTime;
    this.deliveryDetailReprintButton = deliveryDetailReprintButton;
    this.deliveryDetailRequestDeliveryButton = deliveryDetailRequestDeliveryButton;
    this.deliveryDetailRequestDeliveryLayout = deliveryDetailRequestDeliveryLayout;
    this.deliveryDetailRequestDeliveryText = deliveryDetailRequestDeliveryText;
    this.deliveryDetailSelfDeliveryButton = deliveryDetailSelfDeliveryButton;
    this.deliveryReceiptDetailInvoiceTaxpayer = deliveryReceiptDetailInvoiceTaxpayer;
    // Last assignment; adding a view means adding a field, a constructor parameter, an assignment
    // here, a lookup in bind and an argument in its constructor call, all in matching positions.
    this.deliveryReceiptDetailInvoiveTitle = deliveryReceiptDetailInvoiveTitle;
  }

  // Satisfies ViewBinding.getRoot with the narrower ScrollView return type, which Java allows as a
  // covariant override; it returns the same instance that bind received.
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  // Inflates with no parent and without attaching, by delegating to the three-argument overload.
  @NonNull
  public static FragmentDeliveryReceiptDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout params for the root from its XML
    // layout attributes, so a caller that adds this view to a container later must supply them.
    return inflate(inflater, null, false);
  }

  // Inflates the layout, optionally adds it to parent, and binds it; when attachToParent is true,
  // parent must not be null, because addView is called on it directly.
  @NonNull
  public static FragmentDeliveryReceiptDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from parent while leaving the attach itself to the code below, so the returned View is the
    // layout's own root rather than parent.
    View root = inflater.inflate(R.layout.fragment_delivery_receipt_detail, parent, false);
    // Attaching by hand keeps root pointing at the inflated view, so bind receives the ScrollView
    // it expects; inflating with attachToRoot true would return parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child surfaces here as the exception from bind, after the view may already have
    // been added to parent.
    return bind(root);
  }

  // Resolves all 64 required views below rootView and returns a binding, or throws
  // NullPointerException naming the first absent ID. rootView must be a ScrollView, since it is
  // cast to that type when the binding is built, and it must contain every ID listed below.
  @NonNull
  public static FragmentDeliveryReceiptDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup skip the constructor call with a single break and
    // land on the error path after the block; id is assigned before each lookup, so at the break
    // it still holds the ID that was not found.
    missingId: {
      // Lookups run in the same order as the fields; for example, if this first view is absent, id
      // keeps this value, the block is left at once and no later ID is searched.
      id = R.id.delivery_cancel_adjustment_amount;
      // findChildViewById is generic in its return type, so this assignment carries an implicit
      // cast: a view of another class at this ID raises ClassCastException here, not the
      // NullPointerException below.
      TextView deliveryCancelAdjustmentAmount = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelAdjustmentAmount == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_adjustment_amount_layout;
      // Requests a TableRow; changing the element type in the layout means changing this local,
      // the field and the constructor parameter together.
      TableRow deliveryCancelAdjustmentAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelAdjustmentAmountLayout == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_menu_all_layout;
      TableRow deliveryCancelMenuAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelMenuAllLayout == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_menu_list;
      // Only presence and type are checked for the list; nothing in bind configures it.
      RecyclerView deliveryCancelMenuList = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelMenuList == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_menu_parts_layout;
      TableRow deliveryCancelMenuPartsLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelMenuPartsLayout == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_menu_parts_title;
      TableRow deliveryCancelMenuPartsTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelMenuPartsTitle == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_total_price;
      TextView deliveryCancelTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelTotalPrice == null) {
        break missingId;
      }

      // The container and the buttons listed after it are searched independently from rootView, so
      // each must carry its own ID in the layout.
      id = R.id.delivery_detail_activity_button_layout;
      LinearLayout deliveryDetailActivityButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailActivityButtonLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_cancel_button;
      Button deliveryDetailCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailCancelButton == null) {
        break missingId;
      }

      id = R.id.delivery_detail_cancelling_agree_button;
      Button deliveryDetailCancellingAgreeButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailCancellingAgreeButton == null) {
        break missingId;
      }

      id = R.id.delivery_detail_cancelling_info_all_menu_title;
      TextView deliveryDetailCancellingInfoAllMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailCancellingInfoAllMenuTitle == null) {
        break missingId;
      }

      id = R.id.delivery_detail_cancelling_info_layout;
      TableLayout deliveryDetailCancellingInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailCancellingInfoLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_cancelling_info_part_menu_title;
      TextView deliveryDetailCancellingInfoPartMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailCancellingInfoPartMenuTitle == null) {
        break missingId;
      }

      id = R.id.delivery_detail_cancelling_info_price_title;
      TextView deliveryDetailCancellingInfoPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailCancellingInfoPriceTitle == null) {
        break missingId;
      }

      id = R.id.delivery_detail_cancelling_info_reason;
      TextView deliveryDetailCancellingInfoReason = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailCancellingInfoReason == null) {
        break missingId;
      }

      id = R.id.delivery_detail_cancelling_info_reason_title;
      TextView deliveryDetailCancellingInfoReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailCancellingInfoReasonTitle == null) {
        break missingId;
      }

      id = R.id.delivery_detail_cancelling_layout;
      RelativeLayout deliveryDetailCancellingLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailCancellingLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_cancelling_reject_button;
      Button deliveryDetailCancellingRejectButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailCancellingRejectButton == null) {
        break missingId;
      }

      id = R.id.delivery_detail_cancelling_text;
      TextView deliveryDetailCancellingText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailCancellingText == null) {
        break missingId;
      }

      id = R.id.delivery_detail_delivery_address_text;
      TextView deliveryDetailDeliveryAddressText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDeliveryAddressText == null) {
        break missingId;
      }

      id = R.id.delivery_detail_delivery_failed_button;
      Button deliveryDetailDeliveryFailedButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDeliveryFailedButton == null) {
        break missingId;
      }

      id = R.id.delivery_detail_delivery_failed_layout;
      RelativeLayout deliveryDetailDeliveryFailedLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDeliveryFailedLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_delivery_failed_text;
      TextView deliveryDetailDeliveryFailedText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDeliveryFailedText == null) {
        break missingId;
      }

      id = R.id.delivery_detail_delivery_id_text;
      TextView deliveryDetailDeliveryIdText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDeliveryIdText == null) {
        break missingId;
      }

      id = R.id.delivery_detail_delivery_layout;
      LinearLayout deliveryDetailDeliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDeliveryLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_delivery_memo_text;
      TextView deliveryDetailDeliveryMemoText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDeliveryMemoText == null) {
        break missingId;
      }

      id = R.id.delivery_detail_delivery_memo_title;
      TextView deliveryDetailDeliveryMemoTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDeliveryMemoTitle == null) {
        break missingId;
      }

      id = R.id.delivery_detail_delivery_name_text;
      TextView deliveryDetailDeliveryNameText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDeliveryNameText == null) {
        break missingId;
      }

      id = R.id.delivery_detail_delivery_phone_text;
      TextView deliveryDetailDeliveryPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDeliveryPhoneText == null) {
        break missingId;
      }

      id = R.id.delivery_detail_delivery_time_text;
      TextView deliveryDetailDeliveryTimeText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDeliveryTimeText == null) {
        break missingId;
      }

      id = R.id.delivery_detail_delivery_title;
      TextView deliveryDetailDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.delivery_detail_history_layout;
      LinearLayout deliveryDetailHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailHistoryLayout == null) {
        break missingId;
      }

      // Second RecyclerView lookup; like the first, a view of another class at this ID fails on
      // the implicit cast.
      id = R.id.delivery_detail_history_list;
      RecyclerView deliveryDetailHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailHistoryList == null) {
        break missingId;
      }

      id = R.id.delivery_detail_invoice_info;
      TextView deliveryDetailInvoiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailInvoiceInfo == null) {
        break missingId;
      }

      id = R.id.delivery_detail_invoice_layout;
      LinearLayout deliveryDetailInvoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailInvoiceLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_no_more_delivery_button;
      Button deliveryDetailNoMoreDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailNoMoreDeliveryButton == null) {
        break missingId;
      }

      id = R.id.delivery_detail_order_basic_info_amount_text;
      TextView deliveryDetailOrderBasicInfoAmountText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderBasicInfoAmountText == null) {
        break missingId;
      }

      // The ID name contains upper-case letters, and R.id uses it unchanged, so renaming it in the
      // layout must be mirrored here.
      id = R.id.delivery_detail_order_basic_info_createAt_text;
      TextView deliveryDetailOrderBasicInfoCreateAtText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderBasicInfoCreateAtText == null) {
        break missingId;
      }

      id = R.id.delivery_detail_order_basic_info_orderId_text;
      TextView deliveryDetailOrderBasicInfoOrderIdText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderBasicInfoOrderIdText == null) {
        break missingId;
      }

      id = R.id.delivery_detail_order_basic_info_req_invoice;
      TextView deliveryDetailOrderBasicInfoReqInvoice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderBasicInfoReqInvoice == null) {
        break missingId;
      }

      id = R.id.delivery_detail_order_basic_info_table;
      TableLayout deliveryDetailOrderBasicInfoTable = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderBasicInfoTable == null) {
        break missingId;
      }

      id = R.id.delivery_detail_order_delivery_table;
      TableLayout deliveryDetailOrderDeliveryTable = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderDeliveryTable == null) {
        break missingId;
      }

      id = R.id.delivery_detail_order_detail_layout;
      FrameLayout deliveryDetailOrderDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderDetailLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_order_info_layout;
      LinearLayout deliveryDetailOrderInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderInfoLayout == null) {
        break missingId;
      }

      // Looked up as a TableRow, while the similar basic_info ID above is a TextView; the declared
      // local type decides which class the layout must provide.
      id = R.id.delivery_detail_order_info_req_invoice;
      TableRow deliveryDetailOrderInfoReqInvoice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderInfoReqInvoice == null) {
        break missingId;
      }

      id = R.id.delivery_detail_order_info_serial;
      TextView deliveryDetailOrderInfoSerial = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderInfoSerial == null) {
        break missingId;
      }

      id = R.id.delivery_detail_order_info_status;
      TextView deliveryDetailOrderInfoStatus = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderInfoStatus == null) {
        break missingId;
      }

      id = R.id.delivery_detail_order_receive_button;
      Button deliveryDetailOrderReceiveButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderReceiveButton == null) {
        break missingId;
      }

      id = R.id.delivery_detail_order_receive_layout;
      RelativeLayout deliveryDetailOrderReceiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderReceiveLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_order_receive_text;
      TextView deliveryDetailOrderReceiveText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderReceiveText == null) {
        break missingId;
      }

      id = R.id.delivery_detail_order_reject_button;
      Button deliveryDetailOrderRejectButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailOrderRejectButton == null) {
        break missingId;
      }

      id = R.id.delivery_detail_pre_order_info_layout;
      TableLayout deliveryDetailPreOrderInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailPreOrderInfoLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_pre_order_layout;
      RelativeLayout deliveryDetailPreOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailPreOrderLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_pre_order_negative_button;
      Button deliveryDetailPreOrderNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailPreOrderNegativeButton == null) {
        break missingId;
      }

      id = R.id.delivery_detail_pre_order_positive_button;
      Button deliveryDetailPreOrderPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailPreOrderPositiveButton == null) {
        break missingId;
      }

      id = R.id.delivery_detail_pre_order_text;
      TextView deliveryDetailPreOrderText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailPreOrderText == null) {
        break missingId;
      }

      id = R.id.delivery_detail_pre_order_time;
      TextView deliveryDetailPreOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailPreOrderTime == null) {
        break missingId;
      }

      id = R.id.delivery_detail_reprint_button;
      Button deliveryDetailReprintButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailReprintButton == null) {
        break missingId;
      }

      id = R.id.delivery_detail_request_delivery_button;
      Button deliveryDetailRequestDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailRequestDeliveryButton == null) {
        break missingId;
      }

      id = R.id.delivery_detail_request_delivery_layout;
      RelativeLayout deliveryDetailRequestDeliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailRequestDeliveryLayout == null) {
        break missingId;
      }

      id = R.id.delivery_detail_request_delivery_text;
      TextView deliveryDetailRequestDeliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailRequestDeliveryText == null) {
        break missingId;
      }

      id = R.id.delivery_detail_self_delivery_button;
      Button deliveryDetailSelfDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailSelfDeliveryButton == null) {
        break missingId;
      }

      id = R.id.delivery_receipt_detail_invoice_taxpayer;
      TextView deliveryReceiptDetailInvoiceTaxpayer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryReceiptDetailInvoiceTaxpayer == null) {
        break missingId;
      }

      // Last of the 64 lookups; reaching the return below means every ID was found.
      id = R.id.delivery_receipt_detail_invoive_title;
      TextView deliveryReceiptDetailInvoiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryReceiptDetailInvoiveTitle == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after all lookups succeed, so a root of another type
      // passes every lookup and then fails with ClassCastException here; the arguments must stay
      // in constructor parameter order.
      return new FragmentDeliveryReceiptDetailBinding((ScrollView) rootView,
          deliveryCancelAdjustmentAmount, deliveryCancelAdjustmentAmountLayout,
          deliveryCancelMenuAllLayout, deliveryCancelMenuList, deliveryCancelMenuPartsLayout,
          deliveryCancelMenuPartsTitle, deliveryCancelTotalPrice,
          deliveryDetailActivityButtonLayout, deliveryDetailCancelButton,
          deliveryDetailCancellingAgreeButton, deliveryDetailCancellingInfoAllMenuTitle,
          deliveryDetailCancellingInfoLayout, deliveryDetailCancellingInfoPartMenuTitle,
          deliveryDetailCancellingInfoPriceTitle, deliveryDetailCancellingInfoReason,
          deliveryDetailCancellingInfoReasonTitle, deliveryDetailCancellingLayout,
          deliveryDetailCancellingRejectButton, deliveryDetailCancellingText,
          deliveryDetailDeliveryAddressText, deliveryDetailDeliveryFailedButton,
          deliveryDetailDeliveryFailedLayout, deliveryDetailDeliveryFailedText,
          deliveryDetailDeliveryIdText, deliveryDetailDeliveryLayout,
          deliveryDetailDeliveryMemoText, deliveryDetailDeliveryMemoTitle,
          deliveryDetailDeliveryNameText, deliveryDetailDeliveryPhoneText,
          deliveryDetailDeliveryTimeText, deliveryDetailDeliveryTitle, deliveryDetailHistoryLayout,
          deliveryDetailHistoryList, deliveryDetailInvoiceInfo, deliveryDetailInvoiceLayout,
          deliveryDetailNoMoreDeliveryButton, deliveryDetailOrderBasicInfoAmountText,
          deliveryDetailOrderBasicInfoCreateAtText, deliveryDetailOrderBasicInfoOrderIdText,
          deliveryDetailOrderBasicInfoReqInvoice, deliveryDetailOrderBasicInfoTable,
          deliveryDetailOrderDeliveryTable, deliveryDetailOrderDetailLayout,
          deliveryDetailOrderInfoLayout, deliveryDetailOrderInfoReqInvoice,
          deliveryDetailOrderInfoSerial, deliveryDetailOrderInfoStatus,
          deliveryDetailOrderReceiveButton, deliveryDetailOrderReceiveLayout,
          deliveryDetailOrderReceiveText, deliveryDetailOrderRejectButton,
          deliveryDetailPreOrderInfoLayout, deliveryDetailPreOrderLayout,
          deliveryDetailPreOrderNegativeButton, deliveryDetailPreOrderPositiveButton,
          deliveryDetailPreOrderText, deliveryDetailPreOrderTime, deliveryDetailReprintButton,
          deliveryDetailRequestDeliveryButton, deliveryDetailRequestDeliveryLayout,
          deliveryDetailRequestDeliveryText, deliveryDetailSelfDeliveryButton,
          deliveryReceiptDetailInvoiceTaxpayer, deliveryReceiptDetailInvoiveTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, so if the cancel menu list were absent the message would end in
    // id/delivery_cancel_menu_list.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException with the resource name appended by concat;
    // nothing is returned on this path, so bind never yields a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
