/*
 * Client-side wrapper that forwards printer power, power-key, Wi-Fi, brightness, volume, machine
 * ID, LED, serial-port and serial-number requests to the ICashierManager binder stub. Every
 * int-returning wrapper passes the service's value through and turns a RemoteException into a
 * logged -1, so a -1 result may come from either side. The device getters first ask the service
 * for a status, and they build a DrawerDeviceImpl, PosDeviceImpl or PrinterDeviceImpl around the
 * same stub only when that status is ErrCode.SUCCESS. getDeviceInfo does not use the service at
 * all: it reads the serial through TelephonyManager by reflection.
 */
package android.hardware.cashier;

import android.content.Context;
import android.hardware.cashier.internal.DrawerDeviceImpl;
import android.hardware.cashier.internal.ICashierManager;
import android.hardware.cashier.internal.PosDeviceImpl;
import android.hardware.cashier.internal.PrinterDeviceImpl;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;

/**
 * Manager the Cashier service. Holds several device objects
 * such as Drawer, Pos, Printer, and so on.
 * 
 * @hide
 */
public class CashierManager {
    private final static String TAG = "CashierManager";

    public static final String CASHIER_SERVICE = "cashier";

    public static final int MACHINE_ID_SERVER = 0;
    public static final int MACHINE_ID_CLIENT = 1;

    public static final int DEVICE_DEFAULT = 0;
    public static final int DEVICE_PRINTER = 1;
    public static final int DEVICE_CASHIER_DRAW = 2;
    public static final int DEVICE_POS = 3;
    public static final int DEVICE_CLIENT = 4;

    /**
     * Read only by getDeviceInfo to look up TelephonyManager; the device getters use the Context
     * passed to them instead.
     */
    private final Context mContext;
    /**
     * Binder stub behind every remote call here; the same reference is also handed to each device
     * implementation object this class builds.
     */
    private final ICashierManager mService;

    /***
     *	负责返回cashier服务端上的设备类实例
     */
    public CashierManager(Context mContext, ICashierManager mService) {
        super();
        this.mContext = mContext;
        this.mService = mService;
    }

    /**
     * Passes the argument unchanged; it returns the service's result, or -1 after logging if the
     * binder call throws.
     */
    public int PrinterPowerOff(int a){
        try {
            return mService.PrinterPowerOff(a);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException PrinterPowerOff"+e.getMessage());
            return -1;
        }
    }
    public int PrinterPowerOn(int a){
        try {
            return mService.PrinterPowerOn(a);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException PrinterPowerOn"+e.getMessage());
            return -1;
        }        
    }
    /**
     * 发送电源按键事件
     * @param key 按键命令
     */
    public int SendClientPwrKeyEvent(int key) {
        try {
            return mService.SendClientPwrKeyEvent(key);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException SendClientPwrKeyEvent"+e.getMessage());
            return -1;
        }
    }

    /**
     * 发送电源按键状态
     * @param Stat 状态值
     */
    public  int SendClientPwrKeyState(int Stat){
        try {
            return mService.SendClientPwrKeyState(Stat);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException SendClientPwrKeyState"+e.getMessage());
            return -1;
        }
    }
    
    /**
     * String overload that calls clientConnectWifiBySsid with the SSID and password; the byte[]
     * overload sends a raw configuration block to clientConnectWifi.
     */
    public int clientConnectWifi(String ssid,String password){
        try {
            return mService.clientConnectWifiBySsid(ssid,password);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException clientConnectWifi"+e.getMessage());
            return -1;
        }
    }
    
    /**
     * 连接或配置wifi
     * @param blkInfo 配置数据
     */
    public int clientConnectWifi(byte[] blkInfo){
        try {
            return mService.clientConnectWifi(blkInfo);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException clientConnectWifi"+e.getMessage());
            return -1;
        }
    }

