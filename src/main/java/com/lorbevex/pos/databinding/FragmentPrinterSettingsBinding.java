/*
 * Holds typed references to the views of the printer settings layout so the owning screen can
 * reach them without calling findViewById again. Instances come only from bind. The two inflate
 * overloads inflate R.layout.fragment_printer_settings, attach the result to a parent if asked,
 * and hand the root to bind. bind looks up each required child by its R.id in a fixed order, stops
 * at the first one that is absent, and throws a NullPointerException naming that id. Only when
 * every lookup succeeds does it call the private constructor, which stores each view once in a
 * final field.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.PrinterSearchSpinner;

/**
 * プリンター設定フラグメント
 */
public final class FragmentPrinterSettingsBinding implements ViewBinding {
    /**
     * The layout root passed to bind and cast there to RelativeLayout. It is the only field not
     * found by an id lookup, and getRoot returns it unchanged.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Like every public view field below, this is final and non-null once bind returns. It comes
     * from R.id.auto_print_index_text_view, the first id bind checks.
     */
    @NonNull
    public final TextView autoPrintIndexTextView;

    /**
     * Found under R.id.auto_print_toggle_button. The binding only stores this toggle; it sets
     * neither its checked state nor a listener.
     */
    @NonNull
    public final ToggleButton autoPrintToggleButton;

    /**
     * An ImageButton from R.id.billing_image_dialog_button. Like the other image dialog buttons,
     * it is held here with no click handler attached.
     */
    @NonNull
    public final ImageButton billingImageDialogButton;

    /**
     * From R.id.billing_table_index_text_view, the lookup that comes right after the billing image
     * dialog button in bind.
     */
    @NonNull
    public final TextView billingTableIndexTextView;

    /**
     * From R.id.billing_table_name_text_view. Many fields share the TextView type, so only the
     * constructor's argument order keeps this one from being swapped with a neighbour.
     */
    @NonNull
    public final TextView billingTableNameTextView;

    /**
     * A plain Button from R.id.billing_table_setting_button. bind requires it, so a layout without
     * this id cannot be bound at all.
     */
    @NonNull
    public final Button billingTableSettingButton;

    /**
     * From R.id.billing_text_view. It is a distinct lookup from billingTableNameTextView and
     * billingTableIndexTextView even though all three are TextViews.
     */
    @NonNull
    public final TextView billingTextView;

    /**
     * The ToggleButton bound to R.id.billing_toggle_button. A view with this id that is not a
     * ToggleButton fails in bind with a cast error, not with the missing-view exception.
     */
    @NonNull
    public final ToggleButton billingToggleButton;

    /**
     * A RelativeLayout found by R.id.bottom_layout. It is a descendant of rootView and a separate
     * object from it, even though both are RelativeLayouts.
     */
    @NonNull
    public final RelativeLayout bottomLayout;

    /**
     * From R.id.category_index_text_view. Its label counterpart, labelCategoryIndexTextView, is
     * looked up separately and is not linked to it here.
     */
    @NonNull
    public final TextView categoryIndexTextView;

    /**
     * Button from R.id.category_setting_button, stored with no listener.
     */
    @NonNull
    public final Button categorySettingButton;

    /**
     * From R.id.category_text_view, checked just before the delivery group of ids starts in bind.
     */
    @NonNull
    public final TextView categoryTextView;

    /**
     * Declared as a ToggleButton even though its id, R.id.delivery_barcode_button, does not say
     * toggle. The view in the layout must therefore be a ToggleButton.
     */
    @NonNull
    public final ToggleButton deliveryBarcodeButton;

    /**
     * RelativeLayout from R.id.delivery_barcode_layout. bind holds it as a container reference
     * only and does not look up its children through it.
     */
    @NonNull
    public final RelativeLayout deliveryBarcodeLayout;

    /**
     * From R.id.delivery_barcode_text_view.
     */
    @NonNull
    public final TextView deliveryBarcodeTextView;

    /**
     * Also a ToggleButton despite the button-only id R.id.delivery_health_card_button. A view of a
     * different type would fail the assignment inside bind.
     */
    @NonNull
    public final ToggleButton deliveryHealthCardButton;

    /**
     * RelativeLayout from R.id.delivery_health_card_layout.
     */
    @NonNull
    public final RelativeLayout deliveryHealthCardLayout;

    /**
     * From R.id.delivery_health_card_text_view.
     */
    @NonNull
    public final TextView deliveryHealthCardTextView;

    /**
     * RelativeLayout from R.id.delivery_layout. Like the other delivery views, it is mandatory; no
     * part of the layout is treated as optional here.
     */
    @NonNull
    public final RelativeLayout deliveryLayout;

    /**
     * ImageButton from R.id.delivery_order_image_dialog_button.
     */
    @NonNull
    public final ImageButton deliveryOrderImageDialogButton;

    /**
     * RelativeLayout from R.id.delivery_order_layout.
     */
    @NonNull
    public final RelativeLayout deliveryOrderLayout;

    /**
     * From R.id.delivery_order_text_view.
     */
    @NonNull
    public final TextView deliveryOrderTextView;

    /**
     * ToggleButton from R.id.delivery_order_toggle_button.
     */
    @NonNull
    public final ToggleButton deliveryOrderToggleButton;

    /**
     * The first LinearLayout field, from R.id.delivery_receipt_layout. Its type differs from the
     * RelativeLayout delivery containers, and the layout must match it.
     */
    @NonNull
    public final LinearLayout deliveryReceiptLayout;

    /**
     * ImageButton from R.id.delivery_ticket_image_dialog_button.
     */
    @NonNull
    public final ImageButton deliveryTicketImageDialogButton;

    /**
     * RelativeLayout from R.id.delivery_ticket_layout.
     */
    @NonNull
    public final RelativeLayout deliveryTicketLayout;

    /**
     * A TextView from R.id.delivery_ticket_num. The name holds a view, not a number.
     */
    @NonNull
    public final TextView deliveryTicketNum;

    /**
     * RadioButton from R.id.delivery_ticket_num_double_radio_button. Nothing in this class ties it
     * to deliveryTicketNumRadioGroup; each is looked up on its own.
     */
    @NonNull
    public final RadioButton deliveryTicketNumDoubleRadioButton;

    /**
     * RelativeLayout from R.id.delivery_ticket_num_layout.
     */
    @NonNull
    public final RelativeLayout deliveryTicketNumLayout;

    /**
     * RadioGroup from R.id.delivery_ticket_num_radio_group, stored without a checked-change
     * listener.
     */
    @NonNull
    public final RadioGroup deliveryTicketNumRadioGroup;

    /**
     * RadioButton from R.id.delivery_ticket_num_single_radio_button. It is checked after the radio
     * group in bind's alphabetical order.
     */
    @NonNull
    public final RadioButton deliveryTicketNumSingleRadioButton;

    /**
     * From R.id.delivery_ticket_text_view.
     */
    @NonNull
    public final TextView deliveryTicketTextView;

    /**
     * ToggleButton from R.id.delivery_ticket_toggle_button.
     */
    @NonNull
    public final ToggleButton deliveryTicketToggleButton;

