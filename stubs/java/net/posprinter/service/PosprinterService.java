// Stand-in for the Xprinter SDK (net.posprinter, not served by any registry): the bound service whose
// binder (an IMyBinder) drives one printer port. A network port is a TCP connection to the IP and port
// given; a USB port is the stand-in printer (PrinterLink.standIn). Callbacks run on the task thread.
package net.posprinter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.lorbevex.standin.PrinterLink;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.TaskCallback;
import net.posprinter.utils.RoundQueue;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PosprinterService extends Service {
    private final PortBinder binder = new PortBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static final class PortBinder extends Binder implements IMyBinder {
        private final ExecutorService tasks = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "posprinter-port");
            t.setDaemon(true);
            return t;
        });
        private final RoundQueue<byte[]> answers = new RoundQueue<>(100);
        private volatile PrinterLink link;
        private volatile int acceptLen;

        private static void done(TaskCallback callback, boolean ok) {
            if (ok) callback.OnSucceed(); else callback.OnFailed();
        }

        private void connect(PrinterLink l, TaskCallback callback) {
            tasks.execute(() -> {
                if (link != null) link.close();
                link = l;
                done(callback, l.open());
            });
        }

        @Override
        public void ConnectNetPort(String ip, int port, TaskCallback callback) {
            connect(new PrinterLink(ip, port), callback);
        }

        @Override
        public void ConnectUsbPort(Context context, String usbDeviceName, TaskCallback callback) {
            // Both the Context and the device name are ignored in this stub, unlike the Xprinter
            // SDK, which opens the USB device with the given name.
            connect(PrinterLink.standIn(), callback);
        }

        @Override
        public void DisconnectCurrentPort(TaskCallback callback) {
            tasks.execute(() -> {
                PrinterLink l = link;
                link = null;
                acceptLen = 0;
                if (l != null) l.close();
                done(callback, l != null);
            });
        }

        @Override
        public void WriteSendData(TaskCallback callback, ProcessData data) {
            tasks.execute(() -> {
                PrinterLink l = link;
                boolean ok = l != null;
                for (byte[] b : data.processDataBeforeSend()) ok = ok && l.write(b) >= 0;
                if (ok && acceptLen > 0) {
                    ByteArrayOutputStream r = new ByteArrayOutputStream();
                    byte[] buf = new byte[acceptLen];
                    long end = System.currentTimeMillis() + 1000;
                    while (r.size() < acceptLen && System.currentTimeMillis() < end) {
                        int n = l.read(buf, (int) Math.max(1, end - System.currentTimeMillis()));
                        if (n <= 0) break;
                        r.write(buf, 0, Math.min(n, acceptLen - r.size()));
                    }
                    if (r.size() > 0) answers.addLast(r.toByteArray());
                }
                done(callback, ok);
            });
        }

        @Override
        public void Acceptdatafromprinter(TaskCallback callback, int len) {
            acceptLen = len;
            done(callback, link != null && link.isOpen());
        }

        @Override
        public RoundQueue<byte[]> ReadBuffer() {
            return answers;
        }

        @Override
        public void ClearBuffer() {
            answers.clear();
        }
    }
}
