/*
 * Builds printer output for customer receipts, refund receipts, kitchen order slips, table bills,
 * register journals, deposit slips, delivery tickets and labels. Each generate method runs the
 * same sequence: makePrintDataInitialize, one or more body builders, makePrintDataPmOutProcess,
 * then getOutput, which Base64-encodes everything written to mOut. Any exception is logged and the
 * method returns null. The body builders decide layout and wording, then write through abstract
 * drawing primitives (text, justified text, QR, barcode, cut) that each printer subclass
 * implements; getPrinterManager picks that subclass from the printer master id. State shared
 * across calls is the mOut buffer, paperWidthType (80mm against every other width, treated as
 * 58mm), printerUtil's character width, and a context localized to the receipt locale.
 */
package com.lorbevex.pos.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;

import com.lorbevex.pos.R;
import com.lorbevex.pos.dao.MenuDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.StoreBaseInfoDao;
import com.lorbevex.pos.db.task.MenuInputTask;
import com.lorbevex.pos.db.task.VisStoreTask;
import com.lorbevex.pos.io.data.ComboOrderData;
import com.lorbevex.pos.io.data.DeliveryRegiCheckHistData;
import com.lorbevex.pos.io.data.MemberIntegrationReceiptData;
import com.lorbevex.pos.io.data.PrintData;
import com.lorbevex.pos.io.data.RefundReceiptData;
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData;
import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.io.dto.DepositData;
import com.lorbevex.pos.io.dto.DepositReceiptPrintDto;
import com.lorbevex.pos.io.dto.DiscExHistData;
import com.lorbevex.pos.io.dto.MemberData;
import com.lorbevex.pos.io.dto.MenuData;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.OrderHistDto;
import com.lorbevex.pos.io.dto.OrderMenuOptionData;
import com.lorbevex.pos.io.dto.PaymentMethodHistData;
import com.lorbevex.pos.io.dto.ReJournalReceiptPrintDto;
import com.lorbevex.pos.io.dto.ReceiptDto;
import com.lorbevex.pos.io.dto.RegiPersonData;
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist;
import com.lorbevex.pos.io.dto.IxdevoPaymentRequestData;
import com.lorbevex.pos.io.dto.delivery.CancelDto;
import com.lorbevex.pos.io.dto.delivery.DeliveryDeliverDto;
import com.lorbevex.pos.io.dto.delivery.DeliveryExtraDto;
import com.lorbevex.pos.io.dto.delivery.DeliveryMenuDto;
import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto;
import com.lorbevex.pos.io.dto.delivery.DeliveryPaymentDto;
import com.lorbevex.pos.io.dto.delivery.DeliveryPrintOrderDto;
import com.lorbevex.pos.io.dto.delivery.DeliveryRecipientDto;
import com.lorbevex.pos.io.dto.delivery.DeliveryStoreDto;
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData;
import com.lorbevex.pos.io.dto.renewal.ReceiptEditHistDto;
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.KdsPackageModel;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.model.RegiPersonDisp;
import com.lorbevex.pos.model.RoundingType;
import com.lorbevex.pos.model.StoreInfoModel;
import com.lorbevex.pos.preference.dao.RegiPersonDispDao;
import com.lorbevex.pos.printer.enums.PrinterModel;
import com.lorbevex.pos.printer.constant.ReceiptConstants;
import com.lorbevex.pos.printer.enums.PaperWidthType;
import com.lorbevex.pos.printer.enums.PrinterCommandType;
import com.lorbevex.pos.printer.enums.PrtCmdParameter;
import com.lorbevex.pos.printer.gprinter.GPrinterDataManager;
import com.lorbevex.pos.printer.labelPrinter.LabelCommonDataManager;
import com.lorbevex.pos.printer.mht.MhtPrinterDataManager;
import com.lorbevex.pos.printer.preview.PrintPreviewDataManager;
import com.lorbevex.pos.printer.preview.PrintPreviewUtil;
import com.lorbevex.pos.printer.sprt.SprtPrintDataManager;
import com.lorbevex.pos.printer.star.StarPrintDataManager;
import com.lorbevex.pos.printer.xprinter.XPrintDataManager;
import com.lorbevex.pos.printer.ixdevo108.Ixdevo108PrintDataManager;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.CurrencyUtil;
import com.lorbevex.pos.util.DateUtil;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.DecimalPointUtil;
import com.lorbevex.pos.util.LocalizeUtil;
import com.lorbevex.pos.util.PaymentUtil;
import com.lorbevex.pos.util.ReceiptLogoImageFileUtil;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.RegiUtil;
import com.lorbevex.pos.util.TimeUtil;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * 抽象印刷データ作成クラス
 *
 */
public abstract class AbstractPrintDataManager {

    // region Constant

    private static final String OPTION_PREFIX = " - ";
    /**
     * Full-width space put in front of each combo child name, so children print indented under
     * their parent on receipts and kitchen slips.
     */
    private static final String COMBO_ITEM_PREFIX = "　";
    /**
     * Full-width space put in front of second-privilege discount names, so the discount line is
     * indented under the item it belongs to.
     */
    private static final String DISCOUNT_PREFIX = "　";
    /**
     * Full-width colon. In makeLabelBodyWithOption, for one delivery platform's orders, an option
     * name containing it is cut so only the text after the first colon is printed.
     */
    private static final String OPTION_NAME_DELIMITER = "：";

    // endregion

    // region Member

    private Context context;
    /**
     * Setting that drives paper width and master id. The constructor replaces it with the preview
     * setting when preview is on, so the caller's setting is then ignored.
     */
    protected PrinterSetting mPrinterSetting;
    protected PrinterCommandManager mCmdMng;
    /**
     * Output buffer shared by this class and its subclasses. This class never resets it, so
     * getOutput returns everything written since the instance was built unless a subclass clears
     * it in its initialize step.
     */
    protected ByteArrayOutputStream mOut = new ByteArrayOutputStream();

    /**
     * Width from the setting. Every layout branch compares it only with WIDTH80MM, so any other
     * value gets the 58mm layouts.
     */
    protected int paperWidthType;
    /**
     * Width-aware text helper. The constructor builds it with an 80mm character maximum or a
     * master-dependent 58mm maximum, and layout helpers use it to pad, align and draw rules.
     */
    protected PrinterUtil printerUtil;
    /**
     * Paper width recorded in the printer master for the setting's master id. It is kept apart
     * from paperWidthType, which comes from the setting itself, so the two may differ.
     */
    protected int mPaperWidthTypeOfPrtMst;

    // endregion

    // region Constructor

    public AbstractPrintDataManager(PrinterSetting printerSetting) {
        // The preview check must run before any width or master lookup, because it swaps the whole
        // setting and later fields are read from the swapped object.
        mPrinterSetting = printerSetting;
        if (PrintPreviewUtil.usePreview()) {
            mPrinterSetting = PrintPreviewUtil.getPrinterSetting();
        }
        // Chosen width decides both the character maximum below and every 58mm/80mm branch in the
        // body builders.
        paperWidthType = mPrinterSetting.getPaperWidthType();
        // getPrinterMasterData must return an entry for this master id, or this chained call
        // throws and no manager is created.
        mPaperWidthTypeOfPrtMst = PrinterSettingModel.getPrinterMasterData(mPrinterSetting.getMasterId())
            .getPaperWidthType();
        // 2: 80mm
        if (paperWidthType != PaperWidthType.WIDTH80MM) {
            // For non-80mm paper the character limit is looked up per master id, so different 58mm
            // models can wrap at different column counts.
            printerUtil = new PrinterUtil(PrinterUtil.getReceiptCharMax58mm(
                mPrinterSetting.getMasterId()));
        } else {
            // 80mm paper uses one fixed character maximum whatever the model.
            printerUtil = new PrinterUtil(ReceiptConstants.RECEIPT_CHAR_MAX_80MM);
        }
    }

    /**
     * Only this constructor sets context. Nearly every body builder calls context.getString, so
     * managers made with the one-argument constructor can use only paths that avoid those calls.
     */
    public AbstractPrintDataManager(Context context, PrinterSetting printerSetting) {
        this(printerSetting);
        // The context is re-created for the receipt locale, so every getString here gives
        // receipt-language text even when the app UI uses another language.
        this.context = LocalizeUtil.createLocalizedContext(context, LocalizeUtil.getReceiptLocale());
    }

    // endregion

    // region Static Method

    /**
     * プリンターインスタンス生成
     *
     * @param context {@link Context}
     * @param setting {@link PrinterSetting}
     * @return {@link AbstractPrintDataManager}
     */
    public static AbstractPrintDataManager getPrinterManager(Context context,
                                                             PrinterSetting setting) {
        // Resolves the printer model from the master id. Its command type, not the model itself,
        // selects the subclass below.
        PrinterModel printerModel = PrinterModel.getById(setting.getMasterId());
        // In preview mode the real model is ignored and the preview model is used. The original
        // setting is still passed on, and each constructor swaps it for the preview setting.
        if (PrintPreviewUtil.usePreview()) {
            printerModel = PrinterModel.getById(PrinterModel.PRINT_PREVIEW.getId());
        }
        // An unknown master id logs an error and returns null, so callers must null-check before
        // generating data.
        if (printerModel == null) {
            Debug.e("AbstractPrintDataManager", "MasterId not match.");
            return null;
        }
        AbstractPrintDataManager printerManager = null;
        // Switches on the model's command type. Several label command types share one label
        // manager, and both X-printer receipt widths share one receipt manager.
        switch (printerModel.getType()) {
            case PrinterCommandType.STAR_RECEIPT:
                printerManager = new StarPrintDataManager(context, setting);
                break;
            case PrinterCommandType.SPRT_RECEIPT:
                printerManager = new SprtPrintDataManager(context, setting);
                break;
            case PrinterCommandType.BUILT_IN_RECEIPT:
                printerManager = new Ixdevo108PrintDataManager(context, setting);
                break;
            case PrinterCommandType.G_PRINTER_LABEL:
            case PrinterCommandType.SPRT_LABEL:
            case PrinterCommandType.X_PRINTER_LABEL:
            case PrinterCommandType.MHT_PRINTER_LABEL:
                printerManager = new LabelCommonDataManager(context, setting);
                break;
            case PrinterCommandType.X_PRINTER_RECEIPT:
            case PrinterCommandType.X_PRINTER_58MM_RECEIPT:
                printerManager = new XPrintDataManager(context, setting);
                break;
            case PrinterCommandType.G_PRINTER_RECEIPT:
                printerManager = new GPrinterDataManager(context, setting);
                break;
            case PrinterCommandType.MHT_PRINTER_58MM_RECEIPT:
            case PrinterCommandType.MHT_PRINTER_80MM_RECEIPT:
                printerManager = new MhtPrinterDataManager(context, setting);
                break;
            case PrinterCommandType.PRINT_PREVIEW:
                printerManager = new PrintPreviewDataManager(context, setting);
                break;
            // An unmatched command type logs the same error as an unknown master id and falls
            // through to return null.
            default:
                Debug.e("AbstractPrintDataManager", "MasterId not match.");
                break;
        }
        return printerManager;
    }
    // endregion

    // region Common Method

    /**
     * 印刷データをBase64エンコードした文字列を取得
     *
     * @return Base64エンコードした印刷データ
     */
    protected String getOutput() {

        // Takes the whole buffer, including any earlier runs this instance wrote, because mOut is
        // not reset here.
        byte[] buff = mOut.toByteArray();
        // Base64.DEFAULT output contains line breaks, so the receiver must decode with a Base64
        // mode that accepts them.
        return Base64.encodeToString(buff, Base64.DEFAULT);
    }

    /**
     * 金額をカンマ区切りの文字列にします
     *
     * @param amount 金額
     * @param unit   単位を表す文字・文字列
     *               <br />このパラメーターに <code>null</code> を設定すると単位が省略されます
     * @return 変換後の文字列
     * @throws IOException 文字変換時に例外が発生した場合
     */
    static String getAmountValueText(BigDecimal amount, String unit) throws IOException {

        // Builds the text in a byte buffer as UTF-8, then decodes it back, so the result holds the
        // same characters that were appended.
        ByteArrayOutputStream tmpOut = new ByteArrayOutputStream();
        try {
            // A null unit omits the unit and its space. Callers that pass a code plus " "
            // therefore get two spaces before the number.
            if (unit != null) {
                tmpOut.write((unit + " ").getBytes("UTF-8"));
            }
            // The sign is written separately and the absolute value is formatted, so for example
            // -1234.5 with unit "X" gives "X -" followed by the comma-separated text for 1234.5. A
            // null amount throws here.
            if (amount.compareTo(BigDecimal.ZERO) < 0) {
                tmpOut.write('-');
            }
            // getCommaSeparatedValue always receives a non-negative value, because the minus sign
            // has already been written.
            tmpOut.write(
                RegiTextUtil.getCommaSeparatedValue(amount.abs()).getBytes("UTF-8"));
            return new String(tmpOut.toByteArray(), "UTF-8");

        } catch (IOException e) {
            // Logs the failure and rethrows it, so the calling generate method's catch turns it
            // into a null result.
            Debug.e(RegiTextUtil.getLogMessageFromException(e), e);
            throw e;
        }
    }

    // region Receipt Print

    /**
     * 領収書印刷データ作成
     *
     * @param orders             オーダーデータ
     * @param checkHist          会計履歴データ
     * @param discExHistList     割引・割増履歴データリスト
     * @param paymentMethodHists 支払い方法
     * @param deposit            預かり金
     * @param invoiceQrText      領収書QRコードテキスト
     * @param storeMemo          店舗メモ
     * @param usePaymentAmount   お預金額印字を使用するか
     * @return 印刷データ
     */
    public String generateReceiptData(List<OrderData> orders, CheckHistData checkHist,
                                      List<DiscExHistData> discExHistList,
                                      List<PaymentMethodHistData> paymentMethodHists,
                                      MemberSearchResultData.Deposit deposit,
                                      String invoiceQrText,
                                      String storeMemo,
                                      boolean usePaymentAmount) {

        // Order matters: initialize, then the header with the logo and title, then the body with
        // items and totals, then post-processing, which the subclass implements.
        try {
            makePrintDataInitialize();
            makePrintDataHeader(checkHist);
            makeReceiptPrintDataBody(orders, checkHist, discExHistList, paymentMethodHists, deposit,
                invoiceQrText, storeMemo, usePaymentAmount);
            makePrintDataPmOutProcess();
        } catch (Exception e) {
            Debug.e(RegiTextUtil.getLogMessageFromException(e), e);
            return null;
        }

        return getOutput();
    }

    /**
     * 返品領収書印刷データ作成
     *
     * @param refundReceiptData 返品レシート情報
     * @return 印刷データ
     */
    public String generateRefundReceiptData(RefundReceiptData refundReceiptData) {

        // Uses the same header as a normal receipt, built from the refund's check history, so
        // title, time and register lines match the original layout.
        try {
            makePrintDataInitialize();
            makePrintDataHeader(refundReceiptData.getCheckHist());
            makeRefundReceiptPrintDataBody(refundReceiptData);
            makePrintDataPmOutProcess();
        } catch (Exception e) {
            Debug.e(RegiTextUtil.getLogMessageFromException(e), e);
            return null;
        }

        return getOutput();
    }

    // endregion

    // region Order Print

    /**
     * オーダー印刷データ作成
     *
     * @param tableName    テーブル名
     * @param orders       注文履歴データリスト
     * @param isNew        新規かどうか
     * @param printerLabel プリンターラベル
     * @param visStore     ビジット情報
     * @param printCount   印刷枚数
     * @param takeoutType  持ち帰り種別
     * @param reserveTime  予約時間
     * @return 印刷データ
     */
    String generateOrderReceiptEachOrderData(String tableName,
                                             List<OrderData> orders,
                                             boolean isNew, String printerLabel,
                                             VisStoreData visStore, int printCount,
                                             String takeoutType, String reserveTime) {
        // The printCount copies go into one buffer. makeOrderBody ends with its own
        // post-processing step, so each copy is finished separately. A count of zero leaves only
        // the initialize output.
        try {
            makePrintDataInitialize();
            // Each iteration re-reads the clock-independent order data, so all copies are
            // identical.
            for (int i = 0; i < printCount; i++) {
                makeOrderBody(tableName, orders, isNew, visStore, takeoutType, reserveTime);
            }
        } catch (Exception e) {
            Debug.e("each order", e);
            return null;
        }

        return getOutput();
    }

    /**
     * オーダー印刷データ作成(each item)
     *
     * @param tableName    テーブル名
     * @param orders       注文リスト
     * @param isNew        新規オーダーかどうかを表すフラグ(true:新規 false:追加)
     * @param printerLabel プリンターラベル
     * @param visStore     ビジット情報
     * @param printCount   印刷枚数
     * @param takeoutType  持ち帰り種別
     * @param reserveTime  予約時間
     * @return 印刷データ
     */
    public String generateOrderReceiptEachItemData(String tableName,
                                                   List<OrderData> orders,
                                                   boolean isNew, String printerLabel,
                                                   VisStoreData visStore, int printCount,
                                                   String takeoutType, String reserveTime) {
        // Every copy loops over all orders. makeEachItemBody finishes a separate slip for each
        // qualifying item, so the output holds copies × items slips.
        try {
            makePrintDataInitialize();
            for (int i = 0; i < printCount; i++) {
                // A fresh false flag per copy keeps quantities positive and the title in its
                // new/add form.
                boolean isCancel = false;
                makeEachItemBody(tableName, orders, isNew, visStore, isCancel, takeoutType,
                    reserveTime);
            }
        } catch (Exception e) {
            Debug.e("each item", e);
            return null;
        }

        return getOutput();
    }

    /**
     * キャンセルオーダー印刷データ作成
     *
     * @param tableName    テーブル名
     * @param orders       注文リスト
     * @param isNew        新規オーダーかどうかを表すフラグ(true:新規 false:追加)
     * @param printerLabel プリンターラベル
     * @param visStore     ビジット情報
     * @param printCount   印刷枚数
     * @param takeoutType  持ち帰り種別
     * @return 印刷データ
     */
    String generateCancelOrderData(String tableName, List<OrderData> orders, boolean isNew,
                                   String printerLabel, VisStoreData visStore, int printCount,
                                   String takeoutType) {
        // Cancel slips get an extra-large cancel heading above the items, and are printed once
        // whatever printCount is.
        try {
            makePrintDataInitialize();
            // Heading text comes from the receipt-locale context, so this path needs the
            // two-argument constructor.
            makeMultiCharacterDataXLarge(context.getString(R.string.kitchen_cancel_order));
            makePrintDataLineFeed();
            // The true flag makes makeEachItemBody print negative quantities and skip the takeout
            // prefix and new/add wording in the title.
            boolean isCancel = true;
            makeEachItemBody(tableName, orders, isNew, visStore, isCancel, takeoutType, null);
        } catch (Exception e) {
            Debug.e(RegiTextUtil.getLogMessageFromException(e), e);
            return null;
        }

        return getOutput();
    }

    /**
     * テーブルオーダー印刷データ作成
     *
     * @param tableName                テーブル名
     * @param orders                   注文リスト
     * @param subtotal                 小計
     * @param totalPrice               合計金額
     * @param hasUnresolvedWeightPrice 無計量有無
     * @param visStore                 ビジット情報
     * @return 印刷データ
     */
    public String generateTableOrderData(String tableName, List<OrderData> orders,
                                         BigDecimal subtotal, BigDecimal totalPrice,
                                         boolean hasUnresolvedWeightPrice, VisStoreData visStore) {

        // Table order sheet: header with the table name and newest order time, then items with
        // totals and the unresolved-weight notice, then an optional note.
        try {
            makePrintDataInitialize();
            makeOrderPrintDataHeader(tableName, orders, visStore);
            makeOrderPrintDataBody(orders, subtotal, totalPrice, hasUnresolvedWeightPrice);
            makeOrderPrintDataNote(visStore);
            makePrintDataPmOutProcess();
        } catch (Exception e) {
            Debug.e(RegiTextUtil.getLogMessageFromException(e), e);
            return null;
        }

        return getOutput();
    }

    // endregion

    // region Bill Print

    /**
     * 受領印刷データ作成
     *
     * @param orders         注文リスト
     * @param checkHist      会計履歴データ
     * @param discExHistList 割引・割増履歴データリスト
     * @return 印刷データ
     */
    public String generateTableReceiptData(List<OrderData> orders, CheckHistData checkHist,
                                           List<DiscExHistData> discExHistList) {

        // Bill printed before payment: the header uses the current time rather than the check
        // date, and the body stops at the total without payment lines.
        try {
            makePrintDataInitialize();
            makePrintTableReceiptDataHeader(checkHist);
            makePrintTableReceiptDataBody(orders, checkHist, discExHistList);
            makePrintDataPmOutProcess();
        } catch (Exception e) {
            Debug.e(RegiTextUtil.getLogMessageFromException(e), e);
            return null;
        }

        return getOutput();
    }

    // endregion

    // region Journal Print

    /**
     * ジャーナル印刷データ作成
     *
     * @param outerJournalData レジ点検レポートデータ
     * @return 印刷データ
     */
    public String generateJournalData(ReJournalReceiptPrintDto.OuterJournalData outerJournalData) {

        // The totals block comes first; the delivery section is added only when delivery data
        // exists, and makeDeliveryJournalBody feeds and cuts before writing it.
        try {
            makePrintDataInitialize();
            // Despite its name this writes the main journal content: date range, staff, visitors,
            // totals, payment breakdown, discounts and deposits.
            makeJournalPrintDataFooter(outerJournalData.getJournalTotal());

            if (outerJournalData.getDeliveryJournalData() != null) {
                makeDeliveryJournalBody(outerJournalData);
            }

            makePrintDataPmOutProcess();
        } catch (Exception e) {
            AnalyticsLog.i("AbstractPrintDataManager generateJournalData exception " +
                RegiTextUtil.getLogMessageFromException(e));
            Debug.e("AbstractPrintDataManager generateJournalData exception!", e);
            return null;
        }

        return getOutput();
    }
    // endregion

    //region Deposit

    /**
     * 儲金入金データ作成
     *
     * @param depositReceiptPrintDto 儲金情報
     * @return 印刷データ
     */
    public String generateDepositData(DepositReceiptPrintDto depositReceiptPrintDto) {

        // A failure here is sent to AnalyticsLog only, with no Debug.e call, before null is
        // returned.
        try {
            makePrintDataInitialize();
            makeDepositHeader(depositReceiptPrintDto);
            makeDepositBody(depositReceiptPrintDto);
            makePrintDataPmOutProcess();
        } catch (Exception e) {
            // The log message carries the exception text, so a caller that gets null can be
            // matched to its cause.
            AnalyticsLog.i("AbstractPrintDataManager generateDepositData exception " +
                RegiTextUtil.getLogMessageFromException(e));
            return null;
        }

        return getOutput();
    }
    //endregion

    // region Ixdevo

    /**
     * 受領印刷データ作成(Yeahka付き)
     *
     * @param orders         注文リスト
     * @param checkHist      会計履歴データ
     * @param discExHistList 割引・割増履歴データリスト
     * @param qrData         Ixdevo
     * @return 印刷データ
     */
    public String generateTableReceiptWithQrData(List<OrderData> orders, CheckHistData checkHist,
                                                 List<DiscExHistData> discExHistList,
                                                 IxdevoPaymentRequestData qrData) {

        // Same bill as generateTableReceiptData, with a payment QR footer added before
        // post-processing.
        try {
            makePrintDataInitialize();
            makePrintTableReceiptDataHeader(checkHist);
            makePrintTableReceiptDataBody(orders, checkHist, discExHistList);
            // The footer needs a non-null request, since its pay URL and match id are read
            // directly.
            makePrintTableReceiptWithQrFooter(qrData);
            makePrintDataPmOutProcess();
        } catch (Exception e) {
            Debug.e(RegiTextUtil.getLogMessageFromException(e), e);
            return null;
        }

        return getOutput();
    }
    // endregion

    // region Delivery Print

    /**
     * デリバリー印刷データ生成
     *
     * @param orderPrintDto    注文情報
     * @param isTicket         デリバリーチケットかどうかを表すフラグ(true: チケット false: 注文)
     * @param isHurryUp        至急デリバリーかどうかを表すフラグ(true: 至急 false: 通常)
     * @param isPharmacistCard 健康カードを印字するかを表すフラグ
     * @param showViewBarcode  URLバーコードが存在する場合、印字するかを表すフラグ
     * @return 印刷データ
     */
    String generateDeliveryData(DeliveryPrintOrderDto orderPrintDto, boolean isTicket,
                                boolean isHurryUp, boolean isPharmacistCard,
                                boolean showViewBarcode) {

        // A ticket gives the full customer slip with store, fees, address and optional health
        // card. A non-ticket gives a short kitchen-style order list. Both are built in non-cancel
        // mode here.
        try {
            makePrintDataInitialize();

            // isTicket only chooses the body builder. The hurry-up flag changes whether ticket
            // separators feed a line.
            if (isTicket) {
                makeDeliveryTicketBody(orderPrintDto, isHurryUp, false, isPharmacistCard,
                    showViewBarcode);
            } else {
                makeDeliveryOrderBody(orderPrintDto, isHurryUp, false);
            }
            makePrintDataPmOutProcess();
        } catch (Exception e) {
            AnalyticsLog.i("AbstractPrintDataManager generateDeliveryPrintData exception " +
                RegiTextUtil.getLogMessageFromException(e));
            Debug.e("AbstractPrintDataManager generateDeliveryPrintData exception!", e);
            return null;
        }

        return getOutput();
    }

    /**
     * 出前注文キャンセル印刷データ作成
     *
     * @param orderPrintDto    出前チケット印刷情報
     * @param isTicket         チケットかどうか
     * @param isHurryUp        至急商品かどうか
     * @param isPharmacistCard 健康カードを印字するかどうか
     * @return 印刷データ
     */
    String generateCancelDeliveryData(DeliveryPrintOrderDto orderPrintDto,
                                      boolean isTicket,
                                      boolean isHurryUp,
                                      boolean isPharmacistCard) {

        // Same split as generateDeliveryData but in cancel mode. The ticket path always passes
        // false for the view barcode, so cancel tickets print it only when the platform flag
        // checked in the ticket body forces it.
        try {
            makePrintDataInitialize();
            if (isTicket) {
                // The fifth argument is false, so only the platform flag can still print the view
                // barcode on a cancel ticket.
                makeDeliveryTicketBody(orderPrintDto, isHurryUp, true, isPharmacistCard, false);
            } else {
                makeDeliveryOrderBody(orderPrintDto, isHurryUp, true);
            }
            makePrintDataPmOutProcess();
        } catch (Exception e) {
            AnalyticsLog.i("AbstractPrintDataManager generateCancelDeliveryData exception " +
                RegiTextUtil.getLogMessageFromException(e));
            Debug.e("AbstractPrintDataManager generateCancelDeliveryData exception!", e);
            return null;
        }

        return getOutput();
    }
    // endregion

    // region Label Print

    /**
     * ラベル印刷データ生成
     *
     * @param printData 注文情報
     * @return 印刷データ
     */
    String generateLabelData(PrintData printData) {

        // Label output starts with the initialize step like receipts do, and is finished with
        // post-processing after the body.
        try {
            makePrintDataInitialize();
            // The option layout is used only when label settings exist and hasOnSettings reports
            // at least one setting on; otherwise the basic layout ignores all label settings.
            if (printData.getLabelPrintingSettingsData() != null &&
                printData.getLabelPrintingSettingsData().hasOnSettings()) {
                makeLabelBodyWithOption(printData);
            } else {
                makeLabelBody(printData);
            }

            makePrintDataPmOutProcess();
        } catch (Exception e) {
            AnalyticsLog.i("AbstractPrintDataManager generateLabelData exception " +
                RegiTextUtil.getLogMessageFromException(e));
            Debug.e("AbstractPrintDataManager generateLabelData exception!", e);
            return null;
        }

        return getOutput();
    }

    // endregion -------------------------------------

    /**
     * CRM会員統合二次元コードを印刷
     *
     * @param memberIntegrationReceiptData 印刷データ
     * @return 印刷データ文字列
     */
    public String generateMemberIntegrationReceiptData(MemberIntegrationReceiptData
                                                           memberIntegrationReceiptData) {
        // QR slip for member integration: title, message, QR code and expiry text, framed by the
        // usual initialize and post-processing steps.
        try {
            makePrintDataInitialize();
            makeMemberIntegrationReceiptBody(memberIntegrationReceiptData);
            makePrintDataPmOutProcess();
        } catch (Exception e) {
            Debug.e(RegiTextUtil.getLogMessageFromException(e), e);
            return null;
        }
        return getOutput();
    }
    // endregion

