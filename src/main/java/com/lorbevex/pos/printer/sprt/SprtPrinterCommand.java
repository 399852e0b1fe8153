/*
 * Translates the printer-independent command calls of AbstractPrinterCommand into byte sequences
 * from SprtPrinterInstance and appends each to the caller's stream. Callers get the initialize
 * bytes as a return value and build the rest of a job by calling the other methods in order on one
 * stream. Formatting commands such as alignment change the printer state for everything written
 * after them.
 */
package com.lorbevex.pos.printer.sprt;

import com.lorbevex.pos.printer.AbstractPrinterCommand;
import com.lorbevex.pos.printer.enums.PrtCmdParameter.FontBold;
import com.lorbevex.pos.printer.enums.PrtCmdParameter.FontScale;
import com.lorbevex.pos.printer.enums.PrtCmdParameter.FontUnderLine;
import com.lorbevex.pos.printer.enums.PrtCmdParameter.PrintArea;
import com.lorbevex.pos.printer.enums.PrtCmdParameter.TextAlign;
import com.android.print.sdk.Barcode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * SPRT Printer Command
 */
public class SprtPrinterCommand extends AbstractPrinterCommand {
    @Override
    public byte[] getInitializeCmd() {
        return SprtPrinterInstance.init();
    }

    @Override
    public void getPostprocessCmd(ByteArrayOutputStream stream) throws IOException {
        // Writes the same paper-cut bytes as getCutCmd, so a job that uses both writes the cut
        // twice.
        stream.write(SprtPrinterInstance.cutPaper());
    }

    @Override
    public void getLineFeedCmd(ByteArrayOutputStream stream) throws IOException {
        stream.write(SprtPrinterInstance.setPrinter(3));
    }

    @Override
    public void getLineFeedNCmd(ByteArrayOutputStream stream, int n) throws IOException {
        stream.write(SprtPrinterInstance.setPrinter(1, n));
    }

    @Override
    public void getTextAlignCmd(ByteArrayOutputStream stream, TextAlign align) throws IOException {
        // LEFT, CENTER and RIGHT map to 0, 1 and 2 in setPrinter(13, n), and any other alignment
        // falls back to left.
        if (align.equals(TextAlign.LEFT)) stream.write(SprtPrinterInstance.setPrinter(13, 0));
        else if (align.equals(TextAlign.CENTER)) stream.write(SprtPrinterInstance.setPrinter(13, 1));
        else if (align.equals(TextAlign.RIGHT)) stream.write(SprtPrinterInstance.setPrinter(13, 2));
        else stream.write(SprtPrinterInstance.setPrinter(13, 0));
    }

    @Override
    public void getPrintAreaCmd(ByteArrayOutputStream stream, PrintArea printArea) throws IOException {

    }

    @Override
    public void getFontScaleCmd(ByteArrayOutputStream stream, FontScale fontHScale, FontScale fontWScale) throws IOException {
        // The width scale is passed first and the height second, the reverse of this method's
        // parameter order.
        stream.write(SprtPrinterInstance.setFontSize(Integer.valueOf(fontWScale.getCode()), Integer.valueOf(fontHScale.getCode())));
    }

    @Override
    public void getFontMode(ByteArrayOutputStream stream, FontBold fontBold, FontUnderLine fontUnderLine) throws IOException {
        // Any underline setting other than OFF becomes 1, so different underline values print the
        // same; bold's code is passed through unchanged.
        int useUnderLine = !fontUnderLine.equals(FontUnderLine.OFF) ? 1 : 0;
        stream.write(SprtPrinterInstance.setFontMode(Integer.valueOf(fontBold.getCode()), useUnderLine));
    }

    @Override
    public void getCutCmd(ByteArrayOutputStream stream) throws IOException {
        stream.write(SprtPrinterInstance.cutPaper());
    }

    @Override
    public void getStoreLogoImgPrintCmd(ByteArrayOutputStream stream, int width, int height, byte[] rawData) throws IOException {
        // The logo image is not printed; only a feed command is written.
        stream.write(SprtPrinterInstance.setPrinter(1, 2));
    }

    @Override
    public void getBarcodeCmd(ByteArrayOutputStream stream, String data) throws IOException {
        Barcode barcode = new Barcode((byte) 73, 2, 80, 0, data);
        // Centering is written before the barcode and is not reset afterwards, so text that
        // follows stays centered until another alignment command.
        stream.write(SprtPrinterInstance.setPrinter(13, 1));
        stream.write(SprtPrinterInstance.printBarCode(barcode));
    }

    @Override
    public void getQrCodeCmd(ByteArrayOutputStream stream, String data, int cellSize) {

    }
}
