/*
 * Builds printer command bytes by writing DataForSendToPrinterPos80 commands into the caller's
 * ByteArrayOutputStream for each AbstractPrinterCommand hook. The private helpers at the end map
 * PrtCmdParameter enums to the SDK's integer arguments, and null or unmapped values fall back to
 * 0. The text, barcode and line-feed builders begin with initializePrinter, so they reset whatever
 * settings were written earlier in the stream before applying their own. The standalone alignment,
 * size and font-mode builders add settings without a reset. Several hooks write nothing or return
 * null.
 */
package com.lorbevex.pos.printer.xprinter

import android.graphics.Bitmap
import com.lorbevex.pos.printer.AbstractPrinterCommand
import com.lorbevex.pos.printer.enums.PrtCmdParameter
import java.io.ByteArrayOutputStream
import net.posprinter.utils.BitmapProcess
import net.posprinter.utils.BitmapToByteData
import net.posprinter.utils.DataForSendToPrinterPos80
import net.posprinter.utils.StringUtils

class XprinterCommand : AbstractPrinterCommand() {

    /**
     * No separate init command; the builders that need a reset write initializePrinter themselves.
     */
    override fun getInitializeCmd(): ByteArray? {
        return null
    }

    override fun getTextAlignCmd(os: ByteArrayOutputStream, textAlign: PrtCmdParameter.TextAlign?) {
        os.write(DataForSendToPrinterPos80.selectAlignment(getAlignValue(textAlign)))
    }

    /**
     * Writes nothing, so printArea has no effect.
     */
    override fun getPrintAreaCmd(os: ByteArrayOutputStream?, printArea: PrtCmdParameter.PrintArea?) {
    }

    /**
     * getTextSize takes width first, while this method receives height first, so the arguments are
     * swapped on purpose.
     */
    override fun getFontScaleCmd(
        os: ByteArrayOutputStream,
        fontScaleHeight: PrtCmdParameter.FontScale?,
        fontScaleWidth: PrtCmdParameter.FontScale?
    ) {
        os.write(
            DataForSendToPrinterPos80.selectCharacterSize(
                getTextSize(fontScaleWidth, fontScaleHeight)
            )
        )
    }

    override fun getLineFeedCmd(os: ByteArrayOutputStream) {
        os.write(DataForSendToPrinterPos80.printAndFeedLine())
    }

    override fun getCutCmd(os: ByteArrayOutputStream) {
        os.write(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(49))
    }

    /**
     * Emits the same command as getCutCmd.
     */
    override fun getPostprocessCmd(os: ByteArrayOutputStream) {
        os.write(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(49))
    }

    /**
     * Writes nothing; only appendLogoPrintCmd emits logo data in this class.
     */
    override fun getStoreLogoImgPrintCmd(
        os: ByteArrayOutputStream?,
        width: Int,
        height: Int,
        logoImage: ByteArray?
    ) {
    }

    /**
     * The length passed is that of the prefixed string: barcode "12345" becomes "{B12345" with
     * length 7. The leading reset drops earlier alignment and font settings, and
     * selectAlignment(1) is the CENTER value from getAlignValue.
     */
    override fun getBarcodeCmd(os: ByteArrayOutputStream, barcode: String) {
        val barcodeStr = "{B$barcode"
        os.write(DataForSendToPrinterPos80.initializePrinter())
        os.write(DataForSendToPrinterPos80.selectAlignment(1))
        os.write(DataForSendToPrinterPos80.selectHRICharacterPrintPosition(0))
        os.write(DataForSendToPrinterPos80.setBarcodeWidth(2))
        os.write(DataForSendToPrinterPos80.setBarcodeHeight(80))
        os.write(DataForSendToPrinterPos80.printBarcode(73, barcodeStr.length, barcodeStr))
        os.write(DataForSendToPrinterPos80.printAndFeedLine())
    }

    /**
     * The reset and X1 by X1 size are written before the feeds; with n of 0 or less no feed is
     * written, but the reset and size still are.
     */
    override fun getLineFeedNCmd(os: ByteArrayOutputStream, n: Int) {
        os.write(DataForSendToPrinterPos80.initializePrinter())
        os.write(
            DataForSendToPrinterPos80.selectCharacterSize(
                getTextSize(PrtCmdParameter.FontScale.X1, PrtCmdParameter.FontScale.X1)
            )
        )
        for (i in 0 until n) {
            os.write(DataForSendToPrinterPos80.printAndFeedLine())
        }
    }

    override fun getFontMode(
        os: ByteArrayOutputStream,
        fontBold: PrtCmdParameter.FontBold?,
        fontUnderLine: PrtCmdParameter.FontUnderLine?
    ) {
        // FontBold.ON becomes 255 and anything else 0; underline goes through getUnderLineValue.
        os.write(DataForSendToPrinterPos80.selectOrCancelBoldModel(getBoldValue(fontBold)))
        os.write(
            DataForSendToPrinterPos80.selectOrCancelUnderlineModel(
                getUnderLineValue(
                    fontUnderLine
                )
            )
        )
    }