    /**
     * From R.id.delivery_title.
     */
    @NonNull
    public final TextView deliveryTitle;

    /**
     * Typed as plain View, so any view class with R.id.delivery_title_border satisfies bind.
     */
    @NonNull
    public final View deliveryTitleBorder;

    /**
     * Also a plain View, from R.id.delivery_top_border; no cast to a narrower class can fail for
     * it.
     */
    @NonNull
    public final View deliveryTopBorder;

    /**
     * ImageButton from R.id.deposit_receipt_image_dialog_button.
     */
    @NonNull
    public final ImageButton depositReceiptImageDialogButton;

    /**
     * From R.id.deposit_receipt_text_view.
     */
    @NonNull
    public final TextView depositReceiptTextView;

    /**
     * ToggleButton from R.id.deposit_receipt_toggle_button.
     */
    @NonNull
    public final ToggleButton depositReceiptToggleButton;

    /**
     * RadioButton from R.id.double_radio_button. It is separate from
     * deliveryTicketNumDoubleRadioButton, which has its own id.
     */
    @NonNull
    public final RadioButton doubleRadioButton;

    /**
     * From R.id.drawer_index_text_view.
     */
    @NonNull
    public final TextView drawerIndexTextView;

    /**
     * ToggleButton from R.id.drawer_toggle_button.
     */
    @NonNull
    public final ToggleButton drawerToggleButton;

    /**
     * ImageView from R.id.img_select_paper_output_type. It is held apart from spnPaperOutputType,
     * and no link between the two is made here.
     */
    @NonNull
    public final ImageView imgSelectPaperOutputType;

    /**
     * From R.id.invoice_index_text_view.
     */
    @NonNull
    public final TextView invoiceIndexTextView;

    /**
     * RelativeLayout from R.id.invoice_setting_layout.
     */
    @NonNull
    public final RelativeLayout invoiceSettingLayout;

    /**
     * ToggleButton from R.id.invoice_toggle_button.
     */
    @NonNull
    public final ToggleButton invoiceToggleButton;

    /**
     * ImageButton from R.id.journal_image_dialog_button.
     */
    @NonNull
    public final ImageButton journalImageDialogButton;

    /**
     * From R.id.journal_text_view.
     */
    @NonNull
    public final TextView journalTextView;

    /**
     * ToggleButton from R.id.journal_toggle_button.
     */
    @NonNull
    public final ToggleButton journalToggleButton;

    /**
     * From R.id.label_category_index_text_view. It is the first of the label-prefixed ids, all of
     * which bind checks consecutively.
     */
    @NonNull
    public final TextView labelCategoryIndexTextView;

    /**
     * Button from R.id.label_category_setting_button.
     */
    @NonNull
    public final Button labelCategorySettingButton;

    /**
     * From R.id.label_category_text_view.
     */
    @NonNull
    public final TextView labelCategoryTextView;

    /**
     * From R.id.label_delivery_alert_text. It is stored like any other TextView, and its
     * visibility is left as the layout defines it.
     */
    @NonNull
    public final TextView labelDeliveryAlertText;

    /**
     * ToggleButton from R.id.label_delivery_receipt_toggle_button.
     */
    @NonNull
    public final ToggleButton labelDeliveryReceiptToggleButton;

    /**
     * RelativeLayout from R.id.label_delivery_setting_layout.
     */
    @NonNull
    public final RelativeLayout labelDeliverySettingLayout;

    /**
     * From R.id.label_delivery_text_view.
     */
    @NonNull
    public final TextView labelDeliveryTextView;

    /**
     * RelativeLayout from R.id.label_deposit_receipt_setting_layout.
     */
    @NonNull
    public final RelativeLayout labelDepositReceiptSettingLayout;

    /**
     * Plain View from R.id.label_printer_setting_divider.
     */
    @NonNull
    public final View labelPrinterSettingDivider;

    /**
     * RelativeLayout from R.id.label_printer_setting_layout.
     */
    @NonNull
    public final RelativeLayout labelPrinterSettingLayout;

    /**
     * Declared as a RelativeLayout although its id, R.id.label_printer_setting_switch, names a
     * switch. The layout view must be a RelativeLayout or bind fails with a cast error.
     */
    @NonNull
    public final RelativeLayout labelPrinterSettingSwitch;

    /**
     * From R.id.label_printer_setting_text.
     */
    @NonNull
    public final TextView labelPrinterSettingText;

    /**
     * Plain View from R.id.label_printer_top_border.
     */
    @NonNull
    public final View labelPrinterTopBorder;

    /**
     * ImageButton from R.id.label_receipt_image_dialog_button.
     */
    @NonNull
    public final ImageButton labelReceiptImageDialogButton;

    /**
     * From R.id.label_receipt_text_view.
     */
    @NonNull
    public final TextView labelReceiptTextView;

    /**
     * ToggleButton from R.id.label_receipt_toggle_button.
     */
    @NonNull
    public final ToggleButton labelReceiptToggleButton;

    /**
     * Plain View from R.id.line_deposit_receipt.
     */
    @NonNull
    public final View lineDepositReceipt;

    /**
     * LinearLayout from R.id.normal_setting_layout, the second LinearLayout among the fields.
     */
    @NonNull
    public final LinearLayout normalSettingLayout;

    /**
     * ImageButton from R.id.order_receipt_image_dialog_button.
     */
    @NonNull
    public final ImageButton orderReceiptImageDialogButton;

    /**
     * From R.id.order_receipt_table_index_text_view.
     */
    @NonNull
    public final TextView orderReceiptTableIndexTextView;

    /**
     * From R.id.order_receipt_table_name_text_view.
     */
    @NonNull
    public final TextView orderReceiptTableNameTextView;

    /**
     * Button from R.id.order_receipt_table_setting_button.
     */
    @NonNull
    public final Button orderReceiptTableSettingButton;

    /**
     * From R.id.order_receipt_text_view.
     */
    @NonNull
    public final TextView orderReceiptTextView;

    /**
     * ToggleButton from R.id.order_receipt_toggle_button.
     */
    @NonNull
    public final ToggleButton orderReceiptToggleButton;

    /**
     * From R.id.paper_output_type_index_text_view.
     */
    @NonNull
    public final TextView paperOutputTypeIndexTextView;

    /**
     * RelativeLayout from R.id.paper_output_type_spinner_layout. It is a separate lookup from the
     * Spinner spnPaperOutputType.
     */
    @NonNull
    public final RelativeLayout paperOutputTypeSpinnerLayout;

    /**
     * ImageButton from R.id.payment_receipt_image_dialog_button.
     */
    @NonNull
    public final ImageButton paymentReceiptImageDialogButton;

    /**
     * From R.id.payment_receipt_text_view.
     */
    @NonNull
    public final TextView paymentReceiptTextView;

    /**
     * ToggleButton from R.id.payment_receipt_toggle_button.
     */
    @NonNull
    public final ToggleButton paymentReceiptToggleButton;

    /**
     * From R.id.place_holder_receipt_width, bound as an ordinary TextView.
     */
    @NonNull
    public final TextView placeHolderReceiptWidth;

