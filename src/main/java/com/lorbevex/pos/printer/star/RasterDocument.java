package com.lorbevex.pos.printer.star;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Star raster mode document: the commands before and after the raster lines that StarBitmap makes.
 * Margins are in units of 8 dots, the page length in dots (0: continuous).
 */
public final class RasterDocument {

    /** ESC * r Q n NUL: print quality (0: high speed). */
    public enum RasSpeed {
        FULL(0);

        final int value;

        RasSpeed(int value) {
            this.value = value;
        }
    }

    /** ESC * r F / E n NUL: what ends a page (FF) or the document (EOT). */
    public enum RasPageEndMode {
        NONE(1),
        FEED_AND_FULL_CUT(9);

        final int value;

        RasPageEndMode(int value) {
            this.value = value;
        }
    }

    /** ESC * r T n NUL: top margin (2: standard). */
    public enum RasTopMargin {
        STANDARD(2);

        final int value;

        RasTopMargin(int value) {
            this.value = value;
        }
    }

    private final RasSpeed speed;
    private final RasPageEndMode pageEndMode;
    private final RasPageEndMode documentEndMode;
    private final RasTopMargin topMargin;
    private final int pageLength;
    private final int leftMargin;
    private final int rightMargin;

    public RasterDocument(RasSpeed speed, RasPageEndMode pageEndMode, RasPageEndMode documentEndMode,
                          RasTopMargin topMargin, int pageLength, int leftMargin, int rightMargin) {
        this.speed = speed;
        this.pageEndMode = pageEndMode;
        this.documentEndMode = documentEndMode;
        this.topMargin = topMargin;
        this.pageLength = pageLength;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    private static void write(ByteArrayOutputStream out, String command) {
        byte[] b = command.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    /**
     * Initialize and enter raster mode (ESC * r R, ESC * r A), then speed, page end (FF) and
     * document end (EOT) modes, top margin, page length and the left and right margins.
     */
    public void beginDocumentCommandData(ByteArrayOutputStream out) {
        write(out, "\u001b*rR\u001b*rA"
                + "\u001b*rQ" + speed.value + "\u0000"
                + "\u001b*rF" + pageEndMode.value + "\u0000"
                + "\u001b*rE" + documentEndMode.value + "\u0000"
                + "\u001b*rT" + topMargin.value + "\u0000"
                + "\u001b*rP" + pageLength + "\u0000"
                + "\u001b*rml" + leftMargin + "\u0000"
                + "\u001b*rmr" + rightMargin + "\u0000");
    }

    /**
     * Execute the document end mode (ESC FF EOT) and quit raster mode (ESC * r B).
     */
    public void endDocumentCommandData(ByteArrayOutputStream out) {
        write(out, "\u001b\u000c\u0004\u001b*rB");
    }
}
