/*
 * Holds typed references to the views of the activity_debug layout, so callers skip repeated id
 * lookups. Both inflate methods build that layout and pass its root to bind. bind finds each
 * required child by id and hands them, with the root cast to LinearLayout, to the private
 * constructor, so bind is the only way to get an instance. Every reference is final and set once,
 * so a binding stays tied to the one view tree it was made from. If any child cannot be found,
 * bind throws instead of returning a partial binding.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityDebugBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that was passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and non-null once construction ends, because bind reaches
   * the constructor only after each lookup has returned a view.
   */
  @NonNull
  public final CheckBox changeDisplayCheck;

  @NonNull
  public final Button changeSubdisplayMessage;

  @NonNull
  public final Button checkSubDisplay;

  @NonNull
  public final TextView cookingTimeData;

  @NonNull
  public final Button createMenuCookingTimeData;

  @NonNull
  public final Button createRefundData;

  @NonNull
  public final Button createStressTestData;

  @NonNull
  public final CheckBox customerDisplayCaptureCheck;

  @NonNull
  public final CheckBox debugIxdevoPaymentCheck;

  @NonNull
  public final Button deleteStressTestData;

  @NonNull
  public final CheckBox isCreateKdsData;

  @NonNull
  public final CheckBox printPreviewCheck;

  @NonNull
  public final Button printRefundReceipt;

  /**
   * Only the widget reference is held; this class sets no adapter, selection or listener on either
   * spinner.
   */
  @NonNull
  public final Spinner selectCountrySpinner;

  @NonNull
  public final Spinner selectTaxSpinner;

  @NonNull
  public final Button serviceChargeApplyButton;

  @NonNull
  public final EditText serviceChargeInput;

  @NonNull
  public final Button showSubDisplay;

  /**
   * The stress EditText fields give access to raw text only; nothing here parses them, so a caller
   * reading a count must handle empty or non-numeric text itself.
   */
  @NonNull
  public final EditText stressHistNum;

  @NonNull
  public final EditText stressInoutNum;

  @NonNull
  public final EditText stressOrderNum;

  @NonNull
  public final EditText stressPaymentNum;

  @NonNull
  public final EditText stressPrintFailedNum;

  @NonNull
  public final EditText stressRegiCheckNum;

  @NonNull
  public final EditText stressVisStoreNum;

  @NonNull
  public final Button wsMessage;

  /**
   * Private, so instances come only from bind; it stores the references without checking them and
   * relies on bind having verified each one.
   */
  private ActivityDebugBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox changeDisplayCheck, @NonNull Button changeSubdisplayMessage,
      @NonNull Button checkSubDisplay, @NonNull TextView cookingTimeData,
      @NonNull Button createMenuCookingTimeData, @NonNull Button createRefundData,
      @NonNull Button createStressTestData, @NonNull CheckBox customerDisplayCaptureCheck,
      @NonNull CheckBox debugIxdevoPaymentCheck, @NonNull Button deleteStressTestData,
      @NonNull CheckBox isCreateKdsData, @NonNull CheckBox printPreviewCheck,
      @NonNull Button printRefundReceipt, @NonNull Spinner selectCountrySpinner,
      @NonNull Spinner selectTaxSpinner, @NonNull Button serviceChargeApplyButton,
      @NonNull EditText serviceChargeInput, @NonNull Button showSubDisplay,
      @NonNull EditText stressHistNum, @NonNull EditText stressInoutNum,
      @NonNull EditText stressOrderNum, @NonNull EditText stressPaymentNum,
      @NonNull EditText stressPrintFailedNum, @NonNull EditText stressRegiCheckNum,
      @NonNull EditText stressVisStoreNum, @NonNull Button wsMessage) {
    this.rootView = rootView;
    this.changeDisplayCheck = changeDisplayCheck;
    this.changeSubdisplayMessage = changeSubdisplayMessage;
    this.checkSubDisplay = checkSubDisplay;
    this.cookingTimeData = cookingTimeData;
    this.createMenuCookingTimeData = createMenuCookingTimeData;
    this.createRefundData = createRefundData;
    this.createStressTestData = createStressTestData;
    this.customerDisplayCaptureCheck = customerDisplayCaptureCheck;
    this.debugIxdevoPaymentCheck = debugIxdevoPaymentCheck;
    this.deleteStressTestData = deleteStressTestData;
    this.isCreateKdsData = isCreateKdsData;
    this.printPreviewCheck = printPreviewCheck;
    this.printRefundReceipt = printRefundReceipt;
    this.selectCountrySpinner = selectCountrySpinner;
    this.selectTaxSpinner = selectTaxSpinner;
    this.serviceChargeApplyButton = serviceChargeApplyButton;
    this.serviceChargeInput = serviceChargeInput;
    this.showSubDisplay = showSubDisplay;
    this.stressHistNum = stressHistNum;
    this.stressInoutNum = stressInoutNum;
    this.stressOrderNum = stressOrderNum;
    this.stressPaymentNum = stressPaymentNum;
    this.stressPrintFailedNum = stressPrintFailedNum;
    this.stressRegiCheckNum = stressRegiCheckNum;
    this.stressVisStoreNum = stressVisStoreNum;
    this.wsMessage = wsMessage;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
   * on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build the root's layout params from it. Attaching
    // is kept false here and done below with addView, so the same root reaches bind whether or not
    // it was attached.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root is already a child of
    // parent.
    return bind(root);
  }

  /**
   * Binds an existing tree and does not inflate. Each found view is cast to its field's type, so a
   * view with the right id but another class fails with ClassCastException, not the missing-view
   * error.
   */
  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. The block
    // ends in a return, so the code after it runs only through a break.
    missingId: {
      id = R.id.change_display_check;
      CheckBox changeDisplayCheck = ViewBindings.findChildViewById(rootView, id);
      if (changeDisplayCheck == null) {
        break missingId;
      }

      id = R.id.change_subdisplay_message;
      Button changeSubdisplayMessage = ViewBindings.findChildViewById(rootView, id);
      if (changeSubdisplayMessage == null) {
        break missingId;
      }

      id = R.id.check_sub_display;
      Button checkSubDisplay = ViewBindings.findChildViewById(rootView, id);
      if (checkSubDisplay == null) {
        break missingId;
      }

      id = R.id.cooking_time_data;
      TextView cookingTimeData = ViewBindings.findChildViewById(rootView, id);
      if (cookingTimeData == null) {
        break missingId;
      }

      id = R.id.create_menu_cooking_time_data;
      Button createMenuCookingTimeData = ViewBindings.findChildViewById(rootView, id);
      if (createMenuCookingTimeData == null) {
        break missingId;
      }

      id = R.id.create_refund_data;
      Button createRefundData = ViewBindings.findChildViewById(rootView, id);
      if (createRefundData == null) {
        break missingId;
      }

      id = R.id.create_stress_test_data;
      Button createStressTestData = ViewBindings.findChildViewById(rootView, id);
      if (createStressTestData == null) {
        break missingId;
      }

      id = R.id.customer_display_capture_check;
      CheckBox customerDisplayCaptureCheck = ViewBindings.findChildViewById(rootView, id);
      if (customerDisplayCaptureCheck == null) {
        break missingId;
      }

      id = R.id.debug_ixdevo_payment_check;
      CheckBox debugIxdevoPaymentCheck = ViewBindings.findChildViewById(rootView, id);
      if (debugIxdevoPaymentCheck == null) {
        break missingId;
      }

      id = R.id.delete_stress_test_data;
      Button deleteStressTestData = ViewBindings.findChildViewById(rootView, id);
      if (deleteStressTestData == null) {
        break missingId;
      }

      id = R.id.is_create_kds_data;
      CheckBox isCreateKdsData = ViewBindings.findChildViewById(rootView, id);
      if (isCreateKdsData == null) {
        break missingId;
      }

      // Example: if print_preview_check is absent, the 11 earlier lookups have succeeded. The
      // break leaves id at R.id.print_preview_check, the 14 later lookups are never tried, and the
      // message names print_preview_check.
      id = R.id.print_preview_check;
      CheckBox printPreviewCheck = ViewBindings.findChildViewById(rootView, id);
      if (printPreviewCheck == null) {
        break missingId;
      }

      id = R.id.print_refund_receipt;
      Button printRefundReceipt = ViewBindings.findChildViewById(rootView, id);
      if (printRefundReceipt == null) {
        break missingId;
      }

      id = R.id.select_country_spinner;
      Spinner selectCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (selectCountrySpinner == null) {
        break missingId;
      }

      id = R.id.select_tax_spinner;
      Spinner selectTaxSpinner = ViewBindings.findChildViewById(rootView, id);
      if (selectTaxSpinner == null) {
        break missingId;
      }

      id = R.id.service_charge_apply_button;
      Button serviceChargeApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeApplyButton == null) {
        break missingId;
      }

      id = R.id.service_charge_input;
      EditText serviceChargeInput = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeInput == null) {
        break missingId;
      }

      id = R.id.show_sub_display;
      Button showSubDisplay = ViewBindings.findChildViewById(rootView, id);
      if (showSubDisplay == null) {
        break missingId;
      }

      id = R.id.stress_hist_num;
      EditText stressHistNum = ViewBindings.findChildViewById(rootView, id);
      if (stressHistNum == null) {
        break missingId;
      }

      id = R.id.stress_inout_num;
      EditText stressInoutNum = ViewBindings.findChildViewById(rootView, id);
      if (stressInoutNum == null) {
        break missingId;
      }

      id = R.id.stress_order_num;
      EditText stressOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (stressOrderNum == null) {
        break missingId;
      }

      id = R.id.stress_payment_num;
      EditText stressPaymentNum = ViewBindings.findChildViewById(rootView, id);
      if (stressPaymentNum == null) {
        break missingId;
      }

      id = R.id.stress_print_failed_num;
      EditText stressPrintFailedNum = ViewBindings.findChildViewById(rootView, id);
      if (stressPrintFailedNum == null) {
        break missingId;
      }

      id = R.id.stress_regi_check_num;
      EditText stressRegiCheckNum = ViewBindings.findChildViewById(rootView, id);
      if (stressRegiCheckNum == null) {
        break missingId;
      }

      id = R.id.stress_vis_store_num;
      EditText stressVisStoreNum = ViewBindings.findChildViewById(rootView, id);
      if (stressVisStoreNum == null) {
        break missingId;
      }

      id = R.id.ws_message;
      Button wsMessage = ViewBindings.findChildViewById(rootView, id);
      if (wsMessage == null) {
        break missingId;
      }

      // Reached only when all 26 lookups found a view. The root is cast here, so a root that is
      // not a LinearLayout throws ClassCastException even though every child was present.
      return new ActivityDebugBinding((LinearLayout) rootView, changeDisplayCheck,
          changeSubdisplayMessage, checkSubDisplay, cookingTimeData, createMenuCookingTimeData,
          createRefundData, createStressTestData, customerDisplayCaptureCheck,
          debugIxdevoPaymentCheck, deleteStressTestData, isCreateKdsData, printPreviewCheck,
          printRefundReceipt, selectCountrySpinner, selectTaxSpinner, serviceChargeApplyButton,
          serviceChargeInput, showSubDisplay, stressHistNum, stressInoutNum, stressOrderNum,
          stressPaymentNum, stressPrintFailedNum, stressRegiCheckNum, stressVisStoreNum, wsMessage);
    }
    // getResourceName turns the int id into its package:type/entry name, for example one ending in
    // id/ws_message, so the message shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this NullPointerException; bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
