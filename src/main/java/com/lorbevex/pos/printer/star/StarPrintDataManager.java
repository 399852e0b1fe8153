/*
 * Turns receipt content into a Star printer byte stream written to the inherited mOut. Alignment,
 * font modes, plain text, barcodes, feeds and cuts go out as PrinterCommandManager commands.
 * Titles, multi-character text, price lines, item lines and QR codes are drawn onto white RGB_565
 * bitmaps with Android Canvas and sent through printBitmap as raster document data. Every raster
 * path picks its bitmap width from the same paper-width test and sizes its height with
 * measureHeight, which wraps text one character at a time. The label methods write nothing.
 */
package com.lorbevex.pos.printer.star;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.lorbevex.pos.io.dto.ReceiptDto;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.printer.AbstractPrintDataManager;
import com.lorbevex.pos.printer.PrinterCommandManager;
import com.lorbevex.pos.printer.PrinterUtil;
import com.lorbevex.pos.printer.constant.ReceiptConstants;
import com.lorbevex.pos.printer.enums.PrtCmdParameter;
import com.lorbevex.pos.printer.enums.PaperWidthType;
import com.lorbevex.pos.util.DateUtil;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.RegiTextUtil;
import com.google.zxing.WriterException;

import java.io.IOException;

public final class StarPrintDataManager extends AbstractPrintDataManager {

    /**
     * Logo sizes per paper width in pixels. The widths also serve as the base widths of the text
     * bitmaps: 480 + 80 = 560 pixels on the 80mm path and 360 + 40 = 400 on the other path.
     */
    private static final int RECEIPT_LOGO_WIDTH_58mm = 360;
    private static final int RECEIPT_LOGO_HEIGHT_58mm = 144;
    private static final int RECEIPT_LOGO_WIDTH_80mm = 480;
    private static final int RECEIPT_LOGO_HEIGHT_80mm = 192;

    /**
     * コンストラクタ
     *
     * @param context          コンテキスト
     * @param printerSetting   プリンタ設定(カテゴリ毎)
     */
    public StarPrintDataManager(Context context, PrinterSetting printerSetting) {
        super(context, printerSetting);
        // The command set is chosen once, from the printer master record found by the setting's
        // master id. Every command this class emits follows that record's command type.
        mCmdMng = new PrinterCommandManager(PrinterSettingModel.getPrinterMasterData(printerSetting.getMasterId())
                .getPrinterCommandType());
    }

    @Override
    protected void makePrintDataInitialize() throws IOException {
        mOut.write(mCmdMng.getInitializeCmd());

        // The initialize command is always written first. A print-area command follows only when
        // the printer master's paper width is WIDTH50_80MM. It uses the 80mm area when the
        // selected paperWidthType is 80mm and the 58mm area otherwise.
        if (PaperWidthType.WIDTH50_80MM == PrinterSettingModel.getPrinterMasterData(mPrinterSetting.getMasterId()).getPaperWidthType()) {
            PrtCmdParameter.PrintArea pa = PrtCmdParameter.PrintArea.PRT_AREA_58MM;

            if (PaperWidthType.WIDTH80MM == paperWidthType) pa = PrtCmdParameter.PrintArea.PRT_AREA_80MM;

            mCmdMng.getPrintAreaCmd(mOut, pa);
        }
    }

    @Override
    protected void makePrintDataPmOutProcess() throws IOException {
        // The content is followed by END_LINEFEED_NUMBER line feeds before the post-process
        // command is appended.
        mCmdMng.getLineFeedNCmd(mOut, PrinterUtil.END_LINEFEED_NUMBER);
        mCmdMng.getPostprocessCmd(mOut);
    }