    /**
     * Writes a self-contained line: reset, alignment, size, bold, underline, then the text bytes
     * and a feed, so each line carries its own settings and none carry over to the next.
     */
    override fun appendTextPrintCmd(
        os: ByteArrayOutputStream,
        text: String?,
        textAlign: PrtCmdParameter.TextAlign?,
        fontScaleHeight: PrtCmdParameter.FontScale?,
        fontScaleWidth: PrtCmdParameter.FontScale?,
        fontBold: PrtCmdParameter.FontBold?,
        fontUnderLine: PrtCmdParameter.FontUnderLine?
    ) {
        os.write(DataForSendToPrinterPos80.initializePrinter())
        os.write(DataForSendToPrinterPos80.selectAlignment(getAlignValue(textAlign)))
        os.write(
            DataForSendToPrinterPos80.selectCharacterSize(
                getTextSize(fontScaleWidth, fontScaleHeight)
            )
        )
        os.write(DataForSendToPrinterPos80.selectOrCancelBoldModel(getBoldValue(fontBold)))
        os.write(
            DataForSendToPrinterPos80.selectOrCancelUnderlineModel(
                getUnderLineValue(
                    fontUnderLine
                )
            )
        )
        os.write(StringUtils.strTobytes(text))
        os.write(DataForSendToPrinterPos80.printAndFeedLine())
    }

    override fun appendBitmapPrintCmd(
        os: ByteArrayOutputStream,
        bitmap: Bitmap?,
        align: Int
    ) {
        // Cuts the bitmap into slices with cutBitmap(150) and writes one raster command per slice
        // in order; align is not read and every slice uses AlignType.Center.
        val list = BitmapProcess.cutBitmap(150, bitmap)
        for (i in list.indices) {
            os.write(
                DataForSendToPrinterPos80.printRasterBmp(
                    0, list[i],
                    BitmapToByteData.BmpType.Dithering, BitmapToByteData.AlignType.Center, 576
                )
            )
        }
    }

    /**
     * Writes the whole bitmap as one raster command without slicing; align is not read.
     */
    override fun appendLogoPrintCmd(os: ByteArrayOutputStream, bitmap: Bitmap, align: Int) {
        os.write(
            DataForSendToPrinterPos80.printRasterBmp(
                0, bitmap, BitmapToByteData.BmpType.Dithering,
                BitmapToByteData.AlignType.Center, 576
            )
        )
    }

    override fun getQrCodeCmd(os: ByteArrayOutputStream?, qr: String?, size: Int) {
        TODO("not use")
    }

    /**
     * LEFT gives 0, CENTER 1 and RIGHT 2; null or other values give 0, the same as LEFT.
     */
    private fun getAlignValue(textAlign: PrtCmdParameter.TextAlign?): Int {
        var value = 0
        when (textAlign) {
            PrtCmdParameter.TextAlign.LEFT -> value = 0
            PrtCmdParameter.TextAlign.CENTER -> value = 1
            PrtCmdParameter.TextAlign.RIGHT -> value = 2
            else -> {}
        }
        return value
    }

    private fun getTextSize(
        textWidth: PrtCmdParameter.FontScale?,
        textHeight: PrtCmdParameter.FontScale?
    ): Int {
        // Infix shl and or are evaluated left to right, so width fills the high nibble and height
        // the low one: width X2 (1) and height X3 (2) give 1 shl 4 or 2 = 18, and X1 by X1 gives
        // 0.
        return fontScaleConvertToInt(textWidth) shl 4 or fontScaleConvertToInt(textHeight)
    }

    /**
     * X1 through X7 map to 0 through 6; null or other values give 0, the same as X1.
     */
    private fun fontScaleConvertToInt(scale: PrtCmdParameter.FontScale?): Int {
        var value = 0
        when (scale) {
            PrtCmdParameter.FontScale.X1 -> value = 0
            PrtCmdParameter.FontScale.X2 -> value = 1
            PrtCmdParameter.FontScale.X3 -> value = 2
            PrtCmdParameter.FontScale.X4 -> value = 3
            PrtCmdParameter.FontScale.X5 -> value = 4
            PrtCmdParameter.FontScale.X6 -> value = 5
            PrtCmdParameter.FontScale.X7 -> value = 6
            else -> {}
        }
        return value
    }

    private fun getBoldValue(fontBold: PrtCmdParameter.FontBold?): Int {
        var value = 0
        if (fontBold == PrtCmdParameter.FontBold.ON) {
            value = 255
        }
        return value
    }

    /**
     * OFF gives 0, ON 1 and ON2 2; null or other values give 0, the same as OFF.
     */
    private fun getUnderLineValue(fontUnderLine: PrtCmdParameter.FontUnderLine?): Int {
        var value = 0
        when (fontUnderLine) {
            PrtCmdParameter.FontUnderLine.OFF -> value = 0
            PrtCmdParameter.FontUnderLine.ON -> value = 1
            PrtCmdParameter.FontUnderLine.ON2 -> value = 2
            else -> {}
        }
        return value
    }
}
