/*
 * Builds printer command bytes with the Gprinter EscCommand builder for the shared
 * AbstractPrinterCommand interface. Each writing method creates a fresh EscCommand, adds its
 * commands, converts the Vector<Byte> to a ByteArray and appends it to the caller's stream, so the
 * bytes follow the order of the caller's calls; getInitializeCmd returns its bytes instead. The
 * private mapping functions turn nullable setting enums into EscCommand constants, using left
 * alignment, single size, bold off and underline off for null or unmapped values.
 */
package com.lorbevex.pos.printer.gprinter

import android.graphics.Bitmap
import com.lorbevex.pos.printer.AbstractPrinterCommand
import com.lorbevex.pos.printer.enums.PrtCmdParameter.FontBold
import com.lorbevex.pos.printer.enums.PrtCmdParameter.FontScale
import com.lorbevex.pos.printer.enums.PrtCmdParameter.FontUnderLine
import com.lorbevex.pos.printer.enums.PrtCmdParameter.PrintArea
import com.lorbevex.pos.printer.enums.PrtCmdParameter.TextAlign
import com.gprinter.command.EscCommand
import com.gprinter.command.EscCommand.ENABLE
import com.gprinter.command.EscCommand.HEIGHT_ZOOM
import com.gprinter.command.EscCommand.JUSTIFICATION
import com.gprinter.command.EscCommand.UNDERLINE_MODE
import com.gprinter.command.EscCommand.WIDTH_ZOOM
import java.io.ByteArrayOutputStream
import java.util.Vector

/**
 * Holds no state, so one instance can build any number of receipts.
 */
class GprinterCommand: AbstractPrinterCommand() {
    override fun appendTextPrintCmd(
        os: ByteArrayOutputStream,
        text: String?,
        textAlign: TextAlign?,
        fontScaleHeight: FontScale?,
        fontScaleWidth: FontScale?,
        fontBold: FontBold?,
        fontUnderLine: FontUnderLine?
    ) {
        // テキスト印刷コマンドを作成する
        val command = EscCommand()

        // Starting each text block with an initialise clears modes left by earlier commands, so
        // every text line carries its own alignment, size, bold and underline.
        command.addInitializePrinter()
        command.addSelectJustification(getJUSTIFICATION(textAlign))
        command.addSetCharcterSize(getWidthZoom(fontScaleWidth), getHeightZoom(fontScaleHeight))
        command.addTurnEmphasizedModeOnOrOff(getEnable(fontBold))
        command.addTurnUnderlineModeOnOrOff(getUnderLineMode(fontUnderLine))
        command.addText(text)
        command.addPrintAndLineFeed()

        val cmds: Vector<Byte> = command.command
        // toByteArray unboxes each Byte of the Vector into a new array before the write.
        os.write(cmds.toByteArray())
    }

    override fun appendBitmapPrintCmd(os: ByteArrayOutputStream, bitmap: Bitmap?, align: Int) {
        // 画像印刷を追加する
        val command = EscCommand();
        // align 1 centres and 2 right-aligns; 0, negative values and anything else fall back to
        // left.
        command.addSelectJustification(when (align) { 1 -> JUSTIFICATION.CENTER; 2 -> JUSTIFICATION.RIGHT; else -> JUSTIFICATION.LEFT })
        command.addRastBitImage(bitmap, 384, 0)   ;

        command.addPrintAndLineFeed()
        val cmds: Vector<Byte> = command.getCommand()
        os.write(cmds.toByteArray())
    }

    override fun getStoreLogoImgPrintCmd(os: ByteArrayOutputStream, width: Int, height: Int, logoImage: ByteArray?) {
    }

    override fun getQrCodeCmd(os: ByteArrayOutputStream, qr: String?, size: Int) {
        throw NotImplementedError("An operation is not implemented: Not use")
    }

    override fun getTextAlignCmd(os: ByteArrayOutputStream, textAlign: TextAlign?) {
        val command = EscCommand()
        command.addSelectJustification(getJUSTIFICATION(textAlign))

        val cmds: Vector<Byte> = command.getCommand()
        os.write(cmds.toByteArray())
    }

    override fun getFontScaleCmd(
        os: ByteArrayOutputStream,
        fontScaleHeight: FontScale?,
        fontScaleWidth: FontScale?
    ) {
        val command = EscCommand()
        command.addSetCharcterSize(getWidthZoom(fontScaleWidth), getHeightZoom(fontScaleHeight))

        val cmds: Vector<Byte> = command.getCommand()
        os.write(cmds.toByteArray())
    }

    override fun getLineFeedCmd(os: ByteArrayOutputStream) {
        val command = EscCommand()
        command.addPrintAndLineFeed()

        val cmds: Vector<Byte> = command.getCommand()
        os.write(cmds.toByteArray())
    }

    override fun getCutCmd(os: ByteArrayOutputStream) {
        val command = EscCommand()
        command.addCutPaper()

        val cmds: Vector<Byte> = command.getCommand()
        os.write(cmds.toByteArray())
    }

