package com.lorbevex.pos.printer.sprt;

import android.graphics.Bitmap;

import com.android.print.sdk.Barcode;

import java.nio.charset.Charset;

/**
 * ESC/POS byte builder for SPRT printers, the twin of MhtPrinterInstance: the same setPrinter codes,
 * plus type 13 (alignment, ESC a). Text is encoded as GBK.
 */
public final class SprtPrinterInstance {
    private static final Charset CHARSET = Charset.forName("GBK");

    private SprtPrinterInstance() {
    }

    public static byte[] init() {
        return setPrinter(0);
    }

    public static byte[] cutPaper() {
        return new byte[]{29, 'V', 66, 0};
    }

    /**
     * 打印机控制命令 printer control command
     */
    public static byte[] setPrinter(int type) {
        switch (type) {
            case 0: return new byte[]{27, '@'};
            case 1: return new byte[]{0};
            case 2: return new byte[]{12};
            case 3: return new byte[]{10};
            case 4: return new byte[]{13};
            case 5: return new byte[]{9};
            case 6: return new byte[]{27, '2'};
            default: return null;
        }
    }

    /**
     * Command with one parameter. An unlisted type leaves the first two bytes 0; value keeps its low
     * 8 bits.
     */
    public static byte[] setPrinter(int type, int value) {
        byte[] by = new byte[3];
        by[0] = 27;
        switch (type) {
            case 0: by[1] = 'J'; break;   // print and feed paper
            case 1: by[1] = 'd'; break;   // print and feed n lines
            case 2: by[1] = '!'; break;   // print mode
            case 3: by[1] = 'V'; break;
            case 4: by[1] = '-'; break;   // underline
            case 5: by[1] = 'c'; break;
            case 6: by[1] = '3'; break;   // line spacing
            case 7: by[1] = ' '; break;   // character spacing
            case 8:
            case 13: by[1] = 'a'; break;  // alignment 0 left, 1 centre, 2 right
            case 9: by[1] = 'E'; break;   // bold
            default: by[0] = 0;
        }
        by[2] = (byte) value;
        return by;
    }

    /**
     * GS ! with the width in the high nibble and the height in the low one; out of 0-7 gives normal
     * size.
     */
    public static byte[] setFontSize(int width, int height) {
        byte[] bytes = {29, '!', 0};
        if (width >= 0 && width <= 7 && height >= 0 && height <= 7) {
            bytes[2] = (byte) (width * 16 + height);
        }
        return bytes;
    }

    public static byte[] setFontMode(int bold, int underline) {
        byte[] b = setPrinter(9, bold), u = setPrinter(4, underline);
        return new byte[]{b[0], b[1], b[2], u[0], u[1], u[2]};
    }

    public static byte[] printText(String content) {
        return content.getBytes(CHARSET);
    }

    public static byte[] printBarCode(Barcode barcode) {
        return barcode.getBarcodeData();
    }

    /**
     * Raster image (GS v 0), shifted right by leftMargin bytes (8 dots each); pixels darker than
     * mid-grey print.
     */
    public static byte[] printImage(Bitmap image, int leftMargin) {
        int w = image.getWidth(), h = image.getHeight(), wb = leftMargin + (w + 7) / 8;
        int[] px = new int[w * h];
        image.getPixels(px, 0, w, 0, 0, w, h);
        byte[] data = new byte[8 + wb * h];
        byte[] head = {29, 'v', '0', 0, (byte) wb, (byte) (wb >> 8), (byte) h, (byte) (h >> 8)};
        System.arraycopy(head, 0, data, 0, 8);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                int grey = ((c >> 16 & 255) * 299 + (c >> 8 & 255) * 587 + (c & 255) * 114) / 1000;
                if ((c >>> 24) >= 128 && grey < 128) {
                    data[8 + y * wb + leftMargin + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    public static byte[] printTable(SprtOrderTable table) {
        return printText(table.getTableText());
    }
}
