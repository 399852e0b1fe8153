/*
 * Stand-in for the pay-terminal SDK's SocketUtils (com.ixdevo.mach.pay.openpos.pay), which no
 * registry serves. Written from its caller, LeDevice.onReceiveDataSuccess.
 */
package com.ixdevo.mach.pay.openpos.pay;

import java.net.ProtocolException;

public class SocketUtils {

    /**
     * Builds the message whose protocol type is in the header (see BasicSocketMesg) and fills it
     * from the bytes. Null for a short buffer, an unknown type or a malformed message.
     */
    public static BasicSocketMesg parseContentMsg(byte[] content) {
        if (content == null || content.length < BasicSocketMesg.HEADER_LEN) {
            return null;
        }
        BasicSocketMesg mesg;
        switch (content[4] & 0xFF) {
            case SocketMesgScanPay.PROTOCOL_TYPE: mesg = new SocketMesgScanPay(); break;
            case SocketMesgSaoPay.PROTOCOL_TYPE: mesg = new SocketMesgSaoPay(); break;
            case SocketRecardPay.PROTOCOL_TYPE: mesg = new SocketRecardPay(); break;
            case SocketGetPin.PROTOCOL_TYPE: mesg = new SocketGetPin(); break;
            case SocketGetSin.PROTOCOL_TYPE: mesg = new SocketGetSin(); break;
            case SocketPayBack.PROTOCOL_TYPE: mesg = new SocketPayBack(); break;
            case SocketIpData.PROTOCOL_TYPE: mesg = new SocketIpData(); break;
            case SocketMsgGoods.PROTOCOL_TYPE: mesg = new SocketMsgGoods(); break;
            case SocketMsgGoodsCommon.PROTOCOL_TYPE: mesg = new SocketMsgGoodsCommon(); break;
            case SocketMesgPayResult.PROTOCOL_TYPE: mesg = new SocketMesgPayResult(); break;
            default: return null;
        }
        try {
            mesg.parseContentData(content);
        } catch (ProtocolException | RuntimeException e) {
            return null;
        }
        return mesg;
    }
}
