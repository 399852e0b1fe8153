// Stand-in for the Xprinter SDK (net.posprinter, not served by any registry): how a bitmap turns into
// dots (Dithering: Floyd-Steinberg, Threshold: grey below half) and where it sits on the paper.
package net.posprinter.utils;

public class BitmapToByteData {
    public enum BmpType { Dithering, Threshold }

    public enum AlignType { Center }
}
