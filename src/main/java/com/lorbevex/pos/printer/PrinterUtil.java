package com.lorbevex.pos.printer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;

import com.lorbevex.pos.R;
import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.TblDao;
import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.pos.io.dto.delivery.DeliveryInvoiceDto;
import com.lorbevex.pos.printer.constant.ReceiptConstants;
import com.lorbevex.pos.printer.enums.PrinterModel;
import com.lorbevex.pos.util.RegiUtil;

import java.nio.charset.Charset;

/**
 * 印字データを作成するためのユーティリティ
 */
public class PrinterUtil {
    /** 文字セットはutf-8 */
    public static final String UTF8 = "UTF-8";
    /** 右マージン */
    public static final int RIGHT_MARGIN = 128;
    /** 大文字サイズ */
    public static final int FONT_SIZE_LARGE = 52;
    /** 小文字サイズ */
    public static final int FONT_SIZE_SMALL = 26;
    /** 特大文字サイズ */
    public static final int FONT_SIZE_XLARGE = 64;
    /** 末尾の改行数 */
    public static final int END_LINEFEED_NUMBER = 4;
    /** ラベル 大文字サイズ */
    public static final int LABEL_FONT_SIZE_LARGE = 35;
    /** ラベル オプションありの大文字サイズ */
    public static final int LABEL_FONT_SIZE_LARGE_WITH_OPTION = 28;
    /** ラベル 小文字サイズ */
    public static final int LABEL_FONT_SIZE_SMALL = 23;
    /** ラベル オプションありの小文字サイズ */
    public static final int LABEL_FONT_SIZE_SMALL_WITH_OPTION = 21;
    public static final int LABEL_FONT_SIZE_SSMAL_WITH_OPTION = 20;
    /** ラベル 特大文字サイズ */
    public static final int LABEL_FONT_SIZE_XLARGE = 35;
    /** 省略記号 */
    private static final String LAST_MARK = "...";
    // region 商品・商品のオプションの省略文字数
    private static final int SKU_AXIS1_CHAR_ELLIPSIZE_58MM = 14;
    /**
     * Ellipsize limits are UTF-8 byte counts, not characters. Axis 1 caps the SKU text only when
     * the sub SKU overflows axis 2. Axis 2 is the room the sub SKU may take before that happens.
     */
    private static final int SKU_AXIS2_CHAR_ELLIPSIZE_58MM = 15;
    private static final int SKU_AXIS1_CHAR_ELLIPSIZE_80MM = 19;
    private static final int SKU_AXIS2_CHAR_ELLIPSIZE_80MM = 20;
    private final int skuAxis1CharEllipsize;
    private final int skuAxis2CharEllipsize;
    /** 印刷可能な文字数 */
    private final int receiptCharMax;
    // endregion

    /**
     * Constructor
     * @param receiptCharMax 印刷可能文字数
     */
    PrinterUtil(int receiptCharMax) {
        // 32 and 33 are the two 58mm widths from getReceiptCharMax58mm. Every other width, not
        // only 46, gets the 80mm ellipsize limits.
        this.receiptCharMax = receiptCharMax;
        // 33, 32 : 58mmの文字数
        if (receiptCharMax == ReceiptConstants.RECEIPT_CHAR_MAX_58MM
                || receiptCharMax == 32) {
            this.skuAxis1CharEllipsize = SKU_AXIS1_CHAR_ELLIPSIZE_58MM;
            this.skuAxis2CharEllipsize = SKU_AXIS2_CHAR_ELLIPSIZE_58MM;
        } else {
            this.skuAxis1CharEllipsize = SKU_AXIS1_CHAR_ELLIPSIZE_80MM;
            this.skuAxis2CharEllipsize = SKU_AXIS2_CHAR_ELLIPSIZE_80MM;
        }

    }

