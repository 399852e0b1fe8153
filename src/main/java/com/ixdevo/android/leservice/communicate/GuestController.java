/*
 * Wraps one ConnectManager channel between this service and the guest screen. The constructor
 * registers on PORT_APP_SERVICE_SDK, and sendData writes to PORT_APP_GUEST_SCREEN. startMonitor
 * runs a background thread that first calls onStartMonitor, then loops forever accepting packets,
 * reading their bodies and reporting each one to the GuestMonitor. preCheckPackage turns error
 * result types into onReceiveDataFail callbacks, both for packets sent and for packets received.
 */
package com.ixdevo.android.leservice.communicate;

import android.hardware.cashier.ConnectManager;
import android.text.TextUtils;

import com.ixdevo.android.leservice.model.SocketConfig;

public class GuestController {
    private static GuestController sController;

    /**
     * The caller's thread uses this for sends, and the monitor thread uses it for the accept loop.
     */
    private ConnectManager connectManager = new ConnectManager();

    private Thread monitorThread;

    private GuestMonitor guestMonitor;

    public static GuestController getInstance() {
        if (sController == null) {
            sController = new GuestController();
        }
        return sController;
    }

    private GuestController() {
        // Registration happens once, in the private constructor reached through getInstance.
        connectManager.register(SocketConfig.PORT_APP_SERVICE_SDK, "leshua_service");
    }

    public GuestMonitor getGuestMonitor() {
        return guestMonitor;
    }

    public void setGuestMonitor(GuestMonitor guestMonitor) {
        this.guestMonitor = guestMonitor;
    }

    /**
     * 给客屏发送命令
     */
    public void sendData(int type) {
        // An empty body is sent when a command carries no payload.
        sendData(type, new byte[]{});
    }

    /**
     * 给客屏发送数据<br/>
     *
     * @param type 命令
     * @param data 数据
     */
    public void sendData(int type, byte[] data) {
        // The caller gets no return value here. A failed send reaches it only as
        // onReceiveDataFail, with the order taken from the result.
        ConnectManager.PacketResult result = connectManager.send(SocketConfig.PORT_APP_GUEST_SCREEN, type, data);
        preCheckPackage(result.order, result.type);
    }

    public void startMonitor() {
        // Only the first call starts a thread; later calls do nothing, because monitorThread is
        // never cleared.
        if (monitorThread == null) {
            monitorThread = new Thread(new GuestMonitorTask());
            monitorThread.start();
        }
    }

    private class GuestMonitorTask implements Runnable {
        @Override
        public void run() {
            if (guestMonitor != null) {
                guestMonitor.onStartMonitor();
            }
            while (true) {
                // accept(0) is called again and again with no way out of the loop. A null result
                // is ignored by parsePacket.
                ConnectManager.PacketResult result = connectManager.accept(0);
                parsePacket(result);
            }
        }
    }

    private void parsePacket(ConnectManager.PacketResult result) {
        if (result == null) {
            return;
        }
        int type = result.order; // 客屏给手持服务回传命令或数据
        // Error packets stop here, after preCheckPackage has already reported them, so no body is
        // read.
        if (!preCheckPackage(type, result.type)) {
            return;
        }
        // 数据包长度
        int length = result.length;
        // The buffer is sized from the header length. Any non-negative readLen counts as success,
        // and the whole length-sized array is passed on.
        byte[] retValue = new byte[length];
        int readLen = connectManager.readPacketBody(retValue, length);
        if (readLen < 0) {
            if (guestMonitor != null) {
                guestMonitor.onReceiveDataFail(type, "获取包数据错误");
            }
        } else {
            if (guestMonitor != null) {
                guestMonitor.onReceiveDataSuccess(type, retValue);
            }
        }
    }

    // 负数的包类型表示错误，其余视为成功
    private boolean preCheckPackage(int order, int type) {
        // For example, a TYPE_ERR_TIMEOUT result reports its message with the order and returns
        // false. A type not listed here returns true with no callback.
        boolean isSuccess = true;
        String msg = "";
        switch (type) {
            case ConnectManager.PacketResult.TYPE_ERR_PARAM:
                msg = "参数错误";
                isSuccess = false;
                break;
            case ConnectManager.PacketResult.TYPE_ERR_TIMEOUT:
                msg = "超时";
                isSuccess = false;
                break;
            case ConnectManager.PacketResult.TYPE_ERR_IO:
                msg = "IO 错误";
                isSuccess = false;
                break;
            case ConnectManager.PacketResult.TYPE_ERR_CONNECT:
                msg = "通讯连接错误";
                isSuccess = false;
                break;
            case ConnectManager.PacketResult.TYPE_ERR_FAIL:
                msg = "数据错误";
                isSuccess = false;
                break;
        }
        if (!TextUtils.isEmpty(msg) && guestMonitor != null) {
            guestMonitor.onReceiveDataFail(order, msg);
        }
        return isSuccess;
    }

    /**
     * For received packets, callbacks run on the monitor thread. For errors from sendData,
     * onReceiveDataFail runs on the thread that called send.
     */
    public interface GuestMonitor {
        void onStartMonitor();

        void onReceiveDataSuccess(int order, byte[] data);

        void onReceiveDataFail(int order, String msg);
    }
}
