// Stand-in for the MHT printer SDK (com.galmedex.print.sdk, not served by any registry): a TSPL
// label command list, in the order the calls come.
package com.galmedex.print.sdk;

import android.graphics.Bitmap;

import com.lorbevex.standin.EscPos;

import java.io.ByteArrayOutputStream;

public class TsplCommand {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private void add(byte[] b) {
        out.write(b, 0, b.length);
    }

    public void clearCanvas() {
        add(EscPos.tspl("CLS"));
    }

    /** Label size in mm, with the 2 mm gap between labels. */
    public void initCanvas(int widthMm, int heightMm) {
        add(EscPos.tspl("SIZE " + widthMm + " mm," + heightMm + " mm"));
        add(EscPos.tspl("GAP 2 mm,0 mm"));
    }

    public void setDirection(int direction) {
        add(EscPos.tspl("DIRECTION " + direction));
    }

    /** threshold: grey level (0-255) below which a pixel prints. */
    public void setBitmap(int x, int y, int threshold, Bitmap bitmap) {
        add(EscPos.tsplBitmap(x, y, 0, bitmap, threshold));
    }

    public void setSound(int level, int interval) {
        add(EscPos.tspl("SOUND " + level + "," + interval));
    }

    public void setPrintNumber(int copies) {
        add(EscPos.tspl("PRINT " + copies));
    }

    public byte[] getCommand() {
        return out.toByteArray();
    }
}