    // region abstract Methods

    /**
     * CRM会員統合二次元コードを印刷
     *
     * @param memberIntegrationReceiptData 印刷データ
     * @throws IOException IO例外
     */
    private void makeMemberIntegrationReceiptBody(MemberIntegrationReceiptData
                                                      memberIntegrationReceiptData)
            throws IOException {
        // All four strings are printed as they are; a null title or message goes straight to the
        // subclass drawing methods.
        String title = memberIntegrationReceiptData.getTitle();
        String message = memberIntegrationReceiptData.getMessage();
        String qrText = memberIntegrationReceiptData.getQrText();
        String expiredText = memberIntegrationReceiptData.getExpiredText();
        // Title is large and centered, the message normal and centered, each followed by one line
        // feed.
        makeMultiCharacterDataLarge(title, Paint.Align.CENTER);
        makePrintDataLineFeed();
        makeMultiCharacterData(message, Paint.Align.CENTER);
        makePrintDataLineFeed();
        // The QR is requested at size 200, the same size used for the invoice and payment QR codes
        // in this class.
        makePrintQR(qrText, 200);
        makePrintDataLineFeed();
        makeMultiCharacterData(expiredText, Paint.Align.CENTER);
    }

    /**
     * プリンターデータ　前処理
     *
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makePrintDataInitialize() throws IOException;

    /**
     * プリンターデータ　後処理
     *
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makePrintDataPmOutProcess() throws IOException;

    /**
     * プリンターデータ　ロゴ印字
     *
     * @param receipt レシート情報
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makePrintDataLogo(ReceiptDto receipt) throws IOException;

    /**
     * プリンターデータ　カットペーパー
     *
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makeCutPaper() throws IOException;

    /**
     * プリンターデータ　書式を指定して文字列を印字し、指定行数改行する
     *
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makePrintData(String data, PrtCmdParameter.TextAlign textAlign,
                                          PrtCmdParameter.FontScale widthScale,
                                          PrtCmdParameter.FontScale heightScale,
                                          PrtCmdParameter.FontBold fontBold,
                                          PrtCmdParameter.FontUnderLine fontUnderLine,
                                          int lineFeed) throws IOException;

    /**
     * プリンターデータ　文字タイトル印字
     *
     * @param setText タイトル
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makePrintDataTitle(String setText) throws IOException;

    /**
     * プリンターデータ　文字大タイトル印字
     *
     * @param tableName テーブル名
     * @param itemNo 現在番号
     * @param printSerial 番号を印刷するかどうか
     */
    protected void makePrintDataTitleAndItemsWithOption(String tableName, String itemNo, Boolean printSerial) {
    }

    /**
     * プリンターデータ　QRコード印字
     *
     * @param qrData   QRデータ文字列
     * @param qrLength QRサイズ
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makePrintQR(String qrData, int qrLength) throws IOException;

    /**
     * プリンターデータ　マルチキャラクタ印字
     *
     * @param text        テキスト
     * @param typeFace    フォントタイプ
     * @param textJutsify テキスト配置位置
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makeMultiCharacterData(String text, Typeface typeFace,
                                                   Paint.Align textJutsify) throws IOException;

    /**
     * プリンターデータ　マルチキャラクタ印字
     *
     * @param forTxt        テキスト
     * @param forVal        テキスト
     * @param typeFace      フォントタイプ
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makeMultiCharacterDataJustify(String forTxt, String forVal,
                                                          Typeface typeFace)
        throws IOException;

    /**
     * プリンターデータ　マルチキャラクタ価格表示印字
     *
     * @param priceText 印字価格
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makeMultiCharacterDataPrice(String priceText) throws IOException;

    /**
     * プリンターデータ　マルチキャラクタ印字
     *
     * @param textSmall    テキスト1
     * @param textMedLeft  テキスト2
     * @param textMedRight テキスト3
     * @param typeFace     フォントタイプ
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makeMultiCharacterDataJustify(String textSmall, String textMedLeft,
                                                          String textMedRight, Typeface typeFace)
    throws IOException;

    /**
     * プリンターデータ　大文字のマルチキャラクタ印字
     *
     * @param forTxt        テキスト
     * @param forVal        テキスト
     * @param typeFace      フォントタイプ
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makeMultiCharacterDataJustifyLarge(String forTxt, String forVal,
                                                               Typeface typeFace)
            throws IOException;

    /**
     * プリンターデータ　マルチキャラクタ(サイズLARGE)印字
     *
     * @param text      テキスト
     * @param typeFace  フォントタイプ
     * @param textAlign テキスト配置位置
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makeMultiCharacterDataLarge(String text, Typeface typeFace,
                                                        Paint.Align textAlign) throws IOException;

    /**
     * プリンターデータ　大文字のマルチキャラクタ価格表示印字
     *
     * @param priceText 印字価格
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makeMultiCharacterDataPriceLarge(String priceText) throws IOException;

    /**
     * プリンターデータ　マルチキャラクタ(サイズXL)印字
     *
     * @param text      テキスト
     * @param typeFace  フォントタイプ
     * @param textAlign テキスト配置位置
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makeMultiCharacterDataXLarge(String text, Typeface typeFace,
                                                         Paint.Align textAlign) throws IOException;

    /**
     * プリンターデータ　Labelのマルチキャラクタ印字(サイズXL)
     *
     * @param title 印字テキスト
     * @param size  印字サイズ
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makeLabelTitleLarge(String title, int size) throws IOException;

    /**
     * プリンターデータ　Labelのマルチキャラクタ印字
     *
     * @param menuName    商品名
     * @param labelLength 文字長指定
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makeLabelMenuNormal(String menuName, int labelLength)
    throws IOException;

    /**
     * プリンターデータ　注文データの名前と値段を印字
     *
     * @param name                商品名
     * @param value                数量・価格文字列
     * @param separateLines        行分割位置
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makeOrderNameAndValue(String name, String value,
                                                  boolean separateLines)
    throws IOException;

    /**
     * プリンターデータ　バーコード印字
     *
     * @param text バーコード文字列
     * @throws IOException 文字コード変換失敗
     */
    protected abstract void makeBarcode(String text) throws IOException;

    /**
     * Subclass formats a delivery arrival timestamp. Callers use it only when the arrival time is
     * non-zero, because zero means deliver immediately.
     */
    protected abstract String getArrivalTimeFormat(Long deliveryDate);

    // endregion

    // region Non-Abstract Methods

    /**
     * プリンターデータ　ラベルデータ生成
     *
     * @param printData 注文商品印字データ
     * @throws IOException 文字コード変換失敗
     */
    private void makeLabelBody(PrintData printData) throws IOException {

        // Builds the "item n of total" text from the label data with a receipt-locale format
        // resource.
        String serialNumber = context.getString(R.string.receipt_item_no,
            printData.getItemNo(),
            printData.getTotalItems());
        // Label 上部テーブル名、現在番号、合計番号
        makePrintDataTitleAndItemsWithOption(
                getTakeoutPrefixedTitle(
                        printData.getSerialId(),
                        printData.getTakeoutType()
                ),
                serialNumber,
                printData.getLabelPrintingSettingsData() != null ?
                        printData.getLabelPrintingSettingsData().isPrintSerialNumber() :
                        true

        );

        // Label 商品名
        String menuNamePref = printData.getMenuName();
        // Names longer than 8 characters get the value 3, others 4; this value is passed to
        // makeLabelMenuNormal for the option line. A 10-character name gives 3.
        int labelLength = menuNamePref.length() > 8 ? 3 : 4;
        // Menu name is drawn through the large label title primitive before the options.
        makeLabelTitleLarge(printData.getMenuName(), 2);

        // Label 商品オプション
        List<OrderMenuOptionData> optionList = printData.getOrderMenuOptionDataList();
        // Null option list skips the option line completely. An empty list still calls
        // makeLabelMenuNormal with an empty string.
        if (optionList != null) {
            StringBuilder menuOption = new StringBuilder();
            for (OrderMenuOptionData orderMenuOptionData : optionList) {
                // Options are joined into one string, each starting with " - ". Counts of 2 or
                // more add " x n " with a trailing space, so the entries stay apart when
                // concatenated.
                String optionName = formatMenuOptionNameWithNum(OPTION_PREFIX,
                    orderMenuOptionData.getMenuOptionName(),
                    orderMenuOptionData.getMenuOptionNum());
                menuOption.append(optionName);
            }
            // All options go to the printer in one call, so wrapping is left to the subclass.
            makeLabelMenuNormal(menuOption.toString(), labelLength);
        }
    }

    /**
     * Called only when label settings are non-null and have an enabled flag, so the getters below
     * need no null checks.
     */
    private void makeLabelBodyWithOption(PrintData printData) {
        // Each flag independently blanks its footer part, and the serial flag controls whether the
        // item number is printed in the header.
        boolean printDateTime =
                printData.getLabelPrintingSettingsData().isPrintDateTime();
        boolean printPrice = printData.getLabelPrintingSettingsData().isPrintPrice();
        boolean printStore = printData.getLabelPrintingSettingsData().isPrintStoreName();
        boolean printSerialNumber = printData.getLabelPrintingSettingsData().isPrintSerialNumber();


        // Same "item n of total" text as the basic label. Whether it prints depends on
        // printSerialNumber.
        String serialNumber = context.getString(R.string.receipt_item_no,
                printData.getItemNo(),
                printData.getTotalItems());
        // Kept in a local because it is used twice: for the title and for the platform check that
        // trims option names.
        String serialId = printData.getSerialId();
        // Label 上部テーブル名、現在番号、合計番号
        makePrintDataTitleAndItemsWithOption(
                getTakeoutPrefixedTitle(
                        serialId,
                        printData.getTakeoutType()
                ),
                serialNumber,
                printSerialNumber
        );

        // Label 商品名
        makeLabelTitleLargeWithOption(printData.getMenuName());

        // Label 商品オプション
        List<OrderMenuOptionData> optionList = printData.getOrderMenuOptionDataList();

        // Options are printed only when the list is non-null; combo children are not included on
        // labels.
        if (optionList != null) {
            StringBuilder menuOption = new StringBuilder();
            for (OrderMenuOptionData orderMenuOptionData : optionList) {
                // Defaults to 1 so that options print without a count when the total is zero or
                // orders are absent.
                int numberOfMenu = 1;
                // Option counts are stored as a total across all units ordered, so they are
                // divided back to a per-unit count using the first order's quantity.
                if (orderMenuOptionData.getMenuOptionNum() > 0 &&
                        printData.getOrders() != null &&
                        printData.getOrders().get(0) != null) {
                    // Integer division: 6 options over 3 units gives 2, and 5 over 2 gives 2. A
                    // zero order quantity would throw ArithmeticException here.
                    numberOfMenu = orderMenuOptionData.getMenuOptionNum() /
                        printData.getOrders().get(0).getOrderNum();
                }
                // For serial ids that contain one delivery platform's localized name and option
                // names holding the full-width colon, only the text after the first colon is kept,
                // so "A：B" prints as "B". Other names print whole.
                String optionName = formatMenuOptionNameWithNum(OPTION_PREFIX,
                        serialId != null &&
                        serialId.contains(context.getString(R.string.delivery_platform_eleme))
                                && orderMenuOptionData.getMenuOptionName()
                                .contains(OPTION_NAME_DELIMITER) ?
                                orderMenuOptionData.getMenuOptionName()
                                        .split(OPTION_NAME_DELIMITER, 2)[1] :
                                orderMenuOptionData.getMenuOptionName(),
                        numberOfMenu);
                // Options are joined into one string, as on the basic label, each starting with "
                // - ".
                menuOption.append(optionName);
            }
            // One call with all options, so an empty list still results in a call with an empty
            // string.
            makeLabelMenuNormalWithOption(menuOption.toString());
        }

        // Label FOOTER 生成日・単価・店舗名
        String dateStr = printDateTime ?
                RegiTextUtil.getReceiptMdHmString(DateUtil
                        .applyOffset(TimeUtil.getUTC())) : "";
        // The price is prefixed with the currency code with no space, and formatted with two to
        // four decimals and grouping: 12.5 gives "12.50", 1234.56789 gives "1,234.5679". A
        // disabled flag or a null price gives an empty string.
        String priceStr = printPrice && printData.getPrice() != null ?
                CurrencyUtil.getCurrencyCode() +
                        new DecimalFormat(",##0.00##").format(printData.getPrice()) : "";
        // A disabled flag or a null name gives an empty string, so the footer hook always receives
        // three non-null strings.
        String storeNameStr = printStore && printData.getStoreName() != null ?
                printData.getStoreName() : "";

        // The three footer parts go to a hook that does nothing in this class; the date part
        // reflects the print time, not the order time.
        makeLabelFooterNormalWithOption(dateStr, priceStr, storeNameStr);
    }

    /**
     * If the title is already prefixed by [Eat-In], [Takeout], [Pickup], [Delivery]
     * does not add more prefix, otherwise, add the prefix
     *
     * @param title        Original Title
     * @param takeoutType  The type needed to be prefixed
     * @return             Prefixed Title
     */
    private String getTakeoutPrefixedTitle(String title, QsrTakeoutType takeoutType) {
        // Only the last line of a multi-line title is checked and prefixed, so "T1\nA-12" with a
        // takeout type becomes "T1\n[<takeout>] A-12". A null title throws here.
        String[] titleArray = title.split("\n");
        String lastStr = titleArray[titleArray.length-1];
        // A last line already starting with "[" is treated as prefixed, so the title is returned
        // unchanged and never gets a second prefix.
        if (lastStr.startsWith("[")) {
            return title;
        }
        // Stays empty for a null type and for any type other than the four handled, which makes
        // the method return the title unchanged.
        String prefix = "";
        // The four handled types each map to a receipt-locale resource; the switch has no default.
        if (takeoutType != null) {
            switch (takeoutType) {
                case EAT_IN:
                    prefix = context.getString(R.string.takeout_type_eat_in);
                break;
                case TAKEOUT:
                    prefix = context.getString(R.string.takeout_type_takeout);
                break;
                case PICKUP:
                    prefix = context.getString(R.string.takeout_type_pickup);
                break;
                case DELIVERY:
                    prefix = context.getString(R.string.takeout_type_delivery);
                break;
            }
        }

        // Brackets are added only around a non-empty prefix.
        if (!prefix.isEmpty()) {
            prefix = "[" + prefix + "]";
        }

        // The prefix and a space are put in front of the last line. For an empty title this gives
        // "[x] " with a trailing space, which makePrintDataHeader relies on when it builds the
        // title.
        titleArray[titleArray.length-1] = prefix + " " + lastStr;
        // Lines are rejoined with "\n" so earlier lines of the title are kept exactly.
        String result = TextUtils.join("\n", titleArray);

        // The built result is returned only when a prefix existed; otherwise the original is
        // returned, so no stray leading space is added.
        return !prefix.isEmpty() ? result : title;
    }

    /**
     * プリンターデータ　Labelのマルチキャラクタオプション印字
     *
     * @param forTxt オプション文字列
     */
    protected void makeLabelMenuNormalWithOption(String forTxt) {
    }

    /**
     * プリンターデータ　Labelのマルチキャラクタフッター印字
     *
     * @param forTxt   日時文字列
     * @param forVal   価格文字列
     * @param forValue 店舗名
     */
    protected void makeLabelFooterNormalWithOption(String forTxt, String forVal,
                                                   String forValue) {
    }

    /**
     * プリンターデータ　Labelの商品名印字
     *
     * @param forTxt 商品名
     */
    protected void makeLabelTitleLargeWithOption(String forTxt) {
    }


    /**
     * プリンターデータ 商品ごとのオーダー印字データ生成
     *
     * @param tableName   テーブル名
     * @param orders      注文リスト
     * @param isNew       新規かどうか
     * @param visStore    ビジット情報
     * @param cancelFlag  キャンセルかどうか
     * @param takeoutType 持ち帰り種別
     * @param reserveTime 予約時間
     * @throws IOException 文字コード変換失敗
     */
    private void makeEachItemBody(String tableName, List<OrderData> orders, boolean isNew,
                                  VisStoreData visStore, boolean cancelFlag, String takeoutType,
                                  String reserveTime)
            throws IOException {
        // FSR mode adds the visitor count to the title and turns off the reservation-time line.
        boolean isFsr = RegiUtil.isFsr();
        //title
        if (TextUtils.isEmpty(tableName)) {
            // Blank table names are replaced by the temporary-table resource, so every slip has a
            // title.
            tableName = context.getString(R.string.temporary_table_name);
        }
        // The title is built once and reused for every item slip in this call.
        String title = createReceiptTitle(tableName, isNew, visStore, cancelFlag,
            takeoutType, isFsr);

        // Cancel slips multiply each quantity by -1, so 2 prints as "  -2".
        int sign = 1;
        //Refund item
        if (cancelFlag) {
            sign = -1;
        }
        // "00": SKU店舗
        if (StoreBaseInfoDao.SKU_TYPE_CD.equals(StoreInfoModel.getStoreTargetTypeCode())) {
            // SKU stores print one slip per item with its SKU axis label; quantity-zero lines and
            // package-fee lines are skipped.
            for (OrderData order : orders) {
                // Package-fee orders never reach the kitchen. Zero or negative quantities are
                // dropped too, which keeps the option division later from dividing by zero.
                if (order.getOrderNum() > 0 && !isPackageFeeOrder(order)) {
                    //MenuName
                    makePrintDataTitle(title);

                    //order entry time
                    makeMultiCharacterData(
                        RegiTextUtil.getDisplayHmStringFromUtcTimeStamp(
                            order.getOrdersEntryDate()), Paint.Align.RIGHT);
                    makePrintDataLineFeed();

                    //note
                    if ((visStore.getOrderType() == VisStoreData.OrderType.QSR_LITE_SOLUTION
                        .getValue() || visStore.getOrderType() ==
                        VisStoreData.OrderType.FSR_LITE_SOLUTION
                        .getValue()) && !TextUtils.isEmpty(visStore.getNote())) {
                        // Notes print only for the two lite-solution order types; visStore must be
                        // non-null, since getOrderType is called on it.
                        String noteTxt = context.getString(R.string.note, visStore.getNote());
                        makeMultiCharacterDataLarge(noteTxt);
                        makePrintDataLineFeed();
                    }

                    //storeMemo
                    if (!TextUtils.isEmpty(visStore.getStoreMemoText())) {
                        // Store memo prints for any order type when set.
                        String noteTxt = context.getString(R.string.receipt_store_memo,
                            visStore.getStoreMemoText());
                        makeMultiCharacterDataLarge(noteTxt);
                        makePrintDataLineFeed();
                    }
                    // Width-4 right alignment: 3 gives "   3", -12 gives " -12", and wider numbers
                    // are not cut.
                    String orderNum = String.format(Locale.getDefault(), "%1$4d",
                        order.getOrderNum() * sign);

                    // For SKU items the menu name gets its own large line, then the axis label is
                    // printed with the quantity, split into separate lines (true).
                    if (!TextUtils.isEmpty(order.getSkuId())) {
                        String skuLabel = order.getMenuName();
                        makeMultiCharacterDataLarge(skuLabel);
                        String skuText = getSkuLabel(order);
                        // Passing true asks the subclass to split the name and value onto separate
                        // lines.
                        makeOrderNameAndValue(skuText, orderNum, true);
                    } else {
                        // Non-SKU items print the weight-aware name with the quantity on one line
                        // where it fits.
                        String skuText = getOrderNameBySellUnit(order);
                        makeOrderNameAndValue(skuText, orderNum, false);
                    }
                    // Finishing each item separately makes each item its own slip.
                    makePrintDataPmOutProcess();
                }
            }
        } else {
            // Option-store branch: every qualifying item is its own slip, with options and combo
            // children under it.
            for (OrderData order : orders) {
                // Same filters as the SKU branch; quantity above zero is required, since options
                // are divided by it below.
                if (order.getOrderNum() > 0 && !isPackageFeeOrder(order)) {
                    //MenuName
                    makePrintDataTitle(title);

                    //order entry time
                    String orderTime = RegiTextUtil.getDisplayHmStringFromUtcTimeStamp(
                        order.getOrdersEntryDate());

                    // A reservation time shows only outside FSR, when one is given and the takeout
                    // code is neither eat-in nor takeout (pickup or delivery, for example). It is
                    // justified left with the entry time on the right.
                    if (!isFsr && reserveTime != null &&
                        !Objects.equals(takeoutType, QsrTakeoutType.EAT_IN.getCode()) &&
                        !Objects.equals(takeoutType, QsrTakeoutType.TAKEOUT.getCode())) {

                        // Reservation text is built from a receipt-locale format, so the time
                        // string is put in as given.
                        String leftString = context.getString(R.string.reserve_time, reserveTime);
                        makeMultiCharacterDataJustify(leftString, orderTime);

                    } else {
                        // Without a reservation the entry time is right-aligned on its own line.
                        makeMultiCharacterData(orderTime, Paint.Align.RIGHT);
                    }
                    makePrintDataLineFeed();

                    //note
                    if ((visStore.getOrderType() == VisStoreData.OrderType.QSR_LITE_SOLUTION
                        .getValue() || visStore.getOrderType() ==
                        VisStoreData.OrderType.FSR_LITE_SOLUTION
                        .getValue()) && !TextUtils.isEmpty(visStore.getNote())) {
                        String noteTxt = context.getString(R.string.note, visStore.getNote());
                        makeMultiCharacterDataLarge(noteTxt);
                        makePrintDataLineFeed();
                    }

                    //storeMemo
                    if (!TextUtils.isEmpty(visStore.getStoreMemoText())) {
                        String noteTxt = context.getString(R.string.receipt_store_memo,
                            visStore.getStoreMemoText());
                        makeMultiCharacterDataLarge(noteTxt);
                        makePrintDataLineFeed();
                    }
                    // Same width-4 format as the SKU branch, with the cancel sign applied.
                    String orderNum = String.format(Locale.getDefault(), "%1$4d",
                        order.getOrderNum() * sign);

                    //Menu option
                    List<ComboOrderData> comboOrderList = order.getComboOrderDataList();
                    // Plain items print the name with the quantity. Combo parents print only the
                    // name in large type, because each child line below carries the quantity.
                    if (comboOrderList.isEmpty()) {
                        //non-combo item
                        String skuText = getOrderNameBySellUnit(order);
                        makeOrderNameAndValue(skuText, orderNum, false);
                    } else {
                        //combo item
                        String menuName = order.getMenuNameForReceipt();
                        // The combo parent uses the receipt name and, unlike makeOrderBody, gets
                        // no set-menu prefix.
                        makeMultiCharacterDataLarge(menuName);
                    }
                    //menu option
                    for (OrderMenuOptionData menuOption : order.getOrderMenuOptionDataList()) {
                        // Total option count divided by item quantity gives a per-unit count: 4
                        // over 2 prints " - X x 2 ", and 1 over 2 becomes 0 and prints no count.
                        String optionName = formatMenuOptionNameWithNum(OPTION_PREFIX,
                            menuOption.getMenuOptionName(),
                            menuOption.getMenuOptionNum()
                                / order.getOrderNum());
                        makeMultiCharacterDataLarge(optionName);
                    }
                    // Combo item
                    for (ComboOrderData comboOrder : comboOrderList) {
                        // Each child is indented with the full-width space and shown with the
                        // parent's quantity, not a count of its own.
                        String name = COMBO_ITEM_PREFIX + comboOrder.getNameForReceipt();
                        makeOrderNameAndValue(name, orderNum, false);
                        for (OrderMenuOptionData menuOption : comboOrder.getOptionList()) {
                            String optionName = formatMenuOptionNameWithNum(OPTION_PREFIX,
                                menuOption.getMenuOptionName(),
                                menuOption.getMenuOptionNum()
                                    / order.getOrderNum());
                            makeMultiCharacterDataLarge(optionName);
                        }
                    }
                    // Finishes the slip for this item; the next item starts a new slip with the
                    // same title.
                    makePrintDataPmOutProcess();
                }
            }
        }
    }

    /**
     * One slip for all orders: the title and time are printed once, then every qualifying item,
     * and it is finished once at the end.
     */
    private void makeOrderBody(String tableName, List<OrderData> orders, boolean isNew,
                               VisStoreData visStore, String takeoutType, String reserveTime)
            throws IOException {

        // Read once per call; decides the title's visitor count and whether a reservation time may
        // show.
        boolean isFsr = RegiUtil.isFsr();
        //title
        if (TextUtils.isEmpty(tableName)) {
            tableName = context.getString(R.string.temporary_table_name);
        }
        // The cancel flag is always false here, so the title gets the takeout prefix or the
        // new/add wording.
        String title = createReceiptTitle(tableName, isNew, visStore, false, takeoutType, isFsr);
        // Printed once at the top, unlike the per-item slips.
        makePrintDataTitle(title);

        //order time
        String orderTime = RegiTextUtil.getDisplayHmStringFromUtcTimeStamp(
            getNewestOrderEntryTime(orders));

        // Same reservation rule as the per-item slips: non-FSR, a reservation present, and a
        // takeout code other than eat-in or takeout.
        if (!isFsr && reserveTime != null &&
            !Objects.equals(takeoutType, QsrTakeoutType.EAT_IN.getCode()) &&
            !Objects.equals(takeoutType, QsrTakeoutType.TAKEOUT.getCode())) {

            String leftString = context.getString(R.string.reserve_time, reserveTime);
            makeMultiCharacterDataJustify(leftString, orderTime);

        } else {
            makeMultiCharacterData(orderTime, Paint.Align.RIGHT);
        }
        makePrintDataLineFeed();

        //note
        if ((visStore.getOrderType() == VisStoreData.OrderType.QSR_LITE_SOLUTION.getValue() ||
            visStore.getOrderType() == VisStoreData.OrderType.FSR_LITE_SOLUTION.getValue()) &&
            !TextUtils.isEmpty(visStore.getNote())) {
            String noteTxt = context.getString(R.string.note, visStore.getNote());
            makeMultiCharacterDataLarge(noteTxt);
            makePrintDataLineFeed();
        }

        //storeMemo
        if (!TextUtils.isEmpty(visStore.getStoreMemoText())) {
            String noteTxt = context.getString(R.string.receipt_store_memo,
                visStore.getStoreMemoText());
            makeMultiCharacterDataLarge(noteTxt);
            makePrintDataLineFeed();
        }
        // SKU stores list each item with its SKU label; no options or combo children are printed
        // in this branch.
        if (StoreBaseInfoDao.SKU_TYPE_CD.equals(StoreInfoModel.getStoreTargetTypeCode())) {
            // MenuName & SKU
            for (OrderData order : orders) {
                // Package-fee and non-positive lines are skipped, as on the per-item slips.
                if (order.getOrderNum() > 0 && !isPackageFeeOrder(order)) {
                    // No sign is applied, because this method never prints cancellations.
                    String orderNum = String.format(Locale.getDefault(), "%1$4d",
                        order.getOrderNum());
                    if (!TextUtils.isEmpty(order.getSkuId())) {
                        String skuLabel = order.getMenuName();
                        makeMultiCharacterDataLarge(skuLabel);
                        String skuText = getSkuLabel(order);
                        makeOrderNameAndValue(skuText, orderNum, true);
                    } else {
                        String skuText = getOrderNameBySellUnit(order);
                        makeOrderNameAndValue(skuText, orderNum, false);
                    }
                }
            }
        } else {
            // Option stores list items with options and combo children under them.
            for (OrderData order : orders) {
                if (order.getOrderNum() > 0 && !isPackageFeeOrder(order)) {
                    String orderNum = String.format(Locale.getDefault(), "%1$4d",
                        order.getOrderNum());
                    List<ComboOrderData> comboOrderList = order.getComboOrderDataList();
                    // Empty combo list means a plain item printed with its quantity; otherwise the
                    // parent is shown as a set-menu heading.
                    if (comboOrderList.isEmpty()) {
                        //non-combo item
                        String skuText = getOrderNameBySellUnit(order);
                        makeOrderNameAndValue(skuText, orderNum, false);
                    } else {
                        //combo item
                        String menuName =
                            context.getString(R.string.qsr_kitchen_set_menu_title_pre)
                                + order.getMenuNameForReceipt();
                        // Combo parents get the set-menu title resource put in front, so the
                        // kitchen can tell them apart from plain items.
                        makeMultiCharacterDataLarge(menuName);
                    }
                    // Option
                    for (OrderMenuOptionData menuOption : order.getOrderMenuOptionDataList()) {
                        // Per-unit option count, as on the per-item slips: total count divided by
                        // item quantity.
                        String optionName = formatMenuOptionNameWithNum(OPTION_PREFIX,
                            menuOption.getMenuOptionName(),
                            menuOption.getMenuOptionNum()
                                / order.getOrderNum());
                        makeMultiCharacterDataLarge(optionName);
                    }
                    // Combo item
                    for (ComboOrderData comboOrder : comboOrderList) {
                        // Children use the parent's quantity, because the combo is counted as a
                        // whole.
                        String prifixName = COMBO_ITEM_PREFIX + comboOrder.getNameForReceipt();
                        makeOrderNameAndValue(prifixName, orderNum, false);
                        for (OrderMenuOptionData orderOption : comboOrder.getOptionList()) {
                            String optionName = formatMenuOptionNameWithNum(OPTION_PREFIX,
                                orderOption.getMenuOptionName(),
                                orderOption.getMenuOptionNum()
                                    / order.getOrderNum());
                            makeMultiCharacterDataLarge(optionName);
                        }
                    }
                }
            }
        }
        // A single post-process for the whole slip; generateOrderReceiptEachOrderData calls this
        // method once per copy.
        makePrintDataPmOutProcess();
    }

