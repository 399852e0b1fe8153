/*
 * Wraps one text payload in a socket message of protocol type 7. genContentData puts the payload
 * bytes right after the base class's content, and parseContentData reads every byte after the base
 * class's part back as UTF-8 text. getLength sizes the output buffer, so data must be set before
 * genContentData or getLength runs; a null payload throws NullPointerException at data.getBytes().
 */
package com.ixdevo.mach.pay.openpos.pay;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public class SocketMsgGoods extends BasicSocketMesg {

    public static final int PROTOCOL_TYPE = 7;

    private String data;

    public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
    public byte[] genContentData() {
        byte[] superData = super.genContentData();
        byte[] data_r = data.getBytes();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(getLength());
        bos.write(superData, 0, superData.length);
        bos.write(data_r, 0, data_r.length);
        return bos.toByteArray();
    }

    @Override
    public int parseContentData(byte[] pData) throws ProtocolException {
        int index = super.parseContentData(pData);
        try {
            // The payload runs to the end of the array, so no length field is needed; an empty
            // tail yields an empty string.
            data = new String(pData, index, pData.length - index, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return index;
    }

    @Override
    protected int getLength() {
        int len = super.getLength();
        // The size is the base size plus the payload's byte count, e.g. a base of 10 and "abc"
        // give 13.
        len += data.getBytes().length;
        return len;
    }

    @Override
    public String toString() {
        return "data:" + data;
    }

    @Override
    public int getProtocolType() {
        return PROTOCOL_TYPE;
    }
}
