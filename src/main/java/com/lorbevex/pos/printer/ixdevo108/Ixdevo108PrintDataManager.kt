/*
 * Turns receipt parts (logo, titles, name/value rows, barcodes and QR codes) into printer commands
 * that mCmdMng writes into mOut. Text is sent UTF-8 encoded and then Base64 encoded, with no line
 * wraps. Columns are lined up with spaces, using a simple width model: a character below 0x80
 * counts 12 units and any other character counts 24. That total is checked against a text width of
 * 384 or 572 units. Every make* method needs the command manager, which the init block builds.
 */
package com.lorbevex.pos.printer.ixdevo108

import android.content.Context
import android.graphics.Paint
import android.graphics.Paint.Align
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Base64
import android.util.Log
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
import java.io.IOException

/**
 * Each overridden make* hook writes commands directly into mOut. Hooks marked "not use" write
 * nothing.
 */
class Ixdevo108PrintDataManager (context: Context, setting: PrinterSetting) : AbstractPrintDataManager(context, setting) {

    init {
        //プリンターコマンド管理を作る
        mCmdMng = PrinterCommandManager(PrinterSettingModel.getPrinterMasterData(setting.getMasterId()).printerCommandType)
    }

    override fun makePrintDataInitialize() {
        //not use
    }

    /**
     * Loads the logo at the size for the paper width. If there is no logo, it prints the store
     * name in large bold centred text instead. If the store name is also empty, it prints nothing.
     */
    override fun makePrintDataLogo(receipt: ReceiptDto) {
        val logoWidth = logoImageWidth
        val logoHeight = logoImageHeight
        val logo = loadLogoImage(logoWidth, logoHeight)
        if (logo == null) {
            // Throws if the store base info cache has no data.
            val storeBaseInfoData = AllMasterCache.getStoreBaseInfoData()!!
            val storeName = storeBaseInfoData.storeNameQa
            if (TextUtils.isEmpty(storeName)) {
                return
            }
            val font = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            makeMultiCharacterDataLarge(storeName!!, font, Paint.Align.CENTER)
            return
        }
        mCmdMng.getBitmapPrintCmd(mOut, logo, 1)
        // The bitmap is not used again after its command has been written, so its pixel memory is
        // released here.
        if (!logo.isRecycled) {
            logo.recycle()
        }
    }

    /**
     * Titles are always bold, left aligned, and double height and width, whatever the caller
     * wants.
     */
    override fun makePrintDataTitle(tblName: String) {
        val fontBold = PrtCmdParameter.FontBold.ON
        makeTextPrintData(tblName, Align.LEFT, PrtCmdParameter.FontScale.X2, PrtCmdParameter.FontScale.X2, fontBold)
    }

    override fun makeLabelMenuNormal(text: String, maxLines: Int) {
        //not use
    }

    override fun makeLabelTitleLarge(text: String, maxLines: Int) {
        //not use
    }

    override fun makeMultiCharacterData(text: String, typeface: Typeface, align: Align) {
        // Bold is applied only when the typeface equals Typeface.DEFAULT_BOLD. Any other typeface
        // prints at normal weight.
        val fontBold = getFontBold(typeface)
        makeTextPrintData(text, align, fontBold = fontBold)
    }

    override fun makeMultiCharacterDataPrice(text: String) {
        makeTextPrintData(text, Align.RIGHT)
    }

    /**
     * 2倍幅に拡大 + 金額欄は右寄せ
     * @param text
     */
    override fun makeMultiCharacterDataPriceLarge(text: String) {
        makeTextPrintData(text, Align.RIGHT, PrtCmdParameter.FontScale.X2, PrtCmdParameter.FontScale.X2)
    }

    /**
     *  2倍の幅で印字
     * @param text
     * @param typeface
     * @param align
     */
    override fun makeMultiCharacterDataLarge(text: String, typeface: Typeface, align: Align) {
        val fontBold = getFontBold(typeface)
        makeTextPrintData(text, align, PrtCmdParameter.FontScale.X2, PrtCmdParameter.FontScale.X2, fontBold = fontBold)
    }

