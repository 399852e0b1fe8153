// Stand-in helper shared by the printer SDK stand-ins in stubs/java (not itself any vendor's code):
// builds the ESC/POS and TSPL bytes the vendor SDKs would build.
package com.lorbevex.standin;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class EscPos {
    /** Text encoding of the Chinese printers these SDKs drive. */
    public static final Charset GBK = Charset.forName("GBK");

    private EscPos() { }

    public static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
        return b;
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (byte[] p : parts) o.write(p, 0, p.length);
        return o.toByteArray();
    }

    public static byte[] gbk(String s) {
        return s == null ? new byte[0] : s.getBytes(GBK);
    }

    /** ESC p m t1 t2: a 50 ms drawer kick on connector pin m (0: pin 2, 1: pin 5). */
    public static byte[] drawer(int m) {
        return bytes(0x1B, 'p', m, 25, 250);
    }

    /**
     * Barcode width, height and HRI position (GS w, GS h, GS H), then GS k m n data. CODE128 (73)
     * data that names no code set gets "{B".
     */
    public static byte[] barcode(int m, int width, int height, int hri, String data) {
        if (m == 73 && !data.startsWith("{")) data = "{B" + data;
        byte[] d = data.getBytes(StandardCharsets.US_ASCII);
        return concat(bytes(0x1D, 'w', width, 0x1D, 'h', height, 0x1D, 'H', hri, 0x1D, 'k', m, d.length), d);
    }

    /** QR code through GS ( k: model 2, module size, error level (0-3: L, M, Q, H), data, print. */
    public static byte[] qr(String data, int size, int level) {
        byte[] d = data.getBytes(StandardCharsets.UTF_8);
        int n = d.length + 3;
        return concat(bytes(0x1D, '(', 'k', 4, 0, 49, 65, 50, 0, 0x1D, '(', 'k', 3, 0, 49, 67, size,
                0x1D, '(', 'k', 3, 0, 49, 69, 48 + level, 0x1D, '(', 'k', n & 0xFF, n >> 8, 49, 80, 48), d,
                bytes(0x1D, '(', 'k', 3, 0, 49, 81, 48));
    }

    /** The bitmap scaled to the given width, height in proportion. */
    public static Bitmap scale(Bitmap b, int width) {
        if (b.getWidth() == width || width <= 0) return b;
        return Bitmap.createScaledBitmap(b, width, Math.max(1, b.getHeight() * width / b.getWidth()), true);
    }

    /**
     * Which pixels print: darker than the threshold (transparent counts as white). With dither the
     * grey left over at each pixel is spread to its neighbours (Floyd-Steinberg).
     */
    public static boolean[] dots(Bitmap bmp, int threshold, boolean dither) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        float[] g = new float[w * h];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            g[i] = (c >>> 24) < 128 ? 255 : ((c >> 16 & 255) * 299 + (c >> 8 & 255) * 587 + (c & 255) * 114) / 1000f;
        }
        boolean[] black = new boolean[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                black[i] = g[i] < threshold;
                if (!dither) continue;
                float e = g[i] - (black[i] ? 0 : 255);
                if (x + 1 < w) g[i + 1] += e * 7 / 16;
                if (y + 1 < h) {
                    if (x > 0) g[i + w - 1] += e * 3 / 16;
                    g[i + w] += e * 5 / 16;
                    if (x + 1 < w) g[i + w + 1] += e / 16;
                }
            }
        }
        return black;
    }

    /** GS v 0 m: raster image, left dots of blank before it, bit set = dot printed. */
    public static byte[] raster(Bitmap bmp, int m, int left, boolean dither) {
        int w = bmp.getWidth(), h = bmp.getHeight(), wb = (left + w + 7) / 8;
        boolean[] black = dots(bmp, 128, dither);
        byte[] r = new byte[8 + wb * h];
        System.arraycopy(bytes(0x1D, 'v', '0', m, wb & 0xFF, wb >> 8, h & 0xFF, h >> 8), 0, r, 0, 8);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                if (black[y * w + x]) r[8 + y * wb + (left + x) / 8] |= (byte) (0x80 >> ((left + x) % 8));
        return r;
    }

    /** One TSPL command line. */
    public static byte[] tspl(String line) {
        return (line + "\r\n").getBytes(StandardCharsets.US_ASCII);
    }

    /** TSPL BITMAP x,y,width bytes,height,mode,data: a bit cleared = dot printed. */
    public static byte[] tsplBitmap(int x, int y, int mode, Bitmap bmp, int threshold) {
        int w = bmp.getWidth(), h = bmp.getHeight(), wb = (w + 7) / 8;
        boolean[] black = dots(bmp, threshold, false);
        byte[] d = new byte[wb * h];
        java.util.Arrays.fill(d, (byte) 0xFF);
        for (int i = 0; i < black.length; i++)
            if (black[i]) d[(i / w) * wb + (i % w) / 8] &= (byte) ~(0x80 >> ((i % w) % 8));
        String head = "BITMAP " + x + "," + y + "," + wb + "," + h + "," + mode + ",";
        return concat(head.getBytes(StandardCharsets.US_ASCII), d, bytes('\r', '\n'));
    }
}
