/*
 * Shows the details of one checkout or refund history record picked in a voucher list, and
 * reprints that checkout's payment receipt. request() clears the detail containers, loads the
 * store-wide memo and then branches. A record without a refund id builds the visitor, order,
 * account, discount and payment rows and prepares a PrintPaymentReceipt. A record with a refund id
 * builds the added-order, refund-payment and returned-item sections and hides the reissue button.
 * Reissuing may first go through a radio dialog and, when an invoice is wanted but none exists
 * yet, a network call that stores the new serial number and URL and then prints. Printer callbacks
 * drive one progress dialog per printer, keyed by printer id, while checkHistData, orderMemoData,
 * printReceipt and mOrderPriceTotal are shared across these steps.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorbevex.pos.R;
import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.dao.OrderMemoDao;
import com.lorbevex.pos.dao.preference.ShuzuInvoicePreference;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CheckHistDao;
import com.lorbevex.pos.db.dao.DiscExHistDao;
import com.lorbevex.pos.db.dao.OrderHistDao;
import com.lorbevex.pos.db.dao.PaymentMethodHistDao;
import com.lorbevex.pos.db.task.VisStoreTask;
import com.lorbevex.pos.io.data.ComboOrderData;
import com.lorbevex.pos.io.data.OrderMemoData;
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.io.dto.CreateInvoiceDto;
import com.lorbevex.pos.io.dto.DiscExHistData;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.OrderHistDto;
import com.lorbevex.pos.io.dto.OrderMenuOptionData;
import com.lorbevex.pos.io.dto.PaymentMethodHistData;
import com.lorbevex.pos.io.dto.PutUpdateSerialNumberDto;
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist;
import com.lorbevex.pos.io.dto.ShuzuInvoiceDto;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType;
import com.lorbevex.pos.io.retrofit.constant.IxdevoSuccessType;
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.DiscountModel;
import com.lorbevex.pos.model.HttpResponseModel;
import com.lorbevex.pos.model.PrintTaskChanged;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.RoundingType;
import com.lorbevex.pos.presenter.VoucherDetailFragmentPresenter;
import com.lorbevex.pos.printer.PrintPaymentReceipt;
import com.lorbevex.pos.printer.PrintTaskOperatingModel;
import com.lorbevex.pos.printer.PrinterAsyncTask;
import com.lorbevex.pos.printer.PrinterResult;
import com.lorbevex.pos.printer.PrinterUtil;
import com.lorbevex.pos.ui.VoucherListActivity;
import com.lorbevex.pos.ui.activity.VoucherActivity;
import com.lorbevex.pos.ui.widget.AutoResizeLinearLayout;
import com.lorbevex.pos.util.CurrencyUtil;
import com.lorbevex.pos.util.DecimalPointUtil;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.PaymentUtil;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.RegiUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Stays hidden until request() fills it, and acts as click, printer-task and dialog callback
 * target so that print progress and dialog button presses come back to this instance.
 */
public class VoucherDetailFragment extends Fragment implements View.OnClickListener, PrinterAsyncTask.PrinterAsyncTaskListener, PrintTaskChanged, AbstractAlertDialogFragment.Callback {
    /**
     * Inflated root; its visibility is what isViewVisible reports, and request hides it while
     * rebuilding and each path shows it again.
     */
    private ViewGroup mRootView;
    private VoucherDetailFragmentPresenter presenter;
    /**
     * Its LayoutInflater is used by every row builder, so the fragment must be hosted by a
     * VoucherListActivity or the cast fails.
     */
    private VoucherListActivity mParent;
    /**
     * mLvOrderLayout and mLvReturnedLayout wrap whole sections whose visibility is toggled; rows
     * are appended to the other containers, which request empties before each rebuild.
     */
    private LinearLayout mLvOrderLayout, mLvReturnedLayout, mLvOrderHist, mLvAccount, mLvReturned, mLvVisitor, mLvRegi;
    private Button mBtnReissue;
    private ScrollView mScrollView;
    private TextView mTitle, mOrderHistoryTitle, mPaymentHistLink; // 「注文履歴」「注文変更履歴」のTitle TextView
    /**
     * The record currently shown; printing, the invoice dialog and the invoice observer all read
     * it, and the observer also writes the new serial number and URL back into it.
     */
    private CheckHistData checkHistData;
    /**
     * These three lists are reloaded from the DAOs on every createReceiptData call and handed to
     * the receipt builder.
     */
    private List<OrderData> orderDataList;
    private List<DiscExHistData> discExHistDataList;
    private List<PaymentMethodHistData> paymentMethodHistDataList;
    /**
     * Rebuilt by each createReceiptData call; it stays null until a payment record has been shown,
     * and the reissue button stays disabled until then.
     */
    private PrintPaymentReceipt printReceipt;
    private OrderMemoData orderMemoData; //お店全体のメモ
    /**
     * Scratch total for the order row being built: createOrderMenuOptionView and
     * createComboOrderView write it and createDetailOrderView reads it right after, so it is only
     * meaningful inside one createDetailOrderView call.
     */
    private BigDecimal mOrderPriceTotal;