    @Override
    protected void makePrintDataTitle(String title) throws IOException {
        // Titles are rasterized left-aligned in bold at FONT_SIZE_LARGE instead of being sent as
        // text commands.
        makeRasterPrintData(title, Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD),
                            Paint.Align.LEFT, PrinterUtil.FONT_SIZE_LARGE);
    }

    @Override
    protected void makePrintData(String data, PrtCmdParameter.TextAlign ta,
                                 PrtCmdParameter.FontScale w, PrtCmdParameter.FontScale h,
                                 PrtCmdParameter.FontBold b, PrtCmdParameter.FontUnderLine ul,
                                 int lineNum) throws IOException {
        // Each formatting command is emitted only when its argument is non-null. A null argument
        // leaves whatever setting earlier commands left in place.
        if (null != ta) {
            mCmdMng.getTextAlignCmd(mOut, ta);
        }

        // Font scale needs both a width and a height; with only one of them given, no scale
        // command is sent.
        if ((null != w) && (null != h)) {
            mCmdMng.getFontScaleCmd(mOut, w, h);
        }

        // Bold and underline share one command, which is sent when either is given. getFontMode
        // may therefore receive a null for the other.
        if ((null != b) || (null != ul)) {
            mCmdMng.getFontMode(mOut, b, ul);
        }

        // Text is sent as UTF-8 bytes. Null or empty data writes no text, but the line feeds below
        // are still applied.
        if (!TextUtils.isEmpty(data)) {
            mOut.write(data.getBytes("UTF-8"));
        }

        // lineNum 1 sends a single line feed, and 2 or more sends one N-line feed command. A value
        // of 0 or below adds no feed.
        if (1 == lineNum) {
            mCmdMng.getLineFeedCmd(mOut);
        } else if (1 < lineNum) {
            mCmdMng.getLineFeedNCmd(mOut, lineNum);
        }
    }

    @Override
    protected void makePrintDataLogo(ReceiptDto dto) throws IOException {
        // A loaded logo image, sized for the current paper width, takes precedence over the logo
        // strings carried in the receipt DTO.
        Bitmap logoBitmap = loadLogoImage(getLogoImageWidth(), getLogoImageHeight());
        if(logoBitmap != null) {
            int width =RECEIPT_LOGO_WIDTH_80mm;
            int margin =1;
            // On 80mm paper the loaded logo prints 480 pixels wide with margin 0. Every other
            // width prints it 360 wide with margin 1.
            if (PaperWidthType.WIDTH80MM == paperWidthType){
                width=RECEIPT_LOGO_WIDTH_80mm;
                margin=0;
            } else {
                width=RECEIPT_LOGO_WIDTH_58mm;
                margin=1;
            }
            printBitmap(logoBitmap, width, margin);
            // The bitmap is recycled once its raster data has been written to mOut, because
            // nothing reads it afterwards.
            if (logoBitmap != null && logoBitmap.isRecycled() == false) {
                logoBitmap.recycle();
            }
        } else if ((PaperWidthType.WIDTH58MM == paperWidthType) &&
                   (!TextUtils.isEmpty(dto.getStrLogoImg()))) {
            // Without a loaded image, the DTO logo string is chosen by paper width: 58mm uses
            // getStrLogoImg at 360x144, and 80mm uses getStrLogoImg2 at 480x192. On 80mm paper
            // with an empty second string but a non-empty first string, the third branch prints
            // the first string at the 58mm size.
            mCmdMng.getStoreLogoImgPrintCmd(mOut, RECEIPT_LOGO_WIDTH_58mm,
                    RECEIPT_LOGO_HEIGHT_58mm,
                    PrinterUtil.getLogoImg(dto.getStrLogoImg()));
        }else if ((PaperWidthType.WIDTH80MM == paperWidthType) &&
                  (!TextUtils.isEmpty(dto.getStrLogoImg2()))) {
            mCmdMng.getStoreLogoImgPrintCmd(mOut, RECEIPT_LOGO_WIDTH_80mm,
                    RECEIPT_LOGO_HEIGHT_80mm,
                    PrinterUtil.getLogoImg(dto.getStrLogoImg2()));
        }else if (!TextUtils.isEmpty(dto.getStrLogoImg())) {
            mCmdMng.getStoreLogoImgPrintCmd(mOut, RECEIPT_LOGO_WIDTH_58mm,
                    RECEIPT_LOGO_HEIGHT_58mm,
                    PrinterUtil.getLogoImg(dto.getStrLogoImg()));
        } else {
            //ロゴイメージ無しの場合は店舗名を印字
            makePrintStoreName();
        }
    }

    private void makePrintStoreName() throws IOException {
        // The store name comes from the cached store master data and prints large, bold and
        // centered. An empty name prints nothing, which leaves the receipt without a header.
        String storeName = AllMasterCache.getStoreBaseInfoData().getStoreNameQa();
        if (!TextUtils.isEmpty(storeName)) {
            makeMultiCharacterDataLarge(storeName, Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD),
                                        Paint.Align.CENTER);
        }
    }

    @Override
    protected void makeMultiCharacterData(String data, Typeface typeface, Paint.Align align) throws IOException {
        // Multi-character text is rasterized at FONT_SIZE_SMALL with no horizontal scaling.
        makeRasterPrintData(data, typeface, align, PrinterUtil.FONT_SIZE_SMALL);
    }

    @Override
    protected void makeMultiCharacterDataPrice(String price) throws IOException {
        // Prices use a monospace face squeezed to 0.8 horizontal scale and aligned right, so their
        // characters keep equal widths from line to line.
        makeRasterPrintData(price, Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL),
                            Paint.Align.RIGHT, PrinterUtil.FONT_SIZE_SMALL, 0.8f);
    }
    
    @Override
    protected void makeMultiCharacterDataPriceLarge(String price) throws IOException {
        makeRasterPrintData(price, Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL),
                            Paint.Align.RIGHT, PrinterUtil.FONT_SIZE_LARGE, 0.8f);
    }

    @Override
    protected void makeMultiCharacterDataLarge(String data, Typeface typeface, Paint.Align align) throws IOException {
        makeRasterPrintData(data, typeface, align, PrinterUtil.FONT_SIZE_LARGE);
    }
    
    @Override
    protected void makeMultiCharacterDataXLarge(String data, Typeface typeface, Paint.Align align) throws IOException {
        makeRasterPrintData(data, typeface, align, PrinterUtil.FONT_SIZE_XLARGE);
    }
    
    @Override
    protected void makeLabelTitleLarge(String data, int maxLines) {
        //ラベル印字は未対応
    }

    @Override
    protected void makeLabelMenuNormal(String data, int maxLines) {
        //ラベル印字は未対応
    }

    @Override
    protected void makeMultiCharacterDataJustify(String left, String right, Typeface typeface) throws IOException {
        //中央・均等割り付け
        makeRasterPrintData(left, right, typeface, Paint.Align.LEFT, PrinterUtil.FONT_SIZE_SMALL);
    }

    @Override
    protected void makeMultiCharacterDataJustifyLarge(String left, String right, Typeface typeface) throws IOException {
        //中央・均等割り付け
        makeRasterPrintData(left, right, typeface, Paint.Align.LEFT, PrinterUtil.FONT_SIZE_LARGE);
    }

    @Override
    protected void makeMultiCharacterDataJustify(String first,String center, String last, Typeface typeface) throws IOException {
        //中央・均等割り付け
        makeRasterPrintData(first, center, last, typeface, PrinterUtil.FONT_SIZE_SMALL);
    }


    @Override
    protected void makeBarcode(String data) throws IOException {
        // Barcodes are emitted as a printer command, not as a raster image.
        mCmdMng.getBarcodeCmd(mOut, data);
    }

    private void makeRasterPrintData(String str, Typeface tf, Paint.Align align, int textSize) throws IOException {
        // Delegates with a horizontal scale of 1.0, meaning the text is not stretched or squeezed.
        makeRasterPrintData(str, tf, align, textSize, 1.0f);
    }

    /**
     * 文字列をラスタ画像にして印字する
     *
     * @param str       印字文字
     * @param tf        フォント
     * @param align     配置
     * @param textSize  文字サイズ
     * @param textScale 横方向の倍率
     * @throws IOException 印刷エラー
     */
    private void makeRasterPrintData(String str, Typeface tf, Paint.Align align, int textSize, float textScale)
            throws IOException {
        Paint paint = new Paint();
        int bmpW = 0;
        int bmpH = 0;
        int margin = 0;
        int margin2 = 0;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setTypeface(tf);
        paint.setTextSize(textSize);
        paint.setTextAlign(align);
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTypeface(tf);
        textPaint.setTextScaleX(textScale);

        // The 80mm layout applies in two cases: the printer master itself is 80mm, or it is
        // WIDTH50_80MM and the selected paper width is 80mm. That layout uses a 560-pixel bitmap
        // with left margin 0. Every other case uses 400 pixels with margin 1.
        if ((PaperWidthType.WIDTH80MM == mPaperWidthTypeOfPrtMst) ||
            ((PaperWidthType.WIDTH50_80MM == mPaperWidthTypeOfPrtMst) &&
             (PaperWidthType.WIDTH80MM == paperWidthType))) {
            margin = 0;
            margin2 = 0;
            bmpW = RECEIPT_LOGO_WIDTH_80mm+80;
        } else {
            margin = 1;
            margin2 = 0;
            bmpW = RECEIPT_LOGO_WIDTH_58mm+40;
        }

        // The height is measured with the same TextPaint that is later handed to PrinterUtil for
        // drawing. Because margin2 is 0, the wrap width equals the full bitmap width.
        bmpH = measureHeight(str, bmpW-margin2, textPaint);

        Bitmap bmp = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        // The canvas is filled white before any text is drawn, so unpainted areas print as blank
        // paper rather than as the bitmap's initial pixel value.
        canvas.drawColor(Color.WHITE);
        canvas.translate(0, 0);
        PrinterUtil.makeRasterPrintData(canvas, textPaint, str, bmpW);

        // The bitmap width doubles as the print width, so the raster is sent at its drawn size
        // with the chosen left margin.
        printBitmap(bmp, bmpW, margin);
    }

    /**
     * 左右の文字列をラスタ画像にして印字する
     *
     * @param left     左側の文字
     * @param right    右側の文字
     * @param typeface フォント
     * @param align    配置
     * @param textSize 文字サイズ
     * @throws IOException 印刷エラー
     */
    private void makeRasterPrintData(String left, String right, Typeface typeface, Paint.Align align, int textSize)
            throws IOException {
        Paint paint = new Paint();
        int bmpW = 0;
        int bmpH = 0;
        int margin = 0;
        int margin2 = 0;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setTextAlign(align);
        TextPaint paintLeft = new TextPaint(paint);
        TextPaint paintRight = new TextPaint(paint);
        paintRight.setTextAlign(Paint.Align.RIGHT);
        // For a non-bold typeface, the right-hand text switches to monospace at 0.8 scale,
        // matching makeMultiCharacterDataPrice. Bold lines keep the given typeface on both sides.
        if (!typeface.isBold()) {
            paintRight.setTypeface(Typeface.MONOSPACE);
            paintRight.setTextScaleX(0.8f);
        }
        if ((PaperWidthType.WIDTH80MM == mPaperWidthTypeOfPrtMst) ||
            ((PaperWidthType.WIDTH50_80MM == mPaperWidthTypeOfPrtMst) &&
             (PaperWidthType.WIDTH80MM == paperWidthType))) {
            margin = 0;
            //　レシート余白対応
            margin2 = 0;
            bmpW = RECEIPT_LOGO_WIDTH_80mm+80;

                    } else {
            margin = 1;
            margin2 = 0;
            bmpW = RECEIPT_LOGO_WIDTH_58mm+40;
            }

        // The height is measured on left and right joined, with addLast set. When the joined text
        // wraps, the bitmap therefore gets one line more than the wrapped lines plus the
        // remainder.
        bmpH = measureHeight(left+right, bmpW-margin2, paintLeft, true);

        Bitmap bmp = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        canvas.translate(0, 0);
        // PrinterUtil receives both paints: the left-aligned one for the left text and the
        // right-aligned one for the right text, within the same bitmap width.
        PrinterUtil.makeRasterPrintData(canvas, paintLeft, left, paintRight, right, bmpW);
        printBitmap(bmp, bmpW, margin);
    }

    /**
     * 左・中央・右の文字列を1行のラスタ画像にして印字する
     *
     * @param left     左側の文字
     * @param center   中央の文字
     * @param right    右側の文字
     * @param typeface フォント
     * @param textSize 文字サイズ
     * @throws IOException 印刷エラー
     */
    private void makeRasterPrintData(String left, String center, String right, Typeface typeface, int textSize)
            throws IOException {
        Paint paint = new Paint();
        int bmpW = 0;
        int margin = 0;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        if ((PaperWidthType.WIDTH80MM == mPaperWidthTypeOfPrtMst) ||
            ((PaperWidthType.WIDTH50_80MM == mPaperWidthTypeOfPrtMst) &&
             (PaperWidthType.WIDTH80MM == paperWidthType))) {
            margin = 0;
            bmpW = RECEIPT_LOGO_WIDTH_80mm+80;
        } else {
            margin = 1;
            bmpW = RECEIPT_LOGO_WIDTH_58mm+40;
        }

        // The three parts share one baseline, taken from the bounds of their text together, as
        // the left and right parts do in the two-part line.
        String all = left + center + right;
        Rect bounds = new Rect();
        paint.getTextBounds(all, 0, all.length(), bounds);
        // The height is a single text-bounds height plus the descent, so the three parts always
        // print as one line and never wrap.
        int bmpH = (int) (bounds.height() + paint.getFontMetrics().descent);

        Bitmap bmp = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        // The left part is drawn while the paint still has its default LEFT alignment, so it
        // starts at x 0. The alignment changes that follow place the center text around bmpW / 2
        // and end the right text at bmpW. Drawing the left part after those changes would
        // right-align it at x 0, leaving it outside the bitmap.
        canvas.drawText(left, 0, bounds.height(), paint);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(center, bmpW / 2, bounds.height(), paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(right, bmpW, bounds.height(), paint);
        printBitmap(bmp, bmpW, margin);
    }

    /**
     * 商品情報行印字処理
     *
     * @param name    商品名
     * @param value   商品価格
     * @param margin  余白を付ける場合true
     * @throws IOException 印刷エラー
     */
    @Override
    protected void makeOrderNameAndValue(String name, String value, final boolean margin)
            throws IOException {
        int bmpW = 0;
        // Item lines use 480 or 360 pixels, without the +80 or +40 extension, but apply the same
        // 80mm test as the raster methods.
        if ((PaperWidthType.WIDTH80MM == mPaperWidthTypeOfPrtMst) ||
            ((PaperWidthType.WIDTH50_80MM == mPaperWidthTypeOfPrtMst) &&
             (PaperWidthType.WIDTH80MM == paperWidthType))) {
            bmpW = RECEIPT_LOGO_WIDTH_80mm;
        } else {
            bmpW = RECEIPT_LOGO_WIDTH_58mm;
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(PrinterUtil.FONT_SIZE_LARGE);
        TextPaint paintLeft = new TextPaint(paint);
        TextPaint paintRight = new TextPaint(paint);
        paintRight.setTextAlign(Paint.Align.RIGHT);
        // The price gets a fixed 128-pixel column on the right, and the name wraps within the
        // rest. That gives 480 - 128 = 352 pixels on 80mm and 360 - 128 = 232 on the other width.
        final int LEFT_WIDTH = bmpW - 128;
        final int RIGHT_WIDTH = 128;
        final int heightLeft = measureHeight(name, LEFT_WIDTH, paintLeft);
        // The price height is measured with the left paint. Both paints share size and typeface
        // and differ only in alignment, so the measured height is the same.
        final int heightRight = measureHeight(value, RIGHT_WIDTH, paintLeft);
        // The bitmap is as tall as the taller of the wrapped name and the price.
        int bmpH = heightLeft < heightRight ? heightRight : heightLeft;

        Bitmap bmp = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        canvas.translate(0, 0);

        int length = name.length();
        int from = 0;
        int height = 0;
        Rect bounds = new Rect();
        Rect boundsR = new Rect();
        // Uses the same character-by-character wrap as measureHeight. When adding character i
        // would exceed LEFT_WIDTH, the text from `from` up to i is drawn as one line, with its
        // baseline at the accumulated height plus that line's bounds height, and the next line
        // starts at i.
        for (int i = 0; i < length; i++) {
            if (paintLeft.measureText(name, from, i + 1) > LEFT_WIDTH) {
                paintLeft.getTextBounds(name, from, i, bounds);
                canvas.drawText(name, from, i, 0, height + bounds.height(), paintLeft);
                height += bounds.height() + paintLeft.getFontMetrics().descent;
                from = i;
            }
        }
        paintLeft.getTextBounds(name, from, length, bounds);
        paintRight.getTextBounds(value, 0, value.length(), boundsR);

        //複数行の場合、価格の方が高ければその高さに合わせる
        int h = (0 != height && (bounds.height() < boundsR.height())) ? boundsR.height() : bounds.height();
        // The last name line sits below the wrapped lines. When the name wrapped and the price is
        // taller than that last line, the price's height is used as the baseline offset instead.
        canvas.drawText(name, from, length, 0, height + h, paintLeft);
        // The price is drawn right-aligned at x = bmpW with baseline h, which is measured from the
        // top of the bitmap, so it stays on the first row even when the name wraps onto later
        // lines.
        canvas.drawText(value, 0, value.length(), bmpW, h, paintRight);

        // A true margin flag indents the whole item line by passing 3 as printBitmap's margin;
        // false passes 0.
        printBitmap(bmp, bmpW, (margin ? 3 : 0));
    }

    /**
     * Counts wrapped lines by widening a substring one character at a time. Each time the
     * substring from `from` through i exceeds bmpWidth, the part before i becomes a line worth its
     * bounds height plus the font descent, and the next line starts at i. The remainder always
     * adds one more line, so three lines with bounds 24 and descent 6 give 90. Wrapping is per
     * character, not per word.
     */
    @Override
    protected int measureHeight(String string, int bmpWidth, TextPaint textPaint) {
        int length = string.length();
        int from = 0;
        int height = 0;
        Rect bounds = new Rect();
        for (int i = 0; i < length; i++) {
            if (textPaint.measureText(string, from, i + 1) > bmpWidth) {
                textPaint.getTextBounds(string, from, i, bounds);
                height += bounds.height() + textPaint.getFontMetrics().descent;
                from = i;
            }
        }
        textPaint.getTextBounds(string, from, length, bounds);
        return (int) (height + (bounds.height() + textPaint.getFontMetrics().descent));
    }

    /**
     * 高さ計測(最終行印字ありの場合)
     *
     * @param msg      印字文字
     * @param bmpWidth ビットマップ幅
     * @param paint    ペイント
     * @return 高さ
     */
    @Override
    protected int measureHeight(String msg, int bmpWidth, TextPaint paint, boolean addLast) {
        // Uses the same wrap loop as the three-argument version. With addLast set and at least one
        // break, an extra line is counted using the bounds of the last wrapped line before the
        // remainder is added. One break with bounds 24 and descent 6 gives 30; addLast raises it
        // to 60, and a 24-high remainder brings the total to 90. With no break, addLast changes
        // nothing.
        Rect bounds = new Rect();
        int length = msg.length();
        int from = 0;
        int height = 0;

        for (int i = 0; i < length; i++) {
            if (paint.measureText(msg, from, i + 1) > bmpWidth) {
                paint.getTextBounds(msg, from, i, bounds);
                height += bounds.height() + paint.getFontMetrics().descent;
                from = i;
            }
        }
        int h = 0 != height && addLast
                ? (int) (height + (bounds.height() + paint.getFontMetrics().descent)) : height;

        paint.getTextBounds(msg, from, length, bounds);
        h += bounds.height() + paint.getFontMetrics().descent;
        return h;
    }

    /**
     * ビットマップを印字する
     *
     * @param bmp    印字画像
     * @param width  印字幅
     * @param margin 左余白
     * @throws IOException 印刷エラー
     */
    protected void printBitmap(Bitmap bmp, int width, int margin) throws IOException {
        try {
            // Every bitmap becomes its own raster document, with begin and end commands around it.
            // The margin argument goes into the document settings alongside full speed, the
            // page-end modes and the standard top margin.
            RasterDocument rasterDoc = new RasterDocument(RasterDocument.RasSpeed.FULL,
                                                          RasterDocument.RasPageEndMode.FEED_AND_FULL_CUT,
                                                          RasterDocument.RasPageEndMode.NONE,
                                                          RasterDocument.RasTopMargin.STANDARD,
                                                          0, margin, 0);

            rasterDoc.beginDocumentCommandData(mOut);
            // StarBitmap writes the bitmap's raster data at the given width straight into mOut,
            // between the document begin and end commands.
            StarBitmap.getImageRasterDataForPrinting(mOut, bmp, width);
            rasterDoc.endDocumentCommandData(mOut);

        } catch (OutOfMemoryError e) {
            throw e;
        }
    }

    @Override
    protected void makePrintQR(String data, int size) throws IOException {
        // The QR image is generated at `size` pixels and printed at that width, with a margin that
        // depends on the paper width. A WriterException is logged and rethrown as an IOException,
        // so callers only handle IOException.
        try {
            //QRコード生成
            Bitmap bmp = generateQR(data, size);
            //QRコード印刷
            printBitmap(bmp, size, getQRCodeMargin());
        } catch (WriterException e) {
            Debug.log(RegiTextUtil.getLogMessageFromException(e));
            throw new IOException("can not generate QR bitmap");
        }
    }

    /**
     * QRコードの余白調整メソッド
     */

    private int getQRCodeMargin() {
        int margin = 0;

        // This is the same 80mm test as the raster methods, split into two branches. An 80mm
        // master, or a WIDTH50_80MM master with 80mm selected, gets the 80mm QR margin; everything
        // else gets the 58mm margin.
        if (PaperWidthType.WIDTH80MM == mPaperWidthTypeOfPrtMst){
            margin=ReceiptConstants.RECEIPT_QRCODE_MARGIN_80MM;

        } else if ((PaperWidthType.WIDTH50_80MM == mPaperWidthTypeOfPrtMst) &&
                   (PaperWidthType.WIDTH80MM == paperWidthType)) {
            margin=ReceiptConstants.RECEIPT_QRCODE_MARGIN_80MM;

        } else {
            margin=ReceiptConstants.RECEIPT_QRCODE_MARGIN_58MM;
        }
        return margin;
    }

    @Override
    protected void makeCutPaper() throws IOException {
        // Appends the cut command to mOut; nothing is sent to the printer here.
        mCmdMng.getCutCmd(mOut);
    }

    @Override
    protected String getArrivalTimeFormat(Long arrivalTime) {
        // The arrival time is passed through DateUtil.applyOffset before RegiTextUtil formats it
        // for the receipt.
        return RegiTextUtil.getReceiptMdHmString(DateUtil.applyOffset(arrivalTime));
    }

    private int getLogoImageWidth() {
        // Only 58mm paper selects the small logo size. Every other paper width, including
        // WIDTH50_80MM, gets the 80mm size.
        return paperWidthType == PaperWidthType.WIDTH58MM ? RECEIPT_LOGO_WIDTH_58mm : RECEIPT_LOGO_WIDTH_80mm;
    }

    private int getLogoImageHeight() {
        return paperWidthType == PaperWidthType.WIDTH58MM ? RECEIPT_LOGO_HEIGHT_58mm : RECEIPT_LOGO_HEIGHT_80mm;
    }
}
