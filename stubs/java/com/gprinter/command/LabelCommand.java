// Stand-in for the Gprinter SDK (com.gprinter, not served by any registry): a TSPL label command list,
// in the order the calls come.
package com.gprinter.command;

import android.graphics.Bitmap;

import com.lorbevex.standin.EscPos;

import java.util.Vector;

public class LabelCommand {
    public enum DIRECTION {
        FORWARD(0), BACKWARD(1);
        private final int value;

        DIRECTION(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum MIRROR { NORMAL }

    public enum BITMAP_MODE { OVERWRITE }

    /** Drawer connector pin (F2: pin 2). */
    public enum FOOT { F2 }

    private final Vector<Byte> command = new Vector<>();

    private void add(byte[] b) {
        for (byte x : b) command.add(x);
    }

    private void line(String s) {
        add(EscPos.tspl(s));
    }

    public void addSize(int widthMm, int heightMm) {
        line("SIZE " + widthMm + " mm," + heightMm + " mm");
    }

    public void addGap(int mm) {
        line("GAP " + mm + " mm,0 mm");
    }

    public void addCls() {
        line("CLS");
    }

    public void addDirection(DIRECTION d, MIRROR m) {
        line("DIRECTION " + d.getValue() + "," + m.ordinal());
    }

    public void addReference(int x, int y) {
        line("REFERENCE " + x + "," + y);
    }

    /** The bitmap scaled to width dots. */
    public void addBitmap(int x, int y, BITMAP_MODE mode, int width, Bitmap bitmap) {
        add(EscPos.tsplBitmap(x, y, mode.ordinal(), EscPos.scale(bitmap, width), 128));
    }

    public void addSound(int level, int interval) {
        line("SOUND " + level + "," + interval);
    }

    public void addPrint(int copies) {
        line("PRINT " + copies);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
