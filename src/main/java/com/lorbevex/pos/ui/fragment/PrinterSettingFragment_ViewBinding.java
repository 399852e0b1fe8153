/*
 * Connects the views of an inflated printer settings layout to fields of a PrinterSettingFragment,
 * and sends their clicks, touches and spinner selections to the fragment's handler methods. The
 * constructor looks up every view by resource id inside the given source view and stores it in the
 * fragment. For each view that gets a listener, it also keeps its own copy of the view so that
 * unbind can remove the listener later. Each listener captures the fragment and calls straight
 * into it, so several views share one handler, which tells them apart by the clicked view or by a
 * cast RadioButton or Spinner. unbind may run only once; after it, the fragment's view fields are
 * null and no listener set here remains.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public class PrinterSettingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind. A null value marks a binding that is
   * already cleared, and unbind uses that to reject a second call.
   */
  private PrinterSettingFragment target;

  /**
   * Each of these View fields keeps one view that got a listener in the constructor. unbind nulls
   * the fragment's fields first, so these copies are what still let it reach the views and detach
   * their listeners.
   */
  private View paperOutputTypeSpinnerLayoutView;

  private View paperOutputTypeSpinnerView;

  private View paperOutputTypeImageView;

  private View kitchenReceiptDialogButtonView;

  private View categorySettingButtonView;

  private View orderReceiptTableSettingButtonView;

  /**
   * singleRadioButtonView and doubleRadioButtonView both lead to changeTableReceiptPrintNum. The
   * two delivery ticket radio fields below both lead to changeDeliveryTicketNum.
   */
  private View singleRadioButtonView;

  private View doubleRadioButtonView;

  private View tableReceiptTableSettingButtonView;

  private View tableReceiptDialogButtonView;

  private View billingDialogButtonView;

  private View paymentReceiptDialogButtonView;

  private View journalDialogButtonView;

  private View depositReceiptDialogButtonView;

  private View billingTableSettingButtonView;

  private View deliveryTicketSingleRadioButtonView;

  private View deliveryTicketDoubleRadioButtonView;

  private View labelCategorySettingButtonView;

  /**
   * These last three views have no matching field in the fragment and are looked up only to
   * receive a click listener, so these binding fields are the only references kept to them.
   */
  private View deliveryTicketImageDialogButtonView;

  private View deliveryOrderImageDialogButtonView;

  private View labelReceiptImageDialogButtonView;

  /**
   * source is the root whose descendants are searched by id, and target receives the views. Every
   * lookup is required: if an id is missing or the view has the wrong class, ButterKnife throws
   * IllegalStateException naming the field or method from the description string. The constructor
   * then stops at that point, and fields and listeners set before it stay in place.
   */
  public PrinterSettingFragment_ViewBinding(final PrinterSettingFragment target, View source) {
    this.target = target;

    // view is reused as a scratch reference for each view that needs a listener, then copied into
    // the matching binding field so unbind can find it.
    View view;
    // The three paper width radio buttons only get fields here and no listener, so any reaction to
    // their checked state is not handled by this class.
    target.rbPaperWidth58mm = Utils.findRequiredViewAsType(source, R.id.rb_paper_width_58mm, "field 'rbPaperWidth58mm'", RadioButton.class);
    target.rbPaperWidth80mm = Utils.findRequiredViewAsType(source, R.id.rb_paper_width_80mm, "field 'rbPaperWidth80mm'", RadioButton.class);
    target.rbPaperWidth40mm = Utils.findRequiredViewAsType(source, R.id.rb_paper_width_40mm, "field 'rbPaperWidth40mm'", RadioButton.class);
    target.pHPaperWidth = Utils.findRequiredViewAsType(source, R.id.place_holder_receipt_width, "field 'pHPaperWidth'", TextView.class);
    target.orderReceiptToggleButton = Utils.findRequiredViewAsType(source, R.id.order_receipt_toggle_button, "field 'orderReceiptToggleButton'", ToggleButton.class);
    target.paperOutputTypeIndexTextView = Utils.findRequiredViewAsType(source, R.id.paper_output_type_index_text_view, "field 'paperOutputTypeIndexTextView'", TextView.class);
    // The spinner's wrapper layout and the arrow image at img_select_paper_output_type both call
    // onClickSpinnerImage, so a tap on either area runs the same fragment handler.
    view = Utils.findRequiredView(source, R.id.paper_output_type_spinner_layout, "field 'paperOutputTypeSpinnerLayout' and method 'onClickSpinnerImage'");
    target.paperOutputTypeSpinnerLayout = Utils.castView(view, R.id.paper_output_type_spinner_layout, "field 'paperOutputTypeSpinnerLayout'", RelativeLayout.class);
    paperOutputTypeSpinnerLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, and re-enables clicks once the main thread runs its next posted task. That
    // flag is shared by every such listener, so a quick second tap on any bound button is ignored
    // as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSpinnerImage();
      }
    });
    // The spinner gets an item selection listener and a touch listener but no click listener,
    // because AdapterView.setOnClickListener throws a RuntimeException.
    view = Utils.findRequiredView(source, R.id.spn_paper_output_type, "field 'paperOutputTypeSpinner', method 'onSelectPaperOutput', method 'onNothingSelectedPaperOutput', and method 'onTouchPaperOutputTypeSpinner'");
    target.paperOutputTypeSpinner = Utils.castView(view, R.id.spn_paper_output_type, "field 'paperOutputTypeSpinner'", Spinner.class);
    paperOutputTypeSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // castParam casts the parent back to Spinner and, on a mismatch, throws
        // IllegalStateException naming onItemSelected and onSelectPaperOutput. Only the parent and
        // the position reach the fragment; the item view and row id are dropped. A Spinner also
        // calls this when its selection is changed from code, not only when the user picks an
        // item.
        target.onSelectPaperOutput(Utils.castParam(parent, "onItemSelected", 0, "onSelectPaperOutput", 0, Spinner.class), position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        // Runs when the spinner's selection disappears, for example when its adapter becomes
        // empty.
        target.onNothingSelectedPaperOutput();
      }
    });
    // The fragment's boolean decides whether the touch is consumed: true stops the event before
    // the Spinner's own touch handling, so the dropdown does not open, and false lets it through.
    // The handler gets no MotionEvent, so it runs once for each event of a gesture, such as a
    // down, several moves and an up.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onTouchPaperOutputTypeSpinner();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_paper_output_type, "field 'paperOutputTypeImageView' and method 'onClickSpinnerImage'");
    target.paperOutputTypeImageView = Utils.castView(view, R.id.img_select_paper_output_type, "field 'paperOutputTypeImageView'", ImageView.class);
    paperOutputTypeImageView = view;
    // Same handler as the wrapper layout above, so the image and the layout behave as one tap
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSpinnerImage();
      }
    });
    // The field named kitchenReceiptDialogButton is bound to the view with id
    // order_receipt_image_dialog_button.
    view = Utils.findRequiredView(source, R.id.order_receipt_image_dialog_button, "field 'kitchenReceiptDialogButton' and method 'onClickShowImageDialogButton'");
    target.kitchenReceiptDialogButton = Utils.castView(view, R.id.order_receipt_image_dialog_button, "field 'kitchenReceiptDialogButton'", ImageButton.class);
    kitchenReceiptDialogButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onClickShowImageDialogButton is shared by nine buttons in this constructor. The clicked
        // view, for example its id, is the only thing passed that tells which receipt type was
        // tapped.
        target.onClickShowImageDialogButton(clicked);
      }
    });
    target.categoryIndexTextView = Utils.findRequiredViewAsType(source, R.id.category_index_text_view, "field 'categoryIndexTextView'", TextView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.category_text_view, "field 'categoryTextView'", TextView.class);
    // categorySettingButton and labelCategorySettingButton call separate handlers,
    // onClickCategorySettingButton and onClickLabelCategorySettingButton. Neither handler receives
    // the view.
    view = Utils.findRequiredView(source, R.id.category_setting_button, "field 'categorySettingButton' and method 'onClickCategorySettingButton'");
    target.categorySettingButton = Utils.castView(view, R.id.category_setting_button, "field 'categorySettingButton'", Button.class);
    categorySettingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCategorySettingButton();
      }
    });
    target.orderReceiptTableIndex = Utils.findRequiredViewAsType(source, R.id.order_receipt_table_index_text_view, "field 'orderReceiptTableIndex'", TextView.class);
    target.orderReceiptTableName = Utils.findRequiredViewAsType(source, R.id.order_receipt_table_name_text_view, "field 'orderReceiptTableName'", TextView.class);
    // onClickTableSetting is shared by the order receipt, table receipt and billing table setting
    // buttons. It receives the clicked view, which is the only thing passed that tells the three
    // apart.
    view = Utils.findRequiredView(source, R.id.order_receipt_table_setting_button, "field 'orderReceiptTableSettingButton' and method 'onClickTableSetting'");
    target.orderReceiptTableSettingButton = Utils.castView(view, R.id.order_receipt_table_setting_button, "field 'orderReceiptTableSettingButton'", Button.class);
    orderReceiptTableSettingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTableSetting(clicked);
      }
    });
    target.tableReceiptNumIndexTextView = Utils.findRequiredViewAsType(source, R.id.table_receipt_num_index_text_view, "field 'tableReceiptNumIndexTextView'", TextView.class);
    // Both table receipt count radio buttons go to changeTableReceiptPrintNum with the clicked
    // view cast to RadioButton. castParam throws IllegalStateException if the clicked view is not
    // one.
    view = Utils.findRequiredView(source, R.id.single_radio_button, "field 'singleRadioButton' and method 'changeTableReceiptPrintNum'");
    target.singleRadioButton = Utils.castView(view, R.id.single_radio_button, "field 'singleRadioButton'", RadioButton.class);
    singleRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // No count is passed, only the RadioButton, so the handler has to compare it with
        // singleRadioButton or doubleRadioButton, or read its id, to know which one was chosen.
        target.changeTableReceiptPrintNum(Utils.castParam(clicked, "doClick", 0, "changeTableReceiptPrintNum", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.double_radio_button, "field 'doubleRadioButton' and method 'changeTableReceiptPrintNum'");
    target.doubleRadioButton = Utils.castView(view, R.id.double_radio_button, "field 'doubleRadioButton'", RadioButton.class);
    doubleRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeTableReceiptPrintNum(Utils.castParam(clicked, "doClick", 0, "changeTableReceiptPrintNum", 0, RadioButton.class));
      }
    });
    target.tableReceiptTableIndex = Utils.findRequiredViewAsType(source, R.id.table_receipt_table_index_text_view, "field 'tableReceiptTableIndex'", TextView.class);
    target.tableReceiptTableName = Utils.findRequiredViewAsType(source, R.id.table_receipt_table_name_text_view, "field 'tableReceiptTableName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.table_receipt_table_setting_button, "field 'tableReceiptTableSettingButton' and method 'onClickTableSetting'");
    target.tableReceiptTableSettingButton = Utils.castView(view, R.id.table_receipt_table_setting_button, "field 'tableReceiptTableSettingButton'", Button.class);
    tableReceiptTableSettingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTableSetting(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.table_receipt_image_dialog_button, "field 'tableReceiptDialogButton' and method 'onClickShowImageDialogButton'");
    target.tableReceiptDialogButton = Utils.castView(view, R.id.table_receipt_image_dialog_button, "field 'tableReceiptDialogButton'", ImageButton.class);
    tableReceiptDialogButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShowImageDialogButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.billing_image_dialog_button, "field 'billingDialogButton' and method 'onClickShowImageDialogButton'");
    target.billingDialogButton = Utils.castView(view, R.id.billing_image_dialog_button, "field 'billingDialogButton'", ImageButton.class);
    billingDialogButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShowImageDialogButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_receipt_image_dialog_button, "field 'paymentReceiptDialogButton' and method 'onClickShowImageDialogButton'");
    target.paymentReceiptDialogButton = Utils.castView(view, R.id.payment_receipt_image_dialog_button, "field 'paymentReceiptDialogButton'", ImageButton.class);
    paymentReceiptDialogButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShowImageDialogButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.journal_image_dialog_button, "field 'journalDialogButton' and method 'onClickShowImageDialogButton'");
    target.journalDialogButton = Utils.castView(view, R.id.journal_image_dialog_button, "field 'journalDialogButton'", ImageButton.class);
    journalDialogButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShowImageDialogButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.deposit_receipt_image_dialog_button, "field 'depositReceiptDialogButton' and method 'onClickShowImageDialogButton'");
    target.depositReceiptDialogButton = Utils.castView(view, R.id.deposit_receipt_image_dialog_button, "field 'depositReceiptDialogButton'", ImageButton.class);
    depositReceiptDialogButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShowImageDialogButton(clicked);
      }
    });
    // From here, a run of toggle buttons, index texts and layouts is bound without listeners, so
    // changes to their state are not routed through this class.
    target.tableReceiptToggleButton = Utils.findRequiredViewAsType(source, R.id.table_receipt_toggle_button, "field 'tableReceiptToggleButton'", ToggleButton.class);
    target.billingToggleButton = Utils.findRequiredViewAsType(source, R.id.billing_toggle_button, "field 'billingToggleButton'", ToggleButton.class);
    target.billingTableIndex = Utils.findRequiredViewAsType(source, R.id.billing_table_index_text_view, "field 'billingTableIndex'", TextView.class);
    target.billingTableName = Utils.findRequiredViewAsType(source, R.id.billing_table_name_text_view, "field 'billingTableName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.billing_table_setting_button, "field 'billingTableSettingButton' and method 'onClickTableSetting'");
    target.billingTableSettingButton = Utils.castView(view, R.id.billing_table_setting_button, "field 'billingTableSettingButton'", Button.class);
    billingTableSettingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTableSetting(clicked);
      }
    });
    target.paymentReceiptToggleButton = Utils.findRequiredViewAsType(source, R.id.payment_receipt_toggle_button, "field 'paymentReceiptToggleButton'", ToggleButton.class);
    target.autoPrintIndexTextView = Utils.findRequiredViewAsType(source, R.id.auto_print_index_text_view, "field 'autoPrintIndexTextView'", TextView.class);
    target.autoPrintToggleButton = Utils.findRequiredViewAsType(source, R.id.auto_print_toggle_button, "field 'autoPrintToggleButton'", ToggleButton.class);
    target.drawerIndexTextView = Utils.findRequiredViewAsType(source, R.id.drawer_index_text_view, "field 'drawerIndexTextView'", TextView.class);
    target.drawerToggleButton = Utils.findRequiredViewAsType(source, R.id.drawer_toggle_button, "field 'drawerToggleButton'", ToggleButton.class);
    // invoiceSettingLayout is a container bound like the other layouts; this class only stores it
    // and attaches nothing.
    target.invoiceSettingLayout = Utils.findRequiredViewAsType(source, R.id.invoice_setting_layout, "field 'invoiceSettingLayout'", RelativeLayout.class);
    target.invoiceIndexTextView = Utils.findRequiredViewAsType(source, R.id.invoice_index_text_view, "field 'invoiceIndexTextView'", TextView.class);
    target.invoiceToggleButton = Utils.findRequiredViewAsType(source, R.id.invoice_toggle_button, "field 'invoiceToggleButton'", ToggleButton.class);
    target.journalToggleButton = Utils.findRequiredViewAsType(source, R.id.journal_toggle_button, "field 'journalToggleButton'", ToggleButton.class);
    target.depositReceiptToggleButton = Utils.findRequiredViewAsType(source, R.id.deposit_receipt_toggle_button, "field 'depositReceiptToggleButton'", ToggleButton.class);
    target.deliveryTicketToggleButton = Utils.findRequiredViewAsType(source, R.id.delivery_ticket_toggle_button, "field 'deliveryTicketToggleButton'", ToggleButton.class);
    // deliveryTicketNumIndexTextView is bound to the id delivery_ticket_num.
    target.deliveryTicketNumIndexTextView = Utils.findRequiredViewAsType(source, R.id.delivery_ticket_num, "field 'deliveryTicketNumIndexTextView'", TextView.class);
    // The delivery ticket single and double radio buttons work like the table receipt pair above,
    // but go to changeDeliveryTicketNum.
    view = Utils.findRequiredView(source, R.id.delivery_ticket_num_single_radio_button, "field 'deliveryTicketSingleRadioButton' and method 'changeDeliveryTicketNum'");
    target.deliveryTicketSingleRadioButton = Utils.castView(view, R.id.delivery_ticket_num_single_radio_button, "field 'deliveryTicketSingleRadioButton'", RadioButton.class);
    deliveryTicketSingleRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // As with the table receipt pair, only the clicked RadioButton reaches the fragment, cast
        // through castParam, which throws if the view is of another type.
        target.changeDeliveryTicketNum(Utils.castParam(clicked, "doClick", 0, "changeDeliveryTicketNum", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_ticket_num_double_radio_button, "field 'deliveryTicketDoubleRadioButton' and method 'changeDeliveryTicketNum'");
    target.deliveryTicketDoubleRadioButton = Utils.castView(view, R.id.delivery_ticket_num_double_radio_button, "field 'deliveryTicketDoubleRadioButton'", RadioButton.class);
    deliveryTicketDoubleRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeDeliveryTicketNum(Utils.castParam(clicked, "doClick", 0, "changeDeliveryTicketNum", 0, RadioButton.class));
      }
    });
    target.deliveryHealthCardTextView = Utils.findRequiredViewAsType(source, R.id.delivery_health_card_text_view, "field 'deliveryHealthCardTextView'", TextView.class);
    target.deliveryHealthCardButton = Utils.findRequiredViewAsType(source, R.id.delivery_health_card_button, "field 'deliveryHealthCardButton'", ToggleButton.class);
    target.deliveryBarcodeTextView = Utils.findRequiredViewAsType(source, R.id.delivery_barcode_text_view, "field 'deliveryBarcodeTextView'", TextView.class);
    target.deliveryBarcodeButton = Utils.findRequiredViewAsType(source, R.id.delivery_barcode_button, "field 'deliveryBarcodeButton'", ToggleButton.class);
    target.deliveryOrderToggleButton = Utils.findRequiredViewAsType(source, R.id.delivery_order_toggle_button, "field 'deliveryOrderToggleButton'", ToggleButton.class);
    target.deliveryLayout = Utils.findRequiredViewAsType(source, R.id.delivery_layout, "field 'deliveryLayout'", RelativeLayout.class);
    // normalSettingLayout, labelSettingLayout and the delivery layouts are bound only as
    // containers with no listener, so nothing here shows or hides the normal or label printer
    // sections.
    target.normalSettingLayout = Utils.findRequiredViewAsType(source, R.id.normal_setting_layout, "field 'normalSettingLayout'", LinearLayout.class);
    target.labelSettingLayout = Utils.findRequiredViewAsType(source, R.id.label_printer_setting_layout, "field 'labelSettingLayout'", RelativeLayout.class);
    target.labelCategoryIndexText = Utils.findRequiredViewAsType(source, R.id.label_category_index_text_view, "field 'labelCategoryIndexText'", TextView.class);
    target.labelCategoryAlertText = Utils.findRequiredViewAsType(source, R.id.label_category_text_view, "field 'labelCategoryAlertText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.label_category_setting_button, "field 'labelCategorySettingButton' and method 'onClickLabelCategorySettingButton'");
    target.labelCategorySettingButton = Utils.castView(view, R.id.label_category_setting_button, "field 'labelCategorySettingButton'", Button.class);
    labelCategorySettingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLabelCategorySettingButton();
      }
    });
    target.labelToggleButton = Utils.findRequiredViewAsType(source, R.id.label_receipt_toggle_button, "field 'labelToggleButton'", ToggleButton.class);
    target.labelDeliveryLayout = Utils.findRequiredViewAsType(source, R.id.label_delivery_setting_layout, "field 'labelDeliveryLayout'", RelativeLayout.class);
    target.labelDeliveryText = Utils.findRequiredViewAsType(source, R.id.label_delivery_text_view, "field 'labelDeliveryText'", TextView.class);
    target.labelDeliveryAlertText = Utils.findRequiredViewAsType(source, R.id.label_delivery_alert_text, "field 'labelDeliveryAlertText'", TextView.class);
    target.labelDeliveryToggleButton = Utils.findRequiredViewAsType(source, R.id.label_delivery_receipt_toggle_button, "field 'labelDeliveryToggleButton'", ToggleButton.class);
    target.deliveryReceiptLayout = Utils.findRequiredViewAsType(source, R.id.delivery_receipt_layout, "field 'deliveryReceiptLayout'", LinearLayout.class);
    // labelPrinterTopBorder uses findRequiredView without a class, so any View type is accepted
    // and the lookup fails only when the id is absent.
    target.labelPrinterTopBorder = Utils.findRequiredView(source, R.id.label_printer_top_border, "field 'labelPrinterTopBorder'");
    // guidePointerBaseView is the RelativeLayout with id spn_select_printer_base.
    target.guidePointerBaseView = Utils.findRequiredViewAsType(source, R.id.spn_select_printer_base, "field 'guidePointerBaseView'", RelativeLayout.class);
    // The description string names only the method because there is no field, so on a missing id
    // the exception message mentions onClickShowImageDialogButton alone.
    view = Utils.findRequiredView(source, R.id.delivery_ticket_image_dialog_button, "method 'onClickShowImageDialogButton'");
    deliveryTicketImageDialogButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShowImageDialogButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_order_image_dialog_button, "method 'onClickShowImageDialogButton'");
    deliveryOrderImageDialogButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShowImageDialogButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_receipt_image_dialog_button, "method 'onClickShowImageDialogButton'");
    labelReceiptImageDialogButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShowImageDialogButton(clicked);
      }
    });
  }

  /**
   * Undoes everything the constructor set up. It reads this.target and nulls it first, so a second
   * call sees null and throws IllegalStateException instead of touching the fields again.
   */
  @Override
  public void unbind() {
    PrinterSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views, so code that reads them
    // after unbind gets null rather than a view from a discarded layout.
    target.rbPaperWidth58mm = null;
    target.rbPaperWidth80mm = null;
    target.rbPaperWidth40mm = null;
    target.pHPaperWidth = null;
    target.orderReceiptToggleButton = null;
    target.paperOutputTypeIndexTextView = null;
    target.paperOutputTypeSpinnerLayout = null;
    target.paperOutputTypeSpinner = null;
    target.paperOutputTypeImageView = null;
    target.kitchenReceiptDialogButton = null;
    target.categoryIndexTextView = null;
    target.categoryTextView = null;
    target.categorySettingButton = null;
    target.orderReceiptTableIndex = null;
    target.orderReceiptTableName = null;
    target.orderReceiptTableSettingButton = null;
    target.tableReceiptNumIndexTextView = null;
    target.singleRadioButton = null;
    target.doubleRadioButton = null;
    target.tableReceiptTableIndex = null;
    target.tableReceiptTableName = null;
    target.tableReceiptTableSettingButton = null;
    target.tableReceiptDialogButton = null;
    target.billingDialogButton = null;
    target.paymentReceiptDialogButton = null;
    target.journalDialogButton = null;
    target.depositReceiptDialogButton = null;
    target.tableReceiptToggleButton = null;
    target.billingToggleButton = null;
    target.billingTableIndex = null;
    target.billingTableName = null;
    target.billingTableSettingButton = null;
    target.paymentReceiptToggleButton = null;
    target.autoPrintIndexTextView = null;
    target.autoPrintToggleButton = null;
    target.drawerIndexTextView = null;
    target.drawerToggleButton = null;
    target.invoiceSettingLayout = null;
    target.invoiceIndexTextView = null;
    target.invoiceToggleButton = null;
    target.journalToggleButton = null;
    target.depositReceiptToggleButton = null;
    target.deliveryTicketToggleButton = null;
    target.deliveryTicketNumIndexTextView = null;
    target.deliveryTicketSingleRadioButton = null;
    target.deliveryTicketDoubleRadioButton = null;
    target.deliveryHealthCardTextView = null;
    target.deliveryHealthCardButton = null;
    target.deliveryBarcodeTextView = null;
    target.deliveryBarcodeButton = null;
    target.deliveryOrderToggleButton = null;
    target.deliveryLayout = null;
    target.normalSettingLayout = null;
    target.labelSettingLayout = null;
    target.labelCategoryIndexText = null;
    target.labelCategoryAlertText = null;
    target.labelCategorySettingButton = null;
    target.labelToggleButton = null;
    target.labelDeliveryLayout = null;
    target.labelDeliveryText = null;
    target.labelDeliveryAlertText = null;
    target.labelDeliveryToggleButton = null;
    target.deliveryReceiptLayout = null;
    target.labelPrinterTopBorder = null;
    target.guidePointerBaseView = null;

    // Listeners are removed after the fields are cleared, through the View copies held here. Each
    // anonymous listener keeps a reference to the fragment through the captured target, so leaving
    // them set would let a surviving view still call into it.
    paperOutputTypeSpinnerLayoutView.setOnClickListener(null);
    paperOutputTypeSpinnerLayoutView = null;
    ((AdapterView<?>) paperOutputTypeSpinnerView).setOnItemSelectedListener(null);
    // Both listeners on the spinner are removed: item selection through the AdapterView cast just
    // above, and touch on the plain View.
    paperOutputTypeSpinnerView.setOnTouchListener(null);
    paperOutputTypeSpinnerView = null;
    // paperOutputTypeImageView here is this binding's own field, not the fragment field of the
    // same name nulled above, which is why it is still non-null at this point.
    paperOutputTypeImageView.setOnClickListener(null);
    paperOutputTypeImageView = null;
    kitchenReceiptDialogButtonView.setOnClickListener(null);
    kitchenReceiptDialogButtonView = null;
    categorySettingButtonView.setOnClickListener(null);
    categorySettingButtonView = null;
    orderReceiptTableSettingButtonView.setOnClickListener(null);
    orderReceiptTableSettingButtonView = null;
    singleRadioButtonView.setOnClickListener(null);
    singleRadioButtonView = null;
    doubleRadioButtonView.setOnClickListener(null);
    doubleRadioButtonView = null;
    tableReceiptTableSettingButtonView.setOnClickListener(null);
    tableReceiptTableSettingButtonView = null;
    tableReceiptDialogButtonView.setOnClickListener(null);
    tableReceiptDialogButtonView = null;
    billingDialogButtonView.setOnClickListener(null);
    billingDialogButtonView = null;
    paymentReceiptDialogButtonView.setOnClickListener(null);
    paymentReceiptDialogButtonView = null;
    journalDialogButtonView.setOnClickListener(null);
    journalDialogButtonView = null;
    depositReceiptDialogButtonView.setOnClickListener(null);
    depositReceiptDialogButtonView = null;
    billingTableSettingButtonView.setOnClickListener(null);
    billingTableSettingButtonView = null;
    deliveryTicketSingleRadioButtonView.setOnClickListener(null);
    deliveryTicketSingleRadioButtonView = null;
    deliveryTicketDoubleRadioButtonView.setOnClickListener(null);
    deliveryTicketDoubleRadioButtonView = null;
    labelCategorySettingButtonView.setOnClickListener(null);
    labelCategorySettingButtonView = null;
    // The three views with no fragment field are detached the same way; after this, nothing in the
    // binding refers to them.
    deliveryTicketImageDialogButtonView.setOnClickListener(null);
    deliveryTicketImageDialogButtonView = null;
    deliveryOrderImageDialogButtonView.setOnClickListener(null);
    deliveryOrderImageDialogButtonView = null;
    labelReceiptImageDialogButtonView.setOnClickListener(null);
    labelReceiptImageDialogButtonView = null;
  }
}
