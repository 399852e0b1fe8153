/*
 * Builds and parses the protocol type 5 message. Its content is the base class's part, then one
 * byte for payType, one byte for dtype, then the text payload up to the end of the array.
 * genContentData and parseContentData walk the fields in that same order. getLength adds the two
 * one-byte fields and the payload length to the base size to size the output buffer, so data must
 * be non-null before encoding.
 */
package com.ixdevo.mach.pay.openpos.pay;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public class SocketPayBack extends BasicSocketMesg implements Serializable {

    private static final int PAYTYPE_LEN = 1;// payType的长度
    private static final int DTYPE_LEN = 1;// dtype的长度

    private int dtype;// 数据类型
    private String data;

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

    public static final int PAYTYPE_SCAN_PAY = 0;// 主扫
    public static final int PAYTYPE_SAO_PAY = 1; // 被扫

    // 支付方式
    int payType = PAYTYPE_SAO_PAY;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public static final int PROTOCOL_TYPE = 5;

    @Override
    public byte[] genContentData() {
        byte[] superData = super.genContentData();
        byte[] payTypeArray = new byte[]{(byte) payType};// 数据是那种支付方式，主扫还是被扫
        // The cast keeps only the low 8 bits, so values above 255 wrap, e.g. 256 is sent as 0.
        byte[] dtypeArray = new byte[]{(byte) dtype};// 数据类型
        byte[] dataByte = data.getBytes();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(getLength());
        bos.write(superData, 0, superData.length);
        bos.write(payTypeArray, 0, PAYTYPE_LEN);
        bos.write(dtypeArray, 0, DTYPE_LEN);
        bos.write(dataByte, 0, dataByte.length);
        return bos.toByteArray();
    }

    @Override
    public int parseContentData(byte[] pData) throws ProtocolException {
        int index = super.parseContentData(pData);
        // Masking with 0xff reads the byte as unsigned, so 0xFF gives 255 instead of -1; values
        // read back range from 0 to 255.
        payType = pData[index] & 0xff;
        index += PAYTYPE_LEN;
        dtype = pData[index] & 0xff;
        index += DTYPE_LEN;
        try {
            // The payload is whatever follows the two type bytes; with 5 bytes after the base
            // part, index moves on by 2 and the last 3 bytes become data.
            data = new String(pData, index, pData.length - index, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return index;
    }

    @Override
    public String toString() {
        return "data: " + data;
    }

    @Override
    protected int getLength() {
        int len = super.getLength();
        len += PAYTYPE_LEN;
        len += DTYPE_LEN;
        // Example: a base size L and data "abc" give L + 1 + 1 + 3.
        len += data.getBytes().length;
        return len;
    }

    @Override
    public int getProtocolType() {
        return PROTOCOL_TYPE;
    }
}
