// Stand-in for the Xprinter SDK (net.posprinter, not served by any registry): supplies the data of a
// send task when the task runs.
package net.posprinter.posprinterface;

import java.util.List;

public interface ProcessData {
    List<byte[]> processDataBeforeSend();
}
