// Stand-in for the receipt and label printers the app prints to: a TCP printer port (default
// 127.0.0.1:9100) that the network printers' SDKs connect to and that the SDK stand-ins in stubs/java
// send USB and built-in printing to. It records what it receives as jobs and answers the printers'
// status and identity queries from a settable state.
//
// A job is the bytes of one connection up to a paper cut (ESC/POS GS V), a TSPL PRINT line or the
// end of the connection; a stretch holding nothing but queries is no job. Jobs are kept
// in memory and, when a record directory is given (system property standin.printer.dir), written there
// as job-NNNN.bin plus job-NNNN.txt (its text).
//
// Answers (ready / paper out / cover open):
//   DLE EOT 1 (printer)      12 / 1A / 1A      DLE EOT 2 (offline cause)  12 / 32 / 16
//   DLE EOT 3 (error cause)  12 / 12 / 12      DLE EOT 4 (paper sensor)   12 / 72 / 12
//   GS r 1 (paper)           00 / 0C / 00      GS r 2 (drawer)            00
//   GS a n, n != 0 (ASB)     10 00 00 00 / 18 00 0C 00 / 38 00 00 00
//   TSPL <ESC>!?             00 / 04 / 01 (head open)
//   GS I 66/67/68            "_" maker / model / serial, NUL-ended
//
// Star printers (the StarIO library): a UDP query "STR_BCAST" on port 22222 gets the printer's identity
// (model, MAC, IP); a status query on the status port (print port + 1, 9101) gets two 11-byte LAN ASB
// frames, then the port closes: 23 86 s1 00 00 s2 00 e 00 00 00 with s1 08 offline, 20 cover open, 02 an
// ETB done; s2 08 paper out; e the ETB counter (5 bits at bits 1-3, 5-6), counted from ETB bytes on the
// print port and cleared by ESC RS E.
package com.lorbevex.standin.printer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PrinterStandIn implements Closeable {
    public enum State { READY, NO_PAPER, COVER_OPEN }

    public static final class Job {
        public final int id;
        public final String from;
        public final byte[] data;

        Job(int id, String from, byte[] data) {
            this.id = id;
            this.from = from;
            this.data = data;
        }

        public String text() {
            return PrinterStandIn.text(data);
        }
    }

    private static final Charset GBK = Charset.forName("GBK");
    private final ServerSocket server, status;
    private final DatagramSocket identity;
    private volatile int etb;
    private final File dir;
    private final List<Job> jobs = new ArrayList<>();
    private volatile State state = State.READY;
    private volatile String model = System.getProperty("standin.printer.model", "MHT-P80H");
    private volatile String serial = "SI00001";

    public PrinterStandIn(String host, int port, File recordDir) throws IOException {
        server = new ServerSocket();
        status = new ServerSocket();
        identity = new DatagramSocket(null);
        try { // all three ports or none
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(host, port));
            status.setReuseAddress(true);
            status.bind(new InetSocketAddress(host, server.getLocalPort() + 1));
            identity.setReuseAddress(true);
            identity.bind(new InetSocketAddress(host, 22222));
        } catch (IOException e) {
            close();
            throw e;
        }
        dir = recordDir;
        if (dir != null) dir.mkdirs();
        daemon(this::acceptLoop, "printer-stand-in");
        daemon(this::statusLoop, "printer-status");
        daemon(this::identityLoop, "printer-identity");
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    /** On standin.printer (host:port, default 127.0.0.1:9100), recording to standin.printer.dir if set. */
    public static PrinterStandIn start() throws IOException {
        String a = System.getProperty("standin.printer", "127.0.0.1:9100"), d = System.getProperty("standin.printer.dir");
        int i = a.lastIndexOf(':');
        return new PrinterStandIn(a.substring(0, i), Integer.parseInt(a.substring(i + 1)), d == null ? null : new File(d));
    }

    public int port() { return server.getLocalPort(); }

    public void setState(State s) { state = s; }

    /** The model name it reports (GS I 67); an empty one makes the SPRT search list it as a label printer. */
    public void setIdentity(String model, String serial) {
        this.model = model;
        this.serial = serial;
    }

    public synchronized List<Job> jobs() { return new ArrayList<>(jobs); }

    public synchronized void clear() { jobs.clear(); }

    /** Waits until there are count jobs or the time is up; the jobs then. */
    public synchronized List<Job> awaitJobs(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (jobs.size() < count && System.currentTimeMillis() < end) wait(Math.max(1, end - System.currentTimeMillis()));
        return new ArrayList<>(jobs);
    }

    @Override
    public void close() throws IOException {
        server.close();
        status.close();
        identity.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "printer-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Star status port: each query gets the ASB frame twice (now and before), then the port closes. */
    private void statusLoop() {
        while (!status.isClosed()) {
            try (Socket s = status.accept()) {
                s.setSoTimeout(5000);
                if (s.getInputStream().read(new byte[64]) <= 0) continue;
                State st = state;
                int e = etb, e7 = (e & 7) << 1 | (e & 0x18) << 2;
                byte[] f = bytes(0x23, 0x86, (st != State.READY ? 0x08 : 0) | (st == State.COVER_OPEN ? 0x20 : 0) | (e > 0 ? 0x02 : 0),
                        0, 0, st == State.NO_PAPER ? 0x08 : 0, 0, e7, 0, 0, 0);
                OutputStream out = s.getOutputStream();
                out.write(f);
                out.write(f);
                out.flush();
            } catch (IOException e) {
                if (status.isClosed()) return;
            }
        }
    }

    /** Star discovery (UDP 22222): a "STR_BCAST" query gets this printer's identity, 302 bytes. */
    private void identityLoop() {
        byte[] q = new byte[512];
        while (!identity.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(q, q.length);
                identity.receive(p);
                if (p.getLength() < 9 || !new String(q, 0, 9, StandardCharsets.US_ASCII).equals("STR_BCAST")) continue;
                byte[] r = new byte[302];
                put(r, 0, "STR_BCAST");
                put(r, 0x10, "RS1.0.1");
                r[0x18] = 0x01;
                r[0x19] = 0x2E;
                put(r, 0x22, model);
                byte[] mac = {0x00, 0x11, 0x62, 0, 0, (byte) serial.hashCode()};
                System.arraycopy(mac, 0, r, 0x4E, 6);
                InetAddress a = server.getInetAddress();
                System.arraycopy(a.getAddress(), 0, r, 0x58, 4);
                put(r, 0x5C, "STAT");
                System.arraycopy(bytes(255, 0, 0, 0), 0, r, 0x6C, 4);
                put(r, 0x8C, "Star");
                put(r, 0xB4, "STAR");
                put(r, 0xCC, model);
                put(r, 0x110, "PRINTER");
                r[0x12B] = 0x02;
                identity.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
            } catch (IOException e) {
                if (identity.isClosed()) return;
            }
        }
    }

    private static void put(byte[] r, int at, String v) {
        byte[] b = v.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(b, 0, r, at, Math.min(b.length, 16));
    }

    private void serve(Socket s) {
        String from = String.valueOf(s.getRemoteSocketAddress());
        byte[] buf = new byte[0];
        int len = 0, scan = 0;
        boolean content = false, star = false;
        try (s; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                if (len + n > buf.length) buf = Arrays.copyOf(buf, Math.max(2 * buf.length, len + n));
                System.arraycopy(chunk, 0, buf, len, n);
                len += n;
                for (int c; scan < len && (c = length(buf, scan, len, star |= star(buf, scan, len))) > 0; ) {
                    if (buf[scan] == 0x17) etb = (etb + 1) & 31;
                    if (star && c == 4 && buf[scan] == 0x1B && buf[scan + 1] == 0x1E && buf[scan + 2] == 'E') etb = 0;
                    byte[] reply = star ? null : answer(buf, scan);
                    if (reply != null) {
                        out.write(reply);
                        out.flush();
                    } else if (!isQuery(buf, scan)) {
                        content = true;
                    }
                    scan += c;
                    if (endsJob(buf, scan - c)) {
                        if (content) record(from, Arrays.copyOf(buf, scan));
                        System.arraycopy(buf, scan, buf, 0, len - scan);
                        len -= scan;
                        scan = 0;
                        content = false;
                    }
                }
                if (!content && scan == len) len = scan = 0;
            }
        } catch (IOException ignored) {
            // the connection ended
        }
        if (content) record(from, Arrays.copyOf(buf, len));
    }

    private synchronized void record(String from, byte[] data) {
        Job job = new Job(jobs.size() + 1, from, data);
        jobs.add(job);
        notifyAll();
        if (dir != null) {
            try {
                String name = String.format("job-%04d", job.id);
                Files.write(new File(dir, name + ".bin").toPath(), data);
                Files.write(new File(dir, name + ".txt").toPath(), job.text().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                System.err.println("printer stand-in: cannot write job " + job.id + ": " + e);
            }
        }
        System.out.println("printer stand-in: job " + job.id + " from " + from + ", " + data.length + " bytes");
    }

    /** The reply to the query at i, or null when it is no query this printer answers. */
    private byte[] answer(byte[] b, int i) {
        State st = state;
        boolean paper = st == State.NO_PAPER, cover = st == State.COVER_OPEN;
        int c0 = b[i] & 0xFF, c1 = b[i + 1 < b.length ? i + 1 : i] & 0xFF;
        if (c0 == 0x10 && c1 == 0x04) {
            switch (b[i + 2]) {
                case 1: return bytes(0x12 | (st != State.READY ? 0x08 : 0));
                case 2: return bytes(0x12 | (cover ? 0x04 : 0) | (paper ? 0x20 : 0));
                case 3: return bytes(0x12);
                case 4: return bytes(0x12 | (paper ? 0x60 : 0));
                default: return null;
            }
        }
        if (c0 == 0x1D && c1 == 'r') return bytes((b[i + 2] & 0x0F) == 1 && paper ? 0x0C : 0x00);
        if (c0 == 0x1D && c1 == 'a' && b[i + 2] != 0) return bytes(0x10 | (st != State.READY ? 0x08 : 0) | (cover ? 0x20 : 0), 0, paper ? 0x0C : 0, 0);
        if (c0 == 0x1B && c1 == '!' && b[i + 2] == '?') return bytes(cover ? 0x01 : paper ? 0x04 : 0x00);
        if (c0 == 0x1D && c1 == 'I') {
            String v = b[i + 2] == 66 ? "Stand-in" : b[i + 2] == 67 ? model : b[i + 2] == 68 ? serial : null;
            if (v == null) return null;
            byte[] t = ("_" + v).getBytes(GBK);
            return Arrays.copyOf(t, t.length + 1);
        }
        return null;
    }

    private static boolean isQuery(byte[] b, int i) {
        int c0 = b[i] & 0xFF, c1 = i + 1 < b.length ? b[i + 1] & 0xFF : -1;
        return c0 == 0 || c0 == 0x17 || c0 == 0x1B && c1 == 0x1E || c0 == 0x10 && (c1 == 0x04 || c1 == 0x05) || c0 == 0x1D && (c1 == 'r' || c1 == 'a' || c1 == 'I')
                || c0 == 0x1B && c1 == '!' && b[i + 2] == '?';
    }

    private static boolean endsJob(byte[] b, int i) {
        int c0 = b[i] & 0xFF, c1 = i + 1 < b.length ? b[i + 1] & 0xFF : -1;
        return c0 == 0x1D && c1 == 'V' || tspl(b, i, b.length, "PRINT ") > 0;
    }

    private static byte[] bytes(int... v) {
        byte[] r = new byte[v.length];
        for (int i = 0; i < v.length; i++) r[i] = (byte) v[i];
        return r;
    }

    private static boolean lineStart(byte[] b, int i) {
        return i == 0 || b[i - 1] == '\n';
    }

    /** TSPL command word w (then a digit) at a line start at i: 1 yes, 0 no, -1 too few bytes yet. */
    private static int tspl(byte[] b, int i, int n, String w) {
        if (!lineStart(b, i)) return 0;
        for (int k = 0; k <= w.length(); k++) {
            if (i + k >= n) return -1;
            if (k == w.length() ? b[i + k] < '0' || b[i + k] > '9' : b[i + k] != w.charAt(k)) return 0;
        }
        return 1;
    }

    private static int u(byte[] b, int i) {
        return b[i] & 0xFF;
    }

    /**
     * Length of the ESC/POS command or TSPL line part at i (parameters and image or barcode data
     * included), 1 for a plain byte, -1 when more bytes are needed.
     */
    static int length(byte[] b, int i, int n, boolean star) {
        int c = u(b, i), s = star && c == 0x1B ? starLength(b, i, n) : 0;
        if (s != 0) return s;
        int bitmap = tspl(b, i, n, "BITMAP "), print = tspl(b, i, n, "PRINT ");
        if (bitmap < 0 || print < 0) return -1;
        if (bitmap > 0 || print > 0) {
            int commas = 0, k = i;
            while (k < n && b[k] != '\n' && (print > 0 || commas < 5)) if (b[k++] == ',') commas++;
            if (print > 0) return k < n ? k - i + 1 : -1;
            if (commas < 5) return k < n ? 1 : -1;
            String[] f = new String(b, i + 7, k - i - 7, StandardCharsets.US_ASCII).split(",");
            int end = k + Integer.parseInt(f[2].trim()) * Integer.parseInt(f[3].trim());
            return end <= n ? end - i : -1;
        }
        if (c != 0x10 && c != 0x1B && c != 0x1C && c != 0x1D) return 1;
        if (i + 1 >= n) return -1;
        int d = u(b, i + 1), len;
        if (c == 0x10) len = d == 0x04 || d == 0x05 ? 3 : d == 0x14 ? 5 : 2;
        else if (c == 0x1C) len = d == '!' || d == '-' || d == 'W' ? 3 : d == 'p' || d == 'S' ? 4 : 2;
        else if (c == 0x1B) {
            switch (d) {
                case 'p': len = 5; break;
                case '$': case '\\': len = 4; break;
                case 'c': len = 4; break;
                case '*':
                    if (i + 4 >= n) return -1;
                    len = 5 + (u(b, i + 2) >= 32 ? 3 : 1) * (u(b, i + 3) + 256 * u(b, i + 4));
                    break;
                case 'D':
                    len = 2;
                    while (i + len < n && b[i + len] != 0) len++;
                    if (i + len >= n) return -1;
                    len++;
                    break;
                case '!': case '-': case '3': case 'a': case 'd': case 'e': case 'E': case 'G': case 'J': case 'K':
                case 'M': case 'R': case 't': case 'T': case 'V': case '{': case ' ': case '=': case '%': case 'U':
                    len = 3; break;
                default: len = 2;
            }
        } else {
            switch (d) {
                case 'v':
                    if (i + 7 >= n) return -1;
                    len = 8 + (u(b, i + 4) + 256 * u(b, i + 5)) * (u(b, i + 6) + 256 * u(b, i + 7));
                    break;
                case 'k':
                    if (i + 3 >= n) return -1;
                    if (u(b, i + 2) >= 65) len = 4 + u(b, i + 3);
                    else {
                        len = 3;
                        while (i + len < n && b[i + len] != 0) len++;
                        if (i + len >= n) return -1;
                        len++;
                    }
                    break;
                case '(':
                    if (i + 4 >= n) return -1;
                    len = 5 + u(b, i + 3) + 256 * u(b, i + 4);
                    break;
                case 'V':
                    if (i + 2 >= n) return -1;
                    len = u(b, i + 2) >= 65 ? 4 : 3;
                    break;
                case 'L': case 'W': case 'P': len = 4; break;
                case '!': case 'B': case 'H': case 'h': case 'w': case 'f': case 'a': case 'r': case 'I': case '/':
                    len = 3; break;
                default: len = 2;
            }
        }
        return i + len <= n ? len : -1;
    }

    /** A command only Star Line Mode has at i (ESC GS, ESC RS, ESC * r): the job speaks it from there on. */
    private static boolean star(byte[] b, int i, int n) {
        return i + 2 < n && b[i] == 0x1B && (b[i + 1] == 0x1D || b[i + 1] == 0x1E || b[i + 1] == '*' && b[i + 2] == 'r');
    }

    /**
     * Length of the Star Line Mode command at i (ESC ...), a raster block (ESC * r A up to ESC * r B) as
     * one; -1 when more bytes are needed, 0 when it is measured as in ESC/POS.
     */
    private static int starLength(byte[] b, int i, int n) {
        if (i + 2 >= n) return -1;
        int d = u(b, i + 1), e = u(b, i + 2), k;
        switch (d) {
            case 0x1D:
                if (e == 0x03) return i + 6 <= n ? 6 : -1;
                if (e != 'y') return i + 4 <= n ? 4 : -1;
                if (i + 8 > n) return -1;
                k = b[i + 3] == 'D' ? 8 + u(b, i + 6) + 256 * u(b, i + 7) : b[i + 3] == 'S' ? 6 : 4;
                return i + k <= n ? k : -1;
            case 0x1E: case 'i': return i + 4 <= n ? 4 : -1;
            case 0x0C: case 'l': case 'Q': return 3;
            case 'E': case 'F': return 2;
            case 'b':
                for (k = i + 2; k < n; k++) if (b[k] == 0x1E) return k - i + 1;
                return -1;
            case '*':
                if (i + 3 >= n) return -1;
                if (b[i + 3] != 'A') {
                    for (k = i + 3; k < n; k++) if (b[k] == 0 || b[i + 3] == 'R' || b[i + 3] == 'B') return k - i + 1;
                    return -1;
                }
                for (k = i + 4; k < n; ) {
                    if (b[k] == 'b') k += k + 2 < n ? 3 + u(b, k + 1) + 256 * u(b, k + 2) : n;
                    else if (b[k] != 0x1B) k++;
                    else if (k + 3 < n && b[k + 1] == '*' && b[k + 2] == 'r' && b[k + 3] == 'B') return k + 4 - i;
                    else if ((d = length(b, k, n, true)) < 0) return -1;
                    else k += d;
                }
                return -1;
            default: return 0;
        }
    }

    /** The printable text of a job, GBK-decoded: commands and image data dropped, line feeds kept. */
    public static String text(byte[] job) {
        ByteArrayOutputStream t = new ByteArrayOutputStream();
        boolean star = false;
        for (int i = 0, c; i < job.length; i += Math.max(c, 1)) {
            c = length(job, i, job.length, star |= star(job, i, job.length));
            int x = job[i] & 0xFF;
            if (c == 1 && (x == '\n' || x >= 0x20 && x != 0x7F)) t.write(x);
            if (c < 0) break;
        }
        return new String(t.toByteArray(), GBK);
    }

    /** Runs the stand-in alone: PrinterStandIn [host [port [record dir]]]. */
    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 9100;
        String d = args.length > 2 ? args[2] : System.getProperty("standin.printer.dir");
        PrinterStandIn p = new PrinterStandIn(host, port, d == null ? null : new File(d));
        System.out.println("printer stand-in on " + host + ":" + p.port() + (d == null ? "" : ", recording to " + d));
        Thread.currentThread().join();
    }
}
