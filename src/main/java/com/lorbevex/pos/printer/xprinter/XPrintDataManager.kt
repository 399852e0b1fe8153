/*
 * Turns receipt content into printer command bytes, written to mOut through a
 * PrinterCommandManager chosen from the printer master data. Text is laid out by width units:
 * characters below U+0080 count 12 and all others 24. A line holds 576 units, or 384 on 58 mm
 * paper, and double-scale text counts twice. The justify and name-value methods pad with spaces so
 * the parts fill one line. They then pass the line to makeTextPrintData, which emits a single text
 * command carrying alignment, scale, bold and underline. Logos, QR codes and barcodes go straight
 * to the command manager.
 */
package com.lorbevex.pos.printer.xprinter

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

import java.io.IOException
import java.util.ArrayList

import kotlin.math.roundToInt

import net.posprinter.utils.BitmapProcess
import net.posprinter.utils.StringUtils

class XPrintDataManager : AbstractPrintDataManager {

    constructor(context: Context, setting: PrinterSetting) : super(context, setting) {
        // The command set follows printerCommandType of the master record found by the setting's
        // masterId.
        mCmdMng = PrinterCommandManager(PrinterSettingModel.getPrinterMasterData(setting.masterId).printerCommandType)
    }

    override fun getArrivalTimeFormat(date: Long?): String {
        // A null date throws NullPointerException here.
        return arrivalTimeFormat(date!!)
    }

    override fun makeMultiCharacterDataJustifyLarge(name: String, value: String, tf: Typeface) {

        // Padding is computed at double width, so the line fits when printed at X2 below.
        val orderTextL = getAlignedTextLarge(name, value)
        val isBold = getFontBold(tf)
        makeTextPrintData(orderTextL, fontScaleHeight = PrtCmdParameter.FontScale.X2, fontScaleWidth = PrtCmdParameter.FontScale.X2, fontBold = isBold)
    }

    override fun makeBarcode(barcode: String) {
        mCmdMng.getBarcodeCmd(mOut, barcode)
    }

    override fun makePrintQR(qrData: String?, size: Int) {
        try {
            val qrCodeBitmap = generateQR(qrData, size)
            val qrBitmap = BitmapProcess.compressBmpByYourWidth(qrCodeBitmap, size)
            mCmdMng.getBitmapPrintCmd(mOut, qrBitmap, 1)

        } catch (e: WriterException) {
            // The WriterException is logged and replaced, so callers only ever see an IOException.
            Debug.log(RegiTextUtil.getLogMessageFromException(e))
            throw IOException("can not generate QR bitmap")
        }

    }

    override fun makePrintDataLogo(receipt: ReceiptDto) {

        val logoBitmap = loadLogoImage(logoImageWidth, logoImageHeight)
        if (logoBitmap != null) {
            // print Data
            mCmdMng.getLogoPrintCmd(mOut, logoBitmap, 1)
            // Recycled only after the logo command has been built from the bitmap, so it must not
            // be used after this point.
            if (!logoBitmap.isRecycled) {
                logoBitmap.recycle()
            }

            // add line feed for 80mm
            if (mPrinterSetting.paperWidthType == PaperWidthType.WIDTH80MM) {
                // Only 80 mm paper gets one extra feed after the logo.
                makePrintDataLineFeed(1)
            }

        } else {
            // no logo: print the store name instead
            val storeBaseInfoData = AllMasterCache.getStoreBaseInfoData()
            // A null store info object throws NullPointerException here.
            val storeNameQuickService = storeBaseInfoData!!.storeNameQa

            // A null or empty store name prints nothing in place of the logo.
            if (TextUtils.isEmpty(storeNameQuickService)) {
                return
            }

            val font = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            makeMultiCharacterDataLarge(
                    storeNameQuickService,
                    font,
                    Paint.Align.CENTER)
        }
    }

    override fun makePrintDataPmOutProcess() {
        // Feeds PrinterUtil.END_LINEFEED_NUMBER lines, then writes the post-process command, in
        // that order.
        mCmdMng.getLineFeedNCmd(mOut, PrinterUtil.END_LINEFEED_NUMBER)
        mCmdMng.getPostprocessCmd(mOut)
    }

    override fun makePrintDataInitialize() {

    }

    override fun makeLabelMenuNormal(orderText: String?, maxLines: Int) {

    }

    override fun makeLabelTitleLarge(text: String?, maxLines: Int) {

    }

