/*
 * Drives a USB-attached printer through Android's USB host API. open() checks the device against a
 * fixed vendor/product list and, if needed, asks for permission through a broadcast. ConnectThread
 * then claims interface 0 and picks its bulk endpoints. write() sends data in 16384-byte bulk
 * transfers and read() performs one 64-byte bulk read. Connection changes reach the Handler as
 * message codes 101, 102 and 103. Printer status codes 105–108 come from a polled query, except
 * for the "MHT-L58G" product, where a reader thread keeps printerState current. connection, the
 * endpoints and both state fields are shared between the caller, the receiver and these worker
 * threads.
 */
package com.galmedex.print.sdk.usb;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.galmedex.print.sdk.IPrinterPort;
import com.galmedex.print.sdk.util.Utils;

import java.nio.ByteBuffer;

public class USBPort implements IPrinterPort {
	/**
	 * Replaced by the device's product name in setProductName, so log tags differ per device.
	 */
	private String TAG = "USBPort";
	private final Context mContext;
	private UsbManager mUsbManager;
	private UsbDevice mUsbDevice;
	private Handler mHandler;
	private UsbDeviceConnection connection;
	private UsbInterface usbInterface;
	private UsbEndpoint outEndpoint, inEndpoint;
	private ConnectThread mConnectThread;
	private static final String ACTION_USB_PERMISSION = "com.android.usb.USB_PERMISSION";
	/**
	 * Start at 103 and 105; they change only through the synchronized setters below.
	 */
	private int connectState, printerState;
	private String productName = null;
    /**
     * Chunk size for write(): a 40000-byte payload goes out as 16384 + 16384 + 7232 bytes.
     */
    static final int MAX_USBFS_BUFFER_SIZE = 16384;
    /**
     * Reused by the reader thread for every bulk read and allocated only when that thread starts.
     */
    private byte[] cacheReadBytes;
	private boolean isOldUSB;

