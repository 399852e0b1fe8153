/*
 * Turns print requests for one printer model into text records of the form type code, then
 * parameters separated by "|", then a closing ",". Each method appends to the
 * ByteArrayOutputStream the caller passes in, so the output is the records joined in call order.
 * Text records carry their own alignment, a bit-packed attribute value and a fixed size. That is
 * why the separate alignment, font-mode, font-scale and print-area methods write nothing. Images
 * go inside bitmap records as Base64 text.
 */
package com.lorbevex.pos.printer.ixdevo108

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Base64
import com.lorbevex.pos.printer.AbstractPrinterCommand
import com.lorbevex.pos.printer.enums.PrtCmdParameter
import com.lorbevex.pos.util.Debug
import java.io.ByteArrayOutputStream
import java.io.IOException

@Suppress("LocalVariableName", "SpellCheckingInspection")
class Ixdevo108PrinterCommand : AbstractPrinterCommand() {

    /**
     * Fixed size value sent as the last parameter of every text record, whatever scale the caller
     * asks for.
     */
    private val PRINTER108_TEXT_SIZE = "115"
    /**
     * Line-feed record with no parameters: the line-feed type code "3" followed by the end
     * divider.
     */
    private val PRINTER108_LINEFEED = "3,"

    override fun getInitializeCmd() = null

    override fun getPrintAreaCmd(os: ByteArrayOutputStream, printArea: PrtCmdParameter.PrintArea?) {
    }

    override fun getFontMode(
            os: ByteArrayOutputStream,
            fontBold: PrtCmdParameter.FontBold?,
            fontUnderLine: PrtCmdParameter.FontUnderLine?) {
    }

    override fun getFontScaleCmd(
            os: ByteArrayOutputStream,
            fontScaleHeight: PrtCmdParameter.FontScale?,
            fontScaleWidth: PrtCmdParameter.FontScale?) {
    }

    override fun getTextAlignCmd(os: ByteArrayOutputStream, textAlign: PrtCmdParameter.TextAlign?) {
    }

    @Throws(IOException::class)
    override fun getPostprocessCmd(os: ByteArrayOutputStream) {
        // Writes the cut-paper record "4,", the same bytes getCutCmd writes.
        os.write((PRINTER108_TYPE_CUT_PAPER + PRINTER108_DIVIDER_END_COMMAND).toByteArray())
    }

    @Throws(IOException::class)
    override fun getLineFeedCmd(os: ByteArrayOutputStream) {
        os.write(PRINTER108_LINEFEED.toByteArray())
    }

    @Throws(IOException::class)
    override fun getLineFeedNCmd(os: ByteArrayOutputStream, n: Int) {
        // n of zero or less writes nothing, and n = 2 writes "3,3,".
        for (i in 0 until n) {
            os.write(PRINTER108_LINEFEED.toByteArray())
        }
    }

    @Throws(IOException::class)
    override fun getCutCmd(os: ByteArrayOutputStream) {
        Debug.v("108 getCutCmd")
        os.write((PRINTER108_TYPE_CUT_PAPER + PRINTER108_DIVIDER_END_COMMAND).toByteArray())
    }

    @Throws(IOException::class)
    override fun getStoreLogoImgPrintCmd(os: ByteArrayOutputStream, width: Int, height: Int, logoImage: ByteArray) {
        makeImgPrintCmd(os, logoImage)
    }

    @Throws(IOException::class)
    override fun getBarcodeCmd(os: ByteArrayOutputStream, barcode: String) {
        // Barcode "123" becomes "5|123,"; the barcode text is inserted as-is.
        os.write((PRINTER108_TYPE_BARCODE + PRINTER108_DIVIDER_BETWEEN_PARAMS + barcode + PRINTER108_DIVIDER_END_COMMAND).toByteArray())
    }

    override fun getQrCodeCmd(os: ByteArrayOutputStream, qr: String, size: Int) {
        TODO("Not use")
    }

