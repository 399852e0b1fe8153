// Stand-in for the SPRT printer SDK (com.android.print.sdk, not served by any registry): a barcode as
// ESC/POS bytes.
package com.android.print.sdk;

import com.lorbevex.standin.EscPos;

public class Barcode {
    private final byte type;
    private final int width, height, hriPosition;
    private final String content;

    /** type: ESC/POS GS k code (73 CODE128); hriPosition: GS H value (0 none). */
    public Barcode(byte type, int width, int height, int hriPosition, String content) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.hriPosition = hriPosition;
        this.content = content;
    }

    public byte[] getBarcodeData() {
        return EscPos.barcode(type, width, height, hriPosition, content);
    }
}