    /**
     * 获取电源状态
     * @param type 状态类型
     */
    public int clientGetPowerState(int type){
        try {
            return mService.clientGetPowerState(type);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException clientGetPowerState"+e.getMessage());
            return -1;
        }
    }
    /**
     * 获取当前的亮度值
     */
    public int clientGetScreenBrightness(){
        try {
            return mService.clientGetScreenBrightness();
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException clientGetScreenBrightness"+e.getMessage());
            return -1;
        }
    }
    /**
     * 获取当前音量值
     */
    public int clientGetVolumeLevel() {
        try {
            return mService.clientGetVolumeLevel();
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException clientGetVolumeLevel"+e.getMessage());
            return -1;
        }
    }
    /**
     * 设定当前屏幕亮度值
     */
    public int clientSetScreenBrightness(int value){
        try {
            return mService.clientSetScreenBrightness(value);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException clientSetScreenLevel"+e.getMessage());
            return -1;
        }
    }
    /**
     * 设定音量值
     */
    public int clientSetVolumeLevel(int value){
        try {
            return mService.clientSetVolumeLevel(value);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException clientSetVolumeLevel"+e.getMessage());
            return -1;
        }
    }
    /**
     * 获取cashier机器ID值
     */
    public int getCashierMachineID() {
        try {
            return mService.getCashierMachineID();
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException getCashierMachineID"+e.getMessage());
            return -1;
        }
    }
    /**
     * 获取SN
     */
    public String getDeviceInfo(){
        // Looks up TelephonyManager from the stored context and invokes its getSN method
        // reflectively; a missing method, an access failure or an exception thrown inside getSN
        // all end as null rather than an exception.
        final TelephonyManager mm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // getSN() exists only in the cashier ROM's TelephonyManager, not in the SDK compiled against.
        try { return (String) TelephonyManager.class.getMethod("getSN").invoke(mm); } catch (ReflectiveOperationException e) { return null; }
    }
    /**
     * get hardware SN value
     */
    public String getDeviceSN() {
        // Unlike the int wrappers, a binder failure here returns the placeholder string "unknow
        // device" instead of -1 or null, and the full stack trace is logged.
        try {
            return mService.getDeviceSN();
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException getDeviceSN", e);
            return "unknow device";
        }
    }
    /**
     * 获取钱箱设备类对象
     * @return 钱箱设备实例，获取失败返回null
     * @throws CashierException
     */
    public DrawerDevice getDrawerDevice(Context context) throws CashierException {
        // status starts at -1, so a RemoteException falls through to the null return instead of
        // propagating; the service is always queried with argument 0, and nothing in this body
        // throws CashierException itself.
        int status = -1;

        try {
            status = mService.getDrawerDevice(0);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException getCashierMachineID"+e.getMessage());
        }

        // Only ErrCode.SUCCESS (0) builds the device, so the status handed to DrawerDeviceImpl is
        // always 0.
        if (status == ErrCode.SUCCESS) {
            return new DrawerDeviceImpl(context, mService, status);
        }
        return null;
    }

     /***
         * PosDevice 初始化
     * 	   @param callback 回调
         */
    public PosDevice getPosDevice(Context context, Looper mainLooper, PosDevice.IPosDeviceInterface callback) throws CashierException {
        // Failure is reported by exception, not null; a binder failure leaves status at -1, which
        // reaches the generic branch as "fail(-1)".
        int status = -1;
        try {
            status = mService.getPosDevice();
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException getPosDevice"+e.getMessage());
        }
        if (status == ErrCode.SUCCESS) {
            return new PosDeviceImpl(context, mService, mainLooper, callback);
        } else if(status==ErrCode.POS_KEY){
            throw new CashierException("pos mkey init fail");
        } else if(status<-100){
            throw new CashierException("pos security attack");
        } else{
            throw new CashierException("fail("+status+")");
        }
    }

    /***
     * 获取打印机设备类对象
     * @return 打印机设备实例，如果返回为null表示设备可能不存在或者获取失败
     * @throws CashierException
     */
    public PrinterDevice getPrinterDevice(Context context) throws CashierException{
        // Same pattern as getDrawerDevice: a non-SUCCESS status or a binder failure yields null
        // rather than an exception.
        int status = -1;

        try {
            status = mService.getPrinterDevice();
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException getCashierMachineID"+e.getMessage());
        }

        if (status == ErrCode.SUCCESS) {
            return new PrinterDeviceImpl(context, mService);
        }
        return null;
    }

    /**
     * Opens the port with fixed line settings of 115200 baud, 8 data bits, 1 stop bit, parity 'N'
     * and flow control 'N'. A null descriptor from the service becomes an IOException, but a
     * RemoteException is logged and returns null, so callers must handle both outcomes.
     */
    public ParcelFileDescriptor openSerial(String fileName,int flag)
            throws IOException{
        try {
            ParcelFileDescriptor pfd = mService.openSerialPort(fileName,115200,8,1,'N','N');
            if (pfd == null) {
                throw new IOException("Could not open serial port:" + fileName);
            }
            return pfd;
        } catch (RemoteException e) {
            Log.e(TAG, "exception in openSerial" + e.getMessage());
            return null;
        }
    }
    
    /**
     * Passes every line setting through unchanged; the split between an IOException for a null
     * descriptor and a null return for a binder failure matches the fixed-setting overload.
     */
    public ParcelFileDescriptor openSerial(String fileName,int baudrate,int dataBits,int stopBits,char parity,char flowCtrl) throws IOException{
        try {
            ParcelFileDescriptor pfd = mService.openSerialPort(fileName, baudrate, dataBits, stopBits, parity, flowCtrl);
            if (pfd == null) {
                throw new IOException("Could not open serial port:" + fileName);
            }
            return pfd;
        } catch (RemoteException e) {
            Log.e(TAG, "exception in openSerial" + e.getMessage());
            return null;
        }
    }

    /**
     * Close LED
     * @param ledId LED id
     * @param ledColor LED color
     * @return -1 on remote failure
     */
    public int setLedOff(int ledId, int ledColor) {
        // A successful call returns from inside the try; the trailing -1 is reached only when the
        // binder call throws.
        try {
            return mService.setLedOff(ledId,ledColor);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException setLedOff", e);
        }
        return -1;
    }

    /***
     * Open LED
     * @param ledId LED id
     * @param ledColor LED color
     * @return -1 on remote failure
     */
    public  int setLedOn(int ledId, int ledColor) {
        try {
            return mService.setLedOn(ledId,ledColor);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException setLedOn", e);
        }
        return -1;
    }
}