    /**
     * RadioGroup from R.id.print_count_radio_group. Its relation to singleRadioButton and
     * doubleRadioButton is not expressed in this class.
     */
    @NonNull
    public final RadioGroup printCountRadioGroup;

    /**
     * Button from R.id.printer_delete_button, stored with no click handler.
     */
    @NonNull
    public final Button printerDeleteButton;

    /**
     * A TextView, not an EditText, from R.id.printer_name_input_text_view. Any editing would
     * depend on the layout's view class, which must still be a TextView or subclass.
     */
    @NonNull
    public final TextView printerNameInputTextView;

    /**
     * From R.id.printer_name_text_view.
     */
    @NonNull
    public final TextView printerNameTextView;

    /**
     * RadioButton from R.id.rb_paper_width_40mm. It is one of three width buttons that bind checks
     * in the order 40mm, 58mm, 80mm.
     */
    @NonNull
    public final RadioButton rbPaperWidth40mm;

    /**
     * RadioButton from R.id.rb_paper_width_58mm.
     */
    @NonNull
    public final RadioButton rbPaperWidth58mm;

    /**
     * RadioButton from R.id.rb_paper_width_80mm.
     */
    @NonNull
    public final RadioButton rbPaperWidth80mm;

    /**
     * From R.id.required_text_view.
     */
    @NonNull
    public final TextView requiredTextView;

    /**
     * RadioGroup from R.id.rg_select_receipt_width, looked up after the three width buttons rather
     * than before them.
     */
    @NonNull
    public final RadioGroup rgSelectReceiptWidth;

    /**
     * A TextView from R.id.select_printer.
     */
    @NonNull
    public final TextView selectPrinter;

    /**
     * ImageView from R.id.shadow_view.
     */
    @NonNull
    public final ImageView shadowView;

    /**
     * RadioButton from R.id.single_radio_button.
     */
    @NonNull
    public final RadioButton singleRadioButton;

    /**
     * A framework Spinner from R.id.spn_paper_output_type. The binding sets no adapter, so it
     * shows whatever the layout gives it until other code supplies one.
     */
    @NonNull
    public final Spinner spnPaperOutputType;

    /**
     * The one custom widget type here, PrinterSearchSpinner, from R.id.spn_select_printer. The
     * layout must use that class for this id.
     */
    @NonNull
    public final PrinterSearchSpinner spnSelectPrinter;

    /**
     * RelativeLayout from R.id.spn_select_printer_base.
     */
    @NonNull
    public final RelativeLayout spnSelectPrinterBase;

    /**
     * ImageView from R.id.spn_select_printer_triger; the id and field keep that spelling.
     */
    @NonNull
    public final ImageView spnSelectPrinterTriger;

    /**
     * ImageButton from R.id.table_receipt_image_dialog_button.
     */
    @NonNull
    public final ImageButton tableReceiptImageDialogButton;

    /**
     * From R.id.table_receipt_num_index_text_view.
     */
    @NonNull
    public final TextView tableReceiptNumIndexTextView;

    /**
     * From R.id.table_receipt_table_index_text_view.
     */
    @NonNull
    public final TextView tableReceiptTableIndexTextView;

    /**
     * From R.id.table_receipt_table_name_text_view.
     */
    @NonNull
    public final TextView tableReceiptTableNameTextView;

    /**
     * Button from R.id.table_receipt_table_setting_button.
     */
    @NonNull
    public final Button tableReceiptTableSettingButton;

    /**
     * From R.id.table_receipt_text_view.
     */
    @NonNull
    public final TextView tableReceiptTextView;

    /**
     * ToggleButton from R.id.table_receipt_toggle_button.
     */
    @NonNull
    public final ToggleButton tableReceiptToggleButton;

    /**
     * Button from R.id.test_print_button, the last id bind checks before building the binding.
     */
    @NonNull
    public final Button testPrintButton;

