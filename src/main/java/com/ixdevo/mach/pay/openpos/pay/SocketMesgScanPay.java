/*
 * Builds and parses the protocol type 0 socket message. payType defaults to PAYTYPE_SCAN_PAY,
 * which is 0. The message holds the base class bytes, one pay-type byte, one dtype byte, and then
 * the data text in UTF-8 up to the end. Data must be set before the message is generated, since
 * its bytes are measured and written.
 */
package com.ixdevo.mach.pay.openpos.pay;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.nio.charset.Charset;

public class SocketMesgScanPay extends BasicSocketMesg implements Serializable {
	public static final int PROTOCOL_TYPE = 0x0;
	public static final int PAYTYPE_SCAN_PAY = 0x0;
	public static final int PAYTYPE_SAO_PAY = 0x1;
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
		// Only the low byte of each value is kept. For example, with payType 1, dtype 0 and data
		// "9", the bytes 01 00 39 are appended.
		byte[] bufPayType = new byte[]{(byte) payType};
		byte[] bufDtype = new byte[]{(byte) dtype};
		byte[] bufData = data.getBytes(Charset.forName("UTF-8"));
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
	
		// Throws if buf ends before these two bytes. Both are taken as 0 to 255, and the remaining
		// bytes all form the data text.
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
		// The capacity equals the base length plus 2 plus the byte size of data, so for "9" it
		// adds 3.
		return super.getLength() + PAYTYPE_LEN + DTYPE_LEN + data.getBytes(Charset.forName("UTF-8")).length;
	}

	@Override
	public int getProtocolType() {
		return PROTOCOL_TYPE;
	}

}