    override fun makePrintData(text: String?, textAlign: PrtCmdParameter.TextAlign?,
                               fontScaleHeight: PrtCmdParameter.FontScale?,
                               fontScaleWidth: PrtCmdParameter.FontScale?,
                               fontBold: PrtCmdParameter.FontBold?,
                               fontUnderLine: PrtCmdParameter.FontUnderLine?, linefeed: Int) {
        // Alignment, scale and font mode are written before the text bytes so they apply to it; a
        // null text still emits all three commands.
        mCmdMng.getTextAlignCmd(mOut, textAlign)
        mCmdMng.getFontScaleCmd(mOut, fontScaleHeight, fontScaleWidth)
        mCmdMng.getFontMode(mOut, fontBold, fontUnderLine)
        if (text != null) {
            mOut.write(StringUtils.strTobytes(text))
        }
        // A linefeed of 0 or less emits no feed.
        for (i in 0 until linefeed) {
            mCmdMng.getLineFeedCmd(mOut)
        }
    }

    override fun makeCutPaper() {
        mCmdMng.getCutCmd(mOut)
    }

    //for menu, option & value case
    override fun makeOrderNameAndValue(name: String, optionAndValue: String, isIndent: Boolean) {
        // Wraps name into double-scale lines, and the first line carries optionAndValue
        // right-aligned. Example on 58 mm: the value "x1" measures 24, so 48 at X2, and maxWidth
        // is 384-48-48 = 288. Each ASCII name character adds 24, so a line breaks after 12
        // characters.
        val totalWidth = totalWidth
        val valueWidth = measureString(optionAndValue) * 2
        // print option & value size is 2
        val maxWidth = totalWidth - valueWidth - CHAR_WIDTH * 2
        //because print option & value size is 2
        val sb = StringBuilder()
        var index = 0
        var curWidth = 0f
        var hasPrintValue = false

        while (index < name.length) {
            val c = name[index]
            sb.append(c)

            curWidth += measureChar(c) * 2
            // The check comes after the append, so a wide character can carry a line past
            // maxWidth; the padding added later then shrinks or becomes empty.
            if (curWidth >= maxWidth) {

                // Only the first emitted line gets the value; later lines hold name text only.
                if (!hasPrintValue) {
                    printTextLineForOrderNameAndValue(sb.toString(), curWidth, optionAndValue)
                    hasPrintValue = true
                } else {
                    printTextLineForOrderNameAndValue(sb.toString(), curWidth, null)
                }

                curWidth = 0f
                sb.setLength(0)
            }
            index++
        }

        // A blank leftover chunk is dropped, and an empty name prints no line at all, value
        // included.
        if (sb.isNotBlank()) {
            if (!hasPrintValue) {
                printTextLineForOrderNameAndValue(sb.toString(), curWidth, optionAndValue)
            } else {
                printTextLineForOrderNameAndValue(sb.toString(), curWidth, null)
            }
        }
    }

    override fun makePrintDataTitle(tblName: String) {
        val fontBold = PrtCmdParameter.FontBold.ON
        makeTextPrintData(tblName, Paint.Align.LEFT, PrtCmdParameter.FontScale.X2, PrtCmdParameter.FontScale.X2, fontBold)

    }

    override fun makeMultiCharacterDataLarge(text: String, font: Typeface, align: Paint.Align) {
        // The font argument is not used, so this text prints at X2 without bold.
        makeTextPrintData(text, align, PrtCmdParameter.FontScale.X2, PrtCmdParameter.FontScale.X2)
    }

    override fun makeMultiCharacterDataJustify(name: String, value: String, tf: Typeface) {
        // On 58 mm paper the name is cut into chunks, each closed once RegiTextUtil.getSbcsLength
        // of the chunk reaches 10. Only the first chunk is padded and joined with value; the rest
        // print alone on their own lines.
        if (paperWidthType == PaperWidthType.WIDTH58MM) {
            val itemLst = ArrayList<String>()
            val sb = StringBuilder()
            var step = 0
            for (i in 0 until name.length) {
                sb.append(name[i])
                if (RegiTextUtil.getSbcsLength(sb.toString()) >= 10) {
                    itemLst.add(sb.toString())
                    sb.clear()
                }
            }

            if (sb.isNotEmpty()) {
                itemLst.add(sb.toString())
                sb.clear()
            }
            for (tempStr in itemLst) {
                var orderText = tempStr
                val isBold = getFontBold(tf)
                if (step == 0) {
                    orderText = getAlignedText(orderText, value)

                }
                makeTextPrintData(orderText, fontBold = isBold)
                step++
            }

        } else {
            val orderText = getAlignedText(name, value)
            val isBold = getFontBold(tf)
            makeTextPrintData(orderText, fontBold = isBold)
        }
    }

