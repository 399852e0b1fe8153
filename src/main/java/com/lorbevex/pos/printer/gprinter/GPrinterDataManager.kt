/*
 * Turns receipt content into printer command bytes and writes them to the inherited mOut stream.
 * Most text calls end in makeTextPrintData, which maps a Paint.Align to a TextAlign by name and
 * passes the text and font options to mCmdMng. Logo and QR images are instead encoded with the
 * library's EscCommand and written directly. Two- and three-column lines are built by padding with
 * spaces. The padding is based on an estimated width of 12 units per character below 0x80 and 24
 * for others, against a 576-unit line, doubled for double-width text.
 */
package com.lorbevex.pos.printer.gprinter

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils

import com.lorbevex.pos.io.dto.ReceiptDto
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.printer.AbstractPrintDataManager
import com.lorbevex.pos.printer.PrinterCommandManager
import com.lorbevex.pos.printer.PrinterUtil
import com.lorbevex.pos.printer.enums.PrtCmdParameter
import com.lorbevex.pos.printer.enums.PaperWidthType
import com.lorbevex.pos.util.DateUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.RegiTextUtil
import com.google.zxing.WriterException
import com.gprinter.command.EscCommand

import java.io.IOException

import kotlin.math.roundToInt

/**
 * Print data builder for GPrinter models; all output accumulates in mOut in call order.
 */
class GPrinterDataManager(context: Context, setting: PrinterSetting) : AbstractPrintDataManager(context, setting) {

    /**
     * Widths in the same units: a 576-unit line, 12 for a character below 0x80 and 24 for any
     * other. Double-width text doubles each measured width.
     */
    companion object {
        // receipt text data width
        private const val RECEIPT_TEXT_WIDTH = 576f

        // single char width
        private const val SINGLE_CHAR_WIDTH = 12f

        // multi char width
        private const val CHAR_WIDTH = 24f
    }

    /**
     * Picks the command set from the printer master data for setting.masterId. mCmdMng must be set
     * here, because text, barcode, feed and cut output all go through it.
     */
    init {
        val printerMasterData = PrinterSettingModel.getPrinterMasterData(setting.masterId)
        this.mCmdMng = PrinterCommandManager(printerMasterData.printerCommandType)
    }

    /**
     * Returns month-day and hour-minute with no year, after DateUtil.applyOffset. A null value
     * throws through !!.
     */
    override fun getArrivalTimeFormat(l: Long?): String {
        // 年なし：月日 時分
        return RegiTextUtil.getReceiptMdHmString(DateUtil.applyOffset(l!!))
    }

    /**
     * Prints both texts on one left-aligned line, at double height and width, with the gap sized
     * for double-width characters.
     */
    override fun makeMultiCharacterDataJustifyLarge(text1: String, text2: String, typeface: Typeface) {
        val alignedText = getAlignedTextLarge(text1, text2)
        val fontBold = getFontBold(typeface)
        makeTextPrintData(alignedText, fontScaleHeight = PrtCmdParameter.FontScale.X2, fontScaleWidth = PrtCmdParameter.FontScale.X2, fontBold = fontBold)
    }

    /**
     * Barcode encoding is left entirely to mCmdMng.
     */
    override fun makeBarcode(barcode: String) {
        mCmdMng.getBarcodeCmd(mOut, barcode)
    }

    @Throws(IOException::class)
    override fun makePrintQR(qr: String?, size: Int) {
        try {
            val bitmap = generateQR(qr, size)
            val cmd = EscCommand()
            cmd.addSelectJustification(EscCommand.JUSTIFICATION.CENTER)
            cmd.addRastBitImage(bitmap, 200, 0)
            cmd.addPrintAndLineFeed()
            // Copies the command bytes into an array so they can be written in one call.
            val sendData = ByteArray(cmd.command.size)
            if (cmd.command.size > 0) {
                for (i in cmd.command.indices) {
                    sendData[i] = cmd.command[i]
                }
            }
            mOut.write(sendData)
        } catch (e: WriterException) {
            Debug.log(RegiTextUtil.getLogMessageFromException(e))
            throw IOException("can not generate QR bitmap")
        }
    }