    /**
     * 2倍の広さで印字
     * @param text
     * @param typeface
     * @param align
     */
    override fun makeMultiCharacterDataXLarge(text: String, typeface: Typeface, align: Align) {
        // Uses the same X2/X2 scale as makeMultiCharacterDataLarge, so both print the same way.
        val fontBold = getFontBold(typeface)
        makeTextPrintData(text, align, PrtCmdParameter.FontScale.X2, PrtCmdParameter.FontScale.X2, fontBold = fontBold)
    }

    /**
     * 左寄せ　+　矯正なしで2倍の広さで印字
     */
    override fun makeOrderNameAndValue(name: String, value: String, isIndent: Boolean) {
        // Example on 384 width with value "1": the value takes 12*2=24, so the name may use
        // 384-24-48=312. Each non-ASCII character adds 48, so the 7th one reaches 336 and closes
        // the first line, which carries the value. Each ASCII character adds 24, so 13 of them
        // fill 312 exactly.
        Log.w("108 MNG", "makeOrderNameAndValue " + name + " " + value + " " + isIndent)
        val resBitmapWidth: Float = receiptWidth

        //valueの文字列サイズ（2倍幅）
        val sizeValue = measureString(value) * 2
        //用紙の幅からvalueと余白を抜いた、名前に使える幅
        val orderNameAndValueWidth = resBitmapWidth - sizeValue - CHAR_WIDTH * 2
        val line: StringBuilder = StringBuilder()
        var charWidth = 0f
        var isDone = false
        // Later lines use the same limit, even though they carry no value.
        for (element in name.toCharArray()) {
            line.append(element)
            //1文字ずつサイズを足していく
            charWidth = charWidth + measureChar(element) * 2
            if (charWidth >= orderNameAndValueWidth) {
                //幅を超えたら1行として印字する。valueは最初の行にだけ付ける
                if (!isDone) {
                    printTextLineForOrderNameAndValue(line.toString(), charWidth, value)
                    isDone = true
                    line.setLength(0)
                    charWidth = 0f
                    continue
                }

                //次の文字列改行がある場合
                printTextLineForOrderNameAndValue(line.toString(), charWidth, null)
                line.setLength(0)
                charWidth = 0f
                continue
            }
        }
        // A blank or empty name prints nothing here, and that includes the value.
        if (!line.isBlank()) {
            if (!isDone) {
                printTextLineForOrderNameAndValue(line.toString(), charWidth, value)
            } else {
                printTextLineForOrderNameAndValue(line.toString(), charWidth, null)
            }
        }
    }

    override fun makeMultiCharacterDataJustify(name: String, value: String, typeface: Typeface) {
        // Single-width output, so the gap is filled with 12-unit spaces. For example, "Total" and
        // "1,000" take 60 each on 384: (384-120)/12 = 22 spaces.
        val text = getAlignedText(name, value)
        val fontBold = getFontBold(typeface)
        makeTextPrintData(text, fontBold = fontBold)
    }

    override fun makeMultiCharacterDataJustifyLarge(name: String, value: String, typeface: Typeface) {
        // Double-width output, so each space takes 24 units and the gap is divided by CHAR_WIDTH.
        // Both strings count twice their single width.
        val text = getAlignedTextLarge(name, value)
        val fontBold = getFontBold(typeface)
        makeTextPrintData(text, fontScaleHeight = PrtCmdParameter.FontScale.X2, fontScaleWidth = PrtCmdParameter.FontScale.X2, fontBold = fontBold)
    }

    override fun makeMultiCharacterDataJustify(text1: String, text2: String, text3: String, typeface: Typeface) {
        val text = getAlignedText(text1, text2, text3)
        val fontBold = getFontBold(typeface)
        makeTextPrintData(text, fontBold = fontBold)
    }

    override fun makeBarcode(barcode: String) {
        // The barcode string is passed through unchanged. Encoding is left to the command manager.
        mCmdMng.getBarcodeCmd(mOut, barcode)
    }

    override fun makePrintDataPmOutProcess() {
        // Feeds PrinterUtil.END_LINEFEED_NUMBER lines before the post-process command, so the last
        // printed line moves out past the print head.
        mCmdMng.getLineFeedNCmd(mOut, PrinterUtil.END_LINEFEED_NUMBER)
        mCmdMng.getPostprocessCmd(mOut)
    }

