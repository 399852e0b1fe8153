// Stand-in for the cashier ROM framework of the "108" devices (android.hardware.cashier.internal,
// not served by any registry): the card reader. This machine has none, so every call answers
// ErrCode.NOT_SUPPORT (CashierService.getPosDevice says so too, so CashierManager makes none).
package android.hardware.cashier.internal;

import android.content.Context;
import android.hardware.cashier.ErrCode;
import android.hardware.cashier.PosDevice;
import android.os.Looper;

/**
 * The constructor stores none of its arguments, so an instance holds no state and never reaches
 * the service, looper or callback. Both getPinBlock overloads answer like every other call.
 */
public class PosDeviceImpl extends PosDevice {
    public PosDeviceImpl(Context context, ICashierManager service, Looper looper, IPosDeviceInterface callback) {
    }

    @Override public int connect(int argv39) { return ErrCode.NOT_SUPPORT; }
    @Override public int getDeviceInfo() { return ErrCode.NOT_SUPPORT; }
    @Override public int startReader(int readerMask, int readerType, int timeout, String amount, String otherAmount) { return ErrCode.NOT_SUPPORT; }
    @Override public int stopReader() { return ErrCode.NOT_SUPPORT; }
    @Override public int setSessionState(int cardType, int state) { return ErrCode.NOT_SUPPORT; }
    @Override public int getMac(byte[] data) { return ErrCode.NOT_SUPPORT; }
    @Override public int getMac_X99(byte[] data) { return ErrCode.NOT_SUPPORT; }
    @Override public int verifyMAC(byte[] data, byte[] mac) { return ErrCode.NOT_SUPPORT; }
    @Override public int getPinBlock(int timeout, String pan) { return ErrCode.NOT_SUPPORT; }
    @Override public int getPinBlock(int timeout, String pan, int pinLen, int mode) { return ErrCode.NOT_SUPPORT; }
    @Override public int verifyMAC_X99(byte[] data, byte[] mac) { return ErrCode.NOT_SUPPORT; }
    @Override public int PBOCAuthorAck(int ackcode, byte[] authDatas) { return ErrCode.NOT_SUPPORT; }
    @Override public int updateCA(int version, byte[] dataset) { return ErrCode.NOT_SUPPORT; }
    @Override public int updateAID(int version, byte[] dataset) { return ErrCode.NOT_SUPPORT; }
    @Override public int disconnect() { return ErrCode.NOT_SUPPORT; }
}
