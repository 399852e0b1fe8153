/*
 * Hosts the settings page for one printer inside MultiPrinterSettingActivity. It binds the
 * PrinterSetting taken from the arguments to toggles, radio buttons and spinners, and writes
 * changes back through savePrinterSetting, which rebuilds the setting's flags from the current
 * widget states and stores them with PrinterSettingModel.updatePrinterSetting. Picking a device in
 * the PrinterSearchSpinner goes through onItemSelected, which copies the device's master id, MAC,
 * port and paper width into the setting, saves, and reloads the widgets with setDefaultValue.
 * Dialogs opened here are answered through getListener, which maps each dialog id to an inner
 * listener class that finishes the action. Several handlers that open dialogs first take the
 * activity's operation lock, and the presenter supplies table lists and printer-to-table
 * relations.
 */
package com.lorbevex.pos.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.Action;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.dao.preference.ShuzuInvoicePreference;
import com.lorbevex.pos.io.dto.PrinterMasterData;
import com.lorbevex.pos.io.dto.TblData;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.CategoryPrintSettingModel;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.model.TablePrinterRelationsModel;
import com.lorbevex.pos.presenter.PrinterSettingFragmentPresenter;
import com.lorbevex.pos.printer.PrintTaskOperatingModel;
import com.lorbevex.pos.printer.PrinterAsyncTask;
import com.lorbevex.pos.printer.PrinterDataManager;
import com.lorbevex.pos.printer.PrinterResult;
import com.lorbevex.pos.printer.enums.PrinterModel;
import com.lorbevex.pos.ui.MultiPrinterSettingActivity;
import com.lorbevex.pos.ui.OrderReceiptCategoryPrintSettingActivity;
import com.lorbevex.pos.ui.adapter.PaperOutputCutTypeSpinnerAdapter;
import com.lorbevex.pos.ui.adapter.PrinterDataAdapter;
import com.lorbevex.pos.ui.widget.GuidePointerView;
import com.lorbevex.pos.ui.widget.PrinterSearchSpinner;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.DisplayUtil;
import com.lorbevex.pos.util.LocalizeUtil;
import com.lorbevex.pos.util.Monitoring;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.RegiUtil;
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the spinner, dialog-callback and toggle listener interfaces itself, so one instance
 * listens to the printer spinner, to the dialogs it opens with itself as target, and to all
 * toggles wired in registerListeners. It must live inside MultiPrinterSettingActivity, because the
 * lock, refresh, delete and USB calls cast getActivity() to that class.
 */
public class PrinterSettingFragment extends Fragment implements AdapterView.OnItemSelectedListener, AbstractAlertDialogFragment.Callback, CompoundButton.OnCheckedChangeListener {

    /**
     * Bundle key under which the delete confirmation text is passed to DialogUtil.show.
     */
    public static final String ARG_DIALOG_MESSAGE = "ARG_DIALOG_MESSAGE";
    /**
     * Argument key for whether to overlay the guide pointer on the printer picker; addGuidePointer
     * reads it with false as the default.
     */
    public static final String ARG_SHOW_GUIDE_POINTER = "ARG_SHOW_GUIDE_POINTER";
    /**
     * Fragment tag of the progress dialog shown during a test print; onProgress looks it up to
     * update the message instead of stacking a second dialog, and onSuccess and onFailed dismiss
     * by it.
     */
    private final static String TAG_DIALOG_PROGRESS = "TAG_DIALOG_PROGRESS";
    /**
     * Extra key that carries the ReceiptKind into the table selection dialog, so
     * SelectRelatedTableDialogListener knows which relation to save.
     */
    private final static String DIALOG_ARG_RECEIPT_KIND = "DIALOG_ARG_RECEIPT_KIND";
    /**
     * Argument keys read back in onCreateView; newInstance is the only place that writes them.
     */
    private final static String ARG_PRINTER_SETTING = "ARG_PRINTER_SETTING";
    private static final String ARG_SELECTED_POSITION = "ARG_SELECTED_POSITION";
    /**
     * Used with two value types: a String holding the label printer id in the IP input dialog
     * extras, and a long holding another printer setting id in the delivery ticket warning dialog.
     * Each listener reads it with the matching getter.
     */
    private static final String ARG_PRINTER_ID = "ARG_PRINTER_ID";
    /**
     * Extra key holding the generated print data in the error dialog, so a reprint can resend the
     * identical data.
     */
    private final static String DIALOG_ARG_RECEIPT_DATA = "DIALOG_ARG_RECEIPT_DATA";
    /**
     * Printer picker. Its adapter entries carry port, MAC, vendor id and master id, and it also
     * keeps a default printer that isChangePrinter compares selections against.
     */
    private PrinterSearchSpinner mSpPrinter;
    /**
     * Adapter for the paper cut type spinner; its active flag follows the order receipt switch in
     * setOrderReceiptSettingEnable.
     */
    private PaperOutputCutTypeSpinnerAdapter paperOutputSpinnerAdapter;
    /**
     * Shows the printer name and opens the rename dialog; EditPrinterNameDialogListener writes the
     * new name back into it.
     */
    private TextView printerNameInputTextView;
    private Unbinder unbinder;
    /**
     * Enabled only while the setting has a non-empty MAC, as set in setDefaultValue and by the
     * manual IP flow.
     */
    private Button testPrintButton;
    /**
     * Created in onCreate and released in onDestroy; supplies table lists, relation lookups and
     * the delivery ticket owner check.
     */
    private PrinterSettingFragmentPresenter presenter;
    /**
     * False until the printer spinner's first onItemSelected call, which is swallowed; reset at
     * the start of each onCreateView.
     */
    private boolean mInitialized;
    /**
     * Tables from the presenter, loaded once in onCreate; the base list for every table relation
     * lookup and table name text.
     */
    private List<TblData> visibleTblDataList;
    /**
     * Checkbox items last handed to the table selection dialog; SelectRelatedTableDialogListener
     * builds the new id list from this same array.
     */
    private ListWithCheckboxDialogFragment.ListItem items[];

    /**
     * Table ids related to this printer when the table dialog opened; compared with the dialog
     * result so an unchanged selection is not saved.
     */
    private List<String> printTargetTableIdList;

    /**
     * The setting being edited. Every save mutates this object and writes it out, so the widgets,
     * the test print and storage all work on one instance.
     */
    private PrinterSetting printerSetting;
    /**
     * Delivery ticket copies, 1 or 2, held here between radio clicks and copied into the setting
     * only in the non-40mm branch of savePrinterSetting; reloaded from the setting in
     * setDefaultValue.
     */
    private int deliveryTicketNum = 1;
    /**
     * Table receipt copies, handled like deliveryTicketNum; it stays 0 until setDefaultValue loads
     * the stored value.
     */
    private int tableReceiptPrintNum;
    /**
     * Paper width type as of the last load or save, using the values of getPaperWidthType (0 none,
     * 1 for 58mm, 2 for 80mm, 4 for 40mm); the width radio listener compares the current button
     * with it to detect a real change.
     */
    public int mPrevPaperWidth;
    /**
     * Width radio group; the checked button decides the label/receipt branch in savePrinterSetting
     * and the layout mode in the width listener.
     */
    private RadioGroup mRgPaperWidth;
    /**
     * Overlay added by addGuidePointer; non-null exactly while attached, which makes adding and
     * removing it idempotent.
     */
    private GuidePointerView guidePointerView;

    // 58mm/80mm両対応のプリンターで用紙幅を変更したら確認ダイアログを表示する
    private final RadioGroup.OnCheckedChangeListener mRgPaperWidthListener = new RadioGroup.OnCheckedChangeListener() {
        // Runs when the width selection changes. The operation lock guards re-entry; the label
        // layout follows the 40mm button at once, and a confirmation dialog opens only when the
        // master supports both 58mm and 80mm (type 3) and the width differs from mPrevPaperWidth.
        // The listener saves nothing itself: the dialog's positive button saves, the negative one
        // restores mPrevPaperWidth.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (!getOperationLock()) {
                return;
            }

            // Switches layouts on every selection, before and independent of any confirmation.
            setLabelSettingLayout(checkedId == R.id.rb_paper_width_40mm);