    /**
     * プリンタモデルを指定して、文字数を取得
     * @param model プリンタモデル判定用
     * @return 文字数
     */
    public static int getReceiptCharMax58mm(String model) {
        // The listed USB and built-in 58mm models get 32 columns. Every other ID gets 33, null
        // included, because equals on the constant ID is false for null.
        int receiptCharMax = 32;
        if (!(PrinterModel.SPRT_58_80MM_USB.getId().equals(model))
                && !(PrinterModel.SPRT_58MM_USB.getId().equals(model))
                && !(PrinterModel.X_PRINTER_58MM_USB.getId().equals(model))
                // Mht
                && !(PrinterModel.MHT_PRINTER_58MM_USB.getId().equals(model))
                && !(PrinterModel.BUILT_IN_58MM.getId().equals(model))) {
            // 上記以外の58mm
            receiptCharMax = ReceiptConstants.RECEIPT_CHAR_MAX_58MM;
        }
        return receiptCharMax;
    }

    /**
     * 指定文字数による80mmのPrinterか
     *
     * @return true : 80mmのPrinter.
     */
    public boolean is80mmPrinter(){
        // Only exactly 46 counts as 80mm. A width that is not 32, 33 or 46 is neither 58mm nor
        // 80mm.
        return receiptCharMax == ReceiptConstants.RECEIPT_CHAR_MAX_80MM;
    }

    /**
     * Right aligned string.
     * @param itemText display item string.
     * @param contentsText display item string.
     * @return aligned string.
     */
    public String editItemContentsText(String itemText, String contentsText) {
        return editItemContentsText(itemText, contentsText, this.receiptCharMax, true);
    }

    /**
     * Right aligned string.
     * @param itemText display item string.
     * @param contentsText display item string.
     * @param charMax print string max length.
     * @param editLine whether to append contentsText.
     * @return aligned string.
     */
    private String editItemContentsText(String itemText, String contentsText,
                                                   int charMax, boolean editLine) {

        /* initialize spaces */
        StringBuilder editText;

        /* norma : space is positive number */
        int spaceLen = charMax - (itemText.getBytes(Charset.forName(UTF8)).length
            + contentsText.getBytes(Charset.forName(UTF8)).length);

        /* exceeding : space is negative number */
        if (spaceLen < 1) {
            // Widths are UTF-8 byte counts, so one CJK character uses 3 of charMax. Requiring at
            // least 1 space keeps the two texts apart. itemText loses its last character per
            // recursive call until that holds. If contentsText alone leaves no room, itemText runs
            // out and substring throws StringIndexOutOfBoundsException.
            String retainText = itemText.substring(0, itemText.length() - 1);
            return editItemContentsText(retainText, contentsText, charMax, editLine);
        }

        // Example: with charMax 32, "Subtotal" (8) and "1,200" (5) get 19 spaces, exactly 32
        // bytes.
        editText = new StringBuilder(itemText);
        for (int i = 0; i < spaceLen; i++) {
            editText.append(" ");
        }
        // When editLine is false, the padding is still sized for contentsText, so its width stays
        // reserved but unprinted.
        if (editLine) {
            editText.append(contentsText);
        }
        return editText.toString();
    }

    /**
     * Truncate string to the print width.
     * @param text display item string.
     * @return truncated string.
     */
    public String editText(String text) {
        return editText(text, this.receiptCharMax);
    }

    /**
     * Truncate sku strings and join them with "/".
     * @param skuText display item string.
     * @param subSkuText display item string.
     * @return joined string.
     */
    public String editSkuText(String skuText, String subSkuText) {
        return editSkuText(skuText, subSkuText, skuAxis1CharEllipsize, skuAxis2CharEllipsize, receiptCharMax);
    }

