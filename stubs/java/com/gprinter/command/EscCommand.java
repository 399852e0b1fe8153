// Stand-in for the Gprinter SDK (com.gprinter, not served by any registry): an ESC/POS receipt command
// list, in the order the calls come.
package com.gprinter.command;

import android.graphics.Bitmap;

import com.lorbevex.standin.EscPos;

import java.util.Vector;

public class EscCommand {
    public enum JUSTIFICATION { LEFT, CENTER, RIGHT }

    public enum WIDTH_ZOOM { MUL_1, MUL_2, MUL_3, MUL_4, MUL_5, MUL_6, MUL_7, MUL_8 }

    public enum HEIGHT_ZOOM { MUL_1, MUL_2, MUL_3, MUL_4, MUL_5, MUL_6, MUL_7, MUL_8 }

    public enum ENABLE { OFF, ON }

    public enum UNDERLINE_MODE { OFF, UNDERLINE_1DOT, UNDERLINE_2DOT }

    private final Vector<Byte> command = new Vector<>();

    private void add(byte[] b) {
        for (byte x : b) command.add(x);
    }

    public void addInitializePrinter() {
        add(EscPos.bytes(0x1B, '@'));
    }

    public void addSelectJustification(JUSTIFICATION j) {
        add(EscPos.bytes(0x1B, 'a', j.ordinal()));
    }

    public void addSetCharcterSize(WIDTH_ZOOM w, HEIGHT_ZOOM h) {
        add(EscPos.bytes(0x1D, '!', w.ordinal() << 4 | h.ordinal()));
    }

    public void addTurnEmphasizedModeOnOrOff(ENABLE e) {
        add(EscPos.bytes(0x1B, 'E', e.ordinal()));
    }

    public void addTurnUnderlineModeOnOrOff(UNDERLINE_MODE u) {
        add(EscPos.bytes(0x1B, '-', u.ordinal()));
    }

    public void addText(String text) {
        add(EscPos.gbk(text));
    }

    public void addPrintAndLineFeed() {
        add(EscPos.bytes(0x0A));
    }

    public void addPrintAndFeedLines(byte n) {
        add(EscPos.bytes(0x1B, 'd', n));
    }

    /** The bitmap scaled to width dots, as a GS v 0 raster image of mode m. */
    public void addRastBitImage(Bitmap bitmap, int width, int m) {
        if (bitmap != null) add(EscPos.raster(EscPos.scale(bitmap, width), m, 0, false));
    }

    public void addCutPaper() {
        add(EscPos.bytes(0x1D, 'V', 1));
    }

    public void addSetBarcodeWidth(byte width) {
        add(EscPos.bytes(0x1D, 'w', width));
    }

    public void addSetBarcodeHeight(byte height) {
        add(EscPos.bytes(0x1D, 'h', height));
    }

    /** GS k 73: CODE128, "{B" put in front of data that names no code set. */
    public void addCODE128(String data) {
        if (!data.startsWith("{")) data = "{B" + data;
        add(EscPos.bytes(0x1D, 'k', 73, data.length()));
        add(EscPos.gbk(data));
    }

    /** DLE DC4 1 m t: a drawer pulse now, t x 100 ms, on the given pin. */
    public void addGeneratePluseAtRealtime(LabelCommand.FOOT foot, byte t) {
        add(EscPos.bytes(0x10, 0x14, 1, foot.ordinal(), t));
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