    override fun makePrintQR(qr: String, size: Int) {
        try {
            val bitmap = generateQR(qr, size)
            mCmdMng.getBitmapPrintCmd(mOut, bitmap, 1)
        } catch (e: WriterException) {
            Debug.log(RegiTextUtil.getLogMessageFromException(e))
            throw IOException("can not generate QR bitmap")
        }
    }

    /**
     * 文字列をBase64に変換して印字コマンドを生成する
     * @param text 印字する文字列
     * @param textAlign 文字列の配置位置
     * @param fontScaleHeight 文字の縦倍率
     * @param fontScaleWidth 文字の横倍率
     * @param fontBold 文字の太さ
     * @param fontUnderLine アンダーライン
     * @param linefeed 印字終了後の改行数
     */
    override fun makePrintData(
        text: String?,
        textAlign: PrtCmdParameter.TextAlign?,
        fontScaleHeight: PrtCmdParameter.FontScale?,
        fontScaleWidth: PrtCmdParameter.FontScale?,
        fontBold: PrtCmdParameter.FontBold?,
        fontUnderLine: PrtCmdParameter.FontUnderLine?,
        linefeed: Int
    ) {
        var wFontScaleHeight = fontScaleHeight
        var wFontScaleWidth = fontScaleWidth
        // Missing scales default to X1. Align, bold and underline are passed on as they are, even
        // if null.
        if (wFontScaleHeight == null) wFontScaleHeight = PrtCmdParameter.FontScale.X1
        if (wFontScaleWidth == null) wFontScaleWidth = PrtCmdParameter.FontScale.X1
        // If text is null, only the line feeds are written.
        if (text != null) {
            val base64Text = Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            mCmdMng.getTextPrintCmd(mOut, base64Text, textAlign, wFontScaleHeight, wFontScaleWidth, fontBold, fontUnderLine)
        }
        mCmdMng.getLineFeedNCmd(mOut, linefeed)
    }

    override fun makeCutPaper() {
        mCmdMng.getCutCmd(mOut)
    }

    /**
     * 文字列印字 デフォルトは左寄せ
     * @param text
     * @param align
     * @param fontScaleHeight
     * @param fontScaleWidth
     * @param fontBold
     * @param fontUnderLine
     */
    private fun makeTextPrintData(
        text: String?,
        align: Align = Align.LEFT,
        fontScaleHeight: PrtCmdParameter.FontScale = PrtCmdParameter.FontScale.X1,
        fontScaleWidth: PrtCmdParameter.FontScale = PrtCmdParameter.FontScale.X1,
        fontBold: PrtCmdParameter.FontBold = PrtCmdParameter.FontBold.OFF,
        fontUnderLine: PrtCmdParameter.FontUnderLine = PrtCmdParameter.FontUnderLine.OFF
    ) {
        // Unlike makePrintData, null text writes nothing at all, not even a line feed.
        if (text == null) return
        // Maps LEFT, CENTER or RIGHT by name. valueOf throws IllegalArgumentException if TextAlign
        // has no constant with that name.
        val textAlign = PrtCmdParameter.TextAlign.valueOf(align.name)
        val base64Text = Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        mCmdMng.getTextPrintCmd(mOut, base64Text, textAlign, fontScaleHeight, fontScaleWidth, fontBold, fontUnderLine)
    }

    /**
     * 日付を月日時分形式の文字列に変換
     * @param date
     * @return
     */
    override fun getArrivalTimeFormat(date: Long?): String {
        // Throws if date is null.
        return arrivalTimeFormat(date!!)
    }

    protected fun arrivalTimeFormat(date: Long): String {
        // Applies DateUtil's offset before formatting month, day, hour and minute.
        return RegiTextUtil.getReceiptMdHmString(DateUtil.applyOffset(date))
    }

    private fun getAlignedText(left: String, right: String): String {
        // If the texts are wider than the paper, restChar is negative. The loop then runs zero
        // times and the two texts are joined with no space.
        val restChar = (receiptWidth - measureString(left) - measureString(right)) / SINGLE_CHAR_WIDTH
        val roundedRestChar = Math.round(restChar)
        val line = StringBuilder(left)
        for (i in 0 until roundedRestChar) {
            line.append(' ')
        }
        line.append(right)
        return line.toString()
    }

