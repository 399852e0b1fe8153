/*
 * Builds and parses the protocol type 2 message. It lays out the base class's part, one payType
 * byte, one dtype byte and the text payload to the end of the array. Encoding and parsing follow
 * that same order. getLength adds 1 + 1 + the payload byte count to the base size for the output
 * buffer. Because data.getBytes() runs in both genContentData and getLength, data must be set
 * first or a NullPointerException is thrown.
 */
package com.ixdevo.mach.pay.openpos.pay;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public class SocketRecardPay extends BasicSocketMesg implements Serializable {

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

    // 支付方式
    int payType = PAYTYPE_SCAN_PAY;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public static final int PROTOCOL_TYPE = 2;

    @Override
    public byte[] genContentData() {
        byte[] superData = super.genContentData();
        byte[] payTypeArray = new byte[]{(byte) payType};// 数据是那种支付方式，主扫还是被扫
        // Only the low 8 bits are written, e.g. a dtype of 257 goes out as 1.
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
        payType = pData[index] & 0xff;
        index += PAYTYPE_LEN;
        // The unsigned read gives 0 to 255, so a byte of 0x80 becomes 128 rather than -128.
        dtype = pData[index] & 0xff;
        index += DTYPE_LEN;
        try {
            // After the two type bytes, all remaining bytes are decoded as UTF-8.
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
        // Example: a base size L with data "abc" gives L + 5.
        len += data.getBytes().length;
        return len;
    }

    @Override
    public int getProtocolType() {
        return PROTOCOL_TYPE;
    }
}
