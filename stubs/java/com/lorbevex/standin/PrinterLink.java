// Stand-in helper shared by the printer SDK stand-ins in stubs/java (not itself any vendor's code):
// one TCP link to a printer. A network printer is reached at the IP and port the app gives; a USB or
// built-in printer (no real device here) is the stand-in printer at the system property
// "standin.printer" (host:port, default 127.0.0.1:9100).
package com.lorbevex.standin;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public final class PrinterLink {
    private static PrinterLink builtIn;
    private final String host;
    private final int port;
    private volatile Socket socket;
    private InputStream in;
    private OutputStream out;

    public PrinterLink(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** A new link to the stand-in printer that USB printers write to. */
    public static PrinterLink standIn() {
        String a = System.getProperty("standin.printer", "127.0.0.1:9100");
        int i = a.lastIndexOf(':');
        return new PrinterLink(a.substring(0, i), Integer.parseInt(a.substring(i + 1)));
    }

    /** The one link of the machine's built-in printer (also the stand-in printer), kept open. */
    public static synchronized PrinterLink builtIn() {
        if (builtIn == null) builtIn = standIn();
        return builtIn;
    }

    public String host() { return host; }

    /** Connects unless connected; true when the printer accepted the connection. */
    public synchronized boolean open() {
        if (isOpen()) return true;
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(host, port), 3000);
            s.setTcpNoDelay(true);
            in = s.getInputStream();
            out = s.getOutputStream();
            socket = s;
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** Connects on a thread of its own and tells the handler 101 (connected) or 102 (failed). */
    public void openAsync(Handler handler) {
        new Thread(() -> {
            boolean ok = open();
            if (handler != null) handler.obtainMessage(ok ? 101 : 102).sendToTarget();
        }, "printer-connect").start();
    }

    public boolean isOpen() {
        Socket s = socket;
        return s != null && !s.isClosed();
    }

    public void close() {
        Socket s = socket;
        socket = null;
        if (s != null) try { s.close(); } catch (IOException ignored) { }
    }

    /** Sends the bytes; their count, or -1 when not connected or the send failed. */
    public synchronized int write(byte[] data) {
        if (!isOpen()) return -1;
        try {
            out.write(data);
            out.flush();
            return data.length;
        } catch (IOException e) {
            close();
            return -1;
        }
    }

    /** Reads what the printer sends within timeoutMs (0: no limit); 0 on timeout, -1 when closed. */
    public int read(byte[] buf, int timeoutMs) {
        Socket s = socket;
        if (s == null) return -1;
        try {
            s.setSoTimeout(timeoutMs);
            return in.read(buf);
        } catch (SocketTimeoutException e) {
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Sends a query and reads its answer: len bytes, or up to a NUL when len < 0. Bytes left from
     * earlier answers are dropped first. Null when the printer does not answer within timeoutMs.
     */
    public synchronized byte[] ask(byte[] query, int len, int timeoutMs) {
        if (!isOpen()) return null;
        try {
            while (in.available() > 0) in.skip(in.available());
            out.write(query);
            out.flush();
            ByteArrayOutputStream r = new ByteArrayOutputStream();
            long end = System.currentTimeMillis() + timeoutMs;
            while (len < 0 || r.size() < len) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) return null;
                socket.setSoTimeout((int) left);
                int b = in.read();
                if (b < 0) { close(); return null; }
                if (len < 0 && b == 0) break;
                r.write(b);
            }
            return r.toByteArray();
        } catch (SocketTimeoutException e) {
            return null;
        } catch (IOException | RuntimeException e) {
            close();
            return null;
        }
    }

    /** ESC/POS real-time status DLE EOT n (n 1..4): the answer byte, or -1 without answer. */
    public int realtime(int n) {
        byte[] r = ask(new byte[]{0x10, 0x04, (byte) n}, 1, 1000);
        return r == null ? -1 : r[0] & 0xFF;
    }

    /** ESC/POS GS I n (67 model name, 68 serial number): the text, or null without answer. */
    public String id(int n, int timeoutMs) {
        byte[] r = ask(new byte[]{0x1D, 0x49, (byte) n}, -1, timeoutMs);
        if (r == null) return null;
        String s = new String(r, EscPos.GBK);
        return s.startsWith("_") ? s.substring(1) : s;
    }

    /**
     * LAN search: asks the stand-in printer (the only printer searched; no network is scanned) for
     * its model and serial. Returns {ip, mac, model, serial}, or null when it does not answer. The
     * protocol gives no MAC, so a locally administered one is made from the printer's IPv4 address.
     */
    public static String[] search(int timeoutMs) {
        PrinterLink l = standIn();
        try {
            if (!l.open()) return null;
            String model = l.id(67, timeoutMs), serial = l.id(68, timeoutMs);
            if (model == null || serial == null) return null;
            byte[] ip = InetAddress.getByName(l.host).getAddress();
            String mac = String.format("02:00:%02X:%02X:%02X:%02X", ip[0], ip[1], ip[2], ip[3]);
            return new String[]{l.host, mac, model, serial};
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            l.close();
        }
    }
}
