package com.lorbevex.pos.printer.star;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorbevex.pos.printer.AbstractPrinterCommand;
import com.lorbevex.pos.printer.enums.PrtCmdParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Star Line Mode command set.
 */
public class StarPrinterCommand extends AbstractPrinterCommand {

    /** Characters per line of font A (12 dots) on each print area. */
    private static final int COLUMNS_58MM = 32;
    private static final int COLUMNS_80MM = 48;

    /**
     * ESC @, after one leading byte: StarPrinter drops the first byte of the data and puts the drawer
     * command (BEL) there when it opens the drawer.
     */
    @Override
    public byte[] getInitializeCmd() {
        return new byte[]{0x00, 0x1b, 0x40};
    }

    @Override
    public void getLineFeedCmd(ByteArrayOutputStream out) throws IOException {
        out.write(0x0a);
    }

    /** ESC a n: feed n lines. */
    @Override
    public void getLineFeedNCmd(ByteArrayOutputStream out, int count) throws IOException {
        out.write(new byte[]{0x1b, 0x61, (byte) count});
    }

    /** ESC l 0 (left margin), ESC Q n (right margin at column n). */
    @Override
    public void getPrintAreaCmd(ByteArrayOutputStream out, PrtCmdParameter.PrintArea printArea) throws IOException {
        int columns = printArea == PrtCmdParameter.PrintArea.PRT_AREA_80MM ? COLUMNS_80MM : COLUMNS_58MM;
        out.write(new byte[]{0x1b, 0x6c, 0, 0x1b, 0x51, (byte) columns});
    }

    /** ESC i n1 n2: height and width expansion (0-5). */
    @Override
    public void getFontScaleCmd(ByteArrayOutputStream out, PrtCmdParameter.FontScale fontWidthScale, PrtCmdParameter.FontScale fontHeightScale) throws IOException {
        int width = Math.min(5, Integer.parseInt(fontWidthScale.getCode()));
        int height = Math.min(5, Integer.parseInt(fontHeightScale.getCode()));
        out.write(new byte[]{0x1b, 0x69, (byte) height, (byte) width});
    }

    /** ESC E / ESC F (emphasis on / off) and ESC - n (underline), each only when given. */
    @Override
    public void getFontMode(ByteArrayOutputStream out, PrtCmdParameter.FontBold fontBold, PrtCmdParameter.FontUnderLine fontUnderLine) throws IOException {
        if (fontBold != null) {
            out.write(new byte[]{0x1b, (byte) (fontBold == PrtCmdParameter.FontBold.ON ? 0x45 : 0x46)});
        }
        if (fontUnderLine != null) {
            out.write(new byte[]{0x1b, 0x2d, (byte) (fontUnderLine == PrtCmdParameter.FontUnderLine.OFF ? 0 : 1)});
        }
    }

    /** ESC GS a n: 0 left, 1 centre, 2 right. */
    @Override
    public void getTextAlignCmd(ByteArrayOutputStream out, PrtCmdParameter.TextAlign textAlign) throws IOException {
        out.write(new byte[]{0x1b, 0x1d, 0x61, (byte) Integer.parseInt(textAlign.getCode())});
    }

    /**
     * The logo image file as a raster document, scaled down to width dots when wider.
     */
    @Override
    public void getStoreLogoImgPrintCmd(ByteArrayOutputStream out, int width, int height, byte[] image) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (bitmap == null) {
            return;
        }
        RasterDocument rasterDoc = new RasterDocument(RasterDocument.RasSpeed.FULL,
                RasterDocument.RasPageEndMode.FEED_AND_FULL_CUT, RasterDocument.RasPageEndMode.NONE,
                RasterDocument.RasTopMargin.STANDARD, 0, 0, 0);
        rasterDoc.beginDocumentCommandData(out);
        StarBitmap.getImageRasterDataForPrinting(out, bitmap, width);
        rasterDoc.endDocumentCommandData(out);
    }

    /**
     * QR code (model 2, error level M, cell size), centred: ESC GS y S 0/1/2, ESC GS y D 1 (data),
     * ESC GS y P (print).
     */
    @Override
    public void getQrCodeCmd(ByteArrayOutputStream out, String qrData, int size) {
        byte[] data = qrData.getBytes(StandardCharsets.UTF_8);
        byte[] head = {0x1b, 0x1d, 0x61, 1,
                0x1b, 0x1d, 0x79, 0x53, 0x30, 2,
                0x1b, 0x1d, 0x79, 0x53, 0x31, 1,
                0x1b, 0x1d, 0x79, 0x53, 0x32, (byte) size,
                0x1b, 0x1d, 0x79, 0x44, 0x31, 0, (byte) data.length, (byte) (data.length >> 8)};
        out.write(head, 0, head.length);
        out.write(data, 0, data.length);
        out.write(new byte[]{0x1b, 0x1d, 0x79, 0x50, 0x0a}, 0, 5);
    }

    /** Centred Code128 with the characters under it: ESC b 6 2 1 80 data RS. */
    @Override
    public void getBarcodeCmd(ByteArrayOutputStream out, String barcode) throws IOException {
        out.write(new byte[]{0x1b, 0x1d, 0x61, 1, 0x1b, 0x62, 6, 2, 1, 80});
        out.write(barcode.getBytes(StandardCharsets.US_ASCII));
        out.write(0x1e);
    }

    /** ESC d n: feed to the cutter and cut partly. */
    @Override
    public void getCutCmd(ByteArrayOutputStream out) throws IOException {
        out.write(new byte[]{0x1b, 0x64, (byte) Integer.parseInt(PrtCmdParameter.Cut.PARTIAL_CUT_CTPOS.getCode())});
    }

    /** The end of a receipt: the cut. */
    @Override
    public void getPostprocessCmd(ByteArrayOutputStream out) throws IOException {
        getCutCmd(out);
    }
}
