// Stand-in for the Xprinter SDK (net.posprinter, not served by any registry): bitmap resizing and
// cutting before printing.
package net.posprinter.utils;

import android.graphics.Bitmap;

import com.lorbevex.standin.EscPos;

import java.util.ArrayList;
import java.util.List;

public final class BitmapProcess {
    private BitmapProcess() { }

    /** The bitmap scaled to the width, height in proportion. */
    public static Bitmap compressBmpByYourWidth(Bitmap bitmap, int width) {
        return EscPos.scale(bitmap, width);
    }

    /** The bitmap cut from top to bottom into strips of the given height (the last may be lower). */
    public static List<Bitmap> cutBitmap(int height, Bitmap bitmap) {
        List<Bitmap> parts = new ArrayList<>();
        for (int y = 0; y < bitmap.getHeight(); y += height)
            parts.add(Bitmap.createBitmap(bitmap, 0, y, bitmap.getWidth(), Math.min(height, bitmap.getHeight() - y)));
        return parts;
    }
}
