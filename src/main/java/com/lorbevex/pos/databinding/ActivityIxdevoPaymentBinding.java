/*
 * Gives typed access to the views of the activity_ixdevo_payment layout. inflate builds the tree
 * and passes its root to bind, which finds each required child by id. The two deposit entries are
 * included sub-layouts, so bind wraps each in an ItemDepositDateBinding of its own. The first
 * absent id stops the lookups and is reported by resource name in a NullPointerException.
 * Otherwise the private constructor receives all the views, and callers read them through the
 * public final fields and getRoot.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Holds the views of activity_ixdevo_payment. bind sets every field once, and none is null
 * afterwards.
 */
public final class ActivityIxdevoPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView debugPaymentSuccess;

  /**
   * depositNextDay and depositToday share one binding class because both ids point at included
   * subtrees of the same layout type. Each holds its own instance, so their inner fields are
   * separate views.
   */
  @NonNull
  public final ItemDepositDateBinding depositNextDay;

  @NonNull
  public final ItemDepositDateBinding depositToday;

  @NonNull
  public final ImageView iconScanQrCode;

  @NonNull
  public final ImageView iconShowQrCode;

  /**
   * Held as a plain View, so only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View tabDivider;

  @NonNull
  public final LinearLayout tabScanQrCodeView;

  @NonNull
  public final LinearLayout tabSelect;

  @NonNull
  public final LinearLayout tabShowQrCodeView;

  @NonNull
  public final TextView textScanQrCode;

  @NonNull
  public final TextView textShowQrCode;

  @NonNull
  public final TextView ixdevoPaymentAmountValue;

  @NonNull
  public final LinearLayout ixdevoPaymentAmountView;

  @NonNull
  public final TextView ixdevoPaymentContactSupportMsg;

  @NonNull
  public final FrameLayout ixdevoPaymentFragmentArea;

  /**
   * Called only from bind, with the views it found, in the same order as the fields.
   */
  private ActivityIxdevoPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView debugPaymentSuccess, @NonNull ItemDepositDateBinding depositNextDay,
      @NonNull ItemDepositDateBinding depositToday, @NonNull ImageView iconScanQrCode,
      @NonNull ImageView iconShowQrCode, @NonNull View tabDivider,
      @NonNull LinearLayout tabScanQrCodeView, @NonNull LinearLayout tabSelect,
      @NonNull LinearLayout tabShowQrCodeView, @NonNull TextView textScanQrCode,
      @NonNull TextView textShowQrCode, @NonNull TextView ixdevoPaymentAmountValue,
      @NonNull LinearLayout ixdevoPaymentAmountView,
      @NonNull TextView ixdevoPaymentContactSupportMsg,
      @NonNull FrameLayout ixdevoPaymentFragmentArea) {
    this.rootView = rootView;
    this.debugPaymentSuccess = debugPaymentSuccess;
    this.depositNextDay = depositNextDay;
    this.depositToday = depositToday;
    this.iconScanQrCode = iconScanQrCode;
    this.iconShowQrCode = iconShowQrCode;
    this.tabDivider = tabDivider;
    this.tabScanQrCodeView = tabScanQrCodeView;
    this.tabSelect = tabSelect;
    this.tabShowQrCodeView = tabShowQrCodeView;
    this.textScanQrCode = textScanQrCode;
    this.textShowQrCode = textShowQrCode;
    this.ixdevoPaymentAmountValue = ixdevoPaymentAmountValue;
    this.ixdevoPaymentAmountView = ixdevoPaymentAmountView;
    this.ixdevoPaymentContactSupportMsg = ixdevoPaymentContactSupportMsg;
    this.ixdevoPaymentFragmentArea = ixdevoPaymentFragmentArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIxdevoPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach. The caller must put
    // getRoot into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIxdevoPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root rather than parent;
    // parent, when given, only shapes the root's LayoutParams. The manual addView below needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ixdevo_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIxdevoPaymentBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    // If only deposit_today and tab_select are absent, the block stops at deposit_today because it
    // is checked first, and tab_select is never reached. The message then names deposit_today
    // alone.
    missingId: {
      id = R.id.debug_payment_success;
      TextView debugPaymentSuccess = ViewBindings.findChildViewById(rootView, id);
      if (debugPaymentSuccess == null) {
        break missingId;
      }

      id = R.id.deposit_next_day;
      View depositNextDay = ViewBindings.findChildViewById(rootView, id);
      if (depositNextDay == null) {
        break missingId;
      }
      // ItemDepositDateBinding.bind checks the included subtree's own children. Its exception can
      // therefore leave this method before the later ids are tried.
      ItemDepositDateBinding binding_depositNextDay = ItemDepositDateBinding.bind(depositNextDay);

      id = R.id.deposit_today;
      View depositToday = ViewBindings.findChildViewById(rootView, id);
      if (depositToday == null) {
        break missingId;
      }
      ItemDepositDateBinding binding_depositToday = ItemDepositDateBinding.bind(depositToday);

      id = R.id.icon_scan_qr_code;
      ImageView iconScanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (iconScanQrCode == null) {
        break missingId;
      }

      id = R.id.icon_show_qr_code;
      ImageView iconShowQrCode = ViewBindings.findChildViewById(rootView, id);
      if (iconShowQrCode == null) {
        break missingId;
      }

      id = R.id.tab_divider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.tab_scan_qr_code_view;
      LinearLayout tabScanQrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (tabScanQrCodeView == null) {
        break missingId;
      }

      id = R.id.tab_select;
      LinearLayout tabSelect = ViewBindings.findChildViewById(rootView, id);
      if (tabSelect == null) {
        break missingId;
      }

      id = R.id.tab_show_qr_code_view;
      LinearLayout tabShowQrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (tabShowQrCodeView == null) {
        break missingId;
      }

      id = R.id.text_scan_qr_code;
      TextView textScanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (textScanQrCode == null) {
        break missingId;
      }

      id = R.id.text_show_qr_code;
      TextView textShowQrCode = ViewBindings.findChildViewById(rootView, id);
      if (textShowQrCode == null) {
        break missingId;
      }

      id = R.id.ixdevo_payment_amount_value;
      TextView ixdevoPaymentAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoPaymentAmountValue == null) {
        break missingId;
      }

      id = R.id.ixdevo_payment_amount_view;
      LinearLayout ixdevoPaymentAmountView = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoPaymentAmountView == null) {
        break missingId;
      }

      id = R.id.ixdevo_payment_contact_support_msg;
      TextView ixdevoPaymentContactSupportMsg = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoPaymentContactSupportMsg == null) {
        break missingId;
      }

      id = R.id.ixdevo_payment_fragment_area;
      FrameLayout ixdevoPaymentFragmentArea = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoPaymentFragmentArea == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Another root type passes every
      // lookup above and then fails here with ClassCastException.
      return new ActivityIxdevoPaymentBinding((LinearLayout) rootView, debugPaymentSuccess,
          binding_depositNextDay, binding_depositToday, iconScanQrCode, iconShowQrCode, tabDivider,
          tabScanQrCodeView, tabSelect, tabShowQrCodeView, textScanQrCode, textShowQrCode,
          ixdevoPaymentAmountValue, ixdevoPaymentAmountView, ixdevoPaymentContactSupportMsg,
          ixdevoPaymentFragmentArea);
    }
    // Only reached by a break. id then holds the lookup that failed, and getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
