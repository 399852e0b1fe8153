/*
 * Builds ESC/POS-style byte commands for a 58 mm Xprinter by appending the
 * `DataForSendToPrinterPos58` byte arrays to a caller-owned `ByteArrayOutputStream`. Style enums
 * (alignment, scale, bold, underline) are first mapped to small ints by private helpers and then
 * passed to the SDK builders. `appendTextPrintCmd` and `getBarcodeCmd` each start with
 * `initializePrinter` and then set every style they rely on. Cut, print area, logo bytes and
 * postprocess write nothing, and `getInitializeCmd` returns null.
 */
package com.lorbevex.pos.printer.xprinter

import android.graphics.Bitmap
import com.lorbevex.pos.printer.AbstractPrinterCommand
import com.lorbevex.pos.printer.enums.PrtCmdParameter
import com.lorbevex.pos.printer.enums.PrtCmdParameter.FontBold
import com.lorbevex.pos.printer.enums.PrtCmdParameter.FontScale
import com.lorbevex.pos.printer.enums.PrtCmdParameter.FontUnderLine
import com.lorbevex.pos.printer.enums.PrtCmdParameter.PrintArea
import com.lorbevex.pos.printer.enums.PrtCmdParameter.TextAlign
import java.io.ByteArrayOutputStream
import net.posprinter.utils.BitmapProcess
import net.posprinter.utils.BitmapToByteData
import net.posprinter.utils.DataForSendToPrinterPos58
import net.posprinter.utils.StringUtils

/**
 * 印刷コマンドを作成するクラス
 */
class XprinterCommand58mm : AbstractPrinterCommand() {
    override fun getCutCmd(os: ByteArrayOutputStream) {
        // No support
    }

    override fun getInitializeCmd(): ByteArray? {
        // No support
        return null
    }

    override fun getTextAlignCmd(os: ByteArrayOutputStream, textAlign: TextAlign?) {
        // CENTER gives 1, RIGHT gives 2, and LEFT or null gives 0.
        os.write(DataForSendToPrinterPos58.selectAlignment(getAlignValue(textAlign)))
    }

    override fun getPrintAreaCmd(os: ByteArrayOutputStream?, printArea: PrintArea?) {
        // No support
    }

    override fun getFontScaleCmd(
        os: ByteArrayOutputStream, fontScaleHeight: FontScale?, fontScaleWidth: FontScale?,
    ) {
        // Width goes first here, matching the parameter order of `getTextSize`, even though this
        // method receives height first.
        os.write(DataForSendToPrinterPos58.selectCharacterSize(getTextSize(fontScaleWidth, fontScaleHeight)))
    }

    override fun getLineFeedCmd(os: ByteArrayOutputStream) {
        os.write(DataForSendToPrinterPos58.printAndFeedLine())
    }

    override fun getBarcodeCmd(os: ByteArrayOutputStream, barcode: String) {
        // The "{B" prefix is part of the data sent, so the length passed to `printBarcode` counts
        // it. For barcode "1234", that is 6 bytes.
        val cmdBarcode = "{B" + barcode
        // The barcode always prints centred (1) with its own width and height, whatever text
        // styles came before.
        os.write(DataForSendToPrinterPos58.initializePrinter())
        os.write(DataForSendToPrinterPos58.selectAlignment(1))
        os.write(DataForSendToPrinterPos58.selectHRICharacterPrintPosition(0))
        os.write(DataForSendToPrinterPos58.setBarcodeWidth(2))
        os.write(DataForSendToPrinterPos58.setBarcodeHeight(80))
        os.write(DataForSendToPrinterPos58.printBarcode(73, cmdBarcode.length, cmdBarcode))
        os.write(DataForSendToPrinterPos58.printAndFeedLine())
    }

    override fun getQrCodeCmd(os: ByteArrayOutputStream?, qr: String?, size: Int) {
        TODO("Not use")
    }

    override fun getStoreLogoImgPrintCmd(os: ByteArrayOutputStream?, width: Int, height: Int, logoImage: ByteArray?) {
        // No support
    }

    private fun getAlignValue(textAlign: TextAlign?): Int {
        return when (textAlign) {
            PrtCmdParameter.TextAlign.CENTER -> 1
            PrtCmdParameter.TextAlign.RIGHT -> 2
            else -> 0
        }
    }

    /**
     * Width goes in the high nibble and height in the low nibble. For width X2 (1) and height X3
     * (2), this gives (1 shl 4) or 2 = 0x12 = 18. With both X1 or null, it gives 0.
     */
    private fun getTextSize(textWidth: FontScale?, textHeight: FontScale?): Int {
        return (fontScaleConvertToInt(textWidth) shl 4) or fontScaleConvertToInt(textHeight)
    }

