/*
 * Turns receipt content into a byte stream for this printer. Each make* override writes commands
 * into the inherited mOut through mCmdMng, the PrinterCommandManager chosen at construction; only
 * the logo image and its alignment come straight from MhtPrinterInstance. Text columns are laid
 * out by hand: measureChar counts ASCII characters as 12 units and all others as 24, getTotalWidth
 * gives 384 units on 58 mm paper and 576 otherwise, and the getAligned* helpers fill the gap with
 * spaces. Every text path ends in makeTextPrintData, which skips null text and maps Paint.Align to
 * TextAlign by name.
 */
package com.lorbevex.pos.printer.mht

import android.content.Context
import android.graphics.Bitmap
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
import com.lorbevex.pos.printer.enums.PrtCmdParameter.FontBold
import com.lorbevex.pos.printer.enums.PaperWidthType
import com.lorbevex.pos.printer.enums.PrtCmdParameter.FontScale
import com.lorbevex.pos.printer.enums.PrtCmdParameter.FontUnderLine
import com.lorbevex.pos.printer.enums.PrtCmdParameter.TextAlign
import com.lorbevex.pos.util.DateUtil
import com.lorbevex.pos.util.RegiTextUtil

import kotlin.math.roundToInt

import net.posprinter.utils.StringUtils

class MhtPrinterDataManager(context: Context, setting: PrinterSetting) : AbstractPrintDataManager(context, setting) {

    init {
        // mCmdMng must be set before any make* call, since every builder below writes through it;
        // its command type comes from the printer master record for setting.masterId.
        mCmdMng = PrinterCommandManager(PrinterSettingModel.getPrinterMasterData(setting.masterId).printerCommandType)
    }

    override fun makePrintDataInitialize() {
        mOut.write(mCmdMng.initializeCmd)
    }

    override fun makePrintDataTitle(tblName: String?){
        makeTextPrintData(tblName, Paint.Align.LEFT, FontScale.X2, FontScale.X2, FontBold.ON)
    }

