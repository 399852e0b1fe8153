// Stand-in for the Xprinter SDK (net.posprinter, not served by any registry): text in the printer's
// encoding (GBK).
package net.posprinter.utils;

import com.lorbevex.standin.EscPos;

public final class StringUtils {
    private StringUtils() { }

    /** GBK bytes of the text; none for null. */
    public static byte[] strTobytes(String text) {
        return EscPos.gbk(text);
    }
}