    override fun makeMultiCharacterDataJustify(name: String, value1: String, value2: String, tf: Typeface) {
        val orderText = getAlignedText(name, value1, value2)
        val isBold = getFontBold(tf)
        makeTextPrintData(orderText, fontBold = isBold)
    }

    override fun makeMultiCharacterDataPrice(price: String) {
        makeTextPrintData(price, Paint.Align.RIGHT)
    }

    override fun makeMultiCharacterDataPriceLarge(price: String?) {
        makeTextPrintData(price, Paint.Align.RIGHT, PrtCmdParameter.FontScale.X2, PrtCmdParameter.FontScale.X2)
    }

    override fun makeMultiCharacterDataXLarge(name: String, tf: Typeface, align: Paint.Align) {
        val isBold = getFontBold(tf)
        makeTextPrintData(name, align, PrtCmdParameter.FontScale.X2, PrtCmdParameter.FontScale.X2, isBold)
    }

    override fun makeMultiCharacterData(name: String, tf: Typeface, align: Paint.Align) {
        val isBold = getFontBold(tf)
        makeTextPrintData(name, align, fontBold = isBold)
    }

    private fun makeTextPrintData(
            text: String?,
            align: Paint.Align = Paint.Align.LEFT,
            fontScaleHeight: PrtCmdParameter.FontScale = PrtCmdParameter.FontScale.X1,
            fontScaleWidth: PrtCmdParameter.FontScale = PrtCmdParameter.FontScale.X1,
            fontBold: PrtCmdParameter.FontBold = PrtCmdParameter.FontBold.OFF,
            fontUnderLine: PrtCmdParameter.FontUnderLine = PrtCmdParameter.FontUnderLine.OFF) {

        if (text == null) {
            return
        }
        // Maps the Paint alignment to TextAlign by constant name; valueOf throws
        // IllegalArgumentException if TextAlign has no constant with that name.
        val textAlign = PrtCmdParameter.TextAlign.valueOf(align.name)
        mCmdMng.getTextPrintCmd(mOut, text, textAlign, fontScaleHeight, fontScaleWidth, fontBold, fontUnderLine)
    }

    private fun printTextLineForOrderNameAndValue(strBuf: String, curWidth: Float, optionAndValue: String?) {
        val sb = StringBuilder(strBuf)
        if (optionAndValue != null) {
            // Fill is what remains of the line after the chunk and the doubled value width.
            // Dividing by 24 counts spaces that are 24 wide at X2. Continuing the 58 mm example,
            // (384-288-48)/24 = 2 spaces, so 16 characters of 24 fill 384. A negative fill yields
            // no spaces.
            val fillWidth = totalWidth - curWidth - measureString(optionAndValue) * 2
            // print option & value size is 2
            val fillSpace = (fillWidth / CHAR_WIDTH).roundToInt()
            for (i in 0 until fillSpace) {
                sb.append(' ')
            }
            sb.append(optionAndValue)
        }
        val orderText: String = sb.toString()
        makeTextPrintData(orderText, fontScaleHeight = PrtCmdParameter.FontScale.X2, fontScaleWidth = PrtCmdParameter.FontScale.X2)
    }

    private val logoImageWidth: Int
        get() = if (paperWidthType == PaperWidthType.WIDTH58MM) XPrintDataManager.RECEIPT_LOGO_WIDTH_58mm else XPrintDataManager.RECEIPT_LOGO_WIDTH_80mm

    private val logoImageHeight: Int
        get() = if (paperWidthType == PaperWidthType.WIDTH58MM) XPrintDataManager.RECEIPT_LOGO_HEIGHT_58mm else XPrintDataManager.RECEIPT_LOGO_HEIGHT_80mm

    /**
     * Sums measureChar at normal scale; callers double the result for X2 text.
     */
    private fun measureString(string: String): Float {
        var str_wid = 0f
        for (i in 0 until string.length) {
            // get each character
            val ch = string[i]
            // sum string number
            str_wid += measureChar(ch)
        }
        return str_wid

    }

    protected fun arrivalTimeFormat(date: Long): String {
        return if (paperWidthType == PaperWidthType.WIDTH58MM) RegiTextUtil.getReceiptMdHmStringSpace2char(
                DateUtil.applyOffset(date)) else RegiTextUtil.getReceiptMdHmString(
                DateUtil.applyOffset(date))
    }

