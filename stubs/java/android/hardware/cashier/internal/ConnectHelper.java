// Stand-in for the cashier ROM framework of the "108" devices (android.hardware.cashier.internal,
// not served by any registry): the packet bridge between the cashier's service, the handset and the
// customer screen. Here it routes packets inside this process: register(recipient) opens a mailbox,
// send delivers to the recipient's mailbox (2-byte header: sender, order; then the body) and answers
// with a reply of status 0 (delivered) or -2 (no such recipient), acceptPacket waits for the next
// packet of this helper's mailbox and read reads it out.
package android.hardware.cashier.internal;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ConnectHelper {
    private static final Map<Integer, LinkedBlockingQueue<byte[]>> boxes = new ConcurrentHashMap<>();
    private final int protocolVersion;
    private int me = -1;
    private byte[] packet;
    private int pos;

    public static class ReplyResult {
        public int status;
        public int len;
        public byte[] val;

        public ReplyResult(int status, int len, byte[] val) {
            this.status = status;
            this.len = len;
            this.val = val;
        }
    }

    public ConnectHelper(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    /** The bridge lives in this process, so it is always reachable. */
    public boolean connect() {
        return true;
    }

    public synchronized void disconnect() {
        if (me >= 0) boxes.remove(me);
        me = -1;
        packet = null;
    }

    public synchronized void clear() {
        if (me >= 0) boxes.get(me).clear();
        packet = null;
    }

    public synchronized boolean register(int recipient, String desc) {
        boxes.put(recipient, new LinkedBlockingQueue<>());
        me = recipient;
        return true;
    }

    public ReplyResult send(int recipient, int order, byte[] data, int off, int len, int timeout) {
        LinkedBlockingQueue<byte[]> box = boxes.get(recipient);
        if (box == null) return new ReplyResult(-2, 0, null);
        byte[] p = new byte[len + 2];
        p[0] = (byte) me;
        p[1] = (byte) order;
        if (len > 0) System.arraycopy(data, off, p, 2, len);
        box.add(p);
        return new ReplyResult(0, 0, null);
    }

    public ReplyResult send(int recipient, int order, int len, InputStream input, int timeout) {
        byte[] data = new byte[len];
        try {
            int n = 0;
            while (n < len) {
                int r = input.read(data, n, len - n);
                if (r < 0) return new ReplyResult(-5, 0, null);
                n += r;
            }
        } catch (IOException e) {
            return new ReplyResult(-3, 0, null);
        }
        return send(recipient, order, data, 0, len, timeout);
    }

    /** The next packet's length with its header; 0 on timeout (0: no limit), -1 when not registered. */
    public int acceptPacket(int timeout) {
        LinkedBlockingQueue<byte[]> box = me < 0 ? null : boxes.get(me);
        if (box == null) return -1;
        try {
            byte[] p = timeout <= 0 ? box.take() : box.poll(timeout, TimeUnit.MILLISECONDS);
            if (p == null) return 0;
            synchronized (this) {
                packet = p;
                pos = 0;
            }
            return p.length;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -2;
        }
    }

    /** Reads on in the packet taken by acceptPacket; the count read, -1 without a packet. */
    public synchronized int read(byte[] buf, int len, int timeout) {
        if (packet == null) return -1;
        int n = Math.min(len, packet.length - pos);
        System.arraycopy(packet, pos, buf, 0, n);
        pos += n;
        return n;
    }

    public ReplyResult getVersion() {
        return new ReplyResult(0, 1, new byte[]{(byte) protocolVersion});
    }
}