    /**
     * X1, null and any scale not listed all map to 0, so they print at the normal size.
     */
    private fun fontScaleConvertToInt(scale: FontScale?): Int {
        return when (scale) {
            PrtCmdParameter.FontScale.X2 -> 1
            PrtCmdParameter.FontScale.X3 -> 2
            PrtCmdParameter.FontScale.X4 -> 3
            PrtCmdParameter.FontScale.X5 -> 4
            PrtCmdParameter.FontScale.X6 -> 5
            PrtCmdParameter.FontScale.X7 -> 6
            else -> 0
        }
    }

    /**
     * No initialize is written here, so only bold and underline are changed on the stream.
     */
    override fun getFontMode(
        os: ByteArrayOutputStream, fontBold: FontBold?, fontUnderLine: FontUnderLine?,
    ) {
        os.write(DataForSendToPrinterPos58.selectOrCancelBoldModel(getBoldValue(fontBold)))
        os.write(DataForSendToPrinterPos58.selectOrCancelUnderlineModel(getUnderLineValue(fontUnderLine)))
    }

    private fun getBoldValue(fontBold: FontBold?): Int {
        // Only FontBold.ON selects bold, and null or any other value cancels it.
        return if (fontBold == FontBold.ON) 0xFF else 0x00
    }

    private fun getUnderLineValue(fontUnderLine: FontUnderLine?): Int {
        // ON and ON2 select the two underline modes, and anything else, including null, turns
        // underline off.
        return when (fontUnderLine) {
            FontUnderLine.ON -> 1
            FontUnderLine.ON2 -> 2
            else -> 0
        }
    }

    /**
     * The size is reset to the X1/X1 value of 0 before feeding. With n of zero or less, the loop
     * writes no feeds, but the initialize and size bytes are still written.
     */
    override fun getLineFeedNCmd(os: ByteArrayOutputStream, n: Int) {
        os.write(DataForSendToPrinterPos58.initializePrinter())
        os.write(DataForSendToPrinterPos58.selectCharacterSize(getTextSize(FontScale.X1, FontScale.X1)))
        for (i in 0 until n) {
            os.write(DataForSendToPrinterPos58.printAndFeedLine())
        }
    }

    override fun getPostprocessCmd(os: ByteArrayOutputStream) {
        // No support
    }

    override fun appendTextPrintCmd(
        os: ByteArrayOutputStream,
        text: String?,
        textAlign: TextAlign?,
        fontScaleHeight: FontScale?,
        fontScaleWidth: FontScale?,
        fontBold: FontBold?,
        fontUnderLine: FontUnderLine?,
    ) {
        // Order matters: initialize comes first, then alignment, size, bold and underline, and
        // only then the text. Every style is set explicitly for this one line, which ends with a
        // line feed.
        os.write(DataForSendToPrinterPos58.initializePrinter())
        os.write(DataForSendToPrinterPos58.selectAlignment(getAlignValue(textAlign)))
        // 文字サイズ
        os.write(DataForSendToPrinterPos58.selectCharacterSize(getTextSize(fontScaleWidth, fontScaleHeight)))
        //加粗
        os.write(DataForSendToPrinterPos58.selectOrCancelBoldModel(getBoldValue(fontBold)))
        //下划线
        os.write(DataForSendToPrinterPos58.selectOrCancelUnderlineModel(getUnderLineValue(fontUnderLine)))
        // `strTobytes` from the SDK encodes the text, and the result is written as-is.
        os.write(StringUtils.strTobytes(text))
        os.write(DataForSendToPrinterPos58.printAndFeedLine())
    }

    override fun appendBitmapPrintCmd(os: ByteArrayOutputStream, bitmap: Bitmap?, align: Int) {
        // The bitmap is cut into pieces by `cutBitmap(50, …)`. Each piece is sent as its own
        // raster command, thresholded to black and white, centred, at a width of 384.
        val spList = BitmapProcess.cutBitmap(50, bitmap)
        for (i in spList.indices) {
            os.write(
                DataForSendToPrinterPos58.printRasterBmp(
                    0, spList[i], BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 384
                )
            )
        }
    }

    override fun appendLogoPrintCmd(os: ByteArrayOutputStream, bitmap: Bitmap, align: Int) {
        // The logo is sent as a single raster command with the same threshold, centring and 384
        // width used for bitmaps.
        os.write(
            DataForSendToPrinterPos58.printRasterBmp(
                0, bitmap, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 384
            )
        )
    }
}
