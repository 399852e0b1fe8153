/*
 * Turns label content into printer command data by drawing text onto white bitmaps
 * RECEIPT_IMAGE_40MM_W dots wide and appending each bitmap command to the inherited mOut through
 * mCmdMng. The init block creates mCmdMng from the printer's master data, so every later call
 * writes in that command type's format. The public overrides only choose typeface, size,
 * alignment, horizontal scale and line limit, then pass them to one of the private
 * makeRasterPrintData overloads or to the footer builder. makePrintData is the one path that sends
 * plain text instead of an image. QR, barcode, paper cut, logo, initialisation and the justify
 * helpers add nothing to mOut.
 */
package com.lorbevex.pos.printer.labelPrinter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.Base64

import com.lorbevex.pos.io.dto.ReceiptDto
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.printer.AbstractPrintDataManager
import com.lorbevex.pos.printer.PrinterCommandManager
import com.lorbevex.pos.printer.PrinterUtil
import com.lorbevex.pos.printer.constant.ReceiptConstants
import com.lorbevex.pos.printer.enums.PrtCmdParameter
import com.lorbevex.pos.util.DateUtil
import com.lorbevex.pos.util.RegiTextUtil

/**
 * ラベルプリンタ共通で使用する電文を作成する
 */
class LabelCommonDataManager(context: Context, setting: PrinterSetting) : AbstractPrintDataManager(context, setting) {
    companion object {
        const val MAX_DISPLAY_ITEM_NUM = 99
    }

    init {
        // The printer master record is looked up by this setting's master id, and its command type
        // picks how mCmdMng encodes every text, bitmap and line-feed command written to mOut.
        val printerMasterData = PrinterSettingModel.getPrinterMasterData(setting.getMasterId())
        mCmdMng = PrinterCommandManager(printerMasterData.getPrinterCommandType())
    }

    /**
     * タイトル印刷データを作成する。
     *
     * @param tblName タイトル
     */
    override fun makePrintDataTitle(tblName: String) {
        // The title uses the bold default face at a fixed size of 35, left aligned, with no line
        // limit and a scale of 1.0.
        val fontFamilyOrFacename = Typeface.DEFAULT_BOLD
        val fontSize = 35
        makeRasterPrintData(tblName, fontFamilyOrFacename, Paint.Align.LEFT, fontSize)
    }

    override fun makeMultiCharacterData(
        text: String,
        typeface: Typeface,
        align: Paint.Align,
    ) {
        // This size comes from FONT_SIZE_SMALL, while the large and extra-large variants use
        // LABEL_ size constants.
        val fontSize = PrinterUtil.FONT_SIZE_SMALL
        makeRasterPrintData(text, typeface, align, fontSize)
    }

