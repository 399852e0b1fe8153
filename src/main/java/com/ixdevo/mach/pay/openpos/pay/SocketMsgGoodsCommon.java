/*
 * Uses the same layout as the type 7 goods message but reports protocol type 8: the base class's
 * content is followed directly by the text payload, with no length prefix. parseContentData takes
 * every byte after the base class's part as UTF-8 text. Set data before calling genContentData or
 * getLength, since both call data.getBytes() and a null value throws NullPointerException.
 */
package com.ixdevo.mach.pay.openpos.pay;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public class SocketMsgGoodsCommon extends BasicSocketMesg {

    public static final int PROTOCOL_TYPE = 8;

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
            // Everything from index to the end becomes data, so trailing bytes are never left
            // unread.
            data = new String(pData, index, pData.length - index, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return index;
    }

    @Override
    protected int getLength() {
        int len = super.getLength();
        // For example, a base of 10 plus "abc" gives 13.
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