    /**
     * デリバリー注文印刷データ生成
     *
     * @param orderPrintDto 注文印刷データ
     * @param isHurryUp     至急商品かどうかを表すフラグ(true : 至急 false : 通常)
     * @param isCancel      キャンセルかどうかを表すフラグ(true : キャンセル false : 未キャンセル)
     * @throws IOException 文字コード変換失敗
     */
    private void makeDeliveryOrderBody(DeliveryPrintOrderDto orderPrintDto, boolean isHurryUp,
                                       boolean isCancel) throws IOException {
        // The order detail and its payment must be non-null; both are read without checks.
        DeliveryOrderDetailDto orderDetailDto = orderPrintDto.getOrderDetail();
        // The payment supplies the serial number and the note printed below.
        DeliveryPaymentDto paymentDto = orderDetailDto.getPayment();

        // Set Menu List Data
        List<DeliveryMenuDto> menuList = isCancel ?
            orderDetailDto.getCancel().getCancelList() :
            orderDetailDto.getMenuList();

        // Zero arrival time means deliver immediately, which picks the immediate-delivery text
        // below.
        long arrivalTime = orderDetailDto.getDeliver().getDeliveryDate();

        // Cancel slips start with a large left-aligned cancel heading and a feed.
        if (isCancel) {
            makeMultiCharacterDataLarge(context.getString(R.string.delivery_order_cancel),
                Paint.Align.LEFT);
            makePrintDataLineFeed();
        }

        // プラットフォーム名と番号、到着時間
        String platformName;
        // Three platform codes map to their localized names; any other non-null code gets the last
        // resource. A null platform code throws here.
        if (orderPrintDto.getPlatform().equals("MEITUAN")) {
            platformName = context.getString(R.string.delivery_platform_meituan);
        } else if (orderPrintDto.getPlatform().equals("ZHICHI")) {
            platformName = context.getString(R.string.delivery_platform_zhichi);
        } else if (orderPrintDto.getPlatform().equals("JD")) {
            platformName = context.getString(R.string.delivery_platform_jd);
        } else {
            platformName = context.getString(R.string.delivery_platform_eleme);
        }
        // The serial number is the platform's short order number and is printed with the platform
        // name as the title.
        String orderId = paymentDto.getSerialNumber();
        makePrintDataTitle(context.getString(R.string.platform_and_serial, platformName, orderId));
        // A timed delivery shows the subclass-formatted arrival time; otherwise one platform has
        // its own immediate-delivery wording and all others share one.
        if (arrivalTime != 0) {
            makePrintDataTitle(context.getString(
                R.string.arrival_time, getArrivalTimeFormat(arrivalTime)));
        } else if (orderPrintDto.getPlatform().equals("JD")) {
            makePrintDataTitle(context.getString(R.string.delivery_immediate_jd));
        } else {
            makePrintDataTitle(context.getString(R.string.delivery_immediate));
        }
        makePrintDataLineFeed();
        // Note
        String note = paymentDto.getDescription();
        // Customer notes print large and left-aligned only when non-empty.
        if (!TextUtils.isEmpty(note)) {
            makeMultiCharacterDataLarge(context.getString(R.string.delivery_memo, note),
                Paint.Align.LEFT);
            makePrintDataLineFeed();
        }
        // In cancel mode this loops over the cancelled items instead of the full menu.
        for (DeliveryMenuDto menu : menuList) {
            // Menu
            String orderNum = String.format(Locale.getDefault(), "%1$4d", menu.getQuantity());
            String skuText = menu.getName();
            makeOrderNameAndValue(skuText, orderNum, false);
            // Option
            Map<String, String> optionList = menu.getAttributes();
            // Only the attribute values are printed, in the map's iteration order; the keys never
            // appear.
            if (optionList != null) {
                for (Map.Entry<String, String> entry : optionList.entrySet()) {
                    // Values are shown with the option prefix " - " in large type, one per line.
                    String optionName = OPTION_PREFIX + entry.getValue();
                    makeMultiCharacterDataLarge(optionName);
                }
            }
        }
    }

    /**
     * 量り売り商品の場合は数量と単位を付けた商品名を返す
     *
     * @param menuData 商品情報
     * @return レシートに表記する商品名
     */
    private String getOrderNameBySellUnit(OrderData menuData) {
        // Non-weighted items return the plain menu name.
        String menuName = menuData.getMenuName();
        // Weighted items always get a full-width bracketed suffix, so staff can see how much was
        // weighed.
        if (menuData.isSellByWeight()) {
            // compareTo is used so that 0 and 0.000 both count as unweighed.
            if (menuData.getSellByWeightQuantity() != null &&
                !(menuData.getSellByWeightQuantity().compareTo(BigDecimal.ZERO) == 0)) {
                // Quantity keeps its BigDecimal scale: 0.500 with unit "kg" gives "Name（0.500kg）".
                // A null unit prints the text "null".
                menuName += "（" + menuData.getSellByWeightQuantity() +
                    menuData.getSellByWeightUnit() + "）";
            } else {
                // Unweighed items get a dash in brackets instead of a quantity.
                menuName += "（-）";
            }
        }
        return menuName;
    }

    private void makePrintDataNoLineFeed(String data, PrtCmdParameter.TextAlign textAlign)
            throws IOException {
        makePrintData(data, textAlign,
            PrtCmdParameter.FontScale.X1, PrtCmdParameter.FontScale.X1,
            PrtCmdParameter.FontBold.OFF, PrtCmdParameter.FontUnderLine.OFF, 0);
    }

    /**
     * Normal size, no bold or underline, with one line feed after the text.
     */
    private void makePrintData(String data, PrtCmdParameter.TextAlign textAlign) throws IOException {
        makePrintData(data, textAlign,
            PrtCmdParameter.FontScale.X1, PrtCmdParameter.FontScale.X1,
            PrtCmdParameter.FontBold.OFF, PrtCmdParameter.FontUnderLine.OFF, 1);
    }

    /**
     * Null data and formatting ask the subclass to emit only a single line feed, so its
     * makePrintData must accept nulls.
     */
    private void makePrintDataLineFeed() throws IOException {
        makePrintData(null, null, null, null, null, null, 1);
    }

    /**
     * Same null-text form for any number of feeds; the delivery journal uses 4 before cutting.
     */
    protected void makePrintDataLineFeed(int lineFeed) throws IOException {
        makePrintData(null, null, null, null,
            null, null, lineFeed);
    }

    /**
     * A divider from printerUtil, centered, with a feed after it; used between receipt sections.
     */
    protected void makePrintDataDrawLine() throws IOException {
        makePrintData(printerUtil.editDrawLine(), PrtCmdParameter.TextAlign.CENTER,
            PrtCmdParameter.FontScale.X1, PrtCmdParameter.FontScale.X1,
            PrtCmdParameter.FontBold.OFF, PrtCmdParameter.FontUnderLine.OFF);
    }

    /**
     * Hurry-up delivery tickets use a divider with no feed after it; normal tickets use one that
     * feeds a line.
     */
    private void makeDrawLineForDelivery(boolean isHurryUp) throws IOException {
        // Both variants left-align the divider; only the trailing line feed differs.
        if (isHurryUp) {
            makePrintDataDrawLineLeftWithoutLinefeed();
        } else {
            makePrintDataDrawLineLeft();
        }
    }

    private void makePrintDataDrawLineLeft() throws IOException {
        makePrintData(printerUtil.editDrawLine(), PrtCmdParameter.TextAlign.LEFT,
            PrtCmdParameter.FontScale.X1, PrtCmdParameter.FontScale.X1,
            PrtCmdParameter.FontBold.OFF, PrtCmdParameter.FontUnderLine.OFF);
    }

    private void makePrintDataDrawLineLeftWithoutLinefeed() throws IOException {
        makePrintData(printerUtil.editDrawLine(), PrtCmdParameter.TextAlign.LEFT,
            PrtCmdParameter.FontScale.X1, PrtCmdParameter.FontScale.X1,
            PrtCmdParameter.FontBold.OFF, PrtCmdParameter.FontUnderLine.OFF, 0);
    }

    private void makePrintSolidLine() throws IOException {
        makePrintData(printerUtil.editBlankLine(), PrtCmdParameter.TextAlign.CENTER,
            PrtCmdParameter.FontScale.X1, PrtCmdParameter.FontScale.X1,
            PrtCmdParameter.FontBold.OFF, PrtCmdParameter.FontUnderLine.ON);
    }

    /**
     * Convenience overload that always ends with exactly one line feed.
     */
    private void makePrintData(String data, PrtCmdParameter.TextAlign textAlign,
                               PrtCmdParameter.FontScale widthScale,
                               PrtCmdParameter.FontScale heightScale,
                               PrtCmdParameter.FontBold fontBold,
                               PrtCmdParameter.FontUnderLine fontUnderLine)
            throws IOException {
        makePrintData(data, textAlign,
            widthScale, heightScale,
            fontBold, fontUnderLine, 1);
    }

    /**
     * レシートヘッダー印刷データ作成
     *
     * @param checkHist    会計データ
     * @throws IOException  文字コード変換失敗
     * @throws ParseException パース失敗
     */
    private void makePrintDataHeader(CheckHistData checkHist) throws IOException, ParseException {
        // The logo comes from the cached receipt master and may be null; makePrintDataLogo
        // receives it as is, while the free-text step below checks for null.
        ReceiptDto receipt = AllMasterCache.getReceipt();
        // The logo is printed before the title, so it is always the first thing on the receipt.
        makePrintDataLogo(receipt);

        // テーブル名
        String title;
        // Mini-program orders print a fixed heading, then a transaction-number title, with no
        // takeout prefix.
        if (checkHist.getOrderType() == VisStoreData.OrderType.MINI_PROGRAM.getValue()) {
            makePrintDataTitle(context.getString(R.string.mini_program_transaction_no_name));
            title = context.getString(
                R.string.transaction_no_name, checkHist.getTransactionNo());
            makePrintDataTitle(title);
        } else if (checkHist.getOrderType() == VisStoreData.OrderType.QSR_LITE_SOLUTION.getValue()) {
            // For QSR lite orders the table name prints only when set, followed by the transaction
            // number with a takeout prefix.
            if (!TextUtils.isEmpty(checkHist.getTableName())) {
                makePrintDataTitle(checkHist.getTableName());
            }
            // The transaction number gets the bracketed takeout type in front; a type code that
            // does not resolve leaves it unchanged.
            title = getTakeoutPrefixedTitle(
                    checkHist.getTransactionNo(),
                    QsrTakeoutType.of(checkHist.getTakeoutType())
            );
            makePrintDataTitle(title);
        } else {
            // The prefix is built from an empty title, so it is "[type] " or "", and
            // PrinterUtil.getTitle combines it with the table, order and transaction fields.
            title = PrinterUtil.getTitle(
                    getTakeoutPrefixedTitle(
                            "",
                            QsrTakeoutType.of(checkHist.getTakeoutType())
                    ),
                    checkHist.getTableName(),
                    checkHist.getTableId(),
                    checkHist.getOrderNo(),
                    checkHist.getTransactionNo()
            );
            makePrintDataTitle(title);
        }
        // Blank line separating the title block from the date and register line.
        makePrintDataLineFeed();

        //会計日時、レジ番号
        long checkDateToday = DateUtil.applyOffset(checkHist.getCheckDate());
        // The check date is shifted by DateUtil's offset before formatting, so it prints in local
        // store time.
        String ymdString = RegiTextUtil.getDisplayYmdStringFromLong(checkDateToday);
        String hmsString = RegiTextUtil.getDisplayHmsStringFromLong(checkDateToday);
        String time = ymdString + " " + hmsString;
        // The register id recorded on the check wins; if it is empty, the current register's id
        // from the master cache is used.
        String regiId = !TextUtils.isEmpty(checkHist.getRegiId())
            ? checkHist.getRegiId() : AllMasterCache.getRegisterData().getRegiId();
        String strRegi = context.getString(R.string.receipt_regi, regiId);
        // Refund receipts show the refund count, fetched from VisStoreTask with the refund id.
        if (!TextUtils.isEmpty(checkHist.getRefundId())) {
            String refundNo = context.getString(R.string.receipt_refund_number,
                VisStoreTask.getRefundCount(checkHist.getRefundId()));
            makeMultiCharacterData(refundNo);
        }
        // Date and time left, register label right, on one justified line.
        makeMultiCharacterDataJustify(time, strRegi);
        makePrintDataLineFeed();

        //for QSR
        boolean isTakeoutType = checkHist.getOrderType() ==
            VisStoreData.OrderType.QSR_LITE_SOLUTION.getValue();
        // The takeout code is resolved here once and reused for the customer block condition.
        QsrTakeoutType qsrTakeoutType = QsrTakeoutType.of(checkHist.getTakeoutType());
        // The customer block appears only for QSR lite orders whose takeout type is pickup or
        // delivery.
        if (isTakeoutType && (qsrTakeoutType == QsrTakeoutType.PICKUP ||
            qsrTakeoutType == QsrTakeoutType.DELIVERY)) {
            String statRerseveTime = context.getString(R.string.takeout_customer_reserve_time,
                checkHist.getReserveTime());
            String strRerseveAddress = context.getString(R.string.takeout_customer_address,
                checkHist.getCustomerAddress());
            String strCustomerName = context.getString(R.string.takeout_customer_name,
                checkHist.getCustomerName());
            String strCustomerPhone = context.getString(R.string.takeout_customer_phone,
                checkHist.getCustomerPhone());

            // Each customer line prints only when its field is non-empty, though all four strings
            // are built first.
            if (!TextUtils.isEmpty(checkHist.getReserveTime())) {
                makeMultiCharacterData(statRerseveTime);
            }
            // The address is printed only for delivery, never for pickup.
            if ((qsrTakeoutType == QsrTakeoutType.DELIVERY) &&
                !TextUtils.isEmpty(checkHist.getCustomerAddress())) {
                makeMultiCharacterData(strRerseveAddress);
            }
            if (!TextUtils.isEmpty(checkHist.getCustomerName())) {
                makeMultiCharacterData(strCustomerName);
            }
            if (!TextUtils.isEmpty(checkHist.getCustomerPhone())) {
                makeMultiCharacterData(strCustomerPhone);
            }
            // A divider closes the customer block; it is drawn even when every field was empty.
            makePrintDataDrawLine();
        }
        // The numbering line differs by order type: mini-program orders show the order number, the
        // others show the receipt number.
        String receiptNoText;
        // Mini-program orders use the order number in the receipt-number format.
        if (checkHist.getOrderType() == VisStoreData.OrderType.MINI_PROGRAM.getValue()) {
            receiptNoText = context.getString(R.string.receipt_receipt_no, checkHist.getOrderNo());
            makeMultiCharacterData(printerUtil.editText(receiptNoText));
        } else if (isTakeoutType) {
            receiptNoText = context.getString(R.string.receipt_receipt_no,
                checkHist.getReceiptNo());
            makeMultiCharacterData(printerUtil.editText(receiptNoText));
        } else {
            //受付番号
            receiptNoText = context.getString(R.string.receipt_receipt_no,
                checkHist.getReceiptNo());
            makeMultiCharacterData(printerUtil.editText(receiptNoText));
            // Default orders: if the title's last space-separated token already equals the
            // transaction number, the separate transaction line is skipped to avoid printing it
            // twice.
            String[] titleArray = title.split(" ");
            String transNo = checkHist.getTransactionNo();
            // A null transaction number never equals the token, so the transaction line is then
            // printed with the null value formatted in.
            if (!titleArray[titleArray.length - 1].equals(transNo)) {
                receiptNoText = context.getString(R.string.transaction_no_name, transNo);
                makeMultiCharacterData(printerUtil.editText(receiptNoText));
            }
            //人数
            String headCountText = context.getString(R.string.receipt_people,
                RegiTextUtil.getHeadCountText(checkHist.getVisitorNum()));
            // The visitor count is printed only for default-type orders, formatted by
            // RegiTextUtil.
            makeMultiCharacterData(printerUtil.editText(headCountText));
        }

        // レジ担当者
        if (!TextUtils.isEmpty(checkHist.getRegiPersonName())) {
            // The cashier name printed is the one stored on the check, not the current display
            // setting.
            String regiPerson = context.getString(R.string.receipt_regi_person,
                checkHist.getRegiPersonName());
            makeMultiCharacterData(regiPerson);
        }

        // Member details are printed masked; no member line appears when the check has no member.
        MemberData memberData = checkHist.getMemberData();
        if (memberData != null) {
            // The name and phone are reduced by getMaskedMemberString before printing.
            String memberString = getMaskedMemberString(memberData);
            makeMultiCharacterData(memberString);
        }
        // The receipt master's free text prints one call per "\n"-separated line, after all header
        // fields.
        if (receipt != null && !TextUtils.isEmpty(receipt.getFreeText())) {
            // Splitting keeps empty lines, so blank lines in the free text become blank printed
            // lines.
            String[] lines = receipt.getFreeText().split("\n");
            for (String line : lines) {
                makeMultiCharacterData(line);
            }
        }
        makePrintDataLineFeed();
    }

    /**
     * The member name is used when non-empty, otherwise the nickname; getMemberName must not
     * return null.
     */
    private String getMaskedMemberString(MemberData memberData) {
        // The empty start value is always overwritten by one of the two branches.
        String memberName = "";
        // Uses isEmpty, so a name made only of spaces is still printed.
        if (!memberData.getMemberName().isEmpty()) {
            memberName = memberData.getMemberName();
        } else {
            memberName = memberData.getNickName();
        }
        String phone = memberData.getPhoneNumber();
        // A null phone counts as length 0, so it takes the path that passes empty phone parts.
        int length = phone == null ? 0 : phone.length();
        String phoneFirst = "";
        String phoneLast = "";
        // Phones of 11 or more characters expose only the first three and last four characters.
        // Shorter or null phones pass empty strings for both parts.
        if (length >= 11) {
            phoneFirst = phone.substring(0, 3);
            phoneLast = phone.substring(length - 4, length);
            return context.getString(R.string.receipt_member_information, memberName,
                phoneFirst, phoneLast);
        } else {
            return context.getString(R.string.receipt_member_information, memberName,
                phoneFirst, phoneLast);
        }
    }

    /**
     * Always removes zero-priced package fees first. Then, unless the receipt master flag is "1",
     * it removes zero-priced options from each item and each combo child.
     */
    private ArrayList<OrderData> filterZeroPintMenuIfNeeded(List<OrderData> orders) {
        // Package-fee filtering happens whatever the flag is set to.
        ArrayList<OrderData> filterMenuOrders = filterZeroPackageFee(orders);
        // 設定値が'1'の場合は金額0のオプションもそのまま印字する
        String printZeroAmountFlg = AllMasterCache.getAllMasterData().getReceipt().getPrintZeroAmountFlg();

        // Flag "1" keeps zero-price options; a null or any other value filters them out.
        if (printZeroAmountFlg != null && printZeroAmountFlg.equals("1")) {
            return filterMenuOrders;
        }
        // The list is new, but the order objects are the caller's, and their option and combo
        // lists are replaced in place.
        ArrayList<OrderData> orderDataList = new ArrayList<>();
        for (OrderData order : filterMenuOrders) {
            // 金額0のオプションを印字しない
            ArrayList<OrderMenuOptionData> menuOptionDataArrayList = new ArrayList<>();
            List<OrderMenuOptionData> menuOptionDataList = order.getOrderMenuOptionDataList();
            for (OrderMenuOptionData menuOptionData : menuOptionDataList) {
                // compareTo is used so 0.00 counts as zero; a null option price throws here.
                if (menuOptionData.getMenuOptionPrice().compareTo(BigDecimal.ZERO) != 0) {
                    menuOptionDataArrayList.add(menuOptionData);
                }
            }
            // Replaces the order's option list with the filtered copy, changing the caller's
            // object.
            order.setOrderMenuOptionDataList(menuOptionDataArrayList);
            // 組み合わせ商品の金額0のオプションを印字しない
            ArrayList<ComboOrderData> comboOrderDataList = new ArrayList<>();
            List<ComboOrderData> comboOrderDataList1 = order.getComboOrderDataList();
            // Combo children are filtered the same way, and each child's option list is replaced
            // in place.
            for (ComboOrderData comboOrderData : comboOrderDataList1) {
                ArrayList<OrderMenuOptionData> menuOptionDataArrayList1 = new ArrayList<>();
                List<OrderMenuOptionData> optionList = comboOrderData.getOptionList();
                for (OrderMenuOptionData menuOptionData : optionList) {
                    if (menuOptionData.getMenuOptionPrice().compareTo(BigDecimal.ZERO) != 0) {
                        menuOptionDataArrayList1.add(menuOptionData);
                    }
                }
                // The child object is kept and re-added; only its option list changes.
                comboOrderData.setOptionList(menuOptionDataArrayList1);
                comboOrderDataList.add(comboOrderData);
            }
            order.setComboOrderDataList(comboOrderDataList);
            // Every order is kept; only its zero-price options are removed.
            orderDataList.add(order);
        }
        return orderDataList;
    }

    /**
     * 価格0円のパッケージ料金商品を除外
     *
     * @param orders 注文リスト
     */
    private ArrayList<OrderData> filterZeroPackageFee(List<OrderData> orders) {
        // Returns a new list with the same order objects; only zero-priced package fees are left
        // out.
        ArrayList<OrderData> filterOrders = new ArrayList<>();
        // Order is kept, so later sorting sees the items in their original sequence.
        for (OrderData order : orders) {
            // パッケージ料金商品(9998)で価格が0円の場合は印字から外す
            if ((KdsPackageModel.PACKAGE_FEE_MENU_ID.equals(order.getMenuId())) && (order.getPrice().compareTo(BigDecimal.ZERO) == 0)) {
                // A package-fee item with a non-zero price stays and is printed like a normal
                // line. getPrice must be non-null for package-fee items.
                continue;
            }
            filterOrders.add(order);
        }
        return filterOrders;
    }

    /**
     * パッケージ料金商品であるかどうかを判定
     *
     * @param orderData 注文情報
     * @return true: パッケージ料金 false: 非パッケージ料金
     */
    private boolean isPackageFeeOrder(OrderData orderData) {
        // Matches only on menu id, whatever the price, so the kitchen slips drop every package-fee
        // line.
        return KdsPackageModel.PACKAGE_FEE_MENU_ID.equals(orderData.getMenuId());
    }

    /**
     * 領収書印刷データ作成
     */
    private void makeReceiptPrintDataBody(List<OrderData> orders,
                                          CheckHistData checkHist,
                                          List<DiscExHistData> discExHistList,
                                          List<PaymentMethodHistData> paymentHistList,
                                          MemberSearchResultData.Deposit deposit,
                                          String invoiceQrText,
                                          String storeMemo,
                                          boolean usePaymentAmount) throws IOException {
        //注文印刷
        ArrayList<OrderData> filterMenuOrders = filterZeroPintMenuIfNeeded(orders);
        // Sorting may merge identical lines into one with summed quantities; the merge works on
        // copies made in sortForSku and sortForOption.
        List<OrderData> sortOrders = sortOrders(filterMenuOrders, checkHist.getOrderType());
        // The layout for the order lines is chosen by store type, paper width and font size.
        makeReceiptPrintDataBodyOrder(sortOrders);

        //割引・割増印刷
        makePrintDataDrawLine();
        // The subtotal follows a divider; item-level discounts have already been shown under each
        // item.
        makePrintDataSubTotal(checkHist.getOrderSubTotal());
        // Null check-level discounts are skipped, and zero-amount entries are skipped inside
        // makePrintDataDiscExHist.
        if (discExHistList != null) {
            makePrintDataDiscExHist(discExHistList);
        }

        // パッケージ料金
        if(!QsrTakeoutType.EAT_IN.getCode().equals(checkHist.getTakeoutType()) && checkHist.getPackageFeeTotal().compareTo(BigDecimal.ZERO)>0) {
            // The package fee prints for every takeout type except eat-in, and only when positive.
            // getPackageFeeTotal must not be null.
            makePrintDataPackageFeeTotal(checkHist.getPackageFeeTotal());
        }
        // デリバリー料金
        if(QsrTakeoutType.DELIVERY.getCode().equals(checkHist.getTakeoutType()) && checkHist.getDeliveryFee().compareTo(BigDecimal.ZERO)>0) {
            // The delivery fee prints only for the delivery takeout type, and only when positive.
            makePrintDataDeliveryFee(checkHist.getDeliveryFee());
        }
        // サービス料
        if (checkHist.getServiceFeeAmount().compareTo(BigDecimal.ZERO) > 0) {
            // Service fee and tax lines appear only when positive, each with its rate in the
            // label.
            makePrintDataServiceFee(checkHist.getServiceFeeRate(), checkHist.getServiceFeeAmount());
        }
        // 消費税
        if (checkHist.getTaxAmount().compareTo(BigDecimal.ZERO) > 0) {
            // Tax follows the service fee, so a fee line stays above the tax line when both print.
            makePrintDataTax(checkHist.getTaxRate(), checkHist.getTaxAmount());
        }
        // 円未満処理
        makePrintDataRounding(checkHist.getRoundAmount(), checkHist.getRoundType());
        // The bold total with the currency code comes after every adjustment line, including
        // rounding.
        makePrintDataTotal(checkHist.getOrderAmount());
        makePrintDataLineFeed();

        // 支払い方法
        BigDecimal totalPayment = BigDecimal.ZERO;
        // Each method with a positive amount prints one line and adds to the tender total; zero or
        // negative amounts are neither printed nor summed.
        for (PaymentMethodHistData paymentMethod : paymentHistList) {
            // Negative amounts are excluded here, unlike on refund receipts, which print non-zero
            // ones.
            if (paymentMethod.getMoneyAmount().compareTo(BigDecimal.ZERO) > 0) {
                String value = getAmountValueText(paymentMethod.getMoneyAmount(), null);
                makeOrderData(paymentMethod.getPaymentMethodName(), value);
                totalPayment = totalPayment.add(paymentMethod.getMoneyAmount());
            }
        }

        // 預り金、お釣り
        BigDecimal paymentAmount = usePaymentAmount ? checkHist.getPaymentAmount() : totalPayment;
        // The tendered amount is the check's paymentAmount when usePaymentAmount is set, otherwise
        // the sum of printed methods: cash 100 plus card 20 gives 120.
        makeMultiCharacterDataJustifyBold(printerUtil.editText(context.getString(R.string.receipt_payment)),
            getAmountValueText(paymentAmount, CurrencyUtil.getCurrencyCode()));
        makeMultiCharacterDataJustifyBold(printerUtil.editText(context.getString(R.string.receipt_change)),
            getAmountValueText(checkHist.getChange(), CurrencyUtil.getCurrencyCode()));
        // The member's deposit balance prints after a blank line, only when a deposit object is
        // supplied.
        if(deposit != null){
            makePrintDataLineFeed();
            makeMultiCharacterDataJustify(printerUtil.editText(context.getString(R.string.payment_receipt_deposit_amount)),
                    getAmountValueText(deposit.getAmount(), CurrencyUtil.getCurrencyCode()));

        }

        // 追加印刷
        if (!ArrayDataUtil.isEmpty(checkHist.getJournal())) {
            // Edited receipts list each adjustment, then a revised total equal to the order amount
            // plus all adjustments.
            makePrintDataDrawLine();
            List<ReceiptEditHistDto> receiptEditHists = checkHist.getJournal();
            // Worked example: total 500 with adjustments -50 and 20 gives a revised total of 470.
            BigDecimal drawTotal = BigDecimal.ZERO;
            for (int i = 0, n = receiptEditHists.size(); i < n; i++) {
                BigDecimal moneyAmount = receiptEditHists.get(i).getMoneyAmount();
                makeMultiCharacterDataJustifyBold(printerUtil.editText(context.getString(R.string.receipt_reprint_money_amount)),
                    getAmountValueText(moneyAmount, CurrencyUtil.getCurrencyCode()));
                drawTotal = drawTotal.add(moneyAmount);
            }
            // Adjustments are added to the check's order amount, not to the tendered amount.
            BigDecimal updateTotal = checkHist.getOrderAmount().add(drawTotal);
            makeMultiCharacterDataJustifyBold(printerUtil.editText(context.getString(R.string.receipt_reprint_revised_total)),
                getAmountValueText(updateTotal, CurrencyUtil.getCurrencyCode()));
        }

        // スタンプ数印刷
        if (AllMasterCache.isCrmValid() && checkHist.getMemberData() != null &&
            checkHist.getOrderType() == VisStoreData.OrderType.DEFAULT.getValue()) {
            // Stamps print only when CRM is valid, a member is attached and the order type is
            // default.
            makePrintDataLineFeed();
            makeMultiCharacterDataJustifyBold(printerUtil.editText(
                context.getString(R.string.receipt_total_stamp)),
                RegiTextUtil.getCommaSeparatedValue(checkHist.getMemberData().getTotalStampCount()));

            // The acquired stamps are wrapped in parentheses by joining "(" to the label and ")"
            // to the value.
            makeMultiCharacterDataJustifyBold(printerUtil
                    .editText("(" + context.getString(R.string.receipt_acquired_stamp)),
                RegiTextUtil.getCommaSeparatedValue(checkHist.getMemberData()
                    .getAcquiredStampCount()) + ")");
        }

        // 備考、店舗メモ、領収書QRコード
        boolean mIsNeedPrintNoteQeCode = !TextUtils.isEmpty(checkHist.getNote()) ||
                !TextUtils.isEmpty(storeMemo);
        // One divider before the note and memo area, drawn only when at least one of them will
        // print.
        if (mIsNeedPrintNoteQeCode) {
            makePrintDataLineFeed();
            makePrintDataDrawLine();
        }
        // The check note uses the generic note resource.
        if (!TextUtils.isEmpty(checkHist.getNote())) {
            String note = context.getString(R.string.note, checkHist.getNote());
            makeMultiCharacterData(note);
        }
        if (!TextUtils.isEmpty(storeMemo)) {
            String msg = context.getString(R.string.receipt_store_memo, storeMemo);
            makeMultiCharacterData(msg);
        }
        // The invoice QR prints whenever its text is non-empty, with a centered explanation below;
        // it does not depend on the divider above.
        if (!TextUtils.isEmpty(invoiceQrText)) {
            makePrintDataLineFeed();
            makePrintQR(invoiceQrText, 200);
            makePrintDataLineFeed();
            makeMultiCharacterData(context.getString(R.string.invoice_note), Paint.Align.CENTER);
        }
    }

