// Stand-in for the SPRT printer SDK (com.android.print.sdk, not served by any registry): text width
// helpers for table columns. A character outside ASCII takes two columns.
package com.android.print.sdk.util;

public final class Utils {
    private Utils() { }

    private static int width(char c) {
        return c < 0x80 ? 1 : 2;
    }

    public static int getStringCharacterLength(String s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) n += width(s.charAt(i));
        return n;
    }

    /** How many characters of s fit in width columns. */
    public static int getSubLength(String s, int width) {
        int n = 0, i = 0;
        while (i < s.length() && n + width(s.charAt(i)) <= width) n += width(s.charAt(i++));
        return i;
    }
}
