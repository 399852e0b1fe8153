// Stand-in for the Gprinter SDK (com.gprinter, not served by any registry): a printer port.
package com.gprinter.io;

import java.io.IOException;
import java.util.Vector;

public abstract class PortManager {
    public abstract void writeDataImmediately(Vector<Byte> data, int offset, int len) throws IOException;

    /** Waits for the printer's bytes; their count. Throws once the port is closed. */
    public abstract int readData(byte[] buffer) throws IOException;

    public abstract void closePort();
}
