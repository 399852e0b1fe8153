// Stand-in for the Gprinter SDK (com.gprinter, not served by any registry): a network printer port, a
// TCP connection to the IP and port given.
package com.gprinter.io;

import com.lorbevex.standin.PrinterLink;

import java.io.IOException;
import java.util.Vector;

public class EthernetPort extends PortManager {
    private final PrinterLink link;

    public EthernetPort(String ip, int port) {
        link = new PrinterLink(ip, port);
    }

    public boolean openPort() {
        return link.open();
    }

    @Override
    public void writeDataImmediately(Vector<Byte> data, int offset, int len) throws IOException {
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) b[i] = data.get(offset + i);
        if (link.write(b) < 0) throw new IOException("printer port closed");
    }

    @Override
    public int readData(byte[] buffer) throws IOException {
        int n = link.read(buffer, 0);
        if (n < 0) throw new IOException("printer port closed");
        return n;
    }

    @Override
    public void closePort() {
        link.close();
    }
}
