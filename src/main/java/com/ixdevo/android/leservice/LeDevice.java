/*
 * Drives the customer-facing guest screen from the handheld. Each IGuestScreen call wraps its
 * arguments in a socket message object, serializes it with genContentData and hands it to the
 * shared GuestController under ORDER_PAY or ORDER_IP. As the controller's GuestMonitor, it asks
 * for the guest screen's IP as soon as the monitor thread starts, and stores the reply in
 * SharedPreferences under KEY_GUEST_IP. sendCameraPreview reads that stored IP and streams frames
 * over UDP on a DatagramSocket created on first use; finishPay or a send failure closes that
 * socket. Preview frames are dropped until an IP has been stored.
 */
package com.ixdevo.android.leservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ixdevo.android.leservice.communicate.GuestController;
import com.ixdevo.android.leservice.model.SocketOrder;
import com.ixdevo.mach.pay.openpos.pay.BasicSocketMesg;
import com.ixdevo.mach.pay.openpos.pay.SaoPayBean;
import com.ixdevo.mach.pay.openpos.pay.ScanPayBean;
import com.ixdevo.mach.pay.openpos.pay.SocketIpData;
import com.ixdevo.mach.pay.openpos.pay.SocketMesgPayResult;
import com.ixdevo.mach.pay.openpos.pay.SocketMesgSaoPay;
import com.ixdevo.mach.pay.openpos.pay.SocketMesgScanPay;
import com.ixdevo.mach.pay.openpos.pay.SocketPayBack;
import com.ixdevo.mach.pay.openpos.pay.SocketUtils;
import com.ixdevo.mach.pay.openpos.util.JsonUtilJac;
import com.ixdevo.mach.pay.openpos.wechatpay.AppConfig;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class LeDevice implements IGuestScreen, GuestController.GuestMonitor {
    private static final String TAG = "LeDevice";
    private static LeDevice sInstance;

    private Context context;
    private SharedPreferences preferences;
    private GuestController guestController;
    private DatagramSocket datagramSocket;

    /**
     * The first Context passed in builds the single instance; later calls return it and ignore
     * their argument.
     */
    public static LeDevice getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LeDevice(context);
        }
        return sInstance;
    }

    private LeDevice(Context context) {
        // Keeping the application context avoids holding on to whichever Activity or Service was
        // passed in.
        this.context = context.getApplicationContext();
        this.preferences = context.getSharedPreferences(SPConst.PREF_DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
        guestController = GuestController.getInstance();
        // The monitor must be set before startMonitor, because the monitor thread calls
        // onStartMonitor only if a monitor is already set. Set later, that first IP request would
        // never be sent.
        guestController.setGuestMonitor(this);
        guestController.startMonitor();
    }

    @Override
    public void showPayQrCode(String bitmapUrl, String amount, int currentMode) {
        // The URL, amount and mode travel as JSON in the message data, with dtype 0 and the
        // scan-pay type so the guest screen knows how to decode it.
        ScanPayBean bean = new ScanPayBean();
        bean.setAmount(amount);
        bean.setBitmapUrl(bitmapUrl);
        bean.setmCurrentMode(currentMode);
        SocketMesgScanPay pay = new SocketMesgScanPay();
        pay.setDtype(0);
        pay.setData(JsonUtilJac.toJson(bean));
        pay.setPayType(SocketMesgScanPay.PAYTYPE_SCAN_PAY);

        guestController.sendData(SocketOrder.ORDER_PAY, pay.genContentData());
    }

    @Override
    public void showCameraPay(String amount, int currentMode) {
        //以 json string 的形式告知客屏应该如何展示界面
        SaoPayBean saoPayBean = new SaoPayBean();
        saoPayBean.setAmount(amount);
        saoPayBean.setmCurrentMode(currentMode);
        String jsondata = JsonUtilJac.toJson(saoPayBean);
        // Same envelope as showPayQrCode, but with the sao-pay type and no bitmap URL in the JSON.
        SocketMesgSaoPay saoPayMesg = new SocketMesgSaoPay();
        saoPayMesg.setDtype(0);
        saoPayMesg.setData(jsondata);
        saoPayMesg.setPayType(SocketMesgSaoPay.PAYTYPE_SAO_PAY);

        guestController.sendData(SocketOrder.ORDER_PAY, saoPayMesg.genContentData());
    }

    @Override
    public void notifyCameraPayStatus(int payType, String data) {
        SocketMesgPayResult scanPayResultMesg = new SocketMesgPayResult();
        scanPayResultMesg.setDtype(0);
        scanPayResultMesg.setData(data);
        scanPayResultMesg.setPayType(payType);

        guestController.sendData(SocketOrder.ORDER_PAY, scanPayResultMesg.genContentData());
    }

    @Override
    public void finishPay() {
        // Closing the UDP socket first ends the preview channel; a later sendCameraPreview opens a
        // new socket.
        closeUdpSocket();
        //让客屏返回主界面
        SocketPayBack returnMesg = new SocketPayBack();
        returnMesg.setDtype(0);
        returnMesg.setData("");
        returnMesg.setPayType(1);
        guestController.sendData(SocketOrder.ORDER_PAY, returnMesg.genContentData());
    }

    @Override
    public void sendCameraPreview(final byte[] previewBytes) {
        // An empty default means no IP has been stored yet. The value is written by
        // onReceiveDataSuccess.
        final String ip = preferences.getString(SPConst.KEY_GUEST_IP, "");
        if (TextUtils.isEmpty(ip)) {
            //先要让客屏回传 IP 地址给手持，这里才能发送视频流
            Log.e(TAG, "sendCameraPreview: 未成功获取客屏 ip，图像发送失败");
            return;
        }

        // The network I/O runs off the caller's thread on AsyncTask's default serial executor, so
        // frames are sent one after another in call order.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The socket is created on first use and reused for later frames until
                    // closeUdpSocket sets the field back to null.
                    DatagramSocket socket = datagramSocket;
                    if (null == socket) {
                        socket = new DatagramSocket();
                        datagramSocket = socket;
                    }
                    int len = previewBytes.length;
                    DatagramPacket send = new DatagramPacket(previewBytes, len, InetAddress.getByName(ip),
                            AppConfig.VPort);
                    socket.send(send);
                } catch (IOException e) {
                    Log.e(TAG, "run: " + e.getMessage());
                    // On any I/O failure the socket is discarded, so the next frame starts with a
                    // new one.
                    closeUdpSocket();
                }
            }
        });
    }

    /**
     * Calling this twice is harmless: the second call finds the field null and does nothing.
     */
    private synchronized void closeUdpSocket() {
        if (null != datagramSocket) {
            datagramSocket.close();
            datagramSocket = null;
        }
    }

    /**
     * Sends an empty SocketIpData under ORDER_IP. The guest screen's answer comes back through
     * onReceiveDataSuccess.
     */
    public void requestGuestIp() {
        SocketIpData mesg = new SocketIpData();
        mesg.setData("");
        guestController.sendData(SocketOrder.ORDER_IP, mesg.genContentData());
    }

    // 监听客屏手持是否建立连接
    @Override
    public void onStartMonitor() {
        //手持与客屏连接成功后，立即发送命令请求客屏返回 ip
        requestGuestIp();

        requestGuestIp();
    }

    // 监听客屏命令回调结果
    @Override
    public void onReceiveDataSuccess(int order, byte[] content) {
        Log.d(TAG, "onReceiveDataSuccess: " + order);

        // Only content that parses to the SocketIpData protocol type is acted on. Any other
        // message, or content that SocketUtils returns null for, is only logged by its order.
        BasicSocketMesg socketMesg = SocketUtils.parseContentMsg(content);
        if (socketMesg != null && socketMesg.getProtocolType() == SocketIpData.PROTOCOL_TYPE) {
            String ip = ((SocketIpData) socketMesg).getData();
            //持久化客屏 ip，以便建立 UDP 连接
            SharedPreferences.Editor editor = context.getSharedPreferences(SPConst.PREF_DEFAULT_FILE_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(SPConst.KEY_GUEST_IP, ip);
            editor.apply();
        }
    }

    // 监听客屏命令回调结果
    @Override
    public void onReceiveDataFail(int order, String result) {
        // Failures are only logged; requestGuestIp is not retried here.
        Log.d(TAG, "onReceiveDataFail: " + order + " & " + result);
    }
}
