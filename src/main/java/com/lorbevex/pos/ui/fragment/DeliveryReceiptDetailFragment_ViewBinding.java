/*
 * Connects a DeliveryReceiptDetailFragment to the views of its inflated layout through Butter
 * Knife. The constructor looks up each required view by id and stores it in a fragment field, and
 * it attaches debounced click listeners that forward taps to the fragment's handler methods.
 * unbind undoes that work: it nulls the fragment fields, removes every listener and drops the
 * binding's own references. The binding holds the target fragment plus twelve clickable views,
 * five of which also fill Button fields on the fragment. It must be built once with the layout's
 * root view and unbound exactly once.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class DeliveryReceiptDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. unbind resets it to null, which is how a second unbind call
   * is detected.
   */
  private DeliveryReceiptDetailFragment target;

  /**
   * Kept only so unbind can remove the listener later; the same view, cast to Button, is also
   * stored in the fragment's cancelButton.
   */
  private View cancelButtonView;

  private View reprintButtonView;

  private View deliveryFailedButtonView;

  private View selfDeliveryButtonView;

  private View noMoreDeliveryButtonView;

  /**
   * The order receive and reject views, and the four that follow, fill no fragment field, so these
   * references are the only handle unbind has for clearing their listeners.
   */
  private View orderReceiveButtonView;

  private View orderRejectButtonView;

  private View requestDeliveryButtonView;

  private View cancellingRejectButtonView;

  private View cancellingAgreeButtonView;

  private View preOrderNegativeButtonView;

  private View preOrderPositiveButtonView;

  /**
   * Precondition: source must contain every id below. Each lookup is required, so a missing id or
   * a view of the wrong class stops binding with an exception whose message carries the quoted
   * field or method text. Assignments run top to bottom, so such a failure leaves the fields
   * assigned before it already set.
   */
  public DeliveryReceiptDetailFragment_ViewBinding(final DeliveryReceiptDetailFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable lookup so that one reference can be cast into a field, saved for
    // unbind and given a listener.
    View view;
    target.orderHeaderLayout = Utils.findRequiredViewAsType(source, R.id.delivery_detail_order_receive_layout, "field 'orderHeaderLayout'", RelativeLayout.class);
    target.requestDeliveryHeaderLayout = Utils.findRequiredViewAsType(source, R.id.delivery_detail_request_delivery_layout, "field 'requestDeliveryHeaderLayout'", RelativeLayout.class);
    target.cancellingReasonText = Utils.findRequiredViewAsType(source, R.id.delivery_detail_cancelling_info_reason, "field 'cancellingReasonText'", TextView.class);
    target.preOrderHeaderLayout = Utils.findRequiredViewAsType(source, R.id.delivery_detail_pre_order_layout, "field 'preOrderHeaderLayout'", RelativeLayout.class);
    target.preOrderDeliveryTime = Utils.findRequiredViewAsType(source, R.id.delivery_detail_pre_order_time, "field 'preOrderDeliveryTime'", TextView.class);
    target.deliveryFailedLayout = Utils.findRequiredViewAsType(source, R.id.delivery_detail_delivery_failed_layout, "field 'deliveryFailedLayout'", RelativeLayout.class);
    target.cancelingHeaderLayout = Utils.findRequiredViewAsType(source, R.id.delivery_detail_cancelling_layout, "field 'cancelingHeaderLayout'", RelativeLayout.class);
    target.cancelAllLayout = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_menu_all_layout, "field 'cancelAllLayout'", TableRow.class);
    target.cancelPartsTitleLayout = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_menu_parts_title, "field 'cancelPartsTitleLayout'", TableRow.class);
    target.cancelPartsLayout = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_menu_parts_layout, "field 'cancelPartsLayout'", TableRow.class);
    target.adjustmentAmountLayout = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_adjustment_amount_layout, "field 'adjustmentAmountLayout'", TableRow.class);
    target.adjustmentAmount = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_adjustment_amount, "field 'adjustmentAmount'", TextView.class);
    target.cancelMenuLayout = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_menu_list, "field 'cancelMenuLayout'", RecyclerView.class);
    target.cancelTotalPrice = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_total_price, "field 'cancelTotalPrice'", TextView.class);
    target.cancelingRequestText = Utils.findRequiredViewAsType(source, R.id.delivery_detail_cancelling_text, "field 'cancelingRequestText'", TextView.class);
    target.cancelingInfoReasonTitle = Utils.findRequiredViewAsType(source, R.id.delivery_detail_cancelling_info_reason_title, "field 'cancelingInfoReasonTitle'", TextView.class);
    target.cancelingInfoAllMenuTitle = Utils.findRequiredViewAsType(source, R.id.delivery_detail_cancelling_info_all_menu_title, "field 'cancelingInfoAllMenuTitle'", TextView.class);
    target.cancelingInfoPartMenuTitle = Utils.findRequiredViewAsType(source, R.id.delivery_detail_cancelling_info_part_menu_title, "field 'cancelingInfoPartMenuTitle'", TextView.class);
    target.cancelingInfoPriceTitle = Utils.findRequiredViewAsType(source, R.id.delivery_detail_cancelling_info_price_title, "field 'cancelingInfoPriceTitle'", TextView.class);
    // Lookup and cast are split because this view serves both a field and a click method:
    // findRequiredView checks that the id is present, and castView then checks that the view is a
    // Button.
    view = Utils.findRequiredView(source, R.id.delivery_detail_cancel_button, "field 'cancelButton' and method 'onClickOrderCancel'");
    target.cancelButton = Utils.castView(view, R.id.delivery_detail_cancel_button, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives before a re-enable it posted to the
    // view has run. That flag is shared by all such listeners, so a fast second tap on this or any
    // other bound button is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrderCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_detail_reprint_button, "field 'reprintButton' and method 'onClickPrint'");
    target.reprintButton = Utils.castView(view, R.id.delivery_detail_reprint_button, "field 'reprintButton'", Button.class);
    reprintButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the reprint handler receives the clicked view; every other handler here takes no
        // arguments.
        target.onClickPrint(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_detail_delivery_failed_button, "field 'deliveryFailedButton' and method 'onClickDeliveryFailed'");
    target.deliveryFailedButton = Utils.castView(view, R.id.delivery_detail_delivery_failed_button, "field 'deliveryFailedButton'", Button.class);
    deliveryFailedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeliveryFailed();
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_detail_self_delivery_button, "field 'selfDeliveryButton' and method 'onClickSelfDelivery'");
    target.selfDeliveryButton = Utils.castView(view, R.id.delivery_detail_self_delivery_button, "field 'selfDeliveryButton'", Button.class);
    selfDeliveryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelfDelivery();
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_detail_no_more_delivery_button, "field 'noMoreDeliveryButton' and method 'onClickNoMoreDelivery'");
    target.noMoreDeliveryButton = Utils.castView(view, R.id.delivery_detail_no_more_delivery_button, "field 'noMoreDeliveryButton'", Button.class);
    noMoreDeliveryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNoMoreDelivery();
      }
    });
    // Plain field lookups resume after the five button bindings. Each lookup is independent, so
    // their order matters only for which failure is reported first.
    target.serialNumber = Utils.findRequiredViewAsType(source, R.id.delivery_detail_order_info_serial, "field 'serialNumber'", TextView.class);
    target.statusLabel = Utils.findRequiredViewAsType(source, R.id.delivery_detail_order_info_status, "field 'statusLabel'", TextView.class);
    target.orderBasicInfoAmount = Utils.findRequiredViewAsType(source, R.id.delivery_detail_order_basic_info_amount_text, "field 'orderBasicInfoAmount'", TextView.class);
    target.orderBasicInfoCreateAt = Utils.findRequiredViewAsType(source, R.id.delivery_detail_order_basic_info_createAt_text, "field 'orderBasicInfoCreateAt'", TextView.class);
    target.orderBasicInfoOrderId = Utils.findRequiredViewAsType(source, R.id.delivery_detail_order_basic_info_orderId_text, "field 'orderBasicInfoOrderId'", TextView.class);
    target.invoiceView = Utils.findRequiredViewAsType(source, R.id.delivery_detail_order_info_req_invoice, "field 'invoiceView'", TableRow.class);
    target.deliveryTime = Utils.findRequiredViewAsType(source, R.id.delivery_detail_delivery_time_text, "field 'deliveryTime'", TextView.class);
    target.deliveryAddress = Utils.findRequiredViewAsType(source, R.id.delivery_detail_delivery_address_text, "field 'deliveryAddress'", TextView.class);
    target.deliveryName = Utils.findRequiredViewAsType(source, R.id.delivery_detail_delivery_name_text, "field 'deliveryName'", TextView.class);
    target.deliveryPhone = Utils.findRequiredViewAsType(source, R.id.delivery_detail_delivery_phone_text, "field 'deliveryPhone'", TextView.class);
    target.deliveryMemoTitle = Utils.findRequiredViewAsType(source, R.id.delivery_detail_delivery_memo_title, "field 'deliveryMemoTitle'", TextView.class);
    target.deliveryMemo = Utils.findRequiredViewAsType(source, R.id.delivery_detail_delivery_memo_text, "field 'deliveryMemo'", TextView.class);
    target.deliveryId = Utils.findRequiredViewAsType(source, R.id.delivery_detail_delivery_id_text, "field 'deliveryId'", TextView.class);
    target.invoiceLayout = Utils.findRequiredViewAsType(source, R.id.delivery_detail_invoice_layout, "field 'invoiceLayout'", LinearLayout.class);
    target.invoiceTitle = Utils.findRequiredViewAsType(source, R.id.delivery_receipt_detail_invoive_title, "field 'invoiceTitle'", TextView.class);
    target.invoiceTaxpayer = Utils.findRequiredViewAsType(source, R.id.delivery_receipt_detail_invoice_taxpayer, "field 'invoiceTaxpayer'", TextView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.delivery_detail_history_layout, "field 'historyLayout'", LinearLayout.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.delivery_detail_history_list, "field 'historyList'", RecyclerView.class);
    // From here on the bindings are method-only. The view is fetched as a plain View with no cast,
    // so any view class with this id is accepted, and the fragment keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.delivery_detail_order_receive_button, "method 'onClickOrderReceive'");
    orderReceiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrderReceive();
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_detail_order_reject_button, "method 'onClickOrderReject'");
    orderRejectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrderReject();
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_detail_request_delivery_button, "method 'onClickDeliveryRequest'");
    requestDeliveryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeliveryRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_detail_cancelling_reject_button, "method 'onClickCancelRequestReject'");
    cancellingRejectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelRequestReject();
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_detail_cancelling_agree_button, "method 'onClickCancelRequestAgree'");
    cancellingAgreeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelRequestAgree();
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_detail_pre_order_negative_button, "method 'onClickRejectPreOrder'");
    preOrderNegativeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRejectPreOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_detail_pre_order_positive_button, "method 'onClickAcceptPreOrder'");
    preOrderPositiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAcceptPreOrder();
      }
    });
  }

  /**
   * Must be called once, after the views are no longer needed. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    // target is copied to a local before this.target is cleared. The check therefore runs first,
    // and the nulling below can still reach the fragment.
    DeliveryReceiptDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views after its layout is gone, so
    // any later use of these fields by the fragment sees null.
    target.orderHeaderLayout = null;
    target.requestDeliveryHeaderLayout = null;
    target.cancellingReasonText = null;
    target.preOrderHeaderLayout = null;
    target.preOrderDeliveryTime = null;
    target.deliveryFailedLayout = null;
    target.cancelingHeaderLayout = null;
    target.cancelAllLayout = null;
    target.cancelPartsTitleLayout = null;
    target.cancelPartsLayout = null;
    target.adjustmentAmountLayout = null;
    target.adjustmentAmount = null;
    target.cancelMenuLayout = null;
    target.cancelTotalPrice = null;
    target.cancelingRequestText = null;
    target.cancelingInfoReasonTitle = null;
    target.cancelingInfoAllMenuTitle = null;
    target.cancelingInfoPartMenuTitle = null;
    target.cancelingInfoPriceTitle = null;
    target.cancelButton = null;
    target.reprintButton = null;
    target.deliveryFailedButton = null;
    target.selfDeliveryButton = null;
    target.noMoreDeliveryButton = null;
    target.serialNumber = null;
    target.statusLabel = null;
    target.orderBasicInfoAmount = null;
    target.orderBasicInfoCreateAt = null;
    target.orderBasicInfoOrderId = null;
    target.invoiceView = null;
    target.deliveryTime = null;
    target.deliveryAddress = null;
    target.deliveryName = null;
    target.deliveryPhone = null;
    target.deliveryMemoTitle = null;
    target.deliveryMemo = null;
    target.deliveryId = null;
    target.invoiceLayout = null;
    target.invoiceTitle = null;
    target.invoiceTaxpayer = null;
    target.historyLayout = null;
    target.historyList = null;

    // Each anonymous listener captures the fragment, so the listeners are removed to stop a view
    // that outlives this binding from keeping the fragment reachable. The saved view references
    // are then dropped as well.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    reprintButtonView.setOnClickListener(null);
    reprintButtonView = null;
    deliveryFailedButtonView.setOnClickListener(null);
    deliveryFailedButtonView = null;
    selfDeliveryButtonView.setOnClickListener(null);
    selfDeliveryButtonView = null;
    noMoreDeliveryButtonView.setOnClickListener(null);
    noMoreDeliveryButtonView = null;
    orderReceiveButtonView.setOnClickListener(null);
    orderReceiveButtonView = null;
    orderRejectButtonView.setOnClickListener(null);
    orderRejectButtonView = null;
    requestDeliveryButtonView.setOnClickListener(null);
    requestDeliveryButtonView = null;
    cancellingRejectButtonView.setOnClickListener(null);
    cancellingRejectButtonView = null;
    cancellingAgreeButtonView.setOnClickListener(null);
    cancellingAgreeButtonView = null;
    preOrderNegativeButtonView.setOnClickListener(null);
    preOrderNegativeButtonView = null;
    preOrderPositiveButtonView.setOnClickListener(null);
    preOrderPositiveButtonView = null;
  }
}