    private fun getAlignedTextLarge(left: String, right: String): String {
        val restChar = (receiptWidth - measureString(left) * 2 - measureString(right) * 2) / CHAR_WIDTH
        val roundedRestChar = Math.round(restChar)
        val line = StringBuilder(left)
        for (i in 0 until roundedRestChar) {
            line.append(' ')
        }
        line.append(right)
        return line.toString()
    }

    private fun getAlignedText(left: String, center: String, right: String): String {
        // 余白を2か所に半分ずつ入れる
        val restChar = (receiptWidth - measureString(left) - measureString(center) - measureString(right)) / CHAR_WIDTH
        val roundedRestChar = Math.round(restChar)
        val line = StringBuilder(left)
        for (i in 0 until roundedRestChar) {
            line.append(' ')
        }
        line.append(center)
        for (i in 0 until roundedRestChar) {
            line.append(' ')
        }
        line.append(right)
        return line.toString()
    }

    /**
     * width is the doubled width already counted by makeOrderNameAndValue. The line is printed at
     * double width and height.
     */
    private fun printTextLineForOrderNameAndValue(line: String, width: Float, value: String?) {
        val buf = StringBuilder(line)
        if (value != null) {
            // 残りの幅を2倍幅の文字数に換算して空白を入れ、valueを右側に置く
            val valueWidth = measureString(value) * 2
            // Example: 7 wide characters (336) plus value "1" (24) on 384 leaves 24, which is one
            // double-width space.
            val orderNameAndValueWidth = receiptWidth - width - valueWidth
            val restChar = orderNameAndValueWidth / CHAR_WIDTH
            val roundedRestChar = Math.round(restChar)
            for (i in 0 until roundedRestChar) {
                buf.append(' ')
            }
            buf.append(value)
        }
        makeTextPrintData(buf.toString(), fontScaleHeight = PrtCmdParameter.FontScale.X2, fontScaleWidth = PrtCmdParameter.FontScale.X2)
    }

    /**
     * 文字列の印字幅を計算する
     */
    private fun measureString(str: String): Float {
        var totalWidth = 0f
        // Counts each UTF-16 char on its own, so a surrogate pair counts as two wide characters.
        for (i in 0 until str.length) {
            totalWidth += measureChar(str[i])
        }
        return totalWidth
    }

    private fun measureChar(character: Char): Float {
        return if (character.toInt() < 0x80) {
            SINGLE_CHAR_WIDTH
        } else {
            CHAR_WIDTH
        }
    }

    private fun getFontBold(typeface: Typeface): PrtCmdParameter.FontBold {
        return if (typeface == Typeface.DEFAULT_BOLD) PrtCmdParameter.FontBold.ON else PrtCmdParameter.FontBold.OFF
    }

    /**
     *  ロゴ画像サイズ
     *      58mm 144 * 360px
     *      80mm 240 * 600px
     * @return
     */
    private val logoImageWidth: Int
        /**
         * Paper type WIDTH58MM gives 360x144. Any other paper type gives 600x240.
         */
        private get() = if (paperWidthType == PaperWidthType.WIDTH58MM) RECEIPT_LOGO_WIDTH_58mm else RECEIPT_LOGO_WIDTH_80mm

    private val logoImageHeight: Int
        private get() = if (paperWidthType == PaperWidthType.WIDTH58MM) RECEIPT_LOGO_HEIGHT_58mm else RECEIPT_LOGO_HEIGHT_80mm
    private val receiptWidth: Float
        /**
         * Uses the raw setting value: 2 selects 572, and any other value selects 384. Logo size
         * instead depends on paperWidthType.
         */
        private get() = if (mPrinterSetting.getPaperWidthType() == 2) RECEIPT_TEXT_WIDTH_80mm else RECEIPT_TEXT_WIDTH_58mm

    companion object {
        const val RECEIPT_LOGO_WIDTH_58mm = 360
        const val RECEIPT_LOGO_HEIGHT_58mm = 144
        const val RECEIPT_LOGO_WIDTH_80mm = 600
        const val RECEIPT_LOGO_HEIGHT_80mm = 240
        private const val RECEIPT_TEXT_WIDTH_58mm = 384f
        private const val RECEIPT_TEXT_WIDTH_80mm = 572f
        /**
         * A half-width character is half of CHAR_WIDTH, in the same units as the receipt text
         * widths.
         */
        private const val SINGLE_CHAR_WIDTH = 24f / 2
        private const val CHAR_WIDTH = 24f
    }
}
