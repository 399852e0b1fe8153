/*
 * Stand-in for the pay-terminal SDK's BasicSocketMesg (com.ixdevo.mach.pay.openpos.pay), which no
 * registry serves. Written from the Socket* message classes that extend it.
 */
package com.ixdevo.mach.pay.openpos.pay;

import java.net.ProtocolException;
import java.nio.ByteBuffer;

/**
 * Base of the messages exchanged with the guest screen. Every message starts with a 5-byte
 * header: the total message length as a big-endian int, then the protocol type as one byte.
 * Subclasses append their own fields after it and add their sizes to getLength().
 */
public abstract class BasicSocketMesg {

    /** Length field (4 bytes) plus protocol type (1 byte). */
    protected static final int HEADER_LEN = 5;

    public abstract int getProtocolType();

    /**
     * The header. getLength() is the subclass's total, so the length field covers the whole
     * message.
     */
    public byte[] genContentData() {
        return ByteBuffer.allocate(HEADER_LEN).putInt(getLength()).put((byte) getProtocolType()).array();
    }

    /**
     * Checks the header against the buffer and this message's type; returns the offset of the
     * first byte after it.
     */
    public int parseContentData(byte[] buf) throws ProtocolException {
        if (buf == null || buf.length < HEADER_LEN) {
            throw new ProtocolException("message shorter than its header");
        }
        ByteBuffer header = ByteBuffer.wrap(buf, 0, HEADER_LEN);
        int length = header.getInt();
        int type = header.get() & 0xFF;
        if (length != buf.length) {
            throw new ProtocolException("length " + length + " but " + buf.length + " bytes");
        }
        if (type != getProtocolType()) {
            throw new ProtocolException("type " + type + " is not " + getProtocolType());
        }
        return HEADER_LEN;
    }

    protected int getLength() {
        return HEADER_LEN;
    }
}