    /**
     * Writes the same cut bytes as getCutCmd.
     */
    override fun getPostprocessCmd(os: ByteArrayOutputStream) {
        val command = EscCommand()
        command.addCutPaper()

        val cmds: Vector<Byte> = command.getCommand()
        os.write(cmds.toByteArray())
    }

    override fun getBarcodeCmd(os: ByteArrayOutputStream, barcode: String) {


        val command = EscCommand()
        // Width 2 and height 0xa0 (160) are fixed here; callers cannot change them.
        command.addSetBarcodeWidth(2/* 宽度 */.toByte())
        command.addSetBarcodeHeight(0xa0.toByte() /* 高度 */)
        // バーコードを中央揃えにする
        command.addSelectJustification(EscCommand.JUSTIFICATION.CENTER)
        command.addCODE128(barcode) // バーコードタイプ：CODE128
        val cmds: Vector<Byte> = command.getCommand()
        os.write(cmds.toByteArray())

    }

    override fun getLineFeedNCmd(os: ByteArrayOutputStream, n: Int) {
        val command = EscCommand()
        // n is cut to one byte: 300 becomes 44 and -1 becomes 0xFF, so callers should keep n
        // within 0..255.
        command.addPrintAndFeedLines(n.toByte())

        val cmds: Vector<Byte> = command.getCommand()
        os.write(cmds.toByteArray())
    }

    override fun getPrintAreaCmd(os: ByteArrayOutputStream, printArea: PrintArea?) {
    }

    override fun getFontMode(
        os: ByteArrayOutputStream,
        fontBold: FontBold?,
        fontUnderLine: FontUnderLine?
    ) {
        val command = EscCommand()
        command.addTurnEmphasizedModeOnOrOff(getEnable(fontBold))
        command.addTurnUnderlineModeOnOrOff(getUnderLineMode(fontUnderLine))

        val cmds: Vector<Byte> = command.getCommand()
        os.write(cmds.toByteArray())
    }

    /**
     * Returns the initialise bytes instead of writing them to a stream.
     */
    override fun getInitializeCmd(): ByteArray {
        val command = EscCommand()
        command.addInitializePrinter()

        val cmds: Vector<Byte> = command.getCommand()
        return cmds.toByteArray()
    }

    /**
     * null, and any TextAlign not listed, maps to LEFT.
     */
    private fun getJUSTIFICATION(textAlign: TextAlign?): JUSTIFICATION {
        return when (textAlign) {
            TextAlign.LEFT -> JUSTIFICATION.LEFT
            TextAlign.CENTER -> JUSTIFICATION.CENTER
            TextAlign.RIGHT -> JUSTIFICATION.RIGHT
            else -> JUSTIFICATION.LEFT
        }
    }

    /**
     * Width and height use separate EscCommand enums, so each axis needs its own table for the
     * same FontScale; null maps to MUL_1.
     */
    private fun getWidthZoom(scale: FontScale?): WIDTH_ZOOM {
        return when (scale) {
            FontScale.X1 -> WIDTH_ZOOM.MUL_1
            FontScale.X2 -> WIDTH_ZOOM.MUL_2
            FontScale.X3 -> WIDTH_ZOOM.MUL_3
            FontScale.X4 -> WIDTH_ZOOM.MUL_4
            FontScale.X5 -> WIDTH_ZOOM.MUL_5
            FontScale.X6 -> WIDTH_ZOOM.MUL_6
            FontScale.X7 -> WIDTH_ZOOM.MUL_7
            FontScale.X8 -> WIDTH_ZOOM.MUL_8
            else -> WIDTH_ZOOM.MUL_1
        }
    }

    /**
     * Same table as getWidthZoom, for the height axis.
     */
    private fun getHeightZoom(scale: FontScale?): HEIGHT_ZOOM {
        return when (scale) {
            FontScale.X1 -> HEIGHT_ZOOM.MUL_1
            FontScale.X2 -> HEIGHT_ZOOM.MUL_2
            FontScale.X3 -> HEIGHT_ZOOM.MUL_3
            FontScale.X4 -> HEIGHT_ZOOM.MUL_4
            FontScale.X5 -> HEIGHT_ZOOM.MUL_5
            FontScale.X6 -> HEIGHT_ZOOM.MUL_6
            FontScale.X7 -> HEIGHT_ZOOM.MUL_7
            FontScale.X8 -> HEIGHT_ZOOM.MUL_8
            else -> HEIGHT_ZOOM.MUL_1
        }
    }

    /**
     * Only FontBold.ON enables bold; null and every other value turn it off.
     */
    private fun getEnable(fontBold: FontBold?): ENABLE {
        return when (fontBold) {
            FontBold.ON -> ENABLE.ON
            else -> ENABLE.OFF
        }
    }

    /**
     * ON gives a 1-dot underline and ON2 a 2-dot one; null and anything else turn underline off.
     */
    private fun getUnderLineMode(fontUnderLine: FontUnderLine?): UNDERLINE_MODE {
        return when (fontUnderLine) {
            FontUnderLine.ON -> UNDERLINE_MODE.UNDERLINE_1DOT
            FontUnderLine.ON2 -> UNDERLINE_MODE.UNDERLINE_2DOT
            else -> UNDERLINE_MODE.OFF
        }
    }
}
