/*
 * Logs every connectivity broadcast. When a network is connected, it also logs the connection
 * type, private IP and any Wi-Fi details, then asks the shared WebSocketClient to connect.
 */
package com.lorbevex.pos.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;

import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.NetworkUtil;
import com.lorbevex.pos.websocket.WebSocketClient;

/**
 * ネットワークの接続状態を監視するクラス
 */
public class NetworkMonitor extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetworkUtil.isConnected(context)) {
            // ネットワークオフラインの場合はただログ出力
            AnalyticsLog.i("Network is offline");
        } else {
            // WifiまたはLTEなどにつながっている場合
            AnalyticsLog.i("Network Connection Type: " + NetworkUtil.getConnectionTypeName(context));
            AnalyticsLog.i("IP Address: " + NetworkUtil.getPrivateIp(context));
            WifiInfo wifiInfo = NetworkUtil.getActiveConnectionInfo(context);
            // Wi-Fi details are logged only when getActiveConnectionInfo returns a WifiInfo.
            if (wifiInfo != null) {
                AnalyticsLog.i("WiFi info: " + wifiInfo.toString());
            }
            // This runs on every broadcast that finds the network connected, not only on a change
            // from offline to online.
            WebSocketClient.INSTANCE.connectToWebSocket();
        }
    }
}