    override fun makePrintDataLogo(receipt: ReceiptDto?) {
        // The logo is requested at 360×144 on 58 mm paper and 480×192 otherwise; a null bitmap
        // means no image is available, so the store name is printed in its place.
        val bitmap = loadLogoImage(getLogoImageWidth(), getLogoImageHeight())
        if (bitmap == null) {
            // 画像が未設定の場合は店舗名を大文字(2x2)で表示
            val text = AllMasterCache.getStoreBaseInfoData()!!.storeNameQa
            // An empty store name leaves the logo area blank, while a missing store base record
            // throws at the non-null assertion above.
            if (!TextUtils.isEmpty(text)) {
                val typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                makeMultiCharacterDataLarge(text, typeface, Paint.Align.CENTER)
            }
        } else {
            printImage(bitmap)
            // The bitmap is recycled as soon as its bytes are written, so it must not be used
            // again after this method.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }
    private fun printImage(image: Bitmap) {
        // Centre alignment is sent before the raster data and one line feed follows, so the next
        // text starts on a fresh line.
        mOut.write(MhtPrinterInstance.aline(TextAlign.CENTER))
        mOut.write(MhtPrinterInstance.printImage(image))
        makePrintDataLineFeed(1)
    }
    private fun getLogoImageWidth() = if  (paperWidthType == PaperWidthType.WIDTH58MM) {360} else {480}

    private fun getLogoImageHeight() = if  (paperWidthType == PaperWidthType.WIDTH58MM) {144} else {192}

    override fun getArrivalTimeFormat(date: Long): String {
        // On 58 mm paper the Space2char formatter is used instead; both branches first shift the
        // timestamp with DateUtil.applyOffset.
        return if (paperWidthType == PaperWidthType.WIDTH58MM) {
            RegiTextUtil.getReceiptMdHmStringSpace2char(DateUtil.applyOffset(date))
        } else {
            RegiTextUtil.getReceiptMdHmString(DateUtil.applyOffset(date))
        }
    }

    override fun makeMultiCharacterData(text: String, typeface: Typeface, align:Paint.Align)  {
        makeTextPrintData(text, align, FontScale.X1, FontScale.X1, getFontBold(typeface))
    }
    override fun makeMultiCharacterDataPrice(text: String?)  {
        makeTextPrintData(text, Paint.Align.RIGHT, FontScale.X1, FontScale.X1)
    }
    override fun makeMultiCharacterDataPriceLarge(text: String?)  {
        makeTextPrintData(text, Paint.Align.RIGHT, FontScale.X2, FontScale.X2)
    }
    override fun makeMultiCharacterDataLarge(text: String, typeface: Typeface, align:Paint.Align)  {
        val fontBold = getFontBold(typeface)
        makeTextPrintData(text, align, FontScale.X2, FontScale.X2, fontBold)
    }
    override fun makeMultiCharacterDataXLarge(text: String, typeface: Typeface, align:Paint.Align)  {
        val fontBold = getFontBold(typeface)
        // Uses the same 2×2 scale as makeMultiCharacterDataLarge, so large and extra-large text
        // print identically here.
        makeTextPrintData(text, align, FontScale.X2, FontScale.X2, fontBold)
    }

    /**
     * Label builders write nothing for this printer, so callers get no output from them.
     */
    override fun makeLabelMenuNormal(text: String?, maxLines: Int) {
        // 何もしない
    }

    override fun makeLabelTitleLarge(text: String?, maxLines: Int) {
        // 何もしない
    }

    // 指定した書式でテキストを印字する（text が null の場合は何もしない）
    private fun makeTextPrintData(text: String?,
                                  align: Paint.Align = Paint.Align.LEFT,
                                  fontScaleHeight: FontScale = FontScale.X1,
                                  fontScaleWidth: FontScale = FontScale.X1,
                                  fontBold: FontBold = FontBold.OFF,
                                  fontUnderLine: FontUnderLine = FontUnderLine.OFF) {
        if (text == null) {
            return
        }
        // TextAlign.valueOf matches Paint.Align by constant name, so LEFT, CENTER and RIGHT map
        // one to one; a name TextAlign lacks would throw IllegalArgumentException.
        val textAlign = TextAlign.valueOf(align.name)
        mCmdMng.getTextPrintCmd(mOut, text, textAlign, fontScaleHeight, fontScaleWidth, fontBold, fontUnderLine)
    }

    private fun measureString(string:String):Float  {
        var ret = 0.0f
        for (c in string) {
            ret += measureChar(c)
        }
        return ret
    }

    // ASCII文字は半角幅、それ以外は全角幅として扱う
    private fun measureChar(c:Char):Float {
        // Any char below U+0080 counts 12 units and anything else 24, so "Aあ" measures 36.
        return if (c < '\u0080') 12.0f else 24.0f
    }

    private fun getTotalWidth():Float {
        return if (paperWidthType == PaperWidthType.WIDTH58MM) {384.0f} else {576.0f}
    }
    private fun getAlignedText(name: String, value: String): String {
        // On 58 mm paper, name "Tea" and value "500" measure 36 each, leaving 384 − 72 = 312
        // units, which becomes 26 spaces of 12 units; when the text is wider than the paper the
        // count goes negative and the loop adds no spaces.
        var len = getTotalWidth() - measureString(name) - measureString(value)
        val space = (len / 12.0f).roundToInt()
        val ret = StringBuilder(name)
        for (i in 0 until (space)) {
            ret.append(' ')
        }
        ret.append(value)
        return ret.toString()
    }
    override fun makeMultiCharacterDataJustify(name: String, value: String, typeface: Typeface) {
        if (paperWidthType == PaperWidthType.WIDTH58MM) {
            // 用紙幅が狭い場合は品名をSBCS換算10文字ごとに改行し、先頭行に金額を印字する
            var workName = ArrayList<String>()
            val sb = StringBuilder()
            // A chunk closes as soon as RegiTextUtil.getSbcsLength of it reaches 10 or more.
            name.forEach {
                sb.append(it)
                if (RegiTextUtil.getSbcsLength(sb.toString()) >= 10) {
                    workName.add(sb.toString())
                    sb.clear()
                }
            }
            // The leftover chunk, shorter than the limit, becomes the last line.
            if (sb.isNotEmpty()) {
                workName.add(sb.toString())
                sb.clear()
            }

            // Only the first chunk carries the value; an empty name yields no chunks, so neither
            // name nor value is printed.
            workName.forEachIndexed { index, name ->
                val text = if (index == 0) getAlignedText(name, value) else name
                makeTextPrintData(text, fontBold = getFontBold(typeface))
            }
        } else{
            makeTextPrintData(getAlignedText(name, value), fontBold = getFontBold(typeface))
        }
    }
    private fun getAlignedText(text1: String, text2: String, text3: String): String{
        var len = getTotalWidth() - measureString(text1) - measureString(text2)- measureString(text3)
        // Dividing by 24 rather than 12 gives half the leftover width in half-width spaces, and
        // that count fills both gaps: on 80 mm paper three 4-character ASCII strings use 144
        // units, leaving 432, so each gap gets 18 spaces (216 units).
        val space = (len / 24.0f).roundToInt()
        val ret = StringBuilder(text1)
        for (i in 0 until (space)) {
            ret.append(' ')
        }
        ret.append(text2)
        for (i in 0 until (space)) {
            ret.append(' ')
        }
        ret.append(text3)

        return ret.toString()
    }
    override fun makeMultiCharacterDataJustify(text1: String, text2: String, text3: String, typeface: Typeface){
        makeTextPrintData(getAlignedText(text1, text2, text3), fontBold = getFontBold(typeface))

    }
    private fun getAlignedTextLarge(name: String, value: String) : String{
        // At 2×2 scale every character and every space is twice as wide, so both strings are
        // doubled and the gap is divided by 24: on 58 mm paper "Total" (120) and "1000" (96) leave
        // 168 units, which is 7 spaces.
        var len = getTotalWidth()- measureString(name)*2.0f - measureString(value)*2.0f
        val space = (len / 24.0f).roundToInt()
        val ret = StringBuilder(name)
        for (i in 0 until (space)) {
            ret.append(' ')
        }
        ret.append(value)
        return ret.toString()
    }
    override fun makeMultiCharacterDataJustifyLarge(name: String, value: String, typeface: Typeface){
        val text = getAlignedTextLarge(name, value)
        val fontBold = getFontBold(typeface)
        makeTextPrintData(text, fontScaleHeight = FontScale.X2, fontScaleWidth = FontScale.X2, fontBold = fontBold)
    }
    // 2倍角で1行印字する（value 指定時は右寄せで付加）
    private fun printTextLineForOrderNameAndValue(text: String, len:Float, value: String?){
        var ret = StringBuilder(text)
        if (value != null) {
            val valueWidth = measureString(value)*2.0f
            // len is the already doubled width of text, so the gap is counted in 24-unit
            // double-width spaces.
            val space = ((getTotalWidth() - len - valueWidth) / 24.0f).roundToInt()
            for (i in 0 until (space)) {
                ret.append(' ')
            }
            ret.append(value)
        }
        val displayText = ret.toString()
        makeTextPrintData(displayText, fontScaleHeight = FontScale.X2, fontScaleWidth = FontScale.X2)
    }

    override fun makeOrderNameAndValue(name: String, value: String, isIndent: Boolean) {
        // MAX_WIDTH reserves the doubled value width plus two double-width characters (48 units).
        // On 80 mm paper with value "3" it is 576 − 24 − 48 = 504, so a line of ASCII breaks after
        // 21 characters and then gets round((576 − 504 − 24) / 24) = 2 spaces before the value.
        val MAX_WIDTH = (getTotalWidth()- measureString(value)*2.0f - 2*12f*2.0f)
        var len = 0.0f
        var isValuePrinted = false
        var text = StringBuilder()
        name.forEach {
            text.append(it)
            len += measureChar(it)*2
            // Only the first full line carries the value; later lines print the name alone.
            if (len >= MAX_WIDTH) {
                if (!isValuePrinted) {
                    printTextLineForOrderNameAndValue(text.toString(), len, value)
                    isValuePrinted = true
                }else{
                    printTextLineForOrderNameAndValue(text.toString(), len, null)
                }
                text = StringBuilder()
                len = 0.0f
            }
        }
        // A blank remainder is dropped, so a blank name prints nothing, not even the value.
        if (!text.isBlank()) {
            if (!isValuePrinted) {
                printTextLineForOrderNameAndValue(text.toString(), len, value)
            }else{
                printTextLineForOrderNameAndValue(text.toString(), len, null)
            }
        }
    }

    override fun makeBarcode(barcode: String) {
        mCmdMng.getBarcodeCmd(mOut,barcode)
    }

    override fun makePrintDataPmOutProcess() {
        // The trailing feed of PrinterUtil.END_LINEFEED_NUMBER lines is written before the
        // post-process command.
        mCmdMng.getLineFeedNCmd(mOut, PrinterUtil.END_LINEFEED_NUMBER)
        mCmdMng.getPostprocessCmd(mOut)
    }
    override fun makePrintQR(qr: String, size: Int) {
        mCmdMng.getQrCodeCmd(mOut,qr,size)
    }
    override fun makePrintData(text: String?, textAlign:TextAlign?,
                               fontScaleH:FontScale?, fontScaleW:FontScale?,
                               fontBold:FontBold?, fontUL:FontUnderLine?, linefeed:Int) {
        // Alignment, scale and bold/underline go out before the text so they apply to it; a
        // linefeed of zero or less adds no feed.
        mCmdMng.getTextAlignCmd(mOut, textAlign)
        mCmdMng.getFontScaleCmd(mOut, fontScaleH, fontScaleW)
        mCmdMng.getFontMode(mOut, fontBold, fontUL)

        if (text != null) {
            mOut.write(StringUtils.strTobytes(text))
        }
        for (i in 0 until (linefeed)) {
            mCmdMng.getLineFeedCmd(mOut)
        }
    }

    override fun makeCutPaper() {
        mCmdMng.getCutCmd(mOut)
    }

    private fun getFontBold(typeface: Typeface):FontBold {
         // Only a typeface equal to Typeface.DEFAULT_BOLD turns bold on; every other typeface
         // prints at normal weight.
         return if (typeface == Typeface.DEFAULT_BOLD) {
            FontBold.ON
        } else {
            FontBold.OFF
        }
    }
}