	public USBPort(Context context, UsbDevice usbDevice, Handler handler) {
		this.mContext = context;
		this.mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
		this.mUsbDevice = usbDevice;
		this.mHandler = handler;
		connectState = 103;
		printerState = 105;
		setProductName();
		Utils.Log(TAG, "init" + "\n");
	}
	@Override
	public void open() {
		Utils.Log(TAG, "open" + "\n");
		// Any state other than 103 may mean an earlier session still holds the connection, so it
		// is released first.
		if (connectState != 103) {
			close();
		}

		// Devices outside isUsbPrinter's list are rejected with 102 before any permission prompt.
		if (!isUsbPrinter(mUsbDevice)) {
			setConnectState(102);
			return;
		}

		if (mUsbManager.hasPermission(mUsbDevice)) {
			connect();
		} else {
			// From Android 12 on, a PendingIntent must declare mutability; it must be mutable so
			// the system can add the device and grant extras to the reply.
			int piFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
			@SuppressLint("UnspecifiedImmutableFlag") PendingIntent permissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getPackageName()), piFlags);
			IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
			// Registered only for this request; onReceive unregisters it after one reply, and
			// close() also tries to.
			mContext.registerReceiver(mUsbReceiver, filter);
			mUsbManager.requestPermission(mUsbDevice, permissionIntent);
		}
	}
	private void connect() {
		Utils.Log(TAG, "start connect" + "\n");
		mConnectThread = new ConnectThread();
		mConnectThread.start();
	}
	/**
	 * Accepts a grant only for the same device as mUsbDevice; a denial or a different device
	 * reports 102.
	 */
	private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_USB_PERMISSION.equals(action)) {
				// Locks the receiver object, not the port.
				synchronized (this) {
					mContext.unregisterReceiver(mUsbReceiver);
					UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && mUsbDevice.equals(usbDevice)) {
						connect();
					} else {
						setConnectState(102);
						Log.e(TAG, "permission denied for device " + usbDevice);
					}
				}
			}
		}
	};
	private class ConnectThread extends Thread {
		public ConnectThread() { }
		/**
		 * Runs the open and claim steps off the caller's thread; the result is reported only
		 * through setConnectState.
		 */
		public void run() {
			boolean connectFailed = true;
			if (mUsbManager.hasPermission(mUsbDevice)) {
				//是否是旧版usb
				isOldUSB = mUsbDevice.getVendorId()==0x067B && mUsbDevice.getProductId()==0x2305;
				try {
					usbInterface = mUsbDevice.getInterface(0);
					// If several bulk endpoints share a direction, the last one found is kept.
					for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
						UsbEndpoint usbEndpoint = usbInterface.getEndpoint(i);
						if (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
							if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
								outEndpoint = usbEndpoint;
							} else if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_IN) {
								inEndpoint = usbEndpoint;
							}
						}
					}
					if(inEndpoint == null) {
						// With no bulk IN endpoint, endpoint 0 is used for reads.
						inEndpoint = usbInterface.getEndpoint(0);
					}
					connection = mUsbManager.openDevice(mUsbDevice);
					// Claiming with force=true detaches any kernel driver; a null connection or a
					// failed claim both count as failure.
					if (connection != null && connection.claimInterface(usbInterface, true)) {
						connectFailed = false;
					} else {
						connectFailed = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					connectFailed = true;
				}
			}
			// Locks the thread object, not the port.
			synchronized (this) {
				mConnectThread = null;
			}
			if (connectFailed) {
				Utils.Log(TAG, "connect failed" + "\n");
				setConnectState(102);
				// close() keeps state 102 here, because it sets 103 only when the state is not
				// already 102.
				close();
			} else {
				Utils.Log(TAG, "connect success" + "\n");
				setConnectState(101);
				// Only this product gets the background reader and an initial status query; its
				// later statuses come from readPacketData.
				if("MHT-L58G".equals(productName)) {
					try {
						startThreadToReadData();
						if(connection != null) {
							//初始化打印机状态
							Utils.Log(TAG, "start send command to get printer status" + "\n");
							byte[] chars = {
									0x10, 0x04, 0x02,
									0x10, 0x04, 0x03,
									0x10, 0x04, 0x04
							};
							write(chars);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	private void setProductName() {
		// getProductName needs API 21. Below that, productName stays null and TAG stays "USBPort";
		// the name may also be null on newer versions.
		if(mUsbDevice != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			String pName = mUsbDevice.getProductName();
			this.productName = pName;
			TAG = pName;
			Utils.Log(pName, "productName：" + pName + "\n");
		}
	}
	@Override
	public void close() {
		Utils.Log(TAG, "start close" + "\n");
		try {
			// Throws IllegalArgumentException when the receiver is not registered, for example
			// after the permission reply; that case is ignored.
			mContext.unregisterReceiver(mUsbReceiver);
		} catch (IllegalArgumentException ignored) { }
		if (connection != null) {
			// The interface is released before the connection is closed, and the null connection
			// then stops the reader loop.
			connection.releaseInterface(usbInterface);
			connection.close();
			connection = null;
			Utils.Log(TAG, "close success" + "\n");
		}
		mConnectThread = null;
		setPrinterState(105);
		// A failure state of 102 is not overwritten by 103.
		if(connectState != 102)
			setConnectState(103);
	}
	@Override
	public int write(byte[] data) {
		Utils.Log(TAG, "start write length is:" + data.length + "\n");
		// Locks the port, so writes from the caller and from ConnectThread do not interleave.
		synchronized(this) {
			if(connection == null) return -1;
			int count;
			int pNum;
			// pNum is a ceiling division; for an empty array it is 0, no transfer runs and the
			// method returns -1.
			if(data.length % MAX_USBFS_BUFFER_SIZE == 0) {
				pNum = data.length / MAX_USBFS_BUFFER_SIZE;
			} else {
				pNum = data.length / MAX_USBFS_BUFFER_SIZE + 1;
			}
			ByteBuffer byteBuffer = ByteBuffer.wrap(data);
			int index = 0;
			int sum = 0;
			while(index < pNum) {
				byte[] byte_data;
				index++;
				if(index == pNum) {
					// The last chunk holds the remainder, e.g. 40000 - 16384*2 = 7232.
					byte_data = new byte[data.length - MAX_USBFS_BUFFER_SIZE* (pNum - 1)];
				} else {
					byte_data = new byte[MAX_USBFS_BUFFER_SIZE];
				}
				byteBuffer.get(byte_data, 0, byte_data.length);
				// Each chunk has a 3000 ms timeout; a negative count adds 0 to the total instead
				// of aborting.
				count = connection.bulkTransfer(outEndpoint, byte_data, byte_data.length, 3000);
				Utils.Log(TAG, "write transferredLength:" + count + "\n");
				sum += Math.max(count, 0);
			}
			// Partial success still returns the bytes sent; -1 only when nothing was transferred.
			return sum != 0 ? sum : -1;
		}
	}
	@Override
	public byte[] read() {
		return read(2000);
	}
	/**
	 * Returns null on timeout, error or zero bytes; a full 64-byte read returns the buffer itself.
	 */
	private byte[] read(int timeout) {
		Utils.Log(TAG, "start read timeout:" + timeout + "\n");
		byte[] b = null;
		if(connection != null) {
			byte[] bytes = new byte[64];
			int ret = connection.bulkTransfer(inEndpoint, bytes, bytes.length, timeout);
			if (ret > 0) {
				// 如果数组装满，就不用 copy
				if(ret == bytes.length){
					b = bytes;
				}else{
					b = new byte[ret];
					System.arraycopy(bytes, 0, b, 0, ret);
				}
			}
		}
		if(b == null) {
			Utils.Log(TAG, "read end data is null" + "\n");
		}
		return b;
	}
	public boolean isOldUSB(){
		return isOldUSB;
	}

	/**
	 * Only three vendor/product pairs are accepted as printers.
	 */
	public static boolean isUsbPrinter(UsbDevice usbDevice) {
		int vendorID = usbDevice.getVendorId();
		int productID = usbDevice.getProductId();
		if(0x0483 == vendorID && 0x5720 == productID) {
	    	return true;
	    } else if(0x0FE6 == vendorID && 0x811E == productID) {
			return true;
		} else if(0x28E9 == vendorID && 0x0285 == productID) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * The Handler is notified only on a real change, with the message's what set to the state
	 * code.
	 */
	private synchronized void setConnectState(int state) {
		if (connectState != state) {
			connectState = state;
			if(mHandler != null)
				mHandler.obtainMessage(state).sendToTarget();
		}
	}
	/**
	 * No notification is sent; the value is read back by getPrinterState and getOldPrinterState.
	 */
	private synchronized void setPrinterState(int state) {
		if (printerState != state) {
			printerState = state;
		}
	}
	@Override
	public int getConnectState() {
		return connectState;
	}
	@Override
	public int getPrinterState() {
		//MHT-L58G 单独处理打印机状态
		if("MHT-L58G".equals(productName)) {
			return printerState;
		}
		return getNewPrinterState();
	}
	/**
	 * For 107 or 105 it waits up to 30 × 50 ms = 1.5 s for printerState to change; any other value
	 * returns at once.
	 */
	public int getOldPrinterState() {
		try {
			int oldPrintStatus = printerState;
			Utils.Log(TAG, "oldPrintStatus:" + oldPrintStatus + "\n");
			if (oldPrintStatus == 107
					|| oldPrintStatus == 105) {
				for (int i = 0; i < 30; i++) {
					if (oldPrintStatus != printerState) {
						Utils.Log(TAG, "printerState change new printer status is :" + printerState + "\n");
						return printerState;
					}
					Utils.Log(TAG, "get printer status loop i:" + (i + 1) + "\n");
					Thread.sleep(50);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Utils.Log(TAG, "return printerState:" + printerState + "\n");
		return printerState;
	}

	public int getNewPrinterState() {
		try {
			int printerStatus = 0;

			// A short read first drains stale bytes so the reply below is not mixed with older
			// data.
			byte[] oldData = read(100);
			Utils.Log(TAG, "getPrinterStatus，read oldData:" + Utils.bytesToHexString(oldData) + "\n");

			byte[] sendBuffer = new byte[9];
			sendBuffer[0] = 0x10;
			sendBuffer[1] = 0x04;
			sendBuffer[2] = 0x02;
			sendBuffer[3] = 0x10;
			sendBuffer[4] = 0x04;
			sendBuffer[5] = 0x03;
			sendBuffer[6] = 0x10;
			sendBuffer[7] = 0x04;
			sendBuffer[8] = 0x04;
			int ret = write(sendBuffer);
			if (ret != -1) {
				byte[] data = read(100);
				if (data != null) {
					String string = Utils.bytesToHexString(data);
					Utils.Log(TAG, "getPrinterStatus，printer return:" + string + "\n");
					// The hex reply maps to an intermediate code, then to 108, 107 or 106. For
					// example, "001612" gives 6 and then 106, and "201612" leaves 0, giving 108.
					switch (string) {
						case "12":
							printerStatus = 5;
							break;
						case "32":
							printerStatus = 3;
							break;
						case "001212":
							printerStatus = 4;
							break;
						case "001612":
							printerStatus = 6;
							break;
						case "201212":
							printerStatus = 1;
							break;
						case "201252":
							printerStatus = 2;
							break;
						case "201612":
							break;
						default:
							// Unknown replies give -1, which falls through to the 105 result.
							printerStatus = -1;
							break;
					}
					switch (printerStatus) {
						case 0:
						case 1:
						case 2:
						case 3:
							return 108;
						case 4:
						case 5:
							return 107;
						case 6:
							return 106;
						default:
							break;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Utils.Log(TAG, "getPrinterStatus，query fail" + "\n");
		// Reached on write failure, no reply, an unknown reply or an exception.
		return 105;
	}
	private void startThreadToReadData() {
		Utils.Log(TAG, "startThreadToReadData" + "\n");
		cacheReadBytes = new byte[1024];
		// The loop runs until close() nulls the connection; each pass blocks for at most 100 ms.
		Thread thread = new Thread(() -> {
			while(inEndpoint!=null && connection!=null) {
				readPacketData();
			}
		});
		thread.start();
	}
	private void readPacketData() {
		try {
			if(connection == null){
				return;
			}
			int ret = connection.bulkTransfer(inEndpoint, cacheReadBytes, cacheReadBytes.length, 100);
			if(ret > 0) {
				byte[] data = new byte[ret];
				System.arraycopy(cacheReadBytes, 0 ,data, 0, ret);
				int type = 0;
				String str = Utils.bytesToHexString(data);
				Utils.Log(TAG, "readPacketData：" + str + "\n");
				int length = str.length();
				// 较长的返回只取最后两个字节判断
				if(length >= 6) {
					// For example, "201252" becomes "1252", giving type 4 and then 108; a two-byte
					// reply such as "1212" is kept whole.
					str = str.substring(length - 4, length);
				}
				switch(str) {
					case "00":
						break;
					case "01":
						type = 6;
						break;
					case "02":
						type = 9;
						break;
					case "03":
						type = 10;
						break;
					case "12":
						type = 7;
						break;
					case "1E":
						type = 1;
						break;
					case "32":
						type = 2;
						break;
					case "36":
						type = 11;
						break;
					case "72":
						type = 3;
						break;
					case "1212":
						type = 8;
						break;
					case "1252":
						type = 4;
						break;
					case "1612":
						type = 12;
						break;
					case "1652":
						type = 5;
						break;
					default:
						// Unrecognized value
						type = -1;
						break;
				}

				// Type 0 ("00") also yields 108; -1 leaves printerState unchanged.
				switch (type){
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
						setPrinterState(108);
						break;
					case 6:
					case 7:
					case 8:
						setPrinterState(107);
						break;
					case 9:
					case 10:
					case 11:
					case 12:
						setPrinterState(106);
						break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