    /**
     * 返品領収書印刷データ作成
     *
     * @param refundReceiptData 返品領収書印刷データ
     * @throws IOException  文字コード変換失敗
     */
    private void makeRefundReceiptPrintDataBody(RefundReceiptData refundReceiptData)
            throws IOException {
        // This prefix marks lines added during the refund so they can be told apart from the
        // original items.
        String addItem = context.getString(R.string.receipt_refund_add_item_prefix);
        // The check history supplies the fees, tax, rounding and stamp data used below.
        CheckHistData checkHist = refundReceiptData.getCheckHist();

        //注文印刷
        List<OrderData> originalSortOrders = sortOrders(
            filterZeroPintMenuIfNeeded(refundReceiptData.getOriginalOrder()),
            checkHist.getOrderType());
        // Original items print first without a prefix, after the same zero-option filtering and
        // sorting as normal receipts.
        makeReceiptPrintDataBodyOrder(originalSortOrders);
        // Added items follow with the add prefix, only when the list is non-empty.
        if (!ArrayDataUtil.isEmpty(refundReceiptData.getAddOrder())) {
            List<OrderData> addSortOrders = sortOrders(
                filterZeroPintMenuIfNeeded(refundReceiptData.getAddOrder()),
                checkHist.getOrderType());
            // Sorting runs on this list alone, so added items never merge with original items.
            makeReceiptPrintDataBodyOrder(addSortOrders, addItem);
        }

        //割引・割増印刷
        makePrintDataDrawLine();
        // The subtotal comes from the refund data rather than the check history.
        makePrintDataSubTotal(refundReceiptData.getSubtotalAmount());
        // Original discounts print first; added discounts follow with the same prefix as added
        // items.
        if (refundReceiptData.getOriginalDiscExHist() != null) {
            makePrintDataDiscExHist(refundReceiptData.getOriginalDiscExHist());
        }
        // Only non-empty added discount lists are printed.
        if (!ArrayDataUtil.isEmpty(refundReceiptData.getAddDiscExHist())) {
            makePrintDataDiscExHist(refundReceiptData.getAddDiscExHist(), addItem);
        }

        // パッケージ料金
        if(!QsrTakeoutType.EAT_IN.getCode().equals(checkHist.getTakeoutType()) && checkHist.getPackageFeeTotal().compareTo(BigDecimal.ZERO)>0) {
            // Fee, tax and rounding rules are the same as on the normal receipt and read from the
            // check history.
            makePrintDataPackageFeeTotal(checkHist.getPackageFeeTotal());
        }
        // デリバリー料金
        if(QsrTakeoutType.DELIVERY.getCode().equals(checkHist.getTakeoutType()) && checkHist.getDeliveryFee().compareTo(BigDecimal.ZERO)>0) {
            // Delivery fee only for the delivery takeout type, and only when positive.
            makePrintDataDeliveryFee(checkHist.getDeliveryFee());
        }
        // サービス料
        if (checkHist.getServiceFeeAmount().compareTo(BigDecimal.ZERO) > 0) {
            makePrintDataServiceFee(checkHist.getServiceFeeRate(), checkHist.getServiceFeeAmount());
        }
        // 消費税
        if (checkHist.getTaxAmount().compareTo(BigDecimal.ZERO) > 0) {
            makePrintDataTax(checkHist.getTaxRate(), checkHist.getTaxAmount());
        }
        // 円未満処理
        makePrintDataRounding(checkHist.getRoundAmount(), checkHist.getRoundType());
        // The total is the refund data's total amount, not the check's order amount.
        makePrintDataTotal(refundReceiptData.getTotalAmount());
        makePrintDataLineFeed();

        //元支払金額
        makeOrderData(context.getString(R.string.receipt_refund_original_payment_amount),
            getAmountValueText(refundReceiptData.getOriginalTotalAmount(), null));

        // 支払い方法
        BigDecimal totalPayment = BigDecimal.ZERO;
        // The payment history here comes from the refund data.
        List<PaymentMethodHistData> paymentHistList = refundReceiptData.getPaymentMethodHis();
        // Each non-zero method prints and is summed, so negative refund amounts are both shown and
        // counted.
        for (PaymentMethodHistData paymentMethod : paymentHistList) {
            // Non-zero instead of positive, unlike the normal receipt.
            if (paymentMethod.getMoneyAmount().compareTo(BigDecimal.ZERO) != 0) {
                String value = getAmountValueText(paymentMethod.getMoneyAmount(), null);
                makeOrderData(paymentMethod.getPaymentMethodName(), value);
                totalPayment = totalPayment.add(paymentMethod.getMoneyAmount());
            }
        }

        // 預り金、お釣り
        makeMultiCharacterDataJustifyBold(
            printerUtil.editText(context.getString(R.string.receipt_payment)),
            getAmountValueText(totalPayment, CurrencyUtil.getCurrencyCode()));
        // Change still comes from the original check history.
        makeMultiCharacterDataJustifyBold(
            printerUtil.editText(context.getString(R.string.receipt_change)),
            getAmountValueText(checkHist.getChange(), CurrencyUtil.getCurrencyCode()));
        // The deposit balance prints after a blank line only when the refund data holds a deposit.
        if(refundReceiptData.getDeposit() != null){
            makePrintDataLineFeed();
            makeMultiCharacterDataJustify(printerUtil.editText(context.getString(R.string.payment_receipt_deposit_amount)),
                getAmountValueText(refundReceiptData.getDeposit().getAmount(), CurrencyUtil.getCurrencyCode()));

        }
        // スタンプ数印刷
        if (AllMasterCache.isCrmValid() && checkHist.getMemberData() != null &&
            checkHist.getOrderType() == VisStoreData.OrderType.DEFAULT.getValue()) {
            // Same stamp rule as the normal receipt: CRM valid, member present and default order
            // type.
            makePrintDataLineFeed();
            makeMultiCharacterDataJustifyBold(printerUtil.editText(
                context.getString(R.string.receipt_total_stamp)),
                RegiTextUtil.getCommaSeparatedValue(checkHist.getMemberData().getTotalStampCount()));

            makeMultiCharacterDataJustifyBold(printerUtil
                    .editText("(" + context.getString(R.string.receipt_acquired_stamp)),
                RegiTextUtil.getCommaSeparatedValue(checkHist.getMemberData()
                    .getAcquiredStampCount()) + ")");
        }

        // 返品内容印刷
        if (!ArrayDataUtil.isEmpty(refundReceiptData.getRefundOrder()) ||
            !ArrayDataUtil.isEmpty(refundReceiptData.getRefundDiscExHist())) {
            // The returned-items section appears when either refunded items or refunded discounts
            // exist.
            makePrintDataLineFeed();
            makePrintDataDrawLine();
            makeMultiCharacterData(context.getString(R.string.receipt_refund_return_item_index));
            // Refunded items are sorted (and may merge) but are not run through zero-option
            // filtering, unlike the original and added lists.
            if (!ArrayDataUtil.isEmpty(refundReceiptData.getRefundOrder())) {
                // Sorting follows the check's order type, as for the other lists.
                List<OrderData> refundSortOrders = sortOrders(refundReceiptData.getRefundOrder(),
                    checkHist.getOrderType());
                makeReceiptPrintDataBodyOrder(refundSortOrders);
            }
            if (!ArrayDataUtil.isEmpty(refundReceiptData.getRefundDiscExHist())) {
                makePrintDataDiscExHist(refundReceiptData.getRefundDiscExHist());
            }
        }

        // Note
        if (refundReceiptData.getStoreMemo() != null) {
            // Any non-null memo, even an empty one, prints a divider and the memo line.
            makePrintDataLineFeed();
            makePrintDataDrawLine();
            String storeMemo = context.getString(R.string.receipt_store_memo,
                refundReceiptData.getStoreMemo());
            makeMultiCharacterData(storeMemo);
        }
    }

    /**
     * The empty prefix leaves menu names as they are.
     */
    private void makeReceiptPrintDataBodyOrder(List<OrderData> orderList) throws IOException {
        makeReceiptPrintDataBodyOrder(orderList, "");
    }

    /**
     * Picks one of six item layouts from store type, paper width and the receipt master's font
     * size.
     */
    private void makeReceiptPrintDataBodyOrder(List<OrderData> orderList, String prefix)
            throws IOException {
        // SKU stores ignore font size and the weight/unit-price flags.
        if (StoreBaseInfoDao.SKU_TYPE_CD.equals(StoreInfoModel.getStoreTargetTypeCode())) {
            // Any width other than 80mm takes the 58mm layouts.
            if (paperWidthType != PaperWidthType.WIDTH80MM) {
                // 58mm
                makeOrderDataSku58mm(orderList, prefix);
            } else {
                // 80mm
                makeOrderDataSku80mm(orderList, prefix);
            }
        } else {
            // Option stores take the large-font layout when the receipt master's font size is "2";
            // any other value, null included, gives normal size.
            if (paperWidthType != PaperWidthType.WIDTH80MM) {
                // 58mm
                if ("2".equals(AllMasterCache.getReceipt().getPrintFontSize())) {
                    // Both 58mm variants take the receipt master's weight-unit and unit-price
                    // flags.
                    makeOrderDataOption58mmLargeFont(orderList,
                        prefix, getShowWeightUnitFlag(), getShowUnitPriceFlag());
                } else {
                    makeOrderDataOption58mm(orderList,
                        prefix, getShowWeightUnitFlag(), getShowUnitPriceFlag());
                }
            } else {
                // 80mm
                if ("2".equals(AllMasterCache.getReceipt().getPrintFontSize())) {
                    // The 80mm large-font layout also uses both receipt flags.
                    makeReceiptOrderDataOption80mmLargeFont(orderList,
                        prefix, getShowWeightUnitFlag(), getShowUnitPriceFlag());
                } else {
                    makeOrderDataOption80mm(orderList,
                        prefix, getShowWeightUnitFlag(), getShowUnitPriceFlag());
                }
            }
        }
    }

    /**
     * オーダー印刷データ作成
     *
     * @param tableName テーブル名
     * @param orders    注文商品印字データ
     * @param visStore  ビジット情報
     * @throws IOException 文字コード変換失敗
     */
    private void makeOrderPrintDataHeader(String tableName,
                                          List<OrderData> orders,
                                          VisStoreData visStore)
            throws IOException {
        // テーブル名
        if (TextUtils.isEmpty(tableName)) {
            // Blank names become the temporary-table resource, as on kitchen slips.
            tableName = context.getString(R.string.temporary_table_name);
        }

        // QSR lite visits always get the eat-in prefix, whatever takeout type was chosen; a null
        // visStore skips the prefix.
        tableName = visStore != null && visStore.getOrderType()
            == VisStoreData.OrderType.QSR_LITE_SOLUTION.getValue() ?
            getTakeoutPrefixedTitle(tableName, QsrTakeoutType.EAT_IN) : tableName;
        // The table name is printed as the sheet title.
        makePrintDataTitle(tableName);
        makePrintDataLineFeed();

        //最新の注文日時
        long newestOrderEntryTime = getNewestOrderEntryTime(orders);
        // The latest entry time among the orders, or now for an empty list, is shifted to store
        // time.
        long checkDateToday = DateUtil.applyOffset(newestOrderEntryTime);
        String ymdString = RegiTextUtil.getDisplayYmdStringFromLong(checkDateToday);
        String hmsString = RegiTextUtil.getDisplayHmsStringFromLong(checkDateToday);
        String time = ymdString + " " + hmsString;
        // The date and time pass through editText for width handling before printing.
        makeMultiCharacterData(printerUtil.editText(time));
        makePrintDataLineFeed();
    }

    /**
     * オーダー印刷データ作成
     *
     * @param orders                   注文商品印字データ
     * @param subtotal                 小計
     * @param totalPrice               合計金額
     * @param hasUnresolvedWeightPrice 無計量が含まれる場合はtrue
     * @throws IOException 文字コード変換失敗
     */
    private void makeOrderPrintDataBody(List<OrderData> orders,
                                        BigDecimal subtotal, BigDecimal totalPrice,
                                        boolean hasUnresolvedWeightPrice)
            throws IOException {
        // Only zero-priced package fees are dropped here; zero options stay and lines are not
        // merged.
        ArrayList<OrderData> filterMenuOrders = filterZeroPackageFee(orders);
        // SKU stores use the SKU layouts; other stores use the option layouts with weight units
        // turned on.
        if (StoreBaseInfoDao.SKU_TYPE_CD.equals(StoreInfoModel.getStoreTargetTypeCode())) {
            // MenuName & SKU
            if (paperWidthType != PaperWidthType.WIDTH80MM) {
                // 58mm
                makeOrderDataSku58mm(filterMenuOrders);
            } else {
                // 80mm
                makeOrderDataSku80mm(filterMenuOrders);
            }
        } else {
            // MenuName & Option
            if (paperWidthType != PaperWidthType.WIDTH80MM) {
                // The 58mm overload turns unit prices off.
                makeOrderDataOption58mm(filterMenuOrders, true);
            } else {
                // The 80mm overload turns unit prices on.
                makeOrderDataOption80mm(filterMenuOrders, true);
            }
        }
        // Divider, subtotal and total come straight from the arguments; no discount, fee or tax
        // lines are printed.
        makePrintDataDrawLine();
        makePrintDataSubTotal(subtotal);
        makePrintDataTotal(totalPrice);
        // When a weighted item has no price yet, a notice says the total is not final.
        if (hasUnresolvedWeightPrice) {
            // 無計量商品が含まれる場合は文言を印刷する
            String message = context.getString(R.string.receipt_sell_by_weight_zero_total_price_unresolved);
            makeMultiCharacterData(message, Paint.Align.LEFT);
        }
    }

    /**
     * オーダー印刷データ作成
     *
     * @param visStore ビジット情報
     * @throws IOException 文字コード変換失敗
     */
    private void makeOrderPrintDataNote(VisStoreData visStore) throws IOException {

        // Only FSR lite visits with a note print it, after a divider; visStore must be non-null
        // here.
        if (visStore.getOrderType() == VisStoreData.OrderType.FSR_LITE_SOLUTION.getValue() &&
            !TextUtils.isEmpty(visStore.getNote())) {
            makePrintDataDrawLine();
            String noteTxt = context.getString(R.string.note, visStore.getNote());
            makeMultiCharacterData(noteTxt);
        }

    }

    /**
     * Prints the main journal block: check time, register, covered period, staff, visitors,
     * totals, payments, discounts, extras, rounding, refunds and deposits.
     */
    private void makeJournalPrintDataFooter(ReJournalReceiptPrintDto.OuterJournalTotal outerJournalTotal)
            throws IOException {
        // The check time is shifted to store time and shown as date plus time.
        makeMultiCharacterData(printerUtil.editText(
            context.getString(R.string.receipt_journal_check_data, RegiTextUtil
                .getDisplayYmdStringFromLong(DateUtil.applyOffset(outerJournalTotal
                    .getRegiCheckDate())) +
                " " + RegiTextUtil.getDisplayHmsStringFromLong(
                DateUtil.applyOffset(outerJournalTotal.getRegiCheckDate())))));

        // The register id comes from the journal totals.
        makeMultiCharacterData(printerUtil.editText(context
                .getString(R.string
                    .receipt_journal_cash_register_no, outerJournalTotal.getRegiId())));
        // On 80mm the period fits on one line; on 58mm it is split into two centered lines with
        // the separator ending the first.
        if (printerUtil.is80mmPrinter()) {
            makeMultiCharacterData(printerUtil.editText(RegiTextUtil.getDisplayYmdStringFromLong(
                DateUtil.applyOffset(outerJournalTotal.getCheckDateFrom())) + " " +
                RegiTextUtil.getDisplayHmsStringFromLong(DateUtil.applyOffset(
                outerJournalTotal.getCheckDateFrom())) +
                " - " + RegiTextUtil.getDisplayYmdStringFromLong(
                DateUtil.applyOffset(outerJournalTotal.getCheckDateTo())) + " " + RegiTextUtil
                .getDisplayHmsStringFromLong(
                    DateUtil.applyOffset(outerJournalTotal.getCheckDateTo()))));
        } else {
            // First 58mm line: start date and time followed by " - ".
            makeMultiCharacterData(printerUtil.editText(RegiTextUtil.getDisplayYmdStringFromLong(
                DateUtil.applyOffset(outerJournalTotal.getCheckDateFrom())) + " " +
                RegiTextUtil.getDisplayHmsStringFromLong(DateUtil.applyOffset(
                outerJournalTotal.getCheckDateFrom())) +
                " - "), Paint.Align.CENTER);
            makeMultiCharacterData(printerUtil.editText(RegiTextUtil.getDisplayYmdStringFromLong(
                DateUtil.applyOffset(outerJournalTotal.getCheckDateTo())) + " " + RegiTextUtil
                .getDisplayHmsStringFromLong(
                    DateUtil.applyOffset(outerJournalTotal.getCheckDateTo()))), Paint
                .Align.CENTER);
        }

        // The staff line prints only when the name has non-space text.
        String regiPerson = outerJournalTotal.getRegiStaffName();
        // The trim check treats whitespace-only names as missing.
        if (regiPerson != null && !TextUtils.isEmpty(regiPerson.trim())) {
            makeMultiCharacterData(printerUtil.editText(
                context.getString(R.string.receipt_regi_person, regiPerson)));
        }

        makePrintDataLineFeed();

        // The visitor total is always printed, bold, with a label format around the
        // comma-separated count.
        makeMultiCharacterDataJustifyBold(printerUtil
                .editText(context.getString(R.string
                    .journal_total_visitor_num)),
            context
                .getString(R.string
                    .journal_total_visitor_num_label, RegiTextUtil
                    .getCommaSeparatedValue(outerJournalTotal.getTotalVisitorNum())));

        // Visit count, average spend and average payment appear only when an average payment was
        // supplied.
        BigDecimal averagePayment = outerJournalTotal.getAveragePayment();
        // A null average hides all three lines together.
        if (averagePayment != null) {
            makeMultiCharacterDataJustify(
                printerUtil.editText(context.getString(R.string.journal_visstore_num)),
                context.getString(R.string.journal_visstore_num_label, RegiTextUtil
                    .getCommaSeparatedValue(outerJournalTotal.getVisStoreNum())));

            makeMultiCharacterDataJustify(
                printerUtil.editText(context.getString(R.string.journal_average_customer_spend)),
                getAmountValueText(outerJournalTotal.getAverageCustomerSpend(), null));

            makeMultiCharacterDataJustify(
                printerUtil.editText(context.getString(R.string.journal_average_payment)),
                getAmountValueText(averagePayment, null));
        }

        makePrintDataLineFeed();

        // The total uses the currency code plus a space as unit, and getAmountValueText adds
        // another space after it.
        makeMultiCharacterDataJustifyBold(
            printerUtil.editText(context.getString(R.string.receipt_total)),
            getAmountValueText(outerJournalTotal.getMoneyAmountTotal(),
                CurrencyUtil.getCurrencyCode() + " "));

        // Holds the last payment entry's amount, printed as change; stays zero only if the list is
        // empty, and then the block is skipped.
        BigDecimal cash = BigDecimal.ZERO;
        // The payment list drives the payment lines and also decides whether the discount, extra
        // and rounding sections print.
        List<PaymentMethodHistData> paymentMethodTotal = outerJournalTotal.getPaymentMethodTotal();
        // When this list is empty or null, the change, discount, extra and rounding sections are
        // all skipped, because they sit inside this block.
        if (!ArrayDataUtil.isEmpty(paymentMethodTotal)) {
            // Size and a 1-based counter pick out the last element.
            int paymentSize = paymentMethodTotal.size();
            // Starts at 1 so the last element is the one where paymentSize equals i.
            int i = 1;
            // 最後の要素はお釣りとして扱う
            for (PaymentMethodHistData paymentMethodData : paymentMethodTotal) {
                // Every entry except the last prints when its amount is positive; the last is
                // taken as change. For [cash 800, card 200, 50], cash and card print and change is
                // 50.
                if (paymentSize > i) {
                    BigDecimal amount = paymentMethodData.getMoneyAmount();
                    if (amount.compareTo(BigDecimal.ZERO) > 0) {
                        makeOrderData(paymentMethodData.getPaymentMethodName(),
                            getAmountValueText(amount, null));
                    }

                } else {
                    // The last entry's amount is stored whatever its sign, and printed even when
                    // zero.
                    cash = paymentMethodData.getMoneyAmount();
                }
                i++;
            }
            // The change line prints once after the loop.
            makeMultiCharacterDataJustifyBold(
                printerUtil.editText(context.getString(R.string.receipt_change)),
                getAmountValueText(cash,
                    CurrencyUtil.getCurrencyCode() + " "));
            // The discount total prints bold, then one line per discount.
            if (!ArrayDataUtil.isEmpty(outerJournalTotal.getDiscountList())) {
                makePrintDataLineFeed();
                makeMultiCharacterDataJustifyBold(
                    printerUtil.editText(context.getString(R.string.journal_discount)),
                    getAmountValueText(outerJournalTotal.getDiscountTotal(),
                        CurrencyUtil.getCurrencyCode() + " "));

                for (DiscExHistData discountData : outerJournalTotal.getDiscountList()) {
                    String exName = discountData.getDiscExName();
                    BigDecimal exPrice = discountData.getDiscExPrice();
                    makeOrderData(exName, getAmountValueText(exPrice, null));
                }
            }
            // The extras (surcharges) section mirrors the discounts: a bold total, then each
            // entry.
            if (!ArrayDataUtil.isEmpty(outerJournalTotal.getExtraList())) {
                makePrintDataLineFeed();
                makeMultiCharacterDataJustifyBold(
                    printerUtil.editText(context.getString(R.string.journal_extra)),
                    getAmountValueText(outerJournalTotal.getExtraTotal(),
                        CurrencyUtil.getCurrencyCode() + " "));
                for (DiscExHistData discountData : outerJournalTotal.getExtraList()) {
                    String exName = discountData.getDiscExName();
                    BigDecimal exPrice = discountData.getDiscExPrice();
                    makeOrderData(exName, getAmountValueText(exPrice, null));
                }
            }
            // Rounding prints only when present and non-zero.
            BigDecimal roundingTotal = outerJournalTotal.getRoundingTotal();
            // A null rounding total is treated as none.
            if (roundingTotal != null && roundingTotal.compareTo(BigDecimal.ZERO) != 0) {
                makePrintDataLineFeed();
                makeMultiCharacterDataJustifyBold(
                    printerUtil.editText(context.getString(R.string.rounding_adjustment)),
                    getAmountValueText(roundingTotal, CurrencyUtil.getCurrencyCode() + " "));
            }
        }

        // The refund block prints only when at least one refund occurred.
        int refundTimes = outerJournalTotal.getRefundCounts();
        // Return and add counts print under it only when each is positive.
        if (refundTimes > 0) {
            makePrintDataLineFeed();
            makeMultiCharacterDataJustifyBold(
                printerUtil.editText(context.getString(R.string.journal_refund_counts_label)),
                String.valueOf(refundTimes));
            if (outerJournalTotal.getReturnOrderCounts() > 0) {
                makeMultiCharacterDataJustify(
                    printerUtil.editText(context
                        .getString(R.string.journal_return_order_counts_label)),
                    String.valueOf(outerJournalTotal.getReturnOrderCounts()));
            }
            if (outerJournalTotal.getAddOrderCounts() > 0) {
                makeMultiCharacterDataJustify(
                    printerUtil.editText(context.getString(R.string.journal_add_order_count_label)),
                    String.valueOf(outerJournalTotal.getAddOrderCounts()));
            }
        }

        // Deposit charges are always checked last; that method prints nothing for an empty list.
        makePrintJournalDeposit(outerJournalTotal);
    }

    /**
     * 儲金入金情報の印刷データ作成（ヘッダ）
     *
     * @param depositReceiptPrintDto 儲金情報
     * @throws IOException 文字コード変換失敗
     */
    private void makeDepositHeader(DepositReceiptPrintDto depositReceiptPrintDto)
            throws IOException {
        // The operation date is printed as already formatted by the DTO, with no offset applied
        // here.
        makeMultiCharacterData(depositReceiptPrintDto.getOperationDate());
        makeMultiCharacterData(
            context.getString(R.string.deposite_store_name, depositReceiptPrintDto.getStoreName()));
        makeMultiCharacterData(
            context.getString(R.string.receipt_regi_person, depositReceiptPrintDto
                .getRegiPersonName()));
        // One line holds the member name and the phone as the DTO prepares it for printing.
        makeMultiCharacterData(context.getString(R.string.deposite_member_name,
            depositReceiptPrintDto
                .getMemberName(), depositReceiptPrintDto.getPhoneForPrint()));
    }

    /**
     * 儲金入金情報の印刷データ作成（中身部分）
     *
     * @param depositReceiptPrintDto 儲金情報
     * @throws IOException 文字コード変換失敗
     */
    private void makeDepositBody(DepositReceiptPrintDto depositReceiptPrintDto)
            throws IOException {
        // Blank line between the deposit header and the amounts.
        makePrintDataLineFeed();
        // The charge is built into a BigDecimal, then truncated to the currency's decimal count:
        // 12.345 with 2 digits gives 12.34.
        makeMultiCharacterDataJustify(context.getString(R.string.deposite_charge_amount),
            getAmountValueText(new BigDecimal(depositReceiptPrintDto.getChargeAmount())
                    .setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN),
                CurrencyUtil
                    .getCurrencyCode()));

