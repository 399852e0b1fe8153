/*
 * Binds the payment screen's layout to typed view fields. The inflate methods turn the layout
 * resource into views and pass the root to bind. bind looks up eighteen required child views by
 * id, then passes them and the root to the private constructor. The result is a holder whose final
 * fields all point into one view tree. If any required id is absent, bind throws a
 * NullPointerException naming the first one missing, so a partly filled binding is never returned.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Every field is set once by the constructor. The public view fields can be marked non-null
 * because the constructor is only reached after all lookups in bind have succeeded.
 */
public final class ActivityFsrPaymentBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; it is the same object as paymentRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionbarCashier;

  @NonNull
  public final RelativeLayout actionbarHeader;

  @NonNull
  public final RelativeLayout actionbarLayout;

  @NonNull
  public final TextView actionbarPaymentEdit;

  @NonNull
  public final CheckBox actionbarPaymentSwitch;

  @NonNull
  public final TextView actionbarSelectItemNumber;

  @NonNull
  public final TextView actionbarTableName;

  @NonNull
  public final TextView actionbarTextPaymentDetail;

  @NonNull
  public final TextView actionbarTextPaymentSum;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final Button footerPaymentButton;

  @NonNull
  public final Button footerPrintButton;

  @NonNull
  public final TextView footerPrintInvoiceNotice;

  @NonNull
  public final CheckBox footerPrintInvoiceSwitch;

  @NonNull
  public final TextView footerPrintInvoiceText;

  @NonNull
  public final TextView paymentAmountLabel;

  @NonNull
  public final TextView paymentAmountNumber;

  @NonNull
  public final FrameLayout paymentListFragmentContent;

  /**
   * Not found by an id lookup: bind fills it by casting the root view, so it aliases rootView.
   */
  @NonNull
  public final RelativeLayout paymentRoot;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every parameter.
   */
  private ActivityFsrPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionbarCashier, @NonNull RelativeLayout actionbarHeader,
      @NonNull RelativeLayout actionbarLayout, @NonNull TextView actionbarPaymentEdit,
      @NonNull CheckBox actionbarPaymentSwitch, @NonNull TextView actionbarSelectItemNumber,
      @NonNull TextView actionbarTableName, @NonNull TextView actionbarTextPaymentDetail,
      @NonNull TextView actionbarTextPaymentSum, @NonNull RelativeLayout footerLayout,
      @NonNull Button footerPaymentButton, @NonNull Button footerPrintButton,
      @NonNull TextView footerPrintInvoiceNotice, @NonNull CheckBox footerPrintInvoiceSwitch,
      @NonNull TextView footerPrintInvoiceText, @NonNull TextView paymentAmountLabel,
      @NonNull TextView paymentAmountNumber, @NonNull FrameLayout paymentListFragmentContent,
      @NonNull RelativeLayout paymentRoot) {
    this.rootView = rootView;
    this.actionbarCashier = actionbarCashier;
    this.actionbarHeader = actionbarHeader;
    this.actionbarLayout = actionbarLayout;
    this.actionbarPaymentEdit = actionbarPaymentEdit;
    this.actionbarPaymentSwitch = actionbarPaymentSwitch;
    this.actionbarSelectItemNumber = actionbarSelectItemNumber;
    this.actionbarTableName = actionbarTableName;
    this.actionbarTextPaymentDetail = actionbarTextPaymentDetail;
    this.actionbarTextPaymentSum = actionbarTextPaymentSum;
    this.footerLayout = footerLayout;
    this.footerPaymentButton = footerPaymentButton;
    this.footerPrintButton = footerPrintButton;
    this.footerPrintInvoiceNotice = footerPrintInvoiceNotice;
    this.footerPrintInvoiceSwitch = footerPrintInvoiceSwitch;
    this.footerPrintInvoiceText = footerPrintInvoiceText;
    this.paymentAmountLabel = paymentAmountLabel;
    this.paymentAmountNumber = paymentAmountNumber;
    this.paymentListFragmentContent = paymentListFragmentContent;
    this.paymentRoot = paymentRoot;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the layout type without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the layout_ attributes on the layout's root
   * element and the root has no parent layout params.
   */
  @NonNull
  public static ActivityFsrPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView directly.
   */
  @NonNull
  public static ActivityFsrPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, inflate would return parent instead of the
    // layout's root, which bind needs to cast. A non-null parent is still used to build layout
    // params for the root.
    View root = inflater.inflate(R.layout.activity_fsr_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order and stores its id in id just before that lookup. For
   * example, if the layout has no actionbar_header, the actionbar_cashier lookup succeeds, id is
   * set to R.id.actionbar_header, that lookup returns null, and the exception names that id; the
   * later ids are never tried.
   */
  @NonNull
  public static ActivityFsrPaymentBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with that view's id left in id.
    int id;
    missingId: {
      id = R.id.actionbar_cashier;
      // findChildViewById searches the root's descendants and returns null when nothing matches.
      // Its generic result is cast to the declared local type, so a view of a different class
      // under this id throws ClassCastException instead.
      TextView actionbarCashier = ViewBindings.findChildViewById(rootView, id);
      if (actionbarCashier == null) {
        break missingId;
      }

      id = R.id.actionbar_header;
      RelativeLayout actionbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (actionbarHeader == null) {
        break missingId;
      }

      id = R.id.actionbar_layout;
      RelativeLayout actionbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionbarLayout == null) {
        break missingId;
      }

      id = R.id.actionbar_payment_edit;
      TextView actionbarPaymentEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionbarPaymentEdit == null) {
        break missingId;
      }

      id = R.id.actionbar_payment_switch;
      CheckBox actionbarPaymentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (actionbarPaymentSwitch == null) {
        break missingId;
      }

      id = R.id.actionbar_select_item_number;
      TextView actionbarSelectItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (actionbarSelectItemNumber == null) {
        break missingId;
      }

      id = R.id.actionbar_table_name;
      TextView actionbarTableName = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTableName == null) {
        break missingId;
      }

      id = R.id.actionbar_text_payment_detail;
      TextView actionbarTextPaymentDetail = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTextPaymentDetail == null) {
        break missingId;
      }

      id = R.id.actionbar_text_payment_sum;
      TextView actionbarTextPaymentSum = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTextPaymentSum == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_payment_button;
      Button footerPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (footerPaymentButton == null) {
        break missingId;
      }

      id = R.id.footer_print_button;
      Button footerPrintButton = ViewBindings.findChildViewById(rootView, id);
      if (footerPrintButton == null) {
        break missingId;
      }

      id = R.id.footer_print_invoice_notice;
      TextView footerPrintInvoiceNotice = ViewBindings.findChildViewById(rootView, id);
      if (footerPrintInvoiceNotice == null) {
        break missingId;
      }

      id = R.id.footer_print_invoice_switch;
      CheckBox footerPrintInvoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (footerPrintInvoiceSwitch == null) {
        break missingId;
      }

      id = R.id.footer_print_invoice_text;
      TextView footerPrintInvoiceText = ViewBindings.findChildViewById(rootView, id);
      if (footerPrintInvoiceText == null) {
        break missingId;
      }

      id = R.id.payment_amount_label;
      TextView paymentAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountLabel == null) {
        break missingId;
      }

      id = R.id.payment_amount_number;
      TextView paymentAmountNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountNumber == null) {
        break missingId;
      }

      id = R.id.payment_list_fragment_content;
      FrameLayout paymentListFragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (paymentListFragmentContent == null) {
        break missingId;
      }

      // The root is cast rather than searched for, and this throws ClassCastException if the
      // inflated root is not a RelativeLayout. Because the cast comes after every lookup, a
      // missing child is reported before a wrong root type.
      RelativeLayout paymentRoot = (RelativeLayout) rootView;

      // The root is cast again for the rootView argument, so getRoot() and paymentRoot return the
      // identical object.
      return new ActivityFsrPaymentBinding((RelativeLayout) rootView, actionbarCashier,
          actionbarHeader, actionbarLayout, actionbarPaymentEdit, actionbarPaymentSwitch,
          actionbarSelectItemNumber, actionbarTableName, actionbarTextPaymentDetail,
          actionbarTextPaymentSum, footerLayout, footerPaymentButton, footerPrintButton,
          footerPrintInvoiceNotice, footerPrintInvoiceSwitch, footerPrintInvoiceText,
          paymentAmountLabel, paymentAmountNumber, paymentListFragmentContent, paymentRoot);
    }
    // Reached only through a break. getResourceName gives the full name in package:type/entry
    // form, and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here, during bind or inflate, rather than later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