    /**
     * Sends the logo image, or falls back to the store name when the image cannot be loaded.
     */
    override fun makePrintDataLogo(receipt: ReceiptDto) {
        val bitmap = loadLogoImage(logoImageWidth, logoImageHeight)

        // ロゴ画像の読込に失敗した場合、店舗名を表示する
        if (bitmap == null) {
            // Throws if the store base info is not cached.
            val storeName = AllMasterCache.getStoreBaseInfoData()!!.storeNameQa
            // An empty store name prints nothing at all.
            if (TextUtils.isEmpty(storeName)) {
                return
            }

            val typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            makeMultiCharacterDataLarge(storeName, typeface, Paint.Align.CENTER)
            return
        }
        val cmd = EscCommand()
        cmd.addSelectJustification(EscCommand.JUSTIFICATION.CENTER)
        // The raster width follows the paper: 384 on 58mm paper, 576 otherwise.
        cmd.addRastBitImage(bitmap, imageWidth, 0)
        cmd.addPrintAndLineFeed()
        val sendData = ByteArray(cmd.command.size)
        if (cmd.command.size > 0) {
            for (i in cmd.command.indices) {
                sendData[i] = cmd.command[i]
            }
        }
        mOut.write(sendData)
        // The bitmap is recycled only after its bytes are written; the check avoids recycling it
        // twice.
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /**
     * Any paper width other than WIDTH58MM gets 576.
     */
    private val imageWidth: Int
        /**
         * 印刷可能サイズの横幅を取得する
         *
         * @return 横幅
         */
        get() {
            if (paperWidthType == PaperWidthType.WIDTH58MM) {
                return 384
            }
            return 576
        }

    /**
     * 480 on 58mm paper, otherwise 600.
     */
    private val logoImageWidth: Int
        /**
         * ロゴ画像の推奨横幅を取得します
         *
         * @return 横幅
         */
        get() {
            if (paperWidthType == PaperWidthType.WIDTH58MM) {
                return Constant.RECEIPT_LOGO_WIDTH_58mm
            }
            return Constant.RECEIPT_LOGO_WIDTH_80mm
        }

    /**
     * 192 on 58mm paper, otherwise 240.
     */
    private val logoImageHeight: Int
        /**
         * ロゴ画像の推奨縦幅を取得します
         *
         * @return 縦幅
         */
        get() {
            if (paperWidthType == PaperWidthType.WIDTH58MM) {
                return Constant.RECEIPT_LOGO_HEIGHT_58mm
            }
            return Constant.RECEIPT_LOGO_HEIGHT_80mm
        }

    /**
     * No initialization command is written at the start of a print job.
     */
    override fun makePrintDataInitialize() {
    }

    /**
     * Feeds PrinterUtil.END_LINEFEED_NUMBER lines before the post-process command, so the printed
     * content clears the printer before that command runs.
     */
    override fun makePrintDataPmOutProcess() {
        mCmdMng.getLineFeedNCmd(mOut, PrinterUtil.END_LINEFEED_NUMBER)
        mCmdMng.getPostprocessCmd(mOut)
    }

    /**
     * Writes the alignment, scale and font mode commands even when text is null, then the text as
     * UTF-8 bytes (Kotlin's default for toByteArray), then linefeed line feeds.
     */
    override fun makePrintData(text: String?, textAlign: PrtCmdParameter.TextAlign?, fontScaleHeight: PrtCmdParameter.FontScale?, fontScaleWidth: PrtCmdParameter.FontScale?, fontBold: PrtCmdParameter.FontBold?, fontUnderLine: PrtCmdParameter.FontUnderLine?, linefeed: Int) {
        //set text justify
        mCmdMng.getTextAlignCmd(mOut, textAlign)
        //set font height and width font
        mCmdMng.getFontScaleCmd(mOut, fontScaleHeight, fontScaleWidth)
        //set  font bold and underline
        mCmdMng.getFontMode(mOut, fontBold, fontUnderLine)

        if (text != null) {
            //print data
            mOut.write(text.toByteArray())
        }

        //set data feed line
        mCmdMng.getLineFeedNCmd(mOut, linefeed)
    }

    override fun makeCutPaper() {
        mCmdMng.getCutCmd(mOut)
    }

    /**
     * Same output as makeMultiCharacterDataLarge: double height and width.
     */
    override fun makeMultiCharacterDataXLarge(text: String?, typeface: Typeface, align: Paint.Align) {
        val fontBold = getFontBold(typeface)
        makeTextPrintData(text, align, PrtCmdParameter.FontScale.X2, PrtCmdParameter.FontScale.X2, fontBold)
    }

    override fun makeMultiCharacterDataLarge(text: String?, typeface: Typeface, align: Paint.Align) {
        val fontBold = getFontBold(typeface)
        makeTextPrintData(text, align, PrtCmdParameter.FontScale.X2, PrtCmdParameter.FontScale.X2, fontBold)
    }

    /**
     * Writes nothing for this printer type.
     */
    override fun makeLabelMenuNormal(text: String?, maxLines: Int) {
    }

    /**
     * Writes nothing for this printer type.
     */
    override fun makeLabelTitleLarge(text: String?, maxLines: Int) {
    }

    /**
     * Table name is always bold, left-aligned and double size.
     */
    override fun makePrintDataTitle(tblName: String?) {
        val fontBold = PrtCmdParameter.FontBold.ON
        makeTextPrintData(tblName, Paint.Align.LEFT, PrtCmdParameter.FontScale.X2, PrtCmdParameter.FontScale.X2, fontBold)
    }

    override fun makeMultiCharacterData(text: String, typeface: Typeface, align: Paint.Align) {
        val fontBold = getFontBold(typeface)
        makeTextPrintData(text, align, fontBold = fontBold)
    }

    /**
     * Right-aligned at normal size.
     */
    override fun makeMultiCharacterDataPrice(text: String?) {
        makeTextPrintData(text, Paint.Align.RIGHT)
    }

    override fun makeMultiCharacterDataPriceLarge(text: String?) {
        makeTextPrintData(text, Paint.Align.RIGHT, PrtCmdParameter.FontScale.X2, PrtCmdParameter.FontScale.X2)
    }

    /**
     * Single-size two-column line; see getAlignedText for the padding rule.
     */
    override fun makeMultiCharacterDataJustify(text1: String, text2: String, typeface: Typeface) {
        val alignedText = getAlignedText(text1, text2)
        val fontBold = getFontBold(typeface)
        makeTextPrintData(alignedText, fontBold = fontBold)
    }

    override fun makeMultiCharacterDataJustify(text1: String, text2: String, text3: String, typeface: Typeface) {
        val alignedText = getAlignedText(text1, text2, text3)
        val fontBold = getFontBold(typeface)
        makeTextPrintData(alignedText, fontBold = fontBold)
    }

    /**
     * The name column width leaves room for the double-width value plus two 24-unit characters.
     * For value "1,000", textWidth = 576 - 60*2 - 48 = 408. isIndent does not change the output.
     */
    override fun makeOrderNameAndValue(name: String, value: String, isIndent: Boolean) {
        // テキストの横幅（ダブルワイドのカンジ1文字分の余白）
        val textWidth = (RECEIPT_TEXT_WIDTH - measureString(value) * 2 - CHAR_WIDTH * 2)

        // 品名を横幅で折り返し、最初の行にだけ価格を付ける
        var lineBuilder = StringBuilder()
        var printedFlag = false
        var lineLength = 0f
        // Each character counts double because lines are printed at double width. A chunk is
        // flushed once its length reaches or passes textWidth, so a line can overrun by one
        // character. With a full-width name, 8 characters give 384 and 9 give 432, so the break
        // comes after 9.
        for (element in name) {
            lineBuilder.append(element)
            lineLength += measureChar(element) * 2
            if (lineLength >= textWidth) {
                // Only the first flushed line carries the value; later lines use the same width
                // but have no value.
                if (!printedFlag) {
                    printTextLineForOrderNameAndValue(lineBuilder.toString(), lineLength, value)
                    printedFlag = true
                } else {
                    printTextLineForOrderNameAndValue(lineBuilder.toString(), lineLength)
                }
                lineBuilder = StringBuilder()
                lineLength = 0f
            }
        }

        // A leftover made only of whitespace is dropped. An empty or blank name prints no line, so
        // the value is not printed either.
        if (lineBuilder.isNotBlank()) {
            if (!printedFlag) {
                printTextLineForOrderNameAndValue(lineBuilder.toString(), lineLength, value)
            } else {
                printTextLineForOrderNameAndValue(lineBuilder.toString(), lineLength)
            }
        }
    }

    /**
     * A null text returns before any command is written, unlike makePrintData.
     */
    private fun makeTextPrintData(text: String?, align: Paint.Align = Paint.Align.LEFT, fontScaleHeight: PrtCmdParameter.FontScale = PrtCmdParameter.FontScale.X1, fontScaleWidth: PrtCmdParameter.FontScale = PrtCmdParameter.FontScale.X1, fontBold: PrtCmdParameter.FontBold = PrtCmdParameter.FontBold.OFF, fontUnderLine: PrtCmdParameter.FontUnderLine = PrtCmdParameter.FontUnderLine.OFF) {

        if (text == null) {
            return
        }

        // Relies on TextAlign having constants named like Paint.Align's LEFT, CENTER and RIGHT;
        // valueOf throws IllegalArgumentException otherwise.
        val textAlign = PrtCmdParameter.TextAlign.valueOf(align.name)

        mCmdMng.getTextPrintCmd(mOut, text, textAlign, fontScaleHeight, fontScaleWidth, fontBold, fontUnderLine)
    }

    /**
     * 品名と価格の行を作って印字します
     *
     * @param text1      商品名
     * @param text2      商品価格
     * @param lineLength 行の長さ
     */
    private fun printTextLineForOrderNameAndValue(text1: String, lineLength: Float, text2: String? = null) {
        val textBuilder = StringBuilder(text1)
        // Without text2 the chunk is printed as it is.
        if (text2 != null) {
            // 残りの横幅
            val textWidth = (RECEIPT_TEXT_WIDTH - lineLength - measureString(text2) * 2)

            // 合計まで半角空白を作成
            val emptyWidth = (textWidth / CHAR_WIDTH).roundToInt()

            // 「品名」＋「半角空白」
            repeat((0 until emptyWidth).count()) {
                textBuilder.append(' ')
            }

            // 合計金額
            textBuilder.append(text2) // 「品名」＋「半角空白」＋「合計金額」
        }
        val lineText = textBuilder.toString()
        // Printed left-aligned at double height and width, which the width estimates above assume.
        makeTextPrintData(lineText, fontScaleHeight = PrtCmdParameter.FontScale.X2, fontScaleWidth = PrtCmdParameter.FontScale.X2)
    }

    /**
     * 文字列同士を、左右に並べて文字列を作ります
     *
     * @param text1 左側の文字列
     * @param text2 右側の文字列
     * @return 文字列の結合
     */
    private fun getAlignedText(text1: String, text2: String): String {
        // Both texts are single width, so each padding space counts 12. For "小計" (48) and "1,000"
        // (60), (576 - 108) / 12 = 39 spaces, which fills the line exactly.
        val totalWidth = RECEIPT_TEXT_WIDTH - measureString(text1) - measureString(text2)
        val emptyWidth = (totalWidth / SINGLE_CHAR_WIDTH).roundToInt()

        val stringBuilder = StringBuilder(text1)
        repeat((0 until emptyWidth).count()) {
            stringBuilder.append(' ')
        }

        stringBuilder.append(text2)

        return stringBuilder.toString()
    }

    /**
     * 文字列同士を、左右と中央に並べて文字列を作ります
     *
     * @param text1      左側の文字列
     * @param text2      中央の文字列
     * @param text3      右側の文字列
     * @return 文字列の結合
     */
    private fun getAlignedText(text1: String, text2: String, text3: String): String {
        val totalWidth = RECEIPT_TEXT_WIDTH - measureString(text1) - measureString(text2) - measureString(text3)
        // The gap is divided by 24 and inserted twice, so it splits evenly between two
        // single-width gaps. For "小計" (48), "2" (12) and "500" (36), (576 - 96) / 24 = 20 spaces
        // on each side. When the quotient ends in .5, roundToInt rounds up and the line overruns
        // by 12.
        val emptyWidth = (totalWidth / CHAR_WIDTH).roundToInt()

        val stringBuilder = StringBuilder(text1)
        repeat((0 until emptyWidth).count()) {
            stringBuilder.append(' ')
        }

        stringBuilder.append(text2)

        repeat((0 until emptyWidth).count()) {
            stringBuilder.append(' ')
        }

        stringBuilder.append(text3)

        return stringBuilder.toString()
    }

    /**
     * 文字列同士を、左右に並べて文字列を作ります (ダブルワイド)
     *
     * @param text1 左側の文字列
     * @param text2 右側の文字列
     * @return 文字列の結合
     */
    private fun getAlignedTextLarge(text1: String, text2: String): String {
        // ダブルワイド
        val totalWidth = RECEIPT_TEXT_WIDTH - measureString(text1) * 2 - measureString(text2) * 2
        // For "合計" and "1,000", 576 - 96 - 120 = 360, and 360 / 24 = 15 double-width spaces.
        val emptyWidth = (totalWidth / CHAR_WIDTH).roundToInt()

        val stringBuilder = StringBuilder(text1)
        repeat((0 until emptyWidth).count()) {
            stringBuilder.append(' ')
        }

        stringBuilder.append(text2)

        return stringBuilder.toString()
    }

    /**
     * 各文字の幅を足し上げます
     *
     * @param text 計測する文字列
     * @return 文字数分の幅
     */
    private fun measureString(text: String): Float {
        // Sums measureChar over each UTF-16 char, so an empty string measures 0.
        var total = 0f
        for (element in text) {
            total += measureChar(element)
        }
        return total
    }

    /**
     * 1文字の幅を取得します
     *
     * @param char 計測する文字
     * @return 文字数分の幅
     */
    private fun measureChar(char: Char): Float = if (char.code < 0x80) SINGLE_CHAR_WIDTH else CHAR_WIDTH

    /**
     * ON only when the typeface equals Typeface.DEFAULT_BOLD; any other typeface gives OFF.
     */
    private fun getFontBold(typeface: Typeface): PrtCmdParameter.FontBold {
        return if (typeface == Typeface.DEFAULT_BOLD) {
            PrtCmdParameter.FontBold.ON
        } else PrtCmdParameter.FontBold.OFF
    }
}