    override fun appendTextPrintCmd(
            os: ByteArrayOutputStream,
            text: String?,
            textAlign: PrtCmdParameter.TextAlign?,
            fontScaleHeight: PrtCmdParameter.FontScale?,
            fontScaleWidth: PrtCmdParameter.FontScale?,
            fontBold: PrtCmdParameter.FontBold?,
            fontUnderLine: PrtCmdParameter.FontUnderLine?) {
        // Null or empty text writes no record at all.
        if (TextUtils.isEmpty(text)) {
            return
        }
        // Example: "Total", CENTER, both scales X1, bold ON, underline off gives alignment 1 and
        // attribute 2, so the record is "1|Total|1|2|115,".
        val cmd = PRINTER108_TYPE_TEXT + PRINTER108_DIVIDER_BETWEEN_PARAMS + text +
                PRINTER108_DIVIDER_BETWEEN_PARAMS + getTextAlignment(textAlign) +
                PRINTER108_DIVIDER_BETWEEN_PARAMS + getTextAttribute(fontScaleHeight, fontScaleWidth, fontBold, fontUnderLine) +
                PRINTER108_DIVIDER_BETWEEN_PARAMS + PRINTER108_TEXT_SIZE +
                PRINTER108_DIVIDER_END_COMMAND
        os.write(cmd.toByteArray())
    }

    override fun appendBitmapPrintCmd(os: ByteArrayOutputStream, bitmap: Bitmap, align: Int) {
        os.write((PRINTER108_TYPE_BITMAP + PRINTER108_DIVIDER_BETWEEN_PARAMS + getStringFromBitmap(bitmap) + PRINTER108_DIVIDER_BETWEEN_PARAMS + align + PRINTER108_DIVIDER_END_COMMAND).toByteArray())
    }

    @Throws(IOException::class)
    private fun makeImgPrintCmd(os: ByteArrayOutputStream, image: ByteArray) {
        // Unlike appendBitmapPrintCmd, the bytes are not recompressed. Base64.DEFAULT wraps its
        // output with line breaks, so the record can span several lines.
        os.write((PRINTER108_TYPE_BITMAP + PRINTER108_DIVIDER_BETWEEN_PARAMS + Base64.encodeToString(image, Base64.DEFAULT) + PRINTER108_DIVIDER_BETWEEN_PARAMS + 0 + PRINTER108_DIVIDER_END_COMMAND).toByteArray())
    }

    /**
     * Maps CENTER to 1 and RIGHT to 2. LEFT, null and any other value give 0.
     */
    private fun getTextAlignment(textAlign: PrtCmdParameter.TextAlign?): Int {
        var align = 0
        when (textAlign) {
            PrtCmdParameter.TextAlign.CENTER -> align = 1
            PrtCmdParameter.TextAlign.RIGHT -> align = 2
            else -> {
            }
        }
        return align
    }

    private fun getTextAttribute(
            fontScaleHeight: PrtCmdParameter.FontScale?,
            fontScaleWidth: PrtCmdParameter.FontScale?,
            fontBold: PrtCmdParameter.FontBold?,
            fontUnderLine: PrtCmdParameter.FontUnderLine?): Int {
        // Height sets bit 4 (16) and width sets bit 5 (32) whenever the scale is not X1, and this
        // includes null. Bold is bit 1 (2) and underline bit 2 (4). Bit 0 is never set. Example:
        // height not X1, width X1, bold and underline ON gives 16+2+4 = 22.
        val scaleHeight = if (PrtCmdParameter.FontScale.X1 == fontScaleHeight) 0 else 1 shl 4
        val scaleWidth = if (PrtCmdParameter.FontScale.X1 == fontScaleWidth) 0 else 1 shl 5
        val bold = if (PrtCmdParameter.FontBold.ON == fontBold) 1 shl 1 else 0
        val underline = if (PrtCmdParameter.FontUnderLine.ON == fontUnderLine) 1 shl 2 else 0
        return scaleHeight or scaleWidth or bold or underline
    }

    private fun getStringFromBitmap(bitmap: Bitmap): String {
        var encodedImage: String?
        val byte_arr = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument 100 has no effect on the encoded bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byte_arr)
        val b = byte_arr.toByteArray()
        encodedImage = Base64.encodeToString(b, Base64.DEFAULT)
        return encodedImage
    }

    companion object {
        /**
         * Parameters are split on "|" and records end at ",", so these two characters delimit
         * every record.
         */
        const val PRINTER108_DIVIDER_BETWEEN_PARAMS = "|"
        const val PRINTER108_DIVIDER_END_COMMAND = ","
        const val PRINTER108_TYPE_TEXT = "1"
        const val PRINTER108_TYPE_BITMAP = "2"
        const val PRINTER108_TYPE_LINEFEED = "3"
        const val PRINTER108_TYPE_CUT_PAPER = "4"
        const val PRINTER108_TYPE_BARCODE = "5"

        const val PRINTER108_BITMAP_ORIGINAL: Byte = 1
        const val PRINTER108_TEXT_DENSITY = 7
    }
}
