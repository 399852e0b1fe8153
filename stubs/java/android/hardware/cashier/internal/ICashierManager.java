// Stand-in for the cashier ROM framework of the "108" devices (android.hardware.cashier.internal,
// not served by any registry): the cashier service interface that CashierManager calls.
package android.hardware.cashier.internal;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface ICashierManager {
    int PrinterPowerOff(int a) throws RemoteException;

    int PrinterPowerOn(int a) throws RemoteException;

    int SendClientPwrKeyEvent(int key) throws RemoteException;

    int SendClientPwrKeyState(int state) throws RemoteException;

    int clientConnectWifiBySsid(String ssid, String password) throws RemoteException;

    int clientConnectWifi(byte[] info) throws RemoteException;

    int clientGetPowerState(int type) throws RemoteException;

    int clientGetScreenBrightness() throws RemoteException;

    int clientGetVolumeLevel() throws RemoteException;

    int clientSetScreenBrightness(int value) throws RemoteException;

    int clientSetVolumeLevel(int value) throws RemoteException;

    int getCashierMachineID() throws RemoteException;

    String getDeviceSN() throws RemoteException;

    /** 0 when the drawer is there. */
    int getDrawerDevice(int id) throws RemoteException;

    int getPosDevice() throws RemoteException;

    /** 0 when the printer is there. */
    int getPrinterDevice() throws RemoteException;

    ParcelFileDescriptor openSerialPort(String name, int baudrate, int dataBits, int stopBits, char parity, char flowCtrl) throws RemoteException;

    int setLedOff(int ledId, int ledColor) throws RemoteException;

    int setLedOn(int ledId, int ledColor) throws RemoteException;
}
