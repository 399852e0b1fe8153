/*
 * Turns a string into a square QR code Bitmap in one of two ways: drawing the encoder's module
 * matrix pixel by pixel, or passing the work to BarcodeEncoder with optional hints.
 */
package com.lorbevex.pos.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.HashMap;
import java.util.Map;

public class ZxingUtil {

	private ZxingUtil() {}

    /**
     * Encodes at error correction level H and paints one pixel per module, black for 1 and white
     * otherwise, with no margin. The result is scaled without filtering to imageWidth by
     * imageWidth, so module edges stay sharp.
     */
    public static Bitmap generateQrCode(final String src, final int imageWidth) throws WriterException {
        final QRCode qrCode = Encoder.encode(src, ErrorCorrectionLevel.H);
        final ByteMatrix bm = qrCode.getMatrix();
        final int width = bm.getWidth();
        final int height = bm.getHeight();
        final Bitmap bmp = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888 );
        for(int h = 0; h < height; h++) {
            for(int w = 0; w < width; w++) {
                bmp.setPixel(w, h, bm.get(w, h) == 1 ? Color.BLACK : Color.WHITE);
            }
        }
        return Bitmap.createScaledBitmap(bmp, imageWidth, imageWidth, false);
    }

    public static Bitmap generateQrCode(final String src, final int size, @Nullable final ErrorCorrectionLevel errorCorrectionLevel,
                                        @Nullable final Integer margin) throws WriterException {
        // A null level or margin leaves that hint out, so the library default applies; the output
        // is always size by size.
        final Map<EncodeHintType, Object> hints = new HashMap<>();
        if (null != errorCorrectionLevel) {
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
        }
        if (null != margin) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        return new BarcodeEncoder().encodeBitmap(src, BarcodeFormat.QR_CODE, size, size, hints);
    }
}
