/*
 * Turns the generic printer commands into byte sequences from MhtPrinterInstance and appends them
 * to a stream the caller supplies. Most methods write one ready-made sequence. appendTextPrintCmd
 * builds a whole text line by chaining the others: the initialize bytes, then alignment, scale,
 * bold and underline, then the text and a line feed. Style enums arrive as string codes that are
 * parsed into integers. Barcodes and QR codes are centered before their data.
 */
package com.lorbevex.pos.printer.mht

import com.lorbevex.pos.printer.AbstractPrinterCommand
import com.lorbevex.pos.printer.enums.PrtCmdParameter
import com.galmedex.print.sdk.Barcode
import java.io.ByteArrayOutputStream

open class MhtThermalPrinterCommand : AbstractPrinterCommand() {

    override fun getInitializeCmd(): ByteArray {
        return MhtPrinterInstance.init()
    }

    override fun appendTextPrintCmd(os: ByteArrayOutputStream, text: String?, textAlign: PrtCmdParameter.TextAlign?, fontScaleHeight: PrtCmdParameter.FontScale?, fontScaleWidth: PrtCmdParameter.FontScale?, fontBold: PrtCmdParameter.FontBold?, fontUnderLine: PrtCmdParameter.FontUnderLine?) {
        // Every text line begins with its own initialize bytes and a full formatting setup, so
        // nothing depends on what an earlier call wrote.
        os.write(getInitializeCmd())
        getTextAlignCmd(os, textAlign)
        getFontScaleCmd(os, fontScaleHeight, fontScaleWidth)
        getFontMode(os, fontBold, fontUnderLine)

        // A null text, or a null buffer from printText, skips only the text bytes; the formatting
        // commands and the trailing line feed are still written.
        if (text != null) {
            val buf = MhtPrinterInstance.printText(text)
            if (buf != null) {
                os.write(buf)
            }
        }

        getLineFeedCmd(os)
    }

    override fun getPostprocessCmd(os: ByteArrayOutputStream) {
        os.write(MhtPrinterInstance.cutPaper())
    }

    override fun getLineFeedCmd(os: ByteArrayOutputStream) {
        os.write(MhtPrinterInstance.lineFeed())
    }

    override fun getLineFeedNCmd(os: ByteArrayOutputStream, n: Int) {
        os.write(MhtPrinterInstance.printAndWakPaperByLine(n))
    }

    override fun getTextAlignCmd(os: ByteArrayOutputStream, textAlign: PrtCmdParameter.TextAlign?) {
        os.write(MhtPrinterInstance.aline(textAlign))
    }

    override fun getFontScaleCmd(os: ByteArrayOutputStream, fontScaleHeight: PrtCmdParameter.FontScale?, fontScaleWidth: PrtCmdParameter.FontScale?) {
        // A null enum or a null code becomes 0; a code that is not numeric makes parseInt throw
        // NumberFormatException. For example, a width code of "1" and a null height give
        // setCharacterMultiple(1, 0).
        val width = if (fontScaleWidth?.code != null)Integer.parseInt(fontScaleWidth.code ) else 0
        val height = if (fontScaleHeight?.code != null) Integer.parseInt(fontScaleHeight.code) else 0

        os.write(MhtPrinterInstance.setCharacterMultiple(width, height))
    }

    override fun getFontMode(os: ByteArrayOutputStream, fontBold: PrtCmdParameter.FontBold?, fontUnderLine: PrtCmdParameter.FontUnderLine?) {
        // Uses the same parsing as the scale, with null mapped to 0; the bold bytes are written
        // before the underline bytes.
        val bold = if (fontBold?.code != null) Integer.parseInt(fontBold.code) else 0

        val underline = if (fontUnderLine?.code != null) Integer.parseInt(fontUnderLine.code) else 0

        os.write(MhtPrinterInstance.setBold(bold))
        os.write(MhtPrinterInstance.setUnderLine(underline))
    }

    override fun getStoreLogoImgPrintCmd(os: ByteArrayOutputStream, width: Int, height: Int, logoImage: ByteArray?) {
    }

    override fun getCutCmd(os: ByteArrayOutputStream) {
        os.write(MhtPrinterInstance.cutPaper())
    }

    override fun getBarcodeCmd(os: ByteArrayOutputStream, barcode: String) {

        val bc = Barcode(0x49.toByte(), 2, 80, 0, barcode)
        // Writes the same bytes that getTextAlignCmd would write for CENTER, so the barcode is
        // centered.
        os.write(MhtPrinterInstance.aline(PrtCmdParameter.TextAlign.CENTER))
        os.write(MhtPrinterInstance.printBarCode(bc))
    }

    override fun getQrCodeCmd(os: ByteArrayOutputStream, qr: String, size: Int) {
        // The QR bytes come from the Barcode object's own getBarcodeData, not from
        // MhtPrinterInstance, and the centering is written before them.
        val qrcode = Barcode(0x66.toByte())
        qrcode.setQrcodeSize(QR_CODE_SIZE)
        qrcode.setBarcodeContent(qr)
        getTextAlignCmd(os, PrtCmdParameter.TextAlign.CENTER)
        os.write(qrcode.getBarcodeData())
    }

    override fun getPrintAreaCmd(os: ByteArrayOutputStream?, printArea: PrtCmdParameter.PrintArea?) {}

    companion object {
        const val QR_CODE_SIZE = 7
    }
}
