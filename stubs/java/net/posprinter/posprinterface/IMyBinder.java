// Stand-in for the Xprinter SDK (net.posprinter, not served by any registry): the port tasks that
// PosprinterService's binder runs, one after another on a thread of their own.
package net.posprinter.posprinterface;

import android.content.Context;

import net.posprinter.utils.RoundQueue;

public interface IMyBinder {
    void ConnectNetPort(String ip, int port, TaskCallback callback);

    void ConnectUsbPort(Context context, String usbDeviceName, TaskCallback callback);

    void DisconnectCurrentPort(TaskCallback callback);

    void WriteSendData(TaskCallback callback, ProcessData data);

    /** From now on, after each send, the printer's answer (up to len bytes) goes into ReadBuffer. */
    void Acceptdatafromprinter(TaskCallback callback, int len);

    RoundQueue<byte[]> ReadBuffer();

    void ClearBuffer();
}