    /**
     * Bundle key carrying the record's invoice URL into the invoice dialog and back out to
     * PrintInvoiceDialogListener.
     */
    private static final String ARG_INVOICE_URL = "ARG_INVOICE_URL";
    /**
     * The printer id is appended to this prefix so each printer gets its own progress dialog;
     * onProgress, onSuccess and onFailed must build the tag the same way to find it.
     */
    private static final String TAG_DIALOG_PROGRESS = "TAG_DIALOG_PROGRESS";
    /**
     * Prefixed to each option name inside a combo so those rows are set apart from the combo item
     * rows above them.
     */
    private static final String COMBO_DATA_OPTION_DISPLAY_MARK = "　";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new VoucherDetailFragmentPresenter(this);
        mParent = (VoucherListActivity) getActivity();
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_voucher_detail, container, false);
        mScrollView = mRootView.findViewById(R.id.voucher_detail_scroll);
        mTitle = mRootView.findViewById(R.id.voucher_detail_title);
        mLvVisitor = mRootView.findViewById(R.id.voucher_detail_visitor);
        mLvOrderLayout = mRootView.findViewById(R.id.voucher_detail_order_layout);
        mLvOrderHist = mRootView.findViewById(R.id.voucher_detail_order_history);
        mOrderHistoryTitle = mRootView.findViewById(R.id.voucher_detail_order_history_title);
        mLvAccount = mRootView.findViewById(R.id.voucher_detail_account_info);
        mLvReturnedLayout = mRootView.findViewById(R.id.voucher_detail_returned_layout);
        mLvReturned = mRootView.findViewById(R.id.voucher_detail_returned_order);
        mLvRegi = mRootView.findViewById(R.id.voucher_detail_regi_person_name);
        mBtnReissue = mRootView.findViewById(R.id.btn_voucher_detail_reissue);
        // Kept disabled until createReceiptData learns from the receipt whether a printer is
        // available.
        mBtnReissue.setEnabled(false);
        mBtnReissue.setOnClickListener(this);
        mPaymentHistLink = mRootView.findViewById(R.id.goto_payment_hist_link);
        mPaymentHistLink.setOnClickListener(this);

        // Hidden until request() has filled in a record.
        mRootView.setVisibility(View.GONE);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refreshes the same activity reference that onCreateView already took.
        mParent = (VoucherListActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; only the reissue button and the payment-history link register
        // this listener.
        switch (v.getId()) {
            case R.id.btn_voucher_detail_reissue:
                printReceipt();
                break;
            case R.id.goto_payment_hist_link:
                startVoucherActivity();
                break;
            default:
                break;
        }
    }

    /**
     * When ShuzuInvoicePreference reports getIsNotOpen, the receipt is printed as already built
     * with no invoice step; otherwise the user first chooses in a dialog whether to include an
     * invoice.
     */
    private void printReceipt() {
        if (ShuzuInvoicePreference.INSTANCE.getIsNotOpen()) {
            printPaymentReceipt(false, null);
        } else {
            showPrintInvoiceDialog();
        }
    }

    /**
     * Three outcomes: no invoice prints printReceipt as it stands; invoice with a known URL
     * rebuilds the receipt with that URL and prints; invoice without a URL starts issuance, and
     * the observer prints once a result or error arrives, so the early return keeps it from
     * printing twice.
     */
    private void printPaymentReceipt(boolean isIssuingInvoice, String invoiceUrl) {
        if (isIssuingInvoice) {
            if (TextUtils.isEmpty(invoiceUrl)) {
                SimpleObserver<ShuzuInvoiceDto> disposable = createInvoiceObserver(checkHistData);
                issueInvoice(disposable, checkHistData);
                return;
            } else {
                createReceiptData(checkHistData, invoiceUrl);
            }
        }
        // Sends each configured printer the receipt text prepared for its id.
        initializePrintExecute(printReceipt.getPrinterSettingList(), printReceipt.getReceiptDataArray());
    }

    /**
     * Builds radio items from the print_or_not_invoice_qr string array, which must have at least
     * two entries since index 1 is read. Index 0 is preselected when the record already has an
     * invoice URL and index 1 when it has none, and the URL travels in the bundle so the listener
     * gets it back.
     */
    private void showPrintInvoiceDialog() {
        List<RadioButtonDialogFragment.ItemToDisplay> items = new ArrayList<>();
        for (String qrCodeSettingItem : getResources().getStringArray(R.array.print_or_not_invoice_qr)) {
            items.add(new RadioButtonDialogFragment.ItemToDisplay(qrCodeSettingItem));
        }

        String invoiceUrl = checkHistData.getInvoiceUrl();
        if (TextUtils.isEmpty(invoiceUrl)) {
            items.get(1).setChecked(true);
        } else {
            items.get(0).setChecked(true);
        }

        Bundle bundle = new Bundle();
        bundle.putString(ARG_INVOICE_URL, invoiceUrl);
        DialogUtil.showWithCustomItems(this, DialogUtil.DIALOG_ID_SELECT_PRINT_INVOICE, items.toArray(new RadioButtonDialogFragment.ItemToDisplay[]{}), bundle);
    }

    /**
     * The activity check guards against a click arriving after the fragment has been detached.
     */
    private void startVoucherActivity() {
        final Activity activity = getActivity();
        if (activity == null) { return; }

        activity.startActivity(VoucherActivity.getStartIntent(activity, null, true));
    }

    /**
     * Entry point used to show a record; the view must already exist because mRootView and the
     * containers are touched directly, and it must run before any reissue because it sets
     * checkHistData and builds printReceipt.
     */
    public void request(CheckHistData checkHistData) {
        if(getActivity() == null) {
            // fragmentがdestroyされていた場合のヌルポ対応
            return;
        }
        this.checkHistData = checkHistData;
        // Hidden while stale rows are cleared and the scroll is reset; each path makes it visible
        // again once its header rows are in place.
        mRootView.setVisibility(View.GONE);
        mLvVisitor.removeAllViews();
        mLvOrderHist.removeAllViews();
        mLvAccount.removeAllViews();
        mLvReturned.removeAllViews();
        mLvRegi.removeAllViews();
        mScrollView.scrollTo(0, 0);
        // Loaded before either branch because requestOrderHistory and createReceiptData both read
        // orderMemoData; null means no memo row and no memo on the receipt.
        orderMemoData = DaoFactory.getDao(OrderMemoDao.class).getMemoByVisStoreId(this.checkHistData.getVisStoreId());

        // TextUtils.isEmpty treats both null and an empty refund id as a plain checkout record.
        if (TextUtils.isEmpty(checkHistData.getRefundId())) {
            // 会計履歴
            requestPayment();
        } else {
            // 返金履歴
            requestRefund();
        }
    }

    /**
     * Rows are appended to mLvAccount in call order, so the sequence here fixes the layout:
     * subtotal, optional fees, service fee, tax, then discounts, rounding and total, then payment
     * methods, payment total and change.
     */
    private void requestPayment() {
        // 会計履歴のタイトル設定
        mTitle.setText(R.string.voucher_detail_customer_info);
        mOrderHistoryTitle.setText(R.string.voucher_detail_order_history);

        // 会計・来店情報
        String tableName = PrinterUtil.getTitle(checkHistData.getTableName(), checkHistData.getTableId(), checkHistData.getOrderNo(), checkHistData.getTransactionNo(), checkHistData.getOrderType());
        // The title comes from PrinterUtil; a null or empty result falls back to the temporary
        // table name inside createDetailVisitorView, and true shows the head-count icon.
        mLvVisitor.addView(createDetailVisitorView(RegiTextUtil.getDisplayHmStringFromUtcTimeStamp(checkHistData.getCheckDate()), tableName, RegiTextUtil.getHeadCountText(checkHistData.getVisitorNum()), true), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 注文情報
        List<OrderHistDto> orderHistDtos = presenter.getOrderHistDtos(checkHistData.getVisStoreId());
        // 会計情報
        List<DiscExHistData> discExHistDatas = presenter.getDiscExHistDatas(checkHistData.getVisStoreId());
        // All three presenter lookups are keyed by the record's visit store id.
        List<PaymentMethodHistData> paymentMethodHistDatas = presenter.getPaymentMethodHistDatas(checkHistData.getVisStoreId());

        // 小計
        mLvAccount.addView(createDetailAccountView(R.string.subtotal, RegiTextUtil.getAmountTextValue(checkHistData.getOrderSubTotal())));

        // 持ち帰り時のみ表示する費用
        if (!QsrTakeoutType.EAT_IN.getCode().equals(checkHistData.getTakeoutType())) {
            //パッケージ料金合計
            if (checkHistData.getPackageFeeTotal().compareTo(BigDecimal.ZERO) > 0) {
                // Added only when the takeout type is not EAT_IN and the fee is above zero, so a
                // zero fee produces no row.
                mLvAccount.addView(createDetailView(R.string.packageFeeTotal, RegiTextUtil.getAmountTextValue(checkHistData.getPackageFeeTotal()), false));
            }
        }
        //デリバリー時のみ表示する費用
        if (QsrTakeoutType.DELIVERY.getCode().equals(checkHistData.getTakeoutType())) {
            //配送料
            if (checkHistData.getDeliveryFee().compareTo(BigDecimal.ZERO) > 0) {
                // Needs the DELIVERY type and a positive fee; a delivery record also passes the
                // non-EAT_IN check above, so package and delivery rows can both appear.
                mLvAccount.addView(createDetailView(R.string.deliveryFee, RegiTextUtil.getAmountTextValue(checkHistData.getDeliveryFee()), false));
            }
        }
        //サービス料
        if (checkHistData.getServiceFeeAmount().compareTo(BigDecimal.ZERO) > 0) {
            // The label is built from a format string with the service fee rate passed through
            // removeZeroAfterDecimalPoint; no row when the amount is zero or negative.
            mLvAccount.addView(createDetailView(getString(R.string.detail_receipt_service_fee_format, DecimalPointUtil.removeZeroAfterDecimalPoint(checkHistData.getServiceFeeRate())), RegiTextUtil.getAmountTextValue(checkHistData.getServiceFeeAmount()), false));
        }
        //税金
        if (checkHistData.getTaxAmount().compareTo(BigDecimal.ZERO) > 0) {
            // Same rule as the service fee: the tax row appears only for a positive tax amount,
            // labelled with the rate.
            mLvAccount.addView(createDetailView(getString(R.string.detail_receipt_tax_format, DecimalPointUtil.removeZeroAfterDecimalPoint(checkHistData.getTaxRate())), RegiTextUtil.getAmountTextValue(checkHistData.getTaxAmount()), false));
        }
        // 操作レジ担当者
        requestRegiPerson();
        // Shown before the order, discount and payment rows are appended; those are added to the
        // now-visible layout.
        mRootView.setVisibility(View.VISIBLE);
        // 注文履歴の設定
        requestOrderHistory(orderHistDtos);
        // 割引・加算の設定
        requestDiscExHistory(discExHistDatas, checkHistData);
        // 支払い方法の設定
        requestPaymentMethodHistory(paymentMethodHistDatas, checkHistData);

        // 領収書の作成
        createReceiptData(checkHistData, "");
        // The reissue button belongs to checkout records only, while the returned section and
        // payment-history link belong to refunds, so the latter are hidden here.
        mBtnReissue.setVisibility(View.VISIBLE);
        mLvReturnedLayout.setVisibility(View.GONE);
        mPaymentHistLink.setVisibility(View.GONE);
    }

    /**
     * The visitor row shows the refund count and reason in place of table and head count. The
     * added orders and discounts go into the order section, refund payments into the account
     * section, and returned orders and discounts into the returned section; no receipt is prepared
     * for refunds.
     */
    private void requestRefund() {
        // 返金履歴のタイトル設定
        mTitle.setText(R.string.voucher_detail_refund_info);
        mOrderHistoryTitle.setText(R.string.voucher_detail_order_change_history);

        // 注文・来店情報
        String refundCount = getString(R.string.voucher_detail_refund_count, VisStoreTask.getRefundCount(checkHistData.getRefundId()));
        // false drops the head-count icon, since the third slot now holds the refund reason
        // instead of a guest count.
        mLvVisitor.addView(createDetailVisitorView(RegiTextUtil.getDisplayHmStringFromUtcTimeStamp(checkHistData.getCheckDate()), refundCount, checkHistData.getRefundReason(), false), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 操作レジ担当者
        requestRegiPerson();
        // Made visible before the sections are filled, matching the checkout path.
        mRootView.setVisibility(View.VISIBLE);

        // 注文履歴の設定
        requestRefundOrderHistory(mLvOrderLayout, mLvOrderHist,
                presenter.getRefundAddOrderHistDtos(checkHistData.getVisStoreId(), checkHistData.getRefundId()),
                presenter.getRefundAddDiscExHistDatas(checkHistData.getVisStoreId(), checkHistData.getRefundId()));

        // 支払い方法の設定
        requestRefundPaymentMethodHistory(presenter.getRefundPaymentMethodHistDatas(checkHistData.getVisStoreId(), checkHistData.getRefundId()));

        // 返品情報の設定
        requestRefundOrderHistory(mLvReturnedLayout, mLvReturned,
                presenter.getRefundReturnedOrderHistDtos(checkHistData.getVisStoreId(), checkHistData.getRefundId()),
                presenter.getRefundReturnedDiscExHistDatas(checkHistData.getVisStoreId(), checkHistData.getRefundId()));

        // Refund records cannot be reprinted here; instead the link to the payment history screen
        // is offered.
        mBtnReissue.setVisibility(View.GONE);
        mPaymentHistLink.setVisibility(View.VISIBLE);
    }

    public void setViewVisibility(int visibility) {
        mRootView.setVisibility(visibility);
    }

    /**
     * Returns false before onCreateView has run because mRootView is still null.
     */
    public boolean isViewVisible() {
        return mRootView != null && mRootView.getVisibility() == View.VISIBLE;
    }

    /**
     * The first order row gets no top bar, and the memo row, when present, is appended after all
     * orders.
     */
    private void requestOrderHistory(List<OrderHistDto> orderHistDtos) {
        mLvOrderLayout.setVisibility(View.VISIBLE);

        // Counts rows only so the first can be told apart.
        int position = 0;
        for (OrderHistDto dto : orderHistDtos) {
            mLvOrderHist.addView(createDetailOrderView(dto, position == 0));
            position++;
        }

        // メモ表示判定
        if (orderMemoData != null) {
            // Only when request() found a memo for this visit.
            mLvOrderHist.addView(createMemoDataView(orderMemoData));
        }
    }

    /**
     * Inserts the memo text into the store-memo format string.
     */
    private View createMemoDataView(OrderMemoData orderMemoData) {
        View view = mParent.getLayoutInflater().inflate(R.layout.item_voucher_order_memo, null);
        TextView memoLabel = view.findViewById(R.id.voucher_order_memo_label);
        memoLabel.setText(String.format(getString(R.string.voucher_detail_store_memo_format), orderMemoData.getMemo()));
        return view;
    }

    /**
     * Serves both the added-order and the returned-item sections. The whole section is hidden when
     * both lists are empty, and a divider separates orders from discounts only when both exist,
     * for example two orders and one discount give order, order, divider, discount.
     */
    private void requestRefundOrderHistory(View visibilityView, LinearLayout targetView, ArrayList<OrderHistDto> orderHistDtos, ArrayList<DiscExHistData> discExHistDatas) {
        boolean isEmptyDiscountHist = discExHistDatas.isEmpty();
        if (orderHistDtos.isEmpty() && isEmptyDiscountHist) {
            visibilityView.setVisibility(View.GONE);
            return;
        }
        visibilityView.setVisibility(View.VISIBLE);
        int position = 0;
        boolean hasOrderHist = false;
        for (OrderHistDto dto : orderHistDtos) {
            targetView.addView(createDetailOrderView(dto, position == 0));
            position++;
            hasOrderHist = true;
        }

        // Skipped when either side is empty so no divider ever sits at the top or bottom of the
        // section.
        if (hasOrderHist && !isEmptyDiscountHist) {
            setBoarder(targetView);
        }

        for (DiscExHistData dt : discExHistDatas) {
            double refundDiscountPrice = dt.getRefundDiscountPrice();
            // The refund discount is a double; BigDecimal.valueOf uses its shortest decimal
            // string, so 0.1 becomes exactly 0.1 rather than its binary expansion.
            targetView.addView(createDetailView(dt.getDiscExName(), RegiTextUtil.getCommaSeparatedValue(BigDecimal.valueOf(refundDiscountPrice)), true));
        }
    }

    /**
     * Adds a full-width view whose height is the divider_height dimension and whose background is
     * the divider color.
     */
    private void setBoarder(LinearLayout targetView) {
        View view = new View(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_height)));
        view.setBackgroundResource(R.color.order_divider_color);
        targetView.addView(view);
    }

    /**
     * Appends one row per discount or surcharge, an optional rounding row and then the total,
     * after the fee and tax rows added earlier.
     */
    private void requestDiscExHistory(List<DiscExHistData> discExHistDatas, CheckHistData checkHistData) {
        for (DiscExHistData dt : discExHistDatas) {
            double discExPriceInDouble = dt.getDiscExPriceInDouble();
            mLvAccount.addView(createDetailView(dt.getDiscExName(), RegiTextUtil.getCommaSeparatedValue(BigDecimal.valueOf(discExPriceInDouble)), true));
        }
        //端数処理行
        if (new BigDecimal("0.0").compareTo(checkHistData.getRoundAmount()) != 0) {
            // compareTo ignores scale, so a rounding amount of 0 or 0.00 counts as zero and adds
            // no row; the label resource depends on the rounding type.
            int name = RoundingType.getNameRes(checkHistData.getRoundType());
            mLvAccount.addView(createDetailAccountView(name, RegiTextUtil.getAmountTextValue(checkHistData.getRoundAmount())));
        }
        // 計
        mLvAccount.addView(createDetailAccountView(R.string.total, RegiTextUtil.getAmountTextValue(checkHistData.getOrderAmount())));
    }

    /**
     * Adds every method amount to the paid total, including zero ones, which leave it unchanged;
     * rows appear only for non-zero amounts. For example cash 1000 and card 0 give one cash row, a
     * payment total of 1000 and then the change row.
     */
    private void requestPaymentMethodHistory(List<PaymentMethodHistData> paymentMethodHistDatas, CheckHistData checkHistData) {
        // 預かり金額合計
        BigDecimal paymentTotalAmount = BigDecimal.ZERO;
        for (PaymentMethodHistData paymentMethodHistData : paymentMethodHistDatas) {
            String paymentMethodName = paymentMethodHistData.getPaymentMethodName();
            // True when the method's forced-success flag equals the FORCED code;
            // createDetailPaymentView then appends a marker to the method name.
            boolean isForcedSuccess = IxdevoSuccessType.FORCED.getCode().equals(paymentMethodHistData.getIxdevoForcedSuccessFlg());
            BigDecimal moneyAmount = paymentMethodHistData.getMoneyAmount();
            paymentTotalAmount = paymentTotalAmount.add(moneyAmount);
            // Zero-amount methods are summed but not listed.
            if (moneyAmount.compareTo(BigDecimal.ZERO) != 0) {
                mLvAccount.addView(createDetailPaymentView(paymentMethodName, moneyAmount, isForcedSuccess));
            }
        }

        // お支払いTotal
        mLvAccount.addView(createDetailView(R.string.voucher_detail_payment, RegiTextUtil.getCommaSeparatedValue(paymentTotalAmount), true));

        // お釣り
        mLvAccount.addView(createDetailView(R.string.change, RegiTextUtil.getCommaSeparatedValue(checkHistData.getChange()), false));
    }

    /**
     * Unlike the checkout version there is no payment total, no change row and no forced-success
     * marker; zero amounts are skipped.
     */
    private void requestRefundPaymentMethodHistory(List<PaymentMethodHistData> paymentMethodHistDatas) {
        for (PaymentMethodHistData paymentMethodHistData : paymentMethodHistDatas) {
            String paymentMethodName = paymentMethodHistData.getPaymentMethodName();
            BigDecimal moneyAmount = paymentMethodHistData.getMoneyAmount();

            if (moneyAmount.compareTo(BigDecimal.ZERO) != 0) {
                mLvAccount.addView(createDetailPaymentView(paymentMethodName, moneyAmount, false));
            }
        }
    }

    /**
     * The operator row is the name followed by the id inserted into its own format string.
     */
    private void requestRegiPerson() {
        // 会計履歴のレジ担当者
        String regiPersonName = checkHistData.getRegiPersonName() + getString(R.string.voucher_detail_regi_person_id, checkHistData.getRegiPersonId());
        mLvRegi.addView(createDetailPersonView(regiPersonName));
    }

    /**
     * Reloads orders, discounts and payments straight from the DAOs, attaches each order's
     * second-privilege discount and the memo found by request(), then builds the receipt. It runs
     * with an empty URL when a checkout is shown and again with the invoice URL before an invoice
     * print, each time replacing printReceipt and registering this fragment on the new one.
     */
    private void createReceiptData(CheckHistData checkHistData, String invoiceUrl) {
        // 印刷のためのDataを取得
        String visStoreId = checkHistData.getVisStoreId();
        OrderHistDao orderHistDao = DaoFactory.getDao(OrderHistDao.class);
        orderDataList = orderHistDao.getOrderListByVisStoreId(visStoreId, null);
        DiscExHistDao discExHistDao = DaoFactory.getDao(DiscExHistDao.class);
        discExHistDataList = discExHistDao.getDiscExHistListByVisStoreId(visStoreId);
        PaymentMethodHistDao paymentMethodHistDao = DaoFactory.getDao(PaymentMethodHistDao.class);
        paymentMethodHistDataList = paymentMethodHistDao.getPaymentMethodHistListByVisStoreId(visStoreId, null);

        // One presenter lookup per order; the discount is stored on the order so the receipt can
        // print it.
        for (OrderData orderData : orderDataList) {
            orderData.setSecondPrivilegeDiscountHist(presenter.getSecondPrivilegeDiscountHist(visStoreId, orderData.getOrderId()));
        }

        // メモ:
        String memo = null;
        // メモが設定されているかどうか、注文履歴表示時に設定しているので、その結果があったら、印刷データにも設定する
        if (orderMemoData != null) {
            // 印刷データにメモ部分をセット
            memo = orderMemoData.getMemo();
        }
        printReceipt = new PrintPaymentReceipt(orderDataList, checkHistData, discExHistDataList, paymentMethodHistDataList, null, invoiceUrl, memo, false);
        printReceipt.addPrintTaskChangedListeners(this);
        // The button follows the new receipt's printer availability, so with no usable printer
        // reissue stays disabled.
        mBtnReissue.setEnabled(printReceipt.isEnablePrinter());
    }

    /**
     * A label and value row; a dashed style hides the bar with INVISIBLE, which keeps its space so
     * rows stay aligned.
     */
    private View createDetailView(String label, String text, boolean isLineStyleSolid) {
        View view = mParent.getLayoutInflater().inflate(R.layout.item_voucher_detail, null);
        TextView labelText = view.findViewById(R.id.voucher_detail_label);
        labelText.setText(label);
        TextView dataText = view.findViewById(R.id.voucher_detail_text);
        dataText.setText(text);
        if (!isLineStyleSolid) {
            view.findViewById(R.id.voucher_detail_bar).setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Here isLineStyleSolid chooses the head-count icon: true sets icon_detail_num and false
     * passes 0, which clears any left drawable.
     */
    private View createDetailVisitorView(String stayTime, String table, String guest, boolean isLineStyleSolid) {
        View view = mParent.getLayoutInflater().inflate(R.layout.item_voucher_detail_visitor, null);
        // A null or empty table title falls back to the temporary table name string.
        String tableName = table == null || table.isEmpty() ? getString(R.string.temporary_table_name) : table;
        TextView timeText = view.findViewById(R.id.voucher_detail_time);
        timeText.setText(stayTime);
        TextView tableText = view.findViewById(R.id.voucher_detail_table);
        tableText.setText(tableName);
        TextView guestText = view.findViewById(R.id.voucher_detail_visitor);
        guestText.setText(guest);


        int drawableId = isLineStyleSolid ? R.drawable.icon_detail_num : 0;
        guestText.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        return view;
    }

    /**
     * Resolves the label resource and delegates to the String overload.
     */
    private View createDetailView(int label, String text, boolean isLineStyleSolid) {
        return createDetailView(getString(label), text, isLineStyleSolid);
    }

    /**
     * 注文履歴処理
     */
    private View createDetailOrderView(OrderHistDto orderHistDto, boolean isFirst) {
        // The helper order matters: createOrderMenuOptionView resets mOrderPriceTotal to the unit
        // price and adds option prices, and createComboOrderView, when combo data exists, resets
        // it again and replaces the option rows; only then is the total read for the price text.
        View view = mParent.getLayoutInflater().inflate(R.layout.item_voucher_detail_order, null);

        TextView labelText = view.findViewById(R.id.voucher_detail_label); // 注文メニュー
        TextView textView = view.findViewById(R.id.voucher_detail_text); // 注文金額
        TextView orderNumView = view.findViewById(R.id.voucher_detail_order_subtotal); // 小計値表示
        int quantity = orderHistDto.getOrderNum();

        List<OrderMenuOptionData> optionDataList = orderHistDto.getOrderMenuOptionDataList();

        // The option list is dereferenced directly, so it must not be null.
        boolean hasOption = !optionDataList.isEmpty();
        labelText.setText(orderHistDto.getMenuName());

        // sku表示の判定
        setSkuView(view, orderHistDto);

        // 量り売り表示判定
        setSellByWeightView(view, orderHistDto, hasOption, quantity);

        // 割引表示判定
        setDiscExView(view, orderHistDto);

        // 注文オプションの表示
        createOrderMenuOptionView(view, orderHistDto, hasOption);

        // 複数商品セットの表示
        createComboOrderView(view, orderHistDto);

        // 注文小計の表示
        orderNumView.setText(RegiTextUtil.getCommaSeparatedValue(orderHistDto.getPrice()));

        // For weight-sold items without options, mOrderPriceTotal holds the unit price (or the
        // combo total when combo rows were built) and is multiplied by the weight quantity, for
        // example 200 × 1.5 gives 300.
        if (orderHistDto.isSellByWeight() && !hasOption) {
            textView.setText(RegiTextUtil.getCommaSeparatedValue(mOrderPriceTotal.multiply(orderHistDto.getSellByWeightQuantity())));
        } else {
            // Every other case shows unit price times count, for example 300 × 2 gives 600.
            textView.setText(RegiTextUtil.getCommaSeparatedValue(orderHistDto.getPrice().multiply(BigDecimal.valueOf(quantity))));
        }

        // GONE rather than INVISIBLE, so the first row takes no space for a separator.
        view.findViewById(R.id.voucher_detail_bar).setVisibility(isFirst ? View.GONE : View.VISIBLE);

        return view;
    }

    /**
     * Hides the SKU line when both axis names are null; otherwise the second axis gets a leading
     * slash only when the first is present, so a first name and a second name L show as the first
     * name followed by /L, and L alone shows as L. Only null counts as absent, so an empty string
     * still takes the visible branch.
     */
    private void setSkuView(View view, OrderHistDto orderHistDto) {
        TextView firstSkuView = view.findViewById(R.id.voucher_detail_sku_axis_1);
        TextView lastSkuView = view.findViewById(R.id.voucher_detail_sku_axis_2);
        AutoResizeLinearLayout skuLayout = view.findViewById(R.id.sku_layout);
        String firstSku = orderHistDto.getSkuAxis1Name();
        String lastSku = orderHistDto.getSkuAxis2Name();
        if (firstSku == null && lastSku == null) {
            skuLayout.setVisibility(View.GONE);
        } else {
            skuLayout.setVisibility(View.VISIBLE);
            if (firstSku != null) {
                firstSkuView.setText(firstSku);
            } else {
                firstSkuView.setText("");
            }
            if (lastSku != null) {
                lastSkuView.setText(firstSku != null ? "/" + lastSku : lastSku);
            } else {
                lastSkuView.setText("");
            }
        }
    }

    /**
     * Weight-sold items without options show the presenter's weight text in the count field; with
     * options the count and its mark are hidden; other items show the integer count.
     */
    private void setSellByWeightView(View view, OrderHistDto orderHistDto, boolean hasOption, int quantity) {
        TextView orderNumView = view.findViewById(R.id.voucher_detail_order);
        if (orderHistDto.isSellByWeight()) {
            if (!hasOption) {
                orderNumView.setText(presenter.getSellByWeightInfo(orderHistDto));
            } else {
                TextView orderQuantityMarkView = view.findViewById(R.id.voucher_detail_order_quantity_mark);
                orderNumView.setVisibility(View.GONE);
                orderQuantityMarkView.setVisibility(View.GONE);
            }
        } else {
            orderNumView.setText(Integer.toString(quantity));
        }
    }


    /**
     * 割引更新処理
     */
    private void setDiscExView(View view, OrderHistDto orderHistDto) {
        // 割引行(Layout)取得
        RelativeLayout discLayout = view.findViewById(R.id.voucher_discount_layout);
        // Records with a refund id use the refund variant of the lookup; a second-privilege
        // discount, when found, is shown instead of the plain order discount.
        SecondPrivilegeDiscountHist secondPrivilegeDiscountHist;
        if (TextUtils.isEmpty(orderHistDto.getRefundId())) {
            secondPrivilegeDiscountHist =
                    presenter.getSecondPrivilegeDiscountHist(orderHistDto.visStoreId, orderHistDto.orderId);
        } else {
            secondPrivilegeDiscountHist =
                    presenter.getRefundSecondPrivilegeDiscountHist(orderHistDto.visStoreId, orderHistDto.orderId, orderHistDto.getRefundId());
        }
        if (secondPrivilegeDiscountHist == null) {
            setOrderDiscount(discLayout, orderHistDto);
        } else {
            setSecondPrivilegeDiscount(discLayout, secondPrivilegeDiscountHist);
        }
    }

    /**
     * Fills the shared discount row from a second-privilege discount and always makes it visible.
     */
    private void setSecondPrivilegeDiscount(RelativeLayout discLayout, SecondPrivilegeDiscountHist secondPrivilegeDiscountHist) {
        TextView nameTextView = discLayout.findViewById(R.id.voucher_item_discount_label);
        TextView quantityTextView = discLayout.findViewById(R.id.voucher_item_discount_amount_num);
        TextView valueTextView = discLayout.findViewById(R.id.voucher_item_discount_status);
        TextView priceTextView = discLayout.findViewById(R.id.voucher_item_discount_amount);

        String discountValue;
        // Only the PERCENT type gets the percent suffix; other types show the plain
        // comma-separated value.
        if (secondPrivilegeDiscountHist.getType() == SecondPrivilegeDiscountData.SecondPrivilegeDiscountType.PERCENT) {
            discountValue = RegiTextUtil.getCommaSeparatedValue(secondPrivilegeDiscountHist.getValue()) + getString(R.string.data_send_percent);
        } else {
            discountValue = RegiTextUtil.getCommaSeparatedValue(secondPrivilegeDiscountHist.getValue());
        }

        // RoundingMode.DOWN truncates toward zero to the currency's decimal digits, so with 0
        // digits 123.9 becomes 123 and -123.9 becomes -123; toPlainString keeps the text out of
        // exponent notation.
        BigDecimal discountPrice = DiscountModel.Companion.calculateSecondPrivilegeTotalAmount(secondPrivilegeDiscountHist).setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN);

        nameTextView.setText(secondPrivilegeDiscountHist.getName());
        quantityTextView.setText(String.valueOf(secondPrivilegeDiscountHist.getNumber()));
        valueTextView.setText(discountValue);
        priceTextView.setText(discountPrice.toPlainString());
        discLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The row is shown only when both the discount value and its count are non-zero and is hidden
     * otherwise, so a stale row from an earlier state never stays visible.
     */
    private void setOrderDiscount(RelativeLayout discLayout, OrderHistDto orderHistDto) {
        int discountQuantity = orderHistDto.getDiscExNum();
        double discountValue = orderHistDto.getDiscExValInDouble();
        if (Double.compare(discountValue, 0.0) != 0 && discountQuantity != 0) {
            TextView labelText = discLayout.findViewById(R.id.voucher_item_discount_label); // 割引はラヴェル
            TextView discText = discLayout.findViewById(R.id.voucher_item_discount_status); // 割引率
            TextView discQuantity = discLayout.findViewById(R.id.voucher_item_discount_amount_num); // 数量
            TextView discPrice = discLayout.findViewById(R.id.voucher_item_discount_amount); // 割引額

            int moneyPercentType = orderHistDto.getMoneyPercentType();//% or ￥
            boolean isSellByWeight = orderHistDto.isSellByWeight();
            BigDecimal quantity = orderHistDto.getSellByWeightQuantity();

            // A negative value is labelled as a discount and a zero or positive one as a
            // surcharge; for example -10 gives the discount label and 5 the surcharge label.
            labelText.setText(discountValue < 0 ? getString(R.string.unsent_detail_discount_label) : getString(R.string.unsent_detail_surcharge_label));
            // With moneyPercentType 1 the raw double is printed with a percent sign, so 10.0 shows
            // as 10.0%; any other type shows a comma-separated amount.
            discText.setText(moneyPercentType == 1 ? discountValue + "%" : RegiTextUtil.getCommaSeparatedValue(BigDecimal.valueOf(discountValue)));
            discQuantity.setText(Integer.toString(orderHistDto.getDiscExNum()));
            // The total comes from PaymentUtil using unit price, value, count and weight data,
            // then is truncated toward zero to the currency digits.
            discPrice.setText(PaymentUtil.calcTotalOfOrderDiscountPrice(moneyPercentType, orderHistDto.getPrice(), BigDecimal.valueOf(discountValue), discountQuantity, isSellByWeight, quantity).setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN).toString());
            discLayout.setVisibility(View.VISIBLE);
        } else {
            discLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the option container and sets mOrderPriceTotal to the unit price. With options, a
     * weight-sold item's total is first multiplied by the weight quantity and passed through
     * getCurrencyBigDecimal, then each option price is added; for example unit 100 at weight 2
     * gives 200, and options of 30 and 20 bring it to 250. Without options the container is
     * hidden.
     */
    private void createOrderMenuOptionView(View view, OrderHistDto orderHistDto, boolean hasOption) {
        LinearLayout linearLayout = view.findViewById(R.id.voucher_detail_order_menu_option);
        BigDecimal itemPriceTotal = orderHistDto.getPrice();
        linearLayout.removeAllViews();
        mOrderPriceTotal = itemPriceTotal;

        if (hasOption) {
            linearLayout.setVisibility(View.VISIBLE);
            if (orderHistDto.isSellByWeight()) {
                mOrderPriceTotal = CurrencyUtil.getCurrencyBigDecimal(mOrderPriceTotal.multiply(orderHistDto.getSellByWeightQuantity()));
            }
            for (OrderMenuOptionData orderMenuOptionData : orderHistDto.getOrderMenuOptionDataList()) {
                // itemPriceTotal is reused as the current option's price, not as a running sum.
                itemPriceTotal = orderMenuOptionData.getMenuOptionPrice();
                // When RegiUtil.isFsr() is true the row uses the order's count and weight info;
                // otherwise it uses the option's own count.
                if (RegiUtil.isFsr()) {
                    linearLayout.addView(createDetailOrderMenuOptionView(orderMenuOptionData.getMenuOptionName(), itemPriceTotal, orderHistDto));
                } else {
                    linearLayout.addView(createDetailOrderMenuOptionView(orderMenuOptionData.getMenuOptionName(), orderMenuOptionData.getMenuOptionNum(), itemPriceTotal));
                }
                mOrderPriceTotal = mOrderPriceTotal.add(itemPriceTotal);
            }
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Skipped when RegiUtil.isFsr() is true, when the order is null, or when the combo list is
     * null or empty. It reuses the option container, clearing any option rows built just before,
     * and restarts the total at the unit price; for example unit 500 and a combo item of 100 with
     * one option of 50 give 650.
     */
    private void createComboOrderView(View view, OrderHistDto orderHistDto) {
        if (RegiUtil.isFsr() || orderHistDto == null) {
            return;
        }

        boolean isEmpty = orderHistDto.getComboOrderDataList() == null || orderHistDto.getComboOrderDataList().isEmpty();
        if (isEmpty) {
            return;
        }

        mOrderPriceTotal = orderHistDto.getPrice();
        LinearLayout linearLayout = view.findViewById(R.id.voucher_detail_order_menu_option);
        // Removes the rows createOrderMenuOptionView may have added, so combo rows replace plain
        // option rows.
        linearLayout.removeAllViews();
        linearLayout.setVisibility(View.VISIBLE);

        for (ComboOrderData comboOrderData : orderHistDto.getComboOrderDataList()) {
            linearLayout.addView(createDetailOrderMenuOptionView(comboOrderData.getName(), comboOrderData.getPrice(), orderHistDto));
            mOrderPriceTotal = mOrderPriceTotal.add(comboOrderData.getPrice());

            for (OrderMenuOptionData orderMenuOptionData : comboOrderData.getOptionList()) {
                // Nested options show their own count and are added to the running total at their
                // listed price.
                linearLayout.addView(createDetailOrderMenuOptionView(COMBO_DATA_OPTION_DISPLAY_MARK + orderMenuOptionData.getMenuOptionName(), orderMenuOptionData.getMenuOptionNum(), orderMenuOptionData.getMenuOptionPrice()));
                mOrderPriceTotal = mOrderPriceTotal.add(orderMenuOptionData.getMenuOptionPrice());
            }
        }
    }

    /**
     * The count column shows the order's count and the row total is price times that count, for
     * example 120 × 3 gives 360. A weight-sold item's row whose name equals the single-item string
     * shows the presenter's weight text instead.
     */
    private View createDetailOrderMenuOptionView(String name, BigDecimal price, OrderHistDto orderHistDto) {
        View view = mParent.getLayoutInflater().inflate(R.layout.item_voucher_detail_order_menu_option, null);
        TextView labelText = view.findViewById(R.id.voucher_menu_option_name);
        labelText.setText(name);
        TextView sellByWeightValueText = view.findViewById(R.id.voucher_menu_option_sell_by_weight_value);
        TextView sellByWeightMarkValue = view.findViewById(R.id.voucher_menu_option_sell_by_weight_quantity_mark);
        sellByWeightValueText.setVisibility(View.VISIBLE);
        sellByWeightMarkValue.setVisibility(View.VISIBLE);
        sellByWeightValueText.setText(Integer.toString(orderHistDto.getOrderNum()));
        TextView dataText = view.findViewById(R.id.voucher_menu_option_price);
        dataText.setText(RegiTextUtil.getCommaSeparatedValue(price));
        TextView valueText = view.findViewById(R.id.voucher_menu_option_text);
        valueText.setText(RegiTextUtil.getCommaSeparatedValue(price.multiply(BigDecimal.valueOf(orderHistDto.getOrderNum()))));
        // The match is by displayed name against a string resource, so only a row carrying exactly
        // that text gets the weight info.
        if (orderHistDto.isSellByWeight() && getString(R.string.payment_option_single_item).equals(name)) {
            sellByWeightValueText = view.findViewById(R.id.voucher_menu_option_sell_by_weight_value);
            sellByWeightMarkValue = view.findViewById(R.id.voucher_menu_option_sell_by_weight_quantity_mark);
            sellByWeightValueText.setVisibility(View.VISIBLE);
            sellByWeightMarkValue.setVisibility(View.VISIBLE);
            sellByWeightValueText.setText(presenter.getSellByWeightInfo(orderHistDto));
        }
        return view;
    }

    /**
     * Uses the quantity passed in, usually the option's own count, for example 50 × 2 gives 100.
     */
    private View createDetailOrderMenuOptionView(String name, int quantity, BigDecimal price) {
        View view = mParent.getLayoutInflater().inflate(R.layout.item_voucher_detail_order_menu_option, null);
        TextView labelText = view.findViewById(R.id.voucher_menu_option_name);
        labelText.setText(name);
        TextView priceText = view.findViewById(R.id.voucher_menu_option_price);
        priceText.setText(RegiTextUtil.getCommaSeparatedValue(price));
        TextView sellByWeightValueText = view.findViewById(R.id.voucher_menu_option_sell_by_weight_value);
        TextView sellByWeightMarkValue = view.findViewById(R.id.voucher_menu_option_sell_by_weight_quantity_mark);
        sellByWeightValueText.setVisibility(View.VISIBLE);
        sellByWeightMarkValue.setVisibility(View.VISIBLE);
        sellByWeightValueText.setText(String.valueOf(quantity));
        TextView quantityText = view.findViewById(R.id.voucher_menu_option_text);
        quantityText.setText(RegiTextUtil.getCommaSeparatedValue(price.multiply(BigDecimal.valueOf(quantity))));
        return view;
    }

    /**
     * Same label and value shape as createDetailView but from a separate layout, used for the
     * subtotal, rounding and total rows.
     */
    private View createDetailAccountView(int label, String text) {
        View view = mParent.getLayoutInflater().inflate(R.layout.item_voucher_detail_acount, null);
        TextView labelText = view.findViewById(R.id.voucher_detail_label);
        labelText.setText(label);
        TextView quantityTextView = view.findViewById(R.id.voucher_detail_text);
        quantityTextView.setText(text);
        return view;
    }

    /**
     * When forced success is set, its marker string is appended to the method name before the name
     * is placed into the payment-method format.
     */
    private View createDetailPaymentView(String label, BigDecimal text, boolean isForcedSuccess) {
        String forcedSuccessText = isForcedSuccess ? getString(R.string.ixdevo_payment_forced_confirmed) : "";
        return createDetailView(getString(R.string.voucher_detail_payment_method, label + forcedSuccessText), RegiTextUtil.getCommaSeparatedValue(text), true);
    }

    /**
     * Shows the operator text built by requestRegiPerson.
     */
    private View createDetailPersonView(String text) {
        View view = mParent.getLayoutInflater().inflate(R.layout.item_voucher_detail_person, null);
        TextView dataText = view.findViewById(R.id.voucher_detail_text);
        dataText.setText(text);
        return view;
    }

    @Override
    public void onFailed(PrinterSetting printerSetting, PrinterResult printerResult) {
        // Dismisses this printer's progress dialog, then shows a printer error dialog whose bundle
        // carries the setting so a reprint can target the same printer; nothing happens once the
        // activity is gone.
        String tag = TAG_DIALOG_PROGRESS + printerSetting.getId();
        if (getActivity() == null) {
            // fragmentがdestroyされていた場合のヌルポ対応
            return;
        }
        DialogUtil.dismiss(getActivity().getSupportFragmentManager(), tag);
        Bundle param = new Bundle(1);
        // Read back under the same key by PrinterErrorDialogListener.
        param.putSerializable("error_printer_setting", printerSetting);
        DialogUtil.showPrinterError(this, printerSetting, printerResult.getErrorNo(), false, param);
    }

    @Override
    public void onProgress(PrinterSetting printerSetting, String message) {
        // The first message for a printer opens a progress dialog under its tag and later messages
        // update it; whatever fragment holds that tag is cast to ProgressDialogFragment.
        String tag = TAG_DIALOG_PROGRESS + printerSetting.getId();
        if (getActivity() == null) {
            // fragmentがdestroyされていた場合のヌルポ対応
            return;
        }
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_PROGRESS, message, tag);
        } else {
            ((ProgressDialogFragment) fragment).setMessage(message);
        }
    }

    @Override
    public void onSuccess(PrinterSetting printerSetting, PrinterResult printerResult) {
        // A successful print only closes that printer's progress dialog.
        String tag = TAG_DIALOG_PROGRESS + printerSetting.getId();
        if (getActivity() == null) {
            // fragmentがdestroyされていた場合のヌルポ対応
            return;
        }

        DialogUtil.dismiss(getActivity().getSupportFragmentManager(), tag);
    }

    @Override
    public AbstractAlertDialogFragment.Listener getListener(DialogFragment fragment, int id, Bundle params) {
        // Maps dialog ids to listeners: the invoice choice dialog and any printer error dialog;
        // any other id gets null.
        if (id == DialogUtil.DIALOG_ID_SELECT_PRINT_INVOICE) {
            return new PrintInvoiceDialogListener();
        }

        if (DialogUtil.isPrinterErrorDialogId(id)) {
            return new PrinterErrorDialogListener();
        }
        return null;
    }

    /**
     * On the positive button, reprint-type error dialogs resend the receipt to the single printer
     * stored in the bundle; a missing setting or another dialog type does nothing.
     */
    private final class PrinterErrorDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(DialogFragment fragment, int id, Bundle params) {
            if (DialogUtil.isPrinterErrorDialogWithReprint(id)) {
                PrinterSetting printerSetting = (PrinterSetting) params.getSerializable("error_printer_setting");
                if (printerSetting == null) {
                    return;
                }
                printReceipt.printExecute(printerSetting);
            }
        }
    }

    /**
     * Position 0 means print with an invoice, using the URL from the bundle, which may be null and
     * then triggers issuance. Any other position, including -1 when none was stored, prints
     * without one.
     */
    private final class PrintInvoiceDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(final DialogFragment fragment, int id, Bundle params) {
            if (params == null) {
                return;
            }
            int option = params.getInt("SELECTED_POSITION", -1);
            if (option != 0) {
                printPaymentReceipt(false, null);
            } else {
                String invoiceUrl = params.getString(ARG_INVOICE_URL, null);
                printPaymentReceipt(true, invoiceUrl);
            }
        }
    }

    /**
     * On success it rebuilds the receipt with the new URL before printing, so the printout carries
     * it, and stores the serial number and URL in the in-memory record and in the local row before
     * telling the server the serial number. On error it still prints the receipt already built,
     * then a 402 code from getClpException sends the account-expired alert and any other error the
     * issuance-error alert.
     */
    private SimpleObserver<ShuzuInvoiceDto> createInvoiceObserver(CheckHistData checkHistData) {
        return new SimpleObserver<ShuzuInvoiceDto>() {
            @Override
            public void onNext(ShuzuInvoiceDto dto) {
                createReceiptData(checkHistData, dto.getUrl());
                checkHistData.setSerialNumber(dto.getSerialNumber());
                checkHistData.setInvoiceUrl(dto.getUrl());
                CheckHistDao checkHistDao = DaoFactory.getDao(CheckHistDao.class);
                // Persisting the URL means a later reprint of this record preselects option 0 and
                // reuses the URL instead of issuing again.
                checkHistDao.updateInvoiceInfoByVisStoreId(dto.getSerialNumber(), dto.getUrl(), checkHistData.getVisStoreId());

                initializePrintExecute(printReceipt.getPrinterSettingList(), printReceipt.getReceiptDataArray());
                // The server update is subscribed without an observer, so its result is not acted
                // on here.
                updateSerialNumber(checkHistData.getVisStoreId(), dto.getSerialNumber());
            }

            @Override
            public void onError(Throwable e) {
                // Printing happens before the alert is broadcast, so a failed issuance never
                // blocks the receipt.
                initializePrintExecute(printReceipt.getPrinterSettingList(), printReceipt.getReceiptDataArray());
                if (HttpResponseModel.getClpException(e).getCode() == 402) {
                    broadcastInvoiceAccountExpired();
                } else {
                    broadcastInvoiceIssuanceError();
                }
            }
        };
    }

    /**
     * One print task per configured printer, with data looked up by printer id; an id missing from
     * the array passes null data on.
     */
    private void initializePrintExecute(final List<PrinterSetting> printerSettingList, final LongSparseArray<String> stringLongSparseArray) {
        for (PrinterSetting printerSetting : printerSettingList) {
            printExecute(printerSetting, stringLongSparseArray.get(printerSetting.getId()));
        }
    }

    /**
     * No extra monitoring parameters are supplied for any printer.
     */
    @Override
    public Bundle getMonitoringStartParam(PrinterSetting printerSetting) {
        return null;
    }

    /**
     * Hands one printer's data to PrintTaskOperatingModel, which reports back through this
     * fragment's listener methods.
     */
    private void printExecute(PrinterSetting printerSetting, String data) {
        PrintTaskOperatingModel.sendPrintTask(this, getContext(), printerSetting, data);
    }

    /**
     * The request carries AllMasterCache.getRegiId(), the receipt number and the order amount; the
     * call runs on the io scheduler and the observer runs on the main thread, so it can touch
     * views and start printing.
     */
    private void issueInvoice(SimpleObserver<ShuzuInvoiceDto> observer, CheckHistData checkHistData) {
        RetrofitManager.createInvoice(new CreateInvoiceDto(AllMasterCache.getRegiId(), checkHistData.getReceiptNo(), checkHistData.getOrderAmount()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Runs on the io scheduler with results delivered to the main thread, though nothing here
     * consumes them.
     */
    private void updateSerialNumber(String visStoreId, String serialNumber) {
        RetrofitManager.updateSerialNumber(new PutUpdateSerialNumberDto(visStoreId, serialNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Uses the application instance rather than the fragment's context, so the broadcast goes out
     * even if the fragment has been detached; receivers filter on the action and read ALERT_TYPE.
     */
    private void broadcastInvoiceAccountExpired() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance());
        Intent intent = new Intent("ALERT_BROADCAST_INTENT_FILTER");
        intent.putExtra("ALERT_TYPE", "ALERT_TYPE_INVOICE_ACCOUNT_EXPIRED");
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Same broadcast as the account-expired alert but with the issuance-error type, sent for every
     * failure other than code 402.
     */
    private void broadcastInvoiceIssuanceError() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance());
        Intent intent = new Intent("ALERT_BROADCAST_INTENT_FILTER");
        intent.putExtra("ALERT_TYPE", "ALERT_TYPE_INVOICE_ISSUANCE_ERROR");
        broadcastManager.sendBroadcast(intent);
    }
}