    // ASCII characters are half width
    private fun measureChar(ch: Char): Float {
        return if (ch < '\u0080') XPrintDataManager.SINGLE_CHAR_WIDTH else XPrintDataManager.CHAR_WIDTH
    }

    private val totalWidth: Float
        get() = if (paperWidthType == PaperWidthType.WIDTH58MM) XPrintDataManager.RECEIPT_TEXT_WIDTH_58MM else XPrintDataManager.RECEIPT_TEXT_WIDTH

    private fun getFontBold(tf: Typeface): PrtCmdParameter.FontBold {
        // Bold only when tf equals Typeface.DEFAULT_BOLD; any other typeface gives bold off.
        return if (tf == Typeface.DEFAULT_BOLD) PrtCmdParameter.FontBold.ON else PrtCmdParameter.FontBold.OFF
    }

    /**
     * Pads with ASCII spaces of 12 units each, and roundToInt takes the nearest whole count.
     * Example on 80 mm: "Total" and "1,200" measure 60 each, leaving 576-120 = 456, so 38 spaces
     * are inserted for 48 characters in total.
     */
    private fun getAlignedText(leftText: String, rightText: String): String {
        val totalWidth = totalWidth
        val leftWidth = measureString(leftText)
        val rightWidth = measureString(rightText)
        val fillWidth = totalWidth - leftWidth - rightWidth
        val fillSpace = (fillWidth / XPrintDataManager.SINGLE_CHAR_WIDTH).roundToInt()
        val blankDataBuf = StringBuilder(leftText)
        for (i in 0 until fillSpace) {
            blankDataBuf.append(' ')
        }
        blankDataBuf.append(rightText)
        return blankDataBuf.toString()
    }

    /**
     * The fill is divided by 24 but inserted twice, once in each gap, so both gaps together use
     * the fill at 12 per space. Example on 80 mm: widths of 60, 24 and 60 leave 432, so 18 spaces
     * go into each gap.
     */
    private fun getAlignedText(leftText: String, centerText: String, rightText: String): String {
        val totalWidth = totalWidth
        val leftWidth = measureString(leftText)
        val centerWidth = measureString(centerText)
        val rightWidth = measureString(rightText)
        val fillWidth = totalWidth - leftWidth - centerWidth - rightWidth
        val fillSpace = (fillWidth / XPrintDataManager.CHAR_WIDTH).roundToInt()
        val blankDataBuf = StringBuilder(leftText)
        for (i in 0 until fillSpace) {
            blankDataBuf.append(' ')
        }
        blankDataBuf.append(centerText)
        for (i in 0 until fillSpace) {
            blankDataBuf.append(' ')
        }
        blankDataBuf.append(rightText)
        return blankDataBuf.toString()
    }

    /**
     * Widths and the space count are taken at double scale to match X2 printing. Example on 80 mm:
     * "Total" at 120 and "500" at 72 leave 384, giving 16 spaces, and 24 characters at 24 units
     * fill 576.
     */
    private fun getAlignedTextLarge(leftText: String, rightText: String): String {
        val totalWidth = totalWidth
        val leftWidth = measureString(leftText) * 2
        val rightWidth = measureString(rightText) * 2
        val fillWidth = totalWidth - leftWidth - rightWidth
        val fillSpace = (fillWidth / XPrintDataManager.CHAR_WIDTH).roundToInt()
        val blankDataBuf = StringBuilder(leftText)
        for (i in 0 until fillSpace) {
            blankDataBuf.append(' ')
        }
        blankDataBuf.append(rightText)
        return blankDataBuf.toString()
    }

    companion object {

        /**
         * Units for a full-width and a half-width character at normal scale.
         */
        private const val CHAR_WIDTH = 24f
        private const val SINGLE_CHAR_WIDTH = 12f

        /**
         * Line widths in those units for 80 mm and 58 mm paper.
         */
        const val RECEIPT_TEXT_WIDTH = 576f
        const val RECEIPT_TEXT_WIDTH_58MM = 384f

        const val RECEIPT_LOGO_WIDTH_58mm = 360
        const val RECEIPT_LOGO_HEIGHT_58mm = 144

        const val RECEIPT_LOGO_WIDTH_80mm = 480
        const val RECEIPT_LOGO_HEIGHT_80mm = 192
    }
}