            // A setting without a master id has no printer bound, so no width confirmation
            // applies.
            if (!TextUtils.isEmpty(printerSetting.getMasterId())
                    && mPrevPaperWidth != getPaperWidthType(mRgPaperWidth.getCheckedRadioButtonId())) {
                PrinterMasterData printerMasterData = PrinterSettingModel.getPrinterMasterData(printerSetting.getMasterId());
                if (printerMasterData != null && printerMasterData.getPaperWidthType() == 3) {
                    DialogUtil.showWithCustomMessage(PrinterSettingFragment.this, DialogUtil.DIALOG_ID_CONFIRM_SHOW_PAPER_WIDTH_CHANGE,
                            getString(R.string.printer_settings_paper_width_change_alert));
                }
            }
            // Released right away; the dialog stays open and its answer arrives later through
            // AlertChangePaperWidthDialogListener.
            releaseOperationLock();
        }
    };

    /**
     * Colors read once in onCreate and reused for the enabled, disabled and alert text states.
     */
    private int settingTextColor;
    private int settingTextDisableColor;
    private int settingTextAlertColor;
    @BindView(R.id.label_printer_top_border) View labelPrinterTopBorder;
    @BindView(R.id.label_printer_setting_layout) RelativeLayout labelSettingLayout;
    @BindView(R.id.normal_setting_layout) LinearLayout normalSettingLayout;
    @BindView(R.id.order_receipt_image_dialog_button) ImageButton kitchenReceiptDialogButton;
    @BindView(R.id.table_receipt_image_dialog_button) ImageButton tableReceiptDialogButton;
    @BindView(R.id.billing_image_dialog_button) ImageButton billingDialogButton;
    @BindView(R.id.payment_receipt_image_dialog_button) ImageButton paymentReceiptDialogButton;
    @BindView(R.id.table_receipt_table_setting_button) Button tableReceiptTableSettingButton;
    @BindView(R.id.order_receipt_table_setting_button) Button orderReceiptTableSettingButton;
    @BindView(R.id.billing_table_setting_button) Button billingTableSettingButton;
    @BindView(R.id.category_setting_button) Button categorySettingButton;
    @BindView(R.id.category_text_view) TextView categoryTextView;
    @BindView(R.id.auto_print_toggle_button) ToggleButton autoPrintToggleButton;
    @BindView(R.id.auto_print_index_text_view) TextView autoPrintIndexTextView;
    @BindView(R.id.drawer_toggle_button) ToggleButton drawerToggleButton;
    @BindView(R.id.drawer_index_text_view) TextView drawerIndexTextView;
    @BindView(R.id.rb_paper_width_58mm) RadioButton rbPaperWidth58mm;
    @BindView(R.id.rb_paper_width_80mm) RadioButton rbPaperWidth80mm;
    @BindView(R.id.rb_paper_width_40mm) RadioButton rbPaperWidth40mm;
    @BindView(R.id.place_holder_receipt_width) TextView pHPaperWidth;
    @BindView(R.id.double_radio_button) RadioButton doubleRadioButton;
    @BindView(R.id.single_radio_button) RadioButton singleRadioButton;
    @BindView(R.id.delivery_ticket_num) TextView deliveryTicketNumIndexTextView;
    @BindView(R.id.delivery_ticket_num_single_radio_button) RadioButton deliveryTicketSingleRadioButton;
    @BindView(R.id.delivery_ticket_num_double_radio_button) RadioButton deliveryTicketDoubleRadioButton;
    @BindView(R.id.delivery_health_card_text_view) TextView deliveryHealthCardTextView;
    @BindView(R.id.delivery_barcode_text_view) TextView deliveryBarcodeTextView;
    @BindView(R.id.table_receipt_num_index_text_view) TextView tableReceiptNumIndexTextView;
    @BindView(R.id.img_select_paper_output_type) ImageView paperOutputTypeImageView;
    @BindView(R.id.paper_output_type_spinner_layout) RelativeLayout paperOutputTypeSpinnerLayout;
    @BindView(R.id.spn_paper_output_type) Spinner paperOutputTypeSpinner;
    @BindView(R.id.paper_output_type_index_text_view) TextView paperOutputTypeIndexTextView;
    @BindView(R.id.order_receipt_table_index_text_view) TextView orderReceiptTableIndex;
    @BindView(R.id.table_receipt_table_index_text_view) TextView tableReceiptTableIndex;
    @BindView(R.id.billing_table_index_text_view) TextView billingTableIndex;
    @BindView(R.id.category_index_text_view) TextView categoryIndexTextView;
    @BindView(R.id.order_receipt_table_name_text_view) TextView orderReceiptTableName;
    @BindView(R.id.table_receipt_table_name_text_view) TextView tableReceiptTableName;
    @BindView(R.id.billing_table_name_text_view) TextView billingTableName;
    @BindView(R.id.invoice_index_text_view) TextView invoiceIndexTextView;
    @BindView(R.id.journal_image_dialog_button) ImageButton journalDialogButton;
    @BindView(R.id.deposit_receipt_image_dialog_button) ImageButton depositReceiptDialogButton;
    @BindView(R.id.label_category_text_view) TextView labelCategoryAlertText;
    @BindView(R.id.label_category_index_text_view) TextView labelCategoryIndexText;
    @BindView(R.id.label_category_setting_button) Button labelCategorySettingButton;
    @BindView(R.id.label_delivery_alert_text) TextView labelDeliveryAlertText;
    @BindView(R.id.label_delivery_text_view) TextView labelDeliveryText;
    @BindView(R.id.order_receipt_toggle_button) ToggleButton orderReceiptToggleButton;
    @BindView(R.id.table_receipt_toggle_button) ToggleButton tableReceiptToggleButton;
    @BindView(R.id.billing_toggle_button) ToggleButton billingToggleButton;
    @BindView(R.id.payment_receipt_toggle_button) ToggleButton paymentReceiptToggleButton;
    @BindView(R.id.invoice_toggle_button) ToggleButton invoiceToggleButton;
    @BindView(R.id.journal_toggle_button) ToggleButton journalToggleButton;
    @BindView(R.id.deposit_receipt_toggle_button) ToggleButton depositReceiptToggleButton;
    @BindView(R.id.delivery_ticket_toggle_button) ToggleButton deliveryTicketToggleButton;
    @BindView(R.id.delivery_health_card_button) ToggleButton deliveryHealthCardButton;
    @BindView(R.id.delivery_barcode_button) ToggleButton deliveryBarcodeButton;
    @BindView(R.id.delivery_order_toggle_button) ToggleButton deliveryOrderToggleButton;
    @BindView(R.id.label_receipt_toggle_button) ToggleButton labelToggleButton;
    @BindView(R.id.label_delivery_receipt_toggle_button) ToggleButton labelDeliveryToggleButton;
    @BindView(R.id.spn_select_printer_base) RelativeLayout guidePointerBaseView;
    @BindView(R.id.invoice_setting_layout) RelativeLayout invoiceSettingLayout;
    @BindView(R.id.delivery_layout) RelativeLayout deliveryLayout;
    @BindView(R.id.delivery_receipt_layout) LinearLayout deliveryReceiptLayout;
    @BindView(R.id.label_delivery_setting_layout) RelativeLayout labelDeliveryLayout;
    /**
     * One StateListDrawable per toggle, built in onCreateView and applied as backgrounds in
     * setDefaultValue; each toggle gets its own instance because a drawable tracks one current
     * state at a time.
     */
    StateListDrawable orderReceiptTBStatus;
    StateListDrawable tableReceiptTBStatus;
    StateListDrawable billingTBStatus;
    StateListDrawable paymentReceiptTBStatus;
    StateListDrawable autoPrintTBStatus;
    StateListDrawable drawerTBStatus;
    StateListDrawable invoiceTBStatus;
    StateListDrawable journalTBStatus;
    StateListDrawable depositReceiptTBStatus;
    StateListDrawable deliveryTicketStatus;
    StateListDrawable deliveryHealthCardStatus;
    StateListDrawable deliveryBarcodeStatus;
    StateListDrawable deliveryOrderStatus;
    StateListDrawable labelDeliveryTBStatus;

    /**
     * 設定画面フラグメントを作成します
     * @param printerSetting プリンター設定データ
     * @param selectedPosition 選択位置
     * @param showGuidePointer ガイドポインター表示フラグ
     * @return 設定画面フラグメント
     */
    public static PrinterSettingFragment newInstance(PrinterSetting printerSetting, int selectedPosition, boolean showGuidePointer) {
        // Packs the setting, its list position and the guide flag into the arguments so they
        // survive fragment re-creation; onCreateView and addGuidePointer read them back.
        Bundle args = new Bundle();
        args.putSerializable(ARG_PRINTER_SETTING, printerSetting);
        args.putInt(ARG_SELECTED_POSITION, selectedPosition);
        args.putBoolean(ARG_SHOW_GUIDE_POINTER, showGuidePointer);

        PrinterSettingFragment fragment = new PrinterSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset so the spinner's first selection callback after this view is built is ignored
        // again.
        mInitialized = false;

        Bundle arguments = getArguments();
        // Read from the arguments on each view creation; all handlers below edit this object.
        printerSetting = (PrinterSetting) arguments.getSerializable(ARG_PRINTER_SETTING);
        int selectedPosition = arguments.getInt(ARG_SELECTED_POSITION);

        View view = inflater.inflate(R.layout.fragment_printer_settings, container, false);
        // ButterKnife fills the @BindView fields and attaches the @OnClick, @OnTouch and
        // @OnItemSelected handlers here, so bound fields must not be used before this line;
        // unbinder releases them in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // メンバーシステム・CRMが有効なら預かり証の設定を表示する（シンガポール店舗を除く）
        if ((AllMasterCache.isMemberSystemValid() || AllMasterCache.isCrmValid()) &&
                !RegiUtil.isSingaporeStore()) {
            view.findViewById(R.id.line_deposit_receipt).setVisibility(View.VISIBLE);
            view.findViewById(R.id.label_deposit_receipt_setting_layout).setVisibility(View.VISIBLE);
        }

        // プリンター名の設定
        printerNameInputTextView = view.findViewById(R.id.printer_name_input_text_view);
        printerNameInputTextView.setText(printerSetting.getName());
        printerNameInputTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent even when the lock is already held and the tap is
                // then ignored.
                new FirebaseMonitoring(Action.PRINTER_SETTING_EDIT_NAME).track();

                if (!getOperationLock()) {
                    return;
                }

                // Opens the name dialog prefilled with the current name; the result comes back
                // through getListener to EditPrinterNameDialogListener.
                DialogUtil.showTextInputDialog(PrinterSettingFragment.this, DialogUtil.DIALOG_ID_TEXT_INPUT, getString(R.string.printer_name), printerSetting.getName(), 28, getString(R.string.dialog_printer_name_hint), null);
                // The lock covers only opening the dialog, not the time the dialog stays open.
                releaseOperationLock();
            }
        });

        // テスト印刷ボタンの設定
        testPrintButton = view.findViewById(R.id.test_print_button);
        testPrintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FirebaseMonitoring(Action.PRINTER_SETTING_TEST_PRINT).track();
                // Test print takes no lock; the button is enabled only while the setting has a MAC
                // address.
                printTest();
            }
        });

        // プリンター削除ボタンの設定
        Button printerDeleteButton = view.findViewById(R.id.printer_delete_button);
        // 先頭のプリンターには削除ボタンを表示しない
        printerDeleteButton.setVisibility(selectedPosition == 0 ? View.GONE : View.VISIBLE);
        printerDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new FirebaseMonitoring(Action.PRINTER_SETTING_DELETE).track();

                if (!getOperationLock()) {
                    return;
                }

                // The message names the printer; ConfirmDeletePrinterDialogListener performs the
                // deletion only on the positive button.
                Bundle args = new Bundle();
                String printerName = printerSetting.getName();
                args.putString(ARG_DIALOG_MESSAGE, getString(R.string.dialog_delete_printer_message, printerName));
                DialogUtil.show(PrinterSettingFragment.this, DialogUtil.DIALOG_ID_CONFIRM_DELETE_PRINTER, args, null);
                releaseOperationLock();
            }
        });

        // カテゴリーテキストの設定
        categoryTextView = view.findViewById(R.id.category_text_view);
        setCategoryText();

        // カテゴリー設定ボタンの設定
        categorySettingButton = view.findViewById(R.id.category_setting_button);
        categorySettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FirebaseMonitoring(Action.PRINTER_SETTING_ORDER_RECEIPT_CATEGORY).track();
                // カテゴリー印刷設定画面を起動
                Intent intent = new Intent(getActivity(), OrderReceiptCategoryPrintSettingActivity.class);
                startActivity(intent);
            }
        });

        // プリンター選択スピナーのアダプターの設定
        ArrayList<PrinterMasterData> printerList = PrinterSettingModel.getPrinterMasterList();
        PrinterDataAdapter printerDataAdapter = new PrinterDataAdapter(getContext());
        printerDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter starts with one entry at most: a 'not selected' row with empty MAC, port and
        // ids when no MAC is stored, otherwise the stored printer rebuilt from the setting plus
        // the master's vendor id. If the master id matches no master data, nothing is added here.
        if (TextUtils.isEmpty(printerSetting.getMacAddress())) {
            // Its empty MAC sends onItemSelected into the clearing branch if this row is picked.
            printerDataAdapter.add(new PrinterDataAdapter.PrinterData(getActivity().getString(R.string.printer_settings_printer_not_selected), "", "", ""));
        } else {
            PrinterMasterData printerMasterData = PrinterSettingModel.getPrinterMasterData(printerSetting.getMasterId());
            if (printerMasterData != null) {
                printerDataAdapter.add(new PrinterDataAdapter.PrinterData(printerSetting.getPortName(), printerSetting.getMacAddress(), printerMasterData.getVendorId(), printerSetting.getMasterId()));
            }
        }

        // インボイス設定の表示切替
        if (ShuzuInvoicePreference.INSTANCE.getIsNotOpen()) {
            invoiceSettingLayout.setVisibility(View.GONE);
        } else {
            invoiceSettingLayout.setVisibility(View.VISIBLE);
        }

        // デリバリー連携している場合にレイアウトを表示する
        if (RegiUtil.isDeliveryConnected()) {
            deliveryLayout.setVisibility(View.VISIBLE);
            deliveryReceiptLayout.setVisibility(View.VISIBLE);
        } else {
            deliveryLayout.setVisibility(View.GONE);
        }

        // プリンター選択スピナーの設定
        mSpPrinter = view.findViewById(R.id.spn_select_printer);
        mSpPrinter.setOnItemSelectedListener(this);
        mSpPrinter.setFocusable(true);
        mSpPrinter.setVendorId(printerList);
        mSpPrinter.setAdapter(printerDataAdapter);
        mSpPrinter.setLabelClickListener(new PrinterSearchSpinner.LabelClickListener() {
            @Override
            public void onUsbClick(UsbDevice usbDevice) {
                // USB device opening is handed to the hosting activity; the cast requires
                // MultiPrinterSettingActivity.
                MultiPrinterSettingActivity activity = (MultiPrinterSettingActivity) PrinterSettingFragment.this.getActivity();
                activity.openUsbConnection(usbDevice);
            }

            @Override
            public void onStaticPrinterInputClick(String labelPrinterId) {
                // The extras carry the label flag and the label printer id;
                // EditPrinterIpDialogListener reads the id back under ARG_PRINTER_ID as a String.
                Bundle arg = new Bundle();
                arg.putBoolean("ARG_IS_LABEL_IP", true);
                arg.putString(ARG_PRINTER_ID, labelPrinterId);
                DialogUtil.showTextInputDialog(
                        PrinterSettingFragment.this,
                        DialogUtil.DIALOG_ID_PRINTER_IP_INPUT,
                        getString(R.string.printer_setting_label_ip_input_title),
                        null,
                        20,
                        getString(R.string.printer_setting_label_ip_input_hint),
                        arg
                );
                new FirebaseMonitoring(Page.PRINTER_IP_MANUAL).track();
            }

            @Override
            public void onFindLanPrinterClick() {
                mSpPrinter.findLanPrinter();
            }
        });

        mSpPrinter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the press is counted, not moves or release, and returning false lets the
                // spinner still handle the touch and open.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    new FirebaseMonitoring(Action.PRINTER_SETTING_SELECT).track();
                }

                return false;
            }
        });

        // 端末内蔵プリンターが設定されている場合はプリンター名・プリンターを変更不可にする
        boolean isEditable;
        // Compares the setting with the built-in model id that matches this device; a setting
        // bound to that built-in printer gets a read-only name and picker.
        if (Ixdevo108Util.isDevice119BuildIn58()) {
            isEditable = !PrinterModel.BUILT_IN_58MM.getId().equals(printerSetting.getMasterId());
        } else {
            isEditable = !PrinterModel.BUILT_IN_80MM.getId().equals(printerSetting.getMasterId());
        }

        printerNameInputTextView.setEnabled(isEditable);
        guidePointerBaseView.setEnabled(isEditable);
        mSpPrinter.setEnabled(isEditable);
        // Dropping the backgrounds and hiding the trigger view removes the visual hints that these
        // fields can be tapped.
        if (!isEditable) {
            printerNameInputTextView.setBackground(null);
            guidePointerBaseView.setBackground(null);
            view.findViewById(R.id.spn_select_printer_triger).setVisibility(View.GONE);
        }

        // Looked up here, but its listener is attached only after init(), so the initial width
        // checks in setDefaultValue do not start the confirmation flow.
        mRgPaperWidth = view.findViewById(R.id.rg_select_receipt_width);

        // The cut type spinner's positions index this string array, and onSelectPaperOutput stores
        // the position itself as the cut type.
        List<String> paperOutputTypes = Arrays.asList(getResources().getStringArray(R.array.paper_output_type));
        paperOutputSpinnerAdapter = new PaperOutputCutTypeSpinnerAdapter(getActivity(), paperOutputTypes);
        paperOutputSpinnerAdapter.setDropDownViewResource(R.layout.item_paper_output_type_list);
        paperOutputTypeSpinner.setAdapter(paperOutputSpinnerAdapter);

        // Taps on the surrounding row open the printer spinner as well.
        view.findViewById(R.id.spn_select_printer_base).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpPrinter.performClick();
            }
        });

        // Two-state drawables for toggles this class never disables: checked shows switch_on, any
        // other state switch_off.
        orderReceiptTBStatus = new StateListDrawable();
        orderReceiptTBStatus.addState(new int[] { android.R.attr.state_checked }, getResources().getDrawable(R.drawable.switch_on));
        orderReceiptTBStatus.addState(new int[] { }, getResources().getDrawable(R.drawable.switch_off));

        tableReceiptTBStatus = new StateListDrawable();
        tableReceiptTBStatus.addState(new int[] { android.R.attr.state_checked }, getResources().getDrawable(R.drawable.switch_on));
        tableReceiptTBStatus.addState(new int[] { }, getResources().getDrawable(R.drawable.switch_off));

        billingTBStatus = new StateListDrawable();
        billingTBStatus.addState(new int[] { android.R.attr.state_checked }, getResources().getDrawable(R.drawable.switch_on));
        billingTBStatus.addState(new int[] { }, getResources().getDrawable(R.drawable.switch_off));

        paymentReceiptTBStatus = new StateListDrawable();
        paymentReceiptTBStatus.addState(new int[] { android.R.attr.state_checked }, getResources().getDrawable(R.drawable.switch_on));
        paymentReceiptTBStatus.addState(new int[] { }, getResources().getDrawable(R.drawable.switch_off));

        // Four-state drawables for toggles that can be disabled. A StateListDrawable uses the
        // first entry whose states all match, so order matters: a disabled but checked toggle
        // fails both enabled entries and gets switch_on_disabled, and a disabled unchecked one
        // falls through to the empty wildcard, switch_disabled.
        autoPrintTBStatus = new StateListDrawable();
        autoPrintTBStatus.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_checked }, getResources().getDrawable(R.drawable.switch_on));
        autoPrintTBStatus.addState(new int[] { android.R.attr.state_enabled }, getResources().getDrawable(R.drawable.switch_off));
        autoPrintTBStatus.addState(new int[] { android.R.attr.state_checked }, getResources().getDrawable(R.drawable.switch_on_disabled));
        autoPrintTBStatus.addState(new int[] { }, getResources().getDrawable(R.drawable.switch_disabled));

        drawerTBStatus = new StateListDrawable();
        drawerTBStatus.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_checked }, getResources().getDrawable(R.drawable.switch_on));
        drawerTBStatus.addState(new int[] { android.R.attr.state_enabled }, getResources().getDrawable(R.drawable.switch_off));
        drawerTBStatus.addState(new int[] { android.R.attr.state_checked }, getResources().getDrawable(R.drawable.switch_on_disabled));
        drawerTBStatus.addState(new int[] { }, getResources().getDrawable(R.drawable.switch_disabled));

        invoiceTBStatus = new StateListDrawable();
        invoiceTBStatus.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_checked }, getResources().getDrawable(R.drawable.switch_on));
        invoiceTBStatus.addState(new int[] { android.R.attr.state_enabled }, getResources().getDrawable(R.drawable.switch_off));
        invoiceTBStatus.addState(new int[] { android.R.attr.state_checked }, getResources().getDrawable(R.drawable.switch_on_disabled));
        invoiceTBStatus.addState(new int[] { }, getResources().getDrawable(R.drawable.switch_disabled));

        journalTBStatus = new StateListDrawable();
        journalTBStatus.addState(new int[] { android.R.attr.state_checked }, getResources().getDrawable(R.drawable.switch_on));
        journalTBStatus.addState(new int[] { }, getResources().getDrawable(R.drawable.switch_off));

        depositReceiptTBStatus = new StateListDrawable();
        depositReceiptTBStatus.addState(new int[] { android.R.attr.state_checked }, getResources().getDrawable(R.drawable.switch_on));
        depositReceiptTBStatus.addState(new int[] { }, getResources().getDrawable(R.drawable.switch_off));

        deliveryTicketStatus = new StateListDrawable();
        // Same two-state layout, built through ResourcesCompat instead of the deprecated
        // Resources.getDrawable.
        deliveryTicketStatus.addState(new int[] { android.R.attr.state_checked }, ResourcesCompat.getDrawable(getResources(), (R.drawable.switch_on), null));
        deliveryTicketStatus.addState(new int[] { }, ResourcesCompat.getDrawable(getResources(), (R.drawable.switch_off), null));

        deliveryHealthCardStatus = new StateListDrawable();
        deliveryHealthCardStatus.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_checked }, ResourcesCompat.getDrawable(getResources(), (R.drawable.switch_on), null));
        deliveryHealthCardStatus.addState(new int[] { android.R.attr.state_enabled }, ResourcesCompat.getDrawable(getResources(), (R.drawable.switch_off), null));
        deliveryHealthCardStatus.addState(new int[] { android.R.attr.state_checked }, ResourcesCompat.getDrawable(getResources(),(R.drawable.switch_on_disabled), null));
        deliveryHealthCardStatus.addState(new int[] { }, ResourcesCompat.getDrawable(getResources(), (R.drawable.switch_disabled), null));

        deliveryBarcodeStatus = new StateListDrawable();
        deliveryBarcodeStatus.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_checked }, ResourcesCompat.getDrawable(getResources(), (R.drawable.switch_on), null));
        deliveryBarcodeStatus.addState(new int[] { android.R.attr.state_enabled }, ResourcesCompat.getDrawable(getResources(), (R.drawable.switch_off), null));
        deliveryBarcodeStatus.addState(new int[] { android.R.attr.state_checked }, ResourcesCompat.getDrawable(getResources(),(R.drawable.switch_on_disabled), null));
        deliveryBarcodeStatus.addState(new int[] { }, ResourcesCompat.getDrawable(getResources(), (R.drawable.switch_disabled), null));

        deliveryOrderStatus = new StateListDrawable();
        deliveryOrderStatus.addState(new int[] { android.R.attr.state_checked }, ResourcesCompat.getDrawable(getResources(), (R.drawable.switch_on), null));
        deliveryOrderStatus.addState(new int[] { }, ResourcesCompat.getDrawable(getResources(), (R.drawable.switch_off), null));

        labelDeliveryTBStatus = new StateListDrawable();
        labelDeliveryTBStatus.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_checked }, getResources().getDrawable(R.drawable.switch_on));
        labelDeliveryTBStatus.addState(new int[] { android.R.attr.state_enabled }, getResources().getDrawable(R.drawable.switch_off));
        labelDeliveryTBStatus.addState(new int[] { android.R.attr.state_checked }, getResources().getDrawable(R.drawable.switch_on_disabled));
        labelDeliveryTBStatus.addState(new int[] { }, getResources().getDrawable(R.drawable.switch_disabled));

        // Order matters: init loads the setting into the widgets before registerListeners, so the
        // many setChecked calls there do not fire onCheckedChanged with its saves and analytics;
        // the width listener is attached last for the same reason.
        init();
        registerListeners(this);
        mRgPaperWidth.setOnCheckedChangeListener(mRgPaperWidthListener);

        // Clears the spinner's stored default printer, the value isChangePrinter compares later
        // selections against.
        mSpPrinter.clearDefaultPrinter();

        // Added last, once guidePointerBaseView is bound; onItemSelected removes it on the first
        // real printer choice.
        addGuidePointer();
        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Debug.v("onItemSelected: position " + position);

        // 初回呼び出し時は処理しない
        if (!mInitialized) {
            // The spinner reports its initial position once after the adapter is set; consuming
            // that first call keeps opening the page from rewriting the stored printer.
            mInitialized = true;
            return;
        }

        // プリンター選択スピナー以外は処理しない
        if (parent.getId() != R.id.spn_select_printer) {
            return;
        }
        // Any real printer choice dismisses the guide pointer.
        removeGuidPointer();
        PrinterDataAdapter.PrinterData printerData = (PrinterDataAdapter.PrinterData) parent.getSelectedItem();

        // 選択中のプリンターから変更されたかの判定をする
        boolean changedPrinter = isChangePrinter(printerData);

        // A change counts only when the new entry has a MAC that differs from the spinner's
        // default printer; then the default is dropped and a port that is an IP address is
        // reported to analytics.
        if (changedPrinter) {
            // デフォルトプリンターをクリアする
            mSpPrinter.clearDefaultPrinter();
            if(RegiTextUtil.isIpAddress(printerData.getPortName())) {
                new FirebaseMonitoring(Action.PRINTER_IP_ADDRESS).track();
            }
        }

        // An entry with an empty MAC carries no device: the setting is unbound with width type 0,
        // and a search starts when the entry's vendor id is that of the LAN or USB printer model.
        // The setting is saved and the widgets reloaded either way.
        if (TextUtils.isEmpty(printerData.getMacAddress())) {
            printerSetting.setMasterId("");
            printerSetting.setMacAddress("");
            printerSetting.setPortName("");
            printerSetting.setPaperWidthType(0);

            if (printerData.getVendorId().equals(PrinterModel.LAN_PRINTER.getVendorId())) {
                mSpPrinter.findLanPrinter();
            } else if (printerData.getVendorId().equals(PrinterModel.USB_PRINTER.getVendorId())) {
                mSpPrinter.findUsbPrinter();
            }

            savePrinterSetting();
            setDefaultValue();
        } else {
            // hasPrinterData is true when nothing is stored yet or the MAC or port differ, so
            // reselecting the same device saves nothing. Example: stored MAC A with port p1,
            // picked MAC A with port p2 gives true, logs the manual IP refresh event and stores
            // p2.
            if (hasPrinterData(printerData)) {
                printerSetting.setMasterId(printerData.getPrinterId());
                // MACアドレスが同じでポートのみ変わった場合
                if (printerSetting.getMacAddress() != null &&
                        printerSetting.getMacAddress().equals(printerData.getMacAddress()) &&
                        printerSetting.getPortName() != null &&
                        !printerSetting.getPortName().equals(printerData.getPortName())) {
                    // IPアドレスの変更のイベント送信
                    new FirebaseMonitoring(Action.PRINTER_SETTING_MANUAL_REFRESH_IP).track();
                }

                printerSetting.setMacAddress(printerData.getMacAddress());
                printerSetting.setPortName(printerData.getPortName());

                // getPaperWidth reads the new master's width type and also restyles the drawer
                // toggle. Fixed widths 1, 2 and 4 are taken as they are; 3 and 0 fall back to the
                // checked button. Example: a type 3 master with the 80mm button checked stores 2.
                int type = getPaperWidth();
                if (type == 2 || type == 1 || type == 4) {
                    printerSetting.setPaperWidthType(type);
                } else {
                    printerSetting.setPaperWidthType(getPaperWidthType(mRgPaperWidth.getCheckedRadioButtonId()));
                }

                savePrinterSetting();
                setDefaultValue();
            }
        }
        // プリンター設定一覧を更新する
        MultiPrinterSettingActivity activity = (MultiPrinterSettingActivity) getActivity();
        activity.refreshPrinterSettings();
    }

    /**
     * True when the setting should adopt printerData: nothing stored, or the stored MAC or port
     * differs. It expects a stored port whenever a MAC is stored, since the third test calls
     * equals on it.
     */
    private boolean hasPrinterData(PrinterDataAdapter.PrinterData printerData) {

        return TextUtils.isEmpty(printerSetting.getMacAddress()) ||
                !printerSetting.getMacAddress().equals(printerData.getMacAddress()) ||
                !printerSetting.getPortName().equals(printerData.getPortName());
    }

    /**
     * Passing the fragment attaches onCheckedChanged to all fifteen toggles.
     */
    private void registerListeners(CompoundButton.OnCheckedChangeListener listener) {
        orderReceiptToggleButton.setOnCheckedChangeListener(listener);
        tableReceiptToggleButton.setOnCheckedChangeListener(listener);
        billingToggleButton.setOnCheckedChangeListener(listener);
        paymentReceiptToggleButton.setOnCheckedChangeListener(listener);
        autoPrintToggleButton.setOnCheckedChangeListener(listener);
        drawerToggleButton.setOnCheckedChangeListener(listener);
        invoiceToggleButton.setOnCheckedChangeListener(listener);
        journalToggleButton.setOnCheckedChangeListener(listener);
        depositReceiptToggleButton.setOnCheckedChangeListener(listener);
        deliveryTicketToggleButton.setOnCheckedChangeListener(listener);
        deliveryHealthCardButton.setOnCheckedChangeListener(listener);
        deliveryBarcodeButton.setOnCheckedChangeListener(listener);
        deliveryOrderToggleButton.setOnCheckedChangeListener(listener);
        labelToggleButton.setOnCheckedChangeListener(listener);
        labelDeliveryToggleButton.setOnCheckedChangeListener(listener);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Debug.v("spinner onItem onNothingSelected");
    }

    /**
     * Fires for user taps and for setChecked calls that change a state. Most branches log an
     * event, save the whole setting through savePrinterSetting and then enable or grey out
     * dependent controls; the save reads every toggle, not just the one that changed.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.order_receipt_toggle_button: {
                new FirebaseMonitoring(Action.PRINTER_SETTING_ORDER_RECEIPT).track();

                savePrinterSetting();
                setOrderReceiptSettingEnable(isChecked);
                return;
            }
            case R.id.table_receipt_toggle_button: {
                new FirebaseMonitoring(Action.PRINTER_SETTING_TABLE_RECEIPT).track();

                savePrinterSetting();
                setTableReceiptSettingEnable(isChecked);
                return;
            }
            case R.id.billing_toggle_button: {
                new FirebaseMonitoring(Action.PRINTER_SETTING_BILLING).track();

                savePrinterSetting();
                setBillingSettingEnable(isChecked);
                return;
            }
            case R.id.payment_receipt_toggle_button: {
                new FirebaseMonitoring(Action.PRINTER_SETTING_RECEIPT).track();

                savePrinterSetting();
                setPaymentReceiptSettingEnable(isChecked);
                return;
            }
            case R.id.auto_print_toggle_button: {
                new FirebaseMonitoring(Action.PRINTER_SETTING_RECEIPT_AUTO_PRINT).track();

                savePrinterSetting();
                return;
            }
            case R.id.drawer_toggle_button: {
                new FirebaseMonitoring(Action.PRINTER_SETTING_RECEIPT_DRAWER).track();

                savePrinterSetting();
                return;
            }
            case R.id.invoice_toggle_button: {
                if(isChecked) {
                    new FirebaseMonitoring(Action.INVOICE_SWITCH_ON).track();
                } else {
                    new FirebaseMonitoring(Action.INVOICE_SWITCH_OFF).track();
                }
                savePrinterSetting();
                return;
            }
            case R.id.journal_toggle_button: {
                new FirebaseMonitoring(Action.PRINTER_SETTING_JOURNAL).track();

                savePrinterSetting();
                return;
            }
            case R.id.deposit_receipt_toggle_button: {
                new FirebaseMonitoring(Action.PRINTER_SETTING_SWITCH_DEPOSIT_RECEIPT).track();

                savePrinterSetting();
                return;
            }
            case R.id.delivery_ticket_toggle_button: {
                // The presenter is asked, with the new state, for another printer that already
                // prints delivery tickets; -1 means none, and only then is the change saved at
                // once.
                new FirebaseMonitoring(Action.PRINTER_SETTING_DELIVERY_TICKET_SWITCH).track();
                // 置き配券印刷設定が既に他のプリンターでオンになっていないかを確認する
                long confirmedPrinterId = presenter.getAlreadySetDeliveryTicketPrinterId(isChecked);

                // 置き配券印刷設定がされたプリンターがないときはデータを保存して処理を終了する
                if (confirmedPrinterId == -1) {
                    savePrinterSetting();
                    setDeliveryTicketSettingEnable(isChecked);
                    return;
                }

                // 他のプリンターで置き配券印刷設定をONにしている場合は警告ダイアログを表示する
                Bundle args = new Bundle();
                // Otherwise nothing is saved yet and the toggle stays checked on screen;
                // SelectDeliveryTicketDialogListener either takes the tickets over from that
                // printer or unchecks the toggle.
                args.putLong(ARG_PRINTER_ID, confirmedPrinterId);
                DialogUtil.show(this, DialogUtil.DIALOG_ID_DELIVERY_TICKET_CHECKED, args);
                return;
            }
            case R.id.delivery_health_card_button: {
                new FirebaseMonitoring(Action.PRINTER_SETTING_DELIVERY_HEALTH_CARD_SWITCH).track();
                savePrinterSetting();
                return;
            }
            case R.id.delivery_barcode_button: {
                new FirebaseMonitoring(Action.PRINTER_SETTING_DELIVERY_BARCODE_SWITCH).track();
                savePrinterSetting();
                return;
            }
            // Delivery order is saved without an analytics event.
            case R.id.delivery_order_toggle_button: {
                savePrinterSetting();
                return;
            }
            case R.id.label_receipt_toggle_button: {
                new FirebaseMonitoring(Action.PRINTER_SETTING_LABEL).track();
                savePrinterSetting();
                setLabelSettingEnable(isChecked);
                return;
            }
            case R.id.label_delivery_receipt_toggle_button: {
                new FirebaseMonitoring(Action.PRINTER_SETTING_DELIVERY_LABEL).track();
                savePrinterSetting();
                setDeliveryLabelTextColor(isChecked);
                return;
            }
            default:
                Debug.v("default case :" + buttonView.getId());
                return;
        }
    }

    // AbstractAlertDialogFragment.Callbackの実装
    @Override
    public AbstractAlertDialogFragment.Listener getListener(DialogFragment dialog, int id, Bundle arguments) {
        // Printer error ids are matched first as a group, then single ids; null is returned for
        // ids this fragment does not handle. A fresh listener per call works because the listener
        // classes hold no fields and read everything through the fragment.
        if (DialogUtil.isPrinterErrorDialogId(id)) {
            return new PrinterErrorDialogListener();
        }

        switch (id) {
            case DialogUtil.DIALOG_ID_CONFIRM_SHOW_PAPER_WIDTH_CHANGE:
                return new AlertChangePaperWidthDialogListener();
            case DialogUtil.DIALOG_ID_SELECT_RELATED_TABLES:
                return new SelectRelatedTableDialogListener();
            case DialogUtil.DIALOG_ID_CONFIRM_DELETE_PRINTER:
                return new ConfirmDeletePrinterDialogListener();
            case DialogUtil.DIALOG_ID_TEXT_INPUT:
                return new EditPrinterNameDialogListener();
            case DialogUtil.DIALOG_ID_PRINTER_IP_INPUT:
                return new EditPrinterIpDialogListener();
            case DialogUtil.DIALOG_ID_DELIVERY_TICKET_CHECKED:
                return new SelectDeliveryTicketDialogListener();
            case DialogUtil.DIALOG_ID_PRINTER_CONNECT_ERROR:
                return new PrinterConnectionFailureDialogListener();
            default:
                return null;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings before the view goes; bound fields must not be touched
        // after this.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate, before onCreateView, because setDefaultValue and the table helpers
        // call the presenter while the view is created.
        presenter = new PrinterSettingFragmentPresenter(this);
        // Loaded once per fragment instance, not once per view.
        visibleTblDataList = presenter.getVisibleTblList();

        settingTextColor = getResources().getColor(R.color.printer_setting_text_color);
        settingTextDisableColor = getResources().getColor(R.color.printer_setting_text_color_disable);
        settingTextAlertColor = getResources().getColor(R.color.common_negative_value);
    }

    @Override
    public void onDestroy() {
        // Passes destruction on to the presenter created in onCreate before the fragment itself is
        // destroyed.
        presenter.onDestroy();

        super.onDestroy();
    }

    // 印刷サンプル画像ダイアログ
    @OnClick({R.id.order_receipt_image_dialog_button, R.id.table_receipt_image_dialog_button, R.id.billing_image_dialog_button, R.id.payment_receipt_image_dialog_button,
            R.id.delivery_ticket_image_dialog_button, R.id.delivery_order_image_dialog_button, R.id.journal_image_dialog_button, R.id.deposit_receipt_image_dialog_button,
            R.id.label_receipt_image_dialog_button})
    public void onClickShowImageDialogButton(View view) {
        // getReceiptName also logs the matching analytics event, so it runs once per tap. The
        // payment receipt button has no case in getReceiptImageId and gets its sample from the
        // default.
        String receiptName = getReceiptName(view.getId());
        int imageId = getReceiptImageId(view.getId());

        DialogUtil.showImageDialog(getActivity(), DialogUtil.DIALOG_ID_RECEIPT_IMAGE,
                getString(R.string.printer_setting_print_sample, receiptName),
                imageId,
                LocalizeUtil.getReceiptLocale());
    }

    @OnClick(R.id.category_setting_button)
    public void onClickCategorySettingButton() {
        new FirebaseMonitoring(Action.PRINTER_SETTING_ORDER_RECEIPT_CATEGORY).track();
        Intent intent = new Intent(getActivity(), OrderReceiptCategoryPrintSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.label_category_setting_button)
    public void onClickLabelCategorySettingButton() {
        new FirebaseMonitoring(Action.PRINTER_SETTING_LABEL_CATEGORY).track();
        Intent intent = new Intent(getActivity(), OrderReceiptCategoryPrintSettingActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.table_receipt_table_setting_button, R.id.order_receipt_table_setting_button, R.id.billing_table_setting_button})
    public void onClickTableSetting(View view) {

        // Builds the table checkbox dialog for the tapped receipt kind: current relations are kept
        // in printTargetTableIdList, temporary tables are added for display, and a cell labelled
        // with the first-item string is added through insertCellAllTable.
        if (!getOperationLock()) {
            return;
        }

        TablePrinterRelationsModel.ReceiptKind receiptKind = null;
        switch (view.getId()) {
            case R.id.table_receipt_table_setting_button: {
                new FirebaseMonitoring(Action.PRINTER_SETTING_TABLE_RECEIPT_TABLE).track();

                receiptKind = TablePrinterRelationsModel.ReceiptKind.TABLE_RECEIPT;
                break;
            }
            case R.id.order_receipt_table_setting_button: {
                new FirebaseMonitoring(Action.PRINTER_SETTING_ORDER_RECEIPT_TABLE).track();

                receiptKind = TablePrinterRelationsModel.ReceiptKind.ORDER_RECEIPT;
                break;
            }
            case R.id.billing_table_setting_button: {
                new FirebaseMonitoring(Action.PRINTER_SETTING_BILLING_TABLE).track();
                receiptKind = TablePrinterRelationsModel.ReceiptKind.PAYMENT_BILL;
                break;
            }
            default:
                Debug.w("button default: " + view.getId());
                return;
        }
        // Relations are computed against visibleTblDataList, before temporary tables are added,
        // and kept for the comparison when the dialog closes.
        printTargetTableIdList = presenter.createRelatedTableIdList(printerSetting.getId(), receiptKind, visibleTblDataList);

        // 一時テーブルを加えたテーブル一覧
        List<TblData> tempVisibleTblDataList = presenter.addTemporaryTableData(visibleTblDataList);

        // チェックボックスダイアログの表示
        List<ListWithCheckboxDialogFragment.ListItem> listItemList = presenter.createTableItemList(tempVisibleTblDataList, printTargetTableIdList);

        items = presenter.insertCellAllTable(listItemList, getString(R.string.checkbox_list_first_item));
        Bundle extra = new Bundle();
        // The receipt kind travels with the dialog so its listener can save under it.
        extra.putSerializable(DIALOG_ARG_RECEIPT_KIND, receiptKind);
        DialogUtil.showWithCustomItems(this, DialogUtil.DIALOG_ID_SELECT_RELATED_TABLES, items, extra);

        releaseOperationLock();
    }

    @OnTouch(R.id.spn_paper_output_type)
    public boolean onTouchPaperOutputTypeSpinner() {
        new FirebaseMonitoring(Action.PRINTER_SETTING_ORDER_RECEIPT_TYPE).track();

        // Returning false only observes the touch; the spinner still opens.
        return false;
    }

    @OnClick({R.id.img_select_paper_output_type, R.id.paper_output_type_spinner_layout})
    public void onClickSpinnerImage() {
        // Image and frame clicks are forwarded so the whole row opens the cut type spinner.
        paperOutputTypeSpinner.performClick();
    }

    /**
     * 選択された用紙カット方法を保存する
     */
    @OnItemSelected(R.id.spn_paper_output_type)
    public void onSelectPaperOutput(Spinner parent, int position) {
        // The selected position is stored directly as the cut paper type and the whole setting is
        // saved; this also runs for selections made in code, such as in setDefaultValue.
        Debug.log("select spinner: " + parent.getSelectedItem() + ", " + position);
        printerSetting.setCutPaperType(position);

        savePrinterSetting();
    }

    void onNothingSelectedPaperOutput() {
    }

    /**
     * Writes the entered name to the text view and the setting, saves, then refreshes the
     * activity's list. The value comes from the dialog's "ARG_VALUE" result key.
     */
    private final class EditPrinterNameDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int id, Bundle arguments) {

            String value = arguments.getString("ARG_VALUE");
            printerNameInputTextView.setText(value);

            printerSetting.setName(value);
            savePrinterSetting();
            MultiPrinterSettingActivity activity = (MultiPrinterSettingActivity) getActivity();
            activity.refreshPrinterSettings();
        }

        @Override
        public void onCancel(DialogFragment dialog, int id, Bundle arguments) {
            return;
        }
    }

    private final class EditPrinterIpDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int id, Bundle arguments) {

            // Dismisses the input dialog by id only while the fragment is attached, because
            // getParentFragmentManager needs an attached fragment.
            if (isAdded()) {
                DialogUtil.dismiss(getParentFragmentManager(), DialogUtil.DIALOG_ID_PRINTER_IP_INPUT);
            }

            String value = arguments.getString("ARG_VALUE");
            String printerId = arguments.getString(ARG_PRINTER_ID);

            // An empty entry leaves the setting untouched after the dialog closes.
            if (TextUtils.isEmpty(value)) {
                return;
            }

            // Binds the setting to the manual IP entry: master id from the extras, entered address
            // as the port.
            printerSetting.setMasterId(printerId);
            // The fixed non-empty MAC string makes the rest of the class treat the setting as
            // bound, since the test print button and onItemSelected's device branch only test for
            // a non-empty MAC.
            printerSetting.setMacAddress("macAddress");
            printerSetting.setPortName(value);

            // The LAN label model gets width type 4, the 40mm button's type; every other model
            // gets 2, the 80mm type.
            if (PrinterModel.SPRT_LABEL_LAN.getId().equals(printerId)) {
                printerSetting.setPaperWidthType(4);
            } else {
                printerSetting.setPaperWidthType(2);
            }

            testPrintButton.setEnabled(true);

            PrinterDataAdapter printerDataAdapter = (PrinterDataAdapter) mSpPrinter.getAdapter();

            PrinterDataAdapter.PrinterData IPPrinter;
            // With an empty adapter a new static-printer entry is created; otherwise the last
            // entry is reused, removed, updated and re-added so it stays last. Example: entries
            // [A, B] become [A, B'] with B' holding the new address.
            if (printerDataAdapter.getCount() == 0) {
                IPPrinter = new PrinterDataAdapter.PrinterData(value, "macAddress", PrinterModel.STATIC_PRINTER.getVendorId(), printerId);

            } else {    // スピナーにプリンターがあるときは最後の項目を更新する
                IPPrinter = printerDataAdapter.getItem(printerDataAdapter.getCount() - 1);
                printerDataAdapter.remove(IPPrinter);
                IPPrinter.setPortName(value);
                IPPrinter.setMacAddress("macAddress");
                IPPrinter.setPrinterId(printerId);
            }

            // アダプターの更新
            printerDataAdapter.add(IPPrinter);
            // After this refresh the last entry is selected; if the spinner reports it,
            // onItemSelected finds the same MAC and port already in the setting and saves nothing
            // more.
            printerDataAdapter.notifyDataSetChanged();
            // 選択されているアイテムを更新
            mSpPrinter.setSelection(printerDataAdapter.getCount() - 1);
            // Drops the spinner's default printer, as onItemSelected does on a printer change,
            // before the setting is saved and the widgets reloaded.
            mSpPrinter.clearDefaultPrinter();

            // 設定を保存
            savePrinterSetting();

            // 表示を更新
            setDefaultValue();

            // プリンター設定一覧を更新する
            MultiPrinterSettingActivity activity = (MultiPrinterSettingActivity) getActivity();
            activity.refreshPrinterSettings();
        }

        @Override
        public void onCancel(DialogFragment dialog, int id, Bundle arguments) {
            // Cancelling the IP input reselects the last spinner entry.
            cancelProcess();
        }

        // 入力がキャンセルされた時
        private void cancelProcess() {
            // Restores the selection to the last entry, the one the manual IP flow edits.
            PrinterDataAdapter adapter = (PrinterDataAdapter) mSpPrinter.getAdapter();
            int count = adapter.getCount();

            // スピナーの最後の項目を選択する
            mSpPrinter.setSelection(count - 1);
        }
    }

    private final class ConfirmDeletePrinterDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int id, Bundle arguments) {
            // Deletion is left to the activity, keyed by this setting's id.
            long printerSettingId = printerSetting.getId();
            ((MultiPrinterSettingActivity) getActivity()).deletePrinter(printerSettingId);
        }

        @Override
        public void onNegativeButtonClick(DialogFragment dialog, int id, Bundle arguments) {
            return;
        }
    }

    // チェックボックスダイアログリスナー
    private class SelectRelatedTableDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int id, Bundle arguments) {
            Debug.v("arguments: " + arguments);
            // Without the extras there is no receipt kind to save under, so the result is dropped.
            if (arguments == null) {
                return;
            }

            TablePrinterRelationsModel.ReceiptKind receiptKind =
                    (TablePrinterRelationsModel.ReceiptKind) arguments.getSerializable(DIALOG_ARG_RECEIPT_KIND);

            // New ids come from the items array the dialog displayed; nothing is written when they
            // equal the list captured on opening, and after a save only this receipt kind's name
            // text is refreshed.
            List<String> targetTableIdList = presenter.createPrintTargetTableIdList(items);
            if (!presenter.equalTo(printTargetTableIdList, targetTableIdList)) {
                presenter.savePrintTargetTables(printerSetting.getId(), receiptKind, targetTableIdList);

                String formattedTablesName = presenter.getFormattedTablesName(items);
                setRelatedTablesText(receiptKind, formattedTablesName);
            }
        }
    }

    /**
     * 置き配券設定ダイアログ
     * positiveButton: 設定を保存してON設定のプリンターの設定を変更する
     */
    private class SelectDeliveryTicketDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int id, Bundle arguments) {
            // Saves this printer with the ticket toggle on, then switches tickets off on the
            // printer that had them and resets its count to 1, leaving tickets on this printer
            // alone. If that printer's setting is not found, only this one is saved.
            savePrinterSetting();
            setDeliveryTicketSettingEnable(true);

            long printerId = arguments.getLong(ARG_PRINTER_ID);
            PrinterSetting setting = PrinterSettingModel.getPrinterSetting(printerId);

            if (setting != null) {
                setting.setDeliveryTicket(0);
                setting.setDeliveryTicketNum(1);
                presenter.updatePrinterSetting(setting);
                ((MultiPrinterSettingActivity) getActivity()).refreshPrinterSettings();
            }
        }

        /**
         * 置き配券設定ダイアログ
         * negativeButton: トグルボタンをOFFに戻す
         */
        @Override
        public void onNegativeButtonClick(DialogFragment dialog, int id, Bundle arguments) {
            // Unchecking fires onCheckedChanged again with false, which runs the delivery ticket
            // branch for the off state.
            deliveryTicketToggleButton.setChecked(false);
        }
    }

    private final class PrinterErrorDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int id, Bundle arguments) {
            // Only error dialogs that offer a reprint retry; the others just close.
            if (DialogUtil.isPrinterErrorDialogWithReprint(id)) {
                retryTestPrint(arguments);
            }
        }

        private void retryTestPrint(Bundle arguments) {
            // 同じ印刷データで再実行
            AnalyticsLog.i("OrderReceiptPrinter retry test print");
            // Resends the exact data from the failed attempt, taken from the dialog extras written
            // in onFailed.
            printExecute(arguments.getString(DIALOG_ARG_RECEIPT_DATA));
        }

        @Override
        public void onNegativeButtonClick(DialogFragment dialog, int id, Bundle arguments) {
            return;
        }
    }

    private final class AlertChangePaperWidthDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int id, Bundle arguments) {
            // Confirms the width: stores the checked button's type and saves, which also moves
            // mPrevPaperWidth to it.
            printerSetting.setPaperWidthType(getPaperWidthType(mRgPaperWidth.getCheckedRadioButtonId()));

            savePrinterSetting();
        }

        @Override
        public void onNegativeButtonClick(DialogFragment dialog, int id, Bundle arguments) {

            // The listener is detached while the old button is rechecked; otherwise the revert
            // would count as a new change and prompt again.
            mRgPaperWidth.setOnCheckedChangeListener(null);
            checkPaperWidthRb(mPrevPaperWidth);
            mRgPaperWidth.setOnCheckedChangeListener(mRgPaperWidthListener);
        }
    }

    private final class PrinterConnectionFailureDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onNegativeButtonClick(DialogFragment dialog, int id, Bundle arguments) {
            // Closing the connection error, by button or cancel, resets the picker to its first
            // entry, which then goes through onItemSelected.
            clearIpAddress();
        }

        @Override
        public void onCancel(DialogFragment dialog, int id, Bundle arguments) {
            clearIpAddress();
        }

        private void clearIpAddress() {
            mSpPrinter.setSelection(0);
        }
    }

    private void addGuidePointer() {
        // Shows the pointer only when the arguments ask for it and it is not already shown; it
        // sits 120dp from the left, vertically centred in the picker row.
        Bundle arguments = getArguments();
        boolean showGuidePointer = arguments.getBoolean(ARG_SHOW_GUIDE_POINTER, false);
        if (showGuidePointer && guidePointerView == null) {
            guidePointerView = new GuidePointerView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = DisplayUtil.dipToPx(getContext(), 120);
            guidePointerBaseView.addView(guidePointerView, layoutParams);
        }
    }

    private void removeGuidPointer() {
        // Nulling the field lets a later addGuidePointer add it again.
        if (guidePointerView != null) {
            guidePointerBaseView.removeView(guidePointerView);
            guidePointerView = null;
        }
    }

    /**
     * Chooses between the label and receipt sections. With no port stored no device is bound, so
     * every section is shown. In label mode the receipt and delivery receipt blocks are hidden and
     * the delivery label block follows the delivery connection; in receipt mode the label blocks
     * are hidden.
     */
    private void setLabelSettingLayout(Boolean labelMode) {
        // ポート未設定の場合は、ラベルも含めて全て表示する
        if (TextUtils.isEmpty(printerSetting.getPortName())) {
            labelPrinterTopBorder.setVisibility(View.VISIBLE);
            labelSettingLayout.setVisibility(View.VISIBLE);
            normalSettingLayout.setVisibility(View.VISIBLE);
            labelDeliveryLayout.setVisibility(View.VISIBLE);

            return;
        } else {
            if (labelMode) {
                labelPrinterTopBorder.setVisibility(View.GONE);
                labelSettingLayout.setVisibility(View.VISIBLE);
                normalSettingLayout.setVisibility(View.GONE);
                deliveryReceiptLayout.setVisibility(View.GONE);

                if (RegiUtil.isDeliveryConnected()) {
                    labelDeliveryLayout.setVisibility(View.VISIBLE);
                } else {
                    labelDeliveryLayout.setVisibility(View.GONE);
                }

            } else {
                labelSettingLayout.setVisibility(View.GONE);
                normalSettingLayout.setVisibility(View.VISIBLE);
                labelDeliveryLayout.setVisibility(View.GONE);
                if (RegiUtil.isDeliveryConnected()) {
                    deliveryReceiptLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Asks the activity for its operation lock; false means the lock is already held and the
     * caller backs out without calling releaseOperationLock.
     */
    private boolean getOperationLock() {
        MultiPrinterSettingActivity activity = (MultiPrinterSettingActivity) getActivity();
        return activity.lockInOperation();
    }

    /**
     * Releases the activity lock taken with getOperationLock.
     */
    private void releaseOperationLock() {
        MultiPrinterSettingActivity activity = (MultiPrinterSettingActivity) getActivity();
        activity.unlockInOperation();
    }

    /**
     * True only when the picked entry has a MAC, the spinner has a default printer, and the two
     * MACs differ; with no default printer it reports no change.
     */
    private boolean isChangePrinter(PrinterDataAdapter.PrinterData printerData) {
        if (
                !TextUtils.isEmpty(printerData.getMacAddress()) && mSpPrinter.getDefaultPrinter() != null && !printerData.getMacAddress().equals(mSpPrinter.getDefaultPrinter().getMacAddress())) {
            return true;
        }
        return false;
    }


    /**
     * Maps the checked width button to the stored type: 58mm gives 1, 80mm gives 2, 40mm gives 4;
     * anything else, including -1 when no button is checked, gives 0. Type 3 never comes from
     * here.
     */
    private int getPaperWidthType(int checkId) {

        int type = 0;

        switch (checkId) {
            case R.id.rb_paper_width_58mm:
                type = 1;
                break;
            case R.id.rb_paper_width_80mm:
                type = 2;
                break;
            case R.id.rb_paper_width_40mm:
                type = 4;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }

    /**
     * Returns the width type of the setting's master: 0 without a master id, 2 when the id matches
     * no master data. As a side effect it gives the drawer toggle the switch_disabled background
     * when the master has no drawer, so it must run after setDefaultValue applies drawerTBStatus.
     */
    private int getPaperWidth() {
        int width = 0;
        if (!TextUtils.isEmpty(printerSetting.getMasterId())) {
            // マスタIDがある場合はプリンターマスタから取得
            PrinterMasterData printerMasterData = PrinterSettingModel.getPrinterMasterData(printerSetting.getMasterId());
            if (printerMasterData != null) {
                width = printerMasterData.getPaperWidthType();

                // ドロワー非対応のプリンターはスイッチを無効表示にする
                drawerToggleButton.setBackgroundDrawable(printerMasterData.isDrawerAvailable() ? drawerTBStatus : getResources().getDrawable(R.drawable.switch_disabled));
            } else {
                width = 2;
            }
        }

        return width;
    }

    /**
     * 画面の設定内容をプリンター設定に反映して保存する
     */
    private void savePrinterSetting() {
        // 感熱40mmを選択時は、各プリンタレシートはOFFに、ラベルの種類はオンオフ同期された値
        if (mRgPaperWidth.getCheckedRadioButtonId() == R.id.rb_paper_width_40mm) {
            // In 40mm mode every receipt flag is forced to 0 and only the two label toggles are
            // read; the table receipt count, drawer and delivery ticket count keep their stored
            // values.
            printerSetting.setOrderReceipt(0);
            printerSetting.setTableReceipt(0);
            printerSetting.setPaymentBill(0);
            printerSetting.setPaymentReceipt(0);
            printerSetting.setPrintReceipt(0);
            printerSetting.setPrintInvoice(0);
            printerSetting.setJournal(0);
            printerSetting.setDepositReceipt(0);
            printerSetting.setDeliveryTicket(0);
            printerSetting.setDeliveryHealthCard(0);
            printerSetting.setDeliveryBarcode(0);
            printerSetting.setDeliveryOrder(0);
            printerSetting.setLabelReceipt(labelToggleButton.isChecked() ? 1 : 0);
            printerSetting.setLabelDeliveryReceipt(labelDeliveryToggleButton.isChecked() ? 1 : 0);
        } else {
            // In any other width the receipt flags come from their toggles and the counts from the
            // fields, and both label flags are forced to 0, so after a save a setting is never a
            // receipt and a label printer at once.
            printerSetting.setOrderReceipt(orderReceiptToggleButton.isChecked() ? 1 : 0);
            printerSetting.setTableReceipt(tableReceiptToggleButton.isChecked() ? 1 : 0);
            printerSetting.setTableReceiptNum(tableReceiptPrintNum);
            printerSetting.setPaymentBill(billingToggleButton.isChecked() ? 1 : 0);
            printerSetting.setPaymentReceipt(paymentReceiptToggleButton.isChecked() ? 1 : 0);
            printerSetting.setPrintReceipt(autoPrintToggleButton.isChecked() ? 1 : 0);
            printerSetting.setUseDrawer(drawerToggleButton.isChecked() ? 1 : 0);
            printerSetting.setPrintInvoice(invoiceToggleButton.isChecked() ? 1 : 0);
            printerSetting.setJournal(journalToggleButton.isChecked() ? 1 : 0);
            printerSetting.setDepositReceipt(depositReceiptToggleButton.isChecked() ? 1 : 0);
            printerSetting.setDeliveryTicket(deliveryTicketToggleButton.isChecked() ? 1 : 0);
            printerSetting.setDeliveryHealthCard(deliveryHealthCardButton.isChecked() ? 1 : 0);
            printerSetting.setDeliveryBarcode(deliveryBarcodeButton.isChecked() ? 1 : 0);
            printerSetting.setDeliveryOrder(deliveryOrderToggleButton.isChecked() ? 1 : 0);
            printerSetting.setDeliveryTicketNum(deliveryTicketNum);
            printerSetting.setLabelReceipt(0);
            printerSetting.setLabelDeliveryReceipt(0);
        }

        // Writes the whole setting every time, whichever control changed.
        PrinterSettingModel.updatePrinterSetting(printerSetting);
        // Recorded after the write, so the width listener compares later changes with what was
        // saved.
        mPrevPaperWidth = getPaperWidthType(mRgPaperWidth.getCheckedRadioButtonId());
    }

    private void init() {
        // Loads the widgets first, then refreshes the activity's list once the page is built.
        setDefaultValue();
        MultiPrinterSettingActivity activity = (MultiPrinterSettingActivity) getActivity();
        activity.refreshPrinterSettings();
    }

    /**
     * Shows only the width buttons the master allows and checks a default: 1 shows 58mm, 2 shows
     * 80mm, 3 shows both and checks the stored type, 4 shows 40mm; any other value hides all
     * buttons, shows the placeholder and checks 80mm. The 58mm button's enabled state is not
     * changed here.
     */
    private void refreshPaperWidthRadioButtonsVisibility(int paperWidth) {
        pHPaperWidth.setVisibility(View.GONE);
        if (paperWidth == 1) {
            rbPaperWidth58mm.setVisibility(View.VISIBLE);
            rbPaperWidth80mm.setVisibility(View.GONE);
            rbPaperWidth40mm.setVisibility(View.GONE);
            setPaperWidthButtonEnable(rbPaperWidth80mm, false);
            setPaperWidthButtonEnable(rbPaperWidth40mm, false);
            checkPaperWidthRb(1);
        } else if (paperWidth == 2) {
            rbPaperWidth58mm.setVisibility(View.GONE);
            rbPaperWidth80mm.setVisibility(View.VISIBLE);
            rbPaperWidth40mm.setVisibility(View.GONE);
            setPaperWidthButtonEnable(rbPaperWidth80mm, true);
            setPaperWidthButtonEnable(rbPaperWidth40mm, false);
            checkPaperWidthRb(2);
        } else if (paperWidth == 3) {
            rbPaperWidth58mm.setVisibility(View.VISIBLE);
            rbPaperWidth80mm.setVisibility(View.VISIBLE);
            rbPaperWidth40mm.setVisibility(View.GONE);
            setPaperWidthButtonEnable(rbPaperWidth80mm, true);
            setPaperWidthButtonEnable(rbPaperWidth40mm, false);
            // For a dual-width master the stored type picks the button; a stored 0 ends up on 58mm
            // through checkPaperWidthRb's fallback.
            checkPaperWidthRb(printerSetting.getPaperWidthType());
        } else if (paperWidth == 4) {
            setPaperWidthButtonEnable(rbPaperWidth80mm, false);
            setPaperWidthButtonEnable(rbPaperWidth40mm, true);

            rbPaperWidth58mm.setVisibility(View.GONE);
            rbPaperWidth80mm.setVisibility(View.GONE);
            rbPaperWidth40mm.setVisibility(View.VISIBLE);
            checkPaperWidthRb(4);
        } else {
            rbPaperWidth58mm.setVisibility(View.GONE);
            rbPaperWidth80mm.setVisibility(View.GONE);
            rbPaperWidth40mm.setVisibility(View.GONE);
            checkPaperWidthRb(2);
            pHPaperWidth.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables or disables a width button and sets its text color to match.
     */
    private void setPaperWidthButtonEnable(RadioButton rbPaperWidth, boolean isEnabled) {
        rbPaperWidth.setEnabled(isEnabled);
        rbPaperWidth.setTextColor((isEnabled) ? settingTextColor : settingTextDisableColor);
    }

    /**
     * Pushes the stored values of printerSetting into the widgets, then sets enabled states and
     * layouts to match. It runs at view creation and again after the printer changes; in those
     * later runs the toggle listeners are attached, so a setChecked that changes a state also runs
     * onCheckedChanged.
     */
    private void setDefaultValue() {
        // Backgrounds go first, so the state drawables are in place before checked and enabled
        // states change.
        orderReceiptToggleButton.setBackgroundDrawable(orderReceiptTBStatus);
        tableReceiptToggleButton.setBackgroundDrawable(tableReceiptTBStatus);
        billingToggleButton.setBackgroundDrawable(billingTBStatus);
        paymentReceiptToggleButton.setBackgroundDrawable(paymentReceiptTBStatus);
        autoPrintToggleButton.setBackgroundDrawable(autoPrintTBStatus);
        drawerToggleButton.setBackgroundDrawable(drawerTBStatus);
        invoiceToggleButton.setBackgroundDrawable(invoiceTBStatus);
        journalToggleButton.setBackgroundDrawable(journalTBStatus);
        depositReceiptToggleButton.setBackgroundDrawable(depositReceiptTBStatus);
        deliveryTicketToggleButton.setBackgroundDrawable(deliveryTicketStatus);
        deliveryHealthCardButton.setBackgroundDrawable(deliveryHealthCardStatus);
        deliveryBarcodeButton.setBackgroundDrawable(deliveryBarcodeStatus);
        deliveryOrderToggleButton.setBackgroundDrawable(deliveryOrderStatus);
        labelDeliveryToggleButton.setBackgroundDrawable(labelDeliveryTBStatus);

        orderReceiptToggleButton.setChecked(printerSetting.isAvailableOrderReceipt());
        // The position equals the stored cut type, mirroring onSelectPaperOutput.
        paperOutputTypeSpinner.setSelection(printerSetting.getCutPaperType());
        tableReceiptToggleButton.setChecked(printerSetting.isAvailableTableReceipt());
        billingToggleButton.setChecked(printerSetting.isAvailablePaymentBill());
        paymentReceiptToggleButton.setChecked(printerSetting.isAvailablePaymentReceipt());
        autoPrintToggleButton.setChecked(printerSetting.isPrintReceipt());
        drawerToggleButton.setChecked(printerSetting.useDrawer());
        invoiceToggleButton.setChecked(printerSetting.isPrintInvoice());
        journalToggleButton.setChecked(printerSetting.enableJournal());
        depositReceiptToggleButton.setChecked(printerSetting.enableDepositReceipt());
        deliveryTicketToggleButton.setChecked(printerSetting.isPrintDeliveryTicket());
        deliveryHealthCardButton.setChecked(printerSetting.isPrintDeliveryHealthCard());
        deliveryBarcodeButton.setChecked(printerSetting.isPrintDeliveryBarcode());
        deliveryOrderToggleButton.setChecked(printerSetting.isPrintDeliveryOrder());

        // Counts go into the fields as well as the buttons, because savePrinterSetting reads the
        // fields, not the buttons.
        deliveryTicketNum = printerSetting.getDeliveryTicketNum();
        checkDeliveryTicketNumRadioButton(deliveryTicketNum);

        tableReceiptPrintNum = printerSetting.getTableReceiptNum();
        checkTableReceiptNumRadioButton(tableReceiptPrintNum);
        labelToggleButton.setChecked(printerSetting.isLabelPrint());
        labelDeliveryToggleButton.setChecked(printerSetting.isLabelDeliveryPrint());

        // Width buttons follow the master; drawerToggleButton's background may be replaced inside
        // getPaperWidth.
        refreshPaperWidthRadioButtonsVisibility(getPaperWidth());

        // A non-zero stored type overrides the default checked by the refresh and becomes the base
        // for width change checks; with 0, mPrevPaperWidth keeps its earlier value.
        if (printerSetting.getPaperWidthType() != 0) {
            checkPaperWidthRb(printerSetting.getPaperWidthType());
            mPrevPaperWidth = printerSetting.getPaperWidthType();
        }
        showTablesNameText();

        // Test print needs a bound device, shown by a non-empty MAC.
        testPrintButton.setEnabled(!TextUtils.isEmpty(printerSetting.getMacAddress()));

        // Dependent controls follow the stored flags, not the toggles, so they match storage even
        // if a toggle callback ran above.
        setOrderReceiptSettingEnable(printerSetting.isAvailableOrderReceipt());
        setTableReceiptSettingEnable(printerSetting.isAvailableTableReceipt());
        setPaymentReceiptSettingEnable(printerSetting.isAvailablePaymentReceipt());
        setBillingSettingEnable(printerSetting.isAvailablePaymentBill());
        setDeliveryTicketSettingEnable(printerSetting.isPrintDeliveryTicket());
        setLabelSettingEnable(printerSetting.isLabelPrint());
        setDeliveryLabelTextColor(printerSetting.isLabelDeliveryPrint());
        // Here the layout mode comes from the setting's label-printer flag; the width listener
        // uses the checked 40mm button instead.
        setLabelSettingLayout(printerSetting.isLabelPrinter());
    }

    /**
     * Fills the table name text for each ReceiptKind value; kinds without a text view only produce
     * a warning in setRelatedTablesText.
     */
    private void showTablesNameText() {
        for (TablePrinterRelationsModel.ReceiptKind receiptKind : TablePrinterRelationsModel.ReceiptKind.values()) {
            List<String> targetTableIdList = presenter.createRelatedTableIdList(printerSetting.getId(), receiptKind, visibleTblDataList);
            String formattedTablesName = presenter.getFormattedTablesName(visibleTblDataList, targetTableIdList);
            setRelatedTablesText(receiptKind, formattedTablesName);
        }
    }

    /**
     * Sets the table names and their color, which turns to the negative color when a fresh
     * presenter lookup finds no related table.
     */
    private void setRelatedTablesText(TablePrinterRelationsModel.ReceiptKind receiptKind, String tablesName) {
        switch (receiptKind) {
            case TABLE_RECEIPT:
                tableReceiptTableName.setText(tablesName);
                tableReceiptTableName.setTextColor(getTablesNameTextColor(TablePrinterRelationsModel.ReceiptKind.TABLE_RECEIPT));
                break;
            case ORDER_RECEIPT:
                orderReceiptTableName.setText(tablesName);
                orderReceiptTableName.setTextColor(getTablesNameTextColor(TablePrinterRelationsModel.ReceiptKind.ORDER_RECEIPT));
                break;
            case PAYMENT_BILL:
                billingTableName.setText(tablesName);
                billingTableName.setTextColor(getTablesNameTextColor(TablePrinterRelationsModel.ReceiptKind.PAYMENT_BILL));
                break;
            default:
                Debug.w("ReceiptKind: " + receiptKind.name());
        }
    }

    /**
     * Checks the button for a width type. Inside a RadioGroup checking one button unchecks the
     * others, and each change reaches the group listener when it is attached. Types 3 and 0 and
     * any unknown value fall back to 58mm.
     */
    private void checkPaperWidthRb(int paperWidth) {
        if (paperWidth == 1) {
            rbPaperWidth58mm.setChecked(true);
            rbPaperWidth80mm.setChecked(false);
        } else if (paperWidth == 2) {
            rbPaperWidth58mm.setChecked(false);
            rbPaperWidth80mm.setChecked(true);
        } else if (paperWidth == 4) {
            rbPaperWidth40mm.setChecked(true);
            rbPaperWidth58mm.setChecked(false);
            rbPaperWidth80mm.setChecked(false);

        } else {
            // 未選択
            rbPaperWidth58mm.setChecked(true);
        }
    }

    /**
     * Click handler for both count buttons. The clicked button is already checked by then, so the
     * double button stores 2 and the other stores 1; the whole setting is saved even if the count
     * did not change.
     */
    @OnClick({R.id.delivery_ticket_num_single_radio_button, R.id.delivery_ticket_num_double_radio_button})
    public void changeDeliveryTicketNum(RadioButton radioButton) {
        new FirebaseMonitoring(Action.PRINTER_SETTING_DELIVERY_TICKET_COUNT).track();

        boolean isChecked = radioButton.isChecked();

        switch (radioButton.getId()) {
            case R.id.delivery_ticket_num_double_radio_button:
                if (isChecked) {
                    deliveryTicketNum = 2;
                }
                break;
            default:
                // デフォルトは置き配券1枚にする
                if (isChecked) {
                    deliveryTicketNum = 1;
                }
        }

        // 変更したデータを保存
        savePrinterSetting();
    }

    /**
     * Any value but 2 checks the single button, so a stored 0 shows as one copy.
     */
    private void checkDeliveryTicketNumRadioButton(int deliveryTicketNum) {
        if (deliveryTicketNum == 2) {
            deliveryTicketSingleRadioButton.setChecked(false);
            deliveryTicketDoubleRadioButton.setChecked(true);
        } else {
            deliveryTicketSingleRadioButton.setChecked(true);
            deliveryTicketDoubleRadioButton.setChecked(false);
        }
    }

    /**
     * Same rule as checkDeliveryTicketNumRadioButton: only 2 checks the double button.
     */
    private void checkTableReceiptNumRadioButton(int tableReceiptNum) {
        if (tableReceiptNum == 2) {
            singleRadioButton.setChecked(false);
            doubleRadioButton.setChecked(true);
        } else {
            singleRadioButton.setChecked(true);
            doubleRadioButton.setChecked(false);
        }
    }

    /**
     * Same scheme as changeDeliveryTicketNum, for the table receipt count held in
     * tableReceiptPrintNum.
     */
    @OnClick({R.id.single_radio_button, R.id.double_radio_button})
    public void changeTableReceiptPrintNum(RadioButton radioButton) {
        new FirebaseMonitoring(Action.PRINTER_SETTING_TABLE_RECEIPT_COUNT).track();

        boolean isChecked = radioButton.isChecked();
        switch (radioButton.getId()) {
            case R.id.double_radio_button:
                if (isChecked) {
                    tableReceiptPrintNum = 2;
                }
                break;
            default:
                // デフォルトはテーブル会計1枚にする
                if (isChecked) {
                    tableReceiptPrintNum = 1;
                }
        }
        // 変更したデータを保存
        savePrinterSetting();
    }

    /**
     * Enables or greys out every control tied to the order receipt. The adapter is told its active
     * state and redrawn, and when enabled the category and table name colors come from their
     * emptiness checks.
     */
    private void setOrderReceiptSettingEnable(boolean isEnabled) {
        paperOutputSpinnerAdapter.setIsActive(isEnabled);
        paperOutputSpinnerAdapter.notifyDataSetChanged();

        categorySettingButton.setEnabled(isEnabled);
        orderReceiptTableSettingButton.setEnabled(isEnabled);
        paperOutputTypeSpinnerLayout.setEnabled(isEnabled);
        paperOutputTypeSpinner.setEnabled(isEnabled);
        paperOutputTypeImageView.setEnabled(isEnabled);

        if (isEnabled) {
            paperOutputTypeIndexTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color));
            categoryIndexTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color));
            categoryTextView.setTextColor(getCategoryTextColor());
            orderReceiptTableIndex.setTextColor(getResources().getColor(R.color.printer_setting_text_color));
            orderReceiptTableName.setTextColor(getTablesNameTextColor(TablePrinterRelationsModel.ReceiptKind.ORDER_RECEIPT));
        } else {
            paperOutputTypeIndexTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color_disable));
            categoryIndexTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color_disable));
            categoryTextView.setTextColor(getResources().getColor(R.color.printer_setting_category_text_color_disable));
            orderReceiptTableIndex.setTextColor(getResources().getColor(R.color.printer_setting_text_color_disable));
            orderReceiptTableName.setTextColor(getResources().getColor(R.color.printer_setting_category_text_color_disable));
        }
    }

    /**
     * Same pattern for the table receipt count buttons and its table button.
     */
    private void setTableReceiptSettingEnable(boolean isEnabled) {
        singleRadioButton.setEnabled(isEnabled);
        doubleRadioButton.setEnabled(isEnabled);
        tableReceiptTableSettingButton.setEnabled(isEnabled);

        if (isEnabled) {
            singleRadioButton.setTextColor(getResources().getColor(R.color.printer_setting_text_color));
            doubleRadioButton.setTextColor(getResources().getColor(R.color.printer_setting_text_color));
            tableReceiptNumIndexTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color));
            tableReceiptTableIndex.setTextColor(getResources().getColor(R.color.printer_setting_text_color));
            tableReceiptTableName.setTextColor(getTablesNameTextColor(TablePrinterRelationsModel.ReceiptKind.TABLE_RECEIPT));
        } else {
            singleRadioButton.setTextColor(getResources().getColor(R.color.printer_setting_text_color_disable));
            doubleRadioButton.setTextColor(getResources().getColor(R.color.printer_setting_text_color_disable));
            tableReceiptNumIndexTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color_disable));
            tableReceiptTableIndex.setTextColor(getResources().getColor(R.color.printer_setting_text_color_disable));
            tableReceiptTableName.setTextColor(getResources().getColor(R.color.printer_setting_category_text_color_disable));
        }
    }

    /**
     * Only the table button and its texts depend on the billing toggle.
     */
    private void setBillingSettingEnable(boolean isEnabled) {
        billingTableSettingButton.setEnabled(isEnabled);
        if (isEnabled) {
            billingTableIndex.setTextColor(getResources().getColor(R.color.printer_setting_text_color));
            billingTableName.setTextColor(getTablesNameTextColor(TablePrinterRelationsModel.ReceiptKind.PAYMENT_BILL));
        } else {
            billingTableIndex.setTextColor(getResources().getColor(R.color.printer_setting_category_text_color_disable));
            billingTableName.setTextColor(getResources().getColor(R.color.printer_setting_category_text_color_disable));
        }
    }

    /**
     * Disabling also switches the three toggles to their disabled drawables through the enabled
     * states in their StateListDrawables; their checked values stay as they are and are still
     * saved.
     */
    private void setPaymentReceiptSettingEnable(boolean isEnabled) {
        autoPrintToggleButton.setEnabled(isEnabled);
        drawerToggleButton.setEnabled(isEnabled);
        invoiceToggleButton.setEnabled(isEnabled);

        if (isEnabled) {
            autoPrintIndexTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color));
            drawerIndexTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color));
            invoiceIndexTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color));
        } else {
            autoPrintIndexTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color_disable));
            drawerIndexTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color_disable));
            invoiceIndexTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color_disable));
        }
    }

    /**
     * The count buttons and the health card and barcode switches depend on the delivery ticket
     * toggle; disabled switches keep their checked state, which savePrinterSetting still writes.
     */
    private void setDeliveryTicketSettingEnable(boolean isEnabled) {
        deliveryTicketSingleRadioButton.setEnabled(isEnabled);
        deliveryTicketDoubleRadioButton.setEnabled(isEnabled);
        deliveryHealthCardButton.setEnabled(isEnabled);
        deliveryBarcodeButton.setEnabled(isEnabled);

        if (isEnabled) {
            deliveryTicketSingleRadioButton.setTextColor(getResources().getColor(R.color.printer_setting_text_color));
            deliveryTicketDoubleRadioButton.setTextColor(getResources().getColor(R.color.printer_setting_text_color));
            deliveryTicketNumIndexTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.printer_setting_text_color));
            deliveryHealthCardTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color));
            deliveryBarcodeTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color));
        } else {
            deliveryTicketSingleRadioButton.setTextColor(getResources().getColor(R.color.printer_setting_text_color_disable));
            deliveryTicketDoubleRadioButton.setTextColor(getResources().getColor(R.color.printer_setting_text_color_disable));
            deliveryTicketNumIndexTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color_disable));
            deliveryHealthCardTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color_disable));
            deliveryBarcodeTextView.setTextColor(getResources().getColor(R.color.printer_setting_text_color_disable));
        }
    }

    /**
     * When enabled, the label category text gets the alert color if no category is set, through
     * getCategoryTextColor.
     */
    private void setLabelSettingEnable(boolean isEnabled) {
        labelCategorySettingButton.setEnabled(isEnabled);
        if (isEnabled) {
            labelCategoryIndexText.setTextColor(settingTextColor);
            labelCategoryAlertText.setTextColor(getCategoryTextColor());
        } else {
            labelCategoryIndexText.setTextColor(settingTextDisableColor);
            labelCategoryAlertText.setTextColor(settingTextDisableColor);
        }
    }

    /**
     * Only text colors change; the delivery label toggle itself stays enabled.
     */
    private void setDeliveryLabelTextColor(boolean isEnabled) {
        if(isEnabled) {
            labelDeliveryText.setTextColor(settingTextColor);
            labelDeliveryAlertText.setTextColor(settingTextAlertColor);
        } else {
            labelDeliveryText.setTextColor(settingTextDisableColor);
            labelDeliveryAlertText.setTextColor(settingTextDisableColor);
        }
    }

    /**
     * Any id without a case, including the payment receipt button, maps to the payment receipt
     * sample.
     */
    private int getReceiptImageId(int id) {
        switch (id) {
            case R.id.order_receipt_image_dialog_button:
                return R.drawable.sample_order_receipt;
            case R.id.table_receipt_image_dialog_button:
                return R.drawable.sample_table_receipt;
            case R.id.billing_image_dialog_button:
                return R.drawable.sample_billing;
            case R.id.delivery_ticket_image_dialog_button:
                return R.drawable.sample_delivery_ticket;
            case R.id.delivery_order_image_dialog_button:
                return R.drawable.sample_delivery_order;
            case R.id.journal_image_dialog_button:
                return R.drawable.sample_journal;
            case R.id.deposit_receipt_image_dialog_button:
                return R.drawable.sample_deposit_receipt;
            case R.id.label_receipt_image_dialog_button:
                return R.drawable.sample_label_receipt;
            default:
                return R.drawable.sample_payment_receipt;
        }
    }

    /**
     * Returns the localized receipt name and logs a per-receipt analytics event; ids without a
     * case fall back to the payment receipt name without logging.
     */
    private String getReceiptName(int id) {
        switch (id) {
            case R.id.order_receipt_image_dialog_button:
                new FirebaseMonitoring(Action.PRINTER_SETTING_ORDER_RECEIPT_SAMPLE).track();
                return getString(R.string.printer_setting_order_receipt);
            case R.id.table_receipt_image_dialog_button:
                new FirebaseMonitoring(Action.PRINTER_SETTING_TABLE_RECEIPT_SAMPLE).track();
                return getString(R.string.printer_setting_table_receipt);
            case R.id.billing_image_dialog_button:
                new FirebaseMonitoring(Action.PRINTER_SETTING_BILLING_SAMPLE).track();
                return getString(R.string.printer_setting_billing);
            case R.id.payment_receipt_image_dialog_button:
                new FirebaseMonitoring(Action.PRINTER_SETTING_RECEIPT_SAMPLE).track();
                return getString(R.string.printer_setting_payment_receipt);
            case R.id.delivery_ticket_image_dialog_button:
                new FirebaseMonitoring(Action.PRINTER_SETTING_DELIVERY_TICKET).track();
                return getString(R.string.printer_setting_sample_delivery_ticket);
            case R.id.delivery_order_image_dialog_button:
                new FirebaseMonitoring(Action.PRINTER_SETTING_DELIVERY_ORDER).track();
                return getString(R.string.printer_setting_sample_delivery_order);
            case R.id.journal_image_dialog_button:
                new FirebaseMonitoring(Action.PRINTER_SETTING_JOURNAL_SAMPLE).track();
                return getString(R.string.printer_setting_journal);
            case R.id.deposit_receipt_image_dialog_button:
                new FirebaseMonitoring(Action.PRINTER_SETTING_DEPOSIT_RECEIPT_SAMPLE).track();
                return getString(R.string.printer_setting_deposit_receipt);
            case R.id.label_receipt_image_dialog_button:
                new FirebaseMonitoring(Action.PRINTER_SETTING_LABEL_SAMPLE).track();
                return getString(R.string.printer_setting_label_receipt);
            default:
                return getString(R.string.printer_setting_payment_receipt);
        }
    }

    /**
     * テスト印刷
     */
    private void printTest() {

        // Label printers get label test data, others receipt test data, both built from the
        // current setting.
        String receiptData = printerSetting.isLabelPrinter()
                ? PrinterDataManager.generateLabelTestData(getActivity(), printerSetting)
                : PrinterDataManager.generateReceiptTestData(getActivity(), printerSetting);
        AnalyticsLog.i("test print");

        printExecute(receiptData);
    }

    private void printExecute(String receiptData) {
        // Starts an asynchronous print through PrintTaskOperatingModel and drives the dialogs from
        // its callbacks. Each callback checks getActivity first, since it may arrive after the
        // fragment has left its activity.
        PrinterAsyncTask.PrinterAsyncTaskListener listener = new PrinterAsyncTask.PrinterAsyncTaskListener() {

            @Override
            public void onProgress(PrinterSetting printerSetting, String message) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                FragmentManager manager = activity.getSupportFragmentManager();
                if (manager == null) {
                    return;
                }

                // Reuses the progress dialog found by tag, so repeated progress messages update a
                // single dialog.
                Fragment f = manager.findFragmentByTag(TAG_DIALOG_PROGRESS);
                if (f == null) {
                    DialogUtil.showWithCustomMessage(activity, DialogUtil.DIALOG_ID_PROGRESS, message, TAG_DIALOG_PROGRESS);
                } else {
                    ProgressDialogFragment pdf = (ProgressDialogFragment) f;
                    pdf.setMessage(message);
                }
            }

            @Override
            public void onSuccess(PrinterSetting setting, PrinterResult printResult) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // 進捗ダイアログを閉じる
                DialogUtil.dismiss(activity.getSupportFragmentManager(), TAG_DIALOG_PROGRESS);
            }

            @Override
            public void onFailed(PrinterSetting setting, PrinterResult printResult) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                DialogUtil.dismiss(activity.getSupportFragmentManager(), TAG_DIALOG_PROGRESS);
                // The failed data goes into the error dialog extras so PrinterErrorDialogListener
                // can retry it unchanged; the dialog targets this fragment, so its buttons come
                // back through getListener.
                Bundle extra = new Bundle(2);
                extra.putString(DIALOG_ARG_RECEIPT_DATA, receiptData);
                DialogUtil.showPrinterError(PrinterSettingFragment.this, printerSetting, printResult.getErrorNo(), false, extra);
            }

            @Override
            public Bundle getMonitoringStartParam(PrinterSetting printerSetting) {
                // Monitoring start parameters for a test print come from Monitoring, based on the
                // printing setting.
                return Monitoring.getTestPrintStartParam(printerSetting);
            }
        };
        // Prints with the fragment's current printerSetting, the same object the page edits.
        PrintTaskOperatingModel.sendPrintTask(listener, this.getActivity(), printerSetting, receiptData);
    }

    /**
     * Writes the category summary into the label or receipt section, chosen by the label-printer
     * flag. The color depends on the setting's category list, so updateCategoryIdList has to run
     * first when categories changed.
     */
    public void setCategoryText() {
        String text = this.getCategoriesName();
        if (printerSetting.isLabelPrinter()) {
            labelCategoryAlertText.setText(text);
            labelCategoryAlertText.setTextColor(getCategoryTextColor());
        } else {
            categoryTextView.setText(text);
            categoryTextView.setTextColor(getCategoryTextColor());
        }
    }

    /**
     * Reloads this printer's category ids from CategoryPrintSettingModel into the setting, which
     * getCategoryTextColor reads; it changes memory only and saves nothing.
     */
    public void updateCategoryIdList() {
        List<String> categoryIdList = CategoryPrintSettingModel.getCategoryIdList(printerSetting.getId());
        printerSetting.setPrintCategoryList(categoryIdList);
    }

    /**
     * Null or empty names become the 'not set' string.
     */
    private String getCategoriesName() {
        String categoriesName = CategoryPrintSettingModel.getCategoryNamesForPrinter(getActivity().getApplicationContext(), printerSetting.getId());
        if (TextUtils.isEmpty(categoriesName)) {
            return getString(R.string.printer_setting_category_not_setting);
        } else {
            return categoriesName;
        }
    }

    /**
     * Negative color when the setting has no categories to print, the normal category color
     * otherwise.
     */
    private int getCategoryTextColor() {
        if (printerSetting.getPrintCategoryList().isEmpty()) {
            return getResources().getColor(R.color.common_negative_value);
        } else {
            return getResources().getColor(R.color.printer_setting_category_text_color);
        }
    }

    /**
     * Looks the relations up again on each call, so the color reflects a save made just before.
     */
    private int getTablesNameTextColor(TablePrinterRelationsModel.ReceiptKind receiptKind) {
        List<String> targetTableIds = presenter.createRelatedTableIdList(printerSetting.getId(), receiptKind, visibleTblDataList);
        if (targetTableIds.isEmpty()) {
            return getResources().getColor(R.color.common_negative_value);
        } else {
            return getResources().getColor(R.color.printer_setting_category_text_color);
        }
    }

}
