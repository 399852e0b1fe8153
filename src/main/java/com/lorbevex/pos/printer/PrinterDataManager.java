/*
 * Turns order, check, refund, kitchen, delivery, journal, deposit, label and member-integration
 * data into printable strings for one printer setting. Nearly every static method asks
 * AbstractPrintDataManager.getPrinterManager for a formatter matched to the setting and calls one
 * of its generate methods. On any Exception it logs the error and returns null, so null is the
 * failure signal callers must handle. The reprint path first converts a receipt response DTO into
 * the order, check, discount and payment lists the normal receipt path takes, and the two test
 * methods build fixed sample data before reusing the regular paths. The protected constructor and
 * fields hold a printer setting and a PrinterUtil sized to the paper width, for use by subclasses
 * or package code.
 */
package com.lorbevex.pos.printer;

import android.content.Context;
import android.text.TextUtils;

import com.lorbevex.oes.db.task.HandyTask;
import com.lorbevex.oes.io.dto.HandyData;
import com.lorbevex.pos.R;
import com.lorbevex.pos.dao.LabelPrintingSettingsDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.io.data.MemberIntegrationReceiptData;
import com.lorbevex.pos.io.data.PrintData;
import com.lorbevex.pos.io.data.RefundReceiptData;
import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.io.dto.DepositReceiptPrintDto;
import com.lorbevex.pos.io.dto.DiscExHistData;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.OrderMenuOptionData;
import com.lorbevex.pos.io.dto.PaymentMethodHistData;
import com.lorbevex.pos.io.dto.ReJournalReceiptPrintDto;
import com.lorbevex.pos.io.dto.IxdevoPaymentRequestData;
import com.lorbevex.pos.io.dto.delivery.DeliveryPrintOrderDto;
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData;
import com.lorbevex.pos.io.dto.renewal.ReceiptDataDto;
import com.lorbevex.pos.io.dto.renewal.ReceiptDataResponseDto;
import com.lorbevex.pos.io.wapper.OrderWrapper;
import com.lorbevex.pos.io.wapper.PaymentWapper;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.printer.constant.ReceiptConstants;
import com.lorbevex.pos.printer.enums.PaperWidthType;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.TimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PrinterDataManager {

    /**
     * Printer setting captured at construction; the constructor reads both its paper width and its
     * master id from it.
     */
    protected PrinterSetting mPrinterSetting;
    protected int mPaperWidthType;
    /**
     * Paper width taken from the printer master record for the setting's master id, kept beside
     * the setting's own width; the constructor chooses the character limit from mPaperWidthType
     * alone.
     */
    protected int mPaperWidthTypeOfPrtMst;

    /**
     * Built in the constructor with a per-line character limit matched to the paper width.
     */
    protected PrinterUtil printerUtil;


    protected PrinterDataManager(PrinterSetting printerSetting) {
        mPrinterSetting = printerSetting;
        mPaperWidthType = mPrinterSetting.getPaperWidthType();
        mPaperWidthTypeOfPrtMst = PrinterSettingModel.getPrinterMasterData(mPrinterSetting.getMasterId()).getPaperWidthType();

        // Only WIDTH80MM selects the fixed 80mm limit. Every other value, including any width type
        // not listed here, falls back to the 58mm limit looked up by master id, so the narrow
        // layout is the default.
        if (mPaperWidthType != PaperWidthType.WIDTH80MM) {
            printerUtil = new PrinterUtil(PrinterUtil.getReceiptCharMax58mm(mPrinterSetting.getMasterId()));
        } else {
            printerUtil = new PrinterUtil(ReceiptConstants.RECEIPT_CHAR_MAX_80MM);
        }
    }


    public static String generateReceiptData(Context context, PrinterSetting printerSetting, List<OrderData> orders, CheckHistData ch, List<DiscExHistData> discExHistList, List<PaymentMethodHistData> paymentMethodHistList, MemberSearchResultData.Deposit deposit, String invoiceQrText, String storeMemo, boolean usePaymentAmount) {
        String rs = null;
        // The manager lookup runs before the try. Should it yield null, the call inside the try
        // raises NullPointerException, which the catch below turns into a null result like any
        // other failure.
        AbstractPrintDataManager lPrinter = AbstractPrintDataManager.getPrinterManager(context, printerSetting);

        try {
            rs = lPrinter.generateReceiptData(orders, ch, discExHistList, paymentMethodHistList, deposit, invoiceQrText, storeMemo, usePaymentAmount);
        } catch (Exception e) {
            // Only the exception message is logged and the result stays null, so callers must
            // treat null as a failed generation rather than an empty receipt.
            Debug.log(e.getMessage());
        }
        return rs;
    }


    public static String generateRefundReceiptData(Context context, PrinterSetting printerSetting, RefundReceiptData refundReceiptData) {
        String rs = null;
        AbstractPrintDataManager lPrinter = AbstractPrintDataManager.getPrinterManager(context, printerSetting);

        try {
            rs = lPrinter.generateRefundReceiptData(refundReceiptData);
        } catch (Exception e) {
            Debug.log(e.getMessage());
        }
        return rs;
    }


    public static String generateTableOrderData(Context context, PrinterSetting printerSetting, String tableName, List<OrderData> orders, BigDecimal subtotal, BigDecimal totalPrice, boolean hasUnresolvedWeightPrice, VisStoreData visStore) {
        String rs = null;
        AbstractPrintDataManager lPrinter = AbstractPrintDataManager.getPrinterManager(context, printerSetting);

        try {
            rs = lPrinter.generateTableOrderData(tableName, orders, subtotal, totalPrice, hasUnresolvedWeightPrice, visStore);
        } catch (Exception e) {
            Debug.log(e.getMessage());
        }
        return rs;
    }

    /**
     * 厨房レシート印刷
     * @param context 呼ばれたコンテキスト
     * @param printerSetting プリンタ設定
     * @param orders 変更された注文データリスト
     * @param isTakeOut 持ち帰りFLG
     * @param orderLocation 注文者名
     * @param visStore 来店転換FLG
     * @return 印刷データ
     */
    public static String generateKitchenPrinterEachOrderData(Context context, PrinterSetting printerSetting, String orderKey, List<OrderData> orders, boolean isTakeOut, String orderLocation, VisStoreData visStore, int isOrderUrgent, String memberUid, String memberLv) {
        // Passes orderKey as the first argument, whereas the per-item variant below passes the
        // table name in that position; the urgency and member arguments are forwarded unchanged.
        AbstractPrintDataManager printerManager = AbstractPrintDataManager.getPrinterManager(context, printerSetting);

        String printData = null;
        try {
            printData = printerManager.generateOrderReceiptEachOrderData(orderKey, orders, isTakeOut, orderLocation, visStore, isOrderUrgent, memberUid, memberLv);
        } catch (Exception e) {
            Debug.log(e.getMessage());
        }
        return printData;
    }

    /**
     * 厨房レシート印刷
     * @param context 呼ばれたコンテキスト
     * @param printerSetting プリンタ設定
     * @param orders 変更された注文データリスト
     * @param isTakeOut 持ち帰りFLG
     * @param orderLocation 注文者名
     * @param visStore 来店転換FLG
     * @return 印刷データ
     */
    public static String generateKitchenPrinterEachItemData(Context context, PrinterSetting printerSetting, String tableName, List<OrderData> orders, boolean isTakeOut, String orderLocation, VisStoreData visStore, int isOrderUrgent, String memberUid, String memberLv) {
        AbstractPrintDataManager printerManager = AbstractPrintDataManager.getPrinterManager(context, printerSetting);

        String printData = null;
        try {
            printData = printerManager.generateOrderReceiptEachItemData(tableName, orders, isTakeOut, orderLocation, visStore, isOrderUrgent, memberUid, memberLv);
        } catch (Exception e) {
            Debug.log(e.getMessage());
        }
        return printData;
    }

    /**
     * 厨房レシート印刷
     * @param context 呼ばれたコンテキスト
     * @param printerSetting プリンタ設定
     * @param orders 変更された注文データリスト
     * @param orderUser 注文者を注文担当者に変更
     * @param visStore 来店転換FLG
     * @param memberUid 会員ID
     * @return 印刷データ
     */
    public static String generateKitchenPrinterCancelOrderData(Context context, PrinterSetting printerSetting, String tableName, List<OrderData> orders, String orderUser, VisStoreData visStore, int isOrderUrgent, String memberUid) {
        AbstractPrintDataManager printerManager = AbstractPrintDataManager.getPrinterManager(context, printerSetting);

        String printData = null;
        try {
            // The edit flag is fixed to false on this path, so this entry point never asks the
            // manager for the edit form of the output. The member level taken by the other kitchen
            // methods is not passed here.
            boolean isEdit = false;
            printData = printerManager.generateCancelOrderData(tableName, orders, isEdit, orderUser, visStore, isOrderUrgent, memberUid);
        } catch (Exception e) {
            Debug.log(e.getMessage());
        }
        return printData;
    }

    /**
     * 領収書印刷
     * @param context 呼ばれたコンテキスト
     * @param printerSetting プリンタ設定
     * @param orders オーダーデータリスト
     * @param checkHist 会計データ
     * @param discExHist 値引率情報
     * @return 印刷データ
     */
    public static String generateTableReceiptData(Context context, PrinterSetting printerSetting, List<OrderData> orders, CheckHistData checkHist, List<DiscExHistData> discExHist) {
        String rs = null;
        AbstractPrintDataManager lPrinter = AbstractPrintDataManager.getPrinterManager(context, printerSetting);

        try {
            rs = lPrinter.generateTableReceiptData(orders, checkHist, discExHist);
        } catch (Exception e) {
            Debug.log(e.getMessage());
        }
        return rs;
    }


    /**
     * QRコード付領収書印刷
     * @param context 呼ばれたコンテキスト
     * @param printerSetting プリンタ設定
     * @param orders オーダーデータリスト
     * @param checkHist 会計データ
     * @param discExHist 値引率情報
     * @param reqData リクエストヘッダ
     * @return 印刷データ
     */
    public static String generateTableReceiptWithQrData(Context context, PrinterSetting printerSetting, List<OrderData> orders, CheckHistData checkHist, List<DiscExHistData> discExHist, IxdevoPaymentRequestData reqData) {
        String rs = null;
        AbstractPrintDataManager lPrinter = AbstractPrintDataManager.getPrinterManager(context, printerSetting);
        // This is the only method here that checks the manager for null and returns null early,
        // instead of letting the call fail inside the try.
        if (lPrinter == null) {
            return rs;
        }

        try {
            rs = lPrinter.generateTableReceiptWithQrData(orders, checkHist, discExHist, reqData);
        } catch (Exception e) {
            Debug.log(e.getMessage());
        }
        return rs;
    }


    public static String generateJournalData(Context context, PrinterSetting printerSetting, ReJournalReceiptPrintDto.OuterJournalData outerJournalData) {
        String rs = null;
        AbstractPrintDataManager lPrinter = AbstractPrintDataManager.getPrinterManager(context, printerSetting);
        try {
            rs = lPrinter.generateJournalData(outerJournalData);
        }catch (Exception e)
        {
            // Journal and deposit failures are also sent to the analytics log, with the exception
            // rendered by RegiTextUtil, in addition to the local debug message.
            AnalyticsLog.i("PrinterDataManager generateJournalData exception " + RegiTextUtil.getLogMessageFromException(e));
            Debug.log(e.getMessage());
        }
        return rs;
    }

    public static String generateDepositData(Context context, PrinterSetting printerSetting, DepositReceiptPrintDto depositPrintDto) {
        String rs = null;
        AbstractPrintDataManager printerManager = AbstractPrintDataManager.getPrinterManager(context, printerSetting);
        try {
            rs = printerManager.generateDepositData(depositPrintDto);
        } catch (Exception e){
            AnalyticsLog.i("PrinterDataManager generateDepositData exception " + RegiTextUtil.getLogMessageFromException(e));
            Debug.log(e.getMessage());
        } return rs;
    }


    static String generateDeliveryPrintData(Context context, PrinterSetting printerSetting, DeliveryPrintOrderDto printDto, boolean isTicket) {
        String rs = null;
        AbstractPrintDataManager printerManager = AbstractPrintDataManager.getPrinterManager(context, printerSetting);
        // The string resource is the receiver of equals, so a null port name simply gives false;
        // local print is detected only by an exact match with that resource value.
        boolean isIxdevoLocalPrint = context.getString(R.string.ixdevo_108_local_printer).equals(printerSetting.getPortName());
        try {
            // The health-card and barcode flags come from the printer setting rather than from the
            // caller, so they vary per printer.
            rs = printerManager.generateDeliveryData(printDto, isTicket, isIxdevoLocalPrint, printerSetting.isPrintDeliveryHealthCard(), printerSetting.isPrintDeliveryBarcode());
        } catch (Exception e) {
            Debug.log(e.getMessage());
        } return rs;
    }

    static String generateCancelDeliveryTicketPrintData(Context context, PrinterSetting printerSetting, DeliveryPrintOrderDto printDto, boolean isHurryUp) {
        String rs = null;
        AbstractPrintDataManager printerManager = AbstractPrintDataManager.getPrinterManager(context, printerSetting);
        try {
            // The ticket variant passes true for the ticket flag and honours the setting's
            // health-card flag, while the order variant below passes false for both regardless of
            // the setting.
            rs = printerManager.generateCancelDeliveryData(printDto, true, isHurryUp, printerSetting.isPrintDeliveryHealthCard());
        } catch (Exception e) {
            Debug.log(e.getMessage());
        } return rs;
    }

    static String generateCancelDeliveryOrderPrintData(Context context, PrinterSetting printerSetting, DeliveryPrintOrderDto printDto, boolean isHurryUp) {
        String rs = null;
        AbstractPrintDataManager printerManager = AbstractPrintDataManager.getPrinterManager(context, printerSetting);
        try {
            rs = printerManager.generateCancelDeliveryData(printDto, false, isHurryUp, false);
        } catch (Exception e) {
            Debug.log(e.getMessage());
        } return rs;
    }

    /*
     再発行レシートデータ変換
     */
    public static String generateReReceiptData(Context context, PrinterSetting printerSetting, ReceiptDataResponseDto receiptDataResponseDto, String invoiceQrText, String storeMemo) {
        String rs = null;
        // These conversions run outside any try, so a malformed response throws to the caller
        // instead of returning null. Deposit is passed as null and usePaymentAmount as false.
        ReceiptDataDto receiptDataDto = receiptDataResponseDto.getReceiptData();
        CheckHistData checkHistData = PaymentWapper.toCheckHistData(receiptDataResponseDto);

        // Discounts are assembled from both the per-check and the per-menu discount histories. The
        // delegate catches its own exceptions, so a generation failure still returns null, while a
        // failure during the argument conversions throws.
        rs = generateReceiptData(context, printerSetting, OrderWrapper.toOrderDataList(receiptDataDto.getOrderHist()),
                checkHistData,
                PaymentWapper.toDiscExHistDataList(receiptDataDto.getDiscExHist(),
                        receiptDataDto.getDiscExForMenuHist()),
                PaymentWapper.toPaymentMethodHistDataList(receiptDataDto.getPaymentMethodHist()),
                null,
                invoiceQrText, storeMemo, false);
        return rs;
    }

    public static String generateReceiptTestData(Context context, PrinterSetting printerSetting) {
        String rs = null;
        AbstractPrintDataManager printerManager = AbstractPrintDataManager.getPrinterManager(context, printerSetting);

        try {
            CheckHistData checkHistData = new CheckHistData();
            // The sample check is stamped with the current UTC time and carries zero totals and a
            // single 0.00 payment, so the test print runs through the receipt path without real
            // amounts.
            checkHistData.setCheckDate(TimeUtil.getUTC());
            checkHistData.setRegiId(context.getString(R.string.receipt_test_regi_id));
            checkHistData.setRegiPersonName(context.getString(R.string.receipt_test_regi_person));
            checkHistData.setTransactionNo("0000");

            List<OrderData> orderDatas = new ArrayList<>();
            OrderData orderData = new OrderData();
            orderData.setMenuName(context.getString(R.string.receipt_test_item_name));
            orderData.setMenuNameForReceipt(context.getString(R.string.receipt_test_item_name));
            // With amount 0.0 and no title, this yields the comma-formatted zero with no sign or
            // prefix.
            orderData.setPrice(getAmountValueText(0.0, null));
            orderData.setOrderNum(1);
            orderData.setSellByWeightUnit("份");
            orderData.setTotalDiscountValue("0");

            orderDatas.add(orderData);

            checkHistData.setOrderSubTotal("0.00");
            checkHistData.setOrderAmount("0.00");
            checkHistData.setChange("0.00");

            List<PaymentMethodHistData> paymentMethodHistDatas = new ArrayList<>();
            PaymentMethodHistData paymentData = new PaymentMethodHistData();
            paymentData.setPaymentMethodName(context.getString(R.string.receipt_test_payment_method_name));
            paymentData.setMoneyAmount("0.00");

            paymentMethodHistDatas.add(paymentData);

            // Positional arguments: invoiceQrText is "" and storeMemo is "TestMemo", while
            // the check itself carries "0000".
            rs = printerManager.generateReceiptData(orderDatas, checkHistData, null, paymentMethodHistDatas, null, "", "TestMemo", false);
        } catch (Exception e) {
            Debug.log(e.getMessage());
        }
        return rs;
    }

    /**
     * Builds an optional title and a space, a minus sign for negatives, and the comma-separated
     * absolute value, all as UTF-8 bytes, then decodes them back to a String. For example, title
     * "Total" and amount -1234.5 give "Total -" followed by the formatted 1234.5. The value is
     * negated before formatting so the sign appears once, between the title and the digits; -0.0
     * is not below zero and gets no sign.
     */
    static String getAmountValueText(double amount, String title) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            if (!TextUtils.isEmpty(title)) {
                // TextUtils.isEmpty treats null and empty titles alike, so neither adds the
                // leading title and space.
                baos.write((title + " ").getBytes("UTF-8"));
            }
            if (amount < 0) {
                amount = -amount;
                baos.write('-');
            }
            baos.write(RegiTextUtil.getCommaSeparatedValue(Double.valueOf(amount)).getBytes("UTF-8"));

            return new String(baos.toByteArray(), "UTF-8");

        } catch (IOException e) {
            // Reached only when an IOException is thrown, which includes the
            // UnsupportedEncodingException that getBytes can raise; the caller then receives null
            // instead of a formatted amount.
            return null;
        }
    }

    /**
     * ラベルテストデータ作成
     */
    public static String generateLabelTestData(Context context, PrinterSetting printerSetting) {
        ArrayList<OrderMenuOptionData> optionList = new ArrayList<>();
        OrderMenuOptionData option1 = new OrderMenuOptionData();
        option1.setMenuOptionName("选项1");
        OrderMenuOptionData option2 = new OrderMenuOptionData();
        option2.setMenuOptionName("选项2");
        OrderMenuOptionData option3 = new OrderMenuOptionData();
        option3.setMenuOptionName("选项3");
        optionList.add(option1);
        optionList.add(option2);
        optionList.add(option3);

        // This setup runs outside any try, so a failure while obtaining the handy data or the
        // label settings propagates to the caller; only the final generateLabelData call swallows
        // exceptions.
        HandyData tmpHandyData = HandyTask.getHandyDataOfRegiSelf();
        PrintData printData = new PrintData(PrintData.DEFAULT_ROW_ID, tmpHandyData.getHandyId(),tmpHandyData.getHandyName(),"流水号:0000", PrintData.PRINT_DATA_TYPE_LABEL,PrintData.NOT_SET_PRINTER_ID, 0);
        printData.setSerialId("流水号:0000");
        printData.setMenuName("菜品1");
        printData.setOrderMenuOptionDataList(optionList);
        printData.setPrice(new BigDecimal("10.00"));
        printData.setStoreName(context.getString(R.string.test_print_store_name));
        printData.setItemNo(1);
        // Item 1 of 99, together with the three option names above, fills the position counter and
        // the option list with sample values.
        printData.setTotalItems(99);
        // Label printing settings are read through the DAO at call time, so the test label uses
        // whatever settings the DAO currently returns.
        printData.setLabelPrintingSettingsData(DaoFactory.getDao(LabelPrintingSettingsDao.class).getLabelPrintingSettings());
        return generateLabelData(context, printerSetting, printData);
    }

    /**
     * ラベルデータ作成
     * @param context 呼ばれたコンテキスト
     * @param printerSetting プリンタ設定
     * @param printData 印刷データ
     * @return 印刷データ
     */
    public static String generateLabelData(Context context, PrinterSetting printerSetting,PrintData printData) {
        String rs = null;
        AbstractPrintDataManager lPrinter = AbstractPrintDataManager.getPrinterManager(context, printerSetting);
        try {
            rs = lPrinter.generateLabelData(printData);
        } catch (Exception e) {
            // Unlike the other methods, this logs the full exception as a warning together with
            // the printer name and port, so the log shows which printer failed.
            Debug.w("generateLabelData, printer: " + printerSetting.getName() + ", " + printerSetting.getPortName(), e);
        }
        return rs;
    }

    /**
     * Follows the same pattern as the receipt methods: any exception is logged by message only,
     * and null is returned.
     */
    public static String generateMemberIntegrationReceiptData(Context context, PrinterSetting printerSetting, MemberIntegrationReceiptData data) {
        String rs = null;
        AbstractPrintDataManager lPrinter = AbstractPrintDataManager.getPrinterManager(context, printerSetting);
        try {
            rs = lPrinter.generateMemberIntegrationReceiptData(data);
        } catch (Exception e) {
            Debug.log(e.getMessage());
        }
        return rs;
    }
}
