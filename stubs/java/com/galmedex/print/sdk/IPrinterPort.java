// Stand-in for the MHT printer SDK (com.galmedex.print.sdk, not served by any registry): the port
// interface that the SDK's usb.USBPort (in src/main/java) implements.
package com.galmedex.print.sdk;

public interface IPrinterPort {
    void open();

    void close();

    int write(byte[] data);

    byte[] read();

    int getConnectState();

    int getPrinterState();
}