    /**
     * Truncate sku strings and join them with "/".
     * @param skuText display item string.
     * @param subSkuText display item string.
     * @param axis1Limit limit of skuText when subSkuText is too long.
     * @param axis2Limit limit of subSkuText.
     * @param charMax print string max length.
     * @return joined string, or null when both are empty.
     */
    private String editSkuText(String skuText, String subSkuText, int axis1Limit, int axis2Limit, int charMax) {
        String result;
        if (!TextUtils.isEmpty(skuText) && !TextUtils.isEmpty(subSkuText)) {
            // Example, 58mm (charMax 32, limits 14 and 15): "Coffee Latte Large" (18) and "Hot"
            // (3) leave subSpace 12. The sub SKU is kept and the SKU may use 32 - (3 + 1) = 28,
            // giving "Coffee Latte Large/Hot".
            int subSpace = axis2Limit - subSkuText.getBytes(Charset.forName(UTF8)).length;
            StringBuilder editText = new StringBuilder();
            if (subSpace < 0) {
                // subSkuText is too long : shorten skuText first
                String editSku = editSkuText(skuText, axis1Limit);
                int skuLen = editSku.getBytes(Charset.forName(UTF8)).length;
                editText.append(editSku);
                editText.append("/");
                editText.append(editSkuText(subSkuText, charMax - (skuLen + 1)));
            } else {
                String editSubSku = editSkuText(subSkuText, axis2Limit);
                editText.append(editSkuText(skuText, charMax - (editSubSku.getBytes(Charset.forName(UTF8)).length + 1)));
                editText.append("/");
                editText.append(editSubSku);
            }
            // Final clamp of the joined string to charMax.
            result = editText(editText.toString(), charMax);
        } else {
            // With one side empty, the other is only truncated and no "/" is added. With both
            // empty this returns null, which callers must handle.
            result = !TextUtils.isEmpty(skuText) ? editText(skuText, charMax)
                    : !TextUtils.isEmpty(subSkuText) ? editText(subSkuText, charMax) : null;
        }
        return result;
    }

    /**
     * Truncate string to the limit width.
     * @param text display item string.
     * @param limitWidth print string max length.
     * @return truncated string.
     */
    public String editText(String text, int limitWidth) {

        /* norma : space is positive numbers */
        int delta = limitWidth - text.getBytes(Charset.forName(UTF8)).length;
        // Drops one character per recursive call and adds no LAST_MARK. The result is at most
        // limitWidth UTF-8 bytes.
        if (delta < 0) {
            String retainText = text.substring(0, text.length() - 1);
            return editText(retainText, limitWidth);
        }
        return text;
    }

    /**
     * Truncate string to the limit width.
     * @param text display item string.
     * @param limitWidth print string max length.
     * @return truncated string.
     */
    private String editSkuText(String text, int limitWidth) {

        /* norma : space is positive number */
        int spaceLen = limitWidth - text.getBytes(Charset.forName(UTF8)).length;

        /* exceeding : space is negative number */
        if (spaceLen < 0) {
            String retainText = text.substring(0, text.length() - 1);
            return editSkuText(retainText, limitWidth);
        }
        return text;
    }

    /**
     * Edit align right.
     * @param text text
     * @return edited text
     */
    public String editTextAlignRight(String text) {
        return editTextAlignRight(text, this.receiptCharMax);
    }

    /**
     * Edit align right.
     * @param text text
     * @param limitWidth print string max length.
     * @return edited text
     */
    public String editTextAlignRight(String text, int limitWidth) {
        // Text wider than limitWidth gives a negative spaceNum, so it is returned unpadded and
        // untruncated.
        int spaceNum = limitWidth - text.getBytes(Charset.forName(UTF8)).length;
        StringBuilder editText = new StringBuilder();
        for (int i = 0; i < spaceNum; i++) {
            editText.append(" ");
        }
        editText.append(text);
        return editText.toString();
    }

    /**
     * Draw-Line
     * @return line string.
     */
    public String editDrawLine() {
        StringBuilder lineStr = new StringBuilder();
        // One '-' per print column, so the rule spans receiptCharMax bytes.
        for (int i = 0; i < this.receiptCharMax; i++) {
            lineStr.append('-');
        }

        return lineStr.toString();
    }

    /**
     * Blank-Line
     * @return line string.
     */
    public String editBlankLine() {
        StringBuilder lineStr = new StringBuilder();
        for (int i = 0; i < this.receiptCharMax; i++) {
            lineStr.append(' ');
        }

        return lineStr.toString();
    }

