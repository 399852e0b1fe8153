// Stand-in for the cashier system service of the "108" devices' ROM (not served by any registry),
// behind `new CashierManager(context, new CashierService())`, the object that
// getSystemService("cashier") gives on such a device. The built-in printer and its drawer are the
// stand-in printer (PrinterLink.builtIn): they are there when it answers. This machine has no card
// reader, serial ports, LEDs or client-screen controls: those calls answer ErrCode.NOT_SUPPORT.
package android.hardware.cashier.internal;

import android.hardware.cashier.CashierManager;
import android.hardware.cashier.ErrCode;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.lorbevex.standin.PrinterLink;

public class CashierService implements ICashierManager {
    private static int printer() {
        PrinterLink l = PrinterLink.builtIn();
        return l.open() && l.realtime(1) >= 0 ? ErrCode.SUCCESS : ErrCode.CONNECT;
    }

    /** The printer is powered as long as the stand-in printer runs. */
    public int PrinterPowerOff(int a) { return ErrCode.NOT_SUPPORT; }
    public int PrinterPowerOn(int a) { return printer(); }
    public int SendClientPwrKeyEvent(int key) { return ErrCode.NOT_SUPPORT; }
    public int SendClientPwrKeyState(int state) { return ErrCode.NOT_SUPPORT; }
    public int clientConnectWifiBySsid(String ssid, String password) { return ErrCode.NOT_SUPPORT; }
    public int clientConnectWifi(byte[] info) { return ErrCode.NOT_SUPPORT; }
    public int clientGetPowerState(int type) { return ErrCode.NOT_SUPPORT; }
    public int clientGetScreenBrightness() { return ErrCode.NOT_SUPPORT; }
    public int clientGetVolumeLevel() { return ErrCode.NOT_SUPPORT; }
    public int clientSetScreenBrightness(int value) { return ErrCode.NOT_SUPPORT; }
    public int clientSetVolumeLevel(int value) { return ErrCode.NOT_SUPPORT; }
    public int getCashierMachineID() { return CashierManager.MACHINE_ID_SERVER; }
    public String getDeviceSN() { return Build.SERIAL; }
    public int getDrawerDevice(int id) { return printer(); }
    public int getPosDevice() { return ErrCode.NOT_SUPPORT; }
    public int getPrinterDevice() { return printer(); }
    public ParcelFileDescriptor openSerialPort(String name, int baudrate, int dataBits, int stopBits, char parity, char flowCtrl) { return null; }
    public int setLedOff(int ledId, int ledColor) { return ErrCode.NOT_SUPPORT; }
    public int setLedOn(int ledId, int ledColor) { return ErrCode.NOT_SUPPORT; }
}
