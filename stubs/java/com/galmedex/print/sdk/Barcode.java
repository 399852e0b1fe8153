// Stand-in for the MHT printer SDK (com.galmedex.print.sdk, not served by any registry): a barcode
// or QR code as ESC/POS bytes.
package com.galmedex.print.sdk;

import com.lorbevex.standin.EscPos;

public class Barcode {
    private static final byte QRCODE = 0x66;
    private final byte type;
    private int width = 2, height = 80, hriPosition, qrcodeSize = 6;
    private String content = "";

    public Barcode(byte type) {
        this.type = type;
    }

    /** type: ESC/POS GS k code (0x49 CODE128); hriPosition: GS H value (0 none). */
    public Barcode(byte type, int width, int height, int hriPosition, String content) {
        this(type);
        this.width = width;
        this.height = height;
        this.hriPosition = hriPosition;
        this.content = content;
    }

    public void setQrcodeSize(int size) {
        qrcodeSize = size;
    }

    public void setBarcodeContent(String content) {
        this.content = content;
    }

    public byte[] getBarcodeData() {
        return type == QRCODE ? EscPos.qr(content, qrcodeSize, 1) : EscPos.barcode(type, width, height, hriPosition, content);
    }
}