    /**
     * Base64 string to byte array.
     * @param logo64 base64 logo data.
     * @return logo raster print data.
     */
    public static byte[] getLogoImg(String logo64) {
        // Base64.DEFAULT accepts line breaks in the input. Malformed input makes decode throw
        // IllegalArgumentException.
        return Base64.decode(logo64, Base64.DEFAULT);
    }

    /**
     * Make raster print data.
     * <pre>
     * auto newlining by char width.
     * </pre>
     * @param cnvs print bitmap.
     * @param tp print text : with fontSize, charSpace.
     * @param str print text.
     * @param widthPx width size.
     */
    public static void makeRasterPrintData(Canvas cnvs, TextPaint tp,
                                           String str, int widthPx) {
        int cursor;
        int strLength = str.length();
        int yPx = 0;
        int startPos = 0;
        Rect tBounds = new Rect();
        int xPx;
        // get align object
        Paint.Align textAlign = tp.getTextAlign();
        // Canvas.drawText anchors x by the paint's alignment, so x is set to the left edge, middle
        // or right edge of widthPx to match.
        switch (textAlign) {
            case CENTER:
                xPx = widthPx / 2;
                break;
            case LEFT:
                xPx = 0;
                break;
            case RIGHT:
                xPx = widthPx;
                break;
            default:
                xPx = 0;
        }
        // loop : draw text, per width.
        for (cursor = 0; cursor < strLength; cursor++) {
            // Measures from the line start through the current character. Once that exceeds
            // widthPx, the line is drawn up to but excluding this character, which then starts the
            // next line.
            if (tp.measureText(str, startPos, cursor + 1) > widthPx) {
                tp.getTextBounds(str, startPos, cursor, tBounds);
                // drawText takes a baseline y; adding the bounds height puts the top of the glyphs
                // near yPx.
                cnvs.drawText(str, startPos, cursor, xPx, yPx + tBounds.height(), tp);
                // The line advance is the bounds height of the drawn glyphs plus the font descent,
                // so spacing can differ from line to line.
                yPx = (int) (yPx + (tBounds.height() + tp.getFontMetrics().descent));
                startPos = cursor;
            }
        }
        // Draws the tail, or the whole string when it fits on one line. An empty string draws
        // nothing.
        tp.getTextBounds(str, startPos, strLength, tBounds);
        cnvs.drawText(str, startPos, strLength, xPx, yPx + tBounds.height(), tp);
    }

    /**
     * 最大行数で改行して印字
     * 最大行になった場合は、語尾を...で省略
     * @param canvas Canvas
     * @param paint TextPaint
     * @param str string
     * @param widthPx widthPx
     * @param max max lines
     */
    public static void makeRasterPrintDataInLines(Canvas canvas, TextPaint paint, String str, int widthPx, int max) {
        String printStr;
        int cursor;
        int strLength = str.length();
        int yPx = 0;
        int startPos = 0;
        Rect tBounds = new Rect();
        int xPx;
        // Canvasから、Align取得して変数設定
        Paint.Align textAlign = paint.getTextAlign();
        switch (textAlign) {
            case CENTER:
                xPx = widthPx / 2;
                break;
            case LEFT:
                xPx = 0;
                break;
            case RIGHT:
                xPx = widthPx;
                break;
            default:
                xPx = 0;
        }
        printStr = str;
        // 行ごとの描画処理
        cursor = 0;
        for (int i = 0; i < strLength; i++) {
            // cursor counts drawn lines here, not characters, and the loop draws at most max
            // lines.
            if (cursor >= max) {
                break;
            }
            // 幅取得
            float measureWidth = paint.measureText(str, startPos, i + 1);
            if (measureWidth > widthPx) {
                if ((max - 1) == cursor) {
                    // On the last allowed line, the character just before the overflow point is
                    // replaced by LAST_MARK. The prefix starts at 0, so indexes in printStr match
                    // str and startPos still applies. Example: overflow at i = 20 puts "..." at 19
                    // to 21 and i becomes 22, so the drawn range ends right after the mark.
                    printStr = str.substring(0, i - 1) + PrinterUtil.LAST_MARK;
                    i += 2;
                }
                paint.getTextBounds(printStr, startPos, i, tBounds);
                canvas.drawText(printStr, startPos, i, xPx, yPx + tBounds.height(), paint);
                yPx = (int) (yPx + (tBounds.height() + paint.getFontMetrics().descent));
                startPos = i;
                cursor++;
            }
        }
        // 残りの文字列を描画
        if (startPos < strLength && cursor < max) {
            paint.getTextBounds(str, startPos, strLength, tBounds);
            canvas.drawText(str, startPos, strLength, xPx, yPx + tBounds.height(), paint);
        }
    }