    /**
     * Private, so bind is the only way to obtain an instance, and it calls this only after every
     * lookup has returned non-null. Parameters are positional and many share a type, so the call
     * in bind must list them in exactly this order. A swap between two TextViews would still
     * compile but would point the two fields at each other's views.
     */
    private FragmentPrinterSettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView autoPrintIndexTextView, @NonNull ToggleButton autoPrintToggleButton,
            @NonNull ImageButton billingImageDialogButton,
            @NonNull TextView billingTableIndexTextView,
            @NonNull TextView billingTableNameTextView, @NonNull Button billingTableSettingButton,
            @NonNull TextView billingTextView, @NonNull ToggleButton billingToggleButton,
            @NonNull RelativeLayout bottomLayout, @NonNull TextView categoryIndexTextView,
            @NonNull Button categorySettingButton, @NonNull TextView categoryTextView,
            @NonNull ToggleButton deliveryBarcodeButton,
            @NonNull RelativeLayout deliveryBarcodeLayout,
            @NonNull TextView deliveryBarcodeTextView,
            @NonNull ToggleButton deliveryHealthCardButton,
            @NonNull RelativeLayout deliveryHealthCardLayout,
            @NonNull TextView deliveryHealthCardTextView, @NonNull RelativeLayout deliveryLayout,
            @NonNull ImageButton deliveryOrderImageDialogButton,
            @NonNull RelativeLayout deliveryOrderLayout,
            @NonNull TextView deliveryOrderTextView,
            @NonNull ToggleButton deliveryOrderToggleButton,
            @NonNull LinearLayout deliveryReceiptLayout,
            @NonNull ImageButton deliveryTicketImageDialogButton,
            @NonNull RelativeLayout deliveryTicketLayout, @NonNull TextView deliveryTicketNum,
            @NonNull RadioButton deliveryTicketNumDoubleRadioButton,
            @NonNull RelativeLayout deliveryTicketNumLayout,
            @NonNull RadioGroup deliveryTicketNumRadioGroup,
            @NonNull RadioButton deliveryTicketNumSingleRadioButton,
            @NonNull TextView deliveryTicketTextView,
            @NonNull ToggleButton deliveryTicketToggleButton, @NonNull TextView deliveryTitle,
            @NonNull View deliveryTitleBorder, @NonNull View deliveryTopBorder,
            @NonNull ImageButton depositReceiptImageDialogButton,
            @NonNull TextView depositReceiptTextView,
            @NonNull ToggleButton depositReceiptToggleButton,
            @NonNull RadioButton doubleRadioButton, @NonNull TextView drawerIndexTextView,
            @NonNull ToggleButton drawerToggleButton,
            @NonNull ImageView imgSelectPaperOutputType, @NonNull TextView invoiceIndexTextView,
            @NonNull RelativeLayout invoiceSettingLayout,
            @NonNull ToggleButton invoiceToggleButton,
            @NonNull ImageButton journalImageDialogButton,
            @NonNull TextView journalTextView, @NonNull ToggleButton journalToggleButton,
            @NonNull TextView labelCategoryIndexTextView,
            @NonNull Button labelCategorySettingButton,
            @NonNull TextView labelCategoryTextView,
            @NonNull TextView labelDeliveryAlertText,
            @NonNull ToggleButton labelDeliveryReceiptToggleButton,
            @NonNull RelativeLayout labelDeliverySettingLayout,
            @NonNull TextView labelDeliveryTextView,
            @NonNull RelativeLayout labelDepositReceiptSettingLayout,
            @NonNull View labelPrinterSettingDivider,
            @NonNull RelativeLayout labelPrinterSettingLayout,
            @NonNull RelativeLayout labelPrinterSettingSwitch,
            @NonNull TextView labelPrinterSettingText,
            @NonNull View labelPrinterTopBorder,
            @NonNull ImageButton labelReceiptImageDialogButton,
            @NonNull TextView labelReceiptTextView,
            @NonNull ToggleButton labelReceiptToggleButton,
            @NonNull View lineDepositReceipt,
            @NonNull LinearLayout normalSettingLayout,
            @NonNull ImageButton orderReceiptImageDialogButton,
            @NonNull TextView orderReceiptTableIndexTextView,
            @NonNull TextView orderReceiptTableNameTextView,
            @NonNull Button orderReceiptTableSettingButton,
            @NonNull TextView orderReceiptTextView,
            @NonNull ToggleButton orderReceiptToggleButton,
            @NonNull TextView paperOutputTypeIndexTextView,
            @NonNull RelativeLayout paperOutputTypeSpinnerLayout,
            @NonNull ImageButton paymentReceiptImageDialogButton,
            @NonNull TextView paymentReceiptTextView,
            @NonNull ToggleButton paymentReceiptToggleButton,
            @NonNull TextView placeHolderReceiptWidth,
            @NonNull RadioGroup printCountRadioGroup,
            @NonNull Button printerDeleteButton, @NonNull TextView printerNameInputTextView,
            @NonNull TextView printerNameTextView, @NonNull RadioButton rbPaperWidth40mm,
            @NonNull RadioButton rbPaperWidth58mm, @NonNull RadioButton rbPaperWidth80mm,
            @NonNull TextView requiredTextView, @NonNull RadioGroup rgSelectReceiptWidth,
            @NonNull TextView selectPrinter, @NonNull ImageView shadowView,
            @NonNull RadioButton singleRadioButton, @NonNull Spinner spnPaperOutputType,
            @NonNull PrinterSearchSpinner spnSelectPrinter,
            @NonNull RelativeLayout spnSelectPrinterBase,
            @NonNull ImageView spnSelectPrinterTriger,
            @NonNull ImageButton tableReceiptImageDialogButton,
            @NonNull TextView tableReceiptNumIndexTextView,
            @NonNull TextView tableReceiptTableIndexTextView,
            @NonNull TextView tableReceiptTableNameTextView,
            @NonNull Button tableReceiptTableSettingButton,
            @NonNull TextView tableReceiptTextView,
            @NonNull ToggleButton tableReceiptToggleButton, @NonNull Button testPrintButton) {
        // Plain assignments with no null checks of their own; non-null is guaranteed by bind's
        // lookups, not by this constructor.
        this.rootView = rootView;
        this.autoPrintIndexTextView = autoPrintIndexTextView;
        this.autoPrintToggleButton = autoPrintToggleButton;
        this.billingImageDialogButton = billingImageDialogButton;
        this.billingTableIndexTextView = billingTableIndexTextView;
        this.billingTableNameTextView = billingTableNameTextView;
        this.billingTableSettingButton = billingTableSettingButton;
        this.billingTextView = billingTextView;
        this.billingToggleButton = billingToggleButton;
        this.bottomLayout = bottomLayout;
        this.categoryIndexTextView = categoryIndexTextView;
        this.categorySettingButton = categorySettingButton;
        this.categoryTextView = categoryTextView;
        this.deliveryBarcodeButton = deliveryBarcodeButton;
        this.deliveryBarcodeLayout = deliveryBarcodeLayout;
        this.deliveryBarcodeTextView = deliveryBarcodeTextView;
        this.deliveryHealthCardButton = deliveryHealthCardButton;
        this.deliveryHealthCardLayout = deliveryHealthCardLayout;
        this.deliveryHealthCardTextView = deliveryHealthCardTextView;
        this.deliveryLayout = deliveryLayout;
        this.deliveryOrderImageDialogButton = deliveryOrderImageDialogButton;
        this.deliveryOrderLayout = deliveryOrderLayout;
        this.deliveryOrderTextView = deliveryOrderTextView;
        this.deliveryOrderToggleButton = deliveryOrderToggleButton;
        this.deliveryReceiptLayout = deliveryReceiptLayout;
        this.deliveryTicketImageDialogButton = deliveryTicketImageDialogButton;
        this.deliveryTicketLayout = deliveryTicketLayout;
        this.deliveryTicketNum = deliveryTicketNum;
        this.deliveryTicketNumDoubleRadioButton = deliveryTicketNumDoubleRadioButton;
        this.deliveryTicketNumLayout = deliveryTicketNumLayout;
        this.deliveryTicketNumRadioGroup = deliveryTicketNumRadioGroup;
        this.deliveryTicketNumSingleRadioButton = deliveryTicketNumSingleRadioButton;
        this.deliveryTicketTextView = deliveryTicketTextView;
        this.deliveryTicketToggleButton = deliveryTicketToggleButton;
        this.deliveryTitle = deliveryTitle;
        this.deliveryTitleBorder = deliveryTitleBorder;
        this.deliveryTopBorder = deliveryTopBorder;
        this.depositReceiptImageDialogButton = depositReceiptImageDialogButton;
        this.depositReceiptTextView = depositReceiptTextView;
        this.depositReceiptToggleButton = depositReceiptToggleButton;
        this.doubleRadioButton = doubleRadioButton;
        this.drawerIndexTextView = drawerIndexTextView;
        this.drawerToggleButton = drawerToggleButton;
        this.imgSelectPaperOutputType = imgSelectPaperOutputType;
        this.invoiceIndexTextView = invoiceIndexTextView;
        this.invoiceSettingLayout = invoiceSettingLayout;
        this.invoiceToggleButton = invoiceToggleButton;
        this.journalImageDialogButton = journalImageDialogButton;
        this.journalTextView = journalTextView;
        this.journalToggleButton = journalToggleButton;
        this.labelCategoryIndexTextView = labelCategoryIndexTextView;
        this.labelCategorySettingButton = labelCategorySettingButton;
        this.labelCategoryTextView = labelCategoryTextView;
        this.labelDeliveryAlertText = labelDeliveryAlertText;
        this.labelDeliveryReceiptToggleButton = labelDeliveryReceiptToggleButton;
        this.labelDeliverySettingLayout = labelDeliverySettingLayout;
        this.labelDeliveryTextView = labelDeliveryTextView;
        this.labelDepositReceiptSettingLayout = labelDepositReceiptSettingLayout;
        this.labelPrinterSettingDivider = labelPrinterSettingDivider;
        this.labelPrinterSettingLayout = labelPrinterSettingLayout;
        this.labelPrinterSettingSwitch = labelPrinterSettingSwitch;
        this.labelPrinterSettingText = labelPrinterSettingText;
        this.labelPrinterTopBorder = labelPrinterTopBorder;
        this.labelReceiptImageDialogButton = labelReceiptImageDialogButton;
        this.labelReceiptTextView = labelReceiptTextView;
        this.labelReceiptToggleButton = labelReceiptToggleButton;
        this.lineDepositReceipt = lineDepositReceipt;
        this.normalSettingLayout = normalSettingLayout;
        this.orderReceiptImageDialogButton = orderReceiptImageDialogButton;
        this.orderReceiptTableIndexTextView = orderReceiptTableIndexTextView;
        this.orderReceiptTableNameTextView = orderReceiptTableNameTextView;
        this.orderReceiptTableSettingButton = orderReceiptTableSettingButton;
        this.orderReceiptTextView = orderReceiptTextView;
        this.orderReceiptToggleButton = orderReceiptToggleButton;
        this.paperOutputTypeIndexTextView = paperOutputTypeIndexTextView;
        this.paperOutputTypeSpinnerLayout = paperOutputTypeSpinnerLayout;
        this.paymentReceiptImageDialogButton = paymentReceiptImageDialogButton;
        this.paymentReceiptTextView = paymentReceiptTextView;
        this.paymentReceiptToggleButton = paymentReceiptToggleButton;
        this.placeHolderReceiptWidth = placeHolderReceiptWidth;
        this.printCountRadioGroup = printCountRadioGroup;
        this.printerDeleteButton = printerDeleteButton;
        this.printerNameInputTextView = printerNameInputTextView;
        this.printerNameTextView = printerNameTextView;
        this.rbPaperWidth40mm = rbPaperWidth40mm;
        this.rbPaperWidth58mm = rbPaperWidth58mm;
        this.rbPaperWidth80mm = rbPaperWidth80mm;
        this.requiredTextView = requiredTextView;
        this.rgSelectReceiptWidth = rgSelectReceiptWidth;
        this.selectPrinter = selectPrinter;
        this.shadowView = shadowView;
        this.singleRadioButton = singleRadioButton;
        this.spnPaperOutputType = spnPaperOutputType;
        this.spnSelectPrinter = spnSelectPrinter;
        this.spnSelectPrinterBase = spnSelectPrinterBase;
        this.spnSelectPrinterTriger = spnSelectPrinterTriger;
        this.tableReceiptImageDialogButton = tableReceiptImageDialogButton;
        this.tableReceiptNumIndexTextView = tableReceiptNumIndexTextView;
        this.tableReceiptTableIndexTextView = tableReceiptTableIndexTextView;
        this.tableReceiptTableNameTextView = tableReceiptTableNameTextView;
        this.tableReceiptTableSettingButton = tableReceiptTableSettingButton;
        this.tableReceiptTextView = tableReceiptTextView;
        this.tableReceiptToggleButton = tableReceiptToggleButton;
        this.testPrintButton = testPrintButton;
    }

    /**
     * Returns the same RelativeLayout on every call. That view is the one a fragment would hand
     * back as its content view.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // No lookup happens here; rootView was fixed when bind built this object.
        return rootView;
    }

    /**
     * Shorthand for the three-argument inflate with no parent and no attach. The caller must add
     * getRoot to a hierarchy itself.
     */
    @NonNull
    public static FragmentPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null as parent also means the inflater has no parent from which to build layout
        // params for the root.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, attaches it to parent only when attachToParent is true, and binds it.
     * When attachToParent is true, parent must be non-null; with a null parent the addView call
     * throws a NullPointerException.
     */
    @NonNull
    public static FragmentPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. A non-null
        // parent is still used here so the root gets matching layout params.
        View root = inflater.inflate(R.layout.fragment_printer_settings, parent, false);
        // Attaching by hand after inflating means the value given to bind is always the inflated
        // root itself, not the parent.
        if (attachToParent) {
            // Runs before bind, so the root is already in the parent even if bind then throws for
            // a missing view.
            parent.addView(root);
        }
        // Any missing child surfaces from here as bind's NullPointerException, after inflation has
        // already happened.
        return bind(root);
    }

    /**
     * Builds a binding from an already inflated hierarchy. rootView must be a RelativeLayout,
     * because the constructor call casts it. Each child is found through
     * ViewBindings.findChildViewById, which searches the descendants of rootView for the given id.
     */
    @NonNull
    public static FragmentPrinterSettingsBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block to the exception below.
        int id;
        // A labelled block, so a single break jumps past the return straight to the error path. id
        // is declared outside the block so the error path still sees the last id tried.
        missingId: {
            // id is reassigned before every lookup. For example, if auto_print_index_text_view
            // were absent, the break below leaves id equal to R.id.auto_print_index_text_view, and
            // that name appears in the exception.
            id = R.id.auto_print_index_text_view;
            // findChildViewById is generic, so the result is cast to TextView on assignment. A
            // view of another class under this id throws ClassCastException here instead of taking
            // the missing-view path.
            TextView autoPrintIndexTextView = ViewBindings.findChildViewById(rootView, id);
            if (autoPrintIndexTextView == null) {
                break missingId;
            }

            // Lookups run in alphabetical order of id name. When several views are missing, only
            // the first in this order is reported.
            id = R.id.auto_print_toggle_button;
            ToggleButton autoPrintToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (autoPrintToggleButton == null) {
                break missingId;
            }

            id = R.id.billing_image_dialog_button;
            ImageButton billingImageDialogButton = ViewBindings.findChildViewById(rootView, id);
            if (billingImageDialogButton == null) {
                break missingId;
            }

            id = R.id.billing_table_index_text_view;
            TextView billingTableIndexTextView = ViewBindings.findChildViewById(rootView, id);
            if (billingTableIndexTextView == null) {
                break missingId;
            }

            id = R.id.billing_table_name_text_view;
            TextView billingTableNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (billingTableNameTextView == null) {
                break missingId;
            }

            id = R.id.billing_table_setting_button;
            Button billingTableSettingButton = ViewBindings.findChildViewById(rootView, id);
            if (billingTableSettingButton == null) {
                break missingId;
            }

            id = R.id.billing_text_view;
            TextView billingTextView = ViewBindings.findChildViewById(rootView, id);
            if (billingTextView == null) {
                break missingId;
            }

            id = R.id.billing_toggle_button;
            ToggleButton billingToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (billingToggleButton == null) {
                break missingId;
            }

            // A RelativeLayout child; the cast at assignment requires the layout to use that exact
            // class or a subclass.
            id = R.id.bottom_layout;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.category_index_text_view;
            TextView categoryIndexTextView = ViewBindings.findChildViewById(rootView, id);
            if (categoryIndexTextView == null) {
                break missingId;
            }

            id = R.id.category_setting_button;
            Button categorySettingButton = ViewBindings.findChildViewById(rootView, id);
            if (categorySettingButton == null) {
                break missingId;
            }

            id = R.id.category_text_view;
            TextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
            if (categoryTextView == null) {
                break missingId;
            }

            id = R.id.delivery_barcode_button;
            ToggleButton deliveryBarcodeButton = ViewBindings.findChildViewById(rootView, id);
            if (deliveryBarcodeButton == null) {
                break missingId;
            }

            id = R.id.delivery_barcode_layout;
            RelativeLayout deliveryBarcodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (deliveryBarcodeLayout == null) {
                break missingId;
            }

            id = R.id.delivery_barcode_text_view;
            TextView deliveryBarcodeTextView = ViewBindings.findChildViewById(rootView, id);
            if (deliveryBarcodeTextView == null) {
                break missingId;
            }

            id = R.id.delivery_health_card_button;
            ToggleButton deliveryHealthCardButton = ViewBindings.findChildViewById(rootView, id);
            if (deliveryHealthCardButton == null) {
                break missingId;
            }

            id = R.id.delivery_health_card_layout;
            RelativeLayout deliveryHealthCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (deliveryHealthCardLayout == null) {
                break missingId;
            }

            id = R.id.delivery_health_card_text_view;
            TextView deliveryHealthCardTextView = ViewBindings.findChildViewById(rootView, id);
            if (deliveryHealthCardTextView == null) {
                break missingId;
            }

            // From here on the delivery ids are checked back to back; any one of them missing
            // stops the whole bind.
            id = R.id.delivery_layout;
            RelativeLayout deliveryLayout = ViewBindings.findChildViewById(rootView, id);
            if (deliveryLayout == null) {
                break missingId;
            }

            id = R.id.delivery_order_image_dialog_button;
            ImageButton deliveryOrderImageDialogButton = ViewBindings.findChildViewById(rootView, id);
            if (deliveryOrderImageDialogButton == null) {
                break missingId;
            }

            id = R.id.delivery_order_layout;
            RelativeLayout deliveryOrderLayout = ViewBindings.findChildViewById(rootView, id);
            if (deliveryOrderLayout == null) {
                break missingId;
            }

            id = R.id.delivery_order_text_view;
            TextView deliveryOrderTextView = ViewBindings.findChildViewById(rootView, id);
            if (deliveryOrderTextView == null) {
                break missingId;
            }

            id = R.id.delivery_order_toggle_button;
            ToggleButton deliveryOrderToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (deliveryOrderToggleButton == null) {
                break missingId;
            }

            // This lookup needs a LinearLayout, so swapping the layout's container to another
            // class would fail here at run time, not at compile time.
            id = R.id.delivery_receipt_layout;
            LinearLayout deliveryReceiptLayout = ViewBindings.findChildViewById(rootView, id);
            if (deliveryReceiptLayout == null) {
                break missingId;
            }

            id = R.id.delivery_ticket_image_dialog_button;
            ImageButton deliveryTicketImageDialogButton = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTicketImageDialogButton == null) {
                break missingId;
            }

            id = R.id.delivery_ticket_layout;
            RelativeLayout deliveryTicketLayout = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTicketLayout == null) {
                break missingId;
            }

            id = R.id.delivery_ticket_num;
            TextView deliveryTicketNum = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTicketNum == null) {
                break missingId;
            }

            id = R.id.delivery_ticket_num_double_radio_button;
            RadioButton deliveryTicketNumDoubleRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTicketNumDoubleRadioButton == null) {
                break missingId;
            }

            id = R.id.delivery_ticket_num_layout;
            RelativeLayout deliveryTicketNumLayout = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTicketNumLayout == null) {
                break missingId;
            }

            id = R.id.delivery_ticket_num_radio_group;
            RadioGroup deliveryTicketNumRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTicketNumRadioGroup == null) {
                break missingId;
            }

            id = R.id.delivery_ticket_num_single_radio_button;
            RadioButton deliveryTicketNumSingleRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTicketNumSingleRadioButton == null) {
                break missingId;
            }

            id = R.id.delivery_ticket_text_view;
            TextView deliveryTicketTextView = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTicketTextView == null) {
                break missingId;
            }

            id = R.id.delivery_ticket_toggle_button;
            ToggleButton deliveryTicketToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTicketToggleButton == null) {
                break missingId;
            }

            id = R.id.delivery_title;
            TextView deliveryTitle = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTitle == null) {
                break missingId;
            }

            // Assigned to plain View, so no cast can fail for this id; only its absence stops
            // bind.
            id = R.id.delivery_title_border;
            View deliveryTitleBorder = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTitleBorder == null) {
                break missingId;
            }

            // Another plain View lookup, where only a missing id can fail.
            id = R.id.delivery_top_border;
            View deliveryTopBorder = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTopBorder == null) {
                break missingId;
            }

            id = R.id.deposit_receipt_image_dialog_button;
            ImageButton depositReceiptImageDialogButton = ViewBindings.findChildViewById(rootView, id);
            if (depositReceiptImageDialogButton == null) {
                break missingId;
            }

            id = R.id.deposit_receipt_text_view;
            TextView depositReceiptTextView = ViewBindings.findChildViewById(rootView, id);
            if (depositReceiptTextView == null) {
                break missingId;
            }

            id = R.id.deposit_receipt_toggle_button;
            ToggleButton depositReceiptToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (depositReceiptToggleButton == null) {
                break missingId;
            }

            id = R.id.double_radio_button;
            RadioButton doubleRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (doubleRadioButton == null) {
                break missingId;
            }

            id = R.id.drawer_index_text_view;
            TextView drawerIndexTextView = ViewBindings.findChildViewById(rootView, id);
            if (drawerIndexTextView == null) {
                break missingId;
            }

            id = R.id.drawer_toggle_button;
            ToggleButton drawerToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (drawerToggleButton == null) {
                break missingId;
            }

            id = R.id.img_select_paper_output_type;
            ImageView imgSelectPaperOutputType = ViewBindings.findChildViewById(rootView, id);
            if (imgSelectPaperOutputType == null) {
                break missingId;
            }

            id = R.id.invoice_index_text_view;
            TextView invoiceIndexTextView = ViewBindings.findChildViewById(rootView, id);
            if (invoiceIndexTextView == null) {
                break missingId;
            }

            id = R.id.invoice_setting_layout;
            RelativeLayout invoiceSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (invoiceSettingLayout == null) {
                break missingId;
            }

            id = R.id.invoice_toggle_button;
            ToggleButton invoiceToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (invoiceToggleButton == null) {
                break missingId;
            }

            id = R.id.journal_image_dialog_button;
            ImageButton journalImageDialogButton = ViewBindings.findChildViewById(rootView, id);
            if (journalImageDialogButton == null) {
                break missingId;
            }

            id = R.id.journal_text_view;
            TextView journalTextView = ViewBindings.findChildViewById(rootView, id);
            if (journalTextView == null) {
                break missingId;
            }

            id = R.id.journal_toggle_button;
            ToggleButton journalToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (journalToggleButton == null) {
                break missingId;
            }

            id = R.id.label_category_index_text_view;
            TextView labelCategoryIndexTextView = ViewBindings.findChildViewById(rootView, id);
            if (labelCategoryIndexTextView == null) {
                break missingId;
            }

            id = R.id.label_category_setting_button;
            Button labelCategorySettingButton = ViewBindings.findChildViewById(rootView, id);
            if (labelCategorySettingButton == null) {
                break missingId;
            }

            id = R.id.label_category_text_view;
            TextView labelCategoryTextView = ViewBindings.findChildViewById(rootView, id);
            if (labelCategoryTextView == null) {
                break missingId;
            }

            id = R.id.label_delivery_alert_text;
            TextView labelDeliveryAlertText = ViewBindings.findChildViewById(rootView, id);
            if (labelDeliveryAlertText == null) {
                break missingId;
            }

            id = R.id.label_delivery_receipt_toggle_button;
            ToggleButton labelDeliveryReceiptToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (labelDeliveryReceiptToggleButton == null) {
                break missingId;
            }

            id = R.id.label_delivery_setting_layout;
            RelativeLayout labelDeliverySettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (labelDeliverySettingLayout == null) {
                break missingId;
            }

            id = R.id.label_delivery_text_view;
            TextView labelDeliveryTextView = ViewBindings.findChildViewById(rootView, id);
            if (labelDeliveryTextView == null) {
                break missingId;
            }

            id = R.id.label_deposit_receipt_setting_layout;
            RelativeLayout labelDepositReceiptSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (labelDepositReceiptSettingLayout == null) {
                break missingId;
            }

            id = R.id.label_printer_setting_divider;
            View labelPrinterSettingDivider = ViewBindings.findChildViewById(rootView, id);
            if (labelPrinterSettingDivider == null) {
                break missingId;
            }

            id = R.id.label_printer_setting_layout;
            RelativeLayout labelPrinterSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (labelPrinterSettingLayout == null) {
                break missingId;
            }

            id = R.id.label_printer_setting_switch;
            RelativeLayout labelPrinterSettingSwitch = ViewBindings.findChildViewById(rootView, id);
            if (labelPrinterSettingSwitch == null) {
                break missingId;
            }

            id = R.id.label_printer_setting_text;
            TextView labelPrinterSettingText = ViewBindings.findChildViewById(rootView, id);
            if (labelPrinterSettingText == null) {
                break missingId;
            }

            id = R.id.label_printer_top_border;
            View labelPrinterTopBorder = ViewBindings.findChildViewById(rootView, id);
            if (labelPrinterTopBorder == null) {
                break missingId;
            }

            id = R.id.label_receipt_image_dialog_button;
            ImageButton labelReceiptImageDialogButton = ViewBindings.findChildViewById(rootView, id);
            if (labelReceiptImageDialogButton == null) {
                break missingId;
            }

            id = R.id.label_receipt_text_view;
            TextView labelReceiptTextView = ViewBindings.findChildViewById(rootView, id);
            if (labelReceiptTextView == null) {
                break missingId;
            }

            id = R.id.label_receipt_toggle_button;
            ToggleButton labelReceiptToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (labelReceiptToggleButton == null) {
                break missingId;
            }

            // Plain View again; the only requirement is that some view with
            // R.id.line_deposit_receipt exists below rootView.
            id = R.id.line_deposit_receipt;
            View lineDepositReceipt = ViewBindings.findChildViewById(rootView, id);
            if (lineDepositReceipt == null) {
                break missingId;
            }

            // The second and last LinearLayout lookup.
            id = R.id.normal_setting_layout;
            LinearLayout normalSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (normalSettingLayout == null) {
                break missingId;
            }

            id = R.id.order_receipt_image_dialog_button;
            ImageButton orderReceiptImageDialogButton = ViewBindings.findChildViewById(rootView, id);
            if (orderReceiptImageDialogButton == null) {
                break missingId;
            }

            id = R.id.order_receipt_table_index_text_view;
            TextView orderReceiptTableIndexTextView = ViewBindings.findChildViewById(rootView, id);
            if (orderReceiptTableIndexTextView == null) {
                break missingId;
            }

            id = R.id.order_receipt_table_name_text_view;
            TextView orderReceiptTableNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (orderReceiptTableNameTextView == null) {
                break missingId;
            }

            id = R.id.order_receipt_table_setting_button;
            Button orderReceiptTableSettingButton = ViewBindings.findChildViewById(rootView, id);
            if (orderReceiptTableSettingButton == null) {
                break missingId;
            }

            id = R.id.order_receipt_text_view;
            TextView orderReceiptTextView = ViewBindings.findChildViewById(rootView, id);
            if (orderReceiptTextView == null) {
                break missingId;
            }

            id = R.id.order_receipt_toggle_button;
            ToggleButton orderReceiptToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (orderReceiptToggleButton == null) {
                break missingId;
            }

            id = R.id.paper_output_type_index_text_view;
            TextView paperOutputTypeIndexTextView = ViewBindings.findChildViewById(rootView, id);
            if (paperOutputTypeIndexTextView == null) {
                break missingId;
            }

            id = R.id.paper_output_type_spinner_layout;
            RelativeLayout paperOutputTypeSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
            if (paperOutputTypeSpinnerLayout == null) {
                break missingId;
            }

            id = R.id.payment_receipt_image_dialog_button;
            ImageButton paymentReceiptImageDialogButton = ViewBindings.findChildViewById(rootView, id);
            if (paymentReceiptImageDialogButton == null) {
                break missingId;
            }

            id = R.id.payment_receipt_text_view;
            TextView paymentReceiptTextView = ViewBindings.findChildViewById(rootView, id);
            if (paymentReceiptTextView == null) {
                break missingId;
            }

            id = R.id.payment_receipt_toggle_button;
            ToggleButton paymentReceiptToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (paymentReceiptToggleButton == null) {
                break missingId;
            }

            id = R.id.place_holder_receipt_width;
            TextView placeHolderReceiptWidth = ViewBindings.findChildViewById(rootView, id);
            if (placeHolderReceiptWidth == null) {
                break missingId;
            }

            // Checked before the single and double radio buttons, which come later in the
            // alphabetical order.
            id = R.id.print_count_radio_group;
            RadioGroup printCountRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (printCountRadioGroup == null) {
                break missingId;
            }

            id = R.id.printer_delete_button;
            Button printerDeleteButton = ViewBindings.findChildViewById(rootView, id);
            if (printerDeleteButton == null) {
                break missingId;
            }

            id = R.id.printer_name_input_text_view;
            TextView printerNameInputTextView = ViewBindings.findChildViewById(rootView, id);
            if (printerNameInputTextView == null) {
                break missingId;
            }

            id = R.id.printer_name_text_view;
            TextView printerNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (printerNameTextView == null) {
                break missingId;
            }

            // The three paper width buttons are required individually; a layout offering only two
            // of them fails at the first missing one.
            id = R.id.rb_paper_width_40mm;
            RadioButton rbPaperWidth40mm = ViewBindings.findChildViewById(rootView, id);
            if (rbPaperWidth40mm == null) {
                break missingId;
            }

            id = R.id.rb_paper_width_58mm;
            RadioButton rbPaperWidth58mm = ViewBindings.findChildViewById(rootView, id);
            if (rbPaperWidth58mm == null) {
                break missingId;
            }

            id = R.id.rb_paper_width_80mm;
            RadioButton rbPaperWidth80mm = ViewBindings.findChildViewById(rootView, id);
            if (rbPaperWidth80mm == null) {
                break missingId;
            }

            id = R.id.required_text_view;
            TextView requiredTextView = ViewBindings.findChildViewById(rootView, id);
            if (requiredTextView == null) {
                break missingId;
            }

            // The group holding the width buttons, if it does, is checked only after all three
            // buttons are found.
            id = R.id.rg_select_receipt_width;
            RadioGroup rgSelectReceiptWidth = ViewBindings.findChildViewById(rootView, id);
            if (rgSelectReceiptWidth == null) {
                break missingId;
            }

            id = R.id.select_printer;
            TextView selectPrinter = ViewBindings.findChildViewById(rootView, id);
            if (selectPrinter == null) {
                break missingId;
            }

            id = R.id.shadow_view;
            ImageView shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }

            id = R.id.single_radio_button;
            RadioButton singleRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (singleRadioButton == null) {
                break missingId;
            }

            // Must be a Spinner or subclass for the assignment to succeed.
            id = R.id.spn_paper_output_type;
            Spinner spnPaperOutputType = ViewBindings.findChildViewById(rootView, id);
            if (spnPaperOutputType == null) {
                break missingId;
            }

            // The cast target is PrinterSearchSpinner, so a plain Spinner under this id throws
            // ClassCastException rather than taking the missing-view path.
            id = R.id.spn_select_printer;
            PrinterSearchSpinner spnSelectPrinter = ViewBindings.findChildViewById(rootView, id);
            if (spnSelectPrinter == null) {
                break missingId;
            }

            id = R.id.spn_select_printer_base;
            RelativeLayout spnSelectPrinterBase = ViewBindings.findChildViewById(rootView, id);
            if (spnSelectPrinterBase == null) {
                break missingId;
            }

            // The triger spelling must match the R.id name exactly; this line reads it as it
            // stands.
            id = R.id.spn_select_printer_triger;
            ImageView spnSelectPrinterTriger = ViewBindings.findChildViewById(rootView, id);
            if (spnSelectPrinterTriger == null) {
                break missingId;
            }

            id = R.id.table_receipt_image_dialog_button;
            ImageButton tableReceiptImageDialogButton = ViewBindings.findChildViewById(rootView, id);
            if (tableReceiptImageDialogButton == null) {
                break missingId;
            }

            id = R.id.table_receipt_num_index_text_view;
            TextView tableReceiptNumIndexTextView = ViewBindings.findChildViewById(rootView, id);
            if (tableReceiptNumIndexTextView == null) {
                break missingId;
            }

            id = R.id.table_receipt_table_index_text_view;
            TextView tableReceiptTableIndexTextView = ViewBindings.findChildViewById(rootView, id);
            if (tableReceiptTableIndexTextView == null) {
                break missingId;
            }

            id = R.id.table_receipt_table_name_text_view;
            TextView tableReceiptTableNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (tableReceiptTableNameTextView == null) {
                break missingId;
            }

            id = R.id.table_receipt_table_setting_button;
            Button tableReceiptTableSettingButton = ViewBindings.findChildViewById(rootView, id);
            if (tableReceiptTableSettingButton == null) {
                break missingId;
            }

            id = R.id.table_receipt_text_view;
            TextView tableReceiptTextView = ViewBindings.findChildViewById(rootView, id);
            if (tableReceiptTextView == null) {
                break missingId;
            }

            id = R.id.table_receipt_toggle_button;
            ToggleButton tableReceiptToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (tableReceiptToggleButton == null) {
                break missingId;
            }

            // The last required id. Passing this check means every earlier lookup also succeeded.
            id = R.id.test_print_button;
            Button testPrintButton = ViewBindings.findChildViewById(rootView, id);
            if (testPrintButton == null) {
                break missingId;
            }

            // Reached only when no break fired. The cast of rootView to RelativeLayout throws
            // ClassCastException if bind was given another root type, even when every child was
            // found.
            return new FragmentPrinterSettingsBinding((RelativeLayout) rootView, autoPrintIndexTextView,
                    autoPrintToggleButton, billingImageDialogButton, billingTableIndexTextView,
                    billingTableNameTextView, billingTableSettingButton, billingTextView,
                    billingToggleButton, bottomLayout, categoryIndexTextView, categorySettingButton,
                    categoryTextView, deliveryBarcodeButton, deliveryBarcodeLayout,
                    deliveryBarcodeTextView, deliveryHealthCardButton, deliveryHealthCardLayout,
                    deliveryHealthCardTextView, deliveryLayout, deliveryOrderImageDialogButton,
                    deliveryOrderLayout, deliveryOrderTextView, deliveryOrderToggleButton,
                    deliveryReceiptLayout, deliveryTicketImageDialogButton, deliveryTicketLayout,
                    deliveryTicketNum, deliveryTicketNumDoubleRadioButton, deliveryTicketNumLayout,
                    deliveryTicketNumRadioGroup, deliveryTicketNumSingleRadioButton,
                    deliveryTicketTextView, deliveryTicketToggleButton, deliveryTitle,
                    deliveryTitleBorder, deliveryTopBorder, depositReceiptImageDialogButton,
                    depositReceiptTextView, depositReceiptToggleButton, doubleRadioButton,
                    drawerIndexTextView, drawerToggleButton, imgSelectPaperOutputType,
                    invoiceIndexTextView, invoiceSettingLayout, invoiceToggleButton,
                    journalImageDialogButton, journalTextView, journalToggleButton,
                    labelCategoryIndexTextView, labelCategorySettingButton, labelCategoryTextView,
                    labelDeliveryAlertText, labelDeliveryReceiptToggleButton,
                    labelDeliverySettingLayout, labelDeliveryTextView,
                    labelDepositReceiptSettingLayout, labelPrinterSettingDivider,
                    labelPrinterSettingLayout, labelPrinterSettingSwitch, labelPrinterSettingText,
                    labelPrinterTopBorder, labelReceiptImageDialogButton, labelReceiptTextView,
                    labelReceiptToggleButton, lineDepositReceipt, normalSettingLayout,
                    orderReceiptImageDialogButton, orderReceiptTableIndexTextView,
                    orderReceiptTableNameTextView, orderReceiptTableSettingButton,
                    orderReceiptTextView, orderReceiptToggleButton, paperOutputTypeIndexTextView,
                    paperOutputTypeSpinnerLayout, paymentReceiptImageDialogButton,
                    paymentReceiptTextView, paymentReceiptToggleButton, placeHolderReceiptWidth,
                    printCountRadioGroup, printerDeleteButton, printerNameInputTextView,
                    printerNameTextView, rbPaperWidth40mm, rbPaperWidth58mm, rbPaperWidth80mm,
                    requiredTextView, rgSelectReceiptWidth, selectPrinter, shadowView,
                    singleRadioButton, spnPaperOutputType, spnSelectPrinter, spnSelectPrinterBase,
                    spnSelectPrinterTriger, tableReceiptImageDialogButton,
                    tableReceiptNumIndexTextView, tableReceiptTableIndexTextView,
                    tableReceiptTableNameTextView, tableReceiptTableSettingButton,
                    tableReceiptTextView, tableReceiptToggleButton, testPrintButton);
        }
        // Reached only through a break, so id still holds the R.id of the view that was not found.
        // getResourceName turns it into the readable resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is reported as a NullPointerException with the resource name appended. No
        // partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