    override fun makeMultiCharacterDataPrice(text: String) {
        // Monospace gives every digit the same width, so right-aligned prices line up from one
        // call to the next. textScaleX 0.8 narrows the glyphs to 80% of their normal width.
        val fontFamilyOrFacename = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL)
        makeRasterPrintData(text, fontFamilyOrFacename, Paint.Align.RIGHT, PrinterUtil.LABEL_FONT_SIZE_SMALL, 0.8f)
    }

    override fun makeMultiCharacterDataPriceLarge(text: String) {
        val fontFamilyOrFacename = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL)
        makeRasterPrintData(text, fontFamilyOrFacename, Paint.Align.RIGHT, PrinterUtil.LABEL_FONT_SIZE_LARGE, 0.8f)
    }

    override fun makeMultiCharacterDataLarge(
        text: String,
        typeface: Typeface,
        align: Paint.Align,
    ) {
        val fontSize = PrinterUtil.LABEL_FONT_SIZE_LARGE
        makeRasterPrintData(text, typeface, align, fontSize)
    }

    override fun makeMultiCharacterDataXLarge(
        text: String,
        typeface: Typeface,
        align: Paint.Align,
    ) {
        val fontSize = PrinterUtil.LABEL_FONT_SIZE_XLARGE
        makeRasterPrintData(text, typeface, align, fontSize)
    }

    /**
     * ラベルプリンタではQRコードを出力しない
     */
    override fun makePrintQR(qr: String, size: Int) {
    }

    /**
     * プリント後処理を作成する。（4行改行）
     *
     */
    override fun makePrintDataPmOutProcess() {
        // Feeds END_LINEFEED_NUMBER lines after the content, through the same command manager as
        // the rest of the output.
        mCmdMng.getLineFeedNCmd(mOut, PrinterUtil.END_LINEFEED_NUMBER)
    }

    /***********************************************************************************************
     *
     * Trial Label 印刷関連
     *
     */
    /**
     * 大きな文字のタイトル
     */
    override fun makeLabelTitleLarge(text: String, maxLines: Int) {
        val fontFamilyOrFacename = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        // Passing maxLines sends this through the line-limited overload, so both the bitmap height
        // and the drawing are bounded by measureHeightInLines and makeRasterPrintDataInLines.
        makeRasterPrintData(text, fontFamilyOrFacename, Paint.Align.LEFT, PrinterUtil.LABEL_FONT_SIZE_LARGE, 1.0f, maxLines)
    }

    /**
     * 通常サイズのテキスト
     */
    override fun makeLabelMenuNormal(text: String, maxLines: Int) {
        val fontFamilyOrFacename = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        makeRasterPrintData(text, fontFamilyOrFacename, Paint.Align.LEFT, PrinterUtil.LABEL_FONT_SIZE_SMALL, 1.0f, maxLines)
    }


    /**
     * タイトルと商品番号の印刷データを作成する。
     *
     * @param title タイトル
     * @param itemNo 商品番号（右寄せで印字）
     * @param isPrintSerialNumber タイトルを印字するか
     */
    override fun makePrintDataTitleAndItemsWithOption(
        title: String,
        itemNo: String,
        isPrintSerialNumber: Boolean,
    ) {
        // The title and the item number are drawn into one bitmap at different sizes. The bitmap
        // height is measured from the title even when isPrintSerialNumber is false and the title
        // is not painted.
        val fontFamilyOrFacename = Typeface.DEFAULT_BOLD
        val fontBoldTitle = PrinterUtil.LABEL_FONT_SIZE_LARGE_WITH_OPTION
        val fontBoldItemNumber = PrinterUtil.LABEL_FONT_SIZE_SSMAL_WITH_OPTION
        makeRasterPrintData(
            title,
            itemNo,
            fontFamilyOrFacename,
            fontBoldTitle,
            fontBoldItemNumber,
            isPrintSerialNumber
        )
    }

    /**
     * 大きな文字のタイトル（最大2行）
     */
    protected override fun makeLabelTitleLargeWithOption(text: String) {
        val fontFamilyOrFacename = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        // The line limit is fixed at 2 here, rather than taken from the caller as in
        // makeLabelTitleLarge.
        makeRasterPrintData(text, fontFamilyOrFacename, Paint.Align.LEFT, PrinterUtil.LABEL_FONT_SIZE_LARGE_WITH_OPTION, 1.0f, 2)
    }

    /**
     * 通常サイズのテキスト（最大2行）
     */
    protected override fun makeLabelMenuNormalWithOption(text: String) {
        val fontFamilyOrFacename = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        makeRasterPrintData(text, fontFamilyOrFacename, Paint.Align.LEFT, PrinterUtil.LABEL_FONT_SIZE_SMALL_WITH_OPTION, 1.0f, 2)
    }

    protected override fun makeLabelFooterNormalWithOption(
        dateText: String,
        priceText: String,
        storeName: String
    ) {
        // The footer is drawn at the small option size with a limit of 2 lines: a date and price
        // line justified across the width, followed by the store name.
        val fontFamilyOrFacename = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        makeRasterPrintDataFooter(
            dateText,
            priceText,
            storeName,
            fontFamilyOrFacename,
            Paint.Align.LEFT,
            PrinterUtil.LABEL_FONT_SIZE_SMALL_WITH_OPTION,
            1.0f,
            2
        )
    }

    override fun makePrintData(
        text: String?,
        textAlign: PrtCmdParameter.TextAlign?,
        fontScaleHeight: PrtCmdParameter.FontScale?,
        fontScaleWidth: PrtCmdParameter.FontScale?,
        fontBold: PrtCmdParameter.FontBold?,
        fontUnderLine: PrtCmdParameter.FontUnderLine?,
        linefeed: Int,
    ) {
        // When text is null, no text command is written, but the linefeed count is still emitted.
        // A null text therefore produces only blank feed lines.
        if (text != null) {
            // The command manager receives the text as Base64 of its UTF-8 bytes, not as raw
            // characters. For example, "abc" is passed as "YWJj".
            val bytesGet = text.toByteArray(Charsets.UTF_8)
            val dataEncodeGet = Base64.encodeToString(bytesGet, Base64.NO_WRAP)
            mCmdMng.getTextPrintCmd(
                mOut,
                dataEncodeGet,
                textAlign,
                fontScaleHeight,
                fontScaleWidth,
                fontBold,
                fontUnderLine
            )
        }
        mCmdMng.getLineFeedNCmd(mOut, linefeed)
    }

    /**
     * 日時を表示用の文字列に整形する。
     *
     * @param date 日時
     * @return 整形した日時文字列
     */
    override fun getArrivalTimeFormat(date: Long): String {
        // DateUtil's offset is applied to the millisecond value before RegiTextUtil formats it.
        return RegiTextUtil.getReceiptMdHmString(DateUtil.applyOffset(date))
    }

    private fun makeRasterPrintData(text: String, typeface: Typeface, align: Paint.Align, textSize: Int) {
        // A scale of 1.0 means the glyphs are not stretched or narrowed horizontally.
        makeRasterPrintData(text, typeface, align, textSize, 1.0f)
    }

    private fun makeRasterPrintData(
        text1: String,
        text2: String,
        typeface: Typeface,
        textSize1: Int,
        textSize2: Int,
        isPrintSerialNumber: Boolean,
    ) {
        // Fills in a textScaleX of 1.0 and passes the serial-number flag through unchanged.
        makeRasterPrintData(text1, text2, typeface, textSize1, textSize2, 1.0f, isPrintSerialNumber)
    }

    /**
     * テキストを幅280ドットの画像に描画して印刷データにする
     */
    private fun makeRasterPrintData(
        text: String,
        typeface: Typeface,
        align: Paint.Align,
        textSize: Int,
        textScaleX: Float,
    ) {
        // Black, filled and anti-aliased glyphs. The TextPaint copies these settings and then
        // receives the typeface and horizontal scale.
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = Color.BLACK
        paint.isAntiAlias = true
        paint.typeface = typeface
        paint.textSize = textSize.toFloat()
        paint.textAlign = align
        val textPaint = TextPaint(paint)
        textPaint.typeface = typeface
        textPaint.textScaleX = textScaleX
        // The width is fixed and the height is measured for the text wrapped at that width, so
        // longer text makes a taller image instead of running off the side.
        val bitmap = Bitmap.createBitmap(ReceiptConstants.RECEIPT_IMAGE_40MM_W, measureHeight(text, ReceiptConstants.RECEIPT_IMAGE_40MM_W, textPaint), Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        // A new RGB_565 bitmap starts with all pixels zero, which is black. Filling it white first
        // leaves only the glyphs dark.
        canvas.drawColor(Color.WHITE)
        canvas.translate(0.0f, 0.0f)
        PrinterUtil.makeRasterPrintData(canvas, textPaint, text, ReceiptConstants.RECEIPT_IMAGE_40MM_W)
        // The bitmap is turned into command data in mOut before it is recycled. Recycling first
        // would leave getBitmapPrintCmd with no pixels to read.
        mCmdMng.getBitmapPrintCmd(mOut, bitmap, 1)
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /**
     * text1 を左寄せ、text2 を右寄せで同じ画像に描画して印刷データにする
     */
    private fun makeRasterPrintData(
        text1: String,
        text2: String,
        typeface: Typeface,
        textSize1: Int,
        textSize2: Int,
        textScaleX: Float,
        isPrintSerialNumber: Boolean,
    ) {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = Color.BLACK
        paint.isAntiAlias = true
        paint.typeface = typeface
        paint.textSize = textSize1.toFloat()
        paint.textAlign = Paint.Align.LEFT
        val textPaint = TextPaint(paint)
        textPaint.typeface = typeface
        textPaint.textScaleX = textScaleX
        // text1Width is text1's single-line width capped at the room left of text2 on the 280-dot
        // bitmap, so a short text1 stays on one line and a longer one wraps before text2.
        // text2 always uses Typeface.DEFAULT, whatever typeface was passed in.
        val text2Paint = TextPaint(textPaint)
        text2Paint.textSize = textSize2.toFloat()
        text2Paint.typeface = Typeface.DEFAULT
        // text2 is measured with its own size and face, and that width decides both where it is
        // placed and how much room text1 gets.
        val text2Width = text2Paint.measureText(text2, 0, text2.length)
        val text1Width = textPaint.measureText(text1, 0, text1.length).toInt()
            .coerceAtMost(ReceiptConstants.RECEIPT_IMAGE_40MM_W - text2Width.toInt())
        // Only text1 decides the height, measured at its capped width; text2 is drawn into
        // whatever height that gives.
        val bitmap = Bitmap.createBitmap(ReceiptConstants.RECEIPT_IMAGE_40MM_W, measureHeight(text1, text1Width, textPaint), Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        if (isPrintSerialNumber) {
            canvas.translate(0.0f, 0.0f)
            PrinterUtil.makeRasterPrintData(canvas, textPaint, text1, text1Width)
        }
        // Moves the origin so that text2 ends at the right edge and sits 5 dots lower. For
        // example, with a width of 280 and text2Width 60, text2 starts at x = 220. Because the
        // earlier translate was (0, 0), this offset is measured from the top left of the bitmap.
        canvas.translate(ReceiptConstants.RECEIPT_IMAGE_40MM_W - text2Width, 5.0f)
        PrinterUtil.makeRasterPrintData(canvas, text2Paint, text2, text2Width.toInt())
        mCmdMng.getBitmapPrintCmd(mOut, bitmap, 1)
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /**
     * テキストを最大 maxLines 行で画像に描画して印刷データにする
     */
    private fun makeRasterPrintData(
        text: String,
        typeface: Typeface,
        align: Paint.Align,
        textSize: Int,
        textScaleX: Float,
        maxLines: Int,
    ) {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = Color.BLACK
        paint.isAntiAlias = true
        paint.typeface = typeface
        paint.textSize = textSize.toFloat()
        paint.textAlign = align
        val textPaint = TextPaint(paint)
        textPaint.typeface = typeface
        textPaint.textScaleX = textScaleX
        // The height comes from measureHeightInLines with the same width and maxLines that are
        // used for drawing, so the image matches the lines actually drawn.
        val bitmap = Bitmap.createBitmap(
            ReceiptConstants.RECEIPT_IMAGE_40MM_W,
            measureHeightInLines(text, ReceiptConstants.RECEIPT_IMAGE_40MM_W, textPaint, maxLines),
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.translate(0.0f, 0.0f)
        PrinterUtil.makeRasterPrintDataInLines(canvas, textPaint, text, ReceiptConstants.RECEIPT_IMAGE_40MM_W, maxLines)
        mCmdMng.getBitmapPrintCmd(mOut, bitmap, 1)
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /**
     * 日時と価格を両端揃えにし、店舗名を続けたフッターを描画して印刷データにする
     */
    private fun makeRasterPrintDataFooter(
        dateText: String,
        priceText: String,
        storeName: String,
        typeface: Typeface,
        align: Paint.Align,
        textSize: Int,
        textScaleX: Float,
        maxLines: Int,
    ) {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = Color.BLACK
        paint.isAntiAlias = true
        paint.typeface = typeface
        paint.textSize = textSize.toFloat()
        paint.textAlign = align
        val textPaint = TextPaint(paint)
        textPaint.typeface = typeface
        textPaint.textScaleX = textScaleX
        // If both the date and the price are empty, the justified line is skipped and the footer
        // is just the store name.
        var justifiedText = ""
        if (dateText != "" || priceText != "") {
            justifiedText = getFullJustificationString(dateText, priceText, ReceiptConstants.RECEIPT_IMAGE_40MM_W, textPaint)
        }
        // storeName is appended with no separator, so where it breaks from the date and price line
        // depends on the justified string and on wrapping at the bitmap width.
        val footerText = justifiedText + storeName
        val bitmap = Bitmap.createBitmap(
            ReceiptConstants.RECEIPT_IMAGE_40MM_W,
            measureHeightInLines(footerText, ReceiptConstants.RECEIPT_IMAGE_40MM_W, textPaint, maxLines),
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.translate(0.0f, 0.0f)
        PrinterUtil.makeRasterPrintDataInLines(canvas, textPaint, footerText, ReceiptConstants.RECEIPT_IMAGE_40MM_W, maxLines)
        // The finished bitmap goes through the footer variant of the bitmap command rather than
        // getBitmapPrintCmd.
        mCmdMng.getBitmapPrintCmdFooter(mOut, bitmap, 1)
    }

    /**
     * ラベルプリンタではバーコードを出力しない
     */
    override fun makeBarcode(barcode: String) {
    }

    /**
     * These overrides are empty, so shared print flows that call them add nothing to mOut on a
     * label printer.
     */
    override fun makeCutPaper() {
    }

    override fun makeMultiCharacterDataJustify(name: String, value: String, typeface: Typeface) {
    }

    override fun makeMultiCharacterDataJustify(text1: String, text2: String, text3: String, typeface: Typeface) {
    }

    override fun makeMultiCharacterDataJustifyLarge(name: String, value: String, typeface: Typeface) {
    }

    override fun makeOrderNameAndValue(name: String, value: String, isIndent: Boolean) {
    }

    override fun makePrintDataInitialize() {
    }

    // ラベルプリンタではロゴを出力しない
    override fun makePrintDataLogo(receipt: ReceiptDto) {
    }
}