    /**
     * Make mixed raster print data.
     * <pre>
     * main text auto newlining by charWidth.
     * sub text align right by margin.
     * </pre>
     * @param cnvs     print bitmap.
     * @param mainTp    main print text : with fontSize, charSpace.
     * @param mainStr   main print text.
     * @param subStr    sub print text.
     * @param sunTp     sub print text : with fontSize, charSpace.
     * @param widthPx   width size : subTP margin with main str auto newlining.
     */
    public static void makeRasterPrintData(Canvas cnvs, TextPaint mainTp,
                                           String mainStr, TextPaint sunTp, String subStr, int widthPx) {
        int cursor;
        int strLength = mainStr.length();
        int yPx = 0;
        int startPos = 0;
        Rect tBounds = new Rect();
        Rect subTBounds = new Rect();
        // loop : draw text, per width.
        for (cursor = 0; cursor < strLength; cursor++) {
            // Wraps like the single-text overload; wrapped lines are always drawn from x = 0.
            if (mainTp.measureText(mainStr, startPos, cursor + 1) > widthPx) {
                mainTp.getTextBounds(mainStr, startPos, cursor, tBounds);
                cnvs.drawText(mainStr, startPos, cursor, 0, yPx + tBounds.height(), mainTp);
                yPx = (int) (yPx + (tBounds.height() + mainTp.getFontMetrics().descent));
                startPos = cursor;
            }
        }
        mainTp.getTextBounds(mainStr, startPos, strLength, tBounds);
        sunTp.getTextBounds(subStr, 0, subStr.length(), subTBounds);
        // replace max tBound
        int yTextBounds;
        // The last main line and the sub text share the taller of their two bound heights, so they
        // sit on one baseline.
        yTextBounds = tBounds.height() < subTBounds.height() ? subTBounds.height() : tBounds.height();
        // draw main text
        cnvs.drawText(mainStr, startPos, strLength,
                mainTp.getTextAlign() == Paint.Align.LEFT ? 0 : widthPx, yPx + yTextBounds, mainTp);
        // check mainStr newLining
        int subYPos;
        // When the main text fits on one line (yPx is 0), the sub text shares that line. Otherwise
        // it drops to a new line below the last main line.
        subYPos = (yPx == 0 ? yPx : (int) (yPx + (yTextBounds + mainTp.getFontMetrics().descent)));
        // draw sub text
        cnvs.drawText(subStr, 0, subStr.length(), widthPx, subYPos + yTextBounds, sunTp);
    }

    /**
     * タイトルを取得
     * @param tableName テーブル名
     * @param tabId テーブルID
     * @param orderNumber オーダーナンバー
     * @param checkNumber チェックナンバー
     * @return String 表記
     */
    public static String getTitle(String tableName, String tabId, String orderNumber, String checkNumber) {
        return getTitle("", tableName, tabId, orderNumber, checkNumber, 0);
    }

    /**
     * タイトルを取得
     * @param prefix 接頭文字列
     * @param tableName テーブル名
     * @param tabId テーブルID
     * @param orderNumber オーダーナンバー
     * @param checkNumber チェックナンバー
     * @return String 表記
     */
    public static String getTitle(String prefix, String tableName, String tabId, String orderNumber, String checkNumber) {
        return getTitle(prefix, tableName, tabId, orderNumber, checkNumber, 0);
    }

    /**
     * タイトルを取得
     *
     * @param tableName     テーブル名
     * @param tabId         テーブルID
     * @param orderNumber   オーダーナンバー
     * @param checkNumber   チェックナンバー
     * @param orderType     注文形態
     * @return String 表記
     */
    public static String getTitle(String tableName, String tabId,
                                  String orderNumber, String checkNumber, int orderType) {
        return getTitle("", tableName, tabId, orderNumber, checkNumber, orderType);
    }