        // The balance uses the same truncation as the charge.
        makeMultiCharacterDataJustify(context.getString(R.string.deposite_balance),
            getAmountValueText(new BigDecimal(depositReceiptPrintDto.getBalance())
                    .setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN),
                CurrencyUtil
                    .getCurrencyCode()));

        // The stamp count is printed as the DTO's text, without formatting.
        makeMultiCharacterDataJustify(context.getString(R.string.deposite_stamp_count),
            depositReceiptPrintDto.getStampCount());
    }

    /**
     * 会計印刷データ作成
     *
     * @param checkHist 会計データ
     * @throws IOException  文字コード変換失敗
     * @throws ParseException パース失敗
     */
    private void makePrintTableReceiptDataHeader(CheckHistData checkHist)
            throws IOException, ParseException {

        // The bill header uses the cached receipt master for the logo and a title with no takeout
        // prefix.
        makePrintDataLogo(AllMasterCache.getReceipt());
        // テーブル名
        makePrintDataTitle(PrinterUtil.getTitle(checkHist.getTableName(),
            checkHist.getTableId(), checkHist.getOrderNo(),
            checkHist.getTransactionNo()));

        //会計日時、レジ番号
        long checkDateToday = DateUtil.applyOffset(TimeUtil.getUTC());
        // The time is the current time shifted to store time, not the check date, so the bill
        // shows when it was printed.
        String ymdString = RegiTextUtil.getDisplayYmdStringFromLong(checkDateToday);
        String hmsString = RegiTextUtil.getDisplayHmsStringFromLong(checkDateToday);
        String time = ymdString + " " + hmsString;
        // The register id on the check wins; otherwise the current register's id is used.
        String regiId = !TextUtils.isEmpty(checkHist.getRegiId())
            ? checkHist.getRegiId() : AllMasterCache.getRegisterData().getRegiId();
        String strRegi = context.getString(R.string.receipt_regi, regiId);
        // Time and register are combined by editItemContentsText into one centered line, not a
        // justified pair.
        makePrintData(printerUtil.editItemContentsText(time, strRegi),
            PrtCmdParameter.TextAlign.CENTER);

        // レジ担当者
        String regiPerson;
        // With a cashier id on the check, its name is used if that id is still in the master list;
        // otherwise the first master entry's name is printed.
        if (!TextUtils.isEmpty(checkHist.getRegiPersonId())) {
            // The master list must hold at least one entry when the check's id is missing from it.
            List<RegiPersonData> regiPersonList = AllMasterCache.getRegiPersonList();
            boolean hasRegiPerson = false;
            // Ids are compared with equals; master entries must have non-null ids.
            for (RegiPersonData regiPersonData : regiPersonList) {
                if (regiPersonData.getRegiPersonId().equals(checkHist.getRegiPersonId())) {
                    hasRegiPerson = true;
                    break;
                }
            }
            // hasRegiPerson tells whether the check's id is still among the registered cashiers.
            if (hasRegiPerson) {
                regiPerson = checkHist.getRegiPersonName();
            } else {
                // Falls back to the first registered cashier.
                regiPerson = regiPersonList.get(0).getRegiPersonName();
            }
        } else {
            // Without an id on the check, the name comes from the display preference, with the
            // same fallback rules.
            regiPerson = getPersonInfo();
        }
        // A null or empty result leaves out the cashier line.
        if (!TextUtils.isEmpty(regiPerson)) {
            regiPerson = context.getString(R.string.receipt_regi_person, regiPerson);
            makeMultiCharacterData(regiPerson);
        }
        makePrintDataLineFeed();
    }

    /**
     * 会計印刷データ作成(Bodyまで)
     *
     * @param orders         注文商品印字データ
     * @param checkHist      会計データ
     * @param discExHistList 割引・割増印字データ
     * @throws IOException 文字コード変換失敗
     */
    private void makePrintTableReceiptDataBody(List<OrderData> orders, CheckHistData checkHist,
                                               List<DiscExHistData> discExHistList)
            throws IOException {
        //注文印刷
        List<OrderData> sortedOrders = sortOrders(orders, checkHist.getOrderType());
        // Bills sort (and may merge) but never drop zero-priced options or package fees.
        if (StoreBaseInfoDao.SKU_TYPE_CD.equals(StoreInfoModel.getStoreTargetTypeCode())) {
            // MenuName & SKU
            if (paperWidthType != PaperWidthType.WIDTH80MM) {
                // 58mm
                makeOrderDataSku58mm(sortedOrders);
            } else {
                // 80mm
                makeOrderDataSku80mm(sortedOrders);
            }
        } else {
            // MenuName & Option
            if (paperWidthType != PaperWidthType.WIDTH80MM) {
                // 58mm
                makeOrderDataOption58mm(sortedOrders, true);
            } else {
                // 80mm
                makeOrderDataOption80mm(sortedOrders, true);
            }
        }

        //割引・割増印刷
        makePrintDataDrawLine();
        // Subtotal and check-level discounts follow the items after a divider.
        makePrintDataSubTotal(checkHist.getOrderSubTotal());
        if (discExHistList != null) {
            makePrintDataDiscExHist(discExHistList);
        }

        // サービス料
        if (checkHist.getServiceFeeAmount().compareTo(BigDecimal.ZERO) > 0) {
            makePrintDataServiceFee(checkHist.getServiceFeeRate(), checkHist.getServiceFeeAmount());
        }
        // 消費税
        if (checkHist.getTaxAmount().compareTo(BigDecimal.ZERO) > 0) {
            makePrintDataTax(checkHist.getTaxRate(), checkHist.getTaxAmount());
        }
        // 円未満処理
        makePrintDataRounding(checkHist.getRoundAmount(), checkHist.getRoundType());
        // No package or delivery fee lines on bills; the total is the check's order amount.
        makePrintDataTotal(checkHist.getOrderAmount());
    }

    /**
     * Yeahka決済QRコードのフッター印刷データ作成
     *
     * @param qrData Yeahka決済ＩＤ
     * @throws IOException 文字コード変換失敗
     */
    private void makePrintTableReceiptWithQrFooter(IxdevoPaymentRequestData qrData)
            throws IOException {

        // A divider and a blank line set the QR apart from the totals.
        makePrintDataDrawLine();
        makePrintDataLineFeed();
        // The QR encodes the pay URL from the payment request at size 200.
        String payUrl = qrData.getPayUrl();
        if (paperWidthType != PaperWidthType.WIDTH80MM) {
            makePrintQR(payUrl, 200);
        } else {
            makePrintQR(payUrl, 200);
        }
        makePrintDataLineFeed();
        // The match order id and a fixed message are centered under the QR.
        makeMultiCharacterData(
            context.getString(R
                .string.ixdevo_payment_id, qrData.getMatchOrderId()),
            Paint.Align.CENTER);
        makeMultiCharacterData(
            context.getString(R.string.ixdevo_payment_msg),
            Paint.Align.CENTER);
    }

    /**
     * デリバリーチケット印刷データ生成
     *
     * @param orderPrintDto       出前商品印刷データ
     * @param isHurryUp           至急商品かどうかを表すフラグ(true: 至急 false: 通常)
     * @param isCancel            キャンセルかどうかを表すフラグ(true: キャンセル false: 未キャンセル)
     * @param isPharmacistCard    健康カードを印字するか
     * @param isPrintViewBarcode  URLバーコードが存在する場合、印字するかを表すフラグ
     * @throws IOException 文字コード変換失敗
     */
    private void makeDeliveryTicketBody(DeliveryPrintOrderDto orderPrintDto,
                                        boolean isHurryUp, boolean isCancel,
                                        boolean isPharmacistCard,
                                        boolean isPrintViewBarcode
    ) throws IOException {
        // Builds a full customer delivery ticket; order detail, store, payment, recipient and
        // deliver data must all be non-null.
        DeliveryOrderDetailDto orderDetailDto = orderPrintDto.getOrderDetail();

        // Set from the platform code. Platforms for which this flag is false get the fee summary,
        // separators and total block.
        boolean isElemePlatform = "ELEME".equals(orderPrintDto.getPlatform());
        // For the platform this flag marks, the view barcode prints even when the caller turned it
        // off.
        boolean isJdPlatform = "JD".equals(orderPrintDto.getPlatform());

        // The store name comes from the delivery order; the phone comes from the local receipt
        // master.
        DeliveryStoreDto storeDto = orderDetailDto.getStore();
        DeliveryPaymentDto paymentDto = orderDetailDto.getPayment();
        DeliveryRecipientDto recipientDto = orderDetailDto.getRecipient();
        DeliveryDeliverDto deliverDto = orderDetailDto.getDeliver();
        // The receipt master must be non-null on the non-cancel and partial paths, since its phone
        // is read.
        ReceiptDto receipt = AllMasterCache.getReceipt();

        // getDeliveryType must be non-null; the pickup type replaces the address with pickup text.
        boolean isPickup = deliverDto.getDeliveryType().equals(DeliveryDeliverDto
            .DeliveryType.ON_PICKUP);

        // Set only for partial cancellation; it changes the menu source, total and cancel lines.
        boolean isPartCancel = false;
        List<DeliveryMenuDto> menuList;
        // A full cancel lists only the cancelled items under a cancel heading with a comment; a
        // partial cancel lists the remaining menu and prints the cancelled items later.
        if (isCancel) {
            // 全部キャンセルの場合
            if (orderDetailDto.getCancel().getType().equals(CancelDto.RefundType.ALL)) {
                // With a full cancel, store name and phone are not printed.
                menuList = orderDetailDto.getCancel().getCancelList();
                makeMultiCharacterDataLarge(context.getString(R.string.delivery_ticket_cancel),
                    Paint.Align.LEFT);
                makeMultiCharacterData(context.getString(R.string.delivery_ticket_cancel_comment),
                    Paint.Align.LEFT);
                makePrintDataLineFeed();
            } else {
                // 一部キャンセルの場合
                menuList = orderDetailDto.getMenuList();
                // Partial cancel shows a heading, then store lines like a normal ticket.
                isPartCancel = true;
                makeMultiCharacterDataLarge(context.getString(R.string.delivery_ticket_part_cancel),
                    Paint.Align.LEFT);
                makePrintDataLineFeed();
                // 店舗名、Tel
                makeMultiCharacterData(storeDto.getName(), Paint.Align.LEFT);
                // The phone line prints only when the receipt master has one.
                if (!TextUtils.isEmpty(receipt.getTel())) {
                    makeMultiCharacterData(receipt.getTel(), Paint.Align.LEFT);
                }
            }
        } else {
            // Non-cancel tickets list the full menu with store lines.
            menuList = orderDetailDto.getMenuList();
            // 店舗名、Tel
            makeMultiCharacterData(storeDto.getName(), Paint.Align.LEFT);
            if (!TextUtils.isEmpty(receipt.getTel())) {
                makeMultiCharacterData(receipt.getTel(), Paint.Align.LEFT);
            }
        }

        // Separators here and below take the hurry-up flag, which decides whether a line feed
        // follows.
        makeDrawLineForDelivery(isHurryUp);

        // 自配送注文の場合の対応
        if ("DELIVER_BY_SELF"
                .equals(orderPrintDto.getOrderDetail().getDeliver().getStatus())) {
            // For self-delivered orders a fixed literal notice is printed in large type.
            String noticeText = "本小票为自配送单，请避免重复出餐。";
            makeMultiCharacterDataLarge(noticeText);
        }

        // プラットフォーム名と番号、到着時間
        String platformName;
        // Same platform name mapping as the order slip; a null code throws.
        if (orderPrintDto.getPlatform().equals("MEITUAN")) {
            platformName = context.getString(R.string.delivery_platform_meituan);
        } else if (orderPrintDto.getPlatform().equals("ZHICHI")) {
            platformName = context.getString(R.string.delivery_platform_zhichi);
        } else if (orderPrintDto.getPlatform().equals("JD")) {
            platformName = context.getString(R.string.delivery_platform_jd);
        } else {
            platformName = context.getString(R.string.delivery_platform_eleme);
        }
        // The platform's serial number is shown with its name in large type.
        String platformNumber = paymentDto.getSerialNumber();
        makeMultiCharacterDataLarge(context.getString(
            R.string.platform_and_serial, platformName, platformNumber));
        // A non-zero delivery date shows the formatted arrival time; zero shows an
        // immediate-delivery text, with one platform using its own wording.
        if (deliverDto.getDeliveryDate() != 0) {
            makeMultiCharacterDataLarge(context.getString(
                R.string.arrival_time,
                getArrivalTimeFormat(deliverDto.getDeliveryDate())), Paint.Align.LEFT);
        } else if (orderPrintDto.getPlatform().equals("JD")) {
            makeMultiCharacterDataLarge(context.getString(R.string.delivery_immediate_jd));
        } else {
            makeMultiCharacterDataLarge(context.getString(R.string.delivery_immediate));
        }
        // The order time is the payment's creation date shifted to store time.
        makeMultiCharacterData(context.getString(
            R.string.order_time, RegiTextUtil
                .getReceiptYmdHmsString(DateUtil.applyOffset(paymentDto.getCreatedDate()))),
            Paint.Align.LEFT);
        // The platform's own order id follows the order time.
        makeMultiCharacterData(context.getString(R.string.platform_id,
            paymentDto.getPlatformId()), Paint.Align.LEFT);

        // 発票情報
        if (orderDetailDto.getInvoice().isNeed()) {
            // The invoice block (title and taxpayer) prints only when the order asks for an
            // invoice.
            makeDrawLineForDelivery(isHurryUp);
            makeMultiCharacterDataLarge(
                context.getString(R.string.delivery_invoice_title), Paint.Align.LEFT);
            makeMultiCharacterData(context.getString(
                R.string.delivery_invoice_address, orderDetailDto.getInvoice().getTitle()));
            makeMultiCharacterData(context.getString(
                R.string.delivery_invoice_taxpayer, PrinterUtil.getTaxPayer(
                    orderDetailDto.getInvoice())));
        }

        // Note
        if (!TextUtils.isEmpty(paymentDto.getDescription())) {
            // The customer note is printed in large type after a separator.
            makeDrawLineForDelivery(isHurryUp);
            makeMultiCharacterDataLarge(context.getString(
                R.string.delivery_memo, paymentDto.getDescription()), Paint.Align.LEFT);
        }

        // 商品印刷
        makePrintDeliveryMenu(menuList, isHurryUp);

        // A separator closes the item list.
        makeDrawLineForDelivery(isHurryUp);

        // 費用明細（ELEME以外）
        if (!isElemePlatform) {
            // This fee summary prints for every platform except the one flagged at the top.
            makeMeituanSummary(orderDetailDto, isHurryUp);
        }

        // 一部キャンセル商品・料金印刷
        if (isPartCancel) {
            // For partial cancels, the cancelled items with negative amounts and the adjustment
            // follow the fees.
            makePrintDeliveryCancelMenu(orderDetailDto.getCancel(), isHurryUp);
        }

        // The extra separator comes with the summary, so flagged-platform tickets skip it.
        if (!isElemePlatform) {
            makeDrawLineForDelivery(isHurryUp);
        }

        // 合計印刷
        long totalPrice = isPartCancel ?
            orderDetailDto.getTotalPrice() : paymentDto.getTotalPrice();
        // Partial cancels use the order detail's recomputed total; others use the payment total.
        // Both are integer cents: 12345 prints as 123.45.
        if (!isElemePlatform) {
            makeMultiCharacterDataJustifyLarge(printerUtil.editText(
                context.getString(R.string.delivery_total_price)),
                getAmountValueText(convertPrice(totalPrice), null));
        }

        // Online payment shows one label; any other non-null type shows the cash-on-delivery
        // label; null shows nothing.
        DeliveryPaymentDto.DeliveryPayType payType = paymentDto.getPayType();
        String payTypeString = null;
        // Only non-null pay types produce a label.
        if (payType != null) {
            if (payType == DeliveryPaymentDto.DeliveryPayType.ON_LINE) {
                payTypeString = context.getString(R.string.delivery_on_line);
            } else {
                payTypeString = context.getString(R.string.payment_delivery);
            }
        }

        // The label is passed through editText before printing.
        if (payTypeString != null) {
            makeMultiCharacterData(printerUtil.editText(payTypeString));
        }

        // A separator starts the recipient block.
        makeDrawLineForDelivery(isHurryUp);

        // Pickup Address
        if (isPickup) {
            // Pickup orders print a pickup text instead of the recipient address.
            makeMultiCharacterData(context.getString(R.string.delivery_pickup), Paint.Align.LEFT);
        } else {
            makeMultiCharacterData(recipientDto.getAddress(), Paint.Align.LEFT);
        }

        // User Name & Phone Number
        makeMultiCharacterData(recipientDto.getName(), Paint.Align.LEFT);
        // Every phone prints on its own line; the list must be non-null.
        List<String> phones = recipientDto.getPhones();
        for (String phone : phones) {
            // For one platform code, each phone is masked to its first three and last four
            // characters.
            if (orderPrintDto.getPlatform().equals("MEITUAN")) {
                // The mask relies on phones of at least four characters, and three for the prefix.
                int phoneLength = phone.length();
                // The masked phone is built from a receipt-locale format resource.
                String phoneMask = context.getString(R.string.delivery_phone_mask,
                    phone.substring(0, 3),
                    phone.substring(phoneLength - 4));
                makeMultiCharacterData(phoneMask, Paint.Align.LEFT);
            } else {
                makeMultiCharacterData(phone, Paint.Align.LEFT);
            }
        }

        // The footer has the internal order id and the print time, after a separator.
        makeDrawLineForDelivery(isHurryUp);
        // The payment's order id identifies the ticket.
        makeMultiCharacterData(context.getString(
            R.string.receipt_id,
            paymentDto.getOrderId()), Paint.Align.LEFT);
        // Print time is the current time shifted to store time.
        long time = DateUtil.applyOffset(TimeUtil.getUTC());
        makeMultiCharacterData(context.getString(
            R.string.delivery_receipt_printing_time,
            RegiTextUtil.getReceiptYmdHmsString(time)), Paint.Align.LEFT);

        // 健康証
        if (isPharmacistCard) {
            // The health card prints for non-cancel tickets and partial cancels, never for full
            // cancels; in cancel mode getCancel must be non-null.
            if (!isCancel || CancelDto.RefundType.PART.equals(orderDetailDto.getCancel().getType())) {
                makeDrawLineForDelivery(isHurryUp);
                makeMultiCharacterDataLarge(context.getString(R.string.delivery_health_card_title),
                    Paint.Align.CENTER);
                makePrintDataLineFeed();
                // Header row with position, name and temperature columns in three-part justified
                // text.
                String position = context.getString(R.string.delivery_health_card_position);
                String name = context.getString(R.string.delivery_health_card_name);
                String temp = context.getString(R.string.delivery_health_card_temperature);
                // Each row is followed by a blank line, leaving room to write on it.
                makeMultiCharacterDataJustify(position, name, temp);
                makePrintDataLineFeed();

                // Three role rows follow, each with blank name and temperature cells.
                position = context.getString(R.string.delivery_health_card_position_chef);
                name = context.getString(R.string.delivery_health_card_blank);
                temp = context.getString(R.string.delivery_health_card_blank);
                makeMultiCharacterDataJustify(position, name, temp);
                makePrintDataLineFeed();

                position = context.getString(R.string.delivery_health_card_position_packer);
                name = context.getString(R.string.delivery_health_card_blank);
                temp = context.getString(R.string.delivery_health_card_blank);
                makeMultiCharacterDataJustify(position, name, temp);
                makePrintDataLineFeed();

                position = context.getString(R.string.delivery_health_card_position_deliverer);
                name = context.getString(R.string.delivery_health_card_blank);
                temp = context.getString(R.string.delivery_health_card_blank);
                makeMultiCharacterDataJustify(position, name, temp);
                makePrintDataLineFeed();

                // A closing note follows the rows.
                String note = context.getString(R.string.delivery_health_card_note);
                makeMultiCharacterData(note);
            }
        }

        // The view barcode prints only when present, and either the caller asked for it or the
        // platform flag is set.
        String viewBarcode = paymentDto.getViewBarcode();
        // An empty or null barcode skips the block.
        if (!TextUtils.isEmpty(viewBarcode) && (isPrintViewBarcode || isJdPlatform)) {
            makePrintDataLineFeed();
            makeBarcode(viewBarcode);
        }

    }

    /**
     * Prints the fee breakdown in integer cents: package fee, delivery fee and original price,
     * then platform discounts and a coupon amount.
     */
    private void makeMeituanSummary(DeliveryOrderDetailDto orderDetailDto, boolean isHurryUp)
            throws IOException {
        // Payment, extras and deliver data come from one order detail.
        DeliveryPaymentDto paymentDto = orderDetailDto.getPayment();
        List<DeliveryExtraDto> extras = orderDetailDto.getExtras();
        DeliveryDeliverDto deliverDto = orderDetailDto.getDeliver();

        // パッケージ料金
        Integer packageFee = deliverDto.getPackageFee();
        // Null fees are left out; zero fees still print as 0.
        if (packageFee != null) {
            makeMultiCharacterDataJustify(printerUtil
                    .editText(context
                        .getString(R.string.delivery_package)),
                getAmountValueText(convertPrice(packageFee.intValue()), null));
        }

        // The delivery fee uses the same cents conversion.
        Integer deliveryFee = deliverDto.getDeliveryFee();
        if (deliveryFee != null) {
            makeMultiCharacterDataJustify(printerUtil
                    .editText(context
                        .getString(R.string.delivery_cost)),
                getAmountValueText(convertPrice(deliveryFee.intValue()), null));
        }

        // The original price is labelled as the subtotal.
        Integer originalPrice = paymentDto.getOriginalPrice();
        if (originalPrice != null) {
            makeMultiCharacterDataJustify(printerUtil
                    .editText(context
                        .getString(R.string.subtotal)),
                getAmountValueText(convertPrice(originalPrice.intValue()), null));
        }
        // 配達プラットフォーム割引
        if (!ArrayDataUtil.isEmpty(extras)) {
            // Extras are listed after their own separator, each with its name and cent amount.
            makeDrawLineForDelivery(isHurryUp);
            // Each extra amount is in cents and converted per line.
            for (DeliveryExtraDto extra : extras) {
                makeOrderData(extra.getName(),
                    getAmountValueText(convertPrice(extra.getAmount()), null));
            }
        }

        // 商品引換券
        if (orderDetailDto.getInvoice().getUserPayCouponAmount() > 0) {
            // The coupon amount from the invoice prints only when positive.
            makeDrawLineForDelivery(isHurryUp);
            makeOrderData(context.getString(R.string.delivery_merchandise_certificate),
                getAmountValueText(convertPrice(orderDetailDto.getInvoice()
                    .getUserPayCouponAmount()), null));
        }
    }

    private void makeElemeSummary(DeliveryOrderDetailDto orderDetailDto)
            throws IOException {
        DeliveryPaymentDto paymentDto = orderDetailDto.getPayment();
        DeliveryDeliverDto deliverDto = orderDetailDto.getDeliver();

        String emptyMessage = context.getString(R.string.delivery_confirm_on_eleme);

        String strPackageAndDelivery;
        Integer elemeDeliveryPackageFee = deliverDto.getElemeDeliveryPackageFee();
        if (elemeDeliveryPackageFee != null) {
            strPackageAndDelivery = getAmountValueText(
                convertPrice(elemeDeliveryPackageFee.intValue()),
                null);
        } else {
            strPackageAndDelivery = emptyMessage;
        }
        makeMultiCharacterDataJustify(printerUtil
                .editText(context
                    .getString(R.string.delivery_and_package_fee)),
            strPackageAndDelivery);

        String strTotalPrice;
        Integer elemeTotalAmount = paymentDto.getElemeTotalAmount();
        if (elemeTotalAmount != null) {
            strTotalPrice = getAmountValueText(
                convertPrice(elemeTotalAmount.intValue()),
                null);
        } else {
            strTotalPrice = emptyMessage;
        }
        makeMultiCharacterDataJustify(printerUtil
                .editText(context
                    .getString(R.string.delivery_order_total)),
            strTotalPrice);

        String strDiscountTotal;
        Integer elemeTotalActivityAmount = paymentDto.getElemeTotalActivityAmount();
        if (elemeTotalActivityAmount != null) {
            strDiscountTotal = getAmountValueText(
                convertPrice(elemeTotalActivityAmount.intValue()),
                null);
        } else {
            strDiscountTotal = emptyMessage;
        }
        makeMultiCharacterDataJustify(printerUtil
                .editText(context
                    .getString(R.string.delivery_discount_total)),
            strDiscountTotal);
    }

    /**
     * デリバリージャーナル印刷データ作成
     *
     * @param outerJournalData 出前ジャーナルデータ
     * @throws IOException 文字コード変換失敗
     */
    private void makeDeliveryJournalBody(ReJournalReceiptPrintDto.OuterJournalData outerJournalData)
            throws IOException {
        // The delivery journal is a separate slip: four feeds and a cut end the main journal
        // before it starts.
        DeliveryRegiCheckHistData deliveryRegiCheckHistData = outerJournalData
            .getDeliveryJournalData();

        // Four feeds move the main journal's last line past the cutter.
        makePrintDataLineFeed(4);
        // Cuts off the main journal before the delivery section is written.
        makeCutPaper();

        // The register id comes from the main journal totals, since the delivery data has none.
        makeMultiCharacterData(printerUtil.editText(context
            .getString(R.string
                .receipt_journal_cash_register_no, outerJournalData.getJournalTotal()
                .getRegiId())));

        // The raw start value is kept so that zero (no start) can be detected before any offset is
        // applied.
        long from = deliveryRegiCheckHistData.getRegiCheckFrom();
        long fromDateTime = DateUtil.applyOffset(from);
        long toDateTime = DateUtil.applyOffset(deliveryRegiCheckHistData.getRegiCheckTo());
        String fromTimeStr = RegiTextUtil.getDisplayYmdStringFromLong(fromDateTime) + " " +
            RegiTextUtil.getDisplayHmsStringFromLong(fromDateTime);
        String toTimeStr = RegiTextUtil.getDisplayYmdStringFromLong(toDateTime) + " " +
            RegiTextUtil.getDisplayHmsStringFromLong(toDateTime);
        // The start line prints only when a start time exists; the end line always prints.
        if (from > 0) {
            String startTimeStr = fromTimeStr + " - ";
            makePrintData(printerUtil.editText(startTimeStr), PrtCmdParameter.TextAlign.CENTER);
        }

        // The end time is centered on its own line.
        makePrintData(printerUtil.editText(toTimeStr), PrtCmdParameter.TextAlign.CENTER);

        // The store name from master data is joined directly to an earnings label.
        String storeName = AllMasterCache.getStoreBaseInfoData().getStoreNameQa() +
            context.getString(R.string.delivery_earnings);

        // Bold, left-aligned heading for the delivery figures.
        makeMultiCharacterDataBold(storeName, Paint.Align.LEFT);

        // データ設定
        makePrintDataLineFeed();

        // 平均顧客単価
        int visitor = deliveryRegiCheckHistData.getOrderTimes();
        // The order count is used as the visitor figure; totalPrice must be non-null.
        BigDecimal totalPrice = deliveryRegiCheckHistData.getTotalPrice();
        // Stays zero when there are no orders, avoiding division by zero.
        BigDecimal averagePayment = BigDecimal.ZERO;
        // Average = total / orders, truncated to 2 decimals: 1000.00 over 3 gives 333.33.
        if (visitor > 0) {
            // RoundingMode.DOWN truncates toward zero, so the average never rounds up.
            averagePayment = totalPrice.divide(BigDecimal.valueOf(visitor),
                2,
                RoundingMode.DOWN);
        }

        // The visit count line uses the order count.
        makeMultiCharacterDataJustify(printerUtil
                .editText(context.getString(R.string.journal_visstore_num)),
            context
                .getString(R.string.journal_visstore_num_label,
                    RegiTextUtil
                        .getCommaSeparatedValue(visitor)));

        // The average payment is printed without a currency unit.
        makeMultiCharacterDataJustify(printerUtil
                .editText(context.getString(R.string.journal_average_payment)),
            getAmountValueText(averagePayment, null));
        makePrintDataLineFeed();

        // The total and the income print bold with the currency code plus a space.
        makeMultiCharacterDataJustifyBold(
            printerUtil.editText(context.getString(R.string.receipt_total)),
            getAmountValueText(totalPrice, CurrencyUtil
                .getCurrencyCode() + " "));

        // Income is a separate figure from the data, not derived from the total.
        BigDecimal income = deliveryRegiCheckHistData.getIncome();

        makeMultiCharacterDataJustifyBold(
            printerUtil.editText(context.getString(R.string.delivery_income)),
            getAmountValueText(income, CurrencyUtil
                .getCurrencyCode() + " "));

    }

    /**
     * 商品データ印刷(SKU店舗、58mm)
     *
     * @param orders      注文リスト
     * @throws IOException  文字コード変換失敗
     */
    private void makeOrderDataSku58mm(List<OrderData> orders)
        throws IOException {
        // Empty prefix for bills and order sheets.
        makeOrderDataSku58mm(orders, "");
    }

    /**
     * 商品データ印刷(SKU店舗、58mm)
     *
     * @param orders      注文リスト
     * @param prefix      商品名の前に付ける文字列
     * @throws IOException  文字コード変換失敗
     */
    private void makeOrderDataSku58mm(List<OrderData> orders, String prefix)
        throws IOException {
        // Per item: the name line, an optional SKU axis line, then a right-aligned price line
        // "unit, count, total", then at most one discount.
        for (OrderData order : orders) {
            // The prefix goes before the name, marking added refund items.
            makeMultiCharacterData(prefix + order.getMenuNameForReceipt());
            // The axis line needs a SKU id and a non-null result from editSkuText.
            if (!TextUtils.isEmpty(order.getSkuId())) {
                String skuText = printerUtil.editSkuText(
                    order.getSkuAxis1Name(), order.getSkuAxis2Name());
                // editSkuText may return null, and then no axis line prints.
                if (skuText != null) {
                    makeMultiCharacterData(skuText);
                }
            }
            // Total = unit price × count: 12.00 × 3 gives 36.00.
            String priceText = context.getString(R.string.receipt_order,
                getAmountValueText(order.getPrice(), null),
                String.valueOf(order.getOrderNum()),
                getAmountValueText(order.getPrice()
                    .multiply(BigDecimal.valueOf(order.getOrderNum())), null));

            // editTextAlignRight pads the text to the right edge before it is printed centered.
            makePrintData(printerUtil.editTextAlignRight(priceText),
                PrtCmdParameter.TextAlign.CENTER);
            // An item discount needs a non-zero value and a positive count; otherwise a
            // second-privilege discount is printed if present.
            if ((order.getDiscVal().compareTo(BigDecimal.ZERO) != 0) && (order
                .getNumDisc() > 0)) {
                // Positive values are labelled surcharge, zero or negative discount.
                String dcsc = getDiscountOrSurcharge(order.getDiscVal());
                makeMultiCharacterData(dcsc);
                String itemDcsc = printDcscByItem(order);
                makeMultiCharacterData(itemDcsc, Paint.Align.RIGHT);
            } else if (order.getSecondPrivilegeDiscountHist() != null) {
                // Second-privilege discounts print the indented name, then the value, count and
                // total right-aligned.
                SecondPrivilegeDiscountHist h =
                    order.getSecondPrivilegeDiscountHist();
                String info = getSecondPrivilegePriceText(h);
                makeMultiCharacterData(DISCOUNT_PREFIX + h.getName());
                makeMultiCharacterData(info, Paint.Align.RIGHT);
            }
        }
    }

    /**
     * 商品データ印刷(SKU店舗、80mm)
     *
     * @param orders     注文リスト
     * @throws IOException 文字コード変換失敗
     */
    private void makeOrderDataSku80mm(List<OrderData> orders)
            throws IOException {
        // Empty prefix for bills and order sheets.
        makeOrderDataSku80mm(orders, "");
    }

    /**
     * Per item: name and price line, SKU axes shown on their own line when present, then one
     * discount line.
     */
    private void makeOrderDataSku80mm(List<OrderData> orders, String prefix)
        throws IOException {
        // Same content as the 58mm form, laid out for the wider paper.
        for (OrderData order : orders) {
            //Menu ID - Receipt Name
            String menuName = prefix + order.getMenuNameForReceipt();

            //SKU
            String skuText = null;
            // The axis text is built only for items with a SKU id.
            if (!TextUtils.isEmpty(order.getSkuId())) {
                skuText = printerUtil.editSkuText(
                    order.getSkuAxis1Name(), order.getSkuAxis2Name());
            }
            // Unit Price * Num
            String priceText = context.getString(R.string.receipt_order,
                getAmountValueText(order.getPrice(), null),
                String.valueOf(order.getOrderNum()),
                getAmountValueText(order.getPrice()
                    .multiply(BigDecimal.valueOf(order.getOrderNum())), null));

            //Print
            if (skuText != null) {
                // With SKU text, the name gets its own line and the axes sit beside the price.
                makeMultiCharacterData(menuName);
                makeOrderData(skuText, priceText);
            } else {
                // Without SKU text, the name and price share one line where makeOrderData's length
                // limits allow.
                makeOrderData(menuName, priceText);
            }

            // Discount
            if ((order.getDiscVal().compareTo(BigDecimal.ZERO) != 0) &&
                (order.getNumDisc() > 0)) {
                // Item discount and its detail are justified on one line.
                String dcsc = getDiscountOrSurcharge(order.getDiscVal());
                String itemDcsc = printDcscByItem(order);
                makeMultiCharacterDataJustify(dcsc, itemDcsc);
            } else if (order.getSecondPrivilegeDiscountHist() != null) {
                // The second-privilege discount uses the indented name through makeOrderData.
                SecondPrivilegeDiscountHist h =
                    order.getSecondPrivilegeDiscountHist();
                String info = getSecondPrivilegePriceText(h);
                makeOrderData(DISCOUNT_PREFIX + h.getName(), info);
            }
        }
    }

    /**
     * 商品データ印刷(オプション店舗、58mm)
     *
     * @param orders           注文リスト
     * @param isPrintSellByWeightUnit 単位を印字するかどうかを表すフラグ(true: 単位を印字する false: 単位を印字しない)
     */
    private void makeOrderDataOption58mm(List<OrderData> orders,
                                         boolean isPrintSellByWeightUnit) throws IOException {
        // Unit prices off and no prefix; used by bills and order sheets.
        makeOrderDataOption58mm(orders, "", isPrintSellByWeightUnit, false);
    }

    /**
     * 58mm normal-font item layout with options, combo children and a discount line under each
     * item.
     */
    private void makeOrderDataOption58mm(List<OrderData> orders,
                                         String prefix,
                                         boolean isPrintSellByWeightUnit,
                                         boolean isUnitPriceFlag) throws IOException {
        // Each item's price text depends on weighting and both flags.
        for (OrderData order : orders) {
            //Menu ID - Receipt Name
            String menuName = prefix + order.getMenuNameForReceipt();

            // Unit Price * Num
            String priceText;
            // Weighted items show "unresolved" text with the unit price when the quantity is zero;
            // otherwise the total is unit price × quantity.
            if (order.isSellByWeight()) {
                // getSellByWeightQuantity must be non-null for weighted items here.
                if (order.getSellByWeightQuantity().compareTo(BigDecimal.ZERO) == 0) {
                    priceText = context.getString(R.string.receipt_sell_by_weight_zero,
                            getAmountValueText(order.getPrice(), null));
                } else {
                    // Weight units are appended only when the flag is on; toPlainString avoids
                    // exponent notation.
                    String quantity = isPrintSellByWeightUnit ?
                            order.getSellByWeightQuantity().toPlainString() +
                                    order.getSellByWeightUnit() :
                            order.getSellByWeightQuantity().toPlainString();

                    // Worked example: 20.00 per unit × 0.5 gives a total of 10.000 before
                    // formatting.
                    priceText = formatOrderDataText58mm(getAmountValueText(order.getPrice(), null),
                        quantity,
                        getAmountValueText(order.getPrice().multiply(order.getSellByWeightQuantity()), null),
                            isUnitPriceFlag);
                }
            } else {
                // Non-weighted items add the unit only when the flag is on and the item has one.
                String quantity = isPrintSellByWeightUnit && order.getSellByWeightUnit() != null ?
                        order.getOrderNum() + order.getSellByWeightUnit() :
                        String.valueOf(order.getOrderNum());

                // Total = unit price × order count.
                priceText = formatOrderDataText58mm(getAmountValueText(order.getPrice(), null),
                    quantity, getAmountValueText(order.getPrice()
                        .multiply(BigDecimal.valueOf(order.getOrderNum())), null),
                        isUnitPriceFlag);
            }

            //Menu
            int menuMinLenOnJst10 = 5 * 2;
            // Names up to 10 single-byte columns share a line with the price only when unit prices
            // are off; otherwise the price gets its own line.
            if (!isUnitPriceFlag &&
                RegiTextUtil.getSbcsLength(menuName) <= menuMinLenOnJst10) {
                makeMultiCharacterDataJustify(menuName, priceText);
            } else {
                // The long-name path prints the name, then the price line through the price
                // primitive.
                makeMultiCharacterData(menuName);
                makeMultiCharacterDataPrice(priceText);
            }
            // Option lines use the parent menu name's length for the same-line decision, not the
            // option name's.
            for (OrderMenuOptionData menuOptionData : order.getOrderMenuOptionDataList()) {
                //Option 前スペース
                String optionName = OPTION_PREFIX + menuOptionData.getMenuOptionName();
                // Unit Price * Num
                priceText = formatOrderDataText58mm(getAmountValueText(
                    menuOptionData.getMenuOptionPrice(), null),
                    String.valueOf(menuOptionData.getMenuOptionNum()),
                    getAmountValueText(menuOptionData.getMenuOptionPrice()
                        .multiply(BigDecimal.valueOf(menuOptionData.getMenuOptionNum())), null),
                        isUnitPriceFlag);

                //Print
                if (!isUnitPriceFlag &&
                    RegiTextUtil.getSbcsLength(menuName) <= menuMinLenOnJst10) {
                    // Options follow the same single-line rule as their parent.
                    makeMultiCharacterDataJustify(optionName, priceText);
                } else {
                    makeMultiCharacterData(optionName);
                    makeMultiCharacterDataPrice(priceText);
                }
            }
            // print combo menu
            printComboMenu58mm(order, isUnitPriceFlag, isPrintSellByWeightUnit);

            // print used discount
            printItemDiscount58mm(order, isUnitPriceFlag);
        }
    }

    /**
     * 商品データ印刷(オプション店舗、58mm、大きい文字)
     *
     * @param orders           注文リスト
     * @param isPrintSellByWeightUnit 単位を印字するかどうかを表すフラグ(true: 単位を印字する false: 単位を印字しない)
     */
    private void makeOrderDataOption58mmLargeFont(List<OrderData> orders,
                                                      String prefix,
                                                      boolean isPrintSellByWeightUnit,
                                                      boolean isUnitPriceFlag)
            throws IOException {
        // Large-font 58mm layout: the name on one line and the numbers on one or two price lines
        // under it.
        for (OrderData order : orders) {
            //Menu ID - Receipt Name
            String menuIdName = prefix + order.getMenuNameForReceipt();

            String quantity;
            // The unit price is formatted once and reused on the price lines.
            String menuPrice = getAmountValueText(order.getPrice(), null); // Unit Price
            String menuNum; // menu number
            String menuTotal; // total price
            // Weighted items have no zero-quantity special case here; a zero quantity prints as 0
            // with a zero total.
            if (order.isSellByWeight()) {
                if (isPrintSellByWeightUnit) {
                    quantity = order.getSellByWeightQuantity().toPlainString() +
                            order.getSellByWeightUnit();
                } else {
                    quantity = order.getSellByWeightQuantity().toPlainString();
                }

                menuNum = quantity;
                // Weighted total = unit price × quantity.
                menuTotal = getAmountValueText(
                    order.getPrice().multiply(order.getSellByWeightQuantity()), null);
            } else {
                // The unit is added to the count only when the flag is on and the unit exists.
                if (isPrintSellByWeightUnit && order.getSellByWeightUnit() != null) {
                    quantity = order.getOrderNum() + order.getSellByWeightUnit();
                } else {
                    quantity = String.valueOf(order.getOrderNum());
                }

                menuNum = quantity;
                menuTotal = getAmountValueText(
                        order.getPrice().multiply(BigDecimal.valueOf(order.getOrderNum())), null);
            }
            // The name always has its own large line in this layout.
            makeMultiCharacterDataLarge(menuIdName);
            // With unit prices the unit price and count share one line and the total gets another;
            // without them the count and total share one line.
            if (isUnitPriceFlag) {
                makeMultiCharacterDataPriceLarge(
                        context.getString(R.string.receipt_order_large_58_unit_price_quantity,
                                menuPrice,
                                menuNum));
                makeMultiCharacterDataPriceLarge(
                        context.getString(R.string.receipt_order_large_58_sum_price,
                                menuTotal));
            } else {
                // The compact form holds the count and total only.
                makeMultiCharacterDataPriceLarge(
                        context.getString(R.string.receipt_order_large_58_quantity_sum_price,
                                menuNum,
                                menuTotal));
            }

            // Options repeat the same two-form pattern, with the option prefix.
            for (OrderMenuOptionData menuOptionData : order.getOrderMenuOptionDataList()) {
                //Option 前スペース
                String optionName = OPTION_PREFIX + menuOptionData.getMenuOptionName();
                String priceText = getAmountValueText(menuOptionData.getMenuOptionPrice(), null);
                quantity = String.valueOf(menuOptionData.getMenuOptionNum());
                String total = getAmountValueText(
                        menuOptionData.getMenuOptionPrice()
                                .multiply(BigDecimal.valueOf(menuOptionData.getMenuOptionNum())), null);

                // Each option name gets its own large line.
                makeMultiCharacterDataLarge(optionName);
                if (isUnitPriceFlag) {
                    makeMultiCharacterDataPriceLarge(
                            context.getString(R.string.receipt_order_large_58_unit_price_quantity,
                                    priceText,
                                    quantity));
                    makeMultiCharacterDataPriceLarge(
                            context.getString(R.string.receipt_order_large_58_sum_price,
                                    total));
                } else {
                    makeMultiCharacterDataPriceLarge(
                            context.getString(R.string.receipt_order_large_58_quantity_sum_price,
                                    quantity,
                                    total));
                }
            }
            // print combo menu
            printComboMenu58mmLargeFont(order, isUnitPriceFlag, isPrintSellByWeightUnit);

            // print used discount
            printItemDiscount58mmLargeFont(order, isUnitPriceFlag);
        }
    }

    /**
     * Prints one discount line for the item: the item discount if active, else a second-privilege
     * discount, else nothing.
     */
    private void printItemDiscount58mm(OrderData order,
                                       boolean isUnitPriceFlag) throws IOException {
        String dcsName;
        String menuPrice;
        String quantity;
        BigDecimal orderPrice;

        // Active means a non-zero value with a positive count.
        if (!((order.getDiscVal().compareTo(BigDecimal.ZERO) != 0) && (order.getNumDisc() > 0))) {
            // Without an item discount, the second-privilege data fills the same fields.
            if (order.getSecondPrivilegeDiscountHist() != null) {
                SecondPrivilegeDiscountHist h = order.getSecondPrivilegeDiscountHist();
                // The name is indented with a full-width space like the discount prefix.
                dcsName = "　" + h.getName();
                menuPrice = getSecondPrivilegeValueText(h);
                quantity = String.valueOf(h.getNumber());
                orderPrice = getSecondPrivilegeTotalAmount(h);
            } else {
                return;
            }
        } else {
            // Positive values label surcharge; zero or negative label discount.
            dcsName = getDiscountOrSurcharge(order.getDiscVal());
            menuPrice = getAmountValueText(order.getDiscVal(), null);
            // Percent discounts get "%" after the value.
            if (order.getDiscType() == OrderData.DISC_TYPE_PERCENT) { // 1: percent
                menuPrice = menuPrice + "%";
            }
            quantity = String.valueOf(order.getNumDisc());
            orderPrice = PaymentUtil.calcTotalOfOrderDiscountPrice(order);
        }

        // With unit prices off, the value column is blanked.
        if (!isUnitPriceFlag) {
            menuPrice = "";
        }

        int menuMinLenOnJst10 = 5 * 2;
        // Names up to 10 single-byte columns put count and total on the same line when unit prices
        // are off.
        if (!isUnitPriceFlag &&
                RegiTextUtil.getSbcsLength(dcsName) <= menuMinLenOnJst10) {
            // 名称が短い場合は同じ行に数量と金額を表示する
            makeMultiCharacterDataJustify(dcsName,
                    context.getString(R.string.receipt_order_price_58mm, quantity, orderPrice));
        } else {
            // Otherwise the name is on one line and value, count and total on the next.
            makeMultiCharacterData(dcsName);
            makeMultiCharacterDataPrice(
                    context.getString(R.string.receipt_order_large_58_discount_value_quantity_sum,
                            menuPrice,
                            quantity,
                            orderPrice));
        }
    }

    /**
     * Large-font form of the same discount selection as printItemDiscount58mm.
     */
    private void printItemDiscount58mmLargeFont(OrderData order,
                                                boolean isUnitPriceFlag) throws IOException {
        String dcsName;
        String menuPrice;
        String quantity;
        BigDecimal orderPrice;

        // Same active rule; an item discount wins over a second-privilege discount.
        if (!((order.getDiscVal().compareTo(BigDecimal.ZERO) != 0) && (order.getNumDisc() > 0))) {
            if (order.getSecondPrivilegeDiscountHist() != null) {
                SecondPrivilegeDiscountHist h = order.getSecondPrivilegeDiscountHist();
                dcsName = "　" + h.getName();
                menuPrice = getSecondPrivilegeValueText(h);
                quantity = String.valueOf(h.getNumber());
                orderPrice = getSecondPrivilegeTotalAmount(h);
            } else {
                return;
            }
        } else {
            dcsName = getDiscountOrSurcharge(order.getDiscVal());
            menuPrice = getAmountValueText(order.getDiscVal(), null);
            if (order.getDiscType() == OrderData.DISC_TYPE_PERCENT) { // 1: percent
                menuPrice = menuPrice + "%";
            }
            quantity = String.valueOf(order.getNumDisc());
            orderPrice = PaymentUtil.calcTotalOfOrderDiscountPrice(order);
        }

        // The name always has its own large line here, followed by one or two price lines.
        makeMultiCharacterDataLarge(dcsName);
        if (isUnitPriceFlag) {
            makeMultiCharacterDataPriceLarge(
                    context.getString(R.string.receipt_order_large_58_unit_price_quantity,
                            menuPrice,
                            quantity));
            makeMultiCharacterDataPriceLarge(
                    context.getString(R.string.receipt_order_large_58_sum_price,
                            orderPrice));
        } else {
            makeMultiCharacterDataPriceLarge(
                    context.getString(R.string.receipt_order_large_58_quantity_sum_price,
                            quantity,
                            orderPrice));
        }
    }
    /**
     * 商品データ印刷(オプション店舗、80mm)
     *
     * @param orders     注文リスト
     * @throws IOException 文字コード変換失敗
     */
    private void makeOrderDataOption80mm(List<OrderData> orders,
                                         boolean isPrintSellByWeightUnit)
            throws IOException {
        // Unit prices on and no prefix; used by bills and order sheets.
        makeOrderDataOption80mm(orders, "", isPrintSellByWeightUnit, true);
    }

    /**
     * 80mm normal-font layout: the item line, options, combo children, then one discount line.
     */
    private void makeOrderDataOption80mm(List<OrderData> orders,
                                         String prefix,
                                         boolean isPrintSellByWeightUnit,
                                         boolean isUnitPriceFlag)
            throws IOException {
        // Each item is handled in order; options and combo children follow their parent.
        for (OrderData order : orders) {

            // menu name
            String menuName = prefix + order.getMenuNameForReceipt();

            String priceQuantityTotal;
            String quantity;

            // Weighted items with zero quantity show the unresolved text; others pick a resource
            // with or without the unit.
            if (order.isSellByWeight()) {
                // Compares with zero so unweighed items do not print a zero total.
                if (order.getSellByWeightQuantity().compareTo(BigDecimal.ZERO) == 0) {
                    priceQuantityTotal = context.getString(R.string.receipt_sell_by_weight_zero,
                            getAmountValueText(order.getPrice(), null));
                } else {
                    int resource;
                    // The resource is chosen together with the quantity text, so the two always
                    // agree.
                    if (isPrintSellByWeightUnit) {
                        resource = R.string.receipt_order_price;
                        quantity = order.getSellByWeightQuantity().toPlainString()
                                + order.getSellByWeightUnit();
                    } else {
                        resource = R.string.receipt_order_price_without_weight_unit;
                        quantity = order.getSellByWeightQuantity().toPlainString();
                    }

                    // The unit price is blank unless the flag is on.
                    String priceUnit = "";
                    if(isUnitPriceFlag) {
                        priceUnit =  getAmountValueText(order.getPrice(), null);
                    }

                    // Weighted total = unit price × quantity.
                    priceQuantityTotal = context.getString(
                        resource,
                        priceUnit,
                        quantity,
                        getAmountValueText(
                            order.getPrice().multiply(order.getSellByWeightQuantity()), null));
                }
            } else {
                // Non-weighted items use the same unit-price blanking.
                String priceUnit = "";
                if(isUnitPriceFlag) {
                    priceUnit =  getAmountValueText(order.getPrice(), null);
                }

                // Unit Price * Num
                quantity = isPrintSellByWeightUnit && order.getSellByWeightUnit() != null ?
                    order.getOrderNum() + order.getSellByWeightUnit() :
                    String.valueOf(order.getOrderNum());
                // Total = unit price × order count.
                priceQuantityTotal = context.getString(R.string.receipt_order,
                        priceUnit,
                        quantity,
                        getAmountValueText(order.getPrice()
                            .multiply(BigDecimal.valueOf(order.getOrderNum())), null));
            }

            // Name and numbers share a line unless their combined length is over 35.
            makeReceiptItemData(menuName, priceQuantityTotal);

            // Options use the prefix and the same 35-character rule.
            for (OrderMenuOptionData menuOptionData : order.getOrderMenuOptionDataList()) {
                String optionName = OPTION_PREFIX + menuOptionData.getMenuOptionName();

                // Option text comes from getOrderDataText80mm, which also honours the unit-price
                // flag.
                priceQuantityTotal = getOrderDataText80mm(
                    menuOptionData.getMenuOptionPrice(),
                    menuOptionData.getMenuOptionNum(), isUnitPriceFlag);

                makeReceiptItemData(optionName, priceQuantityTotal);
            }

            // Combo children follow the options.
            printComboMenu80mm(order, isUnitPriceFlag, isPrintSellByWeightUnit);

            //discount
            if ((order.getDiscVal().compareTo(BigDecimal.ZERO) != 0) && (order.getNumDisc() > 0)) {
                // Item discount justified on one line; otherwise a second-privilege line, if any.
                String dcsc = getDiscountOrSurcharge(order.getDiscVal());
                String itemDcsc = printDcscByItem(order);
                makeMultiCharacterDataJustify(dcsc, itemDcsc);
            } else if (order.getSecondPrivilegeDiscountHist() != null) {
                SecondPrivilegeDiscountHist h =
                    order.getSecondPrivilegeDiscountHist();
                String info = getSecondPrivilegePriceText(h);
                // The second-privilege line uses the indented name and the 35-character rule.
                makeReceiptItemData(DISCOUNT_PREFIX + h.getName(), info);
            }
        }
    }

    /**
     * Prints each combo child with the parent's count and the child's options under it.
     */
    private void printComboMenu80mm(OrderData order,
                                    boolean isUnitPriceFlag,
                                    boolean isPrintSellByWeightUnit)
            throws IOException {
        String priceUnit;
        String priceQuantityTotal;
        // Combo children come from the order's combo list, which must be non-null.
        for (ComboOrderData comboOrder : order.getComboOrderDataList()) {
            //Menu Name
            String comboOrderName = COMBO_ITEM_PREFIX + comboOrder.getNameForReceipt();

            // The child's price and count are formatted by getComboItemPriceData, which may look
            // up a weight unit.
            PriceData priceData = getComboItemPriceData(comboOrder, order.getOrderNum(),
                isPrintSellByWeightUnit);
            // The unit price is blank unless the flag is on.
            priceUnit = isUnitPriceFlag ? priceData.unitPrice : "";
            // Same resource as top-level items, for matching columns.
            priceQuantityTotal = context.getString(
                    R.string.receipt_order, priceUnit,
                    priceData.quantity,
                    priceData.totalPrice);

            // The 35-character rule decides between one line and two.
            makeReceiptItemData(comboOrderName, priceQuantityTotal);

            for (OrderMenuOptionData menuOptionData : comboOrder.getOptionList()) {
                String optionName = OPTION_PREFIX + menuOptionData.getMenuOptionName();

                // Child options use the same 80mm text helper as top-level options.
                priceQuantityTotal = getOrderDataText80mm(menuOptionData.getMenuOptionPrice(),
                    menuOptionData.getMenuOptionNum(), isUnitPriceFlag);

                makeReceiptItemData(optionName, priceQuantityTotal);
            }
        }
    }

    /**
     * 58mm combo children: a long name or unit prices force two lines; otherwise makeOrderData's
     * limits decide.
     */
    private void printComboMenu58mm(OrderData order,
                                    boolean isUnitPriceFlag,
                                    boolean isPrintSellByWeightUnit)
            throws IOException {
        String priceQuantityTotal;
        // Combo children are listed from the order's combo list.
        for (ComboOrderData comboOrder : order.getComboOrderDataList()) {
            //Menu Name
            String comboOrderName = COMBO_ITEM_PREFIX + comboOrder.getNameForReceipt();
            // Ten single-byte columns is the limit for sharing a line.
            int minSbcsLengthOnJst10 = 5 * 2;
            // printPrice true forces name and price onto separate lines.
            boolean printPrice = isUnitPriceFlag ||
                RegiTextUtil.getSbcsLength(comboOrderName) > minSbcsLengthOnJst10;

            // Price data uses the parent's order count.
            PriceData priceData = getComboItemPriceData(comboOrder, order.getOrderNum(), isPrintSellByWeightUnit);
            // The 58mm format includes the unit price only when the flag is on.
            priceQuantityTotal = formatOrderDataText58mm(
                priceData.unitPrice,
                priceData.quantity,
                priceData.totalPrice, isUnitPriceFlag);

            // With printPrice false, makeOrderData applies its 9-character and 26-character
            // limits.
            makeOrderData(comboOrderName, priceQuantityTotal, printPrice);

            for (OrderMenuOptionData menuOptionData : comboOrder.getOptionList()) {
                String optionName = OPTION_PREFIX + menuOptionData.getMenuOptionName();
                // Each option is checked against its own name length.
                printPrice = isUnitPriceFlag ||
                    RegiTextUtil.getSbcsLength(optionName) > minSbcsLengthOnJst10;
                priceQuantityTotal = getOrderDataText58mm(
                    menuOptionData.getMenuOptionPrice(),
                    menuOptionData.getMenuOptionNum(), isUnitPriceFlag);

                makeOrderData(optionName, priceQuantityTotal, printPrice);
            }
        }
    }

    /**
     * Large-font 58mm combo children: the name line, price lines, then the child's options.
     */
    private void printComboMenu58mmLargeFont(OrderData order,
                                              boolean isUnitPriceFlag,
                                              boolean isPrintSellByWeightUnit)
            throws IOException {
        // Combo children come from the order's combo list.
        for (ComboOrderData comboOrder : order.getComboOrderDataList()) {
            //Menu Name
            String comboOrderName = COMBO_ITEM_PREFIX + comboOrder.getNameForReceipt();
            // Price data uses the parent's order count and may append a weight unit.
            PriceData priceData = getComboItemPriceData(comboOrder, order.getOrderNum(), isPrintSellByWeightUnit);

            makeMultiCharacterDataLarge(comboOrderName);
            // Two price lines with unit prices, one line without.
            if (isUnitPriceFlag) {
                makeMultiCharacterDataPriceLarge(
                        context.getString(R.string.receipt_order_large_58_unit_price_quantity,
                                priceData.unitPrice,
                                priceData.quantity));
                makeMultiCharacterDataPriceLarge(
                        context.getString(R.string.receipt_order_large_58_sum_price,
                                priceData.totalPrice));
            } else {
                makeMultiCharacterDataPriceLarge(
                        context.getString(R.string.receipt_order_large_58_quantity_sum_price,
                                priceData.quantity,
                                priceData.totalPrice));
            }

            // Print receipt_menu_option
            if (!CollectionUtils.isEmpty(comboOrder.getOptionList())) {
                // Child options use the large-font option printer.
                makeReceiptOrderDataMenuOption58mmLargeFont(comboOrder.getOptionList(), isUnitPriceFlag);
            }
        }
    }

    /**
     * Large-font 58mm option lines: the name, then unit price and count plus total, or count and
     * total.
     */
    private void makeReceiptOrderDataMenuOption58mmLargeFont(List<OrderMenuOptionData> menuOptionDataList,
                                                             boolean isUnitPriceFlag)
            throws IOException {
        String optionName;
        String price;
        // Each option is printed separately.
        for (OrderMenuOptionData option : menuOptionDataList) {
            optionName = OPTION_PREFIX + option.getMenuOptionName();
            String quantity = String.valueOf(option.getMenuOptionNum());
            // Option total = option price × option count.
            String total = getAmountValueText(option.getMenuOptionPrice()
                    .multiply(BigDecimal.valueOf(option.getMenuOptionNum())), null);

            makeMultiCharacterDataLarge(optionName);

            // The unit price is formatted only when the flag is on.
            if (isUnitPriceFlag) {
                price = getAmountValueText(option.getMenuOptionPrice(), null);
                makeMultiCharacterDataPriceLarge(
                        context.getString(R.string.receipt_order_large_58_unit_price_quantity,
                                price,
                                quantity));
                makeMultiCharacterDataPriceLarge(
                        context.getString(R.string.receipt_order_large_58_sum_price,
                                total));
            } else {
                makeMultiCharacterDataPriceLarge(
                        context.getString(R.string.receipt_order_large_58_quantity_sum_price,
                                quantity,
                                total));
            }
        }
    }

    /**
     * 80mm large-font layout: each item with its options, then combo children, then one discount
     * line.
     */
    private void makeReceiptOrderDataOption80mmLargeFont(List<OrderData> orders, String prefix,
                                                         boolean isPrintSellByWeightUnit,
                                                         boolean isUnitPriceFlag)
            throws IOException {
        // Each item is handled separately.
        for (OrderData order : orders) {
            // print menu of 大文字
            makeReceiptOrderDataMenuLargeFont(order, prefix, isPrintSellByWeightUnit, isUnitPriceFlag);

            // print combo item of 大文字
            printComboMenuLargeFont(order, isUnitPriceFlag, isPrintSellByWeightUnit);

            //discount
            String percent;
            // An active item discount is justified on one large line.
            if ((order.getDiscVal().compareTo(BigDecimal.ZERO) != 0) && (order.getNumDisc() > 0)) {
                String dcsc = getDiscountOrSurcharge(order.getDiscVal());
                String itemDcsc = printDcscByItem(order);
                makeMultiCharacterDataJustifyLarge(dcsc, itemDcsc);
            } else if (order.getSecondPrivilegeDiscountHist() != null) {
                SecondPrivilegeDiscountHist h =
                    order.getSecondPrivilegeDiscountHist();

                // The second-privilege value is truncated to 2 decimals; percent types get "%".
                percent = h.getValue().setScale(2, RoundingMode.DOWN).toString();
                if (h.getType() ==
                    SecondPrivilegeDiscountData.SecondPrivilegeDiscountType.PERCENT) {
                    percent += "%";
                }
                // Amount truncated, then times count: 5.678 with count 2 gives 5.67 × 2 = 11.34.
                BigDecimal amount = h.getAmount().setScale(2, RoundingMode.DOWN)
                    .multiply(new BigDecimal(h.getNumber()));
                // Value and count form the middle text; the amount is the total part.
                String ttl = context.getString(R.string.receipt_order_large_1_1, percent,
                        String.valueOf(h.getNumber()));
                String info = context.getString(R.string.receipt_order_large_2, amount);
                // Passing the unit-price flag as isPrintDefault forces separate lines when unit
                // prices are on.
                makeOrderDataLarge(DISCOUNT_PREFIX + h.getName(), ttl, isUnitPriceFlag, info);
            }
        }
    }

    /**
     * Builds the count (or unit price with count) text and the total for one item, then prints
     * them with makeOrderDataLarge.
     */
    private void makeReceiptOrderDataMenuLargeFont(OrderData order, String prefix,
                                                   boolean isPrintSellByWeightUnit,
                                                   boolean isUnitPriceFlag) throws IOException {
        //Menu ID - Receipt Name
        String menuName = prefix + order.getMenuNameForReceipt();

        String weight;
        String ttl;
        // Weighted items show quantity, with the unit when flagged, and the total price ×
        // quantity.
        if (order.isSellByWeight()) {
            if (isPrintSellByWeightUnit) {
                weight = order.getSellByWeightQuantity().toPlainString() +
                        order.getSellByWeightUnit();
            } else {
                weight = order.getSellByWeightQuantity().toPlainString();
            }

            // With unit prices, the unit price is put into the weight text.
            if (isUnitPriceFlag) {
                String menuPrice = getAmountValueText(order.getPrice(), null);
                // Weighted items always use the _1_2 format when unit prices are on.
                weight = context.getString(R.string.receipt_order_large_1_2, menuPrice, weight);
            }

            // Weighted total = unit price × quantity.
            ttl = context.getString(R.string.receipt_order_large_2,
                getAmountValueText(order.getPrice().multiply(order.getSellByWeightQuantity()), null));
        } else {
            // Unit Price * Num
            String quantity;
            // The unit is added only when flagged and present.
            if (isPrintSellByWeightUnit && order.getSellByWeightUnit() != null) {
                quantity = order.getOrderNum() + order.getSellByWeightUnit();
            } else {
                quantity = String.valueOf(order.getOrderNum());
            }
            weight = quantity;

            String unit = "";
            // unit stays "" when unit prices are off, and the long-text fallback below reuses it.
            if (isUnitPriceFlag) {
                unit = getAmountValueText(order.getPrice(), null);
                // Unit price and count form one piece of text.
                weight = context.getString(R.string.receipt_order_large_1_1, unit, quantity);
            }

            // Non-weighted total = unit price × order count.
            ttl = context.getString(R.string.receipt_order_large_2,
                getAmountValueText(order.getPrice()
                    .multiply(BigDecimal.valueOf(order.getOrderNum())), null));

            //長すぎる数量・金額は改行する
            if (weight.length() > 9 + 2 || ttl.length() > 8 + 2) {
                // Count text over 11 characters or total over 10 switches to the alternative
                // format, for example "1,234.00 x 10" at 13 characters.
                weight = context.getString(R.string.receipt_order_large_1_2, unit, quantity);
            }
        }

        // makeOrderDataLarge decides how the name, count text and total share lines.
        makeOrderDataLarge(menuName, weight, isUnitPriceFlag, ttl);

        // Option
        if (!CollectionUtils.isEmpty(order.getOrderMenuOptionDataList())) {
            // Options print only when the list is non-empty.
            makeReceiptOrderDataMenuOptionLargeFont(order.getOrderMenuOptionDataList(), isUnitPriceFlag);
        }
    }

    /**
     * Large-font combo children using the same count and total text and long-text fallback as
     * top-level items.
     */
    private void printComboMenuLargeFont(OrderData order, boolean isUnitPriceFlag, boolean isPrintSellByWeightUnit)
            throws IOException {
        for (ComboOrderData comboOrder : order.getComboOrderDataList()) {
            String weight;
            String unit;
            // Price data uses the parent's order count.
            PriceData priceData = getComboItemPriceData(comboOrder, order.getOrderNum(), isPrintSellByWeightUnit);
            // With unit prices the count text includes the unit price; otherwise it is the count
            // alone.
            if (isUnitPriceFlag) {
                unit = priceData.unitPrice;
                weight = context.getString(R.string.receipt_order_large_1_1, unit, priceData.quantity);
            } else {
                weight = priceData.quantity;
                unit = "";
            }

            String ttl = context.getString(
                R.string.receipt_order_large_2,
                priceData.totalPrice);

            //長すぎる数量・金額は改行する
            if (weight.length() > 9 + 2 || ttl.length() > 8 + 2) {
                // Same long-text limits: over 11 characters for the count or over 10 for the
                // total.
                weight = context.getString(R.string.receipt_order_large_1_2, unit, priceData.quantity);
            }

            // Child names are indented with the full-width prefix.
            makeOrderDataLarge(COMBO_ITEM_PREFIX + comboOrder.getNameForReceipt(), weight, isUnitPriceFlag, ttl);

            if (!CollectionUtils.isEmpty(comboOrder.getOptionList())) {
                makeReceiptOrderDataMenuOptionLargeFont(comboOrder.getOptionList(), isUnitPriceFlag);
            }
        }
    }

    /**
     * Large-font option lines using the same count and total text and fallback.
     */
    private void makeReceiptOrderDataMenuOptionLargeFont(List<OrderMenuOptionData> menuOptionDataList,
                                                         boolean isUnitPriceFlag) throws IOException {

        // Each option is printed separately.
        for (OrderMenuOptionData option : menuOptionDataList) {
            String unit;
            String weight;
            // The unit-price text is built only when flagged.
            if (isUnitPriceFlag) {
                unit = getAmountValueText(option.getMenuOptionPrice(), null);
                weight = context.getString(R.string.receipt_order_large_1_1, unit, String.valueOf(option.getMenuOptionNum()));
            } else {
                weight = String.valueOf(option.getMenuOptionNum());
                unit = "";
            }

            // Option total = option price × option count.
            String ttl = context.getString(
                R.string.receipt_order_large_2,
                getAmountValueText(option.getMenuOptionPrice()
                    .multiply(BigDecimal.valueOf(option.getMenuOptionNum())), null));

            //長すぎる数量・金額は改行する
            if (weight.length() > 9 + 2 || ttl.length() > 8 + 2) {
                // Long text switches to the alternative format.
                weight = context.getString(R.string.receipt_order_large_1_2, unit,
                    String.valueOf(option.getMenuOptionNum()));
            }

            // The option prefix marks each line as an option.
            makeOrderDataLarge(OPTION_PREFIX + option.getMenuOptionName(), weight, isUnitPriceFlag, ttl);
        }
    }

    /**
     * Works out the item's discount total with PaymentUtil, then formats value, count and total.
     */
    private String printDcscByItem(OrderData order) throws IOException {
        // The total comes from PaymentUtil, not from value × count.
        BigDecimal price = PaymentUtil.calcTotalOfOrderDiscountPrice(order);
        return printDcscByItem(order.getDiscType(), order.getDiscVal(),
            order.getNumDisc(), price);
    }

    /**
     * Formats "value[%] count total" with the receipt order resource.
     */
    private String printDcscByItem(int discType, BigDecimal discVal, int num,
                                   BigDecimal discPrice) throws IOException {
        String suffix = "";
        // Percent types get "%" after the value.
        if (discType == OrderData.DISC_TYPE_PERCENT) {
            suffix = "%";
        }
        String val = getAmountValueText(discVal, null) + suffix;
        String total = getAmountValueText(discPrice, null);
        // With discVal -10 as a percent, count 2 and total -200, the value text is "-10%".
        return context.getString(R.string.receipt_order, val, String.valueOf(num), total);
    }

    /**
     * Positive values are surcharges; zero and negative are discounts.
     */
    private String getDiscountOrSurcharge(BigDecimal discVal) {
        // The sign alone decides the label.
        if (discVal.compareTo(BigDecimal.ZERO) > 0) {
            return context.getString(R.string.receipt_surcharge_by_item);
        } else {
            return context.getString(R.string.receipt_discount_by_item);
        }
    }

    /**
     * レジ担当者取得
     *
     * @return レジ担当者名(未設定の場合、リストの先頭)
     */
    private String getPersonInfo() {
        // Display preference first; an unmatched or empty preference falls back to the first
        // registered cashier, or null when none exist.
        List<RegiPersonData> regiPersonDataList = AllMasterCache.getRegiPersonList();
        // The preference object must be non-null.
        RegiPersonDisp regiPersonDisp = RegiPersonDispDao.getRegiPersonDisp();
        // With no id set, the first registered name is used.
        if (TextUtils.isEmpty(regiPersonDisp.regiPersonId)) {
            if (regiPersonDataList.isEmpty()) {
                return null;
            } else {
                return regiPersonDataList.get(0).getRegiPersonName();
            }
        } else {
            // The preference name is matched against registered names, not ids.
            boolean hasRegiPerson = false;
            for (RegiPersonData regiPersonData : regiPersonDataList) {
                // regiPersonName must be non-null when an id is set.
                if (regiPersonDisp.regiPersonName.equals(regiPersonData.getRegiPersonName())) {
                    hasRegiPerson = true;
                    break;
                }
            }
            // A matched display name is returned as stored in the preference.
            if (hasRegiPerson) {
                return regiPersonDisp.regiPersonName;
            } else {
                // An unmatched name falls back to the first registered cashier, or null.
                if (regiPersonDataList.isEmpty()) {
                    return null;
                } else {
                    return regiPersonDataList.get(0).getRegiPersonName();
                }
            }
        }
    }

    /**
     * オーダータイトルを作成
     *
     * @param tableName   テーブル名
     * @param isNew       新規かどうか(true:新規 false:追加)
     * @param visStore    ビジット情報
     * @param cancelFlag  キャンセルフラグ(true:キャンセル false:キャンセルしない)
     * @param isFsr       FSRかどうか
     * @param takeoutType 持ち帰り種別
     * @return オーダータイトル
     */
    private String createReceiptTitle(String tableName, boolean isNew,
                                      VisStoreData visStore, boolean cancelFlag,
                                      String takeoutType, boolean isFsr) {
        // Cancel titles keep the table name alone (plus the visitor count in FSR).
        String title = tableName;
        // Non-cancel titles get a takeout prefix or new/add wording.
        if (!cancelFlag) {
            // QSR lite orders, and default orders outside FSR, get the takeout prefix; others get
            // new/add wording.
            if (visStore.getOrderType() == VisStoreData.OrderType.QSR_LITE_SOLUTION.getValue() ||
                (visStore.getOrderType() == VisStoreData.OrderType.DEFAULT.getValue() && !isFsr)) {
                title = getTakeoutPrefixedTitle(tableName, QsrTakeoutType.of(takeoutType));
            } else {
                // isNew picks the new-order or add-order wording around the table name.
                title = isNew ?
                    context.getString(R.string.kitchen_new_order, tableName) :
                    context.getString(R.string.kitchen_add_order, tableName);
            }
        }
        // FSR titles always get the visitor count, including cancel titles.
        if (isFsr) {
            title = addNumberInTitle(title, visStore.getVisitorNum());
        }
        return title;
    }

    /**
     * 人数をタイトルに追加
     *
     * @param orignalTitle オリジナルタイトル
     * @param visitorNum 人数
     * @return 人数が入ったタイトル
     */
    private String addNumberInTitle(String orignalTitle, int visitorNum) {
        // Example: "T5" with 4 visitors gives "T5 (4" plus the visitor label plus ")".
        return orignalTitle + " (" + visitorNum +
            context.getString(R.string.kitchen_total_visitor_num) + ")";
    }

    /**
     * 注文データを印刷するフォーマットを決める。
     *
     * @param menuName 商品名
     * @param value    数量・価格文字列
     * @throws IOException 文字コード変換失敗
     */
    private void makeOrderData(String menuName, String value) throws IOException {
        // One justified line when the name is under 9 characters and the value is at most 26;
        // otherwise the name line and a price line.
        if (menuName.length() < 9 && value.length() <= 13 * 2) {
            makeMultiCharacterDataJustify(menuName, value);
        } else {
            makeMultiCharacterData(menuName);
            makeMultiCharacterDataPrice(value);
        }
    }

    /**
     * Total length over 35 splits into two lines; for example 20 + 18 = 38 splits.
     */
    private void makeReceiptItemData(String menuName, String value) throws IOException {
        // Length counts characters, not display width.
        if (menuName.length() + value.length() > 35) {
            makeMultiCharacterData(menuName);
            makeMultiCharacterDataPrice(value);
        } else {
            makeMultiCharacterDataJustify(menuName, value);
        }
    }

    /**
     * 注文データを印刷するフォーマットを決める。
     *
     * @param menuName       商品名
     * @param value          数量・価格文字列
     * @param isPrintDefault falseの場合は、makeOrderDataと同じフォーマットで印刷する
     * @throws IOException 文字コード変換失敗
     */
    private void makeOrderData(String menuName, String value, boolean isPrintDefault) throws IOException {
        // True always uses two lines; false applies the standard thresholds.
        if (isPrintDefault) {
            makeMultiCharacterData(menuName);
            makeMultiCharacterDataPrice(value);
        } else {
            makeOrderData(menuName, value);
        }
    }

    /**
     * 注文データを印刷するフォーマットを決める。
     *
     * @param menuName       商品名
     * @param value          数量・価格文字列
     * @param isPrintDefault 行分割位置
     * @param menuTotal      合計文字列
     * @throws IOException 文字コード変換失敗
     */
    private void makeOrderDataLarge(String menuName, String value, boolean isPrintDefault, String menuTotal)
            throws IOException {
        // Used for large-font lines: name and numbers on one line only when everything is short.
        int middleLength = 5 * 2;
        // Needs isPrintDefault false, a name of at most 10 single-byte columns, a trimmed value of
        // at most 2 characters and a total of at most 10.
        if (!isPrintDefault &&
                RegiTextUtil.getSbcsLength(menuName) <= middleLength &&
                value.trim().length() <= 2 && menuTotal.length() <= 8 + 2) {
            makeMultiCharacterDataJustifyLarge(menuName, value.trim() + " " + menuTotal);
        } else {
            // Otherwise the name has its own line and the numbers follow.
            makeMultiCharacterDataLarge(menuName);
            // Value and total share one line when the value is at most 11 and the total at most 10
            // characters.
            if (value.length() <= 9 + 2 && menuTotal.length() <= 8 + 2) {
                makeMultiCharacterDataPriceLarge(value + " " + menuTotal);
            } else {
                // Otherwise value and total are printed on separate lines.
                makeMultiCharacterDataPriceLarge(value);
                makeMultiCharacterDataPriceLarge(menuTotal);
            }
        }
    }

    /**
     * Defaults: normal default typeface, left-aligned.
     */
    private void makeMultiCharacterData(String text) throws IOException {
        makeMultiCharacterData(text, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL),
            Paint.Align.LEFT);
    }

    private void makeMultiCharacterData(String text, Paint.Align textAlign) throws IOException {
        makeMultiCharacterData(text, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL),
            textAlign);
    }

    /**
     * Large text is left-aligned by default.
     */
    private void makeMultiCharacterDataLarge(String text) throws IOException {
        makeMultiCharacterDataLarge(text, Paint.Align.LEFT);
    }

    private void makeMultiCharacterDataXLarge(String text) throws IOException {
        makeMultiCharacterDataXLarge(text, Paint.Align.LEFT);
    }

    private void makeMultiCharacterDataLarge(String text, Paint.Align textAlign)
            throws IOException {
        makeMultiCharacterDataLarge(text, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL),
            textAlign);
    }

    private void makeMultiCharacterDataXLarge(String text, Paint.Align textAlign)
            throws IOException {
        makeMultiCharacterDataXLarge(text, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL),
            textAlign);
    }

    private void makeMultiCharacterDataBold(String text) throws IOException {
        makeMultiCharacterDataBold(text, Paint.Align.LEFT);
    }

    /**
     * Bold uses DEFAULT_BOLD with the BOLD style.
     */
    private void makeMultiCharacterDataBold(String text, Paint.Align textAlign) throws IOException {
        makeMultiCharacterData(text, Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD),
            textAlign);
    }

    private void makeMultiCharacterDataJustify(String forTxt, String forVal) throws IOException {
        makeMultiCharacterDataJustify(forTxt, forVal,
            Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
    }

    private void makeMultiCharacterDataJustify(String forTxt, String forMed1, String forMed2) throws IOException {
        makeMultiCharacterDataJustify(forTxt, forMed1, forMed2, 
            Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
    }

    private void makeMultiCharacterDataJustifyLarge(String forTxt, String forVal)
            throws IOException {
        makeMultiCharacterDataJustifyLarge(forTxt, forVal,
            Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
    }

    /**
     * The bold pair passes a bold typeface to the same justify primitive.
     */
    private void makeMultiCharacterDataJustifyBold(String forTxt, String forVal)
            throws IOException {
        makeMultiCharacterDataJustify(forTxt, forVal,
            Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
    }

    /**
     * 与えられたテキストをJavaの書式指定子で整形して返す
     *
     * @param t1       前方テキスト
     * @param t2       後方テキスト
     * @param viewWidthDpi   レシートデザインのView幅（dpi）
     * @param paint 利用するフォント
     * @return 整形後の文字列
     */
    protected String getFullJustificationString(String t1, String t2, int viewWidthDpi, TextPaint paint) {
        // Widens the right-hand field one step at a time until the text no longer fits, then steps
        // back one; if even one extra space does not fit, plain concatenation is returned.
        int i = t2.length();
        // 幅を超える直前まで右寄せ幅を広げる
        while (paint.measureText(String.format("%s%" + (++i) + "s", t1, t2)) <= viewWidthDpi) {
        }
        // The last width that fits, so t2 ends at or before viewWidthDpi.
        return String.format("%s%" + (--i) + "s", t1, t2);
    }

    /**
     * 文字列を指定幅で折り返した場合の総高さを計算する（各行にフォントのdescentを加算）
     *
     * @param text     計測対象文字列
     * @param width    計測対象幅
     * @param textPaint 利用するフォント
     * @return 総高さ
     */
    protected int measureHeight(String text, int width, TextPaint textPaint) {
        // Greedy wrap by character: when the span reaches past width, the previous span is closed
        // as a line.
        int start = 0;
        int count = text.length();
        Rect bound = new Rect();
        int measure = 0;
        // Each character is tested by measuring from the current line start.
        for (int i = 0; i < count; i++) {
            // Adds one line's height when the next character would overflow.
            if (textPaint.measureText(text, start, i + 1) > width) {
                // The bound covers the closed line only, start to i.
                textPaint.getTextBounds(text, start, i, bound);
                measure += bound.height() + textPaint.getFontMetrics().descent;
                // The next line starts at the overflowing character.
                start = i;
            }
        }
        // The last, unfinished line is always added, so empty text still counts one descent.
        textPaint.getTextBounds(text, start, count, bound);
        measure += bound.height() + textPaint.getFontMetrics().descent;
        return measure;
    }

    /**
     * 指定行数までの高さを取得する.
     *
     * @param text     計測対象文字列
     * @param width    計測対象幅
     * @param textPaint 利用するフォント
     * @param row      最大行数
     * @return 指定行数以下の総高さ
     */
    protected int measureHeightInLines(String text, int width, TextPaint textPaint, int row) {
        // Same wrap, but stops after row-1 wrapped lines and counts the rest as one line.
        int start = 0;
        int stop = 0;
        int count = text.length();
        Rect bound = new Rect();
        int num = 0;
        int measure = 0;
        // row 1 skips the loop and returns one line.
        while (stop < count && num < row - 1) {
            // Overflow closes a line and counts it.
            if (textPaint.measureText(text, start, stop + 1) > width) {
                textPaint.getTextBounds(text, start, stop, bound);
                measure += bound.height() + textPaint.getFontMetrics().descent;
                ++num;
                // The new line starts at the overflowing character.
                start = stop;
            }
            // Advances whether or not a line closed.
            ++stop;
        }
        // The rest of the text is measured as one line, so the height is capped at row lines.
        textPaint.getTextBounds(text, start, count, bound);
        measure += bound.height() + textPaint.getFontMetrics().descent;
        return measure;
    }

    /**
     * 折り返しがある場合に1行分の高さを追加で加算できるmeasureHeight
     *
     * @param text                計測対象文字列
     * @param width               計測対象幅
     * @param textPaint            利用するフォント
     * @param includeFinalDescent 折り返しがある場合に1行分の高さを加算するかどうか
     * @return 総高さ
     */
    protected int measureHeight(String text, int width, TextPaint textPaint, boolean includeFinalDescent) {

        // Same as measureHeight, plus one extra line when wrapping happened and the flag is set.
        int start = 0;
        int count = text.length();
        Rect bound = new Rect();
        int measure = 0;
        for (int i = 0; i < count; i++) {
            if (textPaint.measureText(text, start, i + 1) > width) {
                textPaint.getTextBounds(text, start, i, bound);
                measure += bound.height() + textPaint.getFontMetrics().descent;
                start = i;
            }
        }
        // The extra line reuses the last closed line's bounds and is added only when at least one
        // wrap happened.
        if (includeFinalDescent && measure != 0) {
            measure += bound.height() + textPaint.getFontMetrics().descent;
        }
        // The last line is always added.
        textPaint.getTextBounds(text, start, count, bound);
        measure += bound.height() + textPaint.getFontMetrics().descent;
        return measure;
    }


    /**
     * ロゴ箇所の画像読み込み
     *
     * @param width  画像幅
     * @param height 画像高さ
     * @return 画面サイズ合わせた画像
     */
    protected Bitmap loadLogoImage(int width, int height) {

        // Loads the stored receipt logo; null when none exists.
        ReceiptLogoImageFileUtil imageUtil = ReceiptLogoImageFileUtil.getInstance(context);
        Bitmap logoImage = imageUtil.getLogoImage();
        // A null logo is returned as null.
        if (logoImage != null) {
            // Rescales only when the width differs; the height argument applies only then.
            if (logoImage.getWidth() != width) {
                Bitmap resizeLogoImage = Bitmap.createScaledBitmap(
                    logoImage, width, height, true);
                // The original is recycled after scaling, so only the returned bitmap is usable.
                logoImage.recycle();
                logoImage = resizeLogoImage;
            }
        }
        return logoImage;
    }

    /**
     * 商品オーダーを並び替え処理
     *
     * @param orders    パラメーターで受け取った商品オーダーリスト
     * @param orderType 注文種別
     * @return 並び替え後のオーダーリスト
     */
    private List<OrderData> sortOrders(List<OrderData> orders, int orderType) {
        // SKU stores merge by SKU; non-default order types keep their order untouched; default
        // orders merge by menu and options.
        if (StoreBaseInfoDao.SKU_TYPE_CD.equals(StoreInfoModel.getStoreTargetTypeCode())) {
            // SKU店舗
            return sortForSku(orders);
        } else if (orderType != VisStoreData.OrderType.DEFAULT.getValue()) {
            // DEFAULT以外はオーダー順番のまま
            return orders;
        } else {
            // オプション状態の商品の順番を調整
            return sortForOption(orders);
        }
    }

    /**
     * SKU 処理用商品オーダーを並び替え処理
     *
     * @param orders パラメーターで受け取った商品オーダーリスト
     * @return 同一商品を集約したオーダーリスト
     */
    private List<OrderData> sortForSku(List<OrderData> orders) {
        // Copies each order before merging so the caller's objects are not changed; only the
        // listed fields carry over.
        ArrayList<OrderData> newOrders = new ArrayList<>();
        // Preserves first-seen order.
        for (OrderData order : orders) {
            // A new object per order.
            OrderData newOrder = new OrderData();
            newOrder.setCategoryId(order.getCategoryId());
            newOrder.setMenuId(order.getMenuId());
            newOrder.setSkuId(order.getSkuId());
            newOrder.setSkuAxis1Name(order.getSkuAxis1Name());
            newOrder.setSkuAxis2Name(order.getSkuAxis2Name());
            newOrder.setPrice(order.getPrice());
            newOrder.setMenuNameForReceipt(order.getMenuNameForReceipt());
            newOrder.setOrderNum(order.getOrderNum());
            newOrder.setDiscType(order.getDiscType());
            newOrder.setDiscVal(order.getDiscVal());
            newOrder.setNumDisc(order.getNumDisc());
            newOrder.setTotalDiscountValue(order.getTotalDiscountValue());
            newOrder.setSecondPrivilegeDiscountHist(
                copySecondPrivilegeDiscountHist(order.getSecondPrivilegeDiscountHist()));
            newOrders.add(newOrder);
        }

        // Builds the merged list.
        ArrayList<OrderData> sortOrders = new ArrayList<>();
        for (OrderData newOrder : newOrders) {
            // Matches on menu id, price, SKU id and discount type and value.
            OrderData findOrder = findOrderSku(sortOrders, newOrder);
            if (findOrder != null) {
                // Counts are summed: A ×1 and A ×2 become A ×3, and discount counts add the same
                // way.
                findOrder.setOrderNum(newOrder.getOrderNum() + findOrder.getOrderNum());
                findOrder.setNumDisc(newOrder.getNumDisc() + findOrder.getNumDisc());
                // Second-privilege counts are merged into the kept line.
                summarizeSecondPrivilegeDiscount(newOrder, findOrder);
            } else {
                sortOrders.add(newOrder);
            }
        }
        return sortOrders;
    }

    /**
     * オプション状態の商品注文を並び替え処理
     *
     * @param orders パラメーターで受け取った商品オーダーリスト
     * @return 同一商品・同一オプションを集約したオーダーリスト
     */
    private ArrayList<OrderData> sortForOption(List<OrderData> orders) {

        // Copies orders and their options deeply (combo lists by reference), then merges identical
        // non-weighted lines.
        ArrayList<OrderData> newOrders = new ArrayList<>();
        for (OrderData order : orders) {
            OrderData newOrder = new OrderData();
            newOrder.setCategoryId(order.getCategoryId());
            newOrder.setMenuId(order.getMenuId());
            newOrder.setPrice(order.getPrice());
            newOrder.setMenuNameForReceipt(order.getMenuNameForReceipt());
            newOrder.setOrderNum(order.getOrderNum());
            newOrder.setDiscType(order.getDiscType());
            newOrder.setDiscVal(order.getDiscVal());
            newOrder.setNumDisc(order.getNumDisc());
            newOrder.setTotalDiscountValue(order.getTotalDiscountValue());
            newOrder.setSellByWeightFlg(order.getSellByWeightFlg());
            newOrder.setSellByWeightUnit(order.getSellByWeightUnit());
            newOrder.setSellByWeightQuantity(order.getSellByWeightQuantity());
            newOrder.setSecondPrivilegeDiscountHist(
                copySecondPrivilegeDiscountHist(order.getSecondPrivilegeDiscountHist()));

            // Options are copied so that summing counts later does not change the input.
            List<OrderMenuOptionData> orderMenuOptionDataList = order.getOrderMenuOptionDataList();
            List<OrderMenuOptionData> newOrderMenuOptionDataList = new ArrayList<>();
            for (OrderMenuOptionData orderMenuOptionData : orderMenuOptionDataList) {
                // Copies id, count, price and name only.
                OrderMenuOptionData menuOptionData = new OrderMenuOptionData();
                menuOptionData.setMenuOptionNum(orderMenuOptionData.getMenuOptionNum());
                menuOptionData.setMenuOptionId(orderMenuOptionData.getMenuOptionId());
                menuOptionData.setMenuOptionPrice(orderMenuOptionData.getMenuOptionPrice());
                menuOptionData.setMenuOptionName(orderMenuOptionData.getMenuOptionName());
                newOrderMenuOptionDataList.add(menuOptionData);
            }
            newOrder.setOrderMenuOptionDataList(newOrderMenuOptionDataList);
            // Combo lists are shared, but findOrderOption never merges combo orders.
            newOrder.setComboOrderDataList(order.getComboOrderDataList());
            newOrders.add(newOrder);
        }

        // Builds the merged list.
        ArrayList<OrderData> sortOrders = new ArrayList<>();
        for (OrderData oneOrder : newOrders) {
            // Combo orders and null menu ids never match.
            OrderData findOrder = findOrderOption(sortOrders, oneOrder);
            // Weighted items are never merged; each weighing stays on its own line.
            if (findOrder != null && !oneOrder.isSellByWeight()) {
                findOrder.setOrderNum(oneOrder.getOrderNum() + findOrder.getOrderNum());
                findOrder.setNumDisc(oneOrder.getNumDisc() + findOrder.getNumDisc());
                List<OrderMenuOptionData> newMenuOptionList = oneOrder.getOrderMenuOptionDataList();
                List<OrderMenuOptionData> oldMenuOptionList = findOrder.getOrderMenuOptionDataList();
                // Both lists are sorted so that equal options sit at the same index.
                MenuInputTask.sortOrderMenuOptionList(newMenuOptionList);
                MenuInputTask.sortOrderMenuOptionList(oldMenuOptionList);
                // Counts are summed by index: A [Ice ×1] twice gives A ×2 with [Ice ×2].
                for (int i = 0; i < newMenuOptionList.size(); i++) {
                    oldMenuOptionList.get(i).setMenuOptionNum(
                        oldMenuOptionList.get(i).getMenuOptionNum() +
                            newMenuOptionList.get(i).getMenuOptionNum());
                }
                // Second-privilege counts are merged too.
                summarizeSecondPrivilegeDiscount(oneOrder, findOrder);
            } else {
                sortOrders.add(oneOrder);
            }
        }
        return sortOrders;
    }

    /**
     * Null menu ids never merge.
     */
    private OrderData findOrderSku(ArrayList<OrderData> list, OrderData orderData) {
        String menuId = orderData.getMenuId();
        // Returns null so the order is added as a new line.
        if (menuId == null) {
            return null;
        }
        for (OrderData order : list) {
            String otherMenuId = order.getMenuId();
            // Matches menu id, price, SKU id and discount.
            if (otherMenuId.equals(menuId) &&
                order.getPrice().compareTo(orderData.getPrice()) == 0 &&
                    TextUtils.equals(order.getSkuId(), orderData.getSkuId()) &&
                    equalsDiscountTypeAndValue(order, orderData)) {
                return order;
            }
        }
        return null;
    }

    /**
     * Finds a line with the same menu, price, discount and option set.
     */
    private OrderData findOrderOption(ArrayList<OrderData> list, OrderData orderData) {
        String menuId = orderData.getMenuId();
        if (menuId == null) {
            return null;
        }
        // Orders with combo children are never merged.
        if (orderData.getComboOrderDataList().size() != 0) {
            return null;
        }
        for (OrderData order : list) {
            String otherMenuId = order.getMenuId();
            // Menu, discount and price must match.
            if (otherMenuId.equals(menuId) &&
                equalsDiscountTypeAndValue(order, orderData) &&
                order.getPrice().compareTo(orderData.getPrice()) == 0) {
                List<OrderMenuOptionData> firstList = order.getOrderMenuOptionDataList();
                List<OrderMenuOptionData> secondList = orderData.getOrderMenuOptionDataList();
                // Different option counts cannot match.
                if (firstList.size() != secondList.size()) {
                    continue;
                }
                // Sorting mutates both lists in place so they can be compared by index.
                MenuInputTask.sortOrderMenuOptionList(firstList);
                MenuInputTask.sortOrderMenuOptionList(secondList);
                int i = 0;
                for (; i < secondList.size(); i++) {
                    OrderMenuOptionData firstOption = firstList.get(i);
                    OrderMenuOptionData secondOption = secondList.get(i);
                    if (!firstOption.getMenuOptionId().equals(secondOption.getMenuOptionId()) ||
                        firstOption.getMenuOptionPrice().compareTo(secondOption.getMenuOptionPrice())
                            != 0) {
                        break;
                    }
                }
                // Every option matched by id and price.
                if (i == secondList.size()) {
                    return order;
                }
            }
        }
        return null;
    }

    /**
     * compareTo treats 10 and 10.00 as equal.
     */
    private boolean equalsDiscountTypeAndValue(OrderData orderDataA, OrderData orderDataB) {
        return orderDataA.getDiscType() == orderDataB.getDiscType() &&
            orderDataA.getDiscVal().compareTo(orderDataB.getDiscVal()) == 0;
    }

    /**
     * OrderHistDto 処理用商品オーダーを並び替え
     *
     * @param orders パラメーターで受け取った商品オーダーリスト
     * @return 同一商品を集約したオーダーリスト
     */
    private ArrayList<OrderHistDto> sortOrdersHist(ArrayList<OrderHistDto> orders) {

        ArrayList<OrderHistDto> sortOrders = new ArrayList<>();
        for (OrderHistDto newOrder : orders) {
            OrderHistDto findOrder = findOrderHist(sortOrders, newOrder);
            if (findOrder != null) {
                findOrder.setOrderNum(newOrder.getOrderNum() + findOrder.getOrderNum());
            } else {
                sortOrders.add(newOrder);
            }
        }
        return sortOrders;
    }

    private OrderHistDto findOrderHist(ArrayList<OrderHistDto> list, OrderHistDto orderData) {
        String menuId = orderData.getMenuId();
        if (menuId == null) {
            return null;
        }
        for (OrderHistDto order : list) {
            String otherMenuId = order.getMenuId();
            if (otherMenuId.equals(menuId) &&
                    order.getPrice().compareTo(orderData.getPrice()) == 0 &&
                    equalsDiscountTypeAndValueHist(order, orderData) &&
                    TextUtils.equals(order.getSkuId(), orderData.getSkuId())) {
                return order;
            }
        }
        return null;
    }

    private boolean equalsDiscountTypeAndValueHist(OrderHistDto orderDataA, OrderHistDto orderDataB) {
        return orderDataA.getMoneyPercentType() == orderDataB.getMoneyPercentType() &&
                orderDataA.getDiscExVal().compareTo(orderDataB.getDiscExVal()) == 0;
    }

    /**
     * Joins the axis names as "A/B", or gives the one that is set.
     */
    private String getSkuLabel(OrderData data) {
        StringBuilder stringBuilder = new StringBuilder();

        String axis1Name = data.getSkuAxis1Name();
        String axis2Name = data.getSkuAxis2Name();
        String axisName;
        // An empty first axis gives the second.
        if (TextUtils.isEmpty(axis1Name)) {
            axisName = axis2Name;
        } else if (TextUtils.isEmpty(axis2Name)) {
            axisName = axis1Name;
        } else {
            // Both set: "Red/L" style.
            axisName = axis1Name + "/" + axis2Name;
        }
        stringBuilder.append(axisName);

        return stringBuilder.toString();
    }

    /**
     * 小計を印刷データに出力する
     *
     * @param subTotal 小計
     * @throws IOException 文字コード変換失敗
     */
    private void makePrintDataSubTotal(BigDecimal subTotal) throws IOException {
        // Truncates to the currency's decimals: 12.349 with 2 gives 12.34.
        makeMultiCharacterDataJustify(printerUtil.editText(context.getString(R.string.subtotal)),
            getAmountValueText(
                subTotal.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN),
                null));
    }

    /**
     * パッケージ料金を印刷データに出力する
     *
     * @param packageFeeTotal パッケージ料金
     * @throws IOException 文字コード変換失敗
     */
    private void makePrintDataPackageFeeTotal(BigDecimal packageFeeTotal) throws IOException {
        // Package fee truncated the same way.
        makeMultiCharacterDataJustify(printerUtil.editText(context.getString(R.string.packageFeeTotal)),
            getAmountValueText(
                packageFeeTotal.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN),
                null));
    }

    /**
     * デリバリー料金を印刷データに出力する
     *
     * @param deliveryFee デリバリー料金
     * @throws IOException 文字コード変換失敗
     */
    private void makePrintDataDeliveryFee(BigDecimal deliveryFee) throws IOException {
        // Delivery fee truncated the same way.
        makeMultiCharacterDataJustify(printerUtil.editText(context.getString(R.string.deliveryFee)),
            getAmountValueText(
                deliveryFee.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN),
                null));
    }

    /**
     * サービス料を印刷データに出力する
     *
     * @param serviceFeeRate        サービス料率
     * @param serviceFeeAmount サービス料
     * @throws IOException 文字コード変換失敗
     */
    private void makePrintDataServiceFee(BigDecimal serviceFeeRate, BigDecimal serviceFeeAmount) throws IOException {
        // The rate goes in the label with trailing zeros trimmed; the amount is truncated.
        makeMultiCharacterDataJustify(printerUtil.editText(
            context.getString(R.string.receipt_service_charge,
                DecimalPointUtil.removeZeroAfterDecimalPoint(serviceFeeRate))),
            getAmountValueText(
                serviceFeeAmount.setScale(
                    CurrencyUtil.getDigitsOfAfterDecimalPoint(),
                    RoundingMode.DOWN
                ),
                null
            )
        );
    }

    /**
     * 消費税を印刷データに出力する
     *
     * @param taxRate   消費税税率
     * @param taxAmount 消費税
     * @throws IOException 文字コード変換失敗
     */
    private void makePrintDataTax(BigDecimal taxRate, BigDecimal taxAmount) throws IOException {
        // Tax uses the same rate and amount handling.
        makeMultiCharacterDataJustify(printerUtil.editText(
            context.getString(R.string.receipt_tax,
                DecimalPointUtil.removeZeroAfterDecimalPoint(taxRate))),
            getAmountValueText(taxAmount.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN), null));
    }

    /**
     * 円未満調整の金額を整形して印刷データに出力する
     *
     * @param amount    円未満の金額
     * @param roundType 円未満調整タイプ
     * @throws IOException 文字コード変換失敗
     */
    private void makePrintDataRounding(BigDecimal amount, int roundType) throws IOException {
        // Zero rounding prints nothing.
        if (amount.compareTo(BigDecimal.ZERO) == 0) {
            // 円未満調整がない場合は印刷しない
            return;
        }
        // The label comes from the rounding type's resource.
        makeMultiCharacterDataJustify(printerUtil.editText(context.getString(RoundingType.getNameRes(roundType))),
            getAmountValueText(amount, null));

    }

    /**
     * 合計金額印刷
     */
    private void makePrintDataTotal(BigDecimal orderAmount) throws IOException {
        // Bold total with currency code, truncated.
        makeMultiCharacterDataJustifyBold(
            printerUtil.editText(context.getString(R.string.total)),
            getAmountValueText(orderAmount.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN), CurrencyUtil.getCurrencyCode()));
    }

    /**
     * 割引・割増履歴データリスト印字
     *
     * @param discExHistList 割引・割増履歴データリスト
     * @throws IOException 文字コード変換失敗
     */
    private void makePrintDataDiscExHist(List<DiscExHistData> discExHistList) throws IOException {
        // Empty prefix.
        makePrintDataDiscExHist(discExHistList, "");
    }

    /**
     * Prints each non-zero entry with the optional prefix.
     */
    private void makePrintDataDiscExHist(List<DiscExHistData> discExHistList, String prefix) throws IOException {
        for (DiscExHistData discExHist : discExHistList) {
            // Zero entries are skipped.
            if (BigDecimal.ZERO.compareTo(discExHist.getDiscExPrice()) == 0) {
                continue;
            }

            // Prints the name and amount with makeOrderData's line limits.
            makeOrderData(prefix + discExHist.getDiscExName(), getAmountValueText(discExHist.getDiscExPrice(), null));
        }
    }

    /**
     * QRコード生成
     *
     * @param contents QRコード文字列
     * @param dimension QRコードサイズ
     * @return QRコード画像
     * @throws WriterException QRコードエラー
     */
    public static Bitmap generateQR(String contents, int dimension) throws WriterException {
        // Encodes with error correction level L into a module matrix.
        ByteMatrix bitMatrix = Encoder.encode(contents, ErrorCorrectionLevel.L).getMatrix();
        // One pixel per module before scaling.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(), Bitmap.Config.ARGB_8888);

        Debug.v("width:" + bitMatrix.getWidth() + ", " + "height:" + bitMatrix.getHeight());
        int white = 0xFFFFFFFF;
        int black = 0xFF000000;
        // Fills black for set modules, white otherwise.
        for (int i = 0; i < bitMatrix.getHeight(); i++) {
            for (int j = 0; j < bitMatrix.getWidth(); j++) {
                // setPixel takes x then y, so j is the column.
                bitmap.setPixel(j, i, bitMatrix.get(j, i) == 1 ? black : white);
            }
        }
        // Scaling without filtering keeps sharp edges; a 25×25 matrix at 200 becomes 8 pixels per
        // module.
        return Bitmap.createScaledBitmap(bitmap, dimension, dimension, false);
    }

    /**
     * 預かり金チャージ合計と支払方法ごとの内訳を印刷
     *
     * @param outerJournalTotal ジャーナル情報
     */
    private void makePrintJournalDeposit(ReJournalReceiptPrintDto.OuterJournalTotal outerJournalTotal)
            throws IOException {

        // Prints the charge total and each payment method's charge when the list is non-empty.
        List<DepositData.ChargeData> depositChargeDataList = outerJournalTotal.getDepositChargeList();
        // An empty list prints nothing.
        if (!ArrayDataUtil.isEmpty(depositChargeDataList)) {
            makePrintDataLineFeed();
            makeMultiCharacterDataJustifyBold(
                printerUtil.editText(context.getString(R.string.receipt_deposit_charge_total)),
                getAmountValueText(outerJournalTotal.getDepositChargeTotal(),
                    CurrencyUtil.getCurrencyCode() + " "));
            // One line per payment method.
            for (DepositData.ChargeData paymentMethodData : depositChargeDataList){
                makeOrderData(paymentMethodData.getPaymentMethodName(), getAmountValueText(paymentMethodData.getDepositCharge(), null));
            }
        }
    }

    /**
     * Set Menu List of Deliver Print Data
     *
     * @param menuList      Menu List
     * @param isHurryUp     至急商品かどうか
     * @throws IOException  文字コード変換失敗
     */
    private void makePrintDeliveryMenu(List<DeliveryMenuDto> menuList, boolean isHurryUp)
            throws IOException {
        // Lists items with their prices in cents, converted to units.
        makeDrawLineForDelivery(isHurryUp);
        for (DeliveryMenuDto menu : menuList) {
            // Menu Name & Price & Num
            String menuName = menu.getName();
            // Cents to units: 1250 gives 12.50.
            BigDecimal menuPrice = convertPrice(menu.getPrice());
            int num = menu.getQuantity();
            // 80mm shows unit, count and total; 58mm shows count and total.
            if (paperWidthType == PaperWidthType.WIDTH80MM) {
                makeOrderData(menuName, context.getString(R.string.receipt_order,
                    getAmountValueText(menuPrice, null),
                    Integer.toString(num), getAmountValueText(
                        menuPrice.multiply(BigDecimal.valueOf(num)), null)));
            } else {
                // The 58mm line is justified.
                makeMultiCharacterDataJustify(menuName, context.getString(
                    R.string.receipt_order_price_58mm,
                    Integer.toString(num), getAmountValueText(
                        menuPrice.multiply(BigDecimal.valueOf(num)), null)));
            }

            // Menu Option
            Map<String, String> menuOption = menu.getAttributes();
            // Option values are printed with a format resource.
            if (menuOption != null) {
                for (Map.Entry<String, String> entry : menuOption.entrySet()) {
                    String optionKey = entry.getValue();
                    makeMultiCharacterData(context.getString(R.string.delivery_menu_option, optionKey), Paint.Align.LEFT);
                }
            }
        }
    }

    /**
     * Set a part of Cancel Menu List of Deliver Print Data
     *
     * @param cancelDto Cancel Menu List
     * @param isHurryUp 至急商品かどうか
     * @throws IOException 文字コード変換失敗
     */
    private void makePrintDeliveryCancelMenu(CancelDto cancelDto, boolean isHurryUp) throws IOException {
        // Lists cancelled items with negative amounts, then the negated adjustment: 250 cents
        // gives -2.50.
        List<DeliveryMenuDto> menuList = cancelDto.getCancelList();
        makeDrawLineForDelivery(isHurryUp);
        makeMultiCharacterData(context.getString(R.string.delivery_cancel_part_title), Paint.Align.LEFT);

        for (DeliveryMenuDto menu : menuList) {
            // Menu Name & Price & Num
            String menuName = menu.getName();
            BigDecimal menuPrice = convertPrice(menu.getPrice());
            int num = menu.getQuantity();
            if (paperWidthType == PaperWidthType.WIDTH80MM) {
                // A minus sign is put before the unit price and the total.
                makeOrderData(menuName, context.getString(R.string.receipt_order, "-" + getAmountValueText(menuPrice, null),
                    Integer.toString(num), "-" + getAmountValueText(
                        menuPrice.multiply(BigDecimal.valueOf(num)), null)));
            } else {
                // 58mm shows count and a negative total.
                makeMultiCharacterDataJustify(menuName, context.getString(
                    R.string.receipt_order_price_58mm,
                    Integer.toString(num), "-" + getAmountValueText(
                        menuPrice.multiply(BigDecimal.valueOf(num)), null)));
            }

            // Menu Option
            Map<String, String> menuOption = menu.getAttributes();
            if (menuOption != null) {
                for (Map.Entry<String, String> entry : menuOption.entrySet()) {
                    String optionKey = entry.getValue();
                    makeMultiCharacterData(context.getString(R.string.delivery_menu_option, optionKey), Paint.Align.LEFT);
                }
            }
        }

        // 差額調整
        makeMultiCharacterDataJustify(printerUtil.editText(
            context.getString(R.string.delivery_cancel_adjustment)),
            getAmountValueText(convertPrice(-cancelDto.getAdjustment()), null));
    }

    /**
     * The unit price is blank when the flag is off.
     */
    private String getOrderDataText80mm(BigDecimal menuOptionPrice, int optionNum, boolean isUnitPriceFlag) throws IOException {
        String menuPrice = isUnitPriceFlag ? getAmountValueText(menuOptionPrice, null) : "";
        String optionTotal = getAmountValueText(menuOptionPrice.multiply(BigDecimal.valueOf(optionNum)), null);
        return context.getString(R.string.receipt_order, menuPrice, String.valueOf(optionNum), optionTotal);
    }

    /**
     * Delegates to the 58mm format.
     */
    private String getOrderDataText58mm(BigDecimal menuOptionPrice, int optionNum, boolean isUnitPriceFlag) throws IOException {
        String optionTotal = getAmountValueText(
                menuOptionPrice.multiply(BigDecimal.valueOf(optionNum)), null);
        return formatOrderDataText58mm(
                getAmountValueText(menuOptionPrice, null),
                String.valueOf(optionNum),
                optionTotal,
                isUnitPriceFlag);
    }

    /**
     * get ComboItem's price data
     *
     * @param comboItem     ComboItemData
     * @param orderNum      number of order
     * @param isPrintUnite  whether to print the weight unit
     * @return Price data
     * @throws IOException thrown by getAmountValueText()
     */
    private PriceData getComboItemPriceData(ComboOrderData comboItem,
                                            int orderNum, boolean isPrintUnite) throws IOException {
        // Total = child price × parent count: 3.00 × 2 gives 6.00.
        PriceData priceData = new PriceData();

        BigDecimal menuPrice = comboItem.getPrice();

        // Formatted total.
        priceData.totalPrice = getAmountValueText(
            menuPrice.multiply(BigDecimal.valueOf(orderNum)), null);

        // The parent count is used as the quantity.
        String quantity = String.valueOf(orderNum);
        // The weight unit is looked up from the menu master.
        if (isPrintUnite) {
            String weightUnit = getWeightUnit(comboItem.getMenuId());
            if (weightUnit != null) {
                quantity = quantity + weightUnit;
            }
        }
        priceData.quantity = quantity;

        // Formatted unit price.
        priceData.unitPrice = getAmountValueText(menuPrice, null);

        return priceData;
    }

    /**
     * get the unit of weight
     *
     * @param menuId MenuId
     * @return weight unit
     */
    private String getWeightUnit(String menuId) {
        // Reads the menu by id from the DAO.
        MenuDao menuDao = DaoFactory.getDao(MenuDao.class);
        MenuData menuData = menuDao.getMenuByMenuId(menuId);

        // A missing menu gives null.
        return menuData != null ? menuData.getSellByWeightUnit() : null;
    }

    /**
     * print the receipt item data
     *
     * @param unitPrice     unit price string
     * @param orderNum      orderNum string
     * @param totalPrice    totalPrice string
     * @return format result
     */
    private String formatOrderDataText58mm(String unitPrice, String orderNum, String totalPrice, boolean isUnitPriceFlag) {
        // The unit price is included only when flagged.
        if (isUnitPriceFlag) {
            return context.getString(
                    R.string.receipt_order_price_58mm_with_price_unit,
                    unitPrice, orderNum, totalPrice);
        } else {
            return context.getString(R.string.receipt_order_price_58mm, orderNum, totalPrice);
        }
    }

    /**
     * Cents to units with 2 decimals, truncated.
     */
    private BigDecimal convertPrice(int priceOfInt) {
        BigDecimal divisor = BigDecimal.valueOf(100);
        // Exact for integer cents: -250 gives -2.50.
        return BigDecimal.valueOf(priceOfInt).divide(divisor,
            2, RoundingMode.DOWN);
    }

    /**
     * Long version for totals.
     */
    private BigDecimal convertPrice(long priceOfLong) {
        BigDecimal divisor = BigDecimal.valueOf(100);
        return BigDecimal.valueOf(priceOfLong).divide(divisor,
            2, RoundingMode.DOWN);
    }

    /**
     * Adds " x n " when the count is 2 or more.
     */
    private String formatMenuOptionNameWithNum(String prefix, String name, int num) {
        String text;
        // Example: " - Ice x 2 " with a trailing space.
        if (num >= 2) {
            text = String.format(Locale.getDefault(), "%s%s x %d ", prefix, name, num);
        } else {
            text = String.format(Locale.getDefault(), "%s%s", prefix, name);
        }
        return text;
    }

    /**
     * オーダーリストから最新の時間を取得（印刷用）
     *
     * @param orders オーダーリスト
     * @return 最新の時間、ミリ秒
     *     <br>空っぽの場合、今の時間を返す
     */
    private long getNewestOrderEntryTime(List<OrderData> orders) {
        // An empty list gives the current time.
        if (orders.isEmpty()) {
            return TimeUtil.getUTC();
        }

        // Keeps the maximum.
        long newestEntryTime = 0;
        for (OrderData order : orders) {
            long entryTime = order.getOrdersEntryDate();
            // The latest entry wins.
            newestEntryTime = Math.max(entryTime, newestEntryTime);
        }

        return newestEntryTime;
    }

    /**
     * Copies the discount so merging does not change the original.
     */
    private SecondPrivilegeDiscountHist copySecondPrivilegeDiscountHist(
            SecondPrivilegeDiscountHist oldData) {
        // Null stays null.
        if (oldData == null) {
            return null;
        }
        SecondPrivilegeDiscountHist newData = new SecondPrivilegeDiscountHist(
            oldData.getOrderId(),
            oldData.getVisStoreId(),
            oldData.getDiscountId(),
            oldData.getSortId(),
            oldData.getName(),
            oldData.getType(),
            oldData.getValue());
        // Count and amount are copied separately.
        newData.setNumber(oldData.getNumber());
        newData.setAmount(oldData.getAmount());
        return newData;
    }

    /**
     * オーダーに2次種別の割引を合算する
     *
     * @param additionalOrder 割引合算するオーダー
     * @param objOrder        オーダーデータ
     */
    private void summarizeSecondPrivilegeDiscount(OrderData additionalOrder, OrderData objOrder) {
        // With no discount on the target, it takes the other's object.
        if (objOrder.getSecondPrivilegeDiscountHist() == null) {
            objOrder.setSecondPrivilegeDiscountHist(additionalOrder.getSecondPrivilegeDiscountHist());
        } else {
            // Otherwise counts are summed.
            if (additionalOrder.getSecondPrivilegeDiscountHist() != null) {
                objOrder.getSecondPrivilegeDiscountHist().setNumber(
                    objOrder.getSecondPrivilegeDiscountHist().getNumber() +
                    additionalOrder.getSecondPrivilegeDiscountHist().getNumber());
            }
        }
    }

    /**
     * Value, count and total in the receipt order format.
     */
    private String getSecondPrivilegePriceText(SecondPrivilegeDiscountHist h) {
        String percent = getSecondPrivilegeValueText(h);
        BigDecimal amount = getSecondPrivilegeTotalAmount(h);
        return context.getString(R.string.receipt_order, percent,
            String.valueOf(h.getNumber()), amount);
    }

    /**
     * Value truncated to 2 decimals, with "%" for percent types.
     */
    private String getSecondPrivilegeValueText(SecondPrivilegeDiscountHist h) {
        // 8.5 gives "8.50".
        String percent = h.getValue().setScale(2, RoundingMode.DOWN).toString();
        if (h.getType() == SecondPrivilegeDiscountData.SecondPrivilegeDiscountType.PERCENT) {
            percent += "%";
        }
        return percent;
    }

    /**
     * Amount truncated, times count.
     */
    private BigDecimal getSecondPrivilegeTotalAmount(SecondPrivilegeDiscountHist h) {
        return h.getAmount().setScale(2, RoundingMode.DOWN).multiply(new BigDecimal(h.getNumber()));
    }

    /**
     * Weight-unit flag from the receipt master.
     */
    private boolean getShowWeightUnitFlag() {
        ReceiptDto receiptDto = AllMasterCache.getReceipt();
        return receiptDto.getShowWeightUnitFlg();
    }

    /**
     * Unit-price flag from the receipt master.
     */
    private boolean getShowUnitPriceFlag() {
        ReceiptDto receiptDto = AllMasterCache.getReceipt();
        return receiptDto.getShowUnitPriceFlg();
    }

    // endregion

    // region Inner Classes

    /**
     * 単価と数量と合計を持つクラス
     */
    private class PriceData {
        /**
         * Already formatted strings for the unit price, quantity and total.
         */
        String unitPrice;
        String quantity;
        String totalPrice;
    }

    // endregion

}
