/*
 * Builds and parses the protocol type 3 socket message. The message holds the base class bytes,
 * then one pay-type byte, one dtype byte, and the data text in UTF-8 filling the rest.
 * genContentData and getLength both encode data, so setData must be called before either.
 */
package com.ixdevo.mach.pay.openpos.pay;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;

public class SocketGetPin extends BasicSocketMesg implements Serializable {
	public static final int PROTOCOL_TYPE = 0x3;
	public static final int PAYTYPE_SCAN_PAY = 0x0;
	private static final int PAYTYPE_LEN = 1;
	private static final int DTYPE_LEN = 1;
	
	private int dtype;
	private String data;
	int payType = PAYTYPE_SCAN_PAY;
	
	public int getDtype() {
		return dtype;
	}
	public void setDtype(int dtype) {
		this.dtype = dtype;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	
	public int getPayType() {
		return payType;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	
	@Override
	public byte[] genContentData() {
		byte[] buf = super.genContentData();
		// Only the low 8 bits of payType and dtype go out, so 300 is sent as 44. For example, data
		// "AB" with payType 0 and dtype 2 appends 00 02 41 42.
		byte[] bufPayType = new byte[]{(byte) payType};
		byte[] bufDtype = new byte[]{(byte) dtype};
		byte[] bufData = data.getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream bufOut = new ByteArrayOutputStream(getLength());
		bufOut.write(buf, 0, buf.length);
		bufOut.write(bufPayType, 0, PAYTYPE_LEN);
		bufOut.write(bufDtype, 0, DTYPE_LEN);
		bufOut.write(bufData, 0, bufData.length);
		return bufOut.toByteArray();
	}

	@Override
	public int parseContentData(byte[] buf) throws ProtocolException {
		int offset = super.parseContentData(buf);
	
		// Both bytes are read unsigned, from 0 to 255. The text then takes every byte up to the
		// end of buf, and the returned offset points at where that text starts.
		payType = buf[offset++] & 0xFF;
		dtype = buf[offset++] & 0xFF;
		try {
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
		// Counts UTF-8 bytes, not characters: "支付" is 2 characters but 6 bytes.
		return super.getLength() + PAYTYPE_LEN + DTYPE_LEN + data.getBytes(StandardCharsets.UTF_8).length;
	}

	@Override
	public int getProtocolType() {
		return PROTOCOL_TYPE;
	}

}