    /**
     * タイトルを取得
     *
     * @param prefix        接頭文字列
     * @param tableName     テーブル名
     * @param tabId         テーブルID
     * @param orderNumber   オーダーナンバー
     * @param checkNumber   チェックナンバー
     * @param orderType     注文形態
     * @return String 表記
     */
    public static String getTitle(String prefix, String tableName, String tabId,
                                  String orderNumber, String checkNumber, int orderType) {
        // PPA or QSR_LITE
        if (orderType == VisStoreData.OrderType.MINI_PROGRAM.getValue() ||
                orderType == VisStoreData.OrderType.QSR_LITE_SOLUTION.getValue()) {
            // For these two types only prefix and checkNumber are used. tableName goes on its own
            // line above only for QSR_LITE_SOLUTION; tabId and orderNumber are ignored.
            StringBuilder title = new StringBuilder();
            if (orderType == VisStoreData.OrderType.QSR_LITE_SOLUTION.getValue() &&
                    !TextUtils.isEmpty(tableName)) {
                title.append(tableName).append("\n");
            }
            if (!TextUtils.isEmpty(prefix)) {
                title.append(prefix);
            }
            title.append(checkNumber);
            return title.toString();
        }

        // 注文形態がDEFAULTかつFSRでない場合は接頭文字列＋番号で表記
        boolean is_print_detail_order_number =
                (orderType == VisStoreData.OrderType.DEFAULT.getValue() && !RegiUtil.isFsr());

        // 表示名称取得
        String TEMPORARY_TABLE_NAME = AirRegiApplication.getReceiptLocalizedContext().getString(R.string.temporary_table_name);
        String titleStr = tableName;

        // 表示名称がない場合はテーブル名を取得
        if (TextUtils.isEmpty(titleStr) || TEMPORARY_TABLE_NAME.equals(titleStr)) {
            // A tableName equal to the localized temporary name counts as missing, so the table
            // name is looked up by tabId.
            if(!TextUtils.isEmpty(tabId)) {
                // テーブルIDから名称取得
                TblDao tblDao = DaoFactory.getDao(TblDao.class);
                titleStr = tblDao.getTblName(tabId);
            }else{
                titleStr = "";
            }
            // テーブル名がなければ、チェックNo
            if(TextUtils.isEmpty(titleStr)){
                // 注文番号があれば、表記を変更
                if (!TextUtils.isEmpty(orderNumber)) {
                    // Fallback order is table name, then order number, then check number. Only
                    // DEFAULT orders outside FSR use prefix plus the raw number. The others use
                    // the localized format string and drop prefix.
                    if (is_print_detail_order_number) {
                        titleStr = prefix + orderNumber;
                    } else {
                        titleStr = AirRegiApplication.getSettingLocalizedContext().getString(R.string.order_no_name, orderNumber);
                    }
                } else {
                    if (is_print_detail_order_number) {
                        titleStr = prefix + checkNumber;
                    } else {
                        titleStr = AirRegiApplication.getSettingLocalizedContext().getString(R.string.transaction_no_name, checkNumber);
                    }
                }
            }
        }
        return titleStr;
    }

    /**
     * getTaxPayer
     * (納税者IDが未登録の場合は、個人にする)
     * @param invoiceDto    レシート印刷用インボイス情報
     * @return String stringRes[xml]
     */
    public static String getTaxPayer(DeliveryInvoiceDto invoiceDto){
        // 納税者IDが未登録の場合は、個人にする
        String taxPayer = invoiceDto.getTaxpayerId();
        // A null or empty taxpayer ID prints the localized individual label. invoiceDto must be
        // non-null.
        if(TextUtils.isEmpty(taxPayer)){
            taxPayer = AirRegiApplication.getReceiptLocalizedContext().getString(R.string.delivery_receipt_detail_invoice_taxpayer_people);
        }
        return taxPayer;
    }
}
