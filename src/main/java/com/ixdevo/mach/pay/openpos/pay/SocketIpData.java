/*
 * Builds and parses the protocol type 6 socket message. The message is the base class bytes
 * followed directly by the data text in UTF-8, with no type bytes between them. Data must be set
 * before the message is built.
 */
package com.ixdevo.mach.pay.openpos.pay;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.nio.charset.Charset;

public class SocketIpData extends BasicSocketMesg implements Serializable {
	
	public static final int PROTOCOL_TYPE = 0x6;
	private String data;
	
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	
	@Override
	public byte[] genContentData() {
		byte[] buf = super.genContentData();
		byte[] bufData = data.getBytes(Charset.forName("UTF-8"));
		ByteArrayOutputStream bufOut = new ByteArrayOutputStream(getLength());
		bufOut.write(buf, 0, buf.length);
		bufOut.write(bufData, 0, bufData.length);
		return bufOut.toByteArray();
	}

	@Override
	public int parseContentData(byte[] buf) throws ProtocolException {
		int offset = super.parseContentData(buf);
	
		try {
			// The text runs to the end of buf, so nothing can follow it in the same buffer. The
			// returned offset is where the text begins.
			data = new String(buf, offset, buf.length-offset, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return offset;
	}

	@Override
	public String toString() {
		return "data: " + data;
	}

	@Override
	protected int getLength() {
		return super.getLength() + data.getBytes(Charset.forName("UTF-8")).length;
	}

	@Override
	public int getProtocolType() {
		return PROTOCOL_TYPE;
	}

}
